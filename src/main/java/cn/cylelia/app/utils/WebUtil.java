/*
 * Writes the stored token_id as a token cookie for the given URL into the smtt SDK cookie store
 * and syncs it.
 */
package cn.cylelia.app.utils;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class WebUtil {
    /**
     * 把当前 token 写入指定 url 的 cookie
     */
    public static void setCookie(Context mContext, String url) {
        try {
            // createInstance runs first so that CookieSyncManager.getInstance() below has an
            // instance. An empty token yields the cookie "token=", and any exception is only
            // printed.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookie = "token=" + SharePre.getInstance(mContext).getValue("token_id", "");
            cookieManager.setCookie(url, "" + cookie);
            CookieSyncManager.getInstance().sync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

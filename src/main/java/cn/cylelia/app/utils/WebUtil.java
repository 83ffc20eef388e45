/*
 * Writes the saved token into the X5 WebView cookie store for a URL, and keeps the list of local
 * screens that pages may open.
 */
package cn.cylelia.app.utils;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.Arrays;
import java.util.List;

import cn.cylelia.app.module.home.ui.NoticeListActivity;

public class WebUtil {
    /**
     * 网页可用 Js://locactivity 打开的本地界面
     */
    public static final List<String> LOC_ACTIVITIES = Arrays.asList(NoticeListActivity.class.getName());

    /**
     * 把当前 token 写入指定 url 的 cookie
     */
    public static void setCookie(Context mContext, String url) {
        try {
            // The sync manager must be created here before getInstance() on the sync line, or that
            // call has nothing to return.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // With no saved "token_id", this still writes "token=" with an empty value.
            String cookie = "token=" + SharePre.getInstance(mContext).getValue("token_id", "");
            cookieManager.setCookie(url, "" + cookie);
            CookieSyncManager.getInstance().sync();

        } catch (Exception e) {
            // Failures are only logged, so the page may load without the cookie.
            e.printStackTrace();
        }
    }
}

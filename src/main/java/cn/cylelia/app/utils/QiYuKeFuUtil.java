/*
 * Opens the Unicorn SDK customer-service chat for the current user. consultService first checks
 * Unicorn.isServiceAvailable; if the service is not available, it shows a dialog whose text
 * depends on isNetworkAvailable. Otherwise it copies uid, nickname and phone from SharePre into a
 * YSFUserInfo and registers it with Unicorn. It then opens the service screen with a ConsultSource
 * describing the page and product the user came from.
 */
package cn.cylelia.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class QiYuKeFuUtil {

    /**
     *
     * @param context
     * @param desc           咨询来源页面链接
     * @param note           咨询来源页面标题
     * @param productDetail  商品信息
     */
    public static void consultService(Context context, String desc, String note, ProductDetail productDetail) {
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // When offline, the dialog shows a retry hint with a confirm button. When online but
            // the service is still unavailable, it reports a missing AppKey binding with no
            // button, so the dialog is closed by back or an outside touch.
            if (!isNetworkAvailable(context)) {
                builder.setMessage("网络状况不佳，请重试。");
                builder.setPositiveButton("确定", null);
            } else {
                builder.setMessage("未成功绑定 AppKey 无法联系客服");
            }
            builder.show();
            return;
        }

        int uid = SharePre.getInstance(context).getValue("uid", 0);
        String nickname = SharePre.getInstance(context).getValue("nickname", "");
        String phone = SharePre.getInstance(context).getValue("phone", "");

        YSFUserInfo userInfo = new YSFUserInfo();
        // A missing uid reads as 0 and is sent as "0".
        userInfo.userId = String.valueOf(uid);
        // The extra fields are a JSON-style array of key/value pairs, built by string
        // concatenation.
        userInfo.data = "[{'key':'real_name', 'value':'" + nickname + "'},{'key':'mobile_phone','value':'"+ phone +"'}]";//设置用户信息

        Unicorn.setUserInfo(userInfo);

        ConsultSource source = new ConsultSource(desc, note, null);
        source.productDetail = productDetail; // 商品信息
        // 咨询客服的访客组ID
        source.faqGroupId = 15041L;

        Unicorn.openServiceActivity(context, "示例客服", source);
    }

    /**
     * 检查当前网络状况
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; a null service or a null list
        // gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}

/*
 * Builds the link to the lottery page for the signed-in user. The uid, phone number and current
 * time are put into a small XML message, along with a lowercase MD5 signature over uid, timestamp
 * and a fixed suffix. That message is then Base64 encoded and URL encoded into the Messages query
 * parameter.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.util.Base64;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LotteryUtil {

    /**
     * 获取彩票链接
     * @param context
     * @return
     */
    public static String getLotteryUrl(Context context) {
        int uid = SharePre.getInstance(context).getValue("uid", 0);
        String phone = SharePre.getInstance(context).getValue("phone", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The time is a 14-digit string running from year to second, in the device's default time
        // zone. The same string goes into both the time element and the signature, so the two must
        // match.
        String timeStamp = format.format(new Date(System.currentTimeMillis()));

        String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<message>" +
                "<userId>" + uid + "</userId>" +
                "<mobileNo>" + phone + "</mobileNo>" +
                "<time>" + timeStamp + "</time>" +
                "<signMessage>" + MD5Util.MD5(uid + "_" + timeStamp + "_SIGN_KEY_PLACEHOLDER").toLowerCase() + "</signMessage>" +
                "</message>";

        // Base64.DEFAULT output can contain line breaks and '+', '/' or '='. URL encoding turns
        // all of them into percent escapes so that the value survives in the query string.
        String url = "http://lottery.example/phpu/sampleapp.phpx?Messages=" + URLEncoder.encode(new String(Base64.encode(content.getBytes(), Base64.DEFAULT)));
        return url;
    }

}

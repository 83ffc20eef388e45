// Stand-in for the Alipay SDK helper that builds the order string handed to PayTask.pay. No
// merchant key is available, so the string is built unsigned (the stand-in PayTask never pays it).
package com.alipay.android.app.utils;

public class PayUtil {

    private PayUtil() {
    }

    /** The callers do not show what payFlag chooses; it does not change the string built here. */
    public static String getPayInfo(boolean payFlag, String orderId, String subject, String body,
                                    String price, String notifyUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("out_trade_no=\"").append(orderId).append('"');
        sb.append("&subject=\"").append(subject).append('"');
        sb.append("&body=\"").append(body).append('"');
        sb.append("&total_fee=\"").append(price).append('"');
        sb.append("&notify_url=\"").append(notifyUrl).append('"');
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        return sb.toString();
    }
}

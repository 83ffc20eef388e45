/*
 * Runs a script inside the page of an X5 WebView by loading it as a javascript: URL.
 */
package cn.cylelia.app.utils;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * 向网页注入脚本
 */
public class JsLoginTaobao {

    /**
     * Runs the script in the page now loaded. The "javascript:" scheme is added when the script
     * does not start with it. An empty script or a missing view does nothing.
     */
    public static void X5WebViewTodoJS(WebView webView, String js) {
        if (webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        // Checking the prefix keeps a script that already has it from becoming
        // javascript:javascript:...
        if (js.startsWith("javascript:")) {
            webView.loadUrl(js);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }
}

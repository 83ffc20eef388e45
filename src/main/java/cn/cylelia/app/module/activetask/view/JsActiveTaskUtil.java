/*
 * Runs a JavaScript string in a WebView: evaluateJavascript on API 19 and up, or loadUrl on older
 * versions. The script's result is discarded either way.
 */
package cn.cylelia.app.module.activetask.view;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JsActiveTaskUtil {

	/**
	 * webview调用JS方法
	 */
	public static void webViewTodoJS(WebView mWebView,String js) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The callback is empty, so the script's return value is dropped.
			mWebView.evaluateJavascript(js, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {

				}
			});
		} else  {
			mWebView.loadUrl(js);
		}
	}

}

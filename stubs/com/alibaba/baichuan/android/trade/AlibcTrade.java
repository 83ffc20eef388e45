// Stand-in for the Alibaba Baichuan trade SDK: opening a Taobao page (by URL or by page type) is a
// service that is not rebuilt, so every request reports failure through the caller's callback.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;

import java.util.Map;

public class AlibcTrade {

    private static final int ERROR_UNAVAILABLE = -1;
    private static final String MSG_UNAVAILABLE = "淘宝交易服务不可用";

    private AlibcTrade() {
    }

    /** taokeParams is always null in the app; the page is not opened. */
    public static void openByUrl(Activity activity, String title, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, Object taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback callback) {
        // Every argument but the callback is ignored here; Baichuan would load the page into
        // webView when one is given, or open it as showParams say.
        callback.onFailure(ERROR_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    /** page is an AlibcDetailPage or AlibcMyCartsPage; taokeParams is always null in the app. */
    public static void openByBizCode(Activity activity, Object page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient,
                                     String bizCode, AlibcShowParams showParams, Object taokeParams,
                                     Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(ERROR_UNAVAILABLE, MSG_UNAVAILABLE);
    }
}

package cn.cylelia.app.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.NetworkUtil;

/**
 * 自定义webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomWebView extends WebView {

    private Context mContext;
    private LoadingView loadingView;

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // Kept for starting activities; shouldOverrideUrlLoading casts it to Activity.
        this.mContext = context;
        //设置html5的状态缓存
        getSettings().setDomStorageEnabled(true);
        //设置可以访问文件
        getSettings().setAllowFileAccess(true);
        //设置支持Js
        getSettings().setJavaScriptEnabled(true);
        //设置编码格式
        getSettings().setDefaultTextEncodingName("utf-8");

        //拦截请求,做进一步处理
        setWebViewClient(new CustomWebClient());

        //拦截js调用Native方法
        addJavascriptInterface(new JsToNative(), "zjdg_client");

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Whatever app handles ACTION_VIEW for the URL takes the download; NEW_TASK lets
                // it start from a context that is not an Activity.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void loadUrl(String url) {
        LogUtil.d("CustomWebView", url);

        super.loadUrl(url);
    }


    /**
     * Page scripts call its methods as zjdg_client.handleMessage(...).
     */
    public class JsToNative {
        /**
         * Js调用Native的方法,暴露给js的Api
         *
         * @param data
         */
        @JavascriptInterface
        public void handleMessage(String data) {
            // Empty data and the literal text undefined are dropped before they reach the
            // callback.
            if (TextUtils.isEmpty(data) || data.equals("undefined")) {
                return;
            }
            //有方法去通知你,没方法放你瞎叫

            if (mCallback != null) {
                // Runs on the WebView's JavaScript bridge thread, not the UI thread, so the
                // callback must switch threads before it touches views.
                mCallback.handleMessage(data);
            }
        }
    }

    /**
     * 定义Js调用Native的回调接口
     */
    public interface JsCallback {
        void handleMessage(String data);
    }

    /**
     * Null until setJsCallBack is called; until then, messages from the page are dropped.
     */
    private JsCallback mCallback;

    public void setJsCallBack(JsCallback callback) {
        mCallback = callback;
    }

    /**
     * 自定义webClient
     */
    public class CustomWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingView != null) {
                loadingView.loadSuccess();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadingView != null) {
                loadingView.loading();
            }

            // With no network, the LoadingView goes straight from loading to failed while the load
            // itself carries on.
            if (!NetworkUtil.isConnected(getContext()) && loadingView != null) {
                loadingView.loadFailed();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base class cancels the load, so the page is not shown over a certificate error.
            super.onReceivedSslError(view, handler, error);
            if (loadingView != null) {
                loadingView.loadFailed();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // contains matches the scheme anywhere in the URL, not only at its start; result code
            // 1024 returns to the host Activity's onActivityResult, and mContext must be an
            // Activity here or the cast throws.
            if (url.contains("zjdg://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ((Activity) mContext).startActivityForResult(intent, 1024);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 设置LoadingView
     *
     * @param loadingView
     */
    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first, and only when there is no history does the key go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

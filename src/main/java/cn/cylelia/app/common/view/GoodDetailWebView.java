/*
 * Sets up the web view for the goods detail screen with scripts, DOM storage and a wide viewport.
 * The WebViewClient keeps every http or https link in this view, records each finished page's
 * address and tells the rise listener, through isGoodsPage, whether the goods page is showing. The
 * WebChromeClient checks each title it receives against GOODS_DOWN_TITLES and, on a match, sends
 * MSG_GOODS_DOWN to the static handler. isGoodsPage can recognise the goods page after links have
 * been followed only if setOriginalUrl was given its address.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web view of the goods detail screen. It follows links itself, keeps the address now shown
 * (getRealUrl) and tells the screen whether the goods page itself is on show (isRise true), so
 * the screen can keep its bottom bar clear of the page. A page titled as taken off the shelf is
 * reported to the handler set with setDownGoodsHandler.
 */
public class GoodDetailWebView extends WebView {

    /**
     * Message sent to the down-goods handler when the goods are no longer on sale.
     */
    private static final int MSG_GOODS_DOWN = 20160926;
    /**
     * A title that contains any one of these substrings counts as a match.
     */
    private static final String[] GOODS_DOWN_TITLES = {"下架", "不存在", "已失效"};

    private static Handler sDownGoodsHandler;

    private String mOriginalUrl;
    private String mRealUrl;
    private isWebToRiseListener mToRiseListener;

    public GoodDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web pages load here; app schemes from the page are dropped.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                // Returning true means this code handles every navigation itself, so a URL that is
                // not http or https loads nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mRealUrl = url;
                if (mToRiseListener != null) {
                    // Called after every finished page, including pages reached through links and
                    // going back.
                    mToRiseListener.isRise(isGoodsPage(url));
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (sDownGoodsHandler != null && isGoodsDownTitle(title)) {
                    sDownGoodsHandler.sendEmptyMessage(MSG_GOODS_DOWN);
                }
            }
        });
    }

    /**
     * The goods page is the first page of the history, or the original address itself.
     */
    private boolean isGoodsPage(String url) {
        // Example: after a link has been followed canGoBack() is true, so only an address equal to
        // mOriginalUrl still counts as the goods page.
        return !canGoBack() || (mOriginalUrl != null && mOriginalUrl.equals(url));
    }

    private boolean isGoodsDownTitle(String title) {
        // A null or empty title never matches.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        for (String word : GOODS_DOWN_TITLES) {
            if (title.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by all instances; the screen shown last sets it.
     */
    public static void setDownGoodsHandler(Handler handler) {
        // A static field, so each call replaces the handler for every instance.
        sDownGoodsHandler = handler;
    }

    public void setOriginalUrl(String url) {
        mOriginalUrl = url;
    }

    /**
     * The address of the page last finished, or null before the first one.
     */
    public String getRealUrl() {
        return mRealUrl;
    }

    public void setToRiseListener(isWebToRiseListener listener) {
        mToRiseListener = listener;
    }

    public interface isWebToRiseListener {
        void isRise(boolean isride);
    }
}

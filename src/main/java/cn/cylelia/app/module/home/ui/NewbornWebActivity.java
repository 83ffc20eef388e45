/*
 * Shows a help page in an in-app WebView. The title bar's left button closes it, and its right
 * button returns to the main screen. The WebView client drives the loading view: a page start
 * shows it loading, and a page finish marks it done.
 */
package cn.cylelia.app.module.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.http.HttpNewH5XutilsClientUtils;
import cn.cylelia.app.common.view.LoadingNoBgView;
import cn.cylelia.app.module.main.ui.MainActivity;

@SuppressLint("SetJavaScriptEnabled")
public class NewbornWebActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_right_btn;

    private WebView wv_content;
    private LoadingNoBgView loadingView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newborn_web);
        // The page address is read once from HttpNewH5XutilsClientUtils.activityOnroad() when the
        // screen is created.
        mUrl = HttpNewH5XutilsClientUtils.activityOnroad();
        init();

    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        title.setText("新人常见问题");

        iv_right_btn = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_right_btn.setImageResource(R.drawable.ic_menu_home_pressed);
        iv_right_btn.setVisibility(View.VISIBLE);
        iv_right_btn.setOnClickListener(this);

        wv_content = (WebView) findViewById(R.id.website_wv);
        // Clearing the cache, disk files included, makes each visit fetch the page again.
        wv_content.clearCache(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.getSettings().setAllowFileAccess(true);
        // JavaScript and DOM storage are on, so scripted pages run and can keep local storage.
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDefaultTextEncodingName("utf-8");
        wv_content.setWebViewClient(new CustomWebClient());
        wv_content.loadUrl(mUrl);
        loadingView = (LoadingNoBgView) findViewById(R.id.common_loading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarCommon_iv_btnRight:
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP closes any activities above an existing MainActivity, so going home
                // does not stack a new main screen over this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 自定义的WebViewClient
     */
    public class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every page that finishes, including links followed inside the WebView, so
            // the loading view resets after each navigation.
            loadingView.loadSuccess();
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingView.loading();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default handling, which cancels a load that hits a certificate error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, so navigation stays inside
            // this screen.
            return false;
        }
    }

}

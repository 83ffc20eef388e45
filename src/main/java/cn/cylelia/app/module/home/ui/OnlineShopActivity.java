/*
 * Hosts a web shop page in a WebView loaded from the url extra. The title bar's left button goes
 * back, and its right button returns to MainActivity. CustomWebClient intercepts each url passed
 * to shouldOverrideUrlLoading: a url with the cart marker opens the Alibaba Baichuan cart, or
 * starts login first, and any other url opens in a new WebsiteActivity. Back from the title bar or
 * the hardware key walks the WebView history before closing the screen.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.common.ui.AliSdkCartActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

public class OnlineShopActivity extends BaseActivity implements View.OnClickListener {

    private WebView wv_content;
    private String mUrl;
    private ImageView iv_right_btn;

    private RelativeLayout rela_qwg_guider;
    /**
     * Guide switch read once in init; only the value 1 lets the overlay appear.
     */
    private int mIsShowGuide = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_website);
        mUrl = getIntent().getStringExtra("url");

        init();

    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(getString(R.string.website_title));

        iv_right_btn = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_right_btn.setImageResource(R.drawable.ic_menu_home_pressed);
        iv_right_btn.setVisibility(View.VISIBLE);
        iv_right_btn.setOnClickListener(this);

        wv_content = (WebView) findViewById(R.id.website_wv);
        // Cache and form data are cleared and form saving is off before the first load, so each
        // open fetches the page fresh and offers no earlier form input.
        wv_content.clearCache(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.getSettings().setAllowFileAccess(true);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDefaultTextEncodingName("utf-8");
        wv_content.getSettings().setSaveFormData(false);
        wv_content.clearFormData();
        wv_content.setWebViewClient(new CustomWebClient());
        wv_content.loadUrl(mUrl);

        rela_qwg_guider = (RelativeLayout) findViewById(R.id.rela_qwg_guider);
        rela_qwg_guider.setOnClickListener(this);

        // The stored firstOpenQwg flag is written false as soon as the overlay is shown, so it
        // appears at most once across launches; tapping it hides it.
        if (1 == mIsShowGuide && SharePreHome.getHomeInstance(mContext).getValue("firstOpenQwg",true)) {
            rela_qwg_guider.setVisibility(View.VISIBLE);
            SharePreHome.getHomeInstance(mContext).setValue("firstOpenQwg",false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_qwg_guider:
                rela_qwg_guider.setVisibility(View.GONE);
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                performBack();
                break;
            case R.id.titlebarCommon_iv_btnRight:
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and removes activities above
                // it; finish then also closes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    public class CustomWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtil.d(TAG, "onPageFinished: url = " + url);
            super.onPageFinished(webView, url);

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap arg2) {
            LogUtil.d(TAG, "onPageStarted: url = " + url);
            super.onPageStarted(webView, url, arg2);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true for every url keeps this WebView from loading it; the cart needs an
            // AlibcLogin session, so without one only AliBcUtil.login is started and the cart is
            // not opened.
            if (url.contains("zjdg_cart_zjdg")) {
                //购物车选中状态
                if (!AlibcLogin.getInstance().isLogin()) {
                    AliBcUtil.login(mContext);
                } else {
                    startActivity(new Intent(mContext, AliSdkCartActivity.class));
                }
            } else {
                Intent intent = new Intent(mContext, WebsiteActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
            return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Consuming the back key here sends it through performBack instead of the default close.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {// 去除ACTION_UP的情况,防止back执行两次
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    performBack();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 处理返回事件
     */
    private void performBack() {
        // Steps back through pages this WebView loaded itself, and closes the screen only when no
        // history is left.
        if (wv_content.canGoBack()) {
            wv_content.goBack();
        } else {
            finish();
        }
    }
}

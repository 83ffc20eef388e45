/*
 * Opens a fixed web page inside a WebView under the common title bar. The title bar's left button
 * walks back through the WebView's history, and closes the screen only when there is nothing left
 * to go back to.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 * 淘宝代收货地址：在页面内打开淘宝的收货地址管理（需已登录淘宝）
 */
public class TaoBaoAddressActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAOBAO_ADDRESS_URL = "https://member1.taobao.com/member/fresh/deliver_address.htm";

    private WebView wv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_address);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.taobao_address_title);
        wv_content = (WebView) findViewById(R.id.taobaoAddress_wv_content);
        wv_content.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this view instead of being handed to an
        // external browser.
        wv_content.setWebViewClient(new WebViewClient());
        wv_content.loadUrl(TAOBAO_ADDRESS_URL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebarCommon_iv_btnLeft) {
            // For example, after one link tap, the first press returns to the start page and the
            // second press finishes the activity.
            if (wv_content.canGoBack()) {
                wv_content.goBack();
            } else {
                finish();
            }
        }
    }
}

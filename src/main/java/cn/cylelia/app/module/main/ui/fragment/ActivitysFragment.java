/*
 * Shows a shop web page in an embedded WebView under a common title bar, with a cart button in the
 * title bar. init starts an async signed request whose rule data is cached under
 * "good_detail_rules", then loads the page. CustomWebClient reads that cached rule data on every
 * navigation to decide which links open GoodDetailTbActivity instead of loading in place. Page
 * start and finish events drive loadingView. A tap on the cart opens CartActivity for a logged-in
 * user and a login prompt otherwise.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewH5XutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingNoBgView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.ui.CartActivity;
import cn.cylelia.app.module.home.bean.WebsiteData;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.NetworkUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The fragment is its own reload callback for loadingView and its own click listener for the title
 * bar's right button.
 */
public class ActivitysFragment extends BaseFragment implements LoadingNoBgView.LoadingCallback, View.OnClickListener {

    private PullToRefreshWebView pull_wv_content;
    private WebView wv_content;
    private LoadingNoBgView loadingView;
    private TextView tv_title;
    private ImageView iv_btnRight;
    /**
     * Base page URL from HttpNewH5XutilsClientUtils.getZiYing; both the first load and every
     * reload use it, so a reload returns to this page rather than the current one.
     */
    private String mUrl;

    /**
     * Nonce source for signed requests; a SecureRandom is used in place of a plain Random.
     */
    private Random random = new SecureRandom();
    /**
     * Formats request timestamps as 14 digits with no separators, year first and seconds last.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is kept between view creations, so init, and with it the WebView setup and
        // first page load, runs only on the first inflate.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activitys, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Starts the rules request before the first page load, so the two run in parallel. Navigations
     * that happen before the reply arrives use whatever rule data an earlier session left in
     * SharePreHome.
     */
    private void init() {
        toGetUrlRules();

        findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("示例商店");

        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.ic_fragment_activitys_cart);
        iv_btnRight.setOnClickListener(this);
        iv_btnRight.setVisibility(View.VISIBLE);

        wv_content = (WebView) findViewById(R.id.wv_activitys_content);

        // Clearing the cache before the first load makes the page come from the network rather
        // than from stored copies.
        wv_content.clearCache(true);
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.getSettings().setAllowFileAccess(true);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDefaultTextEncodingName("utf-8");

        wv_content.setWebChromeClient(new CustomWebChromeClient());
        wv_content.setWebViewClient(new CustomWebClient());

        loadingView = (LoadingNoBgView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(this);
        mUrl = HttpNewH5XutilsClientUtils.getZiYing();
        wv_content.loadUrl(mUrl);
    }

    /**
     * Replaces the title bar text with the page's own title once the page reports one; empty
     * titles keep the current text.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }
    }

    /**
     * Maps page load progress onto loadingView and sends selected links to the native detail
     * screen.
     */
    public class CustomWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e("myapp", "onPageFinished==" + url);
            loadingView.loadSuccess();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            LogUtil.e("myapp", "onPageStarted==" + url);
            loadingView.loading();
            // When there is no connection, the empty state replaces the loading state that was set
            // just above.
            if (!NetworkUtil.isConnected(mContext)) {
                loadingView.loadGoodsEmpty("暂无网络");
            }
            super.onPageStarted(view, url, facIcon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
            super.onReceivedSslError(view, sslErrorHandler, error);
        }

        /**
         * Returning true consumes the URL after starting GoodDetailTbActivity. Every other case,
         * including absent rules, a URL that checkUrl rejects, or any exception while parsing the
         * rules, falls through to the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("myapp", "shouldOverrideUrlLoading==" + url);
            try {
                // The rules JSON is cached by toGetUrlRules. An empty value means no reply has
                // been stored yet, and interception is skipped.
                String goodDetailRules = SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", "");
                if (!TextUtils.isEmpty(goodDetailRules)) {
                    WebsiteData mWebsiteData = JSON.parseObject(goodDetailRules, WebsiteData.class);
                    if (StringUtil.checkUrl(url, mWebsiteData.web_intercept)) {
                        // Lower-casing makes both substring tests case-insensitive; for example a
                        // URL containing "Detail" still matches "detail". The original URL, not
                        // the lower-cased copy, is passed on in the intent.
                        String newUrl = url.toLowerCase();
                        //判断是否为本站链接
                        if (!newUrl.contains("mall.example")) {//非本站链接
                            Intent intent = new Intent(mContext, GoodDetailTbActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                            return true;
                        } else {//本站链接
                            // A same-site URL without "detail" is not intercepted and loads in
                            // this WebView.
                            if (newUrl.contains("detail")) {//url含有detail时打开商品详情页
                                Intent intent = new Intent(mContext, GoodDetailTbActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onClickReload() {
        // Reload goes back to mUrl, the base page.
        wv_content.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnRight:
                // The cart requires the stored "is_letao_login" flag. When the flag is missing it
                // counts as false, so the user gets the login dialog.
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(mContext, CartActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    /**
     * Fetches the link interception rules with a signed POST. Each signed key becomes "key_value&"
     * and is joined in the order SortUtil.listSort returns. The trailing "&" is cut, and the MD5
     * of the result is sent as b_sign. For example, entries "a_1&" and "b_2&" give "a_1&b_2". Only
     * five body parameters are added in this method; the app id, version, device id and app key
     * enter the signature but are not added here. "type" is signed as 2 and also sent as "2", so
     * both must change together.
     */
    private void toGetUrlRules() {
        // The nonce is the decimal form of a value from 0 to Integer.MAX_VALUE - 1. The same
        // string is both signed and sent, as is the timestamp.
        String randstr = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date currentTime = new Date();
        String timestamp = sdfYear.format(currentTime);
        List<String> beforeList = new ArrayList<String>();
        beforeList.add("b_app_id");
        beforeList.add("b_token_id");
        beforeList.add("b_timestamp");
        beforeList.add("b_nonce");
        beforeList.add("b_version");
        beforeList.add("b_device_id");
        beforeList.add("b_app_key");
        beforeList.add("type");
        // The loop appends one entry for each key it recognises, so a key added to beforeList also
        // needs a branch below, or it is left out of the signature.
        List<String> afterList = SortUtil.listSort(beforeList);
        StringBuilder signStrBuilder = new StringBuilder();
        for (String signKey : afterList) {
            if (signKey.equals("b_app_id")) {
                signStrBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (signKey.equals("b_token_id")) {
                signStrBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (signKey.equals("b_timestamp")) {
                signStrBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (signKey.equals("b_nonce")) {
                signStrBuilder.append("b_nonce_" + randstr + "&");
            } else if (signKey.equals("b_version")) {
                signStrBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (signKey.equals("b_device_id")) {
                signStrBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (signKey.equals("b_app_key")) {
                signStrBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (signKey.equals("type")) {
                signStrBuilder.append("type_2&");
            }
        }
        // Drops only the final "&" appended by the loop.
        String signSource = signStrBuilder.toString().substring(0, signStrBuilder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", randstr);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signSource));
        params.addBodyParameter("type", "2");

        HttpNewXutilsClientUtils.getWebRules(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    String result = arg0.result;
                    ResponseNew rn = JSON.parseObject(result, ResponseNew.class);
                    // 只记录规则数据，不记录token
                    LogUtil.e("myapp", "getWebRules详情规则=" + rn.data);
                    // The rule data is stored even if it is null or empty. An empty value turns
                    // interception off in shouldOverrideUrlLoading.
                    SharePreHome.getHomeInstance(mContext).setValue("good_detail_rules", rn.data);
                    // A token returned by the server replaces the stored token_id used to sign
                    // later requests. An empty token keeps the old one.
                    if (!TextUtils.isEmpty(rn.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * The right button wipes every SharePre value, including token_id and the login flag, before
     * opening LoginActivity with "need_back" set. The left button only closes the dialog.
     */
    private void showLoginDialog() {
        new CommonDialog(mContext, false).setTitleText(R.string.login_please)
                .setContent(R.string.this_request_need_login)
                .setButtonText(R.string.cancel, R.string.login)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        SharePre.getInstance(mContext).clear();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("need_back", true);
                        startActivityForResult(intent, RequestCode.LOGIN);
                    }

                    @Override
                    public void onClickButtonLeft() {

                    }
                }).show();
    }

}

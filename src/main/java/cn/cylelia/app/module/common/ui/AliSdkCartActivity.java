/*
 * Shows a Taobao cart in one of two WebViews and hands matching pages off to GoodDetailTbActivity.
 * onCreate reads three Taoke settings from SharePreHome, builds the views, then loads URL
 * interception rules. The rules come from the cached "good_detail_rules" JSON, or, when that cache
 * is empty, from a signed getWebRules request whose reply is cached and parsed into mUrlRules. The
 * title-bar toggle asks for confirmation through PopAppTransform, then flips IS_WEB_SELF and which
 * WebView is visible. Only wv_self_content has CustomWebClient, so rule-based redirects apply only
 * to pages in that WebView.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.common.view.PopAppTransform;
import cn.cylelia.app.module.home.bean.WebsiteData;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AliSdkCartActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_transform;
    private WebView wv_content;
    private WebView wv_self_content;
    private TextView tv_title;
    private String mTaoKePid;
    private String mTaoKeAdzoneId;
    private String mTaoKeAppkey;
    /**
     * Set only by handleResponse; it stays null until cached or fetched rules are parsed, and
     * CustomWebClient passes it to StringUtil.checkUrl as it is.
     */
    private List<String> mUrlRules;//网页拦截规则
    private Map<String, String> exParams = new HashMap<String, String>();

    /**
     * Loaded into wv_self_content each time the user confirms the switch to store-proxy mode, so
     * the cart page reloads on every such switch.
     */
    private String mSelfTaobaoCartUrl = "https://h5.m.taobao.com/awp/base/bag.htm";
    /**
     * Read by onClick to pick the popup: 0 means wv_content is shown, 1 means wv_self_content is
     * shown; only the toConfirm callbacks change it.
     */
    private int IS_WEB_SELF = 0;// 0 自助购买, 1 门店代购
    /**
     * Supplies the one-digit nonce for toGetData.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as 14 digits, year down to second; the same string goes into
     * both the signature and the body, so the two must match.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alisdk_cart);
        // Each Taoke value prefers the one stored in SharePreHome and falls back to the default
        // from HttpNewCollectXutilsClientUtils.
        mTaoKePid = SharePreHome.getHomeInstance(mContext).getValue("taobao_pid", HttpNewCollectXutilsClientUtils.getTaoKePid());
        mTaoKeAdzoneId = SharePreHome.getHomeInstance(mContext).getValue("taobao_adzoneid", HttpNewCollectXutilsClientUtils.getAdzoneId());
        mTaoKeAppkey = SharePreHome.getHomeInstance(mContext).getValue("taobao_appkey", HttpNewCollectXutilsClientUtils.getTaoKeAppkey());
        initView();

        // Runs after initView; until it, or its network reply, sets mUrlRules, CustomWebClient
        // checks pages against null rules.
        checkDetailRules();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.iv_alisdk_webview_titleBar_title);
        findViewById(R.id.iv_alisdk_webivew_titleBar_back).setOnClickListener(this);
        findViewById(R.id.iv_alisdk_webivew_titleBar_btnRight).setVisibility(View.GONE);
        iv_transform = (ImageView) findViewById(R.id.iv_alisdk_cart_transform);
        iv_transform.setOnClickListener(this);
        tv_title.setText("淘宝购物车(自助购买)");
        wv_content = (WebView) findViewById(R.id.wv_alisdk_content);
        // wv_content only gets JavaScript enabled here and no custom client, so the interception
        // rules never see its pages.
        wv_content.getSettings().setJavaScriptEnabled(true);

        wv_self_content = (WebView) findViewById(R.id.wv_self_content);
        // wv_self_content starts with an empty cache, gets DOM storage, file access and
        // JavaScript, and then both custom clients.
        wv_self_content.clearCache(true);
        wv_self_content.getSettings().setDomStorageEnabled(true);
        wv_self_content.getSettings().setAllowFileAccess(true);
        wv_self_content.getSettings().setJavaScriptEnabled(true);
        wv_self_content.getSettings().setDefaultTextEncodingName("utf-8");
        wv_self_content.setWebViewClient(new CustomWebClient());
        wv_self_content.setWebChromeClient(new CustomWebChromeClient());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alisdk_cart_transform://购物车切换
                // Each branch only shows a confirmation popup; the mode, title, visibility and
                // icon change only inside toConfirm.
                if (1 == IS_WEB_SELF) {
                    new PopAppTransform(mContext, getResources().getString(R.string.pop_transform_self_buy), new PopAppTransform.OnPopAppTransformListener() {
                        @Override
                        public void toConfirm() {
                            tv_title.setText("淘宝购物车(自助购买)");
                            IS_WEB_SELF = 0;
                            wv_content.setVisibility(View.VISIBLE);
                            wv_self_content.setVisibility(View.INVISIBLE);
                            iv_transform.setImageResource(R.drawable.ic_common_transform_store_buy);
                        }
                    });
                } else {
                    new PopAppTransform(mContext, getResources().getString(R.string.pop_transform_store_buy), new PopAppTransform.OnPopAppTransformListener() {
                        @Override
                        public void toConfirm() {
                            tv_title.setText("淘宝购物车(门店代购)");
                            IS_WEB_SELF = 1;
                            // INVISIBLE keeps wv_content laid out with its current page, and
                            // switching back to self-buy calls no load on it.
                            wv_content.setVisibility(View.INVISIBLE);
                            wv_self_content.setVisibility(View.VISIBLE);
                            iv_transform.setImageResource(R.drawable.ic_common_transform_self_buy);
                            // Loaded after the view is made visible; CustomWebClient then tests
                            // this page and each navigation against mUrlRules.
                            wv_self_content.loadUrl(mSelfTaobaoCartUrl);
                        }
                    });
                }
                break;
            case R.id.iv_alisdk_webivew_titleBar_back:
                finish();
                break;
            default:
                break;
        }
    }


    // 获取规则 ===================start=============
    private void checkDetailRules() {
        //read cache
        String value = SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", "");

        // A non-empty cache is used with no network call, so rules already cached are not fetched
        // again here; a cached string that fails to parse is swallowed and leaves mUrlRules unset.
        try {
            if (!TextUtils.isEmpty(value)) {
                handleResponse(JSON.parseObject(value, WebsiteData.class));
            } else {
                toGetData();
            }
        } catch (Exception e) {
        }
    }

    private void handleResponse(WebsiteData websiteData) {
        // A missing object or a missing web_intercept list keeps any earlier rules instead of
        // clearing them.
        if (websiteData == null || websiteData.web_intercept == null) return;
        // 保存数据
        mUrlRules = websiteData.web_intercept;
    }
    // 获取规则 ===================end=============

    // 设置用户传入参数
    private void initParams() {
        // Both keys are fixed, so calling this again just overwrites the same two entries.
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of stepping back through either WebView's
        // history.
        finish();
    }


    private void toLoginDialog() {
        new CommonDialog(mContext, false).setTitleText(R.string.login_please).setContent(R.string.this_request_need_login).setButtonText(R.string.cancel, R.string.login).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonRight() {
                // The login result comes back under RequestCode.LOGIN, with need_back set to true
                // in the extras sent to LoginActivity.
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("need_back", true);
                startActivityForResult(intent, RequestCode.LOGIN);
            }

            @Override
            public void onClickButtonLeft() {
            }
        }).show();
    }


    private void toGetData() {

        // nextInt(10) yields a single digit, 0 to 9.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        // These eight names are the signed fields; each needs a matching branch in the loop below,
        // or it would be left out of the signature.
        List<String> itemList = new ArrayList<String>();
        itemList.add("b_app_id");
        itemList.add("b_token_id");
        itemList.add("b_timestamp");
        itemList.add("b_nonce");
        itemList.add("b_version");
        itemList.add("b_device_id");
        itemList.add("b_app_key");
        itemList.add("type");
        // Fields are appended in the order SortUtil.listSort returns, each as name_value followed
        // by '&'.
        List<String> sort = SortUtil.listSort(itemList);
        String sign = "";
        StringBuilder sb = new StringBuilder();
        for (String string : sort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp" + "_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce" + "_" + nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("type")) {
                // type is signed as 2, the same value sent as the body parameter below.
                sb.append("type" + "_" + 2 + "&");
            }
        }
        // Drops the trailing '&': if the last sorted name is type, the string ends in "type_2"
        // instead of "type_2&". The builder is never empty, because all eight names hit a branch.
        sign = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");

        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        // b_sign is the MD5 of the joined string, so the token, timestamp and nonce sent here must
        // be the exact values signed above.
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        requestParams.addBodyParameter("type", "2");
        // Only token, timestamp, nonce, sign and type go into this body; the other signed values
        // are not added here.
        HttpNewXutilsClientUtils.getWebRules(mContext, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any parse failure or missing body is swallowed; if it happens before setValue,
                // nothing is cached and mUrlRules stays as it was.
                try {
                    ResponseNew resp = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The raw data string is cached before it is parsed, so the next launch of
                    // this screen reads it in checkDetailRules without fetching.
                    SharePreHome.getHomeInstance(mContext).setValue("good_detail_rules", resp.data);
                    WebsiteData websiteData = JSON.parseObject(resp.data, WebsiteData.class);
                    handleResponse(websiteData);
                    // A non-empty token_id in the reply replaces the stored one; an empty one
                    // keeps the old token.
                    if (!TextUtils.isEmpty(resp.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", resp.token_id);
                    }
                } catch (Exception e) {
                }
            }

            // Failure is ignored; mUrlRules keeps its value, and since nothing was cached the next
            // launch requests the rules again.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    public class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e("myapp", "onPageFinished==" + url);
            // Also covers the page started by loadUrl, which does not pass through
            // shouldOverrideUrlLoading; a match here opens the detail screen after the page has
            // already loaded, and the early return skips super.
            if (StringUtil.checkUrl(url, mUrlRules)) {
                String lowerUrl = url.toLowerCase();
                if (lowerUrl.contains("www.store-app.example")) {
                    if (lowerUrl.contains("detail")) {
                        Intent intent = new Intent(AliSdkCartActivity.this, GoodDetailTbActivity.class);
                        intent.putExtra("url", url);
                        AliSdkCartActivity.this.startActivity(intent);
                        return;
                    }
                } else {
                    // 其他网站跳
                    if (!url.contains("cart")) {
                        Intent intent = new Intent(AliSdkCartActivity.this, GoodDetailTbActivity.class);
                        intent.putExtra("url", url);
                        AliSdkCartActivity.this.startActivity(intent);
                        return;
                    }
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.e("myapp", "onPageStarted==" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("myapp", "shouldOverrideUrlLoading==" + url);
            // Returning true stops wv_self_content from loading a matched URL, so it opens only in
            // GoodDetailTbActivity.
            if (StringUtil.checkUrl(url, mUrlRules)) {
                String lowerUrl = url.toLowerCase();
                if (lowerUrl.contains("www.store-app.example")) {
                    if (lowerUrl.contains("detail")) {
                        Intent intent = new Intent(AliSdkCartActivity.this, GoodDetailTbActivity.class);
                        intent.putExtra("url", url);
                        AliSdkCartActivity.this.startActivity(intent);
                        return true;
                    }
                } else {
                    // 其他网站跳
                    if (!url.contains("cart")) {
                        Intent intent = new Intent(AliSdkCartActivity.this, GoodDetailTbActivity.class);
                        intent.putExtra("url", url);
                        AliSdkCartActivity.this.startActivity(intent);
                        return true;
                    }
                }
            }
            // URLs that fail the rule test, or match but are not sent away, fall through to the
            // default handling and load in place.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Only forwards received titles to the default handler; tv_title changes with the mode toggle,
     * not with page titles.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
            }
            super.onReceivedTitle(view, title);
        }
    }

}

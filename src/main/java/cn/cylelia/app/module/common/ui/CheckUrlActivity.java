/*
 * Takes a URL handed in from outside the app and either opens it as a product page or shows it in
 * an in-app web view. On creation and on each new intent, initData reads the intent extras; a JD
 * payment request is then posted straight to the page, and any other URL goes through
 * checkDetailRules. That method loads the interception rule list from a cached JSON string or
 * fetches it with a signed request, and handleResponse matches the URL against the list. Links
 * followed inside the page are checked against the same list in CustomWebClient, and back
 * navigation depends on which extras started the activity.
 */
package cn.cylelia.app.module.common.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderlistActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopGoodDetail;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.ui.OrderListActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.bean.WebsiteData;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.DGCenterActivity;
import cn.cylelia.app.module.my.ui.MyPartnerUpgradeActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.NetworkUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

/**
 * 从外部入口（分享，客户端外）进来，先检测是否拦截；
 * 在进入activity时判断接口数据，是否已经读取了拦截列表
 */

public class CheckUrlActivity extends BaseActivity implements View.OnClickListener, PopGoodDetail.OnDetailClickListener {
	private WebView wv_content;
	private ImageView iv_btnRight;
	private TextView tv_title;
	private LoadingView loadingView;
	/**
	 * Stays null until handleResponse accepts a rule list; it is then passed to
	 * StringUtil.checkUrl for the start URL and for every link followed in the page.
	 */
	private List<String> mUrlRules;
	private String mUrl;
	private ShareBean mShareBean;
	/**
	 * Set once a rule list has been parsed; the reload callback uses it to choose between
	 * reloading the page and fetching the rules again.
	 */
	private boolean isRulesGot;
	private String jdPostParams;
	private boolean isJDPay = false;
	/**
	 * Defaults to 99 when the "pay_action" extra is absent; performBack treats 6 and 99 as special
	 * cases.
	 */
	private int mAction;
	private String intentFrom;
	private boolean flagCategory;

	private String startAppWay;
	private String mShowBtnRight = "";
	private String mShareTitle = "网站";
	/**
	 * Time in milliseconds of the last jump to a product page, used by shouldOverrideUrlLoading to
	 * allow at most one jump per second.
	 */
	private long firstTime = 0;
	private String mShareUrl ="";
	private Random random =new Random();
	/**
	 * Produces the 14-digit timestamp that is both sent and signed in toGetUrlRules.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_website);
		initData();
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the stored intent makes initData read the new extras; the views already exist,
		// so only the rule check is run again instead of init.
		setIntent(intent);
		initData();
		checkDetailRules();
	}

	private void initData() {
		String url = getIntent().getStringExtra("url");
		mShareUrl = getIntent().getStringExtra("share_url");
		mShowBtnRight = getIntent().getStringExtra("tv_right");
		flagCategory = getIntent().getBooleanExtra("index_category", false);

		// With no URL the activity closes, and mUrl keeps any earlier value.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		
		startAppWay = getIntent().getStringExtra("start_app_for_wechat");
		
		jdPostParams = getIntent().getStringExtra("jd_post_params");
		intentFrom = getIntent().getStringExtra("intent_from");
		
		mAction = getIntent().getIntExtra("pay_action", 99);

		// Any non-empty POST body switches the page to the JD payment path, which posts the page
		// instead of checking it against the rules.
		if (!TextUtils.isEmpty(jdPostParams))
			isJDPay = true;
		
		mUrl =url;

		// The match ignores case, and such URLs go to WebsiteActivity without being checked
		// against the interception rules.
		if (url.toLowerCase().contains("shuaishuaimai.com")) {
			startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
			finish();
			return;
		}
	}
	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this); //返回
		tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);

		iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
		iv_btnRight.setImageResource(R.drawable.good_detail_top_right);
		iv_btnRight.setOnClickListener(this);
		iv_btnRight.setVisibility(View.VISIBLE);
		findViewById(R.id.titlebarCommon_iv_btnLeft_close).setOnClickListener(this); //关闭

		wv_content = (WebView) findViewById(R.id.website_wv);
		// The cache is cleared before every setup, so each visit loads fresh content.
		wv_content.clearCache(true);
		wv_content.getSettings().setUseWideViewPort(true);
		wv_content.getSettings().setDomStorageEnabled(true);
		wv_content.getSettings().setAllowFileAccess(false);
		wv_content.getSettings().setJavaScriptEnabled(true);

        wv_content.getSettings().setDefaultTextEncodingName("utf-8");

		wv_content.setWebChromeClient(new CustomWebChromeClient());
		wv_content.setWebViewClient(new CustomWebClient());

		loadingView = (LoadingView)findViewById(R.id.common_loading);
		loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
			@Override
			public void onClickReload() {
				// Reload follows the same split as the first load: a JD payment is re-posted, a
				// known rule list reloads the page, and otherwise the rules are fetched again.
				if(!isJDPay){
					if (isRulesGot) {
						wv_content.loadUrl(mUrl);
					}else{
						toGetUrlRules(true);
					}
				}else{
					wv_content.postUrl(mUrl, EncodingUtils.getBytes(jdPostParams, "base64"));
				}
			}
		});


		if (isJDPay) {
			wv_content.postUrl(mUrl,
					EncodingUtils.getBytes(jdPostParams, "base64"));
		}else{
			checkDetailRules();
		}
	}
	private void handleResponse(WebsiteData wd){
		// A null list counts as a failure. The cache-parse path, the network-failure path and a
		// bad response all pass null here, so each of them ends in the failed loading view.
		if(wd==null || wd.web_intercept==null){
			loadingView.loadFailed();
			return;
		}else{
			mUrlRules = wd.web_intercept;
			LogUtil.json(JSON.toJSONString(mUrlRules));
			isRulesGot = true;

			loadingView.loadSuccess();
			// A URL that matches a rule leaves the web view and opens the product page; any other
			// URL is loaded in place.
			if (StringUtil.checkUrl(mUrl, mUrlRules)) {
				gotoGoodDetail(mUrl);
				return;
			} else {
				wv_content.loadUrl(mUrl);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			performBack();
			break;

		case R.id.titlebarCommon_iv_btnLeft_close:
			finish();
			break;

		// The popup reports back through onClickShare and onClickMain.
		case R.id.titlebarCommon_iv_btnRight:
			PopGoodDetail pop = new PopGoodDetail(mContext, this);
			pop.showPopupWindow(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickShare() {
		String noadUrl="";
		try{
			// Chooses the link to share. With no share_url extra it uses mUrl; otherwise every
			// "&from=app" is removed, so "x?id=1&from=app" becomes "x?id=1". Any exception falls
			// back to mUrl.
			if(TextUtils.isEmpty(mShareUrl)){
				noadUrl = mUrl;
			}else if(mShareUrl.contains("&from=app")){
				noadUrl = mShareUrl.replaceAll("&from=app", "");
			}else{
				noadUrl = mShareUrl;
			}
		}catch (Exception e){
			noadUrl = mUrl;
		}
		ShareInfo shareInfo = new ShareInfo();
		// 分享内容
		if(mUrl.contains("activity/product11")){
			shareInfo.share_tips = "中捷双十二来袭！百款限时秒杀，快来跟我抢抢抢！！！更多惊喜戳这里！";
			shareInfo.share_content = "双12主会场";
		}else if(mUrl.contains("activity/ConsumptionRanking11")){
			shareInfo.share_tips = "快来跟我一起瓜分中捷奖励金！！！";
			shareInfo.share_content = "您省钱，我送钱！";
		}else if(mUrl.contains("Activity/Coupons12")){
			shareInfo.share_tips = "仅此1天，双12自营专享优惠券大放送，快来和我一起剁手吧！";
			shareInfo.share_content = "双12中捷商城专属优惠券";
		}else if(mUrl.contains("Activity/SeckinllSpecial11")){
			shareInfo.share_tips = "时间不多，赶快上车！中捷双12秒杀限时疯抢！！！";
			shareInfo.share_content = "双12限时快抢";
		}else{
			shareInfo.share_tips = noadUrl;
			shareInfo.share_content = mShareTitle;
		}

		// 分享链接
		 shareInfo.share_url = noadUrl;

		// 分享的图标
		shareInfo.share_image = "";
		initShareData(shareInfo);
	}


	@Override
	public void onClickMain() {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private void gotoGoodDetail(String url) {
		startActivity(new Intent(this, GoodDetailTbActivity.class).putExtra("url", url));
		// When the activity was opened with "index_category" set to true, it stays on the back
		// stack under the product page.
		if(!flagCategory){
			finish();
		}
	}

	private void checkDetailRules(){
		// Reads the JSON saved by toGetUrlRules under "good_detail_rules". A cached string that
		// fails to parse leads to the failed view rather than a new request; only an empty cache
		// triggers a fetch.
		String cacheData = SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", "");
		if(!TextUtils.isEmpty(cacheData)){
			try {
				WebsiteData wd = JSON.parseObject(cacheData, WebsiteData.class);
				handleResponse(wd);
			} catch (Exception e) {
				handleResponse(null);
			}
		}else{
			toGetUrlRules(true);
		}
	}


	@Override
	public void onBackPressed() {
		performBack();
	}

	private void performBack(){
		// Checked in priority order. A WeChat launch returns to the main screen. Action 6 opens
		// the matching order list, and when intentFrom is neither value the press does nothing.
		// Any action other than 99 just closes. Action 99 walks back through the web history
		// first.
		if("start_app_for_wechat".equals(startAppWay)){
			Intent intent = new Intent(mContext,MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}else if(6 == mAction){
			if("JD_PAY".equals(intentFrom)){
				Intent intent = new Intent(mContext,OrderListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}else if("JD_PAY_NEARBY".equals(intentFrom)){
				Intent intent = new Intent(mContext,NearbyOrderlistActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		}else if(99 != mAction){
			finish();
		}else{
			if (wv_content.canGoBack()) {
				wv_content.goBack();
			} else {
				finish();
			}
		}
	}

	private void initShareData(ShareInfo shareInfo) {
		ShareItem shareItem = new ShareItem();
		shareItem.title = shareInfo.share_content;
		shareItem.content = shareInfo.share_tips;
		mShareBean = new ShareBean();
		mShareBean.url = shareInfo.share_url;
		mShareBean.image = shareInfo.share_image;
		mShareBean.wechat = shareItem;
		// WeChat, Moments and QQ share one ShareItem instance; Weibo gets a copy so that appending
		// the URL to its content leaves the other texts unchanged.
		mShareBean.moments = shareItem;
		mShareBean.qq = shareItem;
		mShareBean.weibo = shareItem.copy();
		mShareBean.weibo.content += mShareBean.url;
		share();
	}

	private void share() {
		if (mShareBean == null) {
			LogUtil.d(TAG, "no share data exist");
			return;
		}
		new DialogForShare(mContext).setShareParams(mShareBean).show();
	}
	private void toGetUrlRules(final boolean showLoading){
		// The nonce is a single digit from 0 to 9.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String time = sdfYear.format(date);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("type");


		// The keys are sorted before the sign string is built, so its layout follows SortUtil's
		// ordering and not the order in which they were added above.
		List<String> listSelectKey = SortUtil.listSort(list);
		StringBuilder paramsBuild = new StringBuilder();
		// Each key becomes "key_value&", for example "b_nonce_3&" and "type_2&". App id, version,
		// device id and app key are part of the signed string but are not added as body parameters
		// in this method.
		for (String key : listSelectKey) {
			if(key.equals("b_app_id")){
				paramsBuild.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				paramsBuild.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				paramsBuild.append("b_timestamp_"+time+"&");
			}else if(key.equals("b_nonce")){
				paramsBuild.append("b_nonce_"+nonce+"&");
			}else if(key.equals("b_version")){
				paramsBuild.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				paramsBuild.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				paramsBuild.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("type")){
				paramsBuild.append("type_2&");
			}
		}

		// Drops the trailing '&'. The list always has eight keys, so the builder is never empty
		// here.
		String paramsStr = paramsBuild.toString().substring(0,paramsBuild.toString().length()-1);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", time);
		params.addBodyParameter("b_nonce", nonce);

		// The signature is the MD5 of the joined string, so any change to a key name, a value
		// format or the key set changes b_sign.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(paramsStr));

		params.addBodyParameter("type", "2");

		HttpNewXutilsClientUtils.getWebRules(mContext, params, new RequestCallBack<String>(){
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtil.e("myapp", "getWebRules详情规则="+responseInfo.result);
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The raw data string is cached before it is parsed, so later checkDetailRules
					// calls reuse it without a request.
					SharePreHome.getHomeInstance(mContext).setValue("good_detail_rules", responseNew.data);
					WebsiteData wd = JSON.parseObject(responseNew.data, WebsiteData.class);
					handleResponse(wd);

					// A token returned by the server replaces the stored one, which the next
					// signed request then uses.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
					handleResponse(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				handleResponse(null);
			}});
	}
	public class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			LogUtil.d(TAG, "title = " + title);
			// The page title also serves as the share heading in onClickShare.
			mShareTitle = title;
			tv_title.setText(title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			// Alert messages act as commands from the page. Returning true after cancelling the
			// result suppresses the dialog, and messages without a known marker get the default
			// alert.
			if(message.contains("ZJDGTBREDPACKET")){
				try{
					// The expected form is marker$url. A message without '$' makes index 1 throw,
					// which is caught, and the alert is still cancelled.
					String[] messageArray = message.split("\\$");
					String tbUrl = messageArray[1];
					AliBcUtil.openByUrl(CheckUrlActivity.this, tbUrl);
					result.cancel();
					return true;
				}catch (Exception e){
					result.cancel();
					return true;
				}
			}else if(message.contains("ZJDGPARTNERCENTERN")){//申请dg中心
				startActivity(new Intent(mContext, DGCenterActivity.class).putExtra("url", mUrl));
				result.cancel();
				return true;
			}else if(message.contains("ZJDGTOUPGRADEPATERNER")){//升级dg中心
				startActivity(new Intent(mContext, MyPartnerUpgradeActivity.class));
				result.cancel();
				return true;
			}
			return super.onJsAlert(view, url, message, result);
		}
	}
	public class CustomWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			if(loadingView!=null){
				loadingView.loadSuccess();
			}
			// Here WebsiteActivity is opened without closing this activity, unlike the check in
			// initData.
			if (url.toLowerCase().contains("shuaishuaimai.com")) {
				startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
				return;
			}else if (url.startsWith("tbopen")) {
				return;
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Going offline only switches to the failed view; the load itself is not stopped.
			if (!NetworkUtil.isConnected(mContext)) {
				loadingView.loadFailed();
			}

			if (url.startsWith("tbopen")) {
				return ;
			}
			super.onPageStarted(view, url, favicon);
		}


		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
			if(loadingView!=null){
				loadingView.loadFailed();
			}
        }

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A matching link always returns true, so the web view never loads it. Inside the
			// one-second window the link is dropped: two redirects 300 ms apart open only one
			// product page.
			if (StringUtil.checkUrl(url, mUrlRules)) {
				long time=System.currentTimeMillis();
				// 1秒内只跳转一次
				if(System.currentTimeMillis() - firstTime > 1000){
					gotoGoodDetail(url);
					firstTime = time;
				}
				return true;
			}else if (url.toLowerCase().contains("shuaishuaimai.com")) {
				startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
				return true;
			}else if(url.startsWith("weixin:")){
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}else if(url.startsWith("intent")&&url.contains("fallback_url=")){//打开外链木有响应
				return true;
			}else if (url.startsWith("intent")){//打开外链木有响应
				return true;
			}else if(url.startsWith("javacript")){
				return true;
			}else if(url.startsWith("tbopen")){
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

    @Override
    protected void onDestroy() {
        // Shuts down the Alibaba trade SDK used by AliBcUtil before the activity is destroyed.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}

/*
 * Shows a web page, taken from the "url" extra, in a Tencent X5 WebView. It watches each
 * navigation against a list of interception rules, and a matching url is handed to
 * GoodDetailTbActivity. The rules come from a JSON string cached under "good_detail_rules". When
 * that cache is empty, they are fetched from the server with a signed request, then cached and
 * applied. mUrlRules is shared between the rule loading and the WebView callbacks. For other
 * pages, the script from the "tbJs" extra is injected. Rules are loaded before the first page
 * starts, but a network fetch finishes asynchronously, so early navigations may be checked against
 * an empty list.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.WebsiteData;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.JsLoginTaobao;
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
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 淘宝open接口显示订单页面
 */
public class AliSdkOrderctivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title ;
	private ProgressBar progress_bar;
	private WebView wv_content;
	/**
	 * Set once from the intent and loaded once in init; nothing here reloads it.
	 */
	private String mTbOrderUrl;
	//淘宝详情隐藏底部菜单代码
	private String mtbJs;
	
	/**
	 * Starts empty, so every check made before rules arrive runs against an empty list.
	 * handleResponse replaces the whole list rather than adding to it.
	 */
	private List<String> mUrlRules = new ArrayList<String>();
	/**
	 * Time in milliseconds of the last launch from shouldOverrideUrlLoading. Starting at 0 lets
	 * the first match always pass the 1000 ms check.
	 */
	private long firstTime = 0;
	private Random random = new Random();
	/**
	 * Produces the 14-digit timestamp, year through second, that is sent and signed in
	 * toDetailRules.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alisdk_order);
		
		Intent intent = getIntent();
		mTbOrderUrl = intent.getStringExtra("url");
		mtbJs = intent.getStringExtra("tbJs");
		//拦截规则
		checkDetailRules();
		// Runs after checkDetailRules, so rules read from the cache are already in mUrlRules when
		// loadUrl starts the first page.
		init();
	}
	
	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);		
		findViewById(R.id.titlebarCommon_iv_btnLeft_close).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar_website);
		wv_content = (WebView) findViewById(R.id.wv_alisdk_order_content);
		// Passing true also clears cached files on disk, so the first page is fetched fresh.
		wv_content.clearCache(true);
		
		WebSettings webSetting = wv_content.getSettings();
		webSetting.setUseWideViewPort(true);  
		webSetting.setDomStorageEnabled(true);  
		webSetting.setAllowFileAccess(true); //设置可以访问文件   
		webSetting.setJavaScriptEnabled(true); //设置支持Js  
		webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式  
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		wv_content.setWebViewClient(new CustomWebClient());
		wv_content.setWebChromeClient(new CustomWebChromeClient());
		wv_content.loadUrl(mTbOrderUrl);
	}
	
    @Override
    public void onClick(View view) {
    	// The back button steps through the WebView history and finishes only when no history is
    	// left; the close button always finishes.
    	switch (view.getId()){
    		case R.id.titlebarCommon_iv_btnLeft:
    			if (wv_content.canGoBack()) {
    				wv_content.goBack();
    			} else {
    				finish();
    			}
    			break;
    		case R.id.titlebarCommon_iv_btnLeft_close:
    			finish();
    			break;
    	}
    }
	    
	private void hideTbBottomMenu() {
		try {
			// A null or empty script skips injection, and any exception from the injection is
			// swallowed so page handling goes on.
			if (!TextUtils.isEmpty(mtbJs)) {
				JsLoginTaobao.X5WebViewTodoJS(wv_content, mtbJs);
			}
		} catch(Exception e) {
		}
	}
	
	/**
	 * 检查拦截规则
	 */
	private void checkDetailRules() {
		String rules = SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", "");
		// An empty cache means no rules were ever stored, so they are fetched. A cached value that
		// fails to parse leaves the rules unchanged and is not refetched.
		if (!TextUtils.isEmpty(rules)) {
			try {
				WebsiteData data = JSON.parseObject(rules, WebsiteData.class);
				handleResponse(data);
			} catch(Exception e) {
				handleResponse(null);
			}
		} else {
			toDetailRules();
		}
	}
	
	private void handleResponse(WebsiteData data) {
		// Missing data or a missing web_intercept list keeps whatever rules were already set.
		if (data == null || data.web_intercept == null) {
			return;
		}
		mUrlRules = data.web_intercept; 
	}
	
	/**
	 * 获取拦截规则
	 */
	private void toDetailRules() {
		// The nonce is a single digit from 0 to 9.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		List<String> sortlist = new ArrayList<String>();
		sortlist.add("b_app_id");
		sortlist.add("b_token_id");
		sortlist.add("b_timestamp");
		sortlist.add("b_nonce");
		sortlist.add("b_version");
		sortlist.add("b_device_id");
		sortlist.add("b_app_key");
		sortlist.add("type");
		
		// The key order comes from SortUtil.listSort. Each key adds "name_value&" in that order,
		// for example "type_2&" for the last branch.
		List<String> keyslist = SortUtil.listSort(sortlist);
		StringBuilder sbKek = new StringBuilder();
		for (String keys : keyslist) {
			if (keys.equals("b_app_id")) {
				sbKek.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (keys.equals("b_token_id")) {
				sbKek.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (keys.equals("b_timestamp")) {
				sbKek.append("b_timestamp_" + timestamp + "&");
			} else if (keys.equals("b_nonce")) {
				sbKek.append("b_nonce_" + nonce + "&");
			} else if (keys.equals("b_version")) {
				sbKek.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (keys.equals("b_device_id")) {
				sbKek.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (keys.equals("b_app_key")) {
				sbKek.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (keys.equals("type")){
				sbKek.append("type_" + 2 + "&");
			}
		}
		// Drops the trailing '&', so "...&type_2&" becomes "...&type_2".
		String sbSign = sbKek.toString().substring(0, sbKek.toString().length()-1);
		RequestParams param = new RequestParams("UTF-8");		
		// The body carries the token, the timestamp, the nonce, the type and the MD5 of the joined
		// string as b_sign. The timestamp and nonce must be the same values that went into the
		// sign.
		param.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		param.addBodyParameter("b_timestamp", timestamp);
		param.addBodyParameter("b_nonce", nonce);
		param.addBodyParameter("b_sign", MD5NewUtil.MD5(sbSign));
		param.addBodyParameter("type", "2");
		HttpNewXutilsClientUtils.getWebRules(mContext, param, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew re = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The raw data string is cached before it is parsed, so the next onCreate
					// reads it instead of fetching again. Any exception, including a null
					// response, leaves the rules unchanged.
					SharePreHome.getHomeInstance(mContext).setValue("good_detail_rules", re.data);
					WebsiteData data = JSON.parseObject(re.data, WebsiteData.class);
					handleResponse(data);
					// A non-empty token_id in the response replaces the stored one used by later
					// signed requests.
					if (!TextUtils.isEmpty(re.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", re.token_id);
					}
				} catch(Exception e) {
					handleResponse(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure keeps the current rules and does not retry.
				handleResponse(null);
			}
		});
	}
	
	public class CustomWebChromeClient extends WebChromeClient {
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Empty titles are ignored, so the previous title stays shown.
			if (!TextUtils.isEmpty(title)) {
				tv_title.setText(title);
			}
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden when progress reaches 100; below that, only the progress value is
			// updated.
			if(newProgress==100){
				progress_bar.setVisibility(View.GONE);
			}else {
				progress_bar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
    }
	 
    public class CustomWebClient extends WebViewClient {
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d(TAG, "onPageFinished: url = " + url);
			// A matching url also launches the detail activity here. Unlike
			// shouldOverrideUrlLoading, this path has no 1000 ms gate. Urls starting with "intent"
			// or "tbopen" skip both the script and the super call.
			if (StringUtil.checkUrl(url, mUrlRules)) {
				//ana跳转
				startActivity(new Intent(mContext, GoodDetailTbActivity.class)
				.putExtra("url", url));
			} else if(url.startsWith("intent")){
				//自动跳转
			} else if (url.startsWith("javacript")){
			} else if(url.startsWith("tbopen")){
			} else {
				hideTbBottomMenu();
				super.onPageFinished(view, url);
			}
		}

    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.d(TAG, "onPageStarted: url = " + url);
    		// Urls with these prefixes skip the super call; all other urls go through it.
    		if(url.startsWith("intent")){
    			//自动跳转
    		}else if (url.startsWith("javacript")){
    			//自动跳转
    		}else if(url.startsWith("tbopen")){
    			//自动跳转
    		}else {
    			super.onPageStarted(view, url, favicon);
    		}
    	}
    	
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		Log.d(TAG, "shouldOverrideUrlLoading: url = " + url);
			// A match launches the detail activity at most once per 1000 ms and always returns
			// true, so the WebView never loads the url. For example, matches at 5000 and 5600 give
			// one launch, and firstTime stays 5000.
			if (StringUtil.checkUrl(url, mUrlRules)) {
				long secondTime = System.currentTimeMillis();
				if (System.currentTimeMillis() - firstTime > 1000) {
					//ana跳转
					startActivity(new Intent(mContext,GoodDetailTbActivity.class)
						.putExtra("url", url));
					firstTime = secondTime;
				}
				return true;
			} else if(url.startsWith("intent")){
				//自动跳转
				return true;
			} else if (url.startsWith("javacript")){
				return true;
			} else if(url.startsWith("tbopen")){
				//自动跳转
				return true;
			} else if(url.startsWith("tel:")){
				try{
					// Skips the four characters of "tel:" and passes the rest to
					// DialogUtil.callPhone. The method returns true even if that throws.
					String tel = url.substring(4);
					DialogUtil.callPhone(mContext, tel);		
					return true;
				}catch(Exception e){
					return true;
				}
			} else {
				// The script is injected, then returning false lets the WebView load the url
				// itself.
				hideTbBottomMenu();
				return false;
			}
    	}
	}
}

/*
 * Shows the tracking details of one order package: status, carrier, waybill number, phone, website
 * and the timeline, with a grid of recommended products below. update() reads the intent extras,
 * builds the optional package selector, then starts two independent requests.
 * searchOrderExpressInfo() feeds handleResponse(), which fills the header fields and keeps the
 * trimmed code, phone and website for the click handlers. toGetMakeLikeData() fills the grid,
 * either from the server list or, when the server says so, through a second fetch in
 * getTaoBaoLike(). Both requests sign their parameters with the stored token_id, and a token_id
 * returned in a response replaces it for later calls.
 */
package cn.cylelia.app.module.my.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.guesslike.adapter.GuessLikeAdapter;
import cn.cylelia.app.module.guesslike.bean.LikeLocalsVO;
import cn.cylelia.app.module.guesslike.bean.LikesVO;
import cn.cylelia.app.module.my.adapter.ExpressFilterAdapter;
import cn.cylelia.app.module.my.adapter.ExpressInfoAdapter;
import cn.cylelia.app.module.my.bean.ExpressFilterVO;
import cn.cylelia.app.module.my.bean.ExpressInfoVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.TranscodingUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

/*物流信息
 */
public class ExpressInfoActivity extends BaseActivity implements View.OnClickListener,LoadingView.LoadingCallback,ExpressFilterAdapter.OnExpressFilterAdapterListener {

	private ImageView iv_head;
	private TextView tv_state;
	private TextView tv_company;
	private TextView tv_code;
	private TextView tv_phone;
	private TextView tv_www;
	private HeightFixedListView lv_express_info;
	private HeightFixedGridView gv_content;
	private LoadingView loadingView;
	private ScrollView sc_content;
  
	/**
	 * mOrderNumber holds the taobao_num extra and is sent as ordercode; mExpresFilter is the raw
	 * JSON package list, read once in onCreate.
	 */
	private String mOrderNumber, mExpresFilter;
	private int mProductId;
	/**
	 * Trimmed values from the last successful response; they stay empty until then, so copying
	 * before a result arrives shows the failure toast.
	 */
	private String mCode = "";
	private String mWebSite = "";
	private String mPhone = "";
	private String mBigOrderNumer = "";
	private RelativeLayout rela_express_menu;
	private RecyclerView recyclerview_menu;
	/**
	 * Packages of the order from the express_filter extra; exactly one entry is marked with
	 * isCheck "1" and drives the selector highlight.
	 */
	private List<ExpressFilterVO> mExpressFilterList = new ArrayList<ExpressFilterVO>();
	private ExpressFilterAdapter mFilterAdapter;
	
	/**
	 * Shared by both request builders: the nonce is one digit from 0 to 9, and the timestamp is a
	 * 14-digit local-time string in the pattern below.
	 */
	private Random random = new Random();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mExpresFilter = getIntent().getStringExtra("express_filter");
		setContentView(R.layout.activity_express_info);
		init();
	}
	
	 /**替换为新的intent并刷新数据*/
    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent first matters because update() reads every extra through
        // getIntent().
        setIntent(intent);
        update();
    }

	private void init()
	{
		/** 头部 */
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(R.string.express_info_title);
		
		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(this);
		
		iv_head = (ImageView) findViewById(R.id.iv_express_info_head);
		tv_state = (TextView) findViewById(R.id.tv_express_info_state);
		tv_company = (TextView) findViewById(R.id.tv_express_info_company);
		tv_code = (TextView) findViewById(R.id.tv_express_info_code);
		tv_phone = (TextView) findViewById(R.id.tv_express_info_phone);
		tv_www = (TextView) findViewById(R.id.tv_express_info_www);
		
		// setFlags replaces all paint flags with just the underline, so the phone and website read
		// as links.
		tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_www.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		findViewById(R.id.tv_express_info_copy_code).setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		tv_www.setOnClickListener(this);
		
		lv_express_info = (HeightFixedListView) findViewById(R.id.lv_express_info);
		gv_content = (HeightFixedGridView) findViewById(R.id.gv_express_info_like);
	   gv_content.setHorizontalSpacing((int)getResources().getDimension(R.dimen.x8));
	   gv_content.setVerticalSpacing((int)getResources().getDimension(R.dimen.x8));
	    sc_content = (ScrollView) findViewById(R.id.sc_express_info_content);
	    
	    rela_express_menu  = (RelativeLayout) findViewById(R.id.rela_express_info_menu);
	    recyclerview_menu= (RecyclerView) findViewById(R.id.recyclerview_express_info_menu);
	    LinearLayoutManager mLayoutManager =
		         new LinearLayoutManager(this);
		 mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		   recyclerview_menu.setLayoutManager(mLayoutManager);
		// Runs last, because update() can hide the menu and bind adapters, which needs every view
		// above to be found already.
		update();
	}
	
	/**更新数据*/
	private void update()
	{
		String orderNumber = getIntent().getStringExtra("order_number");
		String taobao_num = getIntent().getStringExtra("taobao_num");
		int product_id =  getIntent().getIntExtra("product_id", 0);

		// Without an order number there is nothing to query, so the screen closes instead of
		// loading.
		if(TextUtils.isEmpty(orderNumber))
			finish();
		else
		{
			mOrderNumber = taobao_num;
			mProductId = product_id;
			mBigOrderNumer = orderNumber;
			// The selector appears only for more than one package; a missing, single-entry or
			// unparsable list hides it. If taobao_num is null, the equals call throws and the
			// catch also hides the menu.
			if(TextUtils.isEmpty(mExpresFilter)){
				rela_express_menu.setVisibility(View.GONE);
			}else{
               try {
            	   mExpressFilterList = JSON.parseArray(mExpresFilter, ExpressFilterVO.class);
            	   if(mExpressFilterList.size()>1){
            		   for(ExpressFilterVO vo: mExpressFilterList)
            		   {
            			   // Marks the package whose package_orderid matches the order number
            			   // being shown, so the selector opens on the current package.
            			   if(mOrderNumber.equals( vo.package_orderid)){
            				   vo.isCheck = "1";
     					  }else{
     						 vo.isCheck = "0";
     					  }
            		   }
            		   rela_express_menu.setVisibility(View.VISIBLE);
            		   mFilterAdapter = new ExpressFilterAdapter(mContext,mExpressFilterList);
            		   mFilterAdapter.setOnExpressFilterAdapterListener(this);
            		   recyclerview_menu.setAdapter(mFilterAdapter);
            	   }else{
            		   rela_express_menu.setVisibility(View.GONE);
            	   }
				
			} catch (Exception e) {
				rela_express_menu.setVisibility(View.GONE);
				}
			}
			// The two requests are independent; the grid loads even when the tracking query fails.
			searchOrderExpressInfo();
			toGetMakeLikeData();
		}
	}
	
	/**处理数据返回*/
	private void handleResponse(ExpressInfoVO vo)
	{
		// A null vo stands for every failure path (network error, bad JSON, a missing field), and
		// it turns the loading view into its retry state with a no-package message.
		if(vo==null){
			loadingView.setLoadFailText("暂无包裹信息！");
			loadingView.loadFailed();
		}else{
			// Scrolls back to the top, so switching packages or reloading shows the new header
			// rather than the old scroll position.
			sc_content.setScrollY(0);
			loadingView.loadSuccess();
			ImageLoader.getInstance().displayImage(vo.PicUrl, iv_head, Constants.options);
		    tv_state.setText(vo.TransportStatus);
		    tv_company.setText("物流公司："+vo.ExpressCompanyName);
		    tv_code.setText("运单编号："+vo.ExpressBillNumber);
		    // trim() throws on a null Telephone, Website or ExpressBillNumber; inside onSuccess
		    // that lands in the catch, which shows the failure state.
		    tv_phone.setText(vo.Telephone.trim());
		    tv_www.setText(vo.Website.trim());
		    mCode=vo.ExpressBillNumber.trim();
		    mPhone = vo.Telephone.trim();
		    mWebSite = vo.Website.trim();
			lv_express_info.setAdapter(new ExpressInfoAdapter(mContext,vo.ListExpress));
	    }
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;
			case R.id.tv_express_info_copy_code:
				copyText(mCode);
				break;
			case R.id.tv_express_info_phone:
				callPhoneDialog(mPhone);
				break;
			case R.id.tv_express_info_www:
				startActivity(new Intent(mContext,CheckUrlActivity.class).putExtra("url", mWebSite));
				break;
			default:
				break;
		}
	}
	
	/**拨打电话*/
	private void callPhoneDialog(String phoneNum)
	{
	   	 DialogUtil.callPhone(mContext, phoneNum);
	}
	
	/**复制文本到剪贴板*/
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void copyText(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Above API 11 the content ClipboardManager with ClipData is used; API 11 and below
			// fall back to the older text ClipboardManager.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				ClipData clip = ClipData.newPlainText("copy", text);
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(text);
			}
			ToastUtil.showText(mContext, "复制成功");
		} else {
			ToastUtil.showText(mContext, "复制失败");
		}
	}
	
	/**
	 * 查询订单物流信息
	 */
	private void searchOrderExpressInfo()
	{

		// Signature text is built from the parameter names in the order SortUtil.listSort returns,
		// each written as name_value and joined by ampersands. With a nonce of 7 the nonce part is
		// b_nonce_7, and the ordercode and orderid parts carry mOrderNumber and mProductId.
		String nonce = String.valueOf(random.nextInt(10));// 随机因子
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> paramList = new ArrayList<String>();
		paramList.add("b_app_id");
		paramList.add("b_token_id");
		paramList.add("b_timestamp");
		paramList.add("b_nonce");
		paramList.add("b_version");
		paramList.add("b_device_id");
		paramList.add("b_app_key");

		paramList.add("ordercode");
		paramList.add("orderid");

		List<String> sortList = SortUtil.listSort(paramList);
		StringBuilder paramStr = new StringBuilder();
		for (String str : sortList) {
			if (str.equals("b_app_id")) {
				paramStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				paramStr.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				paramStr.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				paramStr.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				paramStr.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				paramStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				paramStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(str.equals("ordercode")){
				paramStr.append("ordercode_" + mOrderNumber + "&");
			}else if(str.equals("orderid")){
				paramStr.append("orderid_" + mProductId + "&");
			}
		}

		String signText = paramStr.toString();
		// Drops the trailing ampersand left by the loop before hashing; the list is never empty,
		// so the substring is always in range.
		signText = signText.substring(0, signText.length() - 1);
		// App id, version, device id and app key are part of the signed text but are not added as
		// body parameters here; only the token, timestamp, nonce, MD5 sign and the two order
		// fields are sent.
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams
				.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		requestParams.addBodyParameter("ordercode", mOrderNumber);
		requestParams.addBodyParameter("orderid", String.valueOf(mProductId));

		HttpNewCollectXutilsClientUtils.searchOrderExpressInfos(mContext,
				requestParams, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						loadingView.loading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {

							ResponseNew res = JSON.parseObject(responseInfo.result, ResponseNew.class);
							// res.data holds a second JSON document that is parsed on its own into
							// the tracking object.
							ExpressInfoVO vo = JSON.parseObject(res.data, ExpressInfoVO.class);
							handleResponse(vo);
							// The stored token is replaced only after handleResponse returns, so
							// an exception while filling the views keeps the old token.
							if (!TextUtils.isEmpty(res.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", res.token_id);
							}
						} catch (Exception e) {
							handleResponse(null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handleResponse(null);
					}
				});
	}
	
	/**设置猜你喜欢推荐的商品*/
	private void toGetMakeLikeData()
	{
		// Same signing scheme as searchOrderExpressInfo but with only the seven common parameters
		// and no order fields.
		String nonce = String.valueOf(random.nextInt(10));// 随机因子
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> paramList = new ArrayList<String>();
		paramList.add("b_app_id");
		paramList.add("b_token_id");
		paramList.add("b_timestamp");
		paramList.add("b_nonce");
		paramList.add("b_version");
		paramList.add("b_device_id");
		paramList.add("b_app_key");

		List<String> sortList = SortUtil.listSort(paramList);
		StringBuilder paramStr = new StringBuilder();
		for (String str : sortList) {
			if (str.equals("b_app_id")) {
				paramStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				paramStr.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				paramStr.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				paramStr.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				paramStr.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				paramStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
			    paramStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} 
		}

		String signText = paramStr.toString();
		signText = signText.substring(0, signText.length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams
				.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));


		HttpNewXutilsClientUtils.makeLike(mContext, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
                     try {
						ResponseNew resvo = JSON.parseObject(responseInfo.result , ResponseNew.class) ;
						LikeLocalsVO vo = JSON.parseObject(resvo.data , LikeLocalsVO.class) ;
						// A server_or_client of "1" means the recommendations must be fetched from
						// vo.url; any other value uses the list already in the response. The
						// second adapter argument tells GuessLikeAdapter which of the two list
						// arguments is filled.
						if("1".equals(vo.server_or_client)){
							getTaoBaoLike(vo.url);
						}else{
							gv_content.setAdapter(new GuessLikeAdapter(mContext, "0",vo.list ,null));
						}
						if (!TextUtils.isEmpty(resvo.token_id)) {
							SharePre.getInstance(mContext).setValue("token_id", resvo.token_id);
						}
					} catch (Exception e) {
					}
						       
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	
	/**获取淘宝猜你喜欢*/
	private void getTaoBaoLike(String url) {

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(mContext, url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
				// The body is decoded as GBK, then cut from the first opening brace up to but not
				// including the last two characters; for example "ab{...}yz" becomes "{...}". A
				// body without a brace makes indexOf return -1, and the substring throws into the
				// empty catch.
				String decodeStr = TranscodingUtil.ByteTransStringCod(responseBody, "GBK").trim();
				String json = decodeStr.substring(decodeStr.indexOf("{"),decodeStr.length()-2);
                LikesVO  vo = JSON.parseObject(json, LikesVO.class);
				gv_content.setAdapter(new GuessLikeAdapter(mContext,"1", null ,vo.result));
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});

	}
	
	
	@Override
	public void onClickReload() {
		searchOrderExpressInfo();
		toGetMakeLikeData();
	}

	@Override
	public void onExpressFilterClick(ExpressFilterVO vo) {
		// Moves the highlight to the tapped package and clears all others before redrawing the
		// selector.
		for (ExpressFilterVO vo2 : mExpressFilterList) {
		if(vo2.package_orderid.equals(vo.package_orderid)){
				   vo2.isCheck = "1";
		  }else{
				vo2.isCheck = "0";
		  }
		}
		mFilterAdapter.notifyDataSetChanged();
		// package_orderid must be numeric here, or Integer.valueOf throws. Only the tracking query
		// is rerun; the recommendation grid is left as it is.
		mProductId = Integer.valueOf(vo.package_orderid);
		mBigOrderNumer = vo.package_orderid;
		searchOrderExpressInfo();
	}
}

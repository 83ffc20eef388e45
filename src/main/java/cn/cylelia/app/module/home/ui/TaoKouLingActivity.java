/*
 * Shows a dialog-style result screen for a Taobao share code. The raw JSON arrives in the
 * "taokouling" extra and a result code in "code". onCreate reads both, and init then shows one of
 * three panels: failure, product or keyword search. To do so it parses the JSON into a VO and
 * copies the link, share string, jump flag and user type into fields. onClick later acts on those
 * fields: gotoDetail opens the link, and getShareData and addToMyStore send the share string in a
 * signed request whose response decides whether the screen closes.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseOtherActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreResourceSearchActivity;
import cn.cylelia.app.letaostore.utils.UrlTransformUtil;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.bean.TaobaoKoulingErrorVO;
import cn.cylelia.app.module.home.bean.TaobaoKoulingSearchVO;
import cn.cylelia.app.module.home.bean.TaobaoKoulingVO;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TaoKouLingActivity extends BaseOtherActivity implements View.OnClickListener {

	private LinearLayout liear_sucess;//淘口令成功
	private LinearLayout ll_search_good_content;//type:4搜索库存
	private LinearLayout ll_aftercoupon_content ,ll_coupon_content , ll_bottom_menu;//到手价，优惠券，底部菜单
	private LinearLayout liear_fail;//淘口令失败
	private ImageView iv_sucess;
	private TextView tv_title , tv_after_coupon, tv_coupon , tv_see_good;
	private TextView tv_search_good_title ,tv_search_good_left , tv_search_good_right; //搜索
	private TextView tv_fail_title, tv_fail_content , tv_fail_btn_close;
	/**
	 * mTaoKouLing holds the raw JSON extra. mProductUrl starts empty, so gotoDetail shows its
	 * error toast until a branch of init fills it from Link.
	 */
	private String mTaoKouLing ,mProductUrl="";
	/**
	 * The default of -1 is also what getIntExtra returns when the extra is absent, so a missing
	 * code routes to the failure panel.
	 */
	private int mCode = -1;
	/**
	 * "1" makes gotoDetail open the in-app detail page. Any other value, including the initial
	 * empty string, falls through to the UserType dispatch.
	 */
	private String mIsJmpToDetail= "";
	/**
	 * Used only to draw the request nonce, which is a single digit from 0 to 9.
	 */
	private Random random=new SecureRandom();
	/**
	 * Produces the 14-digit yyyyMMddHHmmss timestamp that is both signed and sent in the request
	 * body.
	 */
	private SimpleDateFormat sdfYear=new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * mGoodJsonInfo is the ShareString sent as pro_arr_json. mSearchContent is the keyword set
	 * only for code 4.
	 */
	private String mGoodJsonInfo , mSearchContent ;
	private UrlTransformUtil mUrlTransformUtil;
	/**
	 * Selects the opener in gotoDetail: 0 or 1, 3, or 4. Any other value opens nothing.
	 */
	private int mUserType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tao_kou_ling);
		Intent mIntent = getIntent();
		mTaoKouLing = mIntent.getStringExtra("taokouling");
		mCode = mIntent.getIntExtra("code", -1);
		init();
	}

	private void init() {
		// Built before any branch runs, so the JD path in gotoDetail has an instance to use.
		mUrlTransformUtil = new UrlTransformUtil(this,mContext);
		findViewById(R.id.iv_tao_kou_ling_close).setOnClickListener(this);
		liear_sucess=(LinearLayout)findViewById(R.id.liear_tao_kou_ling_sucess);
		ll_coupon_content = (LinearLayout)findViewById(R.id.ll_taokouling_coupon_content);
		ll_aftercoupon_content = (LinearLayout)findViewById(R.id.ll_taokouling_aftercoupon_content);
		ll_bottom_menu = (LinearLayout)findViewById(R.id.ll_taokouling_bottom_menu);
		tv_title=(TextView)findViewById(R.id.tv_tao_kou_ling_title);
		tv_after_coupon  = (TextView)findViewById(R.id.tv_taokouling_aftercoupon);
		tv_coupon  = (TextView)findViewById(R.id.tv_taokouling_coupon_money);
		tv_see_good=(TextView)findViewById(R.id.tv_tao_kou_ling_btn_see_good);
		iv_sucess=(ImageView)findViewById(R.id.iv_tao_kou_ling_sucess);
		tv_see_good.setOnClickListener(this);
		findViewById(R.id.tv_taokouling_add_store).setOnClickListener(this);
		findViewById(R.id.tv_taokouling_share).setOnClickListener(this);

		//搜索
		ll_search_good_content = (LinearLayout)findViewById(R.id.ll_taokouling_search_good_sucess);
		tv_search_good_title = (TextView)findViewById(R.id.tv_taokouling_search_good_title);
		tv_search_good_left = (TextView)findViewById(R.id.tv_taokouling_search_good_left);
		tv_search_good_right = (TextView)findViewById(R.id.tv_taokouling_search_good_right);
		tv_search_good_left.setOnClickListener(this);
		tv_search_good_right.setOnClickListener(this);

		liear_fail=(LinearLayout)findViewById(R.id.liear_tao_kou_ling_fail);
		tv_fail_btn_close=(TextView)findViewById(R.id.tv_tao_kou_ling_fail_btn_close);
		tv_fail_btn_close.setOnClickListener(this);
		tv_fail_title=(TextView)findViewById(R.id.tv_tao_kou_ling_fail_title);
		tv_fail_content=(TextView)findViewById(R.id.tv_tao_kou_ling_fail_content);
		// Any exception thrown while parsing or binding lands in the catch below, which shows the
		// plain failure panel. An example is a NullPointerException when parsing yields no VO.
		try {
			/*
			 * -1：失败 1、2、3：成功，显示宝贝信息 4：成功，去库存中搜索宝贝(多了一个keyword取值) 5：店铺淘口令
			 * 6：自定义界面(Title,MsgTitle,Link)
			 * */
			if (-1 == mCode) {
				// Every branch sets the three panels so that only one of them is visible.
				liear_fail.setVisibility(View.VISIBLE);
				liear_sucess.setVisibility(View.GONE);
				ll_search_good_content.setVisibility(View.GONE);
				TaobaoKoulingErrorVO mTaobaoKoulingErrorVO = JSON.parseObject(mTaoKouLing, TaobaoKoulingErrorVO.class);
				tv_fail_title.setText(mTaobaoKoulingErrorVO.title);
				tv_fail_content.setText(mTaobaoKoulingErrorVO.tip);
			} else if(1 == mCode || 2 == mCode || 3 == mCode){
				//淘口令成功
				TaobaoKoulingVO mTaobaoKoulingVO = ininGoodInfo();
				// When IsPartner is not 1, the share and add-to-store menu is hidden. The see-good
				// button is then restyled to stand alone.
				if(1 != mTaobaoKoulingVO.IsPartner){//非合伙人隐藏底部菜单
					ll_bottom_menu.setVisibility(View.GONE);
					tv_see_good.setBackgroundResource(R.drawable.bg_dialog_taokouling_right);
					tv_see_good.setTextColor(getResources().getColor(R.color.white));
				}
				if(1 != mTaobaoKoulingVO.ProfitIsShow){//收益
					ll_coupon_content.setVisibility(View.GONE);
				}else{
					// The profit is prefixed with the yuan sign, so a Profit of "12.50" shows as
					// "￥12.50".
					tv_coupon.setText("￥"+mTaobaoKoulingVO.Profit);
				}
				// Only the exact string "0.00" hides the row. A value such as "0" or "" would
				// still be shown.
				if ("0.00".equals(mTaobaoKoulingVO.AfterCouponPrice)){//到手价
					ll_aftercoupon_content.setVisibility(View.GONE);
				} else {
					ll_aftercoupon_content.setVisibility(View.VISIBLE);
					tv_after_coupon.setText(mTaobaoKoulingVO.AfterCouponPrice);
				}
			} else if (4 == mCode){
				liear_fail.setVisibility(View.GONE);
				liear_sucess.setVisibility(View.GONE);
				ll_search_good_content.setVisibility(View.VISIBLE);
				final TaobaoKoulingSearchVO mTaobaoKoulingSearchVO = JSON.parseObject(mTaoKouLing , TaobaoKoulingSearchVO.class);
				tv_search_good_title.setText(mTaobaoKoulingSearchVO.title);
				mSearchContent = mTaobaoKoulingSearchVO.keyword;
				// Non-partners get a single "搜索" button that leads to SearchGoodActivity. The
				// store-search button on the right is hidden.
				if (1 != mTaobaoKoulingSearchVO.IsPartner){
					tv_search_good_left.setText("搜索");
					tv_search_good_right.setVisibility(View.GONE);
					tv_search_good_left.setBackgroundResource(R.drawable.bg_dialog_taokouling_right);
					tv_search_good_left.setTextColor(getResources().getColor(R.color.white));
				}
			} else if (5 == mCode){//店铺信息
				// The return value is ignored, but the fields are still set. The shop code reuses
				// the product panel with the see-good button relabelled as close, and onClick
				// checks mCode 5 to finish instead of opening the link.
				ininGoodInfo();
				ll_aftercoupon_content.setVisibility(View.GONE);
				ll_coupon_content.setVisibility(View.GONE);
				ll_bottom_menu.setVisibility(View.GONE);
				tv_see_good.setBackgroundResource(R.drawable.bg_dialog_taokouling_right);
				tv_see_good.setText("关闭");
				tv_see_good.setTextColor(getResources().getColor(R.color.white));
			} else if (6 == mCode){//自定义界面,Title,MsgTitle,Link
				// Code 6 reuses the failure panel as a custom message box. Its close button is
				// relabelled, and onClick sends it to gotoDetail. ininGoodInfo is not called, so
				// no image is loaded.
				TaobaoKoulingVO mTaobaoKoulingVO = JSON.parseObject(mTaoKouLing, TaobaoKoulingVO.class);
				liear_fail.setVisibility(View.VISIBLE);
				liear_sucess.setVisibility(View.GONE);
				ll_search_good_content.setVisibility(View.GONE);
				tv_fail_title.setText(mTaobaoKoulingVO.Title);
				tv_fail_content.setText(mTaobaoKoulingVO.MsgTitle);
				tv_fail_btn_close.setText("查看商品");
				mProductUrl = mTaobaoKoulingVO.Link;
				mGoodJsonInfo = mTaobaoKoulingVO.ShareString;
				mIsJmpToDetail = mTaobaoKoulingVO.IsJmpToDetail;
				mUserType = mTaobaoKoulingVO.UserType;
			}else{
				// Codes other than -1 through 6, such as 0, show the failure panel with whatever
				// text the layout defines.
				liear_fail.setVisibility(View.VISIBLE);
				liear_sucess.setVisibility(View.GONE);
				ll_search_good_content.setVisibility(View.GONE);
			}
		}catch (Exception e){
			liear_fail.setVisibility(View.VISIBLE);
			liear_sucess.setVisibility(View.GONE);
			ll_search_good_content.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the JSON, shows the product panel, stores the link, share string, jump flag and user
	 * type for onClick, and loads the picture. If parsing yields null, the first field access
	 * throws, and init's catch shows the failure panel.
	 */
	private TaobaoKoulingVO ininGoodInfo() {
		TaobaoKoulingVO mTaobaoKoulingVO = JSON.parseObject(mTaoKouLing , TaobaoKoulingVO.class);
		liear_fail.setVisibility(View.GONE);
		ll_search_good_content.setVisibility(View.GONE);
		liear_sucess.setVisibility(View.VISIBLE);
		tv_title.setText(mTaobaoKoulingVO.Title);
		mProductUrl = mTaobaoKoulingVO.Link;
		mGoodJsonInfo = mTaobaoKoulingVO.ShareString;
		mIsJmpToDetail = mTaobaoKoulingVO.IsJmpToDetail;
		mUserType = mTaobaoKoulingVO.UserType;
		ImageLoader.getInstance().displayImage(mTaobaoKoulingVO.picUrl, iv_sucess, Constants.options);
		return mTaobaoKoulingVO;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_tao_kou_ling_close: //关闭
				finish();
				// The slide-out-bottom animation is applied on every path that closes this screen
				// directly.
				overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
				break;
			case R.id.tv_tao_kou_ling_btn_see_good://淘口令成功
				// For a shop code this button reads "关闭", so it only closes.
				if (5 == mCode){
					finish();
					overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
				}else{
					gotoDetail();
				}
				break;
			case R.id.tv_tao_kou_ling_fail_btn_close://淘口令失败
				// For code 6 this button reads "查看商品" and opens the link. For every other code it
				// just closes.
				if(6 == mCode){
					gotoDetail();
				}else{
					finish();
					overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
				}
				break;

			case R.id.tv_taokouling_share://分享赚钱
				// An empty share string makes this button and the add-to-store button do nothing,
				// with no message.
				if (!TextUtils.isEmpty(mGoodJsonInfo)){
					getShareData(mGoodJsonInfo);
				}
				break;
			case R.id.tv_taokouling_add_store://加入乐淘库存
				if (!TextUtils.isEmpty(mGoodJsonInfo)){
					addToMyStore(mGoodJsonInfo);
				}
				break;

			case R.id.tv_taokouling_search_good_left://搜索宝贝
				// searchType "1" is passed to the search screen, and this dialog closes right
				// after launching it.
				Intent mIntent = new Intent(mContext, SearchGoodActivity.class);
				mIntent.putExtra("searchContent", mSearchContent);
				mIntent.putExtra("searchType", "1");
				startActivity(mIntent);
				finish();
				break;
			case R.id.tv_taokouling_search_good_right://去库存中搜索
				// The same keyword goes to the store search screen with an empty source_type.
				Intent mIntent1 = new Intent(mContext , LetaoMyStoreResourceSearchActivity.class);
				mIntent1.putExtra("search_content", mSearchContent);
				mIntent1.putExtra("source_type", "");
				startActivity(mIntent1);
				finish();
				break;
			default:
				break;
		}
	}

	/*
	* IsJmpToDetail为"1"时打开商品详情页，否则按UserType跳转：0、1=淘宝打开、3=京东、4=网页
	* */
	private void gotoDetail() {
		if (!TextUtils.isEmpty(mProductUrl)){
			if ("1".equals(mIsJmpToDetail)){
				startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", mProductUrl));
			}else{
				if (0 == mUserType || 1 == mUserType){
					AliBcUtil.openByUrl(this, mProductUrl);
				}else if (3 == mUserType){
					// The JD path is skipped silently if the helper was never created.
					if (null != mUrlTransformUtil)mUrlTransformUtil.openJdUrl(mProductUrl);
				}else if (4 == mUserType){
					startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mProductUrl));
				}
			}
		}else{
			ToastUtil.showText(mContext, "接口异常，请联系管理员");
		}
		// The screen always finishes here: after the toast, after launching, and when UserType
		// matches none of 0, 1, 3 or 4, in which case nothing opens.
		finish();
	}

	private void getShareData(String proArrJson) {
		// The nonce is one digit, for example "7".
		final String mNonce = String.valueOf(random.nextInt(10));
		Date mDate = new Date();
		final String mTimeStampYear = sdfYear.format(mDate);
		List<String> headers = new ArrayList<>();
		headers.add("b_app_id");
		headers.add("b_token_id");
		headers.add("b_timestamp");
		headers.add("b_nonce");
		headers.add("b_version");
		headers.add("b_device_id");
		headers.add("b_app_key");
		headers.add("pro_arr_json");
		headers.add("role");
		// The signature string lists each name in the order SortUtil.listSort returns, as
		// name_value&. For example the nonce entry becomes "b_nonce_7&". The if-chain only maps
		// each name to its value, so the order comes from the sort alone.
		List<String> sortHeaderList = SortUtil.listSort(headers);
		StringBuilder mHeaderStringBuilder = new StringBuilder();
		for (String sort : sortHeaderList) {
			if (sort.equals("b_app_id")) {
				mHeaderStringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (sort.equals("b_token_id")) {
				mHeaderStringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (sort.equals("b_timestamp")) {
				mHeaderStringBuilder.append("b_timestamp_" + mTimeStampYear + "&");
			} else if (sort.equals("b_nonce")) {
				mHeaderStringBuilder.append("b_nonce_" + mNonce + "&");
			} else if (sort.equals("b_version")) {
				mHeaderStringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (sort.equals("b_device_id")) {
				mHeaderStringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (sort.equals("b_app_key")) {
				mHeaderStringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (sort.equals("pro_arr_json")) {
				mHeaderStringBuilder.append("pro_arr_json_" + proArrJson + "&");
			} else if (sort.equals("role")){
				// The role is fixed to hehuoren, the same value the body sends.
				mHeaderStringBuilder.append("role_hehuoren&");
			}
		}
		// Drops the trailing "&". The list always has nine entries, so the string is never empty
		// here.
		String mHeaderStringBuilderSign = mHeaderStringBuilder.toString().substring(0, mHeaderStringBuilder.toString().length() - 1);
		// The app id, version, device id and app key enter only the signature in this method. The
		// body carries the token, timestamp, nonce, sign, JSON and role.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", mTimeStampYear);
		params.addBodyParameter("b_nonce", mNonce);
		// The sign is the MD5 of the joined string, so the body values must match the ones signed.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(mHeaderStringBuilderSign));
		params.addBodyParameter("pro_arr_json", proArrJson);
		params.addBodyParameter("role", "hehuoren");//合伙人分享
		HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Shows the loading dialog. Every later path dismisses it.
				TaoKouLingActivity.this.showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					dismissLD();
					ResponseNew mResponseNew = JSON.parseObject(arg0.result, ResponseNew.class);
					// Code 0 opens the share screen with the ShareInfo serialised again and closes
					// this one. Code 100 opens an authorization dialog with url and schemalurl.
					// Any other code shows the server message.
					if (mResponseNew.code == 0) {
						ShareInfo mShareInfo = JSON.parseObject(mResponseNew.data, ShareInfo.class);
						startActivity(new Intent(mContext, CommonShareActivity.class).putExtra("content", JSON.toJSONString(mShareInfo)));
						finish();
					} else if (100 == mResponseNew.code){//授权
						RebateUrlVO data = JSON.parseObject(mResponseNew.data, RebateUrlVO.class);
						DialogUtil.toPddAuthorization(TaoKouLingActivity.this, mResponseNew.message,data.url,data.schemalurl);
					}else {
						ToastUtil.showText(mContext, mResponseNew.message);
					}
					// A non-empty token_id is stored whatever the code, so the next signed request
					// uses the new token.
					if (!TextUtils.isEmpty(mResponseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				} catch (Exception e) {
					dismissLD();
					ToastUtil.showToast(mContext, "操作失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
				ToastUtil.showToast(mContext, "操作失败，请稍后重试");
			}
		});
	}

	/**
	 * Uses the same signing scheme as getShareData, but with eight names and no role entry.
	 */
	private void addToMyStore(String goodJson) {
		final String mNonce = String.valueOf(random.nextInt(10));
		Date mDate = new Date();
		final String mTimeStampYear = sdfYear.format(mDate);
		List<String> headers = new ArrayList<>();
		headers.add("b_app_id");
		headers.add("b_token_id");
		headers.add("b_timestamp");
		headers.add("b_nonce");
		headers.add("b_version");
		headers.add("b_device_id");
		headers.add("b_app_key");
		headers.add("pro_arr_json");
		List<String> sortHeaderList = SortUtil.listSort(headers);
		StringBuilder mHeaderStringBuilder = new StringBuilder();
		for (String sort : sortHeaderList) {
			if (sort.equals("b_app_id")) {
				mHeaderStringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (sort.equals("b_token_id")) {
				mHeaderStringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (sort.equals("b_timestamp")) {
				mHeaderStringBuilder.append("b_timestamp_" + mTimeStampYear + "&");
			} else if (sort.equals("b_nonce")) {
				mHeaderStringBuilder.append("b_nonce_" + mNonce + "&");
			} else if (sort.equals("b_version")) {
				mHeaderStringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (sort.equals("b_device_id")) {
				mHeaderStringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (sort.equals("b_app_key")) {
				mHeaderStringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (sort.equals("pro_arr_json")) {
				mHeaderStringBuilder.append("pro_arr_json_" + goodJson + "&");
			}
		}
		String mHeaderStringBuilderSign = mHeaderStringBuilder.toString().substring(0, mHeaderStringBuilder.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", mTimeStampYear);
		params.addBodyParameter("b_nonce", mNonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(mHeaderStringBuilderSign));
		params.addBodyParameter("pro_arr_json", goodJson);
		HttpNewXutilsClientUtils.addToMyStore(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				TaoKouLingActivity.this.showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					dismissLD();
					ResponseNew mResponseNew = JSON.parseObject(arg0.result, ResponseNew.class);
					// The server message is shown for every code. Only code 0 closes the screen.
					ToastUtil.showToast(mContext, mResponseNew.message);
					if (mResponseNew.code == 0) {
						finish();
						overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
					}
					// The token is refreshed here for every code as well.
					if (!TextUtils.isEmpty(mResponseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				} catch (Exception e) {
					dismissLD();
					ToastUtil.showToast(mContext, "操作失败，请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
				ToastUtil.showToast(mContext, "操作失败，请稍后重试");
			}
		});
	}
}

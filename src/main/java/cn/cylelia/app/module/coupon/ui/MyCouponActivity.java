/*
 * Shows the user's coupons in three tabs in a pull-to-refresh list that pages in both directions.
 * Tab clicks, pulls, reload and returns from child screens change the shared mParameter (search
 * type and page index) and then call getCouponData. getCouponData signs and posts the request. A
 * reply reaches handleMyCouponData only if no newer request has started since. Page 1 replaces the
 * list and adapter, and later pages append to it. Adapter callbacks open a QR popup, a location
 * popup, or the comment or detail screen, and the last two reload page 1 when they return
 * RESULT_OK.
 */
package cn.cylelia.app.module.coupon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.coupon.adapter.MyCouponAdapter;
import cn.cylelia.app.module.coupon.bean.CouponParameterVO;
import cn.cylelia.app.module.coupon.bean.MyCouponVO;
import cn.cylelia.app.module.coupon.view.PopMyCouponLocation;
import cn.cylelia.app.module.coupon.view.PopMyCouponQRCode;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,LoadingView.LoadingCallback,MyCouponAdapter.OnMyCouponAdapterListener{

	/**
	 * selectMenu keeps exactly one of the three tabs selected with its underline visible.
	 */
	private TextView tv_one_menu;
	private TextView tv_two_menu;
	private TextView tv_three_menu;
	private View v_one_line;
	private View v_two_line;
	private View v_three_line;
	
	/**
	 * Shared and changed by the tabs and pulls; each request serializes it at send time, so later
	 * changes don't alter a request already sent.
	 */
	private CouponParameterVO mParameter = new CouponParameterVO(); 
	/**
	 * Set by selectMenu and passed as the detail screen's title.
	 */
	private String mCouponDetailTitle;
	
	private PullToRefreshListView lv_content;
	private LoadingView mLoading;
	
	private MyCouponAdapter mAdapter;
	/**
	 * Replaced by the parsed list on page 1; later pages are appended to it.
	 */
	private List<MyCouponVO> mBeans = new ArrayList<MyCouponVO>();
	
	private PopMyCouponQRCode mPopQRCode;
	private PopMyCouponLocation mPopLocation;
	
	/** Sequence of the latest coupon request; replies from earlier requests are not shown. */
	private int mRequestSeq;
	
	/**
	 * Supplies the per-request nonce that is both signed and posted.
	 */
	private Random random = new SecureRandom();
	/**
	 * Gives a 14-digit timestamp such as 20240102030405 for year through second, signed and posted
	 * with each request.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat ("yyyyMMddHHmmss"); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		
		init();
	}

	private void init() {
		
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("我的优惠券");
		
		tv_one_menu = (TextView) findViewById(R.id.tv_letao_my_coupon_none_use);
		v_one_line = findViewById(R.id.v_letao_my_coupon_none_use);
		tv_two_menu = (TextView) findViewById(R.id.tv_letao_my_coupon_already_used);
		v_two_line = findViewById(R.id.v_letao_my_coupon_already_used);
		tv_three_menu = (TextView) findViewById(R.id.tv_letao_my_coupon_already_invalid);
		v_three_line = findViewById(R.id.v_letao_my_coupon_already_invalid);
		
		findViewById(R.id.rl_letao_my_coupon_one).setOnClickListener(this);
		findViewById(R.id.rl_letao_my_coupon_two).setOnClickListener(this);
		findViewById(R.id.rl_letao_my_coupon_three).setOnClickListener(this);
		
		lv_content = (PullToRefreshListView)findViewById(R.id.lv_my_coupon_content);
	    lv_content.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
	    lv_content.setOnRefreshListener(this);
	    
	    mLoading = (LoadingView)findViewById(R.id.common_loading_my_coupon);
	    mLoading.setLoadCallback(this);
		
		// Opens on the first tab with the full loading view shown.
		selectMenu(1);
		getCouponData(true);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft://返回
			finish();
			break;
			
		// selectMenu resets the page to 1; the loading view is not shown, so the old rows stay
		// until the reply arrives.
		case R.id.rl_letao_my_coupon_one://未使用
			selectMenu(1);
			getCouponData(false);
			break;
			
		case R.id.rl_letao_my_coupon_two://已使用
			selectMenu(2);
			getCouponData(false);
			break;
			
		case R.id.rl_letao_my_coupon_three://已失效
			selectMenu(3);
			getCouponData(false);
			break;
		}
		
	}
	
	/** QRCode **/
	@Override
	public void onItemCodeClick(MyCouponVO item) {
		
		mPopQRCode = new PopMyCouponQRCode(mContext);
		mPopQRCode.setQRcodeUrl(item);
	}

	/** Location **/
	@Override
	public void onItemAddressClick(final MyCouponVO item, View view) {
		
		// Tapping inside the popup opens the WeChat mini-program only when the coupon has a share
		// model with a non-empty XCXID; otherwise the tap does nothing.
		mPopLocation = new PopMyCouponLocation(MyCouponActivity.this,new PopMyCouponLocation.OnLocationClickListener() {
			@Override
			public void onLocationClick() {
				// 微信开放平台开启小程序
				ShareInfo shareInfo = item.ShareModel;
				if (shareInfo != null) {
					if (!TextUtils.isEmpty(shareInfo.XCXID)) {
						ShareUtil.openWxMiniProgram(shareInfo);
					}

				}
			}
		},view);
		mPopLocation.setDistance(item);
	}

	/** WriteComment **/
	@Override
	public void onItemWriteCommentClick(MyCouponVO item) {
		// Request code 1006 makes onActivityResult reload page 1 on RESULT_OK.
		startActivityForResult(new Intent(mContext, MyWriteCommentActivity.class).putExtra("coupon_id", item.Id), 1006);
	}

	
	/** 是否展示优惠券的描述 **/
	@Override
	public void onItemIsExpandDescripeClick(MyCouponVO item) {
		// Any value other than "0" counts as expanded and flips back to "0".
		if ("0".equals(item.mIsExpandDescripe)) {
			item.mIsExpandDescripe = "1";
		} else {
			item.mIsExpandDescripe = "0";
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/** 查看详情 **/
	@Override
	public void onItemCheckCouponDetailClick(MyCouponVO item) {
		Intent intent = new Intent(mContext,MyCouponDetailActivity.class);
		intent.putExtra("title", mCouponDetailTitle);
		intent.putExtra("coupon_id", item.MemberCouponId);
		startActivityForResult(intent, 1006);
	}
	
	/** 下拉刷新 **/
    @Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// A pull-down always restarts from the first page.
		mParameter.pageIndex =1;
		getCouponData(false);
	}

	/** 加载更多 **/
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// The page is advanced before the request; handleMyCouponData reads it to choose between
		// replacing and appending.
		mParameter.pageIndex++;
		getCouponData(false);
	}
	
	/** 处理我的优惠券数据 **/
	private void handleMyCouponData(List<MyCouponVO> list){
		
		// Ends the pull indicator on every outcome, including failure.
		lv_content.onRefreshComplete();
		
		// Null means a network or parse failure and shows the failed view, even when the failure
		// was on a later page.
		if(list==null){
			mLoading.loadFailed();
			return;
		}
		
		// An empty first page shows the empty view; an empty later page only shows a toast and
		// keeps the rows already shown.
		if(mParameter.pageIndex==1){
			if(list.size()==0){
				mLoading.loadEmptyData();
				return;
			}
		}else{
			if(list.size()==0){
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				return;
			}
		}
		
		// The adapter takes the search type when it is built, so each first page gets a new
		// adapter.
		if(mParameter.pageIndex==1){
			mBeans = list;
			mAdapter = new MyCouponAdapter(mContext, mBeans,mParameter.searchType);
			mAdapter.setOnAdapterItemListener(this);
			lv_content.setAdapter(mAdapter);
		}else{
			// Adds to mBeans, the list given to the adapter, and then tells the adapter to redraw.
			mBeans.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		
		mLoading.loadSuccess();

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only returns with request code 1006 and RESULT_OK reload the list.
		if(resultCode==RESULT_OK){
			if(requestCode==1006){
				mParameter.pageIndex = 1;
				getCouponData(false);
			}
		}
	}
	
	/** 获取我的优惠券 **/
	private void getCouponData(boolean isload){
		// This JSON text is both signed and posted, so the server sees exactly the parameters that
		// were signed.
		String data = JSON.toJSONString(mParameter);
		// Each call takes a new sequence number; the callbacks compare it with mRequestSeq to drop
		// stale replies, for example after a fast tab switch.
		final int seq = ++mRequestSeq;
		// The nonce is a random number from 0 to Integer.MAX_VALUE - 1.
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		
		// These eight names are the fields covered by the signature; they are sorted by SortUtil
		// and then joined as name_value pairs.
		List<String> list = new ArrayList<>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("JsonModelStr");

		List<String> result_sort = SortUtil.listSort(list);
		StringBuilder sign = new StringBuilder();
		for (String s : result_sort) {
			if (s.equals("b_app_id")) {
				sign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (s.equals("b_token_id")) {
				sign.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (s.equals("b_timestamp")) {
				sign.append("b_timestamp_" + timestamp + "&");
			} else if (s.equals("b_nonce")) {
				sign.append("b_nonce_" + nonce + "&");	
			} else if (s.equals("b_version")) {
				sign.append("b_version_" + AppConfig.APP_VERSION + "&");							
			} else if (s.equals("b_device_id")) {
				sign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");							
			} else if (s.equals("b_app_key")) {
				sign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (s.equals("JsonModelStr")) {
				sign.append("JsonModelStr_" + data + "&");
			}
		}

		// Removes the trailing '&', so "a_1&b_2&" becomes "a_1&b_2"; the list always has eight
		// entries, so the string is never empty.
		String string = sign.toString().substring(0, sign.toString().length() - 1);
		
		// This method posts only the token, timestamp, nonce, signature and JSON body; the app id,
		// app key, version and device id appear here only inside the signature.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));// token
		params.addBodyParameter("b_timestamp", timestamp);// 时间戳
		params.addBodyParameter("b_nonce", nonce);// 随机数
		// The signature is the MD5 of the joined string built above.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(string));// 签名
		params.addBodyParameter("JsonModelStr", data);
		
		HttpNewXutilsClientUtils.getCouponList(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Only the first load and a manual reload pass true to show the loading view.
				if(isload){
					mLoading.loading();
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Any exception here, such as a missing data field, falls to the catch and is
					// shown as a failure.
					ResponseNew responseVO = JSON.parseObject(responseInfo.result, ResponseNew.class);
					List<MyCouponVO> list = JSON.parseArray(responseVO.data,MyCouponVO.class);
					// Replies from older requests are parsed but never displayed.
					if (seq == mRequestSeq) {
						handleMyCouponData(list);
					}
					
					// A new token from the reply is saved even when the reply is stale.
					if (!TextUtils.isEmpty(responseVO.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseVO.token_id);
					}
				} catch (Exception e) {
					if (seq == mRequestSeq) {
						handleMyCouponData(null);
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String error) {
				if (seq == mRequestSeq) {
					handleMyCouponData(null);
				}
			}
		});
	}
	
	/** 选择菜单1，2，3 **/
	private void selectMenu(int index){
		// Any index outside 1 to 3 leaves the tabs and the query unchanged.
		switch (index) {
		case 1://未使用
			tv_one_menu.setSelected(true);
			tv_two_menu.setSelected(false);
			tv_three_menu.setSelected(false);
			v_one_line.setVisibility(View.VISIBLE);
			v_two_line.setVisibility(View.GONE);
			v_three_line.setVisibility(View.GONE);
			mParameter.searchType = "0";
			mParameter.pageIndex = 1;
			mCouponDetailTitle = "未使用";
			break;
		case 2://已使用
			tv_one_menu.setSelected(false);
			tv_two_menu.setSelected(true);
			tv_three_menu.setSelected(false);
			v_one_line.setVisibility(View.GONE);
			v_two_line.setVisibility(View.VISIBLE);
			v_three_line.setVisibility(View.GONE);
			mParameter.searchType = "1";
			mParameter.pageIndex = 1;
			mCouponDetailTitle = "已使用";
			break;
		case 3://已失效
			tv_one_menu.setSelected(false);
			tv_two_menu.setSelected(false);
			tv_three_menu.setSelected(true);
			v_one_line.setVisibility(View.GONE);
			v_two_line.setVisibility(View.GONE);
			v_three_line.setVisibility(View.VISIBLE);
			mParameter.searchType = "2";
			mParameter.pageIndex = 1;
			mCouponDetailTitle = "已失效";
			break;
		default:
			break;
		}
	}

	/** reload **/
	@Override
	public void onClickReload() {
		
		// A reload after a failed or empty view starts again from the first page and shows the
		// loading view.
		mParameter.pageIndex = 1;
		getCouponData(true);
	}
}

/*
 * Shows one paged, searchable list that switches between goods orders and member recharge records
 * through two radio buttons. Tab changes, searches, reloads and pull gestures set the page counter
 * mStartNum and then call getDGCenterGoodsOrder or getRechargeInfo. Those methods sign the request
 * with an MD5 over ordered name_value pairs and post it. Their callbacks pass the parsed list, or
 * null on any failure, to handleGoodsOrderData or handleRechargeData. The handlers replace the
 * adapter on page 1 or append on later pages, and always end the pull-to-refresh state.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.DGCenterFormCenterMemberRechargeAdapter;
import cn.cylelia.app.module.my.adapter.DGCenterFormCenterOrderDetailAdapter;
import cn.cylelia.app.module.my.bean.DGCenterFormCenterMemberRechargeSVO;
import cn.cylelia.app.module.my.bean.DGCenterFormCenterOrderDetailSVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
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
 * Acts as its own listener for the tab group, button clicks, the loading view's retry and both
 * pull directions.
 */
public class DGCenterOrderDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2<ListView>{

	private RadioButton rb_left;
	private RadioButton rb_right;
	private EditText et_search_content;
	private LoadingView mLoading;
	private PullToRefreshListView lv_content;
	
	/**
	 * Adapters are rebuilt on each non-empty first-page result and kept so later pages can notify
	 * them.
	 */
	private DGCenterFormCenterOrderDetailAdapter mOrderAdapter;
	private DGCenterFormCenterMemberRechargeAdapter mMemberAdapter;
	/**
	 * Lists handed to the adapters; later pages are appended to these in place, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<DGCenterFormCenterOrderDetailSVO> mOrderBean;
	private List<DGCenterFormCenterMemberRechargeSVO> mMemberBean;
	/** The search key of the list shown; pull-up pages carry it on. */
	private String mSearchKey = "";
	
	/**
	 * 1-based page index, sent and signed as page_index. Tab change, search and pull-down reset it
	 * to 1, and pull-up increments it, so after the first load a pull-up sends page_index 2 with
	 * page_size 10.
	 */
	private int mStartNum = 1;
	/**
	 * Kept as a string because it goes straight into both the body and the signed text.
	 */
	private String mPageSize = "10";
	
	/**
	 * Source of the per-request nonce.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the request time as a 14-digit yyyyMMddHHmmss string for b_timestamp.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dg_center_form_center_order_detail);
		findViewById(R.id.iv_order_detail_titleBar_back).setOnClickListener(this);
		
		RadioGroup rg_type = (RadioGroup) findViewById(R.id.rg_my_forms_center);
	    //左
	    rb_left = (RadioButton) findViewById(R.id.rb_my_forms_center_left);
	    //右
	    rb_right = (RadioButton) findViewById(R.id.rb_my_forms_center_right);
	    // Checked before the listener is attached, so no change callback fires and only the
	    // explicit load below runs.
	    rb_left.setChecked(true);
	    rg_type.setOnCheckedChangeListener(this);
		//EditText
	    et_search_content = (EditText)findViewById(R.id.et_order_detail_search_content);
	    //搜索按钮
	    findViewById(R.id.tv_order_detail_btn_search).setOnClickListener(this);
		
	    lv_content = (PullToRefreshListView) findViewById(R.id.lv_dg_center_order_content);
	    // BOTH enables pull-down, which reloads the first page, and pull-up, which loads the next
	    // page.
	    lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		
		// Empty placeholder adapter so the list has one before the first response arrives; the
		// handlers replace it.
		ArrayList<DGCenterFormCenterOrderDetailSVO> list = new ArrayList<DGCenterFormCenterOrderDetailSVO>();
		DGCenterFormCenterOrderDetailAdapter adapter = new DGCenterFormCenterOrderDetailAdapter(mContext, list);
		lv_content.setAdapter(adapter);
		
		mLoading = (LoadingView) findViewById(R.id.common_loading);
		mLoading.setLoadCallback(this);
		// Initial load: orders tab, no search key, full loading view.
		getDGCenterGoodsOrder(true, "");
	}

	/** 
	 * 切换查询内容，刷新页面 
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing the text and resetting to page 1 means a tab switch always starts an unfiltered
		// first page of the other list.
		if(rb_left.getId() == checkedId){
			et_search_content.setText("");
			et_search_content.setHint(R.string.benefit_form_center_order_search_hint);
			mStartNum = 1;
			getDGCenterGoodsOrder(true, "");
		}else if(rb_right.getId() == checkedId){
			et_search_content.setText("");
			et_search_content.setHint(R.string.benefit_form_center_member_search_hint);
			mStartNum = 1;
			getRechargeInfo(true, "");
		}
		hideSoftInputFromWindow();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_order_detail_titleBar_back:
			finish();
			break;
		case R.id.tv_order_detail_btn_search:
			// A blank or whitespace-only entry is rejected before any request is made.
			if(TextUtils.isEmpty(et_search_content.getText().toString().trim())){
				ToastUtil.showToast(mContext, "请输入您要搜索的内容");
				return;
			}
			// A search restarts paging, and the request method stores the trimmed text as
			// mSearchKey.
			mStartNum = 1;
			if(rb_left.isChecked()){
				getDGCenterGoodsOrder(true, et_search_content.getText().toString().trim());
			}else{
				getRechargeInfo(true,  et_search_content.getText().toString().trim());
			}
			hideSoftInputFromWindow();
			break;
		}
	}
	
	/**
	 * Receives one page of orders, or null for any failure: an HTTP error, a non-zero code or a
	 * parse error. Page 1 replaces the list and adapter, or shows the empty view if there are no
	 * rows, and later pages append. onRefreshComplete runs on every path so the pull indicator
	 * stops.
	 */
	private void handleGoodsOrderData(List<DGCenterFormCenterOrderDetailSVO> orders)
	{
		if(orders == null)
		{
			mLoading.loadFailed();
			lv_content.onRefreshComplete();
			return;
		}
		if(mStartNum == 1)
		{
			// On an empty first page the old adapter is left in place and the loading view shows
			// the empty message.
			if(orders.size()==0)
			{
				mLoading.loadDGOrderEmptyData("暂无订单");
			}else{
				this.mOrderBean = orders;
				mOrderAdapter = new DGCenterFormCenterOrderDetailAdapter(mContext, this.mOrderBean);
				lv_content.setAdapter(mOrderAdapter);
				mLoading.loadSuccess();
			}
			lv_content.onRefreshComplete();
		}
		else
		{
			// An empty later page marks the end: a toast, the refresh stops, and the list stays as
			// it is.
			if (orders.size() == 0) 
			{
				ToastUtil.showToast(mContext,R.string.alert_no_more_data); 
			}
			lv_content.onRefreshComplete();
			if (orders.size() == 0)
			{
				return;
			}
			this.mOrderBean.addAll(orders);
			mOrderAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Same flow as handleGoodsOrderData, applied to the member recharge list and its adapter, with
	 * its own empty message.
	 */
	private void handleRechargeData(List<DGCenterFormCenterMemberRechargeSVO> members){
		if(members == null)
		{
			mLoading.loadFailed();
			lv_content.onRefreshComplete();
			return;
		}
		if(mStartNum == 1)
		{
			if(members.size()==0)
			{
				mLoading.loadDGOrderEmptyData("暂无会员，赶快邀请大家来注册吧！");
			}else{
				this.mMemberBean = members;
				mMemberAdapter = new DGCenterFormCenterMemberRechargeAdapter(mContext, this.mMemberBean);
				lv_content.setAdapter(mMemberAdapter);
				mLoading.loadSuccess();
			}
			lv_content.onRefreshComplete();
		}
		else
		{
			if (members.size() == 0) 
			{
				ToastUtil.showToast(mContext,R.string.alert_no_more_data); 
			}
			lv_content.onRefreshComplete();
			if (members.size() == 0)
			{
				return;
			}
			this.mMemberBean.addAll(members);
			mMemberAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClickReload() {
		if(rb_left.isChecked()){
			getDGCenterGoodsOrder(true,"");
		}else{
			getRechargeInfo(true,"");
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1 with an empty key, so it also drops any active search.
		mStartNum = 1;
		if(rb_left.isChecked()){
		getDGCenterGoodsOrder(false,"");
		}else{
			getRechargeInfo(false,"");
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page under the key that produced the list. For example, a
		// search for abc loads page 1, and a pull-up then sends page_index 2 with search_key abc.
		mStartNum ++;
		if(rb_left.isChecked()){
			getDGCenterGoodsOrder(false, mSearchKey);
			}else{
				getRechargeInfo(false, mSearchKey);
			}
	}
	
	/**经营者中心--订单查询*/
	private void getDGCenterGoodsOrder(final boolean showLoading,String key)
	{
		// Stores the key first so a later pull-up reuses it. Then builds signed parameters for the
		// order query and posts them; showLoading chooses between the full loading view and the
		// pull indicator.
		mSearchKey = key;
		// Nonce in 0..Integer.MAX_VALUE-1, drawn fresh for each request.
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		
		List<String> listTemp = new ArrayList<String>();
		listTemp.add("b_app_id");
		listTemp.add("b_token_id");
		listTemp.add("b_timestamp");
		listTemp.add("b_nonce");
		listTemp.add("b_version");
		listTemp.add("b_device_id");
		listTemp.add("b_app_key");
		listTemp.add("page_index");
		listTemp.add("page_size");
		listTemp.add("search_key");
		
		// SortUtil.listSort orders the ten names, and the signed text follows that order.
		List<String> list = SortUtil.listSort(listTemp);

		StringBuilder paramsSign = new StringBuilder();
		// Each name appends name_value&, for example page_index_1&page_size_10&. App id, version,
		// device id and app key enter the signature, but none of them is added to the body here.
		for (String name : list) {
			if (name.equals("b_app_id")) {
				paramsSign.append("b_app_id" + "_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (name.equals("b_token_id")) {
				// Reads the stored token at signing time; the body below reads it again, so both
				// use the current token.
				paramsSign.append("b_token_id" + "_"
						+ SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (name.equals("b_timestamp")) {
				paramsSign.append("b_timestamp" + "_" + timestamp + "&");
			} else if (name.equals("b_nonce")) {
				paramsSign.append("b_nonce" + "_" + nonce + "&");
			} else if (name.equals("b_version")) {
				paramsSign.append("b_version" + "_" + AppConfig.APP_VERSION
						+ "&");
			} else if (name.equals("b_device_id")) {
				paramsSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID
						+ "&");
			} else if (name.equals("b_app_key")) {
				paramsSign.append("b_app_key" + "_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} 
			else if (name.equals("page_index")) 
			{
				paramsSign.append("page_index" + "_" + mStartNum + "&");
			}
			else if (name.equals("page_size")) 
			{
				paramsSign.append("page_size" + "_" + mPageSize + "&");
			}
			else if (name.equals("search_key")) 
			{
				// An empty key still contributes search_key_ to the text.
				paramsSign.append("search_key" + "_" + key + "&");
			}
		}
		// Drops the trailing '&' left by the last pair.
		String signText = paramsSign.toString().substring(0,paramsSign.toString().length() - 1);
		
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		// b_sign is MD5NewUtil.MD5 of the joined text, so the timestamp, nonce, page_index,
		// page_size and search_key in the body must be the exact values that were signed.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		params.addBodyParameter("page_index", String.valueOf(mStartNum));
		params.addBodyParameter("page_size", mPageSize);
		params.addBodyParameter("search_key", key);
		
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			
			@Override
			public void onStart()
			{
				// Button, tab, retry and initial loads pass true here; pull gestures pass false
				// and rely on the pull indicator instead.
				if(showLoading)
				{
					mLoading.loading();
				}
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) 
			{
				try 
				{
					// data is parsed as an array before code is checked, so malformed data lands
					// in the catch and is handled as a failure.
					ResponseNew res = JSON.parseObject(arg0.result,ResponseNew.class);	
					List<DGCenterFormCenterOrderDetailSVO> orderLists = JSON.parseArray(res.data, DGCenterFormCenterOrderDetailSVO.class);
					// A non-zero code takes the same null path as a network failure.
					if (res.code == 0)
					{
						handleGoodsOrderData(orderLists);
					} 
					else
					{
						handleGoodsOrderData(null);
					}
					// A returned token_id replaces the stored one, which the next request signs
					// and sends. This is skipped if parsing threw earlier.
					if(!TextUtils.isEmpty(res.token_id))
					{
						/**保存tokenID*/
						SharePre.getInstance(mContext).setValue("token_id", res.token_id);
					}
					
				} catch (Exception e) 
				{
					handleGoodsOrderData(null);
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) 
			{
				handleGoodsOrderData(null);
			}
		};
		//请求
		HttpNewXutilsClientUtils.getDGCenterGoodsOrder(mContext, params, callBack);
	}
	
	/**
	 * Same signing and request flow as getDGCenterGoodsOrder; only the endpoint and the handler
	 * its callback feeds differ.
	 */
	private void getRechargeInfo(final boolean showLoading,String key){
		mSearchKey = key;
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		
		List<String> listTemp = new ArrayList<String>();
		listTemp.add("b_app_id");
		listTemp.add("b_token_id");
		listTemp.add("b_timestamp");
		listTemp.add("b_nonce");
		listTemp.add("b_version");
		listTemp.add("b_device_id");
		listTemp.add("b_app_key");
		listTemp.add("page_index");
		listTemp.add("page_size");
		listTemp.add("search_key");
		
		List<String> list = SortUtil.listSort(listTemp);

		StringBuilder paramsSign = new StringBuilder();
		for (String name : list) {
			if (name.equals("b_app_id")) {
				paramsSign.append("b_app_id" + "_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (name.equals("b_token_id")) {
				paramsSign.append("b_token_id" + "_"
						+ SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (name.equals("b_timestamp")) {
				paramsSign.append("b_timestamp" + "_" + timestamp + "&");
			} else if (name.equals("b_nonce")) {
				paramsSign.append("b_nonce" + "_" + nonce + "&");
			} else if (name.equals("b_version")) {
				paramsSign.append("b_version" + "_" + AppConfig.APP_VERSION
						+ "&");
			} else if (name.equals("b_device_id")) {
				paramsSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID
						+ "&");
			} else if (name.equals("b_app_key")) {
				paramsSign.append("b_app_key" + "_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} 
			else if (name.equals("page_index")) 
			{
				paramsSign.append("page_index" + "_" + mStartNum + "&");
			}
			else if (name.equals("page_size")) 
			{
				paramsSign.append("page_size" + "_" + mPageSize + "&");
			}
			else if (name.equals("search_key")) 
			{
				paramsSign.append("search_key" + "_" + key + "&");
			}
		}
		String signText = paramsSign.toString().substring(0,paramsSign.toString().length() - 1);
		
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		params.addBodyParameter("page_index", String.valueOf(mStartNum));
		params.addBodyParameter("page_size", mPageSize);
		params.addBodyParameter("search_key", key);
		
		RequestCallBack<String> callBack = new RequestCallBack<String>() {
			
			@Override
			public void onStart()
			{
				if(showLoading)
				{
					mLoading.loading();
				}
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) 
			{
				try 
				{
					ResponseNew res = JSON.parseObject(arg0.result,ResponseNew.class);	
					List<DGCenterFormCenterMemberRechargeSVO> memberLists = JSON.parseArray(res.data, DGCenterFormCenterMemberRechargeSVO.class);
					if (res.code == 0)
					{
						handleRechargeData(memberLists);
					} 
					else
					{
						handleRechargeData(null);
					}
					if(!TextUtils.isEmpty(res.token_id))
					{
						/**保存tokenID*/
						SharePre.getInstance(mContext).setValue("token_id", res.token_id);
					}
					
				} catch (Exception e) 
				{
					handleRechargeData(null);
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) 
			{
				handleRechargeData(null);
			}
		};
		//请求
		HttpNewXutilsClientUtils.getDGCenterRecharge(mContext, params, callBack);
	}
}

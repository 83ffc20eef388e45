/*
 * Shows a paged, filterable list of goods found for a search term from the launching Intent. From
 * the list the user can add goods to their store or fetch share content, for one item or for every
 * checked item. The filter view, pull-to-refresh list and item adapter call back into this
 * activity, which updates shared state (sort type, coupon flag, page number) and calls
 * getResourceData; its callback passes the parsed page to handleResponse. checkedList is rebuilt
 * by updateBarSelectNum after each change to mBeans or a check box, and the batch buttons read it.
 * All three requests are signed the same way, and a successful add posts message 1003 so the
 * handler drops the added goods from the list.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.adapter.LetaoMyStoreResourceAdapter;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreResourceVO;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.view.LetaoStoreResourceSearchFilter;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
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
 * 货源库搜索结果
 */
public class LetaoMyStoreResourceSearchActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, 
	LetaoStoreResourceSearchFilter.OnFilterClickListener, LetaoMyStoreResourceAdapter.OnMyStoreItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	private TextView tv_select_num;
	private TextView tv_batch_add;
	private TextView tv_batch_share;
	private CheckBox cb_select_all;
	private LoadingView mLoading;
	private LetaoStoreResourceSearchFilter mFilter;
	private PullToRefreshListView lv_content;
	/**
	 * Replaced in onCreate by the "search_content" extra, then sent and signed as search_key on
	 * every page request.
	 */
	private String mSearchKey ="";
	/**
	 * Sent as sort_type; onClickFilter replaces it with whatever value the filter view passes.
	 */
	private String mSortType ="1";
	/**
	 * Page to request: 1 rebuilds the list, pull-up increments it before the request, failures
	 * roll it back, and a successful response overwrites it with the server's CurrentPage.
	 */
	private int mPageNum = 1;
	private int mPageSize = 20;
	/**
	 * Fixed at 2 in this class and sent as search_type.
	 */
	private int mSearchType = 2;
	private LetaoMyStoreResourceAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; null until the first non-empty page 1, replaced on page
	 * 1, appended to on later pages.
	 */
	private List<LetaoMyStoreGoodsVO> mBeans;
	/**
	 * Holds the same objects as mBeans, so the handler's removeAll can drop exactly the checked
	 * goods after a batch add.
	 */
	private List<LetaoMyStoreGoodsVO> checkedList =new ArrayList<LetaoMyStoreGoodsVO>();
	/**
	 * Holds the single bean for a per-item add or share, so it can be sent in the same JSON array
	 * form as a batch.
	 */
	private List<LetaoMyStoreGoodsVO> singleItemList=new ArrayList<LetaoMyStoreGoodsVO>();
	private int mAddType =1;//添加类型 1：单个添加 2：批量添加
	private String mStoreId ="";
	private String mGoodType ="";
	/**
	 * The range filters stay empty in this class, so each request sends and signs them as empty
	 * values.
	 */
	private String mStartPrice = "";
	private String mEndPrice = "";
	private String mStartRate = "";
	private String mEndRate = "";
	private String mStartSale = "";
	private String mEndSale = "";
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity, and list changes run there.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1003://从列表移除一组数据
				try {
					if(mBeans!=null){
						// mAddType is set only after a successful add, so 1 removes the single
						// item and any other value removes every checked item.
						if(1==mAddType){
							mBeans.removeAll(singleItemList);
						} else {
							mBeans.removeAll(checkedList);
						}
						// Rebuilds checkedList from what remains; after a batch add it becomes
						// empty and the count shows 0.
						updateBarSelectNum(mBeans);
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					
				}
				break;
			}
		};
	};
	private String mSourceType ="";
	/**
	 * Sent as is_only_coupon; onCreate sets it from the source type, and the filter's check button
	 * later replaces it.
	 */
	private String mIsOnlyCoupon = "1";
	/**
	 * Source of the request nonce; nextInt(10) yields a single digit from 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the 14-digit request timestamp; one instance is shared by all three requests.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letao_my_store_resource_search);
		Intent intent =getIntent();
		// getStringExtra returns null when an extra is absent, and a null then enters the
		// signature string as "null" through string concatenation.
		mSearchKey= intent.getStringExtra("search_content");
		mSourceType = intent.getStringExtra("source_type");
		initView();
	}
	
	private void initView(){
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("货源库搜索结果");
		
		mFilter = (LetaoStoreResourceSearchFilter) findViewById(R.id.filter_letao_resource);
		mFilter.setOnFilterListener(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.lv_resource_content);
		// BOTH lets a pull down reload page 1 and a pull up load the next page, routed to the two
		// onPull callbacks.
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		cb_select_all = (CheckBox) findViewById(R.id.letao_store_resource_bar_cb_all);
		cb_select_all.setOnClickListener(this);
		tv_select_num = (TextView) findViewById(R.id.tv_letao_store_resource_select_num);
		tv_select_num.setText(getString(R.string.letao_my_store_select_num, 0));
		tv_batch_add= (TextView) findViewById(R.id.tv_letao_store_resource_batch_add_store);
		tv_batch_add.setOnClickListener(this);
		tv_batch_share= (TextView) findViewById(R.id.tv_letao_store_resource_batch_share);
		tv_batch_share.setOnClickListener(this);
		mLoading =(LoadingView) findViewById(R.id.common_loading_store_resource);
		mLoading.setLoadCallback(this);
		
		// For "jd" the coupon-only flag starts at "0" and the filter is told 0; every other source
		// type, null included, gets "1".
		if("jd".equals(mSourceType)){
			mIsOnlyCoupon  = "0";
			mFilter.setCouponVis(0);
		} else {
			mIsOnlyCoupon = "1";
			mFilter.setCouponVis(1);
		}
		
		// The first load passes true so the full-screen loading view is shown; later refreshes
		// rely on the list's own indicator.
		getResourceData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		//列表项全选
		case R.id.letao_store_resource_bar_cb_all:
			//bean列表随着全选变化
			if(mBeans!=null){
				// Select-all copies its state to every bean loaded so far, across all appended
				// pages, before recounting.
				for(LetaoMyStoreGoodsVO b:mBeans){
					b.isChecked=cb_select_all.isChecked();
				}
				updateBarSelectNum(mBeans);
			}
			if(mAdapter!=null){
				mAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv_letao_store_resource_batch_add_store:
			if(checkedList.size()>0){
				// Type 2 marks a batch add, so the handler later removes checkedList rather than
				// singleItemList.
				addToMyStore(JSON.toJSONString(checkedList), 2);
			} else {
				ToastUtil.showToast(mContext, "请选中想加入的商品");
			}
			break;
		case R.id.tv_letao_store_resource_batch_share:
			if(checkedList.size()>0){
				// The whole checked list is serialized into one pro_arr_json array for a single
				// share request.
				getShareData(JSON.toJSONString(checkedList));
			} else {
				ToastUtil.showToast(mContext, "请选中想分享的商品");
			}
			break;
		}
	}
	
	/** 根据数据来更新全选CB选中状态，以及已选择item 数量，获取checkdList bean 列表 */
	private void updateBarSelectNum(List<LetaoMyStoreGoodsVO> beans){
		checkedList.clear();
		for(LetaoMyStoreGoodsVO b:beans){
			if(b.isChecked){
				checkedList.add(b);
			}
		}
		if(checkedList.size()>0){
			// Compares against mBeans rather than the parameter, which matches because every
			// caller passes mBeans. With 20 loaded and 20 checked the box is set; with 19 it is
			// cleared.
			if(checkedList.size()==mBeans.size()){
				cb_select_all.setChecked(true);
			} else {
				cb_select_all.setChecked(false);
			}
		} else {
			cb_select_all.setChecked(false);
		}
		tv_select_num.setText(getString(R.string.letao_my_store_select_num, checkedList.size()));
	}
	
	@Override
	public void OnCBClick(int position, boolean isChecked) {
		// Ignores position and isChecked and recounts from all beans, so the bar stays right
		// whichever row changed.
		updateBarSelectNum(mBeans);
	}
	
	@Override
	public void OnItemClick(LetaoMyStoreGoodsVO bean) {
		Intent intent = new Intent(mContext, LetaoGoodsDetailActivity.class);
		// The detail screen receives the whole bean as a JSON string under "item".
		intent.putExtra("item", JSON.toJSONString(bean));
		startActivity(intent);
	}
	
	@Override
	public void OnItemAddClick(LetaoMyStoreGoodsVO bean) {
		// Clearing first keeps the list to exactly one bean, so the handler removes only this
		// item.
		singleItemList.clear();
		singleItemList.add(bean);
		addToMyStore(JSON.toJSONString(singleItemList), 1);
	}
	
	@Override
	public void OnItemShareClick(LetaoMyStoreGoodsVO bean) {
		singleItemList.clear();
		singleItemList.add(bean);
		getShareData(JSON.toJSONString(singleItemList));
	}
	
	@Override
	public void OnItemShareMiniPro(ShareInfo info) {
		ShareUtil.shareWxMiniProgram(info);
	}

	@Override
	public void onClickFilter(String sortType) {
		mSortType = sortType;
		// A new sort restarts at page 1 without the full-screen loading view; handleResponse then
		// replaces the adapter.
		mPageNum = 1;
		getResourceData(false);
	}
	
	@Override
	public void onClickCheckBtn(String isCoupon) {
		mPageNum = 1;
		mIsOnlyCoupon = isCoupon;
		getResourceData(false);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes handleResponse build a new adapter instead of appending.
		mPageNum = 1;
		getResourceData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; if it fails, the callback rolls it back so the next pull
		// up asks for the same page again.
		mPageNum++;
		getResourceData(false);
	}

	@Override
	public void onClickReload() {
		// Retry from the loading view repeats the request for the current page with the loading
		// view shown.
		getResourceData(true);
	}
	
	private void handleResponse(LetaoMyStoreResourceVO result){
		if(result==null){
			// A null result counts as a failure: a later page is rolled back by one, and page 1
			// stays at 1.
			if(mPageNum>1){mPageNum--;}
			mLoading.loadFailed();
			lv_content.onRefreshComplete();
			return;
		}
		if(mPageNum==1){
			if(result==null || result.list.size()==0){
				mLoading.loadDGOrderEmptyData("当前筛选暂无结果，请重新筛选！");
				lv_content.onRefreshComplete();
				return;
			}
			mBeans = result.list;
			// Each page-1 load builds a new adapter on the new list, so earlier checks vanish
			// along with the old beans.
			mAdapter = new LetaoMyStoreResourceAdapter(mContext, mBeans);
			mAdapter.setOnMyStoreItemClickListener(this);
			lv_content.getRefreshableView().setAdapter(mAdapter);
		} else {
			if(result ==null || result.list.size()==0){
				// An empty later page leaves the loaded list untouched and only reports that
				// nothing more exists.
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				lv_content.onRefreshComplete();
				return;
			}
			mBeans.addAll(result.list);
			mAdapter.notifyDataSetChanged();
		}
		updateBarSelectNum(mBeans);
		lv_content.onRefreshComplete();
		mLoading.loadSuccess();
		// Syncs the page counter with the page the server reports, which the next pull up
		// increments.
		mPageNum = result.CurrentPage;
	}
	
	private void getResourceData(final boolean show){
		// The nonce and timestamp are computed once and used both in the signature string and in
		// the body, so the two match.
		String nonce = String.valueOf(random.nextInt(10));
		Date nowDate = new Date();
		String current = sdfYear.format(nowDate);
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");

		list.add("search_type");
		list.add("search_key");
		list.add("sort_type");
		list.add("page_no");
		list.add("page_size");
		list.add("good_type");
		list.add("start_price");
		list.add("end_price");
		list.add("start_rate");
		list.add("end_rate");
		list.add("start_sale_count");
		list.add("end_sale_count");
		list.add("store_id");
		list.add("source_type");
		list.add("is_only_coupon");
		// The signature string follows the key order returned by SortUtil.listSort, so the server
		// must sort the keys the same way to check b_sign.
		List<String> sortList =SortUtil.listSort(list);
		StringBuilder buffer = new StringBuilder();
		// Each key becomes "key_value&" with the raw value appended, for example
		// "page_no_1&page_size_20&", and empty filters give entries such as "end_price_&".
		for(String s :sortList){
			if (s.equals("b_app_id")) {
				buffer.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (s.equals("b_token_id")) {
				buffer.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (s.equals("b_timestamp")) {
				buffer.append("b_timestamp_" + current +"&");
			} else if (s.equals("b_nonce")) {
				buffer.append("b_nonce_" + nonce + "&");
			} else if (s.equals("b_version")) {
				buffer.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (s.equals("b_device_id")) {
				buffer.append("b_device_id_" +DeviceUtil.DEVICE_ID+ "&");
			} else if(s.equals("b_app_key")){
				buffer.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if(s.equals("search_type")){
				buffer.append("search_type_"+mSearchType+ "&");
			} else if(s.equals("search_key")){
				buffer.append("search_key_"+mSearchKey+ "&");
			} else if(s.equals("sort_type")){
				buffer.append("sort_type_"+mSortType+ "&");
			} else if(s.equals("page_no")){
				buffer.append("page_no_"+mPageNum+ "&");
			} else if(s.equals("page_size")){
				buffer.append("page_size_"+mPageSize+ "&");
			} else if(s.equals("good_type")){
				buffer.append("good_type_"+mGoodType+ "&");
			} else if(s.equals("start_price")){
				buffer.append("start_price_"+mStartPrice+ "&");
			} else if(s.equals("end_price")){
				buffer.append("end_price_"+mEndPrice+ "&");
			} else if(s.equals("start_rate")){
				buffer.append("start_rate_"+mStartRate+ "&");
			} else if(s.equals("end_rate")){
				buffer.append("end_rate_"+mEndRate+ "&");
			} else if(s.equals("start_sale_count")){
				buffer.append("start_sale_count_"+mStartSale+ "&");
			} else if(s.equals("end_sale_count")){
				buffer.append("end_sale_count_"+mEndSale+ "&");
			} else if(s.equals("store_id")){
				buffer.append("store_id_"+mStoreId+ "&");
			} else if(s.equals("source_type")){
				buffer.append("source_type_"+mSourceType+ "&");
			} else if(s.equals("is_only_coupon")){
				buffer.append("is_only_coupon_"+mIsOnlyCoupon+ "&");
			}
		}
		// Drops the trailing '&'; the key list is never empty here, so the buffer always holds at
		// least one entry.
		String sStr = buffer.toString().substring(0, buffer.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");
		// Among the b_ fields only token, timestamp, nonce and the MD5 sign are added to the body
		// here, although app id, version, device id and app key are part of the signed string.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", current);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sStr));

		params.addBodyParameter("search_type", String.valueOf(mSearchType));
		params.addBodyParameter("search_key", mSearchKey);
		params.addBodyParameter("sort_type", mSortType);
		params.addBodyParameter("page_no", String.valueOf(mPageNum));
		params.addBodyParameter("page_size", String.valueOf(mPageSize));
		params.addBodyParameter("good_type", mGoodType);
		params.addBodyParameter("start_price", mStartPrice);
		params.addBodyParameter("end_price", mEndPrice);
		params.addBodyParameter("start_rate", mStartRate);
		params.addBodyParameter("end_rate", mEndRate);
		params.addBodyParameter("start_sale_count", mStartSale);
		params.addBodyParameter("end_sale_count", mEndSale);
		params.addBodyParameter("store_id", mStoreId);
		params.addBodyParameter("source_type", mSourceType);
		params.addBodyParameter("is_only_coupon", mIsOnlyCoupon);
		
		// Captures the page this request asked for, so a rollback is relative to it even if
		// mPageNum changes before the reply; a failed page 3 sets mPageNum to 2.
		final int requestPage = mPageNum;
		HttpNewCollectXutilsClientUtils.getMyStoreResourceData(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The loading view is shown only for the first load and retries, matching the show
				// flag.
				if(show){mLoading.loading();}
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLD();
				try {
					ResponseNew resp = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The response is an envelope whose data field is a JSON string, parsed a
					// second time into the page object.
					LetaoMyStoreResourceVO result = JSON.parseObject(resp.data, LetaoMyStoreResourceVO.class);
					handleResponse(result);
					// A non-empty token_id in any response replaces the stored token used to sign
					// later requests.
					if (!TextUtils.isEmpty(resp.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", resp.token_id);
					}
				} catch (Exception e) {
					// A parse error, or any exception thrown while handling the page, is treated
					// like a network failure, with the same rollback and failure view.
					if(requestPage>1){mPageNum = requestPage - 1;}
					mLoading.loadFailed();
					lv_content.onRefreshComplete();
					dismissLD();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if(requestPage>1){mPageNum = requestPage - 1;}
				mLoading.loadFailed();
				lv_content.onRefreshComplete();
				dismissLD();
			}
		});
	}
	
	/** 添加到我的店铺 */
	private void addToMyStore(final String josnStr,final int type){
		// Signs only the common b_ fields plus pro_arr_json, where josnStr is a JSON array of one
		// or more beans; type says whether it was a single or batch add.
		String nonce = String.valueOf(random.nextInt(10));
		Date nowDate = new Date();
		String current = sdfYear.format(nowDate);
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");

		list.add("pro_arr_json");
		List<String> sortList =SortUtil.listSort(list);
		StringBuilder buffer = new StringBuilder();
		for(String s :sortList){
			if (s.equals("b_app_id")) {
				buffer.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (s.equals("b_token_id")) {
				buffer.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (s.equals("b_timestamp")) {
				buffer.append("b_timestamp_" + current +"&");
			} else if (s.equals("b_nonce")) {
				buffer.append("b_nonce_" + nonce + "&");
			} else if (s.equals("b_version")) {
				buffer.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (s.equals("b_device_id")) {
				buffer.append("b_device_id_" +DeviceUtil.DEVICE_ID+ "&");
			} else if(s.equals("b_app_key")){
				buffer.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if(s.equals("pro_arr_json")){
				buffer.append("pro_arr_json_" + josnStr +"&");
			}
		}
		String sStr = buffer.toString().substring(0, buffer.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", current);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sStr));

		params.addBodyParameter("pro_arr_json", josnStr);
		
		HttpNewXutilsClientUtils.addToMyStore(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew resp = JSON.parseObject(responseInfo.result, ResponseNew.class);
					LogUtil.e("myapp", "responseInfo code=" + resp.code + " message=" + resp.message);
					// The server's message is shown whatever the result code is.
					ToastUtil.showToast(mContext, resp.message);
					dismissLD();

					// Only code 0 counts as added; mAddType is stored before posting so the
					// handler removes the matching list.
					if (resp.code == 0) {
						mAddType = type;
						// Removal goes through the handler message rather than being done directly
						// in this callback.
						mHandler.sendEmptyMessage(1003);
					}
					if (!TextUtils.isEmpty(resp.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", resp.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				// A network failure leaves the list and the selections unchanged.
				ToastUtil.showToast(mContext, "操作失败，请稍后重试");
			}
		});
	}
	
	/** 获取分享信息 */
	private void getShareData(final String josnStr){
		// Uses the same signing scheme as addToMyStore, with a fixed role field added.
		String nonce = String.valueOf(random.nextInt(10));
		Date nowDate = new Date();
		String current = sdfYear.format(nowDate);
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");

		list.add("pro_arr_json");
		list.add("role");
		List<String> sortList =SortUtil.listSort(list);
		StringBuilder buffer = new StringBuilder();
		for(String s :sortList){
			if (s.equals("b_app_id")) {
				buffer.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (s.equals("b_token_id")) {
				buffer.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (s.equals("b_timestamp")) {
				buffer.append("b_timestamp_" + current +"&");
			} else if (s.equals("b_nonce")) {
				buffer.append("b_nonce_" + nonce + "&");
			} else if (s.equals("b_version")) {
				buffer.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (s.equals("b_device_id")) {
				buffer.append("b_device_id_" +DeviceUtil.DEVICE_ID+ "&");
			} else if(s.equals("b_app_key")){
				buffer.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if(s.equals("pro_arr_json")){
				buffer.append("pro_arr_json_" + josnStr +"&");
			} else if(s.equals("role")){
				// The role value is signed as the same fixed string that is sent in the body
				// below.
				buffer.append("role_hehuoren&");
			}
		}
		String sStr = buffer.toString().substring(0, buffer.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", current);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sStr));

		params.addBodyParameter("pro_arr_json", josnStr);
		params.addBodyParameter("role", "hehuoren");//角色：合伙人
		HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissLD();
				try {
					ResponseNew resp = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Code 0 opens the share screen with the parsed share info, code 100 opens an
					// authorization dialog, and any other code shows the server message.
					if(resp.code==0){
						ShareInfo bean = JSON.parseObject(resp.data, ShareInfo.class);
						startActivity(new Intent(mContext, CommonShareActivity.class).putExtra("content", JSON.toJSONString(bean)) );
					} else {
						if(100 == resp.code){
							RebateUrlVO bean = JSON.parseObject(resp.data, RebateUrlVO.class);
							// For code 100, data holds the url and schemalurl that the
							// authorization dialog needs.
							DialogUtil.toPddAuthorization(LetaoMyStoreResourceSearchActivity.this, resp.message, bean.url, bean.schemalurl);
						} else {
							ToastUtil.showText(mContext, resp.message);
						}
					}
					// The token is refreshed after the result is handled, as in the other two
					// requests.
					if (!TextUtils.isEmpty(resp.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", resp.token_id);
					}
				} catch (Exception e) {
					// A parse failure here shows the same message as a network failure; the
					// loading dialog was already dismissed above.
					ToastUtil.showText(mContext, "获取信息失败，请重试");
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showText(mContext, "获取信息失败，请重试");
			}
		});
	}
}

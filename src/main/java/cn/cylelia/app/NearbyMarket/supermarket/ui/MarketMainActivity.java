/*
 * Lists nearby shops in pages of 20, with search, sort and a type filter. Every reload path (pull
 * down, reload, search, sort) sets mStartNum to 1 and calls getSaleListData, while pull-up
 * increments it first. getSaleListData sends the page, search, sort, type and the location stored
 * at startup. The reply is parsed into ShopDetail objects and passed to handleData, which replaces
 * the list for page 1 and appends for later pages. Tapping an open shop starts
 * MarketDetailActivity with that shop's fields.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.RepastMainAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.NearbyMarket.view.RepastFilterSearch;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpxUtilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市主界面
 */
public class MarketMainActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, LoadingView.LoadingCallback,
		RepastMainAdapter.OnRepastMainAdapterItemListener, View.OnClickListener,
		RepastFilterSearch.OnRepastFilterSearchListener {

	private TextView btnRight;
	private RelativeLayout titlebar_rela;
	private LoadingView mLoadingView;
	private PullToRefreshListView lv_content;
	private RepastMainAdapter mRepastMainAdapter;
	
	private EditText search_et_content;
	private RepastFilterSearch search_filter;
	/** 页码 */
	private int mStartNum = 1;
	/** 数据集合 */
	private List<ShopDetail> mBeans = new ArrayList<ShopDetail>();
	/** 排序类型 */
	private String mSortType = "juli";
	/** 升序或降序 */
	private String mUpOrDown = "asc";
	/** 搜索内容 */
	private String mSearchContent = "";
	/** 类型 */
	private String mType = "0";
	// 定位的位置
	private double lat_data = 0;
	private double lng_data = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_main);
		// mType is sent unchanged as the type query parameter on every request.
		mType = getIntent().getStringExtra("type");
		// 获取定位值
		initLocationData();
		init();
	}

	/**
	 * Reads the stored coordinates once; an empty or non-numeric value makes Double.valueOf throw,
	 * and then both coordinates become 0, even if the latitude had parsed.
	 */
	private void initLocationData() {
		// 从SharedPreferences中获取位置数据
		try {
			String lat = SharePreHome.getHomeInstance(mContext).getValue(
					"save_latitude", "");
			lat_data = Double.valueOf(lat);
			String lng = SharePreHome.getHomeInstance(mContext).getValue(
					"save_longitude", "");
			lng_data = Double.valueOf(lng);
		} catch (Exception ex) {
			lat_data = 0;
			lng_data = 0;
		}
	}
	
	
	private void init() {
		findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
		btnRight = (TextView) findViewById(R.id.titlebar_repast_tv_btnRight);
		search_et_content = (EditText) findViewById(R.id.search_et_content);
		titlebar_rela = (RelativeLayout) findViewById(R.id.titlebar_search_rela);
		btnRight.setOnClickListener(this);
		// 搜索提示
		search_et_content.setHint(getResources().getString(R.string.nearby_repast_search_hint));
		btnRight.setVisibility(View.VISIBLE);
		titlebar_rela.setVisibility(View.VISIBLE);
		
		// 筛选
		search_filter = (RepastFilterSearch) findViewById(R.id.search_filter);
		search_filter.setOnRepastFilterSearchListener(this);
		// Applies the filter view's default selection before the first request is made.
		search_filter.setSelectDefault();
		
		// 内容
		lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
		// BOTH enables pull-down refresh and pull-up paging on the list.
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置监听
		lv_content.setOnRefreshListener(this);

		// loading界面
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.loading();
		// 获取数据
		getSaleListData();
	}

	/**
	 * 处理数据
	 * 
	 * @param msgs
	 */
	private void handleData(List<ShopDetail> msgs) {
		// A null list marks a failed request; the page number is rolled back so the next pull-up
		// asks for the same page again, e.g. a failed page 3 returns mStartNum to 2, and the next
		// pull-up requests 3 again.
		if (msgs == null) {
			if (mStartNum > 1) {
				mStartNum--;
			}
			mLoadingView.loadFailed();
			return;
		}

		// 判断是否是第一页数据
		if (mStartNum == 1) {
			// An empty first page shows the empty state and returns before any adapter is set or
			// changed.
			if (msgs.size() == 0) {
				mLoadingView.loadEmptyData();
				return;
			}
		} else {
			if (msgs.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
		}

		// 添加data.list数据
		if (mStartNum == 1) {
			// On page 1, the adapter is built on the returned list itself, so later addAll calls
			// on mBeans are what the adapter shows after notifyDataSetChanged.
			mBeans = msgs;
			mRepastMainAdapter = new RepastMainAdapter(mContext, mBeans);
			mRepastMainAdapter.setOnItemListener(this);
			lv_content.setAdapter(mRepastMainAdapter);
		} else {
			mBeans.addAll(msgs);
			mRepastMainAdapter.notifyDataSetChanged();
		}
		// 数据显示成功
		mLoadingView.loadSuccess();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mStartNum = 1;
		getSaleListData();

	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, so handleData sees the page that was just asked for.
		mStartNum++;
		getSaleListData();
	}

	/**
	 * Adapter点击事件
	 */
	@Override
	public void onRepastMainAdapterItemClick(ShopDetail bean) {
		try {
			// Only stop values "0" and "1" are handled: "0" shows the paused-shop toast, "1" opens
			// the shop, and any other value does nothing.
			if("0".equals(bean.stop)){
				ToastUtil.showText(mContext, "店铺暂停营业！");
			}else if("1".equals(bean.stop)){
				// These extras carry the shop fields read by MarketDetailActivity, such as id,
				// title, pay code and discount values, along with further shop fields.
				Intent mIntent = new Intent(MarketMainActivity.this,
						MarketDetailActivity.class);
				mIntent.putExtra("id", bean.id);
				mIntent.putExtra("title", bean.mdname);
				mIntent.putExtra("type", mType);
				mIntent.putExtra("url", bean.picurl);
				mIntent.putExtra("price_delivery", bean.startingprice);
				mIntent.putExtra("price_send", bean.dispatchingprice);
				mIntent.putExtra("send_method", bean.sendmethod);
				mIntent.putExtra("pay_code", bean.pay_code);
				mIntent.putExtra("showno", bean.showno);
				mIntent.putExtra("mdname", bean.mdname);
				mIntent.putExtra("discountratio", bean.discountratio);
				mIntent.putExtra("discountvalue", bean.discountvalue);
				mIntent.putExtra("worktime", bean.worktime);
				startActivity(mIntent);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 重新加载
	 */
	@Override
	public void onClickReload() {
		mStartNum = 1;
		getSaleListData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_repast_iv_btnLeft:
			finish();
			break;
		case R.id.titlebar_repast_tv_btnRight:
			// 搜索
			hideSoftInputFromWindow();
			// The trimmed text is stored, so later paging, sorting and reloads keep using the same
			// search key until the next search.
			mSearchContent = search_et_content.getText().toString().trim();
			mStartNum = 1;
			mLoadingView.loading();
			getSaleListData();
			break;
		}
		
	}
	
	/*
	 * ==============================================================================================
	 * 排序
	 * 
	 * ==============================================================================================
	 */                                                                                   
	@Override
	public void onSort(String mSortType, String mUpOrDown) {
		// Keeps the new sort field and direction for all later requests, then reloads from page 1
		// and shows the loading view.
		this.mSortType = mSortType;
		this.mUpOrDown = mUpOrDown;
		mStartNum = 1;
		mLoadingView.loading();
		getSaleListData();
	}
	
	/*
	 * ==============================================================================================
	 * 
	 * 网络请求
	 * 
	 * ==============================================================================================
	 */
	/**
	 * 获取附近商家
	 */
	private void getSaleListData() {
		RequestParams params = new RequestParams();
		// index is the 1-based page number, and size is fixed at 20 shops per page.
		params.addQueryStringParameter("index", String.valueOf(mStartNum));
		params.addQueryStringParameter("size", "20");
		// 商家名称 非必填
		params.addQueryStringParameter("searchkey", mSearchContent);
		// 排序 非必填
		params.addQueryStringParameter("orderby", mSortType);
		// 升序降序 非必填
		params.addQueryStringParameter("asc", mUpOrDown);
		params.addQueryStringParameter("type", mType);
		// The coordinates are sent as decimal strings, which are 0.0 when no stored location could
		// be read.
		params.addQueryStringParameter("longitude", String.valueOf(lng_data));
		params.addQueryStringParameter("latitude", String.valueOf(lat_data));
		HttpxUtilsClientUtils.getSaleList(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							List<ShopDetail> msgs = null;
							// The body is parsed as a Response whose data field holds the JSON
							// array of shops; a parse exception shows the failure view without
							// changing the page number.
							Response responses = JSON.parseObject(info.result,
									Response.class);
							msgs = JSON.parseArray(responses.data,
									ShopDetail.class);
							handleData(msgs);
						} catch (Exception ex) {
							mLoadingView.loadFailed();
						}
						// Called on both success and failure so the list's pull indicator always
						// stops.
						lv_content.onRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handleData(null);
						lv_content.onRefreshComplete();
					}
				});
	}

	// 隐藏键盘
	public void hideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The keyboard is hidden only when some view has focus and is attached to a window.
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}

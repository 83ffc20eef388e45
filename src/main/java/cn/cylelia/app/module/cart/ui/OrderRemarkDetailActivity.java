/*
 * Shows remark records for one order, whose code comes in as the "order_code" intent extra, under
 * a horizontal strip of filter tabs. Each load sorts the request parameter names, joins them as
 * name_value pairs, MD5-hashes the result and posts it as b_sign along with the order code and the
 * current filter index. The reply carries filter titles and remarks. Titles rebuild the tab strip
 * only while mFilter is "0", and remarks fill the list. Tapping a tab checks it, stores its index
 * in mFilter and reloads. A token id returned by the server replaces the stored one for later
 * requests.
 */
package cn.cylelia.app.module.cart.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.adapter.OrderRemarkDetailAdapter;
import cn.cylelia.app.module.cart.adapter.OrderRemarkDetailFilterAdapter;
import cn.cylelia.app.module.cart.bean.OrderRemarkDetailFilterVO;
import cn.cylelia.app.module.cart.bean.OrderRemarkDetailSVO;
import cn.cylelia.app.module.cart.bean.OrderRemarkDetailVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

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

public class OrderRemarkDetailActivity extends BaseActivity implements
		View.OnClickListener,LoadingView.LoadingCallback,
		PullToRefreshBase.OnRefreshListener2,
		OrderRemarkDetailFilterAdapter.OnOrderHandleDetailFilterListener{

	private LoadingView mLoadingView;
	private PullToRefreshListView lv_content;
	

	private TextView tv_right;
	private RecyclerView rv_filter;
	private OrderRemarkDetailFilterAdapter mFilterAdapter;

	private List<OrderRemarkDetailFilterVO> mFilterList = new ArrayList<OrderRemarkDetailFilterVO>();
	private OrderRemarkDetailAdapter mAdapter;
	private List<OrderRemarkDetailVO> mBeans = new ArrayList<OrderRemarkDetailVO>();


	/**
	 * 初始filter为0
	 */
	private String mFilter = "0";
	/**
	 * 起始条目id
	 */
	private int mStartNum = 0;
	private String mOrderCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_remark_detail);
		mOrderCode = getIntent().getStringExtra("order_code");
		// Without an order code the screen closes before initView, so no request is sent with an
		// empty OrderCode.
		if (TextUtils.isEmpty(mOrderCode)) {
			finish();
			return;
		}
		initView();
	}

	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_right = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_title.setText("明细详情");
		tv_right.setText("订单");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		rv_filter = (RecyclerView) findViewById(R.id.rv_order_handle_detail_filter);
		LinearLayoutManager filterlayoutManager = new LinearLayoutManager(this);
		filterlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_filter.setLayoutManager(filterlayoutManager);
		lv_content = (PullToRefreshListView) findViewById(R.id.lv_order_handle_detail_content);
		// Pull gestures are off, so the empty refresh callbacks below are never reached through
		// gestures.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_content.setOnRefreshListener(this);

		mLoadingView = (LoadingView)findViewById(R.id.common_loading_view);
		mLoadingView.setLoadCallback(this);
		// The first load runs with mFilter "0", so its reply also builds the filter tabs.
		getMemberOrderRemark();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		// The right title button closes the screen, just as the back button does.
		case R.id.titlebarCommon_tv_btnRight:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickReload() {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}


	@Override
	public void onOrderHandleDetailFilterClick(OrderRemarkDetailFilterVO vo) {
		for (OrderRemarkDetailFilterVO bean : mFilterList) {
			// Every entry whose index equals the tapped one is checked. If two tabs share an
			// index, both end up checked.
			if (vo.index.equals(bean.index)) {
				bean.isCheck = "1";
			}else {
				bean.isCheck = "0";
			}
		}
		mFilterAdapter.notifyDataSetChanged();
		mFilter = vo.index;
		// Reloads with the new index. If the tapped index is "0", the reply rebuilds the strip and
		// resets the check to its first entry.
		getMemberOrderRemark();
	}
	
	
	/**
	 * 处理订单详情列表
	 *
	 * @param list
	 */
	private void handleResponse(List<OrderRemarkDetailVO> list) {
		// Stops the refresh indicator before branching, so it also completes on the null (failure)
		// path.
		lv_content.onRefreshComplete();
		// Null arrives from onFailure and from parse exceptions, and both cases show the
		// empty-data view rather than the failed view.
		if (list == null) {
			mLoadingView.loadEmptyData();
			return;
		}
		try {
			if (mStartNum == 0) {
				if (list.size() == 0) {
					mLoadingView.loadEmptyData();
					return;
				}
				// Keeps the reply's own list and builds a fresh adapter, so the previous rows are
				// dropped.
				mBeans  = list;
				mAdapter = new OrderRemarkDetailAdapter(mContext,this, mBeans);
				lv_content.getRefreshableView().setAdapter(mAdapter);
			} else {
				mBeans.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
			mLoadingView.loadSuccess();
		} catch (Exception e) {
			mLoadingView.loadFailed();
		}
	}
	
	/**
	 * 处理订单过滤接口返回数据
	 * @param list
	 */
	private void handleFilterResponse(List<OrderRemarkDetailFilterVO> list) {
		try {
			mFilterList = list;
			// Preselects the first tab and clears all others. A null list makes size() throw, and
			// the empty catch swallows that, so no new adapter is set.
			for (int i = 0; i < mFilterList.size(); ++i) {
				if (i == 0) {
					mFilterList.get(i).isCheck = "1";
				}else {
					mFilterList.get(i).isCheck = "0";
				}
			}
			mFilterAdapter = new OrderRemarkDetailFilterAdapter(mContext, mFilterList);
			mFilterAdapter.setOnOrderHandleDetailFilterListener(this);
			rv_filter.setAdapter(mFilterAdapter);
		} catch (Exception e) {
		}
	}

	/**
	 * The nonce is a single digit from 0 to 9 drawn from SecureRandom.
	 */
	private  Random random = new SecureRandom();
	/**
	 * Produces a 14-digit local-time stamp, and the same string goes into both the signature and
	 * b_timestamp.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private void getMemberOrderRemark() {
		String random_str = String.valueOf(random.nextInt(10));
		Date curDate = new Date();
		String time = sdfYear.format(curDate);
		// Nine keys are signed, while only six are added as body parameters below.
		List<String> strs = new ArrayList<String>();
		strs.add("b_app_id");		strs.add("b_token_id");		strs.add("b_timestamp");
		strs.add("b_nonce");		strs.add("b_version");		strs.add("b_device_id");
		strs.add("b_app_key"); 		strs.add("OrderCode");      strs.add("index");
		// The concatenation follows whatever order SortUtil.listSort returns.
		List<String> finalSort = SortUtil.listSort(strs);
		StringBuilder sb = new StringBuilder();
		// Each key becomes name_value&. For example, nonce 7 appends "b_nonce_7&" and filter "0"
		// appends "index_0&".
		for (String str : finalSort) {
			if (str.equals("b_app_id")) {sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");continue; }
			if (str.equals("b_token_id")) {sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");continue;}
			if (str.equals("b_timestamp")) {sb.append("b_timestamp_" + time+"&");continue;}
			if (str.equals("b_nonce")) {sb.append("b_nonce_" + random_str+"&");continue;}
			if (str.equals("b_version")) {sb.append("b_version_" + AppConfig.APP_VERSION+"&");continue;}
			if (str.equals("b_device_id")) {sb.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");continue;}
			if (str.equals("b_app_key")) {sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+"&");continue;}
			if (str.equals("OrderCode")) {sb.append("OrderCode_" + mOrderCode+"&");continue;}
			if (str.equals("index")) {sb.append("index_" + mFilter+"&");continue;}
		}
		
		// Removes the trailing '&'. An empty builder would make substring(0, -1) throw.
		String Sign_value= sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", time);
		params.addBodyParameter("b_nonce", random_str);
		// b_sign is the MD5 of the joined string built above.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(Sign_value));
		params.addBodyParameter("OrderCode", mOrderCode);
		params.addBodyParameter("index", mFilter);

		HttpNewXutilsClientUtils.getMemberOrderRemark(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						mLoadingView.loading();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						LogUtil.e("myapp", "getMemberOrderRemark() response received");
						try {
							ResponseNew responseJson = JSON.parseObject(response.result,ResponseNew.class);
							// The data field is parsed into a holder whose titles feed the tab
							// strip and whose remarks feed the list.
							OrderRemarkDetailSVO svo = JSON.parseObject(responseJson.data, OrderRemarkDetailSVO.class);
							// Titles are applied only for filter "0", so choosing another tab
							// leaves the strip as it was.
							if ("0".equals(mFilter)) {
								handleFilterResponse(svo.titles);
							}
							handleResponse(svo.remarks);
							// A returned token replaces the stored one, which the next request
							// uses both in b_token_id and in the signature.
							if (!TextUtils.isEmpty(responseJson.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", responseJson.token_id);
							}
						} catch (Exception e) {
							// A null svo, or any other parse failure, falls into this catch and
							// shows the empty state.
							handleResponse(null);
						}
					}

					@Override
					public void onFailure(HttpException error, String status) {
						// A network failure takes the same empty-state path as a bad reply.
						handleResponse(null);
					}
				});
	}
}

/*
 * Lists the user's orders in pages of 20, filtered by a status that the NearbyOrderSearch bar
 * chooses. Each time the activity starts it reloads page 1, showing the loading dialog only the
 * first time. Pull-down reloads page 1 and pull-up requests the next page. handleResponse either
 * replaces the list on page 1 or appends to it, and steps the page index back when a later page
 * fails or comes back empty. Tapping an order in state 88 opens the payment screen; any other
 * order opens NearbyOrderDetailActivity.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.adapter.NearbyOrderlistAdapter;
import cn.cylelia.app.NearbyMarket.cart.bean.OrderList;
import cn.cylelia.app.NearbyMarket.main.MainNearbyActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpxUtilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.NearbyOrderSearch;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class NearbyOrderlistActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, NearbyOrderSearch.OnOrderActionListener, 
		LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2<ListView> {
	private NearbyOrderSearch orderSearch;
	private PullToRefreshListView lv_content;
	private LoadingView mLoadingView;
	
	private NearbyOrderlistAdapter adapter;
	private ArrayList<OrderList> mOrderList = new ArrayList<OrderList>();
	/**
	 * True only until the first onStart, so the loading dialog appears on the first load but not
	 * when returning from another screen.
	 */
	private boolean isFirst = true;
	/**
	 * One-based page number sent as "index". It is advanced before a request and rolled back by
	 * handleResponse when nothing new arrives.
	 */
	private int index = 1;
	/**
	 * Status filter sent with every list request; it starts at "0" and is replaced by
	 * onOrderRulesFilterBy.
	 */
	private String mStatus = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_orderlist);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resetting to page 1 means coming back from a detail or payment screen reloads from the
		// top and replaces the list.
		index = 1;
		toGetData(isFirst);
        if (isFirst) {
            isFirst = false;
        }
	}

	private void init() {
		((TextView) findViewById(R.id.titlebarNearby_tv_title)).setText(R.string.order_list_title);
		// 返回
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);

		orderSearch = (NearbyOrderSearch) findViewById(R.id.order_search_filter);
		orderSearch.setOrderActionListener(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.list_view);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnItemClickListener(this);
		lv_content.setOnRefreshListener(this);
		
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);
	}

	/**
	 * flag controls only showing the dialog in the callback's onStart; handleResponse dismisses it
	 * on every outcome.
	 */
	private void toGetData(final boolean flag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", SharePre.getInstance(mContext).getValue("phone", ""));
		params.addBodyParameter("index", String.valueOf(index));
		params.addBodyParameter("size", "20");
		params.addBodyParameter("status", mStatus);

        HttpxUtilsClientUtils.getNearbyOrderList(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (flag) {
                    showLD();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed as a Response, and its data string is then parsed as an array
                // of OrderList.
                ArrayList<OrderList> mOrderList = (ArrayList<OrderList>) JSON.parseArray(JSON.parseObject(responseInfo.result,
                        Response.class).data, OrderList.class);
                handleResponse(mOrderList);
                // Called after handleResponse on both success and failure, so the pull indicator
                // stops however the request ends.
                lv_content.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleResponse(null);
                lv_content.onRefreshComplete();
            }
        });
	}
	
	/** 订单数量 **/
	private void getNearbyTypeCount() {
		RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", SharePre.getInstance(mContext).getValue("phone", ""));
        // Passes the three counts to the search bar. A missing key unboxes null and throws, and
        // that exception, like any other parse error or a failed request, is ignored and the
        // counts stay as they were.
        HttpxUtilsClientUtils.getNearbyTypeCount(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = JSONObject.parseObject(JSON.parseObject(responseInfo.result,
                            Response.class).data.toString());
                    int in_pay = object.getInteger("daifukuanCount");
                    int in_send = object.getInteger("jinxingzhongCount");
                    int in_receive = object.getInteger("daipingjiaCount");
                    orderSearch.setOrderNum(in_pay, in_send, in_receive);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
	}

	/**
	 * Examples: a failure on page 3 sets index to 2 and shows the failed view. An empty page 3
	 * sets index to 2 and shows the no-more-data toast. An empty page 1 shows the failed view and
	 * keeps index at 1.
	 */
	private void handleResponse(ArrayList<OrderList> mOrderList) {
		dismissLD();
		if (mOrderList == null) {
            if (index > 1) {
                index--;
            }
            mLoadingView.loadOrderFailed();
			return;
		}
        if (mOrderList.size() == 0) {
            if (index == 1) {
                mLoadingView.loadOrderFailed();
            } else {
                index--;
                ToastUtil.showToast(mContext, "没有更多数据了");
            }
            return;
        }
        if (index == 1) {
        	// Page 1 replaces both the list and the adapter, so earlier pages are dropped.
        	this.mOrderList = mOrderList;
        	adapter = new NearbyOrderlistAdapter(this.mOrderList);
            lv_content.setAdapter(adapter);
        } else {
            // Later pages append to the existing list; this needs an adapter already created by a
            // page-1 load.
            this.mOrderList.addAll(mOrderList);
            adapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up by the row id the list reports, not by position.
		OrderList orderList = (OrderList) adapter.getItem((int) id);
		// State 88 opens payment for the order with no discount and no full-reduction, and the
		// deposit is passed through MathUtil.getTwoFloat.
		if (88 == orderList.state) {
			Intent intent = new Intent(mContext, NearbyTopayActivity.class);
			intent.putExtra("order_code", orderList.id);
			intent.putExtra("order_money", orderList.moneytotal);
			intent.putExtra("consignee", orderList.username);
			intent.putExtra("address", orderList.adress);
			intent.putExtra("discount", 0.0f);//减优惠金额
			intent.putExtra("isManjian", false);//是否满减
			intent.putExtra("caseonorder_money", MathUtil.getTwoFloat(orderList.caseonorder_money));//定金
			startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, NearbyOrderDetailActivity.class);
			intent.putExtra("order_no", orderList.id);
			intent.putExtra("store_id", orderList.sale_id);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.titlebarNearby_iv_btnLeft) {
			goBack();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	/**
	 * NEW_TASK together with CLEAR_TOP brings an existing MainNearbyActivity forward and removes
	 * the activities above it, and this screen then finishes.
	 */
	private void goBack() {
		Intent intent = new Intent(mContext, MainNearbyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		finish();
	}

	@Override
	public void onOrderRulesFilterBy(String status) {
		index = 1;
		mStatus = status;
		toGetData(true);
	}

	@Override
	public void onClickReload() {
		index = 1;
        toGetData(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		index = 1;
        toGetData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the next page; if it fails or returns nothing, handleResponse steps index back
		// so the same page is asked for on the next pull.
		index++;
        toGetData(false);
	}
}

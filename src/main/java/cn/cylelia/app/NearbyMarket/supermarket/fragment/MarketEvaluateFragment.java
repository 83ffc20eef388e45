/*
 * Shows a store's reviews as a paged list, where pull-down reloads page 1 and pull-up asks for the
 * next page. Each request carries the store id from the arguments and the page number in
 * mStartNum. The parsed Evaluate list, or null on any failure, goes to handleData, which replaces
 * the list and adapter for page 1 or appends for later pages.
 */
package cn.cylelia.app.NearbyMarket.supermarket.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.EvaluateAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.Evaluate;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商超的评价列表
 * 
 */
public class MarketEvaluateFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lv_content;
	private EvaluateAdapter mRepastEvaluateAdapter;

	/**
	 * 1-based page number, sent as index.
	 */
	private int mStartNum = 1;
	private LoadingView mLoadingView;
	private List<Evaluate> mBeans = new ArrayList<Evaluate>();
	private String mId = "";

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mId = getArguments().getString("id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating and the first request happen once per instance; a recreated view reuses the
		// existing root without a new request.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.fragment_repast_evaluate, null);
			init();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		lv_content = (PullToRefreshListView) findViewById(R.id.evaluate_lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		mLoadingView.loading();
		getMarketComplainData();
	}

	/**
	 * The parameter shadows the field, hence the qualified names below. Null means failure, and a
	 * later page is stepped back: if page 3 fails, mStartNum returns to 2, and the next pull-up
	 * asks for 3 again.
	 */
	private void handleData(List<Evaluate> mBeans) {
		if (mBeans == null) {
			if (mStartNum > 1) {
				mStartNum--;
			}
			mLoadingView.loadFailed();
			return;
		}
		if (mStartNum == 1) {
			// An empty first page shows the empty state and returns before the adapter is
			// replaced, so rows from an earlier load stay in the adapter.
			if (mBeans.size() == 0) {
				mLoadingView.loadEmptyData();
				return;
			}
		} else {
			// An empty later page only shows a toast, then falls through to append nothing and
			// mark success.
			if (mBeans.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
		}

		if (mStartNum == 1) {
			MarketEvaluateFragment.this.mBeans = mBeans;
			mRepastEvaluateAdapter = new EvaluateAdapter(mContext, mBeans);
			lv_content.setAdapter(mRepastEvaluateAdapter);
		} else {
			// Appends to the list given to the adapter on the last page-1 load; this branch relies
			// on that load having created the adapter.
			MarketEvaluateFragment.this.mBeans.addAll(mBeans);
			mRepastEvaluateAdapter.notifyDataSetChanged();
		}
		mLoadingView.loadSuccess();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mStartNum = 1;
		getMarketComplainData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request, so it stays advanced if the request returns nothing, and is
		// stepped back if the request fails.
		mStartNum++;
		getMarketComplainData();

	}

	private void getMarketComplainData() {
		RequestParams params = new RequestParams();
		params.put("shop_id", mId);
		params.put("index", mStartNum);
		// Each page asks for 20 items.
		params.put("size", "20");
		HttpClientUtils.getMarketComplainDetail(mContext, params,
				new CommonHttpResponseHandler(mContext) {
					@Override
					public void onSuccess(Response response) {
						try {
							List<Evaluate> list = JSON.parseArray(
									response.data, Evaluate.class);
							handleData(list);
						} catch (Exception e) {
							// A parse error is a failed load: the failure view, and a later page stepped back.
							handleData(null);
						}
					}

					@Override
					public void onFailure(int responseCode, String message,
							Throwable throwable) {
						handleData(null);
					}

					@Override
					public void onFinish() {
						// Ends the pull-to-refresh indicator once the request finishes.
						lv_content.onRefreshComplete();
					}
				});
	}

}

/*
 * Loads a paged list of evaluations into a pull-to-refresh list. Pulling down resets to page 1,
 * and pulling up asks for the next page. The result of each request goes through handleData: page
 * 1 replaces the list, later pages append to it, and the LoadingView shows loading, empty, failed
 * or success.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.os.Bundle;

import cn.cylelia.app.NearbyMarket.cart.adapter.NearbyMyEvaluateAdapter;
import cn.cylelia.app.NearbyMarket.cart.bean.MyEvaluate;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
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

public class MyEvaluateListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView lv_content;
    private NearbyMyEvaluateAdapter  mAdapter;
    private LoadingView       mLoadingView;

    /**
     * One-based page index sent as "index"; it is moved before each request and stepped back when
     * a request fails.
     */
    private int               mStartNum = 1;
    private List<MyEvaluate>  mBeans    = new ArrayList<MyEvaluate>();
    private String            mId       = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_evaluate);
        init();
    }

    private void init() {

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        lv_content = (PullToRefreshListView)findViewById(R.id.myEvaluate_lv_content);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        mLoadingView.loading();
        toGetDate();
    }

    private void toGetDate() {

        RequestParams params = new RequestParams();
        params.put("shop_id", mId);
        params.put("index", mStartNum);
        // Page size is fixed at 20 items per request.
        params.put("size", "20");
        HttpClientUtils.getMarketComplainDetail(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                try {
                    List<MyEvaluate> list = JSON.parseArray(response.data, MyEvaluate.class);
                    handleData(list);
                } catch (Exception e) {
                    // A response that does not parse as a MyEvaluate array shows the failure view
                    // directly, without changing the page index.
                    mLoadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable throwable) {
                handleData(null);
            }

            @Override
            public void onFinish(){
                // Runs when the request ends, whether it succeeded or failed, so the pull
                // indicator always stops.
                lv_content.onRefreshComplete();
            }
        });
    }

    private void handleData(List<MyEvaluate> data) {

        if (data == null) {
            // Undoes the increment from onPullUpToRefresh, so a retry asks for the same page; for
            // example, a failed page 3 leaves mStartNum at 2, and the next pull up asks for 3
            // again.
            if (mStartNum > 1) {
                mStartNum--;
            }
            mLoadingView.loadFailed();
            return;
        }
        // An empty first page shows the empty view and stops; an empty later page only shows a
        // toast and appends nothing.
        if (mStartNum == 1) {
            if (data.size() == 0) {
                mLoadingView.loadEmptyData();
                return;
            }
        } else {
            if (data.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
        }

        if (mStartNum == 1) {
            // Page 1 replaces the list and creates a new adapter; later pages append to the same
            // list, creating the adapter if no earlier page made one.
            mBeans = data;
            mAdapter = new NearbyMyEvaluateAdapter(mContext, mBeans);
            lv_content.setAdapter(mAdapter);
        } else {
            mBeans.addAll(data);
            if (mAdapter == null) {
                mAdapter = new NearbyMyEvaluateAdapter(mContext, mBeans);
                lv_content.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Resetting to 1 makes handleData replace the whole list instead of appending.
        mStartNum = 1;
        toGetDate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Moves to the next page before the request; handleData moves it back if the request
        // fails.
        mStartNum++;
        toGetDate();
    }

}

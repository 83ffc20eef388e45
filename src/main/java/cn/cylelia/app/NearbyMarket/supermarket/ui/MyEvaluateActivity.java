/*
 * Loads evaluation records ten at a time from HttpClientUtils.getMyComplain, sending a saved
 * latitude and longitude, and shows them in a pull-to-refresh list with a LoadingView for the
 * loading, empty and failure states. mStartNum is the shared page counter: pull-down and reload
 * reset it to 1, pull-up advances it, and handleData either rebuilds the adapter for page 1 or
 * appends later pages. Tapping a row forwards that record's shop fields to MarketDetailActivity.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.MyEvaluateAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.Evaluate;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Todo 我的吐槽
 */

public class MyEvaluateActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, MyEvaluateAdapter.OnEvaluateAdapterItemListener,
        LoadingView.LoadingCallback {

    private PullToRefreshListView lv_content;
    private LoadingView mLoadingView;
    private MyEvaluateAdapter mRepastEvaluateAdapter;
    /**
     * One-based page number sent as start_num; handleData treats 1 as "replace the list" and
     * anything higher as "append".
     */
    private int mStartNum = 1;
    /**
     * Stays 0 when no location was saved or it cannot be parsed, so requests then send "0.0".
     */
    private double lat_data = 0;
    private double lng_data = 0;

    private List<Evaluate> mBeans = new ArrayList<Evaluate>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluate);
        // Must run before init, because init fires the first request, which reads lat_data and
        // lng_data.
        initLocationData();
        init();
    }

    private void init(){
        findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.titlebar_repast_tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("我的评价");

        mLoadingView = (LoadingView)findViewById(R.id.common_loading);
        mLoadingView.setLoadFailText("暂无评价信息，请积极评价哦");
        mLoadingView.setLoadCallback(this);

        lv_content = (PullToRefreshListView)findViewById(R.id.evaluate_lv_content);
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        // Shows the loading state before the first request; handleData later switches it to
        // success or failure.
        mLoadingView.loading();
        getMyComplain();
    }

    /***
     * @function 初始化定位数据
     */
    private void initLocationData() {
        try {
            // An empty or non-numeric saved value makes Double.valueOf throw, and the catch then
            // zeroes both coordinates, even one that had parsed.
            lat_data = Double.valueOf(SharePreHome.getHomeInstance(mContext)
                    .getValue("save_latitude", ""));
            lng_data = Double.valueOf(SharePreHome.getHomeInstance(mContext)
                    .getValue("save_longitude", ""));
        } catch (Exception e) {
            lat_data = 0;
            lng_data = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_repast_iv_btnLeft:
                finish();
                break;
        }
    }

    /**
     * @Todo 跳转到详情界面
     */
    @Override
    public void onEvaluateAdapterItemClick(Evaluate evaluate) {
        Intent intent  = new Intent(mContext,MarketDetailActivity.class);
        intent.putExtra("id",evaluate.shopid);
        // complainame is sent both as the title and as mdname.
        intent.putExtra("title",evaluate.complainame);
        intent.putExtra("pay_code",evaluate.pay_code);//店内扫码标记
        intent.putExtra("showno",evaluate.showno);//购物券号
        intent.putExtra("mdname",evaluate.complainame);//商户名
        intent.putExtra("discountratio",evaluate.discountratio);//折扣比例
        intent.putExtra("discountvalue",evaluate.discountvalue);//固定金额
        intent.putExtra("worktime",evaluate.worktime);//营业时间
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.mStartNum = 1;
        getMyComplain();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request; if it fails, handleData(null) steps it back, e.g. 2 to 3,
        // then back to 2.
        mStartNum = mStartNum + 1;
        getMyComplain();
    }
    private void handleData(List<Evaluate> lists){
        if(lists == null){
            // Page 1 is never decremented below 1.
            if(mStartNum > 1){
                mStartNum--;
            }
            mLoadingView.loadFailed();
            return ;
        }else if(lists.size() == 0){
            // An empty first page shows the failure view with the "no evaluations" text set in
            // init.
            if(mStartNum == 1){
                mLoadingView.loadFailed();
                return ;
            }else{
                // An empty later page only shows a toast, then falls through: nothing is appended
                // and the view is marked loaded.
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
        }

        if(mStartNum == 1){
            // Page 1 replaces mBeans with the parsed list and builds a new adapter over it.
            mBeans = lists;
            mRepastEvaluateAdapter = new MyEvaluateAdapter(mContext,mBeans);
            mRepastEvaluateAdapter.setOnItemListener(this);
            lv_content.setAdapter(mRepastEvaluateAdapter);
        }else{
            // Later pages are appended to mBeans, the list given to the adapter, then the adapter
            // is notified.
            mBeans.addAll(lists);
            mRepastEvaluateAdapter.notifyDataSetChanged();
        }
        mLoadingView.loadSuccess();
    }


    /**
     * @Todo 获取吐槽数据
     */
    private void getMyComplain(){
        RequestParams params = new RequestParams();
        params.put("start_num", mStartNum);
        // The page size is sent as the string "10", while start_num is sent as an int.
        params.put("page_count", "10");
        params.put("lng", lng_data+"");
        params.put("lat", lat_data+"");
        HttpClientUtils.getMyComplain(mContext,params,new CommonHttpResponseHandler(mContext){
            @Override
            public void onSuccess(Response response) {
                try {
                    // A parse exception shows the failure view directly without going through
                    // handleData.
                    List<Evaluate> lists = JSON.parseArray(response.data, Evaluate.class);
                    handleData(lists);
                } catch (Exception e) {
                    // 数据解析失败
                    mLoadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                handleData(null);
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh animation once the request has finished.
                lv_content.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClickReload() {
        // Called from the LoadingView failure state; restarts from page 1 so handleData rebuilds
        // the list.
        mStartNum = 1;
        getMyComplain();
    }
}

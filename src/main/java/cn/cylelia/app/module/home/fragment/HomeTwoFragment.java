/*
 * Shows one category's products in a two-column pull-to-refresh grid, loading them page by page
 * with a signed POST request. Sort changes, pull-down, pull-up, reload and clearStatusRefresh each
 * set mSort and mStartNum, then call getProductData. Its callback passes the parsed list, or null
 * on any failure, to handleData. handleData builds a new adapter for page 1 and appends for later
 * pages, stepping mStartNum back when a later page fails or comes back empty. mCid is read each
 * time a request is built, so a category id set before the view is created goes into the first
 * request.
 */
package cn.cylelia.app.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.adapter.HomeTwoAdapter;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.home.view.HomeTwoGoodsFilter;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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
 * 首页导航，类目二级页面
 * <ul>
 * <b>功能：</b><br>
 * 1. 展示类目下的商品数据
 * 2. 商品排序
 * 3. 商品条目点击进详情（网页或淘宝详情）
 * 4. 加载状态
 * 5. 上拉加载更多 分页加载
 * </ul>
 */
public class HomeTwoFragment extends BaseFragment implements HomeTwoGoodsFilter.OnActionListener, LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2, HomeTwoAdapter.OnAdapterListener {

    /**
     * Set to Mode.BOTH in init, so pulling down reloads page 1 and pulling up asks for the next
     * page.
     */
    private PullToRefreshGridView gv_content;
    private HomeTwoGoodsFilter filter_goods;

    private LoadingView mLoadingView;// 加载数据view
    private HomeTwoAdapter mAdapter;

    //分页
    private List<ProductOptimizationVO> mBeans = new ArrayList<ProductOptimizationVO>();
    /**
     * 1-based page number sent as "index" and signed. It is reset to 1 for a fresh load, raised by
     * pull-up, and lowered again by handleData when a later page fails or is empty.
     */
    private int mStartNum = 1;


    public String mCid = "";//类目id
    /**
     * Sort value from the filter, both sent and signed; "0" is the default that clearStatusRefresh
     * restores.
     */
    private String mSort = "0";

    /**
     * Only used for the nonce, which is a single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");//签名用的时间戳格式


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root view is kept, so inflation and the first request happen once per
        // fragment instance, not each time the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_two, null);
            init();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        // Listeners are registered before the first request so that sort, pull and reload events
        // all go to this fragment.
        filter_goods = (HomeTwoGoodsFilter) findViewById(R.id.filter_home_two_goods_type);
        filter_goods.setOnActionListener(this);

        gv_content = (PullToRefreshGridView) findViewById(R.id.gv_content);
        gv_content.setMode(PullToRefreshBase.Mode.BOTH);//刷新方式  上拉加载下拉刷新
        gv_content.setOnRefreshListener(this);
        gv_content.getRefreshableView().setNumColumns(2);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setLoadCallback(this);

        // true shows the loading state while the first page is fetched.
        getProductData(true);
    }

    /**筛选回调*/
    @Override
    public void onGoodsSort(String value) {
        mSort = value;
        // A new sort starts again from page 1 without the loading overlay; handleData then
        // replaces the adapter.
        mStartNum = 1;

        getProductData(false);
    }

    /**商品点击回调*/
    @Override
    public void onItemClick(ProductOptimizationVO item) {
        // UserType 6 opens the item URL in WebsiteActivity; any other type goes to
        // GoodDetailTbActivity. Both receive ItemUrl under "url".
        if (6 == item.UserType) {
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", item.ItemUrl));
        } else {
            startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", item.ItemUrl));
        }
    }

    /**PullToRefreshGridView 回调*/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mStartNum = 1;
        getProductData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number moves forward before the request; if that page fails or is empty,
        // handleData steps it back so the next pull-up asks for the same index.
        mStartNum++;
        getProductData(false);
    }

    /**
     * 初始化筛选条件并刷新页面
     */
    public void clearStatusRefresh() {
        // Resets the filter view and the stored sort together so the next request's sort matches
        // what the user sees.
        filter_goods.setFliterStats("0");
        mSort = "0";

        mStartNum = 1;
        getProductData(true);
    }

    private void handleData(List<ProductOptimizationVO> beans) {
        // Called first so the pull indicator stops in every outcome, including failures.
        gv_content.onRefreshComplete();
        if (beans == null) {
            // Null means the request or parsing failed. A failed later page keeps the current items
            // and steps the page number back so the same page is requested again.
            if (mStartNum > 1) {
                mStartNum--;
                return;
            }
            mLoadingView.loadEmptyData();
            return;
        }

        if (mStartNum == 1) {
            if (beans == null || beans.size() == 0) {
                mLoadingView.loadEmptyData();
                return;
            }

            // mBeans now refers directly to the parsed list, and a new adapter is built on it, so
            // the previous page-1 list is dropped.
            mBeans = beans;
            mAdapter = new HomeTwoAdapter(getActivity(), mBeans);
            mAdapter.setOnAdapterListener(this);
            gv_content.setAdapter(mAdapter);
        } else {
            // beans is non-null here. For an empty later page the user is told there is no more
            // data and the page number steps back; the following addAll of an empty list changes
            // nothing.
            if (beans == null || beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                mStartNum--;
            }

            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }

        // Reached for a non-empty page 1 and for every later page, so the grid stays visible over
        // the loading view.
        mLoadingView.loadSuccess();
    }

    /**
     * 获取类目下商品数据
     *
     * @param mloading 是否显示加载中状态
     */
    private void getProductData(final boolean mloading) {
        String nonce = String.valueOf(random.nextInt(10));
        Date dt = new Date();
        String dateNowYear = sdfYear.format(dt);

        // These keys are signed. They are sorted first, so the signature string follows the order
        // SortUtil.listSort returns rather than the order they are added.
        List<String> mList = new ArrayList<String>();
        mList.add("b_app_id");
        mList.add("b_token_id");
        mList.add("b_timestamp");
        mList.add("b_nonce");
        mList.add("b_version");
        mList.add("b_device_id");
        mList.add("b_app_key");
        mList.add("cid");
        mList.add("sort");
        mList.add("index");

        mList = SortUtil.listSort(mList);// 排序
        StringBuilder sb = new StringBuilder();
        // Each key becomes "key_value&". For example, mStartNum 2 gives "index_2&" and mSort "0"
        // gives "sort_0&".
        for (String s : mList) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + dateNowYear + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("cid")) {
                sb.append("cid_" + mCid + "&");
            } else if (s.equals("sort")) {
                sb.append("sort_" + mSort + "&");
            } else if (s.equals("index")) {
                sb.append("index_" + mStartNum + "&");
            }
        }

        // Removes the trailing "&". The list always holds ten keys, so the string is never empty
        // here.
        String mResult = sb.toString().substring(0, sb.toString().length() - 1);


        // Only the token, timestamp, nonce, signature, cid, sort and index are added to these
        // params; app id, version, device id and app key are part of the signed string but not of
        // this parameter set.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        // The timestamp and nonce must be the same values used in the signed string, which is why
        // both are computed once at the top.
        params.addBodyParameter("b_timestamp", dateNowYear);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(mResult));
        params.addBodyParameter("cid", mCid);
        params.addBodyParameter("sort", mSort);
        params.addBodyParameter("index", mStartNum + "");

        HttpNewCollectXutilsClientUtils.getTopNavProductData(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Only requests started with mloading true show the loading state; pull
                        // and sort requests rely on the pull indicator.
                        if (mloading) {
                            mLoadingView.loading();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                            // The response wraps its payload as a JSON string in data, which is
                            // parsed separately into the product list.
                            List<ProductOptimizationVO> beans = JSON.parseArray(responseNew.data, ProductOptimizationVO.class);

                            // The list is handled before any new token is saved.
                            handleData(beans);

                            // A non-empty token_id in the response replaces the stored one, which
                            // the next request both sends and signs.
                            if (!TextUtils.isEmpty(responseNew.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                            }

                        } catch (Exception e) {
                            handleData(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        handleData(null);
                    }

                });
    }

    /**
     * 重新加载
     */
    @Override
    public void onClickReload() {
        // Reloads from page 1 and shows the loading state again.
        mStartNum = 1;
        getProductData(true);
    }
}

/*
 * Shows the member shop list and fetches it from the server one page at a time, with pull-down to
 * reload and pull-up to load more. Every fetch goes through lifeSearchShop, which signs the
 * request with the current page and search fields and posts it. The response comes back through
 * handleData, which either shows the list or sets the empty state on mLoadingView. The page index
 * mStartNum is shared state: callers set it before each fetch, and handleData rolls it back when a
 * later page fails. Adapter callbacks then open a shop, call a shop, or expand a shop's coupons.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.adapter.LifeSearchAdapter;
import cn.cylelia.app.module.life.bean.LifeHomeShopListVO;
import cn.cylelia.app.module.life.bean.LifeSearchShopVO;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own listener for title-bar and search clicks, pull-to-refresh, the loading
 * view's reload button and adapter row events, so every reload path lands in lifeSearchShop.
 */
public class LifeMemberShopActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, LoadingView.LoadingCallback, LifeSearchAdapter.OnLifeSearchAdapterListener {
    private LoadingView mLoadingView;
    private PullToRefreshListView lv_content;
    private EditText et_content; // 搜索内容

    /**
     * One-based page number sent as Index. Search, pull-down and reload reset it to 1, pull-up
     * raises it, and handleData lowers it again when a later page fails.
     */
    private int mStartNum = 1;
    private String mShopName = "";// 搜索商铺的内容
    /**
     * Filled from the "code" intent extra and sent as From in both the signature and the body.
     */
    private String mFrom = "";// 点击来自哪个界面
    private String mSearchOrderBy = "";// 排序
    private String mSearchCategory = "";// 商品类目
    private String mSelectItem = "";// 筛选




    /**
     * After the first page this is the same list object that was handed to the adapter; later
     * pages are appended here.
     */
    private List<LifeHomeShopListVO> mBeans = new ArrayList<LifeHomeShopListVO>();// 数据bean
    private LifeSearchAdapter mAdapter;
    private Random random = new Random();
    /**
     * Yields a 14-digit local timestamp, year through seconds, used as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_member_shop);
        Intent intent = getIntent();
        String str = intent.getStringExtra("code");
        // An absent or empty extra leaves mFrom at its initial value.
        if (!TextUtils.isEmpty(str)) {
            mFrom = str;
        }
        init();
    }

    private void init() {

        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("会员店铺");
        et_content = (EditText) findViewById(R.id.fragment_life_tv_search_content);
        findViewById(R.id.life_search_btn).setOnClickListener(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.life_lv_content);
        // 设置模式
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.life_loading);
        mLoadingView.setLoadCallback(this);
        // Passing true makes the request show the full-screen loading state before the first page
        // arrives.
        lifeSearchShop(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.life_search_btn:
                hideSoftInputFromWindow();
                // A new search takes the trimmed text and restarts at page 1, so handleData
                // replaces the list instead of appending to it.
                mShopName = et_content.getText().toString().trim();
                mStartNum = 1;
                lifeSearchShop(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClickListener(LifeHomeShopListVO bean) {
        ShareInfo shareInfo = bean.ShareModel;
        // A shop with a mini-program id opens that mini program; otherwise its web page opens in
        // WebsiteActivity.
        if (!TextUtils.isEmpty(shareInfo.XCXID)) {
            ShareUtil.openWxMiniProgram(shareInfo);
        } else {
            String url = bean.ShopUrl;
            // The token is added with "&" when the URL already has a query and with "?" otherwise,
            // so "/s?id=5" becomes "/s?id=5&token=T&from=app".
            boolean hasWH = url.contains("?");
            if (hasWH) {
                url = url + "&token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
            } else {
                url = url + "?token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
            }
            Intent intent = new Intent(mContext, WebsiteActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onItemPhoneClickListener(String phone) {
        DialogUtil.callPhone(mContext, phone);
    }

    @Override
    public void onItemMoreCouponClick(LifeHomeShopListVO bean) {
        // 更多优惠券的点击事件
        if (1 == bean.isShowMoreCoupon) {
            bean.isShowMoreCoupon = 0;
        } else {
            bean.isShowMoreCoupon = 1;
        }

        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull gestures pass false, so only the pull indicator shows and the loading view is not
        // reset.
        mStartNum = 1;
        lifeSearchShop(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mStartNum++;
        lifeSearchShop(false);
    }

    @Override
    public void onClickReload() {
        mStartNum = 1;
        lifeSearchShop(true);
    }


    /**
     * 处理会员店铺数据
     *
     * @param beans
     */
    private void handleData(List<LifeHomeShopListVO> beans) {
        // Runs before any early return, so the pull indicator always stops, even on failure.
        lv_content.onRefreshComplete();
        // A failed load-more undoes the increment so the same page is asked for again. If page 3
        // fails, mStartNum goes back to 2, and the next pull-up requests 3 again.
        if (beans == null && mStartNum > 1) { // 加载更多失败，保留已加载列表
            mStartNum--;
            return;
        }
        // A failure on page 1 shows the empty view. The message depends on whether a shop name was
        // searched.
        if (beans == null) {
            if (!TextUtils.isEmpty(mShopName)) { // 搜索
                mLoadingView.loadSearchCouponshopEmptyData("没有找到您想要搜索的小店，再换个名字试试吧", R.drawable.ic_letao_life_search_no_data);
            } else { // 会员店铺查询
                mLoadingView.loadSearchCouponshopEmptyData("您尚未成为小店会员", R.drawable.ic_letao_life_search_no_data);
            }
            return;
        }

        if (mStartNum == 1) { // 首次加载
            if (beans == null || beans.size() == 0) {
                if (!TextUtils.isEmpty(mShopName)) { // 搜索
                    mLoadingView.loadSearchCouponshopEmptyData("没有找到您想要搜索的小店，再换个名字试试吧", R.drawable.ic_letao_life_search_no_data);
                } else { // 会员店铺查询
                    mLoadingView.loadSearchCouponshopEmptyData("您尚未成为小店会员", R.drawable.ic_letao_life_search_no_data);
                }
                return;
            } else {
                // The first page replaces the list and builds a new adapter, which drops any rows
                // from an earlier search.
                mBeans = beans;
                mAdapter = new LifeSearchAdapter(mContext, beans, 1);
                mAdapter.setOnLifeSearchAdapterListener(this);
                lv_content.getRefreshableView().setAdapter(mAdapter);
            }
        } else {// 有加载更多
            // An empty later page only shows a toast and keeps the raised mStartNum.
            if (beans == null || beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                return;
            } else {
                mBeans.addAll(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Reached only when rows were shown or appended. Every empty or failed path has already
        // returned.
        mLoadingView.loadSuccess();
    }

    /**
     * 会员店铺查询
     */
    private void lifeSearchShop(final boolean load) {
        // A one-digit nonce from 0 to 9, used in both the signature and the body.
        String nonce = String.valueOf(random.nextInt(10));
        Date tempDate = new Date();
        String timestamp = sdfYear.format(tempDate);
        // 排序
        List<String> listKey = new ArrayList<String>();
        listKey.add("b_app_id");
        listKey.add("b_token_id");
        listKey.add("b_timestamp");
        listKey.add("b_nonce");
        listKey.add("b_version");
        listKey.add("b_device_id");
        listKey.add("b_app_key");
        listKey.add("Index");
        listKey.add("ShopName");
        listKey.add("From");
        listKey.add("SearchOrderBy");
        listKey.add("SearchCategory");
        listKey.add("SelectItem");
        // The keys are put in the order SortUtil returns, so the signed string always lists its
        // fields in that same order.
        List<String> mSortKeyList = SortUtil.listSort(listKey);

        StringBuilder sb = new StringBuilder();
        // Each key is written as key_value&; for example Index at page 2 gives "Index_2&".
        for (String key : mSortKeyList) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp" + "_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce" + "_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("Index")) {
                sb.append("Index" + "_" + mStartNum + "&");
            } else if (key.equals("ShopName")) {
                sb.append("ShopName" + "_" + mShopName + "&");
            } else if (key.equals("From")) {
                sb.append("From" + "_" + mFrom + "&");
            } else if (key.equals("SearchOrderBy")) {
                sb.append("SearchOrderBy" + "_" + mSearchOrderBy + "&");
            } else if (key.equals("SearchCategory")) {
                sb.append("SearchCategory" + "_" + mSearchCategory + "&");
            } else if (key.equals("SelectItem")) {
                sb.append("SelectItem" + "_" + mSelectItem + "&");
            }
        }
        // Drops the trailing "&", so "...SelectItem_x&" ends in "SelectItem_x" before hashing.
        String str = sb.toString().substring(0, sb.toString().length() - 1);
        String sign = MD5NewUtil.MD5(str);

        RequestParams params = new RequestParams("UTF-8");
        // The body carries the token, timestamp, nonce, sign and the six query fields. The signed
        // string also covers b_app_id, b_version, b_device_id and b_app_key, which are not added
        // to params in this method.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", sign);
        params.addBodyParameter("Index", String.valueOf(mStartNum));
        params.addBodyParameter("ShopName", mShopName);
        params.addBodyParameter("From", mFrom);
        params.addBodyParameter("SearchOrderBy", mSearchOrderBy);
        params.addBodyParameter("SearchCategory", mSearchCategory);
        params.addBodyParameter("SelectItem", mSelectItem);
        HttpNewXutilsClientUtils.lifeSearchShop(mContext, params, new RequestCallBack<String>() {


            @Override
            public void onStart() {
                // load is captured from the outer call, so only initial loads, searches and
                // reloads show the loading view.
                if (load) {
                    mLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 响应中含有token_id，不记录原文
                LogUtil.e("myapp", "lifeSearchShop response received");
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // If data is missing or malformed, an exception is thrown and the catch
                    // handles it as a failed load.
                    LifeSearchShopVO data = JSON.parseObject(responseNew.data, LifeSearchShopVO.class);
                    handleData(data.ShopList);

                    // A token_id returned by the server replaces the stored one, and later
                    // requests sign with it.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // A parse failure is treated like a network failure, so the page rollback and
                    // empty views behave the same way.
                    handleData(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleData(null);
            }
        });
    }
}

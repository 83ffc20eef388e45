/*
 * Shows a paged list of past promotion orders that can be filtered by source, order state,
 * searched order number or time range, and lets the user copy an order number by tapping a row.
 * Each filter change updates the m-prefixed fields, resets paging, and calls
 * getPromotionOrderDetail. That method signs the current filter values and posts them to one of
 * two endpoints. The reply is funnelled through handleResultData, which either replaces the list
 * (page one) or appends to it. The search and date-filter screens return their choices through
 * onActivityResult under request codes 1001 and 1002.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.adapter.LetaoStorePromotionOrderDetailAdapter;
import cn.cylelia.app.letaostore.bean.LetaoMyStorePromotionGoodsOrderDetailVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStorePromotionOrderDetailOutVO;
import cn.cylelia.app.letaostore.view.LetaoSearchOrderResultDialog;
import cn.cylelia.app.letaostore.view.LetaoStorePromotionOrderDetailTabView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 返利结果界面---历史订单明细
 */
public class LetaoMyStorePromotionResultGODHistoryActivity extends BaseActivity implements
        View.OnClickListener, LetaoStorePromotionOrderDetailTabView.OnTabActionListener,
        RadioGroup.OnCheckedChangeListener, LoadingView.LoadingCallback,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        LetaoStorePromotionOrderDetailAdapter.OnItemClickListener {
    /**
     * Tab bar for order state; onTabFilterBy receives the chosen tab index, and
     * getRefreshAllOrderData forces it back to ALL_ORDER.
     */
    private LetaoStorePromotionOrderDetailTabView tabView;
    private PullToRefreshListView lv_content;
    private RadioButton rb_filter_payed_order;// :已付款订单
    private RadioButton rb_filter_get_goods_order;// :已收货订单
    private ImageView iv_btnRight;
    private ImageView iv_btnRightLeft;
    private LoadingView mLoading;
    private TextView tv_order_detail_filter_tb;// :来源 淘宝
    private TextView tv_order_detail_filter_pdd;// :来源 拼多多
    private TextView tv_order_detail_filter_jd;// :来源 京东
    private View view_order_detail_filter_tb;
    private View view_order_detail_filter_pdd;
    private View view_order_detail_filter_jd;

    // 数据
    private int mOrderState = 1;// int 订单状态 1 全部订单 4 已付款订单 5 已结算订单 6 已收货订单
    /**
     * One-based page index. Every filter change resets it to 1, and only a pull-up raises it;
     * handleResultData compares it with 1 to decide between replacing and appending.
     */
    private int mPageNum = 1;// int 第几页
    /**
     * setOrderDetailfilterData only recognises "tb", "pdd" and "jd"; any other value leaves the
     * source labels as they were.
     */
    private String mSourceType = "tb";// 数据类型 tb-> 淘宝 pdd-> 拼多多 jd->京东
    /**
     * Filled only from the search screen's result under 1001; every other refresh path clears this
     * and mSearchOrderTime.
     */
    private String mSearchOrderNum = "";// 搜索的订单号
    private String mSearchOrderTime = "";
    /**
     * Passed to the adapter and used in getPromotionOrderDetail to choose between the two
     * order-detail endpoints (1 selects the first).
     */
    private int mSelectIsHistoryOrder = 1;// 1:以往的数据 0：新增数据
    /** 时间筛选类型，默认"0" */
    private String mTimeType = "0";
    /** 筛选日期 */
    private String mSeachTime = "";
    /** 筛选页显示用的日期文本 */
    private String mTvSeachTime = "";
    // 列表
    private LetaoStorePromotionOrderDetailAdapter mAdapter;
    // 数据
    private List<LetaoMyStorePromotionGoodsOrderDetailVO> mBean;
    private TextView tv_title;
    /**
     * Source of the one-digit nonce sent with each request and included in its signature.
     */
    private Random random = new Random();
    /**
     * Formats the request time as 14 digits, from year down to second; the same string goes into
     * both b_timestamp and the signature.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_my_store_promotion_result_goods_order_detail);

        // initView also issues the first request, with the full loading view.
        initView();
    }

    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("历史订单明细");

        // The right title button opens the order search screen (result handled as 1001).
        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.ic_letao_order_titlebar_right);
        iv_btnRight.setOnClickListener(this);
        iv_btnRight.setVisibility(View.VISIBLE);

        // The home-icon slot is reused as the date-filter entry (result handled as 1002).
        iv_btnRightLeft = (ImageView) findViewById(R.id.titlebarCommon_iv_home);
        iv_btnRightLeft.setVisibility(View.VISIBLE);
        iv_btnRightLeft.setImageResource(R.drawable.ic_letao_order_titlebar_search);
        iv_btnRightLeft.setOnClickListener(this);

        tabView = (LetaoStorePromotionOrderDetailTabView) findViewById(R.id.letao_goods_detail_tab);
        tabView.setTabListener(this);

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_goods_order_content);
        // BOTH lets the list dispatch pull-down to onPullDownToRefresh (reload page one) and
        // pull-up to onPullUpToRefresh (next page).
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        // 过滤
        rb_filter_payed_order = (RadioButton) findViewById(R.id.rb_filter_payed_order);
        // The checked-change listener is set on the parent of the paid-order button, so
        // onCheckedChanged receives changes for every radio button in that group.
        rb_filter_get_goods_order = (RadioButton) findViewById(R.id.rb_filter_get_goods_order);
        ((RadioGroup) rb_filter_payed_order.getParent()).setOnCheckedChangeListener(this);

        // A tap on the retry area calls onClickReload.
        mLoading = (LoadingView) findViewById(R.id.common_loading_order_detail);
        mLoading.setLoadCallback(this);

        findViewById(R.id.rela_store_promotion_result_order_detail_filter_menu_ssm).setVisibility(
                View.GONE);

        tv_order_detail_filter_tb = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_tb);
        tv_order_detail_filter_pdd = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_pdd);
        tv_order_detail_filter_jd = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_jd);
        tv_order_detail_filter_tb.setOnClickListener(this);
        tv_order_detail_filter_pdd.setOnClickListener(this);
        tv_order_detail_filter_jd.setOnClickListener(this);

        view_order_detail_filter_tb = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_tb);
        view_order_detail_filter_pdd = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_pdd);
        view_order_detail_filter_jd = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_jd);

        // setOrderDetailfilterData below sets all three labels and underline views again from
        // mSourceType, which starts as "tb", so these two lines are overridden right away.
        tv_order_detail_filter_tb.setSelected(true);
        view_order_detail_filter_jd.setVisibility(View.VISIBLE);

        // Sync the source labels before the first request, so the highlighted label matches the
        // source_type that is sent.
        setOrderDetailfilterData();
        // 请求数据
        getPromotionOrderDetail(true);
    }

    /**
     * 按当前来源更新来源标签的选中状态
     */
    private void setOrderDetailfilterData() {
        // In each branch exactly one label is selected and one underline shown. INVISIBLE rather
        // than GONE keeps the other underlines' space, so the labels do not shift.
        if ("tb".equals(mSourceType)) {
            tv_order_detail_filter_tb.setSelected(true);
            tv_order_detail_filter_pdd.setSelected(false);
            tv_order_detail_filter_jd.setSelected(false);

            view_order_detail_filter_tb.setVisibility(View.VISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_jd.setVisibility(View.INVISIBLE);
        } else if ("pdd".equals(mSourceType)) {
            tv_order_detail_filter_tb.setSelected(false);
            tv_order_detail_filter_pdd.setSelected(true);
            tv_order_detail_filter_jd.setSelected(false);

            view_order_detail_filter_tb.setVisibility(View.INVISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.VISIBLE);
            view_order_detail_filter_jd.setVisibility(View.INVISIBLE);
        } else if ("jd".equals(mSourceType)) {
            tv_order_detail_filter_tb.setSelected(false);
            tv_order_detail_filter_pdd.setSelected(false);
            tv_order_detail_filter_jd.setSelected(true);

            view_order_detail_filter_tb.setVisibility(View.INVISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_jd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each source label sets mSourceType, clears the time filter and reloads from page one;
        // the two title buttons open screens whose results come back through onActivityResult.
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();

                break;

            case R.id.titlebarCommon_iv_btnRight:// 订单搜索
                // Request code 1001 routes the returned order number and time to the search branch
                // of onActivityResult.
                Intent intent = new Intent(mContext, LetaoSearchOrderActivity.class);
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
                break;

            case R.id.titlebarCommon_iv_home: {
                // 日期筛选
                Intent intentData = new Intent(mContext, LetaoOrderFilterActivity.class);
                // The current time filter is passed in so the filter screen can show the existing
                // choice; it returns the same three keys under 1002.
                intentData.putExtra("filter_time_type", mTimeType);
                intentData.putExtra("filter_data", mSeachTime);
                intentData.putExtra("filter_tv_data", mTvSeachTime);
                startActivityForResult(intentData, 1002);
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
                break;
            }
            case R.id.tv_store_promotion_result_order_detail_filter_menu_tb:
                // Switching source drops the time filter, although mTvSeachTime keeps its display
                // text; getRefreshAllOrderData then clears the search and order state.
                mSourceType = "tb";
                setOrderDetailfilterData();
                mTimeType = "0";
                mSeachTime = "";
                getRefreshAllOrderData();
                break;

            case R.id.tv_store_promotion_result_order_detail_filter_menu_pdd:
                mSourceType = "pdd";
                setOrderDetailfilterData();
                mTimeType = "0";
                mSeachTime = "";
                getRefreshAllOrderData();
                break;
            case R.id.tv_store_promotion_result_order_detail_filter_menu_jd:
                mSourceType = "jd";
                setOrderDetailfilterData();
                mTimeType = "0";
                mSeachTime = "";
                getRefreshAllOrderData();
                break;
            default:
                break;
        }
    }

    /**
     * 重置搜索条件和状态，请求第一页数据
     */
    private void getRefreshAllOrderData() {
        // Clears the search and resets the tab to all orders (state 1) and to page one, while
        // keeping mSourceType and the time filter. Callers that want the time filter gone must
        // clear it first, as the source labels do.
        mSearchOrderNum = "";
        mSearchOrderTime = "";
        tabView.filterChecked(LetaoStorePromotionOrderDetailTabView.ALL_ORDER);
        mOrderState = 1;
        mPageNum = 1;
        getPromotionOrderDetail(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search or filter screen leaves every field and the shown list unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    // A search result replaces the time filter, so the request carries the order
                    // number and time with isDayAndMonth "0" and an empty dayAndMonthTime.
                    mTimeType = "0";
                    mSeachTime = "";
                    mSearchOrderNum = data.getStringExtra("order_num");
                    mSearchOrderTime = data.getStringExtra("order_time");
                    tabView.filterChecked(LetaoStorePromotionOrderDetailTabView.ALL_ORDER);
                    mOrderState = 1;
                    mPageNum = 1;
                    getPromotionOrderDetail(true);
                    break;
                case 1002: {
                    // 根据日期筛选列表。
                    String filter_time_type = data.getStringExtra("filter_time_type");
                    // These values overwrite the current filter as they come back.
                    // getRefreshAllOrderData keeps them while it resets the search, tab and page.
                    String filter_data = data.getStringExtra("filter_data");
                    String filter_tv_data = data.getStringExtra("filter_tv_data");
                    mSeachTime = filter_data;
                    mTimeType = filter_time_type;
                    mTvSeachTime = filter_tv_data;

                    getRefreshAllOrderData();

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onTabFilterBy(int checkedIndex) {
        // checkedIndex is sent unchanged as order_status, so the tab indices double as the
        // server's state codes; for example ALL_ORDER pairs with state 1 in
        // getRefreshAllOrderData.
        mPageNum = 1;
        mSearchOrderNum = "";
        mSearchOrderTime = "";
        mOrderState = checkedIndex;
        getPromotionOrderDetail(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio buttons map to fixed state codes: paid is 4, received is 6, settled is 5. Each
        // choice clears the search and reloads page one.
        switch (checkedId) {
            case R.id.rb_filter_payed_order:// :已付款订单
                if (rb_filter_payed_order.isChecked()) {
                    mOrderState = 4;
                    mPageNum = 1;
                    mSearchOrderNum = "";
                    mSearchOrderTime = "";
                    getPromotionOrderDetail(true);
                }
                break;
            case R.id.rb_filter_get_goods_order:// :已收货订单
                if (rb_filter_get_goods_order.isChecked()) {
                    mOrderState = 6;
                    mPageNum = 1;
                    mSearchOrderNum = "";
                    mSearchOrderTime = "";
                    getPromotionOrderDetail(true);
                }
                break;
            // Settled orders use state code 5.
            case R.id.rb_filter_accounted_order:// :已结算订单
                mOrderState = 5;
                mPageNum = 1;
                mSearchOrderNum = "";
                mSearchOrderTime = "";
                getPromotionOrderDetail(true);
                break;
            default:
                break;
        }
    }

    /**
     * @desc 处理请求到的数据
     * @param beans 为null时显示加载失败
     */
    private void handleResultData(List<LetaoMyStorePromotionGoodsOrderDetailVO> beans) {
        // Network failures, non-zero reply codes and parse exceptions all reach here as null and
        // show the failed view.
        if (null == beans) {
            mLoading.loadOrderFailed();
            lv_content.onRefreshComplete();
            return;
        }
        // A page-one reply builds a new adapter. For example, after switching from tb to pdd, the
        // pdd rows replace the tb rows rather than being added to them.
        if (1 == mPageNum) {// :第一页，判断数据是否为空
            if (beans.size() == 0) {
                mLoading.loadEmptyData();
                lv_content.onRefreshComplete();
                return;
            }
            // mBean holds the page-one list, and later pages are added into it before the adapter
            // is told to redraw.
            mBean = beans;
            mAdapter = new LetaoStorePromotionOrderDetailAdapter(mContext, mBean, mSelectIsHistoryOrder);
            mAdapter.setOnMyStoreItemClickListener(this);
            lv_content.setAdapter(mAdapter);
        } else {
            // An empty later page shows a no-more-data toast and keeps the rows already loaded.
            if (null == beans || beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                lv_content.onRefreshComplete();
                return;
            }
            mBean.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        // Reached only when rows were shown or appended. It hides the loading overlay and stops
        // the pull indicator.
        mLoading.loadSuccess();
        lv_content.onRefreshComplete();
    }

    @Override
    public void OnItemClick(LetaoMyStorePromotionGoodsOrderDetailVO currentVO) {
        // Tapping a row copies its OrderCode; an empty code does nothing.
        String ordernumber = currentVO.OrderCode;

        if (!TextUtils.isEmpty(ordernumber)) {
            copyText(ordernumber, "复制成功");
        }
    }

    /**
     * 复制文本
     */
    private void copyText(String text, String showHint) {
        if (!TextUtils.isEmpty(text)) {
            // HONEYCOMB is API 11. Newer versions use the ClipData-based manager; API 11 and below
            // fall back to the older text clipboard.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copy", text));
            } else {
                android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(text);
            }
            // The toast is optional; an empty hint copies silently.
            if (!TextUtils.isEmpty(showHint)) {
                ToastUtil.showBigText(mContext, showHint);
            }
        }
    }

    @Override
    public void onClickReload() {
        // Retry keeps the source and order state but clears the time filter and search, then
        // reloads page one with the full loading view.
        mPageNum = 1;

        mTimeType = "0";
        mSeachTime = "";

        mSearchOrderNum = "";
        mSearchOrderTime = "";
        getPromotionOrderDetail(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 1;
        // Pulling down drops any order-number search and reloads the unfiltered order list; pulling
        // up keeps it, so later pages belong to the list shown.
        mSearchOrderNum = "";
        mSearchOrderTime = "";
        // false skips the full loading overlay, because the pull-to-refresh header already shows
        // progress.
        getPromotionOrderDetail(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps every filter and asks for the next page; for example, after page 1 it requests
        // page_no 2, and a non-empty reply is appended.
        mPageNum++;
        getPromotionOrderDetail(false);
    }

    /**
     * @desc 获取返利结果中的订单明细
     */
    private void getPromotionOrderDetail(final boolean show) {
        // The nonce is a single digit, "0" to "9", and the same string is both signed and sent.
        String mNonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        // Computed once, so the signed timestamp and the sent timestamp are identical.
        String mTime = sdfYear.format(curDate);

        // 签名：参数名按字典序排序，以 参数名_参数值 用&连接后取MD5
        List<String> paramsNames = new ArrayList<String>();
        // Common request keys; their values are read from app-wide sources inside the loop below.
        paramsNames.add("b_app_id");
        paramsNames.add("b_token_id");
        paramsNames.add("b_timestamp");
        paramsNames.add("b_nonce");
        paramsNames.add("b_version");
        paramsNames.add("b_device_id");
        paramsNames.add("b_app_key");

        // Filter keys; their values are the current m-prefixed fields at the moment of the call.
        paramsNames.add("order_status");
        paramsNames.add("page_no");
        paramsNames.add("source_type");
        paramsNames.add("search_order");
        paramsNames.add("order_time");

        // 增加 月筛选的参数
        paramsNames.add("isDayAndMonth");
        paramsNames.add("dayAndMonthTime");

        //参数按字典排序
        paramsNames = SortUtil.listSort(paramsNames);
        // Each sorted key adds name_value&, taking its value from the same field or source as the
        // body. For example, page two adds "page_no_2&", and an empty search adds
        // "search_order_&".
        StringBuilder sb = new StringBuilder();
        for (String key : paramsNames) {
          if (key.equals("b_app_id") ) {
            sb.append("b_app_id_" +HttpNewXutilsClientUtils.getAppIdValue() + "&");
          }
          
          else if (key.equals("b_token_id") ) {
              // The stored token, or an empty string if none is saved; this same lookup supplies
              // the body's b_token_id.
              sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
          }
          
           else if (key.equals("b_timestamp")) {
              sb.append("b_timestamp_" + mTime + "&");
          }
          
           else if (key.equals("b_nonce")) {
              sb.append("b_nonce_" + mNonce + "&");
          }
           
           else if (key.equals("b_version")) {
            sb.append("b_version_" + AppConfig.APP_VERSION + "&");
        }
           
           else if (key.equals("b_device_id")) {
            sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
        }
           
           else if (key.equals("b_app_key")) {
            sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
        }
          
           else if (key.equals("order_status")) {
          sb.append("order_status_" + mOrderState + "&");
        }
           
           else if (key.equals("page_no")) {
          sb.append("page_no_" + mPageNum + "&");
        }
           
           else if (key.equals("source_type")) {
          sb.append("source_type_" + mSourceType + "&");
        }
           
           else if (key.equals("search_order")) {
          sb.append("search_order_" + mSearchOrderNum + "&");
        }
           
           else if (key.equals("order_time")) {
          sb.append("order_time_" + mSearchOrderTime + "&");
        }
          
           else if (key.equals("isDayAndMonth")) {
          sb.append("isDayAndMonth_" + mTimeType + "&");
        }
           
           else if (key.equals("dayAndMonthTime")) {
          sb.append("dayAndMonthTime_" + mSeachTime + "&");
        }
          
        }
        // All 14 keys always append a part ending in '&', so the string is never empty, and
        // cutting the last character turns "a_1&b_2&" into "a_1&b_2".
        String string = sb.toString();
        // 去掉末尾的&
        String signParam = string.substring(0, string.length() - 1);

        // The body carries the same values that were signed. b_app_id, b_version, b_device_id and
        // b_app_key are signed but not added to params here.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", mTime);
        params.addBodyParameter("b_nonce", mNonce);
        // b_sign is the MD5 of the joined string without its final '&'.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signParam));

        params.addBodyParameter("order_status", String.valueOf(mOrderState));
        params.addBodyParameter("page_no", String.valueOf(mPageNum));
        params.addBodyParameter("source_type", mSourceType);
        params.addBodyParameter("search_order", mSearchOrderNum);
        params.addBodyParameter("order_time", mSearchOrderTime);
        // time
        params.addBodyParameter("isDayAndMonth", mTimeType);
        params.addBodyParameter("dayAndMonthTime", mSeachTime);

        // 以往的数据和新增数据使用不同的接口
        if (1 == mSelectIsHistoryOrder) {
            // Both branches handle the reply identically and differ only in the endpoint called.
            HttpNewXutilsClientUtils.getPromotionResultOrderDetail(mContext, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            // Only requests with show set to true cover the list with the loading
                            // view; pull refreshes pass false.
                            if (show) {
                                mLoading.loading();
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            // A transport failure shows the failed view, the same as a bad reply.
                            handleResultData(null);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                LogUtil.e("myapp", "getPromotionResultOrderDetail received");
                                ResponseNew responseNew = JSON.parseObject(responseInfo.result,
                                        ResponseNew.class);

                                // Code 0 means success. data is itself a JSON string, parsed again
                                // into the list plus an optional message.
                                if (0 == responseNew.code) {
                                    LetaoMyStorePromotionOrderDetailOutVO letaoMyStorePromotionOrderDetailOutVO = JSON
                                            .parseObject(responseNew.data,
                                                    LetaoMyStorePromotionOrderDetailOutVO.class);
                                    List<LetaoMyStorePromotionGoodsOrderDetailVO> beans = letaoMyStorePromotionOrderDetailOutVO.list;
                                    handleResultData(beans);
                                    // The message dialog is checked after the list is handled, so
                                    // it appears over the updated rows.
                                    showWarnDialog(letaoMyStorePromotionOrderDetailOutVO.messageData);// :提示新增弹窗
                                } else {
                                    handleResultData(null);
                                }
                                // A non-empty token_id in the reply, successful or not, replaces
                                // the stored token, which the next request then signs and sends.
                                if (!TextUtils.isEmpty(responseNew.token_id)) {
                                    SharePre.getInstance(mContext).setValue("token_id",
                                            responseNew.token_id);
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or handling the reply ends in the
                                // failed view instead of reaching the caller.
                                handleResultData(null);
                            }
                        }
                    });
        } else {
            // Same reply handling as the first branch, against the second endpoint.
            HttpNewXutilsClientUtils.getPromotionResultOrderDetailNew(mContext, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            // As above, only show set to true triggers the full loading view.
                            if (show) {
                                mLoading.loading();
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            // As in the first branch, a transport failure shows the failed view.
                            handleResultData(null);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                LogUtil.e("myapp", "getPromotionResultOrderDetail received");
                                ResponseNew responseNew = JSON.parseObject(responseInfo.result,
                                        ResponseNew.class);

                                // Code 0 parses data into the list and message; any other code
                                // shows the failed view.
                                if (0 == responseNew.code) {
                                    LetaoMyStorePromotionOrderDetailOutVO letaoMyStorePromotionOrderDetailOutVO = JSON
                                            .parseObject(responseNew.data,
                                                    LetaoMyStorePromotionOrderDetailOutVO.class);
                                    List<LetaoMyStorePromotionGoodsOrderDetailVO> beans = letaoMyStorePromotionOrderDetailOutVO.list;
                                    handleResultData(beans);
                                    showWarnDialog(letaoMyStorePromotionOrderDetailOutVO.messageData);// :提示新增弹窗
                                } else {
                                    handleResultData(null);
                                }
                                if (!TextUtils.isEmpty(responseNew.token_id)) {
                                    // The rotated token is saved here too, so both endpoints keep
                                    // the stored token current.
                                    SharePre.getInstance(mContext).setValue("token_id",
                                            responseNew.token_id);
                                }
                            } catch (Exception e) {
                                handleResultData(null);
                            }
                        }
                    });
        }
    }

    /**
     * 服务器要求显示时弹出提示框
     */
    private void showWarnDialog(LetaoMyStorePromotionOrderDetailOutVO.MessageData data) {
        // A dialog appears only when IsVisble is 1 and both title and content are non-empty. A
        // null data throws inside the try and shows nothing.
        try {
            if (1 == data.IsVisble && !TextUtils.isEmpty(data.MessageTitle) && !TextUtils.isEmpty(data.MessageContent)) {
                LetaoSearchOrderResultDialog dialog = new LetaoSearchOrderResultDialog(mContext);
                // IsSuccess is passed unchanged to the dialog together with the two texts.
                dialog.setContent(data.MessageTitle, data.MessageContent, data.IsSuccess);
                dialog.show();
            }
        } catch (Exception e) {
        }
    }
}

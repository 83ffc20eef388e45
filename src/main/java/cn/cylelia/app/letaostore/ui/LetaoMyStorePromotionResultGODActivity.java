/*
 * Shows a paged, pull-to-refreshable list of promotion orders and copies a tapped order's code to
 * the clipboard. The list can be narrowed by source (tb, pdd, jd, ssm), by status tab or radio
 * button, by an order-number search and by a time filter. Every filter change writes the shared
 * fields (mSourceType, mOrderState, mPageNum, the search and time fields) and then calls
 * getPromotionOrderDetail, which signs those same fields into b_sign and posts them. The reply's
 * list goes to handleResultData, which replaces the adapter for page 1 and appends for later
 * pages. Search and time filters come back from two child screens through onActivityResult under
 * request codes 1001 and 1002, and after a successful load a first-use flag in SharePreHome
 * decides whether the order menu opens by itself through mHandler.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import cn.cylelia.app.letaostore.view.LetaoPopOrderMenu;
import cn.cylelia.app.letaostore.view.LetaoSearchOrderResultDialog;
import cn.cylelia.app.letaostore.view.LetaoStorePromotionOrderDetailTabView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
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
 * Acts as the listener for its own title bar, source labels, tab view, status radio group, loading
 * view, list refresh and item taps, so each of them routes into the shared filter fields below.
 */
public class LetaoMyStorePromotionResultGODActivity extends BaseActivity
        implements View.OnClickListener, LetaoStorePromotionOrderDetailTabView.OnTabActionListener, RadioGroup.OnCheckedChangeListener,
        LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2, LetaoStorePromotionOrderDetailAdapter.OnItemClickListener {

    private ImageView iv_btnRight;
    private TextView tv_title;

    private LetaoStorePromotionOrderDetailTabView tabView;
    private PullToRefreshListView lv_content;

    private RadioButton rb_filter_payed_order, rb_filter_get_goods_order;

    /**
     * Order status sent as order_status. It starts at 1, which is also the value written whenever
     * the tab view is reset to ALL_ORDER, and the tab view or the radio buttons replace it with
     * their own value.
     */
    private int mOrderState = 1;
    private LetaoStorePromotionOrderDetailAdapter mAdapter;
    /**
     * Rows currently shown; replaced on page 1 and extended by later pages.
     */
    private List<LetaoMyStorePromotionGoodsOrderDetailVO> mBean;
    /**
     * 1-based page sent as page_no. Every filter change resets it to 1, pull-up raises it, and
     * handleResultData lowers it again when a later page fails.
     */
    private int mPageNum = 1;

    private LoadingView mLoading;

    /**
     * Source labels and their indicator views, one pair per source value; setOrderDetailfilterData
     * keeps them in step with mSourceType.
     */
    private TextView tv_order_detail_filter_tb, tv_order_detail_filter_pdd, tv_order_detail_filter_jd, tv_order_detail_filter_ssm;
    private View view_order_detail_filter_tb, view_order_detail_filter_pdd, view_order_detail_filter_jd, view_order_detail_filter_ssm;

    //订单来源：tb、pdd、jd、ssm
    private String mSourceType = "tb";

    /**
     * Order-number search and its time, as returned by the search screen under 1001. Tab, status,
     * pull-down, reload and source changes clear them, but they are kept across pull-up paging.
     */
    private String mSearchOrderNum = "", mSearchOrderTime = "";
    /**
     * Not reassigned in this class. At 0 it routes requests to getPromotionResultOrderDetailNew,
     * and it is also passed to each new adapter.
     */
    private int mSelectIsHistoryOrder = 0;

    /**
     * Time filter type and value, sent as isDayAndMonth and dayAndMonthTime. "0" with an empty
     * value is the state every reset writes; the filter screen (request 1002) supplies other
     * values.
     */
    private String mTimeType = "0";
    private String mSeachTime = "";

    /**
     * Display text for the chosen time filter. It is only handed to the filter screen and stored
     * from its result, and is never sent in a request.
     */
    private String mTvSeachTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_my_store_promotion_result_goods_order_detail);
        initView();
    }

    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("订单明细");

        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.good_detail_top_right);
        iv_btnRight.setOnClickListener(this);
        iv_btnRight.setVisibility(View.VISIBLE);

        tabView = (LetaoStorePromotionOrderDetailTabView) findViewById(R.id.letao_goods_detail_tab);
        tabView.setTabListener(this);

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_goods_order_content);
        // BOTH enables the pull-down callback (reload page 1) and the pull-up callback (next
        // page).
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        rb_filter_payed_order = (RadioButton) findViewById(R.id.rb_filter_payed_order);
        rb_filter_get_goods_order = (RadioButton) findViewById(R.id.rb_filter_get_goods_order);
        ((RadioGroup) rb_filter_payed_order.getParent()).setOnCheckedChangeListener(this);

        mLoading = (LoadingView) findViewById(R.id.common_loading_order_detail);
        mLoading.setLoadCallback(this);

        tv_order_detail_filter_tb = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_tb);
        tv_order_detail_filter_pdd = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_pdd);
        tv_order_detail_filter_jd = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_jd);
        tv_order_detail_filter_ssm = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_filter_menu_ssm);

        tv_order_detail_filter_tb.setOnClickListener(this);
        tv_order_detail_filter_pdd.setOnClickListener(this);
        tv_order_detail_filter_jd.setOnClickListener(this);
        tv_order_detail_filter_ssm.setOnClickListener(this);

        view_order_detail_filter_tb = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_tb);
        view_order_detail_filter_pdd = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_pdd);
        view_order_detail_filter_jd = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_jd);
        view_order_detail_filter_ssm = findViewById(R.id.view_store_promotion_result_order_detail_filter_menu_ssm);

        // setOrderDetailfilterData below sets every label's selection and every indicator's
        // visibility from mSourceType, so it decides the final state of these views.
        tv_order_detail_filter_tb.setSelected(true);
        view_order_detail_filter_jd.setVisibility(View.VISIBLE);

        setOrderDetailfilterData();

        // The first load shows the full loading view and runs with the tb source, status 1 and no
        // search or time filter.
        getPromotionOrderDetail(true);
    }


    /**
     * Marks the label matching mSourceType as selected and shows only its indicator view. A value
     * that matches none of the four branches leaves every view as it was.
     */
    private void setOrderDetailfilterData() {

        if ("tb".equals(mSourceType)) {
            tv_order_detail_filter_tb.setSelected(true);
            tv_order_detail_filter_pdd.setSelected(false);
            tv_order_detail_filter_jd.setSelected(false);
            tv_order_detail_filter_ssm.setSelected(false);

            view_order_detail_filter_tb.setVisibility(View.VISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_jd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_ssm.setVisibility(View.INVISIBLE);

        } else if ("pdd".equals(mSourceType)) {
            tv_order_detail_filter_tb.setSelected(false);
            tv_order_detail_filter_pdd.setSelected(true);
            tv_order_detail_filter_jd.setSelected(false);
            tv_order_detail_filter_ssm.setSelected(false);

            view_order_detail_filter_tb.setVisibility(View.INVISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.VISIBLE);
            view_order_detail_filter_jd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_ssm.setVisibility(View.INVISIBLE);
        } else if ("jd".equals(mSourceType)) {
            tv_order_detail_filter_tb.setSelected(false);
            tv_order_detail_filter_pdd.setSelected(false);
            tv_order_detail_filter_jd.setSelected(true);
            tv_order_detail_filter_ssm.setSelected(false);
            view_order_detail_filter_tb.setVisibility(View.INVISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_jd.setVisibility(View.VISIBLE);
            view_order_detail_filter_ssm.setVisibility(View.INVISIBLE);

        } else if ("ssm".equals(mSourceType)) {

            tv_order_detail_filter_tb.setSelected(false);
            tv_order_detail_filter_pdd.setSelected(false);
            tv_order_detail_filter_jd.setSelected(false);
            tv_order_detail_filter_ssm.setSelected(true);

            view_order_detail_filter_tb.setVisibility(View.INVISIBLE);
            view_order_detail_filter_pdd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_jd.setVisibility(View.INVISIBLE);
            view_order_detail_filter_ssm.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarCommon_iv_btnRight:

                showLetaoPopOrderMenuPop();

                break;

            // A source change first drops the time filter. getRefreshAllOrderData then clears the
            // search and resets tab, status and page, so the new source starts unfiltered.
            case R.id.tv_store_promotion_result_order_detail_filter_menu_tb:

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
            case R.id.tv_store_promotion_result_order_detail_filter_menu_ssm:

                mSourceType = "ssm";

                setOrderDetailfilterData();

                mTimeType = "0";
                mSeachTime = "";

                getRefreshAllOrderData();

                break;
        }
    }

    /**
     * Clears the order-number search, puts the tab view back on ALL_ORDER with its matching status
     * 1, and reloads page 1 with the loading view. Source and time fields are kept, and the
     * time-filter result depends on that.
     */
    private void getRefreshAllOrderData() {

        mSearchOrderNum = "";
        mSearchOrderTime = "";

        tabView.filterChecked(LetaoStorePromotionOrderDetailTabView.ALL_ORDER);
        mOrderState = 1;
        mPageNum = 1;

        getPromotionOrderDetail(true);
    }

    private void showLetaoPopOrderMenuPop() {

        LetaoPopOrderMenu mLetaoPopOrderMenu = new LetaoPopOrderMenu(mContext, new LetaoPopOrderMenu.OnLetaoPopOrderMenuListener() {
            @Override
            public void onFilterOrderClick() {

                Intent intent = new Intent(mContext, LetaoOrderFilterActivity.class);
                // The current time filter is passed in so the filter screen can show it; use_type
                // is 1 here. The chosen filter comes back to onActivityResult under 1002.
                intent.putExtra("filter_time_type", mTimeType);
                intent.putExtra("filter_data", mSeachTime);

                intent.putExtra("filter_tv_data", mTvSeachTime);

                intent.putExtra("use_type", 1);
                startActivityForResult(intent, 1002);
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);


            }

            @Override
            public void onHistoryOrderClick() {
                // History opens a separate screen and expects no result back.
                Intent intent = new Intent(mContext, LetaoMyStorePromotionResultGODHistoryActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSearchOrderClick() {
                Intent intent = new Intent(mContext, LetaoSearchOrderActivity.class);
                // The search result comes back under 1001, carrying order_num and order_time.
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
            }
        });
        // The menu is anchored to the title bar's right button.
        mLetaoPopOrderMenu.showPopupWindow(iv_btnRight);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // A search replaces the time filter rather than combining with it. The search
                // fields are set directly here because getRefreshAllOrderData would clear them.
                case 1001:

                    mTimeType = "0";
                    mSeachTime = "";

                    mSearchOrderNum = data.getStringExtra("order_num");
                    mSearchOrderTime = data.getStringExtra("order_time");

                    tabView.filterChecked(LetaoStorePromotionOrderDetailTabView.ALL_ORDER);
                    mOrderState = 1;
                    mPageNum = 1;

                    getPromotionOrderDetail(true);

                    break;

                case 1002:

                    String mFilterTimeType = data.getStringExtra("filter_time_type");
                    String mFilterTimeData = data.getStringExtra("filter_data");
                    String mFilterTimeTvData = data.getStringExtra("filter_tv_data");

                    // The new time filter is stored before getRefreshAllOrderData, which keeps it
                    // while clearing the search.
                    mSeachTime = mFilterTimeData;
                    mTimeType = mFilterTimeType;

                    mTvSeachTime = mFilterTimeTvData;

                    getRefreshAllOrderData();

                    break;
            }
        }

    }

    @Override
    public void onTabFilterBy(int position) {
        mPageNum = 1;
        mSearchOrderNum = "";
        mSearchOrderTime = "";
        mOrderState = position;
        getPromotionOrderDetail(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each status button sets its own order_status value, resets page and search, and reloads
        // with the loading view. The payed and get-goods cases reload only while their button is
        // the checked one.
        switch (checkedId) {
            case R.id.rb_filter_accounted_order:
                mOrderState = 5;

                mPageNum = 1;
                mSearchOrderNum = "";
                mSearchOrderTime = "";

                getPromotionOrderDetail(true);
                break;
            case R.id.rb_filter_get_goods_order:
                if (rb_filter_get_goods_order.isChecked()) {
                    mOrderState = 6;

                    mPageNum = 1;
                    mSearchOrderNum = "";
                    mSearchOrderTime = "";

                    getPromotionOrderDetail(true);
                }
                break;
            case R.id.rb_filter_payed_order:
                if (rb_filter_payed_order.isChecked()) {
                    mOrderState = 4;

                    mPageNum = 1;
                    mSearchOrderNum = "";
                    mSearchOrderTime = "";

                    getPromotionOrderDetail(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies one page of results, where null means the request failed. On a later page the page
     * number steps back, so the next pull-up asks for the same page again: a failed page 3 puts
     * mPageNum back to 2. On page 1 a failure shows the failed state instead. Every path ends the
     * list's refresh animation.
     */
    private void handleResultData(List<LetaoMyStorePromotionGoodsOrderDetailVO> data) {
        if (null == data) {
            if (mPageNum > 1) {
                mPageNum--;
            } else {
                mLoading.loadOrderFailed();
            }
            lv_content.onRefreshComplete();
            return;
        }

        // Page 1 builds a new adapter over the returned list, replacing whatever was shown. An
        // empty page 1 shows the empty state instead and leaves the adapter untouched.
        if (mPageNum == 1) {
            if (data.size() == 0) {// 空数据
                mLoading.loadEmptyData();
                lv_content.onRefreshComplete();
                return;
            }
            mBean = data;
            mAdapter = new LetaoStorePromotionOrderDetailAdapter(mContext, mBean, mSelectIsHistoryOrder);
            mAdapter.setOnMyStoreItemClickListener(this);
            lv_content.setAdapter(mAdapter);
        } else {
            if (null == data || data.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                lv_content.onRefreshComplete();
                return;
            }
            mBean.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        mLoading.loadSuccess();
        lv_content.onRefreshComplete();
    }


    @Override
    public void OnItemClick(LetaoMyStorePromotionGoodsOrderDetailVO bean) {

        // Tapping a row copies its OrderCode; a row without one does nothing.
        if (!TextUtils.isEmpty(bean.OrderCode)) {
            copyText(bean.OrderCode, "复制成功");
        }
    }

    private void copyText(String text, String showHint) {
        if (!TextUtils.isEmpty(text)) {
            // The check is strictly greater, so API level 11 itself takes the older text-clipboard
            // branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("copy", text);
                clipboard.setPrimaryClip(clipData);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }

            // Empty text copies nothing and shows no toast.
            if (!TextUtils.isEmpty(showHint)) {
                ToastUtil.showBigText(mContext, showHint);
            }
        }
    }

    @Override
    public void onClickReload() {
        mPageNum = 1;

        mTimeType = "0";
        mSeachTime = "";

        mSearchOrderNum = "";
        mSearchOrderTime = "";

        getPromotionOrderDetail(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down keeps the time filter but clears the search. It passes false because the list
        // shows its own refresh indicator instead of the loading view.
        mPageNum = 1;
        mSearchOrderNum = "";
        mSearchOrderTime = "";
        getPromotionOrderDetail(false);
    }

    /**
     * Later pages are requested with the order-number search that page 1 used, if any.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPageNum++;
        getPromotionOrderDetail(false);
    }

    /**
     * Source of the one-digit b_nonce.
     */
    private Random random = new SecureRandom();

    /**
     * Produces the 14-digit local-time stamp used as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Builds one signed request from the current fields and sends it. show decides whether the
     * full loading view appears in onStart, and both callbacks pass the parsed list to
     * handleResultData.
     */
    private void getPromotionOrderDetail(final boolean show) {

        // nextInt(10) gives 0 to 9, so the nonce is a single-digit string such as "7".
        String b_nonce = random.nextInt(10) + "";
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        // Every name that goes into the signature. The loop below needs a branch for each one, or
        // that pair is left out of the signed text.
        List<String> mNeedSortList = new ArrayList<>();
        mNeedSortList.add("b_app_id");
        mNeedSortList.add("b_token_id");
        mNeedSortList.add("b_timestamp");
        mNeedSortList.add("b_nonce");
        mNeedSortList.add("b_version");
        mNeedSortList.add("b_device_id");
        mNeedSortList.add("b_app_key");
        mNeedSortList.add("order_status");
        mNeedSortList.add("page_no");
        mNeedSortList.add("source_type");
        mNeedSortList.add("search_order");
        mNeedSortList.add("order_time");
        mNeedSortList.add("isDayAndMonth");
        mNeedSortList.add("dayAndMonthTime");


        //排序
        List<String> sortedKeys = SortUtil.listSort(mNeedSortList);
        StringBuilder sortResult = new StringBuilder();

        // Each key becomes key_value followed by &, in the order SortUtil returns. With nonce 7
        // the text holds b_nonce_7&, and an empty search still adds search_order_&.
        for (String key : sortedKeys) {
            if (key.equals("b_app_id")) {
                sortResult.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                // Reads the stored token at signing time; the body below sends the token read the
                // same way.
                sortResult.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sortResult.append("b_timestamp_" + b_timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sortResult.append("b_nonce_" + b_nonce + "&");
            } else if (key.equals("b_version")) {
                sortResult.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sortResult.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sortResult.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("order_status")) {
                sortResult.append("order_status_" + mOrderState + "&");
            } else if (key.equals("page_no")) {
                sortResult.append("page_no_" + mPageNum + "&");
            } else if (key.equals("source_type")) {
                sortResult.append("source_type_" + mSourceType + "&");
            } else if (key.equals("search_order")) {
                sortResult.append("search_order_" + mSearchOrderNum + "&");
            } else if (key.equals("order_time")) {
                sortResult.append("order_time_" + mSearchOrderTime + "&");
            } else if (key.equals("isDayAndMonth")) {
                sortResult.append("isDayAndMonth_" + mTimeType + "&");
            } else if (key.equals("dayAndMonthTime")) {
                sortResult.append("dayAndMonthTime_" + mSeachTime + "&");
            }
        }

        String signSource = sortResult.toString();
        // Drops the final &. This relies on at least one pair having been appended, because an
        // empty builder would make the substring end at -1.
        String signText = signSource.substring(0, signSource.length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        // Of the b_ fields, only token, timestamp, nonce and sign are added to this body.
        // b_app_id, b_version, b_device_id and b_app_key appear in the signed text but not here.
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", b_timestamp);
        requestParams.addBodyParameter("b_nonce", b_nonce);
        // The signature is the MD5 of the joined text, as computed by MD5NewUtil.
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

        // These body fields carry the same values that were signed. Changing a field here without
        // changing the signed text, or the reverse, makes the two differ.
        requestParams.addBodyParameter("order_status", mOrderState + "");
        requestParams.addBodyParameter("page_no", mPageNum + "");
        requestParams.addBodyParameter("source_type", mSourceType);
        requestParams.addBodyParameter("search_order", mSearchOrderNum);
        requestParams.addBodyParameter("order_time", mSearchOrderTime);

        requestParams.addBodyParameter("isDayAndMonth", mTimeType);
        requestParams.addBodyParameter("dayAndMonthTime", mSeachTime);

        // Chooses between the two endpoints. Both callbacks handle the reply the same way, except
        // that only the second can queue the automatic menu.
        if (1 == mSelectIsHistoryOrder) {

            HttpNewXutilsClientUtils.getPromotionResultOrderDetail(mContext, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    // The full loading view appears only for loads that asked for it.
                    if (show) {
                        mLoading.loading();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // A code of 0 means success. Any other code takes the else branch, and a
                        // parse error or a missing data object lands in the catch; both are
                        // treated as a failed page.
                        ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                        LogUtil.e("myapp", "getPromotionResultOrderDetail code=" + responseNew.code);
                        if (responseNew.code == 0) {
                            LetaoMyStorePromotionOrderDetailOutVO data = JSON.parseObject(responseNew.data, LetaoMyStorePromotionOrderDetailOutVO.class);

                            // handleResultData runs before the message dialog, so the list is
                            // updated even if the dialog fails.
                            handleResultData(data.list);

                            showWarnDialog(data.messageData);

                        } else {
                            handleResultData(null);
                        }

                        // A token in the reply replaces the stored one, and the next signed
                        // request uses it. This runs after both a success and a non-zero code.
                        if (!TextUtils.isEmpty(responseNew.token_id))
                            SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);

                    } catch (Exception e) {
                        handleResultData(null);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure is handled as a failed page.
                    handleResultData(null);
                }

            });
        } else {
            HttpNewXutilsClientUtils.getPromotionResultOrderDetailNew(mContext, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    if (show) {
                        mLoading.loading();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                        LogUtil.e("myapp", "getPromotionResultOrderDetail code=" + responseNew.code);
                        if (responseNew.code == 0) {
                            LetaoMyStorePromotionOrderDetailOutVO data = JSON.parseObject(responseNew.data, LetaoMyStorePromotionOrderDetailOutVO.class);

                            handleResultData(data.list);

                            showWarnDialog(data.messageData);

                            // While the first-open flag is empty, each successful load queues
                            // message 1003 after 100 ms, which opens the order menu.
                            if (TextUtils.isEmpty(SharePreHome.getHomeInstance(mContext).getValue("first_open_letao_order_menu", ""))) {
                                mHandler.sendEmptyMessageDelayed(1003, 100);
                            }

                        } else {
                            handleResultData(null);
                        }

                        if (!TextUtils.isEmpty(responseNew.token_id))
                            SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);

                    } catch (Exception e) {

                        handleResultData(null);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    handleResultData(null);
                }

            });
        }
    }


    /**
     * Created as an activity field with the no-argument constructor, so it runs on the main
     * thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1003) {
                try {
                    // If showing the menu throws, the flag is stored as "1", and the success path
                    // then stops queuing the message.
                    showLetaoPopOrderMenuPop();
                } catch (Exception e) {
                    SharePreHome.getHomeInstance(mContext).setValue("first_open_letao_order_menu", "1");
                }
            }
        }
    };


    /**
     * Shows the server's message in a dialog only when IsVisble is 1 and both title and content
     * are non-empty; IsSuccess is passed on to the dialog. A null messageData or any dialog error
     * is swallowed, so the list update is not affected.
     */
    private void showWarnDialog(LetaoMyStorePromotionOrderDetailOutVO.MessageData messageData) {

        try {
            if (1 == messageData.IsVisble && !TextUtils.isEmpty(messageData.MessageTitle)
                    && !TextUtils.isEmpty(messageData.MessageContent)) {

                LetaoSearchOrderResultDialog mLetaoSearchOrderResultDialog = new LetaoSearchOrderResultDialog(mContext);

                mLetaoSearchOrderResultDialog.setContent(messageData.MessageTitle, messageData.MessageContent, messageData.IsSuccess);

                mLetaoSearchOrderResultDialog.show();
            }
        } catch (Exception e) {

        }
    }

}

/*
 * Shows the signed-in user's orders in a pull-to-refresh list filtered by an order-type condition,
 * and lets the user pay, close, delete or sign for orders and cancel return, exchange or
 * after-sale requests on their sub-items. Every server call follows one pattern: a fixed list of
 * key names is ordered by SortUtil.listSort, each key is joined to its value as "key_value", the
 * pairs are joined with "&", and MD5NewUtil turns the result into b_sign, which is posted with the
 * token, timestamp and nonce. Delayed reloads go through mTimer and mHandler message 1905, which
 * resets mStartNum to 0 and reloads both the list and the per-type counts. Paging state
 * (mStartNum, mCountNum, flagMore, mIsShowToast) is shared by the pull, scroll and response
 * callbacks, and any response carrying a non-empty token_id replaces the stored token so later
 * requests sign with it.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.OrderSearch;
import cn.cylelia.app.common.view.PopOrderList;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.adapter.OrderListItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderListSubItemAdapter;
import cn.cylelia.app.module.cart.bean.OrderListItem;
import cn.cylelia.app.module.cart.bean.OrderListSubItem;
import cn.cylelia.app.module.cart.view.OrderLoadingView;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.ApplyForAfterSaleActivity;
import cn.cylelia.app.module.my.ui.ApplyForReturnExchangeActivity;
import cn.cylelia.app.module.my.ui.ExpressInfoActivity;
import cn.cylelia.app.module.my.ui.FillExpressActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.module.my.ui.SelectPaymentActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for its own title bar, the list, the loading view, both adapters, the
 * filter view, the password keyboard and the overflow popup, so almost every user action arrives
 * here as a callback on the main thread.
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener, OrderLoadingView.LoadingCallback, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, OrderListItemAdapter.OnItemActionListener,
        OrderListSubItemAdapter.OnSubItemActionListener, OrderSearch.OnOrderActionListener, ZjdgKeyboard.OnKeyBoardClickListener, PopOrderList.OnListClickListener {

    /**
     * tv_bottom_total shows how many checked sub-items getTotalCount finds, and tv_bottom_sign
     * opens the batch-sign confirmation for exactly those sub-items.
     */
    private TextView tv_bottom_total, tv_bottom_sign;//批量签收
    /**
     * Shown only by updateToolbar while at least one checked sub-item has status_code "fahuo"; it
     * is hidden on pull-down, after a batch sign, after a single sign that triggers a reload, and
     * when the filter changes to anything but "daishouhuo".
     */
    private RelativeLayout rl_bottom;
    /**
     * mBeans size at the moment a next-page request was last sent; the scroll and pull-up handlers
     * compare it with the current size so the same start offset is not fetched twice, and the
     * initial -1 makes the first comparison always differ.
     */
    private int mCountNum = -1;// 当数据总数和修改前一样时不请求下一页数据
    /**
     * Switches between loading, empty and loaded states; its reload button calls back into
     * onClickReload.
     */
    private OrderLoadingView loadingView;
    /**
     * Rebuilt on every first-page response because mBeans is replaced with a new list then; later
     * pages only notify it.
     */
    private OrderListItemAdapter mAdapter;
    private PullToRefreshListView lv_content;
    /**
     * Its order_number is what commitAgainByZqb posts, so it must hold an order before that method
     * runs.
     */
    private OrderListItem currentOrder;

    /**
     * Backing list for mAdapter: replaced by the server list when mStartNum is 0 and appended to
     * otherwise; its indexes are the groupPosition values the sub-item callbacks pass back.
     */
    private List<OrderListItem> mBeans = new ArrayList<OrderListItem>();
    /**
     * Filter condition sent as "ordertype" and signed as "ordertype_<value>"; init turns a missing
     * extra into "" so it never concatenates as "null".
     */
    private String orderType = "";

    /**
     * Digits typed on the payment keyboard, never more than six; emptied after six are submitted
     * and whenever the password popup is dismissed.
     */
    private ArrayList<String> pwds = new ArrayList<String>();
    /**
     * Created in init with this activity as its keyboard listener, so every key press arrives in
     * onClickNumButton.
     */
    private PopConfirmPsw popConfirmPsw;

    /**
     * True when a later page was requested by pull-up and false when requested by scroll prefetch;
     * handleResponse only shows the no-more-data toast when it is true, so silent prefetches never
     * toast.
     */
    private boolean flagMore = true;
    /**
     * When false, the next empty later-page result skips its toast and sets this back to true, so
     * only one toast is suppressed.
     */
    private boolean mIsShowToast = true;// 防止多次弹出吐丝
    /**
     * One timer thread runs every delayed reload; its tasks only post to mHandler because the list
     * and views must be touched on the main thread.
     */
    private Timer mTimer = new Timer();
    /**
     * Built with the no-argument constructor on the main thread, so it is bound to the main Looper
     * and its cases can update views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the pull-to-refresh animation for a pull-up that onPullUpToRefresh answered
                // without a request.
                case 1111:
                    lv_content.onRefreshComplete();
                    break;
                // Shared full reload: first page of the current filter without the loading view,
                // plus the per-type counts.
                case 1905:
                    // Must be reset before the request, because getRecentorderByType signs and
                    // posts start_num from it and handleResponse replaces rather than appends only
                    // when it is 0.
                    mStartNum = 0;
                    getRecentorderByType(false, true);
                    getOrderCount();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Nonce source for every signed request; nextInt(10) yields a single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Produces the 14-digit b_timestamp (year down to second) used in both the signature and the
     * body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, which looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads a second after the activity is brought back with a new intent; clearing
        // mIsShowToast first lets the next empty later page pass without the no-more-data toast.
        mTimer.schedule(new TimerTask() {
            public void run() {
                mIsShowToast = false;
                mHandler.sendEmptyMessage(1905);
            }
        }, 1000);
    }

    private void init() {
        // May be null when the caller passed no filter; the check below normalises that case.
        orderType = getIntent().getStringExtra("order_type");
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_tv_btnRight).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_tv_btnRight_search).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.order_list_title);
        orderSearch = (OrderSearch) findViewById(R.id.order_search_filter);
        orderSearch.setOrderActionListener(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.commonList_lv_content);
        // BOTH lets the user pull down for onPullDownToRefresh and pull up for onPullUpToRefresh.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        // The listener is set on the inner ListView, which is what reports idle scrolls for
        // prefetching and first-visible positions for the back-to-top button.
        lv_content.getRefreshableView().setOnScrollListener(this);
        lv_content.setOnItemClickListener(this);

        rl_bottom = (RelativeLayout) findViewById(R.id.orderList_rl_bottom);
        tv_bottom_total = (TextView) findViewById(R.id.orderList_tv_bottom_total);
        tv_bottom_sign = (TextView) findViewById(R.id.orderList_tv_bottom_sign);
        tv_bottom_sign.setOnClickListener(this);

        loadingView = (OrderLoadingView) findViewById(R.id.common_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadCallback(this);
        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);

        // A non-empty type preselects the matching condition in the filter view; otherwise a null
        // is replaced by "" so the signature and body get an empty value.
        if (!TextUtils.isEmpty(orderType)) {
            orderSearch.setCurrentCondition(orderType);
        } else {
            orderType = "";
        }

        // The first load only starts when the stored login flag is true, and is delayed one second
        // through the timer and message 1905; without login the login dialog is shown and no
        // request is sent, leaving the loading view up.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            mTimer.schedule(new TimerTask() {
                public void run() {
                    mHandler.sendEmptyMessage(1905);
                }
            }, 1000);
        } else {
            showLoginDialog();
        }

        popConfirmPsw = new PopConfirmPsw(mContext, this);
        // Closing the popup discards any partly typed password and redraws the empty digit boxes.
        popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pwds != null) {
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                }
            }
        });
    }

    /**
     * Applies a page result: null (request failed or the response could not be parsed) always
     * shows the empty state, an empty first page shows it too, and an empty later page may toast.
     * Otherwise a first page replaces mBeans and the adapter, and a later page is appended; for
     * example, with mStartNum 10 a list of 10 items grows mBeans from 10 to 20 rows.
     */
    private void handleResponse(List<OrderListItem> list) {
        // Stopped here as well as at the end because the empty-data branches return early.
        lv_content.onRefreshComplete();
        if (list == null) {
            loadingView.loadOrderEmptyData();
            return;
        }

        if (mStartNum == 0) {
            if (list.size() == 0) {
                loadingView.loadOrderEmptyData();
                return;
            }
        } else {
            // Reached when a later page is empty; the toast only follows a pull-up, not a scroll
            // prefetch.
            if (list.size() == 0 && flagMore) {
                if (mIsShowToast) {
                    ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                } else {
                    mIsShowToast = true;
                }
            }
        }

        if (mStartNum == 0) {
            // The adapter is recreated rather than notified because mBeans now refers to the new
            // list and the old adapter would still hold the previous one.
            mBeans = list;
            mAdapter = new OrderListItemAdapter(this, mContext, mBeans, orderType);
            mAdapter.setOnItemActionListener(this);
            mAdapter.setOnSubItemActionListener(this);
            lv_content.getRefreshableView().setAdapter(mAdapter);
        } else {
            // An empty later page appends nothing but still ends in the loaded state, so the
            // existing rows stay visible.
            mBeans.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        loadingView.loadSuccess();
        lv_content.onRefreshComplete();
    }

    /**
     * Opens detail with request code 1001, which onActivityResult treats as a reason to reload the
     * list on RESULT_OK.
     */
    private void gotoOrderDetail(String orderCode) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("good_detail_from", 1);
        startActivityForResult(intent, 1001);// 关闭订单 刷新列表
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.commonList_iv_backTop:
                // Jumps the inner list back to its first row.
                lv_content.getRefreshableView().setSelection(0);
                break;
            case R.id.titlebarCommon_tv_btnRight:
                // The popup reports back through onClickHistory, onClickMain and onClickSearch.
                new PopOrderList(mContext, this).showPopupWindow(v);
                break;
            case R.id.titlebarCommon_tv_btnRight_search:
                intent = new Intent(mContext, OrderSearchHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.orderList_tv_bottom_sign:
                showBatchSignDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is cast to int and used as the mBeans index, so this relies on the adapter's
        // id matching the item index; rows reporting id -1 and an empty list are ignored.
        if (mBeans == null || mBeans.size() == 0 || id == -1) {
            return;
        }
        gotoOrderDetail(mBeans.get((int) id).order_number);
    }

    // loadingView 按钮 刷新按钮
    @Override
    public void onClickReload() {

        // Called with isRefresh true, so onStart does not call loadingView.loading(); the page
        // offset is whatever mStartNum already holds.
        getRecentorderByType(true, true);
        getOrderCount();
    }

    // 下拉刷新 从0条开始
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The bar is hidden because the first-page reload replaces every item and with it every
        // checked sub-item.
        rl_bottom.setVisibility(View.GONE);
        mStartNum = 0;
        getRecentorderByType(false, true);
    }

    /**
     * Offset posted as start_num; 0 means first page, and any other value makes handleResponse
     * append instead of replace.
     */
    private int mStartNum;

    // 上拉刷新 从上次加载条数后一条开始
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Re-enabled on every pull-up so a genuine end of data is reported even after onNewIntent
        // suppressed one toast.
        mIsShowToast = true;

        int countNum = mBeans.size();
        // Marks this load as user-initiated for the toast check in handleResponse.
        flagMore = true;
        // If the size changed since the last request, the next page starts at the current size; if
        // it is unchanged (a prefetch already asked from here), the same offset is requested again
        // as a refresh. For example, 20 rows with mCountNum 10 requests from 20, while 20 rows
        // with mCountNum 20 repeats the request from 20.
        if (mCountNum != countNum) {
            mStartNum = mBeans == null ? 0 : mBeans.size();

            // Fewer than 10 rows is treated as a complete list: no request is sent, mStartNum
            // returns to 0 and the refresh animation is ended through message 1111.
            if (mStartNum < 10) {
                mStartNum = 0;
                ToastUtil.showText(mContext, R.string.alert_no_more_data);
                mHandler.sendEmptyMessage(1111);
            } else {
                getRecentorderByType(false, false);
                mCountNum = countNum;
            }
        } else {
            mStartNum = mBeans == null ? 0 : mBeans.size();
            getRecentorderByType(false, true);
            mCountNum = countNum;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Prefetches only when scrolling stops within 20 rows of the end; for example, with 30
        // rows and last visible position 11, 11 + 20 = 31 exceeds 30 and the next page is
        // requested from 30.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lv_content.getRefreshableView().getLastVisiblePosition() + 20 > lv_content.getRefreshableView().getCount()) {
                int countNum = mBeans.size();
                // Skipped when a request from this size was already sent, so repeated idle events
                // at the bottom do not repeat the same page.
                if (mCountNum != countNum) {
                    mStartNum = mBeans == null ? 0 : mBeans.size();
                    // Prefetch is silent: an empty result will not show the no-more-data toast.
                    flagMore = false;
                    getRecentorderByType(false, false);
                    mCountNum = countNum;
                }
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button appears once the first visible row index passes 8 and hides again
        // at 8 or below.
        if (firstVisibleItem > 8) {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommit(final OrderListItem currentOrder) {
        // Orders under 9.9 get a warning dialog before payment; characters 16 to 31 of the message
        // are coloured red, the left button continues to payment and the right one only closes the
        // dialog.
        if (currentOrder.money < 9.9F) {
            SpannableString msp = new SpannableString("您购买的商品总金额不足9.9元，极有可能因运费问题被卖家取消订单，请核对运费，本系统不支持虚拟物品交易");
            msp.setSpan(new ForegroundColorSpan(Color.RED), 16, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            new CommonDialog(mContext, false).setTitleVisible(false).setContent(msp).setButtonText("立即购买", "取消购买")
                    .setButtonTextColor(getResources().getColor(R.color.dialog_common_btn_text_left), getResources().getColor(R.color.dialog_common_btn_text_left))
                    .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                        @Override
                        public void onClickButtonRight() {
                        }

                        @Override
                        public void onClickButtonLeft() {
                            toCommitAgain(currentOrder);
                        }
                    }).show();
        } else {
            toCommitAgain(currentOrder);
        }

    }

    /**
     * Resubmitting an order only routes to payment selection here; no request is sent directly.
     */
    private void toCommitAgain(OrderListItem currentOrder) {
        gotoSelectPayment(currentOrder);
    }

    @Override
    public void onPay(final OrderListItem currentOrder) {
        if (currentOrder.money < 9.9F) {
            SpannableString msp = new SpannableString("您购买的商品总金额不足9.9元，极有可能因运费问题被卖家取消订单，请核对运费，本系统不支持虚拟物品交易");
            msp.setSpan(new ForegroundColorSpan(Color.RED), 16, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            new CommonDialog(mContext, false).setTitleVisible(false).setContent(msp).setButtonText("立即购买", "取消购买")
                    .setButtonTextColor(getResources().getColor(R.color.dialog_common_btn_text_left), getResources().getColor(R.color.dialog_common_btn_text_left))
                    .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                        @Override
                        public void onClickButtonRight() {
                        }

                        @Override
                        public void onClickButtonLeft() {
                            gotoSelectPayment(currentOrder);
                        }
                    }).show();
        } else {
            gotoSelectPayment(currentOrder);
        }

    }

    /**
     * Uses RequestCode.PAY_ORDER so a successful payment triggers a delayed reload in
     * onActivityResult.
     */
    private void gotoSelectPayment(OrderListItem currentOrder) {
        Intent intent = new Intent(this, SelectPaymentActivity.class);
        intent.putExtra("order_code", currentOrder.order_number);
        startActivityForResult(intent, RequestCode.PAY_ORDER);
    }

    @Override
    public void onClose(final OrderListItem currentOrder) {
        // The left button cancels and the right confirms; the close request is sent only from the
        // right button.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_close_order_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toCloseOrder(currentOrder.order_number);// 关闭订单
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onDelete(final OrderListItem currentOrder, final int pos) {
        // The position is captured with the item so the row can be removed locally once the server
        // confirms deletion.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_delete_order_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toDeleteOrder(currentOrder.order_number, pos);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onSelectBigOrder() {
        // Selecting a whole order changes checked sub-items, so the rows are redrawn and the
        // batch-sign bar recounted.
        mAdapter.notifyDataSetChanged();
        updateToolbar();
    }

    @Override
    public void onSubItemClick(OrderListItem item) {
        gotoOrderDetail(item.order_number);
    }

    @Override
    public void onSign(final OrderListSubItem item, final int groupPosition, final int position) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_to_sign_order).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        // A sub-item with no positive id is identified by its order_number,
                        // otherwise by its id; getTotalId uses the same rule for batch signing.
                        if (item.id <= 0)
                            toSignOrder(item.order_number, groupPosition, position);
                        else
                            toSignOrder(String.valueOf(item.id), groupPosition, position);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onCheckDelivery(OrderListSubItem item) {
        // Passes the tracking number together with the product id and order number so the express
        // screen can look the shipment up.
        Intent intent = new Intent(this, ExpressInfoActivity.class);
        intent.putExtra("taobao_num", item.taobao_num);
        intent.putExtra("product_id", item.id);
        intent.putExtra("order_number", item.order_number);
        startActivity(intent);
    }

    @Override
    public void onFillInExpress(final OrderListSubItem item) {
        Intent intent = new Intent(this, FillExpressActivity.class);
        intent.putExtra("product_id", item.id);
        intent.putExtra("order_number", item.order_number);
        // Uses RequestCode.FILL_IN_EXPRESS so the list reloads after the number is submitted with
        // RESULT_OK.
        startActivityForResult(intent, RequestCode.FILL_IN_EXPRESS);// 退换货快递单号提交后，需要刷新数据
    }

    @Override
    public void onApplyForReturnOrExchange(OrderListSubItem item) {
        Intent intent = new Intent(this, ApplyForReturnExchangeActivity.class);
        intent.putExtra("product_id", item.id);
        intent.putExtra("order_number", item.order_number);
        // Uses RequestCode.APPLY_FOR_RETURN_EXCHANGE so a completed application reloads the list.
        startActivityForResult(intent, RequestCode.APPLY_FOR_RETURN_EXCHANGE);
    }

    @Override
    public void onApplyForService(OrderListSubItem item) {
        Intent intent = new Intent(this, ApplyForAfterSaleActivity.class);
        intent.putExtra("product_id", item.id);
        // Only the product id is passed, and RequestCode.APPLY_FOR_AFTER_SALE triggers a reload on
        // RESULT_OK.
        startActivityForResult(intent, RequestCode.APPLY_FOR_AFTER_SALE);
    }

    @Override
    public void onCancelReturn(final OrderListSubItem item, final int groupPosition, final int position) {
        // On confirm the sub-item's id, both positions and its order number go to
        // toCancelReturnExchange.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_return_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toCancelReturnExchange(item.id, groupPosition, position, item.order_number);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onCancelExchange(final OrderListSubItem item, final int groupPosition, final int position) {
        // Exchange cancellation shares toCancelReturnExchange with return cancellation; only the
        // dialog text differs.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_exchange_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toCancelReturnExchange(item.id, groupPosition, position, item.order_number);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onCancelService(final OrderListSubItem item, final int groupPosition, final int position) {
        // Unlike the return and exchange cases, no order number is passed to toCancelService.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_service_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toCancelService(item.id, groupPosition, position);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        mAdapter.notifyDataSetChanged();
        updateToolbar();
    }

    /**
     * Recomputes from mBeans each call, so the bar and its count always match the currently
     * checked "fahuo" sub-items; zero hides the bar.
     */
    private void updateToolbar() {
        int totalCount = getTotalCount();
        if (totalCount > 0) {
            rl_bottom.setVisibility(View.VISIBLE);
            tv_bottom_total.setText(getString(R.string.order_bottom_total, totalCount));
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Counts sub-items that are both checked and have status_code "fahuo"; null orders are
     * skipped, but every non-null order needs a non-null list or the loop throws.
     */
    private int getTotalCount() {
        int count = 0;
        if (mBeans != null) {
            for (OrderListItem item : mBeans) {
                if (item != null) {
                    for (OrderListSubItem subItem : item.list) {
                        if ("fahuo".equals(subItem.status_code) && subItem.isChecked) {// 已发货
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Builds the comma-separated product_ids for batch signing with the same id-or-order-number
     * rule as onSign; for example, a checked sub-item with id 12 and one with id 0 and order
     * number X give "12,X".
     */
    private String getTotalId() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mBeans != null) {
            for (OrderListItem item : mBeans) {
                if (item != null) {
                    for (OrderListSubItem subItem : item.list) {
                        if ("fahuo".equals(subItem.status_code) && subItem.isChecked) {// 已发货
                            if (subItem.id <= 0) {
                                stringBuilder.append(subItem.order_number + ",");
                            } else {
                                stringBuilder.append(subItem.id + ",");
                            }
                        }
                    }
                }
            }
        }
        // Drops the trailing comma; with nothing selected the result is the empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens change nothing, so only RESULT_OK leads to a reload.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case RequestCode.PAY_ORDER:
            case RequestCode.FILL_IN_EXPRESS:
            case RequestCode.APPLY_FOR_RETURN_EXCHANGE:
            case RequestCode.APPLY_FOR_AFTER_SALE:
            // Every listed result waits one second and then sends message 1905, which reloads from
            // the first page and refreshes the counts.
            case 1001:
                mTimer.schedule(new TimerTask() {
                    public void run() {
                        mHandler.sendEmptyMessage(1905);
                    }
                }, 1000);
                break;
            // Returning from a top-up started by commitAgain reloads the same way.
            case RequestCode.RECHARGE:// 提交后充值返回
                mTimer.schedule(new TimerTask() {
                    public void run() {
                        mHandler.sendEmptyMessage(1905);
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public void onOrderRulesFilterBy(String currentCondition) {
        // The new condition is used by every following list request and signature.
        orderType = currentCondition;

        // The batch-sign bar only stays for the "daishouhuo" filter; for that filter it keeps its
        // current state until updateToolbar runs.
        if (!"daishouhuo".equals(orderType)) {
            rl_bottom.setVisibility(View.GONE);// 批量签收
        }

        mStartNum = 0;
        // Old rows are dropped immediately so counts and checked items from the previous filter
        // are not mixed into the new one.
        mBeans.clear();
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            // HttpClientUtils.toCancel() runs before the new request; this call shows the loading
            // view because showLD is true and isRefresh is false.
            HttpClientUtils.toCancel();
            getRecentorderByType(true, false);
            getOrderCount();
        } else {
            showLoginDialog();
        }
    }

    private OrderSearch orderSearch;

    /**
     * Confirming clears every stored SharePre value, including the token and login flag, before
     * opening login with need_back set and RequestCode.LOGIN.
     */
    private void showLoginDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext, false).setTitleText(R.string.login_please)
                .setContent(R.string.this_request_need_login).setButtonText(R.string.cancel, R.string.login)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        SharePre.getInstance(mContext).clear();
                        Intent intent = new Intent(OrderListActivity.this, LoginActivity.class);
                        intent.putExtra("need_back", true);
                        startActivityForResult(intent, RequestCode.LOGIN);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                });
        commonDialog.show();
    }

    private void showBatchSignDialog() {
        // The count in the message is taken when the dialog opens, while getTotalId runs only when
        // the user confirms.
        CommonDialog commonDialog = new CommonDialog(mContext, false).setTitleVisible(false).setContent(getString(R.string.are_you_sure_sign_order, getTotalCount()))
                .setButtonText(R.string.cancel, R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toBatchSignOrder(getTotalId());
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                });
        commonDialog.show();
    }


    private void showZqbPay() {
        // The password popup is anchored to loadingView.
        popConfirmPsw.showPopupWindow(loadingView);
    }

    // ---------start------------- 自钱包密码设置
    @Override
    public void onClickNumButton(String num) {
        if (TextUtils.isEmpty(num)) {// 删除密码
            if (pwds.size() > 0)
                pwds.remove(pwds.size() - 1);
        } else {
            if (pwds.size() < 6) {
                pwds.add(num);

                if (pwds.size() == 6) {// 整个密码区域重绘
                    String pw = MathUtil.getStringByList(pwds);
                    commitAgainByZqb(pw);

                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);

                    // 重新打开密码窗口
                    popConfirmPsw.showPopupWindow(loadingView);
                }
            }
        }
        // Redraws the digit boxes after every key, including after the list was cleared.
        popConfirmPsw.setCheckPwd(pwds);
    }

    /**
     * Posts the order number and the MD5Util hash of the six-digit password with the stored token
     * and device id; this path uses HttpClientUtils with the CommonHttpResponseHandler callback,
     * not the signed xUtils pattern.
     */
    private void commitAgainByZqb(String pw) {
        showLD();
        RequestParams params = new RequestParams();
        params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
        params.put("order_number", currentOrder.order_number);
        params.put("zqb_pwd", MD5Util.MD5(pw));
        HttpClientUtils.commitAgainBYZqb(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                ToastUtil.showToast(mContext, response.message);
                // Reloads from the current mStartNum and refreshes the per-type counts.
                getRecentorderByType(false, false);
                getOrderCount();
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable error) {
                ToastUtil.showToast(mContext, error_msg);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the loading dialog from showLD always
                // closes.
                dismissLD();
            }
        });
    }

    // ---------end------------- 自钱包密码设置

    /**
     * 点击购买记录
     */
    @Override
    public void onClickHistory() {
        // Opens the purchase history screen picked in the overflow popup.
        startActivity(new Intent(mContext, OrderHistoryActivity.class));
    }

    /**
     * 点击主页
     */
    @Override
    public void onClickMain() {
        gotoMain();
    }

    /**
     * 点击搜索
     */
    @Override
    public void onClickSearch() {
        // Opens the order search screen picked in the overflow popup.
        startActivity(new Intent(mContext, OrderSearchActivity.class));
    }

    private void gotoMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes activities
        // above it; this one is finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    // 取消退货以及换货
    private void toCancelReturnExchange(int product_id, final int groupPosition, final int position, String order_number) {
        // Nonce and timestamp are made once so the signed string and the posted body carry the
        // same values.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("product_id");
        list.add("order_number");

        // b_sign covers exactly these names, so adding a request parameter means adding its name
        // here, a branch in the loop and a matching addBodyParameter call.
        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        // Each key becomes "key_value&" in the order SortUtil.listSort returned; app id, version,
        // device id and app key are signed even though they are not added to the body below.
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("product_id")) {
                sb.append("product_id_" + product_id + "&");
            } else if (s.equals("order_number")) {
                sb.append("order_number_" + order_number + "&");
            }
        }

        String str = sb.toString();
        // Removes the final "&"; the key list is never empty, so the string always has at least
        // one character.
        String source = str.substring(0, str.length() - 1);

        // xUtils parameters with UTF-8, kept distinct from the loopj RequestParams imported for
        // commitAgainByZqb.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("product_id", String.valueOf(product_id));
        params.addBodyParameter("order_number", order_number);


        HttpNewXutilsClientUtils.cancelReturnExchange(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The loading dialog is closed before parsing, so a parse error still closes
                    // it.
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Instead of reloading, the sub-item at the captured positions is set to
                    // status "qianshou" locally and redrawn; any exception in this block ends it
                    // silently.
                    OrderListItem orderListItem = mBeans.get(groupPosition);
                    OrderListSubItem item = orderListItem.list.get(position);
                    item.status = "签收";
                    item.status_code = "qianshou";
                    mAdapter.notifyDataSetChanged();
                    getOrderCount();
                    // A new token_id from the server replaces the stored one so the next request
                    // signs with it.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    /**
     * Same signed pattern as toCancelReturnExchange, but only product_id is signed and posted.
     */
    private void toCancelService(int product_id, final int groupPosition, final int position) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("product_id");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("product_id")) {
                sb.append("product_id_" + product_id + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("product_id", String.valueOf(product_id));


        HttpNewXutilsClientUtils.cancelAfterSale(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    OrderListItem orderListItem = mBeans.get(groupPosition);
                    OrderListSubItem item = orderListItem.list.get(position);
                    // After cancelling a service request the sub-item is set locally to status
                    // "wancheng" instead of reloading.
                    item.status = "完成";
                    item.status_code = "wancheng";
                    mAdapter.notifyDataSetChanged();
                    getOrderCount();
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    /**
     * Resubmits an order with the signed pattern, using the key name "orderNumber" rather than
     * "order_number".
     */
    private void commitAgain(OrderListItem item) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("orderNumber");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("orderNumber")) {
                sb.append("orderNumber_" + item.order_number + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("orderNumber", item.order_number);


        HttpNewXutilsClientUtils.commitOrderAgain(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 3 offers a top-up screen whose RESULT_OK triggers a reload; code 0
                    // shows the server message and reloads with the current mStartNum; other codes
                    // only update the token.
                    if (response.code == 3) {
                        new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false)
                                .setContent(R.string.create_order_dialog_recharge_balance_please)
                                .setButtonText(R.string.cancel, R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                            @Override
                            public void onClickButtonRight() {
                                startActivityForResult(new Intent(mContext, RechargeAmountActivity.class), RequestCode.RECHARGE);
                            }

                            @Override
                            public void onClickButtonLeft() {
                            }
                        }).show();
                    } else if (response.code == 0) {
                        ToastUtil.showToast(mContext, response.message);
                        getRecentorderByType(false, false);
                        getOrderCount();
                    }

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Signs all selected sub-items at once; product_ids is the comma list from getTotalId and is
     * signed as one value.
     */
    private void toBatchSignOrder(String product_ids) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list.add("product_ids");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("product_ids")) {
                sb.append("product_ids_" + product_ids + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("product_ids", product_ids);


        HttpNewXutilsClientUtils.signExpress(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // 刷新列表 批量收货方式重新请求数据
                    rl_bottom.setVisibility(View.GONE);
                    mStartNum = 0;
                    getRecentorderByType(false, false);
                    getOrderCount();

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    /**
     * Signs a single sub-item through the same signExpress endpoint used for batch signing, with
     * one id as product_ids.
     */
    private void toSignOrder(String product_ids, final int groupPosition, final int position) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list.add("product_ids");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("product_ids")) {
                sb.append("product_ids_" + product_ids + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("product_ids", product_ids);


        HttpNewXutilsClientUtils.signExpress(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    OrderListItem orderListItem = mBeans.get(groupPosition);
                    // Counts the group's "fahuo" sub-items while the one just signed still has
                    // that status, so a count of 1 means it was the last one.
                    int totalCount = 0;
                    for (OrderListSubItem subItem : orderListItem.list) {
                        if ("fahuo".equals(subItem.status_code)) {
                            totalCount++;
                        }
                    }

                    // Under the "daishouhuo" filter a group with nothing left to sign is reloaded
                    // from the first page; otherwise the sub-item is set to "qianshou" locally and
                    // the bar recounted. For example, a group with 3 "fahuo" sub-items keeps its
                    // row and shows 2 left.
                    if (1 >= totalCount && "daishouhuo".equals(orderType)) {
                        rl_bottom.setVisibility(View.GONE);// 批量签收
                        mStartNum = 0;
                        getRecentorderByType(false, true);
                    } else {
                        OrderListSubItem item = orderListItem.list.get(position);
                        item.status = "签收";
                        item.status_code = "qianshou";
                        mAdapter.notifyDataSetChanged();
                        updateToolbar();
                    }
                    getOrderCount();
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    /**
     * Closing an order reloads from the first page on success so the changed order shows its new
     * state.
     */
    private void toCloseOrder(String order_number) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("order_number")) {
                sb.append("order_number_" + order_number + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("order_number", order_number);


        HttpNewXutilsClientUtils.cancelOrder(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    mStartNum = 0;
                    getRecentorderByType(false, false);
                    getOrderCount();
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    /**
     * The position is the order's index in mBeans and is removed locally once the server answers.
     */
    private void toDeleteOrder(String order_number, final int position) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("order_number")) {
                sb.append("order_number_" + order_number + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("order_number", order_number);


        HttpNewXutilsClientUtils.deleteOrder(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    mStartNum = 0;
                    // The row is removed without a reload; the server message is shown afterwards.
                    mBeans.remove(position);
                    mStartNum -= 1;
                    mAdapter.notifyDataSetChanged();
                    getOrderCount();

                    ToastUtil.showText(mContext, response.message);

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, s);
            }
        });
    }

    /**
     * Refreshes the per-type badges in the filter view; only the signature fields are posted.
     */
    private void getOrderCount() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));


        HttpNewXutilsClientUtils.getOrderCount(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // data is read as a JSON object with four integer counts; a missing key
                    // returns null from getInteger, and unboxing it throws into the catch, leaving
                    // the badges as they were.
                    JSONObject json = JSONObject.parseObject(response.data.toString());
                    int daifukuanCount = json.getInteger("daifukuancount");
                    int daifahuoCount = json.getInteger("daifahuocount");
                    int daishouhuoCount = json.getInteger("daishouhuocount");
                    int wenticount = json.getInteger("wenticount");

                    orderSearch.setOrderNum(daifukuanCount, daifahuoCount, daishouhuoCount, wenticount);

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Fetches one page for orderType from mStartNum; the flags only decide whether onStart shows
     * the loading view, which happens only when showLD is true and isRefresh is false.
     */
    private void getRecentorderByType(final boolean showLD, final boolean isRefresh) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("interfacetype");
        list.add("ordertype");
        list.add("start_num");

        list = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("interfacetype")) {
                // interfacetype is always 0, both in the signature and in the body.
                sb.append("interfacetype_" + 0 + "&");
            } else if (s.equals("ordertype")) {
                sb.append("ordertype_" + orderType + "&");
            } else if (s.equals("start_num")) {
                // mStartNum is read when the request is built, so callers set it first.
                sb.append("start_num_" + mStartNum + "&");
            }
        }

        String str = sb.toString();
        String source = str.substring(0, str.length() - 1);


        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(source));
        params.addBodyParameter("interfacetype", "0");
        params.addBodyParameter("ordertype", orderType);
        params.addBodyParameter("start_num", String.valueOf(mStartNum));


        HttpNewXutilsClientUtils.getRecentOrder(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (!isRefresh && showLD) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // The page's orders are parsed from response.data; a parse error falls to the
                    // catch and is handled as a failed load.
                    List<OrderListItem> itemList = JSON.parseArray(response.data, OrderListItem.class);

                    handleResponse(itemList);

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    // Parse errors and transport failures both end in handleResponse(null), which
                    // shows the empty state even on a later page.
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleResponse(null);
            }
        });
    }
}

/*
 * Shows the signed-in user's after-sale order list, pages it from the server, and lets the user
 * act on each order or product line. The list load and every order action run through private
 * methods that build a signature string from the sorted parameter names, hash it, and post the
 * request. On success each saves any new token_id from the reply and reloads the list through
 * getRecentorderByType. The list state in mBeans, mStartNum, mCountNum and flagMore is shared by
 * the pull-to-refresh, scroll and reply handlers: mStartNum chooses the server offset, and
 * handleResponse uses it to decide between replacing and appending. Order actions arrive through
 * adapter callbacks and are confirmed in a CommonDialog; pages started for a result trigger a
 * reload when they return RESULT_OK.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopOrderList;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.adapter.AfterSellAdapter;
import cn.cylelia.app.module.cart.adapter.OrderListItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderListSubItemAdapter;
import cn.cylelia.app.module.cart.bean.OrderListItem;
import cn.cylelia.app.module.cart.bean.OrderListSubItem;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.ApplyForAfterSaleActivity;
import cn.cylelia.app.module.my.ui.ApplyForReturnExchangeActivity;
import cn.cylelia.app.module.my.ui.ExpressInfoActivity;
import cn.cylelia.app.module.my.ui.FillExpressActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.module.my.ui.SelectPaymentActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 售后订单列表页面
 */
public class AfterSellActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, OrderListItemAdapter.OnItemActionListener, OrderListSubItemAdapter.OnSubItemActionListener , ZjdgKeyboard.OnKeyBoardClickListener, PopOrderList.OnListClickListener {

    /**
     * Visible from init until the first reply, when handleResponse switches it to success or
     * failure. It is also the anchor view for the password popup.
     */
    private LoadingView loadingView;
    private PullToRefreshListView lv_content;
    private ImageView iv_right;

    /**
     * List size recorded when the last "load more" request was sent; -1 means none has been sent
     * yet. Pull-up and scroll handlers compare mBeans.size() with it, so the same growth step is
     * not requested twice.
     */
    private int mCountNum = -1;
    /**
     * Offset sent as start_num. At 0, handleResponse treats the reply as the first page and
     * replaces the list; any other value appends the reply.
     */
    private int mStartNum;

    /**
     * Every order currently shown. handleResponse swaps it for the first page's list or appends
     * later pages, and onItemClick indexes into it by row id.
     */
    private List<OrderListItem> mBeans = new ArrayList<OrderListItem>();
    private AfterSellAdapter mAdapter;

    /**
     * Sent as ordertype on every list request and included in its signature; nothing in this class
     * changes it.
     */
    private String orderType = "newshouhou";
    /**
     * Password popup for orders whose pay_method_value is "4". It is created once in init and
     * reused; its digit display is fed from pwds.
     */
    private PopConfirmPsw popConfirmPsw;
    /**
     * Digits typed so far, at most six. The list is cleared when the popup is dismissed and after
     * each password is submitted.
     */
    private ArrayList<String> pwds = new ArrayList<String>();
    /**
     * Order chosen in onCommit for the password path. commitAgainByZqb reads its order_number, so
     * it must be set before the popup is shown.
     */
    private OrderListItem currentOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sell);
        // init looks up views by id, so it must run after setContentView.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent. The list is then requested
        // with the same flags used at startup, and mStartNum keeps whatever offset it last had.
        setIntent(intent);
        getRecentorderByType(true, true);
    }

    private void init() {

        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(R.string.order_filter_aftersell);
        iv_right = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        // The right title-bar icon opens the PopOrderList menu; onClick handles it by view id.
        iv_right.setImageResource(R.drawable.good_detail_top_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);

        lv_content = (PullToRefreshListView) findViewById(R.id.commonList_lv_content);
        // BOTH enables pull-down, which resets the offset, and pull-up, which loads more. The
        // scroll listener goes on the inner ListView, so onScroll and onScrollStateChanged see
        // real list positions.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        lv_content.getRefreshableView().setOnScrollListener(this);
        lv_content.setOnItemClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setVisibility(View.VISIBLE);
        // The reload callback on this view leads to onClickReload, which repeats the startup
        // request.
        loadingView.setLoadCallback(this);

        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_tv_btnRight).setOnClickListener(this);

        // The list is requested only when the stored "is_letao_login" flag is true. Otherwise the
        // login dialog opens, and the loading view stays as it is with no request sent.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            getRecentorderByType(true, true);
        } else {
            showLoginDialog();
        }

        popConfirmPsw = new PopConfirmPsw(mContext, this);
        // Dismissing the popup empties pwds and refreshes the digit display, so the next time the
        // popup opens it starts with no digits.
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

    /**************************************************
     * ui
     **************************************************/

    private void handleResponse(List<OrderListItem> beans ) {
        // The pull indicator is stopped first, so it ends on every path below, including failure.
        lv_content.onRefreshComplete();
        // null is what getRecentorderByType passes when the request failed or the reply could not
        // be parsed.
        if (beans == null) {
            loadingView.loadOrderFailed();
            return;
        }
        // An empty first page shows the failed/empty state and leaves the list untouched. An empty
        // later page keeps the list; the "no more data" toast appears only for a user pull-up
        // (flagMore true). Execution then falls through, and appending nothing leaves the list as
        // it was.
        if (mStartNum == 0) {
            if (beans.size() == 0) {
                loadingView.loadOrderFailed();
                return;
            }
        } else {
            if (beans.size() == 0) {
                if (flagMore) {
                    ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                }
            }
        }

        if (mStartNum == 0) {
            // mBeans now refers to the reply's list object. A new adapter is built over it, so
            // later addAll calls on mBeans reach the adapter through notifyDataSetChanged.
            mBeans = beans;
            mAdapter = new AfterSellAdapter(this, mContext, mBeans);
            mAdapter.setOnItemActionListener(this);
            mAdapter.setOnSubItemActionListener(this);
            lv_content.getRefreshableView().setAdapter(mAdapter);
        } else {
            // Appends to the list the adapter already holds. For example, 20 shown plus a reply of
            // 10 gives 30 rows after the notify.
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        // Reached for a non-empty first page and for every later page, including an empty one.
        loadingView.loadSuccess();
    }

    private void gotoOrderDetail(String orderCode) {
        Intent intent = new Intent(this,OrderDetailActivity.class);
        // OrderDetailActivity receives the order number as "order_code" and the value 4 as
        // "good_detail_from".
        intent.putExtra("order_code", orderCode);
        intent.putExtra("good_detail_from", 4);
        startActivity(intent);
    }

    /**************************************************
     * 页面操作
     **************************************************/
    private void showLoginDialog() {
        // Cancel only closes the dialog. Login clears the SharePre store, then opens LoginActivity
        // for a result with "need_back" set to true.
        new CommonDialog(mContext, false).setTitleText(R.string.login_please).setContent(R.string.this_request_need_login).setButtonText(R.string.cancel, R.string.login).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                SharePre.getInstance(mContext).clear();
                Intent intent = new Intent(AfterSellActivity.this, LoginActivity.class);
                intent.putExtra("need_back", true);
                startActivityForResult(intent, RequestCode.LOGIN);
            }

            @Override
            public void onClickButtonLeft() {
            }

        }).show();
    }

    /***************
     * POP支付
     ****************/
    private void showZqbPay() {
        // Anchored on loadingView, which fills the page.
        popConfirmPsw.showPopupWindow(loadingView);
    }

    @Override
    public void onClickNumButton(String str) {
        // An empty string acts as backspace and removes the last digit, if there is one. A
        // non-empty key is added only while fewer than six digits are held.
        if (TextUtils.isEmpty(str)) {
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);
            }
        } else {
            if (pwds.size() < 6) {
                pwds.add(str);
                // The sixth digit submits at once. For example, with five digits held, the next
                // key makes six, so the digits are joined and sent, pwds is emptied, and the popup
                // is shown again with a blank display.
                if (pwds.size() == 6) {
                    commitAgainByZqb(MathUtil.getStringByList(pwds));
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                    popConfirmPsw.showPopupWindow(loadingView);
                }
            }
        }
        // Refreshes the digit display after every key, including backspace on an empty list.
        popConfirmPsw.setCheckPwd(pwds);
    }

    private void commitAgainByZqb(String zqbPwd) {
        // Paired with dismissLD in onFinish, which covers both success and failure.
        showLD();

        RequestParams params = new RequestParams();
        params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
        // currentOrder must already have been set by onCommit; this method does not check it.
        params.put("order_number", currentOrder.order_number);
        // The six digits are hashed with MD5Util before sending. This path uses token_id and
        // device_id parameters instead of the b_sign scheme used by the other requests.
        params.put("zqb_pwd", MD5Util.MD5(zqbPwd));

        HttpClientUtils.commitAgainBYZqb(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                ToastUtil.showToast(mContext, response.message);
                // Reloads with the current mStartNum, so the reply replaces the list when the
                // offset is 0 and is appended otherwise.
                getRecentorderByType(false, false);
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable tr) {
                ToastUtil.showToast(mContext, error_msg);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    @Override
    public void onClickHistory() {
        startActivity(new Intent(mContext, OrderHistoryActivity.class));
    }

    @Override
    public void onClickMain() {
        gotoMain();
    }

    @Override
    public void onClickSearch() {
        startActivity(new Intent(mContext, OrderSearchActivity.class));
    }

    private void gotoMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK together with CLEAR_TOP brings MainActivity forward and clears the activities
        // stacked above it. finish then closes this page as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**************************************************
     * 监听方法
     **************************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;

            case R.id.commonList_iv_backTop:
                // setSelection(0) jumps to the first row without animating.
                lv_content.getRefreshableView().setSelection(0);
                break;

            case R.id.titlebarCommon_iv_btnRight:
                // A new popup is built on each tap and anchored to the tapped icon; its entries
                // lead to onClickHistory, onClickMain and onClickSearch.
                new PopOrderList(mContext, this).showPopupWindow(view);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on an empty list, or on rows whose id is -1 (rows not backed by an adapter item),
        // are ignored.
        if (mBeans == null || mBeans.size() == 0|| id == -1) {
            return;
        }
        // The row id, not the position, is used as the index into mBeans, because the position
        // counts any header rows of the pull-to-refresh list. This relies on the adapter's item
        // ids being list indexes.
        gotoOrderDetail(mBeans.get((int)id).order_number);
    }

    @Override
    public void onClickReload() {
        // Called from the loading view's retry; it repeats the startup request with the current
        // offset.
        getRecentorderByType(true, true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting the offset to 0 makes handleResponse replace the whole list with the fresh
        // first page.
        mStartNum = 0;
        getRecentorderByType(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Worked case with mCountNum at -1. If 20 rows are shown, 20 differs from -1, so mStartNum
        // becomes 20, page start_num=20 is requested, and mCountNum becomes 20. A second pull
        // before any rows arrive finds 20 equal to mCountNum and takes the else branch.
        int count = mBeans.size();
        // Marks this load as user-initiated, so an empty page shows the "no more data" toast.
        flagMore = true;
        if (mCountNum != count) {
            mStartNum = mBeans == null ? 0 : mBeans.size();
            // Fewer than 10 rows means the first page was already short, so there is nothing more
            // to fetch. The offset goes back to 0, and the refresh indicator is stopped through
            // the handler instead of by a request.
            if (mStartNum < 10) {
                mStartNum = 0;
                ToastUtil.showText(mContext, R.string.alert_no_more_data);
                // Posting the message lets onRefreshComplete run after this callback has returned,
                // on the UI thread's queue.
                mHandler.sendEmptyMessage(1111);
            } else {
                getRecentorderByType(false, false);
                mCountNum = count;
            }
        } else {
            // Reached when the list has not grown since the last load-more. The request is
            // repeated with the unchanged mStartNum, and firstY is set to true.
            getRecentorderByType(false, true);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread. Only what 1111 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                lv_content.onRefreshComplete();
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Prefetches when scrolling stops within 20 rows of the end. For example, with 30 rows
            // and the last visible at index 12, 12 + 20 = 32 > 30, so the next page is requested
            // if the list has grown since the last request.
            if ((lv_content.getRefreshableView().getLastVisiblePosition() + 20) > lv_content.getRefreshableView().getCount()) {
                int count = mBeans.size();
                if (mCountNum != count) {
                    mStartNum = mBeans == null ? 0 : mBeans.size();
                    // A scroll-triggered load is silent: an empty reply shows no toast.
                    flagMore = false;
                    getRecentorderByType(false, false);
                    mCountNum = count;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button shows once the first visible row index passes 8, and hides again
        // near the top.
        if (firstVisibleItem > 8) {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }


    /**
     * true when the latest load-more came from a pull-up, false when it came from the scroll
     * prefetch. handleResponse reads it only for an empty later page.
     */
    private boolean flagMore = true;


    /**
     * Source of the request nonce; nextInt(10) gives a single digit from 0 to 9.
     */
    private Random random = new Random();
    /**
     * Formats the request timestamp as 14 digits (year through second) in the device's default
     * time zone. The same string is signed and sent.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 订单item点击结果
     */
    @Override
    public void onCheckedChanged(int position, boolean isChecked) {

    }

    @Override
    public void onSelectBigOrder() {

    }

    @Override
    public void onCommit(OrderListItem bean) {
        // A pay_method_value of "4" opens the password popup for this order. Any other value,
        // including null (because "4".equals(null) is false), resubmits directly through
        // commitAgain.
        if ("4".equals(bean.pay_method_value)) {
            currentOrder = bean;
            showZqbPay();
        } else {
            commitAgain(bean);
        }
    }

    /**
     * 继续付款
     *
     * @param bean
     */
    @Override
    public void onPay(OrderListItem bean) {
        Intent intent = new Intent(this, SelectPaymentActivity.class);
        intent.putExtra("order_code", bean.order_number);
        // A RESULT_OK return on PAY_ORDER reloads the list in onActivityResult.
        startActivityForResult(intent, RequestCode.PAY_ORDER);
    }

    @Override
    public void onClose(final OrderListItem bean) {
        // The order is closed only after the user confirms; cancel does nothing.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_close_order_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toCloseOrder(bean.order_number);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }

                }).show();
    }

    /**
     * 删除订单
     *
     * @param bean
     * @param position
     */
    @Override
    public void onDelete(final OrderListItem bean, int position) {
        // The position argument is not used; the list is refreshed by the reload that follows a
        // successful delete.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_delete_order_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toDeleteOrder(bean.order_number);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }

                }).show();
    }

    @Override
    public void onSubItemClick(OrderListItem bean) {
        // Tapping a product line opens the detail of the order that line belongs to.
        gotoOrderDetail(bean.order_number);
    }


    /********
     * 确认收货
     */
    @Override
    public void onSign(final OrderListSubItem bean, int position, int sunPositoin) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_to_sign_order).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        // An id of 0 or below means the line has no product id of its own, so the
                        // order number is sent as product_ids. Otherwise the product id is sent as
                        // text.
                        if (bean.id <= 0) {
                            toSignOrder(bean.order_number);
                        } else {
                            toSignOrder(String.valueOf(bean.id));
                        }
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }

                }).show();
    }

    @Override
    public void onCheckDelivery(OrderListSubItem bean) {
        Intent intent = new Intent(this, ExpressInfoActivity.class);
        // The tracking number, product id and order number are all passed, so the express page can
        // look up by any of them.
        intent.putExtra("taobao_num", bean.taobao_num);
        intent.putExtra("product_id", bean.id);
        intent.putExtra("order_number", bean.order_number);
        startActivity(intent);
    }

    @Override
    public void onFillInExpress(OrderListSubItem bean) {
        Intent intent = new Intent(this, FillExpressActivity.class);
        intent.putExtra("product_id", bean.id);
        intent.putExtra("order_number", bean.order_number);
        // A RESULT_OK return on FILL_IN_EXPRESS reloads the list.
        startActivityForResult(intent, RequestCode.FILL_IN_EXPRESS);
    }


    /**
     * 售后申请（退换货申请）
     *
     * @param bean
     */
    @Override
    public void onApplyForReturnOrExchange(OrderListSubItem bean) {
        Intent intent = new Intent(this, ApplyForReturnExchangeActivity.class);
        intent.putExtra("product_id", bean.id);
        intent.putExtra("order_number", bean.order_number);
        // A RESULT_OK return on APPLY_FOR_RETURN_EXCHANGE reloads the list.
        startActivityForResult(intent, RequestCode.APPLY_FOR_RETURN_EXCHANGE);
    }


    /**
     * 售后申请（售后服务申请）
     *
     * @param bean
     */
    @Override
    public void onApplyForService(OrderListSubItem bean) {
        Intent intent = new Intent(this, ApplyForAfterSaleActivity.class);
        // Only the product id is passed; a RESULT_OK return on APPLY_FOR_AFTER_SALE reloads the
        // list.
        intent.putExtra("product_id", bean.id);
        startActivityForResult(intent, RequestCode.APPLY_FOR_AFTER_SALE);
    }

    @Override
    public void onCancelReturn(final OrderListSubItem bean, int position, int sunPositoin) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_return_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        // Cancelling a return and cancelling an exchange both call the same
                        // request, with the line's product id and order number.
                        toCancelReturnExchange(bean.id, bean.order_number);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onCancelExchange(final OrderListSubItem bean, int position, int sunPositoin) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_exchange_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toCancelReturnExchange(bean.id, bean.order_number);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }

                }).show();
    }

    @Override
    public void onCancelService(final OrderListSubItem bean, int position, int sunPositoin) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_service_tip).setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        // A service cancel sends the product id alone, through toCancelService.
                        toCancelService(bean.id);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }

                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled payment, leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RequestCode.PAY_ORDER:
            case RequestCode.APPLY_FOR_RETURN_EXCHANGE:
            case RequestCode.APPLY_FOR_AFTER_SALE:
            case RequestCode.FILL_IN_EXPRESS:
                // Reloads with firstY true and the current mStartNum.
                getRecentorderByType(false, true);
                break;

            case RequestCode.RECHARGE: //充值返回
                // Returns from the recharge page opened in commitAgain's code-3 dialog; the list
                // is reloaded so the order's state is shown again.
                getRecentorderByType(false, true);
                break;

        }
    }
    /**
     * 取消退换货
     * @param id
     * @param ordernum
     */
    private void toCancelReturnExchange(int id, String ordernum) {
        // Each signed request uses a fresh nonce and timestamp. Both go into the signature and
        // into the body, so they must be the same values in both.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        // Every name in this list is a signed key. A name needs a matching branch in the loop
        // below, or its value does not reach the signature.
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

        // The keys are ordered by SortUtil.listSort, and the signature depends on that order, so
        // the server must order them the same way.
        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        // Each key adds "name_value&". For example, product id 123 adds "product_id_123&".
        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("product_id")) {
                builder.append("product_id_" + id + "&");
            } else if (string.equals("order_number")) {
                builder.append("order_number_" + ordernum + "&");
            }
        }

        // Drops the final "&". For example, "...&product_id_123&" becomes "...&product_id_123".
        // The builder is never empty here because nine keys are always appended.
        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        // The body carries the token, timestamp, nonce, signature and the business fields. The app
        // id, version, device id and app key are added here only to the signature.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("product_id", String.valueOf(id));
        params.addBodyParameter("order_number", ordernum);

        // onStart shows the loading indicator; both onSuccess and onFailure hide it.
        HttpNewXutilsClientUtils.cancelReturnExchange(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    // Hidden before parsing, so the indicator is removed even when parsing throws.
                    dismissLD();

                    // The list reloads whatever code the reply carries. A reply that cannot be
                    // parsed is swallowed by the catch, so there is no reload and no token update.
                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    getRecentorderByType(false, false);
                    // A non-empty token_id in the reply replaces the stored one, and later
                    // requests sign and send the new value.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                // arg1 is the error text from xUtils and is shown as a toast.
                ToastUtil.showToast(mContext, arg1);
            }
        });
    }

    /**
     * Same signing scheme as toCancelReturnExchange, with product_id as the only business key.
     */
    private void toCancelService(int id) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list.add("product_id");

        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("product_id")) {
                builder.append("product_id_" + id + "&");
            }
        }

        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("product_id", String.valueOf(id));

        // Posts to the after-sale cancel request; the reply handling matches
        // toCancelReturnExchange.
        HttpNewXutilsClientUtils.cancelAfterSale(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    dismissLD();

                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    getRecentorderByType(false, false);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext, arg1);
            }
        });
    }

    /**
     * Resubmits an order through the signed scheme. The business key here is "orderNumber" in
     * camel case, unlike the "order_number" used by the close and delete requests.
     */
    private void commitAgain(OrderListItem bean) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        list.add("orderNumber");

        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("orderNumber")) {
                builder.append("orderNumber_" + bean.order_number + "&");
            }
        }

        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("orderNumber", bean.order_number);

        HttpNewXutilsClientUtils.commitOrderAgain(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    // Code 3 asks the user to top up their balance. Code 0 shows the server
                    // message and reloads. Any other code shows nothing and only updates the token
                    // below.
                    if (response.code == 3) { // 余额充值
                        new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false).setContent(R.string.create_order_dialog_recharge_balance_please).setButtonText(R.string.cancel, R.string.confirm)
                                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                                    @Override
                                    public void onClickButtonRight() {
                                        // Started for RECHARGE, so a RESULT_OK return reloads the
                                        // list in onActivityResult.
                                        startActivityForResult(new Intent(mContext, RechargeAmountActivity.class), RequestCode.RECHARGE);
                                    }

                                    @Override
                                    public void onClickButtonLeft() {
                                    }
                                }).show();
                    } else if (response.code == 0) {
                        ToastUtil.showToast(mContext, response.message);
                        getRecentorderByType(false, false);
                    }
                    // The token is stored whatever the reply code, including 3 and unrecognised
                    // codes.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext, arg1);
            }
        });
    }

    /**
     * ordernum is either an order number or a product id as text, as chosen in onSign. It is
     * signed and sent under the key product_ids.
     */
    private void toSignOrder(String ordernum) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("product_ids");

        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("product_ids")) {
                builder.append("product_ids_" + ordernum + "&");
            }
        }

        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("product_ids", ordernum);

        // Posts the sign-for request; on success the list reloads so the line's new state appears.
        HttpNewXutilsClientUtils.signExpress(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    dismissLD();

                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    getRecentorderByType(false, false);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext, arg1);
            }
        });
    }

    /**
     * Closes an unpaid order through the cancelOrder request, with order_number as the only
     * business key.
     */
    private void toCloseOrder(String ordernum) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");

        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("order_number")) {
                builder.append("order_number_" + ordernum + "&");
            }
        }

        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("order_number", ordernum);

        HttpNewXutilsClientUtils.cancelOrder(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    dismissLD();

                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    // The reload uses the current mStartNum, so at 0 the reply replaces the list
                    // and otherwise it is appended.
                    getRecentorderByType(false, false);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext, arg1);
            }
        });
    }

    /**
     * Deletes an order, using the same keys and reply handling as toCloseOrder but posting to
     * deleteOrder.
     */
    private void toDeleteOrder(String ordernum) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");

        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("order_number")) {
                builder.append("order_number_" + ordernum + "&");
            }
        }

        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("order_number", ordernum);

        HttpNewXutilsClientUtils.deleteOrder(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    dismissLD();

                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    getRecentorderByType(false, false);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext, arg1);
            }
        });
    }

    /**
     * Central list loader. It signs ordertype and start_num with the common keys, then hands the
     * parsed page to handleResponse. isLoading and firstY only decide whether the loading view is
     * switched to its loading state when the request starts.
     */
    private void getRecentorderByType(final boolean isLoading, final boolean firstY) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        // ordertype and start_num are the only business keys, so the page offset is part of the
        // signature.
        list.add("ordertype");

        list.add("start_num");

        List<String> listSrt = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String string : listSrt) {
            if (string.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("ordertype")) {
                builder.append("ordertype_" + orderType + "&");
            } else if (string.equals("start_num")) {
                // The start_num value signed here is read from mStartNum and must equal the value
                // posted below. Nothing between the two reads changes it.
                builder.append("start_num_" + mStartNum + "&");
            }
        }
        String str = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(str));

        params.addBodyParameter("ordertype", orderType);
        params.addBodyParameter("start_num", String.valueOf(mStartNum));

        HttpNewXutilsClientUtils.getRecentorderByType(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading state is shown only when isLoading is true and firstY is false.
                if (!firstY && isLoading) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    // the response carries the session token, so only its size is logged
                    LogUtil.e("myapp", "OrderListActivity=" + (result.result == null ? 0 : result.result.length()));
                    // The reply's data field is parsed as an OrderListItem array. A parse failure
                    // lands in the catch and shows the failed state through handleResponse(null).
                    ResponseNew response = JSON.parseObject(result.result, ResponseNew.class);
                    List<OrderListItem> beans = JSON.parseArray(response.data, OrderListItem.class);
                    // The page is handled before the token is saved. If anything above throws, the
                    // token is not stored and handleResponse(null) runs instead.
                    handleResponse(beans);

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures end the same way as bad replies: the refresh indicator stops
                // and the failed state is shown. msg is not displayed.
                handleResponse(null);
            }
        });

    }
}

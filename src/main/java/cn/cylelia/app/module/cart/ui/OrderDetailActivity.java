/*
 * Shows one order's detail screen: it reads an order code from the launching intent, fetches the
 * order with a signed POST, fills the views from the parsed OrderDetail and offers actions that
 * depend on the order's status and on each item's state. Every xUtils request is signed the same
 * way: parameter names are sorted by SortUtil.listSort, each becomes name_value, the pairs are
 * joined with &, and the MD5NewUtil hash of that text is sent as b_sign. A reply may carry a new
 * token_id, which is stored and then signed and sent by the next request. Actions that change the
 * order call toGetOrderDetail again, either directly or through mHandler after a launched screen
 * returns RESULT_OK. handleOrderStatus sets isToPay, which toCommit reads later, and starts a
 * one-second countdown for the to-pay status. goBack picks the screen to return to from
 * good_detail_from and isRefreshOrderList.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.adapter.OrderDetailItemAdapter;
import cn.cylelia.app.module.cart.bean.OrderDetail;
import cn.cylelia.app.module.cart.bean.OrderDetailItem;
import cn.cylelia.app.module.cart.view.CommonTextButtonDialog;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.my.ui.ApplyForAfterSaleActivity;
import cn.cylelia.app.module.my.ui.ApplyForReturnExchangeActivity;
import cn.cylelia.app.module.my.ui.ExpressInfoActivity;
import cn.cylelia.app.module.my.ui.FillExpressActivity;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;
import cn.cylelia.app.module.my.ui.SelectPaymentActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.QiYuKeFuUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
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
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderDetailItemAdapter.OnActionListener,
        AdapterView.OnItemClickListener, ZjdgKeyboard.OnKeyBoardClickListener {

    //订单详情数据
    private OrderDetail mOrderDetail;

    /**
     * Title-bar right icon. Clicking it passes mPhone to DialogUtil.callPhone, so it dials
     * whatever number the last successful load stored.
     */
    private ImageView iv_btnRight;
    /**
     * Banner that handleResponse shows only when status_code is "yishanchu" and hides on every
     * other load.
     */
    private LinearLayout ll_order_deleted;
    private TextView tv_status;
    private TextView tv_number;
    private TextView tv_consignee;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_message;
    private HeightFixedListView hflv_goodItems;
    private TextView tv_payment;
    private TextView tv_goodsPrice;
    private TextView tv_postage;
    private TextView tv_insurance;
    private TextView tv_service;
    private TextView tv_totalPrice;
    private TextView tv_time;
    private TextView tv_coupon_key, tv_coupon_price;//优惠券
    private TextView tv_dir_money, tv_seller_coupon, tv_express_insurance_coupon, tv_order_total_taxrate;//直减 卖家代金券 运费险优惠券 订单中综合税费
    private RelativeLayout rela_order_taxrate_bottom, rela_order_detail_dir_money, rela_order_detail_seller_coupon_money, rela_order_detail_express_insurance_coupon, rela_count_time; //订单中综合税费

    private RelativeLayout rl_serviceTip;
    private TextView tv_serviceTipContent;

    private LinearLayout ll_buttons;
    private TextView tv_commitAgain;//重新提交、去支付
    private TextView tv_closeOrder;//关闭订单

    /**
     * Switches between loading, failed and success states. Its reload callback repeats
     * toGetOrderDetail(true). The password popup also uses it as its anchor view.
     */
    private LoadingView loadingView;

    private TextView tv_count_time;
    private RelativeLayout orderDetail_rela_postage, orderDetail_rela_insurance, orderDetail_rela_service, orderDetail_rela_coupon;
    /**
     * Six-digit password popup. This activity is its key listener, so every key press arrives in
     * onClickNumButton.
     */
    private PopConfirmPsw popConfirmPsw;
    /**
     * Digits typed so far, at most six. The list is emptied on dismiss and after each submit, and
     * setCheckPwd is handed it to redraw the dots.
     */
    private ArrayList<String> pwds = new ArrayList<>();

    /**
     * Set from md_phone on each successful load. It stays empty until the first load finishes, so
     * the call button passes an empty number before then.
     */
    private String mPhone = "";

    /**
     * Static, so every instance of this activity shares one timer. Because startCountTime calls
     * cancelCountDown first, a new start from any instance stops the timer that was running.
     */
    private static CountDownTimer countDownTimerSecKill;
    /**
     * Remaining milliseconds of the to-pay countdown. Each tick subtracts 1000 from it, without
     * regard to the timer's own millisUntilFinished.
     */
    private long mSecKillTime;

    private RelativeLayout rela_express_info;//物流信息框
    private TextView tv_express_title;//物流信息
    private TextView tv_express_time;//物流时间

    private ImageView iv_order_deleta; //删除;
    private ImageView iv_order_remark;//备注
    /**
     * Which screen opened this one. It is read from the good_detail_from extra, defaulting to 1,
     * and goBack branches on the values 1 to 4.
     */
    private int good_detail_from = 1;
    /**
     * Set to true after a status-changing call succeeds. goBack reads it only when
     * good_detail_from is 1, to decide whether the order list is brought back.
     */
    private boolean isRefreshOrderList = false;

    //刷新订单详情
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Both codes reload the detail with the loading view shown. Because the work is posted
            // as a message, the reload runs after the current callback or onActivityResult has
            // returned.
            switch (msg.what) {
            case 2006:
                toGetOrderDetail(true);
                break;
            case 2007:
                toGetOrderDetail(true);
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Bundle b = getIntent().getExtras();
        // getExtras() must return a bundle here. An intent started without any extras fails on
        // this line, before the order code is checked.
        good_detail_from = b.getInt("good_detail_from", 1);
        // initData must run before toGetOrderDetail, because the request both signs and sends
        // mOrderCode.
        initData();
        initView();
        toGetOrderDetail(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent only replaces what getIntent() returns. mOrderCode is not read again from the
        // new intent, so the reload still fetches the order that was loaded before.
        setIntent(intent);
        mHandler.sendEmptyMessage(2006);
    }

    /**
     * Order code taken from the order_code extra. It is signed and sent by every request that
     * names this order, and passed to the screens launched from here.
     */
    private String mOrderCode;
    /**
     * Latest logistics order id from the last load. Clicking the logistics row parses it with
     * Integer.valueOf, so it must hold a decimal integer; "0" is kept until a load with
     * logistic_switch "1".
     */
    private String mExpressId = "0";//物流id
    /**
     * The package_info of the last load, serialised back to JSON by fastjson and handed to
     * ExpressInfoActivity as express_filter.
     */
    private String mExpressFilterData = "";

    private void initData() {
        Intent intent = getIntent();
        String order_code = intent.getStringExtra("order_code");
        // A missing or empty order_code closes the screen instead of storing a code to load.
        if (TextUtils.isEmpty(order_code)) {
            finish();
            return;
        }
        mOrderCode = order_code;
    }

    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.order_detail_title);
        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setVisibility(View.VISIBLE);
        iv_btnRight.setImageResource(R.drawable.ic_order_detail_phone);
        iv_btnRight.setOnClickListener(this);
        ll_order_deleted = (LinearLayout) findViewById(R.id.ll_order_deleted);
        findViewById(R.id.tv_order_numb_copy).setOnClickListener(this);

        tv_status = (TextView) findViewById(R.id.orderDetail_tv_status);
        tv_number = (TextView) findViewById(R.id.orderDetail_tv_number);
        tv_consignee = (TextView) findViewById(R.id.orderDetail_tv_consignee);
        tv_phone = (TextView) findViewById(R.id.orderDetail_tv_phone);
        tv_address = (TextView) findViewById(R.id.orderDetail_tv_address);
        tv_message = (TextView) findViewById(R.id.tv_orderDetail_message);
        hflv_goodItems = (HeightFixedListView) findViewById(R.id.orderDetail_hflv_goodItems);
        hflv_goodItems.setOnItemClickListener(this);
        tv_payment = (TextView) findViewById(R.id.orderDetail_tv_payment);
        tv_goodsPrice = (TextView) findViewById(R.id.orderDetail_tv_goodsPrice);
        tv_postage = (TextView) findViewById(R.id.orderDetail_tv_postage);
        tv_insurance = (TextView) findViewById(R.id.orderDetail_tv_insurance);
        tv_service = (TextView) findViewById(R.id.orderDetail_tv_service);
        tv_totalPrice = (TextView) findViewById(R.id.orderDetail_tv_totalPrice);
        tv_time = (TextView) findViewById(R.id.orderDetail_tv_time);
        rl_serviceTip = (RelativeLayout) findViewById(R.id.orderDetail_rl_serviceTip);
        tv_serviceTipContent = (TextView) findViewById(R.id.orderDetail_tv_serviceTipContent);

        ll_buttons = (LinearLayout) findViewById(R.id.orderDetail_ll_bottomButtons);
        tv_commitAgain = (TextView) findViewById(R.id.orderDetail_tv_commitAgain);
        tv_closeOrder = (TextView) findViewById(R.id.orderDetail_tv_closeOrder);
        tv_commitAgain.setOnClickListener(this);
        tv_closeOrder.setOnClickListener(this);

        tv_coupon_key = (TextView) findViewById(R.id.orderDetail_tv_couponKey);
        tv_coupon_price = (TextView) findViewById(R.id.orderDetail_tv_coupon);

        tv_dir_money = (TextView) findViewById(R.id.tv_order_detail_dir_money);
        tv_seller_coupon = (TextView) findViewById(R.id.tv_order_detail_seller_coupon_money);
        tv_express_insurance_coupon = (TextView) findViewById(R.id.tv_order_detail_express_insurance_coupon);
        tv_order_total_taxrate = (TextView) findViewById(R.id.tv_order_total_taxrate);
        rela_count_time = (RelativeLayout) findViewById(R.id.rela_create_order_count_time);
        tv_count_time = (TextView) findViewById(R.id.tv_create_order_count_time);

        rela_order_taxrate_bottom = (RelativeLayout) findViewById(R.id.rela_order_taxrate_bottom);
        rela_order_detail_dir_money = (RelativeLayout) findViewById(R.id.rela_order_detail_dir_money);
        rela_order_detail_seller_coupon_money = (RelativeLayout) findViewById(R.id.rela_order_detail_seller_coupon_money);
        orderDetail_rela_postage = (RelativeLayout) findViewById(R.id.orderDetail_rela_postage);
        orderDetail_rela_insurance = (RelativeLayout) findViewById(R.id.orderDetail_rela_insurance);
        orderDetail_rela_service = (RelativeLayout) findViewById(R.id.orderDetail_rela_service);
        orderDetail_rela_coupon = (RelativeLayout) findViewById(R.id.orderDetail_rela_coupon);
        rela_order_detail_express_insurance_coupon = (RelativeLayout) findViewById(R.id.rela_order_detail_express_insurance_coupon);
        rela_express_info = (RelativeLayout) findViewById(R.id.orderdetail_rela_express_info);
        tv_express_title = (TextView) findViewById(R.id.orderdetail_tv_express_title);
        tv_express_time = (TextView) findViewById(R.id.orderdetail_tv_express_time);
        rela_express_info.setOnClickListener(this);
        findViewById(R.id.iv_order_detail_kefu).setOnClickListener(this);
        // 删除
        iv_order_deleta = (ImageView) findViewById(R.id.iv_order_detail_deleta);
        iv_order_remark = (ImageView) findViewById(R.id.iv_order_detail_remark);
        iv_order_deleta.setOnClickListener(this);
        iv_order_remark.setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        // After a failed load, the reload button repeats the full request with the loading view
        // shown.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                toGetOrderDetail(true);
            }
        });

        popConfirmPsw = new PopConfirmPsw(mContext, this);
        // Clearing pwds and redrawing the dots on every dismiss means a reopened popup always
        // starts with no digits entered.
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

    //请求完成结束后对界面初始化处理
    private void handleResponse(OrderDetail bean) {
        // null arrives from a failed request, or from an exception caught while parsing or
        // applying a reply. The previous mOrderDetail is kept and only the failure view appears.
        if (null == bean) {
            loadingView.loadFailed();
            return;
        }
        this.mOrderDetail = bean;

        if ("yishanchu".equals(mOrderDetail.status_code)) {
            ll_order_deleted.setVisibility(View.VISIBLE);
        } else {
            ll_order_deleted.setVisibility(View.GONE);
        }
        // For this status a five-character suffix is appended, and value.length() - 5 to
        // value.length() colors exactly that suffix. For example, a 4-character status gives a
        // 9-character value and the span 4..9.
        if ("quehuo".equals(mOrderDetail.status_code)) {
            String value = mOrderDetail.status + "(已退款)";
            tv_status.setText(MathUtil.modifyTextColor(value, value.length() - 5, value.length(), mContext.getResources().getColor(R.color.base_orange)));
        } else {
            // Concatenating with "" makes an absent field display as "null" instead of throwing.
            tv_status.setText("" + mOrderDetail.status);
        }
        tv_number.setText("" + mOrderDetail.order_number);
        tv_consignee.setText("" + mOrderDetail.consignee);
        tv_phone.setText("" + mOrderDetail.phone);
        tv_address.setText("" + mOrderDetail.address);
        tv_payment.setText("" + mOrderDetail.pay_method);
        // Each money field is formatted through the price_with_prefix_rmb string resource, which
        // places the amount after the currency prefix.
        tv_goodsPrice.setText(getString(R.string.price_with_prefix_rmb, mOrderDetail.money));
        tv_postage.setText(getString(R.string.price_with_prefix_rmb, mOrderDetail.freight));
        tv_insurance.setText(getString(R.string.price_with_prefix_rmb, mOrderDetail.freight_insurance));
        tv_service.setText(getString(R.string.price_with_prefix_rmb, mOrderDetail.service_charge));
        tv_totalPrice.setText(getString(R.string.price_with_prefix_rmb, mOrderDetail.total_money));
        tv_time.setText(getString(R.string.order_detail_order_time_key) + mOrderDetail.time);

        tv_coupon_key.setVisibility(View.VISIBLE);
        tv_coupon_price.setVisibility(View.VISIBLE);
        // The coupon label and amount are always made visible first. The whole coupon row is
        // hidden further down when preferential_price is zero or less.
        tv_coupon_price.setText("-￥" + mOrderDetail.preferential_price);
        String text="买家留言："+mOrderDetail.remark;
        SpannableString style=new SpannableString(text);
        // The span 0..5 styles only the five-character label in front of the remark. A null remark
        // makes the text end in "null".
        style.setSpan(new TextAppearanceSpan(mContext, R.style.order_detail_remark), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_message.setText(style);

        tv_dir_money.setText("-￥" + mOrderDetail.total_reduceprice);
        tv_seller_coupon.setText("-￥" + mOrderDetail.total_memberyouhuimoney);
        tv_express_insurance_coupon.setText("-￥" + mOrderDetail.total_yunfeixianyouhuimoney);
        tv_order_total_taxrate.setText("￥" + mOrderDetail.total_taxratemoney);
        // Each row below is only ever set to GONE here and is never made VISIBLE again. A row
        // hidden by one load therefore stays hidden after later reloads of the same screen.
        if (mOrderDetail.total_taxratemoney <= 0) {//订单中综合税费为0 则隐藏
            rela_order_taxrate_bottom.setVisibility(View.GONE);
        }
        if (mOrderDetail.total_reduceprice <= 0) {
            rela_order_detail_dir_money.setVisibility(View.GONE);
        }
        if (mOrderDetail.total_memberyouhuimoney <= 0) {
            rela_order_detail_seller_coupon_money.setVisibility(View.GONE);
        }
        if (mOrderDetail.freight <= 0) {
            orderDetail_rela_postage.setVisibility(View.GONE);
        }
        if (mOrderDetail.freight_insurance <= 0) {
            orderDetail_rela_insurance.setVisibility(View.GONE);
        }
        if (mOrderDetail.service_charge <= 0) {
            orderDetail_rela_service.setVisibility(View.GONE);
        }
        if (mOrderDetail.preferential_price <= 0) {
            orderDetail_rela_coupon.setVisibility(View.GONE);
        }
        if (mOrderDetail.total_yunfeixianyouhuimoney <= 0) {
            rela_order_detail_express_insurance_coupon.setVisibility(View.GONE);
        }
        //物流信息框的显示与隐藏
        if ("1".equals(mOrderDetail.logistic_switch)) {
            rela_express_info.setVisibility(View.VISIBLE);
            mExpressFilterData = JSON.toJSONString(mOrderDetail.package_info);
            mExpressId = mOrderDetail.last_logistic_orderid;
            tv_express_title.setText(mOrderDetail.last_logistic_content);
            tv_express_time.setText(mOrderDetail.last_logistic_time);
        } else {
            rela_express_info.setVisibility(View.GONE);
        }
        //备注删除的显示与隐藏
        if ("yiguanbi".equals(mOrderDetail.status_code)) {
            iv_order_deleta.setVisibility(View.VISIBLE);
            iv_order_remark.setVisibility(View.GONE);
        } else {
            iv_order_deleta.setVisibility(View.GONE);
            iv_order_remark.setVisibility(View.VISIBLE);
            mRemarkExist = mOrderDetail.RemarkExist;
        }
        // Goods are bound before handleOrderStatus, and loadSuccess runs last. An exception in
        // handleOrderStatus, such as a non-numeric endtime, reaches the catch in toGetOrderDetail,
        // which calls this method with null and shows the failure view.
        handleGoodItems(mOrderDetail.list);
        handleOrderStatus(mOrderDetail);
        loadingView.loadSuccess();
    }

    /**
     * Decides whether the remark icon opens OrderRemarkDetailActivity or only shows a dialog
     * saying there is no remark.
     */
    private boolean mRemarkExist = false;

    /**
     * A null list leaves the previous adapter in place. Otherwise a new adapter is built on each
     * load, and item actions come back through the OnActionListener callbacks below.
     */
    private void handleGoodItems(List<OrderDetailItem> items) {
        if (null == items) {
            return;
        }
        OrderDetailItemAdapter adapter = new OrderDetailItemAdapter(mContext, items);
        adapter.setOnActionListener(this);
        hflv_goodItems.setAdapter(adapter);
    }

    //处理商品当前状态 如 等待付款 退换货 等
    private void handleOrderStatus(OrderDetail bean) {
        // The countdown row starts hidden on every call and is shown again only in the "oncart"
        // branch.
        rela_count_time.setVisibility(View.GONE);
        // With no status code, the tip and the buttons are hidden, and isToPay keeps whatever
        // value it had before.
        if (TextUtils.isEmpty(bean.status_code)) {
            rl_serviceTip.setVisibility(View.GONE);
            ll_buttons.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(bean.remind_msg)) {
            rl_serviceTip.setVisibility(View.GONE);
        } else {
            tv_serviceTipContent.setText(bean.remind_msg);
            rl_serviceTip.setVisibility(View.VISIBLE);
            // The two listed statuses also pop a dialog that repeats remind_msg after a prefix.
            // This happens on every reload, not only on the first one.
            if ("wentijian".equals(bean.status_code)) {
                showLonelyDialog("退单原因:" + bean.remind_msg);
            } else if ("backtoMember".equals(bean.status_code)) {
                showLonelyDialog("不通过原因:" + bean.remind_msg);
            }
        }

        // The label is reset on every call because the "oncart" branch replaces it with the pay
        // text.
        tv_commitAgain.setText(R.string.commit_again);

        // isToPay stays false unless a branch below sets it. toCommit reads it to choose between
        // the payment screen and a resubmission.
        isToPay = false;
        if (bean.status_code.equals("waitcheck")
                || bean.status_code.equals("tijiao")) {
            // For "waitcheck" and "tijiao" only the close button is offered.
            ll_buttons.setVisibility(View.VISIBLE);
            tv_commitAgain.setVisibility(View.GONE);
            tv_closeOrder.setVisibility(View.VISIBLE);
        } else if (bean.status_code.equals("backtoMember")
                || bean.status_code.equals("yituidan")
                || bean.status_code.equals("wentijian")) {
            ll_buttons.setVisibility(View.VISIBLE);
            tv_commitAgain.setVisibility(View.VISIBLE);
            tv_closeOrder.setVisibility(View.VISIBLE);
            isToPay = true;
        } else if (bean.status_code.equals("oncart")) {// 购物车
            tv_commitAgain.setText(R.string.to_pay);
            ll_buttons.setVisibility(View.VISIBLE);
            tv_commitAgain.setVisibility(View.VISIBLE);
            tv_closeOrder.setVisibility(View.VISIBLE);
            tv_commitAgain.setText(R.string.to_pay);
            isToPay = true;
            rela_count_time.setVisibility(View.VISIBLE);
            // endtime and systime are taken as seconds, and the difference times 1000 gives
            // milliseconds. For example, endtime − systime = 1800 starts a 1,800,000 ms countdown.
            // Long.parseLong throws on a null or non-numeric value.
            startCountTime((Long.parseLong(bean.endtime) - Long.parseLong(bean.systime)) * 1000);
        } else {
            // Every other status hides the whole button bar.
            ll_buttons.setVisibility(View.GONE);
        }
    }

    /**
     * 去支付或重新提交订单
     */
    private void toCommit() {
        // When isToPay is set, the user goes to SelectPaymentActivity. Its RESULT_OK comes back as
        // PAY_ORDER and reloads the detail through mHandler.
        if (isToPay) {
            Intent payIntent = new Intent(this, SelectPaymentActivity.class);
            payIntent.putExtra("order_code", mOrderCode);
            startActivityForResult(payIntent, RequestCode.PAY_ORDER);
        } else if ("4".equals(mOrderDetail.pay_method_value) || "3".equals(mOrderDetail.pay_method_value)) {
            // 需要输入支付密码
            showZqbPay();
        } else {
            // Any other pay method resubmits directly through the signed commitOrderAgain request.
            toCommitAgain();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //关闭订单
        case R.id.orderDetail_tv_closeOrder:
            // Closing needs confirmation. Only the right button sends toCancelOrder; the left one
            // just closes the dialog.
            new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_close_order_tip).setButtonText(R.string.cancel,
                    R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                @Override
                public void onClickButtonRight() {
                    toCancelOrder(mOrderCode);
                }

                @Override
                public void onClickButtonLeft() {
                }
            }).show();
            break;
        case R.id.orderDetail_tv_commitAgain:
            //判断是否小于9.9
            if (mOrderDetail.total_money < 9.9f) {
                // Below 9.9 the user is warned first. The dialog's left button continues with
                // toCommit and the right one does nothing, so a cheap order never reaches toCommit
                // without confirmation.
                String text = mContext.getString(R.string.cart_not_enough_money);
                SpannableString spannableString = new SpannableString(text);
                // Characters 16 to 32 of the cart_not_enough_money text are colored red, so that
                // string must be at least 32 characters long or setSpan throws.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 16, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                new CommonDialog(mContext, false).setTitleVisible(false).setContent(spannableString).setButtonText(
                        mContext.getString(R.string.cart_buy_now), mContext.getString(R.string.cart_buy_cancel)).setButtonTextColor(mContext.getResources()
                        .getColor(R.color.dialog_common_btn_text_left), mContext.getResources().getColor(R.color.dialog_common_btn_text_left)).setOnClickButtonListener(
                        new CommonDialog.OnClickButtonListener() {

                            @Override
                            public void onClickButtonRight() {
                            }

                            @Override
                            public void onClickButtonLeft() {
                                toCommit();
                            }
                        }).show();
            } else {
                toCommit();
            }
            break;

        case R.id.orderdetail_rela_express_info://物流信息
            // The row sends mExpressId twice, once as a string and once parsed to int, together
            // with the order code and the package JSON saved by handleResponse.
            Intent intent = new Intent(this, ExpressInfoActivity.class);
            intent.putExtra("taobao_num", mExpressId);
            intent.putExtra("product_id", Integer.valueOf(mExpressId));
            intent.putExtra("order_number", mOrderCode);
            intent.putExtra("express_filter", mExpressFilterData);
            startActivity(intent);
            break;

        case R.id.tv_order_numb_copy:
            copyText(tv_number);
            break;

        case R.id.iv_order_detail_kefu:
            QiYuKeFuUtil.consultService(this , null,null,null);
            break;
        case R.id.iv_order_detail_remark:// 订单备注
            // Without a remark, a one-button dialog is shown and the method returns. With a
            // remark, OrderRemarkDetailActivity opens for mOrderCode.
            if (!mRemarkExist) {
                final CommonTextButtonDialog btndialog = new CommonTextButtonDialog(mContext);
                btndialog.setMode(1).setTitleVisible(false).setContent("亲，暂时没有订单处理备注哦！").setLonelyButtonText("知道了");
                btndialog.setOnClickLonelyButtonListener(new CommonTextButtonDialog.OnClickLonelyButtonListener() {
                    @Override
                    public void onClickButtonLonely() {
                        btndialog.dismiss();
                    }
                }).show();
                return;
            }
            startActivity(new Intent(mContext, OrderRemarkDetailActivity.class).putExtra("order_code", mOrderCode));
            break;
        case R.id.iv_order_detail_deleta:// 删除订单详情
            // Deleting is confirmed in a two-button dialog. The right button dismisses it and then
            // sends toDeleteOrder, whose success finishes this screen with RESULT_OK.
            final CommonTextButtonDialog dialog = new CommonTextButtonDialog(mContext);
            dialog.setMode(2).setTitleText("确定删除订单").setContent("删除订单后可从电脑端订单回收站恢复");
            dialog.setDoubleButtonText("取消", "确定")
                    .setOnClickDoubleButtonListener(new CommonTextButtonDialog.OnClickDoubleButtonListener() {
                        @Override
                        public void onClickButtonLeft() {
                            dialog.dismiss();

                        }

                        @Override
                        public void onClickButtonRight() {
                            dialog.dismiss();
                            toDeleteOrder(mOrderCode);
                        }
                    }).show();
            break;
        case R.id.titlebarCommon_iv_btnLeft:
            goBack();
            break;
        case R.id.titlebarCommon_iv_btnRight:
            // mPhone comes from the last successful load and is empty before that.
            callPhoneDialog(mPhone);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCswfhCancelOrder(final OrderDetailItem item) {
        // The adapter's per-item cancel action goes straight to the signed request, without a
        // confirmation dialog. It sends the item id together with this screen's order code.
        applyCancelOrder(item.id);
    }

    /**
     * Written by handleOrderStatus on each load and read by toCommit when the commit button is
     * clicked.
     */
    private boolean isToPay;

    @Override
    public void onItemClick(OrderDetailItem item) {
        // Adapter-side item tap. Unlike onItemClick(AdapterView...) below, it opens the goods page
        // even when url is empty.
        startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", item.url));
    }

    private void callPhoneDialog(final String phone) {
        DialogUtil.callPhone(mContext, phone);
    }

    @Override
    public void onCheckDelivery(OrderDetailItem item) {
        // Unlike the order-level logistics row, this sends the item's own taobao_num, id and order
        // number, and no express_filter.
        Intent intent = new Intent(this, ExpressInfoActivity.class);
        intent.putExtra("taobao_num", item.taobao_num);
        intent.putExtra("product_id", item.id);
        intent.putExtra("order_number", item.order_number);
        startActivity(intent);
    }

    @Override
    public void onSign(final OrderDetailItem item) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_to_sign_order).setButtonText(R.string.cancel,
                R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                // Items without a positive id are identified by their order number, otherwise by
                // the item id. Either value is signed and sent as product_ids.
                if (item.id <= 0) {
                    toSignOrder(item.order_number);
                } else {
                    toSignOrder(String.valueOf(item.id));
                }
            }

            @Override
            public void onClickButtonLeft() {
            }
        }).show();
    }

    @Override
    public void onFillInExpress(OrderDetailItem item) {
        // A RESULT_OK from FillExpressActivity returns as FILL_IN_EXPRESS and reloads the detail.
        Intent intent = new Intent(this, FillExpressActivity.class);
        intent.putExtra("product_id", item.id);
        intent.putExtra("order_number", item.order_number);
        startActivityForResult(intent, RequestCode.FILL_IN_EXPRESS);
    }

    @Override
    public void onApplyForReturnExchange(OrderDetailItem item) {
        // A RESULT_OK here returns as APPLY_FOR_RETURN_EXCHANGE and reloads the detail.
        Intent intent = new Intent(this, ApplyForReturnExchangeActivity.class);
        intent.putExtra("product_id", item.id);
        intent.putExtra("order_number", item.order_number);
        startActivityForResult(intent, RequestCode.APPLY_FOR_RETURN_EXCHANGE);
    }

    @Override
    public void onApplyForAfterSale(OrderDetailItem item) {
        // Only the item id is passed to the after-sale screen, not the order number; its RESULT_OK
        // returns as APPLY_FOR_AFTER_SALE.
        Intent intent = new Intent(this, ApplyForAfterSaleActivity.class);
        intent.putExtra("product_id", item.id);
        startActivityForResult(intent, RequestCode.APPLY_FOR_AFTER_SALE);
    }

    @Override
    public void onCancelReturn(final OrderDetailItem item) {
        // Return and exchange cancellation both go through toCancelReturnExchange; only the
        // confirmation text differs.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_return_tip).setButtonText(R.string.cancel,
                R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                toCancelReturnExchange(item.id, item.order_number);
            }

            @Override
            public void onClickButtonLeft() {
            }
        }).show();
    }

    @Override
    public void onCancelExchange(final OrderDetailItem item) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_exchange_tip).setButtonText(R.string.cancel,
                R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                toCancelReturnExchange(item.id, item.order_number);
            }

            @Override
            public void onClickButtonLeft() {
            }
        }).show();
    }

    @Override
    public void onCancelService(final OrderDetailItem item) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.dialog_confirm_cancel_service_tip).setButtonText(R.string.cancel,
                R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                toCancelService(item.id);
            }

            @Override
            public void onClickButtonLeft() {
            }
        }).show();
    }

    @Override
    public void onPayForExpress(final OrderDetailItem item) {
        // The confirmation shows need_pay_money, and the same amount is forwarded to
        // toPayForExpress so it can be passed on as recharge_amount if the reply has code 3.
        new CommonDialog(mContext).setTitleVisible(false).setContent(
                mContext.getString(R.string.dialog_need_payfor_express_tip, item.need_pay_money)).setButtonText(R.string.cancel, R.string.confirm).setOnClickButtonListener(
                new CommonDialog.OnClickButtonListener() {

                    @Override
                    public void onClickButtonRight() {
                        toPayForExpress(item.id, item.need_pay_money);
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }

    @Override
    public void onShowRemarksDialog(String content) {
        // Shows the adapter-supplied text in a one-button dialog; the button does nothing beyond
        // closing it.
        new CommonLonelyDialog(mContext).setContent(content).setContentTextSize(13).setButtonText("知道了").setOnClickButtonListener(
                new CommonLonelyDialog.OnClickButtonLonelyListener() {

                    @Override
                    public void onClickButton() {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that did not return RESULT_OK changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        // All of these results reload through message 2006. RECHARGE uses 2007, which mHandler
        // handles the same way.
        case RequestCode.PAY_ORDER:// 选择支付方式后
        case RequestCode.APPLY_FOR_RETURN_EXCHANGE: // 申请退货退款
        case RequestCode.APPLY_FOR_AFTER_SALE: // 申请售后
        case RequestCode.FILL_IN_EXPRESS: // 填写快递单号
        case RequestCode.PAY_ONLINE: // 充值回调
            mHandler.sendEmptyMessage(2006);
            break;
        case RequestCode.RECHARGE:// 充值金额
            mHandler.sendEmptyMessage(2007);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mOrderDetail.list, the same list handed to the adapter in
        // handleGoodItems, so rows and entries stay aligned. Rows with an empty url are ignored.
        String url = mOrderDetail.list.get(position).url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, GoodDetailTbActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // goBack may already finish this screen and start another one before the default back
        // handling runs.
        goBack();
        super.onBackPressed();
    }

    /**
     * 返回方法
     */
    private void goBack() {
        // From source 1 the order list is brought back only when an action has changed the order.
        // Otherwise this screen simply closes.
        if (good_detail_from == 1) {
            if (isRefreshOrderList) {
                Intent refreshIntent = new Intent(this, OrderListActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an OrderListActivity already in the
                // task. Screens above it are removed, and the intent goes to its onNewIntent
                // instead of creating a second copy.
                refreshIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(refreshIntent);
                finish();
            } else {
                finish();
            }
        } else if (good_detail_from == 2) {
            // Sources 2 to 4 always bring their screen back the same way, whether or not
            // isRefreshOrderList is set.
            Intent refreshIntent = new Intent(this, OrderHistoryActivity.class);
            refreshIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(refreshIntent);
            finish();
        } else if (good_detail_from == 3) {
            Intent refreshIntent = new Intent(this, OrderSearchActivity.class);
            refreshIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(refreshIntent);
            finish();
        } else if (good_detail_from == 4) {
            Intent refreshIntent = new Intent(this, AfterSellActivity.class);
            refreshIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(refreshIntent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 显示支付密码输入框
     */
    private void showZqbPay() {
        // The popup is anchored to loadingView, which is present on every state of this screen.
        popConfirmPsw.showPopupWindow(loadingView);
    }

    @Override
    public void onClickNumButton(String num) {
        // An empty key value means delete, which drops the last digit. Nothing happens when no
        // digits are entered.
        if (TextUtils.isEmpty(num)) {
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);
            }
        } else {
            // Digits beyond six are ignored. The sixth digit submits the string
            // MathUtil.getStringByList builds from the list, then the list is cleared and the
            // popup is shown again with no dots.
            if (pwds.size() < 6) {
                pwds.add(num);
                if (pwds.size() == 6) {
                    commitAgainByZqb(MathUtil.getStringByList(pwds));
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                    popConfirmPsw.showPopupWindow(loadingView);
                }
            }
        }
        // The dots are redrawn after every key so the popup always matches pwds.
        popConfirmPsw.setCheckPwd(pwds);
    }

    /**
     * zqb或memberPwd提交订单
     *
     * @param psw
     */
    private void commitAgainByZqb(final String psw) {
        // The loading dialog opens before the request, and onFinish closes it after either success
        // or failure.
        showLD();
        RequestParams params = new RequestParams();
        params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
        params.put("order_number", mOrderDetail.order_number);
        // pay_method_value "4" sends the MD5 of the password as zqb_pwd, and "3" sends it as
        // member_pwd. Any other value sends neither field.
        if ("4".equals(mOrderDetail.pay_method_value)) {// 众钱宝
            params.put("zqb_pwd", MD5Util.MD5(psw));
        } else if ("3".equals(mOrderDetail.pay_method_value)) {
            params.put("member_pwd", MD5Util.MD5(psw));
        }
        // This call uses HttpClientUtils with the loopj RequestParams, not the signed xUtils
        // scheme. On success the server message is toasted and the detail reloads with the loading
        // view.
        HttpClientUtils.commitAgainBYZqb(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                ToastUtil.showToast(mContext, response.message);
                toGetOrderDetail(true);
            }

            @Override
            public void onFailure(int code, String msg, Throwable e) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    /**
     * 不通过拒绝 退单
     */
    private void showLonelyDialog(String message) {
        // One-button dialog in c_FF5000 text that only closes. handleOrderStatus uses it for
        // rejection reasons on each load.
        new CommonLonelyDialog(mContext, false).setContent(message).setContentTextColor(getResources().getColor(R.color.c_FF5000)).setButtonText(
                "知道了").setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {

            @Override
            public void onClickButton() {
            }
        }).show();
    }

    /**
     * 点击后复制到手机
     */
    @SuppressWarnings("deprecation")
    private void copyText(TextView textView) {
        String text = textView.getText().toString().trim();
        // Text that trims to empty shows the failure toast and touches no clipboard.
        if (!TextUtils.isEmpty(text)) {
            // Above HONEYCOMB the content ClipboardManager with a plain-text ClipData is used.
            // Older systems fall back to the text clipboard, whose deprecation the annotation
            // silences.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copy", text));
            } else {
                android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                c.setText(text);
            }
            ToastUtil.showText(mContext, "复制成功");
        } else {
            ToastUtil.showText(mContext, "复制失败");
        }
    }

    /**
     * Draws b_nonce for every request: nextInt(10) yields one digit from 0 to 9.
     */
    private Random random = new Random();
    /**
     * Formats b_timestamp as a 14-digit local time string, from the year down to the second.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 删除订单
     */
    private void toDeleteOrder(String ordercode) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        // The names listed here are exactly the ones that enter the signature. Each must have a
        // matching branch in the loop below, or it is left out of the signed text.
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");
        // The loop walks sortList, so the signed text follows the order SortUtil.listSort returns,
        // not the order in which names were added.
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        // Each name becomes name_value followed by &. App id, version, device id and app key are
        // signed, but only token, timestamp, nonce, sign and order_number are added to the body
        // here.
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("order_number")) {
                tempSb.append("order_number_" + ordercode + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        // signText is the joined pairs minus the trailing &, e.g. "a_1&b_2&" becomes "a_1&b_2".
        // The list is never empty, so there is always a character to drop. Its MD5NewUtil hash is
        // sent as b_sign.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("order_number", ordercode);
        HttpNewXutilsClientUtils.deleteOrder(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // dismissLD runs first inside the try, so the dialog closes even when the body
                    // cannot be parsed. A parse failure then ends in the empty catch with no
                    // message.
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showText(mContext, response.message);
                    // The server message is toasted for any code. Only code 0 counts as deleted:
                    // the screen returns RESULT_OK and finishes.
                    if (response.code == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    // A non-empty token_id replaces the stored one. The next request then signs it
                    // and sends it as b_token_id.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only closes the dialog; no message is shown.
                dismissLD();
            }
        });
    }

    /**
     * 各个售后状态下的申请取消
     */
    private void applyCancelOrder(int productId) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("order_number");
        // Same signing as the other calls, with both order_number (this screen's mOrderCode) and
        // the item's product_id signed and sent.
        list.add("product_id");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("order_number")) {
                tempSb.append("order_number_" + mOrderCode + "&");
            } else if (str.equals("product_id")) {
                tempSb.append("product_id_" + productId + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("order_number", mOrderCode);
        params.addBodyParameter("product_id", String.valueOf(productId));
        HttpNewXutilsClientUtils.applyCancelOrder(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showText(mContext, response.message);
                    if (response.code == 0) {
                        // Code 0 reloads with showLoading false, so the current content stays on
                        // screen while the new detail is fetched.
                        toGetOrderDetail(false);
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * 付运费
     *
     * @param productId
     */
    private void toPayForExpress(int productId, final float money) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // Only product_id identifies the item here; no order number is signed or sent.
        list.add("product_id");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("product_id")) {
                tempSb.append("product_id_" + productId + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("product_id", String.valueOf(productId));
        HttpNewXutilsClientUtils.payForExpress(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // On code 3, a toast from alert_account_short_of_money is shown and
                    // PayOnlineActivity opens with pay_action 7, the product id and the amount as
                    // strings. Its RESULT_OK returns as PAY_ONLINE and reloads the detail.
                    if (response.code == 3) {
                        ToastUtil.showToast(mContext, R.string.alert_account_short_of_money);
                        Intent intent = new Intent(OrderDetailActivity.this, PayOnlineActivity.class);// 跳转到充值页面，充值进来后走到回调里去
                        intent.putExtra("pay_action", 7);
                        intent.putExtra("product_id", String.valueOf(productId));
                        intent.putExtra("recharge_amount", String.valueOf(money));
                        startActivityForResult(intent, RequestCode.PAY_ONLINE);
                    } else if (response.code == 0) {
                        // Code 0 reloads. Any other code leaves the screen unchanged, with no
                        // message.
                        toGetOrderDetail(true);
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * 取消退换货
     *
     * @param productId
     */
    private void toCancelReturnExchange(int productId, String order_code) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("product_id");
        // Both product_id and order_number are signed and sent. The order number is the item's
        // own, passed in by the caller.
        list.add("order_number");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("product_id")) {
                tempSb.append("product_id_" + productId + "&");
            } else if (str.equals("order_number")) {
                tempSb.append("order_number_" + order_code + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("product_id", String.valueOf(productId));
        params.addBodyParameter("order_number", order_code);
        HttpNewXutilsClientUtils.cancelReturnExchange(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The list flag and the reload happen for any reply that parses, whatever its
                    // code. Only a network failure shows msg instead.
                    isRefreshOrderList = true;//当修改了订单状态之后 表示列表界面需要刷新
                    toGetOrderDetail(true);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, msg);
            }
        });
    }

    /**
     * 取消售后
     *
     * @param productId
     */
    private void toCancelService(int productId) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // Only product_id is signed and sent for cancelling after-sale service.
        list.add("product_id");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("product_id")) {
                tempSb.append("product_id_" + productId + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("product_id", String.valueOf(productId));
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
                    // As with the other status changes, a parsed reply of any code marks the list
                    // for refresh and reloads the detail.
                    isRefreshOrderList = true;//当修改了订单状态之后 表示列表界面需要刷新
                    toGetOrderDetail(true);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, msg);
            }
        });
    }

    /**
     * 重新提交订单
     */
    private void toCommitAgain() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // This endpoint names the order orderNumber, both in the signature and in the body, unlike
        // the order_number used by the other calls.
        list.add("orderNumber");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("orderNumber")) {
                tempSb.append("orderNumber_" + mOrderCode + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("orderNumber", mOrderCode);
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
                    // Code 3 offers a top-up. The confirm button opens RechargeAmountActivity for
                    // RECHARGE, and its RESULT_OK reloads the detail through message 2007.
                    if (response.code == 3) {
                        new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false).setContent(R.string.create_order_dialog_recharge_balance_please)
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
                        // Code 0 reloads. Other codes show nothing, because this reply's message
                        // is never toasted.
                        toGetOrderDetail(true);
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, msg);
            }
        });
    }

    /**
     * 确认收货
     */
    private void toSignOrder(String ids) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // product_ids carries either an item id or an order number, as chosen in onSign.
        list.add("product_ids");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("product_ids")) {
                tempSb.append("product_ids_" + ids + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("product_ids", ids);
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
                    // The reload runs for every parsed reply, so the item buttons reflect whatever
                    // state the server now reports.
                    isRefreshOrderList = true;//当修改了订单状态之后 表示列表界面需要刷新
                    toGetOrderDetail(true);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, msg);
            }
        });
    }

    /**
     * 关闭订单
     *
     * @param ordercode
     */
    private void toCancelOrder(String ordercode) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // Closing the whole order signs and sends the order code passed in, which onClick supplies
        // from mOrderCode.
        list.add("order_number");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("order_number")) {
                tempSb.append("order_number_" + ordercode + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("order_number", ordercode);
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
                    // After closing, the reload makes handleOrderStatus recompute the buttons and
                    // may switch the icons to the delete option.
                    isRefreshOrderList = true;//当修改了订单状态之后 表示列表界面需要刷新
                    toGetOrderDetail(true);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, msg);
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param showLoading 是否显示加载界面
     */
    private void toGetOrderDetail(final boolean showLoading) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String b_timestamp = sdfYear.format(d);
        //接口参数名 排序后 生成签名
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // This request names the order ordercode, a third spelling beside order_number and
        // orderNumber.
        list.add("ordercode");
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder tempSb = new StringBuilder();
        for (String str : sortList) {
            if (str.equals("b_app_id")) {
                tempSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                tempSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                tempSb.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {
                tempSb.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {
                tempSb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                tempSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                tempSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("ordercode")) {
                tempSb.append("ordercode_" + mOrderCode + "&");
            }
        }
        // 截掉最后一个&字符串
        String signText = tempSb.toString().substring(0, tempSb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("ordercode", mOrderCode);
        HttpNewXutilsClientUtils.orderDetail(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // With showLoading false, no loading state is set, so the current content stays
                // visible during the request.
                if (showLoading) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The reply's data field is parsed again as OrderDetail, and the code is only
                    // logged. If data yields no object, reading md_phone throws and the catch
                    // shows the failure view.
                    ResponseNew response = com.alibaba.fastjson.JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LogUtil.e("myapp", "orderDetail code=" + response.code);
                    OrderDetail orderDetailBean = JSON.parseObject(response.data, OrderDetail.class);
                    // mPhone is stored before handleResponse runs, so the call button has the
                    // number even if applying the rest of the reply throws.
                    mPhone = orderDetailBean.md_phone;
                    handleResponse(orderDetailBean);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Any network failure leaves the previous content in mOrderDetail and shows the
                // failure view with its reload button.
                handleResponse(null);
            }
        });
    }

    private void countTime(long max) {
        long minute = 60;
        long oneSecond = 1000;

        // Integer division drops the leftover milliseconds. For example, max 3,725,000 gives 3725
        // s, then hour 1, minutes 2, second 5, shown zero-padded as 01小时02分钟05秒.
        long totalSeconds = max / oneSecond;
        // Hours are taken modulo one day, so whole days are dropped; for example, 90,000 s shows
        // 01 hours.
        long hour = totalSeconds % (minute * minute * 24) / (minute * minute);//时
        long minutes = totalSeconds % (minute * minute) / minute;//分
        long second = totalSeconds % minute;//秒

        String hours = String.valueOf(hour);
        String minutess = String.valueOf(minutes);
        String seconds = String.valueOf(second);
        // Values under 10 get a leading zero so each field always has two digits.
        if (hour < 10) {
            hours = "0" + hours;
        }
        if (minutes < 10) {
            minutess = "0" + minutess;
        }
        if (second < 10) {
            seconds = "0" + seconds;
        }
        String countShow = hours + "小时" + minutess + "分钟" + seconds + "秒";

        tv_count_time.setText(countShow);
    }

    public void startCountTime(long msecKillTime) {
        mSecKillTime = msecKillTime;
        long seconds = 1000;
        // The timer's span is Integer.MAX_VALUE ms, about 24.8 days, so its own finish is not what
        // stops the count. mSecKillTime reaching zero is what ends it.
        long total = Integer.MAX_VALUE;
        // Stopping any running timer first keeps two timers from both decrementing mSecKillTime.
        cancelCountDown();
        countDownTimerSecKill = new CountDownTimer(total, seconds) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick subtracts 1000 before displaying. A start of 1,800,000 therefore first
                // shows 00小时29分钟59秒.
                mSecKillTime -= 1000;
                if (mSecKillTime > 0) {
                    countTime(mSecKillTime);
                } else {
                    // At zero or below, the timer stops and the buttons and countdown row are
                    // hidden. The order is not reloaded, so the status text stays as last loaded.
                    cancelCountDown();
                    try {
                        ll_buttons.setVisibility(View.GONE);
                        rela_count_time.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimerSecKill.start();
    }

    public void cancelCountDown() {
        // Does nothing when no timer was ever started.
        if (countDownTimerSecKill != null) {
            countDownTimerSecKill.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared static timer is cancelled and dropped, so its ticks no longer reach this
        // activity's views after destruction.
        cancelCountDown();
        countDownTimerSecKill = null;
        super.onDestroy();
    }


}

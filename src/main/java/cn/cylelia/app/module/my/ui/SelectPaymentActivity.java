/*
 * Lets the user pay an existing order, given by the "order_code" extra, from account balance,
 * online, at the store or with 赚钱宝 funds. At startup it loads the order's payment info: toGetData
 * passes it to handleResponse, which fills mPayNeed and the price labels. It also prefetches the
 * balance-password state into mPayPwd through getBalancePassword. Tapping pay either sends the
 * payment at once (toPay) or, for balance, first collects six digits in PopConfirmPsw via
 * onClickNumButton and checks them with toCheckBalancePwd. getResultToPay then branches on the
 * server code. The xUtils requests are signed: sorted "name_value" pairs are joined by "&", and
 * the MD5 of that string is sent as b_sign with the token, timestamp and nonce.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.bean.OrderNeed;
import cn.cylelia.app.module.cart.bean.PayNeed;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.my.bean.CommitOrderData;
import cn.cylelia.app.module.my.bean.Coupon;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

//选择支付方式界面
public class SelectPaymentActivity extends BaseActivity implements View.OnClickListener,
        FlowRadioGroup.OnCheckedChangeListener, ZjdgKeyboard.OnKeyBoardClickListener {

    /**
     * Request code for MyCouponsActivity; under it onActivityResult parses a JSON "coupon" extra.
     */
    private static final int REQUEST_CODE_SELECT_COUPON = 1000;
    /**
     * Request code for ResetPayPasswordActivity; its result carries a "pay_password" extra that is
     * written into mPayPwd.
     */
    private static final int REQUEST_CODE_RESET_PAY_PASSWORD = 1500;

    /**
     * Set once in onCreate before init runs, and only when non-empty, so every request below can
     * rely on it.
     */
    private String mOrderNumber;

    private RadioButton rb_accountBalance;
    private RadioButton rb_payOnline;
    private RadioButton rb_payByStore;
    private RadioButton rb_payByZqb;
    /**
     * Bound to the same view as rb_accountBalance (both use selectPayment_rb_accountBalance), so
     * the balance amount becomes that radio button's own label.
     */
    private TextView tv_money;
    private TextView tv_goodPrice;
    private TextView tv_couponPrice;
    /**
     * Bound to the same view as rb_payByZqb; handleResponse replaces its label with either the
     * open-account prompt or the 赚钱宝 balance.
     */
    private TextView tv_zqb_pay;
    // 待支付按钮
    private TextView tv_toPay;
    // 支付方式：3余额，1到店付，4赚钱宝，10线上支付
    private int mPayment = 3;
    private LoadingView loadingView;
    private RelativeLayout rl_use_coupon;
    /**
     * Filled from the coupon picker's result; only its money field is used, to set tv_couponPrice.
     */
    private Coupon coupon;
    /**
     * Decides where the sixth password digit goes in onClickNumButton: true sends it to
     * toPayByZqb, false to toCheckBalancePwd. The balance pay tap sets it false and result code 4
     * sets it true.
     */
    private boolean isZqbpay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment);

        String orderCode = getIntent().getStringExtra("order_code");
        // Without an order code there is nothing to pay, so the screen closes before any view is
        // looked up or any request is sent.
        if (TextUtils.isEmpty(orderCode)) {
            finish();
            return;
        }
        mOrderNumber = orderCode;
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(
                R.string.select_payment_page_title);
        rb_accountBalance = (RadioButton) findViewById(R.id.selectPayment_rb_accountBalance);
        rb_payOnline = (RadioButton) findViewById(R.id.selectPayment_rb_payOnline);
        rb_payByStore = (RadioButton) findViewById(R.id.selectPayment_rb_payByStore);
        rb_payByZqb = (RadioButton) findViewById(R.id.selectPayment_rb_payByZqb);
        tv_goodPrice = (TextView) findViewById(R.id.selectPayment_tv_goodPrice);
        tv_couponPrice = (TextView) findViewById(R.id.selectPayment_tv_coupon_price);

        tv_zqb_pay = (TextView) findViewById(R.id.selectPayment_rb_payByZqb);
        FlowRadioGroup radioGroup_payment = (FlowRadioGroup) findViewById(R.id.selectPayment_rg_payment);
        radioGroup_payment.setOnCheckedChangeListener(this);
        tv_money = (RadioButton) findViewById(R.id.selectPayment_rb_accountBalance);
        tv_toPay = (TextView) findViewById(R.id.selectPayment_tv_toPay);
        tv_toPay.setOnClickListener(this);
        rl_use_coupon = (RelativeLayout) findViewById(R.id.selectPayment_rl_use_coupon);
        rl_use_coupon.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        // The reload button repeats the same startup request, so a failed load can be retried in
        // place.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                toGetData(true);
            }
        });
        // Asynchronous: mPayNeed stays null until handleResponse gets a non-null PayNeed.
        // gotoPayOnline, gotoOrderSubmitSucceed, toPayByZqb and result codes 3 and 4 all read
        // mPayNeed, so they rely on this load having succeeded.
        toGetData(true);

        // This activity is passed as the keyboard listener, so every key press in the popup
        // arrives at onClickNumButton.
        popConfirmPsw = new PopConfirmPsw(mContext, this);
        // Dismissing the popup throws away partly typed digits and refreshes its indicator, so
        // every new attempt starts from zero digits.
        popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pwds != null) {
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                }
            }
        });
        // Prefetched so mPayPwd is usually known before the pay button is tapped; if it is still
        // null then, onClick only requests it again and the user must tap once more.
        getBalancePassword();

    }

    /**
     * 请求支付方式
     */
    private void toGetPayType() {
        RequestParams params = new RequestParams();
        params.put("ordercode", mOrderNumber);
        params.put("device_id", DeviceUtil.DEVICE_ID);
        params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        HttpClientUtils.getPayType(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {

                String data = response.data;
                LogUtil.d("请求支付方式成功data=" + data);
                if ("0".equals(data)) {//0余额
                    rb_accountBalance.setChecked(true);
                    checkPayment(R.id.selectPayment_rb_accountBalance);
                } else if ("3".equals(data)) {//3仅余额付
                    rb_accountBalance.setChecked(true);
                    rb_payByStore.setEnabled(false);
                    rb_payOnline.setEnabled(false);
                    rb_payByZqb.setEnabled(false);
                    checkPayment(R.id.selectPayment_rb_accountBalance);
                } else if ("10".equals(data)) {//10仅线上支付
                    rb_accountBalance.setEnabled(false);
                    rb_payByStore.setEnabled(false);
                    rb_payByZqb.setEnabled(false);
                    rb_payOnline.setChecked(true);
                    checkPayment(R.id.selectPayment_rb_payOnline);
                } else {
                    if (!"1".equals(data)) {
                        rb_accountBalance.setEnabled(false);
                        rb_payByStore.setChecked(true);
                        rb_payOnline.setEnabled(false);
                        rb_payByZqb.setEnabled(false);
                        checkPayment(R.id.selectPayment_rb_payByStore);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                rb_accountBalance.setChecked(true);
                checkPayment(R.id.selectPayment_rb_accountBalance);
            }

            @Override
            protected void onResponse() {
                super.onResponse();

            }
        });
    }

    private void toGetCouponInfo() {
        RequestParams params = new RequestParams();
        params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
        HttpClientUtils.getOrderNeed(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {

                OrderNeed orderNeed = JSON.parseObject(response.data, OrderNeed.class);
                if (orderNeed.member_coupon != 0) {//数值不为零的情况
                    if (orderNeed.member_money > orderNeed.member_coupon) {
                        //使用优惠券的情况
                        rl_use_coupon.setVisibility(View.VISIBLE);
                    } else {
                        rl_use_coupon.setVisibility(View.GONE);
                    }
                } else {
                    rl_use_coupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String errMsg, Throwable arg3) {

            }

            @Override
            protected void onResponse() {

            }
        });
    }

    /**
     * Applies a balance refreshed by toGetAccountInfo. It updates mPayNeed.member_money, from
     * which result code 3 derives the amount to top up, and the balance label. When either the
     * info or mPayNeed is null it only logs.
     */
    private void handleAccountInfo(OrderNeed info) {
        if (info == null) {
            LogUtil.e(TAG, "get account info failed!");
            return;
        }
        if (mPayNeed != null) {
            mPayNeed.member_money = info.member_money;
            tv_money.setText(getString(R.string.select_payment_account_balance, info.member_money));

        } else {
            LogUtil.e(TAG, "mOrderNeed is null!");
        }
    }

    /**
     * Consumes the toGetData result. A null PayNeed (network failure or any parse exception) puts
     * the loading view in its failed state, whose reload calls toGetData again.
     */
    private void handleResponse(PayNeed payNeed) {

        if (payNeed == null) {
            loadingView.loadFailed();
            return;
        }

        // Every successful load, reloads included, resets the selection to balance, so mPayment is
        // 3 after this.
        rb_accountBalance.setChecked(true);
        checkPayment(R.id.selectPayment_rb_accountBalance);

        // From here on mPayNeed is non-null and holds money_total, member_money, zqb_status,
        // zqb_money, people and address for later steps.
        mPayNeed = payNeed;
        tv_goodPrice.setText(getString(R.string.price_just_in_number, MathUtil.getTwoFloat(mPayNeed.money_total)));
        tv_money.setText(getString(R.string.select_payment_account_balance, MathUtil.getTwoFloat(payNeed.member_money)));
        // A zqb_status of "0" is the same state that getResultToPay code 4 rejects with the
        // bind-card toast.
        if ("0".equals(payNeed.zqb_status)) {
            tv_zqb_pay.setText("");
            // The string is 17 characters long, so the range passed runs from 5 to 17, the last 12
            // characters: the full-width parenthesised part starting at "（".
            tv_zqb_pay.setText(MathUtil.modifyTextColor("赚钱宝支付（去开通，赚5%的收益）",
                    ("赚钱宝支付（去开通，赚5%的收益）").length() - 12, ("赚钱宝支付（去开通，赚5%的收益）").length(),
                    getResources().getColor(R.color.base_orange)));
        } else {
            tv_zqb_pay.setText("赚钱宝支付：" + MathUtil.getTwoFloat(payNeed.zqb_money) + "元");
        }
        // Only reached with valid data; hides the loading overlay and shows the form.
        loadingView.loadSuccess();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.selectPayment_tv_toPay:
                // Balance (mPayment 3) is the only method that asks for a password before the
                // request. Other methods go straight to toPay; 赚钱宝 asks for its password only
                // after the server answers with code 4.
                if (mPayment == 3) {
                    // Null means the password state has not arrived yet, so the request is sent
                    // again and this tap does nothing more.
                    if (mPayPwd == null) {
                        getBalancePassword();
                        return;
                    }
                    // An empty balancePassword means none has been set. The dialog's confirm
                    // button opens the reset screen, and its RESULT_OK fills the field so the next
                    // tap reaches the popup.
                    if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
                        new CommonDialog(mContext, false).setTitleVisible(false)
                                .setButtonText(R.string.cancel, R.string.confirm)
                                .setContent("为保护您的账户资金安全，建议设置余额交易密码")
                                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                                    @Override
                                    public void onClickButtonRight() {
                                        Intent intent = new Intent(SelectPaymentActivity.this, ResetPayPasswordActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_RESET_PAY_PASSWORD);
                                    }

                                    @Override
                                    public void onClickButtonLeft() {
                                    }
                                }).show();
                    } else {

                        // Marks the coming six digits as a balance password; they are checked by
                        // toCheckBalancePwd, which calls toPay only on success.
                        isZqbpay = false;
                        showZqbPay();
                    }
                    // Ends the balance path here, so toPay for balance runs only after a
                    // successful password check.
                    return;
                }
                toPay();
                break;
            case R.id.selectPayment_rl_use_coupon:
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到线上支付
     */
    private void gotoPayOnline(CommitOrderData orderData, int flag) {
        // Passes the amount to charge (orderData.money) together with the order total, delivery
        // details and method. A flag of 1 marks a top-up of the balance shortfall (result code 3);
        // 0 marks a full online payment (code 0 with mPayment 10).
        Intent intent = new Intent(this, PayOnlineActivity.class);
        intent.putExtra("pay_action", 6);
        intent.putExtra("order_code", orderData.order_number);
        intent.putExtra("recharge_amount", orderData.money);
        intent.putExtra("balance_makeup", String.valueOf(mPayNeed.money_total));
        intent.putExtra("pay_ment", mPayment);
        intent.putExtra("consignee", mPayNeed.people);
        intent.putExtra("address_info", mPayNeed.address);
        intent.putExtra("balance_pay", flag);
        startActivityForResult(intent, RequestCode.PAY_ONLINE);
        finish();
    }

    /**
     * 跳到我的优惠券，只是为了选择优惠券
     */
    private void gotoMyCoupon() {
        Intent intent = new Intent(mContext, MyCouponsActivity.class);
        intent.putExtra("is_pay", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
    }

    /**
     * Shared by every signed request: the timestamp is 14 digits in yyyyMMddHHmmss form and the
     * nonce is one digit.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    private Random random = new Random();
    // 支付信息
    private PayNeed mPayNeed;

    /**
     * Loads the order's PayNeed with a signed request. The first flag only controls whether the
     * loading view shows its spinner on start; both callers pass true.
     */
    private void toGetData(final boolean first) {

        String appId = HttpNewXutilsClientUtils.getAppIdValue();
        String appKey = HttpNewXutilsClientUtils.getAppKeyValue();
        String appVersion = AppConfig.APP_VERSION;
        String deviceId = DeviceUtil.DEVICE_ID;
        String timestamp;
        // random.nextInt(10) gives one digit from 0 to 9. The same nonce and timestamp values must
        // go into both the signed string and the body below.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        timestamp = sdfYear.format(date);
        // These names decide which pairs are signed. A name also needs its own branch in the loop,
        // or it is silently left out of the string.
        List<String> myList = new ArrayList<String>();
        myList.add("b_app_id");
        myList.add("b_token_id");
        myList.add("b_timestamp");
        myList.add("b_nonce");
        myList.add("b_version");
        myList.add("b_device_id");
        myList.add("b_app_key");
        myList.add("order_number");

        // 按参数名排序后拼接签名串
        List<String> listNew = SortUtil.listSort(myList);
        StringBuilder sBuilder = new StringBuilder();
        // Each name becomes "name_value&". The token is read from SharePre at this point, so the
        // most recently stored token is the one signed.
        for (String string : listNew) {

            if (string.equals("b_app_id")) {
                sBuilder.append("b_app_id" + "_" + appId + "&");
            } else if (string.equals("b_token_id")) {
                sBuilder.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sBuilder.append("b_timestamp" + "_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sBuilder.append("b_nonce" + "_" + nonce + "&");
            } else if (string.equals("b_version")) {
                sBuilder.append("b_version" + "_" + appVersion + "&");
            } else if (string.equals("b_device_id")) {
                sBuilder.append("b_device_id" + "_" + deviceId + "&");
            } else if (string.equals("b_app_key")) {
                sBuilder.append("b_app_key" + "_" + appKey + "&");
            } else if (string.equals("order_number")) {
                sBuilder.append(
                        "order_number" + "_" + mOrderNumber + "&");
            }
        }

        // Removes the trailing "&": "a_1&b_2&" becomes "a_1&b_2". The name list is never empty, so
        // there is always a final "&" to cut.
        String sign = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);

        // Only the token, timestamp, nonce, sign and order number are added to the body here; app
        // id, app key, version and device id appear only inside the signed string.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
                "UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("order_number", mOrderNumber);

        HttpNewXutilsClientUtils.getPayNeed(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        if (first)
                            loadingView.loading();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {

                            // The envelope's data field is itself JSON and is parsed a second time
                            // into PayNeed. An exception in either parse is handled like a network
                            // failure.
                            ResponseNew json = JSON.parseObject(responseInfo.result,
                                    ResponseNew.class);
                            PayNeed payNeed = JSON.parseObject(json.data, PayNeed.class);
                            handleResponse(payNeed);
                            // A non-empty token_id in the reply replaces the stored token, so the
                            // next signed request uses it. Every xUtils callback in this class
                            // repeats this step.
                            if (!TextUtils.isEmpty(json.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id", json.token_id);
                            }
                        } catch (Exception e) {
                            handleResponse(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String msg) {

                        handleResponse(null);
                    }

                });

    }

    /**
     * Submits the order with the current mPayment. It is signed like toGetData, with
     * payment_method added as a ninth pair.
     */
    private void toPay() {

        String appId = HttpNewXutilsClientUtils.getAppIdValue();
        String appKey = HttpNewXutilsClientUtils.getAppKeyValue();
        String appVersion = AppConfig.APP_VERSION;
        String deviceId = DeviceUtil.DEVICE_ID;
        String timestamp;
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        timestamp = sdfYear.format(date);
        List<String> myList = new ArrayList<String>();
        myList.add("b_app_id");
        myList.add("b_token_id");
        myList.add("b_timestamp");
        myList.add("b_nonce");
        myList.add("b_version");
        myList.add("b_device_id");
        myList.add("b_app_key");
        myList.add("order_number");
        myList.add("payment_method");

        List<String> listNew = SortUtil.listSort(myList);
        StringBuilder sBuilder = new StringBuilder();
        for (String string : listNew) {

            if (string.equals("b_app_id")) {
                sBuilder.append("b_app_id" + "_" + appId + "&");
            } else if (string.equals("b_token_id")) {
                sBuilder.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sBuilder.append("b_timestamp" + "_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sBuilder.append("b_nonce" + "_" + nonce + "&");
            } else if (string.equals("b_version")) {
                sBuilder.append("b_version" + "_" + appVersion + "&");
            } else if (string.equals("b_device_id")) {
                sBuilder.append("b_device_id" + "_" + deviceId + "&");
            } else if (string.equals("b_app_key")) {
                sBuilder.append("b_app_key" + "_" + appKey + "&");
            } else if (string.equals("order_number")) {
                sBuilder.append(
                        "order_number" + "_" + mOrderNumber + "&");

            } else if (string.equals("payment_method")) {
                // mPayment is read when this method runs, so the signed value and the body field
                // always carry the same method code.
                sBuilder.append(
                        "payment_method" + "_" + String.valueOf(mPayment) + "&");
            }
        }

        String sign = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
                "UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("order_number", mOrderNumber);
        params.addBodyParameter("payment_method", String.valueOf(mPayment));

        HttpNewXutilsClientUtils.payByOrderNumber(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The pay button stays disabled while the request runs; onSuccess and
                        // onFailure both enable it again and hide the loading dialog.
                        tv_toPay.setEnabled(false);
                        showLD();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissLD();
                        tv_toPay.setEnabled(true);
                        try {

                            ResponseNew json = JSON.parseObject(responseInfo.result, ResponseNew.class);
                            // All outcomes, including errors the server reports, are handled in
                            // getResultToPay based on json.code.
                            getResultToPay(json);
                            if (!TextUtils.isEmpty(json.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id", json.token_id);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String content) {
                        dismissLD();
                        tv_toPay.setEnabled(true);
                    }
                });

    }
    /**
     * Null until getBalancePassword succeeds. An empty balancePassword means no password is set;
     * onActivityResult fills it after a reset.
     */
    private PayPwd mPayPwd;
    /**
     * Digits typed into the popup, never more than six; cleared after each submission and whenever
     * the popup is dismissed.
     */
    private ArrayList<String> pwds = new ArrayList<>();
    private PopConfirmPsw popConfirmPsw;// 输入支付密码弹窗

    /**
     * Reads whether a balance password exists. Only the seven common pairs are signed, because
     * this request has no extra field. A failure leaves mPayPwd as it was, so onClick asks again
     * on the next tap.
     */
    public void getBalancePassword() {

        String b_timestamp, b_sign;
        String appId = HttpNewXutilsClientUtils.getAppIdValue();
        String appKey = HttpNewXutilsClientUtils.getAppKeyValue();
        String appVersion = AppConfig.APP_VERSION;
        String deviceId = DeviceUtil.DEVICE_ID;
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        b_timestamp = sdfYear.format(date);

        List<String> myList = new ArrayList<String>();
        myList.add("b_app_id");
        myList.add("b_token_id");
        myList.add("b_timestamp");
        myList.add("b_nonce");
        myList.add("b_version");
        myList.add("b_device_id");
        myList.add("b_app_key");

        List<String> listNew = SortUtil.listSort(myList);
        StringBuilder sBuilder = new StringBuilder();
        for (String string : listNew) {

            if (string.equals("b_app_id")) {
                sBuilder.append("b_app_id" + "_" + appId + "&");
            } else if (string.equals("b_token_id")) {
                sBuilder.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sBuilder.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sBuilder.append("b_nonce" + "_" + nonce + "&");
            } else if (string.equals("b_version")) {
                sBuilder.append("b_version" + "_" + appVersion + "&");
            } else if (string.equals("b_device_id")) {
                sBuilder.append("b_device_id" + "_" + deviceId + "&");
            } else if (string.equals("b_app_key")) {
                sBuilder.append("b_app_key" + "_" + appKey + "&");
            }
        }

        b_sign = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
                "UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));

        HttpNewXutilsClientUtils.getBalancePassword(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            ResponseNew json = JSON.parseObject(responseInfo.result,
                                    ResponseNew.class);
                            mPayPwd = JSON.parseObject(json.data, PayPwd.class);
                            if (!TextUtils.isEmpty(json.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id", json.token_id);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }
                });
    }

    /**
     * Checks the six digits with the server before a balance payment. Only code 0 goes on to
     * toPay; any other code shows the server's message in a toast, and the user types the digits
     * again.
     */
    public void toCheckBalancePwd(String pwd) {

        String b_timestamp, b_sign;
        String appId = HttpNewXutilsClientUtils.getAppIdValue();
        String appKey = HttpNewXutilsClientUtils.getAppKeyValue();
        String appVersion = AppConfig.APP_VERSION;
        String deviceId = DeviceUtil.DEVICE_ID;
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        b_timestamp = sdfYear.format(date);

        List<String> myList = new ArrayList<String>();
        myList.add("b_app_id");
        myList.add("b_token_id");
        myList.add("b_timestamp");
        myList.add("b_nonce");
        myList.add("b_version");
        myList.add("b_device_id");
        myList.add("b_app_key");
        myList.add("BalancePassword");

        List<String> listNew = SortUtil.listSort(myList);
        StringBuilder sBuilder = new StringBuilder();
        for (String string : listNew) {

            if (string.equals("b_app_id")) {
                sBuilder.append("b_app_id" + "_" + appId + "&");
            } else if (string.equals("b_token_id")) {
                sBuilder.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sBuilder.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sBuilder.append("b_nonce" + "_" + nonce + "&");
            } else if (string.equals("b_version")) {
                sBuilder.append("b_version" + "_" + appVersion + "&");
            } else if (string.equals("b_device_id")) {
                sBuilder.append("b_device_id" + "_" + deviceId + "&");
            } else if (string.equals("b_app_key")) {
                sBuilder.append("b_app_key" + "_" + appKey + "&");
            } else if (string.equals("BalancePassword")) {
                // The password appears only as its MD5Util digest, both in the signed string and
                // in the BalancePassword body field, so the signed and sent values are identical.
                sBuilder.append(
                        "BalancePassword" + "_" + MD5Util.MD5(pwd) + "&");
            }
        }

        b_sign = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
                "UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        params.addBodyParameter("BalancePassword", MD5Util.MD5(pwd));

        HttpNewXutilsClientUtils.checkBalancePassword(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        showLD();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        // The loading dialog is hidden before parsing; if the reply proceeds to
                        // toPay, that request shows its own dialog.
                        dismissLD();
                        try {

                            ResponseNew json = JSON.parseObject(responseInfo.result, ResponseNew.class);
                            if (json.code == 0) {
                                // toPay sends the current mPayment, which is 3 here because only
                                // the balance path leads to this check.
                                toPay();
                            } else {
                                ToastUtil.showText(mContext, json.message);
                            }
                            if (!TextUtils.isEmpty(json.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id", json.token_id);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String content) {
                        dismissLD();

                    }
                });
    }

    /**
     * Order number and amount for the online or 赚钱宝 payment in progress. It comes from the reply's
     * data for code 0 and is built locally for code 3 and in toPayByZqb.
     */
    private CommitOrderData mCommitOrderData;

    /**
     * 处理支付结果
     */
    private void getResultToPay(ResponseNew json) {

        // The codes handled: 0 succeeded (or, for online, gives what to charge), 1 funds too low,
        // 3 balance short with an online top-up offered, 4 a 赚钱宝 password is needed. Any other
        // code shows json.message.
        switch (json.code) {
            case 0:

                // For online payment a code 0 does not finish the order: data holds the order
                // number and amount, and the user continues in PayOnlineActivity.
                if (mPayment == 10) {
                    CommitOrderData orderData = JSON.parseObject(json.data, CommitOrderData.class);
                    if (orderData != null) {
                        mCommitOrderData = orderData;
                        gotoPayOnline(orderData, 0);
                    } else {
                        LogUtil.e(TAG, "Backend error! CommitOrderData is missing!");
                        ToastUtil.showToast(mContext, R.string.alert_get_pay_info_failed);
                    }
                } else {
                    onPaySuccess();
                }
                break;
            case 1:

                // Code 1 shows a different message when the chosen method is 赚钱宝 (4).
                if (mPayment == 4) {
                    ToastUtil.showToast(mContext, "余额不足,请选择其他支付方式");
                } else {
                    ToastUtil.showToast(mContext, "账户余额不足，请充值");
                }

                break;
            case 3:
                new CommonDialog(mContext, R.style.common_dialog)//余额不足，询问是否在线支付差额
                        .setTitleVisible(false)
                        .setContent(R.string.create_order_not_enough_balance)
                        .setButtonText(R.string.cancel, R.string.confirm)
                        .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                            @Override
                            public void onClickButtonLeft() {

                            }

                            @Override
                            public void onClickButtonRight() {
                                mCommitOrderData = new CommitOrderData();
                                mCommitOrderData.order_number = mOrderNumber;
                                // The shortfall is the total minus the balance. For example,
                                // money_total 100 and member_money 30 charge the string form of 70
                                // online, with flag 1.
                                mCommitOrderData.money =
                                        String.valueOf(mPayNeed.money_total - mPayNeed.member_money);
                                gotoPayOnline(mCommitOrderData, 1);
                            }
                        }).show();
                break;
            case 4:
                if ("0".equals(mPayNeed.zqb_status)) {
                    ToastUtil.showToast(mContext, "请先绑定银行卡");
                    return;
                }
                // The 赚钱宝 funds must cover the whole total, and equality is enough: zqb_money 50
                // against a total of 50 goes on, 49.99 gets the toast.
                if (mPayNeed.zqb_money >= mPayNeed.money_total) {
                    // The next six digits will go to toPayByZqb instead of the balance check.
                    isZqbpay = true;
                    showZqbPay();
                } else {
                    ToastUtil.showToast(mContext, "赚钱宝余额不足,请选择其他支付方式");
                }
                break;

            default:
                showLonelyDialog(json.message);
                break;
        }
    }

    private void showLonelyDialog(String msg) {
        new CommonLonelyDialog(mContext, false)
                .setContent(msg)
                .setButtonText(getString(R.string.confirm))
                .setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {
                    @Override
                    public void onClickButton() {

                    }
                }).show();
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        checkPayment(checkedId);
    }

    /**
     * Maps a radio id to its method code; an unknown id leaves mPayment unchanged. It is called
     * from the group listener and also directly after each setChecked in this class.
     */
    private void checkPayment(int checkedId) {
        switch (checkedId) {
            case R.id.selectPayment_rb_accountBalance:
                mPayment = 3;
                break;
            case R.id.selectPayment_rb_payOnline:
                mPayment = 10;
                break;
            case R.id.selectPayment_rb_payByStore:
                mPayment = 1;
                break;
            case R.id.selectPayment_rb_payByZqb:
                mPayment = 4;
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.i("RESULT_CODE=" + resultCode);

        // Any result other than RESULT_OK is ignored, so cancelling a child screen changes nothing
        // here.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_COUPON:
                // For RESULT_OK under this code the extra is read without a null check on data.
                coupon = JSON.parseObject(data.getStringExtra("coupon"), Coupon.class);
                //更新不同的优惠
                if (coupon != null) {
                    tv_couponPrice.setText(getString(R.string.coupon_price, coupon.money));
                }
                break;
            case 500:
            case 900:
                // Both codes refresh the balance through toGetAccountInfo, which updates the label
                // and mPayNeed.member_money.
                toGetAccountInfo();//重新请求账户余额
                break;
            case RequestCode.PAY_ONLINE:
                // A RESULT_OK return from online payment counts as paid and leads to the success
                // screen.
                onPaySuccess();
                break;
            case REQUEST_CODE_RESET_PAY_PASSWORD:
                String pwd = data.getStringExtra("pay_password");
                if (!TextUtils.isEmpty(pwd)) {
                    // Stores the newly set password so the next pay tap skips the set-password
                    // dialog. mPayPwd is non-null here because that dialog only opens after
                    // mPayPwd has loaded.
                    mPayPwd.balancePassword = pwd;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The common end of every successful path: code 0 from toPay, a return from online payment,
     * and a successful toPayByZqb.
     */
    private void onPaySuccess() {
        ToastUtil.showToast(mContext, R.string.alert_pay_success);
        gotoOrderSubmitSucceed(mOrderNumber);
    }

    private void gotoOrderSubmitSucceed(String orderCode) {
        // Sends the order, delivery details, method and total from mPayNeed. It then returns
        // RESULT_OK to the caller and closes this screen, so back does not come here.
        // recharge_amount is the order total.
        Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
        intent.putExtra("where_into", 1);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("consignee", mPayNeed.people);
        intent.putExtra("address_info", mPayNeed.address);
        intent.putExtra("pay_ment", mPayment);
        intent.putExtra("recharge_amount", String.valueOf(mPayNeed.money_total));
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 重新获取账户余额
     */
    private void toGetAccountInfo() {
        // Reads member_money again through the getOrderNeed endpoint. The loading dialog shown
        // here is hidden in onResponse whether the call succeeded or failed.
        showLD();
        RequestParams params = new RequestParams();
        HttpClientUtils.getOrderNeed(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                OrderNeed info = JSON.parseObject(response.data, OrderNeed.class);
                handleAccountInfo(info);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable error) {
                handleAccountInfo(null);
            }

            @Override
            protected void onResponse() {
                dismissLD();
            }
        });
    }

    /**
     * 显示支付密码输入弹窗
     */
    private void showZqbPay() {
        // One popup serves both balance and 赚钱宝; isZqbpay, set before this call, decides which
        // request gets the digits.
        popConfirmPsw.showPopupWindow(tv_couponPrice);
    }

    @Override
    public void onClickNumButton(String num) {
        // An empty num is the delete key: it drops the last digit, and does nothing when no digit
        // is left. Presses after the sixth digit are ignored.
        if (TextUtils.isEmpty(num)) {
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);
            }
        } else {
            if (pwds.size() < 6) {
                pwds.add(num);
                // On the sixth digit the entries are joined by MathUtil.getStringByList and sent.
                // The list is then cleared and the popup shown again, ready for a retry if the
                // server rejects the password.
                if (pwds.size() == 6) {
                    if (isZqbpay) {
                        toPayByZqb(MathUtil.getStringByList(pwds));
                    } else {
                        toCheckBalancePwd(MathUtil.getStringByList(pwds));
                    }
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                    popConfirmPsw.showPopupWindow(tv_couponPrice);
                }
            }
        }
        // Always refreshes the popup's digit indicator, including after a delete or an ignored
        // press.
        popConfirmPsw.setCheckPwd(pwds);
    }

    /**
     * 赚钱宝支付
     */
    private void toPayByZqb(String password) {
        // Pays the whole order total from 赚钱宝, sending the MD5Util digest of the password. It uses
        // the loopj client with token_id and device_id parameters instead of the signed scheme.
        // Success leads to onPaySuccess; failure shows the server's message and keeps this screen
        // open.
        mCommitOrderData = new CommitOrderData();
        mCommitOrderData.order_number = mOrderNumber;
        mCommitOrderData.money = String.valueOf(mPayNeed.money_total);
        showLD();
        RequestParams params = new RequestParams();
        params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
        params.put("orderNumber", mCommitOrderData.order_number);
        params.put("payMoney", mCommitOrderData.money);
        params.put("payPassword", MD5Util.MD5(password));
        HttpClientUtils.payByZqb(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {

                onPaySuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Throwable error) {
                ToastUtil.showToast(mContext, errorMessage);
            }

            @Override
            protected void onResponse() {
                dismissLD();
            }
        });
    }
}

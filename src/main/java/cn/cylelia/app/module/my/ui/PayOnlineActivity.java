/*
 * Shows an online payment screen for one kind of purchase, chosen by the "pay_action" extra, and
 * lets the user pick a payment channel before handing off to a payment SDK or a web checkout page.
 * onCreate copies the extras into fields, init binds the views, initGoodInfo works out the name,
 * description and price shown, and showJDPay asks the server whether the JD row should appear.
 * Tapping commit posts message 1111 to mHandler after 500 ms; the handler locks the channel
 * buttons and runs faceToPayData or toCommitPay depending on mFace. Those requests fetch a pay
 * number and continue in toJDPay (opens CheckUrlActivity) or toPay (PaymentManager), and a
 * successful SDK payment ends in judgeResulttoSubmitSucceed. mPayment and mPayMethod are shared
 * state, kept in step by onClick, checkPackage and showJDPay.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderlistActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.pay.Alipay;
import cn.cylelia.app.common.pay.WXPay;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.ui.OrderListActivity;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.my.bean.PayOnlineInfo;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.payment.manager.Payment;
import com.payment.manager.PaymentBean;
import com.payment.manager.PaymentManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click listener and radio-group listener. The numeric mPayment picks the
 * SDK and the pay_method of ordinary orders, while the string mPayMethod is read only by the
 * face-to-face request.
 */
public class PayOnlineActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener {
    /**
     * Values of the "pay_action" extra. getPurpose turns them into server purpose strings, and
     * gotoOrderSubmitSucceedFromVip turns them into the pay_action passed to the success screen.
     */
    public static final int ACTION_MEMBER_UPDATE = 1;// 会员升级包
    public static final int ACTION_MEMBER_RENEW = 2;// 会员续费包
    public static final int ACTION_DAIGOU_UPDATE = 3;// 代购员升级包
    public static final int ACTION_DAIGOU_RENEW = 4;// 代购员续费包
    public static final int ACTION_RECHARGE = 5;// 余额充值包
    public static final int ACTION_GOOD = 6;// 商品
    public static final int ACTION_PAYFOR_EXPRESS = 7;// 支付换货运费
    public static final int ACTION_MEMBER_EXPERIENCE = 8;// VIP体验
    public static final int ACTION_FACE_TO_FACE = 9;// 面对面支付
    public static final int ACTION_BECOME_PARTNER = 18;// 成为合伙人

    /**
     * Values of the "balance_pay" extra. YES switches the price label to the balance wording and
     * makes gotoOrderSubmitSucceed read the amount from the "balance_makeup" extra.
     */
    public static final int BALANCE_PAY_NO = 0;
    public static final int BALANCE_PAY_YES = 1;// 余额不足，补足差额

    private RelativeLayout rl_goodDesc, rl_goodDesc_two;
    private TextView tv_goodName, tv_goodDesc, tv_goodDesc_two, tv_goodPrice, tv_goodNameKey;;
    private TextView tv_goodDescKey, tv_goodPriceKey,tv_commit,tv_goodPriceUnit;
    private RadioButton rb_alipay, rb_unionpay, rb_wechatpay, rb_allsourcepay,rb_jdpay;
    /**
     * Shown or hidden only by the showJDPay reply. It stays in the layout's default state until
     * that reply arrives.
     */
    private RelativeLayout rl_jdpay;
    /**
     * Receives the styled text built by setRemarkColor.
     */
    private TextView tv_remarks;
    // 在线支付商品名称
    private String mGoodName;

    // 在线支付商品desc
    private String mGoodDesc;

    // 在线支付金额
    private String mGoodPrice;

    // 传入的支付金额
    private String mPayPrice;

    // 第二行商品描述
    private String mGoodDescTwo;


    // 支付类型
    private int mAction;

    // 支付方式，默认进来默认为支付宝支付
    private int mPayment = 1;

    // 是否为余额不足补差价（余额支付补足差额用），代表补差价
    private int mIsBalancePay;

    // 订单号
    private String mOrderNumber;

    /**
     * Filled only for ACTION_PAYFOR_EXPRESS, where it is both signed and sent as product_id.
     */
    private String mProductId;

    // 地址
    private String address;

    // 收货人
    private String consignee;

    // 余额
    private float account_money;

    // 金额
    private float mDirMoney;

    /**
     * Comes from the "pay_ment" extra and defaults to 10. A value of 3 sends pay_way "remain" and,
     * for the member and daigou packages, subtracts account_money from the list price. A value of
     * 10 sends "bank". Any other value leaves pay_way out of both the signature and the body.
     */
    private int mPayWay = 10;

    // 来源
    private String from = "";

    /**
     * Set to true only on the "nearby" branch of toCommitPay. It is passed as the first argument
     * to PaymentManager.invokePay and to Payment.toPay.
     */
    private boolean isFromFjg = false;

    //面对面状态接口需要传递参数
    private String mPayMethod = "alipay";
    /**
     * Fixed pay_way used only by faceToPayData. It is independent of mPayWay.
     */
    private String mPayWayFtf= "bank";
    /**
     * Store code from the "store_code" extra. It is signed and sent as pay_code.
     */
    private String mPayCode = "";
    private String mPayPurpose = "face_to_face";
    /**
     * Holds the same amount as mPayPrice for face-to-face payments. It is what faceToPayData signs
     * and sends as pay_money.
     */
    private String mPayMoney = "";
    private String mStoreName = "";
    /**
     * Only the exact value "facetoface" makes the handler call faceToPayData instead of
     * toCommitPay. This is checked independently of mAction.
     */
    private String mFace="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);

        // With no extras at all, nothing can be shown, so the activity closes at once.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        address = bundle.getString("address_info");
        consignee = bundle.getString("consignee");
        mDirMoney = bundle.getFloat("dir_money");
        mIsBalancePay = bundle.getInt("balance_pay");
        // When "pay_ment" is absent, 10 is used, which means a bank payment.
        mPayWay = bundle.getInt("pay_ment", 10);
        // A missing or zero pay_action closes the screen. Any nonzero value is accepted as it is.
        int pay_action = bundle.getInt("pay_action", 0);
        if (pay_action == 0) {
            finish();
            return;
        } else {
            mAction = pay_action;
        }


        // The balance is read for the four member/daigou packages. initGoodInfo uses it only when
        // mPayWay is 3.
        if (pay_action == 1 || pay_action == 3 || pay_action == 4 || pay_action == 2) {
            account_money = bundle.getFloat("account_money", 0.0f);
        }
        // For VIP experience, recharge_amount serves two purposes: it appears as the day count in
        // the description, and it is the base price that account_money is subtracted from.
        if (pay_action == ACTION_MEMBER_EXPERIENCE) {// VIP体验包
            account_money = bundle.getFloat("account_money", 0.0f);
            String price = bundle.getString("recharge_amount");
            if (TextUtils.isEmpty(price)) {
                finish();
                return;
            }
            mPayPrice = price;
        }
        // The partner block is a separate if, so it runs before the else-if chain below. Both
        // description lines are optional here; initGoodInfo supplies a default for the first one.
        if (pay_action == ACTION_BECOME_PARTNER) {
            String price = bundle.getString("recharge_amount");
            if (TextUtils.isEmpty(price)) {
                finish();
                return;
            }

            mGoodDesc = bundle.getString("patner_des_one");
            mGoodDescTwo = bundle.getString("patner_des_two");
            mPayPrice = price;
        }
        // Recharge, goods, express freight and face-to-face each need recharge_amount. Goods also
        // need order_code and express also needs product_id, and an empty value finishes the
        // activity.
        if (pay_action == ACTION_RECHARGE) {
            String price = bundle.getString("recharge_amount");
            if (TextUtils.isEmpty(price)) {
                finish();
                return;
            }
            mPayPrice = price;
        } else if (pay_action == ACTION_GOOD) {
            String orderNumber = bundle.getString("order_code");
            String price = bundle.getString("recharge_amount");
            if (TextUtils.isEmpty(orderNumber) || TextUtils.isEmpty(price)) {
                finish();
                return;
            }
            mOrderNumber = orderNumber;
            mPayPrice = price;
        } else if (pay_action == ACTION_PAYFOR_EXPRESS) {
            String productId = bundle.getString("product_id");
            String price = bundle.getString("recharge_amount");
            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(price)) {
                finish();
                return;
            }
            mProductId = productId;
            mPayPrice = price;
        }else if (pay_action == ACTION_FACE_TO_FACE) {
            String price = bundle.getString("recharge_amount");
            mPayCode=bundle.getString("store_code");
            mStoreName=bundle.getString("store_name");
            mFace=bundle.getString("isface");
            mPayPrice = price;
            mPayMoney = price;
        }

        // The value "nearby" picks the unsigned ordering endpoint in toCommitPay and the nearby
        // screens in judgeResult and judgeResulttoSubmitSucceed.
        from = bundle.getString("from");

        // Runs last, so that initGoodInfo sees every field set above.
        init();
    }

    private void init() {
        this.setDialogLoadCancelable(false);

        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv.setText(R.string.pay_online_title);

        tv_goodName = (TextView) findViewById(R.id.payOnline_tv_goodName);
        tv_goodDescKey = (TextView) findViewById(R.id.payOnline_tv_goodDescKey);
        tv_goodDesc = (TextView) findViewById(R.id.payOnline_tv_goodDesc);
        tv_goodPrice = (TextView) findViewById(R.id.payOnline_tv_goodPrice);
        tv_goodPriceKey = (TextView) findViewById(R.id.payOnline_tv_goodPriceKey);
        tv_goodPriceUnit = (TextView) findViewById(R.id.payOnline_tv_goodPriceUnit);
        tv_goodNameKey = (TextView) findViewById(R.id.payOnline_tv_goodNameKey);
        rl_goodDesc = (RelativeLayout) findViewById(R.id.payOnline_rl_goodDesc);
        tv_remarks = (TextView) findViewById(R.id.tv_pay_online_jd_remarks);

        rl_goodDesc_two = (RelativeLayout) findViewById(R.id.payOnline_rl_goodDesc_two);
        tv_goodDesc_two = (TextView) findViewById(R.id.payOnline_tv_goodDesc_two);

        // Must come after the views above are bound, because it writes into them, including
        // rl_goodDesc_two for the partner action.
        initGoodInfo();
        setRemarkColor();

        findViewById(R.id.selectPaymentOnline_rl_alipay).setOnClickListener(this);
        findViewById(R.id.selectPaymentOnline_rl_unionpay).setOnClickListener(this);
        findViewById(R.id.selectPaymentOnline_rl_wechatpay).setOnClickListener(this);
        findViewById(R.id.selectPaymentOnline_rl_allsourcepay).setOnClickListener(this);
        rl_jdpay = (RelativeLayout)findViewById(R.id.selectPaymentOnline_rl_jdpay);
        rl_jdpay.setOnClickListener(this);
        //本版本不开通银联和商信通支付
        findViewById(R.id.selectPaymentOnline_rl_unionpay).setVisibility(View.GONE);
        findViewById(R.id.selectPaymentOnline_rl_allsourcepay).setVisibility(View.GONE);

        ((FlowRadioGroup) findViewById(R.id.selectPaymentOnline_rg_payment)).setOnCheckedChangeListener(this);
        rb_alipay = (RadioButton) findViewById(R.id.selectPaymentOnline_rb_alipay);
        rb_unionpay = (RadioButton) findViewById(R.id.selectPaymentOnline_rb_unionpay);
        rb_wechatpay = (RadioButton) findViewById(R.id.selectPaymentOnline_rb_wechatpay);
        rb_allsourcepay = (RadioButton) findViewById(R.id.selectPaymentOnline_rb_allsourcepay);
        rb_jdpay = (RadioButton)findViewById(R.id.selectPaymentOnline_rb_jdpay);
        // Matches the default mPayment of 1. The later showJDPay reply may switch the selection to
        // JD.
        rb_alipay.setChecked(true);

        tv_commit = (TextView) findViewById(R.id.payOnline_tv_commit);
        tv_commit.setOnClickListener(this);

        // Fires an asynchronous request. Its reply can change rl_jdpay visibility and mPayment
        // after the user has already seen the screen.
        showJDPay();
    }

    /**
     * Styles the JD remark in three ranges: characters 0–7 and 12–14 use the normal style, and
     * 7–12 use the light style (ends exclusive). The string resource must be at least 14
     * characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private  void setRemarkColor(){
        SpannableString spannableString = new SpannableString(getString(R.string.pay_online_jdpay_remarks));
        TextAppearanceSpan firstSpan = new TextAppearanceSpan(mContext, R.style.pay_online_jd_normal);
        spannableString.setSpan(firstSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan secondSpan = new TextAppearanceSpan(mContext, R.style.pay_online_jd_light);
        spannableString.setSpan(secondSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan thirdSpan = new TextAppearanceSpan(mContext, R.style.pay_online_jd_normal);
        spannableString.setSpan(thirdSpan, 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_remarks.setText(spannableString);
    }
    /**
     * 根据传递值初始化商品信息
     */
    private void initGoodInfo() {
        // Derives mGoodName, mGoodDesc and mGoodPrice from mAction. mGoodPrice is also the "money"
        // value that toCommitPay signs and sends. Example: a member upgrade with mPayWay 3 and
        // account_money 20.5 gives 59.00 − 20.5 = 38.5f, which becomes the string "38.5".
        switch (mAction) {
            case ACTION_MEMBER_UPDATE:
                mGoodName = "会员升级包";
                mGoodDesc = "一年乐享VIP会员资格";
                if (mPayWay == 3) {
                    mGoodPrice = String.valueOf(Float.parseFloat("59.00") - account_money);
                } else {
                    mGoodPrice = "59.00";
                }
                break;
            case ACTION_MEMBER_RENEW:
                mGoodName = "会员续费包";
                mGoodDesc = "延长一年乐享VIP会员资格";
                if (mPayWay == 3) {
                    mGoodPrice = String.valueOf(Float.parseFloat("59.00") - account_money);
                } else {
                    mGoodPrice = "59.00";
                }
                break;
            case ACTION_DAIGOU_UPDATE:
                mGoodName = "代购员升级包";
                mGoodDesc = "一年乐享代购员资格";
                if (mPayWay == 3) {
                    mGoodPrice = String.valueOf(Float.parseFloat("599.00") - account_money);
                } else {
                    mGoodPrice = "599.00";
                }
                break;
            case ACTION_DAIGOU_RENEW:
                mGoodName = "代购员续费包";
                mGoodDesc = "延长一年乐享代购员资格";
                if (mPayWay == 3) {
                    mGoodPrice = String.valueOf(Float.parseFloat("599.00") - account_money);
                } else {
                    mGoodPrice = "599.00";
                }
                break;
            case ACTION_RECHARGE:
                mGoodName = "余额充值包";
                mGoodDesc = "乐享账户余额充值";
                mGoodPrice = mPayPrice;
                break;
            case ACTION_GOOD:
                mGoodName = mOrderNumber;
                mGoodDesc = "乐享代购商品";
                mGoodPrice = mPayPrice;
                break;
            case ACTION_PAYFOR_EXPRESS:
                mGoodName = "支付换货运费";
                mGoodDesc = "支付换货运费充值";
                mGoodPrice = mPayPrice;
                break;
            case ACTION_MEMBER_EXPERIENCE:
                mGoodName = "VIP体验";
                mGoodDesc = "VIP体验" + mPayPrice + "天";
                // The balance is subtracted here whatever mPayWay is. Example: recharge_amount
                // "30" with account_money 10 gives "20.0".
                mGoodPrice = String.valueOf(Float.parseFloat(mPayPrice) - account_money);
                break;
            case ACTION_BECOME_PARTNER:
                // Only the partner action shows the second description row, which receives
                // mGoodDescTwo at the end of this method.
                rl_goodDesc_two.setVisibility(View.VISIBLE);
                mGoodName = "软件使用费";
                // The "patner_des_one" extra overrides this default text when it is non-empty.
                if (TextUtils.isEmpty(mGoodDesc)) {
                    mGoodDesc = "成为乐享合伙人";
                }
                mGoodPrice = mPayPrice;
                break;
            case ACTION_FACE_TO_FACE:
                mGoodName = "向"+mStoreName+"付款";
                mGoodDesc = "面对面付款";
                mGoodPrice = mPayPrice;
                break;
            default:
                break;
        }
        // For goods the name row shows the order number under an order-number label, and the
        // description row is hidden.
        tv_goodNameKey.setText(mAction == ACTION_GOOD ?
                R.string.pay_online_order_number_key : R.string.pay_online_good_name_key);
        rl_goodDesc.setVisibility(mAction == ACTION_GOOD ? View.GONE : View.VISIBLE);
        tv_goodName.setText(mGoodName);
        tv_goodDesc.setText(mGoodDesc);
        // mGoodPrice must parse as a float here. An action code outside the switch leaves it null,
        // and Float.parseFloat then throws. The display goes through MathUtil.getTwoFloat, while
        // the raw string is what gets sent.
        tv_goodPrice.setText(MathUtil.getTwoFloat(Float.parseFloat(mGoodPrice)) + "");

        if (BALANCE_PAY_YES == mIsBalancePay) {
            tv_goodPriceKey.setText(getResources().getString(R.string.pay_online_good_price_balance_key));
        } else {
            tv_goodPriceKey.setText(getResources().getString(R.string.pay_online_good_price_key));
        }
        // The partner action replaces all three labels, shows the unformatted mGoodPrice instead
        // of the MathUtil value, and adds a unit text.
        if(ACTION_BECOME_PARTNER==mAction){
            tv_goodNameKey.setText("商品名称：");
            tv_goodDescKey.setText("已缴纳：");
            tv_goodPriceKey.setText("需缴纳：");
            tv_goodDesc_two.setText(mGoodDescTwo);

            tv_goodPrice.setText(mGoodPrice + "");
            tv_goodPriceUnit.setText("元");
        }
    }

    @Override
    public void onClick(View v) {
        // Row taps set the same state as checkPackage and then check the matching radio button, so
        // the radio listener runs as well. The union and all-source rows set only mPayment, not
        // mPayMethod.
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                needBackOrder();
                break;
            case R.id.selectPaymentOnline_rl_alipay:
                mPayMethod = "alipay";
                mPayment = 1;
                rb_alipay.setChecked(true);
                break;
            case R.id.selectPaymentOnline_rl_wechatpay:
                mPayMethod = "weixin";
                mPayment = 3;
                rb_wechatpay.setChecked(true);
                break;
            case R.id.selectPaymentOnline_rl_jdpay:
                mPayMethod = "jdpay";
                mPayment = 5;
                rb_jdpay.setChecked(true);
                break;
            case R.id.selectPaymentOnline_rl_allsourcepay:
                mPayment = 4;
                rb_allsourcepay.setChecked(true);
                break;
            case R.id.selectPaymentOnline_rl_unionpay:
                mPayment = 2;
                rb_unionpay.setChecked(true);
                break;
            // The button is disabled before the 500 ms delay, so further taps cannot queue a
            // second 1111 message. The radio buttons are locked later, in the handler.
            case R.id.payOnline_tv_commit:
                tv_commit.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1111);
                    }
                }, 500);
            default:
                break;
        }
    }
    /**
     * Requests a pay number for the selected channel. The "nearby" branch sends plain, unsigned
     * fields, and every other source sends a signed request. Both continue to toJDPay for mPayment
     * 5 and to toPay otherwise, and both restore the buttons through resetPayButtons when the
     * request fails.
     */
    private void toCommitPay() {
        tv_commit.setEnabled(false);
        showLD();
        // 根据来源选择下单接口
        if ("nearby".equals(from)) {
            isFromFjg = true;
            RequestParams params = new RequestParams();
            // getPaymentParam turns the numeric channel into the server name; for example, 3
            // becomes "weixin".
            params.put("pay_method", getPaymentParam(mPayment));
            params.put("purpose", "fjg");
            params.put("money", mGoodPrice);
            params.put("order_number", mOrderNumber);
            params.put("pay_way", "bank");
            HttpClientUtils.toPayOnline(mContext, params, new CommonHttpResponseHandler(mContext) {
                @Override
                public void onSuccess(Response response) {
                    final PayOnlineInfo payInfo = JSON.parseObject(response.data, PayOnlineInfo.class);
                    Payment payment = getPayment(mPayment);
                    PaymentBean paymentBean = new PaymentBean();
                    paymentBean.order_id = payInfo.pay_number;
                    // This branch labels the SDK order with the local name and description. The
                    // signed branch uses PayDesc from the server instead.
                    paymentBean.order_name = mGoodName;
                    paymentBean.short_description = mGoodDesc;
                    paymentBean.payment = payInfo.money;
                    paymentBean.callback_url = payInfo.notify_url;
                    LogUtil.d(TAG, "paymentBean = " + paymentBean);

                    // 在线支付，立即支付
                    if (5 == mPayment) {
                        toJDPay(payInfo, "nearby");
                    } else {
                        toPay(payment, paymentBean);
                    }
                }

                @Override
                public void onResponse() {
                    // Hides the loading dialog for both outcomes, so onSuccess and onFailure in
                    // this branch do not call dismissLD themselves.
                    dismissLD();
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    // Code 1 carries the server's own message, such as 订单已支付.
                    ToastUtil.showText(mContext, statusCode == FAILURE && !TextUtils.isEmpty(content) ? content : "服务器异常，请稍后重试");
                    resetPayButtons();
                }
            });
        } else {
            // Signed request. A key list is ordered by SortUtil.listSort, each key is written as
            // key_value followed by '&', the final '&' is removed, and the text is hashed with
            // MD5NewUtil.MD5 into b_sign. The fields signed must match the fields sent, or the
            // signature will not check out.
            isFromFjg = false;


            // nonce加密变量
            String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
            Date date_one = new Date();
            // A 14-digit local time in the device's default time zone. The same string is both
            // signed and sent as b_timestamp.
            final String timestamp = sdfYear.format(date_one);
            List<String> list = new ArrayList<String>();
            list.add("b_app_id");
            list.add("b_token_id");
            list.add("b_timestamp");
            list.add("b_nonce");
            list.add("b_version");
            list.add("b_device_id");
            list.add("b_app_key");
            list.add("pay_method");
            list.add("purpose");
            list.add("money");

            // The keys added per action must stay in step with the body fields added in the second
            // switch below. Goods add order_number, express adds product_id, and the other actions
            // add neither.
            switch (mAction) {
                case ACTION_MEMBER_EXPERIENCE:
                    break;
                case ACTION_GOOD:
                    list.add("order_number");
                    break;
                case ACTION_PAYFOR_EXPRESS:
                    list.add("product_id");
                    break;
                default:
                    break;
            }

            // pay_way is signed only for 3 or 10, the same condition used when appending its value
            // and when adding the body field.
            if (mPayWay == 3) {
                list.add("pay_way");
            }else if(mPayWay==10){
                list.add("pay_way");
            }

            List<String> listFinal = SortUtil.listSort(list);
            StringBuilder builder = new StringBuilder();

            // The keys are written in the order the list comes back from listSort. Example: if
            // b_app_id sorts first, the text starts with "b_app_id_" followed by the app id and
            // '&'.
            for (String sort :listFinal){

                if(sort.equals("b_app_id")){
                    builder.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
                }else if(sort.equals("b_token_id")){
                    builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") +"&");
                }else if(sort.equals("b_timestamp")){
                    builder.append("b_timestamp_" + timestamp+"&");
                }else if(sort.equals("b_nonce")){
                    builder.append("b_nonce_" + nonce+"&");
                }else if(sort.equals("b_version")){
                    builder.append("b_version_" + AppConfig.APP_VERSION+"&");
                }else if(sort.equals("b_device_id")){
                    builder.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");
                }else if(sort.equals("b_app_key")){
                    builder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
                }else if(sort.equals("pay_method")){
                    builder.append("pay_method_"+ getPaymentParam(mPayment)+"&");
                }else if(sort.equals("purpose")){
                    builder.append("purpose_"+ getPurpose(mAction)+"&");
                }else if(sort.equals("money")){
                    builder.append("money_"+mGoodPrice+"&");
                }else if(sort.equals("order_number")){
                    builder.append("order_number_"+mOrderNumber+"&");
                }else if(sort.equals("product_id")){
                    builder.append("product_id_"+mProductId+"&");
                }else if(sort.equals("pay_way")){
                    if(mPayWay==3){
                        builder.append("pay_way_remain&");
                    }else if(mPayWay==10){
                        builder.append("pay_way_bank&");
                    }
                }
            }

            // The key list always has at least ten entries, so the builder is never empty and
            // removing the last character drops only the trailing '&'.
            String signText = builder.toString().substring(0, builder.toString().length() - 1);

            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
            // Of the seven signed b_ fields, this method adds only the token, timestamp, nonce and
            // signature to the body. App id, key, version and device id appear only in the signed
            // text.
            params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
            params.addBodyParameter("b_timestamp",timestamp);
            params.addBodyParameter("b_nonce", nonce);
            params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

            params.addBodyParameter("pay_method",getPaymentParam(mPayment));
            params.addBodyParameter("purpose", getPurpose(mAction));
            params.addBodyParameter("money",mGoodPrice);
            switch (mAction) {
                case ACTION_MEMBER_EXPERIENCE:
                    break;
                case ACTION_GOOD:
                    params.addBodyParameter("order_number",mOrderNumber);
                    break;
                case ACTION_PAYFOR_EXPRESS:
                    params.addBodyParameter("product_id",mProductId);
                    break;
                default:
                    break;
            }

            if (mPayWay == 3) {
                params.addBodyParameter("pay_way", "remain");
            }else if(mPayWay==10){
                params.addBodyParameter("pay_way", "bank");
            }
            HttpNewXutilsClientUtils.getPayNumber(mContext, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try{
                        dismissLD();
                        ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                        // Code 0 means a pay number was issued. Any other code shows the server's
                        // message and unlocks the buttons so the user can retry.
                        if (rn.code == 0) {
                            PayOnlineInfo payInfo = JSON.parseObject(rn.data, PayOnlineInfo.class);
                            Payment payment = getPayment(mPayment);
                            PaymentBean paymentBean = new PaymentBean();
                            paymentBean.order_id = payInfo.pay_number;
                            paymentBean.order_name = payInfo.PayDesc;
                            paymentBean.short_description = payInfo.PayDesc;
                            paymentBean.payment = payInfo.money;
                            paymentBean.callback_url = payInfo.notify_url;
                            if (5 == mPayment) {
                                toJDPay(payInfo, "normal");
                            } else {
                                toPay(payment, paymentBean);
                            }
                        } else {
                            ToastUtil.showText(mContext, rn.message);
                            resetPayButtons();
                        }

                    }catch (Exception e){
                        ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                        resetPayButtons();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLD();
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                    resetPayButtons();
                }
            });
        }
    }

    /**
     * Hands JD payments to CheckUrlActivity. It passes a key=value string joined with '&' and left
     * unencoded, plus notify_url as the target. The from tag becomes intent_from ("JD_PAY_NEARBY"
     * or "JD_PAY"). This screen finishes, so back navigation does not return to it.
     */
    private void toJDPay(PayOnlineInfo payInfo, String from) {
        StringBuilder sb = new StringBuilder();
        sb.append("token_id=").append(SharePre.getInstance(mContext).getValue("token_id", "")).append("&");
        sb.append("device_id=").append(DeviceUtil.DEVICE_ID).append("&");
        sb.append("purpose=").append(getPurpose(mAction)).append("&");
        sb.append("order_number=").append(mOrderNumber).append("&");
        sb.append("pay_number=").append(payInfo.pay_number).append("&");
        if (mPayWay == 3) {
            sb.append("pay_way=remain");
        }else if(mPayWay==10){
            sb.append("pay_way=bank");
        }

        Intent intent = new Intent(this, CheckUrlActivity.class);
        intent.putExtra("jd_post_params", sb.toString());
        intent.putExtra("url", payInfo.notify_url);
        if ("nearby".equals(from)) {
            intent.putExtra("intent_from", "JD_PAY_NEARBY");
        } else if ("normal".equals(from)) {
            intent.putExtra("intent_from", "JD_PAY");
        }
        intent.putExtra("pay_action", mAction);
        startActivity(intent);
        finish();
    }

    /**
     * Maps channel codes to SDK objects: 1 gives Alipay, 2 and 3 give WXPay, and any other code
     * gives null. Because of that null, JD (5) goes through toJDPay, and code 4 stops at toPay's
     * null check.
     */
    private Payment getPayment(int paymentType) {
        Payment payment = null;
        switch (paymentType) {
            case 1:
                payment = new Alipay();
                break;
            case 2:
            case 3:
                payment = new WXPay();
                break;
            default:
                break;
        }
        if (payment != null) {
            payment.setActivity(this);
        }
        return payment;
    }

    /**
     * Starts the SDK payment for Alipay (second invokePay argument false) or WeChat (true). Both
     * listeners re-enable commit whatever the result, and only success moves on to
     * judgeResulttoSubmitSucceed. Any other mPayment value falls through every branch without
     * starting a payment.
     */
    private void toPay(final Payment payment, PaymentBean bean) {
        if (payment == null) {
            LogUtil.e(TAG, "Wrong code! Payment is null!");
            return;
        }

        tv_commit.setEnabled(false);
        if (mPayment == 1) {
            PaymentManager.getInstance().invokePay(isFromFjg, false, payment, bean, new PaymentManager.PaymentResultListener() {
                @Override
                public void onPayFail(PaymentBean paymentBean, int code, String message) {
                    tv_commit.setEnabled(true);
                    ToastUtil.showToast(mContext, message);
                }

                @Override
                public void onPaySuccess(PaymentBean paymentBean) {
                    tv_commit.setEnabled(true);
                    ToastUtil.showToast(mContext, R.string.pay_success);
                    judgeResulttoSubmitSucceed();
                }
            });
        } else if (mPayment == 4) {
            tv_commit.setEnabled(true);
            payment.toPay(bean,true,isFromFjg);
        }
        else if (mPayment == 3) {
            // WeChat payment first checks that the app is installed. If it is not, commit is
            // unlocked and a dialog offers to open the market page for the same package name.
            if (AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                PaymentManager.getInstance().invokePay(isFromFjg, true, payment, bean, new PaymentManager.PaymentResultListener() {
                    @Override
                    public void onPayFail(PaymentBean paymentBean, int code, String message) {
                        tv_commit.setEnabled(true);
                        ToastUtil.showToast(mContext, message);
                    }

                    @Override
                    public void onPaySuccess(PaymentBean paymentBean) {
                        tv_commit.setEnabled(true);
                        ToastUtil.showToast(mContext, R.string.pay_success);
                        judgeResulttoSubmitSucceed();
                    }
                });
            } else {
                tv_commit.setEnabled(true);
                new CommonDialog(mContext,R.style.common_dialog).
                        setTitleVisible(false).
                        setContent(R.string.install_we_chat).
                        setButtonText(R.string.cancel,R.string.confirm).
                        setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonRight() {
                        AppVersionUtil.gotoMarket(mContext, "com.tencent.mm");
                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
            }
        }
    }

    /**
     * Created when the activity is built on the main thread, so it runs on the main looper, and
     * the requests below start from the UI thread. Message 1111 is the only one it acts on.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1111) {
                if (mPayment == 0) {
                    LogUtil.e(TAG, "Wrong code! Payment not selected!");
                    return;
                }
                // The channel buttons are locked while a request is in flight. resetPayButtons
                // unlocks them on every failure path of the three request methods.
                rb_alipay.setEnabled(false);
                rb_wechatpay.setEnabled(false);
                rb_jdpay.setEnabled(false);
                if("facetoface".equals(mFace)){
                    faceToPayData();
                }else {
                    toCommitPay();
                }
            }
        }
    };

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        // Radio selection also happens when onClick or showJDPay calls setChecked, so this
        // listener runs for those programmatic changes too.
        checkPackage(checkedId);
    }

    // 根据选中的按钮设置支付方式
    private void checkPackage(int checkedId) {
        // The JD button is handled here too, so a direct tap on it selects JD.
        switch (checkedId) {
            case R.id.selectPaymentOnline_rb_alipay:
                mPayMethod = "alipay";
                mPayment = 1;
                break;
            case R.id.selectPaymentOnline_rb_wechatpay:
                mPayMethod = "weixin";
                mPayment = 3;
                break;
            case R.id.selectPaymentOnline_rb_jdpay:
                mPayMethod = "jdpay";
                mPayment = 5;
                break;
            case R.id.selectPaymentOnline_rb_allsourcepay:
                mPayment = 4;
                break;
            case R.id.selectPaymentOnline_rb_unionpay:
                mPayment = 2;
                break;
        }
    }

    /**
     * 是否退回订单
     */
    private void needBackOrder() {
        if (!TextUtils.isEmpty(mOrderNumber)) {
            new CommonDialog(mContext,R.style.common_dialog).
                    setTitleVisible(true).
                    setTitleText(R.string.hint).
                    setContent(R.string.create_order_dialog_to_order_list).
                    setButtonText(R.string.cancel,R.string.confirm).
                    setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                @Override
                public void onClickButtonRight() {
                    judgeResult();
                }

                @Override
                public void onClickButtonLeft() {
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * A cancelled goods payment goes to the matching order list. CLEAR_TOP reuses an existing list
     * activity rather than stacking a new one. Other actions simply close.
     */
    private void judgeResult() {
        if (ACTION_GOOD == mAction) {
            if ("nearby".equals(from)) {
                Intent intent = new Intent(mContext, NearbyOrderlistActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(mContext, OrderListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * A goods payment goes to the success screen with where_into 2 for "nearby" or 1 otherwise.
     * Every other action uses where_into 3 through gotoOrderSubmitSucceedFromVip.
     */
    private void judgeResulttoSubmitSucceed() {
        if (ACTION_GOOD == mAction) {
            if ("nearby".equals(from)) {
                gotoOrderSubmitSucceed(mOrderNumber, 2);
            } else {
                gotoOrderSubmitSucceed(mOrderNumber, 1);
            }
        } else {
            gotoOrderSubmitSucceedFromVip();
        }
    }

    /**
     * Translates mAction into the pay_action read by the success screen. Express and face-to-face
     * both send 7 and partner sends 8. ACTION_MEMBER_EXPERIENCE has no case, so only where_into 3
     * is passed for it.
     */
    private void gotoOrderSubmitSucceedFromVip() {
        Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
        switch (mAction) {
            case ACTION_MEMBER_UPDATE:
                intent.putExtra("pay_action", 1);
                break;
            case ACTION_MEMBER_RENEW:
                intent.putExtra("pay_action", 2);
                break;
            case ACTION_DAIGOU_UPDATE:
                intent.putExtra("pay_action", 3);
                break;
            case ACTION_DAIGOU_RENEW:
                intent.putExtra("pay_action", 4);
                break;
            case ACTION_RECHARGE:
                intent.putExtra("pay_action", 5);
                intent.putExtra("recharge_amount", mPayPrice);
                break;
            case ACTION_PAYFOR_EXPRESS:
                intent.putExtra("pay_action", 7);
                intent.putExtra("recharge_amount", mPayPrice);
                break;
            case ACTION_BECOME_PARTNER:
                intent.putExtra("pay_action", 8);
                intent.putExtra("recharge_amount", mGoodPrice);
                break;
            case ACTION_FACE_TO_FACE:
                intent.putExtra("pay_action", 7);
                intent.putExtra("recharge_amount", mPayPrice);
                break;
            default:
                break;
        }
        intent.putExtra("where_into", 3);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the delivery and payment details on to the success screen and closes this one. The
     * amount is formatted with MathUtil.getTwoFloatString.
     */
    private void gotoOrderSubmitSucceed(String order_number, int where_into) {
        Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
        intent.putExtra("where_into", where_into);
        intent.putExtra("order_code", order_number);
        intent.putExtra("consignee", consignee);
        intent.putExtra("address_info", address);
        intent.putExtra("pay_ment", mPayWay);
        // On a balance top-up, the "balance_makeup" extra replaces mPayPrice. If that extra is
        // missing, no recharge_amount is passed at all.
        if (BALANCE_PAY_YES == mIsBalancePay) {
            String data = getIntent().getStringExtra("balance_makeup");
            if (data != null) {
                mPayPrice = data;
                intent.putExtra("recharge_amount", MathUtil.getTwoFloatString(mPayPrice));
            }
        } else {
            intent.putExtra("recharge_amount", MathUtil.getTwoFloatString(mPayPrice));
        }
        intent.putExtra("dir_money", mDirMoney);
        startActivity(intent);
        finish();
    }

    /**
     * Routes the system back key through the same confirmation as the title bar button, instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        needBackOrder();
    }

    // nonce加密变量
    private Random random = new SecureRandom();

    /**
     * SimpleDateFormat is not thread-safe. Each use here runs on the main thread, from onCreate or
     * from mHandler.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 显示京东支付
     */
    private void showJDPay() {
        // nonce加密变量
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date_one = new Date();
        final String timestamp = sdfYear.format(date_one);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        List<String> listFinal = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String sort :listFinal){

            if(sort.equals("b_app_id")){
                builder.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(sort.equals("b_token_id")){
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") +"&");
            }else if(sort.equals("b_timestamp")){
                builder.append("b_timestamp_" + timestamp+"&");
            }else if(sort.equals("b_nonce")){
                builder.append("b_nonce_" + nonce+"&");
            }else if(sort.equals("b_version")){
                builder.append("b_version_" + AppConfig.APP_VERSION+"&");
            }else if(sort.equals("b_device_id")){
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");
            }else if(sort.equals("b_app_key")){
                builder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }
        }

        String signText = builder.toString().substring(0, builder.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp",timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

        HttpNewXutilsClientUtils.showJDPay(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    LogUtil.e("myapp","showJDPay="+stringResponseInfo.result);
                    ResponseNew rn = JSON.parseObject(stringResponseInfo.result, ResponseNew.class);
                    // If data is not a String, the cast throws ClassCastException, and the catch
                    // below falls back to hiding JD and selecting Alipay.
                    String data = (String) rn.data;
                    // Only the exact string "1" shows the JD row and preselects it. mPayment is
                    // set before setChecked, and the radio listener also sets it to 5 together
                    // with mPayMethod.
                    if ("1".equals(data)) {
                        rl_jdpay.setVisibility(View.VISIBLE);
                        mPayment = 5;
                        rb_jdpay.setChecked(true);
                    } else {
                        // Every branch that does not turn JD on, including the catch block and
                        // onFailure, hides the row and returns the selection to Alipay.
                        rl_jdpay.setVisibility(View.GONE);
                        mPayment = 1;
                        rb_alipay.setChecked(true);
                    }

                } catch (Exception e) {
                    rl_jdpay.setVisibility(View.GONE);
                    mPayment = 1;
                    rb_alipay.setChecked(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                rl_jdpay.setVisibility(View.GONE);
                mPayment = 1;
                rb_alipay.setChecked(true);
            }
        });
    }

    /**
     * Signed face-to-face request. It uses the same key_value& scheme as toCommitPay over 14 keys,
     * taking its values from the mPayMethod, mPayWayFtf, mPayPurpose, mPayMoney, mPayCode and
     * mStoreName fields.
     */
    private void faceToPayData(){
        // nonce加密变量
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date_one = new Date();
        final String timestamp = sdfYear.format(date_one);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("pay_method");
        list.add("pay_way");
        list.add("pay_purpose");
        list.add("pay_money");
        list.add("pay_code");
        list.add("store_name");
        list.add("pay_password");

        List<String> listFinal = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();

        for (String sort :listFinal){

            if(sort.equals("b_app_id")){
                builder.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }else if(sort.equals("b_token_id")){
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") +"&");
            }else if(sort.equals("b_timestamp")){
                builder.append("b_timestamp_" + timestamp+"&");
            }else if(sort.equals("b_nonce")){
                builder.append("b_nonce_" + nonce+"&");
            }else if(sort.equals("b_version")){
                builder.append("b_version_" + AppConfig.APP_VERSION+"&");
            }else if(sort.equals("b_device_id")){
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID+"&");
            }else if(sort.equals("b_app_key")){
                builder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
            }else if(sort.equals("pay_method")){
                // The face-to-face request signs the string mPayMethod, not the numeric mPayment.
                // Only the row clicks and the radio listener keep mPayMethod in step for Alipay,
                // WeChat and JD.
                builder.append("pay_method_"+mPayMethod+"&");
            }else if(sort.equals("pay_way")){
                builder.append("pay_way_"+mPayWayFtf+"&");
            }else if(sort.equals("pay_purpose")){
                builder.append("pay_purpose_"+mPayPurpose+"&");
            }else if(sort.equals("pay_money")){
                builder.append("pay_money_"+mPayMoney+"&");
            }else if(sort.equals("pay_code")){
                builder.append("pay_code_"+mPayCode+"&");
            }else if(sort.equals("store_name")){
                builder.append("store_name_"+mStoreName+"&");
            }else if(sort.equals("pay_password")){
                // pay_password is signed with no value, matching the empty body field added below.
                builder.append("pay_password_&");
            }
        }

        String signText = builder.toString().substring(0, builder.toString().length() - 1);

        // As in toCommitPay, the body carries only the token, timestamp, nonce and signature of
        // the b_ fields, followed by the seven face-to-face fields.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp",timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

        params.addBodyParameter("pay_method",mPayMethod);
        params.addBodyParameter("pay_way",mPayWayFtf);
        params.addBodyParameter("pay_purpose",mPayPurpose);
        params.addBodyParameter("pay_money",mPayMoney);
        params.addBodyParameter("pay_code",mPayCode);
        params.addBodyParameter("store_name",mStoreName);
        params.addBodyParameter("pay_password","");


        HttpNewXutilsClientUtils.faceToPay(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading dialog is shown from the request's onStart here, whereas toCommitPay
                // calls showLD directly.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The reply code is not checked here. A parse failure shows the generic
                    // server error and unlocks the payment buttons.
                    final PayOnlineInfo payInfo = JSON.parseObject(rn.data, PayOnlineInfo.class);
                    Payment payment = getPayment(mPayment);
                    PaymentBean paymentBean = new PaymentBean();
                    paymentBean.order_id = payInfo.pay_number;
                    // The SDK order is labeled with the local store-based name and the
                    // face-to-face description.
                    paymentBean.order_name = mGoodName;
                    paymentBean.short_description = mGoodDesc;
                    paymentBean.payment = payInfo.money;
                    paymentBean.callback_url = payInfo.notify_url;
                    LogUtil.d(TAG, "paymentBean = " + paymentBean);

                    // 在线支付，立即支付
                    if (5 == mPayment) {
                        // The JD hand-off always uses the "normal" tag here, so CheckUrlActivity
                        // receives intent_from "JD_PAY".
                        toJDPay(payInfo, "normal");
                    } else {
                        toPay(payment, paymentBean);
                    }
                }catch (Exception e){
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                    resetPayButtons();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                resetPayButtons();
            }


        });
    }

    /**
     * Undoes both locks set when commit was tapped: the button disabled in onClick and the three
     * radio buttons disabled in the handler.
     */
    private void resetPayButtons() {
        tv_commit.setEnabled(true);
        rb_alipay.setEnabled(true);
        rb_wechatpay.setEnabled(true);
        rb_jdpay.setEnabled(true);
    }

    /**
     * 支付方式参数
     */
    private String getPaymentParam(int payWays){
        String payParam = "";
        switch (payWays){
            case 1 :
                payParam = "alipay";
                break;
            case 2 :
                payParam = "unionpay";
                break;
            case 3 :
                payParam = "weixin";
                break;
            case 4 :
                payParam = "shangxinyin";
                break;
            case 5 :
                payParam = "jdpay";
                break;
            default :
                break;
        }
        return payParam;
    }

    /**
     * 支付用途参数
     */
    private String getPurpose(int mActions){
        String payParam = "";
        switch (mActions){
            case ACTION_MEMBER_UPDATE:// 会员升级包
                payParam = "member_update";
                break;
            case ACTION_MEMBER_RENEW:// 会员续费包
                payParam = "member_renew";
                break;
            case ACTION_DAIGOU_UPDATE:// 代购员升级包
                payParam = "daigou_update";
                break;
            case ACTION_DAIGOU_RENEW:// 代购员续费包
                payParam = "daigou_renew";
                break;
            case ACTION_RECHARGE:// 余额充值包
                payParam = "recharge";
                break;
            case ACTION_GOOD:// 商品
                payParam = "good";
                break;
            case ACTION_PAYFOR_EXPRESS:// 支付换货运费
                payParam = "expense";
                break;
            case ACTION_MEMBER_EXPERIENCE:// VIP体验
                payParam = "member_experience";
                break;
            case ACTION_BECOME_PARTNER:// 成为合伙人
                payParam = "hehuo_update";
                break;
        }
        return payParam;
    }

}

/*
 * Takes a face-to-face payment to one store, works out the amount actually charged, and pays it
 * either from the account balance or through an online payment SDK. The store name, pay code and
 * show number come from intent extras or from a '&'-separated url extra. init then sends up to
 * three signed requests: one for the account balance, one for the balance password, and, when a
 * show number exists, one for first-order and discount terms. Each edit of the amount field
 * recomputes mPayMoney from those terms, and submit leads to the six-digit password popup for
 * balance payment or straight to faceToPayData for online payment.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.pay.Alipay;
import cn.cylelia.app.common.pay.WXPay;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.bean.OrderNeed;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.home.bean.FaceToFaceVO;
import cn.cylelia.app.module.my.bean.PayOnlineInfo;
import cn.cylelia.app.module.my.ui.ResetPayPasswordActivity;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.payment.manager.Payment;
import com.payment.manager.PaymentBean;
import com.payment.manager.PaymentManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own listener for clicks, payment-radio changes, the password keypad, the
 * loading view, popup dismissal and amount-field edits, so all of these callbacks share the fields
 * below.
 */
public class PayMoneyOnlineActivity extends BaseActivity implements
        View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener,
        ZjdgKeyboard.OnKeyBoardClickListener, LoadingView.LoadingCallback,
        PopupWindow.OnDismissListener, TextWatcher {
    /**
     * Amount field; every edit reruns afterTextChanged, which recomputes mPayMoney.
     */
    private EditText et_vluse;
    private TextView tv_balance;
    private TextView tv_money;
    private TextView tv_zhekou_key;
    private TextView tv_zhekou_value;

    private TextView tv_real_money;
    private RelativeLayout rela_zhekou;
    private RelativeLayout rela_shoudan;
    private TextView tv_shoudan;

    private RelativeLayout rela_real_money;

    /**
     * Password popup with its own keypad; its digits arrive in onClickNumButton and onDismiss
     * clears them.
     */
    private PopConfirmPsw popConfirmPsw;
    /**
     * Stays null until toGetData succeeds, and the submit button does nothing while it is null.
     */
    private OrderNeed mOrderNeed;

    /**
     * 3 selects balance payment; checkPayment sets 10 for either online channel, and only the
     * value 3 is tested elsewhere.
     */
    private int mPayment=3;
    /**
     * Chooses the SDK in getPayment and toPay: 1 builds Alipay and 3 builds WXPay.
     */
    private int mPaymentOnline=1;//默认线上支付：支付宝
    /**
     * Its balancePassword decides whether submit shows the password popup or a dialog offering to
     * set a password first; toGetPayPwd replaces the whole object.
     */
    private PayPwd mPayPwd=new PayPwd();
    /**
     * Digits typed on the popup keypad, capped at six; they are joined and MD5-hashed into
     * pay_password.
     */
    private ArrayList<String> pwds = new ArrayList();

    /**
     * pay_method and pay_way are sent and signed as they stand; checkPayment keeps them in step
     * with mPayment.
     */
    private String mPayMethod = "";
    private String mPayWay = "remain";
    /**
     * Read from the "zjdg" url item or the pay_code extra.
     */
    private String mPayCode = "";
    /**
     * Never changes in this class, so every pay request carries the same pay_purpose.
     */
    private String mPayPurpose = "face_to_face";
    /**
     * The charged amount after first-order and discount deductions, as computed in
     * afterTextChanged; it is "0" when the field doesn't parse and empty before the first edit.
     */
    private String mPayMoney = "";

    private String mStoreName = "";
    /**
     * Copied from member_money in handleResponse and compared with the typed amount before balance
     * payment.
     */
    private float mBalanceMoney=0;
    private TextView tv_store_name;

    /**
     * Only read when is_nearby is empty; init parses it for store_name, zjdg and showno items.
     */
    private String mUrl;
    /**
     * A non-empty value triggers getFaceToSaleByShowno and adds showno to the pay request and its
     * signature.
     */
    private String mShowNo="";

    /**
     * Discount ratio from the server; the charge multiplies by mZheKou * 0.1, so 9 charges 90
     * percent, and 0 or less means no discount.
     */
    private double mZheKou=0;
    /**
     * 1 means the server reported a first order, which takes 2 off amounts above 2.
     */
    private int mIsFirstOrder=0;
    private double mFirstOrderMoney=0;

    /**
     * Each request uses a single-digit nonce from nextInt(10), so it is always "0" to "9".
     */
    private Random random = new Random();
    /**
     * Formats the b_timestamp sent with and signed into every request.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Picks the launch mode: empty means parse the url extra, "1" means read the extras directly.
     */
    private String is_nearby;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money_online);
        // Any other non-empty is_nearby reads neither source, so the store name, pay code and show
        // number keep their empty defaults.
        Intent intent=getIntent();
        is_nearby=intent.getStringExtra("is_nearby");
        if(TextUtils.isEmpty(is_nearby)){
            // Normalised from null to "" so that the isEmpty check in init sees the same mode.
            is_nearby = "";
            mUrl=intent.getStringExtra("url");
        }else{
            if("1".equals(is_nearby)){
                mStoreName=intent.getStringExtra("mdname");
                mPayCode=intent.getStringExtra("pay_code");
                mShowNo=intent.getStringExtra("showno");
            }
        }
        // init runs after the extras are read because its parsing and requests depend on mUrl,
        // mStoreName, mPayCode and mShowNo.
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("面对面付款");
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.tv_commit_pay_money).setOnClickListener(this);

        et_vluse=(EditText)findViewById(R.id.et_vluse_pay_money);
        et_vluse.addTextChangedListener(this);

        tv_store_name=(TextView)findViewById(R.id.tv_pay_money_store_name);
        tv_balance=(TextView)findViewById(R.id.tv_pay_online_balance);
        tv_money=(TextView)findViewById(R.id.selectPayment_rb_accountBalance);
        FlowRadioGroup rg_payment = (FlowRadioGroup) findViewById(R.id.selectPayment_rg_payment);
        rg_payment.setOnCheckedChangeListener(this);

        rela_shoudan=(RelativeLayout)findViewById(R.id.rela_nearby_pay_facetoface_shoudan);
        tv_shoudan=(TextView)findViewById(R.id.tv_nearby_pay_facetoface_shoudan);

        rela_zhekou=(RelativeLayout)findViewById(R.id.rela_nearby_pay_facetoface_zhekou);
        tv_zhekou_key=(TextView)findViewById(R.id.tv_nearby_pay_facetoface_zhekou_key);
        tv_zhekou_value=(TextView)findViewById(R.id.tv_nearby_pay_facetoface_zhekou_value);

        rela_real_money=(RelativeLayout)findViewById(R.id.rela_pay_facetoface_pay_real_money);
        tv_real_money=(TextView)findViewById(R.id.tv_pay_facetoface_pay_real_money);

        // Passing this makes the activity receive the popup keypad's button presses.
        popConfirmPsw = new PopConfirmPsw(mContext, this);
        popConfirmPsw.setOnDismissListener(this);


        // Url mode: each '&' item is matched with contains, so the first matching branch wins for
        // an item that holds more than one key.
        if(TextUtils.isEmpty(is_nearby)){
            Log.e("myapp", "facetoface=url=" + mUrl);

            try {
                String[] values_full = mUrl.split("&");
                for(int i=0;i<values_full.length;i++){
                    String item=values_full[i];
                    if(item.contains("store_name")){
                        // Skips the key and one separator character: "store_name" is 10
                        // characters, so the value starts at index 11; zjdg skips 5 and showno
                        // skips 7 in the same way.
                        mStoreName=item.substring(11,item.length());
                        tv_store_name.setText("向"+mStoreName+"付款");
                    }else if(item.contains("zjdg")){
                        mPayCode=item.substring(5,item.length());
                    }else if(item.contains("showno")){
                        mShowNo=item.substring(7,item.length());
                    }
                }
            }catch(Exception e){

            }
        }else{
            tv_store_name.setText("向"+mStoreName+"付款");
        }
        // The three requests run independently with no ordering between their callbacks.
        toGetData();
        toGetPayPwd();
        // Without a show number the first-order and discount terms stay 0, so the amount is
        // charged in full.
        if(!TextUtils.isEmpty(mShowNo)){
            getFaceToSaleByShowno();
        }
    }

    /**
     * Callback target of toGetData; on null it returns early, leaving mOrderNeed null, which keeps
     * submit inert.
     */
    private void handleResponse(OrderNeed data) {
        if (data == null) {
            return;
        }
        mOrderNeed = data;
        RadioButton payOnline = (RadioButton) findViewById(R.id.selectPayment_rb_accountBalance);
        // Forces balance payment as the default every time account data loads, including a reload
        // after request 900.
        payOnline.setChecked(true);
        // Called directly so that mPayment and the pay fields are set even if setChecked fires no
        // listener.
        checkPayment(R.id.selectPayment_rb_accountBalance);
        tv_balance.setText("" + data.member_money);
        mBalanceMoney=data.member_money;
    }

    /**
     * Keeps mPayment, mPayWay, mPayMethod and mPaymentOnline consistent for a radio id; an unknown
     * id leaves them unchanged.
     */
    private void checkPayment(int checkedId) {
        switch (checkedId) {
            case R.id.selectPayment_rb_accountBalance:
                mPayment = 3;
                mPayWay = "remain";
                mPayMethod = "";
                break;
            case R.id.selectPaymentOnline_rb_alipay:
                mPayment = 10;
                mPayWay = "bank";
                mPayMethod = "alipay";
                mPaymentOnline=1;
                break;
            case R.id.selectPaymentOnline_rb_wechatpay:
                mPayment =10;
                mPayWay="bank";
                mPayMethod="weixin";
                mPaymentOnline=3;
                break;
        }
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup radioGroup, int radioButtonId) {
        // Only the payment group is handled, so changes from any other group are ignored.
        switch (radioGroup.getId()) {
            case R.id.selectPayment_rg_payment:
                checkPayment(radioButtonId);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                hideSoftInputFromWindow();
                finish();
                break;
            case R.id.tv_commit_pay_money:
                hideSoftInputFromWindow();
                // The balance check below uses this raw typed amount, while the request sends the
                // discounted mPayMoney.
                String vlueStr=et_vluse.getText().toString();
                if(TextUtils.isEmpty(vlueStr) || !MathUtil.isNumber(vlueStr)){
                    ToastUtil.showText(mContext,"请输入正确支付金额");
                    return;
                }

                if(mPayment==3){
                    // Example: a balance of 50 with 60 typed stops here even if the discount would
                    // bring the charge below 50.
                    if(mBalanceMoney < Float.parseFloat(vlueStr)){
                        ToastUtil.showText(mContext,"账户余额不足");
                        return;
                    }
                }

                // The order data request has not succeeded (or failed), so submit silently does
                // nothing.
                if (mOrderNeed == null) {
                    return;
                }
                if (mPayment == 3) {
                    // With no balance password on record, offers to set one; the password returned
                    // via onActivityResult lets the next tap open the keypad.
                    if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
                        new CommonDialog(mContext, false)
                                .setTitleVisible(false)
                                .setButtonText(R.string.cancel, R.string.confirm)
                                .setContent("为保护您的账户资金安全，建议设置余额交易密码")
                                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                                    @Override
                                    public void onClickButtonRight() {
                                        Intent intent = new Intent(PayMoneyOnlineActivity.this, ResetPayPasswordActivity.class);
                                        startActivityForResult(intent, RequestCode.PAY_PASSWORD);
                                    }

                                    @Override
                                    public void onClickButtonLeft() {

                                    }
                                }).show();
                    } else {
                        showZqbPay();
                    }

                }else{
                    // Online payment needs no password, so the request goes out at once with
                    // whatever pwds holds.
                    faceToPayData();
                }
                break;
        }
    }

    private void showZqbPay() {
        popConfirmPsw.showPopupWindow(tv_money);
    }

    @Override
    public void onClickNumButton(String num) {
        if (TextUtils.isEmpty(num)) {
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);
            }
        } else {
            if (pwds.size() < 6) {
                pwds.add(num);

                // The sixth digit submits the payment immediately; the popup is shown again and
                // the digits stay until onDismiss clears them.
                if (pwds.size() == 6) {
                    faceToPayData();
                    popConfirmPsw.showPopupWindow(tv_money);
                }
            }
        }
        // Keeps the popup's digit display in step with pwds after every press.
        popConfirmPsw.setCheckPwd(pwds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 900:
                // Request 900 reloads the account data, which refreshes the balance and resets the
                // payment choice to balance.
                toGetData();
                break;
            case RequestCode.PAY_PASSWORD:
                String pwd = data.getStringExtra("pay_password");
                if (!TextUtils.isEmpty(pwd)) {
                    // Storing the new password locally means the next submit goes straight to the
                    // keypad without another toGetPayPwd.
                    mPayPwd.balancePassword = pwd;
                }
                break;
        }
    }

    @Override
    public void onClickReload() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Parsing failure, including an empty field, falls to the catch, which hides every
        // breakdown row and sets mPayMoney to "0".
        try {
            double value=Double.valueOf(s.toString());

            // The first-order deduction of 2 applies only above 2; for example, typing 2 charges 2
            // with no deduction.
            if (mIsFirstOrder == 1 && value>2) {
                mFirstOrderMoney = 2d;
                rela_shoudan.setVisibility(View.VISIBLE);
                rela_real_money.setVisibility(View.VISIBLE);
            }else{
                rela_shoudan.setVisibility(View.GONE);
                mFirstOrderMoney=0;
                rela_real_money.setVisibility(View.GONE);
            }

            double realMoney=0;
            if(mZheKou > 0){
                rela_zhekou.setVisibility(View.VISIBLE);
                // Example: 100 typed, first order, discount 9: (100 - 2) * 9 * 0.1 = 88.2 charged
                // and 100 - 2 - 88.2 = 9.8 shown as "-9.8".
                realMoney=MathUtil.getTwoDouble((value-mFirstOrderMoney)*mZheKou*0.1);
                double zhekouMoney = MathUtil.getTwoDouble(value-mFirstOrderMoney-realMoney);
                // A zero saving is shown without the minus sign.
                if(0d == zhekouMoney){
                    tv_zhekou_value.setText(""+zhekouMoney);
                }else{
                    tv_zhekou_value.setText("-" + zhekouMoney);
                }
                // The real-money row is also shown by a discount alone, even when there is no
                // first-order deduction.
                rela_real_money.setVisibility(View.VISIBLE);
            }else{
                // Without a discount the charge is the amount minus the first-order deduction, for
                // example 100 becomes 98 for a first order.
                realMoney = MathUtil.getTwoDouble(value-mFirstOrderMoney);
                rela_zhekou.setVisibility(View.GONE);
            }

            // mPayMoney is the value signed and sent as pay_money by faceToPayData.
            mPayMoney =String.valueOf(realMoney);
            tv_real_money.setText(mPayMoney);


        }catch(Exception e){
            tv_zhekou_value.setText("");
            mPayMoney="0";
            rela_shoudan.setVisibility(View.GONE);
            rela_real_money.setVisibility(View.GONE);
            rela_zhekou.setVisibility(View.GONE);
            mFirstOrderMoney=0;
            tv_real_money.setText("");
        }
    }

    /**
     * Fetches the first-order flag and discount ratio for mShowNo; the results take effect at the
     * next edit of the amount field.
     */
    private void getFaceToSaleByShowno() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String b_timestamp = sdfYear.format(curDate);
        List<String> keys_full = new ArrayList<>();
        keys_full.add("b_app_id");
        keys_full.add("b_token_id");
        keys_full.add("b_timestamp");
        keys_full.add("b_nonce");
        keys_full.add("b_version");
        keys_full.add("b_device_id");
        keys_full.add("b_app_key");
        keys_full.add("showno");

        // The signature string is built from the key names in sorted order, each as key_value
        // followed by '&', and the server must rebuild the same string.
        keys_full = SortUtil.listSort(keys_full);
        StringBuilder sb = new StringBuilder();
        for (String item_key : keys_full) {
            if (item_key.equals("b_app_id")) {
                // App id, version, device id and app key are signed but not sent in the body.
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (item_key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (item_key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (item_key.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (item_key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (item_key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (item_key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (item_key.equals("showno")) {
                sb.append("showno_" + mShowNo + "&");
            }
        }
        // Drops the trailing '&' before hashing; the key list is never empty, so the builder
        // always ends with one.
        String signValue = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams parmas = new RequestParams("UTF-8");
        parmas.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        parmas.addBodyParameter("b_timestamp", b_timestamp);
        parmas.addBodyParameter("b_nonce", b_nonce);
        parmas.addBodyParameter("b_sign", MD5NewUtil.MD5(signValue));
        parmas.addBodyParameter("showno", mShowNo);

        HttpNewXutilsClientUtils.getFaceToSaleByShowno(mContext, parmas, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    LogUtil.e("myapp", "getFaceToSaleByShowno=" + responseInfo.result);
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // A missing field or an unparsable body throws into the empty catch, leaving
                    // the previous terms in place.
                    FaceToFaceVO faceToFaceVO = JSON.parseObject(responseNew.data,FaceToFaceVO.class);

                    mIsFirstOrder=faceToFaceVO.IsFirstOrder;
                    mZheKou=faceToFaceVO.discountratio;
                    if(1 == mIsFirstOrder){
                        // The label is fixed at "-2" to match the deduction of 2 in
                        // afterTextChanged.
                        tv_shoudan.setText("-2");
                    }

                    if(mZheKou > 0){
                        // The key label shows the ratio, for example 9.0折优惠 for a ratio of 9.
                        tv_zhekou_key.setText(mZheKou+"折优惠");
                        tv_zhekou_value.setText("");
                    }

                    //更新token
                    if(!TextUtils.isEmpty(responseNew.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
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
     * Sends the payment with the current fields; callers must have run afterTextChanged and
     * checkPayment first, because mPayMoney and the pay fields are read as they stand.
     */
    private void faceToPayData() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String b_timestamp = sdfYear.format(curDate);
        List<String> keys_full = new ArrayList<>();
        keys_full.add("b_app_id");
        keys_full.add("b_token_id");
        keys_full.add("b_timestamp");
        keys_full.add("b_nonce");
        keys_full.add("b_version");
        keys_full.add("b_device_id");
        keys_full.add("b_app_key");
        keys_full.add("pay_method");
        keys_full.add("pay_way");
        keys_full.add("pay_purpose");

        keys_full.add("pay_money");
        keys_full.add("pay_code");
        keys_full.add("store_name");
        keys_full.add("pay_password");

        // showno is both signed and sent only when present, so the signature and the body keep the
        // same key set.
        if(!TextUtils.isEmpty(mShowNo)){
            keys_full.add("showno");
        }

        keys_full = SortUtil.listSort(keys_full);
        StringBuilder sb = new StringBuilder();
        for (String item_key : keys_full) {
            if (item_key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (item_key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (item_key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (item_key.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (item_key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (item_key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (item_key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (item_key.equals("pay_method")) {
                sb.append("pay_method_" + mPayMethod + "&");
            } else if (item_key.equals("pay_way")) {
                sb.append("pay_way_" + mPayWay + "&");
            } else if (item_key.equals("pay_purpose")) {
                sb.append("pay_purpose_" + mPayPurpose + "&");
            } else if (item_key.equals("pay_money")) {
                sb.append("pay_money_" + mPayMoney + "&");
            } else if (item_key.equals("pay_code")) {
                sb.append("pay_code_" + mPayCode + "&");
            } else if (item_key.equals("store_name")) {
                sb.append("store_name_" + mStoreName + "&");
            } else if (item_key.equals("pay_password")) {
                // The password is MD5 of the joined keypad digits, and the same expression is
                // computed again for the body so both match.
                sb.append("pay_password_" + MD5NewUtil.MD5(
                        MathUtil.getStringByList(pwds)) + "&");
            } else if (item_key.equals("showno")) {
                sb.append("showno_" + mShowNo + "&");
            }
        }
        String signValue = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams parmas = new RequestParams("UTF-8");
        parmas.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        parmas.addBodyParameter("b_timestamp", b_timestamp);
        parmas.addBodyParameter("b_nonce", b_nonce);
        parmas.addBodyParameter("b_sign", MD5NewUtil.MD5(signValue));

        parmas.addBodyParameter("pay_method", mPayMethod);
        parmas.addBodyParameter("pay_way", mPayWay);
        parmas.addBodyParameter("pay_purpose", mPayPurpose);

        parmas.addBodyParameter("pay_money", mPayMoney);
        parmas.addBodyParameter("pay_code", mPayCode);
        parmas.addBodyParameter("store_name", mStoreName);
        parmas.addBodyParameter("pay_password", MD5NewUtil.MD5(
                MathUtil.getStringByList(pwds)));
        if(!TextUtils.isEmpty(mShowNo)){
           parmas.addBodyParameter("showno",mShowNo);
        }

        HttpNewXutilsClientUtils.faceToPay(mContext, parmas, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Balance result: code 0 opens the success screen with amount and payee, -2
                    // shows the server message and keeps the screen open, and any other code opens
                    // the failure screen.
                    if(mPayment == 3){//余额支付
                        if (0 == responseNew.code) {
                            Intent intent = new Intent(mContext, PayResultActivity.class);
                            intent.putExtra("pay_result", "0");
                            intent.putExtra("pay_money", mPayMoney);
                            intent.putExtra("payee", mStoreName);
                            startActivity(intent);
                            finish();
                        }else if(-2 == responseNew.code){
                            ToastUtil.showText(mContext,responseNew.message);
                        }else{
                            Intent intent = new Intent(mContext, PayResultActivity.class);
                            intent.putExtra("pay_result", "1");
                            startActivity(intent);
                            finish();
                        }
                    }else{//第三方线上支付
                        // Online result: the server returns a pay number, amount and notify url,
                        // which are passed to the payment SDK.
                        PayOnlineInfo payOnlineInfo = JSON.parseObject(responseNew.data,
                                PayOnlineInfo.class);

                        Payment payment = getPayment(mPaymentOnline);
                        PaymentBean paymentBean = new PaymentBean();
                        paymentBean.order_id = payOnlineInfo.pay_number;
                        paymentBean.order_name = "向"+mStoreName+"付款";
                        paymentBean.short_description = "面对面付款";
                        // The SDK charges the amount returned by the server, not mPayMoney;
                        // mPayMoney is shown only on the success screen.
                        paymentBean.payment = payOnlineInfo.money;
                        paymentBean.callback_url = payOnlineInfo.notify_url;

                        toPay(payment, paymentBean);

                    }

                    //更新token
                    if(!TextUtils.isEmpty(responseNew.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mContext,"支付错误");
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * A null payment can only come from getPayment with an unmatched channel, so it is logged and
     * nothing is paid.
     */
    private void toPay(Payment payment, PaymentBean paymentBean) {

        if (payment == null) {
            LogUtil.e(TAG, "Wrong code! Payment is null!");
            return;
        }
        if(mPaymentOnline == 1){//支付宝
            // Both outcomes close this screen and hand over to PayResultActivity with "0" for
            // success or "1" for failure.
            PaymentManager.getInstance().invokePay(false, false, payment, paymentBean, new PaymentManager.PaymentResultListener() {
                @Override
                public void onPaySuccess(PaymentBean paymentBean) {
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("pay_result", "0");
                    intent.putExtra("pay_money", mPayMoney);
                    intent.putExtra("payee", mStoreName);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onPayFail(PaymentBean paymentBean, int paySDKType, String msg) {
                    Intent intent = new Intent(mContext, PayResultActivity.class);
                    intent.putExtra("pay_result", "1");
                    startActivity(intent);
                    finish();
                }
            });
        }else if(mPaymentOnline == 3){//微信支付
            // WeChat payment runs only when its app package is installed; otherwise a dialog
            // offers to open the store listing.
            if (AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                PaymentManager.getInstance().invokePay(false,true, payment, paymentBean, new PaymentManager.PaymentResultListener() {
                    @Override
                    public void onPaySuccess(PaymentBean paymentBean) {
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("pay_result", "0");
                        intent.putExtra("pay_money", mPayMoney);
                        intent.putExtra("payee", mStoreName);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPayFail(PaymentBean paymentBean, int payChannelType, String resultInfo) {
                        Intent intent = new Intent(mContext, PayResultActivity.class);
                        intent.putExtra("pay_result", "1");
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                new CommonDialog(mContext, R.style.common_dialog)
                        .setTitleVisible(false)
                        .setContent(R.string.install_we_chat)
                        .setButtonText(R.string.cancel, R.string.confirm)
                        .setOnClickButtonListener(
                                new CommonDialog
                                        .OnClickButtonListener() {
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
     * Maps the channel number to an SDK object bound to this activity; any value other than 1 or 3
     * gives null.
     */
    private Payment getPayment(int value) {
        Payment payment = null;
        switch (value) {
            case 1:
                payment = new Alipay();
                break;
            case 3:
                payment = new WXPay();
                break;
        }
        if (payment != null) {
            payment.setActivity(this);
        }
        return payment;
    }

    /**
     * Loads account data for the balance screen with SettlePrice fixed at "0" in both the
     * signature and the body; the result goes to handleResponse.
     */
    public void toGetData() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String b_timestamp = sdfYear.format(curDate);
        List<String> keys_full = new ArrayList<>();
        keys_full.add("b_app_id");
        keys_full.add("b_token_id");
        keys_full.add("b_timestamp");
        keys_full.add("b_nonce");
        keys_full.add("b_version");
        keys_full.add("b_device_id");
        keys_full.add("b_app_key");
        keys_full.add("SettlePrice");

        keys_full = SortUtil.listSort(keys_full);
        StringBuilder sb = new StringBuilder();
        for (String item_key : keys_full) {
            if (item_key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (item_key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (item_key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (item_key.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (item_key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (item_key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (item_key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (item_key.equals("SettlePrice")) {
                sb.append("SettlePrice_0&");
            }
        }
        String signValue = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams parmas = new RequestParams("UTF-8");
        parmas.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        parmas.addBodyParameter("b_timestamp", b_timestamp);
        parmas.addBodyParameter("b_nonce", b_nonce);
        parmas.addBodyParameter("b_sign", MD5NewUtil.MD5(signValue));
        parmas.addBodyParameter("SettlePrice", "0");

        HttpNewXutilsClientUtils.toGetOrderNeed(mContext, parmas, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Exceptions and network failures both reach handleResponse(null), which leaves
                // mOrderNeed unset.
                try {
                    dismissLD();

                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    OrderNeed orderNeed = JSON.parseObject(responseNew.data, OrderNeed.class);
                    handleResponse(orderNeed);
                    //更新token
                    if(!TextUtils.isEmpty(responseNew.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleResponse(null);
            }
        });
    }

    /**
     * Fetches the stored balance password state into mPayPwd; failures are ignored, so the
     * previous object stays.
     */
    public void toGetPayPwd() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String b_timestamp = sdfYear.format(curDate);
        // Only the seven common keys are signed, because this request carries no business
        // parameters.
        List<String> keys_full = new ArrayList<>();
        keys_full.add("b_app_id");
        keys_full.add("b_token_id");
        keys_full.add("b_timestamp");
        keys_full.add("b_nonce");
        keys_full.add("b_version");
        keys_full.add("b_device_id");
        keys_full.add("b_app_key");

        keys_full = SortUtil.listSort(keys_full);
        StringBuilder sb = new StringBuilder();
        for (String item_key : keys_full) {
            if (item_key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (item_key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (item_key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (item_key.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (item_key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (item_key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (item_key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String signValue = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams parmas = new RequestParams("UTF-8");
        parmas.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        parmas.addBodyParameter("b_timestamp", b_timestamp);
        parmas.addBodyParameter("b_nonce", b_nonce);
        parmas.addBodyParameter("b_sign", MD5NewUtil.MD5(signValue));

        HttpNewXutilsClientUtils.getBalancePassword(mContext, parmas, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The whole PayPwd is replaced, so a value set earlier through
                    // onActivityResult is overwritten if this response arrives later.
                    mPayPwd = JSON.parseObject(responseNew.data, PayPwd.class);

                    //更新token
                    if(!TextUtils.isEmpty(responseNew.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void onDismiss() {
        if (pwds != null) {
            pwds.clear();
            popConfirmPsw.setCheckPwd(pwds);
        }
    }
}

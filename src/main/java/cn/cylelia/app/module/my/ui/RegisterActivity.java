package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewStoreClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.push.bean.PushReceiverInfo;
import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.more.ui.CommonTermsActivity;
import cn.cylelia.app.module.my.bean.AccountInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.EncryptUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.NetworkUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * rl_vcode holds the verification-code row and is hidden in pre-verified phone mode;
     * rl_identity holds the optional ID number row and is shown or hidden by the
     * register_rl_show_identity click.
     */
    private RelativeLayout rl_identity, rl_vcode;
    /**
     * Its image swaps between register_show and register_hide in step with rl_identity's
     * visibility.
     */
    private ImageView iv_show_identity;
    private EditText et_identityNo;


    /**
     * Text is always read through getEditText(); each of these five fields gets a TextWatcher in
     * addTextWatcher that recomputes the register button state.
     */
    private ClearEditText et_phone, et_vcode, et_nickname, et_password, et_passwordAgain;
    // 获取验证码
    private TextView tv_getVCode;
    // 注册
    private TextView tv_register;
    // 同意服务条款
    private CheckBox cb_agree;
    /**
     * Shows the agreement statement; tapping it opens the service terms screen.
     */
    private TextView tv_serviceTerms;

    /**
     * Store id from the Intent. onCreate finishes the activity when it is 0, so every later use
     * sees a non-zero value, which is sent and signed as ParentId.
     */
    private int mStoreId = 0;
    /**
     * Filled from the Intent only when isThirdLogin is true; otherwise it stays "" and is never
     * sent.
     */
    private String mUserId = "";
    private String mPlatCode = "";
    /**
     * When true, toRegister adds plat_user_id and plat_code to both the signature and the body,
     * and toLogin shows the binding toast instead of the plain login toast.
     */
    private boolean isThirdLogin;
    private String mToken;

    // 创建并启动一个60s后结束的计时器
    private TimeCount timeCount = new TimeCount(60 * 1000, 1000);
    // 商家可以通过手机验证码让用户来注册， 所以如果是有验证码注册，需要把手机号传到注册界面
    private String mVerCodeRegisterPhone = "";
    /**
     * "0" for normal registration, "1" when the Intent supplied a pre-verified phone; sent and
     * signed as register_mode.
     */
    private String mRegisterMode = "0";

    /**
     * Source of the request nonce; every request draws nextInt(10), so the nonce is always a
     * single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Produces the 14-digit request timestamp (year through seconds) in the device's default time
     * zone, shared by all three requests.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Reads the Intent extras before init so that init and the button checks already see the
     * register mode and pre-verified phone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // A missing store_id extra yields 0, which sends control to finish() below without binding
        // any views.
        int storeId = getIntent().getIntExtra("store_id", 0);
        String isVerCodeRegisterPhone = getIntent().getStringExtra("is_ver_code_register_phone");
        // Any non-empty value switches to mode "1" and is later shown read-only in the phone
        // field.
        if (!TextUtils.isEmpty(isVerCodeRegisterPhone)) {
            mRegisterMode = "1";
            mVerCodeRegisterPhone = isVerCodeRegisterPhone;
        }

        isThirdLogin = getIntent().getBooleanExtra("is_third_login", false);
        if (isThirdLogin) {
            mUserId = getIntent().getStringExtra("plat_user_id");
            mPlatCode = getIntent().getStringExtra("plat_code");
            mToken = getIntent().getStringExtra("token");
        }

        // init runs only for a real store id; on 0 the screen closes and no listeners are ever
        // attached.
        if (storeId != 0) {
            this.mStoreId = storeId;
            init();
        } else {
            finish();
        }
    }

    /**
     * Binds views and gives each ClearEditText its icon, input type, 13.5sp text size and hint.
     * The register button's enabled state is not computed here; it stays as the layout declares
     * until the first text change or checkbox toggle.
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.register_rl_show_identity).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.register);
        rl_identity = (RelativeLayout) findViewById(R.id.register_rl_identity_no);
        iv_show_identity = (ImageView) findViewById(R.id.register_iv_show_identity);
        et_phone = (ClearEditText) findViewById(R.id.register_et_phone);
        et_phone.setIcon(R.drawable.ic_register_phone);
        et_phone.setIconVisible(View.VISIBLE);
        et_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_phone.getEditText().setHint(R.string.register_hint_phone);
        rl_vcode = (RelativeLayout) findViewById(R.id.register_rl_vCode);
        et_vcode = (ClearEditText) findViewById(R.id.register_et_vCode);
        et_vcode.setIcon(R.drawable.ic_register_vcode);
        et_vcode.setIconVisible(View.VISIBLE);
        et_vcode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        et_vcode.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_vcode.getEditText().setHint(R.string.register_hint_vcode);
        et_nickname = (ClearEditText) findViewById(R.id.register_et_nickname);
        et_nickname.setIcon(R.drawable.ic_register_nickname);
        et_nickname.setIconVisible(View.VISIBLE);
        et_nickname.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        et_nickname.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_nickname.getEditText().setHint(R.string.register_hint_nickname);
        // 密码
        et_password = (ClearEditText) findViewById(R.id.register_et_password);
        et_password.setIcon(R.drawable.ic_register_password);
        et_password.setIconVisible(View.VISIBLE);
        // 设置密码输入框为不可见
        et_password.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_password.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_password.getEditText().setHint(R.string.register_hint_password);
        et_passwordAgain = (ClearEditText) findViewById(R.id.register_et_passwordAgain);
        et_passwordAgain.setIcon(R.drawable.ic_register_password_again);
        et_passwordAgain.setIconVisible(View.VISIBLE);
        // 设置密码输入框为不可见
        et_passwordAgain.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_passwordAgain.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_passwordAgain.getEditText().setHint(R.string.register_hint_password_again);
        et_identityNo = (EditText) findViewById(R.id.register_et_identity_no);
        // This sets the input type on et_vcode's inner EditText a second time, replacing the
        // TYPE_CLASS_NUMBER set above; et_identityNo's own input type is not changed by this line.
        et_vcode.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        et_identityNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_identityNo.setHint("身份证号码");

        tv_getVCode = (TextView) findViewById(R.id.register_tv_getVCode);
        tv_register = (TextView) findViewById(R.id.register_tv_register);
        tv_getVCode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        cb_agree = (CheckBox) findViewById(R.id.register_cb_agree);
        // Checked before the listener is attached, so this initial state does not trigger
        // updateBtnRegisterStatus.
        cb_agree.setChecked(true);
        // On every toggle all five fields are reread; unchecking always disables the register
        // button whatever the fields hold.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String phone = et_phone.getEditText().getText().toString();
                String vCode = et_vcode.getEditText().getText().toString();
                String nickname = et_nickname.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vCode, nickname, password, passwordAgain, isChecked);
            }
        });
        tv_serviceTerms = (TextView) findViewById(R.id.register_tv_serviceTerms);
        // Html.fromHtml renders the markup in the string resource; the whole TextView is the click
        // target for opening the terms.
        tv_serviceTerms.setText(Html.fromHtml(getString(R.string.register_agree_statement)));
        tv_serviceTerms.setOnClickListener(this);

        // Attached after cb_agree is set up because every watcher reads cb_agree.isChecked().
        addTextWatcher();

        /* 如果是通过验证码注册，则去掉验证码 */
        if (!TextUtils.isEmpty(mVerCodeRegisterPhone)) {
            // In pre-verified mode the code button and row are hidden and the phone is locked to
            // the supplied number, so the user cannot change the phone that was verified.
            tv_getVCode.setVisibility(View.GONE);
            rl_vcode.setVisibility(View.GONE);
            et_phone.setEdittextEnable(false);
            et_phone.setEdittextContent(mVerCodeRegisterPhone);
        }
    }

    /**
     * Each field's afterTextChanged takes its own value from the Editable and the other four from
     * their views, then calls updateBtnRegisterStatus; the before and on-change hooks are left
     * empty.
     */
    private void addTextWatcher() {
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // Only the phone watcher also drives the get-code button, which needs exactly 11
                // characters after trimming.
                updateBtnGetVCodeStatus(phone);

                String vCode = et_vcode.getEditText().getText().toString();
                String nickname = et_nickname.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vCode, nickname, password, passwordAgain,
                        cb_agree.isChecked());
            }
        });

        et_vcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_phone.getEditText().getText().toString();
                String vCode = s.toString();
                String nickname = et_nickname.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vCode, nickname, password, passwordAgain,
                        cb_agree.isChecked());
            }
        });

        et_nickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_phone.getEditText().getText().toString();
                String vCode = et_vcode.getEditText().getText().toString();
                String nickname = s.toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vCode, nickname, password, passwordAgain,
                        cb_agree.isChecked());
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_phone.getEditText().getText().toString();
                String vCode = et_vcode.getEditText().getText().toString();
                String nickname = et_nickname.getEditText().getText().toString();
                String password = s.toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vCode, nickname, password, passwordAgain,
                        cb_agree.isChecked());
            }
        });

        // Only non-emptiness is checked here; whether the two passwords match is checked in
        // onClick when register is tapped.
        et_passwordAgain.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_phone.getEditText().getText().toString();
                String vCode = et_vcode.getEditText().getText().toString();
                String nickname = et_nickname.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = s.toString();

                updateBtnRegisterStatus(phone, vCode, nickname, password, passwordAgain,
                        cb_agree.isChecked());
            }
        });
    }

    // 重写计时器，实现验证码注册按钮每隔一秒递减一次数字，60秒结束。
    class TimeCount extends CountDownTimer {

        /**
         * Created with 60 000 ms total and 1 000 ms steps, so onTick runs about once a second for
         * a minute after each successful code request.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,每隔多少毫秒执行一次的时间,每隔1秒执行一次onTick()
        }

        @Override
        public void onFinish() {// 计时完毕时执行该方法
            // Restores the button label and re-enables both the button and the phone field,
            // allowing a new code request.
            tv_getVCode.setText(R.string.get_vcode);
            tv_getVCode.setEnabled(true);
            et_phone.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时期间执行该方法

            // Seconds shown are millisUntilFinished / 1000, truncated; for example 59 500 ms left
            // shows 59. Disabling on every tick keeps the button and phone locked for the whole
            // countdown.
            tv_getVCode.setText(getString(R.string.send_vcode_again, millisUntilFinished / 1000));
            tv_getVCode.setEnabled(false);
            et_phone.setEnabled(false);
        }
    }

    /**
     * Dispatches by view id: back, request code, register, open terms, or toggle the ID number
     * row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:// 返回
                finish();
                break;
            case R.id.register_tv_getVCode:// 获取验证码
                String phone = et_phone.getEditText().getText().toString();
                // Unlike updateBtnGetVCodeStatus this length check does not trim, so a
                // 10-character entry (or 11 digits plus a space) shows alert_phone_wrong and sends
                // nothing.
                if (phone.length() == 11) {// 手机输入合格 , 发送请求验证码
                    toGetVCode(phone);
                } else {
                    ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                }
                break;
            case R.id.register_tv_register:// 注册

                String phoneStr = et_phone.getEditText().getText().toString();
                String vCodeStr = et_vcode.getEditText().getText().toString();
                String nicknameStr = et_nickname.getEditText().getText().toString();
                String passwordStr = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();
                String idNo = et_identityNo.getText().toString();


                // Phone must be exactly 11 characters with no spaces; each failing check toasts
                // and returns, so checks run in this order and only the first failure is reported.
                if (phoneStr == null || phoneStr.contains(" ") || phoneStr.length() != 11) {// 手机输入不合格
                    ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                    return;
                }

                // In pre-verified mode an empty code passes, and "" is then sent and signed as
                // code.
                if (TextUtils.isEmpty(vCodeStr) || vCodeStr.contains(" ")) {
                    if (TextUtils.isEmpty(mVerCodeRegisterPhone)) {// 如果是通过手机号验证码注册的，则不判断验证码，因为验证码输入框是隐藏的
                        ToastUtil.showToast(mContext, R.string.alert_vcode_wrong);
                        return;
                    }
                }

                // The nickname is trimmed only for this check; the untrimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(nicknameStr.trim())) {
                    ToastUtil.showToast(mContext, R.string.alert_nickname_wrong);
                    return;
                }

                // Password must be non-empty with no spaces; the repeat must be non-empty and
                // equal to it exactly.
                if (TextUtils.isEmpty(passwordStr) || passwordStr.contains(" ")) {
                    ToastUtil.showToast(mContext, R.string.alert_password_wrong);
                    return;
                }

                if (TextUtils.isEmpty(passwordAgain) || !passwordStr.equals(passwordAgain)) {
                    ToastUtil.showToast(mContext, R.string.alert_password_again_wrong);
                    return;
                }

                // The ID number is optional: empty passes, otherwise only lengths 15 or 18 pass;
                // for example 16 characters is rejected. Its text is read and sent even while its
                // row is hidden.
                if (!TextUtils.isEmpty(idNo) && idNo.length() != 18 && idNo.length() != 15) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_input_correct_id));
                    return;
                }

                // 检查网络状态
                if (!NetworkUtil.isConnected(mContext)) {
                    // No request is attempted without a connection.
                    ToastUtil.showToast(mContext, R.string.alert_network_error);
                    return;
                }


                // 编辑框隐藏手机软键盘
                hideSoftInputFromWindow();

                // When AppConfig.isEncryptPassword is set, the DES output of EncryptUtil replaces
                // the password before signing, so the signature, the register body and the
                // follow-up login all carry that value. If encryption throws, registration stops
                // with no toast.
                if (AppConfig.isEncryptPassword) {
                    // 给密码加密
                    try {
                        passwordStr = EncryptUtil.encryptDES(passwordStr);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return;
                    }
                }

                // The phone is set as the device alias before registering and set again after the
                // follow-up login succeeds.
                DeviceUtil.setAlias(mContext, phoneStr);
                // 访问注册接口
                toRegister(phoneStr, vCodeStr, nicknameStr, passwordStr, idNo);

                break;
            case R.id.register_tv_serviceTerms:// 服务条款
                // TERMS_SERVICE selects which terms CommonTermsActivity shows.
                Intent intent = new Intent(this, CommonTermsActivity.class);
                // 服务条款传1
                intent.putExtra("terms_type", CommonTermsActivity.TERMS_SERVICE);
                startActivity(intent);
                break;
            case R.id.register_rl_show_identity:
                // isShown also reflects ancestors, so this follows rl_identity's visibility; each
                // tap flips the row and its arrow image.
                if (et_identityNo.isShown()) {
                    rl_identity.setVisibility(View.GONE);
                    iv_show_identity.setImageResource(R.drawable.register_show);
                } else {
                    rl_identity.setVisibility(View.VISIBLE);
                    iv_show_identity.setImageResource(R.drawable.register_hide);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Enabled only for exactly 11 characters after trimming; for example "1380000000" (10 digits)
     * keeps the button disabled.
     */
    private void updateBtnGetVCodeStatus(String phone) {
        if (phone != null && phone.trim().length() == 11) {
            tv_getVCode.setEnabled(true);
        } else {
            tv_getVCode.setEnabled(false);
        }
    }

    /**
     * Checks only that each field is non-empty after trimming; formats and the password match are
     * left to onClick. In pre-verified mode the code field counts as filled; for example all
     * fields filled but a nickname of three spaces still leaves the button disabled.
     */
    private void updateBtnRegisterStatus(String mobileStr, String vCodeStr, String nicknameStr,
                                         String passwordStr, String passwordAgain, boolean isAgree) {
        if (isAgree) {
            boolean canMobile = (mobileStr != null && mobileStr.trim().length() > 0);
            // 如果手机号是通过验证码注册，则不需要判断验证码长度
            boolean canVerCode = !TextUtils.isEmpty(mVerCodeRegisterPhone)
                    || (vCodeStr != null && vCodeStr.trim().length() > 0);
            boolean canNickname = (nicknameStr != null && nicknameStr.trim().length() > 0);
            boolean canPassword = (passwordStr != null && passwordStr.trim().length() > 0);
            boolean canPasswordAgain = (passwordAgain != null && passwordAgain.trim().length() > 0);

            if (canMobile && canVerCode && canNickname && canPassword && canPasswordAgain) {
                tv_register.setEnabled(true);
            } else {
                tv_register.setEnabled(false);
            }
        } else {
            tv_register.setEnabled(false);
        }
    }

    // 注册成功后的登录失败的异常处理
    private void gotoLogin() {
        // Reached only after registration succeeded but the automatic login did not, so the user
        // signs in manually; RESULT_OK still tells the caller that registration happened.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Passes a PushReceiverInfo with type 2 and isRegisterSuccess true, serialized by fastjson
     * into the "info" extra, to MainActivity, then closes this screen with RESULT_OK.
     */
    private void gotoMainAndMy() {
        PushReceiverInfo pushReceiverInfo = new PushReceiverInfo();
        pushReceiverInfo.type = 2;
        pushReceiverInfo.isRegisterSuccess = true;
        String info = JSON.toJSONString(pushReceiverInfo);
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class).putExtra("info", info);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();

    }

    /**
     * 获取验证码
     */
    private void toGetVCode(final String phone) {
        // The nonce and timestamp are computed once and reused in both the signature and the body
        // so the two agree.
        final String nonce = String.valueOf(random.nextInt(10));// 随机数
        Date date = new Date();
        final String timestamp = sdfYear.format(date);

        //列表集合
        final java.util.List<String> list = new ArrayList<>();
        // Every name here is signed, but this method puts only b_token_id, b_timestamp, b_nonce,
        // b_sign and mobile into the body.
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("mobile");

        // The order SortUtil.listSort returns decides the order of pairs in signText, so
        // reordering or renaming an entry changes the signature.
        java.util.List<String> listSortInfo = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        // Each name becomes "name_value&"; for example mobile becomes "mobile_" + trimmed phone +
        // "&". A name without a branch here would add nothing to signText.
        for (String s : listSortInfo) {
            if (s.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("mobile")) {
                builder.append("mobile_" + phone.trim() + "&");
            }

        }
        // Drops the trailing '&'; the list is never empty, so the builder always has at least one
        // character to remove.
        String signText = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);

        // The signature covers the same trimmed phone that is posted as mobile.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("mobile", phone.trim());

        HttpNewStoreClientUtils.getVCode(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Shows the loading dialog until either callback closes it.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Dismissed first so the loading dialog closes even if parsing the response
                    // throws.
                    dismissLD();
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Code 0 starts the 60-second countdown and moves focus to the code field; any
                    // other code shows the server's message, and the button stays enabled for a
                    // retry.
                    if (rn.code == 0) {// 验证码请求成功
                        timeCount.start();// 验证码倒计时

                        et_vcode.requestFocus();
                        ToastUtil.showToast(mContext, getString(R.string.alert_vcode_send_success, phone));

                    } else {
                        ToastUtil.showToast(mContext, rn.message);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only closes the loading dialog; no toast is shown.
                dismissLD();
            }
        });
    }

    /**
     * Builds the same kind of signature over 15 names, or 17 when isThirdLogin is true, and posts
     * every signed value in the body.
     */
    private void toRegister(final String phoneStr, final String vCodeStr, final String nicknameStr,
                            final String passwordStr, final String identityNo) {
        final String nonce = String.valueOf(random.nextInt(10));// 随机数
        Date date = new Date();
        final String timestamp = sdfYear.format(date);

        //列表集合
        final java.util.List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("mobile");
        list.add("ParentId");
        list.add("nickName");
        list.add("password");
        list.add("passwordtwo");
        list.add("idNumber");
        list.add("code");
        list.add("register_mode");
        // The third-party names are added under the same condition as their body parameters below;
        // the two must stay in step or the signature would cover different fields than are sent.
        if (isThirdLogin) {
            list.add("plat_user_id");
            list.add("plat_code");
        }

        java.util.List<String> listSort = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String s : listSort) {
            if (s.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("mobile")) {
                builder.append("mobile_" + phoneStr + "&");
            } else if (s.equals("ParentId")) {
                // ParentId is the store id taken from the Intent in onCreate.
                builder.append("ParentId_" + mStoreId + "&");
            } else if (s.equals("nickName")) {
                builder.append("nickName_" + nicknameStr + "&");
            } else if (s.equals("password")) {
                builder.append("password_" + passwordStr + "&");
            } else if (s.equals("passwordtwo")) {
                // Both password and passwordtwo carry passwordStr; onClick already required the
                // repeat to equal it.
                builder.append("passwordtwo_" + passwordStr + "&");
            } else if (s.equals("idNumber")) {
                builder.append("idNumber_" + identityNo + "&");
            } else if (s.equals("code")) {
                builder.append("code_" + vCodeStr + "&");
            } else if (s.equals("register_mode")) {
                builder.append("register_mode_" + mRegisterMode + "&");
            } else if (s.equals("plat_user_id")) {
                builder.append("plat_user_id_" + mUserId + "&");
            } else if (s.equals("plat_code")) {
                builder.append("plat_code_" + mPlatCode + "&");
            }

        }
        // Trailing '&' removed as in toGetVCode.
        String signText = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("mobile", phoneStr);
        // The body sends the same values that were signed, in the body's own order; only the
        // signature depends on sorted order.
        params.addBodyParameter("ParentId", String.valueOf(mStoreId));
        params.addBodyParameter("nickName", nicknameStr);
        params.addBodyParameter("password", passwordStr);
        params.addBodyParameter("passwordtwo", passwordStr);
        params.addBodyParameter("idNumber", identityNo);
        params.addBodyParameter("code", vCodeStr);
        params.addBodyParameter("register_mode", mRegisterMode);
        if (isThirdLogin) {
            params.addBodyParameter("plat_user_id", mUserId);
            params.addBodyParameter("plat_code", mPlatCode);
        }
        // Uses HttpNewXutilsClientUtils, whereas the code request goes through
        // HttpNewStoreClientUtils.
        HttpNewXutilsClientUtils.toRegister(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onFailure(HttpException error, String arg1) {
                dismissLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Closed before parsing, so the loading dialog goes away whatever the outcome.
                    dismissLD();
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // On success the account is logged in right away with the phone and the same,
                    // possibly encrypted, password that was registered.
                    if (rn.code == 0) {// 注册成功后登录
                        toLogin(phoneStr.trim(), passwordStr.trim());
                    } else {
                        ToastUtil.showToast(mContext, rn.message);
                    }
                } catch (Exception e) {
                }


            }
        });
    }


    /**
     * 登录<br>
     * 请求参数：<br>
     * String account<br>
     * String password<br>
     */
    private void toLogin(final String phone, final String password) {

        // Signs b_* fields plus account and password, mirroring the other two requests.
        final String nonce = String.valueOf(random.nextInt(10));// 随机数
        Date date = new Date();
        final String timestamp = sdfYear.format(date);

        //列表集合
        final java.util.List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // The phone number is sent as the login account.
        list.add("account");
        list.add("password");

        java.util.List<String> listSort = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String s : listSort) {
            if (s.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("account")) {
                builder.append("account_" + phone + "&");
            } else if (s.equals("password")) {
                builder.append("password_" + password + "&");
            }

        }
        // Trailing '&' removed as in the other two requests.
        String signText = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("account", phone);
        params.addBodyParameter("password", password);

        HttpNewXutilsClientUtils.toLogin(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Called before the try block so the dialog closes on every success response.
                dismissLD();
                try {
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    if (rn.code == 0) {// 状态码：0-成功
                        // Re-applies the alias now that the account is logged in.
                        DeviceUtil.setAlias(mContext, phone);
                        if (isThirdLogin) {
                            ToastUtil.showToast(mContext, R.string.login_band_success);
                        } else {
                            ToastUtil.showToast(mContext, R.string.alert_login_success);
                        }
                        // AccountInfo comes from rn.data; username and phone are then overwritten
                        // with the registration phone before being saved together with
                        // rn.token_id.
                        AccountInfo accountInfo = JSON.parseObject(rn.data, AccountInfo.class);
                        accountInfo.username = phone;
                        accountInfo.phone = phone;
                        SharePre.saveAccountInfoAfterLogin(mContext, accountInfo, rn.token_id);
                        // 登录成功后跳转到主页
                        gotoMainAndMy();
                    } else {
                        // The server's message is shown, then the user is sent to the login
                        // screen, since the account already exists.
                        ToastUtil.showToast(mContext, rn.message);
                        gotoLogin();
                    }

                } catch (JSONException e) {
                    // 解析异常
                    gotoLogin();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                // A network failure also ends on the login screen, because the account was created
                // even though this login failed.
                ToastUtil.showToast(mContext, getString(R.string.alert_server_exception_with_status_code));
                gotoLogin();

            }
        });
    }
}

/*
 * Drives a password-reset screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password typed twice. Text watchers recompute whether the
 * get-code and confirm buttons are enabled after every edit. onClick validates the input before
 * toGetVCode or toCommit sends a request. All three requests (toGetVCode, toCommit,
 * logoutAndGotoLogin) build the same kind of signed parameter set from a one-digit nonce, a
 * timestamp and the stored token_id. When the activity was opened with is_update_password set, a
 * successful reset is followed by a logout request that clears stored preferences and opens
 * LoginActivity.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewStoreClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.EncryptUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.NetworkUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles clicks on the title-bar back icon, the get-code button and the confirm button, all
 * routed through onClick by view id.
 */
public class ResetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown of 60 000 ms ticking every 1 000 ms; it is started only after the server accepts a
     * code request, and it locks the get-code button and phone field until it finishes.
     */
    private TimeCount timeCount = new TimeCount(60 * 1000, 1000);

    private ClearEditText et_phone;
    private ClearEditText et_vcode;
    private ClearEditText et_password;
    private ClearEditText et_passwordAgain;

    private TextView tv_getVCode;
    private TextView tv_confirm;

    /**
     * Shared source of the per-request nonce; each request draws one value from nextInt(10).
     */
    private Random random = new Random();
    /**
     * Formats request timestamps as a 14-digit string of year, month, day, hour, minute and
     * second; the same string goes into both the signed text and the b_timestamp parameter.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Decides what a successful reset does next: true triggers logoutAndGotoLogin, false just
     * finishes the activity.
     */
    private boolean isUpdatePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_password);
        // Defaults to false when the launching Intent carries no such extra.
        isUpdatePassword = getIntent().getBooleanExtra("is_update_password", false);
        LogUtil.d(TAG, "isUpdatePassword = " + isUpdatePassword);
        init();
    }

    /**
     * Finds and styles the four input fields and wires the click listeners. The text watchers are
     * installed last because they read all four fields and both buttons, which must already be
     * assigned.
     */
    protected void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.reset_login_password);

        et_phone = (ClearEditText) findViewById(R.id.resetPassword_et_phone);
        et_phone.setIcon(R.drawable.ic_register_phone);
        et_phone.setIconVisible(View.VISIBLE);
        et_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_phone.getEditText().setHint(R.string.reset_passowrd_hint_phone);
        // Limits input to 11 characters, the same length that updateBtnGetVCodeStatus and onClick
        // require for a phone number.
        et_phone.setEditTextMaxLength(11);

        et_vcode = (ClearEditText) findViewById(R.id.resetPassword_et_vCode);
        et_vcode.setIcon(R.drawable.ic_register_vcode);
        et_vcode.setIconVisible(View.VISIBLE);
        et_vcode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        et_vcode.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_vcode.getEditText().setHint(R.string.reset_passowrd_hint_vcode);

        et_password = (ClearEditText) findViewById(R.id.resetPassword_et_newPassword);
        et_password.setIcon(R.drawable.ic_register_password);
        et_password.setIconVisible(View.VISIBLE);
        // Combining TYPE_CLASS_TEXT with the password variation masks the typed characters; the
        // second password field uses the same flags.
        et_password.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_password.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_password.getEditText().setHint(R.string.reset_passowrd_hint_new_password);

        et_passwordAgain = (ClearEditText) findViewById(R.id.resetPassword_et_newPasswordAgain);
        et_passwordAgain.setIcon(R.drawable.ic_register_password_again);
        et_passwordAgain.setIconVisible(View.VISIBLE);
        et_passwordAgain.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_passwordAgain.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_passwordAgain.getEditText().setHint(R.string.reset_passowrd_hint_new_password_again);

        tv_getVCode = (TextView) findViewById(R.id.resetPassword_tv_getVCode);
        tv_confirm = (TextView) findViewById(R.id.resetPassword_tv_confirm);

        tv_getVCode.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        addTextWatcher();
    }

    /**
     * Registers one watcher per field, and only afterTextChanged does work. It gathers the current
     * text of all four fields, substituting its own Editable for the field that changed, and
     * passes them to updateBtnRegisterStatus, so the confirm button tracks every edit.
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
                // The phone watcher is the only one that also refreshes the get-code button, since
                // that button depends on the phone alone.
                String phone = s.toString();
                updateBtnGetVCodeStatus(phone);

                String vcode = et_vcode.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vcode, password, passwordAgain);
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
                String vcode = s.toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vcode, password, passwordAgain);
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
                String vcode = et_vcode.getEditText().getText().toString();
                String password = s.toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                updateBtnRegisterStatus(phone, vcode, password, passwordAgain);
            }
        });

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
                String vcode = et_vcode.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = s.toString();

                updateBtnRegisterStatus(phone, vcode, password, passwordAgain);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed fall through the switch without action.
        int vId = v.getId();
        switch (vId) {
            case R.id.titlebarCommon_iv_btnLeft:
                hideSoftInputFromWindow();
                finish();
                break;
            case R.id.resetPassword_tv_getVCode:
                String phone = et_phone.getEditText().getText().toString();
                // Checks the raw length, so a value with surrounding spaces fails here even when
                // updateBtnGetVCodeStatus, which trims, has enabled the button.
                if (phone.length() != 11) {
                    ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                    return;
                }
                toGetVCode(phone);
                break;
            case R.id.resetPassword_tv_confirm:
                phone = et_phone.getEditText().getText().toString();
                String vcode = et_vcode.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();

                // The alphanumeric check runs first, so an empty password, which the regex
                // rejects, gets this message rather than the later empty-field messages.
                if (!toJudgePwd(password) || !toJudgePwd(passwordAgain)) {
                    ToastUtil.showToast(mContext, "密码只能输入数字和英文字母");
                    return;
                }

                // Both entries must have 6 to 20 characters; for example a 5-character password
                // stops here, and so does a 21-character one.
                if (password.length() < 6 || password.length() > 20) {
                    ToastUtil.showToast(mContext, "密码长度必须在6-20位");
                    return;
                }

                if (passwordAgain.length() < 6 || passwordAgain.length() > 20) {
                    ToastUtil.showToast(mContext, "密码长度必须在6-20位");
                    return;
                }

                // The phone must be exactly 11 characters with no spaces before anything is sent.
                if (phone == null || phone.contains(" ") || phone.length() != 11) {
                    ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                    return;
                }

                if (TextUtils.isEmpty(vcode) || vcode.contains(" ")) {
                    ToastUtil.showToast(mContext, R.string.alert_vcode_wrong);
                    return;
                }

                if (TextUtils.isEmpty(password) || password.contains(" ")) {
                    ToastUtil.showToast(mContext, R.string.alert_password_wrong);
                    return;
                }

                // Both entries must be identical; only after they match is the network state
                // checked.
                if (TextUtils.isEmpty(passwordAgain) || !password.equals(passwordAgain)) {
                    ToastUtil.showToast(mContext, R.string.alert_password_again_wrong);
                    return;
                }

                if (!NetworkUtil.isConnected(mContext)) {
                    ToastUtil.showToast(mContext, R.string.alert_network_error);
                    return;
                }

                // The keyboard is hidden just before the request, after every check has passed, so
                // a failed check leaves it open for correction.
                hideSoftInputFromWindow();

                // 密码加密
                if (AppConfig.isEncryptPassword) {
                    // When AppConfig.isEncryptPassword is set, the trimmed password is replaced by
                    // the result of EncryptUtil.encryptDES. If that throws, the click ends without
                    // any request and without a message.
                    try {
                        password = EncryptUtil.encryptDES(password.trim());
                        LogUtil.d(TAG, "password encrypted");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // The password passed on is the encrypted form when encryption is on, so the
                // signed text and the body parameter in toCommit both carry that form.
                toCommit(phone, vcode, password);
                break;
        }
    }

    /**
     * Enables the get-code button only when the trimmed phone has exactly 11 characters; null or
     * any other length disables it.
     */
    private void updateBtnGetVCodeStatus(String phone) {
        if (null != phone && phone.trim().length() == 11) {
            tv_getVCode.setEnabled(true);
        } else {
            tv_getVCode.setEnabled(false);
        }
    }

    /**
     * Enables confirm only when every field has at least one non-space character; content rules
     * such as length and matching are left to onClick.
     */
    private void updateBtnRegisterStatus(String phone, String vcode, String password, String passwordAgain) {
        boolean isPhoneFill = null != phone && phone.trim().length() > 0;
        boolean isVcodeFill = null != vcode && vcode.trim().length() > 0;
        boolean isPasswordFill = null != password && password.trim().length() > 0;
        boolean isPasswordAgainFill = null != passwordAgain && passwordAgain.trim().length() > 0;

        if (isPhoneFill && isVcodeFill && isPasswordFill && isPasswordAgainFill) {
            tv_confirm.setEnabled(true);
        } else {
            tv_confirm.setEnabled(false);
        }
    }

    /**
     * 判断密码是否符合要求
     */
    private boolean toJudgePwd(String str) {
        // Matches one or more ASCII letters or digits across the whole string, so an empty string,
        // a space or any other symbol makes the result false.
        String regex = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    @Override
    protected void onDestroy() {
        // Cancels any visible toast before the activity is torn down, so a message does not
        // outlive the screen.
        ToastUtil.cancelToast();
        super.onDestroy();
    }

    /**
     * Requests a verification code for the given phone. The nonce is a single digit from 0 to 9,
     * and the timestamp comes from sdfYear. Eight key names are put in the order returned by
     * SortUtil.listSort, and each key is written as key_value followed by "&". The resulting text
     * is passed to MD5NewUtil.MD5 to form b_sign.
     */
    private void toGetVCode(String phone) {
        // get nonce and timestamp
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new java.util.Date();
        String currentTime = sdfYear.format(date);

        // sign
        List<String> list = new ArrayList<String>();
        // b_app_id, b_version, b_device_id and b_app_key take part in the signed text but are not
        // added as body parameters below.
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("mobile");
        List<String> strList = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String str : strList) {
            if (str.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                builder.append("b_timestamp_" + currentTime + "&");
            } else if (str.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("mobile")) {
                builder.append("mobile_" + phone.trim() + "&");
            }
        }

        // Drops the trailing "&"; the builder is never empty because every listed key matches a
        // branch. With only two keys the text would read like b_nonce_7&mobile_12345678901.
        String be_signed = builder.toString().substring(0, builder.toString().length() - 1);
        String sign = MD5NewUtil.MD5(be_signed);

        // params
        RequestParams params = new RequestParams("UTF-8");
        // token_id is read from SharePre with an empty-string default, so a missing token still
        // yields a b_token_id parameter, matching the signed text.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", currentTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", sign);
        params.addBodyParameter("mobile", phone.trim());

        HttpNewStoreClientUtils.getVCode(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // A code of 0 means the server accepted the request; any other code shows the
                    // server's message and leaves the timer idle so the user can retry.
                    if (response.code == 0) {
                        // Starting the timer disables the phone field and the get-code button for
                        // 60 seconds, so the number cannot change while a code is pending.
                        timeCount.start();
                        et_vcode.requestFocus();
                        ToastUtil.showToast(mContext, getString(R.string.alert_vcode_send_success, phone));
                    } else {
                        ToastUtil.showToast(mContext, response.message);
                    }
                } catch (Exception e) {
                    // A null or unparseable body lands here and shows the generic server-exception
                    // message.
                    ToastUtil.showToast(mContext, R.string.alert_server_exception);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showToast(mContext, R.string.alert_server_exception);
            }
        });
    }

    /**
     * Submits the reset. It signs the same base keys as toGetVCode plus mobile, password and code,
     * then sends the trimmed phone, password and code so the body values match the signed ones.
     */
    private void toCommit(String phone, String vcode, String password) {
        // get nonce and timestamp
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new java.util.Date();
        String currentTime = sdfYear.format(date);

        // sign
        List<String> list = new ArrayList<String>();
        // Ten keys in all; adding a field to the request means adding it here, adding a matching
        // branch below and adding it as a body parameter.
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("mobile");
        list.add("password");
        list.add("code");

        List<String> strList = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String str : strList) {
            if (str.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                builder.append("b_timestamp_" + currentTime + "&");
            } else if (str.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("mobile")) {
                builder.append("mobile_" + phone.trim() + "&");
            } else if (str.equals("password")) {
                builder.append("password_" + password.trim() + "&");
            } else if (str.equals("code")) {
                builder.append("code_" + vcode.trim() + "&");
            }
        }

        // Removes the final "&" before signing, as in toGetVCode.
        String beSigned = builder.toString().substring(0, builder.toString().length() - 1);
        String sign = MD5NewUtil.MD5(beSigned);

        // build params
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", currentTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", sign);
        params.addBodyParameter("mobile", phone.trim());
        params.addBodyParameter("password", password.trim());
        params.addBodyParameter("code", vcode.trim());

        HttpNewXutilsClientUtils.reset(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server message is shown whatever the code, so failures such as a wrong
                    // code are reported through it.
                    ToastUtil.showToast(mContext, response.message);
                    if (response.code == 0) {
                        // Only code 0 moves on: a logged-in password change logs out, while a
                        // plain reset closes this screen.
                        if (isUpdatePassword) {
                            logoutAndGotoLogin();
                        } else {
                            finish();
                        }
                    }

                    // save tokenId
                    if (!TextUtils.isEmpty(response.token_id)) {
                        // A non-empty token_id in the reply overwrites the stored one whether or
                        // not the reset succeeded. Parse errors fall into the empty catch and show
                        // nothing further.
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                // Any transport failure is reported with the wrong phone-or-code message.
                ToastUtil.showToast(mContext, R.string.login_alert_phone_or_vcode_wrong);
            }
        });
    }

    /**
     * Inner CountDownTimer, so its callbacks can reach the activity's views.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button text resets and both the button and the phone
            // field are enabled again.
            tv_getVCode.setText(R.string.get_vcode);
            tv_getVCode.setEnabled(true);
            et_phone.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division gives whole seconds; for example, 59 500 ms left shows 59.
            tv_getVCode.setText(getString(R.string.send_vcode_again, millisUntilFinished / 1000));
            tv_getVCode.setEnabled(false);
            et_phone.setEnabled(false);
        }
    }

    /**
     * Logs out after a password change. The signed text uses only the seven base keys, without
     * mobile, and the body carries the token, timestamp, nonce and sign.
     */
    private void logoutAndGotoLogin() {

        // get nonce and timestamp
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new java.util.Date();
        String currentTime = sdfYear.format(date);

        // start build be_signed string
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        List<String> strList = SortUtil.listSort(list);
        StringBuilder builder = new StringBuilder();
        for (String str : strList) {
            if (str.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                builder.append("b_timestamp_" + currentTime + "&");
            } else if (str.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        String be_signed = builder.toString().substring(0, builder.toString().length() - 1);
        String sign = MD5NewUtil.MD5(be_signed);

        // params
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", currentTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", sign);

        // http send
        HttpNewXutilsClientUtils.logout(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showToast(mContext, response.message);
                    // On success all stored preferences are cleared, LoginActivity is started and
                    // this activity finishes.
                    if (response.code == 0) {
                        // clear data
                        SharePre.getInstance(mContext).clear();
                        Intent toLogin = new Intent(ResetLoginPasswordActivity.this, LoginActivity.class);
                        startActivity(toLogin);
                        finish();
                    }

                    // save tokenId
                    if (!TextUtils.isEmpty(response.token_id)) {
                        // This runs after the clear above, so a token_id returned with the logout
                        // reply survives it.
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only the loading indicator is dismissed; the user stays on this
                // screen with no message.
                dismissLD();
            }
        });
    }
}

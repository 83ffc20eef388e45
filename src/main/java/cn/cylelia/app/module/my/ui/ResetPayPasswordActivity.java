/*
 * Lets a user reset the pay password. The phone field is prefilled from stored preferences, a
 * verification code is requested for it, and a new numeric password is entered twice and
 * submitted. Four text watchers recompute which buttons are enabled after each edit, while onClick
 * runs the full validation before any request is made. Both requests build a signature string from
 * sorted key names and their values, hash it, and send it with the timestamp, nonce and stored
 * token. The countdown timer starts only after the server accepts a code request, and a successful
 * reset returns the hashed password to the caller as the activity result.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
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
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.NetworkUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPayPasswordActivity extends BaseActivity implements View.OnClickListener {
    // 忘记支付密码页面
    private ClearEditText et_phone, et_vcode, et_password, et_passwordAgain;
    private TextView tv_getVCode, tv_confirm;

    /**
     * One 60-second countdown ticking each second, created once with the screen; it is started
     * only after the server accepts a code request, and while it runs the code button and phone
     * field stay disabled.
     */
    private TimeCount timeCount = new TimeCount(60*1000, 1*1000);
    /**
     * Source of the nonce; each request draws one value from 0 to 9, so the nonce is always a
     * single digit.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as 14 digits, year down to seconds, in the device's default
     * time zone; the same string goes into both the signature and the request body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the login password layout; init then retitles it and sets icons, hints and input
        // rules for the pay password case.
        setContentView(R.layout.activity_reset_login_password);
        init();

    }

    protected void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(R.string.reset_pay_password);


        et_phone = (ClearEditText) findViewById(R.id.resetPassword_et_phone);
        et_phone.setIcon(R.drawable.ic_register_phone);
        et_phone.setIconVisible(View.VISIBLE);
        et_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        et_phone.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        // Prefills the phone from the value stored under "phone", or leaves it empty when none is
        // stored. This runs before the watchers are added, so it does not recompute the button
        // states.
        et_phone.getEditText().setText(SharePre.getInstance(mContext).getValue("phone",""));


        et_vcode = (ClearEditText) findViewById(R.id.resetPassword_et_vCode);
        et_vcode.setIcon(R.drawable.ic_register_vcode);
        et_vcode.setIconVisible(View.VISIBLE);
        et_vcode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        et_vcode.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_vcode.getEditText().setHint(R.string.reset_passowrd_hint_vcode);


        et_password = (ClearEditText) findViewById(R.id.resetPassword_et_newPassword);
        et_password.setIcon(R.drawable.ic_register_password);
        et_password.setIconVisible(View.VISIBLE);
        et_password.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et_password.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_password.getEditText().setHint(R.string.reset_passowrd_hint_new_password);
        // Caps the field at 6 characters, so the 6 to 20 length check in onClick passes only when
        // exactly 6 are entered.
        et_password.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        et_passwordAgain = (ClearEditText) findViewById(R.id.resetPassword_et_newPasswordAgain);
        et_passwordAgain.setIcon(R.drawable.ic_register_password_again);
        et_passwordAgain.setIconVisible(View.VISIBLE);
        et_passwordAgain.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et_passwordAgain.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5f);
        et_passwordAgain.getEditText().setHint(R.string.reset_passowrd_hint_new_password_again);
        et_passwordAgain.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        tv_getVCode = (TextView) findViewById(R.id.resetPassword_tv_getVCode);
        tv_confirm = (TextView) findViewById(R.id.resetPassword_tv_confirm);


        // The code button starts enabled whatever the prefilled phone is; it is recomputed only
        // once the phone text changes.
        tv_getVCode.setEnabled(true);
        tv_getVCode.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        addTextWatcher();
    }

    /**
     * Each watcher takes the edited text from its Editable and the other three values from their
     * views, so every recomputation sees all four current values.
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
                // Only phone edits affect the code button; edits to any of the four fields feed
                // the confirm button.
                updateBtnGetVCodeStatus(phone);

                String vCode = et_vcode.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();
                updateBtnRegisterStatus(phone, vCode, password, passwordAgain);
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
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();
                updateBtnRegisterStatus(phone, vCode, password, passwordAgain);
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
                String password = s.toString();
                String passwordAgain = et_passwordAgain.getEditText().getText().toString();
                updateBtnRegisterStatus(phone, vCode, password, passwordAgain);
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
                String vCode = et_vcode.getEditText().getText().toString();
                String password = et_password.getEditText().getText().toString();
                String passwordAgain = s.toString();
                updateBtnRegisterStatus(phone, vCode, password, passwordAgain);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetPassword_tv_getVCode:
                String phone = et_phone.getEditText().getText().toString();
                // Checks the raw length, so a phone with surrounding spaces is rejected here even
                // when the trimming watcher has enabled the button.
                if (phone.length() != 11) {
                    ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                    return;
                }
                toGetVCode(phone);
                break;

            case R.id.titlebarCommon_iv_btnLeft:
                hideSoftInputFromWindow();
                finish();
                break;
            case R.id.resetPassword_tv_confirm:
                String phoneStr = et_phone.getEditText().getText().toString();
                String vCodeStr = et_vcode.getEditText().getText().toString();
                String passwordStr = et_password.getEditText().getText().toString();
                String passwordAgainStr = et_passwordAgain.getEditText().getText().toString();

                // 密码只允许数字和字母，长度6-20位
                if(toJudgePwd(passwordStr) && toJudgePwd(passwordAgainStr)){
                    // Checks run in a fixed order and only the first failure is shown: character
                    // set of both passwords, then each length, then phone, code, emptiness and
                    // match. For example, entering 12345 in both fields passes the pattern but
                    // stops at the length toast.
                    if(passwordStr.length() >= 6 && passwordStr.length() <= 20 ) {
                        if (passwordAgainStr.length() >= 6 && passwordAgainStr.length() <= 20) {
                            // The phone must be exactly 11 characters with no spaces; unlike the
                            // watcher, nothing is trimmed.
                            if (phoneStr == null || phoneStr.contains(" ") || phoneStr.length() != 11 ) {
                                ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                            }else if (TextUtils.isEmpty(vCodeStr) || vCodeStr.contains(" ")) {
                                ToastUtil.showToast(mContext, R.string.alert_vcode_wrong);
                            } else if (TextUtils.isEmpty(passwordStr) || passwordStr.contains(" ")) {
                                ToastUtil.showToast(mContext, R.string.alert_password_wrong);
                            } else if (TextUtils.isEmpty(passwordAgainStr) || !passwordStr.equals(passwordAgainStr)) {
                                ToastUtil.showToast(mContext, R.string.alert_password_again_wrong);
                            } else {
                                // Connectivity is checked only after all input is valid, so input
                                // errors are reported first even when offline.
                                if (!NetworkUtil.isConnected(mContext)) {
                                    ToastUtil.showToast(mContext,R.string.alert_network_error);
                                    return;
                                }
                                hideSoftInputFromWindow();
                                toCommit(phoneStr, vCodeStr, passwordStr);
                            }
                        }else{
                            // The same message is shown whichever of the two fields has the bad
                            // length.
                            ToastUtil.showToast(mContext, "密码长度必须在6-20位");

                        }
                    }else{
                        ToastUtil.showToast(mContext, "密码长度必须在6-20位");
                    }
                }else{
                    // Reached when either password is empty or has any character other than ASCII
                    // letters and digits.
                    ToastUtil.showToast(mContext, "密码只能输入数字和英文字母");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Inner timer that drives the code button label; being non-static, it reaches the activity's
     * views directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restores the label and re-enables both views without consulting the phone watcher,
            // so the button is enabled even if the phone is no longer 11 characters.
            tv_getVCode.setText(R.string.get_vcode);
            tv_getVCode.setEnabled(true);
            et_phone.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Shows whole seconds left, rounded down by integer division: 59400 ms remaining
            // displays 59.
            tv_getVCode.setText(getString(R.string.send_vcode_again, millisUntilFinished / 1000));
            // The disables are reapplied on every tick, so the button and the phone stay locked
            // for the whole countdown.
            tv_getVCode.setEnabled(false);
            et_phone.setEnabled(false);
        }
    }

    private void updateBtnGetVCodeStatus(String phone) {
        // Enables the code button only for a phone of exactly 11 characters after trimming; null
        // or any other length disables it.
        if (phone == null || phone.trim().length() != 11) {
            tv_getVCode.setEnabled(false);
        } else {
            tv_getVCode.setEnabled(true);
        }
    }

    private void updateBtnRegisterStatus(String phone, String vCode, String password, String passwordAgain) {
        // Each field needs only some non-whitespace text here; format, length and match are left
        // to the checks in onClick.
        boolean isPhone = phone != null && phone.trim().length() > 0;
        boolean isVCode = vCode != null && vCode.trim().length() > 0;
        boolean isPassword = password != null && password.trim().length() > 0;
        boolean isPasswordAgain = passwordAgain != null && passwordAgain.trim().length() > 0;

        if (isPhone && isVCode && isPassword && isPasswordAgain) {
            tv_confirm.setEnabled(true);
        } else {
            tv_confirm.setEnabled(false);
        }
    }

    /**
     * 判断输入的密码是否只包含数字和英文字母
     */
    private boolean toJudgePwd(String password){
        // Whole-string match of one or more ASCII letters or digits; an empty string, spaces,
        // punctuation or non-ASCII letters return false.
        String regEx = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        // Cancels any toast still showing so it does not outlive the screen.
        ToastUtil.cancelToast();
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void toGetVCode(final String phone) {
        // The nonce and timestamp are computed once here and reused in both the signature and the
        // body, so the two always carry matching values.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        // Keys that enter the signature; after sorting, the loop below appends each key's value in
        // sorted order, so adding a key needs both an entry here and a branch in the loop.
        List<String> listSortSource = new ArrayList<String>();
        listSortSource.add("b_app_id");
        listSortSource.add("b_token_id");
        listSortSource.add("b_timestamp");
        listSortSource.add("b_nonce");
        listSortSource.add("b_version");
        listSortSource.add("b_device_id");
        listSortSource.add("b_app_key");
        listSortSource.add("mobile");

        List<String> listSort = SortUtil.listSort(listSortSource);
        StringBuilder sb = new StringBuilder();

        // Each key is written as name, underscore, value and an ampersand, for example a nonce of
        // 7 gives b_nonce_7&.
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("mobile")) {
                sb.append("mobile_" + phone.trim() + "&");
            }
        }

        // Drops the trailing ampersand, so a string ending in mobile_N& ends in mobile_N before it
        // is hashed.
        String sign = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // Only token, timestamp, nonce, sign and mobile go into the body; app id, version, device
        // id and app key enter the signature but are not added here.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("mobile", phone.trim());
        HttpNewStoreClientUtils.getVCode(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(final ResponseInfo<String> arg0) {
                try {
                    final String res = arg0.result;
                    dismissLD();
                    ResponseNew rn = JSON.parseObject(res, ResponseNew.class);
                    // Code 0 means the code was sent: only then does the countdown start, focus
                    // move to the code field and the phone appear in the success toast; any other
                    // code shows the server's own message.
                    if (rn.code == 0) {
                    	timeCount.start();
                    	et_vcode.requestFocus();
                        ToastUtil.showToast(mContext, getString(R.string.alert_vcode_send_success, phone));
                        
                    } else {
                        ToastUtil.showToast(mContext, rn.message);
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing the response ends here with the
                    // generic server error toast; the loader was already dismissed above.
                    ToastUtil.showToast(mContext, R.string.alert_server_exception);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Closes the loader shown in onStart before reporting the network failure.
                dismissLD();
                ToastUtil.showToast(mContext, R.string.alert_server_exception);
            }
        });
    }

    /**
     * 修改支付密码
     */
    private void toCommit(final String phone, final String vCode, final String password) {
        // Signs the same way as toGetVCode, with the new password, phone and code as extra keys in
        // place of mobile.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> listSortSource = new ArrayList<String>();
        listSortSource.add("b_app_id");
        listSortSource.add("b_token_id");
        listSortSource.add("b_timestamp");
        listSortSource.add("b_nonce");
        listSortSource.add("b_version");
        listSortSource.add("b_device_id");
        listSortSource.add("b_app_key");
        listSortSource.add("balancePassword");
        listSortSource.add("phone");
        listSortSource.add("vcode");

        List<String> listSort = SortUtil.listSort(listSortSource);
        StringBuilder sb = new StringBuilder();

        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("balancePassword")) {
                // The password is hashed with MD5Util both here and in the body, so the signature
                // covers exactly the value sent; MD5NewUtil is used only for the overall sign.
                sb.append("balancePassword_" + MD5Util.MD5(password.trim()) + "&");
            } else if (str.equals("phone")) {
                sb.append("phone_" + phone.trim() + "&");
            } else if (str.equals("vcode")) {
                sb.append("vcode_" + vCode.trim() + "&");
            }
        }

        String sign = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("balancePassword", MD5Util.MD5(password.trim()));
        params.addBodyParameter("phone", phone.trim());
        params.addBodyParameter("vcode", vCode.trim());
        HttpNewXutilsClientUtils.setPayPassword(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(final ResponseInfo<String> arg0) {
                final String res = arg0.result;
                LogUtil.e("myapp", "setPayPassword response received");
                dismissLD();
                try {
	                ResponseNew rn = JSON.parseObject(res, ResponseNew.class);
	                ToastUtil.showToast(mContext, rn.message);
	                // On code 0 the screen returns RESULT_OK with the hashed password under
	                // "pay_password" and closes; any other code leaves it open, with the server's
	                // message already shown above.
	                if (rn.code == 0) {
	                    Intent resultIntent = new Intent();
	                    resultIntent.putExtra("pay_password", MD5Util.MD5(password.trim()));
	                    setResult(RESULT_OK, resultIntent);
	                    finish();
	                }
	                // A non-empty token_id in the response replaces the stored one whatever the
	                // code, so later requests sign with it.
	                if (!TextUtils.isEmpty(rn.token_id)) {
	                    SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
	                }
                } catch (Exception e) {
				}
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Only the loader is closed on a network failure; no toast is shown and the screen
                // stays open.
                dismissLD();
            }
        });
    }
}

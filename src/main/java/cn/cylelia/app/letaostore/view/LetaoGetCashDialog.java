/*
 * Shows a centred dialog with a formatted phone number, a field for an SMS verification code and a
 * button that requests the code. Tapping get-code sends a signed request and starts a 60-second
 * countdown that disables that button. The signature is an MD5 of key_value pairs joined by &, in
 * the order SortUtil returns. Any token_id in the response is saved in SharePre for the next
 * signed request. On submit, a non-empty code is passed with the phone to the listener, which must
 * be set through setOnClickButtonListener before submit is tapped.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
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

public class LetaoGetCashDialog extends Dialog implements View.OnClickListener {
    private boolean isBackAvailable = true;
    private TextView tv_phone;
    private EditText et_code;
    private TextView tv_getcode;
    private OnClickButtonListener mOnClickButtonListener;
    private Context mContext;
    /**
     * Raw phone number: formatted for display, and sent unformatted in the signature, the request
     * body and the submit callback.
     */
    private String mPhone = "";
    /**
     * Sent as the "type" request field and also included in the signature.
     */
    private String mType = "";
    /**
     * Used only to draw the single-digit nonce for each code request.
     */
    private Random random = new SecureRandom();
    /**
     * Produces a 14-digit timestamp, year down to seconds, used as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    public interface OnClickButtonListener {
        public void onClickSubmit(String phone, String code);
    }

    public LetaoGetCashDialog(Context context, String phone, String type) {
        this(context, true, phone, type);
    }

    /**
     * showCancel sets whether a touch outside cancels the dialog. The layout is loaded here, so
     * the views exist as soon as the constructor returns.
     */
    public LetaoGetCashDialog(Context context, boolean showCancel, String phone, String type) {
        super(context, R.style.common_dialog);
        mType = type;
        mPhone = phone;
        mContext = context;
        isBackAvailable = showCancel;
        setCanceledOnTouchOutside(showCancel);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 加载布局
     */
    private void loadLayout() {

        setContentView(R.layout.dialog_letao_get_cash);
        tv_phone = (TextView) findViewById(R.id.tv_dialog_letao_refund_phone);
        et_code = (EditText) findViewById(R.id.et_dialog_letao_refund_code);
        tv_getcode = (TextView) findViewById(R.id.tv_dialog_letao_refund_getcode);
        tv_getcode.setOnClickListener(this);
        findViewById(R.id.tv_letao_refund_submit).setOnClickListener(this);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        // If formatting throws, the error is ignored and the phone view keeps whatever text the
        // layout gives it.
        try {
            tv_phone.setText(StringUtil.getFormattedPhone(mPhone));
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;

            case R.id.tv_dialog_letao_refund_getcode:
                tixianMobileCode();
                // The countdown starts whether or not the request succeeds. Seconds are truncated,
                // so 59,400 ms left shows 59. The button is disabled on each tick and enabled
                // again only in onFinish.
                new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_getcode.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
                        tv_getcode.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        tv_getcode.setText("获取验证码");
                        tv_getcode.setEnabled(true);
                    }
                }.start();
                break;
            case R.id.tv_letao_refund_submit:
                // Input is trimmed, so a code of only spaces counts as empty and stops here with a
                // toast.
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showText(mContext, "请输入验证码");
                    return;
                }
                // The dialog is not dismissed here; closing it after a submit is left to the
                // listener.
                mOnClickButtonListener.onClickSubmit(mPhone, code);
                break;

            default:
                break;
        }
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LetaoGetCashDialog setOnClickButtonListener(
            OnClickButtonListener listener) {
        mOnClickButtonListener = listener;
        return this;
    }

    /**
     * 验证码申请
     */
    private void tixianMobileCode() {
        // Nonce is one digit, 0 to 9.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        // One timestamp value goes into both the signature and the body, so the two always match.
        String timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("mobile");
        list.add("type");
        // The signature text follows this returned order, so the server must rebuild the pairs in
        // the same order for the MD5 to match.
        List<String> newList = SortUtil.listSort(list);
        StringBuilder sBuffer = new StringBuilder();
        // Each key becomes key_value&, for example "type_" + mType + "&". Keys not matched by any
        // branch add nothing.
        for (String key : newList) {
            if (key.equals("b_app_id")) {
                sBuffer.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sBuffer.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sBuffer.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sBuffer.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sBuffer.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sBuffer.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sBuffer.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("mobile")) {
                sBuffer.append("mobile_" + mPhone + "&");
            } else if (key.equals("type")) {
                sBuffer.append("type_" + mType + "&");
            }
        }
        // Drops the trailing &. The list always holds nine keys, so the buffer is never empty at
        // this point.
        String signSource = sBuffer.toString().substring(0, sBuffer.toString().length() - 1);
        // The body gets six fields only. App id, version, device id and app key are signed, but
        // they are not added to the body here.
        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signSource));
        params.addBodyParameter("mobile", mPhone);
        params.addBodyParameter("type", mType);
        HttpNewXutilsClientUtils.letaoPartnerMobileCode(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtil.e("myapp", "letaoPartnerMobileCode response received");
                    // The server message is shown in any case, then token_id is checked.
                    ResponseNew respnew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showText(mContext, respnew.message);
                    // A non-empty token_id replaces the stored one, so the next signed request
                    // uses it; an empty one keeps the old token.
                    if (!TextUtils.isEmpty(respnew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", respnew.token_id);
                    }

                } catch (Exception e) {
                    ToastUtil.showText(mContext, "发送失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showText(mContext, "发送失败");
            }
        });

    }


}

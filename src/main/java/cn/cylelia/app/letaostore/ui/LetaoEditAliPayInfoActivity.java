/*
 * Lets the user enter a name and ID number for a withdrawal account, with the form filled in from
 * the server. On create, init binds the views and calls getLetaoBankCardDetail, whose response
 * replaces mAlipayInfoVO and fills the inputs through handleBandCardInfo. The submit click checks
 * both fields and writes them into that same object with an empty card number. It then posts the
 * object as JSON through letaoBankCardSave with an empty message code, and finishes the screen
 * when the server answers code 0. Both requests sign their fields the same way, and both store any
 * token_id the server returns in place of the saved one.
 */
package cn.cylelia.app.letaostore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.LetaoEditAlipayInfoVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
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

public class LetaoEditAliPayInfoActivity extends BaseActivity implements View.OnClickListener,LoadingView.LoadingCallback{

    private TextView tv_tips;
    private EditText et_name;
    private EditText et_idcard;

    /**
     * Carries the account data from the load to the save. When the server returns an object it
     * replaces this one, so fields this screen never edits are sent back as they were loaded.
     */
    private LetaoEditAlipayInfoVO mAlipayInfoVO = new LetaoEditAlipayInfoVO();
    /**
     * Taken from the "phone" extra and kept empty when the extra is missing or empty; it is signed
     * and sent as "phone" on save.
     */
    private String mPhone = "";

    private LoadingView mLoadingView;

    /**
     * Each request draws one value in 0 to Integer.MAX_VALUE - 1 as its nonce.
     */
    private Random random = new SecureRandom();
    /**
     * Formats b_timestamp as 14 digits, year down to second, in the device's default time zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhone = phone;
        }

        // The layout must be set before init, because init looks every view up in it.
        setContentView(R.layout.activity_letao_edit_alipay_info);

        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tvTitle.setText("提现信息");

        tv_tips = (TextView) findViewById(R.id.tv_letao_edit_alipay_info_tips);

        et_name = (EditText) findViewById(R.id.et_letao_edit_alipay_info_name);
        et_idcard = (EditText) findViewById(R.id.et_letao_edit_alipay_info_idcard);

        findViewById(R.id.tv_letao_edit_alipay_info_submit).setOnClickListener(this);

        mLoadingView = (LoadingView) findViewById(R.id.loadingview_common);
        // onClickReload is empty, so the loading view gives no retry for the detail request.
        mLoadingView.setLoadCallback(this);

        // The load starts only after every view is bound, because its response handler writes into
        // tv_tips and both edit texts.
        getLetaoBankCardDetail();
    }

    @Override
    public void onClickReload() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;

            case R.id.tv_letao_edit_alipay_info_submit:
                hideSoftInputFromWindow();
                // Trimming makes a value of only spaces count as empty, so it is rejected with a
                // toast before any request is made.
                String name = et_name.getText().toString().trim();
                String idcard = et_idcard.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showText(mContext, "请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(idcard)) {
                    ToastUtil.showText(mContext, "请输入对应身份证号");
                    return;
                }

                // The card number is always sent empty from this screen. Every other field keeps
                // what the last load left in mAlipayInfoVO.
                mAlipayInfoVO.bank_card_number = "";
                mAlipayInfoVO.bank_card_name = name;
                mAlipayInfoVO.bank_card_idcard = idcard;
                // The message code is passed empty, so it is signed as "msgCode_" and sent as an
                // empty body field.
                letaoBankCardSave(JSON.toJSONString(mAlipayInfoVO), "");
                break;
        }

    }

    /**
     * A server object, when present, replaces the local one, so its other fields survive into the
     * next save. A field that comes back empty leaves the matching input as it was.
     */
    private void handleBandCardInfo(LetaoEditAlipayInfoVO vo) {
        if (vo != null) {
            mAlipayInfoVO = vo;
        }
        // The remark is shown only when non-empty. Otherwise tv_tips keeps the visibility set in
        // the layout.
        if (!TextUtils.isEmpty(mAlipayInfoVO.remark)) {
            tv_tips.setText(mAlipayInfoVO.remark);
            tv_tips.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mAlipayInfoVO.bank_card_name)) {
            et_name.setText(mAlipayInfoVO.bank_card_name);
        }

        if (!TextUtils.isEmpty(mAlipayInfoVO.bank_card_idcard)) {
            et_idcard.setText(mAlipayInfoVO.bank_card_idcard);
        }
    }

    private void getLetaoBankCardDetail() {

        // The nonce and timestamp are made once and used in both the signature and the body. If
        // either were made again for the body, b_sign would not match what was sent.
        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        //获取签名
        List<String> keyList = new ArrayList<>();
        // These seven keys make up the signature. Of them, only b_token_id, b_timestamp and
        // b_nonce are added to params below, together with b_sign.
        keyList.add("b_app_id");
        keyList.add("b_token_id");
        keyList.add("b_timestamp");
        keyList.add("b_nonce");
        keyList.add("b_version");
        keyList.add("b_device_id");
        keyList.add("b_app_key");
        // The loop appends one "key_value&" pair per key, in the order SortUtil.listSort returns.
        // For example, a token "t1" becomes "b_token_id_t1&".
        List<String> sortKeyList = SortUtil.listSort(keyList);
        StringBuilder signatureSource = new StringBuilder();

        for (String s : sortKeyList) {

            if (s.equals("b_app_id")) {
                signatureSource.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            }

            if (s.equals("b_token_id")) {
                signatureSource.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            }

            if (s.equals("b_timestamp")) {
                signatureSource.append("b_timestamp" + "_" + b_timestamp + "&");
                continue;
            }

            if (s.equals("b_nonce")) {
                signatureSource.append("b_nonce" + "_" + b_nonce + "&");
                continue;
            }

            if (s.equals("b_version")) {
                signatureSource.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
                continue;
            }

            if (s.equals("b_device_id")) {
                signatureSource.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            }

            if (s.equals("b_app_key")) {
                signatureSource.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        // Cuts the trailing "&" left by the last pair; for example "a_1&b_2&" becomes "a_1&b_2".
        String rawSign = (signatureSource.toString())
                .substring(0, (signatureSource.toString()).length() - 1);

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        // The server receives only this MD5 of rawSign, not the joined string.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(rawSign));
        HttpNewXutilsClientUtils.getLetaoBankCardDetail(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                mLoadingView.loading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading view is set to success on every outcome, including HTTP failure and
                // parse errors, so the form always becomes visible.
                mLoadingView.loadSuccess();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The response code is only logged. The data is parsed and applied whatever
                    // the code is.
                    LogUtil.e("myapp", "getLetaoBankCardDetail code==" + response.code);

                    LetaoEditAlipayInfoVO vo = JSON.parseObject(response.data, LetaoEditAlipayInfoVO.class);
                    // A null vo keeps the local object, and the inputs are then filled from it.
                    handleBandCardInfo(vo);

                    // An empty token_id keeps the stored token.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    // Parse errors are not reported; the form stays as it was before the response.
                    mLoadingView.loadSuccess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mLoadingView.loadSuccess();
            }
        });
    }

    /**
     * 保存银行卡信息或提现账户信息
     * @param bankInfo 银行卡或提现账户信息
     * @param msgCode     手机验证码
     */
    private void letaoBankCardSave(String bankInfo, String msgCode) {

        // As in the detail request, one nonce and one timestamp serve both the signature and the
        // body.
        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        //获取签名
        List<String> keyList = new ArrayList<>();
        keyList.add("b_app_id");
        keyList.add("b_token_id");
        keyList.add("b_timestamp");
        keyList.add("b_nonce");
        keyList.add("b_version");
        keyList.add("b_device_id");
        keyList.add("b_app_key");
        // The three request fields are signed along with the fixed keys, and the same three values
        // are added to the body below.
        keyList.add("bankInfo");
        keyList.add("phone");
        keyList.add("msgCode");
        List<String> sortKeyList = SortUtil.listSort(keyList);
        StringBuilder signatureSource = new StringBuilder();

        for (String s : sortKeyList) {

            if (s.equals("b_app_id")) {
                signatureSource.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            }

            if (s.equals("b_token_id")) {
                signatureSource.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            }

            if (s.equals("b_timestamp")) {
                signatureSource.append("b_timestamp" + "_" + b_timestamp + "&");
                continue;
            }

            if (s.equals("b_nonce")) {
                signatureSource.append("b_nonce" + "_" + b_nonce + "&");
                continue;
            }

            if (s.equals("b_version")) {
                signatureSource.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
                continue;
            }

            if (s.equals("b_device_id")) {
                signatureSource.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            }

            if (s.equals("b_app_key")) {
                signatureSource.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
                continue;
            }

            if (s.equals("bankInfo")) {
                signatureSource.append("bankInfo" + "_" + bankInfo + "&");
                continue;
            }

            if (s.equals("phone")) {
                signatureSource.append("phone" + "_" + mPhone + "&");
                continue;
            }

            if (s.equals("msgCode")) {
                // The last pair also ends in "&", which the substring below removes.
                signatureSource.append("msgCode" + "_" + msgCode + "&");
            }
        }

        String rawSign = (signatureSource.toString())
                .substring(0, (signatureSource.toString()).length() - 1);

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(rawSign));
        params.addBodyParameter("bankInfo", bankInfo);
        params.addBodyParameter("phone", mPhone);
        params.addBodyParameter("msgCode", msgCode);
        HttpNewXutilsClientUtils.letaoBankCardSave(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LogUtil.e("myapp", "letaoBankCardSave code==" + response.code);
                    // Code 0 shows the server message and closes the screen. Any other code shows
                    // the message and keeps the form open so the user can correct it.
                    if (response.code == 0) {
                        ToastUtil.showText(mContext, response.message);
                        finish();
                    } else {
                        ToastUtil.showText(mContext, response.message);
                    }

                    // This runs after finish() as well, so the new token is stored on both paths.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    // A response that cannot be parsed shows the same message as a network
                    // failure.
                    ToastUtil.showText(mContext, "网络异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常");
            }
        });
    }
}

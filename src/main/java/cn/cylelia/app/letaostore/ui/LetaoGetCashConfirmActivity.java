/*
 * Shows a withdrawal summary passed in as JSON and then submits the withdrawal. onCreate reads the
 * amount extra and parses the "item" extra into mConfirmVO. init copies the phone, help URL, fee
 * and verify flag from it and fills in the requested, fee and net amounts. On submit, if
 * IsVerifyCode is "1", LetaoGetCashDialog collects a code first; otherwise
 * drawmoneyPartnerCheckMobileCode runs at once with an empty code. That request signs and posts
 * the amount, code, TixianTab and bankInfoId. On code 0 it closes the dialog, opens
 * LetaoGetCashSuccessActivity with the server result and finishes.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.LetaoGetCashConfirmVO;
import cn.cylelia.app.letaostore.bean.LetaoGetCashSuccessVO;
import cn.cylelia.app.letaostore.view.LetaoGetCashDialog;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.DeviceUtil;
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

public class LetaoGetCashConfirmActivity extends BaseActivity implements View.OnClickListener,LoadingView.LoadingCallback{

    private String mPhone = "";

    /**
     * Set from the "get_cash_money" extra in onCreate, replacing the empty default; it is signed
     * and sent as "money".
     */
    private String mDrawMoney = "";//提现金额
    private String mCommissionMoney = "";
    private String mHelpH5Url = "";
    /**
     * Stays null unless the verify dialog was opened, so the success handler checks it before
     * dismissing.
     */
    private LetaoGetCashDialog mGetCashDialog;

    private TextView tv_appwithdrawalamount;//申请提现金额(元)
    private TextView tv_commissionmoney;//服务费(元)
    private TextView tv_aftercommissionwithdrawalamount;//提现到账金额(元)
    private TextView tv_tips;
    private RelativeLayout rl_bankcardnum;
    private TextView tv_bankcardnum;
    private LoadingView mLoadingView;

    /**
     * Only the exact value "1" opens the code dialog. Any other value, including null, submits
     * without a code.
     */
    private String mIsVerifyCode;

    /**
     * onCreate replaces this with the parsed "item" extra. init reads its fields directly, so that
     * extra must hold a JSON object.
     */
    private LetaoGetCashConfirmVO mConfirmVO = new LetaoGetCashConfirmVO();

    private Random random = new SecureRandom();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_get_cash_confirm);

        Intent intent = getIntent();
        mDrawMoney = intent.getStringExtra("get_cash_money");
        // Parsed before init, because init reads its fields right away.
        mConfirmVO = JSON.parseObject(intent.getStringExtra("item"), LetaoGetCashConfirmVO.class);

        init();
    }

    private void init() {

        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tvTitle.setText("确认提现信息");

        tv_appwithdrawalamount = (TextView) findViewById(R.id.tv_get_cash_confirm_appwithdrawalamount);
        tv_commissionmoney = (TextView) findViewById(R.id.tv_get_cash_confirm_commissionmoney);
        tv_aftercommissionwithdrawalamount = (TextView) findViewById(R.id.tv_get_cash_confirm_aftercommissionwithdrawalamount);
        tv_tips = (TextView) findViewById(R.id.tv_get_cash_confirm_tips);
        findViewById(R.id.tv_get_cash_confirm_commissionmoney_help).setOnClickListener(this);
        findViewById(R.id.tv_letao_get_cash_confirm_submit).setOnClickListener(this);
        rl_bankcardnum = (RelativeLayout) findViewById(R.id.rl_get_cash_confirm_bankcardnum);
        tv_bankcardnum = (TextView) findViewById(R.id.tv_get_cash_confirm_bankcardnum);

        mLoadingView = (LoadingView) findViewById(R.id.loadingview_common);
        mLoadingView.setLoadCallback(this);

        mPhone = mConfirmVO.Mobile;
        mHelpH5Url = mConfirmVO.HelpH5Url;
        mCommissionMoney = mConfirmVO.TaxMoney;
        mIsVerifyCode = mConfirmVO.IsVerifyCode;//是否需要验证码，"1"为需要

        tv_appwithdrawalamount.setText("" + mConfirmVO.ApplyMoney);
        // The fee is shown with a minus sign in front; for example "2.00" displays as "-2.00".
        tv_commissionmoney.setText("-" + mCommissionMoney);
        tv_aftercommissionwithdrawalamount.setText("" + mConfirmVO.AfterTaxMoney);

        // The bank card row is always hidden, and tv_bankcardnum is never filled.
        rl_bankcardnum.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mConfirmVO.remark)) {
            tv_tips.setText(mConfirmVO.remark);
        }
        else {
            // The tips are cleared when the remark is empty, so no text from the layout shows
            // through.
            tv_tips.setText("");
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.titlebarCommon_iv_btnLeft :
                finish();
                break;

            case R.id.tv_get_cash_confirm_commissionmoney_help :
                // The help page opens only when the server gave a URL.
                if (!TextUtils.isEmpty(mHelpH5Url)) {
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mHelpH5Url));
                }
                break;

            case R.id.tv_letao_get_cash_confirm_submit :

                if (!TextUtils.isEmpty(mIsVerifyCode) && "1".equals(mIsVerifyCode)) {
                    // The dialog is kept in a field so that a successful response can dismiss it.
                    // A failed response leaves it open for another try.
                    mGetCashDialog = new LetaoGetCashDialog(mContext, mPhone, "1");
                    mGetCashDialog.setOnClickButtonListener(new LetaoGetCashDialog.OnClickButtonListener() {
                        @Override
                        public void onClickSubmit(String phone, String code) {
                            // Only the code is signed and sent, as "code"; the phone is not used
                            // here.
                            drawmoneyPartnerCheckMobileCode(code);
                        }
                    }).show();
                }
                else {
                    // With no dialog, the code is signed as "code_" and sent empty.
                    drawmoneyPartnerCheckMobileCode("");
                }
                break;

        }

    }

    @Override
    public void onClickReload() {

    }

    /**
     * 提现
     * @param msgCode  验证码
     */
    private void drawmoneyPartnerCheckMobileCode(String msgCode) {

        // One nonce and one timestamp are used for both the signature and the body, so b_sign
        // matches the sent fields.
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
        // These four fields are signed along with the fixed keys. bankInfoId takes its value from
        // SettleAccountHidden, and the same values are added to the body below.
        keyList.add("money");
        keyList.add("code");
        keyList.add("TixianTab");
        keyList.add("bankInfoId");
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

            if (s.equals("money")) {
                signatureSource.append("money" + "_" + mDrawMoney + "&");
                continue;
            }


            if (s.equals("code")) {
                signatureSource.append("code" + "_" + msgCode + "&");
                continue;
            }

            if (s.equals("TixianTab")) {
                signatureSource.append("TixianTab" + "_" + mConfirmVO.TixianTab + "&");
                continue;
            }

            if (s.equals("bankInfoId")) {
                signatureSource.append("bankInfoId" + "_" + mConfirmVO.SettleAccountHidden + "&");
            }
        }

        // Cuts the trailing "&" of the last pair before hashing, for example "a_1&b_2&" to
        // "a_1&b_2".
        String rawSign = (signatureSource.toString())
                .substring(0, (signatureSource.toString()).length() - 1);

        //请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(rawSign));
        params.addBodyParameter("money", mDrawMoney);
        params.addBodyParameter("code", msgCode);
        params.addBodyParameter("TixianTab", mConfirmVO.TixianTab);
        params.addBodyParameter("bankInfoId", mConfirmVO.SettleAccountHidden);
        HttpNewXutilsClientUtils.partnerCheckMobileCode(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {

                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    if (response.code == 0) {

                        // vo is read directly below, so on code 0 the data must parse to an
                        // object.
                        LetaoGetCashSuccessVO vo = JSON.parseObject(response.data, LetaoGetCashSuccessVO.class);
                        if (mGetCashDialog != null) {
                            mGetCashDialog.dismiss();
                        }

                        // Every figure on the success screen comes from this response, except the
                        // withdrawal type, which comes from mConfirmVO.
                        Intent intent = new Intent(mContext, LetaoGetCashSuccessActivity.class);
                        intent.putExtra("success_title", vo.tips);
                        intent.putExtra("success_remark", vo.remark);
                        intent.putExtra("success_get_money", vo.drawMoney);
                        intent.putExtra("success_fc_balance", vo.balance);
                        intent.putExtra("success_real_money", vo.realMoney);
                        intent.putExtra("success_getcash_type", mConfirmVO.TixianTab);
                        startActivity(intent);
                        // Finishing keeps the back button from returning to this confirmation
                        // screen after a withdrawal.
                        finish();
                    } else  {
                        // On a non-zero code the message is shown, and any open dialog stays up so
                        // the code can be entered again.
                        ToastUtil.showText(mContext, response.message);
                    }

                    // This runs after finish() as well, so the new token is stored on both paths.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    // A response that cannot be parsed shows the same message as a network
                    // failure.
                    ToastUtil.showText(mContext, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试");
            }
        });
    }

}

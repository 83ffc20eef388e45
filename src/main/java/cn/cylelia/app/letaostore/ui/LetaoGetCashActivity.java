/*
 * Drives a withdrawal screen that starts from a JSON snapshot of balance, limits, notice text and
 * payout cards passed in the "item" extra, and renders it through handleGetCashInfo.
 * handleGetCashInfo runs again each time drawmoneyPartnerDrawmoney reloads that snapshot, which
 * happens after a card is checked, after card details are saved, and when request 1001 returns
 * RESULT_OK. mMoneyTextWacher shapes the amount field while the user types, and submit checks the
 * amount against the cached limits before confirmDrawMoney posts it. Every request is signed the
 * same way: it builds a fresh timestamp and nonce, turns a sorted list of parameter names into
 * name_value pairs joined by "&", and sends the MD5 of that string as b_sign. Any token_id that
 * comes back is stored for the next call.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.adapter.LetaoGetCashCardsAdapter;
import cn.cylelia.app.letaostore.bean.LetaoGetCashConfirmVO;
import cn.cylelia.app.letaostore.bean.LetaoGetCashNeedVO;
import cn.cylelia.app.letaostore.view.GetCashEditBankOrAlipayDialog;
import cn.cylelia.app.letaostore.view.GetCashRealNameDialog;
import cn.cylelia.app.letaostore.view.LetaoGetCashDialog;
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

/**
 * [提现]
 */
public class LetaoGetCashActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, LetaoGetCashCardsAdapter.OnAdapterListener {

    private TextView tv_btnRight;
    private HeightFixedListView lv_cards;
    private LetaoGetCashCardsAdapter mCardsAdapter;
    /**
     * Replaced by the cards list of each snapshot in handleGetCashInfo, so it is the same list the
     * adapter shows.
     */
    private List<LetaoGetCashNeedVO.CardBean> mCardsList = new ArrayList<>();
    /**
     * Overwritten in onCreate and after each successful reload; handleGetCashInfo reads all screen
     * data from it.
     */
    private LetaoGetCashNeedVO mCashNeedVO = new LetaoGetCashNeedVO();

    private EditText et_get_cash;
    private TextView tv_banlance_money, tv_get_money_all, tv_tips, tv_submit;
    private LoadingView mLoadingView;
    // 协议URL
    private String mUserSignUrl;
    // 可用余额
    private double mBanlanceMoney;
    // 最低提现金额
    private double mMinMoney;
    // 最大提现金额
    private double mMaxMoney;
    // 手机号
    private String mPhone = "";
    // 提现类型
    private String mGetCashType = "";
    // 提现账号
    private String mGetCashAccount = "";
    // 身份证密码
    private String mIdCardPwd = "";
    // 确认提现的Dialog
    private LetaoGetCashDialog mGetCashDialog;

    /**
     * Supplies the per-request nonce, a single digit from 0 to 9 drawn by nextInt(10).
     */
    private Random random = new SecureRandom();
    /**
     * Formats the per-request timestamp as fourteen digits, year first, ending in hours, minutes
     * and seconds, e.g. ending 140509 for 14:05:09.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_get_cash);
        // The "item" extra must hold a JSON object of LetaoGetCashNeedVO, because
        // handleGetCashInfo, reached through init, reads its fields right away.
        mCashNeedVO = JSON.parseObject(getIntent().getStringExtra("item"), LetaoGetCashNeedVO.class);

        // init has to run after setContentView and after mCashNeedVO is parsed, since it looks up
        // views and then fills them from the snapshot.
        init();
    }

    /**
     * 初始化点击控件、设置数据
     */
    private void init() {
        // Views and listeners are wired once here, while handleGetCashInfo at the end does the
        // data binding and is also called on its own after each reload.
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("提现");
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setOnClickListener(this);
        tv_btnRight.setText("查看协议");
        tv_btnRight.setTextColor(Color.parseColor("#0084ff"));

        lv_cards = (HeightFixedListView) findViewById(R.id.lv_letao_get_cash_money_cards);
        et_get_cash = (EditText) findViewById(R.id.et_letao_get_cash_money);
        // The watcher trims invalid input after every edit; see afterTextChanged.
        et_get_cash.addTextChangedListener(mMoneyTextWacher);
        tv_banlance_money = (TextView) findViewById(R.id.tv_letao_get_cash_money);
        tv_get_money_all = (TextView) findViewById(R.id.tv_letao_get_cash_money_all);
        tv_get_money_all.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_letao_get_cash_tips);
        tv_submit = (TextView) findViewById(R.id.tv_letao_get_cash_submit);
        tv_submit.setOnClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.loadingview_common);
        mLoadingView.setLoadCallback(this);
        handleGetCashInfo();
    }

    /**
     * 设置数据
     */
    private void handleGetCashInfo() {
        // Called at startup and after each successful reload, so it resets the cached limits and
        // the selected card from the newest snapshot.
        mIdCardPwd = mCashNeedVO.idCardPwd;
        // Balance, minimum and maximum arrive as strings and must parse as numbers, or
        // Double.valueOf throws. During a reload that exception lands in the catch of onSuccess
        // and shows the failure toast.
        mBanlanceMoney = Double.valueOf(mCashNeedVO.AccountBalance);
        mMinMoney = Double.valueOf(mCashNeedVO.MinMoney);
        mMaxMoney = Double.valueOf(mCashNeedVO.MaxMoney);
        mPhone = mCashNeedVO.Mobile;
        mCardsList = mCashNeedVO.cards;

        // The card flagged IsCheck "1" becomes the payout type and account. If several are flagged
        // the last one wins, and if none is, mGetCashType, mGetCashAccount and the enabled state
        // keep what they held before.
        for (int i = 0; i < mCardsList.size(); i++) {
            LetaoGetCashNeedVO.CardBean bean = mCardsList.get(i);
            if ("1".equals(bean.IsCheck)) {
                mGetCashType = bean.Type;
                mGetCashAccount = bean.Account;

                // A checked card with no account yet disables the amount field, the fill-all
                // button and submit, so account details must first be saved through
                // onItemEditClick.
                if (!TextUtils.isEmpty(bean.Account)) {
                    et_get_cash.setEnabled(true);
                    tv_get_money_all.setEnabled(true);
                    tv_submit.setEnabled(true);
                } else {
                    et_get_cash.setEnabled(false);
                    tv_get_money_all.setEnabled(false);
                    tv_submit.setEnabled(false);
                }
            }
        }

        // A new adapter is built on every call, because mCardsList now points at the newest
        // snapshot's list.
        mCardsAdapter = new LetaoGetCashCardsAdapter(mContext, mCardsList);
        mCardsAdapter.setOnAdapterListener(this);
        lv_cards.setAdapter(mCardsAdapter);

        tv_tips.setText(mCashNeedVO.Attention);
        // String.valueOf on a double shows a decimal part, e.g. a balance of 100 is shown as
        // "100.0" after the money_unit string.
        tv_banlance_money.setText(getString(R.string.money_unit) + String.valueOf(mBanlanceMoney));

        // With an empty UserSignUrl the agreement button is hidden and a dialog offers either
        // leaving the screen or opening the activity started for request 1001.
        if (TextUtils.isEmpty(mCashNeedVO.UserSignUrl)) {
            tv_btnRight.setVisibility(View.GONE);

            // Shown on every call that finds the URL empty, including after a reload.
            GetCashRealNameDialog realNameDialog = new GetCashRealNameDialog(mContext, false);
            realNameDialog.setOnClickButtonListener(new GetCashRealNameDialog.OnClickButtonListener() {
                @Override
                public void onClickButtonLeft() {
                    finish();
                }

                @Override
                public void onClickButtonRight() {
                    Intent intent = new Intent(mContext, LetaoGetCashInfoPerfectActivity.class);
                    intent.putExtra("url", mCashNeedVO.UserSignUrl);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("name", mCashNeedVO.realName);
                    intent.putExtra("id_card", mCashNeedVO.idCard);
                    // Request code 1001 is matched in onActivityResult, which reloads the snapshot
                    // when this activity returns RESULT_OK.
                    startActivityForResult(intent, 1001);
                }
            }).show();
        } else {
            // The agreement button in onClick opens mUserSignUrl, which is only assigned in this
            // branch, the same branch that makes the button visible.
            mUserSignUrl = mCashNeedVO.UserSignUrl;
            tv_btnRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes the title bar buttons, the fill-all button and submit. Submit runs its checks in
     * order and stops at the first failure with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                // 返回
                finish();
                break;
            case R.id.titlebarCommon_tv_btnRight:
                // 查看协议
                startActivity(new Intent(mContext, PdfActivity.class)
                        .putExtra("url", mUserSignUrl));
                break;
            case R.id.tv_letao_get_cash_money_all:
                // The balance text then passes through the watcher like typed input, e.g. a
                // balance of 100 fills in "100.0" with the cursor after it.
                String balance = String.valueOf(mBanlanceMoney);
                et_get_cash.setText(balance);
                et_get_cash.setSelection(balance.length());
                break;
            case R.id.tv_letao_get_cash_submit:
                // Hides the keyboard before any of the checks below run.
                hideSoftInputFromWindow();
                if (TextUtils.isEmpty(mGetCashType)) {
                    ToastUtil.showText(mContext, "请选择提现方式");
                    return;
                }

                if (TextUtils.isEmpty(mGetCashAccount)) {
                    ToastUtil.showText(mContext, "请设置提现信息");
                    return;
                }

                String inputMoney = et_get_cash.getText().toString().trim();
                if (TextUtils.isEmpty(inputMoney)) {
                    ToastUtil.showText(mContext, "请输入提现金额");
                    return;
                }

                // A trailing point as in "12." still parses, giving 12.0.
                Double money = Double.valueOf(inputMoney);
                // The maximum is checked before the balance, so with a maximum of 5000 and a
                // balance of 200, an input of 6000 reports the maximum while 300 reports the
                // balance. The minimum is checked last, so with a minimum of 10 an input of 5
                // fails only there.
                if (money > mMaxMoney) {
                    ToastUtil.showText(mContext, "提现金额不可大于" + mMaxMoney);
                    return;
                }

                if (money > mBanlanceMoney) {
                    ToastUtil.showText(mContext, "提现金额大于可提现金额");
                    return;
                }

                if (money < mMinMoney) {
                    ToastUtil.showText(mContext, "提现金额不可小于" + mMinMoney);
                    return;
                }

                // The trimmed input string, not the parsed double, is signed and sent, so "100.50"
                // goes out unchanged rather than as "100.5".
                confirmDrawMoney(inputMoney);
                break;
        }
    }

    /**
     * Holds the amount field to a money format: at most 11 digits when there is no point, no
     * leading point, at most two decimals, one point, and no leading zero except in "0.".
     */
    private TextWatcher mMoneyTextWacher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each rule deletes one character and returns. Deleting from the Editable calls
        // afterTextChanged again, so the rules run over the shorter text until it passes. For
        // example, a pasted ".5" first loses "5", then the lone "." is deleted too.
        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            if (!TextUtils.isEmpty(input)) {
                // 处理小数点后两位
                int length = input.length();
                int pointPosition = input.indexOf(".");

                if (pointPosition < 0) {
                    // 不是小数
                    if (length > 11) {
                        // Only reached when there is no point, so a 12th integer digit is removed
                        // again as soon as it is typed.
                        s.delete(length - 1, length);
                        return;
                    }
                } else {
                    if (pointPosition == 0) {
                        // 第一位是小数点
                        s.delete(length - 1, length);
                        return;
                    }

                    // 是小数，只保留到小数点后面两位
                    if (length - pointPosition - 1 > 2) {
                        // Removes the third decimal digit, which is not always the one just typed.
                        // Inserting 9 right after the point in "12.34" gives "12.934", and this
                        // trims it back to "12.93".
                        s.delete(pointPosition + 3, pointPosition + 4);
                        return;
                    }
                }

                // 至多保留一个小数点
                if (input.endsWith(".")) {
                    // A second point typed at the end is removed, e.g. "1.2." becomes "1.2". In
                    // "1.23." the decimal rule above already removes it, since that point is the
                    // third character after the first point.
                    if (input.substring(0, length - 1).contains(".")) {
                        s.delete(length - 1, length);
                        return;
                    }
                }

                // 不能以0开头（0.除外）
                if (length > 1 && input.startsWith("0")) {
                    // "05" or "00" loses its last character and becomes "0", while "0.5" is kept.
                    if (!input.startsWith("0.")) {
                        s.delete(length - 1, length);
                        return;
                    }
                }
            }
        }
    };

    @Override
    public void onClickReload() {

    }

    /**
     * Opens the edit dialog for the tapped card and keeps it in mEditBankOrAlipayDialog, which
     * settingCardInfo dismisses after a successful save.
     */
    @Override
    public void onItemEditClick(final LetaoGetCashNeedVO.CardBean bean) {
        // 设置银行卡or支付宝信息
        final String editType = bean.Type;
        final String account = bean.Account;
        final GetCashEditBankOrAlipayDialog dialog = new GetCashEditBankOrAlipayDialog(mContext);
        mEditBankOrAlipayDialog = dialog;
        dialog.setType(editType, account, mIdCardPwd, mPhone, "2");
        dialog.setOnClickButtonListener(new GetCashEditBankOrAlipayDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonLeft(String accountNum, String mobile, String code) {
                // The type is the tapped card's, captured when the dialog opened, not
                // mGetCashType, so a save applies to the card that was tapped even if another card
                // is selected.
                settingCardInfo(editType, accountNum, mobile, code);
            }
        }).show();
    }
    /**
     * Holds only the most recently opened edit dialog; each onItemEditClick replaces it.
     */
    private GetCashEditBankOrAlipayDialog mEditBankOrAlipayDialog;

    @Override
    public void onItemCheckClick(LetaoGetCashNeedVO.CardBean bean) {
        // 选中银行卡or支付宝
        mGetCashType = bean.Type;
        // Both values are set before the reload because drawmoneyPartnerDrawmoney sends
        // mGetCashType as TixianTab.
        mGetCashAccount = bean.Account;
        // The type and account change here. The checked state comes back from the refresh
        // through handleGetCashInfo.
        drawmoneyPartnerDrawmoney();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from request 1001 triggers a reload; any other return leaves the screen
        // as it was.
        if(Activity.RESULT_OK == resultCode){
            if(requestCode == 1001){
                // 成功之后重新获取信息
                drawmoneyPartnerDrawmoney();
            }
        }
    }

    /**
     * 确认提现
     *
     * @param money      提现金额
     */
    private void confirmDrawMoney(final String money) {
        // The nonce and timestamp are built once and reused in the signed string and the body, so
        // both carry identical values.
        String randomTemp = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestmp = sdfYear.format(date);

        // The signed names are the seven shared b_ fields plus this request's three fields.
        // SortUtil.listSort decides their order, which fixes the order of pairs in the signed
        // string.
        List<String> paraRamsList = new ArrayList<String>();
        paraRamsList.add("b_app_id");
        paraRamsList.add("b_token_id");
        paraRamsList.add("b_timestamp");
        paraRamsList.add("b_nonce");
        paraRamsList.add("b_version");
        paraRamsList.add("b_device_id");
        paraRamsList.add("b_app_key");

        paraRamsList.add("DrawMoney");
        paraRamsList.add("TixianTab");
        paraRamsList.add("bankInfoId");

        List<String> paramsTempList = SortUtil.listSort(paraRamsList);
        StringBuffer stringBuffer = new StringBuffer();

        // Each name becomes "name_value&", e.g. an amount of "100.50" yields "DrawMoney_100.50&".
        // The values of b_app_id, b_version, b_device_id and b_app_key are signed here but are not
        // added to the body by this method.
        for (String str : paramsTempList) {
            if (str.equals("b_app_id")) {
                stringBuffer.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuffer.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuffer.append("b_timestamp" + "_" + timestmp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuffer.append("b_nonce" + "_" + randomTemp + "&");
            } else if (str.equals("b_version")) {
                stringBuffer.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuffer.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuffer.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("DrawMoney")) {
                stringBuffer.append("DrawMoney" + "_" + money + "&");
            } else if (str.equals("TixianTab")) {
                stringBuffer.append("TixianTab" + "_" + mGetCashType + "&");
            } else if (str.equals("bankInfoId")) {
                stringBuffer.append("bankInfoId" + "_" + mGetCashAccount + "&");
            }
        }

        // Drops the trailing "&". The buffer ends with one as long as listSort returns the names
        // it was given, because each of them matches a branch above.
        String md5Temp = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestmp);
        params.addBodyParameter("b_nonce", randomTemp);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Temp));

        // The amount goes out as the original string, matching the signed DrawMoney value
        // character for character.
        params.addBodyParameter("DrawMoney", money);
        params.addBodyParameter("TixianTab", mGetCashType);
        params.addBodyParameter("bankInfoId", mGetCashAccount);

        HttpNewXutilsClientUtils.getConfirmDrawMoney(mContext,params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            // dismissLD runs first inside the try, so the loading view is already gone before any
            // parse error reaches the catch.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 is success: the data is parsed into LetaoGetCashConfirmVO and passed
                    // as JSON, with the amount, to the confirm screen, and then this screen
                    // finishes.
                    if (responseNew.code == 0) {
                        LetaoGetCashConfirmVO confirmVO = JSON.parseObject(responseNew.data, LetaoGetCashConfirmVO.class);

                        Intent intent = new Intent(mContext, LetaoGetCashConfirmActivity.class);
                        intent.putExtra("get_cash_money", money);
                        intent.putExtra("item", JSON.toJSONString(confirmVO));
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showText(mContext, responseNew.message);
                    }

                    // Runs for success and error codes alike. A non-empty token_id replaces the
                    // stored one, which the next signed request reads as b_token_id.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }

                } catch (Exception e) {
                    // Any exception while parsing or starting the next screen lands here, and the
                    // token update above is then skipped if it had not run yet.
                    ToastUtil.showText(mContext, "网络异常，请稍后重试");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // After a transport failure no token update happens, so the stored token stays as
                // it was.
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试");
            }
        });

    }

    /**
     * 获取提现信息
     */
    private void drawmoneyPartnerDrawmoney() {
        // Reloads the snapshot for mGetCashType, signed the same way as confirmDrawMoney, with
        // TixianTab as the only request field.
        String randomTemp = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestmp = sdfYear.format(date);

        List<String> paraRamsList = new ArrayList<String>();
        paraRamsList.add("b_app_id");
        paraRamsList.add("b_token_id");
        paraRamsList.add("b_timestamp");
        paraRamsList.add("b_nonce");
        paraRamsList.add("b_version");
        paraRamsList.add("b_device_id");
        paraRamsList.add("b_app_key");

        paraRamsList.add("TixianTab");

        List<String> paramsTempList = SortUtil.listSort(paraRamsList);
        StringBuffer stringBuffer = new StringBuffer();

        for (String str : paramsTempList) {
            if (str.equals("b_app_id")) {
                stringBuffer.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuffer.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuffer.append("b_timestamp" + "_" + timestmp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuffer.append("b_nonce" + "_" + randomTemp + "&");
            } else if (str.equals("b_version")) {
                stringBuffer.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuffer.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuffer.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("TixianTab")) {
                stringBuffer.append("TixianTab" + "_" + mGetCashType + "&");
            }
        }

        String md5Temp = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestmp);
        params.addBodyParameter("b_nonce", randomTemp);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Temp));

        params.addBodyParameter("TixianTab", mGetCashType);

        HttpNewXutilsClientUtils.getTixianInfo(mContext,params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // A successful reload replaces mCashNeedVO and reruns handleGetCashInfo. That
                    // rebuilds the card list and shows the dialog again if UserSignUrl is still
                    // empty, and any exception from it is caught below.
                    if (responseNew.code == 0) {
                        mCashNeedVO = JSON.parseObject(responseNew.data, LetaoGetCashNeedVO.class);
                        handleGetCashInfo();
                    } else {
                        ToastUtil.showText(mContext, responseNew.message);
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }

                } catch (Exception e) {
                    ToastUtil.showText(mContext, "操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "操作失败，请稍后重试");
            }
        });

    }

    /**
     * 校验短信验证码
     */
    private void checkSmsCode(String mobile, String code, String cardNum, String name) {
        // Signs and sends mobile, code and codeType "11" along with the shared fields.
        String randomTemp = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestmp = sdfYear.format(date);

        List<String> paraRamsList = new ArrayList<String>();
        paraRamsList.add("b_app_id");
        paraRamsList.add("b_token_id");
        paraRamsList.add("b_timestamp");
        paraRamsList.add("b_nonce");
        paraRamsList.add("b_version");
        paraRamsList.add("b_device_id");
        paraRamsList.add("b_app_key");

        paraRamsList.add("mobile");
        paraRamsList.add("code");
        paraRamsList.add("codeType");

        List<String> paramsTempList = SortUtil.listSort(paraRamsList);
        StringBuffer stringBuffer = new StringBuffer();

        for (String str : paramsTempList) {
            if (str.equals("b_app_id")) {
                stringBuffer.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuffer.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuffer.append("b_timestamp" + "_" + timestmp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuffer.append("b_nonce" + "_" + randomTemp + "&");
            } else if (str.equals("b_version")) {
                stringBuffer.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuffer.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuffer.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("mobile")) {
                stringBuffer.append("mobile" + "_" + mobile + "&");
            } else if (str.equals("code")) {
                stringBuffer.append("code" + "_" + code + "&");
            } else if (str.equals("codeType")) {
                stringBuffer.append("codeType" + "_" + "11" + "&");
            }
        }

        String md5Temp = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestmp);
        params.addBodyParameter("b_nonce", randomTemp);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Temp));

        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        params.addBodyParameter("codeType", "11");

        HttpNewXutilsClientUtils.checkSmsCode(mContext,params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Only a non-zero code shows a toast; success leaves the screen as it is, and
                    // the token is still updated.
                    if (responseNew.code != 0) {
                        ToastUtil.showText(mContext, responseNew.message);
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }

                } catch (Exception e) {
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

    /**
     * 设置提现信息 银行卡或支付宝
     */
    private void settingCardInfo(String tiXianTab, String accountNum, String mobile, String code) {
        // Saves account details for a card type, signing and sending TiXianTab, accountNum,
        // mobile, the SMS code and codeType "11".
        String randomTemp = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestmp = sdfYear.format(date);

        List<String> paraRamsList = new ArrayList<String>();
        paraRamsList.add("b_app_id");
        paraRamsList.add("b_token_id");
        paraRamsList.add("b_timestamp");
        paraRamsList.add("b_nonce");
        paraRamsList.add("b_version");
        paraRamsList.add("b_device_id");
        paraRamsList.add("b_app_key");

        // This request spells the key TiXianTab, unlike TixianTab in the other two, and uses that
        // same spelling in both the signed string and the body.
        paraRamsList.add("TiXianTab");
        paraRamsList.add("accountNum");
        paraRamsList.add("mobile");
        paraRamsList.add("code");
        paraRamsList.add("codeType");

        List<String> paramsTempList = SortUtil.listSort(paraRamsList);
        StringBuffer stringBuffer = new StringBuffer();

        for (String str : paramsTempList) {
            if (str.equals("b_app_id")) {
                stringBuffer.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuffer.append("b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuffer.append("b_timestamp" + "_" + timestmp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuffer.append("b_nonce" + "_" + randomTemp + "&");
            } else if (str.equals("b_version")) {
                stringBuffer.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuffer.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuffer.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("TiXianTab")) {
                stringBuffer.append("TiXianTab" + "_" + tiXianTab + "&");
            } else if (str.equals("accountNum")) {
                stringBuffer.append("accountNum" + "_" + accountNum + "&");
            } else if (str.equals("mobile")) {
                stringBuffer.append("mobile" + "_" + mobile + "&");
            } else if (str.equals("code")) {
                stringBuffer.append("code" + "_" + code + "&");
            } else if (str.equals("codeType")) {
                stringBuffer.append("codeType" + "_" + "11" + "&");
            }
        }

        String md5Temp = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);

        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestmp);
        params.addBodyParameter("b_nonce", randomTemp);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Temp));

        params.addBodyParameter("TiXianTab", tiXianTab);
        params.addBodyParameter("accountNum", accountNum);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        params.addBodyParameter("codeType", "11");

        HttpNewXutilsClientUtils.settingCardInfo(mContext,params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server message is shown for success and error alike.
                    ToastUtil.showText(mContext, responseNew.message);
                    if (responseNew.code == 0) {
                        // On success the dialog from onItemEditClick is dismissed and the snapshot
                        // is reloaded. handleGetCashInfo then shows the saved account and enables
                        // the controls if that card is the checked one.
                        mEditBankOrAlipayDialog.dismiss();
                        drawmoneyPartnerDrawmoney();
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }

                } catch (Exception e) {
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

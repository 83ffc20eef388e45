/*
 * Runs the screen where a member pays 99.00 to become a partner, either from the account balance
 * or through an online payment screen. On creation it fetches the balance and the stored balance
 * password with signed requests. The commit button then branches on mPayment, which the radio
 * group sets. The balance route needs a loaded PayPwd with a non-empty password and a balance of
 * at least 99. It then collects six digits on the PopConfirmPsw keypad, checks them with the
 * server, and only on success calls the balance payment, which opens the success screen and
 * finishes; every request stores any token_id its response returns, so later requests sign with
 * the latest token.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.my.bean.MemberInfo;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
 * 成为合伙人页面
 */
public class MyPartnerUpgradeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ZjdgKeyboard.OnKeyBoardClickListener {
	private LoadingView mLoadingView;
	private RadioButton rb_account_balance;
	private RadioButton rb_money;
    /**
     * Payment route chosen in onCheckedChanged: 3 for the balance button, 10 for the online
     * button. It stays 0 until a button is checked, and 0 makes the commit button only ask for a
     * choice.
     */
    private int mPayment;
	/**
	 * Balance taken from the member info response; it stays 0 until that response arrives, so an
	 * early balance commit fails the 99 check and shows the insufficient-balance toast.
	 */
	private float mAccountBalance;
	private PopConfirmPsw popConfirmPsw;//信息框
	/**
	 * Source of the nonce in every signed request; nextInt(Integer.MAX_VALUE) yields 0 to
	 * Integer.MAX_VALUE - 1.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the request timestamp as 14 digits, year to second; the same string goes into both
	 * the signed string and the body, so the two always match.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Digits typed on the keypad, at most six; cleared whenever the popup is dismissed, and joined
     * and hashed once the sixth arrives.
     */
    private ArrayList<String> pwds = new ArrayList<String>();
    private String password;
	/**
	 * Result of toGetPayPwd; null until that request succeeds and still null if it fails, which
	 * onClick treats as not yet loaded.
	 */
	private PayPwd mPayPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_partner_upgrade);
        init();
	}

	private void init(){
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("成为合伙人");

		PullToRefreshScrollView sv_become_partner_content = (PullToRefreshScrollView) findViewById(R.id.sv_become_partner_content);
		// Pull-to-refresh is turned off, so the view only scrolls.
		sv_become_partner_content.setMode(PullToRefreshBase.Mode.DISABLED);

		rb_money = (RadioButton) findViewById(R.id.partner_rb_become_partner_forever);
		rb_account_balance = (RadioButton) findViewById(R.id.selectPayment_rb_accountBalance);

		RadioGroup rg_select_payment = (RadioGroup) findViewById(R.id.rg_select_payment);
		rg_select_payment.setOnCheckedChangeListener(this);

		findViewById(R.id.partner_tv_commit).setOnClickListener(this);

		// mLoadingView must be assigned before the balance request below, because that request's
		// onStart calls loading on it when true is passed.
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		// 显示余额数据
		toGetAccountBalance(true);

        // The activity is passed as the keypad listener, so each key press on the popup arrives in
        // onClickNumButton.
        popConfirmPsw = new PopConfirmPsw(mContext, this);
        popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the digits on every dismiss means reopening the popup starts a fresh
                // six-digit entry instead of continuing a partial one.
                if(pwds!=null){
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                }
            }
        });

		// 查询是否设置支付密码
		toGetPayPwd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		// Commit branches on mPayment: 3 requires the password data, a non-empty balance password
		// and a balance of at least 99, while 10 goes straight to the online payment screen.
		case R.id.partner_tv_commit: {
			switch (mPayment) {
			case 3:
				// 检测支付密码
				if(mPayPwd == null){
					// If the password query has not returned yet, it is requested again and the
					// user must tap commit once more; nothing is queued.
					toGetPayPwd();
					ToastUtil.showToast(mContext, "正在获取支付信息，请稍后重试");
					break;
				}
				// An empty balance password means none is set, so the user is offered the reset
				// screen instead of the keypad; the cancel button does nothing.
				if(TextUtils.isEmpty(mPayPwd.balancePassword)){
					final CommonDialog dialog = new CommonDialog(mContext, false).setTitleVisible(false).setButtonText(R.string.cancel, R.string.confirm).setContent("为保护您的账户资金安全，建议设置余额交易密码");
					dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
						@Override
						public void onClickButtonRight() {
							// 修改余额交易密码
							Intent resetPay = new Intent(mContext,ResetPayPasswordActivity.class);
							// Request code 1500 is matched in onActivityResult, which copies the
							// new password into mPayPwd so the next commit passes the empty check.
							startActivityForResult(resetPay, 1500);
						}

						@Override
						public void onClickButtonLeft() {
						}
					}).show();
				}else{
					// 99 is the same amount sent as recharge_amount "99.00" for online payment;
					// for example, a balance of 98.5 gets the toast and no popup.
					if (mAccountBalance >= 99) {
                        showBalancePay();
					} else {
						ToastUtil.showToast(mContext, "余额不足，请选择其他支付方式");
					}
				}
				break;
			// The two zeros passed on go out as account_money and balance_pay, so the online
			// screen receives the full 99.00 with no balance part.
			case 10:
				// 在线支付
				gotoPayOnline(0, 0);
				break;
			default:
				ToastUtil.showToast(mContext, "请选择支付方式");
				break;
			}
		}
			break;
		}
	}

    /**
     * 余额支付
     */
    private void showBalancePay(){
        // The popup is anchored to rb_money; entry then continues in onClickNumButton.
        popConfirmPsw.showPopupWindow(rb_money);
    }

    @Override
    public void onClickNumButton(String number) {
        // An empty number is the delete key: it drops the last digit and does nothing when no
        // digits are typed.
        if (TextUtils.isEmpty(number)) {
            if (pwds.size() > 0)
                pwds.remove(pwds.size()-1);
        }else{
            // Digits beyond six are ignored. Reaching exactly six starts the server check at once,
            // so after "1" to "5" the next "6" sends the check with the hash of "123456".
            if (pwds.size() < 6) {
                pwds.add(number);
                if (pwds.size() == 6) {
                    toCheckBalancePwd(true);
                    popConfirmPsw.showPopupWindow(rb_money);
                }
            }
        }
        // 密码赋值
        popConfirmPsw.setCheckPwd(pwds);
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the two payment buttons leaves mPayment as it was.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.selectPayment_rb_accountBalance:
			mPayment = 3;
			break;
		case R.id.selectPayment_rb_payOnline:
			mPayment = 10;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as a cancelled reset, leave the stored password
		// untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1500:
			String newPass = data.getStringExtra("pay_password");
			// Only a non-empty returned password replaces the stored one.
			if (!TextUtils.isEmpty(newPass)) {
				mPayPwd.balancePassword = newPass;
			}
			break;
		}
	}

	private void handleMemberInfo(MemberInfo memInfo) {
		// Null comes from a failed request or an unparsable response; the loading view then shows
		// its failed state and mAccountBalance keeps its previous value.
		if (memInfo == null) {
			mLoadingView.loadFailed();
			return;
		}
		mAccountBalance = memInfo.money;
		// The label is filled from the string resource with memInfo.money as its format argument.
		rb_account_balance.setText(getString(R.string.select_payment_account_balance, memInfo.money));
		mLoadingView.loadSuccess();
	}

	/**
	 * 跳转在线支付
	 */
	private void gotoPayOnline(float accountMoney, int balancePay) {
		Intent payOnline = new Intent(this, PayOnlineActivity.class);
		// The online screen receives pay action 18, the fixed amount "99.00" and the chosen
		// mPayment; its result returns under request code 600.
		payOnline.putExtra("pay_action", 18);
		payOnline.putExtra("recharge_amount", "99.00");
		payOnline.putExtra("pay_ment", mPayment);
		payOnline.putExtra("account_money", accountMoney);
		payOnline.putExtra("balance_pay", balancePay);
		startActivityForResult(payOnline, 600);
	}

	/**
	 * 成功页面
	 */
	private void gotoOrderSubmitSucceed() {
		Intent orderComplete = new Intent(this, OrderSubmitSucceedActivity.class);
		orderComplete.putExtra("pay_action", 8);
		orderComplete.putExtra("where_into", 3);
		startActivity(orderComplete);
		// RESULT_OK is set before finish, so the screen that started this one learns the upgrade
		// was paid.
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * 获取账户余额
	 */
	private void toGetAccountBalance(final boolean needLd){
		// A fresh nonce and timestamp on each call make every signature differ even when the token
		// is unchanged.
		String nonce_str = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date currentTime = new Date();
		String timestamp = sdfYear.format(currentTime);
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");

		// The keys come back ordered by SortUtil.listSort, and each becomes "key_value&" in that
		// order, for example "b_nonce_12345&"; the signed string follows that order exactly.
		List<String> listSort = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String key : listSort) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce_str+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}
		}
		// Drops the trailing "&", so "a_1&b_2&" becomes "a_1&b_2"; all seven keys always append,
		// so the length is never zero here.
		String ss =sb.toString().substring(0, sb.toString().length()-1);

		RequestParams rp = new RequestParams("UTF-8");
		// Only the token, timestamp, nonce and sign go in the body; app id, version, device id and
		// app key enter the signed string alone.
		rp.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		rp.addBodyParameter("b_timestamp", timestamp);
		rp.addBodyParameter("b_nonce", nonce_str);
		rp.addBodyParameter("b_sign", MD5NewUtil.MD5(ss));
		HttpNewXutilsClientUtils.getMemberInfo(mContext, rp, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The loading view is shown only when needLd is true; init passes true.
				if (needLd) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// the response carries the session token, so its body is not logged
				LogUtil.e("myapp", "getMemberInfo==");
				try {
					// Any exception while parsing either layer is routed to
					// handleMemberInfo(null), which shows the failed state.
					ResponseNew rs = JSON.parseObject(responseInfo.result, ResponseNew.class);
					MemberInfo mi = JSON.parseObject(rs.data, MemberInfo.class);
					handleMemberInfo(mi);
					// The token is stored after the info is handled, so only later requests sign
					// with it.
					if(!TextUtils.isEmpty(rs.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rs.token_id);
					}
				} catch (Exception e) {
					handleMemberInfo(null);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				handleMemberInfo(null);
			}
		});
	}
	/**
	 * 获取交易密码
	 */
	public void toGetPayPwd(){
		// Builds the same seven-key signature as toGetAccountBalance; it runs from init and again
		// from onClick whenever mPayPwd is still null.
		String nonce_str = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date currentTime = new Date();
		String timestamp = sdfYear.format(currentTime);
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		List<String> listSort = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();

		for (String key : listSort) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce_str+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}
		}
		String ss =sb.toString().substring(0, sb.toString().length()-1);
		RequestParams rp = new RequestParams("UTF-8");
		rp.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		rp.addBodyParameter("b_timestamp", timestamp);
		rp.addBodyParameter("b_nonce", nonce_str);
		rp.addBodyParameter("b_sign", MD5NewUtil.MD5(ss));
		HttpNewXutilsClientUtils.getBalancePassword(mContext, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					// Assigning mPayPwd here is what lets the balance commit proceed; parse errors
					// and network failures are swallowed, leaving it unchanged.
					mPayPwd = JSON.parseObject(rn.data, PayPwd.class);
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	/**
	 * 余额支付检测密码
	 * @param needLd:是否有加载框
	 */
	public void toCheckBalancePwd(final boolean needLd){
		// password keeps the joined digits, but the request itself re-joins pwds and sends only
		// the MD5Util hash.
		password = MathUtil.getStringByList(pwds);
		String nonce_str = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date currentTime = new Date();
		String timestamp = sdfYear.format(currentTime);
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		// BalancePassword is an eighth signed key, and its signed value is the same hash sent in
		// the body.
		params.add("BalancePassword");

		List<String> listSort = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String key : listSort) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce_str+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("BalancePassword")){
				sb.append("BalancePassword_"+MD5Util.MD5(MathUtil.getStringByList(pwds))+"&");
			}
		}
		String ss =sb.toString().substring(0, sb.toString().length()-1);
		RequestParams rp = new RequestParams("UTF-8");
		rp.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		rp.addBodyParameter("b_timestamp", timestamp);
		rp.addBodyParameter("b_nonce", nonce_str);
		rp.addBodyParameter("b_sign", MD5NewUtil.MD5(ss));
		rp.addBodyParameter("BalancePassword", MD5Util.MD5(MathUtil.getStringByList(pwds)));

		HttpNewXutilsClientUtils.checkBalancePassword(mContext, rp, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if(needLd){
					// showLD runs only when needLd is true; onClickNumButton passes true, and
					// every failure path below calls dismissLD.
					showLD();
				}
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					// Code 0 means the password matched, and the loading indicator stays up
					// through the payment request that follows; any other code shows the server
					// message.
					if(rn.code == 0){
						toPayByBalanceNew("hehuo_update");
					}else{
						ToastUtil.showToast(mContext, rn.message);
						dismissLD();
					}
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
			}
		});
	}
	/**
	 * 余额支付
	 */
	private void toPayByBalanceNew(final String purpose){
		// An empty purpose sends nothing; the only caller passes "hehuo_update".
		if(TextUtils.isEmpty(purpose)){
			return;
		}
		String nonce_str = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date currentTime = new Date();
		String timestamp = sdfYear.format(currentTime);
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		// purpose is signed as a key and also sent in the body.
		params.add("purpose");
		
		List<String> listSort = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String key : listSort) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamp+"&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce_str+"&");
			}else if(key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(key.equals("purpose")){
				sb.append("purpose_"+purpose+"&");
			}
		}
		String ss =sb.toString().substring(0, sb.toString().length()-1);
		
		RequestParams rp = new RequestParams("UTF-8");
		rp.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		rp.addBodyParameter("b_timestamp", timestamp);
		rp.addBodyParameter("b_nonce", nonce_str);
		rp.addBodyParameter("b_sign", MD5NewUtil.MD5(ss));
		rp.addBodyParameter("purpose", String.valueOf(purpose));
		
		HttpNewXutilsClientUtils.payByBalanceNew(mContext, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					// On code 0 the success screen opens and this activity finishes; other codes
					// only show the server message.
					if(rn.code == 0){
						ToastUtil.showToast(mContext, R.string.pay_success);
						gotoOrderSubmitSucceed();
					}else{
						ToastUtil.showToast(mContext, rn.message);
					}
					// The loading indicator is dismissed on every parsed response, success or not,
					// and on both failure paths.
					dismissLD();
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
			}
		});
		
	}
}

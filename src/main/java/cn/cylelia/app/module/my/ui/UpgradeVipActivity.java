/*
 * Runs the membership upgrade screen. The user picks one of two standard packages, or an
 * experience option with a preset or typed amount, and chooses balance payment (mPayment 3) or
 * online payment (mPayment 10). On start it loads the member's balance and whether a balance
 * password exists. For balance payment, tapping commit opens a six-digit keypad popup. Once six
 * digits are entered, toCheckBalancePwd verifies the password, toPayByBalanceNew charges the
 * balance for the purpose that matches mPackage, and gotoOrderSubmitSucceed closes the screen. The
 * signed requests all build b_sign the same way, and each stores any token_id returned by the
 * server for later calls.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.my.bean.MemberInfo;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 升级VIP会员
 */
public class UpgradeVipActivity extends BaseActivity implements View.OnClickListener,
		FlowRadioGroup.OnCheckedChangeListener, ZjdgKeyboard.OnKeyBoardClickListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener {

	/** 续费包种类：会员 */
	private static final int PACKAGE_MEMBER = 1;
	/** 续费包种类：中捷代购 */
	private static final int PACKAGE_PROXY = 2;
	/** 续费包种类：中捷Vip体验 */
	private static final int PACKAGE_MEMBER_EXPERIENCE = 3;
	/**
	 * These hold the same values that toCheckBalancePwd passes as literals when mPackage is
	 * PACKAGE_MEMBER or PACKAGE_PROXY.
	 */
	private static final String PURPOSE_BE_MEMBER = "member_update";
	private static final String PURPOSE_BE_PROXY = "daigou_update";

	/** 续费包类型 */
	private int mPackage;
	/** 支付方式 */
	private int mPayment = 3;

	/**
	 * rb_member and rb_proxy must stay mutually exclusive; init, checkPackage and the standard
	 * menu branch of onClick set both of them explicitly.
	 */
	private RadioButton rb_accountBalance, rb_payOnline, rb_member, rb_proxy;
	private TextView tv_btnBeMember, tv_btnBeProxy;

	// 首先是 VIP会员
	private RelativeLayout rela_vip_menu, rela_zjvip_menu;

	/**
	 * Indicator views under the two menu tabs; exactly one is VISIBLE after either tab branch in
	 * onClick runs.
	 */
	private View view_vip_menu, view_zjvip_menu;

	// 5,10,20,30,50,100
	private TextView tv_nuber_five, tv_nuber_ten, tv_nuber_twenty,
			tv_nuber_thirty, tv_nuber_fifty, tv_nuber_one_hundred;

	/**
	 * Free-form amount for the experience option; commit reads it only while mIsVipEdit is true.
	 */
	private EditText et_nuber_other;

	/**
	 * Only one of these two panels is VISIBLE at a time: the vip panel in experience mode, the
	 * other in standard mode.
	 */
	private LinearLayout liear_upgrade_menu_vip,liear_upgrade_menu_zjvip;
	/** 账户信息 */
	private MemberInfo mMemberInfo;
	/**
	 * Keypad popup for the balance password; its digit taps arrive in onClickNumButton.
	 */
	private PopConfirmPsw popConfirmPsw;
	/**
	 * Digits typed so far, at most six; the popup's dismiss listener clears it so each opening
	 * starts empty.
	 */
	private ArrayList<String> pwds = new ArrayList<String>();
	private LoadingView loadingView;
	/**
	 * Starts with no balancePassword, so until toGetPayPwd fills it, every balance payment attempt
	 * shows the set-password dialog.
	 */
	private PayPwd mPayPwd = new PayPwd();
	/**
	 * v型价格
	 */
	private String mVipPrice = "0";

	/**
	 * Cached from preferences in init; at 100 or more, the member package cannot be chosen and the
	 * proxy package is forced instead.
	 */
	private int vipLevel;

	/**
	 * 升级套餐成功后，是否需要返回
	 */
	private boolean mNeedBackAfterUpgrade;
	/**
	 * 选择vip体验
	 */
	private boolean mIsVipExperience = false;
	/**
	 * vip自定义价格
	 */
	private boolean mIsVipEdit = false;

	/**
	 * The need_back_after_upgrade extra must be read before init, since onActivityResult uses it
	 * after online payment.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_vip);
		mNeedBackAfterUpgrade = getIntent().getBooleanExtra("need_back_after_upgrade", false);
		init();
	}

	/**
	 * Views are bound before the two network calls start, because their callbacks touch
	 * loadingView, rb_accountBalance and mPayPwd.
	 */
	protected void init() {

		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.upgrade_vip_title);

		((FlowRadioGroup) findViewById(R.id.selectPayment_rg_payment)).setOnCheckedChangeListener(this);
		rb_accountBalance = (RadioButton) findViewById(R.id.selectPayment_rb_accountBalance);
		rb_payOnline = (RadioButton) findViewById(R.id.selectPayment_rb_payOnline);
		// mPayment already defaults to 3, so the balance option matches the field even if this
		// call does not reach onCheckedChanged.
		rb_accountBalance.setChecked(true);

		((FlowRadioGroup) findViewById(R.id.rechargeVip_rg_package)).setOnCheckedChangeListener(this);

		rb_member = (RadioButton) findViewById(R.id.rechargeVip_rb_member);
		rb_proxy = (RadioButton) findViewById(R.id.rechargeVip_rb_proxy);
		tv_btnBeMember = (TextView) findViewById(R.id.upgradeVip_tv_beMember);
		tv_btnBeProxy = (TextView) findViewById(R.id.upgradeVip_tv_beProxy);
		tv_btnBeMember.setOnClickListener(this);
		tv_btnBeProxy.setOnClickListener(this);

		findViewById(R.id.upgradeVip_tv_commit).setOnClickListener(this);
		rela_vip_menu = (RelativeLayout) findViewById(R.id.rela_vip_menu);
		rela_zjvip_menu = (RelativeLayout) findViewById(R.id.rela_zjvip_menu);

		view_vip_menu = findViewById(R.id.view_vip_menu);
		view_zjvip_menu = findViewById(R.id.view_zjvip_menu);

		tv_nuber_five = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_five);
		tv_nuber_ten = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_ten);
		tv_nuber_twenty = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_twenty);
		tv_nuber_thirty = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_thirty);
		tv_nuber_fifty = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_fifty);
		tv_nuber_one_hundred = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_one_hundred);
		et_nuber_other = (EditText) findViewById(R.id.et_upgrade_vip_nuber_other);

		// 号码
		tv_nuber_five.setOnClickListener(this);
		tv_nuber_ten.setOnClickListener(this);
		tv_nuber_twenty.setOnClickListener(this);
		tv_nuber_thirty.setOnClickListener(this);
		tv_nuber_fifty.setOnClickListener(this);
		tv_nuber_one_hundred.setOnClickListener(this);

		et_nuber_other.setOnFocusChangeListener(this);
		et_nuber_other.setOnClickListener(this);
		et_nuber_other.setOnEditorActionListener(this);

		/**
		 * 默认显示中捷VIP菜单
		 */
		liear_upgrade_menu_vip = (LinearLayout) findViewById(R.id.liear_upgrade_menu_vip);
		liear_upgrade_menu_zjvip = (LinearLayout) findViewById(R.id.liear_upgrade_menu_zjvip);
		liear_upgrade_menu_vip.setVisibility(View.GONE);
		liear_upgrade_menu_zjvip.setVisibility(View.VISIBLE);
		vipLevel = SharePre.getInstance(mContext).getValue("vip_level", 0);
		// The same vipLevel rule is repeated when the standard menu tab is tapped in onClick; both
		// places must change together.
		if (vipLevel >= 100) {
			rb_member.setChecked(false);
			rb_proxy.setChecked(true);
			mPackage = PACKAGE_PROXY;
		} else {
			rb_member.setChecked(true);
			rb_proxy.setChecked(false);
			mPackage = PACKAGE_MEMBER;
		}
		// The screen always opens in standard mode, so the experience amount is neither sent nor
		// compared against the balance.
		mIsVipExperience = false;
		loadingView = (LoadingView) findViewById(R.id.common_loading);
		// The reload button reruns the member info fetch, which toggles loadingView through
		// handleMemberInfo.
		loadingView.setLoadCallback(new LoadingView.LoadingCallback() {

			@Override
			public void onClickReload() {
				toGetAccountBalance(true);
			}

		});
		toGetAccountBalance(true);

		// The activity is passed in and implements the keyboard callback, so digit taps return to
		// onClickNumButton.
		popConfirmPsw = new PopConfirmPsw(mContext, this);
		popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the digits and pushing the empty list back refreshes the popup's dots,
				// so an abandoned entry is never resent.
				if (pwds != null) {
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
				}
			}
		});
		// Runs without a loading indicator; if it fails, mPayPwd keeps its empty password.
		toGetPayPwd();
	}

	/**
	 * A null info, from a failed request or a parse exception, shows the retry state; otherwise
	 * the balance is cached for later comparisons and shown on the balance radio button.
	 */
	private void handleMemberInfo(MemberInfo info) {
		if (info == null) {
			loadingView.loadFailed();
			return;
		}
		mMemberInfo = info;
		rb_accountBalance.setText(getString(R.string.select_payment_account_balance, info.money));
		loadingView.loadSuccess();
	}

	/**
	 * 账户余额支付
	 */
	private void toPayByBalance(String purpose) {
		// An empty purpose sends nothing.
		if (TextUtils.isEmpty(purpose)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("purpose", purpose);
		if (mIsVipExperience) {
			params.put("experience_Money", mVipPrice);
		}
		HttpClientUtils.payByBalance(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onFinish() {
				dismissLD();
			}

			@Override
			protected void onSuccessWithError(Response response) {
				// Error 3 offers online payment; the right button passes the current balance with
				// balance_pay 1 to gotoPayOnline.
				if (response.error == 3) {
					new CommonDialog(UpgradeVipActivity.this.mContext, R.style.common_dialog).setTitleVisible(false)
							.setContent(R.string.create_order_not_enough_balance)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

								@Override
								public void onClickButtonLeft() {
									finish();
								}

								@Override
								public void onClickButtonRight() {
									gotoPayOnline(mMemberInfo.money, 1);
								}
							}).show();
				}
			}

			@Override
			public void onSuccess(Response response) {
				ToastUtil.showToast(UpgradeVipActivity.this.mContext, R.string.pay_success);
				gotoOrderSubmitSucceed(mMemberInfo.money);
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {

			}
		});
	}

	/**
	 * Maps the package to a pay_action extra. PACKAGE_MEMBER_EXPERIENCE has no case, so for it the
	 * extra is left out. The result is set to OK and this screen closes.
	 */
	private void gotoOrderSubmitSucceed(float accountMoney) {
		Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
		switch (mPackage) {
		case PACKAGE_MEMBER:
			intent.putExtra("pay_action", 1);
			break;
		case PACKAGE_PROXY:
			intent.putExtra("pay_action", 3);
			break;
		}
		intent.putExtra("where_into", 3);
		intent.putExtra("pay_ment", mPayment);
		intent.putExtra("account_money", accountMoney);
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Both groups share one listener, so the group id decides whether the package or the payment
	 * field changes.
	 */
	@Override
	public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.rechargeVip_rg_package:
			checkPackage(checkedId);
			break;
		case R.id.selectPayment_rg_payment:
			checkPayment(checkedId);
			break;
		}
	}

	/**
	 * When vipLevel is 100 or more, choosing member is reverted and a toast is shown, so mPackage
	 * stays PACKAGE_PROXY.
	 */
	private void checkPackage(int checkedId) {
		switch (checkedId) {
		case R.id.rechargeVip_rb_member:
			if (vipLevel >= 100) {
				rb_proxy.setChecked(true);
				rb_member.setChecked(false);
				ToastUtil.showText(mContext, "中捷代购员不能转VIP会员");
				break;
			}
			mPackage = PACKAGE_MEMBER;
			break;
		case R.id.rechargeVip_rb_proxy:
			mPackage = PACKAGE_PROXY;
			break;
		}
	}

	/**
	 * Only these two ids change mPayment; any other id leaves the previous value, which the commit
	 * switch relies on.
	 */
	public void checkPayment(int checkedId) {
		switch (checkedId) {
		case R.id.selectPayment_rb_accountBalance:
			mPayment = 3;
			break;
		case R.id.selectPayment_rb_payOnline:
			mPayment = 10;
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.rechargeVip_rl_member:
			rb_member.setChecked(true);
			break;
		case R.id.rechargeVip_rl_proxy:
			rb_proxy.setChecked(true);
			break;
		// This button acts only for balance payment; with mPayment 10 the click does nothing. With
		// no password set, it offers ResetPayPasswordActivity under request 1500, and
		// onActivityResult stores the new password.
		case R.id.upgradeVip_tv_beMember:
			if (mPayment == 3) {
				is39 = true;
				if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
					new CommonDialog(mContext, false).setTitleVisible(false)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setContent("为保护您的账户资金安全，建议设置余额交易密码").setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
								@Override
								public void onClickButtonLeft() {

								}

								@Override
								public void onClickButtonRight() {
									Intent intent = new Intent(UpgradeVipActivity.this,
											ResetPayPasswordActivity.class);
									startActivityForResult(intent, 1500);
								}
							}).show();
					return;
				}
				showBalancePay();
			}

			break;
		// Mirrors the member button but sets is39 to false; the same keypad popup opens.
		case R.id.upgradeVip_tv_beProxy:
			if (mPayment == 3) {
				is39 = false;
				if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
					new CommonDialog(mContext, false).setTitleVisible(false)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setContent("为保护您的账户资金安全，建议设置余额交易密码").setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
								@Override
								public void onClickButtonLeft() {

								}

								@Override
								public void onClickButtonRight() {
									Intent intent = new Intent(UpgradeVipActivity.this,
											ResetPayPasswordActivity.class);
									startActivityForResult(intent, 1500);

								}
							}).show();
					return;
				}
				showBalancePay();
			}
			break;
		// Commit checks the package, then takes the experience amount from the text field if that
		// is selected, then branches on mPayment.
		case R.id.upgradeVip_tv_commit:
			// Guards against no package being selected.
			if (mPackage == 0) {
				ToastUtil.showToast(mContext, "请选择续费包");
				return;
			}
			if (mIsVipExperience && mIsVipEdit) {
				String edit = et_nuber_other.getText().toString().trim();
				// Rejects an empty entry or a leading zero: "0" and "05" are refused, while "15"
				// is accepted and becomes mVipPrice.
				if (TextUtils.isEmpty(edit) || edit.startsWith("0")) {
					ToastUtil.showToast(mContext, "请输入正确的天数");
					return;
				}
				mVipPrice = edit;
			}
			switch (mPayment) {
			case 3:
				if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
					new CommonDialog(mContext, false).setTitleVisible(false)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setContent("为保护您的账户资金安全，建议设置余额交易密码").setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
								@Override
								public void onClickButtonLeft() {

								}

								@Override
								public void onClickButtonRight() {
									Intent intent = new Intent(UpgradeVipActivity.this,
											ResetPayPasswordActivity.class);
									startActivityForResult(intent, 1500);
								}
							}).show();
					return;
				}
				// Only the experience path checks the balance before opening the keypad. For
				// example, a balance of 12.5 against a price of "20" shows the
				// insufficient-balance toast.
				if (mIsVipExperience) {
					// 是否体验
					if (mMemberInfo.money >= MathUtil.getTwoFloat(mVipPrice)) {
						showBalancePay();
					} else {
						ToastUtil.showToast(mContext, "余额不足，请选择其他支付方式");
					}
				} else {
					showBalancePay();
				}
				break;
			case 10:
				// Online payment passes a zero balance and balance_pay 0, unlike the
				// insufficient-balance dialog path.
				gotoPayOnline(0, 0);
				break;
			default:
				ToastUtil.showToast(mContext, "请选择支付方式");
				break;
			}
			break;
		// Switching to the experience tab sets PACKAGE_MEMBER_EXPERIENCE, so the later purpose and
		// pay_action use the experience values.
		case R.id.rela_vip_menu:
			rela_vip_menu.setSelected(true);
			rela_zjvip_menu.setSelected(false);
			
			view_vip_menu.setVisibility(View.VISIBLE);
			view_zjvip_menu.setVisibility(View.GONE);
			liear_upgrade_menu_vip.setVisibility(View.VISIBLE);
			liear_upgrade_menu_zjvip.setVisibility(View.GONE);
			mPackage = PACKAGE_MEMBER_EXPERIENCE;
			mIsVipExperience = true;
			break;
		// Returning to the standard tab applies the vipLevel rule again and turns off experience
		// mode; mVipPrice keeps its last value but is not sent.
		case R.id.rela_zjvip_menu:
			rela_vip_menu.setSelected(false);
			rela_zjvip_menu.setSelected(true);

			view_vip_menu.setVisibility(View.GONE);
			view_zjvip_menu.setVisibility(View.VISIBLE);
			
			liear_upgrade_menu_vip.setVisibility(View.GONE);
			liear_upgrade_menu_zjvip.setVisibility(View.VISIBLE);
			if (vipLevel >= 100) {
				rb_member.setChecked(false);
				rb_proxy.setChecked(true);
				mPackage = PACKAGE_PROXY;
			} else {
				rb_member.setChecked(true);
				rb_proxy.setChecked(false);
				mPackage = PACKAGE_MEMBER;
			}
			mIsVipExperience = false;
			break;
		// 选择其他号码
		case R.id.tv_upgrade_vip_nuber_five:
			mVipPrice = "5";
			mIsVipEdit = false;

			tv_nuber_five.setSelected(true);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(false);

			break;
		case R.id.tv_upgrade_vip_nuber_ten:
			mVipPrice = "10";
			mIsVipEdit = false;

			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(true);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(false);

			break;
		case R.id.tv_upgrade_vip_nuber_twenty:
			mVipPrice = "20";
			mIsVipEdit = false;

			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(true);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(false);

			break;
		case R.id.tv_upgrade_vip_nuber_thirty:
			mVipPrice = "30";
			mIsVipEdit = false;

			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(true);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(false);
			break;
		case R.id.tv_upgrade_vip_nuber_fifty:

			mVipPrice = "50";
			mIsVipEdit = false;

			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(true);
			tv_nuber_one_hundred.setSelected(false);

			break;
		case R.id.tv_upgrade_vip_nuber_one_hundred:
			mVipPrice = "100";
			mIsVipEdit = false;

			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(true);

			break;
		// Tapping the text field switches the source to typed input and deselects every preset;
		// mVipPrice is filled only at commit.
		case R.id.et_upgrade_vip_nuber_other:
			mIsVipEdit = true;

			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(false);
			break;
		}
	}

	/**
	 * Set to true by the member button and to false by the proxy button, just before the keypad
	 * opens.
	 */
	private boolean is39;

	/**
	 * Gaining focus does the same as tapping the field; losing focus leaves mIsVipEdit as it is.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_upgrade_vip_nuber_other:
			if (hasFocus) {
				mIsVipEdit = true;
				tv_nuber_five.setSelected(false);
				tv_nuber_ten.setSelected(false);
				tv_nuber_twenty.setSelected(false);
				tv_nuber_thirty.setSelected(false);
				tv_nuber_fifty.setSelected(false);
				tv_nuber_one_hundred.setSelected(false);
			}
			break;
		}
	}

	/**
	 * Its public View parameter matches the signature an XML onClick attribute requires. The
	 * dialog has one button that only closes it.
	 */
	public void iv_upgrade_zjvip_notice(View v) {
		new CommonLonelyDialog(mContext, false).setContent("代购币目前只支持参与1元智抢活动")
				.setButtonText("知道了").setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {

					@Override
					public void onClickButton() {

					}
				}).show();
	}

	/**
	 * Maps the package to pay_action; only the experience package also sends recharge_amount.
	 * Request 600 lets onActivityResult close this screen afterwards when need_back_after_upgrade
	 * was set.
	 */
	private void gotoPayOnline(float accountMoney, int balance_pay) {
		Intent intent = new Intent(this, PayOnlineActivity.class);
		switch (mPackage) {
		case PACKAGE_MEMBER:
			intent.putExtra("pay_action", 1);
			break;
		case PACKAGE_PROXY:
			intent.putExtra("pay_action", 3);
			break;
		case PACKAGE_MEMBER_EXPERIENCE:
			intent.putExtra("pay_action", 8);
			intent.putExtra("recharge_amount", mVipPrice);
			break;
		}
		intent.putExtra("pay_ment", mPayment);
		intent.putExtra("account_money", accountMoney);
		intent.putExtra("balance_pay", balance_pay);
		startActivityForResult(intent, 600);
	}

	/**
	 * Results that are not OK are ignored. For 1500, the returned password is stored so the next
	 * balance attempt skips the set-password dialog. For 600, the screen closes only when
	 * mNeedBackAfterUpgrade is set.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1500) {
			String pwd = data.getStringExtra("pay_password");
			if (!TextUtils.isEmpty(pwd)) {
				mPayPwd.balancePassword = pwd;
			}
			return;
		}
		if (requestCode == 600 && mNeedBackAfterUpgrade) {// 支付结束后，如果需要返回则关闭该页面
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * The popup is always anchored to the proxy button, whichever button opened it.
	 */
	private void showBalancePay() {
		popConfirmPsw.showPopupWindow(tv_btnBeProxy);
	}

	/**
	 * An empty number means delete and removes the last digit if there is one. Digits after the
	 * sixth are ignored. The sixth digit starts verification right away, and the popup is shown
	 * again, still holding those six digits.
	 */
	@Override
	public void onClickNumButton(String number) {
		if (TextUtils.isEmpty(number)) {// 删除
			if (pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else {// 输入
			if (pwds.size() < 6) {
				pwds.add(number);
				if (pwds.size() == 6) {
					// 请求校验
					toCheckBalancePwd(true);
					popConfirmPsw.showPopupWindow(tv_btnBeProxy);

				}
			}
		}
		popConfirmPsw.setCheckPwd(pwds);
	}

	/**
	 * Returns false so the default handling of the editor action still runs after the keyboard is
	 * hidden.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			hideSoftInputFromWindow();
		}
		return false;
	}

	/**
	 * 获取会员信息
	 * 
	 * @param flag 是否显示加载视图
	 */
	private void toGetAccountBalance(final boolean flag) {
		// 加密参数：b_app_id,b_token_id,b_timestamp,b_nonce,b_version,b_device_id,b_app_key
		final String nonce = String.valueOf(random.nextInt(10));
		// Builds the request signature: each name from SortUtil.listSort adds "name_value&", the
		// final '&' is removed, and MD5NewUtil hashes the string into b_sign. The timestamp is 14
		// digits in yyyyMMddHHmmss and the nonce is one digit from 0 to 9; both must match the
		// values sent in the body.
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> sortParms = new ArrayList<String>();
		sortParms.add("b_app_id");
		sortParms.add("b_token_id");
		sortParms.add("b_timestamp");
		sortParms.add("b_nonce");
		sortParms.add("b_version");
		sortParms.add("b_device_id");
		sortParms.add("b_app_key");
		List<String> finalSort = SortUtil.listSort(sortParms);
		StringBuilder md5ParamBuilder = new StringBuilder();
		for (String str : finalSort) {
			if (str.equals("b_app_id")) {
				md5ParamBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				md5ParamBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (str.equals("b_timestamp")) {
				md5ParamBuilder.append("b_timestamp_" + timeStamp + "&");
			} else if (str.equals("b_nonce")) {
				md5ParamBuilder.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				md5ParamBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				md5ParamBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				md5ParamBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// sortParms is never empty, so at least one '&' exists to drop: for example, "a_1&b_2&"
		// becomes "a_1&b_2".
		String md5Param = md5ParamBuilder.toString().substring(0, md5ParamBuilder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		// Only the token, timestamp, nonce and sign go in the body here; app id, version, device
		// id and app key enter the signature only.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timeStamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Param));
		HttpNewXutilsClientUtils.getMemberInfo(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if (flag) {
					// Passing false would run the fetch without switching loadingView into its
					// loading state.
					loadingView.loading();
				}
			};

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// Any parse exception, including a null data field, ends in
					// handleMemberInfo(null) and the retry state. A non-empty token_id replaces
					// the stored one for later signatures.
					ResponseNew objectJson = JSON.parseObject(arg0.result, ResponseNew.class);
					MemberInfo info = JSON.parseObject(objectJson.data, MemberInfo.class);
					handleMemberInfo(info);
					if (!TextUtils.isEmpty(objectJson.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", objectJson.token_id);
					}

				} catch (Exception e) {
					handleMemberInfo(null);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				handleMemberInfo(null);
			}
		});
	}

	/**
	 * 账户余额支付
	 */
	private void toPayByBalanceNew(String purpose) {
		// Same signing scheme as toGetAccountBalance, with purpose added to both the signature and
		// the body.
		if (TextUtils.isEmpty(purpose)) {
			return;
		}
		final String head = "purpose_";

		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> sortParms = new ArrayList<String>();
		sortParms.add("b_app_id");
		sortParms.add("b_token_id");
		sortParms.add("b_timestamp");
		sortParms.add("b_nonce");
		sortParms.add("b_version");
		sortParms.add("b_device_id");
		sortParms.add("b_app_key");
		sortParms.add("purpose");
		List<String> finalSort = SortUtil.listSort(sortParms);
		StringBuilder md5ParamBuilder = new StringBuilder();
		for (String str : finalSort) {
			if (str.equals("b_app_id")) {
				md5ParamBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				md5ParamBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (str.equals("b_timestamp")) {
				md5ParamBuilder.append("b_timestamp_" + timeStamp + "&");
			} else if (str.equals("b_nonce")) {
				md5ParamBuilder.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				md5ParamBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				md5ParamBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				md5ParamBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("purpose")) {
				// The purpose goes into the signature as "purpose_" followed by its value, for
				// example "purpose_member_update".
				md5ParamBuilder.append(head + purpose + "&");

			}
		}
		String md5Param = md5ParamBuilder.toString().substring(0, md5ParamBuilder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timeStamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Param));
		params.addBodyParameter("purpose", String.valueOf(purpose));
		// experience_Money is sent in the body but is not part of the signed string.
		if (mIsVipExperience) {
			params.addBodyParameter("experience_Money", String.valueOf(mVipPrice));

		}

		HttpNewXutilsClientUtils.payByBalanceNew(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					ResponseNew response = JSON.parseObject(arg0.result, ResponseNew.class);
					// Code 0 opens the success screen, which finishes this activity. Any other
					// code shows the server message. The loading dialog opened in
					// toCheckBalancePwd is dismissed either way.
					if (response.code == 0) {
						ToastUtil.showToast(mContext, R.string.pay_success);
						gotoOrderSubmitSucceed(mMemberInfo.money);
					} else {
						ToastUtil.showToast(mContext, response.message);
					}
					dismissLD();
					/**
					 * 更新token_id
					 */
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
			}

		});
	}

	/**
	 * One shared generator for the nonces of all four signed requests.
	 */
	private Random random = new Random();
	// SimpleDateFormat（设置date转换的格式）
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	// 中捷币商城，验证余额交易密码
	public void toCheckBalancePwd(final boolean flag) {
		// The six digits are joined by MathUtil.getStringByList and hashed with MD5Util; the same
		// hash goes into the signature and the BalancePassword body field.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);
		List<String> sortParms = new ArrayList<String>();
		sortParms.add("b_app_id");
		sortParms.add("b_token_id");
		sortParms.add("b_timestamp");
		sortParms.add("b_nonce");
		sortParms.add("b_version");
		sortParms.add("b_device_id");
		sortParms.add("b_app_key");
		sortParms.add("BalancePassword");
		List<String> finalSort = SortUtil.listSort(sortParms);
		StringBuilder md5ParamBuilder = new StringBuilder();
		for (String str : finalSort) {
			if (str.equals("b_app_id")) {
				md5ParamBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				md5ParamBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (str.equals("b_timestamp")) {
				md5ParamBuilder.append("b_timestamp_" + timeStamp + "&");
			} else if (str.equals("b_nonce")) {
				md5ParamBuilder.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				md5ParamBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				md5ParamBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				md5ParamBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("BalancePassword")) {
				md5ParamBuilder.append("BalancePassword_" + MD5Util.MD5(MathUtil.getStringByList(pwds)) + "&");
			}
		}
		String md5Param = md5ParamBuilder.toString().substring(0, md5ParamBuilder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timeStamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Param));
		params.addBodyParameter("BalancePassword", MD5Util.MD5(MathUtil.getStringByList(pwds)));
		HttpNewXutilsClientUtils.checkBalancePassword(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if (flag) {
					// The loading dialog shown here stays up on success until toPayByBalanceNew
					// dismisses it, so the two requests appear as one wait.
					showLD();
				}
			};

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					ResponseNew response = JSON.parseObject(arg0.result, ResponseNew.class);
					// Success chooses the purpose from mPackage at this moment, so changing the
					// package while verification runs changes what is charged.
					if (response.code == 0) {// 校验余额交易密码成功
						switch (mPackage) {
						case PACKAGE_MEMBER:
							toPayByBalanceNew("member_update");
							break;
						case PACKAGE_PROXY:
							toPayByBalanceNew("daigou_update");
							break;
						case PACKAGE_MEMBER_EXPERIENCE:
							toPayByBalanceNew("member_experience");
							break;
						}

					} else {
						// A rejected password shows the server message and dismisses the loading
						// dialog; the digit list is cleared only when the popup is dismissed.
						ToastUtil.showToast(mContext, response.message);
						dismissLD();
					}
					/**
					 * 更新token_id
					 */
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissLD();
			}

		});
	}

	/**
	 * Fetches whether a balance password exists, using the same signature fields as
	 * toGetAccountBalance.
	 */
	public void toGetPayPwd() {
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> sortParms = new ArrayList<String>();
		sortParms.add("b_app_id");
		sortParms.add("b_token_id");
		sortParms.add("b_timestamp");
		sortParms.add("b_nonce");
		sortParms.add("b_version");
		sortParms.add("b_device_id");
		sortParms.add("b_app_key");
		List<String> finalSort = SortUtil.listSort(sortParms);
		StringBuilder md5ParamBuilder = new StringBuilder();
		for (String str : finalSort) {
			if (str.equals("b_app_id")) {
				md5ParamBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				md5ParamBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (str.equals("b_timestamp")) {
				md5ParamBuilder.append("b_timestamp_" + timeStamp + "&");
			} else if (str.equals("b_nonce")) {
				md5ParamBuilder.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				md5ParamBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				md5ParamBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				md5ParamBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String md5Param = md5ParamBuilder.toString().substring(0, md5ParamBuilder.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timeStamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(md5Param));
		HttpNewXutilsClientUtils.getBalancePassword(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew objectJson = JSON.parseObject(info.result, ResponseNew.class);

					// A null data field makes mPayPwd null; it is then replaced with an empty
					// PayPwd so the balancePassword checks in onClick still work.
					mPayPwd = JSON.parseObject(objectJson.data, PayPwd.class);
					if (mPayPwd == null) {
						mPayPwd = new PayPwd();
					}

					if (!TextUtils.isEmpty(objectJson.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", objectJson.token_id);
					}

				} catch (Exception e) {
				}
			}

			// Failures are silent, so an earlier mPayPwd, or the initial empty one, stays in use.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

		});
	}
}

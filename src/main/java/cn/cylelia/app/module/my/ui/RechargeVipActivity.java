/*
 * Renews a membership package (PACKAGE_MEMBER, PACKAGE_PROXY or PACKAGE_MEMBER_EXPERIENCE) for a
 * chosen number of days and pays by account balance or online. init reads vip_level to pick the
 * default package and title, then fetches member info and the balance-password status. A balance
 * payment runs commit click, then PopConfirmPsw, then onClickNumButton collecting six digits, then
 * toCheckBalancePwd, then toPayByBalanceNew, then gotoOrderSubmitSucceed; online payment hands off
 * to PayOnlineActivity. The click, focus, text and radio callbacks share mPackage, mPayment,
 * mVipPrice, mIsVipEdit, mIsVipExperience and pwds. Every request signs sorted key_value pairs
 * with MD5NewUtil and saves any token_id the server returns.
 */
package cn.cylelia.app.module.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TimeUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 续费界面
 */
public class RechargeVipActivity extends BaseActivity
		implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener, ZjdgKeyboard.OnKeyBoardClickListener, View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener {

	/*---自定义属性开始----*/
	/**
	 * vip会员升级
	 */
	private static final int PACKAGE_MEMBER = 1;
	/**
	 * vip经销商升级
	 */
	private static final int PACKAGE_PROXY = 2;
	/**
	 * vip体验会员
	 */
	private static final int PACKAGE_MEMBER_EXPERIENCE = 3;
	
	/**
	 * 升级（1=会员、2=经销商、3=体验会员 0未选择）
	 */
	private int mPackage ;

	/**
	 * 支付方式（3=余额支付、10=在线支付）
	 */
	private int mPayment = 3;

	/**
	 * 余额支付密码
	 */
	private ArrayList<String> pwds = new ArrayList<String>();

	/**
	 * Popup hosting the digit keyboard; built in init with this activity as its keyboard listener,
	 * so its keys arrive in onClickNumButton.
	 */
	private PopConfirmPsw popConfirmPsw;
	/**
	 * Replaced by the server's PayPwd in toGetPayPwd; balancePassword is also set from the
	 * ResetPayPasswordActivity result, so the next commit skips the set-password dialog.
	 */
	private PayPwd mPayPwd = new PayPwd();
	/**
	 * Set true only when toGetPayPwd parses a non-null PayPwd; until then a balance commit shows a
	 * toast and refetches instead of paying.
	 */
	private boolean mPayPwdLoaded = false;
	/**
	 * Receives the joined six digits in toCheckBalancePwd.
	 */
	private String password;

	/**自定义属性end*/

	private LoadingView loadingView;
	/**
	 * Tab headers whose selected state onClick toggles; rela_vip_menu switches to
	 * PACKAGE_MEMBER_EXPERIENCE.
	 */
	private RelativeLayout rela_vip_menu,rela_zjvip_menu;	//升级vip 和经销商
	private View view_vip_menu,view_zjvip_menu;
	/**
	 * Option panels; init shows the zjvip panel and hides the vip one.
	 */
	private LinearLayout liear_upgrade_menu_vip,liear_upgrade_menu_zjvip;
	/**
	 * Preset day options; a click stores its number as mVipPrice ("5" to "100") and leaves only
	 * that view selected.
	 */
	private TextView tv_nuber_five,tv_nuber_ten,tv_nuber_twenty,tv_nuber_thirty,tv_nuber_fifty,tv_nuber_one_hundred;
	/**
	 * Free day entry; afterTextChanged parses it into mEditDays, and on commit its trimmed text
	 * replaces mVipPrice.
	 */
	private EditText et_nuber_other;
	private TextView tv_rechargedExpirationKey;// 会员/经销商充值到期
	private TextView tv_currentExpiration;//当前经销商/会员到期
	private TextView tv_rechargedExpiration;//充值后经销商/会员到期
	private RadioButton rb_member,rb_proxy;
	private RadioButton rb_accountBalance;
	private RadioButton rb_payOnline;
	/**
	 * Null until toGetAccountBalance succeeds; supplies expiration fields, the balance and
	 * vip_expiration for the preview.
	 */
	private MemberInfo mMemberInfo;
	/**
	 * Kept as a string: parsed as days in setVipData, compared with the balance as a float, and
	 * sent as experience_Money or recharge_amount.
	 */
	private String mVipPrice="365";
	/**
	 * True only after the rela_vip_menu tab is chosen; it adds experience_Money to balance
	 * payments and a balance check on commit.
	 */
	private boolean mIsVipExperience = false;//判断当前支付方式是：开通体验会员
	/**
	 * True while the edit box is the active choice (focus or click); a preset click sets it false,
	 * and commit then keeps the preset mVipPrice.
	 */
	private boolean mIsVipEdit =false;
	/**
	 * Set in init from vipLevel >= 100; when true the preview is replaced by setDaiGouData's fixed
	 * label.
	 */
	private boolean mIsDaiGou =false; //是否是vip代购员；若是100级的vip代购员,则为true；否则false
	/**
	 * Last day count parsed from the edit box; stays 0, or the previous value, when the text is
	 * not a number.
	 */
	private int mEditDays = 0;
	private TextView tv_rankInstru;

	/**
	 * Only nextInt(10) is drawn from it, so each nonce is one digit from "0" to "9".
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the request timestamp as 14 digits, year through second, in local time.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	private TextView title;

	/**
	 * The layout must be set before init, because init looks up and wires every view from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_vip);
		init();
	}
	
	/**
	 * Wires the views and listeners, picks the title and default package from vipLevel, then
	 * starts the member-info and password-status requests.
	 */
	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		title=(TextView) findViewById(R.id.titlebarCommon_tv_title);
		rela_vip_menu	= (RelativeLayout) findViewById(R.id.rela_vip_menu);
		rela_zjvip_menu = (RelativeLayout) findViewById(R.id.rela_zjvip_menu);
		view_vip_menu	= findViewById(R.id.view_vip_menu);
		view_zjvip_menu = findViewById(R.id.view_zjvip_menu);
		//vip价格选项
		tv_nuber_five 		 = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_five);
		tv_nuber_ten 		 = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_ten);
		tv_nuber_twenty 	 = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_twenty);
		tv_nuber_thirty 	 = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_thirty);
		tv_nuber_fifty 		 = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_fifty);
		tv_nuber_one_hundred = (TextView) findViewById(R.id.tv_upgrade_vip_nuber_one_hundred);
		et_nuber_other 		 = (EditText) findViewById(R.id.et_upgrade_vip_nuber_other);
		tv_nuber_five.setOnClickListener(this);
		tv_nuber_ten.setOnClickListener(this);
		tv_nuber_twenty.setOnClickListener(this);
		tv_nuber_thirty.setOnClickListener(this);
		tv_nuber_fifty.setOnClickListener(this);
		tv_nuber_one_hundred.setOnClickListener(this);
		et_nuber_other.setOnFocusChangeListener(this);
		et_nuber_other.setOnClickListener(this);
		et_nuber_other.addTextChangedListener(this);
		et_nuber_other.setOnEditorActionListener(this);
		
		liear_upgrade_menu_vip 		= (LinearLayout) findViewById(R.id.liear_upgrade_menu_vip);
		liear_upgrade_menu_zjvip 	= (LinearLayout) findViewById(R.id.liear_upgrade_menu_zjvip);
		tv_currentExpiration=findViewById(R.id.rechargeVip_tv_currentExpiration);
		tv_rechargedExpiration=findViewById(R.id.rechargeVip_tv_rechargedExpiration);
		tv_rechargedExpirationKey=findViewById(R.id.rechargeVip_tv_rechargedExpirationKey);
		
		findViewById(R.id.rechargeVip_rl_member).setOnClickListener(this);
		findViewById(R.id.rechargeVip_rl_proxy).setOnClickListener(this);
		((FlowRadioGroup)findViewById(R.id.rechargeVip_rg_package)).setOnCheckedChangeListener(this);
		rb_member=findViewById(R.id.rechargeVip_rb_member);
		rb_proxy=findViewById(R.id.rechargeVip_rb_proxy);
		
		((FlowRadioGroup)findViewById(R.id.selectPayment_rg_payment)).setOnCheckedChangeListener(this);
		rb_accountBalance=findViewById(R.id.selectPayment_rb_accountBalance);
		rb_payOnline=findViewById(R.id.selectPayment_rb_payOnline);
		// Starts with balance payment checked, matching mPayment's default of 3.
		rb_accountBalance.setChecked(true);

		findViewById(R.id.rechargeVip_tv_commit).setOnClickListener(this);

		tv_rankInstru=findViewById(R.id.rechargeVip_tv_rank_instru);
		tv_rankInstru.setOnClickListener(this);
		tv_rankInstru.setVisibility(View.GONE);
		// vip_level defaults to 0 when absent, so an unknown level counts as below 100.
		vipLevel = (int) SharePre.getInstance(mContext).getValue("vip_level", 0);
		if (vipLevel >=100){
			mIsDaiGou =true;
		}else{
			mIsDaiGou =false;
		}
		if (mIsDaiGou){
			title.setText("续费代购员");
		}else {
			title.setText(R.string.recharge_vip_title);
		}

		// Starts on the zjvip panel, same as a click on rela_zjvip_menu.
		liear_upgrade_menu_vip.setVisibility(View.GONE);
		liear_upgrade_menu_zjvip.setVisibility(View.VISIBLE);
		
		// Keeps the after-recharge row visible with its standard label; setDaiGouData may later
		// hide it.
		tv_rechargedExpiration.setVisibility(View.VISIBLE);	//显示充值后
		tv_rechargedExpirationKey.setText(getResources().getString(R.string.recharge_vip_recharged_expiration_key));
		// A level of 100 or more defaults to PACKAGE_PROXY, anything lower to PACKAGE_MEMBER;
		// checkPackage keeps the former off the member option.
		if(vipLevel>=100){
			rb_member.setChecked(false);
			rb_proxy.setChecked(true);
			mPackage=2;
		}else{
			rb_member.setChecked(true);
			rb_proxy.setChecked(false);
			mPackage=1;
		}
		// Experience mode stays off until the vip tab is tapped.
		mIsVipExperience = false;

		loadingView=(LoadingView)findViewById(R.id.common_loading);
		// The loading view's reload button repeats the member-info request, with the loading state
		// shown.
		loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
			@Override
			public void onClickReload() {
				toGetAccountBalance(true);
			}
		});
		toGetAccountBalance(true);

		popConfirmPsw = new PopConfirmPsw(mContext,this);
		// Clearing pwds on dismiss means the keyboard always reopens empty, and the popup's
		// display is reset to match.
		popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pwds != null) {
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
				}
			}
		});

		// Loads the balance-password status so a commit can tell an unset password from a set one.
		toGetPayPwd();
	}
	
	private int  vipLevel ;
	/**
	 * 处理我的界面当前vip到期时间和经销商到期时间
	 * @param info
	 */
	private void handleMemberInfo(MemberInfo info) {
		if (info == null) {
			loadingView.loadFailed();
			return;
		}
		mMemberInfo = info;
		if(mPackage==1){
			tv_currentExpiration.setText(info.vip_expiration_start);
			tv_rechargedExpiration.setText(info.vip_expiration_end);		
		}else{
			tv_currentExpiration.setText(info.dai_expiration_start);
			tv_rechargedExpiration.setText(info.dai_expiration_end);
		}
		rb_accountBalance.setText(getString(R.string.select_payment_account_balance, info.money));
		loadingView.loadSuccess();
	}

	/**
	 * Client for the older payment endpoint, with purpose and, in experience mode,
	 * experience_Money. Server error 3 opens a dialog: confirm goes to online payment carrying the
	 * current balance and balancePay 1, cancel closes the activity; onFinish dismisses the loading
	 * dialog.
	 */
	private void toPayByBalance(final String purpose) {
		if (TextUtils.isEmpty(purpose)) return;

		RequestParams params = new RequestParams();
		params.put("purpose", purpose);
		if (mIsVipExperience) {// 体验vip确定
			params.put("experience_Money", mVipPrice);
		}
		HttpClientUtils.payByBalance(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response response) {
				ToastUtil.showToast(mContext, R.string.pay_success);
				gotoOrderSubmitSucceed();
			}

			@Override
			protected void onSuccessWithError(Response response) {
				if (response.error == 3) {
					new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false)
							.setContent(R.string.create_order_not_enough_balance)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
								@Override
								public void onClickButtonRight() {
									gotoPayOnline(mMemberInfo.money, 1);
								}

								@Override
								public void onClickButtonLeft() {
									finish();
								}
							}).show();
				}
			}

			@Override
			public void onFinish() {
				dismissLD();
			}

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) { }
		});
	}

	/**
	 * Puts pay_action 2 for PACKAGE_MEMBER and 4 for PACKAGE_PROXY, none for the experience
	 * package, plus where_into 3. It returns RESULT_OK to the caller and then closes this screen.
	 */
	private void gotoOrderSubmitSucceed() {
		Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
		switch (mPackage) {
			case PACKAGE_MEMBER:
				intent.putExtra("pay_action", 2);
				break;
			case PACKAGE_PROXY:
				intent.putExtra("pay_action", 4);
				break;
			default:
				break;
		}
		intent.putExtra("where_into", 3);
		startActivity(intent);
		setResult(RESULT_OK);// 支付完成状态码
		finish();
	}

	/**
	 * Handles every click; many branches recompute the after-recharge preview through
	 * setDaiGouData or setVipData, depending on mIsDaiGou.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;
			// Experience tab: the preview uses the current mVipPrice (365 days by default), then
			// the package becomes 3 and experience mode turns on.
			case R.id.rela_vip_menu:
				rela_vip_menu.setSelected(true);
				rela_zjvip_menu.setSelected(false);
				view_vip_menu.setVisibility(View.VISIBLE);
				view_zjvip_menu.setVisibility(View.GONE);
				liear_upgrade_menu_vip.setVisibility(View.VISIBLE);
				liear_upgrade_menu_zjvip.setVisibility(View.GONE);
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
				mPackage=3;
				mIsVipExperience = true;
				break;
			// Back to the renewal tab: restores the vipLevel-based default package and turns
			// experience mode off.
			case R.id.rela_zjvip_menu:
				rela_vip_menu.setSelected(false);
				rela_zjvip_menu.setSelected(true);
				view_vip_menu.setVisibility(View.GONE);
				view_zjvip_menu.setVisibility(View.VISIBLE);
				liear_upgrade_menu_vip.setVisibility(View.GONE);
				liear_upgrade_menu_zjvip.setVisibility(View.VISIBLE);
				tv_rechargedExpiration.setVisibility(View.VISIBLE);	//显示充值后
				tv_rechargedExpirationKey.setText(getResources().getString(R.string.recharge_vip_recharged_expiration_key));
				if(vipLevel>=100){
					rb_member.setChecked(false);
					rb_proxy.setChecked(true);
					mPackage=2;
				}else{
					rb_member.setChecked(true);
					rb_proxy.setChecked(false);
					mPackage=1;
				}
				mIsVipExperience =false;
				break;

			// Each preset repeats the same steps with its own day count; for example "5" previews
			// vip_expiration plus 5 × 86400 seconds.
			case R.id.tv_upgrade_vip_nuber_five:  
				mVipPrice = "5";
				mIsVipEdit = false;
				tv_nuber_five.setSelected(true);
				tv_nuber_ten.setSelected(false);
				tv_nuber_twenty.setSelected(false);
				tv_nuber_thirty.setSelected(false);
				tv_nuber_fifty.setSelected(false);
				tv_nuber_one_hundred.setSelected(false);
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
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
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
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
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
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
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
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
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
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
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(Integer.parseInt(mVipPrice));
				}
				break;
			// Clicking the edit box re-enters edit mode and previews the last parsed mEditDays, 0
			// if nothing valid was typed.
			case R.id.et_upgrade_vip_nuber_other:
				mIsVipEdit = true;
				tv_nuber_five.setSelected(false);
				tv_nuber_ten.setSelected(false);
				tv_nuber_twenty.setSelected(false);
				tv_nuber_thirty.setSelected(false);
				tv_nuber_fifty.setSelected(false);
				tv_nuber_one_hundred.setSelected(false);
				if (mIsDaiGou){
					setDaiGouData();
				}else {
					setVipData(mEditDays);
				}
				break;
			// The rows only check their radio button; the group listener then runs checkPackage.
			case R.id.rechargeVip_rl_member:
				rb_member.setChecked(true);
				break;
			case R.id.rechargeVip_rl_proxy:
				rb_proxy.setChecked(true);
				break;
			case R.id.rechargeVip_tv_commit:
				// Blocks commit when no package is chosen.
				if (mPackage==0) {
					ToastUtil.showToast(mContext, "请选择续费包");
					return;
				}
				// Text that is empty or starts with "0" is rejected, e.g. "0" or "030"; "45"
				// becomes mVipPrice.
				if (mIsVipEdit){
					String s = et_nuber_other.getText().toString().trim();
					if (TextUtils.isEmpty(s) || s.startsWith("0")) {
						ToastUtil.showToast(mContext, "请输入正确的天数");
						return;
					}
					mVipPrice = s;
				}
				// Routes on mPayment, which checkPayment sets to 3 (balance) or 10 (online).
				switch (mPayment) {
					case 3:
						if (!mPayPwdLoaded) {
							ToastUtil.showToast(mContext, "获取支付密码信息失败，请稍后重试");
							toGetPayPwd();
						} else if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
							new CommonDialog(mContext, false).setTitleVisible(false)
									.setButtonText(R.string.cancel, R.string.confirm)
									.setContent("为保护您的账户资金安全，建议设置余额交易密码")
									.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
										@Override
										public void onClickButtonLeft() {
										}

										@Override
										public void onClickButtonRight() {
											Intent intent = new Intent(RechargeVipActivity.this, ResetPayPasswordActivity.class);
											startActivityForResult(intent, 1500);
										}
									}).show();
						} else {
							// Only experience mode compares the balance with the price before the
							// keyboard opens, e.g. balance 20.0 against "30" shows the shortage
							// toast.
							if (mIsVipExperience) {// 体验会员，判断是否余额足够
								if (mMemberInfo.money >= MathUtil.getTwoFloat(mVipPrice)) {
									showBalancePay();
								} else {
									ToastUtil.showToast(mContext, "余额不足，请选择其他支付方式");
								}
							} else {
								showBalancePay();
							}
						}

						break;
					case 10:
						// Online payment passes no balance amount and balancePay 0.
						gotoPayOnline(0f, 0);
						break;
					default:
						ToastUtil.showToast(mContext, "请选择支付方式");
						break;
				}

				break;
			case R.id.rechargeVip_tv_rank_instru:
				startActivity(new Intent(this,MemberRankInstruActivity.class));
				break;
		}
	}

	/**
	 * Only gaining focus matters: it enters edit mode and clears the presets, but leaves the
	 * preview to the click and text callbacks.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus){
			mIsVipEdit = true;
			tv_nuber_five.setSelected(false);
			tv_nuber_ten.setSelected(false);
			tv_nuber_twenty.setSelected(false);
			tv_nuber_thirty.setSelected(false);
			tv_nuber_fifty.setSelected(false);
			tv_nuber_one_hundred.setSelected(false);
		}	
	}
	
	/**
	 * 图片提示会员和经销商升级规则
	 * @param v
	 */
	public void iv_upgrade_zjvip_notice(View v){
		new CommonLonelyDialog(mContext, false)
		.setContent(getResources().getString(R.string.recharge_vip_alert))
		.setButtonText(getResources().getString(R.string.gitf_card_dialog_remind_btn))
		.setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener(){
			@Override
			public void onClickButton() {

			}
		}).show();
		
	}

	/**
	 * Builds pay_action from mPackage (2, 4, or 8 plus recharge_amount for the experience package)
	 * and adds payment method, balance amount and balancePay. onActivityResult acts only on
	 * request 1500, so result 600 changes nothing here.
	 */
	private void gotoPayOnline(float accountMoney, int balancePay) {
		Intent intent = new Intent(this, PayOnlineActivity.class);
		switch (mPackage) {
			case PACKAGE_MEMBER:
				intent.putExtra("pay_action", 2);
				break;
			case PACKAGE_PROXY:
				intent.putExtra("pay_action", 4);
				break;
			case PACKAGE_MEMBER_EXPERIENCE:
				intent.putExtra("pay_action", 8); //开通体验会员，走充值路线
				intent.putExtra("recharge_amount", mVipPrice);// 需充金额
				break;
			default:
				break;
		}
		intent.putExtra("pay_ment", mPayment);
		intent.putExtra("account_money", accountMoney);
		intent.putExtra("balance_pay", balancePay);
		startActivityForResult(intent, 600);
	}


	/**
	 * One listener serves both radio groups, so the group id picks between package and payment
	 * handling.
	 */
	@Override
	public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
		switch (group.getId()) {
			case R.id.rechargeVip_rg_package:
				checkPackage(checkedId);
				break;
			case R.id.selectPayment_rg_payment:// 选择支付方式
				checkPayment(checkedId);
				break;
		}
	}
	
	/**
	 * 选择要充值的类别（vip会员或经销商）
	 * @param checkedId
	 */
	private void checkPackage(int checkedId) {
		switch (checkedId) {
			case R.id.rechargeVip_rb_member:
				if(vipLevel>=100){
					rb_proxy.setChecked(true);
					rb_member.setChecked(false);
					ToastUtil.showText(mContext, "中捷代购员不能转VIP会员");
					return;
				}
				// Before member info arrives only mPackage changes; handleMemberInfo fills the
				// fields later from the then-current package.
				if (mMemberInfo != null) {
					tv_currentExpiration.setText(mMemberInfo.vip_expiration_start);
					tv_rechargedExpiration.setText(mMemberInfo.vip_expiration_end);
				}
				mPackage = PACKAGE_MEMBER;
				break;
			case R.id.rechargeVip_rb_proxy:
				if (mMemberInfo != null) {
					tv_currentExpiration.setText(mMemberInfo.dai_expiration_start);
					tv_rechargedExpiration.setText(mMemberInfo.dai_expiration_end);
				}
				mPackage = PACKAGE_PROXY;
				break;
		}
	}
	
	/**
	 * Ids other than the two payment buttons leave mPayment as it was.
	 */
	public void checkPayment (int checkedId){
		switch (checkedId) {
			case R.id.selectPayment_rb_accountBalance:
				mPayment = 3;
				break;
			case R.id.selectPayment_rb_payOnline:
				mPayment = 10;
				break;
		}
	}

	/**
	 * Ignores anything but RESULT_OK; for request 1500 a non-empty pay_password marks the balance
	 * password as set.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case 1500:
				String payPwd = data.getStringExtra("pay_password");
				if (!TextUtils.isEmpty(payPwd)) {
					mPayPwd.balancePassword = payPwd;
				}
				break;
		}
	}


	/**
	 * The popup is anchored on tv_currentExpiration, the same anchor used when the sixth digit
	 * re-shows it.
	 */
	private void showBalancePay() {
		popConfirmPsw.showPopupWindow(tv_currentExpiration);
	}

	/**
	 * An empty num means delete and removes the last digit if any; otherwise digits are added up
	 * to six. The sixth starts toCheckBalancePwd and re-shows the popup, and every key press
	 * pushes the current list to the popup display.
	 */
	@Override
	public void onClickNumButton(String num) {
		if (TextUtils.isEmpty(num)) {
			if (pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else if (pwds.size() < 6) {
			pwds.add(num);
			if (pwds.size() == 6) {
				toCheckBalancePwd(true);
				popConfirmPsw.showPopupWindow(tv_currentExpiration);
			}
		}
		popConfirmPsw.setCheckPwd(pwds);
	}

	/**
	 * 根据天数计算充值后的vip到期时间
	 */
	private void setVipData( int days){
		tv_rechargedExpiration.setVisibility(View.VISIBLE);	//显示充值后
		tv_rechargedExpirationKey.setText(getResources().getString(R.string.recharge_vip_recharged_expiration_key));
		tv_rechargedExpiration.setText(TimeUtil.formatTime((mMemberInfo.vip_expiration + days*24*3600)*1000L));
	}

	/**
	 * Hides the after-recharge date and puts a fixed explanation in its label, because no date
	 * preview is computed when mIsDaiGou is true.
	 */
	private void setDaiGouData(){
		tv_rechargedExpiration.setVisibility(View.GONE);	//隐藏充值后
		tv_rechargedExpirationKey.setText("VIP体验在代购员到期后自动延长VIP对应天数");
	}

	/**
	 * Acts only in edit mode with non-empty text. The assignment inside the call updates mEditDays
	 * before the preview; text that fails to parse is ignored and keeps the old value.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString()) && mIsVipEdit) {
			if (mIsDaiGou){
				setDaiGouData();
			}else {
				try {
					setVipData(mEditDays = Integer.parseInt(s.toString()));
				}catch (Exception e){

				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Hides the keyboard on Done; returning false still lets the default editor handling run.
		if(actionId == EditorInfo.IME_ACTION_DONE){//软键盘点击“确定”
			//点击软键盘的确定按钮    关闭盘按钮
			hideSoftInputFromWindow();
		}
		return false;
	}

	// 获取会员信息
	private void toGetAccountBalance(final boolean showLoading) {
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> params = new ArrayList<>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");

		// The keys are joined as key_value pairs with "&" in the order SortUtil.listSort returns,
		// e.g. "b_nonce_7&b_timestamp_…".
		List<String> paramList = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String param : paramList) {
			if (param.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if (param.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if (param.equals("b_timestamp")){
				sb.append("b_timestamp_" + timeStamp + "&");
			}else if (param.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if (param.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			}else if (param.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}else if (param.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String orderString = sb.toString();
		// Drops the trailing "&" left by the last pair, so the signed string ends with a value.
		orderString = orderString.substring(0, orderString.length() - 1);
		// 签名参数
		com.lidroid.xutils.http.RequestParams ajaxParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
		// The body carries only token, timestamp, nonce and sign; app id, version, device id and
		// app key are included only in the signed string.
		ajaxParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		ajaxParams.addBodyParameter("b_timestamp", timeStamp);
		ajaxParams.addBodyParameter("b_nonce", nonce);
		String b_sign = MD5NewUtil.MD5(orderString);
		ajaxParams.addBodyParameter("b_sign", b_sign);

		HttpNewXutilsClientUtils.getMemberInfo(mContext, ajaxParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Shows the loading state only when asked; both init and reload ask for it.
				if (showLoading) loadingView.loading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.e("myapp", "getMemberInfo");
				try {
					// rn.data is parsed again as MemberInfo; any parse exception is routed to
					// handleMemberInfo(null), which shows the reload state.
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					MemberInfo info = JSON.parseObject(rn.data, MemberInfo.class);
					handleMemberInfo(info);

					// Stores a non-empty returned token_id, so the next request signs and sends
					// the new one.
					if (!TextUtils.isEmpty(rn.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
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

	// 余额支付
	private void toPayByBalanceNew(final String purpose) {

		if (TextUtils.isEmpty(purpose)) return;

		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> params = new ArrayList<>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		params.add("purpose");

		List<String> paramList = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String param : paramList) {
			if (param.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if (param.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if (param.equals("b_timestamp")){
				sb.append("b_timestamp_" + timeStamp + "&");
			}else if (param.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if (param.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			}else if (param.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}else if (param.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if (param.equals("purpose")){
				sb.append("purpose_" + purpose + "&");
			}
		}
		String orderString = sb.toString();
		orderString = orderString.substring(0, orderString.length() - 1);
		// 签名参数
		com.lidroid.xutils.http.RequestParams ajaxParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
		ajaxParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		ajaxParams.addBodyParameter("b_timestamp", timeStamp);
		ajaxParams.addBodyParameter("b_nonce", nonce);
		String b_sign = MD5NewUtil.MD5(orderString);
		ajaxParams.addBodyParameter("b_sign", b_sign);
		ajaxParams.addBodyParameter("purpose", String.valueOf(purpose));
		if (mIsVipExperience) {// 体验vip确定
			ajaxParams.addBodyParameter("experience_Money", String.valueOf(mVipPrice));
		}

		HttpNewXutilsClientUtils.payByBalanceNew(mContext, ajaxParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
				ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
				// Code 0 means paid and opens the success screen; any other code shows the
				// server's message.
				if (rn.code == 0) {
					ToastUtil.showToast(mContext, R.string.pay_success);
					gotoOrderSubmitSucceed();
				} else {
					ToastUtil.showToast(mContext, rn.message);
				}
					// The loading dialog, opened by toCheckBalancePwd, is dismissed here in every
					// outcome, including parse errors and failures.
					dismissLD();

				if (!TextUtils.isEmpty(rn.token_id)) {
					SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
				}
				} catch (Exception ex) {
					dismissLD();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				dismissLD();;
			}
		});
	}

	/**
	 * Signed with the same key set as the member-info request. Errors and failures are silent,
	 * leaving mPayPwdLoaded false so the next balance commit retries.
	 */
	public void toGetPayPwd() {

		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> params = new ArrayList<>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");

		List<String> paramList = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String param : paramList) {
			if (param.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if (param.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if (param.equals("b_timestamp")){
				sb.append("b_timestamp_" + timeStamp + "&");
			}else if (param.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if (param.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			}else if (param.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}else if (param.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String orderString = sb.toString();
		orderString = orderString.substring(0, orderString.length() - 1);
		// 签名参数
		com.lidroid.xutils.http.RequestParams ajaxParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
		ajaxParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		ajaxParams.addBodyParameter("b_timestamp", timeStamp);
		ajaxParams.addBodyParameter("b_nonce", nonce);
		String b_sign = MD5NewUtil.MD5(orderString);
		ajaxParams.addBodyParameter("b_sign", b_sign);

		HttpNewXutilsClientUtils.getBalancePassword(mContext, ajaxParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					PayPwd payPwd = JSON.parseObject(rn.data, PayPwd.class);
					if (payPwd != null) {
						mPayPwd = payPwd;
						mPayPwdLoaded = true;
					}

					if (!TextUtils.isEmpty(rn.token_id)) {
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
	 * Verifies the six digits. Both the signed string and the body carry the MD5Util hash of the
	 * joined digits; MD5NewUtil only hashes the signature.
	 */
	public void toCheckBalancePwd(final boolean showLoading) {

		password = MathUtil.getStringByList(pwds);

		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timeStamp = sdfYear.format(date);

		List<String> params = new ArrayList<>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		params.add("BalancePassword");

		List<String> paramList = SortUtil.listSort(params);
		StringBuilder sb = new StringBuilder();
		for (String param : paramList) {
			if (param.equals("b_app_id")){
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if (param.equals("b_token_id")){
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if (param.equals("b_timestamp")){
				sb.append("b_timestamp_" + timeStamp + "&");
			}else if (param.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if (param.equals("b_version")){
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			}else if (param.equals("b_device_id")){
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}else if (param.equals("b_app_key")){
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if (param.equals("BalancePassword")){
				sb.append("BalancePassword_" + MD5Util.MD5(MathUtil.getStringByList(pwds)) + "&");
			}
		}
		String orderString = sb.toString();
		orderString = orderString.substring(0, orderString.length() - 1);
		// 签名参数
		com.lidroid.xutils.http.RequestParams ajaxParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
		ajaxParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		ajaxParams.addBodyParameter("b_timestamp", timeStamp);
		ajaxParams.addBodyParameter("b_nonce", nonce);
		String b_sign = MD5NewUtil.MD5(orderString);
		ajaxParams.addBodyParameter("b_sign", b_sign);
		ajaxParams.addBodyParameter("BalancePassword", MD5Util.MD5(MathUtil.getStringByList(pwds)));

		HttpNewXutilsClientUtils.checkBalancePassword(mContext, ajaxParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// The loading dialog opened here stays up through a successful check until
				// toPayByBalanceNew finishes.
				if (showLoading) showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
				// On success the purpose comes from mPackage: "member_renew" for 1, "daigou_renew"
				// for 2, "member_experience" for 3.
				if (rn.code == 0) {
					switch (mPackage) {
						case PACKAGE_MEMBER:
							toPayByBalanceNew("member_renew");
							break;
						case PACKAGE_PROXY:
							toPayByBalanceNew("daigou_renew");
							break;
						case PACKAGE_MEMBER_EXPERIENCE:
							toPayByBalanceNew("member_experience");
							break;
						default:
							break;
					}
				} else {
					// A wrong password shows the server message and closes the loading dialog;
					// pwds is cleared only when the popup is dismissed.
					ToastUtil.showToast(mContext, rn.message);
					dismissLD();
				}

				if (!TextUtils.isEmpty(rn.token_id)) {
					SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
				}
				} catch (Exception ex) {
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

/*
 * Payment screen for a nearby-market order. It reads the order code, the amounts, the consignee
 * and the address from the intent, then loads the user's balance and zqb status and checks whether
 * a balance password exists. mPayment holds the chosen method code, and the commit button branches
 * on it. Cash on delivery pays at once, online payment hands off to PayOnlineActivity, and balance
 * or zqb payment opens a six-digit password popup fed by the keyboard callback. toPay posts the
 * order number, amount, hashed password and method, then moves to the success screen, or to the
 * order list when the server answers with an error. Leaving through the back button or the title
 * bar opens the order list with CLEAR_TOP.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.NearbyPayBalanceVO;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.bean.OrderNeed;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;
import cn.cylelia.app.module.my.ui.ResetPayPasswordActivity;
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

public class NearbyTopayActivity extends BaseActivity implements
		View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener,
		ZjdgKeyboard.OnKeyBoardClickListener {

	private String order_code;

	/**
	 * Method code sent to the server and passed on to the next screens: 2 is cash on delivery, 3
	 * is account balance, 4 is zqb and 10 is online. It starts at 3 to match the balance option
	 * that handleResponse preselects.
	 */
	private int mPayment = 3;
	private LinearLayout ll_all;
	private TextView tv_rules, tv_zqb_pay, tv_money, tv_price;
	/**
	 * Amount for cash on delivery. It is shown without getTwoFloat and is sent instead of
	 * order_money when mPayment is 2.
	 */
	public float caseonorder_money;
	/**
	 * Null until getOrderNeed succeeds; the commit button does nothing while it is null.
	 */
	private OrderNeed mOrderNeed;
	// 是否有满减
	private boolean isManjian;
	// 收货人
	private String consignee;
	// 收货地址
	private String address;
	// 总价
	private float order_money;
	// 优惠价格
	private float discount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_topay);
		order_code = getIntent().getExtras().getString("order_code");
		// order_money arrives as a string extra and must parse as a float. The other amounts are
		// float extras that default to 0 when absent.
		order_money = Float.parseFloat(getIntent().getExtras().getString(
				"order_money"));
		consignee = getIntent().getStringExtra("consignee");
		address = getIntent().getStringExtra("address");
		discount = getIntent().getExtras().getFloat("discount");
		isManjian = getIntent().getExtras().getBoolean("isManjian");
		caseonorder_money = getIntent().getExtras()
				.getFloat("caseonorder_money");
		init();
	}

	private void init() {
		// 初始化控件
		((TextView) findViewById(R.id.titlebarNearby_tv_title))
				.setText(R.string.pay);
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		tv_rules = (TextView) findViewById(R.id.selectPayment_tv_sale_rule);
		tv_zqb_pay = (TextView) findViewById(R.id.selectPayment_rb_payByZqb);
		tv_money = (TextView) findViewById(R.id.selectPayment_rb_accountBalance);
		tv_price = (TextView) findViewById(R.id.topay_tv_goodPrice);
		// The first price shown is the pre-discount total; for example, order_money 45 with
		// discount 5 shows 50. Once data loads, checkPayment replaces it with the price for the
		// chosen method.
		tv_price.setText(String
				.valueOf(MathUtil.getTwoFloat(order_money + discount)));
		FlowRadioGroup paymentRg = (FlowRadioGroup) findViewById(R.id.selectPayment_rg_payment);
		paymentRg.setOnCheckedChangeListener(this);
		// 提交订单
		findViewById(R.id.tv_commitOrder).setOnClickListener(this);
		toGetData(true);
		// Both requests run at once. Until the password check answers, mPayPwd keeps the default
		// PayPwd created with the field.
		toGetPayPwd();
		// 支付密码
		popConfirmPsw = new PopConfirmPsw(mContext, this);
		// Dismissing the password popup clears the digits typed, so the next opening starts with
		// an empty entry.
		popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pwds != null) {
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
				}
			}
		});
	}

	/**
	 * 获取订单所需数据
	 */
	private void toGetData(boolean needLD) {
		if (needLD)
			showLD();
		RequestParams params = new RequestParams();
		params.put("token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.put("device_id", DeviceUtil.DEVICE_ID);
		HttpClientUtils.getOrderNeed(mContext, params,
				new CommonHttpResponseHandler(mContext) {
					@Override
					public void onSuccess(Response response) {
						OrderNeed data = JSON.parseObject(response.data,
								OrderNeed.class);
						handleResponse(data);
					}

					@Override
					public void onFailure(int statusCode, String responseBody,
							Throwable error) {
						handleResponse(null);
					}

					@Override
					public void onFinish() {
						dismissLD();
					}
				});
	}

	private void handleResponse(OrderNeed data) {
		// On failure nothing changes: ll_all is not made visible and mOrderNeed stays null, which
		// blocks commit.
		if (data == null)
			return;
		mOrderNeed = data;
		((RadioButton) findViewById(R.id.selectPayment_rb_accountBalance))
				.setChecked(true);
		// checkPayment is called explicitly, so mPayment and the price match the preselected
		// balance option.
		checkPayment(R.id.selectPayment_rb_accountBalance);
		tv_money.setText(getString(R.string.select_payment_account_balance,
				data.member_money));
		// 判断是否绑定银行卡
		if ("0".equals(data.zqb_status)) {
			// 未绑定银行卡
			tv_zqb_pay.setText("");
		} else {
			// 已绑定
			tv_zqb_pay.setText("赚钱宝支付："
					+ MathUtil.getTwoFloat(data.zqb_money) + "元");
		}
		// The sale-rules text is shown only when isManjian is set.
		if (isManjian) {
			tv_rules.setVisibility(View.VISIBLE);
		} else {
			tv_rules.setVisibility(View.GONE);
		}
		ll_all.setVisibility(View.VISIBLE);
	}

	/**
	 * 在线支付
	 **/
	private void gotoPayOnline() {
		Intent intent = new Intent(this, PayOnlineActivity.class);
		// Hands off to PayOnlineActivity and finishes, so the online flow does not return to this
		// screen.
		intent.putExtra("pay_action", 6);
		intent.putExtra("order_code", order_code);
		intent.putExtra("recharge_amount", String.valueOf(order_money));// 充值金额
		intent.putExtra("pay_ment", mPayment);
		intent.putExtra("consignee", consignee);
		intent.putExtra("address_info", address);
		intent.putExtra("from", "nearby");
		startActivity(intent);
		finish();

	}

	/**
	 * Sets mPayment and the displayed price for the selected radio id. Balance, zqb and online
	 * show order_money through getTwoFloat, while cash on delivery shows caseonorder_money as it
	 * is. Unknown ids leave both unchanged.
	 */
	private void checkPayment(int checkedId) {
		switch (checkedId) {
		case R.id.selectPayment_rb_payByZqb:
			mPayment = 4;
			tv_price.setText(String.valueOf(MathUtil.getTwoFloat(order_money)));
			break;
		case R.id.selectPayment_rb_accountBalance:
			mPayment = 3;
			tv_price.setText(String.valueOf(MathUtil.getTwoFloat(order_money)));
			break;
		case R.id.selectPayment_rb_cashOnDelivery:// 货到付款
			mPayment = 2;
			tv_price.setText(String.valueOf(caseonorder_money));
			break;
		case R.id.selectPayment_rb_payOnline:
			mPayment = 10;
			tv_price.setText(String.valueOf(MathUtil.getTwoFloat(order_money)));
			break;
		}
	}

	@Override
	public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
		if (group.getId() == R.id.selectPayment_rg_payment) {// 支付方式
			checkPayment(checkedId);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/** 返回 */
		case R.id.titlebarNearby_iv_btnLeft:
			goBack();
			break;
		/** 提交订单 */
		case R.id.tv_commitOrder:
			if (mOrderNeed == null)
				return;
			// zqb payment needs a bound card (zqb_status not "0") and a zqb_money at least
			// order_money, both values compared after getTwoFloat. Only then does the password
			// popup open.
			if (mPayment == 4) {
				if ("0".equals(mOrderNeed.zqb_status)) {// 未绑定
					ToastUtil.showToast(mContext, "请先绑定银行卡");
					return;
				} else {
					if (MathUtil.getTwoFloat(mOrderNeed.zqb_money) < MathUtil
							.getTwoFloat(Float.parseFloat(String
									.valueOf(order_money)))) {// 判断
						ToastUtil.showToast(mContext, "赚钱宝余额不足,请选择其他支付方式");
						return;
					} else {// 赚钱宝支付
						showZqbPay();
						return;
					}
				}
			}
			if (mPayment == 3) {
				// With no balance password on record, a dialog offers ResetPayPasswordActivity
				// instead of the popup. The password it returns is stored in onActivityResult.
				if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
					new CommonDialog(mContext, false)
							.setTitleVisible(false)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setContent("为保护您的账户资金安全，建议设置余额交易密码")
							.setOnClickButtonListener(
									new CommonDialog.OnClickButtonListener() {
										@Override
										public void onClickButtonRight() {
											Intent intent = new Intent(
													NearbyTopayActivity.this,
													ResetPayPasswordActivity.class);
											startActivityForResult(intent, RequestCode.PAY_PASSWORD);
										}

										@Override
										public void onClickButtonLeft() {
										}
									}).show();
					return;
				}
				showZqbPay();
				return;
			} else if (mPayment == 2) {
				// 货到付款
				// 支付方式 2,货到付款
				toPay();
				return;
			} else if (mPayment == 10) {
				gotoPayOnline();
				return;
			}
			break;
		}
	}

	private PopConfirmPsw popConfirmPsw;
	private PayPwd mPayPwd = new PayPwd();

	private void showZqbPay() {
		popConfirmPsw.showPopupWindow(tv_zqb_pay);
	}

	private ArrayList<String> pwds = new ArrayList<String>();

	/**
	 * Keyboard callback. An empty num acts as backspace and removes the last digit. Any other
	 * value is appended while fewer than six are held, and the sixth digit starts toPay at once.
	 * The popup is refreshed with the current digits after every key.
	 */
	@Override
	public void onClickNumButton(String num) {
		if (TextUtils.isEmpty(num)) {
			if (pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else {
			if (pwds.size() < 6) {
				pwds.add(num);
				if (pwds.size() == 6) {
					toPay();
					popConfirmPsw.showPopupWindow(tv_zqb_pay);
				}
			}
		}
		popConfirmPsw.setCheckPwd(pwds);
	}

	private void toPay() {
		showLD();
		RequestParams params = new RequestParams();
		params.put("token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.put("device_id", DeviceUtil.DEVICE_ID);
		params.put("order_number", order_code);
		if (mPayment == 2) {
			params.put("money", caseonorder_money);
		} else {
			// For methods other than cash on delivery the amount sent is order_money plus discount
			// when isManjian is set, and order_money otherwise; for example, 45 and 5 send 50.
			if (isManjian) {
				params.put("money", order_money + discount);
			} else {
				params.put("money", order_money);
			}
		}
		// The digits are joined and MD5-hashed, and only the hash is put into the params.
		params.put("member_pwd",
				MD5Util.MD5(MathUtil.getStringByList(pwds)));
		// payment_method mirrors mPayment for 2, 3 and 4. Any other code adds no payment_method.
		if (mPayment == 3) {
			params.put("payment_method", "3");
		} else if (mPayment == 4) {
			params.put("payment_method", "4");
		} else if (mPayment == 2) {
			params.put("payment_method", "2");
		}
		HttpClientUtils.toPayByBalance(mContext, params,
				new CommonHttpResponseHandler(mContext) {
					@Override
					public void onSuccess(Response response) {
						// If the success payload fails to parse, the exception is swallowed and
						// the user stays on this screen.
						try {
							NearbyPayBalanceVO data = JSON.parseObject(
									response.data, NearbyPayBalanceVO.class);
							gotoOrderSubmitSucceed(order_code, data.money);
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, String responseBody,
							Throwable error) {
						ToastUtil.showToast(mContext, responseBody);
						// After a failure the popup is shown again so the password can be entered
						// once more.
						popConfirmPsw.showPopupWindow(tv_zqb_pay);
					}

					@Override
					protected void onSuccessWithError(Response response) {
						// A response that arrives but carries a server error sends the user to the
						// order list.
						gotoOrderList(response);
					}

					@Override
					public void onFinish() {
						dismissLD();
					}
				});

	}

	private void gotoOrderList(final Response response) {
		Handler han = new Handler();
		// Waits 500 ms, then shows the server message, opens the order list and finishes this
		// screen.
		han.postDelayed(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(mContext, response.message);
				Intent intent = new Intent(mContext,NearbyOrderlistActivity.class);
				startActivity(intent);
				finish();
			}
		}, 500);
	}

	private void gotoOrderSubmitSucceed(String ordercode, String payRMB) {
		Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
		// The success screen receives where_into 2, the method code and the amount the server
		// reported in data.money.
		intent.putExtra("where_into", 2);
		intent.putExtra("order_code", ordercode);
		intent.putExtra("consignee", consignee);
		intent.putExtra("address_info", address);
		intent.putExtra("pay_ment", mPayment);
		intent.putExtra("recharge_amount", payRMB);

		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// 900 reloads the order data without the loading dialog. PAY_PASSWORD stores a newly set
		// password, so the next balance commit opens the popup instead of the dialog.
		case 900:
			toGetData(false);
			break;
		case RequestCode.PAY_PASSWORD:
			String pay_password = data.getStringExtra("pay_password");
			if (!TextUtils.isEmpty(pay_password)) {
				this.mPayPwd.balancePassword = pay_password;
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}

	private Random random = new Random();
	// 日期格式
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	/** 从服务器获取是否存在支付密码 */
	public void toGetPayPwd() {
		// The nonce is a single random digit from 0 to 9.
		String nonce = "" + random.nextInt(10);
		Date date = new Date();
		String current_time = sdfYear.format(date);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");

		// The seven keys are sorted by SortUtil. Each key then adds key_value followed by "&" in
		// that order, for example "b_nonce_7&".
		list = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();
		for (String key : list) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (key.equals("b_token_id")) {
				sb.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id",
								"") + "&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_" + current_time + "&");
			} else if (key.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (key.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (key.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (key.equals("b_app_key")) {
				sb.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// Drops the trailing "&"; the list always holds seven keys, so sb is never empty here.
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
				"UTF-8");
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", current_time);
		params.addBodyParameter("b_nonce", nonce);
		// App id, app key, version and device id feed only the MD5 sign text. The params built
		// here carry the token, timestamp, nonce and sign.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

		HttpNewXutilsClientUtils.getBalancePassword(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Any parse error is swallowed and mPayPwd keeps its previous value. A
						// returned token_id replaces the stored one for later requests.
						try {
							ResponseNew res = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							PayPwd pwd = JSON.parseObject(res.data, PayPwd.class);
							if (pwd != null) {
								mPayPwd = pwd;
							}
							if (!TextUtils.isEmpty(res.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", res.token_id);
							}
						} catch (Exception e) {
						}
					}

				});
	}

	private void goBack() {
		Intent intent = new Intent(mContext, NearbyOrderlistActivity.class);
		// CLEAR_TOP with NEW_TASK brings an existing order list forward and drops the activities
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}

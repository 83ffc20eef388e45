/*
 * Collects a payment for the purchase named by the "pay_action" extra. It shows the fee details
 * passed in the intent and lets the user pick Alipay (code 1) or WeChat Pay (code 3, only if the
 * WeChat app is installed). On submit, toCommitPay builds a signed request with a fresh timestamp
 * and nonce, asks the server for pay info through HttpNewXutilsClientUtils.getNewPayInfo, and
 * hands the parsed NewPayInfo to toPay. toPay builds a NewPayment from the chosen code and runs it
 * through NewPaymentManager; a successful payment opens OrderSubmitSucceedActivity and closes this
 * screen. mPayMent and mAction are the state shared by the request, the payment step and the final
 * navigation.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.pay.NewWXPay;
import cn.cylelia.app.common.pay.alipay.NewAlipay;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.utils.AppVersionUtil;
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
import com.payment.manager.NewPayInfo;
import com.payment.manager.NewPayment;
import com.payment.manager.NewPaymentManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 在线支付界面
 */
public class PayOnlineNewActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_goodDesc_two, tv_goodNameKey, tv_goodDescKey, tv_goodPriceKey;
	private TextView tv_goodName, tv_goodDesc, tv_goodPrice;
	private String mGoodDesc, mGoodDescTwo;
	private TextView cb_alipay, cb_wechatpay, tv_commit;
	/**
	 * Holds 1 for Alipay or 3 for WeChat Pay; only those two values are ever assigned, and both
	 * toCommitPay and getPayment map from them.
	 */
	private int mPayMent;// 支付方式
	/** 要购买的支付项的总额等 */
	private String mPayPrice;

	/**
	 * Compared against mAction once payment succeeds; only this action passes the pay_action code
	 * and amount on to the success screen.
	 */
	public static final String ACTION_BECOME_PARTNER = "hehuo_update";

	/** 哪个方案的购买 */
	private String mAction;

	/**
	 * Source of the request nonce, kept per activity and reused on each submit.
	 */
	private Random random = new SecureRandom();
	/**
	 * Formats the request timestamp as 14 digits, year down to second, in the device's default
	 * time zone.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_online_new);

		Intent intent = getIntent();
		String action = intent.getStringExtra("pay_action");

		// With no action there is nothing to buy, so the screen closes before init runs and none
		// of the views get listeners.
		if (TextUtils.isEmpty(action)) {
			// 如果 action 为空，则 finish当前界面
			finish();
			return;
		}
		mAction = action;
		mPayPrice = intent.getStringExtra("recharge_amount");
		mGoodDesc = intent.getStringExtra("des_one");
		mGoodDescTwo = intent.getStringExtra("des_two");

		init();

	}

	private void init() {
		setDialogLoadCancelable(false);

		// 设置 TitleBar
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tvTitle.setText(R.string.pay_online_title);

		tv_goodName = (TextView) findViewById(R.id.payOnline_tv_goodName);
		tv_goodNameKey = (TextView) findViewById(R.id.payOnline_tv_goodNameKey);
		tv_goodDesc = (TextView) findViewById(R.id.payOnline_tv_goodDesc);
		tv_goodDescKey = (TextView) findViewById(R.id.payOnline_tv_goodDescKey);
		tv_goodDesc_two = (TextView) findViewById(R.id.payOnline_tv_goodDesc_two);
		tv_goodPrice = (TextView) findViewById(R.id.payOnline_tv_goodPrice);
		tv_goodPriceKey = (TextView) findViewById(R.id.payOnline_tv_goodPriceKey);

		findViewById(R.id.selectPaymentOnline_rl_alipay).setOnClickListener(this);
		findViewById(R.id.selectPaymentOnline_rl_wechatpay).setOnClickListener(this);
		cb_alipay = (TextView) findViewById(R.id.selectPaymentOnline_cb_alipay);
		cb_wechatpay = (TextView) findViewById(R.id.selectPaymentOnline_cb_wechatpay);

		tv_commit = (TextView) findViewById(R.id.payOnline_tv_commit);
		tv_commit.setOnClickListener(this);

		//默认支付方式
		mPayMent = 1;//1:支付宝支付  3:微信支付
		// The highlighted row is kept in step with mPayMent through the selected state of the two
		// TextViews.
		cb_alipay.setSelected(true);

		initInfo();
	}

	private void initInfo() {

		// An empty or missing description falls back to a fixed text; the second description and
		// the price are shown exactly as passed.
		if(TextUtils.isEmpty(mGoodDesc)) {
			mGoodDesc = "成为示例合伙人";//缺省值
		}
		tv_goodNameKey.setText("商品名称：");
		tv_goodName.setText("软件使用费");
		tv_goodDescKey.setText("已缴纳：");
		tv_goodDesc.setText(mGoodDesc);
		tv_goodDesc_two.setText(mGoodDescTwo);
		tv_goodPriceKey.setText("需缴纳：");
		tv_goodPrice.setText(mPayPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;

			case R.id.selectPaymentOnline_rl_alipay:// 支付宝支付
				mPayMent = 1;
				cb_alipay.setSelected(true);
				cb_wechatpay.setSelected(false);
				break;

			case R.id.selectPaymentOnline_rl_wechatpay:// 微信支付
				// WeChat Pay can only be chosen when its package is installed; otherwise the
				// previous choice and its highlight stay as they were.
				if (AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
					mPayMent = 3;
					cb_alipay.setSelected(false);
					cb_wechatpay.setSelected(true);
				} else {
					ToastUtil.showText(mContext, "您暂未安装微信应用");
				}
				break;

			case R.id.payOnline_tv_commit:// 在线支付 提交
				// Disabled to block repeat submits. It is re-enabled on each failure path of the
				// request and in both payment results, so after a code-0 reply it stays off until
				// the payment finishes.
				tv_commit.setEnabled(false);
				toCommitPay();
				break;
		}
	}

	private void toCommitPay() {
		//根据当前支付方式取值
		//1.支付宝支付   3.微信支付
		String pay_method = "";
		if (mPayMent == 1) {
			pay_method = "alipay";
		} else if (mPayMent == 3) {
			pay_method = "weixin";
		}
		
		// nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, sent as its decimal string, e.g.
		// "73519".
		String num = String.valueOf(random.nextInt(Integer.MAX_VALUE)); // 随机数[0, Integer.MAX_VALUE)
		Date date = new Date();
		String yearTime = sdfYear.format(date);
		// Names of every value that enters the signature; their final order comes from
		// SortUtil.listSort, not from the order added here.
		List<String> listNameTemp = new ArrayList<String>();
		listNameTemp.add("b_app_id");
		listNameTemp.add("b_token_id");
		listNameTemp.add("b_timestamp");
		listNameTemp.add("b_nonce");
		listNameTemp.add("b_version");
		listNameTemp.add("b_device_id");
		listNameTemp.add("b_app_key");
		listNameTemp.add("purpose");
		listNameTemp.add("pay_method");

		List<String> listName = SortUtil.listSort(listNameTemp);
		StringBuilder bSign = new StringBuilder();

		// Each name becomes name_value followed by "&", e.g. nonce 73519 gives "b_nonce_73519&";
		// app id, token, version, device id and app key are read at submit time.
		for (String name : listName) {

			if (name.equals("b_app_id")) {
				bSign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			}
			if (name.equals("b_token_id")) {
				String token = SharePre.getInstance(mContext).getValue("token_id", "");
				bSign.append("b_token_id_" + token + "&");
				continue;
			}
			if (name.equals("b_timestamp")) {
				bSign.append("b_timestamp_" + yearTime + "&");
				continue;
			}
			if (name.equals("b_nonce")) {
				bSign.append("b_nonce_" + num + "&");
				continue;
			}
			if (name.equals("b_version")) {
				bSign.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			}
			if (name.equals("b_device_id")) {
				bSign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			}
			if (name.equals("b_app_key")) {
				bSign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}
			if (name.equals("pay_method")) {
				bSign.append("pay_method_" + pay_method + "&");
				continue;
			}
			if (name.equals("purpose")) {
				bSign.append("purpose_" + mAction + "&");
				continue;
			}

		}
		// Drops the trailing "&", e.g. "...&purpose_X&" becomes "...&purpose_X"; with nine names
		// the builder is never empty, so the cut is always valid.
		String sign = bSign.toString().substring(0, bSign.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");
		// 组装请求头参数
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", yearTime);
		params.addBodyParameter("b_nonce", num);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		// 请求参数
		params.addBodyParameter("pay_method", pay_method);
		params.addBodyParameter("purpose", mAction);

		HttpNewXutilsClientUtils.getNewPayInfo(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					// Closed before parsing so the loading dialog goes away even if parsing
					// throws.
					dismissLD();

					String resultStr = responseInfo.result;
					ResponseNew newResponse = JSON.parseObject(resultStr, ResponseNew.class);
					// Only code 0 goes on to payment, with the button still disabled until toPay's
					// listener reports back; other codes show the server's message and allow a
					// retry.
					if(newResponse.code == 0) {
						NewPayInfo info = JSON.parseObject(newResponse.data, NewPayInfo.class);
						toPay(info, mPayMent);
					}
					else {
						tv_commit.setEnabled(true);
						ToastUtil.showText(mContext, newResponse.message);
					}
				}
				catch (Exception e) {
					// Any exception while parsing the reply or its data lands here and shows a
					// generic server error.
					tv_commit.setEnabled(true);
					ToastUtil.showText(mContext, "服务器异常，请稍后重试");
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
				dismissLD();
				tv_commit.setEnabled(true);
				ToastUtil.showText(mContext, "服务器异常，请稍后重试");
			}

		});

	}

	// 选择支付方式(支付宝、微信支付)
	private void toPay(NewPayInfo info, int payMode) {

		NewPayment payment = getPayment(payMode);
		// Both outcomes re-enable the submit button; only success moves on and leaves this screen.
		NewPaymentManager.getInstance().invokePay(payment, info, new NewPaymentManager.PaymentResultListener() {
			@Override
			public void onPaySuccess(NewPayInfo payInfo) {
				tv_commit.setEnabled(true);
				ToastUtil.showToast(mContext, R.string.pay_success);

				gotoOrderSubmitSucceed();
			}

			@Override
			public void onPayFail(NewPayInfo payInfo, int code, String message) {
				tv_commit.setEnabled(true);
				ToastUtil.showToast(mContext, message);
			}

		});
	}

private NewPayment getPayment(int payMethod) {
	NewPayment payment = null;

	// Codes other than 1 and 3 leave payment null; onClick only ever sets those two.
	switch (payMethod) {
		// 支付宝支付
		case 1:
			payment = new NewAlipay();
			break;
		// 微信支付
		case 3:
			payment = new NewWXPay();
			break;
	}

	if(payment!=null) {
		// The payment receives this activity before toPay passes it to invokePay.
		payment.setActivity(this);
	}
	
	return payment;
}

	//跳转到 OrderSubmitSucceedActivity
	private void gotoOrderSubmitSucceed() {
		Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
		// Only ACTION_BECOME_PARTNER adds pay_action 8 and the amount; every other action gets
		// just where_into 3.
		switch (mAction){
			case PayOnlineNewActivity.ACTION_BECOME_PARTNER:
				intent.putExtra("pay_action", 8);
				intent.putExtra("recharge_amount", mPayPrice);
				break;
		}
		intent.putExtra("where_into", 3);
		startActivity(intent);
		// Finishing removes the payment screen, so Back from the success screen does not return
		// here.
		finish();
	}
}

/*
 * Top-up screen that moves money in through Alipay or WeChat. A text watcher keeps the amount a
 * plain decimal with at most two places. Tapping transfer checks the amount against a 100 minimum
 * and a cap taken from the stored share count, then posts an order request to the server. The
 * server's PayOnlineInfo is turned into a PaymentBean and handed to PaymentManager with the
 * matching Payment, and a successful payment opens TransferSuccessActivity with the typed amount.
 * The payment choice lives in mPayment, which both the row clicks and the radio group update and
 * which is read again when the server answers.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.pay.Alipay;
import cn.cylelia.app.common.pay.WXPay;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.module.my.bean.PayOnlineInfo;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.payment.manager.Payment;
import com.payment.manager.PaymentBean;
import com.payment.manager.PaymentManager;

/**
 * 转入页面
 */
public class TransferInActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener {
	private RadioButton rb_alipay, rb_wechatpay;
	private EditText et_amount;
	
	//支付方式，默认为微信支付（1 支付宝，3 微信）
	private int mPayment = 3;
	/**
	 * Set only after validation passes, just before the request; gotoSuccess passes it on, so the
	 * success page shows what was typed rather than the server's money value.
	 */
	private String mAmount;	// 转入金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_in);

		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.chose_transferin);
		((FlowRadioGroup) findViewById(R.id.transferin_rg_payment)).setOnCheckedChangeListener(this);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.transferin_rl_alipay).setOnClickListener(this);
		findViewById(R.id.transferin_rl_wechatpay).setOnClickListener(this);
		findViewById(R.id.transferin_tv_transfer).setOnClickListener(this);
		rb_alipay = (RadioButton) findViewById(R.id.transferin_rb_alipay);
		rb_wechatpay = (RadioButton) findViewById(R.id.transferin_rb_wechatpay);
		
		//设置微信为默认支付方式
		rb_wechatpay.setChecked(true); 
		et_amount = (EditText) findViewById(R.id.transferin_et_amount);
		// The watcher only trims the text; the range checks happen on the transfer tap.
		et_amount.addTextChangedListener(mTextWatcher);
		
		et_amount.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		case R.id.transferin_rl_alipay:
			// Clicking the whole row sets mPayment directly as well as checking its radio button.
			mPayment = 1;
			rb_alipay.setChecked(true);
			break;
		case R.id.transferin_rl_wechatpay:
			mPayment = 3;
			rb_wechatpay.setChecked(true);
			break;
		case R.id.transferin_tv_transfer:
			String amount = et_amount.getText().toString().trim();
			// The empty check comes first so Float.parseFloat never sees an empty string.
			if (TextUtils.isEmpty(amount)) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_input_transfer_in_money));
			} else if (Float.parseFloat(amount) < 100) {
				ToastUtil.showToast(mContext, getString(R.string.zqb_input_more_then_100));
			} else {
				// 判断可转股份金额(要转入的金额如果大于股份的金额，不允许转入)
				String shares = SharePre.getInstance(mContext).getValue("AvailableShares","0");
				// The cap is the stored AvailableShares times 10000, and its default of "0" blocks
				// every amount when it was never saved. For example, shares "1.5" give 15000, so
				// 20000 is refused and the toast shows 15000.0.
				if (Float.parseFloat(shares)*10000 < Float.parseFloat(amount)) {
					ToastUtil.showToast(mContext,getString(R.string.zqb_current_no) + Float.parseFloat(shares)*10000);
				} else {
					mAmount = amount;
					toCommitPay(amount);
				}
			}
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
		checkPackage(checkedId);
	}
	
	private void checkPackage(int checkedId) {
		switch (checkedId) {
		case R.id.transferin_rb_wechatpay:
			mPayment = 3;
			break;
		case R.id.transferin_rb_alipay:
			mPayment = 1;
			break;

		default:
			break;
		}		
	}

	/**
	 * Shows the loading dialog that onResponse below closes. pay_method comes from mPayment as
	 * "alipay" or "weixin", while purpose and pay_way are fixed values.
	 */
	private void toCommitPay(String money) {
		showLD();
		
		RequestParams requestParams = new RequestParams();
		requestParams.put("pay_method", getPaymentParam(mPayment));
		requestParams.put("purpose", "zqbrecharge");
		requestParams.put("money", money);
		requestParams.put("pay_way", "bank");

		HttpClientUtils.transferIn(mContext, requestParams, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				// pay_number, money and notify_url from response.data become the order id, amount
				// and callback URL, so the amount charged is the server's figure, not mAmount.
				PayOnlineInfo payInfo = JSON.parseObject(response.data, PayOnlineInfo.class);
				
				// mPayment is read again here, so the Payment matches whatever is selected when
				// the reply arrives.
				Payment payment = getPayment(mPayment);
				PaymentBean paymentBean = new PaymentBean();
				paymentBean.order_id = payInfo.pay_number;
				paymentBean.order_name = getString(R.string.zqb_transfer_in_by_bank);	
				paymentBean.short_description = getString(R.string.zqb_transfer_in_by_bank);
				paymentBean.payment = payInfo.money;
				paymentBean.callback_url = payInfo.notify_url;
				
				LogUtil.d(TransferInActivity.this.TAG, "paymentBean = " + paymentBean);
				toPay(payment, paymentBean);
			}

			@Override
			public void onFailure(int statusCode, String response, Throwable e) {
			}
			
			@Override
			public void onResponse() {
				dismissLD();
			}

		});
	}
	
	/**
	 * Code 1 maps to "alipay" and 3 to "weixin"; any other code yields an empty string.
	 */
	private String getPaymentParam(int mPayment) {
		String payment = "";
		
		switch (mPayment) {
		case 1:
			payment = "alipay";
			break;
		case 3:
			payment = "weixin";
			break;

		default:
			break;
		}
		return payment;
	}	
	
	/**
	 * A null Payment only logs and returns, so the user sees no message.
	 */
	private void toPay(Payment payment, PaymentBean paymentBean) {
		if (payment == null) { // 没找到相应的充值方式
			LogUtil.e(TAG, "Wrong code! Payment is null!");
			return;
		}

		// 开始充值
		if (mPayment == 1) {
			// Alipay is invoked straight away. Success opens the result page and failure toasts
			// errorMsg.
			PaymentManager.getInstance().invokePay(false, false, payment, paymentBean, new PaymentManager.PaymentResultListener() {

				@Override
				public void onPaySuccess(PaymentBean paymentBean) {
					gotoSuccess();
				}

				@Override
				public void onPayFail(PaymentBean paymentBean, int errorCode, String errorMsg) {
					ToastUtil.showToast(mContext, errorMsg);
				}
			});
		} else if (mPayment == 3) { // 微信
			// WeChat is invoked only when the com.tencent.mm package is installed; otherwise a
			// toast asks the user to install it.
			boolean ok = AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm");
			if (ok) {
				PaymentManager.getInstance().invokePay(false, false, payment, paymentBean, new PaymentManager.PaymentResultListener() {

					@Override
					public void onPaySuccess(PaymentBean paymentBean) {
						gotoSuccess();						
					}

					@Override
					public void onPayFail(PaymentBean paymentBean, int errorCode, String errorMsg) {
						ToastUtil.showToast(mContext, errorMsg);
					}
				});
			} else {
				ToastUtil.showToast(mContext, R.string.install_we_chat);
			}
		}
	}
	
	/**
	 * This activity is not finished, so it stays under the success page.
	 */
	private void gotoSuccess() {
		Intent intent = new Intent(mContext, TransferSuccessActivity.class);
		//转入成功，页面需要显示金额
		intent.putExtra("account_money",mAmount);
		startActivity(intent);
	}

	// 根据选中的支付方式找到相应的充值方式
	private Payment getPayment(int payment) {
		// Returns a new Alipay for 1 or WXPay for 3, bound to this activity through setActivity.
		// Any other code gives null, which toPay rejects.
		Payment paylogic = null;
		switch (payment) {
		case 1:
			paylogic = new Alipay();
			break;
		case 3:
			paylogic = new WXPay();
			break;

		default:
			break;
		}

		if (paylogic != null)
			paylogic.setActivity(this);
		return paylogic;
	}	
	
	/**
	 * Each rule deletes one character and returns. The deletion changes the text, which re-enters
	 * afterTextChanged, so the remaining rules run on the next pass.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable msg) {
			String s = msg.toString();
			if (!TextUtils.isEmpty(s)) {

				int len = s.length();
				int index = s.indexOf(".");
				if (index >= 0) {
					if (index == 0) {
						// A leading point removes the last character, so typing "." leaves an
						// empty field.
						msg.delete(len - 1, len);
						LogUtil.d(TAG,"不能以小数点开头");
						return;
					} else if ((len - index - 1) > 2) {
						// Trims a third decimal: "12.345" has index 2 and length 6, giving 3
						// places, and delete(5, 6) leaves "12.34".
						msg.delete(index + 3, index + 4);
						LogUtil.d(TAG,"只允许两位小数");
						return;
					}
				}

				int last = s.lastIndexOf(".");
				// A second point makes lastIndexOf differ from indexOf: "1.2." has last 3 and
				// index 1, so the point at 3 is removed, giving "1.2".
				if (last != index) {
					msg.delete(last, last + 1);
					LogUtil.d(TAG,"只允许一个小数点");
					return;
				}

				// "05" becomes "0", so a whole number cannot start with zero, while "0.5" passes.
				if (len > 1 && s.startsWith("0") && !s.startsWith("0.")) {
					msg.delete(len - 1, len);
					LogUtil.d(TAG,"只可以以0.开头");
					return;
				}
			}
		}

	};	
}

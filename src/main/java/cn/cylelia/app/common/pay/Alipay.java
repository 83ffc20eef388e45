/*
 * Runs an Alipay payment for a PaymentBean and reports the outcome to the shared PaymentManager.
 * setActivity must run first, because toPay uses the activity for PayTask and parseResult uses the
 * manager. The blocking SDK call runs on a new thread, so success and failure callbacks arrive on
 * that worker thread rather than the UI thread.
 */
package cn.cylelia.app.common.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.MathUtil;

import com.alipay.android.app.utils.PayUtil;
import com.alipay.android.app.utils.Result;
import com.alipay.sdk.app.PayTask;
import com.payment.manager.Payment;
import com.payment.manager.PaymentBean;
import com.payment.manager.PaymentManager;

public class Alipay extends Payment {
	private Activity activity = null;
	private PaymentManager manager = null;
	private PaymentBean bean = null;

	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		manager = PaymentManager.getInstance();
	}

	@Override
	public void toPay(final PaymentBean bean,final boolean payFlag,final boolean extraFlag) {
		this.bean = bean;
		// PayTask.pay blocks until the SDK returns, so it is run on its own thread instead of the
		// caller's.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				MathUtil.getTwoFloat(bean.payment);
				// The amount is passed through MathUtil.getTwoFloat before becoming a string.
				// payFlag selects how PayUtil builds the order info.
				String result = alipay.pay(PayUtil.getPayInfo(payFlag, bean.order_id, bean.order_name, bean.short_description, String.valueOf(MathUtil.getTwoFloat(bean.payment)), bean.callback_url), false);
				Result orderResult = new Result(result);
				parseResult(orderResult);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private void parseResult(Result orderResult) {
		String resultInfo = orderResult.resultStatus;
		// Status "9000" reports success. "8000" reports a pending payment with code 8000. Any
		// other status is parsed as the failure code. The string resources are used only while the
		// activity is non-null, with fixed Chinese text as the fallback.
		if (TextUtils.equals(resultInfo, "9000")) {
			manager.paySuccess();
		} else if (TextUtils.equals(resultInfo, "8000")) {
			manager.payFail(8000, null == activity ? "支付确认中" : activity.getString(R.string.pay_ing));
		} else {
			manager.payFail(Integer.valueOf(resultInfo), null == activity ? "支付失败" : activity.getString(R.string.pay_failed));
		}
	}

}

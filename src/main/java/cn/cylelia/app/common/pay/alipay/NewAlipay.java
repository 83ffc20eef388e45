/*
 * Connects the Alipay SDK to NewPaymentManager. setActivity must run before toPay: it stores the
 * activity that PayTask needs and fetches the manager singleton that parseResult reports to. toPay
 * runs the payment on a new thread, and parseResult turns the returned status into paySuccess or
 * payFail.
 */
package cn.cylelia.app.common.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.LogUtil;

import com.alipay.sdk.app.PayTask;
import com.payment.manager.NewPayInfo;
import com.payment.manager.NewPayment;
import com.payment.manager.NewPaymentManager;

import java.util.Map;

public class NewAlipay extends NewPayment {
	private Activity activity;
	private NewPaymentManager manager;
	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		manager = NewPaymentManager.getInstance();
	}


	@Override
	public void toPay(NewPayInfo info) {
		final String payString = info.PayString;
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// payV2 returns only when the payment flow ends, so it runs here off the caller's
				// thread. The manager callbacks in parseResult therefore also fire on this worker
				// thread.
				PayTask alipay = new PayTask(activity);
				Map<String,String> result = alipay.payV2(payString,true);
				parseResult(result);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void parseResult(Object payResult){
		NewPayResult payResult1 = new NewPayResult((Map<String, String>) payResult);
		String payResult2 =payResult1.getResult();
		String resultStatus = payResult1.getResultStatus();
		LogUtil.e("myapp", "支付宝=Status=="+resultStatus+"=结果=="+payResult2);
		// Only status 9000 counts as success. Status 8000 goes to payFail with a pending message,
		// and any other status is passed on as its integer value.
		if (TextUtils.equals(resultStatus, "9000")) {
			manager.paySuccess();
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {
				manager.payFail(8000,activity==null?"支付确认中":activity.getString(R.string.pay_ing));
			} else {
				manager.payFail(Integer.valueOf(resultStatus),activity==null?"支付失败":activity.getString(R.string.pay_failed));
			}
		}
	}

}

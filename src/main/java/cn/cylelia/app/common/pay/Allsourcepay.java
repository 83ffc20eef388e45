/*
 * Payment implementation that turns a PaymentBean into an OrderInfo and passes it to
 * AllScorePayTask.pay on a new thread, with results delivered to the Handler given at
 * construction. setActivity must be called before toPay. It supplies both the Activity the task is
 * built with and the uid read from SharePre, which becomes the outer account id.
 */
package cn.cylelia.app.common.pay;

import android.app.Activity;
import android.os.Handler;

import cn.cylelia.app.utils.SharePre;

import com.seldaro.paylib.OrderInfo;
import com.seldaro.paylib.ui.AllScorePayTask;
import com.payment.manager.Payment;
import com.payment.manager.PaymentBean;
import com.payment.manager.PaymentManager;

public class Allsourcepay extends Payment {

	private int uid;
	private OrderInfo mOrderInfo;
	private Activity activity;
	private PaymentBean bean;
	@SuppressWarnings("unused")
	private PaymentManager manager;
	private Handler mHandler;

	public Allsourcepay(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	public void setActivity(Activity mActivity) {
		activity = mActivity;
		manager = PaymentManager.getInstance();
		uid = SharePre.getInstance(activity).getValue("uid", 0);
	}

	@Override
	public void toPay(PaymentBean bean, boolean needmallpay, boolean alipayUseOrderApiOld) {

		mOrderInfo = new OrderInfo();
		mOrderInfo.setOutOrderId(bean.order_id);
		mOrderInfo.setOrderAmt(bean.payment);
		mOrderInfo.setMerchantId("YOUR_MERCHANT_ID");
		// uid is still 0 here when setActivity was never called or no "uid" value is stored,
		// because SharePre is read with default 0.
		mOrderInfo.setOutAcctId(String.valueOf(uid));
		mOrderInfo.setSubject(bean.short_description);
		mOrderInfo.setGoodsUrl("http://www.baidu.com");
		mOrderInfo.setSysId("10001");
		mOrderInfo.setCallbackUrl(bean.callback_url);

		// The pay call runs off the calling thread, so toPay returns at once; its outcome comes
		// back only through mHandler, never as a return value.
		new Thread(new Runnable() {
			public void run() {
				AllScorePayTask mTask = new AllScorePayTask(activity);
				// 支付接口调用
				mTask.pay(mOrderInfo, mHandler);
			}
		}).start();

	}
}

/*
 * Sends a WeChat payment request built from server-supplied NewPayInfo. setActivity must run
 * first: it stores the activity and manager, and it records "1" under the shared pay_type key,
 * which WXPay overwrites with "2", so the last setup wins. Only a failure to dispatch the request
 * is reported here.
 */
package cn.cylelia.app.common.pay;

import android.app.Activity;

import cn.cylelia.app.R;

import com.payment.manager.NewPayInfo;
import com.payment.manager.NewPayment;
import com.payment.manager.NewPaymentManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import cn.cylelia.app.utils.SharePreCommon;

public class NewWXPay extends NewPayment {
	private IWXAPI api;
	private NewPaymentManager manager = null;
	private Activity activity = null;

	@Override
	public void setActivity(Activity activity) {
		//微信支付
		SharePreCommon.getInstance(activity).setValue("pay_type", "1");
		this.activity = activity;
		manager = NewPaymentManager.getInstance();
	}

	@Override
	public void toPay(NewPayInfo info) {
		wxPay(info);
	}
	
	private void wxPay(NewPayInfo info) {
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(info.appid);
		PayReq payReq = new PayReq();
		payReq.appId = info.appid;
		payReq.partnerId = info.mch_id;
		payReq.prepayId = info.prepay_id;
		// Fixed package value required by the WeChat app-payment request, not taken from the
		// server data.
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = info.nonce_str;
		payReq.timeStamp = info.timestr;
		payReq.sign = info.sign;
		// sendReq returning false means the request was never handed to WeChat. This is reported
		// with code -10.
		if (!api.sendReq(payReq)) {
			manager.payFail(-10, activity.getString(R.string.wx_call_failed));
		}
	}

}

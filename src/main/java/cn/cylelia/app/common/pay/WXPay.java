/*
 * Gets a WeChat prepay order from one of three server endpoints, then hands it to the WeChat SDK,
 * reporting every failure through PaymentManager. toPay selects the endpoint with its two flags.
 * The normal, non-Fjg path builds a signed form with a fresh nonce, a timestamp and an MD5 over
 * sorted name-value pairs, and stores any rotated token_id the server returns. Each path shows the
 * loading dialog before its request and dismisses it when the response ends. setActivity must be
 * called before toPay, because it supplies the activity, the manager and the dialog.
 */
package cn.cylelia.app.common.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.payment.manager.Payment;
import com.payment.manager.PaymentBean;
import com.payment.manager.PaymentManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import cn.cylelia.app.utils.SharePreCommon;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

public class WXPay extends Payment {
	private IWXAPI api;
	private PaymentManager manager = null;
	private Activity activity = null;
	private DialogLoad dialog = null;
	private PaymentBean bean = null;
	/**
	 * Set on every toPay call. When isNormal is true, it chooses the Fjg endpoint over the signed
	 * one.
	 */
	private boolean isFromFjg;

	/**
	 * Supplies the per-request b_nonce used in the signature.
	 */
	private Random random = new SecureRandom();
	/**
	 * Produces the 14-digit local timestamp sent as b_timestamp and signed with it.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	public void setActivity(Activity activity) {
		//微信支付
		SharePreCommon.getInstance(activity).setValue("pay_type", "2");
		this.activity = activity;
		manager = PaymentManager.getInstance();
		dialog = new DialogLoad(activity);
	}

	@Override
	public void toPay(PaymentBean bean,boolean isNormal, boolean isFromFjg) {
		this.bean = bean;
		this.isFromFjg = isFromFjg;
		if(isNormal){
			
			//微信支付
			toGetPrepayId();
		}else {
			// The non-normal path always uses the ZJ endpoint, whatever isFromFjg says.
			toGetPrepayIdZQB();
		}
	}

	private void toGetPrepayId() {
		showLoading();
		// 金额(元)转为分，四舍五入避免浮点误差
		int total_fee = (int) Math.round(Double.parseDouble(bean.payment) * 100);
		RequestParams params = new RequestParams();
		params.add("body", bean.short_description);
		params.add("total_fee", String.valueOf(total_fee));
		params.add("pay_number", bean.order_id);
		if (isFromFjg) { //兼容Fjg渠道获取新微信接口
			HttpClientUtils.createWechatPrepayByFjg(activity, params, new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						Response rs = JSON.parseObject(responseString, Response.class);
						// This endpoint signals success with error == 0 and puts the prepay JSON
						// string in data.
						if (rs.error == 0) {
							PrepayInfo pi = JSON.parseObject(rs.data, PrepayInfo.class);
							wxPay(pi);
						} else {
							manager.payFail(-1, rs.message);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A JSON parse failure, or an exception thrown inside wxPay, ends here as
						// a server-error failure with code -1.
						manager.payFail(-1, activity.getString(R.string.order_payment_faile_server_err));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// The HTTP status code becomes the failure code, unlike the signed path, which
					// always uses -1.
					manager.payFail(statusCode, activity.getString(R.string.alert_network_error));
				}

				@Override
				public void onFinish() {
					// onFinish runs after both success and failure, so the dialog closes once
					// either way.
					super.onFinish();
					dismissLoading();
				}
			});
		} else {

			// The nonce is a non-negative int below Integer.MAX_VALUE. The same value is used in
			// the signature and in the body, so the two must not be generated separately.
			final String bNonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
			final Date dte= new Date();
			final String bTimestamp = sdfYear.format(dte);

			// 参与签名的参数名，排序后拼接成 key_value& 形式再做MD5
			List<String> listSta = new ArrayList<String>();
			listSta.add("b_app_id");
			listSta.add("b_token_id");
			listSta.add("b_timestamp");
			listSta.add("b_nonce");
			listSta.add("b_version");
			listSta.add("b_device_id");
			listSta.add("b_app_key");
			listSta.add("body");
			listSta.add("total_fee");
			listSta.add("pay_number");
			// Signing follows whatever order SortUtil.listSort returns, and the server must
			// concatenate the names in that same order to match.
			List<String> list = SortUtil.listSort(listSta);
			StringBuilder strAppendChar = new StringBuilder();
			// Each name is written as name_value&. For example, nonce 42 contributes
			// "b_nonce_42&".
			for (String string : list) {
				if(string.equals("b_app_id")){
					strAppendChar.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				}else if(string.equals("b_token_id")){
					strAppendChar.append("b_token_id_" + SharePre.getInstance(activity).getValue("token_id", "") + "&");
				}else if(string.equals("b_timestamp")){
					strAppendChar.append("b_timestamp_" + bTimestamp + "&");
				}else if(string.equals("b_nonce")){
					strAppendChar.append("b_nonce_" + bNonce + "&");
				}else if(string.equals("b_version")){
					strAppendChar.append("b_version_" + AppConfig.APP_VERSION + "&");
				}else if(string.equals("b_device_id")){
					strAppendChar.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				}else if(string.equals("b_app_key")){
					strAppendChar.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				}else if(string.equals("body")){
					strAppendChar.append("body_" + bean.short_description + "&");
				}else if(string.equals("total_fee")){
					strAppendChar.append("total_fee_" + total_fee + "&");
				}else if(string.equals("pay_number")){
					strAppendChar.append("pay_number_" + bean.order_id + "&");
				}

			}
			// Drops the final '&'. The list always has ten names, so the builder is never empty
			// here.
			String strAppend = strAppendChar.toString().substring(0,strAppendChar.toString().length() - 1);
			com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
			// The body carries the token, timestamp, nonce, signature and the three order fields.
			// b_app_id, b_version, b_device_id and b_app_key are signed but not added to this
			// body.
			requestParams.addBodyParameter("b_token_id", SharePre.getInstance(activity).getValue("token_id", ""));
			requestParams.addBodyParameter("b_timestamp", bTimestamp);
			requestParams.addBodyParameter("b_nonce", bNonce);
			requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(strAppend));
			requestParams.addBodyParameter("body", bean.short_description);
			requestParams.addBodyParameter("total_fee", String.valueOf(total_fee));
			requestParams.addBodyParameter("pay_number", bean.order_id);

			HttpNewXutilsClientUtils.createWechatPrepay(activity, requestParams, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// This path has no finish hook, so the dialog is dismissed in both
							// onSuccess and onFailure.
							dismissLoading();
							try {

								ResponseNew rs = JSON.parseObject(responseInfo.result, ResponseNew.class);
								// The response type here uses code, not error, with 0 meaning
								// success.
								if (rs.code == 0) {
									PrepayInfo pi = JSON.parseObject(rs.data, PrepayInfo.class);
									wxPay(pi);
								} else {
									manager.payFail(-1, rs.message);
								}

								// A non-empty token_id in the reply replaces the stored one even
								// when code is non-zero. This happens after the payment request is
								// dispatched, and is skipped if parsing or wxPay throws.
								if (!TextUtils.isEmpty(rs.token_id)) {
									SharePre.getInstance(activity).setValue("token_id", rs.token_id);
								}
							} catch (Exception e) {
								e.printStackTrace();
								manager.payFail(-1, activity.getString(R.string.order_payment_faile_server_err));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							manager.payFail(-1, activity.getString(R.string.alert_network_error));
							dismissLoading();
						}
					}
			);
		}
	}

	private void toGetPrepayIdZQB() {
		showLoading();
		// 金额(元)转为分，四舍五入避免浮点误差
		int total_fee = (int) Math.round(Double.parseDouble(bean.payment) * 100);
		RequestParams params = new RequestParams();
		params.add("body", bean.short_description);
		params.add("total_fee", String.valueOf(total_fee));
		params.add("pay_number", bean.order_id);
		// Same request fields and the same response handling as the Fjg branch, sent to a
		// different endpoint.
		HttpClientUtils.createZJWechatPrepay(activity, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Response rs = JSON.parseObject(responseString, Response.class);
					if (rs.error == 0) {
						PrepayInfo pi = JSON.parseObject(rs.data, PrepayInfo.class);
						wxPay(pi);
					} else {
						manager.payFail(-1, rs.message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					manager.payFail(-1, activity.getString(R.string.order_payment_faile_server_err));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				manager.payFail(statusCode, activity.getString(R.string.alert_network_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}
		});
	}

	/**
	 * A new API object is created and registered with the server-supplied appid on every payment.
	 * Every PayReq field except packageValue comes from PrepayInfo.
	 */
	private void wxPay(PrepayInfo info) {
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(info.appid);
		PayReq payReq = new PayReq();
		payReq.appId = info.appid;
		payReq.partnerId = info.mch_id;
		payReq.prepayId = info.prepay_id;
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = info.nonce_str;
		payReq.timeStamp = info.timestr;
		payReq.sign = info.sign;
		// A false result means the request never reached WeChat, and it is reported with code -10.
		if (!api.sendReq(payReq)) {
			manager.payFail(-10, activity.getString(R.string.wx_call_failed));
		}
	}

	private void showLoading() {
		// The guard stops repeated toPay calls from showing the same dialog twice.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	private void dismissLoading() {
		// The guard makes a second dismiss from another callback harmless.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

/*
 * Decides once per day whether to show a VIP-expiry coupon popup to a logged-in VIP user. checkVip
 * stores the context in a static field and gates on login state, VIP level and the last stored
 * popup date before calling getVipWarm. getVipWarm signs the request the same way as the other
 * request helpers: sorted names, joined pairs, then MD5. Its callback shows the popup, updates
 * vip_date and refreshes token_id.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.PopCouponReceive;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.ui.RechargeVipActivity;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CheckVipWarm {
	/**
	 * getVipWarm and its callbacks share this static context, so checkVip must run first to set
	 * it.
	 */
	private static Context mContext;
	public static void checkVip(Context context) {
		mContext = context;
		if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
			//只有登录后才能请求
			int vipInt = SharePre.getInstance(mContext).getValue("vip_level", 0);
			// A vip_level of 0 or less, including the default when nothing is stored, skips the
			// check entirely.
			if (vipInt>0) {
				String date_vip = SharePre.getInstance(mContext).getValue("vip_date", "");
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String time_now = sdf.format(date);
				LogUtil.d("vip", "time_now = "+time_now + "  date_vip = "+date_vip);
				// vip_date holds the day the popup was last shown, in yyyy-MM-dd form. A match
				// with today stops the request, so the popup appears at most once a day.
				if (time_now.equals(date_vip)) {
					LogUtil.d("vip", "在同一天,不再显示");
					return;
				} else {
					LogUtil.d("vip", "请求接口数据,重新判断是否显示VIP到期提示");
					getVipWarm();
				}
				
				
			}
		}
	}
	
	private static void getVipWarm() {
		String b_nonce = String.valueOf(new Random().nextInt(10));
		Date date = new Date();
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
		String b_timestamp = sdfYear.format(date);
		String b_sign = "";
		
		//参数签名排序
		List<String> paramsSign = new ArrayList<String>();
		paramsSign.add("b_app_id");
		paramsSign.add("b_token_id");
		paramsSign.add("b_timestamp");
		paramsSign.add("b_nonce");
		paramsSign.add("b_version");
		paramsSign.add("b_device_id");
		paramsSign.add("b_app_key");
		List<String> paramsSignReal =  SortUtil.listSort(paramsSign);
		//生成签名
		StringBuilder sb = new StringBuilder();
		for (String item : paramsSignReal) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (item.equals("b_timestamp")) {
				sb.append("b_timestamp_" + b_timestamp + "&");
			} else if (item.equals("b_nonce")) {
				sb.append("b_nonce_" + b_nonce + "&");
			} else if (item.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (item.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (item.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// This removes the trailing "&" before hashing.
		String content = sb.toString().substring(0,
				sb.toString().length() - 1);

		b_sign = MD5NewUtil.MD5(content);
		
		
		//请求数据
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);
		HttpNewXutilsClientUtils.getVipWarm(
				mContext,
				params, 
				new RequestCallBack<String>(){

					@Override
					public void onFailure(HttpException error, String msg) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.e("myapp", "getVipWarm=" + responseInfo.result);
						ResponseNew rn;
						try {
							rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
							String data = rn.data;
							// A data value of "1" means the popup should show. Storing today's
							// date first makes later calls on the same day return early in
							// checkVip.
							if ("1".equals(data)) {
								Date date = new Date();
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								SharePre.getInstance(mContext).setValue("vip_date", sdf.format(date));
								//弹出优惠券提示框
								new PopCouponReceive(mContext, new PopCouponReceive.OnReceiveCouponListener() {
									
									@Override
									public void toReceiveCoupon() {
										Intent intent =  new Intent(mContext, RechargeVipActivity.class);
										intent.putExtra("need_back", true);
										mContext.startActivity(intent);
									}
								}, 3);
							}else{
								// Any other data clears vip_date, so the next checkVip call asks
								// the server again.
								SharePre.getInstance(mContext).setValue("vip_date", "");
							}
							
							// A non-empty token_id in the response replaces the stored one, which
							// later requests then sign and send.
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
							} 
						} catch (Exception e) {
						}
					}
		});
	}
}

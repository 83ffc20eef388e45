/*
 * Reports a click to a statistics endpoint: it takes a URL and a module name, signs them with the
 * common request fields, and posts them. The nonce source and the timestamp formatter are created
 * once per instance and reused for each clickCount call. The response is ignored in both
 * callbacks, so the report is fire-and-forget.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ClickStatisticalUtil {

	/**
	 * The activity supplies the preferences for token_id and is passed as the request context.
	 */
	private Activity mActivity;
	private Random random;
	private SimpleDateFormat sdfYear;

	public ClickStatisticalUtil(Activity activity) {
		mActivity = activity;
		random = new Random();
		sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	}
	
	/**
	 * 统计请求接口网址
	 */
	public void clickCount(String url, String module) {
		// A null or empty url becomes "", so the signature holds "url_" instead of "url_null".
		// module is not normalised this way.
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
		String b_nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String b_sign = "";

		// 参数签名排序
		List<String> paramsSign = new ArrayList<String>();
		paramsSign.add("b_app_id");
		paramsSign.add("b_token_id");
		paramsSign.add("b_timestamp");
		paramsSign.add("b_nonce");
		paramsSign.add("b_version");
		paramsSign.add("b_device_id");
		paramsSign.add("b_app_key");
		// module and url are added to the seven common names, so nine sorted pairs make up the
		// signed content.
		paramsSign.add("module");
		paramsSign.add("url");
		List<String> paramsSignReal = SortUtil.listSort(paramsSign);
		// 生成签名
		StringBuilder sb = new StringBuilder();
		for (String item : paramsSignReal) {
			if (item.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (item.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mActivity).getValue("token_id", "") + "&");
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
			} else if (item.equals("module")) {
				sb.append("module_" + module + "&");
			}else if (item.equals("url")) {
				sb.append("url_" + url + "&");
			}
		}
		// This strips the trailing "&" from the joined pairs before the MD5 hash.
		String content = sb.toString().substring(0, sb.toString().length() - 1);

		b_sign = MD5NewUtil.MD5(content);

		// 请求数据
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mActivity).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);
		// module and url go in the body with the same values that were signed, so the body matches
		// the signature.
		params.addBodyParameter("module", module);
		params.addBodyParameter("url", url);
		HttpNewCollectXutilsClientUtils.clickCount(mActivity, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

}

/*
 * Sends asynchronous requests to the app API through its own shared static xUtils HttpUtils
 * client. Each public endpoint method supplies a relative path and calls toGet or toPost. These
 * prefix getAPPHOST, add the common device and app fields, log the request in debug builds,
 * reconfigure the shared client and send, and the caller's callback receives the response. POST
 * requests also carry the saved token_id, while GET requests do not. No request handler is kept,
 * so these requests cannot be cancelled from this class.
 */
package cn.cylelia.app.common.http;

import android.content.Context;
import android.text.TextUtils;

import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpxUtilsClientUtils {
	/**
	 * Debug-only host override, ignored when it is empty or in release builds. Endpoint paths here
	 * begin with "/", so an override without a trailing slash joins them with a single slash.
	 */
	public static String APP_HOST = "";
	private final static String USER_AGENT = "cn.cylelia.app/"
	+ AppConfig.APP_VERSION
	+ " AsyncHttpClient/1.4.5 Android/"
	+ DeviceUtil.DEVICE_RELEASE_VERSION;
	/**
	 * One instance for all requests in this class; settings applied before one send remain in
	 * place for later ones.
	 */
	private static  HttpUtils client = new HttpUtils();


	/**
	 * Adds the common fields as query-string pairs, creating params when it is null and returning
	 * the same object. app_name and platform are fixed strings, and the rest come from device and
	 * config values.
	 */
	public static RequestParams checkGetParams(RequestParams params,Context context) {
		if (params == null)
			params = new RequestParams();
		params.addQueryStringParameter("app_name", "zjdg_app");
		params.addQueryStringParameter("platform", "android");
		params.addQueryStringParameter("device_id", DeviceUtil.DEVICE_ID);
		params.addQueryStringParameter("os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
		params.addQueryStringParameter("model", DeviceUtil.DEVICE_MODEL);
		params.addQueryStringParameter("version", AppConfig.APP_VERSION);
		try{
			// A failing screen-size lookup is swallowed, and screen is left out rather than
			// aborting the request.
			params.addQueryStringParameter("screen", DeviceUtil.getWidth(context) + "x" + DeviceUtil.getHeight(context));
		}catch(Exception e){}
        params.addQueryStringParameter("channel",AppConfig.APP_CHANNEL);
        return params;
	}



	/**
	 * Body-parameter counterpart of checkGetParams, with token_id added.
	 */
	public static RequestParams checkPostParams(RequestParams params,Context context) {
		if (params == null)
			params = new RequestParams();
		params.addBodyParameter("app_name", "zjdg_app");
		params.addBodyParameter("platform", "android");
		params.addBodyParameter("device_id", DeviceUtil.DEVICE_ID);
		params.addBodyParameter("os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
		params.addBodyParameter("model", DeviceUtil.DEVICE_MODEL);
		params.addBodyParameter("version", AppConfig.APP_VERSION);
		try{
			params.addBodyParameter("screen", DeviceUtil.getWidth(context) + "x" + DeviceUtil.getHeight(context));
		} catch (Exception e) {}
        params.addBodyParameter("channel",AppConfig.APP_CHANNEL);
        // token_id is read from SharePre with "" as the default, so when none is stored the field
        // is still sent, as an empty string.
        params.addBodyParameter("token_id", SharePre.getInstance(context).getValue("token_id", ""));
		return params;
	}

	/**
	 * Uses url unchanged, without the host prefix, and unlike toGet it logs nothing.
	 */
	private static void toDirectGet(Context context , String url, RequestParams params,
									RequestCallBack<String> back) {
		RequestParams aparams =checkGetParams(params,context);
		setCookie(context);
		// 60 * 1000 = 60000 ms socket timeout and a zero cache expiry, both set on the shared
		// client before the send that relies on them.
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		client.send(HttpRequest.HttpMethod.GET, url, aparams, back);
	}
	private static void toDirectPost(Context context, String url, RequestParams params,
									 RequestCallBack<String> back) {
		RequestParams aparams =checkPostParams(params,context);
		setCookie(context);
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		client.send(HttpRequest.HttpMethod.POST, url, aparams, back);
	}



	private static void toGet(Context context, String url, RequestParams params,
			RequestCallBack<String> back) {
		// The release host has no trailing slash and every path begins with "/", so exactly one
		// slash joins them.
		url = getAPPHOST() + url;
		RequestParams aparams =  checkGetParams(params,context);
		printGetRequest(url, aparams);
		setCookie(context);
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		client.send(HttpRequest.HttpMethod.GET, url, aparams, back);
	}
	private static void toPost(Context context, String url, RequestParams params,
			RequestCallBack<String> back) {
		url = getAPPHOST() + url;
		RequestParams aparams = checkPostParams(params,context);
		printPostRequest(url, aparams);
		setCookie(context);
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		client.send(HttpRequest.HttpMethod.POST, url, aparams, back);
	}



    /**
     * Release builds always return the fixed production host; debug builds return APP_HOST, or the
     * development host when APP_HOST is empty.
     */
    public static String getAPPHOST() {
		if (AppConfig.isDebug){
			if(TextUtils.isEmpty(APP_HOST)){
				return "http://dev.appapi.example";
			}else{
				return APP_HOST;
			}
		}else{
			return "http://apiv4.example";
		}
	}
	/**
	 * The user agent is set unconditionally. With a null context the method returns before setting
	 * UTF-8 response text and the cookie store, which is the client's own store or, when it has
	 * none, a preferences-backed one.
	 */
	private static void setCookie(Context context) {
		client.configUserAgent(USER_AGENT);
		if (context == null)
			return;
		CookieStore cookieStore = ((DefaultHttpClient) client.getHttpClient()).getCookieStore();
		if (cookieStore == null) cookieStore = new PreferencesCookieStore(context);
		client.configResponseTextCharset("UTF-8");
		client.configCookieStore(cookieStore);
	}
    /**
     * Debug only: reads the encoded body entity in 4096-byte chunks and logs it after the url and
     * "?". Read errors are printed, not thrown.
     */
    private static void printPostRequest(String url, RequestParams params) {
        if (AppConfig.isDebug){
            try {
                InputStream is = params.getEntity().getContent();
                if (is != null) {
                    StringBuffer buffer = new StringBuffer();
                    byte[] b = new byte[4096];
                    for (int n; (n = is.read(b)) != -1;) {
                        buffer.append(new String(b, 0, n));
                    }
                    LogUtil.e("HttpClientUtils", url+"?"+ buffer.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


	/**
	 * Debug only: joins the query pairs with "&" and then removes the last "&", so a=1 and b=2 log
	 * as url?a=1&b=2. With no pairs, nothing is logged.
	 */
	public static void printGetRequest(String url, RequestParams params) {
		if (AppConfig.isDebug){
			try {
				List<NameValuePair> listParam = params.getQueryStringParams();
				if (listParam.size() >0 && listParam != null) {
					StringBuilder builder = new StringBuilder();
					for (NameValuePair nameValuePair : listParam) {
						builder.append(nameValuePair + "&");
					}
					builder.delete(builder.length() -1, builder.length());
					LogUtil.e("HttpClientUtils", url+"?"+ builder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * POST wrapper, so the body carries the common fields plus token_id alongside the caller's
	 * params.
	 */
	public static void getSuperRebate( Context context,RequestParams params,
									   RequestCallBack back) {
		toPost(context, "/api/Newcommon/indexPostNewCjf", params, back);
	}

	public static void getIndexNew( Context context,RequestParams params,
									   RequestCallBack back) {
		// GET wrapper, so this request carries no token_id. getSaleList, showJDPay and
		// getOneDollarList are the other GET requests here.
		toGet(context, "/api/Newcommon/indexNewAdd2", params, back);
	}
	public static void getSaleList( Context context,RequestParams params,
									   RequestCallBack back) {
		toGet(context, "/api/nearbuy/sale_list", params, back);
	}



	public static void showJDPay( Context context,RequestParams params,
									   RequestCallBack back) {
		toGet(context, "/api/common/jd_open", params, back);
	}

	public static void getMessageClassList( Context context,RequestParams params,
											RequestCallBack back) {
		// This and the remaining wrappers use POST, so each one sends token_id along with the
		// caller's params.
		toPost(context, "/api/account/get_messagetype", params, back);
	}

	public static void getMessageList( Context context,RequestParams params,
											RequestCallBack back) {
		toPost(context, "/api/account/get_message", params, back);
	}

	public static void getMessageNum( Context context,RequestParams params,
											RequestCallBack back) {
		toPost(context, "/api/account/get_noread_count", params, back);
	}


	public static void getNearbyOrderList( Context context,RequestParams params,
											RequestCallBack back) {
		toPost(context, "/api/nearbuy/orderlist", params, back);
	}


	public static void getNearbyTypeCount( Context context,RequestParams params,
											RequestCallBack back) {
		toPost(context, "/api/nearbuy/getTypeCount", params, back);
	}

	public static void getOrderTypeNum( Context context,RequestParams params,
											RequestCallBack back) {
		toPost(context, "/api/order/get_order_count", params, back);
	}


	public static void getOrderListByType( Context context,RequestParams params,
										   RequestCallBack back) {
		toPost(context, "/api/order/get_recentorder_bytype", params, back);
	}

	public static void getOrderDetail( Context context,RequestParams params,
										   RequestCallBack back) {
		toPost(context, "/api/order/order_detail", params, back);
	}

	public static void getMyAddress( Context context,RequestParams params,
									   RequestCallBack back) {
		toPost(context, "/api/account/get_address", params, back);
	}

	public static void getAddressDetail( Context context,RequestParams params,
									 RequestCallBack back) {
		toPost(context, "/api/account/address_view", params, back);
	}

	public static void checkPayPassword( Context context,RequestParams params,
										 RequestCallBack back) {
		toPost(context, "/api/account/checkbalancepassword", params, back);
	}
	public static void getOneDollarList( Context context,RequestParams params,
										 RequestCallBack back) {
		toGet(context, "/api/Newcommon/IndexOneDollarList", params, back);
	}


	public static void getBasicInfo( Context context,RequestParams params,
										 RequestCallBack back) {
		toPost(context, "/api/account/info", params, back);
	}

	public static void getOrderNeed( Context context,RequestParams params,
									 RequestCallBack back) {
		toPost(context, "/api/order/get_order_need", params, back);
	}

	public static void getPayPassword( Context context,RequestParams params,
									   RequestCallBack back) {
		toPost(context, "/api/account/getbalancepassword", params, back);
	}




}

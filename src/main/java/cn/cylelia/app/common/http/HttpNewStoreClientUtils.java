/*
 * Sends asynchronous GET and POST requests through one shared static xUtils HttpUtils client,
 * after appending a fixed set of device, app and location parameters to every request. Callers use
 * the public endpoint method, which goes through toPost. The private to* helpers differ only in
 * whether the getAPPHOST prefix is added and whether the common fields go in the GET query or the
 * POST body. Each send reconfigures the shared client and stores its handler in mHttpHandler, so
 * toCancel only reaches the most recently sent request.
 */
package cn.cylelia.app.common.http;

import android.content.Context;
import android.text.TextUtils;

import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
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

public class HttpNewStoreClientUtils {
	/**
	 * Debug-only host override, which getAPPHOST ignores in release builds and when it is empty.
	 * It is concatenated as-is with relative paths such as "Login/SendCode", so it needs its own
	 * trailing slash.
	 */
	public static String APP_HOST = "";
	private final static String USER_AGENT = "cn.cylelia.app/"
			+ AppConfig.APP_VERSION
			+ " AsyncHttpClient/1.4.5 Android/"
			+ DeviceUtil.DEVICE_RELEASE_VERSION;
	/**
	 * Shared by every request, so the configuration calls made before each send also apply to all
	 * later requests.
	 */
	private static  HttpUtils client = new HttpUtils();
	/**
	 * Overwritten by every send, so it refers only to the latest request, and earlier handlers can
	 * no longer be cancelled through this class.
	 */
	private static HttpHandler<String> mHttpHandler;
	/**
	 * Adds the common fields as query-string pairs, creating params when it is null; the caller's
	 * object is changed and returned.
	 */
	public static RequestParams checkGetParams(RequestParams params,Context context) {
		if (params == null)
			params = new RequestParams();
		params.addQueryStringParameter("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
		params.addQueryStringParameter("b_version", AppConfig.APP_VERSION);
		params.addQueryStringParameter("b_device_id", DeviceUtil.DEVICE_ID);
		params.addQueryStringParameter("b_os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
		try{
			// Any exception from the screen-size lookup is swallowed and b_screen is then left
			// out; a 1080 by 1920 screen gives "1080x1920".
			params.addQueryStringParameter("b_screen", DeviceUtil.getWidth(context) + "x" + DeviceUtil.getHeight(context));
		}catch(Exception e){}
		params.addQueryStringParameter("b_model", DeviceUtil.DEVICE_MODEL);
		params.addQueryStringParameter("b_channel", AppConfig.APP_CHANNEL);
		params.addQueryStringParameter("b_app_name", AppConfig.APP_NAME);
		params.addQueryStringParameter("b_platform", "android");
		// Coordinates are stringified from the LocationServiceUtil instance's lat and lng fields
		// as they stand at call time.
		params.addQueryStringParameter("b_lat", String.valueOf(LocationServiceUtil.getInstance().lat));
		params.addQueryStringParameter("b_lng", String.valueOf(LocationServiceUtil.getInstance().lng));
		return params;
	}



	/**
	 * Same fields as checkGetParams, but added as body parameters, so they travel in the POST
	 * entity rather than the URL.
	 */
	public static RequestParams checkPostParams(RequestParams params,Context context) {
		if (params == null) 
			params = new RequestParams();
		params.addBodyParameter("b_app_id", HttpNewXutilsClientUtils.getAppIdValue());
		params.addBodyParameter("b_version", AppConfig.APP_VERSION);
		params.addBodyParameter("b_device_id", DeviceUtil.DEVICE_ID);
		params.addBodyParameter("b_os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
		try{
			params.addBodyParameter("b_screen", DeviceUtil.getWidth(context) + "x" + DeviceUtil.getHeight(context));
		}catch(Exception e){}
		params.addBodyParameter("b_model", DeviceUtil.DEVICE_MODEL);
		params.addBodyParameter("b_channel", AppConfig.APP_CHANNEL);
		params.addBodyParameter("b_app_name", AppConfig.APP_NAME);
		params.addBodyParameter("b_platform", "android");
		params.addBodyParameter("b_lat", String.valueOf(LocationServiceUtil.getInstance().lat));
		params.addBodyParameter("b_lng", String.valueOf(LocationServiceUtil.getInstance().lng));
		return params;
	}
	/**
	 * Sends to url unchanged, without the getAPPHOST prefix.
	 */
	private static void toDirectGet(Context context , String url, RequestParams params,
			RequestCallBack<String> back) {
		RequestParams aparams =checkGetParams(params,context);
		printGetRequest(url, aparams);
		setCookie(context);
		// 60 * 1000 = 60000 ms socket timeout, set on the shared client before send so that this
		// request uses it.
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		mHttpHandler = client.send(HttpRequest.HttpMethod.GET, url, aparams, back);
	}
	private static void toDirectPost(Context context, String url, RequestParams params,
			RequestCallBack<String> back) {
		RequestParams aparams = checkPostParams(params,context);
		printPostRequest(url, aparams);
		setCookie(context);
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		mHttpHandler = client.send(HttpRequest.HttpMethod.POST, url, aparams, back);
	}
	/**
	 * Prefixes the relative url with the host chosen by getAPPHOST before adding the common
	 * fields.
	 */
	private static void toGet(Context context, String url, RequestParams params,
			RequestCallBack<String> back) {
		url = getAPPHOST() + url;
		RequestParams aparams =  checkGetParams(params,context);
		printGetRequest(url, aparams);
		setCookie(context);
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		mHttpHandler = client.send(HttpRequest.HttpMethod.GET, url, aparams, back);
	}
	private static void toPost(Context context, String url, RequestParams params,
			RequestCallBack<String> back) {
		url = getAPPHOST() + url;
		RequestParams aparams = checkPostParams(params,context);
		printPostRequest(url, aparams);
		setCookie(context);
		client.configSoTimeout(60 * 1000);
		client.configCurrentHttpCacheExpiry(0);
		mHttpHandler = client.send(HttpRequest.HttpMethod.POST, url, aparams, back);
	}

	/**
	 * Debug builds only: joins each pair's toString with "&" and removes the final "&", so pairs
	 * a=1 and b=2 log as url?a=1&b=2. Nothing is logged when there are no pairs.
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
	 * Debug builds only: reads the whole encoded body in 4096-byte chunks and logs it after the
	 * url and "?". Read errors are printed, not thrown.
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
	 * Release builds always get the fixed production host; debug builds get APP_HOST unless it is
	 * empty.
	 */
	public static String getAPPHOST() {
		if (AppConfig.isDebug){
			if(TextUtils.isEmpty(APP_HOST)){
				return "http://dev.storeapi.example/";
			}else{
				return APP_HOST;
			}
		}else{
			return "http://storeapi.example/";
		}
	}
	/**
	 * Sets the user agent even when context is null. Only with a context does it set UTF-8
	 * response text and a cookie store, which is the client's existing store or a
	 * preferences-backed one when the client has none.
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
	 * Cancels only the last request sent from this class, and does nothing before any request has
	 * been sent.
	 */
	public static void toCancel() {
		if (mHttpHandler != null)
			mHttpHandler.cancel();
	}

	public static void getVCode(Context context, RequestParams params,
			RequestCallBack back) {
		// A POST, so the common fields go in the body, and the path is resolved against
		// getAPPHOST.
		toPost(context, "Login/SendCode", params, back);
	}

}

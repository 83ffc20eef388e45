/*
 * Sends the app's API requests through one shared static xUtils HttpUtils client. Each public
 * endpoint method passes a fixed relative path to toPost. toPost prefixes the host from getAPPHOST
 * and appends the common app and device parameters via checkPostParams. It logs the request in
 * debug builds, sets the user agent and cookie store through setCookie, and sends with a 60-second
 * socket timeout and a cache expiry of 0. Every send stores its handler in one static field, which
 * toCancel uses. Build-dependent key getters pick their value from AppConfig.isDebug.
 */
package cn.cylelia.app.common.http;

import android.content.Context;
import android.text.TextUtils;

import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/****
 * 网络
 *
 */
public class HttpNewCollectXutilsClientUtils {

    /**
     * Built once when the class loads, from the app version and the OS release; every request then
     * carries the same user agent.
     */
    private static final String USER_AGENT = "cn.cylelia.app" + "/" + AppConfig.APP_VERSION +
            " AsyncHttpClient/1.4.5" + " Android/" + DeviceUtil.DEVICE_RELEASE_VERSION;
    /**
     * Overwritten by every send, so it always holds the handler of the most recent request only.
     */
    private static HttpHandler<String> mHttpHandler;
    // 网络请求
    private static HttpUtils client = new HttpUtils();

    /**
     * 给所有的get请求添加的默认参数
     *
     * @return
     */
    public static RequestParams checkGetParams(RequestParams params, Context context) {
        // Null params get a fresh instance, so callers may pass null; otherwise the caller's
        // object is modified and returned.
        if (params == null) {
            params = new RequestParams();
        }
        params.addQueryStringParameter("b_app_id", getAppIdValue());
        params.addQueryStringParameter("b_version", AppConfig.APP_VERSION);
        params.addQueryStringParameter("b_device_id", DeviceUtil.DEVICE_ID);
        params.addQueryStringParameter("b_os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
        // Width and height are joined as, for example, 1080x1920; if DeviceUtil throws, b_screen
        // is left out and the request still goes ahead.
        try {
            params.addQueryStringParameter("b_screen", DeviceUtil.getWidth(context) + "x"
                    + DeviceUtil.getHeight(context));
        } catch (Exception e) {

        }
        params.addQueryStringParameter("b_model", DeviceUtil.DEVICE_MODEL);
        params.addQueryStringParameter("b_channel", AppConfig.APP_CHANNEL);
        params.addQueryStringParameter("b_app_name", "sample_app");
        params.addQueryStringParameter("b_platform", "android");
        // GET requests always send empty coordinates, while the POST version reads the stored
        // ones.
        params.addQueryStringParameter("b_lat", "");
        params.addQueryStringParameter("b_lng", "");
        return params;
    }

    /**
     * 给所有的post请求添加的默认参数
     *
     * @return
     */
    public static RequestParams checkPostParams(RequestParams params, Context context) {
        if (params == null) {
            params = new RequestParams();
        }
        params.addBodyParameter("b_app_id", getAppIdValue());
        params.addBodyParameter("b_version", AppConfig.APP_VERSION);
        params.addBodyParameter("b_device_id", DeviceUtil.DEVICE_ID);
        params.addBodyParameter("b_os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
        try {
            params.addBodyParameter("b_screen", DeviceUtil.getWidth(context) + "x"
                    + DeviceUtil.getHeight(context));
        } catch (Exception e) {

        }
        params.addBodyParameter("b_model", DeviceUtil.DEVICE_MODEL);
        params.addBodyParameter("b_channel", AppConfig.APP_CHANNEL);
        params.addBodyParameter("b_app_name", "sample_app");
        params.addBodyParameter("b_platform", "android");
        // Reads the stored "latitude" and "longitude" values, sending an empty string when none is
        // saved.
        params.addBodyParameter("b_lat", SharePre.getInstance(context).getValue("latitude", ""));
        params.addBodyParameter("b_lng", SharePre.getInstance(context).getValue("longitude", ""));
        return params;
    }

    /**
     * Uses url unchanged as the full address, unlike toGet, which prefixes the API host.
     */
    private static void toDirectGet(final Context context, final String url,
                                    RequestParams params, final RequestCallBack<String> callback) {
        String path = url;
        RequestParams rparams = checkGetParams(params, context);
        printGetRequest(path, rparams);
        // Configures the shared client after the parameters are built; the user agent, timeout and
        // cookie settings also carry over to every later request.
        setCookie(context);
        // 60000 ms gives a 60-second socket read timeout.
        client.configSoTimeout(60000);
        // A cache expiry of 0 keeps xUtils from reusing a cached response, so each call reaches
        // the server.
        client.configCurrentHttpCacheExpiry(0);
        // Keeps the returned handler so toCancel can stop this request, until the next send
        // replaces it.
        mHttpHandler = client.send(HttpRequest.HttpMethod.GET, path, rparams, callback);

    }

    /**
     * POST twin of toDirectGet: the url must be a full address, and the common fields go into the
     * body.
     */
    private static void toDirectPost(final Context context, final String url,
                                     RequestParams params, final RequestCallBack<String> callback) {
        String path = url;
        RequestParams rparams = checkPostParams(params, context);
        printPostRequest(path, rparams);
        setCookie(context);
        client.configSoTimeout(60000);
        client.configCurrentHttpCacheExpiry(0);
        mHttpHandler = client.send(HttpRequest.HttpMethod.POST, path, rparams, callback);
    }

    private static void toGet(final Context context, final String url,
                              RequestParams params, final RequestCallBack<String> callback) {
        // The host must end with "/" because the relative path is appended directly, for example
        // host + "Search/SearchProduct".
        String path = getAPPHOST() + url;
        RequestParams rparams = checkGetParams(params, context);
        printGetRequest(path, rparams);
        setCookie(context);
        client.configSoTimeout(60000);
        client.configCurrentHttpCacheExpiry(0);
        mHttpHandler = client.send(HttpRequest.HttpMethod.GET, path, rparams, callback);

    }

    /**
     * Every public endpoint method below routes through here, so all of them are POSTs against the
     * host from getAPPHOST.
     */
    private static void toPost(final Context context, final String url,
                               RequestParams params, final RequestCallBack<String> callback) {

        String path = getAPPHOST() + url;
        RequestParams rparams = checkPostParams(params, context);
        printPostRequest(path, rparams);
        setCookie(context);
        client.configSoTimeout(60000);
        client.configCurrentHttpCacheExpiry(0);
        mHttpHandler = client.send(HttpRequest.HttpMethod.POST, path, rparams, callback);
    }

    private static void printGetRequest(String url, RequestParams params) {
        // Logging happens only in debug builds; any exception while building the log line is
        // printed and the request still goes ahead.
        if (AppConfig.isDebug) {
            try {
                List<NameValuePair> list = params.getQueryStringParams();
                // An empty parameter list logs nothing.
                if (list.size() > 0 && list != null) {
                    StringBuilder str = new StringBuilder();
                    for (NameValuePair i : list) {
                        // Each pair prints as name=value with a trailing "&"; the last "&" is
                        // removed below, so a=1 and b=2 log as a=1&b=2.
                        str.append(i + "&");
                    }
                    LogUtil.e("HttpClientUtils", url + "?" + str.delete(str.length() - 1, str.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void printPostRequest(String url, RequestParams params) {
        if (AppConfig.isDebug) {
            try {
                // Reads the encoded request body so it can be printed in the same url?body form as
                // GET requests.
                InputStream inputstream = params.getEntity().getContent();
                if (inputstream != null) {
                    StringBuffer stringbuffer = new StringBuffer();
                    byte[] bytes = new byte[4096];
                    int i;
                    // Reads in 4096-byte chunks and decodes each chunk with the platform default
                    // charset before appending it.
                    while ((i = inputstream.read(bytes)) != -1) {
                        stringbuffer.append(new String(bytes, 0, i));
                    }
                    LogUtil.e("HttpClientUtils", url + "?" + stringbuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the debug or the release value depending on AppConfig.isDebug.
     */
    public static String getAppKeyValue() {
        String result = "";
        if (AppConfig.isDebug) {
            result = "YOUR_DEBUG_APP_KEY";
        } else {
            result = "YOUR_RELEASE_APP_KEY";
        }
        return result;
    }

    /**
     * Sent as b_app_id in every request through checkGetParams and checkPostParams.
     */
    public static String getAppIdValue() {
        String result = "";
        if (AppConfig.isDebug) {
            result = "YOUR_APP_ID";
        } else {
            result = "YOUR_APP_ID";
        }
        return result;
    }

    /**
     * 获取淘客PID
     *
     * @return
     */
    public static String getTaoKePid() {
        // Same debug/release choice as getAppKeyValue.
        String result = "";
        if (AppConfig.isDebug) {
            result = "YOUR_DEBUG_TAOKE_PID";
        } else {
            result = "YOUR_RELEASE_TAOKE_PID";
        }
        return result;
    }

    public static String getAdzoneId() {
        // Same debug/release choice as getAppKeyValue.
        String result = "";
        if (AppConfig.isDebug) {
            result = "YOUR_DEBUG_ADZONE_ID";
        } else {
            result = "YOUR_RELEASE_ADZONE_ID";
        }
        return result;
    }

    public static String getTaoKeAppkey() {
        // Same debug/release choice as getAppKeyValue.
        String result = "";
        if (AppConfig.isDebug) {
            result = "YOUR_DEBUG_TAOKE_APPKEY";
        } else {
            result = "YOUR_RELEASE_TAOKE_APPKEY";
        }
        return result;
    }


    /**
     * Host override that takes effect only in debug builds and only when non-empty; it must end
     * with "/" like the built-in hosts.
     */
    public static String APP_HOST = "";

    /**
     * Release builds always return the production host; debug builds return APP_HOST when it is
     * set, otherwise the development host.
     */
    public static String getAPPHOST() {
        String result = "";
        if (AppConfig.isDebug) {
            if (TextUtils.isEmpty(APP_HOST)) {
                if (AppConfig.isDev) {
                    result = "http://dev.crawapi.example/";
                } else {
                    result = "http://dev.crawapi.example/";
                }
            } else {
                result = APP_HOST;
            }
        } else {
            result = "https://crawapi.example/";
        }
        return result;
    }

    /**
     * 为网络请求设置cookie
     *
     * @param context
     */
    private static void setCookie(Context context) {

        // Set on every call, even when context is null.
        client.configUserAgent(USER_AGENT);// 设置UA

        // Cookie同步
        // 如果context为空,不同步cookie
        if (context == null) {
            // With no context, the cookie store and charset are not set on this call, but values
            // set by earlier calls stay on the shared client.
            return;
        }

        // 使用 同步cookie
        CookieStore cookieStore = ((DefaultHttpClient) client.getHttpClient()).getCookieStore();
        if (null == cookieStore) {
            // A PreferencesCookieStore is created only when the client has no store yet.
            cookieStore = new PreferencesCookieStore(context);
        }
        // Response bodies are decoded as UTF-8 before reaching the String callback.
        client.configResponseTextCharset("UTF-8");
        client.configCookieStore(cookieStore);

    }

    /**
     * Only the most recent request can be cancelled; earlier ones still in flight complete
     * normally.
     */
    public static void toCancel() {
        if (mHttpHandler != null) {
            mHttpHandler.cancel();
        }
    }
    /***************************************
     * 网络请求
     *******************************************************/

    // 获取快递费
    public static void getExpressMoneyByAeaid(final Context context, RequestParams params, final RequestCallBack callback) {
        // Each endpoint method from here on forwards its params and callback to toPost with a
        // fixed relative path; params may be null because checkPostParams creates them.
        toPost(context, "Express/GetGoodExpressMoneyByAreaID", params, callback);
    }

    // 获取首页
    public static void letaoHomeAndCouponProduct(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "LeTao/SearchForIndexAndChaoJiQuan", params, callback);
    }

    // 获取抢购
    public static void letaoQiaGoProduct(final Context context, RequestParams params, final RequestCallBack callback) {
        // Posts to the same path as getTaoQiangGouProductList.
        toPost(context, "LeTao/GetTaoQiangGouProductList", params, callback);
    }

    // 获取搜索结果
    public static void homeSearchProduct(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Search/SearchProduct", params, callback);
    }

    // 获取搜索错误数据
    public static void homeSearchProductForError(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Search/SearchProductForError", params, callback);
    }

    // 搜索其他平台
    public static void searchProductForOther(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Search/NewSearchProductForOther", params, callback);
    }

    // 搜索其他平台错误数据
    public static void searchProductForOtherError(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Search/SearchProductForOtherError", params, callback);
    }

    // 获取搜索页精选数据
    public static void getChosenData(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Search/ChosenData", params, callback);
    }

    // 获取积分
    public static void getAllScore(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "BuyPlugin/GetAllScore", params, callback);
    }

    // 统计收藏
    public static void crawAppCollect(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Craw/APPCollect", params, callback);
    }

    // 获取商品信息及开关
    public static void goodsInfoAndSwitch(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Rebate/GoodsInfoAndSwitch", params, callback);
    }
    // 热门搜索词
    public static void getHotSearch(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Search/GetHotSearchKey", params, callback);
    }
    // 分享
    public static void shareGoods(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/GetShareTips", params, callback);
    }

	/**
	 * This method and the three after it differ only in the server path they post to.
	 */
	public static void searchOrderExpressInfo(final Context context, RequestParams params, final RequestCallBack callback) {
		toPost(context, "GoodsExpress/SearchOrderExpressInfoForApp", params, callback);
	}
	
	public static void searchOrderExpressInfos(final Context context, RequestParams params, final RequestCallBack callback) {
		toPost(context, "GoodsExpress/SearchOrderExpressInfo", params, callback);
	}
	
	public static void searchOrderExpressInfoHimall(final Context context, RequestParams params, final RequestCallBack callback) {
		toPost(context, "GoodsExpress/SearchOrderExpressInfoForHimall", params, callback);
	}	
	
	public static void searchOrderFrom(final Context context, RequestParams params, final RequestCallBack callback) {
		toPost(context, "GoodsExpress/SearchOrderComFrom", params, callback);
	}	


    /**
     * The caller supplies the endpoint-specific fields in params; only the common fields are added
     * here.
     */
    public static void getCouponJson(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Goods/GetCouponJson", params, callback);
    }

    public static void getTaobaoKouling(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Area/IdentifyingGoods", params, callback);
    }

    public static void getCouponJsonSeller(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Goods/GetCouponJsonSeller", params, callback);
    }

    public static void insertSellerCoupon(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Goods/InsertSellerCoupon", params, callback);
    }

    public static void getRebateUrl(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Alimama/GetRebateUrl", params, callback);
    }

    public static void crawSeckillProductinfo(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Craw/CrawSecKillProductInfo", params, callback);
    }

    public static void updateUserAddress(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaoBao/UpdateUserAddress", params, callback);
    }

    public static void getTaobaoOrderJs(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaoBao/TaoBaoOrderJs", params, callback);
    }

    public static void taobaoApplayDaiqu(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaoBao/ApplayDaiQu", params, callback);
    }

    public static void toConfirmDaiQu(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaoBao/ConfirmDaiQu", params, callback);
    }

    public static void getProductOptimizationList(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Alimama/GetProductOptimizationList", params, callback);
    }

    public static void getZiyingNewUpDataList(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "LeTao/GetHimallSelfNewProductList", params, callback);
    }

    /**
     * Posts to the same path as letaoQiaGoProduct.
     */
    public static void getTaoQiangGouProductList(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "LeTao/GetTaoQiangGouProductList", params, callback);
    }

    public static void leTaoGetShareTips(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/LeTaoGetShareTips", params, callback);
    }

    public static void getStoreResourceCategory(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "HeHuoRen/GetWeiDianCategories", params, callback);
    }

    public static void getStoreShareInfo(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/LeTaoWeiDianShare", params, callback);
    }

    public static void getMyStoreResourceData(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "HeHuoRen/GetSourceGoods", params, callback);
    }

    public static void letaoCreateTaokouling(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Alimama/LeTaoCreateTaoKouLing", params, callback);
    }


    public static void letaoGetShareImg(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/LeTaoGetShareImg", params, callback);
    }


    public static void getRebateUrlForTaoTaoLaXin(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Alimama/GetRebateUrlForTaoTaoLaXin", params, callback);
    }

    public static void getOrderListUrl(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaobaoOrder/GetOrderListUrl", params, callback);
    }

    public static void analyzeOrderList(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaobaoOrder/AnalyzeOrderList", params, callback);
    }

    public static void analyzeOrderDetail(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TaobaoOrder/AnalyzeOrderDetail", params, callback);
    }


    public static void getSourceTypeAlert(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "LeTao/GetSourceTypeAlert", params, callback);
    }

    public static void getJDOrPDDRebateUrl(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "JDSource/GetJDOrPDDRebateUrl", params, callback);
    }

    public static void sSMGetShareTips(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/SSMGetShareTips", params, callback);
    }

    public static void getGlobalSettings(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "WeiXinMiniPro/GlobalSettings", params, callback);
    }


    public static void setWeiDianDefaultTmp(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/SetWeiDianDefaultTmp", params, callback);
    }

    public static void getChanelRecordAuthUrl(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "TBChannelRecord/GetChanelRecordAuthUrl", params, callback);
    }

    public static void shareGoodsSharingMode(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/SharingMode", params, callback);
    }

    public static void weiDianUpdShareName(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "ShareGoods/WeiDianUpdShareName", params, callback);
    }

    public static void getTaoLiJinUrl(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Alimama/GetTaoLiJinUrl", params, callback);
    }

    /**
     * 获取商品详情信息
     *
     * @param context
     * @param params
     * @param callback
     */
    public static void getZhiJianProductDetailInfo(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Alimama/LeTaoGetZhiJianProductDetailInfo", params, callback);
    }


    public static void getTbTmProductDetailInfo(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "GoodsQuery/GetGoodDetail", params, callback);
    }


    public static void clickCount(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Tool/ClickCount", params, callback);
    }


    public static void getStudyCenterCategory(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Learning/ClassList", params, callback);
    }

    public static void getStudyCenterList(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Learning/DataList", params, callback);
    }


    /**
     * Goes through toPost, so the common body fields are added next to whatever upload fields the
     * caller put in params.
     */
    public static void upLoadImage(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Tool/UploadImages", params, callback);
    }
    public static void deleteUploadPicture(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Tool/DeleteUploadPicture", params, callback);
    }

    public static void identifyingGoodsAddPromotioni(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "Area/IdentifyingGoodsAddPromotioni", params, callback);
    }

    public static void getTopNavProductData(final Context context, RequestParams params, final RequestCallBack callback) {
        toPost(context, "GoodsQuery/GetTopNavProductData", params, callback);
    }

}

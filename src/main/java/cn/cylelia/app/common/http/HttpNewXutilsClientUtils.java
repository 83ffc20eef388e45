/*
 * Sends the app's HTTP requests to its backend through one shared xUtils HttpUtils client. Each
 * endpoint wrapper names a relative path and hands the caller's RequestParams and callback to
 * toPost, or for two endpoints to toGet. Those helpers put the host chosen by getAPPHOST in front
 * of the path, add the common b_* device and app fields, and log the request in debug builds. They
 * then reapply user agent, cookie store, charset, read timeout and cache expiry on the shared
 * client and start the request. Each send's handler replaces mHttpHandler, which toCancel uses,
 * and settings made for one call carry over to the next.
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

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds no instance state, because every member is static. Callers use the class name directly,
 * and all requests share the client and handler fields below.
 */
public class HttpNewXutilsClientUtils {

    /**
     * Created when the class loads and reused by every send in this class. The config calls in
     * setCookie and the to* helpers change this one object, so each setting persists across
     * requests until it is set again.
     */
    private static HttpUtils client = new HttpUtils();

    /**
     * Null until the first send. After that, each to* helper overwrites it with the handler that
     * send returns, so it refers to the request started most recently, whichever endpoint that
     * was.
     */
    private static HttpHandler<String> mHttpHandler;

    /**
     * Public and mutable, so other code can point debug builds at another host. getAPPHOST reads
     * it only when AppConfig.isDebug is true and the value is not empty. Relative paths are
     * appended directly, so a value here needs a trailing slash: a host ending in "/" plus
     * "Cart/GetCart" yields a usable URL, while one without the slash fuses the two.
     */
    public static String APP_HOST = "";

    /**
     * Built once when the class loads. AppConfig.APP_VERSION and DeviceUtil.DEVICE_RELEASE_VERSION
     * must already hold their values by then, because later changes are not picked up. Result has
     * the form "cn.cylelia.app/<version> AsyncHttpClient/1.4.5 Android/<release>".
     */
    private static final String USER_AGENT = "cn.cylelia.app" + "/" + AppConfig.APP_VERSION
            + " AsyncHttpClient/1.4.5 Android/" + DeviceUtil.DEVICE_RELEASE_VERSION;

    /**
     * Adds the shared b_* fields to the query string of params and returns the object it filled.
     * When params is null it creates a new RequestParams first. A non-null argument is filled in
     * place, so the caller's own object carries the added fields afterwards. Every value is read
     * at call time, so a change to AppConfig, DeviceUtil or the location singleton shows up in the
     * next request.
     */
    public static RequestParams checkGetParams(RequestParams params, Context context) {
        // Null is accepted so endpoints with no fields of their own can pass null and still send
        // the common fields.
        if (params == null) {
            params = new RequestParams();
        }

        // Fields are added in a fixed order after any the caller added first, and printGetRequest
        // shows them in that same order.
        params.addQueryStringParameter("b_app_id", getAppIdValue());
        params.addQueryStringParameter("b_version", AppConfig.APP_VERSION);
        params.addQueryStringParameter("b_device_id", DeviceUtil.DEVICE_ID);
        params.addQueryStringParameter("b_os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
        // Screen size is the only guarded field. If DeviceUtil.getWidth or getHeight throws,
        // b_screen is left out and the remaining fields are still added. A screen 1080 wide and
        // 1920 high gives "1080x1920".
        try {
            params.addQueryStringParameter("b_screen", DeviceUtil.getWidth(context) + "x"
                    + DeviceUtil.getHeight(context));
        } catch (Exception e) {

        }
        params.addQueryStringParameter("b_model", DeviceUtil.DEVICE_MODEL);

        params.addQueryStringParameter("b_channel", AppConfig.APP_CHANNEL);
        // b_app_name and b_platform are fixed strings, identical on every request from this class.
        params.addQueryStringParameter("b_app_name", "zjdg_app");
        params.addQueryStringParameter("b_platform", "android");
        // Latitude and longitude come from the location singleton as they stand at this moment,
        // turned into text with String.valueOf. A request made before any position is known sends
        // whatever that singleton holds then.
        params.addQueryStringParameter("b_lat",
                String.valueOf(LocationServiceUtil.getInstance().lat));
        params.addQueryStringParameter("b_lng",
                String.valueOf(LocationServiceUtil.getInstance().lng));
        // Returning the object lets a caller that passed null pick up the one created here; toGet
        // and toDirectGet reassign their params to it.
        return params;
    }

    /**
     * Adds the same fields, in the same order, as checkGetParams, but as body parameters, because
     * a POST carries them in the request entity instead of the URL. The two lists must be kept in
     * step: a field added to only one of them reaches only requests of that method.
     */
    public static RequestParams checkPostParams(RequestParams params, Context context) {
        if (params == null) {
            params = new RequestParams();
        }

        // Key names match the GET variant one for one, so the server sees the same b_* names
        // whichever method carried them.
        params.addBodyParameter("b_app_id", getAppIdValue());
        params.addBodyParameter("b_version", AppConfig.APP_VERSION);
        params.addBodyParameter("b_device_id", DeviceUtil.DEVICE_ID);
        params.addBodyParameter("b_os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
        // As in the GET variant, a failure while measuring the screen drops only b_screen, and the
        // POST still goes out.
        try {
            params.addBodyParameter("b_screen", DeviceUtil.getWidth(context) + "x"
                    + DeviceUtil.getHeight(context));
        } catch (Exception e) {

        }
        params.addBodyParameter("b_model", DeviceUtil.DEVICE_MODEL);

        params.addBodyParameter("b_channel", AppConfig.APP_CHANNEL);
        params.addBodyParameter("b_app_name", "zjdg_app");
        params.addBodyParameter("b_platform", "android");
        params.addBodyParameter("b_lat",
                String.valueOf(LocationServiceUtil.getInstance().lat));
        params.addBodyParameter("b_lng",
                String.valueOf(LocationServiceUtil.getInstance().lng));
        return params;
    }

    /**
     * Differs from toGet only in that url is used as given, with no host prefix, so the caller
     * must pass a full address. The steps run in the same order as in toGet.
     */
    private static void toDirectGet(Context context, String url, RequestParams params,
            RequestCallBack<String> responseHandler) {
        // Reassigned to the object that checkGetParams returns, which replaces a null argument
        // with a fresh RequestParams before it is logged and sent.
        params = checkGetParams(params, context);
        printGetRequest(url, params);
        setCookie(context);
        // 60 * 1000 milliseconds gives a 60-second read timeout. It is set again on every call
        // because the shared client keeps whatever value was set last.
        client.configSoTimeout(60 * 1000);
        // Sets the cache expiry for the next send to 0, so a response held in xUtils' HTTP cache
        // is not reused and each call reaches the server.
        client.configCurrentHttpCacheExpiry(0);
        // send starts the request asynchronously and returns at once. The result reaches
        // responseHandler later, and the returned handler replaces mHttpHandler so toCancel
        // targets this request.
        mHttpHandler = client.send(HttpRequest.HttpMethod.GET, url, params, responseHandler);
    }

    /**
     * POST counterpart of toDirectGet: the full url is used as given, and the common fields go
     * into the body.
     */
    private static void toDirectPost(Context context, String url, RequestParams params,
            RequestCallBack<String> responseHandler) {
        params = checkPostParams(params, context);
        printPostRequest(url, params);
        setCookie(context);
        client.configSoTimeout(60 * 1000);
        client.configCurrentHttpCacheExpiry(0);
        mHttpHandler = client.send(HttpRequest.HttpMethod.POST, url, params, responseHandler);
    }

    /**
     * Builds the full URL from getAPPHOST and the relative path, adds the common fields, logs in
     * debug builds, refreshes the shared client's settings and starts an asynchronous GET. The
     * order matters: params are filled before printGetRequest so the log shows what is actually
     * sent, and client settings are applied before send reads them.
     */
    private static void toGet(Context context, String url, RequestParams params,
            RequestCallBack<String> responseHandler) {
        // Paths have no leading slash, so the host string supplies it; "Lbs/getzip" becomes the
        // chosen host followed directly by that path.
        url = getAPPHOST() + url;
        params = checkGetParams(params, context);
        printGetRequest(url, params);
        // Called on every request because the client is shared, and the user agent, charset and
        // cookie store must be in place before send.
        setCookie(context);
        client.configSoTimeout(60 * 1000);// 设置读取超时时间
        client.configCurrentHttpCacheExpiry(0);
        // The callback receives the body as text. It is decoded as UTF-8 once any call with a
        // non-null context has set that charset in setCookie.
        mHttpHandler = client.send(HttpRequest.HttpMethod.GET, url, params, responseHandler);
    }

    /**
     * Entry point for every endpoint wrapper except getRegion and getPostcode. The relative path
     * gets the host prefix, and the common fields are added as body fields. The POST then starts
     * asynchronously with the same shared-client setup as toGet.
     */
    private static void toPost(Context context, String url, RequestParams params,
            RequestCallBack<String> responseHandler) {

        url = getAPPHOST() + url;
        // The wrappers pass the caller's params straight through, so this is where a null argument
        // becomes a new RequestParams holding only the common fields.
        params = checkPostParams(params, context);
        printPostRequest(url, params);
        setCookie(context);
        client.configSoTimeout(60 * 1000);// 设置读取超时时间
        client.configCurrentHttpCacheExpiry(0);
        // Returns before the server answers, so anything the caller needs from the reply must be
        // handled inside responseHandler.
        mHttpHandler = client.send(HttpRequest.HttpMethod.POST, url, params, responseHandler);
    }

    /**
     * Logs a GET as url?name=value&..., built from the query-string pairs in the order they were
     * added. Nothing is logged when there are no pairs. Any exception is printed rather than
     * thrown, so logging never stops the request that follows.
     */
    public static void printGetRequest(String url, RequestParams params) {
        if (AppConfig.isDebug) {// 仅调试版本输出
            try {
                List<NameValuePair> lsParams = params.getQueryStringParams();
                if (lsParams.size() > 0 && lsParams != null) {
                    StringBuilder sbContent = new StringBuilder();
                    // Each pair's text (name=value for Apache's BasicNameValuePair) is appended
                    // with a trailing "&", and the last "&" is deleted before logging. For
                    // example, b_app_name=zjdg_app followed by b_platform=android logs as
                    // url?b_app_name=zjdg_app&b_platform=android, with the values left unencoded.
                    Iterator it = lsParams.iterator();
                    while (it.hasNext()) {
                        sbContent.append(it.next() + "&");
                    }
                    LogUtil.e("HttpClientUtils",
                            url + "?"
                                    + sbContent.delete(sbContent.length() - 1, sbContent.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Logs a POST as url?body, where body is the content of the entity that params builds. The
     * content is read in 4096-byte chunks until read returns -1, and each chunk becomes a String
     * in the platform default charset. Exceptions, including the one a null entity would cause,
     * are printed and swallowed, so the send after this still runs.
     */
    private static void printPostRequest(String url, RequestParams params) {
        if (AppConfig.isDebug) {// 仅调试版本输出
            try {
                HttpEntity entity = params.getEntity();

                InputStream inputStream = entity.getContent();
                if (inputStream != null) {
                    StringBuffer buffer = new StringBuffer();
                    byte[] buf = new byte[4096];
                    int len = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        buffer.append(new String(buf, 0, len));
                    }
                    LogUtil.e("HttpClientUtils", url + "?" + buffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses between two fixed key strings by AppConfig.isDebug. The choice is made on each call,
     * not cached, so it follows the flag's current value.
     */
    public static String getAppKeyValue() {

        if (AppConfig.isDebug) {
            return "YOUR_DEBUG_APP_KEY"; // 调试app_key
        } else {
            return "YOUR_APP_KEY";
        }
    }

    /**
     * Supplies b_app_id to both common-field builders. Both branches of the isDebug check return
     * the same string, so debug and release builds send the same id.
     */
    public static String getAppIdValue() {
        if (AppConfig.isDebug) {
            return "YOUR_APP_ID";
        } else {
            return "YOUR_APP_ID";
        }
    }

    /**
     * Picks the base URL that toGet and toPost put in front of every relative path. Release builds
     * always get the fixed HTTPS host and ignore APP_HOST. Debug builds use APP_HOST when it is
     * set. They fall back to a fixed HTTP development host when it is null or "", since
     * TextUtils.isEmpty treats both as empty.
     */
    public static String getAPPHOST() {
        if (AppConfig.isDebug) {

            if (TextUtils.isEmpty(APP_HOST)) {
                return "http://dev.userapi.shop.example/";
            } else {
                return APP_HOST;
            }

        } else {
            return "https://api.shop.example/";
        }
    }

    /**
     * Applies client settings before a send. The user agent is always set. The cookie store and a
     * UTF-8 response charset are set only when context is non-null. With a null context the method
     * returns right after the user agent, so cookie store and charset stay as an earlier call left
     * them.
     */
    private static void setCookie(Context context) {

        // Set before the null check, so every request, including one made with a null context,
        // carries the USER_AGENT string.
        client.configUserAgent(USER_AGENT);

        if (context == null) {
            return;
        }

        // Assumes the client inside HttpUtils is a DefaultHttpClient, since getCookieStore is
        // reached through that cast. An existing store is reused, so cookies kept from earlier
        // responses go out with this request.
        CookieStore cookieStore = ((DefaultHttpClient) client.getHttpClient()).getCookieStore();

        // Only when the client reports no store does a PreferencesCookieStore built from the
        // context take its place.
        if (cookieStore == null) {
            cookieStore = new PreferencesCookieStore(context);
        }

        client.configResponseTextCharset("UTF-8");

        // Installed on every call with a context, so the send that follows uses the store chosen
        // above.
        client.configCookieStore(cookieStore);
    }

    /**
     * Cancels only the request started last. Earlier requests still in flight keep running.
     * Calling this before any request has been sent does nothing, because mHttpHandler is null.
     */
    public static void toCancel() {
        if (mHttpHandler != null) {
            mHttpHandler.cancel();
        }
    }

    public static void faceToPay(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Like the POST wrappers below, this sends the caller's fields plus the common b_* body
        // fields to the getAPPHOST base followed by this path. It returns before the reply
        // arrives, and params may be null.
        toPost(context, "ZjdgPay/FaceToPay", params, responseHandler);
    }

    public static void makeLike(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MakeLike/MakeLike", params, responseHandler);
    }

    public static void addToCart(Context context, RequestParams params,
                             RequestCallBack responseHandler) {
        // The callback is declared raw here but passed where toPost expects
        // RequestCallBack<String>. Java accepts this through an unchecked conversion, and the
        // reply still arrives as a String.
        toPost(context, "Cart/AddToCart", params, responseHandler);
    }

    public static void cartGetCart(Context context, RequestParams params,
                               RequestCallBack responseHandler) {
        // Path segments are sent exactly as written, including their case, because they are
        // concatenated onto the host without any change.
        toPost(context, "Cart/GetCart", params, responseHandler);
    }

    public static void cartEditCart(Context context, RequestParams params,
                                    RequestCallBack responseHandler) {
        toPost(context, "Cart/EditCart", params, responseHandler);
    }

    public static void cartDeleteCart(Context context, RequestParams params,
                                    RequestCallBack responseHandler) {
        toPost(context, "Cart/DeleteCart", params, responseHandler);
    }


    public static void makeLikeGetWapUrl(Context context, RequestParams params,
                                    RequestCallBack responseHandler) {
        toPost(context, "MakeLike/GetWapUrl", params, responseHandler);
    }

    public static void makeLikeGetLeaderBanner(Context context, RequestParams params,
                                         RequestCallBack responseHandler) {
        toPost(context, "MakeLike/GetLeaderBanner", params, responseHandler);
    }

    public static void moveCartCollect(Context context, RequestParams params,
                                         RequestCallBack responseHandler) {
        // A toCancel call made after this and before any other request would cancel this POST,
        // because this send is then the latest one held in mHttpHandler.
        toPost(context, "Cart/MoveCartToCollect", params, responseHandler);
    }

    //首页Header数据
    public static void toGetHomeHeadNewData(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // The callback receives the server's reply as text; this class does no parsing of it, so
        // the caller interprets the result.
        toPost(context, "Common/LeTaoIndexHomePagePostNoToken", params, responseHandler);
    }

    //我的优惠券
    public static void toGetMyCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Coupon/MyCoupon", params, responseHandler);
    }

    //我的运费险优惠券
    public static void toGetMyInsuranceCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Coupon/MyFreightInsuranceCoupon", params, responseHandler);
    }

    //首页超级秒杀接口
    public static void toGetSuperSecKill(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "BuyPluginUser/GetPageChaoJiMiaoShaPostNoToken", params, responseHandler);
    }

    //获取订单需要数据
    public static void toGetOrderNeed(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/get_order_need", params, responseHandler);
    }

    //生成订单
    public static void addOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Each call is independent, since nothing here remembers an earlier order request. Any
        // field that links this call to an earlier one must be supplied in params.
        toPost(context, "NoPayOrder/add_order", params, responseHandler);
    }

    public static void subOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NoPayOrder/sub_order", params, responseHandler);
    }

    //订单详情
    public static void orderDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/order_detail", params, responseHandler);
    }

    public static void orderCheckCompareMoney(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/checkcompare_money", params, responseHandler);
    }

    //我的钱包
    public static void getMyFinancial(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/my_financial", params, responseHandler);
    }

    //验证原密码
    public static void loginVerifyPassword(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Whatever the caller puts in params travels in the POST body, not the URL. In debug
        // builds, printPostRequest writes that whole body to the log.
        toPost(context, "Login/VerifyPassword", params, responseHandler);
    }

    //获取订单数量
    public static void getOrderCount(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/get_order_count", params, responseHandler);
    }

    //获取某个类型订单
    public static void getRecentorderByType(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/get_recentorder_bytype", params, responseHandler);
    }

    //获取钱包密码
    public static void getBalancePassword(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Login/GetBalancePassword", params, responseHandler);
    }

    // 首页异步加载数据
    public static void getAsycdata(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/GetAsyncData", params, responseHandler);
    }

    //我的收藏
    public static void getMyCollections(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/get_collect", params, responseHandler);
    }

    //删除收藏
    public static void deleteCollections(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/del_collect", params, responseHandler);
    }

    //删除收藏Url
    public static void deleteCollectionUrl(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/del_collect_url", params, responseHandler);
    }

    //添加收藏
    public static void addCollection(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/add_collect", params, responseHandler);
    }

    //获取相似商品
    public static void getSimilarProduct(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MakeLike/FindSimilarProduct", params, responseHandler);
    }

    //消息中心
    public static void getMyMessageType(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyMessages/get_messagetype", params, responseHandler);
    }

    //我的消息列表
    public static void getMyMessage(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyMessages/get_message", params, responseHandler);
    }

    //消息内容获取
    public static void getMyMessageContent(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyMessages/msg_view", params, responseHandler);
    }

    //修改消息阅读状态
    public static void setMsgAllRead(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyMessages/set_allmessage_read", params, responseHandler);
    }

    //删除用户消息
    public static void delMessage(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyMessages/del_msg", params, responseHandler);
    }

    //获取新生专区数据
    public static void getNewbornZone(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/NewbornZone", params, responseHandler);
    }

    //扫码登录PC
    public static void scanPcLogin(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Goes through the same shared client, so it sends the cookies that earlier requests
        // stored.
        toPost(context, "Member/UpdateKeyPostNoToken", params, responseHandler);
    }

    //更改PC登陆状态
    public static void scanPcLoginUpdateStatues(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/UpdateKeyStatuesPostNoToken", params, responseHandler);
    }

    public static void payByOrderNumber(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/pay_by_ordernumber", params, responseHandler);
    }

    public static void getPayNumber(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Pay/get_pay_number", params, responseHandler);
    }

    public static void getLatelyBuying(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MakeLike/HimallLatelyBuyingPostNoToken", params,
                responseHandler);
    }

    public static void createWechatPrepay(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Pay/pay_by_weixin", params, responseHandler);
    }

    public static void toLogin(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Cookies set by the reply are kept in the client's cookie store. Because setCookie keeps
        // an existing store, later calls from this class send them too.
        toPost(context, "Login/LoginNewPostNoToken", params, responseHandler);
    }

    // 第三方账号登录查询是否绑定
    public static void isThirdLoginBind(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Login/ThirdLoginPostNoToken", params, responseHandler);
    }

    public static void toRegister(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/registerPostNoToken", params, responseHandler);
    }

    //钱包支付新接口
    public static void payByBalanceNew(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/update_member", params, responseHandler);
    }

    //删除订单
    public static void deleteOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/delete_order", params, responseHandler);
    }

    //取消订单
    public static void cancelOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/cancel_order", params, responseHandler);
    }

    //签收
    public static void signExpress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/receive_order", params, responseHandler);
    }

    //再次下单
    public static void commitOrderAgain(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/resubmit_order", params, responseHandler);
    }

    //提交物流信息
    public static void commitExpress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/fill_express", params, responseHandler);
    }

    //售后申请
    public static void applyForAfterSale(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/after_sale", params, responseHandler);
    }

    //取消售后申请
    public static void cancelAfterSale(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/cancel_after_sale", params, responseHandler);
    }

    //退换货申请
    public static void applyForReturnExchange(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/return_exchange_good", params, responseHandler);
    }

    //取消退换货申请
    public static void cancelReturnExchange(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/cancel_exchange_return", params, responseHandler);
    }

    //生成二维码
    public static void generateQRCode(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/CreateZhuceErWeiMa", params, responseHandler);
    }

    //月列表统计信息
    public static void getFromCenterProfit(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/ProfitTongJi", params, responseHandler);
    }

    //获取会员信息
    public static void getDGCenterMemberInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/GetMemberPageList", params, responseHandler);
    }

    //获取我的商品
    public static void getDGCenterGoodsOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/GetGoodsPageList", params, responseHandler);
    }

    //获取会员充值信息
    public static void getDGCenterRecharge(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/GetMoneyPageList", params, responseHandler);
    }

    public static void shoppingCartCount(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Cart/shopping_cart_count", params, responseHandler);
    }

    //特卖优惠品分类
    public static void shoppingInfoType(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DiscountShopping/DiscountShoppingInfoType", params, responseHandler);
    }

    //获取特卖断优惠列表
    public static void discountShoppingList(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DiscountShopping/DiscountShoppingList", params, responseHandler);
    }

    //提交反馈信息
    public static void discountShoppingProductFeedback(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DiscountShopping/ProductFeedback", params, responseHandler);
    }

    //获取特卖优惠申请时的一些初始信息
    public static void discountShoppingApplyInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DiscountShopping/DiscountShoppingApplyInfo", params, responseHandler);
    }

    //提交特卖优惠申请
    public static void discountShoppingApply(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DiscountShopping/DiscountShoppingApply", params, responseHandler);
    }

    //店铺金额查询
    public static void getFaceToSaleByShowno(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NearBuy/GetFaceToSaletByShowNo", params, responseHandler);
    }

    public static void commonScanTiHuo(Context context, RequestParams params,
        RequestCallBack responseHandler) {
        toPost(context, "Common/ScanTiHuo", params, responseHandler);
    }

    public static void checkBalancePassword(Context context, RequestParams params,
        RequestCallBack responseHandler) {
        toPost(context, "Login/CheckBalancePassword", params, responseHandler);
    }

    //经销商id
    public static void getRegionStore(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Lbs/region_store", params, responseHandler);
    }

    //基本信息修改
    public static void updateBasicInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/edit_info", params, responseHandler);
    }

    //我的店铺信息
    public static void getMyStore(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/my_store", params, responseHandler);
    }

    //设置支付密码
    public static void setPayPassword(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Login/SetBalancePassword", params, responseHandler);
    }

    //获取会员特权
    public static void getVipWarm(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/get_vip_warm", params, responseHandler);
    }

    //获取快递
    public static void getExpress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/get_express", params, responseHandler);
    }

    //基本信息
    public static void getBasicInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/info", params, responseHandler);
    }

    //注销
    public static void logout(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Nothing local is cleared here. The shared cookie store keeps its contents unless the
        // server's reply changes them.
        toPost(context, "Login/LoginOut", params, responseHandler);
    }

    // 获取当前会员级别
    public static void getVIPLevelInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Login/GetLevelInfo", params, responseHandler);
    }

    //忘记密码
    public static void reset(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/forgetPasswordPostNoToken", params, responseHandler);
    }

    //获取商城规则/商家入住
    public static void getWebRules(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/get_web_rulesPostNoToken", params, responseHandler);
    }

    // 购物规则
    public static void getRuleZJShop(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/get_web_index_urlPostNoToken", params, responseHandler);
    }

    //获取商品分类
    public static void getSuperCategory(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/CategoryPostNoToken", params, responseHandler);

    }

    //客服开放事件
    public static void getValidityDate(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/kefu_openPostNoToken", params, responseHandler);
    }

    //京东支付开放事件
    public static void showJDPay(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/jd_openPostNoToken", params, responseHandler);
    }

    //获取消息数量
    public static void getMessageNum(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyMessages/get_noread_count", params, responseHandler);
    }

    //获取礼品卡
    public static void getGiftCart(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/my_giftCard", params, responseHandler);
    }

    //手机端获取账户信息
    public static void getMemberInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Login/GetMemberMoney", params, responseHandler);
    }

    public static void expressProcessing(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MakeLike/get_yunda_byongoing", params, responseHandler);
    }

    public static void expressHistory(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MakeLike/get_yunda_byhistory", params, responseHandler);
    }

    //获取购物车和收藏夹商品数量
    public static void getGoodRelatedInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/cart_count", params, responseHandler);
    }

    //获取退换货理由
    public static void getReturnExchangeReason(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/get_TuiHuanCauseType", params, responseHandler);
    }

    //支付运费
    public static void payForExpress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/pay_for_expense", params, responseHandler);
    }

    public static void getPayNeed(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/get_pay_by_ordernumber", params, responseHandler);
    }

    // 修改头像
    public static void updatePortrait(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/edit_member_img", params, responseHandler);
    }

    // 获取用户名
    public static void getScanName(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/getScanNamePostNoToken", params, responseHandler);
    }

    public static void getOrderSearchHistory(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/GetOrderSearchHistory", params, responseHandler);
    }

    public static void getRecentOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/GetRecentorderForApp", params, responseHandler);
    }

    public static void getVagueOrderSearch(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/GetVagueOrderSearchList", params, responseHandler);
    }

    public static void clearOrderSearchHistory(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/ClearOrderSearchHistory", params, responseHandler);
    }

    // 获取特卖优惠商品详情
    public static void superCouponGoodDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DiscountShopping/DiscountShoppingDetails", params, responseHandler);
    }

    // 申请取消订单
    public static void applyCancelOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyOrder/apply_cancel_order", params, responseHandler);
    }

    // 获取实名认证列表
    public static void getAuthenticationList(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/GetAuthenticationList", params, responseHandler);
    }

    // 添加实名认证
    public static void addAuthentication(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/AddAuthentication", params, responseHandler);
    }

    // 设置默认实名认证
    public static void setDefaultAuthentication(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/SetDefaultAuthentication", params, responseHandler);
    }

    // 删除实名认证
    public static void deleteAuthentication(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/DeleteAuthentication", params, responseHandler);
    }

    // 获取店铺优惠券
    public static void getSellerCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NoPayOrder/GetSellerCoupon", params, responseHandler);
    }

    // 获取我的店铺优惠券
    public static void getMySellerCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NoPayOrder/MySellerCoupon", params, responseHandler);
    }

    // 获取我的折扣
    public static void getLetaoCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Common/MyLeTaoDiscount", params, responseHandler);
    }

    // 验证店铺优惠券
    public static void validSellerCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NoPayOrder/ValidSellerCoupon", params, responseHandler);
    }

    // 体验帮助反馈
    public static void experienceFeedbackCommit(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Help/FeedBackReturn", params, responseHandler);
    }

    // 获取问题分类
    public static void helpFeedbackInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Help/GetHelpInfo", params, responseHandler);
    }

    // 获取问题详情
    public static void getAnswerDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Help/GetHelpDetailInfo", params, responseHandler);
    }

    // 问题是否解决
    public static void isQuestionSolute(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Help/HelpIsDone", params, responseHandler);
    }

    // 判断产品是否在已收藏
    public static void checkCollect(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/check_collect", params, responseHandler);
    }

    // 获取9.15活动热销商品
    public static void getHotGoods(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "SeptFifteen/SeptProductList", params, responseHandler);
    }

    // 获取随机优惠券
    public static void getRandomCoupon(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "RollCoupon/GetRollCoupon", params, responseHandler);
    }

    // 消费排行榜
    public static void getConsumeRank(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "BuyPluginUser/ConsumeTopListPostNoToken", params, responseHandler);
    }

    // 获取赏金排行榜
    public static void getBountyRanking(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NoPayOrder/BountyRanking", params, responseHandler);
    }

    // 获取赏金
    public static void getBounty(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "NoPayOrder/GetBounty", params, responseHandler);
    }

    // 消费数据
    public static void getConsumeData(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Activity915/GetLatestAwardsListPostNoToken", params, responseHandler);
    }

    // 个人排行
    public static void getPersonalRanking(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "SeptFifteen/GetPersonalRanking", params, responseHandler);
    }

    // 获取最新版本
    public static void getLatestVersion(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Carries b_version, read from AppConfig.APP_VERSION at call time, alongside whatever the
        // caller adds.
        toPost(context, "Common/apk_update", params, responseHandler);
    }

    // 附近商家
    public static void getNearbyStore(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Lbs/nearby_store", params, responseHandler);
    }

    // 获取订单备注
    public static void getMemberOrderRemark(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Order/get_member_orderremark", params, responseHandler);
    }

    // 双十一时任务列表
    public static void getActivieTaskList(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ActiveTask/ActiveTaskList", params, responseHandler);
    }

    // 双十一推广会员信息
    public static void getPromotionMemberInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/PromotionMemberDoubleEleven", params, responseHandler);
    }

    // 获取详情
    public static void getPromotionMemberListDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/PromotionMemberListDoubleEleven", params, responseHandler);
    }

    // 触屏奖中奖建立分销关系
    public static void whatWorthBuyRegistered(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "WhatWorthBuy/WhatWorthBuyRegistered", params, responseHandler);
    }

    // 双11中奖APP下载跳转
    public static void whatWorthBuyDownLoad(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "WhatWorthBuy/WhatWorthBuyDownload", params, responseHandler);
    }

    // 双11中奖APP安装跳转
    public static void whatWorthBuyInstall(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "WhatWorthBuy/WhatWorthBuyInstall", params, responseHandler);
    }

    // 双11中奖APP打开跳转
    public static void whatWorthBuyLogin(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "WhatWorthBuy/WhatWorthBuyLogin", params, responseHandler);
    }

    // 获取触屏大奖亲友参与情况数据
    public static void getMemberActiveStatus(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ActiveTask/GetMemberActiveStatus", params, responseHandler);
    }

    // 获取收货地址
    public static void getMyAddress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/get_address", params, responseHandler);
    }

    // 获取收货地址详情
    public static void getAddressDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/address_view", params, responseHandler);
    }

    // 添加新地址
    public static void addAddress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/add_address", params, responseHandler);
    }

    // 编辑地址
    public static void updateAddress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/edit_address", params, responseHandler);
    }

    // 删除地址
    public static void delAddress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/del_address", params, responseHandler);
    }

    // 设置默认地址
    public static void setDefaultAddress(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/set_default_address", params, responseHandler);
    }

    // 省市联动
    public static void getRegion(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // One of only two GET endpoints. toGet puts the caller's params and the common fields in
        // the query string, so they appear in the URL and in the debug line from printGetRequest.
        toGet(context, "Lbs/region_id", params, responseHandler);
    }

    // 拿到邮编
    public static void getPostcode(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Also a GET. Switching this to toPost would move every field, common ones included, from
        // the query string into the body.
        toGet(context, "Lbs/getzip", params, responseHandler);
    }

    // 获取触屏大奖红包数据
    public static void getActivePost(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ActiveTask/GetActivePost", params, responseHandler);
    }

    // 触屏大奖验证帖子数据是否正确
    public static void taskVerifyNumber(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ActiveTask/VerifyNumber", params, responseHandler);
    }

    // 得到生活模块首页数据
    public static void getLifeHomeData(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "LifeModule/LifeModuleHome", params, responseHandler);
    }

    // 城市列表接口
    public static void letaoCityList(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "LifeModule/CityList", params, responseHandler);
    }

    // 免密登录发送验证码
    public static void quiteLoginSendCodePostNoToken(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Each call is a fresh POST. This class neither retries nor limits repeats, so repeated
        // calls send repeated requests.
        toPost(context, "Login/LoginNewSendCodePostNoToken", params, responseHandler);
    }

    // 搜索商家
    public static void lifeSearchShop(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "LifeModule/SearchShop", params, responseHandler);
    }

    // 查看是否开通合伙人
    public static void isOpenPartner(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/IsOpenPartner", params, responseHandler);
    }

    // 得到微店首页数据
    public static void getWeidianIndex(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ReportCenter/WeiDianIndex", params, responseHandler);
    }

    // 添加商品到微店里
    public static void addToMyStore(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // The product and store fields come only from params; apart from the common fields,
        // nothing is added here.
        toPost(context, "HeHuoRen/AddProductToWeiDian", params, responseHandler);
    }

    // 获取微店信息
    public static void getMyStoreInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HeHuoRen/WeiDianInfoPostNoToken", params, responseHandler);
    }

    // 提交开微店信息
    public static void addStoreActive(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HeHuoRen/UpdateWeiDianInfo", params, responseHandler);
    }

    // 获取和伙人我的 微店商品列表
    public static void getMyStoreGoodsList(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HeHuoRen/GetProductList", params, responseHandler);
    }

    // 获取晒单效果数据
    public static void getPromotionResult(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ReportCenter/PromotionEffect", params, responseHandler);
    }

    public static void getPromotionResultOrderDetailNew(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Posts to the same action name as getPromotionResultOrderDetail, but under a different
        // first path segment. Only the path differs, and the added fields are the same.
        toPost(context, "ReportCenterNew/GetOrderList", params, responseHandler);
    }

    // 获取晒单效果订单详情
    public static void getPromotionResultOrderDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ReportCenter/GetOrderList", params, responseHandler);
    }

    // 删除微店里的商品
    public static void delMyStoreGoods(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HeHuoRen/DeleteProduct", params, responseHandler);
    }

    // 获取提现详情
    public static void getTakeMoneyDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoney/DrawCashHistory", params, responseHandler);
    }

    // 招股提现
    public static void getTixianInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoneyNew/PartnerDrawMoney", params, responseHandler);
    }

    // 招股提现，最终提交按钮
    public static void getConfirmDrawMoney(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Once a later request has started, toCancel no longer reaches this one, since
        // mHttpHandler then holds the newer handler.
        toPost(context, "DrawMoneyNew/ConfirmDrawMoney", params, responseHandler);
    }

    // 获取最新的提现银行卡
    public static void getLetaoBankCardDetail(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/BankCardDetail", params, responseHandler);
    }

    // 提现银行卡保存
    public static void letaoBankCardSave(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "Member/BankCardSave", params, responseHandler);
    }

    // 合伙人提现获取验证码
    public static void letaoPartnerMobileCode(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoney/PartnerMobileCode", params, responseHandler);
    }


    // 提现 验证验证码
    public static void partnerCheckMobileCode(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoneyNew/PartnerCheckMobileCode", params, responseHandler);
    }

    // 淘宝新人的救星 新人专属产品
    public static void taoBaoNewGuysProduct(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "TaoTaoLaXinReBuy/GetProductList", params, responseHandler);
    }

    // 提交淘宝新人的救星 新人专属产品订单信息
    public static void taoTaoLaXinReBuySubTbOrder(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "TaoTaoLaXinReBuy/SubTbOrder", params, responseHandler);
    }

    // 获取充值信息或验证码
    public static void getRechargeInfoOrVerCode(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "LeTaoPartCommon/GetRechargeInfoOrVerCode", params, responseHandler);
    }

    // 立即充值话费、流量接口
    public static void immediatelyRecharge(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // Nothing here blocks a second identical request while one is still in flight; each call
        // starts its own send.
        toPost(context, "LeTaoPartCommon/ImmediatelyRecharge", params, responseHandler);
    }


    // 获取拉新分享信息
    public static void getLaXinInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HHRLaXin/GetLaXinInfo", params, responseHandler);
    }

    // 获取选中的手机号短信分享拉新
    public static void sendLaXinInShortMessage(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HHRLaXin/SendLaXinInShortMessage", params, responseHandler);
    }

    //获取二维码和连接
    public static void getPromotionLinkInfo(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HeHuoRen/GetPromotionLinkInfo", params, responseHandler);
    }

    // 升级乐活圈-团队列表
    public static void getTeamListById(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyTeam/GetTeamListById", params, responseHandler);
    }

    // 升级乐活圈-热销商品
    public static void getMyStoreHotGoods(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "MyInfo/my_StoreHotGoods", params, responseHandler);
    }

    // 升级乐活圈-推广分配佣金
    public static void getPromotionMoneyView(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoney/GetPromotionMoneyView", params, responseHandler);
    }

    // 升级乐活圈-佣金记录
    public static void getPromotionMoneyLog(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoney/GetPromotionMoneyLog", params, responseHandler);
    }

    //和伙人-未升级收益
    public static void getUnupgradeMoney(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "HeHuoRen/GetUnUpgradeMoney", params, responseHandler);
    }

    // 另外的收益列表
    public static void getOtherIncomeList(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "ReportCenter/GetOtherIncomeList", params, responseHandler);
    }

    // 合伙人推广明细
    public static void getMyExtensionDetailInfo(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        // This and each following wrapper up to checkCouponDetail declare the callback as
        // RequestCallBack<String>, matching toPost exactly. The raw-typed wrappers elsewhere reach
        // the same method.
        toPost(context, "MyExtensionDetail/GetIncome", params, responseHandler);
    }

    // 合伙人未完成明细、完成明细
    public static void getMyStatisticsByToken(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "MyOrderStatistics/GetMyStatisticsByToken", params, responseHandler);
    }

    // 圈子秒杀与优惠卷支付信息获取
    public static void getMsOrderList(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "SpikeOrder/SpikeOrderList", params, responseHandler);
    }

    // 获取圈子秒杀与优惠卷详情数据与退款数据
    public static void getSpikeOrderListDetail(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "SpikeOrder/SpikeOrderListDetail", params, responseHandler);
    }

    // 获取圈子秒杀、待消费、已完成数据
    public static void miaoShaOrderManage(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "LeTaoPartCommon/MiaoShaOrderManage", params, responseHandler);
    }

    // 圈子秒杀支付获取信息
    public static void communityPayGetPayNumber(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "CommunityPay/get_pay_number", params, responseHandler);
    }

    // 获取秒杀商品结果
    public static void seckillGoodsOrderResult(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "SecKillGoods/OrderResult", params, responseHandler);
    }

    // 更改头像
    public static void uploadAvatar(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        // Uses the shared POST path like the others, so the body holds the caller's fields
        // followed by the common fields.
        toPost(context, "Member/UploadAvatar", params, responseHandler);
    }


    // 获取公告列表
    public static void getNoticeList(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "Notice/GetNoticeList", params, responseHandler);
    }

    // 验证短信验证码是否有效
    public static void checkSmsCode(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "Common/checkSmsCode", params, responseHandler);
    }

    // 获取银行信息
    public static void getBankInfoToMember(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "Common/GetBankInfoToMember", params, responseHandler);
    }

    // 提现 -- 获取银行卡列表
    public static void getBankCardNumber(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "Member/GetBankCardNumber", params, responseHandler);
    }

    // 提现 -- 得到支行
    public static void getSubBranch(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "DrawMoney/PartnerDrawMoneyGetSubBranch", params, responseHandler);
    }

    // 提现 -- 验证银行卡号是否已绑定过
    public static void checkBankCardNumber(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "Member/CheckBankCardNumber", params, responseHandler);
    }

    // 获取省市
    public static void getAreaByQQ(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "Common/AreaByQQ", params, responseHandler);
    }

    // 好友完成交易(大哥)
    public static void taskMainConfirmPay(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "TaskMain/ConfirmPay", params, responseHandler);
    }

    // 获取大哥优惠卷数据
    public static void getCouponList(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "CouponMember/CouponList", params, responseHandler);
    }

    // 淘口令--好友列表(大哥可见)
    public static void getRebateUrlToolMemberList(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "RebateUrlTool/GetMemberList", params, responseHandler);
    }

    // 淘口令--设置当前好友
    public static void setCurrentMember(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "RebateUrlTool/SetCurrentMember", params, responseHandler);
    }

    // 淘口令--添加好友
    public static void addMember(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "RebateUrlTool/AddMember", params, responseHandler);
    }

    // 淘口令--好友详情商品
    public static void getGoodsList(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "RebateUrlTool/GetGoodsList", params, responseHandler);
    }

    // 推广列表管理
    public static void promotionListManage(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "RebateUrlTool/PromotionListManage", params, responseHandler);
    }

    // 提现 -- 验证身份证
    public static void drawMoneyUserSig(Context context, RequestParams params,
            RequestCallBack<String> responseHandler) {
        toPost(context, "DrawMoneyNew/UserSig", params, responseHandler);
    }


    // 提现 -- 设置银行卡信息
    public static void settingCardInfo(Context context, RequestParams params,
        RequestCallBack<String> responseHandler) {
        toPost(context, "DrawMoneyNew/SettingCardInfo", params, responseHandler);
    }

    public static void makeAppraise(Context context, RequestParams params,
        RequestCallBack<String> responseHandler) {
        toPost(context, "BaWangCan/makeAppraise", params, responseHandler);
    }

    public static void checkCouponDetail(Context context, RequestParams params,
        RequestCallBack<String> responseHandler) {
        toPost(context, "CouponMember/CouponDetail", params, responseHandler);
    }

    // 提现 -- 重新验证旧的银行卡
    public static void leXinTiXianUserSignReplay(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        // The callback is raw-typed again; it reaches toPost through the same unchecked conversion
        // as the earlier raw wrappers.
        toPost(context, "DrawMoneyNew/UserSignReplay", params, responseHandler);
    }

    // 提现 -- 验证新的银行卡手机号
    public static void leXinTiXianUserSigNewMobile(Context context, RequestParams params,
            RequestCallBack responseHandler) {
        toPost(context, "DrawMoneyNew/UserSigNewMobile", params, responseHandler);
    }

    // 关闭首页赚钱公告
    public static void closeHomeNoticeAlert(Context context, RequestParams params,
        RequestCallBack responseHandler) {
        toPost(context, "Common/LeTaoCloseAlertPostNoToken", params, responseHandler);
    }

    // 获取支付信息
    public static void getNewPayInfo(Context context, RequestParams params,
        RequestCallBack responseHandler) {
        // Like every wrapper, reads the host from getAPPHOST at call time, so in a debug build a
        // change to APP_HOST applies from the next call on.
        toPost(context, "UnifiedPay/get_pay_info", params, responseHandler);
    }


}

package cn.cylelia.app.common.http;

import android.content.Context;
import android.text.TextUtils;

import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.message.BasicHeader;

/**
 * 网络请求管理
 * @注  网络请求统一用此类
 */
public class HttpClientUtils {
	
	/**
	 * getAPPHOST reads this only when AppConfig.isDebug is true. An empty value makes debug builds
	 * use the built-in dev host, and any other value is used verbatim as the prefix for every
	 * relative path. Paths below already start with "/", so a value ending in "/" would produce a
	 * double slash. Being public and static, it can be changed at runtime and affects every later
	 * toGet, toPost and toDelete call.
	 */
	public static String APP_HOST = "";			//调试模式下可覆盖的API地址
	
	/**
	 * One client serves every request in the app. setTimeout, setUserAgent and setCookieStore
	 * change it for all callers, so a setting made for one request stays in force for the next
	 * one.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Built once, when the class is first loaded, from AppConfig.APP_VERSION and
	 * DeviceUtil.DEVICE_RELEASE_VERSION, so the values those fields hold at that moment are frozen
	 * into the string. setCookie applies it before every request.
	 */
	private static final String USER_AGENT = "cn.cylelia.app/" + AppConfig.APP_VERSION + " AsyncHttpClient/1.4.5 Android/" + DeviceUtil.DEVICE_RELEASE_VERSION;
	
	/**
	 * 构造请求参数
	 */
	public static RequestParams checkGetParams(RequestParams params, Context context) {
		// The common fields go into the caller's own RequestParams object, not a copy, so the
		// caller's instance holds them after this returns. Only a null argument gets a new
		// instance. The return value is therefore either the argument itself or that new object.
		RequestParams tempParams;
		if (params == null) {
			tempParams = new RequestParams();
		} else {
			tempParams = params;
		}
		// Two fixed identifying values come first, then device values from DeviceUtil and the app
		// version. Every request except those from toDirectPost and toDelete carries this same
		// set.
		tempParams.put("app_name", "demoshop");
		tempParams.put("platform", "android");
		tempParams.put("device_id", DeviceUtil.DEVICE_ID);
		tempParams.put("os_version", DeviceUtil.DEVICE_RELEASE_VERSION);
		tempParams.put("model", DeviceUtil.DEVICE_MODEL);
		tempParams.put("version", AppConfig.APP_VERSION);
		// Any exception from the DeviceUtil size calls is swallowed, so the request still goes
		// out, just without a "screen" field. On success the value is width, "x", height: for
		// example, 1080 and 1920 give "1080x1920".
		try {
			tempParams.put("screen", DeviceUtil.getWidth(context) + "x" + DeviceUtil.getHeight(context));
		} catch (Exception e) {}
		// Position is read from the LocationServiceUtil singleton when the request is built and
		// turned into text with String.valueOf. Each request therefore carries whatever lat and
		// lng were stored there last.
		tempParams.put("lat", String.valueOf(LocationServiceUtil.getInstance().lat));
		tempParams.put("lng", String.valueOf(LocationServiceUtil.getInstance().lng));
		// The channel field is the last one added. After this, the object holds the full common
		// set that the GET and POST helpers rely on.
		tempParams.put("channel", AppConfig.APP_CHANNEL);
		return tempParams;
	}
	/**
	 * This adds the same fields as checkGetParams plus token_id from SharePre, which is "" when
	 * nothing is stored under that key. Because it builds on checkGetParams, it changes the
	 * caller's params object in the same way.
	 */
	public static RequestParams checkPostParams(RequestParams params, Context context) {
		RequestParams requestParams = checkGetParams(params, context);
		requestParams.put("token_id", 
				SharePre.getInstance(context).getValue("token_id", ""));
		return requestParams;
	}
	/**
	 * Sends a GET to an absolute URL without using getAPPHOST. It adds the common fields but never
	 * token_id, logs the full URL with its query string, and applies a 60 * 1000 = 60000 ms
	 * timeout. setCookie runs before get so that the user agent and cookie store are set on the
	 * client when this request is built.
	 */
	private static void toDirectGet(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler){
		RequestParams tempParams = checkGetParams(params, context);
		// GET queries are logged in full through LogUtil.e, including device_id, lat and lng. Only
		// the POST helpers keep their params out of the log.
		LogUtil.e("HttpClientUtils", url + "?" + tempParams);
		setCookie(context);
		// The timeout is set again on every call because the static client keeps whatever the last
		// caller set. The value is 60 * 1000 = 60000 ms.
		client.setTimeout(60 * 1000);
		client.get(context, url, tempParams, handler);
	}
	/**
	 * Works like toDirectGet but adds an extra request header named "cookie" holding the caller's
	 * string. That header is sent along with whatever the shared cookie store supplies for the
	 * same URL.
	 */
	private static void toDirectGetTbProperty(Context context, String cookie, String url, RequestParams params, AsyncHttpResponseHandler handler){
		RequestParams tempParams = checkGetParams(params, context);
		LogUtil.e("HttpClientUtils", url + "?" + tempParams);
		setCookie(context);
		client.setTimeout(60 * 1000);
		// The header array is built fresh for each call, so the cookie string applies to this one
		// request only and is never stored in the client.
		client.get(context, url, new Header[] {new BasicHeader("cookie", cookie)}, tempParams, handler);
	}
	/**
	 * Posts params exactly as given. Neither checkGetParams nor checkPostParams runs, so no device
	 * fields and no token_id are added, and a null params reaches client.post unchanged.
	 */
	private static void toDirectPost(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		// 参数可能含有密码或令牌，不写入日志
		LogUtil.e("HttpClientUtils", url);
		setCookie(context);
		client.setTimeout(60 * 1000);
		client.post(context, url, params, handler);
	}
	/**
	 * The path is appended to getAPPHOST(): in a release build, "/api/common/index" becomes the
	 * production host followed by that path. The request carries the common fields but no
	 * token_id.
	 */
	private static void toGet(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
		String url = getAPPHOST() + path;
		RequestParams tempParams = checkGetParams(params, context);
		LogUtil.e("HttpClientUtils", url + "?" + tempParams);
		setCookie(context);
		client.setTimeout(60 * 1000);
		client.get(context, url, tempParams, handler);
	}
	/**
	 * Used by every logged-in API call. The URL is getAPPHOST() plus the path, and the body is the
	 * caller's fields plus the common set and token_id.
	 */
	private static void toPost(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
		String url = getAPPHOST() + path;
		RequestParams tempParams = checkPostParams(params, context);
		// 参数含有token_id等敏感信息，不写入日志
		LogUtil.e("HttpClientUtils", url);
		setCookie(context);
		client.setTimeout(60 * 1000);
		// tempParams, not params, is posted. It is the same object when params is non-null, but a
		// new one when params was null, which is why null-params callers still send the common
		// fields and token.
		client.post(context, url, tempParams, handler);
	}
	/**
	 * Sends a DELETE with no fields of any kind. It sets no timeout itself, so it uses whatever
	 * value the last other helper left on the shared client, or the library default if none ran.
	 */
	private static void toDelete(Context context, String path, AsyncHttpResponseHandler handler) {
		setCookie(context);
		client.delete(context, getAPPHOST() + path, handler);
	}
	
	/**
	 * Downloads from a full URL with only the common fields as query and no token_id. Like
	 * toDelete, it relies on the timeout last set on the shared client. The
	 * FileAsyncHttpResponseHandler decides where the body is written.
	 */
	public static void toDownLoad(Context context, String url, FileAsyncHttpResponseHandler handler){
		setCookie(context);
		client.get(context, url, checkGetParams(null, context), handler);
	}
	
	public static void toCancel(){
		// Cancels every request issued through the shared client, whichever screen started it. The
		// true argument lets requests that are already running be interrupted.
		client.cancelAllRequests(true);
	}
	
	public static String getAPPHOST(){
		// Release builds always use the fixed production host and ignore APP_HOST. Debug builds
		// use APP_HOST when it is non-empty and the dev host otherwise. The choice is made on
		// every call, so a runtime change to APP_HOST takes effect on the next request.
		if(AppConfig.isDebug){
			if(TextUtils.isEmpty(APP_HOST)){
				if(AppConfig.isDev){
					return "http://dev.appapi.shop.example";
				} else{
					return "http://dev.appapi.shop.example";
				}
			}
			return APP_HOST;
		}else{
			return "http://apiv4.shop.example";
		}
	}
	
	private static void setCookie(Context context){
		// The user agent is set before the null check, so even a request made with a null context
		// sends it. After that, a null context returns early and leaves the cookie setup as it
		// was.
		client.setUserAgent(USER_AGENT);
		if (context == null) {
			return;
		}
		// Looks up the cookie store already attached to the client's HttpContext under
		// "http.cookie-store". Reusing it keeps cookies from earlier responses across requests.
		// Only the first call with a context creates a PersistentCookieStore, and setCookieStore
		// then stores it under that same attribute, so later calls find it.
		CookieStore cookieStore = (CookieStore)client.getHttpContext().getAttribute("http.cookie-store");
		if (cookieStore == null) {
			cookieStore = new PersistentCookieStore(context);
		}
		client.setCookieStore(cookieStore);
	}
	
	//-----------首页
	public static void getIndex(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Goes through toGet, so the request carries device, location and channel fields but no
		// token_id.
		toGet(context, "/api/common/index", params, handler);
	}
	//-----------首页（新版）
	public static void getIndexNew(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Uses the same GET route as getIndex and differs only in the path.
		toGet(context, "/api/Newcommon/indexNewAdd2", params, handler);
	}
	//-----------集分购官网地址
	public static void getWebsiteUrl(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET on the configured host. The only fields sent besides the common set are those the
		// caller puts in params.
		toGet(context, "/api/common/get_web_url", params, handler);
	}
	//-----------获取搜索自定义筛选条件
	public static void getSearchFilter(Context context,RequestParams params, final TextHttpResponseHandler handler){
		// A GET, so no token_id is sent and the server sees the filter request without a login
		// token.
		toGet(context, "/api/search/search_filter", params, handler);
	}
	//----------搜索结果
	public static void search(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Goes through toPost, so the stored token_id is attached alongside the caller's search
		// fields. When nothing is stored, an empty token_id is still sent.
		toPost(context, "/api/search/search", params, handler);
	}
	
	//---------详情页获取分享、优惠、购物记录
	public static void getGoodRelatedInfo(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A POST with token_id to the order cart_count path. The caller's params pick the item.
		toPost(context, "/api/order/cart_count", params, handler);
	}
	
	//---------详情页获取分享提示
	public static void getGoodShareInfo(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET without token_id, unlike getGoodRelatedInfo, which posts with it.
		toGet(context, "/api/common/GetShareTips", params, handler);
	}
	
	//----------获取购物车数量
	public static void getShoppingCartCount(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A POST, so the count request always carries the stored token_id.
		toPost(context, "/api/order/shopping_cart_count", params, handler);
	}
	
	//---------获取帮助说明
	public static void getHelp(Context context,RequestParams params, final TextHttpResponseHandler handler){
		// Posts to the search get_product_score path through the standard token-bearing route.
		toPost(context, "/api/search/get_product_score", params, handler);
	}
	
	//---------同步第三方数据
	public static void getProperty(Context context,RequestParams params, final TextHttpResponseHandler handler){
		// The host here is chosen from AppConfig.isDebug alone, not from getAPPHOST, so APP_HOST
		// never redirects this call. toDirectGet still adds the common fields, but not token_id.
		toDirectGet(context, AppConfig.isDebug ? "http://203.0.113.10:82/api/craw/appcollect" : "http://craw.shop.example/api/craw/appcollect", params, handler);
	}
	
	//---------同步1gogo的分享
	public static void getShareOneGo(Context context,RequestParams params, final TextHttpResponseHandler handler){
		// The full URL is chosen by isDebug. Because it goes through toDirectPost, only the
		// caller's params are posted, with no common fields or token_id, and any session state
		// comes from cookies already in the shared store.
		toDirectPost(context, AppConfig.isDebug ? "http://203.0.113.20:89/api/common/getsharetips" : "http://wapapi.shop.example/api/common/getsharetips", params, handler);
	}
	
	//----------同步1gogo注销
	public static void loginoutOneGo(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A direct GET to a logout path on a separate host chosen by isDebug. It carries the
		// common fields and whatever cookies the shared store holds for that host.
		toDirectGet(context, AppConfig.isDebug ? "http://203.0.113.20/account/logout" : "http://wap.shop.example/account/logout", params, handler);
	}
	
	//-----------我的收藏
	public static void getMyCollection(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST. The caller's params carry any paging or filter fields.
		toPost(context, "/api/order/get_collect", params, handler);
	}
	
	//------------添加收藏
	public static void addCollect(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST. The caller's params identify what is being added.
		toPost(context, "/api/order/add_collect", params, handler);
	}
	
	//-----------取消商品收藏(根据商品链接）
	public static void delCollectUrl(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to del_collect_url. The caller supplies the item's link in params.
		toPost(context, "/api/order/del_collect_url", params, handler);
	}
	
	//-----------取消商品收藏(根据收藏id）
	public static void delCollectId(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to del_collect_id. The caller supplies the collection record's id instead of a
		// link.
		toPost(context, "/api/order/del_collect_id", params, handler);
	}
	
	//-----------删除一条或多条收藏
	public static void delCollect(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to del_collect. Whether one or several entries are removed depends only on the
		// caller's params.
		toPost(context, "/api/order/del_collect", params, handler);
	}
	//-----------添加购物车
	public static void addToCart(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to add_cart.
		toPost(context, "/api/order/add_cart", params, handler);
	}
	
	//-----------修改购物车
	public static void editToCart(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to edit_cart. It is a separate path from cart_num_add, which
		// updateGoodCount uses.
		toPost(context, "/api/order/edit_cart", params, handler);
	}
	
	//----------获取验证码
	public static void getVCode(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Accepts any AsyncHttpResponseHandler rather than a TextHttpResponseHandler, so the
		// caller may read the raw response bytes. The request is the same token-bearing POST as
		// the others.
		toPost(context, "/api/account/vcode", params, handler);
	}
	
	//----------获取附近的店
	public static void getNearbyStore(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET, so the nearby search sees the stored lat and lng from the common fields but no
		// token_id.
		toGet(context, "/api/lbs/nearby_store", params, handler);
	}
	//----------我的店铺
	public static void getMyStore(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to my_store.
		toPost(context, "/api/account/my_store", params, handler);
	}
	//----------卡包信息
	public static void getMemberInfo(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to get_member_money.
		toPost(context, "/api/account/get_member_money", params, handler);
	}
	
	/**
	 * Token-bearing POST to update_member. Every payment-specific field comes from the caller's
	 * params.
	 */
	public static void payByBalance(Context context, RequestParams params, final TextHttpResponseHandler handler){
		toPost(context, "/api/account/update_member", params, handler);
	}
	//----------获取全部区域信息
	public static void getAllRegion(Context context,final TextHttpResponseHandler handler){
		// Passes null params, so checkGetParams creates a new RequestParams and the query holds
		// only the common fields.
		toGet(context, "/api/lbs/all_region", null, handler);
	}
	
	//-----------根据所选城市ID获取所有区域
	public static void getRegion(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET. The selected city ID must be placed in params by the caller.
		toGet(context, "/api/lbs/region_id", params, handler);
	}
	
	//----------根据区域id获取店铺距离
	public static void getRegionStore(Context context,RequestParams params, final TextHttpResponseHandler handler){
		// A GET whose query also carries the stored lat and lng from the common fields.
		toGet(context, "/api/lbs/region_store", params, handler);
	}
	
	//-----------根据区域获取邮政编码
	public static void getPostcode(Context context,RequestParams params, final TextHttpResponseHandler handler){
		// A GET to getzip with the caller's region fields.
		toGet(context, "/api/lbs/getzip", params, handler);
	}
	
	//------------我的理财
	public static void getMyFinance(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to my_financial.
		toPost(context, "/api/account/my_financial", params, handler);
	}
	
	//----------获取我的地址列表
	public static void getMyAddress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_address.
		toPost(context, "/api/account/get_address", params, handler);
	}
	
	//-----------获取地址详情
	public static void getAddressDetail(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to address_view.
		toPost(context, "/api/account/address_view", params, handler);
	}
	
	//--------------添加地址
	public static void addAddress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to add_address.
		toPost(context, "/api/account/add_address", params, handler);
	}
	
	//---------------修改地址
	public static void updateAddress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to edit_address.
		toPost(context, "/api/account/edit_address", params, handler);
	}
	
	//---------------删除地址
	public static void delAddress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to del_address.
		toPost(context, "/api/account/del_address", params, handler);
	}
	
	//--------------设置默认地址
	public static void setDefaultAddress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to set_default_address.
		toPost(context, "/api/account/set_default_address", params, handler);
	}
	
	//------------退出登录
	public static void logout(Context context, final AsyncHttpResponseHandler handler){
		// A new empty RequestParams is posted, so the body holds only the common fields and
		// whatever token_id is stored when the call is made.
		toPost(context, "/api/account/logout", new RequestParams(), handler);
	}
	
	//------------会员注册
	public static void register(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// The handler may be any AsyncHttpResponseHandler. The body is the caller's fields plus
		// the common set and the current token_id.
		toPost(context, "/api/account/signup", params, handler);
	}
	
	//------------找回密码
	public static void reset(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to reset, which sends whatever token_id is stored at the time,
		// possibly "".
		toPost(context, "/api/account/reset", params, handler);
	}
	
	//-------------会员登陆
	public static void login(Context context, RequestParams params,  final AsyncHttpResponseHandler handler){
		// Login uses the same route as logged-in calls, so the token_id stored at that moment is
		// posted too.
		toPost(context, "/api/account/login", params, handler);
	}
	
	//------------判断基本信息完整性
	public static void basicInfoStatus(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to is_complete.
		toPost(context, "/api/account/is_complete", params, handler);
	}
	
	//----------获取最新版本号
	public static void getLatestVersion(Context context,final AsyncHttpResponseHandler handler){
		// Null params, so only the common fields are sent. These include the version field taken
		// from AppConfig.APP_VERSION.
		toGet(context, "/api/common/apk_update", null, handler);
	}
	
	//----------查看基本信息
	public static void getBasicInfo(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to info.
		toPost(context, "/api/account/info", params, handler);
	}
	
	//----------修改基本信息
	public static void updateBasicInfo(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to edit_info.
		toPost(context, "/api/account/edit_info", params, handler);
	}
	
	//----------修改头像
	public static void updatePortrait(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to edit_member_img. The common fields and token_id are added to the
		// same params object that holds the caller's image fields.
		toPost(context, "/api/account/edit_member_img", params, handler);
	}
	
	//----------查看购物车
	public static void getCart(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_cart.
		toPost(context, "/api/order/get_cart", params, handler);
	}
	
	//---------删除购物车商品
	public static void delCartGood(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to del_cart.
		toPost(context, "/api/order/del_cart", params, handler);
	}
	
	//---------批量删除购物车
	public static void delCartGoods(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to del_cart_by_id_list.
		toPost(context, "/api/order/del_cart_by_id_list", params, handler);
	}
	
	//-----------购物车商品增加减少数量
	public static void updateGoodCount(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to cart_num_add.
		toPost(context, "/api/order/cart_num_add", params, handler);
	}
	
	//-----------获取提交订单信息
	public static void getOrderNeed(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_order_need.
		toPost(context, "/api/order/get_order_need", params, handler);
	}
	
	//------------我的订单立即购买的页面信息
	public static void getPayNeed(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_pay_by_ordernumber.
		toPost(context, "/api/order/get_pay_by_ordernumber", params, handler);
	}
	
	//------------根据购物车提交订单
	public static void commitOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to add_order.
		toPost(context, "/api/order/add_order", params, handler);
	}
		
	//-------------立即购买
	public static void toBuyNow(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to sub_order.
		toPost(context, "/api/order/sub_order", params, handler);
	}
		
	//-----------获取我的订单
	public static void getOrderList(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_order_bytype.
		toPost(context, "/api/order/get_order_bytype", params, handler);
	}
		
	//----------获取订单详情
	public static void getOrderDetail(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to order_detail.
		toPost(context, "/api/order/order_detail", params, handler);
	}
		
	//-----------重新提交订单
	public static void commitOrderAgain(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to resubmit_order.
		toPost(context, "/api/order/resubmit_order", params, handler);
	}
		
	//----------取消订单
	public static void cancelOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to cancel_order.
		toPost(context, "/api/order/cancel_order", params, handler);
	}
	
	//-----------删除订单
	public static void deleteOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to delete_order.
		toPost(context, "/api/order/delete_order", params, handler);
	}
		
	//------------批量签收订单
	public static void batchSignOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to batchreceive_order.
		toPost(context, "/api/order/batchreceive_order", params, handler);
	}
		
	//------------签收订单
	public static void signExpress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to receive_order.
		toPost(context, "/api/order/receive_order", params, handler);
	}
		
	//------------获取快递列表
	public static void getExpress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_express.
		toPost(context, "/api/order/get_express", params, handler);
	}
	
	//----------填写快递单号
	public static void commitExpress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to fill_express.
		toPost(context, "/api/order/fill_express", params, handler);
	}
		
	//----------申请售后
	public static void applyForAfterSale(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to after_sale.
		toPost(context, "/api/order/after_sale", params, handler);
	}
		
	//------------取消售后
	public static void cancelAfterSale(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to cancel_after_sale.
		toPost(context, "/api/order/cancel_after_sale", params, handler);
	}
		
	//-----------支付快递费用
	public static void payForExpress(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to pay_for_expense.
		toPost(context, "/api/order/pay_for_expense", params, handler);
	}
		
	//-------------申请退货或换货
	public static void applyForReturnExchange(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to return_exchange_good.
		toPost(context, "/api/order/return_exchange_good", params, handler);
	}
	
	//-------------获取退货原因
	public static void getReturnExchangeReason(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET, so the reason list is fetched without token_id, unlike the surrounding order
		// calls.
		toGet(context, "/api/order/get_TuiHuanCauseType", params, handler);
	}
		
	//-------------取消退货或换货
	public static void cancelReturnExchange(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to cancel_exchange_return.
		toPost(context, "/api/order/cancel_exchange_return", params, handler);
	}
		
	//-------------查看物流
	public static void checkExpressStatus(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to view_logistics.
		toPost(context, "/api/order/view_logistics", params, handler);
	}
		
	//-----------现金支付获取订单号
	public static void getPayOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to the pay group's get_pay_number path, a different path family from the zqbpay
		// and fjgpay versions further down.
		toPost(context, "/api/pay/get_pay_number", params, handler);
	}
		
	//------------根据订单号立即购买
	public static void toPayOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to pay_by_ordernumber.
		toPost(context, "/api/order/pay_by_ordernumber", params, handler);
	}
	
	//----------微信支付预支付单
	public static void createWechatPrepay(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to the pay group's pay_by_weixin path. createWechatPrepayByFjg and
		// createZJWechatPrepay use the same final segment under fjgpay and zqbpay.
		toPost(context, "/api/pay/pay_by_weixin", params, handler);
	}
	
	//-------------(网商银行微信支付)
	public static void createWechatPrepayByFjg(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to the fjgpay version of pay_by_weixin.
		toPost(context, "/api/fjgpay/pay_by_weixin", params, handler);
	}
		
	//-----------文件上传
	public static void uploadFile(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Goes through toPost like every other call, so the common fields and token_id are added
		// to the same RequestParams that holds the caller's upload fields.
		toPost(context, "/api/file/upload", params, handler);
	}
		
	//-----------优惠券列表
	public static void getCouponList(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Accepts any AsyncHttpResponseHandler, as all the coupon and message calls below do.
		toPost(context, "/api/account/get_coupon", params, handler);
	}
		
	//----------优惠券(根据状态）
	public static void getCouponListByType(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to get_coupon_bytype.
		toPost(context, "/api/account/get_coupon_bytype", params, handler);
	}
		
	//-----------获取优惠券各个状态数量
	public static void getCouponTypeNum(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to get_coupon_count.
		toPost(context, "/api/account/get_coupon_count", params, handler);
	}
		
	//-----------判断第三方登录是否已经绑定
	public static void isThirdLoginBind(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to is_banding_plat.
		toPost(context, "/api/account/is_banding_plat", params, handler);
	}
		
	//-----------消息类型列表
	public static void getMessageClassList(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to get_messagetype.
		toPost(context, "/api/account/get_messagetype", params, handler);
	}
		
	//-------------消息列表
	public static void getMessageList(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to get_message.
		toPost(context, "/api/account/get_message", params, handler);
	}
		
	//------------消息详情
	public static void getMessageDetails(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to msg_view.
		toPost(context, "/api/account/msg_view", params, handler);
	}
		
	//--------------设置全部消息为已读
	public static void allMessageMarkRead(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to set_allmessage_read.
		toPost(context, "/api/account/set_allmessage_read", params, handler);
	}
		
	//------------删除消息
	public static void deleteMessage(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to del_msg.
		toPost(context, "/api/account/del_msg", params, handler);
	}
		
	//---------------获取未读消息数量
	public static void getMessageNum(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to get_noread_count.
		toPost(context, "/api/account/get_noread_count", params, handler);
	}
		
	//-------------通知服务器分享成功
	public static void notifyShareSuccess(Context context, RequestParams params, final AsyncHttpResponseHandler handler){
		// Token-bearing POST to share_coupon.
		toPost(context, "/api/account/share_coupon", params, handler);
	}
	
	//-------------获取支付渠道
	public static void getPayType(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_order_paytype.
		toPost(context, "/api/order/get_order_paytype", params, handler);
	}
	
	//--------------淘宝规则说明
	public static void getWebRules(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to get_web_rules with common fields only plus the caller's params.
		toGet(context, "/api/common/get_web_rules", params, handler);
	}
	
	//------------获取品牌列表
	public static void getAllWebsite(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to get_brand with common fields only plus the caller's params.
		toGet(context, "/api/common/get_brand", params, handler);
	}

	//---------------获取各状态订单数量
	public static void getOrderTypeNum(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_order_count.
		toPost(context, "/api/order/get_order_count", params, handler);
	}
	//-------------获取VIP信息
	public static void getSearchVIP(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to huoyuan_app, sent without token_id.
		toGet(context, "/api/search/huoyuan_app", params, handler);
	}
	
	//---------获取累计返利
	public static void getMyAllRebate(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to my_financial_allrebate.
		toPost(context, "/api/account/my_financial_allrebate", params, handler);
	}
	
	//-----------------获取智集宝首页信息
	public static void getZJPayMain(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// The zqb calls below are token-bearing POSTs unless noted, all on the configured host.
		toPost(context, "/api/zqb/GetHomeInfo", params, handler);
	}
	
	//----------------获取转入操作记录
	public static void getRecordData(Context context, RequestParams params, final TextHttpResponseHandler handler){
		toPost(context, "/api/zqb/GetOperationRecord", params, handler);
	}
	
	//-----------------获取银行卡列表
	public static void getBankList(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET, so the bank list is requested without token_id.
		toGet(context, "/api/zqb/GetBankList", params, handler);
	}
	
	//-----------------发送短信验证码
	public static void sendVcode(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to SendSMS.
		toPost(context, "/api/zqb/SendSMS", params, handler);
	}
	
	//------------------绑定银行卡
	public static void bindBankCard(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to BindBankCard.
		toPost(context, "/api/zqb/BindBankCard", params, handler);
	}
	
	//-----------------首次设置交易密碼
	public static void setPayPwd(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to SetPayPW.
		toPost(context, "/api/zqb/SetPayPW", params, handler);
	}
	
	//-----------------验证用户信息
	public static void verifyUser(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to UserVerify.
		toPost(context, "/api/zqb/UserVerify", params, handler);
	}
	
	//------------------重置密码
	public static void changePayPwd(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to ChangeNewPwd.
		toPost(context, "/api/zqb/ChangeNewPwd", params, handler);
	}
	
	//-----------------转入操作
	public static void transferIn(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to the zqbpay group rather than zqb, the same group createZJWechatPrepay uses.
		toPost(context, "/api/zqbpay/get_pay_number", params,  handler);
	}
	
	//-----------------获取用户信息
	public static void getUserInfo(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to UserInfo.
		toPost(context, "/api/zqb/UserInfo", params, handler);
	}
	
	//----------------获取转出操作进度
	public static void getSchedule(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to ChangeOutProcess.
		toPost(context, "/api/zqb/ChangeOutProcess", params, handler);
	}
	
	//----------------转出操作
	public static void changeOut(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to ChangeOut.
		toPost(context, "/api/zqb/ChangeOut", params, handler);
	}
	
	//----------------京东身份验证及登陆
	public static void showJDPay(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to jd_open with common fields and the caller's params.
		toGet(context, "/api/common/jd_open", params, handler);
	}
	
	//------------------获取智集宝微信支付单号
	public static void createZJWechatPrepay(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to the zqbpay version of pay_by_weixin.
		toPost(context, "/api/zqbpay/pay_by_weixin", params, handler);
	}
	
	//-------获取是否可以转出
	public static void getOutcomeCount(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to GetChangeOutCount.
		toPost(context, "/api/zqb/GetChangeOutCount", params, handler);
	}
	
	//-----------------智集宝余额支付
	public static void payByZqb(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to PayOrder.
		toPost(context, "/api/zqb/PayOrder", params, handler);
	}
	
	//--------------判断是否需要验证密码
	public static void toVerifyPwd(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to VerifyPassWord.
		toPost(context, "/api/zqb/VerifyPassWord", params, handler);
	}
	
	//-----------智集宝重新提交
	public static void commitAgainBYZqb(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Sends to the same resubmit_order path as commitOrderAgain. The two differ only in the
		// params each caller supplies.
		toPost(context, "/api/order/resubmit_order", params, handler);
	}
	 //-----------智集宝首页获取按状态最近订单
	public static void getOrderListByType(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_recentorder_bytype.
		toPost(context, "/api/order/get_recentorder_bytype", params, handler);
	}
	
	 //----------获取更多数据历史订单
	public static void getHistoryOrder(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_hisorder.
		toPost(context, "/api/order/get_hisorder", params, handler);
	}
	
	//-----------获取简单订单
	public static void getOrderByName(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_order_byname.
		toPost(context, "/api/order/get_order_byname", params, handler);
	}
	
	
	//-----------获取VIP信息
	public static void getVIPLevelInfo(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to levelinfo.
		toPost(context, "/api/account/levelinfo", params, handler);
	}
	
	//-----------集分购商城规则
	public static void getRuleZJShop(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to get_web_index_url, sent without token_id.
		toGet(context, "/api/common/get_web_index_url", params, handler);
	}
	
	//-----------集分购客服规则
	public static void getRuleKefuShop(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to get_web_kefu_url, sent without token_id.
		toGet(context, "/api/common/get_web_kefu_url", params, handler);
	}
	
	//-----------获取有效期
	public static void getValidityDate(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to kefu_open, sent without token_id.
		toGet(context, "/api/common/kefu_open", params, handler);
	}
	
	//-----------获取是否开启手势密码
	public static void getGesturePwd(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to GetGesturePWStatus.
		toPost(context, "/api/zqb/GetGesturePWStatus", params, handler);
	}
	
	//-----------开启手势密码
	public static void setGesturePwd(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to SetGesturePW.
		toPost(context, "/api/zqb/SetGesturePW", params, handler);
	}
	
	//-----------关闭手势密码
	public static void closeGesturePwd(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to CloseGesturePW.
		toPost(context, "/api/zqb/CloseGesturePW", params, handler);
	}
	
	
	//------------通过订单号和物流公司获取物流信息
	public static void getExpressDate(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to expressNumber.
		toPost(context, "/api/order/expressNumber", params, handler);
	}
	
	//-------------设置支付密码
	public static void setPayPassword(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to setbalancepassword.
		toPost(context, "/api/account/setbalancepassword", params, handler);
	}
	
	//--------------获取支付密码
	public static void getPayPassword(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to getbalancepassword.
		toPost(context, "/api/account/getbalancepassword", params, handler);
	}
	
	//--------------验证支付密码
	public static void checkPayPassword(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to checkbalancepassword.
		toPost(context, "/api/account/checkbalancepassword", params, handler);
	}
	
	//-------------根据卡号获取银行名称
	public static void getBanknameByCard(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to getbankname. The card number the caller puts in params ends up in the query
		// string, which toGet logs.
		toGet(context, "/api/zqb/getbankname", params, handler);
	}
	
	//-------------获取升级温馨提示
	public static void getVipWarm(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to get_vip_warm.
		toPost(context, "/api/account/get_vip_warm", params, handler);
	}
	
	//-----------修改采购标识
	public static void changePurchase(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to changePurchase, even though it changes state, so no token_id is attached.
		toGet(context, "/api/common/changePurchase", params, handler);
	}
	
	//-----------获取采购清单
	public static void getPurchaseList(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to getPurchaseList, sent without token_id.
		toGet(context, "/api/common/getPurchaseList", params, handler);
	}
	
	//--------------获取扫一扫跳转网站
	public static void getScanName(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to getScanName, sent without token_id.
		toGet(context, "/api/common/getScanName", params, handler);
	}
	
	//-------------获取礼品卡
	public static void getGiftCart(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to my_giftCard.
		toPost(context, "/api/account/my_giftCard", params, handler);
	}
	
	//————————————————第三方洗衣服务登录——————————————————
	public static void xiyiLogin(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Posts to a fixed absolute URL on a separate host with no debug switch. toDirectPost
		// sends the caller's params untouched, with no common fields and no token_id.
		toDirectPost(context, "http://m.laundry.example/api/zhongjie/login", params, handler);
	}
	
	//----------获取商品详情数据，url不含"6.0"时去掉最后一个"&"之后的部分---------
	public static void toGetTmallData(Context context, String cookie, String url, RequestParams params, final TextHttpResponseHandler handler){
		// When "6.0" appears nowhere in url, the last "&" and everything after it are dropped: for
		// example, "…?a=1&b=2" becomes "…?a=1". In that case url must contain "&", because
		// lastIndexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException. A
		// null url throws at contains.
		if(!url.contains("6.0"))
			url = url.substring(0, url.lastIndexOf("&"));
		// After trimming, toDirectGetTbProperty appends the common fields back onto the query and
		// sends the caller's cookie string as a header.
		toDirectGetTbProperty(context, cookie, url, params, handler);
	}
	
	//----------获取进行中的物流数据----------
	public static void expressProcessing(Context context, RequestParams params, final TextHttpResponseHandler handler){
		toPost(context, "/api/account/get_yunda_byongoing", params, handler);
	}
	
	//----------获取历史物流数据------------
	public static void expressHistory(Context context, RequestParams params, final TextHttpResponseHandler handler){
		toPost(context, "/api/account/get_yunda_byhistory", params, handler);
	}
	
	//-----------根据url请求对应的图片
	public static void toGetBitmap(Context context, String url, RequestParams params, final TextHttpResponseHandler handler){
		// A plain toDirectGet to the caller's full URL. The handler is a TextHttpResponseHandler,
		// so the body arrives as text and the caller must convert it.
		toDirectGet(context, url, params, handler);
	}
	
	//-----------获取jsonObject的形式的数据
	public static void toGetCityData(Context context, String url, RequestParams params, final TextHttpResponseHandler handler){
		// Uses the same route as toGetBitmap: the caller's full URL plus the common fields,
		// without token_id.
		toDirectGet(context, url, params, handler);
	}
	
	//--------------同城订单列表
	public static void getNearbyOrderlist(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to nearbuy orderlist.
		toPost(context, "/api/nearbuy/orderlist", params, handler);
	}
	
	//-----------同城订单详情
	public static void getNearbyOrdermsg(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to nearbuy orderDetails.
		toPost(context, "/api/nearbuy/orderDetails", params, handler);
	}
	
	//------------趣生活列表
	public static void getNewsListData(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// A GET to ActivityListAd, sent without token_id.
		toGet(context, "/api/common/ActivityListAd", params, handler);
	}
	
	//-------------超返首页数据
	public static void getSuperRebateData(Context context, RequestParams params, final TextHttpResponseHandler handler){
		// Token-bearing POST to indexPostNewCjf, one of the two Newcommon paths that use POST.
		toPost(context, "/api/Newcommon/indexPostNewCjf",params, handler);
	}
	
	
	/**
	 * Token-bearing POST to Search_V2, which parallels search, the method that posts to the
	 * search/search path.
	 */
	public static void toSearchNew(Context context, RequestParams params,final TextHttpResponseHandler handler){
		toPost(context, "/api/search/Search_V2", params, handler);
	}
	
	//-----------检查是否需要开通超返
	public static void toCheckSuperRate(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET, so the check runs without token_id.
		toGet(context, "/api/common/CheckChaoFan", params, handler);
	}
	
	/**
	 * The nearbuy methods from here on are token-bearing POSTs to the configured host unless
	 * noted.
	 */
	public static void toUpdateOrderStatus(Context context, RequestParams params,final TextHttpResponseHandler handler){
		toPost(context, "/api/nearbuy/UpdateorderStatus", params, handler);
	}
	
	//-------商品详情
	public static void getMarketProductDetail(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to market_product_detail.
		toPost(context, "/api/nearbuy/market_product_detail", params, handler);
	}
	
	//------评价中心
	public static void getMarketComplainDetail(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to market_complain_detail.
		toPost(context, "/api/nearbuy/market_complain_detail", params, handler);
	}
	
	//-----商品信息
	public static void getMarketInformationDetail(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to market_information_detail.
		toPost(context, "/api/nearbuy/market_information_detail", params, handler);
	}
	
	public static void toEvaluate(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to evaluationOfComplaints.
		toPost(context, "/api/nearbuy/evaluationOfComplaints", params, handler);
	}
	
	public static void toSubOrder(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to sub_Order.
		toPost(context, "/api/nearbuy/sub_Order", params, handler);
	}
	
	public static void getNearbyAddress(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Uses the nearbuy get_address path, separate from the account get_address path that
		// getMyAddress uses.
		toPost(context, "/api/nearbuy/get_address", params, handler);
	}
	
	public static void toDeleteAddress(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Uses nearbuy del_address, separate from the account del_address path that delAddress
		// uses.
		toPost(context, "/api/nearbuy/del_address", params, handler);
	}
	
	public static void updataNearbyAddress(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A single path, add_upt_address, serves both adding and updating. The caller's params
		// decide which.
		toPost(context, "/api/nearbuy/add_upt_address", params, handler);
	}
	
	public static void toSelectTime(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to select_time.
		toPost(context, "/api/nearbuy/select_time", params, handler);
	}
	
	public static void toBookSelectTime(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to book_select_time.
		toPost(context, "/api/nearbuy/book_select_time", params, handler);
	}
	
	public static void toPayByBalance(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Uses the fjgpay group, unlike payByBalance, which posts to the account update_member
		// path.
		toPost(context, "/api/fjgpay/pay_by_fjgordernumber", params, handler);
	}
	
	public static void toPayOnline(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Uses fjgpay get_pay_number, the third get_pay_number path next to the pay and zqbpay
		// ones.
		toPost(context, "/api/fjgpay/get_pay_number", params, handler);
	}
	
	public static void toShowWay(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to selectloglat. The stored lat and lng also travel in the common
		// fields.
		toPost(context, "/api/nearbuy/selectloglat", params, handler);
	}
	
	public static void isFirstOrder(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Token-bearing POST to whetherFirst.
		toPost(context, "/api/nearbuy/whetherFirst", params, handler);
	}
	
	public static void getMarketSecProduct(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// The path is written with "NearBuy" and is sent exactly as written, unlike the lowercase
		// "nearbuy" paths.
		toPost(context, "/api/NearBuy/market_secproduct", params, handler);
	}
	
	public static void getSuperCategory(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET to Category, sent without token_id.
		toGet(context, "/api/common/Category", params, handler);
	}
	
	public static void toCheckCity(Context context,RequestParams params,final TextHttpResponseHandler handler){
		// A GET, so the query also carries the stored lat and lng alongside the caller's params.
		toGet(context, "/api/lbs/region", params, handler);
	}
	
	public static void toRefreshOneGo(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// A GET to indexonedollar, sent without token_id.
		toGet(context, "/api/Newcommon/indexonedollar", params, handler);
	}
	
	//-------我的评价中心
	public static void getMyComplain(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// Also uses the "NearBuy" spelling, sent verbatim.
		toPost(context, "/api/NearBuy/my_complain", params, handler);
	}
	
	/**
	 *脱离业务处理 更新tokenId所用
	 * */
	public static void updateTokenId(Context context, RequestParams params,final TextHttpResponseHandler handler){
		// The host is fixed by isDebug instead of getAPPHOST, so APP_HOST overrides do not apply.
		// Because this goes through toDirectPost, the stored token_id is not attached
		// automatically, and only what the caller puts in params is sent.
		toDirectPost(context, AppConfig.isDebug ? "http://dev.appapi.shop.example/api/account/ExchangeToken" : "http://apiv4.shop.example/api/account/ExchangeToken", params, handler);
	}
}

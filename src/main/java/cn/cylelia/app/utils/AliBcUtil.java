/*
 * Thin wrappers around the Baichuan trade SDK. Login and logout go through the AlibcLogin
 * singleton. The opener methods each build an AlibcShowParams with the same client type, back URL
 * and H5 fallback on native failure, and then open a page by URL, by item id or for the cart.
 * Every opener passes a new GoodDetailTradeCallback bound to the given activity to receive the
 * trade result.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.cylelia.app.module.common.ui.GoodDetailTradeCallback;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

public class AliBcUtil {

    // 淘宝授权登录
    public static void login(final Context context) {
        // The outcome is only shown as a long toast; openId and userNick are not kept.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                Toast.makeText(context, "淘宝授权成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(context, "淘宝授权失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 退出登录
    public static void logout(Context context) {
        // Both callbacks are empty, so the logout result is not reported to the user or the
        // caller.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {

            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 使用url页面打开
     *
     * @param activity
     * @param url
     */
    public static void openByUrl(Activity activity, String url) {
        // Uses OpenType.Native, unlike openByCode, which uses Auto. No WebView or clients are
        // passed, so there is nothing for the SDK to render into inside the app.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        // 使用淘宝客户端渲染
        showParams.setClientType("taobao");
        // 设置回跳的app地址,这样就不会停留在百川页面,回跳后需要传入对应的scheme.
        showParams.setBackUrl("alisdk://");
        // 设置唤起手淘失败时的行为
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // 不设置淘客信息和自定义参数
        AlibcTrade.openByUrl(activity, "", url, null, null, null, showParams, null, null, new GoodDetailTradeCallback(activity));
    }

    /**
     * 使用url页面打开
     *
     * @param activity
     * @param url
     */
    public static void openByUrl(Activity activity, String url, WebView webView,WebViewClient webViewClient,WebChromeClient webChromeClient) {
        // Identical to the other URL overload, except that the caller's WebView and its clients
        // are handed to the SDK.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        // 使用淘宝客户端渲染
        showParams.setClientType("taobao");
        // 设置回跳的app地址,这样就不会停留在百川页面,回跳后需要传入对应的scheme.
        showParams.setBackUrl("alisdk://");
        // 设置唤起手淘失败时的行为
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // 不设置淘客信息和自定义参数
        AlibcTrade.openByUrl(activity, "", url, webView, webViewClient, webChromeClient, showParams, null, null, new GoodDetailTradeCallback(activity));
    }

    /**
     * 使用商品id打开详情页
     *
     * @param activity
     * @param id
     */
    public static void openByCode(Activity activity, String id,WebView webView,WebViewClient webViewClient,WebChromeClient webChromeClient) {
        // Opens by business code rather than by URL, pairing the "detail" code with an
        // AlibcDetailPage built from the id.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        //设置页面打开方式
        alibcShowParams.setOpenType(OpenType.Auto);//优先手淘打开

        //设置手机端上面的一些功能
        alibcShowParams.setClientType("taobao");//通过手机淘宝打开
        alibcShowParams.setBackUrl("alisdk://");//设置回跳的app地址,这样就不会停留在百川页面,回跳后需要传入对应的scheme.
        // 设置唤起手淘失败时的行为
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // The id is passed to the page unchanged, with no check for null or empty.
        AlibcDetailPage detailPage = new AlibcDetailPage(id);
        AlibcTrade.openByBizCode(activity, detailPage, webView, webViewClient, webChromeClient, "detail", alibcShowParams, null, null, new GoodDetailTradeCallback(activity));
    }

    public static void openCart(Activity activity) {
        // Uses the "cart" business code with AlibcMyCartsPage and no WebView, and otherwise the
        // same show parameters as openByUrl.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        // 使用淘宝客户端渲染
        showParams.setClientType("taobao");
        // 设置回跳的app地址,这样就不会停留在百川页面,回跳后需要传入对应的scheme.
        showParams.setBackUrl("alisdk://");
        // 设置唤起手淘失败时的行为
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // 不设置淘客信息和自定义参数
        AlibcTrade.openByBizCode(activity, new AlibcMyCartsPage(), null, null, null, "cart", showParams, null, null, new GoodDetailTradeCallback(activity));
    }
}

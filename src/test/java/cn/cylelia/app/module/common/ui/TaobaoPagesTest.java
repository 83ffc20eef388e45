package cn.cylelia.app.module.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.NoticeListActivity;
import cn.cylelia.app.module.life.LifeTestBase;
import cn.cylelia.app.module.my.ui.SettingActivity;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Taobao cart, order and authorisation pages. Their starters (OnlineShopActivity, MyFragment,
 * GoodDetailTbActivity) open them after a Taobao sign-in, which the Baichuan stand-in refuses, so they
 * are opened here with the starters' intents; the pages' own answers are played through the web clients.
 */
@RunWith(RobolectricTestRunner.class)
public class TaobaoPagesTest extends LifeTestBase {

	private static final String ITEM = "https://item.taobao.example/item.htm?id=600001";

	private static void waitForRules() {
		waitFor(() -> SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).getValue("good_detail_rules", "")
				.contains("web_intercept"));
	}

	@Test
	public void cartOrdersAndAuthorisation() {
		// cart: switching to the store purchase loads the Taobao cart; product links open the product page
		AliSdkCartActivity cart = start(AliSdkCartActivity.class, new Intent());
		waitForRules();
		assertEquals("淘宝购物车(自助购买)", text(cart, R.id.iv_alisdk_webview_titleBar_title));
		click(cart, R.id.iv_alisdk_cart_transform);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_app_transform_confir).performClick();
		assertEquals("淘宝购物车(门店代购)", text(cart, R.id.iv_alisdk_webview_titleBar_title));
		WebView bag = (WebView) cart.findViewById(R.id.wv_self_content);
		assertEquals("https://h5.m.taobao.com/awp/base/bag.htm", shadowOf(bag).getLastLoadedUrl());
		WebViewClient cartClient = shadowOf(bag).getWebViewClient();
		assertFalse(cartClient.shouldOverrideUrlLoading(bag, "https://h5.m.taobao.com/awp/base/order.htm"));
		assertTrue(cartClient.shouldOverrideUrlLoading(bag, ITEM));
		assertEquals(ITEM, started(cart, GoodDetailTbActivity.class).getStringExtra("url"));

		// orders, as MyFragment's "淘宝订单" row builds the intent
		AliSdkOrderctivity orders = start(AliSdkOrderctivity.class, new Intent()
				.putExtra("url", "https://h5.m.taobao.com/mlapp/olist.html")
				.putExtra("tbJs", "document.querySelector('.tb-toolbar-container').style.display= 'none'"));
		WebView olist = (WebView) ((ViewGroup) orders.findViewById(R.id.wv_alisdk_order_content)).getChildAt(0);
		assertEquals("https://h5.m.taobao.com/mlapp/olist.html", shadowOf(olist).getLastLoadedUrl());
		WebViewClient orderClient = shadowOf(olist).getWebViewClient();
		shadowOf(olist).getWebChromeClient().onReceivedTitle(olist, "我的订单");
		assertEquals("我的订单", text(orders, R.id.titlebarCommon_tv_title));
		orderClient.onPageFinished(olist, "https://h5.m.taobao.com/mlapp/olist.html");
		assertEquals("javascript:document.querySelector('.tb-toolbar-container').style.display= 'none'",
				shadowOf(olist).getLastLoadedUrl());
		assertTrue(orderClient.shouldOverrideUrlLoading(olist, ITEM));
		assertEquals(ITEM, started(orders, GoodDetailTbActivity.class).getStringExtra("url"));
		assertTrue(orderClient.shouldOverrideUrlLoading(olist, "tbopen://m.taobao.com/tbopen/index.html"));
		assertNull(shadowOf(orders).getNextStartedActivity());
		assertTrue(orderClient.shouldOverrideUrlLoading(olist, "tel:4008000000"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());

		// authorisation: Baichuan opens no page; the page's bind answer closes it with RESULT_OK, an error without
		WebSiteAlibcActivity bound = start(WebSiteAlibcActivity.class,
				new Intent().putExtra("url", "https://oauth.taobao.example/authorize?channel=1"));
		WebView page = (WebView) bound.findViewById(R.id.website_wv);
		assertNull(shadowOf(page).getLastLoadedUrl());
		alert(page, "Js://taobao_channel_bind_success");
		waitFor(bound::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());

		WebSiteAlibcActivity failed = start(WebSiteAlibcActivity.class,
				new Intent().putExtra("url", "https://oauth.taobao.example/authorize?channel=1"));
		alert((WebView) failed.findViewById(R.id.website_wv), "Js://taobao_channel_bind_error");
		waitFor(failed::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
	}

	/** The authorisation page opens a local screen only from the list: a screen off it is not started, the listed one is. */
	@Test
	public void pageOpensOnlyListedScreens() {
		WebSiteAlibcActivity auth = start(WebSiteAlibcActivity.class,
				new Intent().putExtra("url", "https://oauth.taobao.example/authorize?channel=1"));
		WebView page = (WebView) auth.findViewById(R.id.website_wv);
		alert(page, "Js://locactivity?intent=" + SettingActivity.class.getName());
		assertNull(shadowOf(auth).getNextStartedActivity());
		alert(page, "Js://locactivity?intent=" + NoticeListActivity.class.getName());
		started(auth, NoticeListActivity.class);
	}

	/** Rules that another screen cached as the server sent them, here false: the order page still opens. */
	@Test
	public void ordersOpenOverCachedRulesThatAreNoObject() {
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("good_detail_rules", "false");
		AliSdkOrderctivity orders = start(AliSdkOrderctivity.class, new Intent()
				.putExtra("url", "https://h5.m.taobao.com/mlapp/olist.html"));
		WebView olist = (WebView) ((ViewGroup) orders.findViewById(R.id.wv_alisdk_order_content)).getChildAt(0);
		assertEquals("https://h5.m.taobao.com/mlapp/olist.html", shadowOf(olist).getLastLoadedUrl());
	}

	/** The page's JS alert, as the web view hands it to the chrome client. */
	private static void alert(WebView page, String message) {
		assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, "https://oauth.taobao.example/", message,
				new JsResult(result -> { })));
	}
}

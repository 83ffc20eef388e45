package cn.cylelia.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.ServerTestBase;
import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.ui.NoticeListActivity;
import cn.cylelia.app.module.main.ui.fragment.PromotionMoneyFragment;
import cn.cylelia.app.module.my.ui.SettingActivity;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web tab (PromotionMoneyFragment, a BaseWebFragment) as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest extends ServerTestBase {

	private FragmentActivity host;

	/** The tab's page loads in the system web view that stands in for X5. */
	private WebView tab(String cachedUrl) {
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("pro_earn_url", cachedUrl);
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PromotionMoneyFragment()).commitNow();
		return (WebView) ((ViewGroup) host.findViewById(R.id.wv_fragment_base_content)).getChildAt(0);
	}

	/**
	 * Signed in, the tab opens the cached page with the token cookie and shows the page's title; Refresh asks the
	 * server's settings and loads the page they name.
	 */
	@Test
	public void loadsPageAndRefreshesFromSettings() throws Exception {
		signIn("13800000001", "abc123");
		String token = SharePre.getInstance(RuntimeEnvironment.getApplication()).getValue("token_id", "");
		WebView web = tab("http://wap.example/ProEarn/Old");
		assertEquals("http://wap.example/ProEarn/Old?platform=android", shadowOf(web).getLastLoadedUrl());
		assertEquals("token=" + token, CookieManager.getInstance().getCookie("http://wap.example/ProEarn/Old"));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "推广赚钱");
		assertEquals("推广赚钱", ((TextView) host.findViewById(R.id.titlebarCommon_tv_title)).getText().toString());

		host.findViewById(R.id.titlebarCommon_iv_btnRight).performClick();
		waitFor(() -> "http://wap.example/ProEarn/Index?platform=android".equals(shadowOf(web).getLastLoadedUrl()));
	}

	/** A page asks to save an image; an empty download closes the loading dialog and says saving failed. */
	@Test
	public void emptyImageDownloadEndsLoading() throws Exception {
		String image = serve(exchange -> exchange.sendResponseHeaders(200, -1)) + "/empty.png";
		WebView web = tab("http://wap.example/ProEarn/Index");
		JsResult result = new JsResult(r -> { });
		shadowOf(web).getWebChromeClient().onJsAlert(web, "http://wap.example/ProEarn/Index",
				"Js://saveimage?url=" + URLEncoder.encode(image, "UTF-8"), result);
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult permission = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(PermissionsCheckActivity.class.getName(), permission.intent.getComponent().getClassName());
		shadowOf(host).receiveResult(permission.intent, Activity.RESULT_OK, null);

		waitFor(() -> "保存失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof DialogLoad);
		assertFalse(loading.isShowing());
	}

	/** A page opens a local screen only from the list: a screen off it is not started, the listed one is. */
	@Test
	public void pageOpensOnlyListedScreens() {
		WebView web = tab("http://wap.example/ProEarn/Index");
		WebChromeClient client = shadowOf(web).getWebChromeClient();
		assertTrue(client.onJsAlert(web, "http://wap.example/ProEarn/Index",
				"Js://locactivity?intent=" + SettingActivity.class.getName(), new JsResult(r -> { })));
		assertNull(shadowOf(host).getNextStartedActivity());
		assertTrue(client.onJsAlert(web, "http://wap.example/ProEarn/Index",
				"Js://locactivity?intent=" + NoticeListActivity.class.getName(), new JsResult(r -> { })));
		assertEquals(NoticeListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}

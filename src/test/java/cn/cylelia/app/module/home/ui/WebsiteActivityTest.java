package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.my.ui.SettingActivity;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebsiteActivityTest extends HomeTestBase {

	private static final String PAGE = "http://wap.example/activity/spring";

	/** The page's alert message, handed to the chrome client the screen gives its web view. */
	private static boolean alert(WebsiteActivity page, String message) {
		WebView web = (WebView) page.findViewById(R.id.website_wv);
		// The inner chrome client needs the activity as its outer instance, so it is built from
		// page. The no-op lambda is the result callback. The returned flag, asserted true for
		// every message, says the client handled the alert.
		return page.new CustomWebChromeClient().onJsAlert(web, PAGE, message, () -> { });
	}

	/** Item detail, direct-reduction detail, a local screen, share, save image and go back, each from a page message. */
	@Test
	public void pageMessagesOpenScreensShareSaveAndGoBack() throws Exception {
		WebsiteActivity page = start(WebsiteActivity.class, new Intent().putExtra("url", PAGE));
		String item = "https://item.taobao.example/item.htm?id=600001";
		// The item url is encoded twice. The detail screen still gets it back exactly as item, so
		// both layers are undone before the extra is set.
		assertTrue(alert(page, "Js://goodDetail?url=" + URLEncoder.encode(URLEncoder.encode(item, "UTF-8"), "UTF-8")));
		assertEquals(item, started(page, GoodDetailTbActivity.class).getStringExtra("url"));

		// OriginalUrl is encoded once inside the JSON, and the whole JSON is encoded twice more
		// below. The next lines expect each field plainly: ItemId as item_id, GoodType as
		// intent_from, OriginalUrl as original_url.
		String json = "{\"ItemId\":\"900001\",\"OriginalUrl\":\"" + URLEncoder.encode("https://detail.tmall.example/item.htm?id=900001", "UTF-8")
				+ "\",\"IsShowGoldDialog\":\"1\",\"GoodType\":\"dh\"}";
		assertTrue(alert(page, "Js://tbzjdetail?params=" + URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8")));
		Intent zj = started(page, GoodDetailNewActivity.class);
		assertEquals("900001", zj.getStringExtra("item_id"));
		assertEquals("dh", zj.getStringExtra("intent_from"));
		assertEquals("https://detail.tmall.example/item.htm?id=900001", zj.getStringExtra("original_url"));

		// locactivity takes a fully qualified class name.
		assertTrue(alert(page, "Js://locactivity?intent=" + NoticeListActivity.class.getName()));
		started(page, NoticeListActivity.class);

		assertTrue(alert(page, "Js://share?share_title=t&share_content=c&share_image=i&share_url=" + URLEncoder.encode(PAGE, "UTF-8")));
		// Share answers with a dialog on this screen rather than by starting another one.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		assertTrue(alert(page, "Js://saveimage?url=" + URLEncoder.encode("http://img.example/home/ad1.png", "UTF-8")));
		// Saving an image starts its screen later, so the test waits before reading the intent.
		// The expected from_type is 4; the 0 is only the default when the extra is missing.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(4, started(page, PermissionsCheckActivity.class).getIntExtra("from_type", 0));

		assertTrue(alert(page, "Js://back?refresh=1"));
		// The back action finishes the screen only after a delay; idling the main looper for 300
		// ms runs it. refresh=1 is expected to give RESULT_OK.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
	}

	/** A page opens a local screen only from the list: a screen off it is not started, the listed one is. */
	@Test
	public void pageOpensOnlyListedScreens() {
		WebsiteActivity page = start(WebsiteActivity.class, new Intent().putExtra("url", PAGE));
		// The alert is still claimed for a class that is off the list, but no screen is started.
		assertTrue(alert(page, "Js://locactivity?intent=" + SettingActivity.class.getName()));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(alert(page, "Js://locactivity?intent=" + NoticeListActivity.class.getName()));
		started(page, NoticeListActivity.class);
	}

	/** Rules that another screen cached as the server sent them, here false: the page still opens. */
	@Test
	public void pageOpensOverCachedRulesThatAreNoObject() {
		// A bare "false" sits under the rules key before the screen starts; the test passes if the
		// page still loads.
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("good_detail_rules", "false");
		WebsiteActivity page = start(WebsiteActivity.class, new Intent().putExtra("url", PAGE));
		// The web view container holds the platform WebView as its first child, and its shadow
		// records the last url loaded.
		assertEquals(PAGE, shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.website_wv)).getChildAt(0)).getLastLoadedUrl());
	}

	/** The push trampoline hands the item's url to the detail screen and closes. */
	@Test
	public void trampolineOpensTheItem() {
		String item = "https://item.taobao.example/item.htm?id=600001";
		// The trampoline is expected to start the detail screen with the same url and finish at
		// once.
		AliSdkGoodDetailActivity trampoline = start(AliSdkGoodDetailActivity.class, new Intent().putExtra("url", item));
		assertEquals(item, started(trampoline, GoodDetailTbActivity.class).getStringExtra("url"));
		assertTrue(trampoline.isFinishing());
	}
}

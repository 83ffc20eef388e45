/*
 * Robolectric tests of CheckUrlActivity, which takes a url extra and decides whether to hand it to
 * the product screen or show it in its own web view. When it fetches the product-link rules, it
 * caches them under good_detail_rules for the next time. When the cached value is not an object,
 * it shows the load-failed state, and a tap reloads the page. The tests read the web view through
 * its Robolectric shadow to see what was loaded and how back is handled.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.life.LifeTestBase;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUrlActivityTest extends LifeTestBase {

	private static ShadowWebView web(CheckUrlActivity activity) {
		// website_wv is a container whose first child is the actual WebView; the shadow of that
		// child records loads and history.
		android.webkit.WebView inner = (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.website_wv)).getChildAt(0);
		return shadowOf(inner);
	}

	@Test
	public void aProductLinkGoesToTheProductPage() {
		// as SimilarGoodsActivity and the collection list open a link
		CheckUrlActivity activity = start(CheckUrlActivity.class,
				new Intent().putExtra("url", "https://item.taobao.example/item.htm?id=42"));
		// A product link is handed on rather than shown, so the activity finishes once it has
		// started the product screen.
		waitFor(activity::isFinishing);
		Intent detail = nextStarted(activity);
		assertEquals(GoodDetailTbActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("https://item.taobao.example/item.htm?id=42", detail.getStringExtra("url"));
		// the rules are kept for the next time
		assertTrue(SharePreHome.getHomeInstance(activity).getValue("good_detail_rules", "").contains("web_intercept"));
	}

	@Test
	public void otherLinksLoadAndBackWalksTheHistory() {
		CheckUrlActivity activity = start(CheckUrlActivity.class, new Intent().putExtra("url", "http://wap.example/activity/a"));
		waitFor(() -> "http://wap.example/activity/a".equals(web(activity).getLastLoadedUrl()));
		// Two history entries are pushed so that the web view can go back when back is pressed.
		web(activity).pushEntryToHistory("http://wap.example/activity/a");
		web(activity).pushEntryToHistory("http://wap.example/activity/b");

		activity.onBackPressed();
		// Back steps through the page history instead of finishing while there is history to go
		// back to.
		assertFalse(activity.isFinishing());
		assertEquals(1, web(activity).getGoBackInvocations());
	}

	/** Rules cached as the server sent them, here false: the screen opens and offers to load again. */
	@Test
	public void cachedRulesThatAreNoObjectAskAgainOnReload() {
		// The cached value "false" is valid JSON but not an object, which puts the screen into its
		// failed state.
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("good_detail_rules", "false");
		CheckUrlActivity activity = start(CheckUrlActivity.class, new Intent().putExtra("url", "http://wap.example/activity/a"));
		ViewGroup loading = (ViewGroup) activity.findViewById(R.id.common_loading);
		assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_tv_failed).getVisibility());
		// Tapping the loading view's first child retries, and the page is then loaded.
		click(loading.getChildAt(0));
		waitFor(() -> "http://wap.example/activity/a".equals(web(activity).getLastLoadedUrl()));
	}
}

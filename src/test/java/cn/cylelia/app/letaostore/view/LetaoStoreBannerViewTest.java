/*
 * Robolectric tests of the store ad banner on DGCenterActivity. Each test signs in, opens the
 * screen, waits until the banner's ViewPager has an adapter, then builds one banner page by hand
 * and clicks it. The assertion is on the url extra of the WebsiteActivity that the click starts.
 */
package cn.cylelia.app.letaostore.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.my.ui.DGCenterActivity;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;

/** The store ad banner of the partner centre (DGCenterActivity); a tap opens the ad (with the token on our pages). */
@RunWith(RobolectricTestRunner.class)
public class LetaoStoreBannerViewTest extends LetaoTestBase {

	@Test
	public void showsTheAdsAndOpensOneWithTheToken() throws Exception {
		signIn("13800000001", "abc123");
		DGCenterActivity center = start(DGCenterActivity.class);
		// The pager is looked up inside the banner container because its id belongs to the
		// banner's own layout. The adapter is set only once the ads have loaded, which is why the
		// test waits for it.
		ViewPager pager = center.findViewById(R.id.bv_letao_store_content).findViewById(R.id.bannerView_vp_images);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals("3", text(center, R.id.tv_letao_fragment_store_order_num));

		// instantiateItem builds the page for position 1 in a throwaway FrameLayout, which gives a
		// clickable page without scrolling the pager.
		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(center), 1);
		page.performClick();
		// The expected URL is built from the token that sign-in stored, so the check holds
		// whatever token the server issued.
		String token = SharePre.getInstance(center).getValue("token_id", "");
		assertEquals("http://wap.example/letao/activity?id=8&token=" + token,
				started(center, WebsiteActivity.class).getStringExtra("url"));
	}

	@Test
	public void opensAnAdOfAnotherSiteWithoutTheToken() throws Exception {
		signIn("13800000001", "abc123");
		DGCenterActivity center = start(DGCenterActivity.class);
		ViewPager pager = center.findViewById(R.id.bv_letao_store_content).findViewById(R.id.bannerView_vp_images);
		waitFor(() -> pager.getAdapter() != null);

		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(center), 2);
		page.performClick();
		assertEquals("https://mp.weixin.example/s/letao-guide",
				started(center, WebsiteActivity.class).getStringExtra("url"));
	}
}

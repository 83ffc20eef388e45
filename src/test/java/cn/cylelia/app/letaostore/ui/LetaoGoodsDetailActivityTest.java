/*
 * Opens a goods detail from the first row of my store and checks the layout and price for that
 * row's kind of goods. It then checks that buying starts the website screen on a union click link
 * built from the row's sku.
 */
package cn.cylelia.app.letaostore.ui;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, opened from a row of my store; a JD row buys through the user's rebate link. */
@RunWith(RobolectricTestRunner.class)
public class LetaoGoodsDetailActivityTest extends LetaoTestBase {

	@Test
	public void showsTheDetailAndBuysThroughTheRebateLink() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreActivity store = start(LetaoMyStoreActivity.class);
		waitForText(store, R.id.titlebarCommon_tv_title, "我的商品库(3)");
		// Row 0 of my store is item 700001; the intent its click started is run as the detail
		// screen.
		row(store, LetaoMyStoreActivityTest.LIST, 0).performClick();
		LetaoGoodsDetailActivity detail = start(LetaoGoodsDetailActivity.class, started(store, LetaoGoodsDetailActivity.class));
		// The bottom bar appears only once the detail has loaded, so the checks that follow wait
		// for it.
		waitFor(() -> detail.findViewById(R.id.good_detail_bottom).getVisibility() == View.VISIBLE);
		// This row uses the pdd bottom bar, and the tb bar stays hidden.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.letao_my_store_resource_pdd_bottom_bar).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.letao_my_store_resource_tb_bottom_bar).getVisibility());
		assertTrue(text(detail, R.id.tv_letao_store_pdd_detail_price).contains("299.00"));

		click(detail, R.id.tv_letao_store_pdd_detail_buy);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// The link carries sku=700001, the same item as the row that was clicked.
		assertEquals("https://union-click.jd.example/jdc?e=1&sku=700001", started(detail, WebsiteActivity.class).getStringExtra("url"));
	}
}

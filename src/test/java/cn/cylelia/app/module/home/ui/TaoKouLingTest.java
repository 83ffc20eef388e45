/*
 * Checks how text copied to the clipboard is recognised from the home screen. recognise() puts the
 * text on the clipboard, starts MainActivity, taps the title-bar logo and waits until
 * TaoKouLingActivity is started, then returns that intent. Its "code" extra marks the outcome the
 * tests see: 1 for an item link, 5 for a known shop, 4 for a search offer and -1 for nothing
 * recognised. Each test then starts the card screen with that intent, checks what it shows, and
 * checks which screens its buttons start.
 */
package cn.cylelia.app.module.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaoKouLingTest extends HomeTestBase {

	/** Copies text, taps the logo on the home title bar and answers the result screen's intent. */
	private static Intent recognise(String copied) {
		// The clipboard belongs to the application, so each call overwrites the previous clip; a
		// second recognise in the same test sees only its own text.
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setPrimaryClip(ClipData.newPlainText("", copied));
		// A new MainActivity on each call makes the logo tap read the clip that was just set.
		MainActivity main = start(MainActivity.class, new Intent());
		click(main.findViewById(R.id.titlebarHome_iv_logo));
		return waitForStart(main, TaoKouLingActivity.class);
	}

	/** A copied item link: the item card, then share, add to store and see the item. */
	@Test
	public void recognisesAnItemAndActsOnIt() throws Exception {
		signIn("13800000001", "abc123");
		Intent result = recognise("【羊毛针织开衫】https://detail.tmall.example/item.htm?id=600002 复制本条信息打开");
		// The default of 0 is not a real outcome, so a missing code extra fails this assert
		// instead of matching.
		assertEquals(1, result.getIntExtra("code", 0));
		TaoKouLingActivity card = start(TaoKouLingActivity.class, result);
		assertEquals("羊毛针织开衫", ((TextView) card.findViewById(R.id.tv_tao_kou_ling_title)).getText().toString());
		// The price after the coupon is shown as text with two decimals.
		assertEquals("249.00", ((TextView) card.findViewById(R.id.tv_taokouling_aftercoupon)).getText().toString());

		// Share, add to store and see item are tapped in turn on the same card; add to store is
		// confirmed only by its toast.
		click(card.findViewById(R.id.tv_taokouling_share));
		waitForStart(card, CommonShareActivity.class);
		click(card.findViewById(R.id.tv_taokouling_add_store));
		waitFor(() -> "成功加入1件商品到店铺".equals(toast()));
		click(card.findViewById(R.id.tv_tao_kou_ling_btn_see_good));
		// The link from the copied text is passed through unchanged as the detail screen's url.
		assertEquals("https://detail.tmall.example/item.htm?id=600002",
				started(card, GoodDetailTbActivity.class).getStringExtra("url"));
	}

	/** A copied shop link shows the shop it names; a shop the data does not know is not recognised. */
	@Test
	public void recognisesAKnownShopOnly() {
		Intent shop = recognise("【淘宝好店】https://shop57301.taobao.example 复制本条信息打开");
		assertEquals(5, shop.getIntExtra("code", 0));
		TaoKouLingActivity card = start(TaoKouLingActivity.class, shop);
		assertEquals("淘宝好店", ((TextView) card.findViewById(R.id.tv_tao_kou_ling_title)).getText().toString());
		// A shop number the data does not hold gives -1, the same code as text with nothing in it.
		assertEquals(-1, recognise("https://shop99999.taobao.example").getIntExtra("code", 0));
	}

	/** A name word gives a search offer; text with no item gives the failure panel. */
	@Test
	public void searchOfferAndFailure() {
		// Only the name word, not the whole sentence, goes on to the search as searchContent.
		Intent offer = recognise("想买个坚果");
		assertEquals(4, offer.getIntExtra("code", 0));
		TaoKouLingActivity search = start(TaoKouLingActivity.class, offer);
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_taokouling_search_good_sucess).getVisibility());
		click(search.findViewById(R.id.tv_taokouling_search_good_left));
		assertEquals("坚果", started(search, SearchGoodActivity.class).getStringExtra("searchContent"));

		Intent none = recognise("今天天气不错");
		// A second recognise in the same test; its clip replaces the first one.
		assertEquals(-1, none.getIntExtra("code", 0));
		TaoKouLingActivity failed = start(TaoKouLingActivity.class, none);
		assertEquals(View.VISIBLE, failed.findViewById(R.id.liear_tao_kou_ling_fail).getVisibility());
		assertEquals("未识别到商品", ((TextView) failed.findViewById(R.id.tv_tao_kou_ling_fail_title)).getText().toString());
	}
}

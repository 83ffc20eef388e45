/*
 * Tests for three smaller screens: a guess-you-like row that opens the good's detail, the
 * flash-sale channel with its sessions and goods, and the about screen with its service call.
 */
package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.cylelia.app.R;
import cn.cylelia.app.module.guesslike.adapter.GuessLikeAdapter;
import cn.cylelia.app.module.guesslike.bean.LikeVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.more.ui.AboutUsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends HomeTestBase {

	/** A guess-you-like row asks for the good's page, then opens its detail. */
	@Test
	public void guessLikeRowOpensTheGood() {
		// A bare activity hosts the adapter, so the row is tested without its usual screen.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LikeVO like = new LikeVO();
		like.itemId = 700001;
		like.pic = "http://img.example/letao/700001.jpg";
		like.itemName = "蓝牙降噪耳机";
		List<LikeVO> likes = new ArrayList<>();
		likes.add(like);
		// The adapter gets only this one item, so position 0 is the headphones.
		GuessLikeAdapter adapter = new GuessLikeAdapter(host, "1", null, likes);
		// getView needs a parent; a new FrameLayout is enough for the row to inflate.
		click(adapter.getView(0, null, new FrameLayout(host)));
		Intent detail = waitForStart(host, GoodDetailTbActivity.class);
		// The detail is opened with the good's page URL, not its picture, and that URL ends with
		// the itemId 700001.
		assertEquals("https://item.jd.example/700001", detail.getStringExtra("url"));
	}

	/** The flash-sale channel lists its sessions and goods; a good opens its detail. */
	@Test
	public void flashSaleListsSessionsAndGoods() {
		LetaoTaoQiangGouActivity sale = start(LetaoTaoQiangGouActivity.class, new Intent().putExtra("title", "淘抢购"));
		GridView goods = (GridView) sale.findViewById(R.id.taoQiangGou_gv_content);
		// The goods load after the screen starts, so the test waits for 7 before reading the 3
		// sessions.
		waitFor(() -> goods.getAdapter().getCount() == 7);
		assertEquals(3, ((android.support.v7.widget.RecyclerView) sale.findViewById(R.id.taoQiangGou_rv_time)).getAdapter().getItemCount());
		// onItemClick is called with the good itself, not a view position.
		sale.onItemClick((ProductOptimizationVO) goods.getAdapter().getItem(0));
		assertEquals("https://item.taobao.example/item.htm?id=600001", started(sale, GoodDetailTbActivity.class).getStringExtra("url"));
	}

	/** About us shows the version and offers to call customer service. */
	@Test
	public void aboutUsCallsService() {
		AboutUsActivity about = start(AboutUsActivity.class, new Intent());
		assertTrue(((TextView) about.findViewById(R.id.aboutUs_tv_version)).getText().toString().startsWith("Ver"));
		click(about.findViewById(R.id.aboutUs_ll_callService));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Tapping the service row only shows a dialog; no call is started until it is answered.
		assertTrue(shadowOf(about).getNextStartedActivity() == null);
	}
}

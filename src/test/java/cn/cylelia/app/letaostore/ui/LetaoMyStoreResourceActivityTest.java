/*
 * Tests the goods library for account 13800000001: category chips, price sort, typed search with a
 * price panel, switching the source, the PDD authorisation needed before sharing, the first-visit
 * source dialog, and the search history screen. Goods already in my store are left out of every
 * list, so adding one removes it from the library and raises the store's count. The helpers read
 * the first row's ItemId and tap a category chip by its title.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.SpannableStringBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods library (the partner centre's library entry): categories, sort, sources, search, adding to my store. */
@RunWith(RobolectricTestRunner.class)
public class LetaoMyStoreResourceActivityTest extends LetaoTestBase {

	/**
	 * The search results screen uses the same list id, so first works there too.
	 */
	private static final int LIST = R.id.lv_resource_content;

	/**
	 * Takes any Activity, so the same helper also reads the search results screen.
	 */
	private static String first(android.app.Activity activity) {
		return LetaoTestBase.<LetaoMyStoreGoodsVO>item(activity, LIST, 0).ItemId;
	}

	/** Clicks the category chip with this title, as the strip binds it. */
	private static void chip(LetaoMyStoreResourceActivity activity, String title) {
		RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.rv_my_store_resource_content)).getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Each position gets its own holder, bound off-screen, so the search doesn't depend on
			// which chips the strip has laid out; binding sets both the title and that position's
			// click handling.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
			adapter.bindViewHolder(holder, i);
			TextView chip = holder.itemView.findViewById(R.id.listitem_tv_couponshop_filter_title);
			if (title.equals(chip.getText().toString())) {
				chip.performClick();
				return;
			}
		}
		throw new AssertionError("no chip " + title);
	}

	private LetaoMyStoreResourceActivity openLibrary() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreResourceActivity activity = start(LetaoMyStoreResourceActivity.class);
		// First category of the default source; goods already in my store are not offered.
		waitFor(() -> rows(activity, LIST) == 1);
		assertEquals("600002", first(activity));
		// The category chips stand apart: each is wider than its words.
		TextView chip = ((RecyclerView) activity.findViewById(R.id.rv_my_store_resource_content_bottom)).getChildAt(1).findViewById(R.id.listitem_tv_couponshop_filter_title);
		// The chip must be more than 10 px wider than its measured text.
		assertTrue(chip.getWidth() > chip.getPaint().measureText(chip.getText().toString()) + 10);
		return activity;
	}

	@Test
	public void browsesACategorySortsAndAddsToMyStore() throws Exception {
		LetaoMyStoreResourceActivity activity = openLibrary();
		chip(activity, "家居");
		// 家居 holds two goods, with 600005 first in the default order.
		waitFor(() -> rows(activity, LIST) == 2 && "600005".equals(first(activity)));
		// Sorting by price brings 600006 to the top.
		activity.findViewById(R.id.filter_letao_resource).findViewById(R.id.rl_store_resource_filter_price).performClick();
		waitFor(() -> "600006".equals(first(activity)));

		// Adding the item raises the store from 3 to 4, and the library drops to one row because
		// the added item is no longer offered.
		row(activity, LIST, 0).findViewById(R.id.tv_my_store_add).performClick();
		waitForToast("成功加入1件商品到店铺");
		assertEquals(1, rows(activity, LIST));
		waitForText(start(LetaoMyStoreActivity.class), R.id.titlebarCommon_tv_title, "我的商品库(4)");
	}

	@Test
	public void filtersTheResultsOfATypedSearch() throws Exception {
		LetaoMyStoreResourceActivity activity = openLibrary();
		((EditText) activity.findViewById(R.id.et_letao_store_resource_search)).setText("电");
		click(activity, R.id.rl_letao_store_resource_search_btn);
		// "电" matches two goods, with 700002 first.
		waitFor(() -> rows(activity, LIST) == 2 && "700002".equals(first(activity)));
		// The panel's price range narrows the typed search: the toothbrush (119.00) stays, the rice cooker goes.
		activity.findViewById(R.id.filter_letao_resource).findViewById(R.id.rl_store_resource_filter_btn).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// A second point, handed in by the keyboard as a span and not a String, is refused.
		EditText begin = (EditText) panel.findViewById(R.id.store_resource_filter_et_price_begin);
		begin.setText("1.5");
		// The point is appended as a SpannableStringBuilder through the Editable, the way the
		// keyboard hands it in; the field refuses it, so the text stays 1.5.
		begin.getText().append(new SpannableStringBuilder("."));
		assertEquals("1.5", begin.getText().toString());
		begin.setText("100");
		((EditText) panel.findViewById(R.id.store_resource_filter_et_price_end)).setText("200");
		panel.findViewById(R.id.source_zone_filter_tv_confirm).performClick();
		// A range of 100 to 200 keeps only 900001.
		waitFor(() -> rows(activity, LIST) == 1 && "900001".equals(first(activity)));
	}

	@Test
	public void switchesSourceAndAsksForPddAuthorisationBeforeSharing() throws Exception {
		LetaoMyStoreResourceActivity activity = openLibrary();
		click(activity, R.id.titlebarCommon_iv_btnRight);
		// The source dialog's third choice is tagged pdd.
		View pdd = dialogWith(R.id.iv_letao_dialog_choose_store_menu_three).findViewById(R.id.iv_letao_dialog_choose_store_menu_three);
		assertEquals("pdd", pdd.getTag());
		pdd.performClick();
		// The pdd source has one good, 800001.
		waitFor(() -> rows(activity, LIST) == 1 && "800001".equals(first(activity)));

		row(activity, LIST, 0).findViewById(R.id.tv_my_store_share_goods).performClick();
		// Code 100: the PDD authorisation dialog instead of the share screen; it leads to the authorisation page.
		Dialog auth = dialogWith(R.id.dialogCommon_tv_content);
		assertEquals("分享拼多多商品需先授权拼多多账号", ((TextView) auth.findViewById(R.id.dialogCommon_tv_content)).getText().toString());
		auth.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		// The dialog's right button opens the authorisation page in WebsiteActivity.
		assertEquals("https://mobile.yangkeduo.example/auth?uid=1", started(activity, WebsiteActivity.class).getStringExtra("url"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void firstVisitOffersTheSourcesOnce() throws Exception {
		// Resets the flag that the tick box later sets to "1", so the screen treats this as a
		// first visit.
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("first_choose_store_resource", "");
		signIn("13800000001", "abc123");
		LetaoMyStoreResourceActivity activity = start(LetaoMyStoreResourceActivity.class);
		Dialog sources = dialogWith(R.id.iv_letao_dialog_choose_store_check);
		assertEquals(View.VISIBLE, sources.findViewById(R.id.iv_letao_dialog_choose_store_check).getVisibility());
		// A panel over half the screen wide, its choices buttons of a finger's height.
		View panel = sources.getWindow().getDecorView();
		assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
		// The panel is more than half the width of the screen.
		assertTrue(panel.getWidth() * 2 > activity.getWindow().getDecorView().getWidth());
		// Each choice is at least 40 px tall.
		assertTrue(sources.findViewById(R.id.iv_letao_dialog_choose_store_menu_one).getHeight() >= 40);
		// The title, each of the six choices and the tick box carry their word.
		for (int id : new int[] {R.id.iv_letao_dialog_choose_store_resource_title, R.id.iv_letao_dialog_choose_store_menu_one,
				R.id.iv_letao_dialog_choose_store_menu_two, R.id.iv_letao_dialog_choose_store_menu_three, R.id.iv_letao_dialog_choose_store_menu_four,
				R.id.iv_letao_dialog_choose_store_menu_five, R.id.iv_letao_dialog_choose_store_menu_six, R.id.iv_letao_dialog_choose_store_check}) {
			assertTrue(carriesAWord(sources.findViewById(id)));
		}
		sources.findViewById(R.id.iv_letao_dialog_choose_store_check).performClick();
		// Ticking the box stores "1" under first_choose_store_resource, which the screen checks on
		// later visits.
		assertEquals("1", SharePreHome.getHomeInstance(activity).getValue("first_choose_store_resource", ""));
		View jd = sources.findViewById(R.id.iv_letao_dialog_choose_store_menu_two);
		assertEquals("jd", jd.getTag());
		jd.performClick();
		// JD's categories replace Taobao's. Its 数码 holds only goods already in my store: the empty state covers
		// Taobao's goods. Its 家电 lists the rice cooker.
		waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_my_store_resource_content)).getAdapter().getItemCount() == 2);
		// The empty view is the first child of the loading container.
		View empty = ((ViewGroup) activity.findViewById(R.id.common_loading_store_resource)).getChildAt(0);
		waitFor(empty::isShown);
		assertEquals(PixelFormat.OPAQUE, empty.getBackground().getOpacity());
		chip(activity, "家电");
		waitFor(() -> rows(activity, LIST) == 1 && "700002".equals(first(activity)));

		// The title bar's buttons show their word (返回 on its picture, 货源 over the icon), and a tap on the word
		// reaches the button.
		assertTrue(carriesAWord(activity.findViewById(R.id.titlebarCommon_iv_btnLeft)));
		// The icon's parent is the tap target that holds both the icon and its word.
		View button = (View) activity.findViewById(R.id.titlebarCommon_iv_btnRight).getParent();
		assertTrue(carriesAWord(button));
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// A down and an up at the centre of the button, dispatched as touch events, act as a
			// tap that reaches the button.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.getWidth() / 2f, button.getHeight() / 2f, 0));
		}
		// The tap reopens the source dialog, and this time, after the flag was set, its tick box
		// is hidden.
		assertEquals(View.GONE, dialogWith(R.id.iv_letao_dialog_choose_store_menu_one).findViewById(R.id.iv_letao_dialog_choose_store_check).getVisibility());
		click(activity, R.id.titlebarCommon_iv_btnLeft);
		// The back button finishes the library screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchesFromTheHistoryScreen() throws Exception {
		LetaoMyStoreResourceActivity library = openLibrary();
		// The search icon opens the history screen.
		library.findViewById(R.id.iv_store_resource_search_bottom).performClick();
		Intent history = started(library, LetaoMyStoreResourceSearchHistoryActivity.class);
		LetaoMyStoreResourceSearchHistoryActivity historyScreen = start(LetaoMyStoreResourceSearchHistoryActivity.class, history);
		// The suggestions list stays hidden until something is typed.
		assertEquals(View.GONE, historyScreen.findViewById(R.id.lv_key_search_life).getVisibility());
		((TextView) historyScreen.findViewById(R.id.fragment_life_tv_search_content)).setText("毛巾");
		// Typing asks for suggestions: the list shows under the box.
		assertEquals(View.VISIBLE, historyScreen.findViewById(R.id.lv_key_search_life).getVisibility());
		click(historyScreen, R.id.life_search_btn);
		Intent search = started(historyScreen, LetaoMyStoreResourceSearchActivity.class);
		// The typed word goes to the results screen as search_content.
		assertEquals("毛巾", search.getStringExtra("search_content"));
		LetaoMyStoreResourceSearchActivity results = start(LetaoMyStoreResourceSearchActivity.class, search);
		waitFor(() -> rows(results, LIST) == 1);
		// 毛巾 finds a single good, 920001.
		assertEquals("920001", first(results));

		// The word is kept as a history tag; clearing the history hides the tags.
		LetaoMyStoreResourceSearchHistoryActivity back = start(LetaoMyStoreResourceSearchHistoryActivity.class, history);
		assertEquals(View.VISIBLE, back.findViewById(R.id.search_flow_view_life_history).getVisibility());
		click(back, R.id.iv_life_search_history_delete);
		// Clearing the history hides the tag view as well.
		assertEquals(View.GONE, back.findViewById(R.id.search_flow_view_life_history).getVisibility());
	}
}

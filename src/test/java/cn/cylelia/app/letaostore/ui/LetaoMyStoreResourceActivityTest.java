package cn.cylelia.app.letaostore.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the goods library (DGCenterActivity's library entry): categories, sort, adding to my store. */
@RunWith(RobolectricTestRunner.class)
public class LetaoMyStoreResourceActivityTest extends LetaoTestBase {

	static ListView list(android.app.Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	static int rows(android.app.Activity activity, int id) {
		ListView list = list(activity, id);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static LetaoMyStoreGoodsVO good(android.app.Activity activity, int id, int position) {
		ListView list = list(activity, id);
		return (LetaoMyStoreGoodsVO) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	/** Row data of the first PullToRefreshListView with the id lv_goods_order_content. */
	static Object good0(android.app.Activity activity, int position) {
		ListView list = list(activity, R.id.lv_goods_order_content);
		return list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	static View row(android.app.Activity activity, int id, int position) {
		ListView list = list(activity, id);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** Clicks the category chip with this title, as the strip binds it. */
	private static void chip(LetaoMyStoreResourceActivity activity, String title) {
		RecyclerView strip = activity.findViewById(R.id.rv_my_store_resource_content);
		RecyclerView.Adapter adapter = strip.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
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

	@Test
	public void browsesACategorySortsAndAddsToMyStore() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreResourceActivity activity = start(LetaoMyStoreResourceActivity.class);
		// First category of the default source; goods already in my store are not offered.
		waitFor(() -> rows(activity, R.id.lv_resource_content) == 1);
		assertEquals("600002", good(activity, R.id.lv_resource_content, 0).ItemId);

		chip(activity, "家居");
		waitFor(() -> rows(activity, R.id.lv_resource_content) == 2 && "600005".equals(good(activity, R.id.lv_resource_content, 0).ItemId));
		activity.findViewById(R.id.filter_letao_resource).findViewById(R.id.rl_store_resource_filter_price).performClick();
		waitFor(() -> "600006".equals(good(activity, R.id.lv_resource_content, 0).ItemId));

		row(activity, R.id.lv_resource_content, 0).findViewById(R.id.tv_my_store_add).performClick();
		waitForToast("成功加入1件商品到店铺");
		assertEquals(1, rows(activity, R.id.lv_resource_content));

		LetaoMyStoreActivity store = start(LetaoMyStoreActivity.class);
		waitForText(store, R.id.titlebarCommon_tv_title, "我的商品库(4)");
	}

	@Test
	public void switchesSourceAndAsksForPddAuthorisationBeforeSharing() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreResourceActivity activity = start(LetaoMyStoreResourceActivity.class);
		waitFor(() -> rows(activity, R.id.lv_resource_content) == 1);
		click(activity, R.id.titlebarCommon_iv_btnRight);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog sources = ShadowDialog.getLatestDialog();
		View pdd = sources.findViewById(R.id.iv_letao_dialog_choose_store_menu_three);
		assertEquals("pdd", pdd.getTag());
		pdd.performClick();
		waitFor(() -> rows(activity, R.id.lv_resource_content) == 1 && "800001".equals(good(activity, R.id.lv_resource_content, 0).ItemId));

		row(activity, R.id.lv_resource_content, 0).findViewById(R.id.tv_my_store_share_goods).performClick();
		// Code 100: the PDD authorisation dialog of DialogUtil, not the share screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != sources);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstVisitOffersTheSourcesOnce() throws Exception {
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("first_choose_store_resource", "");
		signIn("13800000001", "abc123");
		LetaoMyStoreResourceActivity activity = start(LetaoMyStoreResourceActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog sources = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, sources.findViewById(R.id.iv_letao_dialog_choose_store_check).getVisibility());
		sources.findViewById(R.id.iv_letao_dialog_choose_store_check).performClick();
		assertEquals("1", SharePreHome.getHomeInstance(activity).getValue("first_choose_store_resource", ""));
	}

	@Test
	public void searchesFromTheHistoryScreen() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreResourceActivity library = start(LetaoMyStoreResourceActivity.class);
		waitFor(() -> rows(library, R.id.lv_resource_content) == 1);
		library.findViewById(R.id.iv_store_resource_search_bottom).performClick();
		Intent history = started(library, LetaoMyStoreResourceSearchHistoryActivity.class);
		LetaoMyStoreResourceSearchHistoryActivity historyScreen = start(LetaoMyStoreResourceSearchHistoryActivity.class, history);
		assertEquals(View.GONE, historyScreen.findViewById(R.id.lv_key_search_life).getVisibility());
		((TextView) historyScreen.findViewById(R.id.fragment_life_tv_search_content)).setText("毛巾");
		// Typing asks for suggestions: the list shows under the box.
		assertEquals(View.VISIBLE, historyScreen.findViewById(R.id.lv_key_search_life).getVisibility());
		click(historyScreen, R.id.life_search_btn);
		Intent search = started(historyScreen, LetaoMyStoreResourceSearchActivity.class);
		assertEquals("毛巾", search.getStringExtra("search_content"));

		LetaoMyStoreResourceSearchActivity results = start(LetaoMyStoreResourceSearchActivity.class, search);
		waitFor(() -> rows(results, R.id.lv_resource_content) == 1);
		assertEquals("920001", good(results, R.id.lv_resource_content, 0).ItemId);

		// The word is kept as a history tag; clearing the history hides the tags.
		LetaoMyStoreResourceSearchHistoryActivity back = start(LetaoMyStoreResourceSearchHistoryActivity.class, history);
		assertEquals(View.VISIBLE, back.findViewById(R.id.search_flow_view_life_history).getVisibility());
		click(back, R.id.iv_life_search_history_delete);
		assertEquals(View.GONE, back.findViewById(R.id.search_flow_view_life_history).getVisibility());
	}
}

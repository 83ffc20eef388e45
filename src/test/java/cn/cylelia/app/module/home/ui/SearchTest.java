package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.iflytek.cloud.RecognizerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HotSearchFlowLayout;
import cn.cylelia.app.module.home.bean.BrandGoodsTpyeVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.my.ui.SimilarGoodsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HomeTestBase {

	private static ListAdapter goods(android.app.Activity screen, int id) {
		return ((GridView) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView()).getAdapter();
	}

	/** The sort's answer is in: the loading view that the request showed is gone again. */
	private static boolean loaded(android.app.Activity screen) {
		return screen.findViewById(R.id.common_loading).getVisibility() == android.view.View.GONE;
	}

	/**
	 * Waits until the result list has kept its adapter for a second: every first-page answer builds a
	 * new one, so none is still on its way to replace the rows that the test goes on with.
	 */
	private static void settled(android.app.Activity screen) {
		Object[] last = {null};
		long[] since = {0};
		waitFor(() -> {
			ListAdapter now = goods(screen, R.id.commonList_gv_content);
			if (now != last[0]) {
				last[0] = now;
				since[0] = System.currentTimeMillis();
			}
			return loaded(screen) && System.currentTimeMillis() - since[0] > 1000;
		});
	}

	private static String name(ListAdapter adapter, int i) {
		return ((ProductOptimizationVO) adapter.getItem(i)).ProductName;
	}

	/** A finger pull from the list's end (up) or top (down), let go there. */
	private static void pull(PullToRefreshGridView pull, boolean up) {
		pull.getRefreshableView().setSelection(up ? pull.getRefreshableView().getCount() - 1 : 0);
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		float y = up ? pull.getHeight() - 10 : 10, dy = up ? -40 : 40;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, y + dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, y + 16 * dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, y + 16 * dy, 0));
		ShadowLooper.idleMainLooper();
	}

	/** VIP search, ten goods a page: pulled up after a pull-down it loads the next page again; past the last page the pull ends; a type starts over. */
	@Test
	public void vipSearchPagesAfterARefreshAndEndsPastTheLastPage() {
		SearchVipActivity vip = start(SearchVipActivity.class, new Intent());
		PullToRefreshGridView grid = (PullToRefreshGridView) vip.findViewById(R.id.searchvip_gridview);
		waitFor(() -> goods(vip, R.id.searchvip_gridview) != null && goods(vip, R.id.searchvip_gridview).getCount() == 10);
		pull(grid, true);
		waitFor(() -> goods(vip, R.id.searchvip_gridview).getCount() == 13);
		pull(grid, false);
		waitFor(() -> goods(vip, R.id.searchvip_gridview).getCount() == 10);
		pull(grid, true);
		waitFor(() -> goods(vip, R.id.searchvip_gridview).getCount() == 13);
		pull(grid, true);
		waitFor(() -> "没有找到相关数据".equals(toast()));
		pull(grid, true);
		// nothing more to ask for: the footer goes back at once
		assertEquals(0, grid.getScrollY());
		// a type lists its own goods from the first
		click(vip, R.id.search_tv_keyword);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_taobao));
		waitFor(() -> goods(vip, R.id.searchvip_gridview).getCount() == 3);
	}

	/** Spoken words are searched once, when the last part of the result is in. */
	@Test
	public void vipSearchAsksOnceForTheWholeSpokenText() {
		SearchVipActivity vip = start(SearchVipActivity.class, new Intent());
		waitFor(() -> goods(vip, R.id.searchvip_gridview) != null && goods(vip, R.id.searchvip_gridview).getCount() == 10);
		vip.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"纯\"}]}]}"), false);
		vip.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"牛奶\"}]}]}"), false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		vip.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"。\"}]}]}"), true);
		waitFor(() -> goods(vip, R.id.searchvip_gridview).getCount() == 1);
	}

	/** Hot word -> results, sorted by price both ways; long press: collect; find similar. */
	@Test
	public void searchesSortsCollectsAndFindsSimilar() throws Exception {
		signIn("13800000001", "abc123");
		SearchGoodHistoryActivity history = start(SearchGoodHistoryActivity.class, new Intent().putExtra("isShowInput", true));
		HotSearchFlowLayout words = (HotSearchFlowLayout) history.findViewById(R.id.hot_search_flow_layout);
		waitFor(() -> words.getChildCount() == 8);
		// nothing copied: no prompt to search the clipboard
		assertEquals(View.GONE, history.findViewById(R.id.rela_paste_frame_whole).getVisibility());
		assertEquals("连衣裙", ((TextView) words.getChildAt(0)).getText().toString());
		history.hotSearchItemClickListener("女装");
		Intent search = started(history, SearchGoodActivity.class);
		assertEquals("女装", search.getStringExtra("searchContent"));

		SearchGoodActivity results = start(SearchGoodActivity.class, search);
		waitFor(() -> goods(results, R.id.commonList_gv_content) != null && goods(results, R.id.commonList_gv_content).getCount() == 2);
		settled(results);
		click(results.findViewById(R.id.searchGood_filter).findViewById(R.id.letaoCommonFilter_rl_price));
		waitFor(() -> loaded(results) && "春季新款碎花连衣裙".equals(name(goods(results, R.id.commonList_gv_content), 0)));
		settled(results);
		click(results.findViewById(R.id.searchGood_filter).findViewById(R.id.letaoCommonFilter_rl_price));
		waitFor(() -> loaded(results) && "羊毛针织开衫".equals(name(goods(results, R.id.commonList_gv_content), 0)));
		settled(results);

		ProductOptimizationVO good = (ProductOptimizationVO) goods(results, R.id.commonList_gv_content).getItem(0);
		results.onLongClick(good);
		waitFor(() -> good.isCheck == 1);
		assertEquals(0, good.isCollection);
		results.onCollection(good);
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals(1, good.isCollection);

		results.onFindXs(good);
		assertEquals(0, good.isCheck);
		started(results, SimilarGoodsActivity.class);
	}

	/** A key word nothing matches shows the hint and the suggested goods instead. */
	@Test
	public void unmatchedKeyWordShowsSuggestions() {
		SearchGoodActivity results = start(SearchGoodActivity.class,
				new Intent().putExtra("searchContent", "火星车").putExtra("searchType", "1"));
		waitFor(() -> goods(results, R.id.commonList_gv_content) != null && goods(results, R.id.commonList_gv_content).getCount() > 0);
		assertEquals(View.VISIBLE, results.findViewById(R.id.tv_search_result_empty).getVisibility());
		assertEquals("没有找到相关商品，为你推荐", ((TextView) results.findViewById(R.id.tv_search_result_empty)).getText().toString());
	}

	/** The JD channel lists only JD goods with their categories; a category narrows the list. */
	@Test
	public void channelListShowsItsGoodsAndCategories() {
		CeilingActivity jd = start(CeilingActivity.class, new Intent().putExtra("search_type", "10"));
		waitFor(() -> goods(jd, R.id.gv_content) != null && goods(jd, R.id.gv_content).getCount() == 2);
		android.support.v7.widget.RecyclerView types = (android.support.v7.widget.RecyclerView) jd.findViewById(R.id.rv_search_goods_type);
		assertEquals(2, types.getAdapter().getItemCount());
		// side by side: the second category starts within the 320 px screen
		assertTrue(sideBySide(types));
		// The channel has no header with a sort bar, so the pinned copy of that bar stays hidden.
		assertEquals(View.GONE, jd.findViewById(R.id.super_rebate_filter).getVisibility());
		BrandGoodsTpyeVO home = new BrandGoodsTpyeVO("家电", "2", 0);
		jd.OnBrandGoodsTypeItemClick(home);
		waitFor(() -> goods(jd, R.id.gv_content).getCount() == 1);
		assertEquals("智能电饭煲 4L", name(goods(jd, R.id.gv_content), 0));
	}
}

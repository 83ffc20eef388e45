/*
 * Checks the home tab inside MainActivity. Its header and goods feed load from the backend and are
 * cached, and a notice the user closes stays closed on the next start. The 吃喝玩乐 channel opens the
 * life screen, and with the backend stopped the home still fills from its caches. goodsShown
 * serves as the readiness signal for most waits, counting only the data rows of the
 * pull-to-refresh list.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.ui.SearchGoodHistoryActivity;
import cn.cylelia.app.module.life.ui.LifeActivity;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends HomeTestBase {

	private static MainActivity startMain() {
		return start(MainActivity.class, new Intent());
	}

	private static int goodsShown(MainActivity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.commonList_lv_content)).getRefreshableView();
		// Headers and footers are subtracted, so a list holding only its header views counts 0,
		// and so does a list with no adapter. For example, 3 headers, 1 footer and 15 adapter
		// items give 11.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Header (with the notice alert) and the goods feed load and are cached; closing the alert is remembered. */
	@Test
	public void loadsHeaderAndGoodsThenClosesTheNotice() {
		MainActivity main = startMain();
		TextView notice = (TextView) main.findViewById(R.id.tv_home_notice_title);
		// Notice text and goods are awaited together, as header and feed may arrive at different
		// times.
		waitFor(() -> "春节期间物流安排".equals(notice.getText().toString()) && goodsShown(main) > 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_home_notice_content).getVisibility());
		// The top menu's categories sit side by side: the second starts within the 320 px screen.
		RecyclerView menu = (RecyclerView) main.findViewById(R.id.rv_top_menu);
		// sideBySide needs at least two children, so more than one item is awaited first.
		waitFor(() -> menu.getAdapter().getItemCount() > 1);
		assertTrue(sideBySide(menu));
		SharePreHome home = SharePreHome.getHomeInstance(main);
		HomeHeadDataVO header = JSON.parseObject(home.getValue("homeNewDatas", ""), HomeHeadDataVO.class);
		assertEquals("连衣裙", header.SearchKey);
		// The feed cache is a JSON array that must hold all 13 goods.
		assertEquals(13, JSON.parseArray(home.getValue("homeSuperDatas_letao", ""), ProductOptimizationVO.class).size());
		// The first goods row's picture, once loaded (no longer the placeholder bitmap), is drawn with a real height.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.commonList_lv_content)).getRefreshableView();
		// getView with a null convertView builds a fresh row outside the list, so it can be laid
		// out alone. Position getHeaderViewsCount() is the first data row, because headers come
		// first in the wrapped adapter.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		ImageView picture = (ImageView) row.findViewById(R.id.item_rebate_iv_left);
		// The wait ends once the drawable is of any class other than BitmapDrawable.
		waitFor(() -> !(picture.getDrawable() instanceof BitmapDrawable));
		// The row is laid out 1080 px wide, then the picture's height must exceed 1 px, ruling out
		// a picture collapsed to 0 or 1 px.
		laidOut(row, 1080);
		assertTrue(picture.getHeight() > 1);
		// The header's middle ads (two, on a coloured panel) show, their pictures with a real height.
		View head = laidOut(list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list), 320);
		GridView ads = (GridView) head.findViewById(R.id.gv_home_head_adv);
		assertTrue(ads.getVisibility() == View.VISIBLE && ads.getChildCount() == 2 && ads.getChildAt(0).getHeight() > 1);

		click(main.findViewById(R.id.iv_home_notice_close));
		assertEquals(View.GONE, main.findViewById(R.id.rl_home_notice_content).getVisibility());
		// Pending work gets 300 ms so the closed state is stored before a second MainActivity
		// reads it.
		idleFor(300);

		MainActivity again = startMain();
		waitFor(() -> goodsShown(again) > 0);
		// INVISIBLE, unlike GONE, keeps the notice's space. The remembered close hides the notice
		// but does not remove it from layout.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.rl_home_notice_content).getVisibility());
	}

	/** The header's 吃喝玩乐 channel opens the life screen. */
	@Test
	public void lifeChannelOpensTheLifeScreen() throws Exception {
		signIn("13800000001", "abc123");
		MainActivity main = startMain();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.commonList_lv_content)).getRefreshableView();
		waitFor(() -> goodsShown(main) > 0);
		// the list's last header, HomeHeaderView
		GridView channels = (GridView) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.letao_home_head_taobao_zone_gv_channel);
		assertEquals(8, channels.getAdapter().getCount());
		// The loop has no bound, so the test relies on one of the 8 channels carrying the key sh.
		int sh = 0;
		while (!"sh".equals(((HomeHeadDataVO.ChannelTypesBean) channels.getAdapter().getItem(sh)).key)) {
			sh++;
		}
		// The view built by getView is clicked directly; the grid's item-click path is not used.
		click(channels.getAdapter().getView(sh, null, channels));
		started(main, LifeActivity.class);
	}

	/** Offline, the home shows the cached header and goods; the search screen's hot words no longer overwrite them. */
	@Test
	public void offlineStartShowsTheCachedHome() {
		MainActivity main = startMain();
		waitFor(() -> goodsShown(main) > 0);
		// Opening the search screen makes it store hot words in hotSearchDatas. The offline start
		// below then shows the home caches were not replaced by that fetch.
		SearchGoodHistoryActivity search = start(SearchGoodHistoryActivity.class, new Intent());
		SharePreHome home = SharePreHome.getHomeInstance(main);
		waitFor(() -> !home.getValue("hotSearchDatas", "").isEmpty());
		search.finish();

		// The backend is stopped outside the try, and finally restarts it, so a failed wait cannot
		// leave later tests offline.
		Backend.stop();
		try {
			MainActivity offline = startMain();
			TextView notice = (TextView) offline.findViewById(R.id.tv_home_notice_title);
			// The same notice text and goods as when online, now served without any backend.
			waitFor(() -> "春节期间物流安排".equals(notice.getText().toString()) && goodsShown(offline) > 0);
		} finally {
			Backend.start();
		}
	}
}

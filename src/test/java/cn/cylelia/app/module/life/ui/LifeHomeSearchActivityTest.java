/*
 * Covers the shop search screen opened for a category: how its three filter menus reorder or
 * narrow the shops, the url a shop tap opens, the category kept when moving to the search box, and
 * paging. names() reads the shop-name column of the pull-to-refresh list. openCategory() starts
 * the screen with type, type_name and from=1 and waits for rows. pickFilter() clicks the matching
 * row of whichever filter list is open. Menu one holds the sorts and menu three holds the extra
 * filters, which apply only on confirm.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.LifeTestBase;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LifeHomeSearchActivityTest extends LifeTestBase {

	private static ListView list(LifeHomeSearchActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.life_lv_content)).getRefreshableView();
	}

	private static List<String> names(LifeHomeSearchActivity activity) {
		return column(list(activity), R.id.life_home_tv_shop_name);
	}

	/** As LifeFragment opens it from the "美食" category tile. */
	private static LifeHomeSearchActivity openCategory(String type, String name) {
		LifeHomeSearchActivity activity = start(LifeHomeSearchActivity.class,
				new Intent().putExtra("type", type).putExtra("type_name", name).putExtra("from", 1));
		// At least one row must be there, so callers can read names right away.
		waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() > 0);
		return activity;
	}

	/** Picks row text of the open filter list (sort or category). */
	private static void pickFilter(LifeHomeSearchActivity activity, String text) {
		// One ListView shows whichever menu is open, so pickFilter must come after the menu tap.
		ListView filter = (ListView) activity.findViewById(R.id.lv_life_filter);
		for (View row : rows(filter)) {
			if (text.equals(text(row, R.id.tv_listitem_life_filter))) {
				row.findViewById(R.id.rela_listitem_life_filter_root).performClick();
				return;
			}
		}
		// A missing choice fails and names the text, instead of going on with the old list.
		throw new AssertionError("no filter " + text);
	}

	@Test
	public void categorySortAndFiltersNarrowTheShops() {
		LifeHomeSearchActivity activity = openCategory("101", "美食");
		// VIP shops first, then the nearest
		assertEquals(Arrays.asList("老街牛肉面", "粤式早茶楼", "湘味人家", "阿婆糖水铺", "川味小馆"), names(activity));
		assertEquals("美食", text(activity, R.id.tv_life_filter_menu_two));

		click(activity, R.id.rl_life_filter_menu_one);
		pickFilter(activity, "距离最近");
		// The same shop is first in both orders, so the wait also checks the second name, which
		// changes only when the new answer is in.
		waitFor(() -> names(activity).get(0).equals("老街牛肉面") && names(activity).get(1).equals("湘味人家"));
		assertEquals(Arrays.asList("老街牛肉面", "湘味人家", "阿婆糖水铺", "川味小馆", "粤式早茶楼"), names(activity));
		assertEquals("距离最近", text(activity, R.id.tv_life_filter_menu_one));

		// 折扣 and 满减 together
		click(activity, R.id.rl_life_filter_menu_three);
		((CheckBox) activity.findViewById(R.id.cb_life_filter_right_zk)).setChecked(true);
		((CheckBox) activity.findViewById(R.id.cb_life_filter_right_mj)).setChecked(true);
		// Both discounts are sent on confirm; three of the five shops have them.
		click(activity, R.id.tv_life_filter_right_confirm);
		waitFor(() -> names(activity).size() == 3);
		assertEquals(Arrays.asList("老街牛肉面", "湘味人家", "川味小馆"), names(activity));
		// The first row's active column shows its discount.
		assertEquals("8.8折", column(list(activity), R.id.life_home_tv_shop_active).get(0));
	}

	@Test
	public void shopTapOpensItsPageWithTheToken() {
		signIn("13800000001", "abc123");
		LifeHomeSearchActivity activity = openCategory("105", "生活服务");
		// A row tap starts WebsiteActivity with a url built from the shop's id, the saved token
		// and from=app.
		rows(list(activity)).get(0).performClick();
		Intent next = nextStarted(activity);
		assertEquals(WebsiteActivity.class.getName(), next.getComponent().getClassName());
		// The token is read from SharePre after sign-in; the default "" applies only if nothing is
		// saved.
		assertEquals("http://wap.example/life/shop?id=s6&token=" + SharePre.getInstance(activity).getValue("token_id", "") + "&from=app",
				next.getStringExtra("url"));
	}

	@Test
	public void aSortChoiceKeepsTheCategoryForTheSearchBox() {
		LifeHomeSearchActivity activity = openCategory("101", "美食");
		click(activity, R.id.rl_life_filter_menu_one);
		pickFilter(activity, "人气最高");
		// The most popular sort puts that shop first.
		waitFor(() -> names(activity).get(0).equals("粤式早茶楼"));
		// The search box passes on the category's type and name; the chosen sort is not part of
		// the intent.
		click(activity, R.id.fragment_life_tv_search_content);
		Intent history = nextStarted(activity);
		assertEquals(LifeSearchHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("101", history.getStringExtra("type"));
		assertEquals("美食", history.getStringExtra("type_name"));
	}

	@Test
	public void pullingUpLoadsTheNextPageThenSaysNoMore() {
		// An empty type and name list all shops: ten on the first page, three on the second and
		// none on the third.
		LifeHomeSearchActivity activity = openCategory("", "");
		assertEquals(10, names(activity).size());
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.life_lv_content);
		activity.onPullUpToRefresh(ptr);
		waitFor(() -> names(activity).size() == 13);
		activity.onPullUpToRefresh(ptr);
		// The last pull only shows the no-more-data toast; the list keeps its 13 rows.
		waitForToast(activity.getString(R.string.alert_no_more_data));
		assertEquals(13, names(activity).size());
	}
}

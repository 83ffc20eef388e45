/*
 * Tests the direct-link tool screen, whose tabs are fragments of ToolsMainActivity found by
 * position in the support FragmentManager. Position 0 is the featured tab, and position 1 is
 * whichever tab the bottom menu opened next. The private helpers reach a tab's own lv_content,
 * count its data rows and build a row through the adapter, so that buttons inside rows can be
 * clicked. The partner and store named in the featured tab's tip link the tabs: choosing a partner
 * on the my tab reloads the featured tab for it.
 */
package cn.cylelia.app.toolsmodule.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.toolsmodule.bean.ToolsGoodsVO;

import static org.junit.Assert.assertEquals;

/** The direct-link tool (MyFragment's "直链工具"): featured goods, promotion list, partners, search. */
@RunWith(RobolectricTestRunner.class)
public class ToolsMainActivityTest extends LetaoTestBase {

	/** The list of a tab (each tab has its own lv_content). */
	private static ListView list(ToolsMainActivity activity, int tab) {
		// Fragments are looked up by position, so position 1 exists only once a second tab has
		// been opened.
		View root = activity.getSupportFragmentManager().getFragments().get(tab).getView();
		return ((PullToRefreshListView) root.findViewById(R.id.lv_content)).getRefreshableView();
	}

	private static int count(ToolsMainActivity activity, int tab) {
		ListView list = list(activity, tab);
		// Before an adapter is set this returns -1, which no wait condition expects, so polling
		// goes on. Otherwise header and footer rows are subtracted: 5 adapter items with one
		// header and one footer count as 3.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View tabRow(ToolsMainActivity activity, int tab, int position) {
		ListView list = list(activity, tab);
		// Positions are data-relative: the header count is added so that 0 means the first good.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static String tabText(ToolsMainActivity activity, int tab, int id) {
		return ((TextView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id)).getText().toString();
	}

	@Test
	public void addsFeaturedGoodsToThePromotionListAndRemovesThem() throws Exception {
		signIn("13800000001", "abc123");
		ToolsMainActivity activity = start(ToolsMainActivity.class);
		waitFor(() -> count(activity, 0) == 3);
		assertEquals("当前合伙人H10001，所属S2001门店", tabText(activity, 0, R.id.tv_tools_home_tips));
		// The fifth filter narrows the featured goods from three to two.
		activity.findViewById(R.id.filter_tools_home_type).findViewById(R.id.rela_tools_home_filter_five).performClick();
		waitFor(() -> count(activity, 0) == 2);
		// The second good is added. The first good is already in the promotion list, so adding it
		// is refused.
		tabRow(activity, 0, 1).findViewById(R.id.tv_listitem_tools_goods_add_or_delete).performClick();
		waitForToast("已加入推广列表");
		tabRow(activity, 0, 0).findViewById(R.id.tv_listitem_tools_goods_add_or_delete).performClick();
		waitForToast("该商品已在推广列表中");

		click(activity, R.id.main_rl_menu_center);
		// Opening the centre tab adds a second fragment, and its list then shows three goods.
		waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2 && count(activity, 1) == 3);
		assertEquals("商品共3个", tabText(activity, 1, R.id.tv_tools_center_goods_total));
		tabRow(activity, 1, 0).findViewById(R.id.tv_listitem_tools_goods_add_or_delete).performClick();
		// Removing a good updates both the total text and the row count.
		waitFor(() -> "商品共2个".equals(tabText(activity, 1, R.id.tv_tools_center_goods_total)));
		assertEquals(2, count(activity, 1));
		// The empty action clears the whole list, leaving a total of zero.
		activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_tools_center_empty).performClick();
		waitFor(() -> "商品共0个".equals(tabText(activity, 1, R.id.tv_tools_center_goods_total)));
	}

	@Test
	public void addsAPartnerAndMakesItCurrent() throws Exception {
		signIn("13800000001", "abc123");
		ToolsMainActivity activity = start(ToolsMainActivity.class);
		waitFor(() -> count(activity, 0) == 3);
		click(activity, R.id.main_rl_menu_my);
		// The my tab starts with one partner.
		waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2 && count(activity, 1) == 1);
		assertEquals("当前合伙人：H10001", tabText(activity, 1, R.id.tv_tools_my_tips));

		activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.titlebarCommon_tv_btnRight).performClick();
		// The add dialog is found by one of its own fields.
		Dialog add = dialogWith(R.id.et_dialog_tools_add_hhr_code);
		((EditText) add.findViewById(R.id.et_dialog_tools_add_hhr_code)).setText("H10003");
		((EditText) add.findViewById(R.id.et_dialog_tools_add_store_code)).setText("S2001");
		add.findViewById(R.id.tv_dialog_tools_add_confirm).performClick();
		// H10003 with S2001 is refused as a mismatch. The same code with S3005 is accepted, and a
		// second partner row appears.
		waitForToast("合伙人编号与门店编号不匹配");
		((EditText) add.findViewById(R.id.et_dialog_tools_add_store_code)).setText("S3005");
		add.findViewById(R.id.tv_dialog_tools_add_confirm).performClick();
		waitFor(() -> count(activity, 1) == 2);

		tabRow(activity, 1, 1).findViewById(R.id.tv_lisitem_tools_my_choose).performClick();
		// Choosing a partner goes back to the featured tab, which reloads for that partner.
		waitFor(() -> "当前合伙人H10003，所属S3005门店".equals(tabText(activity, 0, R.id.tv_tools_home_tips)));
	}

	@Test
	public void aRecreatedToolboxShowsTheFeaturedTabOnce() throws Exception {
		signIn("13800000001", "abc123");
		// setup brings the activity to resumed, and recreate rebuilds it as a configuration change
		// would.
		ActivityController<ToolsMainActivity> controller = Robolectric.buildActivity(ToolsMainActivity.class).setup();
		waitFor(() -> count(controller.get(), 0) == 3);
		controller.recreate();
		waitFor(() -> count(controller.get(), 0) == 3);
		// After recreation only one fragment is attached, so the featured tab was not added a
		// second time.
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void searchesTheGoods() throws Exception {
		signIn("13800000001", "abc123");
		ToolsMainActivity activity = start(ToolsMainActivity.class);
		waitFor(() -> count(activity, 0) == 3);
		View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
		((EditText) home.findViewById(R.id.et_tools_home_search)).setText("牛奶");
		home.findViewById(R.id.tv_tools_home_search).performClick();
		// The search screen is started for a result, and the test opens ToolsSearchActivity from
		// that queued intent.
		Intent intent = startedForResult(activity, ToolsSearchActivity.class);
		ToolsSearchActivity search = start(ToolsSearchActivity.class, intent);
		waitFor(() -> rows(search, R.id.lv_content) == 1);
		// The single result for the query is the good with ItemId 600004.
		assertEquals("600004", LetaoTestBase.<ToolsGoodsVO>item(search, R.id.lv_content, 0).ItemId);
	}
}

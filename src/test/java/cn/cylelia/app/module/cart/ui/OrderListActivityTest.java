/*
 * Drives the order screens under Robolectric. Each test signs in, builds an activity, then polls
 * with waitFor until the asynchronously loaded list or text appears. It clicks a control, reads
 * the intent that click started, and builds the next activity from that intent so its extras carry
 * across. The helpers orders and count unwrap the header adapter, so positions and counts refer to
 * order rows only. openOrders waits for the five orders every list test starts from. Tests that
 * change an order wait for the list to reload rather than asserting at once.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HotSearchFlowLayout;
import cn.cylelia.app.module.cart.CartTestBase;
import cn.cylelia.app.module.cart.bean.OrderListItem;
import cn.cylelia.app.module.my.ui.ExpressInfoActivity;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends CartTestBase {

	/**
	 * Returns the adapter holding the orders. A ListView with headers or footers wraps its adapter
	 * in HeaderViewListAdapter, whose positions and counts include those extra views, so it is
	 * unwrapped. A plain adapter or null passes through unchanged.
	 */
	private static ListAdapter orders(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static int count(ListView list) {
		// -1 means no adapter is set yet, which differs from an empty list (0), so no wait on a
		// count can pass before the first load.
		return orders(list) == null ? -1 : orders(list).getCount();
	}

	/**
	 * Signs in first because the list shows the signed-in user's orders. setup() runs the activity
	 * through create, start and resume. The wait for five rows makes every caller begin from the
	 * fully loaded list.
	 */
	private static OrderListActivity openOrders() throws Exception {
		signIn("13800000001", "abc123");
		OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		waitFor(() -> count(list(activity, R.id.commonList_lv_content)) == 5);
		return activity;
	}

	@Test
	public void closedOrderIsDeletedFromTheList() throws Exception {
		OrderListActivity activity = openOrders();
		ListView list = list(activity, R.id.commonList_lv_content);
		// Precondition: the first row is the closed order, so the button clicked next acts on it.
		assertEquals("yiguanbi", ((OrderListItem) orders(list).getItem(0)).status_code);

		// getView builds the row afresh with no recycled view, giving a view whose button is bound
		// to position 0. The click opens a confirmation dialog, which confirmDialog accepts.
		click(orders(list).getView(0, null, list).findViewById(R.id.orderListItem_tv_btn2));
		confirmDialog();
		// Four rows prove the deletion reached the list, after which the former second order moves
		// up to position 0.
		waitFor(() -> count(list) == 4);
		assertEquals("D20240102001", ((OrderListItem) orders(list).getItem(0)).order_number);
	}

	@Test
	public void searchFindsOrdersByGoodsNameAndKeepsTheKeyword() throws Exception {
		OrderListActivity activity = openOrders();
		click(activity, R.id.titlebarCommon_tv_btnRight_search);
		// started returns the intent the list screen launched for the history screen; building
		// from it keeps its extras.
		Intent toHistory = started(activity, OrderSearchHistoryActivity.class);
		OrderSearchHistoryActivity history = Robolectric.buildActivity(OrderSearchHistoryActivity.class, toHistory).setup().get();
		HotSearchFlowLayout searched = (HotSearchFlowLayout) history.findViewById(R.id.hot_search_flow_layout);
		// Exactly one earlier keyword must be in the history before anything is typed.
		waitFor(() -> searched.getChildCount() == 1);
		assertEquals("袜子", ((TextView) searched.getChildAt(0)).getText().toString());

		((EditText) history.findViewById(R.id.search_et_content)).setText("台灯");
		ListView suggestions = (ListView) history.findViewById(R.id.lv_key_search_goods);
		// Typing fills the suggestion list. Waiting for its two entries makes sure the lookup
		// finished before search is pressed.
		waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
		click(history, R.id.search_tv_btnRight);
		OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class,
				started(history, OrderSearchActivity.class)).setup().get();
		ListView found = list(search, R.id.searchorder_listview);
		// Two orders match the keyword through their goods, listed in the order asserted next.
		waitFor(() -> count(found) == 2);
		assertEquals("D20240102001", ((OrderListItem) orders(found).getItem(0)).order_number);
		assertEquals("D20240105001", ((OrderListItem) orders(found).getItem(1)).order_number);

		// A fresh history screen, built with no intent, reads the stored history again. The new
		// keyword now comes first, ahead of the older one.
		OrderSearchHistoryActivity again = Robolectric.buildActivity(OrderSearchHistoryActivity.class).setup().get();
		HotSearchFlowLayout latest = (HotSearchFlowLayout) again.findViewById(R.id.hot_search_flow_layout);
		waitFor(() -> latest.getChildCount() == 2);
		assertEquals("台灯", ((TextView) latest.getChildAt(0)).getText().toString());
		click(again, R.id.search_goods_history_tv_clear);
		// Clearing hides the whole flow layout rather than leaving it empty, and a toast confirms
		// it.
		waitFor(() -> latest.getVisibility() == View.GONE);
		assertEquals("已清空搜索记录", lastToast());
	}

	@Test
	public void orderDetailShowsItsAmountsAndHandlingRemarksByGoods() throws Exception {
		OrderListActivity activity = openOrders();
		ListView list = list(activity, R.id.commonList_lv_content);
		// Clicks ListView position 3 with id 2; the wait below identifies the opened order by its
		// number.
		list.performItemClick(null, 3, 2);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				started(activity, OrderDetailActivity.class)).setup().get();
		// The detail loads asynchronously; its number appearing shows the load is done, so the
		// payment text can be read at once.
		waitFor(() -> "D20240103001".equals(text(detail, R.id.orderDetail_tv_number)));
		assertEquals("余额支付", text(detail, R.id.orderDetail_tv_payment));

		click(detail, R.id.iv_order_detail_remark);
		OrderRemarkDetailActivity remarks = Robolectric.buildActivity(OrderRemarkDetailActivity.class,
				started(detail, OrderRemarkDetailActivity.class)).setup().get();
		ListView rows = list(remarks, R.id.lv_order_handle_detail_content);
		// One row per handling remark; row 1 also names the goods it belongs to.
		waitFor(() -> count(rows) == 2);
		View row = orders(rows).getView(1, null, rows);
		// The remark text starts with three ideographic spaces (U+3000), which the assertion
		// keeps.
		assertEquals("\u3000\u3000\u3000卖家已发顺丰", text(row, R.id.tv_remark_content));
		assertEquals("袜子", text(row, R.id.tv_goods_title));
	}

	@Test
	public void orderDetailShowsWhereItGoesAndOpensTheTrackOfItsPackage() throws Exception {
		OrderListActivity activity = openOrders();
		list(activity, R.id.commonList_lv_content).performItemClick(null, 3, 2);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				started(activity, OrderDetailActivity.class)).setup().get();
		// Waiting on the delivery title covers the tracking lookup, which can finish after the
		// detail itself.
		waitFor(() -> "快递员正在派送".equals(text(detail, R.id.orderdetail_tv_express_title)));
		assertEquals("小明", text(detail, R.id.orderDetail_tv_consignee));
		assertEquals("广东省广州市天河区石牌街道天河路100号", text(detail, R.id.orderDetail_tv_address));

		click(detail, R.id.orderdetail_rela_express_info);
		ExpressInfoActivity express = Robolectric.buildActivity(ExpressInfoActivity.class,
				started(detail, ExpressInfoActivity.class)).setup().get();
		waitFor(() -> "运单编号：SF1001".equals(text(express, R.id.tv_express_info_code)));
		// The tracking screen takes the waybill from the detail's intent and lists three steps.
		assertEquals(3, ((ListView) express.findViewById(R.id.lv_express_info)).getAdapter().getCount());
	}

	@Test
	public void shippedGoodsOpenTheirTrackAndAreSignedFor() throws Exception {
		OrderListActivity activity = openOrders();
		ListView list = list(activity, R.id.commonList_lv_content);
		click(activity, R.id.orderSearch_rl_unreceive);
		// The tab reloads the list to the one unreceived order. Both count and number are checked
		// because the old five-row list stays until the reload arrives.
		waitFor(() -> count(list) == 1 && "D20240103001".equals(((OrderListItem) orders(list).getItem(0)).order_number));
		// Each order row holds a nested list of its goods. Its first row's first button opens
		// tracking with the waybill and order number as extras.
		ListView goods = (ListView) orders(list).getView(0, null, list).findViewById(R.id.orderListItem_hflv_goods);
		click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.orderListSubItem_tv_btn1));
		Intent track = started(activity, ExpressInfoActivity.class);
		assertEquals("SF1001", track.getStringExtra("taobao_num"));
		assertEquals("D20240103001", track.getStringExtra("order_number"));

		// The second button signs for the goods after confirmation. The unreceived count view is
		// then hidden.
		click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.orderListSubItem_tv_btn2));
		confirmDialog();
		waitFor(() -> activity.findViewById(R.id.ll_order_unreceive_num).getVisibility() == View.GONE);
		click(activity, R.id.orderSearch_rl_signed);
		// The signed tab shows the order with its first goods line now signed.
		waitFor(() -> count(list) == 1 && "qianshou".equals(((OrderListItem) orders(list).getItem(0)).list.get(0).status_code));
	}

	@Test
	public void batchSignAfterTheListReloadsWithNothingTickedKeepsTheScreen() throws Exception {
		OrderListActivity activity = openOrders();
		ListView list = list(activity, R.id.commonList_lv_content);
		click(activity, R.id.orderSearch_rl_unreceive);
		waitFor(() -> count(list) == 1 && "D20240103001".equals(((OrderListItem) orders(list).getItem(0)).order_number));
		ListView goods = (ListView) orders(list).getView(0, null, list).findViewById(R.id.orderListItem_hflv_goods);
		// Ticking a goods checkbox shows the bottom batch bar.
		click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.orderListSubItem_cb_check));
		View bottom = activity.findViewById(R.id.orderList_rl_bottom);
		assertEquals(View.VISIBLE, bottom.getVisibility());

		// the same tab again reloads the list: nothing is ticked now, but the batch bar stays
		click(activity, R.id.orderSearch_rl_unreceive);
		waitFor(() -> count(list) == 1);
		// Batch signing with nothing ticked: after confirming, the bar hides, but the order is
		// still listed and its goods are still shipped, so nothing was signed.
		click(activity, R.id.orderList_tv_bottom_sign);
		confirmDialog();
		waitFor(() -> bottom.getVisibility() == View.GONE && count(list) == 1);
		assertEquals("fahuo", ((OrderListItem) orders(list).getItem(0)).list.get(0).status_code);
	}

	@Test
	public void afterSaleRequestIsWithdrawnFromTheAfterSaleList() throws Exception {
		signIn("13800000001", "abc123");
		AfterSellActivity activity = Robolectric.buildActivity(AfterSellActivity.class).setup().get();
		ListView list = list(activity, R.id.commonList_lv_content);
		// The after-sale list shows only the order that has an after-sale request.
		waitFor(() -> count(list) == 1);
		assertEquals("D20240105001", ((OrderListItem) orders(list).getItem(0)).order_number);

		assertFalse(activity.findViewById(R.id.loading_ll_orderlist_failed).isShown());
		ListView goods = (ListView) orders(list).getView(0, null, list).findViewById(R.id.orderListItem_hflv_goods);
		// The first goods line's second button withdraws the request after confirmation.
		click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.orderListSubItem_tv_btn2));
		confirmDialog();
		// the order stays for its other line, a return the shop agreed to; the withdrawn line is signed for again
		waitFor(() -> count(list) == 1 && "qianshou".equals(((OrderListItem) orders(list).getItem(0)).list.get(0).status_code));
	}

	@Test
	public void olderOrdersAreListedByYear() throws Exception {
		OrderListActivity activity = openOrders();
		// The title button opens a popup menu; its history entry leads to the order history
		// screen.
		click(activity, R.id.titlebarCommon_tv_btnRight);
		click(popup().findViewById(R.id.ll_pop_history));
		OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
				started(activity, OrderHistoryActivity.class)).setup().get();
		// first the last three months: the orders are all from 2024
		waitFor(() -> history.findViewById(R.id.loading_ll_orderlist_failed).isShown());

		// Opens the time-range popup. menus holds its entries in order: all, 6, 12 and 24 months,
		// 5 years, older.
		click(history, R.id.order_history_ll_time);
		int[] menus = {R.id.pop_history_tv_all, R.id.pop_history_tv_6_month, R.id.pop_history_tv_12_month,
				R.id.pop_history_tv_24_month, R.id.pop_history_tv_5_year, R.id.pop_history_tv_old_year};
		// yearsBack is the distance from the current year back to the orders' year.
		int yearsBack = Calendar.getInstance().get(Calendar.YEAR) - 2024;
		// Picks index yearsBack + 1, capped at 5. With yearsBack 0 this is the 6-month entry, with
		// 2 the 24-month entry, and from 4 on the older-than-five-years entry.
		click(popup().findViewById(menus[Math.min(5, yearsBack + 1)]));
		ListView list = list(history, R.id.order_history_lv_content);
		// All five orders appear under the chosen range.
		waitFor(() -> count(list) == 5);
	}

	@Test
	public void topUpTakesTheChosenAmountToOnlinePayment() {
		RechargeAmountActivity activity = Robolectric.buildActivity(RechargeAmountActivity.class).setup().get();
		TextView commit = activity.findViewById(R.id.rechargeAmount_tv_commit);
		// The commit button must be at least one line tall, so its label is not clipped.
		assertTrue("充值 cut off", commit.getHeight() >= commit.getLineHeight());
		click(activity, R.id.rechargeAmount_tv_commit);
		// Committing with no amount chosen only shows the prompt toast.
		assertEquals(activity.getString(R.string.alert_select_or_input_recharge_amount), lastToast());
		((GridView) activity.findViewById(R.id.rechargeAmount_hfgv_amountItems)).performItemClick(null, 2, 2);
		// After grid position 2 is picked, commit opens online payment with pay action 5 and that
		// item's amount.
		click(activity, R.id.rechargeAmount_tv_commit);
		Intent pay = started(activity, PayOnlineActivity.class);
		assertEquals(5, pay.getIntExtra("pay_action", 0));
		assertEquals("100", pay.getStringExtra("recharge_amount"));
	}

	/**
	 * Returns the content of the latest popup. It fails the test if none is showing, so a click
	 * that opened nothing shows up here rather than as a null pointer.
	 */
	private static View popup() {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup", pop != null && pop.isShowing());
		return pop.getContentView();
	}
}

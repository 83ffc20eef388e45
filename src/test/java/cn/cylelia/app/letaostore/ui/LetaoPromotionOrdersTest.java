/*
 * Drives the promotion-results screen and the order screens behind it through Robolectric after
 * signing in. openResults waits for today's order count, and openOrders goes on to the
 * order-detail screen and waits for its six orders; menu and the history screen lead on to the
 * filter, search and older-orders screens. Results from the filter and search screens are handed
 * back with receiveResult using the intent captured when they were started, because Robolectric
 * does not return them itself. Orders are identified by the OrderCode of the list's data items,
 * and rows are counted on the one list id shared by the order and history screens.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CodeView;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoMyStorePromotionGoodsOrderDetailVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion results and their orders: sources, status tabs, day/month filter, order search, history. */
@RunWith(RobolectricTestRunner.class)
public class LetaoPromotionOrdersTest extends LetaoTestBase {

	/**
	 * The order list id that both the order screen and the history screen use.
	 */
	private static final int LIST = R.id.lv_goods_order_content;

	private static String order(Activity activity, int position) {
		// Reads the order number from the list's data item at that position, not from the drawn
		// row.
		return LetaoTestBase.<LetaoMyStorePromotionGoodsOrderDetailVO>item(activity, LIST, position).OrderCode;
	}

	private LetaoMyStorePromotionResultActivity openResults() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStorePromotionResultActivity result = start(LetaoMyStorePromotionResultActivity.class);
		// A today count of 3 marks the summary as loaded, so the other fields can be read without
		// waiting.
		waitForText(result, R.id.tv_store_promotion_result_order_detail_num_today, "3");
		return result;
	}

	private LetaoMyStorePromotionResultGODActivity openOrders() throws Exception {
		LetaoMyStorePromotionResultActivity result = openResults();
		click(result, R.id.rela_store_promotion_result_order_detail);
		// The order screen is started from the intent the summary's order-detail row fired.
		LetaoMyStorePromotionResultGODActivity orders = start(LetaoMyStorePromotionResultGODActivity.class,
				started(result, LetaoMyStorePromotionResultGODActivity.class));
		// Six orders in all under the default filter.
		waitFor(() -> rows(orders, LIST) == 6);
		return orders;
	}

	/** An item of the order screen's title menu; the screen it starts for a result. */
	private static Intent menu(Activity orders, int item) {
		click(orders, R.id.titlebarCommon_iv_btnRight);
		popup(item);
		return shadowOf(orders).getNextStartedActivityForResult().intent;
	}

	@Test
	public void showsTodayAndThisMonthFromTheOrders() throws Exception {
		LetaoMyStorePromotionResultActivity result = openResults();
		// The balance text contains the amount with two decimals, possibly with other characters
		// around it.
		assertTrue(text(result, R.id.tv_store_Promotion_result_money).contains("356.80"));
		// Today's orders of every source: paid, settled, settled commission.
		assertEquals("1", text(result, R.id.tv_store_promotion_result_order_detail_benefit_today));
		assertEquals("20.97", text(result, R.id.tv_store_promotion_result_order_detail_deal_benefit_today));
		// The second row shows this month's (MyMonthDetail).
		assertEquals("8", text(result, R.id.tv_store_promotion_result_order_detail_num_yesterday));
		assertEquals("4", text(result, R.id.tv_store_promotion_result_order_detail_benefit_yesterday));
		assertEquals("56.52", text(result, R.id.tv_store_promotion_result_order_detail_deal_benefit_yesterday));
		assertEquals("￥5.00", text(result, R.id.tv_store_promotion_result_other_money_right));

		click(result, R.id.rela_store_promotion_result_fund_detail);
		// Each of the three entries below opens its own screen, which started checks by class.
		started(result, LetaoStorefundDetailActivity.class);
		click(result, R.id.tv_store_promotion_result_take_detail);
		started(result, LetaoPromotionTakeMoneyListActivity.class);
		click(result, R.id.rela_store_promotion_result_other_money);
		started(result, LetaoMyStoreOtherIncomeActivity.class);
	}

	@Test
	public void filtersBySourceAndStatus() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		assertEquals("201900000001", order(orders, 0));
		// The row as the list draws it.
		android.view.View first = row(orders, LIST, 0);
		assertEquals("春季新款碎花连衣裙", text(first, R.id.tv_store_order_detail_title));
		assertEquals("￥19.80", text(first, R.id.tv_store_order_detail_get_money));
		assertEquals("订单号: 201900000001", text(first, R.id.tv_store_order_detail_order_number));
		orders.findViewById(R.id.letao_goods_detail_tab).findViewById(R.id.rela_disable_order).performClick();
		// The disabled tab holds one order and the enabled tab five, which together make the six
		// of the full list.
		waitFor(() -> rows(orders, LIST) == 1 && "201900000004".equals(order(orders, 0)));
		orders.findViewById(R.id.letao_goods_detail_tab).findViewById(R.id.rela_enable_order).performClick();
		waitFor(() -> rows(orders, LIST) == 5);
		click(orders, R.id.tv_store_promotion_result_order_detail_filter_menu_pdd);
		// The source menus narrow the enabled orders further: two for pdd, and one for ssm.
		waitFor(() -> rows(orders, LIST) == 2);
		click(orders, R.id.tv_store_promotion_result_order_detail_filter_menu_ssm);
		waitFor(() -> rows(orders, LIST) == 1 && "201900000011".equals(order(orders, 0)));
	}

	@Test
	public void aStatusRadioReloadsWithItsFilter() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		click(orders, R.id.rb_filter_get_goods_order);
		// The get-goods radio reloads the list with that status, leaving a single order.
		waitFor(() -> rows(orders, LIST) == 1 && "201900000002".equals(order(orders, 0)));
	}

	@Test
	public void filtersByADayPickedInTheFilterScreen() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		Intent filterIntent = menu(orders, R.id.tv_pop_order_menu_one);
		LetaoOrderFilterActivity filter = start(LetaoOrderFilterActivity.class, filterIntent);
		click(filter, R.id.tv_letao_form_center_filter_submit);
		// Submitting before any date is picked shows a toast instead of closing.
		assertEquals("请选择日期", lastToast());
		click(filter, R.id.rb_letao_form_center_filter_day);
		click(filter, R.id.rb_letao_form_center_filter_data);
		// Confirming the date picker without moving it sets today's date, written as yyyy-MM-dd.
		popup(R.id.view_top);
		// Locale.ROOT keeps the digits and separators in the expected form whatever the default
		// locale is.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
		assertEquals(today, text(filter, R.id.rb_letao_form_center_filter_data));
		click(filter, R.id.tv_letao_form_center_filter_submit);
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		// The filter's result intent is handed to the order screen under the intent that started
		// it, and two orders match today.
		shadowOf(orders).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		waitFor(() -> rows(orders, LIST) == 2);

		// Opened again with this day, the filter screen accepts it as it is.
		Intent again = menu(orders, R.id.tv_pop_order_menu_one);
		// The chosen day is passed back into the filter screen in filter_data.
		assertEquals(today, again.getStringExtra("filter_data"));
		LetaoOrderFilterActivity filterAgain = start(LetaoOrderFilterActivity.class, again);
		click(filterAgain, R.id.tv_letao_form_center_filter_submit);
		// A date that came back in the intent needs no new pick: submitting succeeds at once.
		assertEquals(Activity.RESULT_OK, shadowOf(filterAgain).getResultCode());
	}

	@Test
	public void refusesMonthsBeforeTheNewOrders() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetaoOrderFilterActivity.class)
				.putExtra("filter_time_type", "2").putExtra("filter_data", "2018-09").putExtra("use_type", 1);
		LetaoOrderFilterActivity filter = start(LetaoOrderFilterActivity.class, intent);
		click(filter, R.id.tv_letao_form_center_filter_submit);
		assertEquals("请选择2018年10月1日以后的日期", lastToast());
		// The refusal keeps the filter screen open.
		assertTrue(!filter.isFinishing());
	}

	@Test
	public void searchesAnOrderByItsNumber() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		Intent searchIntent = menu(orders, R.id.tv_pop_order_menu_three);
		LetaoSearchOrderActivity search = start(LetaoSearchOrderActivity.class, searchIntent);
		((EditText) search.findViewById(R.id.et_letao_search_order_number)).setText("201900000003");
		click(search, R.id.iv_letao_search_order_choose_data);
		popup(R.id.view_top);
		click(search, R.id.iv_letao_search_order_choose_time);
		popup(R.id.view_top);
		((EditText) search.findViewById(R.id.et_code_letao_search_order_number)).setText("0000");
		click(search, R.id.tv_letao_search_order_commit);
		// A wrong captcha stops the search with a toast.
		assertEquals("验证码有误", lastToast());
		// getCode reads the code the CodeView shows, so the second submission carries the right
		// one.
		String code = ((CodeView) search.findViewById(R.id.view_code_letao_search_order_number)).getCode();
		((EditText) search.findViewById(R.id.et_code_letao_search_order_number)).setText(code);
		click(search, R.id.tv_letao_search_order_commit);
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

		shadowOf(orders).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		// The order screen shows just the searched order and a dialog titled 查询成功.
		waitFor(() -> rows(orders, LIST) == 1 && "201900000003".equals(order(orders, 0)));
		assertEquals("查询成功", ((TextView) dialogWith(R.id.tv_letao_search_order_result_title)
				.findViewById(R.id.tv_letao_search_order_result_title)).getText().toString());
	}

	/** The same on the order screen: a searched JD order pulled up stays alone. */
	@Test
	public void pullingUpASearchedOrderKeepsTheSearch() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		click(orders, R.id.tv_store_promotion_result_order_detail_filter_menu_jd);
		// The JD source lists ten orders before the search.
		waitFor(() -> rows(orders, LIST) == 10);
		Intent search = menu(orders, R.id.tv_pop_order_menu_three);
		shadowOf(orders).receiveResult(search, Activity.RESULT_OK,
				new Intent().putExtra("order_num", "201903000110").putExtra("order_time", "2019-03-10+12:00:00"));
		waitFor(() -> rows(orders, LIST) == 1 && "201903000110".equals(order(orders, 0)));
		// onPullUpToRefresh is called directly, with no view; the page after a search has nothing
		// more, so the row count stays at one.
		orders.onPullUpToRefresh(null);
		waitForToast(orders.getString(R.string.alert_no_more_data));
		assertEquals(1, rows(orders, LIST));
	}

	/** A searched order pulled up stays alone: the next page is the search's (none), not the whole list's. */
	@Test
	public void pullingUpASearchedHistoryOrderKeepsTheSearch() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		click(orders, R.id.titlebarCommon_iv_btnRight);
		popup(R.id.tv_pop_order_menu_two);
		LetaoMyStorePromotionResultGODHistoryActivity history = start(LetaoMyStorePromotionResultGODHistoryActivity.class,
				started(orders, LetaoMyStorePromotionResultGODHistoryActivity.class));
		// The history screen opens with two older orders.
		waitFor(() -> rows(history, LIST) == 2);
		click(history, R.id.tv_store_promotion_result_order_detail_filter_menu_pdd);
		// The pdd source fills a full list of ten.
		waitFor(() -> rows(history, LIST) == 10);
		click(history, R.id.titlebarCommon_iv_btnRight);
		// The history screen's right button opens the order search for a result.
		Intent search = startedForResult(history, LetaoSearchOrderActivity.class);
		shadowOf(history).receiveResult(search, Activity.RESULT_OK,
				new Intent().putExtra("order_num", "201809000110").putExtra("order_time", "2018-09-12+12:00:00"));
		waitFor(() -> rows(history, LIST) == 1 && "201809000110".equals(order(history, 0)));
		history.onPullUpToRefresh(null);
		waitForToast(history.getString(R.string.alert_no_more_data));
		assertEquals(1, rows(history, LIST));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void historyListsTheOrdersBeforeTheNewSystem() throws Exception {
		LetaoMyStorePromotionResultGODActivity orders = openOrders();
		// The title bars' buttons show their word: 更多 here; 日期 and 搜索 on the history, where 日期 opens the date filter.
		assertTrue(carriesAWord(orders.findViewById(R.id.titlebarCommon_iv_btnRight)));
		click(orders, R.id.titlebarCommon_iv_btnRight);
		popup(R.id.tv_pop_order_menu_two);
		LetaoMyStorePromotionResultGODHistoryActivity history = start(LetaoMyStorePromotionResultGODHistoryActivity.class,
				started(orders, LetaoMyStorePromotionResultGODHistoryActivity.class));
		assertTrue(carriesAWord(history.findViewById(R.id.titlebarCommon_iv_home)));
		assertTrue(carriesAWord(history.findViewById(R.id.titlebarCommon_iv_btnRight)));
		click(history, R.id.titlebarCommon_iv_home);
		// The home button on the history screen opens the date filter.
		started(history, LetaoOrderFilterActivity.class);
		waitFor(() -> rows(history, LIST) == 2 && "201808000002".equals(order(history, 0)));
		// History rows show the commission as a percentage and the paid amount with a ¥ sign and
		// two decimals.
		assertEquals("20%", text(row(history, LIST, 0), R.id.tv_store_order_detail_deal_ti_money));
		assertEquals("¥29.00", text(row(history, LIST, 0), R.id.tv_store_order_detail_deal_payed_money));
		click(history, R.id.rb_filter_accounted_order);
		// The accounted radio keeps only 201808000001; the JD source then shows a different single
		// order.
		waitFor(() -> rows(history, LIST) == 1 && "201808000001".equals(order(history, 0)));
		click(history, R.id.tv_store_promotion_result_order_detail_filter_menu_jd);
		waitFor(() -> rows(history, LIST) == 1 && "201809000004".equals(order(history, 0)));
	}
}

/*
 * Robolectric tests of the nearby order flow, each signing in first and working against the
 * Backend. openOrder fills a shop's cart and opens the order screen, then waits for its total.
 * pickAddress and the remark step start the next screen from the recorded intent and deliver its
 * result back by hand. pickTime drives the delivery-time panel popup, and payUnpaidOrder reaches
 * the pay screen through the order list's unpaid filter. The tests then check the shown totals,
 * the time slots, and which screen each payment choice opens, with its extras.
 */
package cn.cylelia.app.NearbyMarket.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.cylelia.app.NearbyMarket.NearbyTestBase;
import cn.cylelia.app.NearbyMarket.address.ui.AddressManagerActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyCreateroderActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderlistActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyRemarkActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyTopayActivity;
import cn.cylelia.app.NearbyMarket.supermarket.MarketDetailActivityTest;
import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a nearby order (address, delivery time, remark, totals) and paying it. */
@RunWith(RobolectricTestRunner.class)
public class NearbyCreateOrderActivityTest extends NearbyTestBase {

	private static NearbyCreateroderActivity openOrder() {
		NearbyCreateroderActivity order = start(NearbyCreateroderActivity.class,
				MarketDetailActivityTest.fillCartAndSubmit(MarketDetailActivityTest.openShop()));
		// The total label is filled once the backend has answered, so text starting with 合计金额
		// marks the screen as ready.
		waitFor(() -> text(order, R.id.nearby_tv_total_price).startsWith("合计金额"));
		return order;
	}

	private static PopupWindow popup() {
		// Returns the popup shown most recently anywhere in the app; callers read it right after
		// the click that opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Picks the delivery time in the panel: day row, then hour row; returns the time the screen shows. */
	private static String pickTime(Activity order, int day, int hour) {
		click(order, R.id.nearby_ll_select_time);
		View panel = popup().getContentView();
		ListView days = panel.findViewById(R.id.popup_lv_day_date);
		// Waits until the day list has a row at index day before building that row.
		waitFor(() -> days.getAdapter() != null && rows(days).getCount() > day);
		// Clicks the content view inside a freshly built row for that day.
		click(row(days, day).findViewById(R.id.rela_content));
		// The hour list sits inside a pull-to-refresh wrapper, and the inner ListView holds the
		// rows.
		ListView hours = ((PullToRefreshListView) panel.findViewById(R.id.popup_lv_menu_date)).getRefreshableView();
		waitFor(() -> hours.getAdapter() != null && rows(hours).getCount() > hour);
		click(row(hours, hour));
		return text(order, R.id.nearby_tv_send_time);
	}

	private static void pickAddress(NearbyCreateroderActivity order) {
		click(order, R.id.nearby_tv_chose_address);
		// Peeks rather than takes the started-for-result intent, so it stays recorded; the flag
		// checked next shows that the manager was opened to pick an address for this order.
		ShadowActivity.IntentForResult pick = shadowOf(order).peekNextStartedActivityForResult();
		assertTrue(pick.intent.getBooleanExtra("is_create_order", false));
		AddressManagerActivity manager = start(AddressManagerActivity.class, pick.intent);
		ListView list = ((PullToRefreshListView) manager.findViewById(R.id.lv_nearby_address_manager)).getRefreshableView();
		waitFor(() -> count(list) == 1);
		tapRow(list, 0);
		assertTrue(manager.isFinishing());
		// The manager's result code and intent are delivered to the order screen by hand, with the
		// request code it was started for.
		shadowOf(order).callOnActivityResult(pick.requestCode, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
	}

	@Test
	public void anOrderWithAddressTimeAndRemarkGoesOutAtTheTotalShownThenIsPaidFromTheBalance() throws Exception {
		signInXiaoming();
		NearbyCreateroderActivity order = openOrder();
		// goods 31.00 + boxes 1.00 + delivery 3 - 满30减5; not a first order
		assertEquals("合计金额：￥30.0", text(order, R.id.nearby_tv_total_price));
		assertEquals("￥1.0", text(order, R.id.nearby_tv_box_price));
		assertEquals("-￥5.0", text(order, R.id.nearby_tv_onsale));
		assertEquals(View.GONE, order.findViewById(R.id.nearby_ll_first_order).getVisibility());

		// Submitting with no address chosen yet must be refused with the toast checked next.
		click(order, R.id.nearby_tv_commit_order);
		assertEquals("请选择收货地址", lastToast());
		pickAddress(order);
		assertEquals("南池子小区,3号楼2单元501", text(order, R.id.nearby_tv_chose_address));
		// Day index 1 and hour index 0 give a full day's first slot, 08:00-09:00, rather than one
		// of today's remaining hours.
		String time = pickTime(order, 1, 0);
		// The date is written as two-digit month and day, e.g. 05月09日, followed directly by the
		// slot.
		assertTrue(time, time.matches("\\d\\d月\\d\\d日08:00-09:00"));

		click(order, R.id.nearby_ll_remark);
		ShadowActivity.IntentForResult remarkFor = shadowOf(order).peekNextStartedActivityForResult();
		NearbyRemarkActivity remark = start(NearbyRemarkActivity.class, remarkFor.intent);
		((EditText) remark.findViewById(R.id.remark_evaluate)).setText("不要辣");
		click(remark, R.id.titlebarNearby_tv_btnRight);
		// The remark text comes back only through this hand-delivered result; the order screen
		// then shows it.
		shadowOf(order).callOnActivityResult(remarkFor.requestCode, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		assertEquals("不要辣", text(order, R.id.nearby_tv_send_remark));

		click(order, R.id.nearby_tv_commit_order);
		waitForToast("下单成功");
		// The pay screen receives the total as text with two decimals: the 30.0 shown on the order
		// becomes "30.00".
		Intent toPay = started(order, NearbyTopayActivity.class);
		assertEquals("30.00", toPay.getStringExtra("order_money"));

		NearbyTopayActivity pay = start(NearbyTopayActivity.class, toPay);
		waitFor(() -> pay.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
		assertEquals("30.0", text(pay, R.id.topay_tv_goodPrice));
		click(pay, R.id.tv_commitOrder);
		View keyboard = popup().getContentView();
		// Six key taps on the password keyboard popup fill the payment password; the test then
		// waits for the pay screen to finish.
		for (int id : new int[]{R.id.zjdgpwd_tv_no1, R.id.zjdgpwd_tv_no2, R.id.zjdgpwd_tv_no3,
				R.id.zjdgpwd_tv_no4, R.id.zjdgpwd_tv_no5, R.id.zjdgpwd_tv_no6}) {
			click(keyboard.findViewById(id));
		}
		waitFor(pay::isFinishing);
		Intent done = started(pay, OrderSubmitSucceedActivity.class);
		// The success screen receives where_into 2 and the paid amount as "30.00".
		assertEquals(2, done.getIntExtra("where_into", 0));
		assertEquals("30.00", done.getStringExtra("recharge_amount"));
	}

	@Test
	public void aFirstOrderGetsTheFirstOrderDiscount() throws Exception {
		// This user has no earlier orders, so the first-order row appears.
		signIn("13800000002", "abc456");
		NearbyCreateroderActivity order = openOrder();
		assertEquals(View.VISIBLE, order.findViewById(R.id.nearby_ll_first_order).getVisibility());
		assertEquals("-￥3.0", text(order, R.id.nearby_tv_first_order));
		// Same cart as the first test: 30.0 minus the 3.0 first-order discount gives 27.0.
		assertEquals("合计金额：￥27.0", text(order, R.id.nearby_tv_total_price));
	}

	@Test
	public void theFirstDeliveryDayOffersTheHoursLeftTodayTheOthersTheShopsHours() throws Exception {
		signInXiaoming();
		NearbyCreateroderActivity order = openOrder();
		click(order, R.id.nearby_ll_select_time);
		View panel = popup().getContentView();
		ListView days = panel.findViewById(R.id.popup_lv_day_date);
		ListView hours = ((PullToRefreshListView) panel.findViewById(R.id.popup_lv_menu_date)).getRefreshableView();
		// the day list has its room beside the hours: all three days are drawn and a later one is tapped
		waitFor(() -> days.getChildCount() == 3);
		// Today's remaining slots depend on the wall clock, so only the range 1 to 14 is checked.
		int today = count(hours);
		assertTrue(today >= 1 && today <= 14);
		click(days.getChildAt(2).findViewById(R.id.rela_content));
		// A later day offers all 14 one-hour slots; the last one, at index 13, is 21:00-22:00.
		assertEquals(14, count(hours));
		assertEquals("21:00-22:00", text(row(hours, 13), R.id.listitem_tv_time));
		String day = text(row(days, 2), R.id.listitem_tv_time);
		click(row(hours, 13));
		// The screen shows the day label and the slot joined with nothing between them.
		assertEquals(day + "21:00-22:00", text(order, R.id.nearby_tv_send_time));
	}

	/** The pay screen of the unpaid order of the list (state 88), as NearbyOrderlistActivity opens it. */
	private static NearbyTopayActivity payUnpaidOrder() {
		NearbyOrderlistActivity list = start(NearbyOrderlistActivity.class, intent(NearbyOrderlistActivity.class));
		ListView orders = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		// Four orders before filtering; settle then lets the 100 ms tab timers run before the
		// unpaid tab is clicked.
		waitFor(() -> count(orders) == 4);
		settle();
		click(list, R.id.orderSearch_rl_unpay);
		// The backend data holds exactly one unpaid order.
		waitFor(() -> count(orders) == 1);
		tapRow(orders, 0);
		NearbyTopayActivity pay = start(NearbyTopayActivity.class, started(list, NearbyTopayActivity.class));
		waitFor(() -> pay.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
		return pay;
	}

	@Test
	public void cashOnDeliveryTakesTheOrderWithoutThePassword() throws Exception {
		signInXiaoming();
		NearbyTopayActivity pay = payUnpaidOrder();
		click(pay, R.id.selectPayment_rb_cashOnDelivery);
		assertEquals("3.0", text(pay, R.id.topay_tv_goodPrice));
		click(pay, R.id.tv_commitOrder);
		waitFor(pay::isFinishing);
		// pay_ment 2 marks this cash-on-delivery path; the screen finished without any password
		// keyboard input.
		assertEquals(2, started(pay, OrderSubmitSucceedActivity.class).getIntExtra("pay_ment", 0));
	}

	@Test
	public void anOrderPaidOnlineGetsItsPayNumberAndThePayStandInAnswersUnpaid() throws Exception {
		signInXiaoming();
		NearbyTopayActivity pay = payUnpaidOrder();
		click(pay, R.id.selectPayment_rb_payOnline);
		click(pay, R.id.tv_commitOrder);
		// Paying online hands off to PayOnlineActivity, which is started here from the intent the
		// pay screen recorded.
		PayOnlineActivity online = start(PayOnlineActivity.class, started(pay, PayOnlineActivity.class));
		// no JD pay offered: its row hides with its note
		waitFor(() -> !online.findViewById(R.id.tv_pay_online_jd_remarks).isShown());
		click(online, R.id.selectPaymentOnline_rl_alipay);
		click(online, R.id.payOnline_tv_commit);
		// the screen submits half a second after the tap
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The backend reports the payment as not made, so the failure toast shows and the screen
		// stays open.
		waitForToast(online.getString(R.string.pay_failed));
		assertFalse(online.isFinishing());
	}
}

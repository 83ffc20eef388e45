/*
 * Drives the nearby order screens under Robolectric after a sign-in, checking what they show for
 * fixed order numbers. Each test builds its own activities with start and reads views by id. It
 * checks the intents a screen fires with started, which takes the next started intent, so those
 * checks must come in the order of the clicks. A screen started for a result is built from the
 * peeked intent, and its result is handed back with callOnActivityResult. The detail screen is
 * opened again through openDetail whenever a test needs the order loaded afresh.
 */
package cn.cylelia.app.NearbyMarket.cart;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.NearbyMarket.NearbyTestBase;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyComplainActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyEvaluateActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderDetailActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderlistActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.ShowWayActivity;
import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Nearby orders by status, an order's detail by state, its delivery route, cancel, evaluate, complain. */
@RunWith(RobolectricTestRunner.class)
public class NearbyOrderlistActivityTest extends NearbyTestBase {

	/**
	 * Opens the detail screen for one order of store 101. It returns only once the order number
	 * view exists, which is when the order's layout has been built. Tests read its texts straight
	 * after, so without this wait they would find no such views.
	 */
	private static NearbyOrderDetailActivity openDetail(String orderNo) {
		NearbyOrderDetailActivity detail = start(NearbyOrderDetailActivity.class,
				intent(NearbyOrderDetailActivity.class).putExtra("order_no", orderNo).putExtra("store_id", "101"));
		waitFor(() -> detail.findViewById(R.id.ordermsg_tv_order_no) != null);
		return detail;
	}

	@Test
	public void theStatusTabsFilterTheOrdersAndARowOpensItsDetail() throws Exception {
		signInXiaoming();
		NearbyOrderlistActivity list = start(NearbyOrderlistActivity.class, intent(NearbyOrderlistActivity.class));
		ListView orders = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		// The unfiltered list holds four orders; each tab clicked below narrows it to one.
		waitFor(() -> count(orders) == 4);
		settle();
		click(list, R.id.orderSearch_rl_unreceive);
		waitFor(() -> count(orders) == 1);
		assertEquals("配送中", text(row(orders, 0), R.id.listitem_tv_condition));
		// started takes the next intent the list fired, so it has to follow the row tap directly;
		// the order number it carries is the one the detail screen is asked to load.
		tapRow(orders, 0);
		Intent open = started(list, NearbyOrderDetailActivity.class);
		assertEquals("3020240501001", open.getStringExtra("order_no"));
		click(list, R.id.orderSearch_rl_signed);
		// Both the count and the status text are waited on. The list already holds one row from
		// the previous tab, so a count alone would pass before the reload.
		waitFor(() -> count(orders) == 1 && text(row(orders, 0), R.id.listitem_tv_condition).equals("已收货"));
	}

	@Test
	public void anOrderOnItsWayShowsTheRouteAndCanBeConfirmedReceived() throws Exception {
		signInXiaoming();
		NearbyOrderDetailActivity detail = openDetail("3020240501001");
		assertEquals("订单编号：3020240501001", text(detail, R.id.ordermsg_tv_order_no));
		assertEquals("支付方式：余额支付", text(detail, R.id.ordermsg_tv_pay_way));
		assertEquals("￥43.9", text(detail, R.id.nearby_tv_total_money));

		click(detail, R.id.ordermsg_tv_check_logistics);
		Intent way = started(detail, ShowWayActivity.class);
		// The route screen gets both ends as double extras, compared within 1e-6.
		assertEquals(39.9162, way.getDoubleExtra("start_lat", 0), 1e-6);
		assertEquals(39.918, way.getDoubleExtra("end_lat", 0), 1e-6);
		ShowWayActivity map = start(ShowWayActivity.class, way);
		// the courier's track, then the walking route: neither "没有数据" nor "抱歉，未找到结果"
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		settle();
		assertNull(lastToast());
		// The route screen's right title button is clicked while the detail screen stays live, so
		// the clicks that follow still act on detail.
		click(map, R.id.titlebarNearby_tv_btnRight);

		// Hurrying is answered with a toast, and only then is receipt confirmed; after that the
		// detail screen rebuilds with an evaluate view.
		click(detail, R.id.ordermsg_tv_hurry);
		waitForToast("已催单，商家会尽快为您配送");
		click(detail, R.id.ordermsg_tv_receive_confirm);
		waitFor(() -> detail.findViewById(R.id.ordermsg_tv_evaluate) != null);
	}

	@Test
	public void aReceivedOrderIsEvaluatedAndComplainedAboutOnceEach() throws Exception {
		signInXiaoming();
		NearbyOrderDetailActivity detail = openDetail("3020240420002");
		View evaluate = detail.findViewById(R.id.ordermsg_tv_evaluate);
		assertEquals("-￥3.0", text(detail, R.id.nearby_tv_first_order));

		click(evaluate);
		// The evaluate form is started for a result, so its intent and request code are peeked
		// rather than taken, and the form is built from that intent by hand.
		ShadowActivity.IntentForResult evaluating = shadowOf(detail).peekNextStartedActivityForResult();
		NearbyEvaluateActivity form = start(NearbyEvaluateActivity.class, evaluating.intent);
		((EditText) form.findViewById(R.id.evaluate_evaluate)).setText("送得很快");
		click(form, R.id.titlebarNearby_tv_btnRight);
		waitFor(form::isFinishing);
		assertEquals("评价成功", lastToast());
		// Returns the form's result code to detail under the same request code, with null data;
		// this is what must leave the evaluate view disabled.
		shadowOf(detail).callOnActivityResult(evaluating.requestCode, shadowOf(form).getResultCode(), null);
		assertFalse(evaluate.isEnabled());

		click(detail, R.id.ordermsg_tv_complain);
		// The complaint's result is never passed back, so the complain view is checked on a
		// freshly opened detail screen further down.
		ShadowActivity.IntentForResult complaining = shadowOf(detail).peekNextStartedActivityForResult();
		NearbyComplainActivity complain = start(NearbyComplainActivity.class, complaining.intent);
		((EditText) complain.findViewById(R.id.evaluate_evaluate)).setText("汤洒了");
		click(complain, R.id.titlebarNearby_tv_btnRight);
		waitFor(complain::isFinishing);
		assertEquals("投诉已提交", lastToast());

		// a new look at the order finds both done
		NearbyOrderDetailActivity again = openDetail("3020240420002");
		assertFalse(again.findViewById(R.id.ordermsg_tv_evaluate).isEnabled());
		assertFalse(again.findViewById(R.id.ordermsg_tv_complain).isEnabled());
	}

	@Test
	public void cancellingAPaidOrderShowsItCancelled() throws Exception {
		signInXiaoming();
		NearbyOrderDetailActivity detail = openDetail("3020240503003");
		click(detail, R.id.ordermsg_tv_cancel_order);
		waitForToast("订单已取消");
		// The toast alone does not show the new layout is in place, so the wait follows the cancel
		// view until it has gone, and then the cancelled layout's complain view must exist.
		waitFor(() -> detail.findViewById(R.id.ordermsg_tv_cancel_order) == null);
		assertNotEquals(null, detail.findViewById(R.id.ordercancel_tv_complain));
	}
}

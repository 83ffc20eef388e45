/*
 * Covers the order screen that settling the cart opens: freight, coupons and the amount charged,
 * the payment panel and its pay-password keypad, cash on delivery, the order detail screen
 * afterwards, delivery and address changes, and buy-now orders. orderFromCart builds on
 * CartActivityTest.settleAll, so callers sign user 1 in first. submit waits for the freight answer
 * before tapping submit, and then waits for the payment panel. Each payment path ends with the
 * success screen's launch intent, whose extras carry the payment kind and the amount charged. Some
 * tests advance the main looper by fixed times because the screen restores the delivery choice, or
 * plays a check, on a delay.
 */
package cn.cylelia.app.module.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import backend.WalletEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.CartTestBase;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.my.ui.SelectAddressActivity;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest extends CartTestBase {

	/** The order screen as the cart starts it, with order need and freight loaded. */
	private static CreateOrderActivity orderFromCart() {
		Intent intent = CartActivityTest.settleAll();
		// The order screen is built from the cart's launch intent, so it sees the same stores and
		// prices.
		CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
		TextView express = (TextView) activity.findViewById(R.id.tv_create_order_express_money);
		// Self-run lines 59 and 25 are under 99: 6 each to area 440106; the taobao seller charges 6.
		waitFor(() -> "￥18.0".equals(express.getText().toString()));
		return activity;
	}

	/** The order screen as the cart starts it, submitted. */
	private static CreateOrderActivity submitOrderFromCart() {
		return submit(orderFromCart());
	}

	private static CreateOrderActivity submit(CreateOrderActivity activity) {
		// a freight request still out (after a delivery change) refuses the submit
		waitFor(() -> "1".equals(ReflectionHelpers.getField(activity, "mIsGetExpressSuccess")));
		click(activity.findViewById(R.id.toolbar_tv_commitOrder));
		View frame = activity.findViewById(R.id.liear_creat_order_payment_frame);
		// The submit has gone through once the payment panel turns visible.
		waitFor(() -> frame.getVisibility() == View.VISIBLE);
		return activity;
	}

	private static void typePayPassword(String digits) {
		// The keypad is the latest popup the app showed, and it must be open before any digit is
		// typed.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no keypad", pop);
		int[] keys = {R.id.zjdgpwd_tv_no0, R.id.zjdgpwd_tv_no1, R.id.zjdgpwd_tv_no2, R.id.zjdgpwd_tv_no3, R.id.zjdgpwd_tv_no4,
				R.id.zjdgpwd_tv_no5, R.id.zjdgpwd_tv_no6, R.id.zjdgpwd_tv_no7, R.id.zjdgpwd_tv_no8, R.id.zjdgpwd_tv_no9};
		for (char c : digits.toCharArray()) {
			// c - '0' turns a digit character into its key's index, so only the digits 0 to 9 can
			// be typed.
			click(pop.getContentView().findViewById(keys[c - '0']));
		}
	}

	@Test
	public void orderFromCartIsPaidFromBalanceWithPayPassword() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = submitOrderFromCart();
		// 4 counts goods with their quantities, as the cart's title did.
		assertEquals("共4件商品", text(activity, R.id.createOrder_tv_amountTo));
		// the pay panel takes room: its choices and its button are on screen
		assertTrue(activity.findViewById(R.id.selectPayment_rb_accountBalance).getHeight() > 0);
		assertTrue(activity.findViewById(R.id.tv_create_order_paymeny_commit).getHeight() > 0);
		((RadioButton) activity.findViewById(R.id.selectPayment_rb_accountBalance)).setChecked(true);
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		typePayPassword("123456");
		// peek waits without taking the launch, leaving it for started to check.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent done = started(activity, OrderSubmitSucceedActivity.class);
		// Balance payment is passed on as 3 in pay_ment.
		assertEquals(3, done.getIntExtra("pay_ment", 0));
		// 59 + 25 + (80 - 2) - the taobao goods coupon 5 + postage 18
		assertEquals("175.00", done.getStringExtra("recharge_amount"));
		// The order code handed to the success screen starts with D.
		assertTrue(done.getStringExtra("order_code").startsWith("D"));
		// Paying finishes the order screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thePaidOrdersDetailShowsEachLinesUnitPriceChargeAndPostage() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = orderFromCart();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the home delivery choice comes back
		submit(activity);
		((RadioButton) activity.findViewById(R.id.selectPayment_rb_cashOnDelivery)).setChecked(true);
		// Cash on delivery skips the keypad.
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		OrderSubmitSucceedActivity done = start(OrderSubmitSucceedActivity.class, started(activity, OrderSubmitSucceedActivity.class));
		// The success screen's check-order button opens the order's detail.
		click(done, R.id.tv_btn_check_order);
		OrderDetailActivity detail = start(OrderDetailActivity.class, started(done, OrderDetailActivity.class));
		// 商品总价: goods 59 + 12.5 x 2 + 80 at their prices; postage 6 a line
		waitFor(() -> "¥164.0".equals(text(detail, R.id.orderDetail_tv_totalPrice)));
		assertEquals("¥18.0", text(detail, R.id.orderDetail_tv_postage));
		// 实付款: the 175.00 the order screen charged
		assertEquals("¥175.0", text(detail, R.id.orderDetail_tv_goodsPrice));
		// delivered to the address-book entry it was placed with; nothing shipped yet
		assertEquals("广东省广州市天河区石牌街道天河路100号", text(detail, R.id.orderDetail_tv_address));
		assertEquals(View.GONE, detail.findViewById(R.id.orderdetail_rela_express_info).getVisibility());
		ListView goods = (ListView) detail.findViewById(R.id.orderDetail_hflv_goodItems);
		// Row 1 is the line of two at 12.5: its price shows 25.0, with the unit price and quantity
		// beside it.
		View towels = goods.getAdapter().getView(1, null, goods);
		assertEquals("¥25.0", text(towels, R.id.orderDetailItem_tv_price));
		assertEquals("（12.5X2）", text(towels, R.id.orderDetailItem_tv_price_expansion));
		assertEquals("¥25.0", text(towels, R.id.orderDetailItem_tv_present_price));
		assertEquals("¥6.0", text(towels, R.id.orderDetailItem_tv_postage));
		// paid and not shipped: nothing to sign for yet
		assertEquals("待发货", text(towels, R.id.orderDetailItem_tv_status));
		// Its second action button stays hidden while the line waits to ship.
		assertEquals(View.GONE, towels.findViewById(R.id.orderDetailItem_tv_btn2).getVisibility());
	}

	@Test
	public void thePlatformCouponComesOffTheAmountPaidAndTheReductionShowsAsSaved() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = orderFromCart();
		// 175.00 is the total before any platform coupon: goods 162, less the 5 coupon, plus 18
		// postage.
		assertEquals("175.00", text(activity, R.id.toolbar_tv_real_totalPrice));
		click(activity.findViewById(R.id.selectPayment_rl_use_zj_coupon));
		ListView coupons = (ListView) activity.findViewById(R.id.lv_zj_coupon);
		// Only one platform coupon is offered for these goods.
		assertEquals(1, coupons.getAdapter().getCount());
		// the goods come to 162, over the coupon's 100
		click(coupons.getAdapter().getView(0, null, coupons));
		assertEquals("-￥10.0", text(activity, R.id.tv_create_order_zj_coupon_money));
		// The coupon's 10 comes off the amount: 175 - 10 = 165.
		assertEquals("165.00", text(activity, R.id.toolbar_tv_real_totalPrice));

		submit(activity);
		((RadioButton) activity.findViewById(R.id.selectPayment_rb_accountBalance)).setChecked(true);
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		typePayPassword("123456");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent paid = started(activity, OrderSubmitSucceedActivity.class);
		assertEquals("165.00", paid.getStringExtra("recharge_amount"));
		// the order's 直减 (2.00); its coupons are not a direct reduction
		assertEquals("本单已省¥2.0", text(start(OrderSubmitSucceedActivity.class, paid), R.id.tv_cut_money));
	}

	@Test
	public void orderIsPaidFromTheWalletsZqbWithItsPayPassword() throws Exception {
		// Resetting the wallet data first gives the default wallet state this test expects.
		WalletEndpoints.reset();
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = submitOrderFromCart();
		// the wallet has a bound card: its 赚钱宝 is offered
		((RadioButton) activity.findViewById(R.id.selectPayment_rb_payByZqb)).setChecked(true);
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		typePayPassword("123456");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The wallet's 赚钱宝 is passed on as 4.
		assertEquals(4, started(activity, OrderSubmitSucceedActivity.class).getIntExtra("pay_ment", 0));
	}

	@Test
	public void wrongPayPasswordPaysNothing() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = submitOrderFromCart();
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		typePayPassword("654321");
		// The wrong password is reported in a toast, and no success screen is launched.
		waitFor(() -> "交易密码错误".equals(lastToast()));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cashOnDeliveryNeedsNoPassword() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = submitOrderFromCart();
		((RadioButton) activity.findViewById(R.id.selectPayment_rb_cashOnDelivery)).setChecked(true);
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Cash on delivery is passed on as 2.
		assertEquals(2, started(activity, OrderSubmitSucceedActivity.class).getIntExtra("pay_ment", 0));
	}

	@Test
	public void onlyTheLargestCouponOfATaobaoShopIsTakenOff() throws Exception {
		// User 2 has a single store in the cart, hence openCart with 1.
		signIn("13800000002", "abc456");
		CartActivity[] cart = new CartActivity[1];
		View root = CartActivityTest.openCart(cart, 1);
		click(root.findViewById(R.id.toolbar_cb_all));
		click(root.findViewById(R.id.toolbar_tv_toSettle));
		Intent intent = started(cart[0], CreateOrderActivity.class);
		CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
		// The default address arriving marks the screen as loaded before the total is read.
		waitFor(() -> "广州市天河区天河路1号".equals(text(activity, R.id.createOrder_tv_address)));
		// three goods of 30 with coupons 8, 5 and 9: the shop takes off the 9 only, as the server charges
		assertEquals("81.00", text(activity, R.id.toolbar_tv_real_totalPrice));
	}

	@Test
	public void theChosenAddressStaysAfterSwitchingToPickupAndBack() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = orderFromCart();
		// the default address has come and the delivery choice is restored (home)
		waitFor(() -> ReflectionHelpers.getField(activity, "address") != null);
		// address, a private field read by reflection above, is set once the default address
		// answers; the half second then lets the delayed delivery restore run before the test's
		// clicks rather than after them.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		click(activity.findViewById(R.id.createOrder_rl_address));
		Intent select = started(activity, SelectAddressActivity.class);
		// another address, as SelectAddressActivity hands back a tapped row
		shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("consignee", "小红")
				.putExtra("phone", "13800000002").putExtra("detail", "广州市天河区天河路200号").putExtra("areaid", "440106"));
		assertEquals("广州市天河区天河路200号", text(activity, R.id.createOrder_tv_address));

		// Switching to pickup and back keeps the chosen consignee and address rather than the
		// default.
		click(activity.findViewById(R.id.createOrder_rb_pickupFromStore));
		click(activity.findViewById(R.id.createOrder_rb_postToHome));
		assertEquals("小红", text(activity, R.id.createOrder_tv_consignee));
		assertEquals("广州市天河区天河路200号", text(activity, R.id.createOrder_tv_address));
	}

	@Test
	public void buyNowOrderIsChargedItsPricePlusTheSelfRunFreight() throws Exception {
		signIn("13800000001", "abc123");
		// the one-store, one-goods list GoodPropertyActivity.toBuyNow sends
		CartStoreItemVO store = new CartStoreItemVO();
		store.SellerShop = "优选自营店";
		store.ShopCode = "zjdg";
		CartGoodItemVO good = new CartGoodItemVO();
		good.Id = "-1";
		good.ProductId = good.product_id = "5001";
		good.ProductSkuId = "1";
		good.ProductName = "保温杯";
		good.ProductPrice = 59;
		good.ProductCount = 1;
		// All three payment figures are set to the price of 59 for a single unit.
		good.ActualPaymentPriceMoney = good.NewActualPaymentPriceMoney = good.TempActualPaymentPriceMoney = 59;
		good.isChecked = true;
		store.ProductList = new ArrayList<>(Collections.singletonList(good));
		// is_to_buy_now set to 1, with real_price matching the one line, makes the screen treat
		// this as a buy-now order.
		Intent intent = new Intent().putExtra("store_list", JSON.toJSONString(Collections.singletonList(store)))
				.putExtra("is_to_buy_now", 1).putExtra("real_price", "59.0").putExtra("authid", "");
		SharePreHome choice = SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication());
		// the user's last delivery choice, which the screen restores half a second after it loads: pickup at the store
		choice.setValue("create_order_select_address", "1");
		// The preference is set back in finally because CartTestBase clears only SharePre, not
		// SharePreHome, before each test.
		try {
			CreateOrderActivity activity = start(CreateOrderActivity.class, intent);
			// 59 is under the free-freight line: the store's area charges 6
			waitFor(() -> "￥6.0".equals(text(activity, R.id.tv_create_order_express_money)));
			click(activity.findViewById(R.id.toolbar_tv_commitOrder));
			// buy now shows its checking animation for 1.5 s before submitting (the delivery choice comes back meanwhile)
			ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
			View frame = activity.findViewById(R.id.liear_creat_order_payment_frame);
			waitFor(() -> frame.getVisibility() == View.VISIBLE);
			((RadioButton) activity.findViewById(R.id.selectPayment_rb_payByStore)).setChecked(true);
			// No password is typed for paying at the store.
			click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
			waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			// 65.00 is the price of 59 plus the freight of 6.
			assertEquals("65.00", started(activity, OrderSubmitSucceedActivity.class).getStringExtra("recharge_amount"));
		} finally {
			choice.setValue("create_order_select_address", "2");
		}
	}
}

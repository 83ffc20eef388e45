package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.CartTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest extends CartTestBase {

	/** The order screen as the cart starts it, with order need and freight loaded, then submitted. */
	private static CreateOrderActivity submitOrderFromCart() {
		Intent intent = CartActivityTest.settleAll();
		CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
		TextView express = (TextView) activity.findViewById(R.id.tv_create_order_express_money);
		// Self-run lines 59 and 25 are under 99: 6 each to area 440106; the taobao seller charges 6.
		waitFor(() -> "￥18.0".equals(express.getText().toString()));
		click(activity.findViewById(R.id.toolbar_tv_commitOrder));
		View frame = activity.findViewById(R.id.liear_creat_order_payment_frame);
		waitFor(() -> frame.getVisibility() == View.VISIBLE);
		return activity;
	}

	private static void typePayPassword(String digits) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no keypad", pop);
		int[] keys = {R.id.zjdgpwd_tv_no0, R.id.zjdgpwd_tv_no1, R.id.zjdgpwd_tv_no2, R.id.zjdgpwd_tv_no3, R.id.zjdgpwd_tv_no4,
				R.id.zjdgpwd_tv_no5, R.id.zjdgpwd_tv_no6, R.id.zjdgpwd_tv_no7, R.id.zjdgpwd_tv_no8, R.id.zjdgpwd_tv_no9};
		for (char c : digits.toCharArray()) {
			click(pop.getContentView().findViewById(keys[c - '0']));
		}
	}

	@Test
	public void orderFromCartIsPaidFromBalanceWithPayPassword() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = submitOrderFromCart();
		((RadioButton) activity.findViewById(R.id.selectPayment_rb_accountBalance)).setChecked(true);
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		typePayPassword("123456");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent done = started(activity, OrderSubmitSucceedActivity.class);
		assertEquals(3, done.getIntExtra("pay_ment", 0));
		// 59 + 25 + (80 - 2) - the taobao goods coupon 5 + postage 18
		assertEquals("175.00", done.getStringExtra("recharge_amount"));
		assertTrue(done.getStringExtra("order_code").startsWith("D"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPayPasswordPaysNothing() throws Exception {
		signIn("13800000001", "abc123");
		CreateOrderActivity activity = submitOrderFromCart();
		click(activity.findViewById(R.id.tv_create_order_paymeny_commit));
		typePayPassword("654321");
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
		assertEquals(2, started(activity, OrderSubmitSucceedActivity.class).getIntExtra("pay_ment", 0));
	}
}

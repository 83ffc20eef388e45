/*
 * Follows a bank-card payment from Allsourcepay into PayActivity and checks it is refused without
 * a charge. The test fills a PaymentBean, lets Allsourcepay start PayActivity from a bare host,
 * and builds that activity from the started intent. It then picks the second bank, fills the card
 * form, requests a code, submits, and reads the error; the last tap finishes the activity and
 * sends a result to the Handler, which collects it in results.
 */
package com.seldaro.paylib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;

import com.payment.manager.PaymentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.cylelia.app.common.pay.Allsourcepay;
import cn.cylelia.app.module.cart.CartTestBase;
import cn.cylelia.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends CartTestBase {

	/**
	 * Sets the field's text directly, replacing whatever it held.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void cardPaymentGoesThroughBankCardAndCodeAndIsRefused() throws Exception {
		signIn("13800000001", "abc123");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<Object> results = new ArrayList<>();
		// Messages sent to this handler are handled on the main looper, and each message's obj is
		// kept in order in results.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.obj);
			}
		};
		PaymentBean bean = new PaymentBean();
		bean.order_id = "D20240102001";
		bean.payment = "45.00";
		bean.short_description = "台灯";
		bean.callback_url = "http://api.shop.example/notify/cardpay";
		Allsourcepay pay = new Allsourcepay(handler);
		pay.setActivity(host);
		pay.toPay(bean, false, false);
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
		PayActivity activity = controller.get();
		// The order id reaches PayActivity with a P prefix.
		assertEquals("P" + bean.order_id, activity.orderInfo.getOrderId());

		ListView banks = (ListView) activity.findViewById(R.id.list_view);
		// Waits until the bank list holds two entries before picking one.
		waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
		// the card list and its buttons take the screen's width
		assertTrue(activity.findViewById(R.id.next_btn).getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
		// Position 1 picks the second bank, which the card screen then shows as its card type.
		banks.performItemClick(null, 1, 1);
		click(activity.findViewById(R.id.next_btn));
		assertEquals("建设银行储蓄卡", text(activity, R.id.card_type));

		type(activity, R.id.card_no, "6217001234567890");
		type(activity, R.id.user_name, "张小明");
		type(activity, R.id.phone_no, "13800000001");
		type(activity, R.id.id_no, "110101199001011234");
		click(activity.findViewById(R.id.resend));
		waitFor(() -> "验证码已发送".equals(lastToast()));

		type(activity, R.id.msm, "123456");
		click(activity.findViewById(R.id.next_btn));
		// error_info exists only once the refusal view is shown, so the wait polls for the view
		// itself.
		waitFor(() -> activity.findViewById(R.id.error_info) != null);
		assertEquals("银行卡支付暂不可用，未扣款", text(activity, R.id.error_info));

		click(activity.findViewById(R.id.next_btn));
		// Leaving the error screen sends "1" as the first result.
		assertEquals("1", results.get(0));
		assertTrue(activity.isFinishing());
		// Destroying the controller ends the activity's lifecycle so it does not outlive the test.
		controller.destroy();
	}
}

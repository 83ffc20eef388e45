/*
 * Exercises the payment screen for the single unpaid order D20240102001, once paying at the store
 * and once by balance with a wrong pay password. Both tests sign in first and open the screen
 * through open(), which waits until the order amount has loaded. After each test the cart backend
 * is reset, so an order paid in one test is unpaid again in the next.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CartEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.my.MyTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Pay an unpaid order: the amount and balance shown, the pay password checked for balance, pay at store. */
@RunWith(RobolectricTestRunner.class)
public class SelectPaymentActivityTest extends MyTestBase {

    @After
    public void putOrdersBack() {
        // Runs after every test so that order state changed by one test does not carry into the
        // next.
        CartEndpoints.reset();
    }

    private static SelectPaymentActivity open() {
        // As the order screens start it for an unpaid order.
        SelectPaymentActivity pay = start(SelectPaymentActivity.class, new Intent().putExtra("order_code", "D20240102001"));
        // The price text is filled only after the order has loaded. Containing 45 is taken as the
        // sign that this order's amount is shown.
        waitFor(() -> text(pay, R.id.selectPayment_tv_goodPrice).contains("45"));
        settle();
        return pay;
    }

    @Test
    public void paysAtTheStore() {
        signIn("13800000001", "abc123");
        SelectPaymentActivity pay = open();
        assertEquals(true, text(pay, R.id.selectPayment_rb_accountBalance).startsWith("账户余额"));
        click(pay, R.id.selectPayment_rb_payByStore);
        click(pay, R.id.selectPayment_tv_toPay);
        // The success screen is started only after the payment call returns, so the test waits for
        // a queued intent before taking it.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderSubmitSucceedActivity.class.getName(), done.getComponent().getClassName());
        // After the pay-at-store option is chosen, the success screen receives pay_ment 1.
        assertEquals(1, done.getIntExtra("pay_ment", 0));
        assertEquals(pay.getString(R.string.alert_pay_success), lastToast());
    }

    @Test
    public void balancePaymentAsksForThePayPassword() {
        signIn("13800000001", "abc123");
        SelectPaymentActivity pay = open();
        click(pay, R.id.selectPayment_rb_accountBalance);
        click(pay, R.id.selectPayment_tv_toPay);
        // The digits go through onClickNumButton one at a time, as from the on-screen keypad.
        // 111111 is refused as the pay password, and the screen stays open.
        for (char c : "111111".toCharArray()) {
            pay.onClickNumButton(String.valueOf(c));
        }
        waitForToast("交易密码错误");
        assertFalse(pay.isFinishing());
        // Without an order number there is nothing to pay.
        assertEquals(true, start(SelectPaymentActivity.class, new Intent()).isFinishing());
    }
}

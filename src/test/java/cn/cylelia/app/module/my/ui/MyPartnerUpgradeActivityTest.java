/*
 * Exercises the paid membership flows: becoming a partner for 99.00, and renewing or upgrading the
 * VIP, paying either from the balance or online. Each test signs in, starts the screen and waits
 * for the balance label, which shows that the account request has answered. It then calls settle,
 * taps a payment option and taps commit. Balance payments take the six-digit pay password one
 * digit at a time through onClickNumButton. Online payments are checked through the intent queued
 * for PayOnlineActivity or PayOnlineNewActivity, and the pay screen's call answers with the
 * pay_failed string.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.VipRebateActivity;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.MyTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Become a partner: 99.00 from the balance after the six-digit pay password, or online; short balance and wrong password refused. Renew the VIP. */
@RunWith(RobolectricTestRunner.class)
public class MyPartnerUpgradeActivityTest extends MyTestBase {

    /**
     * Feeds each character to onClickNumButton the way a keypad press would. After the sixth digit
     * the password is checked without any further click, as the toasts that follow in the tests
     * show.
     */
    private static void typePayPassword(MyPartnerUpgradeActivity upgrade, String digits) {
        for (char c : digits.toCharArray()) {
            upgrade.onClickNumButton(String.valueOf(c));
        }
    }

    @Test
    public void renewsTheVipOnlineFromTheVipRebatePage() {
        signIn("13800000001", "abc123");
        VipRebateActivity rebate = start(VipRebateActivity.class, new Intent());
        click(rebate, R.id.viprebate_upgrade_vip);
        // started returns the intent that rebate queued for RechargeVipActivity, and the test
        // starts the activity with it.
        RechargeVipActivity renew = start(RechargeVipActivity.class, started(rebate, RechargeVipActivity.class));
        // The wait compares the whole label, so it also proves this user's balance is 500.0 before
        // anything is paid.
        waitFor(() -> text(renew, R.id.selectPayment_rb_accountBalance).equals("账户余额(¥500.0)"));
        settle();
        click(renew, R.id.rechargeVip_rl_proxy);
        click(renew, R.id.selectPayment_rb_payOnline);
        click(renew, R.id.rechargeVip_tv_commit);
        // The pay screen is started for a result, so its intent is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent online = shadowOf(renew).getNextStartedActivityForResult().intent;
        assertEquals(PayOnlineActivity.class.getName(), online.getComponent().getClassName());
        // pay_action 4 and pay_ment 10 are the values this renewal hands to the online pay screen.
        assertEquals(4, online.getIntExtra("pay_action", 0));
        assertEquals(10, online.getIntExtra("pay_ment", 0));
    }

    @Test
    public void theMainScreenPromptsAnEndingVipToRenewWhichExtendsTheExpiry() {
        signIn("13800000001", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        // For this user the main screen shows a popup. The test waits for it and taps
        // img_index_coupon_goto in it, which queues RechargeVipActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.img_index_coupon_goto));
        RechargeVipActivity renew = start(RechargeVipActivity.class, started(main, RechargeVipActivity.class));
        // A current expiry shaped like a date shows the renewal screen has loaded. The renewed
        // expiry shown next to it is kept to compare after paying.
        waitFor(() -> text(renew, R.id.rechargeVip_tv_currentExpiration).matches("\\d{4}-\\d\\d-\\d\\d"));
        String renewed = text(renew, R.id.rechargeVip_tv_rechargedExpiration);
        settle();
        // No payment option is tapped before commit here. The six digits that follow pay, and the
        // screen finishing marks success.
        click(renew, R.id.rechargeVip_tv_commit);
        for (char c : "123456".toCharArray()) {
            renew.onClickNumButton(String.valueOf(c));
        }
        waitFor(renew::isFinishing);
        // A new renewal screen must show, as its current expiry, the renewed expiry seen before
        // paying. This proves the renewal was stored.
        RechargeVipActivity again = start(RechargeVipActivity.class, new Intent());
        waitFor(() -> renewed.equals(text(again, R.id.rechargeVip_tv_currentExpiration)));
    }

    @Test
    public void paysThePartnerFeeFromTheBalance() {
        signIn("13800000001", "abc123");
        PartnerActivity intro = start(PartnerActivity.class, new Intent().putExtra("is_new", "1"));
        // The intro is started with is_new "1". Tapping partner_view_be_partner queues the upgrade
        // screen, which the test then starts.
        click(intro, R.id.partner_view_be_partner);
        MyPartnerUpgradeActivity upgrade = start(MyPartnerUpgradeActivity.class, shadowOf(intro).getNextStartedActivity());
        waitFor(() -> text(upgrade, R.id.selectPayment_rb_accountBalance).equals("账户余额(¥500.0)"));
        settle();
        click(upgrade, R.id.selectPayment_rb_accountBalance);
        click(upgrade, R.id.partner_tv_commit);
        typePayPassword(upgrade, "111111");
        // A wrong password is refused with a toast while the screen stays open, so the right
        // password can be typed next on the same keypad.
        waitForToast("交易密码错误");
        typePayPassword(upgrade, "123456");
        waitFor(upgrade::isFinishing);
        assertEquals("支付成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        // Success does both things: it sets RESULT_OK for the caller and starts
        // OrderSubmitSucceedActivity.
        assertEquals(OrderSubmitSucceedActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());

        MyPartnerUpgradeActivity again = start(MyPartnerUpgradeActivity.class, new Intent());
        // 500.0 minus the 99.00 fee is 401.0, the balance a new upgrade screen then shows.
        waitFor(() -> text(again, R.id.selectPayment_rb_accountBalance).equals("账户余额(¥401.0)"));
    }

    @Test
    public void withoutPayPasswordOffersToSetOneAndAShortBalanceIsRefused() {
        // This SMS user has a balance of 0.0 and no pay password, as the label awaited below and
        // the dialog that follows show.
        signInBySms("13900000077");
        // Not a partner: the My tab's partner row opens the intro for a new partner.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.main_rl_menu_my));
        click(main.findViewById(R.id.myItem_tv_myDGCenter));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PartnerActivity intro = start(PartnerActivity.class, started(main, PartnerActivity.class));
        click(intro, R.id.partner_view_be_partner);
        MyPartnerUpgradeActivity upgrade = start(MyPartnerUpgradeActivity.class, started(intro, MyPartnerUpgradeActivity.class));
        waitFor(() -> text(upgrade, R.id.selectPayment_rb_accountBalance).equals("账户余额(¥0.0)"));
        settle();
        click(upgrade, R.id.partner_tv_commit);
        // Commit with no payment option chosen is refused with a toast before anything else is
        // checked.
        assertEquals("请选择支付方式", lastToast());
        click(upgrade, R.id.selectPayment_rb_accountBalance);
        click(upgrade, R.id.partner_tv_commit);
        // With the balance chosen but no pay password set, commit opens a dialog instead. Its
        // right button queues ResetPayPasswordActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("为保护您的账户资金安全，建议设置余额交易密码", ((TextView) dialog.findViewById(R.id.dialogCommon_tv_content)).getText().toString());
        dialog.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
        Intent setPassword = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(ResetPayPasswordActivity.class.getName(), setPassword.getComponent().getClassName());

        // As ResetPayPasswordActivity answers once the password is set.
        shadowOf(upgrade).receiveResult(setPassword, Activity.RESULT_OK, new Intent().putExtra("pay_password", "x"));
        // Once a password has been reported, commit reaches the balance check. A balance of 0.0
        // against 99.00 is refused with a toast, and the screen stays open so another option can
        // be picked.
        click(upgrade, R.id.partner_tv_commit);
        assertEquals("余额不足，请选择其他支付方式", lastToast());
        assertFalse(upgrade.isFinishing());
    }

    /** Upgrading online after a tap into the trial's days field, which the upgrade does not use. */
    @Test
    public void upgradesTheVipOnlineAfterATapIntoTheTrialDaysField() {
        signIn("13800000001", "abc123");
        UpgradeVipActivity upgrade = start(UpgradeVipActivity.class, new Intent());
        waitFor(() -> text(upgrade, R.id.selectPayment_rb_accountBalance).equals("账户余额(¥500.0)"));
        settle();
        click(upgrade, R.id.et_upgrade_vip_nuber_other);
        click(upgrade, R.id.selectPayment_rb_payOnline);
        click(upgrade, R.id.upgradeVip_tv_commit);
        Intent online = started(upgrade, PayOnlineActivity.class);
        // The VIP upgrade passes no recharge_amount to the pay screen, while the partner fee
        // passes "99.00".
        assertFalse(online.hasExtra("recharge_amount"));
    }

    @Test
    public void paysOnlineThroughThePayStandInWhichAnswersUnpaid() {
        signIn("13800000001", "abc123");
        MyPartnerUpgradeActivity upgrade = start(MyPartnerUpgradeActivity.class, new Intent());
        // startsWith only waits for the balance to load, because the amount does not matter for an
        // online payment.
        waitFor(() -> text(upgrade, R.id.selectPayment_rb_accountBalance).startsWith("账户余额"));
        click(upgrade, R.id.selectPayment_rb_payOnline);
        click(upgrade, R.id.partner_tv_commit);
        Intent online = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), online.getComponent().getClassName());
        // The fee reaches the online pay screen as the string "99.00" under recharge_amount.
        assertEquals("99.00", online.getStringExtra("recharge_amount"));

        PayOnlineActivity pay = start(PayOnlineActivity.class, online);
        click(pay, R.id.selectPaymentOnline_rl_alipay);
        click(pay, R.id.payOnline_tv_commit);
        // The pay call does not succeed, so the pay_failed toast shows and the pay screen is not
        // finished.
        waitForToast(pay.getString(R.string.pay_failed));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paysThePartnerFeeOnlineFromTheMyTab() {
        signIn("13800000002", "abc456");
        // Fee not paid: the My tab shows the member row, which asks for the fee left to pay.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.main_rl_menu_my));
        // The row text is awaited because it is set only once the user's data has answered. For
        // this user, whose fee is unpaid, it reads 成为会员.
        waitFor(() -> text(main, R.id.tv_my_promotion_vip).equals("成为会员"));
        assertEquals("推广码：100002", text(main, R.id.tv_my_promote_code));
        click(main.findViewById(R.id.tv_my_promotion_vip));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PayOnlineNewActivity pay = start(PayOnlineNewActivity.class, started(main, PayOnlineNewActivity.class));
        // The pay screen shows the fee left to pay, 99.00 for this user.
        assertEquals("99.00", text(pay, R.id.payOnline_tv_goodPrice));
        click(pay, R.id.payOnline_tv_commit);
        waitForToast(pay.getString(R.string.pay_failed));
        assertFalse(pay.isFinishing());
    }
}

/*
 * Tests transferring money out to the bound card of the seeded account. openTransferOut keeps the
 * wallet home in the home field so a test can later hand it an intent and re-read its balances.
 * passwordPopup types the amount and waits for the pay-password popup, where keys completes the
 * entry; a correct password leads to the success screen, and a wrong one closes the popup with a
 * toast and moves no money.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferOutActivityTest extends WalletTestBase {

	/**
	 * Set by openTransferOut; JUnit makes a new instance for each test, so it never carries over.
	 */
	private MainPayActivity home;

	private TransferOutActivity openTransferOut() {
		signIn("13800000001", "abc123");
		home = openWallet();
		click(home, R.id.ll_zjpay_main_outcome);
		return (TransferOutActivity) next(home, TransferOutActivity.class);
	}

	/** Types the amount, taps transfer and waits for the password popup. */
	private static View passwordPopup(TransferOutActivity out, String amount) {
		type(out, R.id.transferout_et_amount, amount);
		click(out, R.id.transferout_tv_transfer);
		waitFor(WalletTestBase::popupShowing);
		return popup().getContentView();
	}

	@Test
	public void transfersOutToTheCardWithThePayPasswordThenReturnsHome() {
		TransferOutActivity out = openTransferOut();
		assertEquals("中国工商银行", text(out, R.id.transferout_tv_bank_name));
		assertEquals("尾号 0123  快捷", text(out, R.id.transferout_tv_card_num));
		// Six digits on the popup submit the transfer without a further button tap.
		keys(passwordPopup(out, "200"), "123456");
		TransferSuccessActivity result = (TransferSuccessActivity) waitForNext(out, TransferSuccessActivity.class);
		// Only a key-down is sent; on it the success screen starts the wallet home with CLEAR_TOP
		// and finishes itself.
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(result).getNextStartedActivity();
		assertEquals(MainPayActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(result.isFinishing());

		// Robolectric records the started intent without delivering it, so it is handed to the
		// existing home, which then reloads its balances.
		home.onNewIntent(back);
		// 3052.67 less the 200 sent gives 2852.67 available.
		waitFor(() -> text(home, R.id.tv_zjpay_main_available_money).equals("2852.67"));
		assertEquals("3052.67", text(home, R.id.tv_zjpay_main_total_money)); // 200 on its way to the card
	}

	@Test
	public void aWrongPasswordTransfersNothing() {
		TransferOutActivity out = openTransferOut();
		View pop = passwordPopup(out, "200");
		keys(pop, "12345x60"); // 123460
		// A wrong password closes the popup and shows the server's error toast.
		waitFor(() -> !popupShowing());
		assertEquals("支付密码错误", lastToast());
		assertNull(shadowOf(out).getNextStartedActivity());
		// An empty intent also makes the home reload, and the balance is unchanged.
		home.onNewIntent(new Intent());
		waitForLoading();
		assertEquals("3052.67", text(home, R.id.tv_zjpay_main_available_money));
	}

	@Test
	public void amountMustBeAtLeast100AndAtMostTheAvailableMoney() {
		TransferOutActivity out = openTransferOut();
		type(out, R.id.transferout_et_amount, "99");
		click(out, R.id.transferout_tv_transfer);
		assertEquals(out.getString(R.string.zqb_transferout_more_then_100), lastToast());
		// One cent over the 3052.67 available is refused, and the toast appends that maximum.
		type(out, R.id.transferout_et_amount, "3052.68");
		click(out, R.id.transferout_tv_transfer);
		assertEquals(out.getString(R.string.zqb_max_money) + "3052.67", lastToast());
		// Neither refused amount opened the password popup.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}

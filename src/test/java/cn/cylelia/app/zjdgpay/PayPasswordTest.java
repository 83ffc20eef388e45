/*
 * Covers changing the pay password of the seeded account, whose password starts as 123456, both
 * with the old password and through the identity check for a forgotten one. Every entry goes
 * through the same custom keyboard: enter taps the dotted field to open the keyboard popup, keys
 * the digits and taps the screen's button. setNew walks the new-then-confirm pair to the success
 * screen, and accepted then checks through a fresh InputPwdActivity which password the server now
 * takes, so each test ends by proving the change held.
 */
package cn.cylelia.app.zjdgpay;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends WalletTestBase {

	/** The reset screen as the program opens it: wallet home, self-service, reset pay password. */
	private static ResetPwdActivity openReset() {
		signIn("13800000001", "abc123");
		MainPayActivity home = openWallet();
		click(home, R.id.titlebar_zjpay_iv_btnRight);
		SelfServiceActivity menu = (SelfServiceActivity) next(home, SelfServiceActivity.class);
		click(menu, R.id.selfservice_rl_reset_pwd);
		return (ResetPwdActivity) next(menu, ResetPwdActivity.class);
	}

	/** Types digits on the keyboard that a tap on the dots opens, then taps the screen's button. */
	private static void enter(Activity screen, String digits) {
		// The keyboard is a popup that the tap on the dots opens, so it must be open before keys
		// can find the digit views.
		click(screen, R.id.inputpwd_zjdg_pwd);
		keys(popup().getContentView(), digits);
		click(screen, R.id.inputpwd_btn_next);
	}

	/** New password twice, then the result screen, whose confirm returns to the wallet home. */
	private static void setNew(NewPwdActivity newPwd, String digits) {
		enter(newPwd, digits);
		ConfirmNewPwdActivity confirm = (ConfirmNewPwdActivity) next(newPwd, ConfirmNewPwdActivity.class);
		enter(confirm, digits);
		// Confirming sends a request, so the success screen is waited for rather than read at
		// once.
		ResetPwdSuccessActivity done = (ResetPwdSuccessActivity) waitForNext(confirm, ResetPwdSuccessActivity.class);
		click(done, R.id.resetpwdsuccess_tv_confirm);
		Intent home = shadowOf(done).getNextStartedActivity();
		assertEquals(MainPayActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP returns to the wallet home already on the stack and drops the password screens
		// above it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** Whether the server takes digits as the pay password (InputPwdActivity moves on). */
	private static boolean accepted(String digits) {
		// A new InputPwdActivity with an empty intent asks the server on its own, independent of
		// the screens the test went through.
		InputPwdActivity input = start(InputPwdActivity.class, new Intent());
		enter(input, digits);
		waitForLoading();
		Intent next = shadowOf(input).getNextStartedActivity();
		// Only a move to NewPwdActivity counts as accepted; a refusal starts nothing, so next is
		// null and the result false.
		return next != null && next.getComponent().getClassName().equals(NewPwdActivity.class.getName());
	}

	@Test
	public void changesThePayPasswordWithTheOldOne() {
		ResetPwdActivity reset = openReset();
		click(reset, R.id.resetpwd_rl_remember);
		InputPwdActivity input = (InputPwdActivity) next(reset, InputPwdActivity.class);
		enter(input, "123456");
		NewPwdActivity newPwd = (NewPwdActivity) waitForNext(input, NewPwdActivity.class);
		setNew(newPwd, "654321");
		assertTrue(accepted("654321"));
		// After the change the old password is refused.
		assertFalse(accepted("123456"));
	}

	@Test
	public void forgottenPasswordIsSetAgainAfterTheIdentityCheck() {
		ResetPwdActivity reset = openReset();
		click(reset, R.id.resetpwd_rl_forget);
		IdentityActivity identity = (IdentityActivity) next(reset, IdentityActivity.class);
		type(identity, R.id.identity_et_name, "张小明");
		// This ID number does not match the signed-in user, so the server refuses with a toast and
		// nothing starts; the number typed next matches.
		type(identity, R.id.identity_et_identity_no, "110101199001019999");
		click(identity, R.id.identity_tv_next);
		waitForLoading();
		assertEquals("姓名或身份证号不正确", lastToast());
		assertNull(shadowOf(identity).getNextStartedActivity());
		type(identity, R.id.identity_et_identity_no, "110101199001011234");
		click(identity, R.id.identity_tv_next);
		NewPwdActivity newPwd = (NewPwdActivity) waitForNext(identity, NewPwdActivity.class);
		setNew(newPwd, "111111");
		assertTrue(accepted("111111"));
	}

	@Test
	public void entryTakesSixDigitsAndBothEntriesMustMatch() {
		signIn("13800000001", "abc123");
		// old_pwd carries the current password, the seeded 123456, as the previous screen would
		// pass it.
		NewPwdActivity newPwd = start(NewPwdActivity.class, new Intent().putExtra("old_pwd", "123456"));
		enter(newPwd, "12345");
		// Five digits are refused; the dots then show the fifth place filled and the sixth empty.
		assertEquals(newPwd.getString(R.string.zqb_input_pwd_6), lastToast());
		assertEquals("●", text(newPwd, R.id.zjdgpwd_tv_5));
		assertEquals("", text(newPwd, R.id.zjdgpwd_tv_6));
		enter(newPwd, "x789"); // deletes the 5; the 9 would be a seventh digit and is dropped
		ConfirmNewPwdActivity confirm = (ConfirmNewPwdActivity) next(newPwd, ConfirmNewPwdActivity.class);
		// The confirm screen receives the first entry as new_pwd.
		assertEquals("123478", confirm.getIntent().getStringExtra("new_pwd"));
		enter(confirm, "123477");
		assertEquals(confirm.getString(R.string.zqb_pwd_not_same_reinput), lastToast());
		// A mismatch sends the user back to NewPwdActivity with CLEAR_TOP, so both entries start
		// over.
		Intent again = shadowOf(confirm).getNextStartedActivity();
		assertEquals(NewPwdActivity.class.getName(), again.getComponent().getClassName());
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Nothing was saved, so the original 123456 is still taken.
		assertTrue(accepted("123456"));
	}
}

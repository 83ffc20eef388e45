/*
 * Drives card binding for a signed-in user who has no card: wallet home, the not-bound screen, the
 * card form, then the SMS-code screen, each built by next from the intent the previous screen
 * started. fillCard holds the shared path up to a sent code. The first test enters the code
 * Backend recorded for PHONE and sets a six-digit pay password in the popup that
 * BandSuccessActivity shows, ending on the transfer-out screen. The second test checks refusals:
 * an empty or wrong code starts nothing, and two different passwords send the popup back to the
 * first entry.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BandCardActivityTest extends WalletTestBase {

	/**
	 * The account both tests sign in with; the card form prefills it, and Backend.lastSmsCode
	 * looks up the code sent to it.
	 */
	private static final String PHONE = "13800000002";

	/** From the wallet home to the SMS-code screen with the card details filled in. */
	private static VcodeActivity fillCard() {
		MainPayActivity home = openWallet();
		click(home, R.id.ll_zjpay_main_income);
		NotBandActivity notBand = (NotBandActivity) next(home, NotBandActivity.class);
		click(notBand, R.id.notband_tv_band);
		BandCardActivity card = (BandCardActivity) next(notBand, BandCardActivity.class);
		assertEquals(PHONE, text(card, R.id.bandcard_et_phone_no));
		// The bank selector is clicked again on each poll until its popup shows, so the test does
		// not depend on when the selector first responds.
		waitFor(() -> {
			click(card, R.id.bandcard_ll_bankname);
			return popupShowing();
		});
		ListView banks = (ListView) popup().getContentView().findViewById(R.id.popBanklist_lv);
		assertEquals(3, banks.getAdapter().getCount()); // the bank with _status "1" is left out
		// Position 1 picks the second listed bank, whose name the form then shows.
		banks.performItemClick(null, 1, 1);
		assertEquals("中国建设银行", text(card, R.id.bandcard_tv_bankname));
		type(card, R.id.bandcard_et_card_owner, "李小红");
		type(card, R.id.bandcard_et_identity_no, "11010119920202123X");
		type(card, R.id.bandcard_et_card_no, "6217001234567890");
		// With every field filled, next stays disabled until the agreement box is ticked.
		assertFalse(card.findViewById(R.id.bandcard_btn_next).isEnabled());
		click(card, R.id.bandcard_cb_agree);
		click(card, R.id.bandcard_btn_next);
		VcodeActivity vcode = (VcodeActivity) next(card, VcodeActivity.class);
		click(vcode, R.id.vcode_btn_get_vcode);
		// Requesting a code shows a loading dialog; the success toast is read only after it
		// closes.
		waitForLoading();
		assertEquals(vcode.getString(R.string.zqb_send_success), lastToast());
		return vcode;
	}

	@Test
	public void bindsTheCardWithTheSmsCodeThenSetsThePayPassword() {
		signIn(PHONE, "abc456");
		VcodeActivity vcode = fillCard();
		type(vcode, R.id.vcode_et_vcode, Backend.lastSmsCode(PHONE));
		click(vcode, R.id.vcode_btn_next);
		BandSuccessActivity success = (BandSuccessActivity) waitForNext(vcode, BandSuccessActivity.class);
		// Advances the main looper by a second so that the password popup is showing before the
		// test reads it.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View pop = popup().getContentView();
		assertEquals(success.getString(R.string.six_num_pwd), text(pop, R.id.bandsuccess_tv_notice));
		assertEquals(success.getString(R.string.next), text(pop, R.id.bandsuccess_btn_next));
		// First of two six-digit entries; the same popup then asks for confirmation, with a
		// changed notice.
		keys(pop, "123456");
		pop.findViewById(R.id.bandsuccess_btn_next).performClick();
		assertEquals(success.getString(R.string.confirm_new_pwd), ((TextView) pop.findViewById(R.id.bandsuccess_tv_notice)).getText().toString());
		keys(pop, "123456");
		pop.findViewById(R.id.bandsuccess_btn_next).performClick();
		MainPayActivity home = (MainPayActivity) waitForNext(success, MainPayActivity.class);
		// A newly bound card holds no money, so the home balance reads 0.00; the outgoing screen
		// then shows the chosen bank and the last four digits of 6217001234567890.
		waitFor(() -> text(home, R.id.tv_zjpay_main_available_money).equals("0.00"));
		click(home, R.id.ll_zjpay_main_outcome);
		TransferOutActivity out = (TransferOutActivity) next(home, TransferOutActivity.class);
		assertEquals("中国建设银行", text(out, R.id.transferout_tv_bank_name));
		assertEquals("尾号 7890  快捷", text(out, R.id.transferout_tv_card_num));
	}

	@Test
	public void aWrongCodeBindsNothingAndDifferentPasswordsStartOver() {
		signIn(PHONE, "abc456");
		VcodeActivity vcode = fillCard();
		click(vcode, R.id.vcode_btn_next);
		// With the code field empty, next starts nothing straight away.
		assertNull(shadowOf(vcode).getNextStartedActivity()); // no code typed
		// Picks a code that surely differs from the one sent: 000000, unless that is the real
		// code, then 111111.
		type(vcode, R.id.vcode_et_vcode, "000000".equals(Backend.lastSmsCode(PHONE)) ? "111111" : "000000");
		click(vcode, R.id.vcode_btn_next);
		waitForLoading();
		assertEquals(vcode.getString(R.string.zqb_bind_card_failed), lastToast());
		assertNull(shadowOf(vcode).getNextStartedActivity());

		// Started directly with an empty intent, so the password rules are checked without a
		// successful bind.
		BandSuccessActivity success = start(BandSuccessActivity.class, new Intent());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View pop = popup().getContentView();
		// Five digits are refused with the six-digit toast; the 6 keyed next is added to the same
		// entry, so 123456 becomes the first password and 654321 then fails as its confirmation.
		keys(pop, "12345");
		pop.findViewById(R.id.bandsuccess_btn_next).performClick();
		assertEquals(success.getString(R.string.zqb_pwd_must_6), lastToast());
		keys(pop, "6");
		pop.findViewById(R.id.bandsuccess_btn_next).performClick();
		keys(pop, "654321");
		pop.findViewById(R.id.bandsuccess_btn_next).performClick();
		assertEquals(success.getString(R.string.zqb_pwd_not_same_reset), lastToast());
		// After the mismatch the notice returns to the first-entry prompt and no activity is
		// started.
		assertEquals(success.getString(R.string.six_num_pwd), ((TextView) pop.findViewById(R.id.bandsuccess_tv_notice)).getText().toString());
		assertNull(shadowOf(success).getNextStartedActivity());
	}
}

/*
 * Checks the wallet home for two seeded accounts: one with records and a bound card, whose
 * balances, yield figures and saved card number are asserted, and one without a card, where every
 * entry point leads to the not-bound screen.
 */
package cn.cylelia.app.zjdgpay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainPayActivityTest extends WalletTestBase {

	@Test
	public void showsBalancesAndYieldOfTheSignedInUser() {
		signIn("13800000001", "abc123");
		MainPayActivity home = openWallet();
		// Records: 3500 in, 2.34 income, 50 refund, 200 paid, 300 out (arrived); the last income was two days ago,
		// so yesterday's is credited: 3052.34 x 1.0958 / 10000
		assertEquals("0.33", text(home, R.id.tv_zjpay_main_profit));
		// Available and total money both equal the 3052.34 sum of the records plus the 0.33 yield
		// credited for yesterday.
		assertEquals("3052.67", text(home, R.id.tv_zjpay_main_available_money));
		assertEquals("3052.67", text(home, R.id.tv_zjpay_main_total_money));
		// The yield total is the 2.34 income record plus the 0.33 just credited.
		assertEquals("2.67", text(home, R.id.tv_zjpay_main_yi));
		assertEquals("1.0958", text(home, R.id.tv_zjpay_main_xi));
		assertEquals("5", text(home, R.id.tv_zjpay_main_gou));
		assertEquals("4.00%", text(home, R.id.tv_zjpay_main_profit_future));
		// The home screen saves the bound card's number in SharePre under BankCardNumber.
		assertEquals("6222021234567890123", SharePre.getInstance(home).getValue("BankCardNumber", ""));
		click(home, R.id.ll_zjpay_main_outcome);
		next(home, TransferOutActivity.class);
	}

	@Test
	public void withoutACardEveryEntryAsksToBindOne() {
		signIn("13800000002", "abc456");
		MainPayActivity home = openWallet();
		assertEquals("0.00", text(home, R.id.tv_zjpay_main_available_money));
		// The four entry points are transfer in, transfer out, the right title button and the
		// second title image button.
		for (int id : new int[] {R.id.ll_zjpay_main_income, R.id.ll_zjpay_main_outcome,
				R.id.titlebar_zjpay_iv_btnRight, R.id.common_titlebar_img_btn_second}) {
			click(home, id);
			next(home, NotBandActivity.class);
		}
	}
}

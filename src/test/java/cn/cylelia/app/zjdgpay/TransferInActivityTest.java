/*
 * Tests topping up the wallet from the transfer-in screen of the seeded account. PayTask answers
 * unpaid unless setNextPaid(true) was called, the WeChat option is refused when its package is
 * installed, and the amount rules are checked through their toasts. No failing case starts another
 * activity.
 */
package cn.cylelia.app.zjdgpay;

import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferInActivityTest extends WalletTestBase {

	private static TransferInActivity openTransferIn() {
		signIn("13800000001", "abc123");
		MainPayActivity home = openWallet();
		click(home, R.id.ll_zjpay_main_income);
		return (TransferInActivity) next(home, TransferInActivity.class);
	}

	@Test
	public void alipayAnswersUnpaidUnlessPaidThenShowsTheAmount() {
		TransferInActivity in = openTransferIn();
		click(in, R.id.transferin_rl_alipay);
		type(in, R.id.transferin_et_amount, "500");
		click(in, R.id.transferin_tv_transfer);
		waitForToast(in.getString(R.string.pay_failed));
		assertNull(shadowOf(in).getNextStartedActivity());

		// Makes the next PayTask call report a paid result, so the same tap now reaches the
		// success screen with the amount.
		PayTask.setNextPaid(true);
		click(in, R.id.transferin_tv_transfer);
		TransferSuccessActivity success = (TransferSuccessActivity) waitForNext(in, TransferSuccessActivity.class);
		assertEquals("成功转入500元", text(success, R.id.transferin_success_tv_money));
	}

	@Test
	public void weChatPayIsNotAvailable() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		TransferInActivity in = openTransferIn();
		// With a package named com.tencent.mm installed, the 100.5 transfer ends in the
		// not-available toast instead of starting anything.
		shadowOf(in.getPackageManager()).installPackage(weChat);
		type(in, R.id.transferin_et_amount, "100.5");
		click(in, R.id.transferin_tv_transfer);
		waitForToast("微信支付暂不可用");
		assertNull(shadowOf(in).getNextStartedActivity());
	}

	@Test
	public void amountMustBeAtLeast100AndWithinTheShares() {
		TransferInActivity in = openTransferIn();
		// With the amount empty, the toast asks for one.
		click(in, R.id.transferin_tv_transfer);
		assertEquals(in.getString(R.string.zqb_input_transfer_in_money), lastToast());
		type(in, R.id.transferin_et_amount, "99.99");
		click(in, R.id.transferin_tv_transfer);
		assertEquals(in.getString(R.string.zqb_input_more_then_100), lastToast());
		// 50000.01 is above the 50000 limit; the toast appends the limit printed as a double,
		// hence 50000.0.
		type(in, R.id.transferin_et_amount, "50000.01");
		click(in, R.id.transferin_tv_transfer);
		assertEquals(in.getString(R.string.zqb_current_no) + "50000.0", lastToast());
		// The field keeps at most two decimals, so 100.555 becomes 100.55, and after a leading
		// zero further digits are dropped, so 012 becomes 0.
		type(in, R.id.transferin_et_amount, "100.555");
		assertEquals("100.55", text(in, R.id.transferin_et_amount));
		type(in, R.id.transferin_et_amount, "012");
		assertEquals("0", text(in, R.id.transferin_et_amount));
		assertNull(shadowOf(in).getNextStartedActivity());
	}
}

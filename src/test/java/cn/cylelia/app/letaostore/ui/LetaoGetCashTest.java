/*
 * Walks the withdrawal flow from the promotion results screen: checks the amount, takes the fee on
 * the confirm screen, enters the SMS code, and shows the new balance. It also covers bank card
 * setup and the first-time real-name form with contract signing. Account 13800000001 has already
 * completed the real-name step, while 13800000002 has not, so the last tests use that second
 * account. Helpers chain the screens: each one takes the intent the previous screen started and
 * launches it as the next activity, and results are sent back through the Robolectric shadows.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoGetCashNeedVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw cash from the promotion results, and the real-name/contract step before the first one. */
@RunWith(RobolectricTestRunner.class)
public class LetaoGetCashTest extends LetaoTestBase {

	/** Promotion results, then the head button ("提现"), as the partner centre reaches it. */
	private LetaoGetCashActivity openGetCash(String phone, String password) throws Exception {
		signIn(phone, password);
		LetaoMyStorePromotionResultActivity result = start(LetaoMyStorePromotionResultActivity.class);
		// Waits until the button reads 提现, so the results screen has loaded before the click.
		waitForText(result, R.id.tv_store_promotion_result_take_out, "提现");
		click(result, R.id.tv_store_promotion_result_take_out);
		// The intent the results screen launched for a result becomes the withdrawal screen, so a
		// later result can be delivered back to it.
		return start(LetaoGetCashActivity.class, startedForResult(result, LetaoGetCashActivity.class));
	}

	/**
	 * Types an amount and submits it; callers read the outcome from lastToast or from the next
	 * started activity.
	 */
	private static void amount(Activity activity, String money) {
		((EditText) activity.findViewById(R.id.et_letao_get_cash_money)).setText(money);
		click(activity, R.id.tv_letao_get_cash_submit);
	}

	private static LetaoGetCashNeedVO.CardBean card(ListView cards, int position) {
		return (LetaoGetCashNeedVO.CardBean) cards.getAdapter().getItem(position);
	}

	/**
	 * Fills in name and ID on the real-name form and submits, then completes the SMS dialog that
	 * follows, with the code sent to 13800000002. What comes next depends on the server's answer
	 * for that identity, so callers look for the next dialog or the sign page themselves.
	 */
	private static LetaoGetCashInfoPerfectActivity submitIdentity(Intent intent, String name, String idCard) {
		LetaoGetCashInfoPerfectActivity info = start(LetaoGetCashInfoPerfectActivity.class, intent);
		((EditText) info.findViewById(R.id.et_letao_get_cash_info_name)).setText(name);
		((EditText) info.findViewById(R.id.et_letao_get_cash_info_idCard)).setText(idCard);
		click(info, R.id.tv_letao_get_cash_info_submit);
		Dialog code = dialogWith(R.id.tv_dialog_letao_refund_getcode);
		smsCode(code, R.id.tv_dialog_letao_refund_getcode, R.id.et_dialog_letao_refund_code, "13800000002");
		code.findViewById(R.id.tv_letao_refund_submit).performClick();
		return info;
	}

	/** Signed: the form opens the sign page; the page's button closes it with RESULT_OK, and the form with it. */
	private static void closeSignPage(LetaoGetCashInfoPerfectActivity info) {
		Intent page = startedForResult(info, WebsiteActivity.class);
		assertEquals("http://wap.example/letao/sign", page.getStringExtra("url"));
		// The sign page's RESULT_OK is handed to the form's result handling, and the form
		// finishing is the observable effect.
		shadowOf(info).receiveResult(page, Activity.RESULT_OK, null);
		waitFor(info::isFinishing);
	}

	@Test
	public void withdrawsWithTheSmsCodeAndShowsTheNewBalance() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000001", "abc123");
		// The available amount is the same 356.80 balance shown in the fund details.
		assertTrue(text(cash, R.id.tv_letao_get_cash_money).endsWith("356.8"));
		// None of the three screens loads anything itself: no 加载中… covers them.
		assertEquals(View.GONE, cash.findViewById(R.id.loadingview_common).getVisibility());
		// 100 lies within the 10.0 to 5000.0 limits and below the balance, so the confirm screen
		// opens instead of a toast.
		amount(cash, "100");
		waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
		LetaoGetCashConfirmActivity confirm = start(LetaoGetCashConfirmActivity.class, started(cash, LetaoGetCashConfirmActivity.class));
		assertEquals("100.00", text(confirm, R.id.tv_get_cash_confirm_appwithdrawalamount));
		// The fee is 1.00 on 100.00, which leaves 100.00 - 1.00 = 99.00 to be paid out.
		assertEquals("-1.00", text(confirm, R.id.tv_get_cash_confirm_commissionmoney));
		assertEquals("99.00", text(confirm, R.id.tv_get_cash_confirm_aftercommissionwithdrawalamount));
		assertEquals(View.GONE, confirm.findViewById(R.id.loadingview_common).getVisibility());

		click(confirm, R.id.tv_letao_get_cash_confirm_submit);
		Dialog code = dialogWith(R.id.tv_dialog_letao_refund_getcode);
		// Its words sit on an opaque panel, not over the dimmed screen.
		assertEquals(PixelFormat.OPAQUE, code.getWindow().getDecorView().getBackground().getOpacity());
		smsCode(code, R.id.tv_dialog_letao_refund_getcode, R.id.et_dialog_letao_refund_code, "13800000001");
		// The test backend reports the code it last sent to this phone, so the test can type in
		// the real value.
		String sent = Backend.lastSmsCode("13800000001");
		((EditText) code.findViewById(R.id.et_dialog_letao_refund_code)).setText("000000".equals(sent) ? "111111" : "000000");
		code.findViewById(R.id.tv_letao_refund_submit).performClick();
		waitForToast("验证码错误");
		((EditText) code.findViewById(R.id.et_dialog_letao_refund_code)).setText(sent);
		code.findViewById(R.id.tv_letao_refund_submit).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

		LetaoGetCashSuccessActivity success = start(LetaoGetCashSuccessActivity.class, started(confirm, LetaoGetCashSuccessActivity.class));
		assertEquals("提现申请已提交", text(success, R.id.tv_store_get_cash_success_title));
		assertEquals("100.00", text(success, R.id.tv_store_get_cash_success_get_money));
		// The balance after withdrawal is 356.80 - 100.00 = 256.80.
		assertEquals("256.80", text(success, R.id.tv_store_get_cash_success_fc_balance));
		assertEquals(View.GONE, success.findViewById(R.id.loadingview_common).getVisibility());
		LetaoPromotionTakeMoneyListActivity history = start(LetaoPromotionTakeMoneyListActivity.class);
		// The history grows from the account's two withdrawals to three.
		waitFor(() -> rows(history, R.id.lv_content) == 3);
	}

	@Test
	public void amountMustBeWithinTheLimitsAndTheBalance() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000001", "abc123");
		// An empty field is refused before any range check.
		click(cash, R.id.tv_letao_get_cash_submit);
		assertEquals("请输入提现金额", lastToast());
		// The checks come in this order: 9.99 is below the minimum of 10.0, 5000.01 is above the
		// maximum of 5000.0, and 356.81 is one cent over the 356.80 balance.
		amount(cash, "9.99");
		assertEquals("提现金额不可小于10.0", lastToast());
		amount(cash, "5000.01");
		assertEquals("提现金额不可大于5000.0", lastToast());
		amount(cash, "356.81");
		assertEquals("提现金额大于可提现金额", lastToast());
		// The field keeps two decimals at most; the whole balance is allowed.
		((EditText) cash.findViewById(R.id.et_letao_get_cash_money)).setText("12.345");
		// The third decimal is cut off, not rounded: 12.345 becomes 12.34, not 12.35.
		assertEquals("12.34", text(cash, R.id.et_letao_get_cash_money));
		// The all button fills in the whole balance of 356.80, which passes all three checks, so
		// the confirm screen starts.
		click(cash, R.id.tv_letao_get_cash_money_all);
		click(cash, R.id.tv_letao_get_cash_submit);
		waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
		started(cash, LetaoGetCashConfirmActivity.class);
	}

	@Test
	public void setsABankCardWithAnSmsCodeAndSwitchesToIt() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000001", "abc123");
		ListView cards = cash.findViewById(R.id.lv_letao_get_cash_money_cards);
		// Row 1's edit button opens the card dialog, which takes the card number twice.
		cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_listitem_get_cash_edit).performClick();
		Dialog edit = dialogWith(R.id.dialogCommon_et_one_content);
		((EditText) edit.findViewById(R.id.dialogCommon_et_one_content)).setText("6222020000000000011");
		((EditText) edit.findViewById(R.id.dialogCommon_et_two_content)).setText("6222020000000000011");
		smsCode(edit, R.id.tv_dialog_get_code, R.id.et_dialog_code, "13800000001");
		edit.findViewById(R.id.dialogCommon_tv_btnLeft).performClick();
		waitForToast("设置成功");
		// The saved card shows masked, keeping the first three and last four digits:
		// 6222020000000000011 becomes 622****0011.
		waitFor(() -> !edit.isShowing() && "银行卡(622****0011)".equals(card(cards, 1).simpleAccount));
		cards.getAdapter().getView(1, null, cards).findViewById(R.id.cb_listitem_get_cash_choose).performClick();
		// Ticking row 1 moves the choice: its IsCheck turns to "1" and row 0's turns to "0", so
		// only one card is ever chosen.
		waitFor(() -> "1".equals(card(cards, 1).IsCheck) && "0".equals(card(cards, 0).IsCheck));
	}

	@Test
	public void firstWithdrawalAsksForTheRealNameAndSignsTheContract() throws Exception {
		// This account hasn't completed the real-name step, so the contract button is hidden and a
		// dialog asks for the information first.
		LetaoGetCashActivity cash = openGetCash("13800000002", "abc456");
		assertEquals(View.GONE, cash.findViewById(R.id.titlebarCommon_tv_btnRight).getVisibility());
		dialogWith(R.id.dialogCommon_tv_btnRight).findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		Intent infoIntent = startedForResult(cash, LetaoGetCashInfoPerfectActivity.class);
		// The form receives the account's phone as the phone extra.
		assertEquals("13800000002", infoIntent.getStringExtra("phone"));
		LetaoGetCashInfoPerfectActivity info = submitIdentity(infoIntent, "赵小红", "110105199001011232");
		closeSignPage(info);
		// The form's result is RESULT_OK, which is what lets the withdrawal screen refresh.
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

		// Back on the withdrawal screen the information is fetched again: signed now, the contract can be read.
		shadowOf(cash).receiveResult(infoIntent, Activity.RESULT_OK, null);
		waitFor(() -> cash.findViewById(R.id.titlebarCommon_tv_btnRight).getVisibility() == View.VISIBLE);
		click(cash, R.id.titlebarCommon_tv_btnRight);
		// The contract button starts PdfActivity with the contract's url.
		Intent contract = started(cash, PdfActivity.class);
		assertEquals("http://wap.example/letao/contract.pdf", contract.getStringExtra("url"));

		// The contract is saved on the device's storage (the host's /sdcard) and shown by the viewer page
		// that the package holds, with pdf.js beside it.
		new File("/sdcard").mkdir();
		PdfActivity pdf = start(PdfActivity.class, contract);
		WebView web = pdf.findViewById(R.id.web_view_pdf);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=/sdcard/zjdgpdf/tiXianXieYi.pdf", shadowOf(web).getLastLoadedUrl());
		// ISO_8859_1 maps each byte to one char, so the check reads the file's leading %PDF- bytes
		// unchanged.
		assertTrue(new String(Files.readAllBytes(Paths.get("/sdcard/zjdgpdf/tiXianXieYi.pdf")), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
		// Opening and closing both assets shows that the viewer page and pdf.js are packaged,
		// because open throws on a missing asset.
		pdf.getAssets().open("pdfjs/web/viewer.html").close();
		pdf.getAssets().open("pdfjs/build/pdf.min.js").close();
	}

	@Test
	public void identitySignedElsewhereNeedsItsOwnPhoneOrAConfirmation() throws Exception {
		signIn("13800000002", "abc456");
		// The form is started directly with the phone extra it expects, without going through the
		// withdrawal screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetaoGetCashInfoPerfectActivity.class).putExtra("phone", "13800000002");
		// Registered with another phone: that phone confirms by SMS (code 3).
		LetaoGetCashInfoPerfectActivity info = submitIdentity(intent, "李红", "440101198805210022");
		Dialog tips = dialogWith(R.id.et_dialog_sign_phone);
		((EditText) tips.findViewById(R.id.et_dialog_sign_phone)).setText("13900000003");
		smsCode(tips, R.id.tv_dialog_sign_get_code, R.id.et_dialog_sign_code, "13900000003");
		// Once the other phone confirms, the sign page opens as it does in the normal path.
		tips.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		closeSignPage(info);

		// Signed on another account: confirming moves it here (code 2).
		LetaoGetCashInfoPerfectActivity again = submitIdentity(intent, "张小明", "110101199003074514");
		Dialog confirm = dialogWith(R.id.dialogCommon_tv_content);
		assertEquals("该身份信息已在其他账号签约，是否确认使用该身份信息在本账号签约？",
				((TextView) confirm.findViewById(R.id.dialogCommon_tv_content)).getText().toString());
		confirm.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		// In this branch no sign page follows: confirming the move finishes the form with
		// RESULT_OK straight away.
		waitFor(again::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
	}
}

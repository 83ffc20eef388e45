package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoGetCashNeedVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: withdraw cash from the promotion results, and the real-name/contract step before the first one. */
@RunWith(RobolectricTestRunner.class)
public class LetaoGetCashTest extends LetaoTestBase {

	/** Promotion results, then the head button ("提现"), as the partner centre reaches it. */
	private LetaoGetCashActivity openGetCash(String phone, String password) throws Exception {
		signIn(phone, password);
		LetaoMyStorePromotionResultActivity result = start(LetaoMyStorePromotionResultActivity.class);
		waitForText(result, R.id.tv_store_promotion_result_take_out, "提现");
		click(result, R.id.tv_store_promotion_result_take_out);
		return start(LetaoGetCashActivity.class, startedForResult(result, LetaoGetCashActivity.class));
	}

	private static void amount(Activity activity, String money) {
		((EditText) activity.findViewById(R.id.et_letao_get_cash_money)).setText(money);
		click(activity, R.id.tv_letao_get_cash_submit);
	}

	private static LetaoGetCashNeedVO.CardBean card(ListView cards, int position) {
		return (LetaoGetCashNeedVO.CardBean) cards.getAdapter().getItem(position);
	}

	@Test
	public void withdrawsWithTheSmsCodeAndShowsTheNewBalance() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000001", "abc123");
		assertTrue(text(cash, R.id.tv_letao_get_cash_money).endsWith("356.8"));
		amount(cash, "100");
		waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
		Intent confirmIntent = started(cash, LetaoGetCashConfirmActivity.class);

		LetaoGetCashConfirmActivity confirm = start(LetaoGetCashConfirmActivity.class, confirmIntent);
		assertEquals("100.00", text(confirm, R.id.tv_get_cash_confirm_appwithdrawalamount));
		assertEquals("-1.00", text(confirm, R.id.tv_get_cash_confirm_commissionmoney));
		assertEquals("99.00", text(confirm, R.id.tv_get_cash_confirm_aftercommissionwithdrawalamount));
		click(confirm, R.id.tv_letao_get_cash_confirm_submit);
		Dialog codeDialog = dialogWith(R.id.tv_dialog_letao_refund_getcode);
		codeDialog.findViewById(R.id.tv_dialog_letao_refund_getcode).performClick();
		waitFor(() -> Backend.lastSmsCode("13800000001") != null);
		((EditText) codeDialog.findViewById(R.id.et_dialog_letao_refund_code)).setText("000000".equals(Backend.lastSmsCode("13800000001")) ? "111111" : "000000");
		codeDialog.findViewById(R.id.tv_letao_refund_submit).performClick();
		waitForToast("验证码错误");
		((EditText) codeDialog.findViewById(R.id.et_dialog_letao_refund_code)).setText(Backend.lastSmsCode("13800000001"));
		codeDialog.findViewById(R.id.tv_letao_refund_submit).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

		LetaoGetCashSuccessActivity success = start(LetaoGetCashSuccessActivity.class,
				started(confirm, LetaoGetCashSuccessActivity.class));
		assertEquals("提现申请已提交", text(success, R.id.tv_store_get_cash_success_title));
		assertEquals("100.00", text(success, R.id.tv_store_get_cash_success_get_money));
		assertEquals("256.80", text(success, R.id.tv_store_get_cash_success_fc_balance));

		LetaoPromotionTakeMoneyListActivity history = start(LetaoPromotionTakeMoneyListActivity.class);
		waitFor(() -> LetaoMyStoreResourceActivityTest.rows(history, R.id.lv_content) == 3);
	}

	@Test
	public void amountMustBeWithinTheLimitsAndTheBalance() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000001", "abc123");
		click(cash, R.id.tv_letao_get_cash_submit);
		assertEquals("请输入提现金额", lastToast());
		amount(cash, "9.99");
		assertEquals("提现金额不可小于10.0", lastToast());
		amount(cash, "5000.01");
		assertEquals("提现金额不可大于5000.0", lastToast());
		amount(cash, "356.81");
		assertEquals("提现金额大于可提现金额", lastToast());
		// The field keeps two decimals at most.
		((EditText) cash.findViewById(R.id.et_letao_get_cash_money)).setText("12.345");
		assertEquals("12.34", text(cash, R.id.et_letao_get_cash_money));
		// The whole balance is allowed.
		click(cash, R.id.tv_letao_get_cash_money_all);
		click(cash, R.id.tv_letao_get_cash_submit);
		waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
		started(cash, LetaoGetCashConfirmActivity.class);
	}

	@Test
	public void setsABankCardWithAnSmsCodeAndSwitchesToIt() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000001", "abc123");
		ListView cards = cash.findViewById(R.id.lv_letao_get_cash_money_cards);
		cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_listitem_get_cash_edit).performClick();
		Dialog edit = dialogWith(R.id.dialogCommon_et_one_content);
		((EditText) edit.findViewById(R.id.dialogCommon_et_one_content)).setText("6222020000000000011");
		((EditText) edit.findViewById(R.id.dialogCommon_et_two_content)).setText("6222020000000000011");
		edit.findViewById(R.id.tv_dialog_get_code).performClick();
		waitFor(() -> Backend.lastSmsCode("13800000001") != null);
		((EditText) edit.findViewById(R.id.et_dialog_code)).setText(Backend.lastSmsCode("13800000001"));
		edit.findViewById(R.id.dialogCommon_tv_btnLeft).performClick();
		waitForToast("设置成功");
		waitFor(() -> !edit.isShowing());
		// The cards come back with the bank card set; choosing it makes it the withdrawal method.
		waitFor(() -> "银行卡(622****0011)".equals(card(cards, 1).simpleAccount));
		cards.getAdapter().getView(1, null, cards).findViewById(R.id.cb_listitem_get_cash_choose).performClick();
		waitFor(() -> "1".equals(card(cards, 1).IsCheck) && "0".equals(card(cards, 0).IsCheck));
	}

	@Test
	public void firstWithdrawalAsksForTheRealNameAndSignsTheContract() throws Exception {
		LetaoGetCashActivity cash = openGetCash("13800000002", "abc456");
		assertEquals(View.GONE, cash.findViewById(R.id.titlebarCommon_tv_btnRight).getVisibility());
		dialogWith(R.id.dialogCommon_tv_btnRight).findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		Intent infoIntent = startedForResult(cash, LetaoGetCashInfoPerfectActivity.class);
		assertEquals("13800000002", infoIntent.getStringExtra("phone"));

		LetaoGetCashInfoPerfectActivity info = start(LetaoGetCashInfoPerfectActivity.class, infoIntent);
		((EditText) info.findViewById(R.id.et_letao_get_cash_info_name)).setText("赵小红");
		((EditText) info.findViewById(R.id.et_letao_get_cash_info_idCard)).setText("110105199001011232");
		click(info, R.id.tv_letao_get_cash_info_submit);
		Dialog code = dialogWith(R.id.tv_dialog_letao_refund_getcode);
		code.findViewById(R.id.tv_dialog_letao_refund_getcode).performClick();
		waitFor(() -> Backend.lastSmsCode("13800000002") != null);
		((EditText) code.findViewById(R.id.et_dialog_letao_refund_code)).setText(Backend.lastSmsCode("13800000002"));
		code.findViewById(R.id.tv_letao_refund_submit).performClick();
		waitFor(info::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

		// Back on the withdrawal screen, the information is fetched again: signed now.
		shadowOf(cash).receiveResult(infoIntent, Activity.RESULT_OK, null);
		waitFor(() -> cash.findViewById(R.id.titlebarCommon_tv_btnRight).getVisibility() == View.VISIBLE);
		click(cash, R.id.titlebarCommon_tv_btnRight);
		assertEquals("http://wap.example/letao/contract.pdf", started(cash, PdfActivity.class).getStringExtra("url"));
	}

	@Test
	public void identitySignedElsewhereNeedsConfirmationOrItsOwnPhone() throws Exception {
		signIn("13800000002", "abc456");
		Intent intent = new Intent().putExtra("phone", "13800000002");
		LetaoGetCashInfoPerfectActivity info = start(LetaoGetCashInfoPerfectActivity.class,
				intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), LetaoGetCashInfoPerfectActivity.class));
		// Registered with another phone: that phone confirms by SMS (code 3).
		((EditText) info.findViewById(R.id.et_letao_get_cash_info_name)).setText("李红");
		((EditText) info.findViewById(R.id.et_letao_get_cash_info_idCard)).setText("440101198805210022");
		click(info, R.id.tv_letao_get_cash_info_submit);
		Dialog code = dialogWith(R.id.tv_dialog_letao_refund_getcode);
		code.findViewById(R.id.tv_dialog_letao_refund_getcode).performClick();
		waitFor(() -> Backend.lastSmsCode("13800000002") != null);
		((EditText) code.findViewById(R.id.et_dialog_letao_refund_code)).setText(Backend.lastSmsCode("13800000002"));
		code.findViewById(R.id.tv_letao_refund_submit).performClick();
		Dialog tips = dialogWith(R.id.et_dialog_sign_phone);
		((EditText) tips.findViewById(R.id.et_dialog_sign_phone)).setText("13900000003");
		tips.findViewById(R.id.tv_dialog_sign_get_code).performClick();
		waitFor(() -> Backend.lastSmsCode("13900000003") != null);
		((EditText) tips.findViewById(R.id.et_dialog_sign_code)).setText(Backend.lastSmsCode("13900000003"));
		tips.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		waitFor(info::isFinishing);

		// Signed on another account: confirming moves it here (code 2).
		LetaoGetCashInfoPerfectActivity again = start(LetaoGetCashInfoPerfectActivity.class,
				intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), LetaoGetCashInfoPerfectActivity.class));
		((EditText) again.findViewById(R.id.et_letao_get_cash_info_name)).setText("张小明");
		((EditText) again.findViewById(R.id.et_letao_get_cash_info_idCard)).setText("110101199003074514");
		click(again, R.id.tv_letao_get_cash_info_submit);
		Dialog code2 = dialogWith(R.id.tv_dialog_letao_refund_getcode);
		code2.findViewById(R.id.tv_dialog_letao_refund_getcode).performClick();
		String before = Backend.lastSmsCode("13800000002");
		waitFor(() -> Backend.lastSmsCode("13800000002") != null && !Backend.lastSmsCode("13800000002").equals(before));
		((EditText) code2.findViewById(R.id.et_dialog_letao_refund_code)).setText(Backend.lastSmsCode("13800000002"));
		code2.findViewById(R.id.tv_letao_refund_submit).performClick();
		Dialog confirm = dialogWith(R.id.dialogCommon_tv_content);
		assertEquals("该身份信息已在其他账号签约，是否确认使用该身份信息在本账号签约？", ((android.widget.TextView) confirm.findViewById(R.id.dialogCommon_tv_content)).getText().toString());
		confirm.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		waitFor(again::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
	}
}

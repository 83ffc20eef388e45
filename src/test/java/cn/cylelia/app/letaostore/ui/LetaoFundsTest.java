/*
 * Exercises the account's money screens under Robolectric: the fund detail grid with its income
 * and expense filter and keyword search, the My tab's income summary, the withdrawal history
 * filtered by status, and the other income list. Each test signs in, starts a screen, waits for
 * its list to reach an expected count, and then works through popups and row clicks, running each
 * started intent as the next screen. All tests read the same account's figures: four fund entries,
 * three of them income totalling 176.80, one expense of -100.00, and a balance of 356.80.
 */
package cn.cylelia.app.letaostore.ui;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreOtherIncomeVO;
import cn.cylelia.app.letaostore.bean.LetaoPromotionTakeMoneyDetailVO;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundDetailVO;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.bean.MyPromotionVO;

import static org.junit.Assert.assertEquals;

/** Fund details, withdrawal history with its detail, other income (from the promotion results), the My tab's income. */
@RunWith(RobolectricTestRunner.class)
public class LetaoFundsTest extends LetaoTestBase {

	/**
	 * The view with this id is a pull-to-refresh wrapper; the adapter sits on the GridView inside
	 * it.
	 */
	private static GridView grid(LetaoStorefundDetailActivity activity) {
		return ((PullToRefreshGridView) activity.findViewById(R.id.gv_my_finance)).getRefreshableView();
	}

	/**
	 * Gives -1 while no adapter is attached, so a wait for four or one rows can't match a grid
	 * that hasn't loaded yet.
	 */
	private static int funds(LetaoStorefundDetailActivity activity) {
		ListAdapter adapter = grid(activity).getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	@Test
	public void fundDetailsFilterByIncomeExpenseAndWords() throws Exception {
		signIn("13800000001", "abc123");
		LetaoStorefundDetailActivity activity = start(LetaoStorefundDetailActivity.class);
		waitFor(() -> funds(activity) == 4);
		waitForText(activity, R.id.tv_letao_fund_detail_balance, "356.80");
		assertEquals("176.80", text(activity, R.id.tv_letao_fund_detail_all_money));

		// The right button opens the filter popup: zhichu keeps the single expense of -100.00, and
		// shouru keeps the three income rows.
		click(activity, R.id.titlebarCommon_ll_Right);
		popup(R.id.tv_pop_my_finance_zhichu);
		waitFor(() -> funds(activity) == 1);
		assertEquals("-100.00", ((LetaoStoreFundDetailVO) grid(activity).getAdapter().getItem(0)).money);
		click(activity, R.id.titlebarCommon_ll_Right);
		popup(R.id.tv_pop_my_finance_shouru);
		waitFor(() -> funds(activity) == 3);
		((EditText) activity.findViewById(R.id.et_letao_fund_detail_search)).setText("拼多多");
		// The keyword search runs inside the income filter, so only one of the three income rows
		// matches.
		click(activity, R.id.tv_letao_fund_detail_search);
		waitFor(() -> funds(activity) == 1);

		// A view built fresh for position 0 carries the adapter's click handling on its content
		// layout, so clicking it starts the detail screen just as a tap on the row would.
		grid(activity).getAdapter().getView(0, null, grid(activity)).findViewById(R.id.listitem_ll_my_finance_content).performClick();
		LetaoMoneyDetailActivity detail = start(LetaoMoneyDetailActivity.class, started(activity, LetaoMoneyDetailActivity.class));
		assertEquals("+36.30", text(detail, R.id.tv_money_detail_money));
	}

	@Test
	public void theMyTabShowsTheIncomeOfTheFundDetails() throws Exception {
		signIn("13800000001", "abc123");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_rl_menu_my);
		// 累计 of the three incomes; none came today; a row for each kind of income
		waitForText(main, R.id.tv_my_promotion_total_money, "176.80");
		assertEquals("0.00", text(main, R.id.tv_my_promotion_day_money));
		ListView kinds = main.findViewById(R.id.lv_my_promotion_content);
		// Row 0 is promotion income at 156.80, which leaves 20.00 of the 176.80 total to the
		// second kind.
		MyPromotionVO.DetailBean promotion = (MyPromotionVO.DetailBean) kinds.getAdapter().getItem(0);
		assertEquals("推广收益 156.80", promotion.Project + " " + promotion.TotalIncome);
		assertEquals(2, kinds.getAdapter().getCount());
	}

	@Test
	public void withdrawalHistoryByStatusAndItsDetail() throws Exception {
		signIn("13800000001", "abc123");
		LetaoPromotionTakeMoneyListActivity activity = start(LetaoPromotionTakeMoneyListActivity.class);
		// The account has two withdrawals; the unpass choice narrows them to the one that was
		// rejected.
		waitFor(() -> rows(activity, R.id.lv_content) == 2);
		click(activity, R.id.tv_take_money_select_status);
		popup(R.id.pop_status_unpass);
		waitFor(() -> rows(activity, R.id.lv_content) == 1);
		assertEquals("审核不通过", LetaoTestBase.<LetaoPromotionTakeMoneyDetailVO>item(activity, R.id.lv_content, 0).DrawStatus);
		row(activity, R.id.lv_content, 0).performClick();
		LetaoTakeMoneyDetailActivity detail = start(LetaoTakeMoneyDetailActivity.class, started(activity, LetaoTakeMoneyDetailActivity.class));
		assertEquals("审核不通过", text(detail, R.id.tv_take_money_status));
	}

	@Test
	public void otherIncomeNewestFirst() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreOtherIncomeActivity activity = start(LetaoMyStoreOtherIncomeActivity.class);
		// The list is newest first, so row 0 is the most recent entry, at 5.00.
		waitFor(() -> rows(activity, R.id.lv_other_income_content) == 3);
		assertEquals("5.00", LetaoTestBase.<LetaoMyStoreOtherIncomeVO>item(activity, R.id.lv_other_income_content, 0).Moeny);
	}
}

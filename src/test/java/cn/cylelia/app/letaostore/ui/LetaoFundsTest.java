package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreOtherIncomeVO;
import cn.cylelia.app.letaostore.bean.LetaoPromotionTakeMoneyDetailVO;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundDetailVO;

import static cn.cylelia.app.letaostore.ui.LetaoMyStoreResourceActivityTest.list;
import static cn.cylelia.app.letaostore.ui.LetaoMyStoreResourceActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: fund details, withdrawal history with its detail, other income (from the promotion results). */
@RunWith(RobolectricTestRunner.class)
public class LetaoFundsTest extends LetaoTestBase {

	private static ListAdapter funds(LetaoStorefundDetailActivity activity) {
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gv_my_finance)).getRefreshableView();
		return grid.getAdapter();
	}

	@Test
	public void fundDetailsFilterByIncomeExpenseAndWords() throws Exception {
		signIn("13800000001", "abc123");
		LetaoStorefundDetailActivity activity = start(LetaoStorefundDetailActivity.class);
		waitFor(() -> funds(activity) != null && funds(activity).getCount() == 4);
		waitForText(activity, R.id.tv_letao_fund_detail_balance, "356.80");
		assertEquals("176.80", text(activity, R.id.tv_letao_fund_detail_all_money));

		click(activity, R.id.titlebarCommon_ll_Right);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pop_my_finance_zhichu).performClick();
		waitFor(() -> funds(activity).getCount() == 1);
		LetaoStoreFundDetailVO expense = (LetaoStoreFundDetailVO) funds(activity).getItem(0);
		assertEquals("-100.00", expense.money);

		click(activity, R.id.titlebarCommon_ll_Right);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pop_my_finance_shouru).performClick();
		waitFor(() -> funds(activity).getCount() == 3);
		((EditText) activity.findViewById(R.id.et_letao_fund_detail_search)).setText("拼多多");
		click(activity, R.id.tv_letao_fund_detail_search);
		waitFor(() -> funds(activity).getCount() == 1);

		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gv_my_finance)).getRefreshableView();
		funds(activity).getView(0, null, grid).findViewById(R.id.listitem_ll_my_finance_content).performClick();
		Intent detail = started(activity, LetaoMoneyDetailActivity.class);
		LetaoMoneyDetailActivity screen = start(LetaoMoneyDetailActivity.class, detail);
		assertEquals("+36.30", text(screen, R.id.tv_money_detail_money));
	}

	@Test
	public void withdrawalHistoryByStatusAndItsDetail() throws Exception {
		signIn("13800000001", "abc123");
		LetaoPromotionTakeMoneyListActivity activity = start(LetaoPromotionTakeMoneyListActivity.class);
		waitFor(() -> rows(activity, R.id.lv_content) == 2);
		click(activity, R.id.tv_take_money_select_status);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_status_unpass).performClick();
		waitFor(() -> rows(activity, R.id.lv_content) == 1);
		LetaoPromotionTakeMoneyDetailVO refused = (LetaoPromotionTakeMoneyDetailVO) list(activity, R.id.lv_content).getAdapter()
				.getItem(list(activity, R.id.lv_content).getHeaderViewsCount());
		assertEquals("审核不通过", refused.DrawStatus);

		list(activity, R.id.lv_content).getAdapter().getView(list(activity, R.id.lv_content).getHeaderViewsCount(), null,
				list(activity, R.id.lv_content)).performClick();
		LetaoTakeMoneyDetailActivity detail = start(LetaoTakeMoneyDetailActivity.class,
				started(activity, LetaoTakeMoneyDetailActivity.class));
		assertEquals("审核不通过", text(detail, R.id.tv_take_money_status));
	}

	@Test
	public void otherIncomeNewestFirst() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreOtherIncomeActivity activity = start(LetaoMyStoreOtherIncomeActivity.class);
		waitFor(() -> rows(activity, R.id.lv_other_income_content) == 3);
		LetaoMyStoreOtherIncomeVO first = (LetaoMyStoreOtherIncomeVO) list(activity, R.id.lv_other_income_content).getAdapter()
				.getItem(list(activity, R.id.lv_other_income_content).getHeaderViewsCount());
		assertEquals("5.00", first.Moeny);
	}
}

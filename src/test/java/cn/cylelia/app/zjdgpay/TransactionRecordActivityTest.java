/*
 * Checks the record list of the seeded account: ten rows load first, a pull-up at the end loads
 * the remaining three of thirteen, the title popup filters to outgoing records, and switching back
 * to all starts from the first page again. rows counts data rows only, and pullUp scrolls to the
 * bottom before dragging, since the pull-up acts only at the list's end.
 */
package cn.cylelia.app.zjdgpay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionRecordActivityTest extends WalletTestBase {

	private static int rows(ListView list) {
		// Leaves out header and footer views, and gives 0 before an adapter is set, so waits can
		// poll before the first load.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls to the end of the list and pulls up there. */
	private static void pullUp(PullToRefreshListView pull) {
		// Selecting the last position scrolls the list to its end; idling lets the layout settle
		// before the drag.
		pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
		ShadowLooper.idleMainLooper();
		// Drags upward by 600 px, beyond the 40 px slop step that drag adds first.
		drag(pull, -600);
	}

	private static void filter(TransactionRecordActivity records, int option) {
		click(records, R.id.titlebar_zjpay_tv_btnRight);
		// The filter options sit in a popup that the title's right text opens.
		popup().getContentView().findViewById(option).performClick();
	}

	@Test
	public void recordsComePagedAndFiltered() {
		signIn("13800000001", "abc123");
		MainPayActivity home = openWallet();
		click(home, R.id.common_titlebar_img_btn_second);
		TransactionRecordActivity records = (TransactionRecordActivity) next(home, TransactionRecordActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.transaction_record_listview);
		ListView list = pull.getRefreshableView();
		waitFor(() -> rows(list) == 10);
		View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("收益", ((TextView) newest.findViewById(R.id.transaction_item_tv_title)).getText().toString());
		// The newest record is the 0.33 yield credit, shown with a plus sign.
		assertEquals("+0.33", ((TextView) newest.findViewById(R.id.transaction_item_tv_money)).getText().toString());
		pullUp(pull);
		waitFor(() -> rows(list) == 13);

		filter(records, R.id.ll_transaction_record_outcome);
		// The only outgoing record is the 300 transfer out, shown negative and in the outcome
		// color.
		waitFor(() -> rows(list) == 1);
		assertEquals(records.getString(R.string.zqb_record_transfer_out), text(records, R.id.titlebar_zjpay_tv_btnLeft));
		TextView money = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.transaction_item_tv_money);
		assertEquals("-300.00", money.getText().toString());
		assertEquals(records.getResources().getColor(R.color.zjpay_record_item_outcome), money.getCurrentTextColor());

		// Switching back to all reloads from the first page, so the count drops back to 10.
		filter(records, R.id.ll_transaction_record_all);
		waitFor(() -> rows(list) == 10);
		pullUp(pull);
		waitFor(() -> rows(list) == 13);
		pullUp(pull);
		// A third page has nothing more: a toast says so and the count stays at 13.
		waitForToast(records.getString(R.string.alert_no_more_data));
		assertEquals(13, rows(list));
	}
}

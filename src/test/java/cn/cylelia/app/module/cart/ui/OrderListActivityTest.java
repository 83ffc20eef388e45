package cn.cylelia.app.module.cart.ui;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.CartTestBase;
import cn.cylelia.app.module.cart.bean.OrderListItem;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends CartTestBase {

	private static ListAdapter orders(OrderListActivity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.commonList_lv_content)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void closedOrderIsDeletedFromTheList() throws Exception {
		signIn("13800000001", "abc123");
		OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		waitFor(() -> orders(activity) != null && orders(activity).getCount() == 3);
		assertEquals("yiguanbi", ((OrderListItem) orders(activity).getItem(0)).status_code);

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.commonList_lv_content)).getRefreshableView();
		click(orders(activity).getView(0, null, list).findViewById(R.id.orderListItem_tv_btn2));
		confirmDialog();
		waitFor(() -> orders(activity).getCount() == 2);
		assertEquals("D20240102001", ((OrderListItem) orders(activity).getItem(0)).order_number);
	}
}

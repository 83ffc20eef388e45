package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CommonSpinner;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.module.my.bean.MsOrderVO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Seckill orders by status tab: cancel, pickup code, confirm receipt; the return shipment of an order line. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndReturnsTest extends MyTestBase {

    private static ListView list(MsOrderActivity orders) {
        return ((PullToRefreshListView) orders.findViewById(R.id.lv_good_manage_content)).getRefreshableView();
    }

    private static int rows(MsOrderActivity orders) {
        ListView list = list(orders);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static MsOrderVO order(MsOrderActivity orders, int position) {
        return (MsOrderVO) list(orders).getAdapter().getItem(position + list(orders).getHeaderViewsCount());
    }

    private static View row(MsOrderActivity orders, int position) {
        ListView list = list(orders);
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogCommon_tv_btnRight).performClick();
    }

    @Test
    public void managesSeckillOrdersByStatus() {
        signIn("13800000001", "abc123");
        MsOrderActivity orders = start(MsOrderActivity.class, new Intent());
        waitFor(() -> rows(orders) == 3);
        assertEquals("MS2024010003", order(orders, 0).OrderCode);

        click(orders, R.id.tv_good_manage_menu_two);
        waitFor(() -> rows(orders) == 1 && "待付款".equals(order(orders, 0).StatusText));
        row(orders, 0).findViewById(R.id.tv_ms_order_btn_one).performClick();
        confirm();
        waitForToast("订单已取消");

        click(orders, R.id.tv_good_manage_menu_three);
        waitFor(() -> rows(orders) == 1 && "待提货".equals(order(orders, 0).StatusText));
        row(orders, 0).findViewById(R.id.tv_ms_order_btn_two).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_package_dialog_code) != null);
        Dialog pickup = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) pickup.findViewById(R.id.tv_get_package_dialog_code)).getText().toString().contains("118406"));

        click(orders, R.id.tv_good_manage_menu_five);
        waitFor(() -> rows(orders) == 1 && "待收货".equals(order(orders, 0).StatusText));
        row(orders, 0).findViewById(R.id.tv_ms_order_btn_two).performClick();
        confirm();
        waitForToast("已确认收货");
        click(orders, R.id.tv_good_manage_menu_six);
        waitFor(() -> rows(orders) == 1 && "MS2024010003".equals(order(orders, 0).OrderCode));
        click(orders, R.id.tv_good_manage_menu_seven);
        waitFor(() -> rows(orders) == 1 && "MS2024010001".equals(order(orders, 0).OrderCode));
    }

    @Test
    public void fillsInTheReturnShipment() {
        signIn("13800000001", "abc123");
        // As OrderDetailActivity starts it for one goods line.
        FillExpressActivity fill = start(FillExpressActivity.class, new Intent()
                .putExtra("product_id", 903).putExtra("order_number", "D20240103001"));
        click(fill, R.id.fillinExpress_tv_commit);
        assertEquals(fill.getString(R.string.alert_select_express), lastToast());
        CommonSpinner<?> carriers = (CommonSpinner<?>) fill.findViewById(R.id.fillinExpress_sp_name);
        settle();
        carriers.onItemSelected(0);
        click(fill, R.id.fillinExpress_tv_commit);
        assertEquals(fill.getString(R.string.alert_input_express_number), lastToast());
        type(fill, R.id.fillinExpress_et_number, "SF1234567890");
        click(fill, R.id.fillinExpress_tv_commit);
        waitFor(fill::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
    }
}

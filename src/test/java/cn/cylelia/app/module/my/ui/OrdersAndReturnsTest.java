/*
 * Walks the member's order screens through whole user flows: seckill orders by status tab, paying,
 * the pickup code after payment, the parcel track, an exchange request and its withdrawal, and the
 * return waybill form. Each test signs in and starts a screen with the extras another screen would
 * pass it. It then polls with waitFor until the server's answer shows in a list row, a text view
 * or a toast. Where one screen opens another, the intent it started is reused to start the next,
 * so the extras come from the app itself. The two tests that move an order to a new state call
 * CartEndpoints.reset() first.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.CartEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CommonSpinner;
import cn.cylelia.app.module.cart.ui.OrderDetailActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.module.my.bean.ExpressInfoVO;
import cn.cylelia.app.module.my.bean.MsOrderVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Seckill orders: by status tab (cancel, pickup code, confirm receipt), detail and payment, pay result; parcel track; exchange request; return shipment from the order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndReturnsTest extends MyTestBase {

    /**
     * Status tabs two, three, five, six and seven are visited in turn. Each wait checks both the
     * row count and the first row's StatusText, because several tabs hold one row and a count
     * alone would already match the previous tab.
     */
    @Test
    public void managesSeckillOrdersByStatus() {
        signIn("13800000001", "abc123");
        MsOrderActivity orders = start(MsOrderActivity.class, new Intent());
        // The first tab lists three orders, with MS2024010003 first.
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 3);
        assertEquals("MS2024010003", ((MsOrderVO) item(list(orders, R.id.lv_good_manage_content), 0)).OrderCode);

        click(orders, R.id.tv_good_manage_menu_two);
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 1 && "待付款".equals(((MsOrderVO) item(list(orders, R.id.lv_good_manage_content), 0)).StatusText));
        // On a 待付款 row, button one cancels the order, but only after the confirm dialog is
        // accepted.
        row(list(orders, R.id.lv_good_manage_content), 0).findViewById(R.id.tv_ms_order_btn_one).performClick();
        confirmDialog();
        waitForToast("订单已取消");

        click(orders, R.id.tv_good_manage_menu_three);
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 1 && "待提货".equals(((MsOrderVO) item(list(orders, R.id.lv_good_manage_content), 0)).StatusText));
        // On a 待提货 row, button two opens the pickup dialog. The code is filled in after a request,
        // so the test waits first for the dialog and then for the code text.
        row(list(orders, R.id.lv_good_manage_content), 0).findViewById(R.id.tv_ms_order_btn_two).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_package_dialog_code) != null);
        Dialog pickup = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) pickup.findViewById(R.id.tv_get_package_dialog_code)).getText().toString().contains("118406"));

        click(orders, R.id.tv_good_manage_menu_five);
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 1 && "待收货".equals(((MsOrderVO) item(list(orders, R.id.lv_good_manage_content), 0)).StatusText));
        // On a 待收货 row, the same button two confirms receipt, again behind a confirm dialog.
        row(list(orders, R.id.lv_good_manage_content), 0).findViewById(R.id.tv_ms_order_btn_two).performClick();
        confirmDialog();
        waitForToast("已确认收货");
        click(orders, R.id.tv_good_manage_menu_six);
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 1 && "已完成".equals(((MsOrderVO) item(list(orders, R.id.lv_good_manage_content), 0)).StatusText));
        click(orders, R.id.tv_good_manage_menu_seven);
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 1 && "已取消".equals(((MsOrderVO) item(list(orders, R.id.lv_good_manage_content), 0)).StatusText));
    }

    /** Order D20240105001: its 物流信息 opens waybill SF1002's track; its agreed return takes the waybill from 填写快递单 and goes on as 退货中. */
    @Test
    public void fillsInTheReturnShipment() {
        CartEndpoints.reset();
        signIn("13800000001", "abc123");
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_code", "D20240105001"));
        ListView goods = (ListView) detail.findViewById(R.id.orderDetail_hflv_goodItems);
        waitFor(() -> rows(goods) == 2 && "同意退货".equals(text(row(goods, 1), R.id.orderDetailItem_tv_status)));
        click(detail, R.id.orderdetail_rela_express_info);
        // The express screen is started from the intent the detail screen sent, so it gets waybill
        // SF1002 from the order itself.
        ExpressInfoActivity express = start(ExpressInfoActivity.class, started(detail, ExpressInfoActivity.class));
        waitFor(() -> "已签收".equals(text(express, R.id.tv_express_info_state)));
        assertEquals("运单编号：SF1002", text(express, R.id.tv_express_info_code));

        // Button two on the agreed-return line opens the waybill form. toFill is kept so its
        // result can be handed back to the detail screen later.
        click(row(goods, 1).findViewById(R.id.orderDetailItem_tv_btn2));
        Intent toFill = started(detail, FillExpressActivity.class);
        FillExpressActivity fill = start(FillExpressActivity.class, toFill);
        // These checks run in order: carrier first, then number. Both fail without a request, so
        // the toast is read at once with no wait.
        click(fill, R.id.fillinExpress_tv_commit);
        assertEquals(fill.getString(R.string.alert_select_express), lastToast());
        CommonSpinner<?> carriers = (CommonSpinner<?>) fill.findViewById(R.id.fillinExpress_sp_name);
        // settle() lets pending work finish before the first carrier is picked by index 0.
        settle();
        carriers.onItemSelected(0);
        click(fill, R.id.fillinExpress_tv_commit);
        assertEquals(fill.getString(R.string.alert_input_express_number), lastToast());
        // a number the server rejects keeps the screen open
        type(fill, R.id.fillinExpress_et_number, "SF1");
        // SF1 passes the local checks but is refused by the server, so the toast is awaited.
        click(fill, R.id.fillinExpress_tv_commit);
        waitFor(() -> "请输入正确的快递单号".equals(lastToast()));
        assertFalse(fill.isFinishing());
        type(fill, R.id.fillinExpress_et_number, "SF1234567890");
        click(fill, R.id.fillinExpress_tv_commit);
        // A valid number is submitted, the form finishes with 提交成功 and RESULT_OK.
        waitFor(fill::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        // The result is passed to the detail screen by hand. The second line is then expected to
        // turn 退货中.
        shadowOf(detail).receiveResult(toFill, Activity.RESULT_OK, null);
        waitFor(() -> "退货中".equals(text(row(goods, 1), R.id.orderDetailItem_tv_status)));
    }

    @Test
    public void requestsAnExchangeAndWithdrawsIt() {
        CartEndpoints.reset();
        signIn("13800000001", "abc123");
        // As OrderDetailActivity starts it for one goods line; exchange without a quality problem is chosen.
        ApplyForReturnExchangeActivity apply = start(ApplyForReturnExchangeActivity.class, new Intent()
                .putExtra("product_id", 903).putExtra("order_number", "D20240103001"));
        settle();
        click(apply, R.id.ll_return_exchange_reason);
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((PullToRefreshListView) reasons.findViewById(R.id.ll_returnExchange_check)).getRefreshableView().performItemClick(null, 0, 0);
        click(apply, R.id.applyForReturnExchange_tv_commit);
        waitFor(apply::isFinishing);

        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_code", "D20240103001"));
        ListView goods = (ListView) detail.findViewById(R.id.orderDetail_hflv_goodItems);
        // After the request the line shows 申请换货中. Its button two, once confirmed, withdraws the
        // request, and the line goes back to 已发货.
        waitFor(() -> rows(goods) == 1 && "申请换货中".equals(text(row(goods, 0), R.id.orderDetailItem_tv_status)));
        click(row(goods, 0).findViewById(R.id.orderDetailItem_tv_btn2));
        confirmDialog();
        waitFor(() -> "已发货".equals(text(row(goods, 0), R.id.orderDetailItem_tv_status)));
    }

    /**
     * A postage of 10元 is refused locally after 是 is chosen. The toast is read at once and the
     * screen stays open.
     */
    @Test
    public void asksAgainForAPostageThatIsNotANumber() {
        signIn("13800000001", "abc123");
        ApplyForReturnExchangeActivity apply = start(ApplyForReturnExchangeActivity.class, new Intent()
                .putExtra("product_id", 903).putExtra("order_number", "D20240103001"));
        settle();
        click(apply, R.id.applyForReturnExchange_rb_yes);
        type(apply, R.id.applyForReturnExchange_et_postage, "10元");
        click(apply, R.id.applyForReturnExchange_tv_commit);
        assertEquals(apply.getString(R.string.alert_input_postage), lastToast());
        assertEquals(false, apply.isFinishing());
    }

    @Test
    public void opensASeckillOrderAndPaysThroughTheWeChatStandIn() {
        signIn("13800000002", "abc456");
        MsOrderActivity orders = start(MsOrderActivity.class, new Intent());
        waitFor(() -> rows(list(orders, R.id.lv_good_manage_content)) == 2);
        // Clicking the content area of the second row starts the order detail for that order.
        row(list(orders, R.id.lv_good_manage_content), 1).findViewById(R.id.ll_ms_order_content).performClick();
        MsOrderDetailActivity detail = start(MsOrderDetailActivity.class, started(orders, MsOrderDetailActivity.class));
        waitFor(() -> "待付款".equals(text(detail, R.id.tv_ms_order_detail_status)));
        assertEquals("立即支付", text(detail, R.id.tv_ms_order_btn_two));
        click(detail, R.id.tv_ms_order_btn_two);
        // Paying a 待付款 order with 立即支付 is expected to end with the wx_call_failed toast.
        waitForToast(detail.getString(R.string.wx_call_failed));
    }

    @Test
    public void showsThePickupCodeOfAPaidSeckillOrder() {
        signIn("13800000002", "abc456");
        // As MsOrderDetailActivity opens it once the payment is reported.
        MsPaySuccessActivity paid = start(MsPaySuccessActivity.class, new Intent().putExtra("order_code", "MS2024020002"));
        // The pickup code arrives by request, so the test waits for it. The points line is checked
        // once the code is in.
        waitFor(() -> "264871".equals(text(paid, R.id.tv_pay_success_code)));
        assertEquals("25小店积分", text(paid, R.id.tv_ms_order_detail_xdjf));
        click(paid, R.id.tv_ms_order_pay_success_right);
        // The right-hand button opens the order detail for the same order code.
        assertEquals("MS2024020002", started(paid, MsOrderDetailActivity.class).getStringExtra("order_code"));
    }

    @Test
    public void showsTheParcelTrack() {
        signIn("13800000001", "abc123");
        // As the order list starts it for a shipped goods line.
        ExpressInfoActivity express = start(ExpressInfoActivity.class, new Intent()
                .putExtra("taobao_num", "SF1001").putExtra("product_id", 903).putExtra("order_number", "D20240103001"));
        waitFor(() -> "派送中".equals(text(express, R.id.tv_express_info_state)));
        ListView track = (ListView) express.findViewById(R.id.lv_express_info);
        // The track lists three steps. The first one matches the 派送中 state shown above it.
        assertEquals(3, track.getAdapter().getCount());
        assertEquals("快递员正在派送", ((ExpressInfoVO.ListExpressBean) track.getAdapter().getItem(0)).context);
    }
}

/*
 * Tests the partner side of the My module: coupons and their state tabs, the profit report and its
 * searchable order list, SMS invitations, statistics by month and in total, the team list, the
 * store page and the promotion link. Screens reached from the My tab go through openFromMyTab,
 * which signs user 1 in, taps the item and starts whichever activity the tap queued. Other screens
 * are started directly with the extras their callers pass. Lists are checked through their
 * adapters' items and, where layout matters, through the row views the list draws and the sizes
 * the layout gives views.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.module.my.bean.Coupon;
import cn.cylelia.app.module.my.bean.CouponAllVO;
import cn.cylelia.app.module.my.bean.DGCenterFormCenterOrderDetailSVO;
import cn.cylelia.app.module.my.bean.DGCenterMemberDetailSVO;
import cn.cylelia.app.module.my.bean.LetaoMyMemberTeamVO;
import cn.cylelia.app.module.my.bean.StatisticalVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** Coupons by state; partner centre, members, profit report and its order detail with search, invitations by SMS; statistics. */
@RunWith(RobolectricTestRunner.class)
public class PartnerCentreAndCouponsTest extends MyTestBase {

    @Test
    public void listsCouponsByState() {
        signIn("13800000001", "abc123");
        // The screen is started as it is for picking a coupon while paying. A row click then ends
        // it with RESULT_OK and the coupon as JSON.
        MyCouponsActivity coupons = start(MyCouponsActivity.class, new Intent().putExtra("is_insurance", 0).putExtra("is_pay", true));
        waitFor(() -> rows(list(coupons, R.id.commonList_lv_content)) == 2);
        assertEquals("已过期(1)", text(coupons, R.id.couponSearch_tv_expired));
        // Item 1 of the unused list is the 满100减10 coupon.
        CouponAllVO.CouponList first = (CouponAllVO.CouponList) list(coupons, R.id.commonList_lv_content).getAdapter().getItem(1);
        assertEquals("满100减10", first.name);
        click(coupons, R.id.couponSearch_rl_used);
        // The used tab shows one coupon, and going back to the unused tab shows two again before
        // one is picked.
        waitFor(() -> rows(list(coupons, R.id.commonList_lv_content)) == 1);
        click(coupons, R.id.couponSearch_rl_unused);
        waitFor(() -> rows(list(coupons, R.id.commonList_lv_content)) == 2);
        // Picked for the order being created (CreateOrderActivity reads the coupon back).
        ListView unused = list(coupons, R.id.commonList_lv_content);
        // ListView click positions count header rows, so adding getHeaderViewsCount makes the
        // click land on the first data row whatever headers the list has.
        unused.performItemClick(null, unused.getHeaderViewsCount(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The coupon extra is a JSON string. fastjson parses it back into a Coupon, whose money is
        // 10.
        assertEquals(10, JSON.parseObject(shadowOf(coupons).getResultIntent().getStringExtra("coupon"), Coupon.class).money);

        // is_insurance 1 lists the other kind of coupon, which has one unused.
        MyCouponsActivity insurance = start(MyCouponsActivity.class, new Intent().putExtra("is_insurance", 1));
        waitFor(() -> "未使用(1)".equals(text(insurance, R.id.couponSearch_tv_unused)));
    }

    @Test
    public void showsTheProfitReportAndSearchesItsOrders() {
        signIn("13800000001", "abc123");
        DGCenterFormCenterActivity report = start(DGCenterFormCenterActivity.class, new Intent());
        // Waiting on the total profit shows the report has answered. The month figures are then
        // read from the same answer.
        waitFor(() -> "54.70".equals(text(report, R.id.tv_form_center_total_profit)));
        assertEquals("1月收益", text(report, R.id.tv_form_center_month_content));
        assertEquals("2单", text(report, R.id.tv_form_center_single_month_order_number));
        assertEquals("25.80", text(report, R.id.tv_form_center_single_month_profit));

        click(report, R.id.rela_form_center_order_detail);
        DGCenterOrderDetailActivity detail = start(DGCenterOrderDetailActivity.class, shadowOf(report).getNextStartedActivity());
        waitFor(() -> rows(list(detail, R.id.lv_dg_center_order_content)) == 3);
        // The keyword search reloads the list, and three rows narrow to two.
        type(detail, R.id.et_order_detail_search_content, "保温");
        click(detail, R.id.tv_order_detail_btn_search);
        waitFor(() -> rows(list(detail, R.id.lv_dg_center_order_content)) == 2);
        DGCenterFormCenterOrderDetailSVO newest = (DGCenterFormCenterOrderDetailSVO) list(detail, R.id.lv_dg_center_order_content).getAdapter().getItem(1);
        assertEquals("保温饭盒", newest.s_order_name);
        // The right radio button narrows the results further, to one row.
        click(detail, R.id.rb_my_forms_center_right);
        waitFor(() -> rows(list(detail, R.id.lv_dg_center_order_content)) == 1);
    }

    @Test
    public void searchesTheOrdersFromTheirFirstPageAfterPagingOn() {
        signIn("13800000001", "abc123");
        DGCenterOrderDetailActivity detail = start(DGCenterOrderDetailActivity.class, new Intent());
        waitFor(() -> rows(list(detail, R.id.lv_dg_center_order_content)) == 3);
        // Calling onPullUpToRefresh directly asks for the next page, and with all three rows shown
        // the screen answers alert_no_more_data. The search after it must still start from the
        // first page; otherwise the two matches would not be listed.
        detail.onPullUpToRefresh(null);
        waitForToast(detail.getString(R.string.alert_no_more_data));
        type(detail, R.id.et_order_detail_search_content, "保温");
        click(detail, R.id.tv_order_detail_btn_search);
        waitFor(() -> rows(list(detail, R.id.lv_dg_center_order_content)) == 2);
    }

    @Test
    public void invitesAFriendBySms() {
        signIn("13800000001", "abc123");
        PartnerInvitationActivity invite = start(PartnerInvitationActivity.class, new Intent());
        waitFor(() -> text(invite, R.id.tv_partner_invitation_left_laxin_count).endsWith("次"));
        // The invitations left are shown as a number followed by 次. Parsing it lets the expected
        // toast and the later count follow from it. With 3 left the send succeeds and a new screen
        // shows 2次. With 0 left the toast says the day's invitations are used up and 0次 stays.
        int left = Integer.parseInt(text(invite, R.id.tv_partner_invitation_left_laxin_count).replace("次", ""));
        type(invite, R.id.et_partner_invitation, "13800000002");
        click(invite, R.id.tv_partner_invitation);
        // A number that is already registered is refused. The later count subtracts only one, for
        // the send that follows.
        waitForToast("该手机号已注册");
        type(invite, R.id.et_partner_invitation, "13700000066");
        click(invite, R.id.tv_partner_invitation);
        waitForToast(left > 0 ? "邀请短信已发送" : "今日邀请次数已用完");

        PartnerInvitationActivity again = start(PartnerInvitationActivity.class, new Intent());
        // Math.max keeps the expected count at 0 when none were left, because no send then
        // happened.
        waitFor(() -> (Math.max(0, left - 1) + "次").equals(text(again, R.id.tv_partner_invitation_left_laxin_count)));
    }

    /** User 1's My tab on MainActivity, its item tapped: the screen that item starts. */
    private static <T extends android.app.Activity> T openFromMyTab(int item, Class<T> type) {
        signIn("13800000001", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.main_rl_menu_my));
        click(main.findViewById(item));
        // Waits until the tap has queued an intent, then reads it with started and starts the
        // requested screen from it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return start(type, started(main, type));
    }

    @Test
    public void showsTheCentreWithItsInvitationCodeAndMembers() {
        DGCenterActivity centre = openFromMyTab(R.id.myItem_tv_myDGCenter, DGCenterActivity.class);
        // The QR image is set once the centre's data has arrived, so a non-null drawable marks
        // that the data has loaded.
        waitFor(() -> ((ImageView) centre.findViewById(R.id.iv_QR_code)).getDrawable() != null);
        click(centre, R.id.iv_member_detail);
        DGCenterFormCenterMemberDetailActivity members = start(DGCenterFormCenterMemberDetailActivity.class,
                started(centre, DGCenterFormCenterMemberDetailActivity.class));
        ListView list = list(members, R.id.lv_member_detail_content);
        waitFor(() -> rows(list) == 3);
        assertEquals("小李", ((DGCenterMemberDetailSVO) item(list, 0)).nick_name);
    }

    /** 我的小店: the partner's store (S2001) with its distance, the catalogue's best sellers, and the member shops. */
    @Test
    public void opensMyStoreWithItsHotGoodsAndShops() {
        LetaoMyStoreAndShopActivity store = openFromMyTab(R.id.myItem_tv_myStore, LetaoMyStoreAndShopActivity.class);
        waitFor(() -> "城东门店".equals(text(store, R.id.myStore_tv_name)));
        // The store number is shown as 2001, without the S of its code.
        assertEquals("2001", text(store, R.id.myStore_tv_number));
        // the store picture (a rounded drawable, which has no size of its own) takes room
        assertTrue(store.findViewById(R.id.myStore_iv_image).getHeight() > 0);
        ListView hot = store.findViewById(R.id.lv_letao_my_store_best_sell_goods);
        waitFor(() -> rows(hot) == 5);
        assertEquals("抽纸 24包", ((ProductOptimizationVO) item(hot, 0)).ProductName);
        // the rounded drawable fills its view: a square view keeps the goods picture square
        ViewGroup.LayoutParams head = row(hot, 0).findViewById(R.id.iv_listitem_best_sell_goods_head).getLayoutParams();
        assertEquals(head.height, head.width);
        // The member shops list only has to be non-empty.
        waitFor(() -> rows(list(store, R.id.life_lv_content)) > 0);
    }

    @Test
    public void showsStatisticsByMonthAndInAll() {
        signIn("13800000001", "abc123");
        StatisticalActivity statistics = start(StatisticalActivity.class, new Intent());
        waitFor(() -> rows(list(statistics, R.id.common_lv_content)) == 2);
        // Row 0 is the later month and row 1 the earlier one.
        StatisticalVO february = (StatisticalVO) item(list(statistics, R.id.common_lv_content), 0);
        assertEquals("2024-02", february.PaymentTime);
        assertEquals("1", february.AllyNum);
        StatisticalVO january = (StatisticalVO) item(list(statistics, R.id.common_lv_content), 1);
        assertEquals("2", january.FriendsPaymentNum);
        assertEquals("25.80", january.FriendsPaymentCommission);
        // The row as the list draws it shows those values.
        android.view.View januaryRow = row(list(statistics, R.id.common_lv_content), 1);
        assertEquals("2024-01", text(januaryRow, R.id.tv_statistics_time));
        assertEquals("2", text(januaryRow, R.id.tv_statistics_one_line_content_one));
        assertEquals("订单付款佣金", text(januaryRow, R.id.tv_statistics_one_line_content_two_key));
        assertEquals("25.80", text(januaryRow, R.id.tv_statistics_one_line_content_two));

        // The right title menu switches to the totals view, a single row that carries the
        // settlement figures.
        click(statistics, R.id.tv_titlebar_menu_right);
        waitFor(() -> rows(list(statistics, R.id.common_lv_content)) == 1);
        StatisticalVO all = (StatisticalVO) item(list(statistics, R.id.common_lv_content), 0);
        assertEquals("2", all.FriendsSettlementNum);
        assertEquals("19.90", all.FriendsJDSettlementCommission);
        assertEquals("2.50", all.AllySSMSettlementCommission);
    }

    @Test
    public void listsTheTeamByTabAndSort() {
        LetaoMyMemberActivity team = openFromMyTab(R.id.myItem_tv_store_coupon, LetaoMyMemberActivity.class);
        ListView list = (ListView) team.findViewById(R.id.lv_letao_my_member_content);
        // The default tab shows one row. The friends tab label carries 2 and the team count reads
        // 3, all from the same load.
        waitFor(() -> rows(list) == 1 && "好友(2)".equals(text(team, R.id.tv_letao_my_member_menu_friends)));
        assertEquals("3", text(team, R.id.tv_letao_my_member_team));
        click(team, R.id.tv_letao_my_member_menu_friends);
        waitFor(() -> rows(list) == 2 && "阿珍".equals(((LetaoMyMemberTeamVO) item(list, 0)).NickName));
        // Sort opens a popup. Its second option reorders the two friends, so the other friend
        // comes first, with a commission of 19.90.
        click(team, R.id.tv_letao_my_member_menu_sort);
        shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_letao_my_member_sort_menu_two).performClick();
        waitFor(() -> rows(list) == 2 && "阿强".equals(((LetaoMyMemberTeamVO) item(list, 0)).NickName));
        assertEquals("19.90", text(row(list, 0), R.id.tv_lisitem_letao_my_member_team_commissionMoney));
    }

    @Test
    public void copiesThePromotionLinkWithTheInvitationCode() {
        LetaoToPromoteLinksActivity links = openFromMyTab(R.id.myItem_tv_promotion_link, LetaoToPromoteLinksActivity.class);
        // The invite code appears once the page has loaded. Three posters are listed with it.
        waitFor(() -> "100001".equals(text(links, R.id.tv_letao_to_promote_links_invite_code)));
        assertEquals(3, ((android.support.v7.widget.RecyclerView) links.findViewById(R.id.rv_letao_to_promote_links_posters)).getAdapter().getItemCount());
        // the copy button takes room below the posters and the QR code (the page scrolls to it)
        assertTrue(links.findViewById(R.id.tv_letao_to_promote_links_copy).getHeight() > 0);
        // Copy puts the link on the clipboard. The test checks only its ending, the register path
        // carrying invite_code 100001.
        click(links, R.id.tv_letao_to_promote_links_copy);
        ClipboardManager clipboard = (ClipboardManager) links.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("register?invite_code=100001"));
    }
}

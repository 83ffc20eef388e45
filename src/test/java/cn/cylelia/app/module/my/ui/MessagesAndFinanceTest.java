/*
 * Drives the message screens and the balance screen of the My module under Robolectric. Each test
 * signs a user in, then starts every activity itself from the intent the previous screen queued.
 * Message tests go from the type list into one type's messages and a detail. They then read the
 * first type's unread count from a freshly started type list, and the My tab badge from the stored
 * count. The finance test reads the balance, then filters the records with the out and in tabs and
 * compares each row count with the full list.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.module.my.bean.FinanceRecord;
import cn.cylelia.app.module.my.bean.Message;
import cn.cylelia.app.module.my.bean.MessageType;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: types with unread counts, a type's list, detail (read), mark all read, delete; balance records by kind. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndFinanceTest extends MyTestBase {

    /**
     * Starts a new type list and returns once three type rows are shown. Callers start a new one
     * each time they check a count after a change, rather than reading a list opened earlier.
     */
    private static MessageTypeActivity types() {
        MessageTypeActivity types = start(MessageTypeActivity.class, new Intent());
        waitFor(() -> rows(list(types, R.id.myMessage_lv_content)) == 3);
        return types;
    }

    @Test
    public void readsMarksAndDeletesMessages() {
        signInBySms("13900000055");
        MessageTypeActivity types = types();
        ListView typeList = list(types, R.id.myMessage_lv_content);
        // The first type starts at two unread. Opening one message below lowers it to 1, and
        // marking all read lowers it to 0.
        assertEquals(2, ((MessageType) item(typeList, 0)).UnReadNum);
        typeList.performItemClick(null, 1, 0);
        // The click only queues an intent. The test reads it back, checks message_type 1, and
        // starts MyMessageActivity with it itself.
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("message_type", 0));

        MyMessageActivity messages = start(MyMessageActivity.class, open);
        ListView messageList = list(messages, R.id.myMessage_lv_content);
        waitFor(() -> rows(messageList) == 2);
        assertEquals("账户安全提醒", ((Message) item(messageList, 0)).Title);
        // Opening the second message is what marks it read. Waiting for the detail text makes sure
        // that request has answered before the count is checked again.
        messageList.performItemClick(null, 1, 0);
        MessageDetailsActivity detail = start(MessageDetailsActivity.class, shadowOf(messages).getNextStartedActivity());
        waitFor(() -> "请设置余额交易密码，保护账户资金安全。".equals(text(detail, R.id.tv_message_details_content)));
        assertEquals(1, ((MessageType) item(list(types(), R.id.myMessage_lv_content), 0)).UnReadNum);

        // Marked read, the list reloads; each step waits for the screen's own answer, so none lands in the next test.
        ListAdapter unread = messageList.getAdapter();
        // The row count stays at two after marking read, so the reload is detected by the adapter
        // being replaced, not by the count.
        click(messages, R.id.titlebarCommon_tv_btnRight);
        waitFor(() -> messageList.getAdapter() != unread);
        assertEquals(0, ((MessageType) item(list(types(), R.id.myMessage_lv_content), 0)).UnReadNum);

        // A long press on position 1, confirmed in the dialog, deletes that message. The wait
        // passes when the open list drops from two rows to one.
        messageList.getOnItemLongClickListener().onItemLongClick(messageList, null, 1, 0);
        confirmDialog();
        waitFor(() -> rows(messageList) == 1);
        // The server keeps the deletion: a new list, once answered, holds one message.
        ListView again = list(start(MyMessageActivity.class, new Intent().putExtra("message_type", 1)), R.id.myMessage_lv_content);
        // The wait asks only that the list can be counted, so a wrong count fails on the assertion
        // with its number rather than by timing out.
        waitFor(() -> rows(again) >= 0);
        assertEquals(1, rows(again));
    }

    /** The My tab badges the unread count; reading a type's messages lowers it. */
    @Test
    public void myTabBadgesUnreadMessages() {
        signIn("13800000001", "abc123");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.main_rl_menu_my));
        waitFor(() -> main.findViewById(R.id.ll_sub_item_message_num).getVisibility() == View.VISIBLE);
        // This user starts with 4 unread in total, kept under messageNum, and the My tab badge is
        // visible.
        assertEquals(4, SharePre.getInstance(main).getValue("messageNum", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_iv_menu_my_badge).getVisibility());
        MyMessageActivity messages = start(MyMessageActivity.class, new Intent().putExtra("message_type", 1));
        ListView messageList = list(messages, R.id.myMessage_lv_content);
        waitFor(() -> rows(messageList) == 2);
        ListAdapter unread = messageList.getAdapter();
        click(messages, R.id.titlebarCommon_tv_btnRight);
        waitFor(() -> messageList.getAdapter() != unread);
        // The count is read again only after a new MainActivity and another tap on the My tab. The
        // expected 2 is the earlier 4 minus the two messages of type 1 just marked read.
        MainActivity again = start(MainActivity.class, new Intent());
        click(again.findViewById(R.id.main_rl_menu_my));
        waitFor(() -> SharePre.getInstance(again).getValue("messageNum", 0) == 2);
    }

    @Test
    public void showsTheBalanceAndRecordsByKind() {
        signIn("13800000001", "abc123");
        // With select_id 0 every record is listed. Its row count is the base the tab counts below
        // are measured against.
        MyFinanceActivity finance = start(MyFinanceActivity.class, new Intent().putExtra("select_id", 0));
        ListView records = list(finance, R.id.myFinance_lv_content);
        // The wait takes three or more rows rather than an exact count, and the full count is then
        // taken from what is shown.
        waitFor(() -> rows(records) >= 3);
        int all = rows(records);
        assertEquals("¥100.00", text(finance, R.id.myFinance_tv_credit));
        assertEquals("账户充值", ((FinanceRecord) item(records, all - 1)).log_name);

        click(finance, R.id.rela_my_finance_menu_out_money);
        // The out tab shows all but two records, and each of their money values starts with '-'.
        // The in tab shows the other two. For example, with 5 records the out tab shows 3 and the
        // in tab 2.
        waitFor(() -> rows(list(finance, R.id.myFinance_lv_content)) == all - 2);
        for (int i = 0; i < all - 2; i++) {
            assertEquals('-', ((FinanceRecord) item(list(finance, R.id.myFinance_lv_content), i)).money.charAt(0));
        }
        click(finance, R.id.rela_my_finance_menu_in_money);
        waitFor(() -> rows(list(finance, R.id.myFinance_lv_content)) == 2);
    }
}

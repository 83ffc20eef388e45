/*
 * Exercises the address book through ManageAddressActivity and EditAddressActivity. Each is
 * started directly, and they are joined by hand: the list's own start intent is reused to start
 * the edit screen and to deliver its result. The first test adds an address and checks the area
 * wheel's first choice, the postcode lookup and that a street is required. The second builds two
 * addresses for an account that has none, moves the default to the second one and deletes it.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.SpringbackListView;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.module.my.bean.Address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: list, add (region and street wheels, postcode looked up), set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MyTestBase {

    private static ListView listView(ManageAddressActivity manage) {
        // rows and item need the inner ListView that getRefreshableView returns, so that header
        // counts are applied.
        return ((SpringbackListView) manage.findViewById(R.id.commonList_lv_content)).getRefreshableView();
    }

    @Test
    public void addsAnAddressWithRegionStreetAndPostcode() {
        signIn("13800000001", "abc123");
        ManageAddressActivity manage = start(ManageAddressActivity.class, new Intent());
        // This account already has addresses. Their count is kept so the new one can be found at
        // index before.
        waitFor(() -> rows(listView(manage)) >= 1);
        int before = rows(listView(manage));

        click(manage, R.id.manageAddress_tv_add);
        // The intent the add button sent is used both to start the edit screen and, later, to hand
        // its result back, so the request matches.
        Intent next = shadowOf(manage).getNextStartedActivity();
        EditAddressActivity edit = start(EditAddressActivity.class, next);
        type(edit, R.id.editAddress_et_consignee, "王五");
        type(edit, R.id.editAddress_et_phone, "13700000000");
        click(edit, R.id.editAddress_rl_area);
        // Finishing the three-level wheel without turning it takes the first entry at each level.
        // The postcode is filled in afterwards, hence the wait.
        click(edit, R.id.wheelThree_tv_finish);
        assertEquals("北京市-北京市-朝阳区", text(edit, R.id.editAddress_tv_area));
        waitFor(() -> "100000".equals(text(edit, R.id.editAddress_et_postcode)));
        type(edit, R.id.editAddress_et_detail, "建国路1号");
        click(edit, R.id.titlebarCommon_tv_btnRight);
        // Saving without a street is refused with a toast, and the screen stays open for the
        // street step.
        assertEquals(edit.getString(R.string.alert_select_street), lastToast());

        click(edit, R.id.editAddress_rl_street);
        // Finish is clicked again on every poll, because the street wheel's choices may not have
        // loaded yet and an early click may not set the street.
        waitFor(() -> {
            click(edit, R.id.wheelOne_tv_finish);
            return "建外街道".equals(text(edit, R.id.editAddress_tv_street));
        });
        click(edit, R.id.titlebarCommon_tv_btnRight);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The edit screen's own result intent makes the list reload, and the extra row is awaited
        // rather than assumed.
        shadowOf(manage).receiveResult(next, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> rows(listView(manage)) == before + 1);
        Address added = ((Address) item(listView(manage), before));
        assertEquals("王五", added.consignee);
        // The saved row carries the street's town_id and the area text exactly as shown on the
        // edit screen.
        assertEquals(1101051, added.town_id);
        assertEquals("北京市-北京市-朝阳区", added.region);
    }

    @Test
    public void setsTheDefaultAndDeletes() {
        signIn("13800000002", "abc456");
        ManageAddressActivity manage = start(ManageAddressActivity.class, new Intent());
        // This account starts with no addresses, so the empty message is the sign that loading
        // finished.
        waitFor(() -> "您还没有设置地址，请添加地址".equals(text(manage, R.id.manageAddress_tv_loading_failed)));
        // Two addresses for this user, added through the edit screen as above.
        for (String name : new String[]{"张三", "李四"}) {
            // Started with is_add_new directly; no result is passed back, because a fresh list
            // screen is opened afterwards.
            EditAddressActivity edit = start(EditAddressActivity.class, new Intent().putExtra("is_add_new", true));
            type(edit, R.id.editAddress_et_consignee, name);
            type(edit, R.id.editAddress_et_phone, "13700000001");
            click(edit, R.id.editAddress_rl_area);
            click(edit, R.id.wheelThree_tv_finish);
            waitFor(() -> "100000".equals(text(edit, R.id.editAddress_et_postcode)));
            click(edit, R.id.editAddress_rl_street);
            waitFor(() -> {
                click(edit, R.id.wheelOne_tv_finish);
                return "建外街道".equals(text(edit, R.id.editAddress_tv_street));
            });
            type(edit, R.id.editAddress_et_detail, "光华路9号");
            click(edit, R.id.titlebarCommon_tv_btnRight);
            waitFor(edit::isFinishing);
        }
        ManageAddressActivity again = start(ManageAddressActivity.class, new Intent());
        waitFor(() -> rows(listView(again)) == 2);
        Address first = ((Address) item(listView(again), 0));
        assertEquals("张三", first.consignee);
        // The first address in an empty book becomes the default and is listed first.
        assertTrue(first.isdefault);

        row(listView(again), 1).findViewById(R.id.address_rela_deafault).performClick();
        // Making 李四 the default moves it to row 0 while the count stays at 2.
        waitFor(() -> rows(listView(again)) == 2 && "李四".equals((((Address) item(listView(again), 0))).consignee));

        // Deleting needs the confirm dialog. Once the default row 0 is gone, the remaining
        // address, 张三, is the default again.
        row(listView(again), 0).findViewById(R.id.liear_address_delete).performClick();
        confirmDialog();
        waitFor(() -> rows(listView(again)) == 1);
        Address left = ((Address) item(listView(again), 0));
        assertEquals("张三", left.consignee);
        assertTrue(left.isdefault);
    }
}

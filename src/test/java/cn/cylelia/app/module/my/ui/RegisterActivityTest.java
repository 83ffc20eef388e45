/*
 * Drives the registration, login-password reset, pay-password and parent-store screens under
 * Robolectric, and checks what each screen starts, returns, saves in SharePre or shows as a toast.
 * SMS codes are never typed from a fixed value. Each test asks Backend for the latest code sent to
 * that phone number and types it back, after waiting until one exists. The reset test sets the
 * password of 13800000002 to abc456, and the pay-password test signs in with that same number and
 * password. Screens hand off to each other through the intents Robolectric queues, and the test
 * starts the next screen from that exact intent.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.cylelia.app.R;
import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code, reset the login password by SMS, set the balance pay password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends MyTestBase {

    /**
     * Covers the full successful path. The test asks for a code, types the code the backend
     * recorded, gives matching passwords, and expects the screen to finish into MainActivity with
     * the nickname and the login flag stored.
     */
    @Test
    public void registersSignsInAndOpensTheMyTab() {
        // As NearbyStoreActivity starts it once a parent store is picked.
        RegisterActivity register = start(RegisterActivity.class, new Intent()
                .putExtra("store_id", 11).putExtra("is_third_login", false));
        type(register, R.id.register_et_phone, "13900000009");
        click(register, R.id.register_tv_getVCode);
        // The code is sent asynchronously, so the test waits until the backend holds one for this
        // number before reading it.
        waitFor(() -> Backend.lastSmsCode("13900000009") != null);
        type(register, R.id.register_et_vCode, Backend.lastSmsCode("13900000009"));
        type(register, R.id.register_et_nickname, "新用户");
        type(register, R.id.register_et_password, "pass99");
        type(register, R.id.register_et_passwordAgain, "pass99");
        click(register, R.id.register_tv_register);
        // Finishing is the sign that registration succeeded. The started activity and the stored
        // preferences are only checked after it.
        waitFor(register::isFinishing);
        // getNextStartedActivity removes the queued intent, so a later call would no longer see
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("新用户", SharePre.getInstance(register).getValue("nickname", ""));
        assertEquals(true, SharePre.getInstance(register).getValue("is_letao_login", false));
    }

    /**
     * The mismatched second password is refused before any request is sent, so its toast can be
     * read at once. Only the corrected pair reaches the backend, which then rejects the made-up
     * code 000000.
     */
    @Test
    public void registerChecksItsFieldsAndTheCode() {
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("store_id", 11));
        type(register, R.id.register_et_phone, "13900000008");
        type(register, R.id.register_et_vCode, "000000");
        type(register, R.id.register_et_nickname, "某人");
        type(register, R.id.register_et_password, "pass99");
        type(register, R.id.register_et_passwordAgain, "pass98");
        click(register, R.id.register_tv_register);
        assertEquals(register.getString(R.string.alert_password_again_wrong), lastToast());

        type(register, R.id.register_et_passwordAgain, "pass99");
        click(register, R.id.register_tv_register);
        // The wrong code is reported after a backend round trip, so the test waits for the toast
        // instead of reading the last one straight away.
        waitForToast("验证码错误");
        // A rejected code leaves the screen open for another try.
        assertFalse(register.isFinishing());
        // Without a parent store there is nothing to register under.
        assertEquals(true, start(RegisterActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void resetsTheLoginPasswordFromTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Three clicks walk from the login mode chooser to the forgot-password link. The test only
        // checks that the last click starts ResetLoginPasswordActivity.
        click(login, R.id.rl_letao_login_choose_mode_phone);
        click(login, R.id.tv_login_right);
        click(login, R.id.login_tv_findPassword);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetLoginPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The reset screen is started with the intent the login screen queued, so any extras it
        // carried reach it unchanged.
        ResetLoginPasswordActivity reset = start(ResetLoginPasswordActivity.class, next);
        type(reset, R.id.resetPassword_et_phone, "13800000002");
        click(reset, R.id.resetPassword_tv_getVCode);
        // The success toast is formatted with the phone number. The expected text is built from
        // the same resource and argument, and waiting for it also ensures a code exists before it
        // is read.
        String sent = reset.getString(R.string.alert_vcode_send_success, "13800000002");
        waitFor(() -> sent.equals(lastToast()));
        type(reset, R.id.resetPassword_et_vCode, Backend.lastSmsCode("13800000002"));
        // abc has three characters, below the six-to-twenty range, so confirm is refused before
        // any request is sent.
        type(reset, R.id.resetPassword_et_newPassword, "abc");
        type(reset, R.id.resetPassword_et_newPasswordAgain, "abc");
        click(reset, R.id.resetPassword_tv_confirm);
        assertEquals("密码长度必须在6-20位", lastToast());

        // abc456 has six characters, the lowest length accepted.
        type(reset, R.id.resetPassword_et_newPassword, "abc456");
        type(reset, R.id.resetPassword_et_newPasswordAgain, "abc456");
        click(reset, R.id.resetPassword_tv_confirm);
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // Signing in with the new password shows the backend stored it, not just that the screen
        // finished.
        signIn("13800000002", "abc456");
    }

    @Test
    public void setsThePayPasswordBySms() {
        signIn("13800000002", "abc456");
        ResetPayPasswordActivity pay = start(ResetPayPasswordActivity.class, new Intent());
        // The phone field is prefilled from the signed-in account, so no number is typed on this
        // screen.
        assertEquals("13800000002", text(pay, R.id.resetPassword_et_phone));
        click(pay, R.id.resetPassword_tv_getVCode);
        waitFor(() -> Backend.lastSmsCode("13800000002") != null);
        type(pay, R.id.resetPassword_et_vCode, Backend.lastSmsCode("13800000002"));
        type(pay, R.id.resetPassword_et_newPassword, "654321");
        type(pay, R.id.resetPassword_et_newPasswordAgain, "654321");
        click(pay, R.id.resetPassword_tv_confirm);
        waitFor(pay::isFinishing);
        // The new pay password is returned to the caller hashed: the extra equals MD5Util.MD5 of
        // the typed digits.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(MD5Util.MD5("654321"), shadowOf(pay).getResultIntent().getStringExtra("pay_password"));
    }

    @Test
    public void choosesTheParentStoreNearbyOrByRegion() {
        // The device's position, as the location service reports it: Shenzhen Nanshan.
        LocationServiceUtil.getInstance().lat = 22.54;
        // Both coordinates are set before the activity starts, so its first nearby-store lookup
        // uses them.
        LocationServiceUtil.getInstance().lng = 113.93;
        NearbyStoreActivity nearby = start(NearbyStoreActivity.class, new Intent().putExtra("is_third_login", false));
        // The nearest store's name appears only once the lookup has returned.
        waitFor(() -> "南山科技园店".equals(text(nearby, R.id.nearbyStore_tv_name)));

        click(nearby, R.id.nearbyStore_tv_select);
        Intent choose = shadowOf(nearby).getNextStartedActivity();
        SelectStoreActivity select = start(SelectStoreActivity.class, choose);
        // Finishing with no region picked is refused with a toast.
        click(select, R.id.selectStore_tv_finish);
        assertEquals(select.getString(R.string.alert_select_region), lastToast());
        click(select, R.id.selectStore_rl_address);
        // Closing the region wheel accepts whatever it currently shows.
        click(select, R.id.wheelThree_tv_finish);
        click(select, R.id.selectStore_rl_store);
        // The stores for the region load asynchronously. The store wheel is confirmed again on
        // every poll until its choice shows in the store field.
        waitFor(() -> {
            click(select, R.id.wheelOne_tv_finish);
            return "三里屯店".equals(text(select, R.id.selectStore_tv_store));
        });
        click(select, R.id.selectStore_tv_finish);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not deliver results on its own. The selection screen's result intent is
        // handed back to the nearby screen against the intent it started with.
        shadowOf(nearby).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("三里屯店", text(nearby, R.id.nearbyStore_tv_name));

        click(nearby, R.id.nearbyStore_tv_address);
        Intent map = shadowOf(nearby).getNextStartedActivity();
        // The map intent carries the chosen store's latitude. A 1e-6 tolerance absorbs double
        // rounding.
        assertEquals(39.933, map.getDoubleExtra("store_lat", 0), 1e-6);
        assertFalse(start(StoreLocationActivity.class, map).isFinishing());

        click(nearby, R.id.nearbyStore_tv_confirm);
        Intent register = shadowOf(nearby).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register intent carries the picked store's id, 13, which RegisterActivity needs in
        // order to stay open.
        assertEquals(13, register.getIntExtra("store_id", 0));
    }
}

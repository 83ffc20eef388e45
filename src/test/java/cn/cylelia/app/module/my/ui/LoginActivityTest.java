/*
 * Covers LoginActivity's sign-in paths against the backend. Password sign-in stores the account
 * and opens the main screen, and SMS sign-in with need_back returns RESULT_OK to the caller. Bad
 * input is stopped either on the device or by the server, and QQ, Weibo and WeChat sign-in fail
 * without signing in. Each test starts from MyTestBase's cleared store, so any is_letao_login flag
 * read at the end was set by that test.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.cylelia.app.R;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MyTestBase {

    @Test
    public void passwordLoginSavesTheAccountAndOpensMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.rl_letao_login_choose_mode_phone);
        // After phone mode is chosen, tv_login_right is clicked to reach the form where the phone
        // and password fields are typed.
        click(login, R.id.tv_login_right);
        type(login, R.id.login_et_phone, "13800000001");
        type(login, R.id.login_et_password, "abc123");
        click(login, R.id.login_tv_login);
        waitFor(() -> SharePre.getInstance(login).getValue("is_letao_login", false));
        assertEquals("小明", SharePre.getInstance(login).getValue("nickname", ""));
        // Only non-emptiness is checked, because the token's value comes from the server.
        assertFalse(SharePre.getInstance(login).getValue("token_id", "").isEmpty());
        // Without need_back, the screen opens MainActivity and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeLoginReturnsToTheCaller() {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("need_back", true));
        click(login, R.id.rl_letao_login_choose_mode_phone);
        type(login, R.id.login_et_ver_code_phone, "13800000002");
        click(login, R.id.tv_login_get_ver_code);
        waitFor(() -> Backend.lastSmsCode("13800000002") != null);
        type(login, R.id.login_et__ver_code, Backend.lastSmsCode("13800000002"));
        click(login, R.id.login_tv_ver_code_login);
        waitFor(login::isFinishing);
        assertEquals(LoginActivity.RESULT_OK, shadowOf(login).getResultCode());
        // The phone is stored on this path too, even though no main screen opens.
        assertEquals("13800000002", SharePre.getInstance(login).getValue("phone", ""));
    }

    @Test
    public void wrongInputIsRefusedBeforeOrByTheServer() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.rl_letao_login_choose_mode_phone);
        click(login, R.id.tv_login_right);
        // Ten digits are rejected on the device before any request, so lastToast can be read at
        // once without waiting.
        type(login, R.id.login_et_phone, "1380000000");
        type(login, R.id.login_et_password, "abc123");
        click(login, R.id.login_tv_login);
        assertEquals(login.getString(R.string.login_alert_phone_wrong), lastToast());

        type(login, R.id.login_et_phone, "13800000001");
        type(login, R.id.login_et_password, "wrong1");
        click(login, R.id.login_tv_login);
        // The server's refusal arrives later, so this toast is awaited.
        waitForToast("账号或密码错误");
        // The form stays: no WeChat sign-in is offered (the dialog that asks to install WeChat).
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog has shown, or when the latest one has no dialogCommon_tv_content
        // view.
        assertTrue(latest == null || latest.findViewById(R.id.dialogCommon_tv_content) == null);
        assertFalse(SharePre.getInstance(login).getValue("is_letao_login", false));
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartySignInAnswersNotSignedIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // WeChat is not installed on the device: a dialog offers the app market instead.
        click(login, R.id.rl_letao_login_choose_mode_wx);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.install_we_chat),
                ((android.widget.TextView) dialog.findViewById(R.id.dialogCommon_tv_content)).getText().toString());
        // Only the left button is pressed, which closes the offer, and the test goes back to the
        // phone form.
        dialog.findViewById(R.id.dialogCommon_tv_btnLeft).performClick();

        click(login, R.id.rl_letao_login_choose_mode_phone);
        click(login, R.id.login_iv_qq);
        waitForToast("登陆失败");
        // Clearing toasts means the Weibo wait cannot pass on the toast the QQ attempt left.
        ShadowToast.reset();
        click(login, R.id.login_iv_weibo);
        waitForToast("登陆失败");
        assertFalse(SharePre.getInstance(login).getValue("is_letao_login", false));
        assertFalse(login.isFinishing());
    }
}

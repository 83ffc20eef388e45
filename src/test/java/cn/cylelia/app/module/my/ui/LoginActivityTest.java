package cn.cylelia.app.module.my.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        click(login, R.id.tv_login_right);
        type(login, R.id.login_et_phone, "13800000001");
        type(login, R.id.login_et_password, "abc123");
        click(login, R.id.login_tv_login);
        waitFor(() -> SharePre.getInstance(login).getValue("is_letao_login", false));
        assertEquals("小明", SharePre.getInstance(login).getValue("nickname", ""));
        assertFalse(SharePre.getInstance(login).getValue("token_id", "").isEmpty());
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
        assertEquals("13800000002", SharePre.getInstance(login).getValue("phone", ""));
    }

    @Test
    public void wrongInputIsRefusedBeforeOrByTheServer() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.rl_letao_login_choose_mode_phone);
        click(login, R.id.tv_login_right);
        type(login, R.id.login_et_phone, "1380000000");
        type(login, R.id.login_et_password, "abc123");
        click(login, R.id.login_tv_login);
        assertEquals(login.getString(R.string.login_alert_phone_wrong), lastToast());

        type(login, R.id.login_et_phone, "13800000001");
        type(login, R.id.login_et_password, "wrong1");
        click(login, R.id.login_tv_login);
        waitForToast("账号或密码错误");
        assertFalse(SharePre.getInstance(login).getValue("is_letao_login", false));
        assertFalse(login.isFinishing());
    }
}

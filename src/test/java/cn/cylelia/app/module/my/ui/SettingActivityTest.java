package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings: profile nickname, log out (the server drops the token), push switch in permission settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MyTestBase {

    @Test
    public void editsTheNicknameAndLogsOut() {
        signIn("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        waitFor(() -> "小明".equals(text(setting, R.id.basicInfo_et_vipName)));
        assertEquals("13800000001", text(setting, R.id.basicInfo_et_phone));

        type(setting, R.id.basicInfo_et_vipName, "明");
        click(setting, R.id.titlebarCommon_tv_btnRight);
        waitForToast("昵称长度为2-20个字符");
        type(setting, R.id.basicInfo_et_vipName, "小明同学");
        click(setting, R.id.titlebarCommon_tv_btnRight);
        waitForToast("修改成功");
        assertEquals("小明同学", SharePre.getInstance(setting).getValue("nickname", ""));

        SettingActivity again = start(SettingActivity.class, new Intent());
        waitFor(() -> "小明同学".equals(text(again, R.id.basicInfo_et_vipName)));
        type(again, R.id.basicInfo_et_vipName, "小明");
        click(again, R.id.titlebarCommon_tv_btnRight);
        waitForToast("修改成功");

        SettingActivity last = start(SettingActivity.class, new Intent());
        click(last, R.id.myItem_rl_logout);
        confirmDialog();
        waitFor(last::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
    }

    @Test
    public void switchesPushInPermissionSettings() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.moreItem_rl_ys_set);
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(PermissionsSetActivity.class.getName(), next.getComponent().getClassName());
        PermissionsSetActivity permissions = start(PermissionsSetActivity.class, next);
        click(permissions, R.id.tv_permission_push);
        confirmDialog();
        assertEquals("已开启", text(permissions, R.id.tv_permission_push));
    }

    @Test
    public void checksForUpdatesAndAsksTaobaoToSignIn() {
        signIn("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.moreItem_rl_checkUpdate);
        waitForToast(setting.getString(R.string.alert_already_have_latest_version));

        // The Taobao sign-in stand-in: nobody can sign in, so the switch reports failure.
        click(setting, R.id.myItem_togbtn_taobao_login_swtich);
        waitForToast("淘宝授权失败");
        click(setting, R.id.myItem_rl_store_replace_address);
        waitForToast("淘宝授权失败");
    }
}

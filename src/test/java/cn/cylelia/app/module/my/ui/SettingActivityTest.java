/*
 * Covers the settings screen and the screens it opens: nickname edits, logout, push permission,
 * update check, authorization rows, sharing and a new portrait. Tests that need the server to know
 * the user sign in first. Each flow is followed through toasts, SharePre values and the result
 * codes screens set. Where a screen hands off to another activity, the test either starts that
 * activity from the queued intent or feeds a result back with receiveResult.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.my.MyTestBase;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: profile nickname and photo, log out (the server drops the token), share the app, push switch in permission settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends MyTestBase {

    @Test
    public void editsTheNicknameAndLogsOut() {
        signIn("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // The nickname field is filled from the profile loaded after sign-in, so the test waits
        // for it before editing.
        waitFor(() -> "小明".equals(text(setting, R.id.basicInfo_et_vipName)));
        assertEquals("13800000001", text(setting, R.id.basicInfo_et_phone));

        // A single character is below the two-character minimum and is refused.
        type(setting, R.id.basicInfo_et_vipName, "明");
        click(setting, R.id.titlebarCommon_tv_btnRight);
        waitForToast("昵称长度为2-20个字符");
        type(setting, R.id.basicInfo_et_vipName, "小明同学");
        click(setting, R.id.titlebarCommon_tv_btnRight);
        waitForToast("修改成功");
        assertEquals("小明同学", SharePre.getInstance(setting).getValue("nickname", ""));

        // A new instance reloads the profile, which shows that the saved name came back from the
        // server.
        SettingActivity again = start(SettingActivity.class, new Intent());
        waitFor(() -> "小明同学".equals(text(again, R.id.basicInfo_et_vipName)));
        type(again, R.id.basicInfo_et_vipName, "小明");
        click(again, R.id.titlebarCommon_tv_btnRight);
        // The toast reads as the last one did: wait for the saved name instead.
        waitFor(() -> "小明".equals(SharePre.getInstance(again).getValue("nickname", "")));

        // Logout asks for confirmation. Once confirmed, the screen finishes with RESULT_OK for its
        // caller.
        SettingActivity last = start(SettingActivity.class, new Intent());
        click(last, R.id.myItem_rl_logout);
        confirmDialog();
        waitFor(last::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
    }

    @Test
    public void switchesPushInPermissionSettings() {
        // This test runs without signing in.
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.moreItem_rl_ys_set);
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(PermissionsSetActivity.class.getName(), next.getComponent().getClassName());
        PermissionsSetActivity permissions = start(PermissionsSetActivity.class, next);
        // The push row asks first. After confirming, its label reads as switched on.
        click(permissions, R.id.tv_permission_push);
        confirmDialog();
        assertEquals("已开启", text(permissions, R.id.tv_permission_push));
    }

    @Test
    public void checksForUpdatesAndAsksTaobaoToSignIn() {
        signIn("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // The update check ends in the already-latest-version toast.
        click(setting, R.id.moreItem_rl_checkUpdate);
        waitForToast(setting.getString(R.string.alert_already_have_latest_version));

        // The Taobao sign-in stand-in: nobody can sign in, so the switch reports failure.
        click(setting, R.id.myItem_togbtn_taobao_login_swtich);
        waitForToast("淘宝授权失败");
        // Clearing the recorded toasts means the next wait can only match a toast raised by the
        // store-address row.
        ShadowToast.reset();
        // This row needs the same authorization and fails the same way.
        click(setting, R.id.myItem_rl_store_replace_address);
        waitForToast("淘宝授权失败");
    }

    @Test
    public void sharesTheAppThroughTheShareStandIn() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.moreItem_rl_shareApp);
        // The share sheet is a PopupWindow, taken from the application shadow as the latest one
        // shown.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.share_tv_weibo));
        waitForToast(setting.getString(R.string.share_failed));
        // The sheet is dismissed once a target is picked, even though sharing failed.
        assertFalse(sheet.isShowing());
    }

    /**
     * Native graphics mode lets Bitmap.createBitmap and compress write a real PNG for the gallery
     * result.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changesThePortraitToAPhotoFromTheGallery() throws Exception {
        signIn("13800000001", "abc123");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        waitFor(() -> "13800000001".equals(text(setting, R.id.basicInfo_et_phone)));
        click(setting, R.id.basicInfo_iv_portrait);
        // Tapping the portrait first starts PermissionsCheckActivity. Returning RESULT_OK for it
        // leads to the photo-source popup used next.
        shadowOf(setting).receiveResult(started(setting, PermissionsCheckActivity.class), Activity.RESULT_OK, new Intent());
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.portrait_photo));
        Intent gallery = shadowOf(setting).getNextStartedActivity();

        // A 40 by 40 PNG in the cache directory serves as the image picked from the gallery.
        File photo = new File(setting.getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop step returns an empty intent. The upload follows, ending in the success toast.
        shadowOf(setting).receiveResult(started(setting, CropImageActivity.class), Activity.RESULT_OK, new Intent());
        waitForToast("头像修改成功");
        // The stored portrait is the address the upload returned, which begins with the backend's
        // avatar upload prefix.
        assertTrue(SharePre.getInstance(setting).getValue("portrait", "").startsWith("http://wap.example/upload/avatar_"));
    }
}

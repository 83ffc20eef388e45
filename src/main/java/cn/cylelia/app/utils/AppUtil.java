/*
 * Small app-level helpers. One launches a given activity of another package directly. The other
 * shows a confirm dialog that sends the user to the market page of a fixed package through
 * AppVersionUtil.gotoMarket.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.CommonDialog;

public class AppUtil {

    // 打开App
    public static void openApp(final Activity activity, String packageName, String activityName) {
        // An explicit component is used, so both the package and the activity name must match
        // exactly. If they are not found, startActivity throws ActivityNotFoundException, which is
        // not caught here.
        ComponentName componentName = new ComponentName(packageName, activityName);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    public static void appInstalledWxDialog(final Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        // Only a content message and two buttons are shown. The left button does nothing in this
        // code, and the right button opens the market for the package id "com.tencent.mm".
        dialog.setTitleVisible(false);
        dialog.setContent(R.string.install_we_chat);
        dialog.setButtonText(R.string.cancel, R.string.confirm);
        dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonRight() {
                AppVersionUtil.gotoMarket(activity, "com.tencent.mm");
            }

            @Override
            public void onClickButtonLeft() {
            }
        });
        dialog.show();
    }


}

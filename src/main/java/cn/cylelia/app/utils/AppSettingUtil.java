/*
 * Opens the system location settings from any context. When the device has no activity for that
 * screen, it falls back to the main settings screen.
 */
package cn.cylelia.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 系统设置页
 */
public class AppSettingUtil {

    /**
     * Opens the system location settings. A device without that screen gets the general settings.
     */
    public static void toGoLocationManage(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a non-Activity context, such as the application, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is reused with its flag kept. This second start is outside the try,
            // so its failure reaches the caller.
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}

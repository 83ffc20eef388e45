/*
 * Holds device facts in public static fields for use as request parameters, and wraps JPush alias
 * calls. Version and model are read when the class loads and again in init; the device id stays
 * empty until init runs.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 设备信息，请求公共参数用
 */
public class DeviceUtil {
    /** 设备号，init 之前为空串 */
    public static String DEVICE_ID = "";
    public static String DEVICE_RELEASE_VERSION = Build.VERSION.RELEASE;
    public static String DEVICE_MODEL = Build.MODEL;

    /** 推送别名操作的序号 */
    private static int sAliasSequence = 0;

    public static void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null here, so this field is given an empty string instead of null.
        DEVICE_ID = id == null ? "" : id;
        DEVICE_RELEASE_VERSION = Build.VERSION.RELEASE;
        DEVICE_MODEL = Build.MODEL;
    }

    /** 屏幕宽（像素） */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高（像素） */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置推送别名（手机号），空串表示退出登录，删除别名
     */
    public static void setAlias(Context context, String alias) {
        // JPush gets the application context, not the caller's context.
        Context app = context.getApplicationContext();
        if (TextUtils.isEmpty(alias)) {
            // The pre-increment gives every set or delete call its own sequence number within the
            // process: 1 for the first call, 2 for the next.
            JPushInterface.deleteAlias(app, ++sAliasSequence);
        } else {
            JPushInterface.setAlias(app, ++sAliasSequence, alias);
        }
    }
}

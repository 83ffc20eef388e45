/*
 * Asks PackageManager whether a package is installed and what this app's version code is. It also
 * sends the user to a market detail page through a market: URI, and shows a toast when no app can
 * open that URI.
 */
package cn.cylelia.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用版本和已安装应用
 */
public class AppVersionUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // An installed package answers getPackageInfo. A NameNotFoundException means it is not
            // installed, so the method returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开应用市场中 packageName 的详情页，没有应用市场时提示
     */
    public static void gotoMarket(Context context, String packageName) {
        // The URI is built by plain concatenation, so packageName goes into the query unencoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "未找到应用市场");
        }
    }

    /** 本应用的 versionCode，取不到时为 "0" */
    public static String getVersionCode(Context context) {
        try {
            // The int versionCode is returned as text; for example, 12 becomes "12".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}

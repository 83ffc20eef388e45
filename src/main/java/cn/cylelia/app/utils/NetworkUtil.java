/*
 * Reports whether the device has a connected network now, by asking ConnectivityManager for the
 * active network and its state.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * True when the active network is connected. No connectivity service or no active network
     * counts as offline.
     */
    public static boolean isConnected(Context context) {
        // The service is looked up through the application context, so no Activity reference is
        // involved.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Callback contract for PermissionsUtil: each request code reports its granted and its denied
 * permissions as separate lists, and one request may trigger both.
 */
package cn.cylelia.app.common.permission.impl;

import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * Interface for callbacks when a permission request has been made
 * and results are available.
 */
public interface PermissionsCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
    void onPermissionsGranted(int requestCode, List<String> perms);
    void onPermissionsDenied(int requestCode, List<String> perms);
}

/*
 * Wraps Android runtime permission requests for an Activity, a support Fragment or a framework
 * Fragment. requestPermissions checks the current grants and then either asks the system or
 * reports success at once. The system's answer must be handed to onRequestPermissionsResult, which
 * splits it into granted and denied lists for PermissionsCallbacks. After a denial,
 * checkDeniedPermissionsNeverAskAgain finds permissions that have no rationale and shows one
 * shared dialog that can open the app's system settings page.
 */
package cn.cylelia.app.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.cylelia.app.R;
import cn.cylelia.app.common.permission.impl.PermissionsCallbacks;
import cn.cylelia.app.common.view.PermissionsDialog;
import cn.cylelia.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";

    public static final int REQ_PER_CODE = 100;

    private static PermissionsDialog mPermissionsDialog;
    /**
     * Kept static so that a second call while this dialog is still showing reuses it instead of
     * stacking another one.
     */
    private static PermissionsDialog mPermissionsAgainDialog;
    /**
     * Below API 23 this always returns true. Otherwise it stops at the first permission that is
     * not granted, and an empty list returns true.
     */
    private static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to the full overload with the platform OK and Cancel strings as button labels.
     */
    public static void requestPermissions(Object object, String rationale,
                                          int requestCode, boolean onBack, String... perms){
        requestPermissions(object,rationale,android.R.string.ok,android.R.string.cancel,requestCode,onBack,perms);
    }

    /**
     * When any permission is missing, the whole perms array is requested and the answer arrives
     * later through onRequestPermissionsResult. When all are already held, onPermissionsGranted is
     * called at once with every requested permission, but only if the caller implements
     * PermissionsCallbacks.
     */
    public static void requestPermissions(Object object, String rationale,
                                          @StringRes int positiveButton,
                                          @StringRes int negativeButton,
                                          int requestCode, boolean onBack, String... perms) {
        checkCallingObjectSuitability(object);
        if (!hasPermissions(getActivity(object), perms)) {
            executePermissionsRequest(object, perms, requestCode);
        }else{
            if(object instanceof PermissionsCallbacks){
                ((PermissionsCallbacks) object).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
        }
    }

    /**
     * Any other caller gets an IllegalArgumentException. A framework Fragment is accepted only on
     * API 23 or higher, where it has its own requestPermissions.
     */
    private static void checkCallingObjectSuitability(Object object) {
        // Make sure Object is an Activity or Fragment
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Returns false for unsupported objects, and checkDeniedPermissionsNeverAskAgain counts that
     * as permanently denied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            return false;
        }
    }

    /**
     * The system delivers the result to the caller's own onRequestPermissionsResult, not to this
     * class.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        checkCallingObjectSuitability(object);

        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    /**
     * Returns null for an unsupported object or for a fragment that is not attached to an
     * activity.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }

        return null;
    }

    /**
     * Pairs permissions[i] with grantResults[i], so both arrays must have the same length. Granted
     * permissions are reported before denied ones, and both callbacks can fire for one request:
     * permissions [A, B] with results [GRANTED, DENIED] give onPermissionsGranted(code, [A]) and
     * then onPermissionsDenied(code, [B]). Empty arrays fire neither callback.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults, Object receiver) {
        // Make a collection of granted and denied permissions from the request.
        checkCallingObjectSuitability(receiver);
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Report granted permissions, if any.
        if (!granted.isEmpty()) {
            // Notify callback
            if(receiver instanceof PermissionsCallbacks){
                ((PermissionsCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
        }

        // Report denied permissions, if any.
        if (!denied.isEmpty()) {
            if(receiver instanceof PermissionsCallbacks){
                ((PermissionsCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /**
     * Starts settings for a result with REQ_PER_CODE, so the caller's onActivityResult sees
     * request code 100 on return and can check the grants again.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startAppSettingsScreen(Object object, Intent intent) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, REQ_PER_CODE);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, REQ_PER_CODE);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, REQ_PER_CODE);
        }
    }

    /**
     * 用户点击不再询问时使用
     *
     * @param onBack 是否可以取消
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String message, @StringRes int positiveButton,
                                                              @StringRes int negativeButton, boolean onBack, List<String> perms) {
        // Same as the full overload, with no extra click listener.
        return checkDeniedPermissionsNeverAskAgain(object,message,positiveButton,negativeButton,null,onBack,perms);
    }

    /**
     * 用户点击不再询问时使用
     * @param onBack 是否可以取消
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object object, String message, @StringRes int positiveButton,
                                                              @StringRes int negativeButton, @Nullable DialogInterface.OnClickListener ok,
                                                              boolean onBack, List<String> perms) {
        // A denied permission for which no rationale may be shown is treated as never-ask-again,
        // and the first one found is enough. An empty list leaves the flag false.
        boolean somePermissionPermanentlyDenied = false;
        for (String deniedPermission : perms) {
            if (!shouldShowRequestPermissionRationale(object, deniedPermission)) {
                somePermissionPermanentlyDenied = true;
                break;
            }
        }

        if (somePermissionPermanentlyDenied) {
            final Activity activity = getActivity(object);
            // Still reports true so the caller does not ask again, even though no dialog can be
            // shown without an activity.
            if (null == activity) {
                return true;
            }
            // A new dialog is built only when none is on screen. A dialog that is already showing
            // keeps its earlier message and listeners.
            if(mPermissionsAgainDialog == null || ((mPermissionsAgainDialog!= null)&&(!mPermissionsAgainDialog.isShowing()))){
                mPermissionsAgainDialog = new PermissionsDialog(activity);
                mPermissionsAgainDialog.setContent(message);
                mPermissionsAgainDialog.setTipsVisible(false);
                // With onBack false only the settings button is offered. With onBack true a cancel
                // button is added on the left.
                if(!onBack){
                    mPermissionsAgainDialog.setOnlyButtonText(activity.getResources().getString(R.string.permissions_request_setting));
                }else{
                    mPermissionsAgainDialog.setButtonText(activity.getResources().getString(R.string.cancel),activity.getResources().getString(R.string.permissions_request_setting));
                }
                mPermissionsAgainDialog.setOnClickButtonListener(new PermissionsDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                        // Cancelling closes the activity only when onBack is true.
                        if(onBack){
                            activity.finish();
                        }
                    }
                    @Override
                    public void onClickButtonRight() {
                        // Opens the settings page first, then finishes the activity when onBack is
                        // true.
                        startAppSettingPermissions(activity,object);
                        if(onBack){
                            activity.finish();
                        }
                    }
                });
                mPermissionsAgainDialog.show();
            }

            // True tells the caller that at least one permission must now be granted from
            // settings. False means every listed permission can still be requested in the app.
            return true;
        }

        return false;
    }

    /**
     * Opens this package's application details page in system settings. If starting it throws, a
     * toast tells the user to enable the permissions manually.
     */
    private static void startAppSettingPermissions(Activity activity,Object object){
        try {
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            startAppSettingsScreen(object, intent);
        } catch (Exception e) {
            ToastUtil.showBigText(activity,"请打开手机设置功能开启应用相关权限");
        }
    }
}

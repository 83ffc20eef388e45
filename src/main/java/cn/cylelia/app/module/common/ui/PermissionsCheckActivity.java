/*
 * Runs a runtime permission request chosen by the integer "from_type" extra and finishes with the
 * outcome. onCreate reads the extras and calls requestStoragePermission. That method maps type 1
 * to calling, 2 to location, 3 to camera and 4 to storage, each under request code 100, and
 * finishes at once for any other type. The system result arrives in onRequestPermissionsResult,
 * which passes it to PermissionsUtil along with this activity as the PermissionsCallbacks receiver
 * for onPermissionsGranted and onPermissionsDenied.
 */
package cn.cylelia.app.module.common.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import cn.cylelia.app.R;
import cn.cylelia.app.common.permission.PermissionsUtil;
import cn.cylelia.app.common.permission.impl.PermissionsCallbacks;

import java.util.List;

/**
 * 用于检测权限
 */
public class PermissionsCheckActivity extends FragmentActivity implements PermissionsCallbacks {
    private Intent mFromIntent;
    /**
     * Defaults to 0 when the extra is absent, which falls into the immediate finish branch.
     */
    private int mFromType;
    /**
     * Read from "from_need". When it is 0, a denied location request closes at once instead of
     * going through the never-ask-again check.
     */
    private int mNeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(true);
        setContentView(R.layout.activity_permissions_check);
        mFromIntent = getIntent();
        mFromType = mFromIntent.getIntExtra("from_type", 0);
        mNeed = mFromIntent.getIntExtra("from_need", 0);
        requestStoragePermission();
    }

    /**
     * Despite the name, this method covers all four types; e.g. from_type 2 asks for fine and
     * coarse location together.
     */
    private void requestStoragePermission() {
        if (1 == mFromType) {//打电话
            String[] perms = {Manifest.permission.CALL_PHONE};
            PermissionsUtil.requestPermissions(this, getString(R.string.permissions_request_content), 100, true, perms);
        } else if (2 == mFromType) {//位置
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
            PermissionsUtil.requestPermissions(this, getString(R.string.permissions_request_content), 100, true, perms);
        } else if (3 == mFromType) {//相机
            String[] perms = {Manifest.permission.CAMERA};
            PermissionsUtil.requestPermissions(this, getString(R.string.permissions_request_content), 100, true, perms);
        } else if (4 == mFromType) {//存储
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsUtil.requestPermissions(this, getString(R.string.permissions_request_content), 100, true, perms);
        } else {
            finish();
        }
    }

    /**
     * Only type 1 acts on the grant, opening the dialer with the "phone" extra, e.g. tel:12345.
     * ACTION_DIAL only fills in the number and does not place the call. Every type then returns
     * RESULT_OK.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //权限请求成功的回调
        if (1 == mFromType) {//打电话
            String phone = mFromIntent.getStringExtra("phone");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限请求失败的回调
        if ((2 == mFromType) && (mNeed == 0)) {
            finish();
        } else {
            // When this returns false, the activity closes with no result set; when it returns
            // true, the activity stays open.
            boolean returnResult = PermissionsUtil.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.permissions_request_again_content),
                    R.string.permissions_request_setting, R.string.cancel, true, perms);
            if (!returnResult) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty here; onCreate calls it before setContentView so a subclass can adjust the status bar.
     */
    protected void setStatusBar(boolean isSpecialStatus) {
    }

}

/*
 * Shows whether location, camera and storage permissions are granted and whether JPush push is
 * stopped, and lets the user change them. Tapping a permission row opens this app's system details
 * page on API 23 and above; returning from it with request code 1001 re-reads the grants through
 * checkPermissions. The detail links open WebsiteActivity with a page for each permission, and the
 * push row asks for confirmation in a CommonDialog before resuming or stopping JPush and updating
 * its label.
 */
package cn.cylelia.app.module.my.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.ToastUtil;

/**
 * 权限设置
 */
public class PermissionsSetActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title, tv_location, tv_camera, tv_write, tv_push;
	/**
	 * Each group counts as enabled only when every permission in its array is granted, so location
	 * and storage each need both entries.
	 */
	private String[] mPermissionsLocation = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private String[] mPermissionsCamera = {Manifest.permission.CAMERA};
	private String[] mPermissionsWrite = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/** 推送提示框 */
	private CommonDialog mPushTipsDialog;

	/** 相关权限详细介绍 h5 地址 */
	private String mLocationUrl = "http://p.shop.example/hd/lt/position.html", mCameraUrl = "http://p.shop.example/hd/lt/camera.html", mWriteUrl = "http://p.shop.example/hd/lt/storage.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permissions_set);

		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText("隐私权限设置");

		tv_location = (TextView) findViewById(R.id.tv_permission_location);
		tv_camera = (TextView) findViewById(R.id.tv_permission_camera);
		tv_write = (TextView) findViewById(R.id.tv_permission_write);
		tv_push = (TextView) findViewById(R.id.tv_permission_push);

		tv_location.setOnClickListener(this);
		tv_camera.setOnClickListener(this);
		tv_write.setOnClickListener(this);
		tv_push.setOnClickListener(this);

		findViewById(R.id.tv_permission_location_detail).setOnClickListener(this);
		findViewById(R.id.tv_permission_camera_detail).setOnClickListener(this);
		findViewById(R.id.tv_permission_write_detail).setOnClickListener(this);

		// The push label is read from JPush once at start and afterwards changed only by the
		// confirm button in the dialog.
		if (JPushInterface.isPushStopped(this.getApplicationContext())) {
			tv_push.setText("已关闭");
		} else {
			tv_push.setText("已开启");
		}

		// Labels reflect the grants at creation and are refreshed only when the settings screen
		// returns with request 1001.
		checkPermissions();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;

			case R.id.tv_permission_location_detail:// 位置 相应的权限说明界面
				startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mLocationUrl));
				break;
			case R.id.tv_permission_camera_detail:// 相机 相应的权限说明界面
				startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mCameraUrl));
				break;
			case R.id.tv_permission_write_detail:// 存储 相应的权限说明界面
				startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mWriteUrl));
				break;

			case R.id.tv_permission_push:// 推送
				// Captured as final so the dialog acts on the state read when it opened: it
				// resumes push if it was stopped, otherwise stops it.
				final boolean isPushStop = JPushInterface.isPushStopped(getApplicationContext());
				mPushTipsDialog = new CommonDialog(mContext).setTitleVisible(false).setContentHorizontalCenter();
				mPushTipsDialog.setButtonText("取消", "确定");

				if (isPushStop) {
					mPushTipsDialog.setContent("您确定要开启推送吗？");
				} else {
					mPushTipsDialog.setContent("您确定要关闭推送吗？");
				}

				mPushTipsDialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

					@Override
					public void onClickButtonRight() {
						if (isPushStop) {
							JPushInterface.resumePush(getApplicationContext());
							tv_push.setText("已开启");

						} else {
							JPushInterface.stopPush(getApplicationContext());
							tv_push.setText("已关闭");
						}
					}

					// Cancel leaves push and its label unchanged.
					@Override
					public void onClickButtonLeft() {
					}
				}).show();
				break;

			case R.id.tv_permission_location:// 位置
			case R.id.tv_permission_camera:// 相机
			case R.id.tv_permission_write:// 存储
				//只有 6.0 以上才涉及权限设置
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					startAppSettingPermissions();
				}
				break;
		}
	}

	private void checkPermissions() {

		if(hasPermissions(mContext, mPermissionsLocation)) {
			tv_location.setText("已开启");
		}
		else {
			tv_location.setText("去设置");
		}

		if(hasPermissions(mContext, mPermissionsCamera)) {
			tv_camera.setText("已开启");
		}
		else {
			tv_camera.setText("去设置");
		}

		if(hasPermissions(mContext, mPermissionsWrite)) {
			tv_write.setText("已开启");
		}
		else {
			tv_write.setText("去设置");
		}
	}

	private void startAppSettingPermissions() {
		try {
			// This is the action string of Settings.ACTION_APPLICATION_DETAILS_SETTINGS; the
			// "package" URI built from this app's name opens its own details page.
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", getPackageName(), null));
			// Request code 1001 is the one onActivityResult checks to refresh the labels.
			startActivityForResult(intent, 1001);
		}
		catch (Exception e) {
			// Reached when the settings screen can't be started; the user is asked to change the
			// permissions in settings by hand.
			ToastUtil.showText(mContext, "请打开手机设置功能开启应用相关权限");
		}
	}

	/**
	 * 判断是否已经具备所有权限
	 */
	private boolean hasPermissions(Context context, String... permissions) {
		// Before API 23 permissions are granted at install time, so no runtime check is made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String permission : permissions) {
			// Returns false at the first permission not granted; an empty list returns true.
			if (!(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked; the grants are simply read again whatever the user did
		// in settings.
		if (requestCode == 1001) {
			checkPermissions();
		}
	}
}

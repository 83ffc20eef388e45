/*
 * Shows the string passed as the "url" extra as a QR code bitmap sized to the device width, and
 * closes on any tap on the image.
 */
package cn.cylelia.app.module.zjholiday.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.CreateCodeUtil;
import cn.cylelia.app.utils.DeviceUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示二维码
 */
public class ShowCodeActivity extends BaseActivity implements
		PhotoViewAttacher.OnPhotoTapListener {

	private PhotoView imageView;
	private String img_url;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_code);

		img_url = getIntent().getStringExtra("url");
		// Without a url there is nothing to encode, so the screen closes before init.
		if (TextUtils.isEmpty(img_url)) {
			finish();
			return;
		}

		init();
	}

	private void init() {
		imageView = (PhotoView) findViewById(R.id.iv_show_code);
		imageView.setOnPhotoTapListener(this);

		// The device width is used for both sides, so the code is square.
		mBitmap = CreateCodeUtil.createQRImage(img_url,
				DeviceUtil.getWidth(mContext), DeviceUtil.getWidth(mContext));
		imageView.setImageBitmap(mBitmap);
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		finish();
	}
}

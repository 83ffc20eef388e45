/*
 * Shows a single image, from the "url" intent extra, in a zoomable PhotoView under a fixed title,
 * and closes when the title bar's back button is pressed.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImageActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, View.OnClickListener {

	private PhotoView imageView;
	private String img_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bigimage);
		img_url = getIntent().getStringExtra("url");
		// A missing or empty URL closes the screen at once, before any views are bound.
		if(TextUtils.isEmpty(img_url)){finish(); return ;}
		findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.titlebar_repast_tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText("商家营业资质");
		imageView = (PhotoView) findViewById(R.id.iv_contents);
		imageView.setOnPhotoTapListener(this);
		imageView.setOnLongClickListener(this);
		// The URL is trimmed so leading or trailing spaces do not break the load.
		ImageLoader.getInstance().displayImage(img_url.trim(), imageView, Constants.options);
	}

	/**
	 * Taps on the photo are ignored; zooming is handled by PhotoView itself.
	 */
	@Override
	public void onPhotoTap(View view, float v, float v2) {
		
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so nothing happens on this screen.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_repast_iv_btnLeft:
			finish();
			break;
		}
	}
}

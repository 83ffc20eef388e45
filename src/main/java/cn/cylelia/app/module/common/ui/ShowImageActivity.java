/*
 * Shows a swipeable, zoomable gallery of images given as one comma-separated string. The string
 * and start index come either from an ACTION_VIEW uri's "images" and "position" query parameters
 * or from the "images" and "position" extras. onCreate splits the string, adds one indicator dot
 * per image, installs ImageViewPager and jumps to the start position, and the page listener marks
 * the current dot as selected. Each page is a PhotoView filled by ImageLoader with a progress
 * spinner. Tapping a photo or pressing back closes the screen through finishWithBottom.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageActivity extends BaseActivity {

	private ViewPager mVpContent;
	private LinearLayout mLlPoints;
	private String[] mImages;
	private int mPosition;
	/**
	 * One dot per image, in the same order as mImages, so a page index is also an index into this
	 * list.
	 */
	private ArrayList<ImageView> mIvPoints;
	// 图片加载配置
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		mVpContent = (ViewPager) findViewById(R.id.bigImage_vp_content);
		mLlPoints = (LinearLayout) findViewById(R.id.bigImage_ll_points);
		Intent intent = getIntent();
		// An ACTION_VIEW intent with no data leaves this empty, so the isEmpty check below returns
		// early.
		String images = "";
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			final Uri uri = intent.getData();
			if (uri == null) {
				finish();
			} else {
				final String posStr = uri.getQueryParameter("position");
				// A missing position parameter means the first image, e.g. ?images=a.jpg,b.jpg
				// opens at index 0.
				mPosition = posStr == null ? 0 : Integer.parseInt(posStr);
				images = uri.getQueryParameter("images");
			}
		} else {
			Bundle extras = intent.getExtras();
			mPosition = extras.getInt("position");
			images = extras.getString("images");
		}
		if (TextUtils.isEmpty(images)) {
			finish();
			return;
		}
		LogUtil.d(mPosition + "===" + images);
		// Splitting keeps order, e.g. "a,b,c" gives three pages and three dots. A trailing comma
		// adds no empty entry because String.split drops trailing empty strings.
		mImages = images.split(",");
		if (mImages == null || mImages.length == 0) {
			finish();
		}
		mIvPoints = new ArrayList<ImageView>();
		for (int i = 0; i < mImages.length; i++) {
			ImageView mIvPoint = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margins are raw pixels, not dp, so the gap between dots changes with screen
			// density.
			params.setMargins(6, 0, 6, 0);
			mIvPoint.setLayoutParams(params);
			mLlPoints.addView(mIvPoint);
			mIvPoints.add(mIvPoint);
		}
		mVpContent.setAdapter(new ImageViewPager());
		try {
			// Any exception from the jump is swallowed, leaving the pager where it is.
			mVpContent.setCurrentItem(mPosition);
		} catch (Exception e) {
		}
		ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {
				for (int i = 0; i < mIvPoints.size(); i++) {
					if (i == arg0) {
						mIvPoints
								.get(i)
								.setBackgroundResource(
										R.drawable.big_image_indicator_selected);
					} else {
						mIvPoints.get(i).setBackgroundResource(
								R.drawable.big_image_indicator_normal);
					}
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		};
		mVpContent.setOnPageChangeListener(pageListener);
		// Called by hand because setting the listener does not fire for the page already shown,
		// and without this call no dot would start selected. E.g. position 1 of three gives the
		// middle dot the selected drawable and the other two the normal one.
		pageListener.onPageSelected(mVpContent.getCurrentItem());
	}

	@Override
	public void onBackPressed() {
		finishWithBottom();
	}

	/**
	 * Builds each page on demand and returns the inflated view itself as the page key.
	 * isViewFromObject compares that key by identity, and destroyItem removes it.
	 */
	class ImageViewPager extends PagerAdapter {

		@Override
		public int getCount() {
			return mImages.length;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				container.removeView((View) object);

			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(ShowImageActivity.this,
					R.layout.listitem_big_image, null);
			PhotoView mIvContent = (PhotoView) view
					.findViewById(R.id.vpItem_iv_contents);
			final ProgressBar pb_loading = (ProgressBar) view
					.findViewById(R.id.vpItem_pb_progressbar);
			// 最大缩放倍数
			mIvContent.setMaximumScale(4.0f);
			// 加载网络图片
			ImageLoader.getInstance().displayImage(mImages[position],
					mIvContent, options, new ImageLoadingListener() {

						public void onLoadingStarted(String imageUri, View view) {
							pb_loading.setVisibility(View.VISIBLE);
						}

						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// On failure the spinner is set visible rather than hidden, so it
							// stays on that page.
							pb_loading.setVisibility(View.VISIBLE);
						}

						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							pb_loading.setVisibility(View.GONE);
						}

						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});

			container.addView(view);
			mIvContent
					.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

						// A tap on the photo closes the gallery the same way back does.
						public void onPhotoTap(View view, float x, float y) {
							finishWithBottom();
						}
					});

			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}

/*
 * Shows pages in a ViewPager with a row of dot images, one per page, and flips to the next page
 * every TIME_INTERVAL milliseconds. A single handler message with what 0 drives the timer.
 * setAdapter and onAttachedToWindow start it, each tick reschedules itself, and
 * onDetachedFromWindow and a touch down remove it. A touch up or cancel posts it again.
 * onPageSelected keeps the highlighted dot in step with the page, whether the timer or a swipe
 * changed it.
 */
package cn.cylelia.app.module.life.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活首页的广告轮播：自动翻页，每页一个圆点，按住时暂停
 */
public class LifeBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {

	// 轮播间隔时间
	private static final int TIME_INTERVAL = 3000;

	private ViewPager mVPImages;
	private LinearLayout mLLPoints;
	/**
	 * One dot per adapter page, filled by setAdapter; its size is the page count used for
	 * wrapping.
	 */
	private List<ImageView> mIVPoints = new ArrayList<ImageView>();

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A single page is never advanced; the modulo wraps, e.g. 3 pages on item 2 go to
				// item 0.
				if (mIVPoints.size() > 1) {
					mVPImages.setCurrentItem((mVPImages.getCurrentItem() + 1) % mIVPoints.size());
				}
				// Removing before posting leaves at most one pending tick.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
			}
		}
	};

	public LifeBannerView(Context context) {
		this(context, null);
	}

	public LifeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.layout_life_banner_view, this);
		mVPImages = (ViewPager) findViewById(R.id.bannerView_vp_images);
		mLLPoints = (LinearLayout) findViewById(R.id.bannerView_ll_dots);
		mVPImages.addOnPageChangeListener(this);
		mVPImages.setOnTouchListener(this);
	}

	public void setAdapter(PagerAdapter adapter) {
		mVPImages.setAdapter(adapter);
		mLLPoints.removeAllViews();
		mIVPoints.clear();
		// Dots are counted only here, so a later change in the adapter's count does not add or
		// remove dots.
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView point = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 5, 0);
			mLLPoints.addView(point, lp);
			mIVPoints.add(point);
		}
		updatePoints(0);
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
	}

	private void updatePoints(int position) {
		for (int i = 0; i < mIVPoints.size(); i++) {
			mIVPoints.get(i).setBackgroundResource(i == position ? R.drawable.banner_dot_selected : R.drawable.banner_dot_normal);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mVPImages.getAdapter() != null) {
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updatePoints(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Keeps parents from taking the drag and pauses auto-flip while a finger is down.
			mVPImages.requestDisallowInterceptTouchEvent(true);
			handler.removeMessages(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mVPImages.requestDisallowInterceptTouchEvent(false);
			handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
			break;
		}
		// Returning false lets the ViewPager still handle the swipe itself.
		return false;
	}
}

/*
 * Rotates a ViewPager of banner pages automatically and keeps a row of dot indicators in step with
 * the current page. setAdapter installs the pages, builds one dot per page and starts a timer; a
 * Handler message then advances one page every TIME_INTERVAL milliseconds and reschedules itself.
 * Touching the pager pauses the timer and lifting the finger resumes it, while attaching to a
 * window restarts it and detaching stops it.
 */
package cn.cylelia.app.common.view;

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

public class NearbyBannerView extends RelativeLayout implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {

	// 轮播间隔时间
	private static final int TIME_INTERVAL = 3000;

	private ViewPager mVPImages;
	private Context mContext;
	/**
	 * Message 0 is the only tick; with 4 pages and page 3 showing, index 4 % 4 = 0 wraps back to
	 * the first page. With no dots nothing moves, but the tick is still rescheduled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// 下一张图片的索引
				int index = mVPImages.getCurrentItem() + 1;
				if (mIVPoints.size() != 0) {
					index = index % mIVPoints.size();
					if (index < mIVPoints.size()) {
						mVPImages.setCurrentItem(index);
					}
				}
				// Removing pending ticks before posting the next leaves exactly one queued, even
				// if startScroll had also posted one.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
			}

		}
	};

	/**
	 * One dot per page, filled in setAdapter; its size is the modulus used for wrapping.
	 */
	private List<ImageView> mIVPoints = new ArrayList<ImageView>();

	public NearbyBannerView(Context context) {
		super(context);
		initialize(context);
	}

	public NearbyBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public NearbyBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		this.mContext = context;
		View view = View.inflate(context, R.layout.layout_nearby_banner_view,
				this);

		mVPImages = (ViewPager) view.findViewById(R.id.bannerView_vp_images);
		mVPImages.setOnPageChangeListener(this);
		mVPImages.setOnTouchListener(this);
	}

	public void setAdapter(PagerAdapter adapter) {
		mVPImages.setAdapter(adapter);

		// The dot count is taken from the adapter once here, so later changes to the adapter's
		// page count do not add or remove dots.
		addPoints(adapter.getCount());

		startScroll();
	}

	private void addPoints(int number) {
		LinearLayout llPoints = (LinearLayout) findViewById(R.id.bannerView_ll_dots);
		llPoints.removeAllViews();
		mIVPoints.clear();

		for (int i = 0; i < number; i++) {
			ImageView imageView = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A right margin of 5 pixels spaces the dots apart.
			lp.setMargins(0, 0, 5, 0);
			imageView.setLayoutParams(lp);
			llPoints.addView(imageView);
			mIVPoints.add(imageView);
		}

		// Marks the first dot, matching the pager's starting page.
		updatePoints(0);
	}

	private void updatePoints(int position) {
		for (int i = 0; i < mIVPoints.size(); i++) {
			if (i == position)
				mIVPoints.get(i).setBackgroundResource(
						R.drawable.banner_dot_selected);
			else
				mIVPoints.get(i).setBackgroundResource(
						R.drawable.banner_dot_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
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
		// Down and move pause rotation so the page does not change under the user's finger; up and
		// cancel resume it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 禁止父布局拦截该事件
			mVPImages.requestDisallowInterceptTouchEvent(true);
			stopScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 放开拦截
			mVPImages.requestDisallowInterceptTouchEvent(false);
			startScroll();
			v.performClick();
			break;
		}
		// Returning false lets the ViewPager still handle the swipe itself.
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mVPImages.getAdapter() != null) {
			// Stopping first clears any tick still queued, so reattaching does not leave two
			// running.
			stopScroll();
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the queued tick here stops the handler from changing pages after the view
		// leaves the window.
		stopScroll();
		super.onDetachedFromWindow();
	}

	private void startScroll() {
		handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);// 表示延时三秒进行任务的执行
	}

	private void stopScroll() {
		handler.removeMessages(0);
	}
}

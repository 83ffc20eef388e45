/*
 * Banner view that pages through ad images in a ViewPager, auto-advancing every three seconds and
 * marking the current page with a row of dots. setAdapter builds the adapter from the ad list,
 * creates one dot per ad and starts the timer. The timer is a Handler message that moves to the
 * next item and re-posts itself. Touching the pager pauses advancing until release, and attaching
 * or detaching from the window restarts or stops the timer.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoStoreBannerAdapter;
import cn.cylelia.app.letaostore.bean.LetaoStoreHomeVO;
import cn.cylelia.app.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class LetaoStoreBannerView extends RelativeLayout implements OnPageChangeListener, OnTouchListener {
	
	/**
	 * Delay in milliseconds between automatic page advances.
	 */
	private static final int TIME_INTERVAL = 3000;
	
	private Context mContext;
	
	private ViewPager mVPImages;
	private LetaoStoreBannerAdapter mBannerAdapter;
	
	private List<ImageView> mIVPoints = new ArrayList<ImageView>();
	
	//轮播数量
	private int mSize;
	
	public LetaoStoreBannerView(Context context) {
		super(context);
		initialize(context);
	}
	
	public LetaoStoreBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public LetaoStoreBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void initialize(Context context) {
		mContext = context;
		View.inflate(context, R.layout.layout_letao_store_banner_view, this);
		
		mVPImages = (ViewPager) findViewById(R.id.bannerView_vp_images);
		// Height keeps a 750:140 ratio to the screen width; a 1080 px wide screen gives 1080 * 140
		// / 750 = 201 px.
		mVPImages.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getWidth(context)*140/750));
		mVPImages.setOnPageChangeListener(this);
		mVPImages.setOnTouchListener(this);
	}
	
	
	public void setAdapter(Activity activity, List<LetaoStoreHomeVO.BottomAdsBean> list) {
		mSize = list.size();
		mBannerAdapter = new LetaoStoreBannerAdapter(activity, mContext, list);
		mVPImages.setAdapter(mBannerAdapter);
		addPoints(mSize);
		startScroll();
	}

	/*
	 * 添加轮播圆点
	 */
	private void addPoints(int size) {
		LinearLayout ll_dots = (LinearLayout) findViewById(R.id.bannerView_ll_dots);
		// Clearing old dots lets setAdapter be called again with a list of a different size.
		ll_dots.removeAllViews();
		mIVPoints.clear();
		for (int i = 0; i < size; i++) {
			ImageView ivDot = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Only a right margin of x5 separates the dots.
			params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.x5), 0);
			ivDot.setLayoutParams(params);
			ll_dots.addView(ivDot);
			mIVPoints.add(ivDot);
		}
		updatePoints(0);
	}
	/*
	 * 更新轮播圆点状态
	 */
	private void updatePoints(int position) {
		for (int i = 0; i < mIVPoints.size(); i++) {
			if (i == position) {
				mIVPoints.get(i).setBackgroundResource(R.drawable.banner_dian_focus_nearby);
			} else {
				mIVPoints.get(i).setBackgroundResource(R.drawable.banner_dian_nothing_nearby);
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				mVPImages.setCurrentItem(mVPImages.getCurrentItem() + 1);
				// Removing pending messages before re-posting keeps a single timer message in the
				// queue.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
			}
		};
	};

	@Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override public void onPageScrollStateChanged(int arg0) {}
	@Override public void onPageSelected(int position) {
		// The modulo keeps the dot index within 0 to mSize - 1 even when the pager position is
		// larger; with 4 ads, position 9 lights dot 1.
		updatePoints(position % mSize);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Stops a scrolling parent from taking over the horizontal swipe.
			mVPImages.requestDisallowInterceptTouchEvent(true);//通知父控件勿拦截触摸事件
			stopScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVPImages.requestDisallowInterceptTouchEvent(false);//通知父控件可拦截触摸事件
			startScroll();
			// The return of false lets the ViewPager still handle the touch itself.
			v.performClick();
			break;
		default:
			break;
		}
		return false;
	}
	
	private void startScroll() {
		// Posts without removing a pending message, so callers that may already have one queued
		// call stopScroll first.
		handler.sendEmptyMessageDelayed(0, TIME_INTERVAL);
	}
	private void stopScroll() {
		handler.removeMessages(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mBannerAdapter != null) {
			// Stopping first avoids queuing a second timer message when the view is reattached.
			stopScroll();
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the message stops the Handler from changing pages after the view has left the
		// window.
		stopScroll();
		super.onDetachedFromWindow();
	}
}

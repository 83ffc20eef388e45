/*
 * Drives a ViewPager from a main-thread Handler: startScroll queues one delayed MSG_NEXT,
 * handleMessage turns the page and queues the next one, and touch, attach and detach start or stop
 * that chain. The page-change listener keeps the dots in step with the shown page, whether turned
 * by the timer or by a swipe. mDots also serves as the page count for wrapping, so setAdapter must
 * be called again whenever the page count changes.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
 * Home banner: pages from the adapter turn every few seconds and wrap round, with one dot per
 * page. A finger on the pager holds the rotation until it lifts.
 */
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private static final int MSG_NEXT = 0;
    // 轮播间隔时间
    private static final int TIME_INTERVAL = 3000;

    private ViewPager mVPImages;
    private LinearLayout mLLDots;
    private List<ImageView> mDots = new ArrayList<ImageView>();

    /**
     * Bound to the main looper, so pages turn on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Worked example: with 3 pages on page 2, (2 + 1) % 3 = 0 wraps to the first. With one
            // page or none the message does nothing and queues no other, so the chain ends.
            if (msg.what == MSG_NEXT && mDots.size() > 1) {
                mVPImages.setCurrentItem((mVPImages.getCurrentItem() + 1) % mDots.size());
                // Clearing before sending keeps at most one MSG_NEXT queued, however often
                // startScroll is called.
                startScroll();
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_banner_view, this);
        mVPImages = (ViewPager) findViewById(R.id.bannerView_vp_images);
        mLLDots = (LinearLayout) findViewById(R.id.bannerView_ll_dots);
        mVPImages.addOnPageChangeListener(this);
        mVPImages.setOnTouchListener(this);
    }

    /**
     * Dots follow the adapter's page count at this call. A single page neither turns nor shows a
     * dot.
     */
    public void setAdapter(PagerAdapter adapter) {
        mVPImages.setAdapter(adapter);
        addDots(adapter == null ? 0 : adapter.getCount());
        // With 0 or 1 page a message is still queued, but it only ends the chain.
        startScroll();
    }

    private void addDots(int count) {
        mLLDots.removeAllViews();
        mDots.clear();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A 5-pixel gap, in raw pixels, to the right of each dot.
            lp.setMargins(0, 0, 5, 0);
            dot.setLayoutParams(lp);
            mLLDots.addView(dot);
            mDots.add(dot);
        }
        mLLDots.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The first dot starts marked.
        updateDots(0);
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? R.drawable.banner_dot_selected : R.drawable.banner_dot_normal);
        }
    }

    private void startScroll() {
        mHandler.removeMessages(MSG_NEXT);
        mHandler.sendEmptyMessageDelayed(MSG_NEXT, TIME_INTERVAL);
    }

    private void stopScroll() {
        mHandler.removeMessages(MSG_NEXT);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking the swipe.
                mVPImages.getParent().requestDisallowInterceptTouchEvent(true);
                stopScroll();
                break;
            // Lifting or cancelling restarts the full interval before the next turn.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVPImages.getParent().requestDisallowInterceptTouchEvent(false);
                startScroll();
                break;
        }
        // Returning false lets the pager still get the event and scroll.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cleared the queued message, so the chain is rearmed when the view comes back.
        if (mDots.size() > 1) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No MSG_NEXT stays queued against a view that is off screen.
        stopScroll();
        super.onDetachedFromWindow();
    }
}

/*
 * Builds a banner from a ViewPager that fills the frame and a row of dots along the bottom.
 * setImageResources installs the images, makes one dot per image and starts a main-thread Handler
 * loop: each MSG_NEXT turns the pager one page, wraps from the last page to the first and
 * schedules the next turn TIME_INTERVAL later. A touch on the pager stops the loop and keeps the
 * parents from taking the gesture until the finger lifts, when the loop starts again. Detaching
 * from the window stops the loop; attaching restarts it when there is more than one image.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cylelia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner of local images that turns every few seconds, with a dot per image. A finger on it
 * holds the rotation; a tap reports the image's position.
 */
public class ImageCycleView extends FrameLayout {

    private static final int MSG_NEXT = 0;
    /**
     * Delay between turns, in milliseconds.
     */
    private static final int TIME_INTERVAL = 3000;
    /**
     * Dot style passed to setImageResources: the nearby page's dots.
     */
    private static final int DOT_STYLE_NEARBY = 1;

    private ViewPager mViewPager;
    private LinearLayout mDotGroup;
    private List<ImageView> mDots = new ArrayList<ImageView>();
    private List<Integer> mImageResIds = new ArrayList<Integer>();
    private ImageCycleViewListener mListener;
    private int mDotFocus = R.drawable.banner_dot_selected;
    private int mDotNormal = R.drawable.banner_dot_normal;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With 0 or 1 images the message is used up without turning the page, so the loop ends
            // there. Example: 3 images on page 2 turn to (2 + 1) % 3 = 0.
            if (msg.what == MSG_NEXT && mImageResIds.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageResIds.size());
                // Each turn schedules the next one.
                startImageCycle();
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Gives the pager an id that is unique in the view hierarchy.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotGroup = new LinearLayout(context);
        mDotGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8dp converted to pixels.
        dotsParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mDotGroup, dotsParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Keeps parents such as scroll views from taking the gesture while the
                        // pager is being dragged.
                        mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        stopImageCycle();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mViewPager.getParent().requestDisallowInterceptTouchEvent(false);
                        startImageCycle();
                        break;
                }
                // Returning false leaves the event to the pager's own paging and to the images'
                // click listeners.
                return false;
            }
        });
    }

    /**
     * Shows the drawable resources given, replacing any shown before. dotStyle 1 uses the nearby
     * page's dots; any other value the standard ones.
     */
    public void setImageResources(ArrayList<Integer> imageResIds, ImageCycleViewListener listener, int dotStyle) {
        mListener = listener;
        // The caller's list is kept as given; null is treated as an empty list.
        mImageResIds = imageResIds == null ? new ArrayList<Integer>() : imageResIds;
        if (dotStyle == DOT_STYLE_NEARBY) {
            mDotFocus = R.drawable.banner_dian_focus_nearby;
            mDotNormal = R.drawable.banner_dian_nothing_nearby;
        } else {
            mDotFocus = R.drawable.banner_dot_selected;
            mDotNormal = R.drawable.banner_dot_normal;
        }

        mDotGroup.removeAllViews();
        mDots.clear();
        for (int i = 0; i < mImageResIds.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The right margin of 5 is in raw pixels.
            lp.setMargins(0, 0, 5, 0);
            mDotGroup.addView(dot, lp);
            mDots.add(dot);
        }
        // The dots are hidden when there is one image or none.
        mDotGroup.setVisibility(mImageResIds.size() > 1 ? View.VISIBLE : View.GONE);

        // A new adapter each call makes the pager build its pages again for the new list.
        mViewPager.setAdapter(new ImageCycleAdapter());
        updateDots(0);
        // Started even for a single image; the handler then just drops the message.
        startImageCycle();
    }

    private void updateDots(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == position ? mDotFocus : mDotNormal);
        }
    }

    private void startImageCycle() {
        // Clearing first keeps at most one turn pending, however often this is called.
        mHandler.removeMessages(MSG_NEXT);
        mHandler.sendEmptyMessageDelayed(MSG_NEXT, TIME_INTERVAL);
    }

    private void stopImageCycle() {
        mHandler.removeMessages(MSG_NEXT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mImageResIds.size() > 1) {
            startImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    private class ImageCycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageResIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(mImageResIds.get(position));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

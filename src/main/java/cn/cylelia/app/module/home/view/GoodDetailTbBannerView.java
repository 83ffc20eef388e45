/*
 * FrameLayout that builds its own ViewPager and an overlay page label in code, so no layout file
 * is used. setAdapter stores the image count, returns to the first page and refreshes the label
 * directly. The direct call makes the label correct even when no page-change event fires. After
 * that, the registered page listener updates the label on each page change.
 */
package cn.cylelia.app.module.home.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 商品详情头图：图片翻页，右下角显示 当前页/总页数
 */
public class GoodDetailTbBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private TextView tv_indicator;
    /**
     * The count is given by the caller, not read from the adapter, so it must match the adapter's
     * page count or the label will be wrong.
     */
    private int mCount;

    public GoodDetailTbBannerView(Context context) {
        this(context, null);
    }

    public GoodDetailTbBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_indicator = new TextView(context);
        tv_indicator.setTextColor(Color.WHITE);
        tv_indicator.setBackgroundColor(0x66000000);
        // 6 dp converted to pixels; at density 2 this gives 12 px padding and 24 px margins.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tv_indicator.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        // The margins keep the label 12 dp in from the right and bottom edges.
        params.setMargins(0, 0, padding * 2, padding * 2);
        addView(tv_indicator, params);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * count 为图片张数；没有图片时不显示页码
     */
    public void setAdapter(PagerAdapter adapter, int count) {
        mCount = count;
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Calling the listener by hand shows "1/n" right away, or hides the label when there are
        // no images.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (mCount > 0) {
            tv_indicator.setVisibility(VISIBLE);
            // Positions start at 0, so position 2 with a count of 5 shows "3/5".
            tv_indicator.setText((position + 1) + "/" + mCount);
        } else {
            // A count of zero or below hides the label.
            tv_indicator.setVisibility(GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Lays out child views left to right in rows, wrapping when the next child would pass the inner
 * width, and hides every row past the line limit. onMeasure splits the children into mLines and
 * records each row's height in mLineHeights. onLayout only reads those two lists, so it relies on
 * the measure pass that ran for the current children. The setters change the limit or the centring
 * and request a new layout.
 */
package cn.cylelia.app.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.cylelia.app.module.life.adapter.CouponFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券流式布局：子项来自CouponFlowAdapter，按行排列，超出最大行数的子项不显示
 */
public class CouponView extends ViewGroup {

    private boolean mLineCenter = false;// 每行居中
    private boolean mSingleLine = false;
    /**
     * Read through lineLimit(), where zero or a negative value counts as 1 and mSingleLine
     * overrides it.
     */
    private int mMaxLines = Integer.MAX_VALUE;

    /** 每行的子View，由onMeasure计算，onLayout使用 */
    private List<List<View>> mLines = new ArrayList<>();
    /**
     * Entry i is the height of row i: the tallest child in that row, including its vertical
     * margins.
     */
    private List<Integer> mLineHeights = new ArrayList<>();

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all children with one view per adapter position, in adapter order.
     */
    public void setAdapter(CouponFlowAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }

    public void setLineCenter(boolean lineCenter) {
        mLineCenter = lineCenter;
        requestLayout();
    }

    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    private int lineLimit() {
        return mSingleLine ? 1 : Math.max(1, mMaxLines);
    }

    /**
     * These overrides keep every child on MarginLayoutParams, which onMeasure and onLayout cast
     * to; params of another type fail checkLayoutParams and are converted by
     * generateLayoutParams(p).
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing ever wraps, so all children share one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        mLines.clear();
        mLineHeights.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width already used in the row is subtracted, so each child may measure up to the
            // full inner width less its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // E.g. inner width 300 and children 120, 120 and 100 wide: the row reaches 240, then
            // 240 + 100 > 300 starts row two. The isEmpty check puts a child wider than the whole
            // row on a row of its own.
            if (!line.isEmpty() && lineWidth + w > available) {
                mLines.add(line);
                mLineHeights.add(lineHeight);
                maxWidth = Math.max(maxWidth, lineWidth);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Flushes the final row, which the loop never closes itself.
        if (!line.isEmpty()) {
            mLines.add(line);
            mLineHeights.add(lineHeight);
            maxWidth = Math.max(maxWidth, lineWidth);
        }

        int height = 0;
        // Only shown rows add height, e.g. three rows of 40 with maxLines 2 give 80 plus the
        // vertical padding.
        int shown = Math.min(lineLimit(), mLines.size());
        for (int i = 0; i < shown; i++) {
            height += mLineHeights.get(i);
        }
        // EXACTLY takes the given width; otherwise the widest row plus padding is used, capped at
        // the given size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            List<View> line = mLines.get(i);
            boolean visible = i < lineLimit();
            int lineWidth = 0;
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                lineWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // E.g. inner 300 and a row 240 wide starts 30 past the left padding; a row wider than
            // inner is clamped to start at the padding.
            int left = getPaddingLeft() + (mLineCenter ? Math.max(0, (inner - lineWidth) / 2) : 0);
            for (View child : line) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (visible) {
                    int cl = left + lp.leftMargin;
                    int ct = top + lp.topMargin;
                    child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                } else {
                    // 超出最大行数的子项不占位置
                    child.layout(0, 0, 0, 0);
                }
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Hidden rows do not advance top, so they take no vertical space.
            if (visible) {
                top += mLineHeights.get(i);
            }
        }
    }
}

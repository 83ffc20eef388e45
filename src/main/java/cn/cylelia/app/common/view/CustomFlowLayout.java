/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * not fit the width. onMeasure sums child widths per row to find the widest row and adds up the
 * row heights. onLayout splits rows again against the actual width, records each row's views and
 * height, and then places the children row by row from the top-left. Both passes cast every
 * child's params to MarginLayoutParams, which the generateLayoutParams and checkLayoutParams
 * overrides guarantee.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomFlowLayout extends ViewGroup {
    public CustomFlowLayout(Context context) {
        this(context, null);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthSize is the wrap limit during measuring, whatever the mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;//自己的宽，高，根据每一行子View计算
        int height = 0;

        int lineWidth = 0;//每一行的宽，高
        int lineHeight = 0;

        int cCount = getChildCount();//总共子View个数

        //遍历每个孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            // Example with a limit of 300 and child widths 100, 150 and 120 (heights 40, 50 and
            // 30): the first two share a row 250 wide and 50 high, and the third wraps, giving a
            // width of 250 and a height of 50 + 30 = 80.
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            //如果换行
            if (lineWidth + childWidth > widthSize) {
                //重置
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;//从下一角开始计算lineWidth

                // A row's height is added only when the next row starts.
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                //不换行,累计宽
                lineWidth += childWidth;
                //记录该行最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //最后一行
            if (i == cCount - 1) {
                // The last row is never closed by a wrap, so it is added here; with no children
                // this never runs and the content size is 0 by 0. A first child wider than the
                // limit wraps at once and first adds an empty row of height 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // In EXACTLY mode the given size wins; in any other mode the content size is used, even
        // when it is larger than the given size.
        int finalWith = (widthMode == MeasureSpec.EXACTLY) ? widthSize : width;
        int finalHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize : height;

        // Its result is replaced by the setMeasuredDimension call that follows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(finalWith, finalHeight);
    }

    //所有行
    private List<List<View>> mAllChildViews = new ArrayList<>();
    //每行高度
    private List<Integer> mLineHeight = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt on every layout pass, so the lists hold only the latest arrangement.
        mAllChildViews.clear();
        mLineHeight.clear();

        //当前ViewGrop宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        //记录某一行的View
        List<View> lineViews = new ArrayList<>();

        //遍历所有子View
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //如果需要换行
            if (childWidth + lineWidth + layoutParams.leftMargin + layoutParams.rightMargin > width) {
                //记录当前行行高
                mLineHeight.add(lineHeight);
                //记录当前行Views
                mAllChildViews.add(lineViews);

                //重置
                lineWidth = 0;
                // The new row starts with this child's full height, margins included.
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;

                lineViews = new ArrayList<>();
            }

            //累计宽
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            //记录该行最大高度
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);

            lineViews.add(child);
        }
        //处理最后一行
        mLineHeight.add(lineHeight);
        // Always adds one final row, which is empty when there are no children.
        mAllChildViews.add(lineViews);

        //设置子View的位置
        int left = 0;
        int top = 0;

        int lineNum = mAllChildViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllChildViews.get(i);
            //当前行的最大高度
            lineHeight = mLineHeight.get(i);

            cCount = lineViews.size();

            for (int j = 0; j < cCount; j++) {
                View child = lineViews.get(j);
                // GONE children are not placed and do not move left forward, although the row
                // split above still counted them.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + layoutParams.leftMargin;
                int childTop = top + layoutParams.topMargin;
                int childBottom = childTop + child.getMeasuredHeight();
                int childRight = childLeft + child.getMeasuredWidth();

                child.layout(childLeft, childTop, childRight, childBottom);

                left += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            }
            // Each row moves down by its tallest child's height plus margins.
            top += lineHeight;
            left = 0;

        }
    }

    /**
     * 与当前ViewGroup对应的LayoutParams
     *
     * @param attrs
     * @return
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds params from XML attributes, so layout margins declared on children are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(p), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}

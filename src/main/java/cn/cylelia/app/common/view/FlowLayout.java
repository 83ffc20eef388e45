/*
 * Lays its children out in lines that wrap once the next child would pass the available length,
 * measured along the width for horizontal orientation or along the height for vertical. onMeasure
 * does all the placing: it measures each visible child, decides where lines break and stores each
 * child's top-left corner in its LayoutParams x and y. onLayout only reads those corners back, so
 * it depends on a measure pass having run first. With an adapter set, a DataSetObserver rebuilds
 * the children on every data change, reusing views by index, and each child's click listener
 * reports its position and adapter item.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import cn.cylelia.app.R;

/**
 * Lays its children out in lines that wrap, horizontal rows by default or vertical columns.
 * Spacing can be set for the whole layout or per child (layout_horizontalSpacing,
 * layout_verticalSpacing); layout_newLine starts a new line at that child. With an adapter the
 * children come from it, and a tap on one reports its position and item.
 */
public class FlowLayout extends ViewGroup {

    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Package-visible so subclasses can put in their own defaults after this constructor has read
     * the attributes; both values are in pixels.
     */
    int mHorizontalSpacing = 0;
    int mVerticalSpacing = 0;
    private int mOrientation = HORIZONTAL;
    /**
     * When false, the constructor calls setWillNotDraw(true), so onDraw is not called at all.
     */
    private boolean mDebugDraw = false;
    private Paint mDebugPaint;

    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Both callbacks refill from the adapter; an invalidation is handled like a change and does
     * not clear the views.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is recycled in finally so it goes back to the pool even if reading an
        // attribute throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            mOrientation = a.getInteger(R.styleable.FlowLayout_orientation, HORIZONTAL);
            mDebugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        } finally {
            a.recycle();
        }
        // A ViewGroup skips onDraw by default; drawing is switched on only when debugDraw is set,
        // so the child outlines cost nothing otherwise.
        setWillNotDraw(!mDebugDraw);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is taken off here, so size below is the room left for content; under UNSPECIFIED
        // this number sets no limit and breaking by length is switched off.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        boolean horizontal = mOrientation == HORIZONTAL;
        int size = horizontal ? sizeWidth : sizeHeight;
        int mode = horizontal ? modeWidth : modeHeight;

        // "Length" runs along a line, "thickness" across the lines.
        int lineLength = 0;
        // The offset along the line where the next child would start: the line's length plus the
        // spacing after its last child.
        int lineLengthWithSpacing = 0;
        int lineThickness = 0;
        int lineThicknessWithSpacing = 0;
        // Offset across the lines at which the current line begins, counted from the padding edge.
        int prevLinePosition = 0;
        int maxLength = 0;
        int maxThickness = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children are measured against this layout's specs less its padding, so a
            // MATCH_PARENT child gets the full inner width or height.
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

            // A negative per-child value (the -1 default) falls back to the layout's spacing; an
            // explicit 0 on a child overrides it.
            int hSpacing = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : mHorizontalSpacing;
            int vSpacing = lp.verticalSpacing >= 0 ? lp.verticalSpacing : mVerticalSpacing;

            int childLength = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childThickness = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int spacingLength = horizontal ? hSpacing : vSpacing;
            int spacingThickness = horizontal ? vSpacing : hSpacing;

            // Example, horizontal with spacing 10 and room 100: a 50-wide child gives lineLength
            // 50 and 60 with spacing; a 60-wide child next gives lineLength 120, which is over
            // 100, so it breaks.
            lineLength = lineLengthWithSpacing + childLength;
            lineLengthWithSpacing = lineLength + spacingLength;

            // The child at index 0 never opens a new line, even with newLine set. Breaking by
            // length happens only when the spec gives a bound, so under UNSPECIFIED everything
            // stays on one line unless newLine is set.
            boolean newLine = i > 0 && (lp.newLine || (mode != MeasureSpec.UNSPECIFIED && lineLength > size));
            if (newLine) {
                // The new line starts past the previous line's thickness plus its spacing. Length
                // is reset to this child alone, so it sits at offset 0.
                prevLinePosition += lineThicknessWithSpacing;
                lineThickness = childThickness;
                lineLength = childLength;
                lineThicknessWithSpacing = childThickness + spacingThickness;
                lineLengthWithSpacing = lineLength + spacingLength;
            }
            // A line is as thick as its thickest child. The spacing across lines comes from
            // whichever child gives the largest thickness plus spacing.
            lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + spacingThickness);
            lineThickness = Math.max(lineThickness, childThickness);

            if (horizontal) {
                // lineLength minus childLength is where this child begins along the line; in the
                // example above the second child lands at x = padding + 0 on the new row.
                lp.x = getPaddingLeft() + lineLength - childLength;
                lp.y = getPaddingTop() + prevLinePosition;
            } else {
                lp.x = getPaddingLeft() + prevLinePosition;
                lp.y = getPaddingTop() + lineLength - childLength;
            }

            maxLength = Math.max(maxLength, lineLength);
            // Assigned rather than maxed because lines only move forward; the last line's trailing
            // spacing is left out of the total.
            maxThickness = prevLinePosition + lineThickness;
        }

        // Length and thickness are mapped back to width and height for the orientation, and the
        // padding is added again.
        int width = (horizontal ? maxLength : maxThickness) + getPaddingLeft() + getPaddingRight();
        int height = (horizontal ? maxThickness : maxLength) + getPaddingTop() + getPaddingBottom();
        // resolveSize takes the spec's size under EXACTLY and caps the wanted size under AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The l and t arguments are not used; lp.x and lp.y are already relative to this view
            // and include its padding.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mDebugDraw) {
            return;
        }
        // The paint is created on the first debug draw and kept for later frames.
        if (mDebugPaint == null) {
            mDebugPaint = new Paint();
            mDebugPaint.setColor(Color.RED);
            mDebugPaint.setStyle(Paint.Style.STROKE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mDebugPaint);
            }
        }
    }

    /**
     * Replaces the children with the adapter's views and refills them whenever its data changes.
     */
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its later changes no longer refill this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        // Clears the old adapter's views so none of them are offered to the new adapter for reuse.
        removeAllViews();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        fillFromAdapter();
    }

    /**
     * Views already shown are handed back to the adapter for reuse.
     */
    private void fillFromAdapter() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child already at this index is passed to getView as the view to reuse, or null
            // past the current children.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getView(i, old, this);
            // When the adapter returns a different view, it replaces the old one at the same
            // index, so child order always matches adapter positions.
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            final int position = i;
            // The listener is set again on every fill, so the captured position matches the
            // current index; the item is read from mAdapter only at the moment of the tap.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(FlowLayout.this, v, position, mAdapter.getItem(position));
                    }
                }
            });
        }
        // Drops trailing children when the adapter's count has shrunk, e.g. 5 children and a count
        // of 3 removes indexes 4 and then 3.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, Object item);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params types are converted by generateLayoutParams(ViewGroup.LayoutParams), which
        // keeps only width and height, so spacing stays -1 and newLine false.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    /**
     * Also holds x and y, the child's corner worked out in onMeasure, which is why only this type
     * is accepted.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * -1 means the layout's own spacing applies.
         */
        private int horizontalSpacing = -1;
        private int verticalSpacing = -1;
        private boolean newLine = false;
        /**
         * Top-left corner in this layout's coordinates, written by onMeasure and read by onLayout.
         */
        private int x;
        private int y;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                // The -1 defaults keep the fall-back-to-layout meaning when an attribute is not
                // given.
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, -1);
                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

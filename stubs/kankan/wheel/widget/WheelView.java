// Stand-in for the android-wheel widget (kankan.wheel): a vertical wheel of text items; dragging or flinging
// turns it, it settles on the nearest item, and every change of the current item goes to the listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends View {

    /**
     * Fixed in this stub; the android-wheel WheelView starts at five visible items but lets
     * setVisibleItems change the count.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_COLOR = 0xFF101010;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private AbstractWheelTextAdapter mAdapter;
    private Drawable mCenterDrawable;
    private int mCurrentItem;
    /** Distance in pixels the wheel is turned past the current item (negative: towards item 0). */
    private int mOffset;
    private float mLastTouchY;
    private boolean mTouching;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel paints item text itself with this fixed colour and size; in android-wheel the
        // adapter builds a view for each item, and its setTextColor and setTextSize change both.
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
        Paint.FontMetricsInt metrics = mTextPaint.getFontMetricsInt();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mItemHeight = metrics.descent - metrics.ascent + 2 * padding;
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(0, position(), 0, (int) -velocityY, 0, 0, 0, maxPosition());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Takes only text adapters, unlike android-wheel, which accepts any WheelViewAdapter.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * An index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        // Unlike android-wheel, which wraps such an index when the wheel is cyclic, this stub has
        // no cyclic mode.
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
            return;
        }
        mScroller.forceFinished(true);
        mOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /**
     * Drawn over the centre row, which holds the current item.
     */
    public void setWheelForeground(int resource) {
        mCenterDrawable = getContext().getDrawable(resource);
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int position() {
        return mCurrentItem * mItemHeight + mOffset;
    }

    private int maxPosition() {
        return Math.max(0, (itemsCount() - 1) * mItemHeight);
    }

    private void setPosition(int position) {
        position = Math.max(0, Math.min(position, maxPosition()));
        int item = Math.round(position / (float) mItemHeight);
        mOffset = position - item * mItemHeight;
        changeCurrentItem(item);
        invalidate();
    }

    private void changeCurrentItem(int item) {
        if (item == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = item;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    private void settle() {
        if (mOffset != 0) {
            mScroller.startScroll(0, position(), 0, -mOffset, 300);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setPosition(mScroller.getCurrY());
        } else if (!mTouching && mOffset != 0) {
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                mTouching = true;
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = Math.round(mLastTouchY - event.getY());
                if (delta != 0) {
                    mLastTouchY -= delta;
                    setPosition(position() + delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (!flung) {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < itemsCount(); i++) {
            CharSequence text = mAdapter.getItemText(i);
            if (text != null) {
                width = Math.max(width, (int) Math.ceil(mTextPaint.measureText(text, 0, text.length())));
            }
        }
        width += getPaddingLeft() + getPaddingRight() + mItemHeight;
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        Paint.FontMetricsInt metrics = mTextPaint.getFontMetricsInt();
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= itemsCount()) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            int itemCenter = centerY + i * mItemHeight - mOffset;
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / (float) (mItemHeight * half));
            mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            float baseline = itemCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, 0, text.length(), centerX, baseline, mTextPaint);
        }
        if (mCenterDrawable != null) {
            mCenterDrawable.setBounds(0, centerY - mItemHeight / 2, getWidth(), centerY + mItemHeight / 2);
            mCenterDrawable.draw(canvas);
        }
    }
}

// Stand-in for Handmark's pull-to-refresh library: a vertical LinearLayout holding the real scrolling view
// between a header and a footer; pulling past either edge and letting go calls the OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        static Mode fromAttribute(int value) {
            switch (value) {
                case 0x0:
                    return DISABLED;
                case 0x2:
                    return PULL_FROM_END;
                case 0x3:
                    return BOTH;
                // Values other than 0x0, 0x2 and 0x3 all give PULL_FROM_START here, while the
                // library also reads 0x4 as MANUAL_REFRESH_ONLY, a mode this stub does not have.
                default:
                    return PULL_FROM_START;
            }
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Look of the pull indicator; this stand-in draws one look for both.
     */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode;
    private int mState = STATE_RESET;
    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private int mLoadingSize;
    private int mTouchSlop;
    private boolean mIsBeingDragged;
    private float mLastMotionX, mLastMotionY, mInitialMotionY;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    /**
     * Builds the view that scrolls inside this layout; attrs are the layout's own attributes.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, cn.cylelia.library.R.styleable.PullToRefresh);
            if (a.hasValue(cn.cylelia.library.R.styleable.PullToRefresh_ptrMode)) {
                mMode = Mode.fromAttribute(a.getInteger(cn.cylelia.library.R.styleable.PullToRefresh_ptrMode, 0));
            }
            a.recycle();
        }

        mRefreshableView = createRefreshableView(context, attrs);
        // The layout's id stays on this layout only, so findViewById answers with it.
        mRefreshableView.setId(View.NO_ID);

        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Header and footer sit outside the padding; pulling scrolls one of them into sight.
        setPadding(getPaddingLeft(), -mLoadingSize, getPaddingRight(), -mLoadingSize);
    }

    /**
     * The refreshable view takes this layout's full height; header and footer lie outside it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableView.getLayoutParams();
        lp.height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? LayoutParams.WRAP_CONTENT : MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Views declared inside this layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        // Header and footer both take every change here, whatever the mode, while the library's
        // proxy covers only the layouts its mode shows.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                mHeaderLayout.setLoadingDrawable(drawable);
                mFooterLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * Ends a refresh started by a pull; does nothing when none is running.
     */
    public final void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            setState(STATE_RESET);
        }
    }

    private boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                mLastMotionY = mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_REFRESHING) {
                    return true;
                }
                checkForDrag(event);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop, towards an edge the mode allows,
     * with the refreshable view already at that edge.
     */
    private void checkForDrag(MotionEvent event) {
        float dy = event.getY() - mLastMotionY;
        float dx = event.getX() - mLastMotionX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy >= 1f && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mCurrentMode = Mode.PULL_FROM_START;
                mIsBeingDragged = true;
            } else if (dy <= -1f && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mCurrentMode = Mode.PULL_FROM_END;
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                mLastMotionY = mInitialMotionY = event.getY();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED) {
            return false;
        }
        if (mState == STATE_REFRESHING) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getX();
                mLastMotionY = mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached here without an intercept when the touch landed outside any child.
                if (!mIsBeingDragged) {
                    checkForDrag(event);
                    return true;
                }
                mLastMotionY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE_TO_REFRESH && mOnRefreshListener2 != null) {
                        setState(STATE_REFRESHING);
                    } else {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int offset;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            offset = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            offset = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        scrollTo(0, offset);
        if (offset != 0) {
            setState(Math.abs(offset) >= mLoadingSize ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
        }
    }

    private void setState(int state) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                layout.showPull();
                break;
            case STATE_RELEASE_TO_REFRESH:
                layout.showRelease();
                break;
            case STATE_REFRESHING:
                layout.showRefreshing();
                // Jumps to the open position at once, where the library scrolls there smoothly;
                // the reset branch below likewise snaps straight back to 0 instead of animating.
                scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? mLoadingSize : -mLoadingSize);
                if (mCurrentMode == Mode.PULL_FROM_END) {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                }
                break;
            default:
                scrollTo(0, 0);
                mHeaderLayout.showPull();
                mFooterLayout.showPull();
                break;
        }
    }

    /**
     * Header or footer: icon, spinner while refreshing, the state label and an optional sub label.
     */
    private static final class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private final ImageView mIcon;
        private final ProgressBar mProgress;
        private final TextView mLabel;
        private final TextView mSubLabel;
        private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel = "正在加载…";

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            mIcon = new ImageView(context);
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(GONE);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getResources().getDisplayMetrics());
            addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(mProgress, new LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            mLabel = new TextView(context);
            mSubLabel = new TextView(context);
            mSubLabel.setVisibility(GONE);
            texts.addView(mLabel);
            texts.addView(mSubLabel);
            addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            showPull();
        }

        void showPull() {
            mProgress.setVisibility(GONE);
            mIcon.setVisibility(VISIBLE);
            mLabel.setText(mPullLabel);
        }

        void showRelease() {
            mLabel.setText(mReleaseLabel);
        }

        void showRefreshing() {
            mIcon.setVisibility(GONE);
            mProgress.setVisibility(VISIBLE);
            mLabel.setText(mRefreshingLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mSubLabel.setText(label);
            mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mIcon.setImageDrawable(drawable);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
            if (mProgress.getVisibility() != VISIBLE) {
                mLabel.setText(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}

/*
 * Builds a fixed row of ImageView stars from XML attributes in the constructor and keeps one float
 * mark, mRating, that decides each star's image. Each star has its own click handler. It picks the
 * new mark from the star's index and the step mode, hands it to setRating to clamp and redraw,
 * then reports the clamped value to the listener. The star count and sizes are read once, so the
 * children added in the constructor are the ones setRating walks later.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cylelia.app.R;

/**
 * Row of stars for giving a mark. A tap on a star sets the mark to that star; with half steps a
 * second tap on the same star takes half a star off. Attributes: starCount, starEmpty, starFill,
 * starHalf, starImageSize, starPadding, starStep (the starting mark), stepSize (Half or Full) and
 * clickable (false shows the mark read-only).
 */
public class RatingBarView extends LinearLayout {

    /**
     * Half stands for the XML value 0 and Full for 1; fromStep turns the stepSize attribute int
     * into one of these constants.
     */
    public enum StepSize {
        Half(0), Full(1);

        private final int step;

        StepSize(int step) {
            this.step = step;
        }

        private static StepSize fromStep(int step) {
            for (StepSize size : values()) {
                if (size.step == step) {
                    return size;
                }
            }
            // Any other int falls back to Full, which is also the attribute's default.
            return Full;
        }
    }

    private boolean mClickable;
    private int mStarCount;
    private float mStarImageSize;
    private float mStarPadding;
    private float mRating;
    private StepSize mStepSize;
    private Drawable mStarEmpty;
    private Drawable mStarFill;
    private Drawable mStarHalf;
    private OnRatingChangeListener mOnRatingChangeListener;

    /**
     * Only this XML constructor exists, so the bar is created from a layout with these attributes.
     */
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        mStarImageSize = a.getDimension(R.styleable.RatingBarView_starImageSize, 0);
        mStarPadding = a.getDimension(R.styleable.RatingBarView_starPadding, 0);
        // starStep is read as the starting mark, not as a step size; the setRating call at the end
        // of the constructor clamps it.
        mRating = a.getFloat(R.styleable.RatingBarView_starStep, 0);
        mStepSize = StepSize.fromStep(a.getInt(R.styleable.RatingBarView_stepSize, 1));
        mStarCount = a.getInteger(R.styleable.RatingBarView_starCount, 5);
        mStarEmpty = a.getDrawable(R.styleable.RatingBarView_starEmpty);
        mStarFill = a.getDrawable(R.styleable.RatingBarView_starFill);
        mStarHalf = a.getDrawable(R.styleable.RatingBarView_starHalf);
        mClickable = a.getBoolean(R.styleable.RatingBarView_clickable, true);
        a.recycle();

        // Missing drawables fall back to the platform's big star on and off icons. A missing half
        // star reuses the full one, so half marks then draw as full stars.
        if (mStarEmpty == null) {
            mStarEmpty = getResources().getDrawable(android.R.drawable.btn_star_big_off);
        }
        if (mStarFill == null) {
            mStarFill = getResources().getDrawable(android.R.drawable.btn_star_big_on);
        }
        if (mStarHalf == null) {
            mStarHalf = mStarFill;
        }

        for (int i = 0; i < mStarCount; i++) {
            // index is captured once per star, so each handler knows its own position: star i sets
            // the mark to i + 1.
            final int index = i;
            ImageView star = createStar();
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable) {
                        return;
                    }
                    float rating = index + 1;
                    // Example with half steps and mark 3: a tap on the third star gives 2.5, and a
                    // second tap gives 3 again, since 2.5 differs from 3. In Full mode the same
                    // tap always keeps 3.
                    if (mStepSize == StepSize.Half && mRating == rating) {
                        rating -= 0.5f;
                    }
                    setRating(rating);
                    if (mOnRatingChangeListener != null) {
                        // mRating is read after setRating, so the listener gets the clamped value.
                        mOnRatingChangeListener.onRatingChange(mRating);
                    }
                }
            });
            addView(star);
        }
        // Runs after all stars are added, because setRating only updates the children that already
        // exist.
        setRating(mRating);
    }

    private ImageView createStar() {
        ImageView star = new ImageView(getContext());
        // A size of 0 or less, the default, lets each star take its drawable's own size.
        LayoutParams lp = mStarImageSize > 0
                ? new LayoutParams(Math.round(mStarImageSize), Math.round(mStarImageSize))
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        star.setLayoutParams(lp);
        // The padding goes on the right of every star, the last one included.
        star.setPadding(0, 0, Math.round(mStarPadding), 0);
        star.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return star;
    }

    private void setRating(float rating) {
        // Clamps the mark to [0, mStarCount]. Example with 5 stars and 3.7: full is 3 and half is
        // true, so stars 0 to 2 are full, star 3 is half and star 4 is empty. With 3.2 there are
        // three full stars and two empty ones.
        mRating = Math.max(0, Math.min(rating, mStarCount));
        int full = (int) mRating;
        boolean half = mRating - full >= 0.5f;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                star.setImageDrawable(copy(mStarFill));
            } else if (i == full && half) {
                star.setImageDrawable(copy(mStarHalf));
            } else {
                star.setImageDrawable(copy(mStarEmpty));
            }
        }
    }

    /**
     * Each star gets its own drawable, since one drawable keeps the bounds of one view only.
     */
    private Drawable copy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state == null ? drawable : state.newDrawable(getResources());
    }

    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}

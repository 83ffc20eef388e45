/*
 * Shows a resource as an animated Movie when it is a GIF, or as a still Drawable otherwise, scaled
 * down evenly to fit and centred. setMovieResource picks the form by reading the first three
 * bytes, then asks for layout again. onMeasure works out the scale and the drawn size, onLayout
 * the centring offsets, and onDraw uses both. While the view is not paused and is visible, each
 * draw asks for the next frame, and the frame is chosen from the uptime clock rather than from a
 * timer.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.cylelia.app.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource (attribute gif, or setMovieResource) scaled down to fit the view, and loops
 * it while shown. The attribute paused holds it on its first frame. A resource that is not a GIF
 * is drawn as a still image.
 */
public class GifView extends View {

    /**
     * Loop length in milliseconds used when the movie reports a duration of 0, so the modulo in
     * updateAnimationTime never divides by zero.
     */
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    private Movie mMovie;
    private Drawable mStill;
    /**
     * 0 means the clock has not started; the first draw that is not paused sets it.
     */
    private long mMovieStart = 0;
    private boolean mPaused = false;

    private float mLeft;
    private float mTop;
    private float mScale = 1f;
    private int mMeasuredMovieWidth;
    private int mMeasuredMovieHeight;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movie draws only on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, 0);
        // -1 means the gif attribute was not given, and nothing is loaded.
        int resId = array.getResourceId(R.styleable.GifView_gif, -1);
        mPaused = array.getBoolean(R.styleable.GifView_paused, false);
        array.recycle();

        if (resId != -1) {
            setMovieResource(resId);
        }
    }

    public void setMovieResource(int movieResId) {
        // Only resources with the GIF header are decoded. A failed decode or a movie with a zero
        // size falls back to loading the resource as a drawable.
        mMovie = isGif(movieResId) ? Movie.decodeStream(getResources().openRawResource(movieResId)) : null;
        mStill = null;
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            mMovie = null;
            mStill = getResources().getDrawable(movieResId);
        }
        // Resetting the start makes a newly set movie begin from its first frame.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    /**
     * A GIF file starts with the bytes "GIF".
     */
    private boolean isGif(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            byte[] head = new byte[3];
            // A stream shorter than three bytes, or one whose first read returns fewer, counts as
            // not a GIF.
            return is.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int movieWidth;
        int movieHeight;
        if (mMovie != null) {
            movieWidth = mMovie.width();
            movieHeight = mMovie.height();
        } else if (mStill != null) {
            // A drawable with no intrinsic size reports -1, which is clamped to 0.
            movieWidth = Math.max(mStill.getIntrinsicWidth(), 0);
            movieHeight = Math.max(mStill.getIntrinsicHeight(), 0);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
            return;
        }

        // Scales down, never up, so the image fits the room the parent offers.
        float scaleW = 1f;
        float scaleH = 1f;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && movieWidth > maxWidth) {
            // Example: a 400-wide movie in 200 gives scaleW 2; if it is 300 high in 600, scaleH
            // stays 1.
            scaleW = (float) movieWidth / maxWidth;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && movieHeight > maxHeight) {
            scaleH = (float) movieHeight / maxHeight;
        }
        // The larger ratio wins, so both sides fit and the aspect ratio is kept; in the example
        // mScale is 0.5 and the drawn size 200 by 150.
        mScale = 1f / Math.max(scaleW, scaleH);
        mMeasuredMovieWidth = (int) (movieWidth * mScale);
        mMeasuredMovieHeight = (int) (movieHeight * mScale);
        // Under an EXACTLY spec the view can come out larger than the drawn image, which is why
        // onLayout centres it.
        setMeasuredDimension(resolveSize(mMeasuredMovieWidth, widthMeasureSpec),
                resolveSize(mMeasuredMovieHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centred in the view.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            if (!mPaused) {
                updateAnimationTime();
            } else {
                // A paused movie always shows the frame at time 0.
                mMovie.setTime(0);
            }
            canvas.save();
            canvas.scale(mScale, mScale);
            // The canvas is scaled, so the offsets are divided by the scale to land at the same
            // view pixels.
            mMovie.draw(canvas, mLeft / mScale, mTop / mScale);
            canvas.restore();
            if (!mPaused && getVisibility() == VISIBLE) {
                // Asks for another draw on the next animation frame; this is what keeps the movie
                // looping.
                postInvalidateOnAnimation();
            }
        } else if (mStill != null) {
            mStill.setBounds((int) mLeft, (int) mTop, (int) mLeft + mMeasuredMovieWidth,
                    (int) mTop + mMeasuredMovieHeight);
            mStill.draw(canvas);
        }
    }

    private void updateAnimationTime() {
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        if (duration == 0) {
            duration = DEFAULT_MOVIE_DURATION;
        }
        // Elapsed time modulo the duration loops the movie; with a duration of 1000, 2500 ms
        // elapsed shows time 500.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
    }
}

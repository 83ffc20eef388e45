/*
 * A pill-shaped progress bar drawn in three layers: a red rounded outline, a white fill inset by
 * the stroke width, and a red fill covering the given fraction of the width from the left. Its
 * size comes from setmRate rather than from measurement, so it draws nothing until setmRate
 * supplies a width and height.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.cylelia.app.utils.MathUtil;

public class ScarebuyingProgressView extends View {


    private int mStrokeWidth;
    private final int STROKE_COLOR = 0xffff4c4c;
    private final int CENTER_COLOR = 0xffffffff;
    private Paint mPaint;
    private int mWidth, mHeight;
    private float mRate = 0;

    public ScarebuyingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScarebuyingProgressView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Using half the height as the corner radius rounds the ends into semicircles; integer
        // division drops an odd pixel.
        int radius = mHeight / 2;
        mStrokeWidth = MathUtil.dp2px(getContext(), 1);
        mPaint.setColor(STROKE_COLOR);
        mPaint.setStrokeWidth(MathUtil.dp2px(getContext(), 1));
        mPaint.setStyle(Paint.Style.STROKE);
        // 画控件边界
        RectF rect = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(rect, radius, radius, mPaint);

        // 画中心
        mPaint.setColor(CENTER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        RectF innerRect = new RectF(mStrokeWidth, mStrokeWidth, mWidth - mStrokeWidth, mHeight - mStrokeWidth);
        canvas.drawRoundRect(innerRect, radius, radius, mPaint);

        // 画进度条
        RectF progressRect = new RectF(0, 0, (mWidth + 0) * mRate, mHeight + 0);
        // The progress width is mWidth times mRate, so width 200 and rate 0.35 give a 70-pixel
        // fill. Because the fill starts at 0, it also covers the left edge of the outline.
        mPaint.setColor(STROKE_COLOR);
        canvas.drawRoundRect(progressRect, radius, radius, mPaint);
    }

    /**
     * Stores the size in pixels and the fill fraction; invalidate then schedules onDraw.
     */
    public void setmRate(int width, int height, float rate) {
        this.mWidth = width;
        this.mHeight = height;
        mRate = rate;
        invalidate();
    }
}

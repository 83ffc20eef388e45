/*
 * Draws a flat progress bar as a filled rectangle from the left edge whose width is the given
 * percent of the view width. The size comes from onSizeChanged and the percent from setProgress,
 * which triggers a redraw.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：外部各种百分比进度条
 **/
public class ProgressView extends View {
    private int mWidth, mHeight;    // 宽，高
    private int progress;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet atrs) {
        this(context, atrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true); // 设置防抖动
        mPaint.setAntiAlias(true); // 设置抗锯齿

        mPaint.setStrokeWidth(10);
        // The bar is opaque blue until setProgressColor changes it.
        mPaint.setColor(0xff0000ff);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The width is computed in integer math, multiplying before dividing: width 300 and
        // progress 45 give 300*45/100 = 135 px.
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * This only changes the paint. The new color appears on the next redraw, since no invalidate
     * is made here.
     */
    public void setProgressColor(int color){
        mPaint.setColor(color);
    }

}

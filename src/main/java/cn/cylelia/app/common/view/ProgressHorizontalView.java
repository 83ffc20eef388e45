/*
 * Draws a horizontal pill-shaped progress bar: a white rounded track with an orange rounded bar
 * over it whose width is a fraction of the track. Size and fraction come only from setmRate, not
 * from layout measuring, so nothing visible is drawn until setmRate is called.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressHorizontalView extends View {
    private Paint mPaint;
    private float mRate=0;//进度比例
    private int mWidth;
    private int mHeight;
    
    public ProgressHorizontalView(Context context) {
        super(context);
    }

    public ProgressHorizontalView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ProgressHorizontalView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);  
        // A new Paint is created on every draw.
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        // The corner radius is half the height, which gives fully round ends; a height of 10 gives
        // radius 5.
        int radius=mHeight/2;
        //背景
        mPaint.setColor(Color.rgb(255, 255, 255));
        RectF oval1=new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(oval1, radius, radius, mPaint);
        //第一层
        mPaint.setColor(Color.rgb(255, 255, 255));
        // A second white layer over the same rectangle as the track.
        RectF oval2=new RectF(0, 0, mWidth+0,mHeight+0);
        canvas.drawRoundRect(oval2, radius, radius, mPaint);
        //第二层，进度
        RectF progressRect=new RectF(0, 0, (mWidth+0)*mRate, mHeight+0);
        mPaint.setColor(Color.rgb(248, 79, 30));
        canvas.drawRoundRect(progressRect, radius, radius, mPaint);
    }
    
    /**
     * 
     * @param mWidth 总宽度
     * @param mHeight 总高度
     * @param mRate 进度比例
     */
	public void setmRate(int mWidth,int mHeight,float mRate) {
		this.mWidth = mWidth;
		this.mHeight=mHeight;
		this.mRate = mRate;
		invalidate();
	}
    
    
}

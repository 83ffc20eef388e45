// Stand-in for the ToggleButton widget library (com.custom.togglebuttonview): an on/off switch drawn as a
// track and a spot; a tap flips it and tells the OnToggleChanged listener, setToggleOn/Off set it quietly.
package com.custom.togglebuttonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.cylelia.library.R;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final int mOffColor;
    private final int mOffBorderColor;
    private final int mSpotColor;
    private final int mBorderWidth;
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        mOnColor = a.getColor(R.styleable.ToggleButton_onColor, 0xFF4EBB7F);
        mOffColor = a.getColor(R.styleable.ToggleButton_offColor, 0xFFFFFFFF);
        mOffBorderColor = a.getColor(R.styleable.ToggleButton_offBorderColor, 0xFFDADBDA);
        mSpotColor = a.getColor(R.styleable.ToggleButton_spotColor, 0xFFFFFFFF);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.ToggleButton_borderWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mToggleOn = !mToggleOn;
                invalidate();
                if (mListener != null) {
                    mListener.onToggle(mToggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = Math.min(getHeight(), getWidth() * 0.6f);
        float width = Math.min(getWidth(), height * 5 / 3f);
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        float radius = height / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mRect.set(left, top, left + width, top + height);
        mPaint.setColor(mToggleOn ? mOnColor : mOffBorderColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (!mToggleOn) {
            mRect.inset(mBorderWidth, mBorderWidth);
            mPaint.setColor(mOffColor);
            canvas.drawRoundRect(mRect, radius - mBorderWidth, radius - mBorderWidth, mPaint);
        }
        float spotX = mToggleOn ? left + width - radius : left + radius;
        mPaint.setColor(mToggleOn ? mOnColor : mOffBorderColor);
        canvas.drawCircle(spotX, top + radius, radius, mPaint);
        mPaint.setColor(mSpotColor);
        canvas.drawCircle(spotX, top + radius, radius - mBorderWidth, mPaint);
    }
}

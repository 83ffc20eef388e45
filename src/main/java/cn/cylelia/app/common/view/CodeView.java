/*
 * Keeps the current code, one colour and vertical offset per digit, and four noise lines stored as
 * fractions of the view size. refreshCode makes all of these anew together and invalidates, while
 * onDraw only paints what they hold, so a redraw never changes the code and getCode matches the
 * picture until the next tap.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

/**
 * Local picture captcha: four random digits drawn over noise lines. A tap draws a new code;
 * getCode gives the one on show.
 */
public class CodeView extends View {

    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCode;
    private int[] mColors = new int[CODE_LENGTH];
    private float[] mOffsets = new float[CODE_LENGTH];
    /**
     * Each line holds x1, y1, x2, y2 as fractions from 0 to 1, so lines scale with the view.
     */
    private float[][] mLines = new float[LINE_COUNT][4];

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setFakeBoldText(true);
        // 22sp is turned into pixels using the display metrics, so the text follows the user's
        // font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                getResources().getDisplayMetrics()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });
        refreshCode();
    }

    private void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(mRandom.nextInt(10));
            mColors[i] = randomDarkColor();
            // Vertical jitter, as a share of the text size.
            mOffsets[i] = mRandom.nextFloat() * 0.4f - 0.2f;
        }
        mCode = sb.toString();
        for (int i = 0; i < LINE_COUNT; i++) {
            for (int j = 0; j < 4; j++) {
                mLines[i][j] = mRandom.nextFloat();
            }
        }
        invalidate();
    }

    private int randomDarkColor() {
        // Channels run 0 to 149, keeping digits darker than the light grey background (238, 238,
        // 238).
        return Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150));
    }

    public String getCode() {
        return mCode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked example: a 44px text size gives 44 × 4 × 1.2 = 211 wide and 44 × 1.8 = 79 high,
        // plus padding; resolveSize lets an exact parent size win and caps at an at-most limit.
        int width = (int) (mPaint.getTextSize() * CODE_LENGTH * 1.2f) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mPaint.getTextSize() * 1.8f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));

        // Each digit is centred in its own quarter of the width.
        float cell = (float) width / CODE_LENGTH;
        float textSize = mPaint.getTextSize();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            mPaint.setColor(mColors[i]);
            String digit = String.valueOf(mCode.charAt(i));
            float x = cell * i + (cell - mPaint.measureText(digit)) / 2;
            // The baseline puts a digit about 0.7 text sizes tall mid-view, then shifts it by its
            // offset. Example: height 79, text 44: (79 + 30.8) / 2 = 54.9, moved by up to 8.8
            // either way.
            float y = (height + textSize * 0.7f) / 2 + mOffsets[i] * textSize;
            canvas.drawText(digit, x, y, mPaint);
        }

        mPaint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            // Lines reuse the digit colours; the modulo would wrap them if LINE_COUNT were larger
            // than CODE_LENGTH.
            mPaint.setColor(mColors[i % CODE_LENGTH]);
            canvas.drawLine(mLines[i][0] * width, mLines[i][1] * height,
                    mLines[i][2] * width, mLines[i][3] * height, mPaint);
        }
    }
}

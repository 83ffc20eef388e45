/*
 * Vertical index bar that draws a list of strings evenly down its height and reports which one the
 * finger is over. onDraw and dispatchTouchEvent share the list and the choose index. A touch maps
 * y to an index, highlights that entry, shows it in the optional TextView and calls the listener.
 * Lifting the finger clears the choice and hides the TextView.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义侧边栏显示View
 */
public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 显示字母
    private List<String> slideString = new ArrayList<String>();
    /**
     * Index of the highlighted entry; -1 means none.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    private TextView mTextDialog;
    private Canvas mCanvas;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCanvas = canvas;

        if (slideString.size() == 0) {
            return;
        }
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division leaves any remainder unused at the bottom: a height of 530 with 26
        // entries gives 20 px rows and 10 px spare.
        int singleHeight = height / slideString.size();// 获取每一个字母的高度
        for (int i = 0; i < slideString.size(); i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(slideString.get(i)) / 2;
            // This y is the text baseline, set at the bottom of each row: with 20 px rows, entry 0
            // is at 20 and entry 1 at 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(slideString.get(i), xPos, yPos, paint);
            // The reset clears the highlight colour and fake bold so the next entry starts from
            // defaults; the loop sets the style again at its top.
            paint.reset();// 重置画笔
        }
    }

    public void setSideString(List<String> sideString){
        // The given list itself is kept, so later changes to it show on the next draw.
        this.slideString = sideString;

        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Example: height 520, 26 entries and a touch at y=250 give 250/520*26 = 12.5, cut to 12.
        // The cast rounds toward zero, so a y just above the view (between -20 and 0 here) also
        // gives 0.
        final int c = (int) (y / getHeight() * slideString.size());// 点击y坐标所占总高度的比例*slideString的长度就等于点击的字母下标.

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // The listener and text change only when the index differs from the last one and
                // is in range. Moving within one row, going past either end or having an empty
                // list triggers nothing.
                if (oldChoose != c) {
                    if (c >= 0 && c < slideString.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(slideString.get(c));
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(slideString.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }

                break;
        }
        // The event is consumed here without calling super, so this view's onTouchEvent and touch
        // listener are not reached.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     *
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

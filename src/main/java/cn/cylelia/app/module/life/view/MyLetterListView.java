/*
 * Draws the LETTERS entries in equal-height slots down the view and turns a touch position into a
 * slot index. A down or move that lands on a new slot records it in mChoose, tells the listener
 * and redraws that slot highlighted. Up or cancel clears mChoose.
 */
package cn.cylelia.app.module.life.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条，按下或滑动到某一项时回调该项文字
 */
public class MyLetterListView extends View {

	/** 与城市列表的分组标题一致：AreaPinYin 为 0/1/2/3 时分别是定位/最近/热门/全部 */
	private static final String[] LETTERS = { "定位", "最近", "热门", "全部", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener mListener;
	/**
	 * Index of the highlighted slot, -1 when nothing is touched.
	 */
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#ff9600") : Color.parseColor("#666666"));
			// Baseline for slot i: the slot's centre minus half of ascent plus descent, which
			// centres the glyphs vertically in the slot.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot from the touch y, e.g. height 620 and y 110 give 110/620*31 = 5.5, cast to 5, the
		// entry "B".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Ignores positions outside the slots and repeats of the current slot, so the listener
			// fires once per change.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			// Consuming the down is what lets the view receive the moves that follow.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}

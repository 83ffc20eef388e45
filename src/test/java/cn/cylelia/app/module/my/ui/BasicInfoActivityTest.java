/*
 * Picks a coat size on the size wheel by a simulated drag and checks the value BasicInfoActivity
 * shows afterwards. The size screen starts from the intent BasicInfoActivity sent, and its result
 * code and intent are handed back with receiveResult.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.MyTestBase;
import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The body sizes of basic info (a screen that nothing in the program starts; started as a caller would). */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest extends MyTestBase {

	/** The coat size: its screen's wheel turned two rows up, saved, comes back as L. */
	@Test
	public void aCoatSizePickedOnTheWheelIsShown() {
		signIn("13800000001", "abc123");
		BasicInfoActivity info = start(BasicInfoActivity.class, new Intent());
		// A non-empty height means the profile answer has been applied before the coat value
		// changes.
		waitFor(() -> !text(info, R.id.basicInfo_tv_heightValue).isEmpty());
		click(info, R.id.basicInfo_tv_coatValue);
		Intent pick = started(info, SelectSizeActivity.class);
		SelectSizeActivity sizes = start(SelectSizeActivity.class, pick);

		WheelView wheel = (WheelView) sizes.findViewById(R.id.selectSize_wv_size);
		// The placeholder layout leaves the wheel no height; a row is a fifth of its own height.
		wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// For example, a measured height of 250 px gives rows of 50 px.
		int row = wheel.getMeasuredHeight() / 5;
		long t = SystemClock.uptimeMillis();
		// Down at 4 rows and up at 2 rows drags two rows upward (200 to 100 px for 50 px rows).
		// The MOVE held still for 900 ms before UP leaves no fling speed, so the wheel settles on
		// that row.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 4 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 20, 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 20, 2 * row, 0));
		click(sizes, R.id.titlebarCommon_tv_btnRight);

		shadowOf(info).receiveResult(pick, shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());
		assertEquals("L", text(info, R.id.basicInfo_tv_coatValue));
	}
}

/*
 * Opens LifeActivity the way the home screen starts it, waits for the first page of shops, and
 * checks the back arrow, the search area and the banner picture. tap() sends a real down and up
 * through the window's decor view instead of calling performClick, so the topmost view at that
 * point handles it; this is how the test shows that the back control covers only the arrow and not
 * the search area below it.
 */
package cn.cylelia.app.module.life.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LifeActivityTest extends LifeTestBase {

	/** Taps the window 20 px in from the view's left end, halfway down, as a finger does: the topmost view there takes it. */
	private static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates: a view at (0, 100) that is 40 px high is tapped at (20, 120).
		float x = at[0] + 20, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, with the same down time, form one click.
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs any work the click posted to the main looper before the asserts read state.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void hostsTheLifeHomeWithItsBackArrow() {
		signIn("13800000001", "abc123");
		// as HomeFragment.onClickLife starts it
		LifeActivity activity = start(LifeActivity.class, new Intent());
		ListView shops = ((PullToRefreshListView) activity.findViewById(R.id.fragment_life_lv_content)).getRefreshableView();
		// Waits for a non-empty first page, then checks that it holds exactly ten shops.
		waitFor(() -> shops.getAdapter() != null && rows(shops).size() > 0);
		assertEquals(10, rows(shops).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.life_iv_title_bar_left).getVisibility());

		// the back control covers the arrow only: 搜索 below it opens the search
		tap(activity, R.id.fragment_life_rela_search_zone);
		started(activity, LifeSearchHistoryActivity.class);
		assertFalse(activity.isFinishing());
		// The screen is still open after the search tap; only the arrow tap finishes it.
		tap(activity, R.id.life_iv_title_bar_left);
		assertTrue(activity.isFinishing());
	}

	/** The banner's picture (wap.example/life/banner/1.jpg) is served: the banner shows it. */
	@Test
	public void showsTheBannerPicture() {
		signIn("13800000001", "abc123");
		LifeActivity activity = start(LifeActivity.class, new Intent());
		waitFor(() -> {
			// The banner row may not be built yet, so a missing view counts as not shown.
			ImageView banner = activity.findViewById(R.id.iv_listitem_life_banner);
			return banner != null && banner.getDrawable() != null;
		});
	}
}

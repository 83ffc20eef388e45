/*
 * Screen-level helpers on top of TestSupport for Robolectric tests. They start an activity to the
 * resumed state, and they click a view and then run the main looper once so queued work is done
 * before the next check. Other helpers read view texts and pull-to-refresh lists, take the next
 * started intent, and draw a view into a bitmap. Work that answers later than one looper pass
 * needs a wait from the caller. drawn and carriesAWord see real pixels only under NATIVE graphics
 * mode.
 */
package cn.cylelia.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TestSupport and the screen steps the screen test bases share: start, click, read texts and lists, follow starts, see
 * what a control draws (with NATIVE graphics).
 */
public abstract class ScreenTestSupport extends TestSupport {

	/** Runs the main looper for a while, for requests whose answer changes nothing on screen. */
	protected static void idleFor(long millis) {
		// The bound is wall-clock time. Each pass runs the main-looper tasks that are due, then
		// sleeps 20 ms so other threads can post their answers. An interrupt fails the test as an
		// AssertionError.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Builds the activity of type from the intent (pointed at type), through to resumed. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass replaces any component the intent had, so an intent fired towards a screen is
		// started as the given type.
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity this one started, checked to be of the given type. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		// getNextStartedActivity removes the intent it returns. Calling again therefore sees the
		// following start, and a null means nothing more was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	protected static void click(View view) {
		assertTrue("no view", view != null);
		view.performClick();
		// Runs the tasks already posted to the main looper, so work the click queued has run when
		// this returns.
		ShadowLooper.idleMainLooper();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity activity, int id) {
		// Casts to TextView; a missing id or a view of another kind throws instead of returning.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The ListView inside a pull-to-refresh list. */
	protected static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The view as it draws itself (NATIVE graphics). */
	protected static Bitmap drawn(View view) {
		// The view must already be laid out, since createBitmap throws for a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Whether the view, drawn, shows more than one plain colour across the middle of its centre line: a word on its bar. */
	protected static boolean carriesAWord(View view) {
		Bitmap bitmap = drawn(view);
		Set<Integer> colours = new HashSet<>();
		// Samples the middle quarter of the centre row: for a view 160 px wide, x runs from 60 to
		// 99. More than two colours are required, so a plain bar with one edge colour does not
		// count as a word.
		for (int x = bitmap.getWidth() * 3 / 8; x < bitmap.getWidth() * 5 / 8; x++) {
			colours.add(bitmap.getPixel(x, bitmap.getHeight() / 2));
		}
		return colours.size() > 2;
	}
}

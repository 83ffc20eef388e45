/*
 * Base for the nearby-market screen tests. Before each test it waits out timers left by earlier
 * tests, starts the Backend, resets the nearby endpoints, sets the device location through system
 * properties, and clears the stored sign-in and the saved address. The click, row and count
 * helpers work on AdapterViews whose adapter may be wrapped for header views, so tests address the
 * list's own rows by position.
 */
package cn.cylelia.app.NearbyMarket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.NearbyEndpoints;
import cn.cylelia.app.ScreenTestSupport;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertTrue;

/** Backend stand-in with fresh nearby data, the device at Wangfujing (Beijing), nobody signed in. */
public abstract class NearbyTestBase extends ScreenTestSupport {

	@Before
	public void resetBackendAndDevice() {
		// Must run first: a stale timer firing after Backend.start could cancel this test's
		// requests.
		letEarlierTimersFire();
		Backend.start();
		NearbyEndpoints.reset();
		// System properties last for the JVM's lifetime, so every test sets them anew here.
		System.setProperty("location.latitude", "39.9150");
		System.setProperty("location.longitude", "116.4040");
		System.setProperty("location.address", "北京市东城区王府井大街1号");
		System.setProperty("location.city", "北京市");
		System.setProperty("location.cityCode", "131");
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		SharePreHome home = SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication());
		// Empties the saved address and coordinates, so no choice from an earlier test carries
		// over.
		home.setValue("save_address", "").setValue("save_latitude", "").setValue("save_longitude", "");
	}

	/**
	 * Waits until no timer of an earlier test is still due (a java.util.Timer thread waits timed while a
	 * task is pending), then runs what they posted. The cart tab cancels every loopj request 300 ms after
	 * it starts; run here, that cancel cannot abort this test's requests.
	 */
	private static void letEarlierTimersFire() {
		long end = System.currentTimeMillis() + 5000;
		// Stops once every thread named Timer-… is in plain WAITING, which means it has no task
		// due, or after 5 s; a timer thread in TIMED_WAITING or running still has a task pending.
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().startsWith("Timer-") && t.getState() != Thread.State.WAITING)) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs whatever those timers posted to the main looper before this test begins.
		ShadowLooper.idleMainLooper();
	}

	protected static void signInXiaoming() throws Exception {
		signIn("13800000001", "abc123");
	}

	/** Lets the screen's own short timers (e.g. the tab underlines built 100 ms after start) run. */
	protected static void settle() {
		// Waits 300 ms of wall time while the looper keeps running, which is longer than the 100
		// ms timers it is meant to let fire.
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(lastToast()));
	}

	protected static Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Clicks the view, which must be there and enabled. */
	protected static void click(View view) {
		assertTrue("no view", view != null);
		// A disabled view would ignore the click silently, so the test fails here instead.
		assertTrue("not enabled", view.isEnabled());
		view.performClick();
		// Runs what the click posted before returning.
		ShadowLooper.idleMainLooper();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** The list's own rows, without the header views a list may carry. */
	protected static ListAdapter rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// Unwraps a HeaderViewListAdapter, so positions count only the list's own rows: with one
		// header, row 0 here is outer position 1.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static int headers(AdapterView<?> list) {
		// Only a ListView carries header views; other AdapterViews count none.
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** The row the list's adapter makes for position (as the list would show it). */
	protected static View row(AdapterView<?> list, int position) {
		// Builds a fresh view with no convertView, so it reflects the current data but is not the
		// view shown on screen.
		return rows(list).getView(position, null, list);
	}

	/** Taps a row of the list as a user does: the list reports the item click to its listener. */
	protected static void tapRow(AdapterView<?> list, int position) {
		// The item click uses the outer position, e.g. row 0 under one header is reported as
		// position 1, with the id taken from the outer adapter at that position.
		int at = position + headers(list);
		list.performItemClick(row(list, position), at, list.getAdapter().getItemId(at));
		ShadowLooper.idleMainLooper();
	}

	protected static int count(AdapterView<?> list) {
		// A list with no adapter yet counts as zero rows, so waitFor can poll before the list is
		// filled.
		return list.getAdapter() == null ? 0 : rows(list).getCount();
	}

	protected static List<String> of(String... values) {
		return Arrays.asList(values);
	}
}

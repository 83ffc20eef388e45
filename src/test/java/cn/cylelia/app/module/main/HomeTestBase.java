/*
 * Base for the home-screen tests. Before each test it drains pending main-looper work, starts the
 * backend, resets the home and Letao endpoint data, signs out and empties the three home caches.
 * Its helpers wait for a started activity and lay a view out at a chosen width, so size checks
 * work without a real window.
 */
package cn.cylelia.app.module.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import backend.HomeEndpoints;
import backend.LetaoEndpoints;
import cn.cylelia.app.ScreenTestSupport;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;

import static org.robolectric.Shadows.shadowOf;

/**
 * Backend stand-in with fresh home data, nobody signed in, no home caches, and the shared helpers. Native
 * graphics (the scanner decodes real pictures) for every test, so they all share one sandbox.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTestBase extends ScreenTestSupport {

	@Before
	public void resetBackendAndPrefs() {
		// Answers still on their way to an earlier test's screens land before the prefs are cleared.
		idleFor(500);
		Backend.start();
		HomeEndpoints.reset();
		LetaoEndpoints.reset();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		SharePreHome home = SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication());
		// Only these three keys are set to empty strings, so any other value in SharePreHome
		// survives between tests.
		home.setValue("homeNewDatas", "").setValue("homeSuperDatas_letao", "").setValue("good_detail_rules", "");
	}

	/** Text of the latest toast, read from its own view when it has one. */
	protected static String toast() {
		return lastToast();
	}

	/** Waits until the activity starts one of the given type and answers its intent. */
	protected static Intent waitForStart(Activity from, Class<? extends Activity> type) {
		final Intent[] next = new Intent[1];
		// peekNextStartedActivity leaves the intent queued, so started() can still take it and
		// check its type. The array only lets the lambda assign a value.
		waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
		return started(from, type);
	}

	/** Measures and lays the view out width px wide, as tall as it needs; returns it. */
	protected static <T extends View> T laidOut(T view, int width) {
		// Width is EXACTLY the given px and height is UNSPECIFIED, so the view reports the full
		// height its content needs, and layout then uses that height. A view with no content can
		// measure 0 tall.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, width, view.getMeasuredHeight());
		return view;
	}

	/** Lays the horizontal list out on the 320 px screen: its items sit side by side, the second starting on screen. */
	protected static boolean sideBySide(RecyclerView list) {
		laidOut(list, 320);
		// A list with one child returns false. With two or more, the second child's left edge must
		// be under 320 px. Items stacked one per screen width would put it at 320 or beyond.
		return list.getChildCount() > 1 && list.getChildAt(1).getLeft() < 320;
	}
}

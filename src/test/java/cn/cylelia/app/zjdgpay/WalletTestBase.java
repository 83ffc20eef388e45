/*
 * Base for the wallet tests: resets the wallet endpoints before each test and holds the steps they
 * share. Navigation is replayed, not faked: next takes the intent the current activity recorded as
 * started and builds the target from it, so each screen runs with the extras the program gave it.
 * The wait helpers poll through waitFor, since requests answer asynchronously, and the input
 * helpers drive the custom numeric keyboard and pull-to-refresh drags as a finger would.
 */
package cn.cylelia.app.zjdgpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.WalletEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.ui.RechargeAmountActivity;
import cn.cylelia.app.module.my.MyTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Fresh wallet data, nobody signed in (MyTestBase), and the steps the wallet tests share. */
public abstract class WalletTestBase extends MyTestBase {

	/**
	 * Index i holds the id of digit key i, so keys maps a character c to KEYS[c - '0']; '7' gives
	 * index 7.
	 */
	static final int[] KEYS = {R.id.zjdgpwd_tv_no0, R.id.zjdgpwd_tv_no1, R.id.zjdgpwd_tv_no2, R.id.zjdgpwd_tv_no3,
			R.id.zjdgpwd_tv_no4, R.id.zjdgpwd_tv_no5, R.id.zjdgpwd_tv_no6, R.id.zjdgpwd_tv_no7, R.id.zjdgpwd_tv_no8,
			R.id.zjdgpwd_tv_no9};

	@Before
	public void resetWallet() {
		// Runs before each test so that changes such as a new pay password or a bound card never
		// leak into the next test.
		WalletEndpoints.reset();
	}

	/** The wallet home as the program opens it: the top-up screen's 赚钱宝 image, then the balances loaded. */
	static MainPayActivity openWallet() {
		RechargeAmountActivity topUp = start(RechargeAmountActivity.class, new Intent());
		click(topUp, R.id.rechargeAmount_img_to_zjpay);
		MainPayActivity home = (MainPayActivity) next(topUp, MainPayActivity.class);
		// A non-empty available-money text shows the balance request has answered.
		waitFor(() -> !text(home, R.id.tv_zjpay_main_available_money).isEmpty());
		return home;
	}

	/** The activity that from started last, checked to be of type and built from the same intent. */
	static Activity next(Activity from, Class<? extends Activity> type) {
		// getNextStartedActivity removes the recorded intent, so a second next on the same
		// activity without a new start fails the null check.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until from starts an activity of type, then builds it. */
	static Activity waitForNext(Activity from, Class<? extends Activity> type) {
		// peek leaves the intent in place for next to take.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	/** Waits until the loading dialog that a request showed is gone again (the request has ended). */
	static void waitForLoading() {
		// Takes the latest dialog at call time, so it must be called after the request opened its
		// loading dialog; an older, already closed dialog would end the wait at once.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull("no loading dialog", loading);
		waitFor(() -> !loading.isShowing());
	}

	/** The popup window shown last, or null. */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static boolean popupShowing() {
		// False when no popup was ever shown, as popup() is null then.
		return popup() != null && popup().isShowing();
	}

	/** A finger drag on the view by dy (negative: up, pulling up at the end of a list), then let go. */
	static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		// Starts 10 px from the bottom for an upward drag and 10 px from the top for a downward
		// one; on an 800 px view with dy -600 the finger goes 790, 750, 150.
		float y = dy < 0 ? view.getHeight() - 10 : 10;
		// A first 40 px move in the drag's direction passes the touch slop, so the main move is
		// taken as a drag.
		float slop = Math.signum(dy) * 40;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, y + slop, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, y + slop + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20, y + slop + dy, 0));
		// Runs what the release posted, such as starting the load of the next page.
		ShadowLooper.idleMainLooper();
	}

	/** Taps digits (and "x" for delete) on the custom keyboard inside view. */
	static void keys(View view, String digits) {
		for (char c : digits.toCharArray()) {
			// 'x' taps delete; any other character is taken as a digit, and a non-digit would
			// index outside KEYS.
			view.findViewById(c == 'x' ? R.id.zjdgpwd_ll_nox : KEYS[c - '0']).performClick();
		}
		// Runs the effects that the clicks posted to the main looper.
		ShadowLooper.idleMainLooper();
	}
}

/*
 * Exercises two shared views on a bare activity. CommonDialog is checked for its button texts, for
 * closing on either button while calling its own listener method, and for Back closing it unless
 * it is built without Back. LoadingView is checked for reloading once from its failed state and
 * for hiding itself on success.
 */
package cn.cylelia.app.common.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cylelia.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {

	/** Each button closes the dialog and reaches its own callback; Back closes it unless built without Back. */
	@Test
	public void commonDialogButtons() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Records each listener call in order; Back must add nothing.
		final List<String> clicks = new ArrayList<>();
		CommonDialog.OnClickButtonListener listener = new CommonDialog.OnClickButtonListener() {
			@Override
			public void onClickButtonLeft() {
				clicks.add("left");
			}

			@Override
			public void onClickButtonRight() {
				clicks.add("right");
			}
		};
		CommonDialog dialog = new CommonDialog(activity).setTitleText("删除地址").setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(listener);
		dialog.show();
		assertEquals(activity.getString(R.string.confirm),
				((TextView) dialog.findViewById(R.id.dialogCommon_tv_btnRight)).getText().toString());
		dialog.findViewById(R.id.dialogCommon_tv_btnLeft).performClick();
		assertFalse(dialog.isShowing());
		// The same dialog is shown again after each close to test the next way of closing it.
		dialog.show();
		dialog.findViewById(R.id.dialogCommon_tv_btnRight).performClick();
		assertFalse(dialog.isShowing());
		dialog.show();
		back(dialog);
		assertFalse(dialog.isShowing());
		// Only the two buttons reached the listener; closing with Back called neither.
		assertEquals(Arrays.asList("left", "right"), clicks);

		// A false second argument builds the dialog so that Back is ignored.
		CommonDialog noBack = new CommonDialog(activity, false).setOnClickButtonListener(listener);
		noBack.show();
		back(noBack);
		assertTrue(noBack.isShowing());
	}

	private static void back(CommonDialog dialog) {
		// Pending main-looper work from show runs before the key events are dispatched.
		ShadowLooper.idleMainLooper();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** After a failed load a tap reloads once: the spinner shows and taps during loading do nothing. */
	@Test
	public void loadingViewReloadsOnTap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingView loading = new LoadingView(activity);
		final int[] reloads = {0};
		loading.loadFailed();
		View panel = loading.getChildAt(0);
		// With no callback set, a tap after a failed load does nothing.
		panel.performClick();
		assertEquals(0, reloads[0]);

		loading.setLoadCallback(() -> reloads[0]++);
		panel.performClick();
		assertEquals(1, reloads[0]);
		// The tap switches to the spinner and hides the failure text.
		assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_ll_loading).getVisibility());
		assertEquals(View.GONE, loading.findViewById(R.id.loading_tv_failed).getVisibility());
		// Further taps while loading do not reload again.
		panel.performClick();
		assertEquals(1, reloads[0]);

		loading.loadSuccess();
		// Success hides the whole loading view, not just its parts.
		assertEquals(View.GONE, loading.getVisibility());
	}
}

/*
 * Runs CheckUpdateUtil.checkUpdate against the test server from ServerTestBase, whose latest
 * version a test can raise with setLatestVersion before the check starts. Each test builds a bare
 * Activity as host, starts the check, then polls with waitFor, because the answer comes back
 * asynchronously as either a toast or a VersionUpdateDialog. Assertions read the shown dialog
 * through ShadowDialog and the host's started intents through its shadow.
 */
package cn.cylelia.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.ServerTestBase;
import cn.cylelia.app.R;
import cn.cylelia.app.common.view.VersionUpdateDialog;
import cn.cylelia.app.module.main.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateUtilTest extends ServerTestBase {

	/**
	 * Builds a plain Activity through its lifecycle so that toasts and dialogs have a resumed
	 * host; the update check needs no app screen.
	 */
	private static Activity screen() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The server's version is the app's (5.4.1, code 541): no dialog; a manual check says so. */
	@Test
	public void sameVersionShowsNoDialog() {
		Activity activity = screen();
		// With false as the second argument, an up-to-date result is reported as a toast, which
		// the test waits for before checking that no dialog appeared.
		CheckUpdateUtil.checkUpdate(activity, false);
		String latest = activity.getString(R.string.alert_already_have_latest_version);
		waitFor(() -> latest.equals(lastToast()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** A newer release: the dialog names it; Update opens its download, Close leaves the badge flag set. */
	@Test
	public void newerVersionOffersUpdate() {
		// The last argument 0 makes the offer optional; the forced-update test passes 1 for the
		// same call.
		setLatestVersion("5.5.0", 550, 0);
		Activity activity = screen();
		CheckUpdateUtil.checkUpdate(activity, true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A width over 200 px shows the commit button was laid out at a real size rather than
		// collapsed.
		assertTrue(dialog.findViewById(R.id.tv_pop_version_update_commit).getWidth() > 200);
		assertEquals("V5.5.0 抢先体验", ((TextView) dialog.findViewById(R.id.tv_pop_version_update_title)).getText().toString());
		assertEquals("修复已知问题，提升使用体验", ((TextView) dialog.findViewById(R.id.tv_pop_version_update_content)).getText().toString());

		dialog.findViewById(R.id.tv_pop_version_update_commit).performClick();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://wap.example/download/app.apk", download.getDataString());
		// Tapping Update leaves isNewVersionExist false; only closing the dialog sets it, as the
		// close step below shows.
		assertFalse(MainActivity.isNewVersionExist);

		dialog.findViewById(R.id.iv_pop_version_update_close).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(MainActivity.isNewVersionExist);
	}

	/** A forced update has no close icon and Back does not dismiss it. */
	@Test
	public void forcedUpdateCannotBeClosed() {
		setLatestVersion("5.6.0", 560, 1);
		CheckUpdateUtil.checkUpdate(screen(), true);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_pop_version_update_close).getVisibility());
		// Back is sent as a down and up pair because a dialog tracks the key on down and acts on
		// it on release; with a single event nothing would be tested.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
	}
}

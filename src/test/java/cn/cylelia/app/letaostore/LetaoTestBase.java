/*
 * Base for the letao store screen tests. Before each test it starts the backend, resets the store
 * endpoints' data, clears the user preferences so nobody is signed in, and marks two first-visit
 * prompts as already seen. The helpers poll through waitFor for text, toasts and dialogs, then
 * read started activities, popups and pull-to-refresh lists the way the screens fill them.
 */
package cn.cylelia.app.letaostore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.LetaoEndpoints;
import cn.cylelia.app.ScreenTestSupport;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backend stand-in with fresh store data, nobody signed in, and the helpers the letao tests share. */
public abstract class LetaoTestBase extends ScreenTestSupport {

	@Before
	public void resetBackendAndPrefs() {
		// The endpoint data is reset for every test, so orders or addresses from a previous test
		// do not carry over.
		Backend.start();
		LetaoEndpoints.reset();
		// Clearing SharePre drops the stored token, so each test starts signed out.
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		// The first-visit prompts of the library and the order screen are tested on their own.
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("first_choose_store_resource", "1");
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("first_open_letao_order_menu", "1");
	}

	/** Waits until the TextView shows the text; a timeout reports what it shows instead. */
	protected static void waitForText(Activity activity, int id, String expected) {
		try {
			// waitFor fails with a bare "timed out"; repeating the check as an equality shows the
			// text the view actually holds.
			waitFor(() -> expected.equals(text(activity, id)));
		} catch (AssertionError e) {
			assertEquals(expected, text(activity, id));
		}
	}

	/** Waits until a toast with this text shows (system or custom layout). */
	protected static void waitForToast(String text) {
		try {
			waitFor(() -> text.equals(lastToast()));
		} catch (AssertionError e) {
			assertEquals(text, lastToast());
		}
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// An explicit intent to the activity type, built from the application context.
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity this one started for a result, checked to be of the given type. */
	protected static Intent startedForResult(Activity from, Class<? extends Activity> type) {
		// peek leaves the entry in place for the get below.
		waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		// The same start is also in the list started() reads.
		shadowOf(from).getNextStartedActivity();
		// Compares class names, so a start of a different screen fails and names the component
		// that did start.
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Waits for the latest dialog holding this view (the loading dialog shows in between). */
	protected static Dialog dialogWith(int id) {
		// The checks on showing and on holding the view skip the loading dialog that is the latest
		// one in between.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a view of the popup window shown last. */
	protected static void popup(int id) {
		// The popup is found as the application's latest one and the click's posted work is run at
		// once.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Asks the dialog for an SMS code to phone; once its answer's toast is shown, types the code the server sent. */
	protected static void smsCode(Dialog dialog, int getCode, int field, String phone) {
		// The count is taken before the click, so an earlier "验证码已发送" toast cannot end the wait.
		int shown = ShadowToast.shownToastCount();
		dialog.findViewById(getCode).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown && "验证码已发送".equals(lastToast()));
		((TextView) dialog.findViewById(field)).setText(Backend.lastSmsCode(phone));
	}

	/** Rows of a pull-to-refresh list, -1 before it has an adapter. */
	protected static int rows(Activity activity, int id) {
		ListView list = list(activity, id);
		// Headers and footers are subtracted: an adapter count of 12 with one header and one
		// footer gives 10 rows.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T item(Activity activity, int id, int position) {
		ListView list = list(activity, id);
		// position counts data rows only and is shifted past the header views.
		return (T) list.getAdapter().getItem(position + list.getHeaderViewsCount());
	}

	/** A row view as the list's adapter binds it (its clicks reach the screen). */
	protected static View row(Activity activity, int id, int position) {
		ListView list = list(activity, id);
		// A null convertView makes the adapter build and bind a fresh row.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}
}

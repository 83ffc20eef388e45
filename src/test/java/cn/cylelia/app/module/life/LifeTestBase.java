package cn.cylelia.app.module.life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.LifeEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backend stand-in with fresh life data, nobody signed in, and the helpers the life, coupon and common tests share. */
public abstract class LifeTestBase {

	@Before
	public void resetBackendAndPrefs() {
		Backend.start();
		LifeEndpoints.reset();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("good_detail_rules", "");
	}

	/** Signs in through LoginActivity's password form, as a user does. */
	protected static void signIn(String phone, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent().putExtra("need_back", true));
		click(login, R.id.rl_letao_login_choose_mode_phone);
		click(login, R.id.tv_login_right);
		((ClearEditText) login.findViewById(R.id.login_et_phone)).getEditText().setText(phone);
		((ClearEditText) login.findViewById(R.id.login_et_password)).getEditText().setText(password);
		click(login, R.id.login_tv_login);
		waitFor(() -> SharePre.getInstance(login).getValue("is_letao_login", false));
	}

	/**
	 * Runs the main looper, its clock moving on with real time, until the condition holds (the background
	 * HTTP answers on it); at most 10 s.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a toast with the text, a plain one or ToastUtil's own view. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(latestToast()));
	}

	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		List<View> views = new ArrayList<>();
		views.add(toast.getView());
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				return ((TextView) view).getText().toString();
			}
			if (view instanceof ViewGroup) {
				for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
					views.add(((ViewGroup) view).getChildAt(k));
				}
			}
		}
		return null;
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list's rows, laid out (headers left out). */
	protected static List<View> rows(ListView list) {
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/** The text of view id in each row of the list. */
	protected static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list)) {
			texts.add(text(row, id));
		}
		return texts;
	}

	/** The activity the app started last, as an Intent. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}

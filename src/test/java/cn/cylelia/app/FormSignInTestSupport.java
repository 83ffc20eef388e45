/*
 * Test helpers on top of ScreenTestSupport. signIn fills LoginActivity's password form as a user
 * would, then polls with waitFor until the stored sign-in flag turns true. waitFor is the poll
 * loop that both helpers rely on for answers arriving from background threads.
 */
package cn.cylelia.app;

import android.content.Intent;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.cylelia.app.common.view.ClearEditText;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertTrue;

/** The shared helpers, with the looper's clock moving on while waiting and sign-in through LoginActivity's form. */
public abstract class FormSignInTestSupport extends ScreenTestSupport {

	/** Signs in through LoginActivity's password form, as a user does. */
	protected static void signIn(String phone, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent().putExtra("need_back", true));
		// Chooses the phone mode, then the right-hand tab, before typing, in the same order as a
		// user.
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
			// Each round advances the looper clock by 20 ms, so posted delays also elapse, and
			// then sleeps 20 ms of real time so background threads progress.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that already holds returns even past the
			// deadline.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}

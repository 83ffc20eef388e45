/*
 * Exercises the main activity's bottom tab bar, starting it from the package's launch intent as
 * the launcher would. The signed-in test visits every tab and checks three things: the settings
 * the start caches in SharePreHome, that each tab's fragment becomes visible, and that Life first
 * routes through the permission screen. It ends by sending Back twice, since one press must not
 * finish the activity. The signed-out test checks that tabs needing an account only raise a dialog
 * and start nothing.
 */
package cn.cylelia.app.module.main.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.coupon.ui.MyMemberCodeActivity;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends HomeTestBase {

	private static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() runs create, start, resume and visible, so the fragment fields are attached
		// before the tests read them.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Start: settings and categories cached, home tab shown; signed in, every tab opens; Back twice exits. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startsCachesSettingsAndSwitchesTabs() throws Exception {
		// Without signing in, cart, more and life only show a dialog, as the second test shows.
		signIn("13800000001", "abc123");
		MainActivity main = launch();
		SharePreHome home = SharePreHome.getHomeInstance(main);
		// All three values are awaited in one condition, since each may be written at a different
		// moment after launch.
		waitFor(() -> !home.getValue("store_rate", "").isEmpty() && !home.getValue("pro_earn_url", "").isEmpty()
				&& !home.getValue("super_category", "").isEmpty());
		assertEquals("0.5", home.getValue("store_rate", ""));
		assertEquals("http://wap.example/ProEarn/Index", home.getValue("pro_earn_url", ""));
		assertTrue(main.mHomeFragment.isVisible());

		click(main.findViewById(R.id.main_rl_menu_cart));
		// Both are awaited: the fragment must be attached and shown, not merely created.
		waitFor(() -> main.mCartFragment.isAdded() && main.mCartFragment.isVisible());
		assertTrue(main.findViewById(R.id.main_rl_menu_cart).isSelected());
		assertFalse(main.mHomeFragment.isVisible());

		click(main.findViewById(R.id.main_rl_menu_more));
		waitFor(() -> main.mMoreFragment.isAdded() && main.mMoreFragment.isVisible());
		// This URL is only expected once the more tab has opened, not at start.
		assertEquals("http://wap.example/SSM/Index", home.getValue("ssm_index_url", ""));

		click(main.findViewById(R.id.main_rl_menu_my));
		assertTrue(main.mMyFragment.isVisible());
		// The member's code button shows 二维码 over its picture and opens the code.
		View code = main.findViewById(R.id.iv_my_promote_code);
		// isShown requires the view and all its parents to be visible before its content is
		// checked and it is clicked.
		waitFor(code::isShown);
		assertTrue(carriesAWord(code));
		click(code);
		started(main, MyMemberCodeActivity.class);

		// The first visit to Life asks for the location permission first.
		click(main.findViewById(R.id.main_rl_menu_life));
		Intent permission = started(main, PermissionsCheckActivity.class);
		// The permission screen receives from_type 2. Answering it with RESULT_OK is what lets the
		// Life fragment be added, and that is awaited.
		assertEquals(2, permission.getIntExtra("from_type", 0));
		shadowOf(main).receiveResult(permission, android.app.Activity.RESULT_OK, null);
		waitFor(() -> main.mLifeFragment.isAdded());

		click(main.findViewById(R.id.main_rl_menu_home));
		assertTrue(main.mHomeFragment.isVisible());

		// Back goes straight to onKeyDown. The first press leaves the activity running, and a
		// second press in quick succession finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** Signed out, the web tabs and Life only ask to sign in and the home tab stays. */
	@Test
	public void tabsThatNeedSignInAskForIt() {
		MainActivity main = launch();
		// Each tab is tried from the home tab, and each dialog is dismissed so the next round sees
		// a fresh one. isShowing guards against reading the previous, dismissed dialog again.
		for (int tab : new int[]{R.id.main_rl_menu_cart, R.id.main_rl_menu_more, R.id.main_rl_menu_life}) {
			click(main.findViewById(tab));
			assertNotNull(ShadowDialog.getLatestDialog());
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
			assertTrue(main.mHomeFragment.isVisible());
			// getNextStartedActivity consumes the queue, so null means the click started nothing,
			// not even the sign-in screen.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}
}

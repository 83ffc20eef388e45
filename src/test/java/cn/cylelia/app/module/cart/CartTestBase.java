/*
 * Gives every cart test a reset backend and empty preferences, and confirms dialogs for them.
 */
package cn.cylelia.app.module.cart;

import android.app.Dialog;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.CartEndpoints;
import backend.HomeEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.ScreenTestSupport;
import cn.cylelia.app.utils.SharePre;

import static org.junit.Assert.assertTrue;

/** Backend with the cart data as cart.json has it (and home's collections, where the cart moves goods), nobody signed in; helpers the cart tests share. */
public abstract class CartTestBase extends ScreenTestSupport {

	@Before
	public void resetBackendAndPrefs() {
		// Clearing SharePre drops any saved session, so each test starts signed out until it calls
		// signIn.
		Backend.start();
		CartEndpoints.reset();
		HomeEndpoints.reset();
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	/** Presses the right-hand button of the CommonDialog on screen. */
	protected static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails with "no dialog" when none was shown or the latest one is already closed.
		assertTrue("no dialog", dialog != null && dialog.isShowing());
		click(dialog.findViewById(R.id.dialogCommon_tv_btnRight));
	}
}

package cn.cylelia.app.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharePreTest extends ServerTestBase {

	/** After the server's sign-in answer, the readers find the user under their keys and types; clear() signs out. */
	@Test
	public void saveAccountInfoAfterLoginSignsIn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharePre prefs = SharePre.getInstance(context);
		assertFalse(prefs.getValue("is_letao_login", false));

		signIn("13800000001", "abc123");
		assertTrue(prefs.getValue("is_letao_login", false));
		assertTrue(prefs.getValue("is_login", false));
		assertEquals(32, prefs.getValue("token_id", "").length());
		assertEquals(1, prefs.getValue("uid", 0));
		assertEquals(1, prefs.getValue("vip_level", 0));
		assertEquals("13800000001", prefs.getValue("phone", ""));
		assertEquals("13800000001", prefs.getValue("username", ""));
		assertEquals("小明", prefs.getValue("nickname", ""));

		prefs.clear();
		assertFalse(prefs.getValue("is_letao_login", false));
		assertEquals("", prefs.getValue("token_id", ""));
	}
}

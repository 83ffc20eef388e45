/*
 * Checks the permission screen. Its from_type extra selects what to ask for. The screen finishes
 * with RESULT_OK once the permission is granted and RESULT_CANCELED on a refusal it can accept,
 * but stays open on a permanent refusal. The tests call onRequestPermissionsResult directly, with
 * request code 100, to play the user's answer to the system prompt.
 */
package cn.cylelia.app.module.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckActivityTest extends LifeTestBase {

	@Test
	public void grantedCallPermissionOpensTheDialer() {
		PermissionsCheckActivity activity = start(PermissionsCheckActivity.class,
				new Intent().putExtra("from_type", 1).putExtra("phone", "0755-86000001"));
		// the system prompt asks; the user allows
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The grant is also made in the shadow application, so any later permission check agrees
		// with the granted result passed next.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		activity.onRequestPermissionsResult(100, new String[] {Manifest.permission.CALL_PHONE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		// The granted call permission starts a dial intent for the phone extra. The screen then
		// returns RESULT_OK and finishes.
		Intent dial = nextStarted(activity);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-86000001", dial.getDataString());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deniedAnswersByType() {
		// storage already granted: no prompt, RESULT_OK at once
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// from_type 4 is storage; with both storage permissions already held, no prompt is shown.
		PermissionsCheckActivity storage = start(PermissionsCheckActivity.class, new Intent().putExtra("from_type", 4));
		assertEquals(Activity.RESULT_OK, shadowOf(storage).getResultCode());
		assertTrue(storage.isFinishing());

		// location not needed (from_need 0): a refusal just closes
		String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		PermissionsCheckActivity where = start(PermissionsCheckActivity.class, new Intent().putExtra("from_type", 2));
		where.onRequestPermissionsResult(100, location, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertTrue(where.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(where).getResultCode());

		// camera refused for good: the screen stays with the "go to settings" dialog
		PermissionsCheckActivity camera = start(PermissionsCheckActivity.class, new Intent().putExtra("from_type", 3));
		camera.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		// Unlike location, the camera refusal does not finish the screen.
		assertFalse(camera.isFinishing());

		// no type: nothing to ask
		assertTrue(start(PermissionsCheckActivity.class, new Intent()).isFinishing());
	}
}

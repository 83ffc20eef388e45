/*
 * Launches the app's manifest launcher activity under Robolectric with native graphics, gives
 * background work about five seconds to finish, then renders the window's decor view to
 * target/start.png.
 */
package cn.cylelia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * Starts the program as its host does: Robolectric creates the Application that the manifest names,
 * then the launcher activity is started against the backend stand-in, and the window is written to
 * target/start.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Backend.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class comes from the package's launch intent, so this follows whichever
		// activity the manifest marks as launcher; a package without one leaves launch null and
		// fails here.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Fifty rounds of 100 ms sleep followed by draining the main looper give answers from
		// background threads about five seconds to arrive and be applied before drawing.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		Bitmap bitmap = ScreenTestSupport.drawn(activity.getWindow().getDecorView());
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; window written to " + png.getAbsolutePath());
	}
}

/*
 * Scanner tests that feed a code picture in through the album pick, not the camera. pickCode
 * writes a 300x300 QR image of the given text into the cache dir, taps the album button, and hands
 * the file back as the pick's result. One test signs a PC in from a scanned code and then refuses
 * a second use of that code. One test follows the home scan icon while signed out. One test looks
 * up a typed barcode.
 */
package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.CreateCodeUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest extends HomeTestBase {

	private static final String PC_CODE = "http://pc.example/login?key=PCKEY20261215A";

	/** Picks a picture of the code from the album, as the scanner asks for it. */
	private static void pickCode(ScanCodeActivity scanner, String content) throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// The picture is written before the album is tapped, so the file exists when the
			// result is handed back.
			CreateCodeUtil.createQRImage(content, 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(scanner.findViewById(R.id.scanCode_tv_album));
		Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The scanner must already be started; the result answers the pick it just started.
		shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** A PC sign-in code opens the PC sign-in screen, whose confirm signs the PC in. */
	@Test
	public void scansAPcCodeAndSignsThePcIn() throws Exception {
		signIn("13800000001", "abc123");
		ScanCodeActivity scanner = start(ScanCodeActivity.class, new Intent());
		pickCode(scanner, PC_CODE);
		Intent pc = started(scanner, LoginPcActivity.class);
		assertEquals(PC_CODE, pc.getStringExtra("url"));
		// Handing off to the PC sign-in screen also closes the scanner, with the whole code URL in
		// the url extra.
		assertTrue(scanner.isFinishing());

		LoginPcActivity confirm = start(LoginPcActivity.class, pc);
		click(confirm.findViewById(R.id.btn_login));
		waitFor(() -> "电脑端登录成功".equals(toast()));
		assertTrue(confirm.isFinishing());

		// The same intent is used again, so the second confirm sends the same code and is refused
		// as expired.
		LoginPcActivity again = start(LoginPcActivity.class, pc);
		click(again.findViewById(R.id.btn_login));
		waitFor(() -> "二维码已失效，请刷新电脑端二维码".equals(toast()));
	}

	/** From the home scan icon, signed out: permission, scanner, and the PC code asks to sign in. */
	@Test
	public void homeScanSignedOutAsksToSignIn() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		click(main.findViewById(R.id.titlebarHome_iv_scan));
		Intent permission = started(main, PermissionsCheckActivity.class);
		// Granting the permission check is what lets main go on to start the scanner.
		shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null);
		Intent scan = started(main, ScanCodeActivity.class);
		ScanCodeActivity scanner = start(ScanCodeActivity.class, scan);
		pickCode(scanner, PC_CODE);
		// Signed out, the scanner does not open the PC screen. It finishes with RESULT_OK instead,
		// and main shows the sign-in dialog when it gets that result.
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A typed barcode searches its good's name. */
	@Test
	public void typedBarcodeSearchesItsGood() {
		ScanCodeActivity scanner = start(ScanCodeActivity.class, new Intent());
		click(scanner.findViewById(R.id.scanCode_tv_input));
		InputCodeActivity input = start(InputCodeActivity.class, started(scanner, InputCodeActivity.class));
		((EditText) input.findViewById(R.id.et_code_content)).setText("6901234567892");
		click(input.findViewById(R.id.iv_code_confirm));
		Intent search = waitForStart(input, SearchGoodActivity.class);
		assertEquals("连衣裙", search.getStringExtra("searchContent"));
	}
}

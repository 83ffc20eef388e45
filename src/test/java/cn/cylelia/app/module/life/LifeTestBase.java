/*
 * Base for the life, coupon and common tests. Before each test it restarts Backend, resets the
 * life endpoint data, clears SharePre and blanks the good_detail_rules home value, so no state
 * from one test carries into the next. The helpers read what screens show: toast text even from a
 * custom toast view, list rows built through the adapter, one column of text per row, the text of
 * a QR code decoded with ZXing, and the next intent an activity started.
 */
package cn.cylelia.app.module.life;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.LifeEndpoints;
import cn.cylelia.app.FormSignInTestSupport;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;

import static org.robolectric.Shadows.shadowOf;

/** Backend stand-in with fresh life data, nobody signed in, and the helpers the life, coupon and common tests share. */
public abstract class LifeTestBase extends FormSignInTestSupport {

	@Before
	public void resetBackendAndPrefs() {
		Backend.start();
		LifeEndpoints.reset();
		// Clearing SharePre drops the token_id that an earlier test's sign-in saved.
		SharePre.getInstance(RuntimeEnvironment.getApplication()).clear();
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("good_detail_rules", "");
	}

	/** Waits for a toast with the text, a plain one or ToastUtil's own view. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(latestToast()));
	}

	/** The latest toast's text: its own, or the first non-empty TextView of its view, breadth first. */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		// With no toast yet it returns null, so waitForToast keeps polling instead of failing.
		if (toast == null) {
			return null;
		}
		// A toast without its own view is a plain text toast, whose text the shadow recorded.
		if (toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		// The list works as a queue: index i moves forward while children are added to the end,
		// which gives breadth-first order. Example: a root group holding [image, TextView "x"] is
		// not text itself, so its children are added at 1 and 2; the image at 1 is skipped and "x"
		// at 2 is returned.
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
		// No TextView with text anywhere under the view gives null.
		return null;
	}

	/** The list's rows, laid out (headers left out). */
	protected static List<View> rows(ListView list) {
		// populateItems lays out the list's items before rows are built from its adapter.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<>();
		// Adapter positions include headers and footers, so the loop skips both. Example: one
		// header, ten rows and no footer give a count of 11 and i from 1 to 10. Each row is a new
		// view from getView, not the view on screen, but its click listeners still run.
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

	/** The text of the QR code (ZXing) that the view shows; null while it shows none. */
	protected static String qrText(ImageView view) {
		// A view with no drawable, or with a non-bitmap drawable, reads as showing no code.
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// ARGB pixels are copied row by row with a stride of the width, the layout
		// RGBLuminanceSource takes.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	/** The activity the app started last, as an Intent. */
	protected static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one, or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}

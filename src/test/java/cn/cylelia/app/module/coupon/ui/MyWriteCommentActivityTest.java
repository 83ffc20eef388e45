/*
 * Tests for the review screen. stars and write fill the rating and the text field. The first test
 * reaches the screen through the coupon list and checks that a sent review reloads that list. The
 * second test checks the order of the send checks on two coupons. The third test drives one photo
 * through the whole chain: it is picked, cropped, uploaded and then deleted. The results of each
 * step are fed back by hand with receiveResult, so every hand-off between activities is asserted
 * along the way.
 */
package cn.cylelia.app.module.coupon.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.Collections;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.common.ui.ShowImageDelActivity;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWriteCommentActivityTest extends LifeTestBase {

	/**
	 * count is 1-based, so stars(activity, 4) taps the fourth child of the rating row. A count of
	 * 0 asks for child -1, gets null and throws.
	 */
	private static void stars(MyWriteCommentActivity activity, int count) {
		((ViewGroup) activity.findViewById(R.id.rv_write_comment_mark)).getChildAt(count - 1).performClick();
	}

	private static void write(MyWriteCommentActivity activity, String text) {
		((EditText) activity.findViewById(R.id.et_my_write_comment)).setText(text);
	}

	@Test
	public void reviewFromTheCouponList() {
		MyCouponActivity coupons = MyCouponActivityTest.open();
		click(coupons, R.id.rl_letao_my_coupon_two);
		waitFor(() -> MyCouponActivityTest.names(coupons).contains("霸王餐双人套餐"));
		// Row 0 of the used tab is the free meal whose review link is still visible.
		rows(MyCouponActivityTest.list(coupons)).get(0).findViewById(R.id.tv_my_coupon_limit_write_comment).performClick();
		Intent intent = nextStarted(coupons);
		assertEquals("c103", intent.getStringExtra("coupon_id"));

		// The write screen is started with the very intent the list built, so the coupon_id c103
		// reaches it unchanged.
		MyWriteCommentActivity activity = start(MyWriteCommentActivity.class, intent);
		stars(activity, 4);
		write(activity, "水煮鱼很嫩，分量足");
		click(activity, R.id.tv_my_write_comment_send);
		// The toast and the result code are only read after the screen has finished sending.
		waitFor(activity::isFinishing);
		assertEquals("评论成功", latestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		// the list reloads on RESULT_OK: the reviewed coupon has no "写评论" any more
		shadowOf(coupons).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> rows(MyCouponActivityTest.list(coupons)).get(0)
				.findViewById(R.id.tv_my_coupon_limit_write_comment).getVisibility() == View.GONE);
	}

	@Test
	public void reviewNeedsStarsTextAndACouponNotYetReviewed() {
		signIn("13800000001", "abc123");
		// c104 is a coupon that has not been reviewed yet, so only the local checks can refuse the
		// send here.
		MyWriteCommentActivity activity = start(MyWriteCommentActivity.class, new Intent().putExtra("coupon_id", "c104"));
		write(activity, "很好吃");
		click(activity, R.id.tv_my_write_comment_send);
		// The stars are checked before the text, so the star prompt comes first even though text
		// is filled in.
		waitForToast("请为商家打分");

		stars(activity, 5);
		click(activity, R.id.tv_my_write_comment_send);
		// The text is three characters long, under the five-character minimum, so the send is
		// refused and the screen stays open.
		waitForToast("评论内容不能少于5个字");
		assertFalse(activity.isFinishing());

		MyWriteCommentActivity unused = start(MyWriteCommentActivity.class, new Intent().putExtra("coupon_id", "c101"));
		stars(unused, 5);
		write(unused, "还没去吃，先写一句");
		click(unused, R.id.tv_my_write_comment_send);
		// Coupon c101 passes both local checks, so this refusal comes from the coupon itself not
		// having been used.
		waitForToast("使用霸王餐后才能评论");

		// back without photos closes at once
		click(activity, R.id.titlebarCommon_iv_btnLeft);
		assertTrue(activity.isFinishing());
	}

	private static RecyclerView photos(MyWriteCommentActivity activity) {
		return (RecyclerView) activity.findViewById(R.id.upload_pic_list);
	}

	/** The image of the photo grid's tile at position (the last tile adds a photo), the grid laid out again. */
	private static ImageView tile(MyWriteCommentActivity activity, int position) {
		RecyclerView grid = photos(activity);
		// The grid is measured at exactly 480 wide and at most 800 high, then laid out, so holders
		// are bound; findViewHolderForAdapterPosition returns null for an unlaid grid.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		grid.layout(0, 0, 480, grid.getMeasuredHeight());
		return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_img);
	}

	/** Taps the photo grid's tile at position. */
	private static void tapPhoto(MyWriteCommentActivity activity, int position) {
		click(tile(activity, position));
	}

	private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<? extends Activity> type) {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertTrue("nothing started", next != null);
		// A null type skips the class check. The gallery pick is an implicit ACTION_PICK intent
		// and names no component.
		if (type != null) {
			assertEquals(type.getName(), next.intent.getComponent().getClassName());
		}
		return next;
	}

	@Test
	public void aPhotoIsPickedCroppedUploadedAndDeleted() throws Exception {
		signIn("13800000001", "abc123");
		MyWriteCommentActivity activity = start(MyWriteCommentActivity.class, new Intent().putExtra("coupon_id", "c103"));
		// Before any photo is added, the only tile is the add tile.
		assertEquals(1, photos(activity).getAdapter().getItemCount());
		tapPhoto(activity, 0);
		// The add tile opens a popup, and its portrait_photo choice starts the album pick.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.portrait_photo).performClick();

		// the gallery hands back a 400x300 picture
		ShadowActivity.IntentForResult pick = startedForResult(activity, null);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picture = new File(activity.getExternalFilesDir(null), "pick.png");
		try (OutputStream out = new FileOutputStream(picture)) {
			// A blank 400x300 ARGB bitmap is enough; only its size matters to the crop check
			// below.
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		// crop, kept over the same file
		ShadowActivity.IntentForResult crop = startedForResult(activity, CropImageActivity.class);
		CropImageActivity cropper = start(CropImageActivity.class, crop.intent);
		waitFor(() -> cropper.findViewById(R.id.cropImage_rl_loading).getVisibility() == View.GONE);
		click(cropper, R.id.cropImage_iv_confirm);
		waitFor(cropper::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the size of the file named in the crop intent's info
		// extra. A 400x300 picture yields a 300x300 square, since its side is the shorter edge.
		BitmapFactory.decodeFile(new File(crop.intent.getStringExtra("info")).getPath(), bounds);
		// the crop window is the square asked for, as high as the picture
		assertEquals(300, bounds.outHeight);
		assertEquals(300, bounds.outWidth);

		// uploaded, the photo joins the grid before the add tile
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(() -> photos(activity).getAdapter().getItemCount() == 2);
		// its tile shows the photo from its URL, which the server keeps (not the failure placeholder)
		waitFor(() -> tile(activity, 0).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		assertEquals("80x80", tile(activity, 0).getWidth() + "x" + tile(activity, 0).getHeight());

		// the gallery deletes it on the server and hands back the list without it
		tapPhoto(activity, 0);
		ShadowActivity.IntentForResult preview = startedForResult(activity, ShowImageDelActivity.class);
		ShowImageDelActivity gallery = start(ShowImageDelActivity.class, preview.intent);
		// "1/1" is the first of one photo, so the gallery got exactly the uploaded one.
		assertEquals("1/1", text(gallery, R.id.tv_title_bar_des));
		click(gallery, R.id.iv_title_bar_del);
		// The left button of the confirm dialog carries out the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogCommon_tv_btnLeft).performClick();
		waitFor(gallery::isFinishing);
		assertEquals("删除成功", latestToast());
		Intent back = shadowOf(gallery).getResultIntent();
		assertEquals("[]", back.getStringExtra("image_json"));
		shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, back);
		// Handing back the empty list leaves just the add tile, so the count drops back from 2 to
		// 1.
		assertEquals(1, photos(activity).getAdapter().getItemCount());
	}
}

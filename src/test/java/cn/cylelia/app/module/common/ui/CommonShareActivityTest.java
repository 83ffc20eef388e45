/*
 * Robolectric tests of CommonShareActivity, the screen that shares goods as editable text plus a
 * set of picked images. It is reached from the store screen's batch share, whose started intent is
 * replayed to build it, or directly from a content extra that holds the JSON text and image URLs.
 * The tests cover picking images, copying the text, the two share buttons, and the batch image
 * save. Saving needs a storage-permission round trip through PermissionsCheckActivity before the
 * download runs in the background and reports its result in a toast.
 */
package cn.cylelia.app.module.common.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.LetaoEndpoints;
import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.ui.LetaoMyStoreActivity;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonShareActivityTest extends LifeTestBase {

	private static String clipboard(Activity activity) {
		// The text of the clipboard's first item, where the copy button puts the share text.
		return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void sharesTheGoodsOfMyStore() {
		// The endpoints are reset so that the store's goods start from their initial state in this
		// test.
		LetaoEndpoints.reset();
		signIn("13800000001", "abc123");
		// my store: select all three goods, batch share
		LetaoMyStoreActivity store = start(LetaoMyStoreActivity.class, new Intent());
		// The title count and the store name arrive in separate answers, so the wait covers both.
		waitFor(() -> "我的商品库(3)".equals(text(store, R.id.titlebarCommon_tv_title))
				&& "小明的微店".equals(text(store, R.id.tv_my_store_name)));
		click(store, R.id.cb_my_store_select_all);
		click(store, R.id.my_store_batch_share);
		// The batch share starts its screen only after an answer, so the test waits for the
		// started intent before reading it.
		waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
		CommonShareActivity activity = start(CommonShareActivity.class, started(store, CommonShareActivity.class));

		String text = text(activity, R.id.et_common_share_content);
		assertTrue(text, text.contains("蓝牙降噪耳机") && text.contains("券后价￥299.00"));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_common_share_ck_content).getVisibility());
		// the first image is picked and cannot be dropped as the last one; pick the second too
		RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_common_share_select_pic);
		// All three goods' images are offered. Clicking the first, which is already picked and the
		// only one, leaves the count at 1; the second raises it to 2.
		assertEquals(3, images.getAdapter().getItemCount());
		click(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_common_share_choose));
		assertEquals("1张", text(activity, R.id.tv_common_share_choose_image_num));
		click(images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_common_share_choose));
		assertEquals("2张", text(activity, R.id.tv_common_share_choose_image_num));

		// edit and copy the text
		((EditText) activity.findViewById(R.id.et_common_share_content)).setText("好物三件，快来看看");
		click(activity, R.id.tv_common_share_copy_text);
		assertEquals("好物三件，快来看看", clipboard(activity));
		assertEquals("复制评论成功，请粘贴分享", latestToast());

		// QQ through the ShareSDK stand-in: not installed, the screen stays; WeChat asks to install it
		click(activity, R.id.common_share_tv_qq);
		// The common_share_tv_qq button fails and shows the share_failed toast, and the screen
		// stays open.
		assertEquals(activity.getString(R.string.share_failed), latestToast());
		assertFalse(activity.isFinishing());
		click(activity, R.id.common_share_tv_wechat);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// save the picked images: storage permission first, then the batch runs in the background and
		// writes to the device's storage, the host's /sdcard here
		new File("/sdcard").mkdir();
		click(activity, R.id.common_share_download_imgs);
		ShadowActivity.IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PermissionsCheckActivity.class.getName(), permission.intent.getComponent().getClassName());
		// from_type 4 is the value this screen passes when it asks for the storage permission.
		assertEquals(4, permission.intent.getIntExtra("from_type", 0));
		// Feeding RESULT_OK back is treated as the permission being granted, and the batch save
		// then starts.
		shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null);
		waitForToast("批量存图成功");
	}

	/** A picked picture whose address answers nothing is not saved, and the batch save says so. */
	@Test
	public void aPictureThatCannotBeLoadedFailsTheBatchSave() {
		CommonShareActivity activity = start(CommonShareActivity.class, new Intent().putExtra("content",
				"{\"paste_content\":\"好物\",\"share_images\":[\"http://img.example/letao/600001.jpg\",\"http://img.example/letao/600009\"]}"));
		RecyclerView images = (RecyclerView) activity.findViewById(R.id.rv_common_share_select_pic);
		// Only the first image starts picked; clicking position 1 adds the unreachable one, so the
		// count is 2.
		click(images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_common_share_choose));
		assertEquals("2张", text(activity, R.id.tv_common_share_choose_image_num));
		click(activity, R.id.common_share_download_imgs);
		// The permission request is answered with RESULT_OK in one step; the save fails because
		// one picked image cannot be fetched.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitForToast("批量存图失败");
	}
}

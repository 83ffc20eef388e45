/*
 * Checks the share screen reached from the store's title menu: the shop name and share text it
 * loads, scrolling to its last share button, renaming the shop, picking a template and copying the
 * text. openShare needs store to have been started and loaded first, and it can be called again to
 * reopen the screen.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share my store (my store's title menu, then MyStoreShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyStoreShareActivityTest extends LetaoTestBase {

	/**
	 * The store screen the test starts; openShare opens the share screen from its menu.
	 */
	private LetaoMyStoreActivity store;

	private MyStoreShareActivity openShare() {
		click(store, R.id.titlebarCommon_iv_btnRight);
		popup(R.id.pop_my_store_resource_tv_one);
		// Waits until a launch is queued; peek leaves it in place for started to check and take.
		waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
		return start(MyStoreShareActivity.class, started(store, MyStoreShareActivity.class));
	}

	@Test
	public void renamesPicksATemplateAndCopiesTheText() throws Exception {
		signIn("13800000001", "abc123");
		store = start(LetaoMyStoreActivity.class);
		waitForText(store, R.id.tv_my_store_name, "小明的微店");
		MyStoreShareActivity activity = openShare();
		assertEquals("小明的微店", text(activity, R.id.et_share_store_name));
		assertEquals("小明的微店（简约）http://wap.example/letao/store?uid=1&tmp=1", text(activity, R.id.et_common_share_content));
		// Below the templates, the last share button can be scrolled onto the 320x470 screen.
		View qzone = activity.findViewById(R.id.common_share_tv_qzone);
		// With immediate set, the enclosing scroll view jumps to the button, and a true visible
		// rect means part of the button is on screen.
		qzone.requestRectangleOnScreen(new Rect(0, 0, qzone.getWidth(), qzone.getHeight()), true);
		assertTrue(qzone.getGlobalVisibleRect(new Rect()));

		GridView grid = activity.findViewById(R.id.gv_my_store_share_pic);
		// The template grid's adapter before the rename, kept so that a reload can be told apart
		// by identity.
		ListAdapter before = grid.getAdapter();
		// The first tap only switches the name field to editing; the second tap, after the new
		// name is typed, saves it.
		click(activity, R.id.tv_share_store_name_save);
		assertEquals("保存", text(activity, R.id.tv_share_store_name_save));
		((EditText) activity.findViewById(R.id.et_share_store_name)).setText("小明精选");
		click(activity, R.id.tv_share_store_name_save);
		waitForText(activity, R.id.tv_share_store_name_save, "编辑");
		assertEquals("修改成功", lastToast());
		// The share page is loaded again with the new name.
		waitFor(() -> grid.getAdapter() != before);

		// Tapping the second template's picture swaps the template named in the share text.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_listitem_share_store_choose_pic).performClick();
		String text = "小明精选（清新）http://wap.example/letao/store?uid=1&tmp=2";
		assertEquals(text, text(activity, R.id.et_common_share_content));
		click(activity, R.id.iv_common_share_only_content);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The server keeps the chosen template for the next share (its request shows nothing: share again until it is in).
		waitFor(() -> text.equals(text(openShare(), R.id.et_common_share_content)));
	}
}

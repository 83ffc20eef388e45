/*
 * Tests the my store screen for account 13800000001, which starts with three goods and a store
 * named 小明的微店. It covers selecting and deleting goods one at a time or in batches, editing the
 * store name and activity through a dialog, and opening or sharing a row or the whole store. Each
 * later screen's data is read from the JSON extras on the intents the store started.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.LetaoTestBase;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.letaostore.bean.LetaoStoreShareVO;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My store (the partner centre's store entry). */
@RunWith(RobolectricTestRunner.class)
public class LetaoMyStoreActivityTest extends LetaoTestBase {

	/**
	 * The goods detail test uses this same list id.
	 */
	static final int LIST = R.id.lv_my_store_content;

	/**
	 * Waits for both the goods count and the store name, so each test starts from a fully loaded
	 * screen.
	 */
	private LetaoMyStoreActivity openStore() throws Exception {
		signIn("13800000001", "abc123");
		LetaoMyStoreActivity activity = start(LetaoMyStoreActivity.class);
		waitForText(activity, R.id.titlebarCommon_tv_title, "我的商品库(3)");
		waitForText(activity, R.id.tv_my_store_name, "小明的微店");
		return activity;
	}

	@Test
	public void showsMyGoodsAndDeletesABatch() throws Exception {
		LetaoMyStoreActivity activity = openStore();
		// The activity line joins the title and the content with a colon: 新品 and 全场满99减10.
		assertEquals("新品：全场满99减10", text(activity, R.id.tv_my_store_active));
		row(activity, LIST, 0).findViewById(R.id.cb_my_store_check).performClick();
		row(activity, LIST, 1).findViewById(R.id.cb_my_store_check).performClick();
		assertEquals("已选2件", text(activity, R.id.tv_my_store_select_num));
		click(activity, R.id.tv_my_store_batch_delete);
		// Deleting two of the three leaves one, and the selection count goes back to zero.
		waitForText(activity, R.id.titlebarCommon_tv_title, "我的商品库(1)");
		assertEquals("已选0件", text(activity, R.id.tv_my_store_select_num));
		// The server kept the change.
		waitForText(start(LetaoMyStoreActivity.class), R.id.titlebarCommon_tv_title, "我的商品库(1)");
	}

	@Test
	public void batchActionsNeedASelectionAndOneRowDeletes() throws Exception {
		LetaoMyStoreActivity activity = openStore();
		// With nothing selected, both batch actions stop at a toast.
		click(activity, R.id.tv_my_store_batch_delete);
		assertEquals("请选中想删除的商品", lastToast());
		click(activity, R.id.my_store_batch_share);
		assertEquals("请选中想分享的商品", lastToast());
		click(activity, R.id.cb_my_store_select_all);
		assertEquals("已选3件", text(activity, R.id.tv_my_store_select_num));
		// Deleting a selected row with its own button also removes it from the selection, so the
		// count drops from 3 to 2.
		row(activity, LIST, 2).findViewById(R.id.tv_my_store_delete_goods).performClick();
		waitForText(activity, R.id.titlebarCommon_tv_title, "我的商品库(2)");
		assertEquals("已选2件", text(activity, R.id.tv_my_store_select_num));
	}

	@Test
	public void editsTheStoreNameAndActivity() throws Exception {
		LetaoMyStoreActivity activity = openStore();
		click(activity, R.id.tv_my_store_name);
		Dialog dialog = dialogWith(R.id.et_letao_store_active);
		((EditText) dialog.findViewById(R.id.et_letao_store_active)).setText("小明的好物店铺超长名字");
		dialog.findViewById(R.id.tv_letao_store_submit_btn).performClick();
		// The name has 11 characters, one over the limit of 10, so it is refused and the dialog
		// stays open.
		waitForToast("店铺名称不能超过10个字");
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.et_letao_store_active)).setText("小明好物");
		dialog.findViewById(R.id.tv_letao_store_submit_btn).performClick();
		waitForText(activity, R.id.tv_my_store_name, "小明好物");

		click(activity, R.id.tv_my_store_active);
		dialog = dialogWith(R.id.et_letao_store_active_content);
		// The dialog opens with the current activity content already filled in.
		assertEquals("全场满99减10", ((EditText) dialog.findViewById(R.id.et_letao_store_active_content)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_letao_store_active)).setText("包邮");
		((EditText) dialog.findViewById(R.id.et_letao_store_active_content)).setText("全场两件包邮");
		dialog.findViewById(R.id.tv_letao_store_submit_btn).performClick();
		waitForText(activity, R.id.tv_my_store_active, "包邮：全场两件包邮");
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void opensARowAndSharesGoodsAndTheStore() throws Exception {
		LetaoMyStoreActivity activity = openStore();
		row(activity, LIST, 0).performClick();
		Intent detail = started(activity, LetaoGoodsDetailActivity.class);
		// The row's goods travel as JSON in the item extra.
		assertEquals("700001", JSON.parseObject(detail.getStringExtra("item"), LetaoMyStoreGoodsVO.class).ItemId);

		row(activity, LIST, 0).findViewById(R.id.tv_my_store_share_goods).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		ShareInfo share = JSON.parseObject(started(activity, CommonShareActivity.class).getStringExtra("content"), ShareInfo.class);
		assertEquals("蓝牙降噪耳机", share.Info);
		// The share text gives the price after the coupon, 299.00.
		assertTrue(share.paste_content.contains("券后价￥299.00"));

		click(activity, R.id.titlebarCommon_iv_btnRight);
		popup(R.id.pop_my_store_resource_tv_one);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		LetaoStoreShareVO vo = JSON.parseObject(started(activity, MyStoreShareActivity.class).getStringExtra("store_content"),
				LetaoStoreShareVO.class);
		assertEquals("小明的微店", vo.store_name);
		// The store share carries all three goods in tmpArr.
		assertEquals(3, vo.tmpArr.size());
	}
}

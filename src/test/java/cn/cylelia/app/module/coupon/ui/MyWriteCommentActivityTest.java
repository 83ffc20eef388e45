package cn.cylelia.app.module.coupon.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWriteCommentActivityTest extends LifeTestBase {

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
		rows(MyCouponActivityTest.list(coupons)).get(0).findViewById(R.id.tv_my_coupon_limit_write_comment).performClick();
		Intent intent = nextStarted(coupons);
		assertEquals("c103", intent.getStringExtra("coupon_id"));

		MyWriteCommentActivity activity = start(MyWriteCommentActivity.class, intent);
		stars(activity, 4);
		write(activity, "水煮鱼很嫩，分量足");
		click(activity, R.id.tv_my_write_comment_send);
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
		MyWriteCommentActivity activity = start(MyWriteCommentActivity.class, new Intent().putExtra("coupon_id", "c104"));
		write(activity, "很好吃");
		click(activity, R.id.tv_my_write_comment_send);
		waitForToast("请为商家打分");

		stars(activity, 5);
		click(activity, R.id.tv_my_write_comment_send);
		waitForToast("评论内容不能少于5个字");
		assertFalse(activity.isFinishing());

		MyWriteCommentActivity unused = start(MyWriteCommentActivity.class, new Intent().putExtra("coupon_id", "c101"));
		stars(unused, 5);
		write(unused, "还没去吃，先写一句");
		click(unused, R.id.tv_my_write_comment_send);
		waitForToast("使用霸王餐后才能评论");

		// back without photos closes at once
		click(activity, R.id.titlebarCommon_iv_btnLeft);
		assertTrue(activity.isFinishing());
	}
}

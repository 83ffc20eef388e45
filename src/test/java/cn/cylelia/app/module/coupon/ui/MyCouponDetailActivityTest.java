/*
 * Tests for the coupon detail screen, which is opened with a title and a member coupon id. open
 * returns once the screen has either finished loading or shown its failure text. One test checks
 * every field of a used free-meal coupon and its review link. The other checks that an account
 * cannot open a coupon that is not its own.
 */
package cn.cylelia.app.module.coupon.ui;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCouponDetailActivityTest extends LifeTestBase {

	private static MyCouponDetailActivity open(String title, String memberCouponId) {
		MyCouponDetailActivity activity = start(MyCouponDetailActivity.class,
				new Intent().putExtra("title", title).putExtra("coupon_id", memberCouponId));
		// Either end counts as loaded. Waiting only for the loading view to hide would never
		// return in the failure case that anotherUsersCouponIsNotShown expects.
		waitFor(() -> activity.findViewById(R.id.common_loading_my_coupon).getVisibility() == View.GONE
				|| activity.findViewById(R.id.loading_tv_failed).getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void usedFreeMealShowsItsDetailAndTheReviewEntry() {
		signIn("13800000001", "abc123");
		MyCouponDetailActivity activity = open("已使用", "m103");
		// The title bar shows the title extra as given.
		assertEquals("已使用", text(activity, R.id.titlebarCommon_tv_title));
		assertEquals("霸王餐双人套餐", text(activity, R.id.tv_my_coupon_detail_title));
		assertEquals("霸王餐双人套餐", text(activity, R.id.tv_my_coupon_detail_name));
		assertEquals("霸王餐活动", text(activity, R.id.tv_my_coupon_detail_source));
		assertEquals("2099-12-31", text(activity, R.id.tv_my_coupon_detail_end_time));
		assertEquals("深圳市南山区学府路33号", text(activity, R.id.tv_my_coupon_detail_shop_address));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_my_coupon_detail_status).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_my_coupon_detail_check).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_my_coupon_detail_write_comment).getVisibility());

		click(activity, R.id.ll_my_coupon_detail_write_comment);
		Intent write = nextStarted(activity);
		assertEquals(MyWriteCommentActivity.class.getName(), write.getComponent().getClassName());
		// The review screen receives c103, not the opened id m103, so reviews are keyed on a
		// different id than the detail lookup.
		assertEquals("c103", write.getStringExtra("coupon_id"));
	}

	@Test
	public void anotherUsersCouponIsNotShown() {
		// This second account does not own m101, which the first account's list shows, so the load
		// must fail.
		signIn("13800000002", "abc456");
		MyCouponDetailActivity activity = open("未使用", "m101");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_tv_failed).getVisibility());
	}
}

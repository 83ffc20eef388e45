/*
 * Robolectric tests for the coupon list screen. open signs in a fixed account, starts the activity
 * with an empty intent, and waits for the list to get an adapter. list and names read the rows
 * through the pull-to-refresh wrapper, and MyWriteCommentActivityTest reuses both helpers and
 * open. couponsByStatus walks the three status tabs in order and checks which row controls each
 * status shows. The second test follows the first unused coupon to its QR popup and to its detail
 * screen.
 */
package cn.cylelia.app.module.coupon.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest extends LifeTestBase {

	/**
	 * getRefreshableView unwraps the PullToRefreshListView to the plain ListView whose adapter and
	 * rows the tests read. It is package-private so the review tests can reach the same list.
	 */
	static ListView list(MyCouponActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_my_coupon_content)).getRefreshableView();
	}

	/**
	 * The titles asserted below are read from tv_my_coupon_price, so that view carries the
	 * coupon's title text in every row.
	 */
	static List<String> names(MyCouponActivity activity) {
		return column(list(activity), R.id.tv_my_coupon_price);
	}

	/** Signed in, opened from MyFragment's "我的优惠卷" row. */
	static MyCouponActivity open() {
		signIn("13800000001", "abc123");
		MyCouponActivity activity = start(MyCouponActivity.class, new Intent());
		// The rows arrive after the activity starts, so callers would see an empty list without
		// this wait.
		waitFor(() -> list(activity).getAdapter() != null);
		return activity;
	}

	@Test
	public void couponsByStatus() {
		MyCouponActivity activity = open();
		assertEquals(Arrays.asList("满100减25", "美甲8折券"), names(activity));
		View unused = rows(list(activity)).get(0);
		assertEquals(View.GONE, unused.findViewById(R.id.tv_my_coupon_limit_write_comment).getVisibility());
		assertEquals("老街牛肉面", text(unused, R.id.tv_my_coupon_limit));

		click(activity, R.id.rl_letao_my_coupon_two);
		// The wait compares the exact list because the previous tab's rows stay until the reload
		// lands, and a size check alone could pass on them.
		waitFor(() -> names(activity).equals(Arrays.asList("霸王餐双人套餐", "早茶霸王餐")));
		assertEquals(View.VISIBLE, rows(list(activity)).get(0).findViewById(R.id.tv_my_coupon_limit_write_comment).getVisibility());

		click(activity, R.id.rl_letao_my_coupon_three);
		waitFor(() -> names(activity).equals(Collections.singletonList("满30减5")));
		View expired = rows(list(activity)).get(0);
		// An expired row hides its QR button and shows the state stamp instead.
		assertEquals(View.GONE, expired.findViewById(R.id.iv_my_coupon_qr_code).getVisibility());
		assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_my_coupon_state).getVisibility());
	}

	@Test
	public void qrCodeAndDetailOfACoupon() {
		MyCouponActivity activity = open();
		rows(list(activity)).get(0).findViewById(R.id.iv_my_coupon_qr_code).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// it shows the QR code of the coupon's own code
		waitFor(() -> "m101".equals(qrText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.iv_pop_my_coupon_qr_code))));

		// The detail intent carries the tab's title and the member coupon id m101, the same id the
		// QR popup encoded.
		rows(list(activity)).get(0).findViewById(R.id.tv_my_coupon_check).performClick();
		Intent detail = nextStarted(activity);
		assertEquals(MyCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("未使用", detail.getStringExtra("title"));
		assertEquals("m101", detail.getStringExtra("coupon_id"));
	}
}

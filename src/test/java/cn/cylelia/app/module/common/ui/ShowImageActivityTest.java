/*
 * Checks the full-screen gallery. The images extra is a comma-separated URL list, giving one pager
 * page and one indicator dot per URL. The position extra picks the page shown first. The current
 * page's dot uses the selected drawable and the others the normal one, and the dots follow page
 * changes.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest extends LifeTestBase {

	/**
	 * Identifies a dot's background by the resource it was created from, since drawable objects
	 * cannot be compared directly.
	 */
	private static int dot(LinearLayout dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void galleryOpensAtThePositionWithItsDot() {
		// as LetaoMoneyDetailActivity opens it
		ShowImageActivity activity = start(ShowImageActivity.class, new Intent()
				.putExtra("images", "http://wap.example/a.jpg,http://wap.example/b.jpg,http://wap.example/c.jpg")
				.putExtra("position", 1));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.bigImage_vp_content);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.bigImage_ll_points);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.big_image_indicator_selected, dot(dots, 1));
		assertEquals(R.drawable.big_image_indicator_normal, dot(dots, 0));

		pager.setCurrentItem(2);
		// Changing the page moves the selected drawable to dot 2.
		assertEquals(R.drawable.big_image_indicator_selected, dot(dots, 2));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LifeActivityTest extends LifeTestBase {

	@Test
	public void hostsTheLifeHomeWithItsBackArrow() {
		signIn("13800000001", "abc123");
		// as HomeFragment.onClickLife starts it
		LifeActivity activity = start(LifeActivity.class, new Intent());
		ListView shops = ((PullToRefreshListView) activity.findViewById(R.id.fragment_life_lv_content)).getRefreshableView();
		waitFor(() -> shops.getAdapter() != null && rows(shops).size() > 0);
		assertEquals(10, rows(shops).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.life_iv_title_bar_left).getVisibility());

		click(activity, R.id.titlebarCommon_iv_btnLeft);
		assertTrue(activity.isFinishing());
	}

	/** The banner's picture (wap.example/life/banner/1.jpg) is served: the banner shows it. */
	@Test
	public void showsTheBannerPicture() {
		signIn("13800000001", "abc123");
		LifeActivity activity = start(LifeActivity.class, new Intent());
		waitFor(() -> {
			ImageView banner = activity.findViewById(R.id.iv_listitem_life_banner);
			return banner != null && banner.getDrawable() != null;
		});
	}
}

package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.view.View;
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
		try { waitFor(() -> shops.getAdapter() != null && rows(shops).size() > 0); } catch (AssertionError e) {
			System.out.println("DEBUG adapter=" + shops.getAdapter() + " loading=" + activity.findViewById(R.id.life_loading).getVisibility()
				+ " ll_loading=" + activity.findViewById(R.id.loading_ll_loading).getVisibility() + " failed=" + activity.findViewById(R.id.loading_tv_failed).getVisibility() + " token=" + cn.cylelia.app.utils.SharePre.getInstance(activity).getValue("token_id", "") + " frag=" + activity.getSupportFragmentManager().getFragments());
			throw e;
		}
		assertEquals(10, rows(shops).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.life_iv_title_bar_left).getVisibility());
		// user 1 is a member of three shops: the block leads to the member shops
		assertEquals("member", activity.findViewById(R.id.life_shop_push_tv_go_ahead).getTag());

		click(activity, R.id.titlebarCommon_iv_btnLeft);
		assertTrue(activity.isFinishing());
	}
}

/*
 * Checks the member shop list: signed in, it lists the member shops, shows the member text and
 * phone, and narrows to a name the user searches for. It also checks that the shop with a mini
 * program starts no activity, and that a search with no match, or no sign-in, shows the empty view
 * with its own message. open() starts the screen with the code extra that LifeFragment's button
 * passes.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LifeMemberShopActivityTest extends LifeTestBase {

	private static ListView list(LifeMemberShopActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.life_lv_content)).getRefreshableView();
	}

	/** As LifeFragment's "前往" button opens it when its tag holds a code. */
	private static LifeMemberShopActivity open() {
		return start(LifeMemberShopActivity.class, new Intent().putExtra("code", "member"));
	}

	@Test
	public void listsMyMemberShopsAndSearchesThem() {
		signIn("13800000001", "abc123");
		LifeMemberShopActivity activity = open();
		// The whole list arrives in one answer, so a non-null adapter is enough to read all three
		// names.
		waitFor(() -> list(activity).getAdapter() != null);
		assertEquals(Arrays.asList("老街牛肉面", "西湖茶舍", "丽颜美甲"), column(list(activity), R.id.life_home_tv_shop_name));
		View first = rows(list(activity)).get(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.life_home_tv_shop_phone).getVisibility());
		assertEquals("您是本店会员，到店消费享会员价", text(first, R.id.life_home_tv_shop_jifen));

		// the shop with a mini program opens that instead of a web page
		rows(list(activity)).get(1).performClick();
		// nextStarted returns null because this row's tap started no activity through the screen.
		assertNull(nextStarted(activity));

		((EditText) activity.findViewById(R.id.fragment_life_tv_search_content)).setText("美甲");
		// The search filters by the typed word; only the nail shop's name contains "美甲".
		click(activity, R.id.life_search_btn);
		waitFor(() -> column(list(activity), R.id.life_home_tv_shop_name).size() == 1);
		assertEquals(Collections.singletonList("丽颜美甲"), column(list(activity), R.id.life_home_tv_shop_name));

		((EditText) activity.findViewById(R.id.fragment_life_tv_search_content)).setText("火锅");
		click(activity, R.id.life_search_btn);
		// No match turns on the empty view instead of leaving an empty list.
		waitFor(() -> activity.findViewById(R.id.loading_ll_search_couponshop_empty).getVisibility() == View.VISIBLE);
		assertEquals("没有找到您想要搜索的小店，再换个名字试试吧", text(activity, R.id.loading_tv_search_couponshop_empty));
	}

	@Test
	public void withoutSignInThereAreNoMemberShops() {
		LifeMemberShopActivity activity = open();
		waitFor(() -> activity.findViewById(R.id.loading_ll_search_couponshop_empty).getVisibility() == View.VISIBLE);
		// Without a token the empty view shows the not-a-member message.
		assertEquals("您尚未成为小店会员", text(activity, R.id.loading_tv_search_couponshop_empty));
	}
}

/*
 * Drives the city picker screen under Robolectric, with each test starting it from an empty
 * intent. The first test checks how the city list is grouped, and checks that tapping a row
 * finishes the screen with that city as a JSON string in its result. The second test checks the
 * letter bar's overlay and how the search box swaps the full list for a filtered one. Both tests
 * wait for the list's adapter before reading any row, because it may not be set yet when start
 * returns.
 */
package cn.cylelia.app.module.life.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.LifeTestBase;
import cn.cylelia.app.module.life.bean.LifeCityVO;
import cn.cylelia.app.module.life.view.MyLetterListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeSelectAddressActivityTest extends LifeTestBase {

	@Test
	public void pickingACityReturnsIt() {
		// as LifeFragment's city switch opens it, for result 1001
		LifeSelectAddressActivity activity = start(LifeSelectAddressActivity.class, new Intent());
		ListView cities = (ListView) activity.findViewById(R.id.lv_life_select_address_content);
		// Rows read before the adapter is set would be an empty list, and the index assertions
		// below would fail for the wrong reason.
		waitFor(() -> cities.getAdapter() != null);
		// Here rows is LifeTestBase's helper, which returns row views, not MyTestBase's count.
		List<View> rows = rows(cities);
		// the hot cities first under 热门, then every city by its first letter
		assertEquals("热门", text(rows.get(0), R.id.tv_life_select_address_alpha));
		// Only the first row of a group shows its letter header, so row 1 (the second hot city)
		// has its header hidden.
		assertEquals(View.GONE, rows.get(1).findViewById(R.id.tv_life_select_address_alpha).getVisibility());
		// Row 4 is the first B row, so the 热门 group takes rows 0 to 3, four cities. With 16 rows
		// in all, 12 are left for the lettered groups.
		assertEquals("B", text(rows.get(4), R.id.tv_life_select_address_alpha));
		assertEquals("北京", text(rows.get(4), R.id.tv_life_select_address_name));
		assertEquals(16, rows.size());

		// Row 5 is the next row after 北京. The click goes to the rl_life_select_address_content
		// view inside the row, not to the row view itself.
		rows.get(5).findViewById(R.id.rl_life_select_address_content).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The city comes back as a JSON string under select_address_item. Parsing it with fastjson
		// into LifeCityVO lets both the name and the area code be checked.
		LifeCityVO city = JSON.parseObject(shadow.getResultIntent().getStringExtra("select_address_item"), LifeCityVO.class);
		assertEquals("成都", city.AreaText);
		assertEquals("510100", city.AreaCode);
	}

	@Test
	public void typingFiltersAndTheLetterBarJumps() {
		LifeSelectAddressActivity activity = start(LifeSelectAddressActivity.class, new Intent());
		ListView cities = (ListView) activity.findViewById(R.id.lv_life_select_address_content);
		waitFor(() -> cities.getAdapter() != null);

		MyLetterListView letters = (MyLetterListView) activity.findViewById(R.id.letter_view_life_select_address_content);
		// "X" is entry 27 of 0..30 (定位 最近 热门 全部 A..Z #); the overlay shows a letter only the list has
		float y = letters.getHeight() * (27.5f / 31);
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN at x = 5 is sent, with no move or up, so the overlay is read while the
		// touch is still down.
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("X", text(activity, R.id.tv_life_select_address_overlay));

		((EditText) activity.findViewById(R.id.et_life_select_address_search_content)).setText("州");
		ListView result = (ListView) activity.findViewById(R.id.lv_life_select_address_search_result);
		// Both visibilities are asserted, so a screen that showed both lists at once would fail.
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(View.GONE, cities.getVisibility());
		// in list order: the hot copy of 广州, then 广州 under G and 杭州 under H
		assertEquals(Arrays.asList("广州", "广州", "杭州"), column(result, R.id.tv_life_select_address_name));
		// no empty letter bar above each found city
		assertEquals(View.GONE, rows(result).get(0).findViewById(R.id.tv_life_select_address_alpha).getVisibility());

		((EditText) activity.findViewById(R.id.et_life_select_address_search_content)).setText("拉萨");
		// 拉萨 matches no city, so the result list is hidden rather than shown empty and the empty
		// message appears. The full list's visibility is not checked on this path.
		assertEquals(View.GONE, result.getVisibility());
		assertEquals("暂时没有这个地方", text(activity, R.id.loading_tv_dg_center_orderlist_empty));
	}
}

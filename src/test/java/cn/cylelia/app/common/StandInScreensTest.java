package cn.cylelia.app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.ServerTestBase;
import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.NearbyMarket.address.ui.SelectLocationActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.ui.LetaoPromotionTakeMoneyListActivity;
import cn.cylelia.app.module.my.ui.SelectSizeActivity;
import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replacements of outside widgets and services, through the app's screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class StandInScreensTest extends ServerTestBase {

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T screen = Robolectric.buildActivity(type, intent.setClassName("cn.cylelia.app", type.getName())).setup().get();
		// Lets the frames run that lay the screen out.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return screen;
	}

	/** A finger drag on the view: down, past the touch slop, on by dy, a pause, up. */
	private static void drag(View view, float x, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		float slop = Math.signum(dy) * 40;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + slop, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + slop + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + slop + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + slop + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The coat-size screen (from basic info): turning the wheel two rows up and saving picks L. */
	@Test
	public void wheelPicksSize() {
		SelectSizeActivity screen = start(SelectSizeActivity.class, new Intent().putExtra("size_type", SelectSizeActivity.SIZE_COAT));
		WheelView wheel = (WheelView) screen.findViewById(R.id.selectSize_wv_size);
		// The placeholder layout leaves the wheel no height; a row is a fifth of its own height.
		wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int row = wheel.getMeasuredHeight() / 5;
		long t = SystemClock.uptimeMillis();
		float y = 4 * row;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, y - 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 20, y - 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 20, y - 2 * row, 0));
		assertEquals(2, wheel.getCurrentItem());

		screen.findViewById(R.id.titlebarCommon_tv_btnRight).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("L", shadowOf(screen).getResultIntent().getStringExtra("size"));
	}

	/** The address screen lists places near the device's fix; a keyword searches the city, results in the pop-up. */
	@Test
	public void addressScreenSearchesPlaces() {
		System.setProperty("location.latitude", "39.9150");
		System.setProperty("location.longitude", "116.4040");
		System.setProperty("location.city", "北京市");
		SelectLocationActivity screen = start(SelectLocationActivity.class, new Intent());
		AdapterView<?> nearby = (AdapterView<?>) screen.findViewById(R.id.gv_content_address_near);
		waitFor(() -> nearby.getAdapter() != null);
		assertEquals(5, nearby.getAdapter().getCount());
		assertEquals("南池子小区", ((AddressPoiInfo) nearby.getAdapter().getItem(0)).name);
		assertEquals("灯市口实验学校", ((AddressPoiInfo) nearby.getAdapter().getItem(4)).name);

		((EditText) screen.findViewById(R.id.location_et_content)).setText("王府井");
		screen.findViewById(R.id.titlebar_location_tv_btnRight).performClick();
		PopupWindow pop = shadowOf(screen.getApplication()).getLatestPopupWindow();
		PullToRefreshGridView results = (PullToRefreshGridView) pop.getContentView().findViewById(R.id.pop_gv_select_location);
		waitFor(() -> results.getRefreshableView().getAdapter() != null);
		List<String> names = new ArrayList<>();
		ListAdapter adapter = results.getRefreshableView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((AddressPoiInfo) adapter.getItem(i)).name);
		}
		assertEquals(Arrays.asList("王府井国际大厦"), names);
	}

	/** A withdrawal list: pulling down reloads page 1 from the server; the pull ends when the answer is in. */
	@Test
	public void pullToRefreshReloadsList() throws Exception {
		signIn("13800000001", "abc123");
		LetaoPromotionTakeMoneyListActivity screen = start(LetaoPromotionTakeMoneyListActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_content);
		waitFor(() -> list.getRefreshableView().getCount() > list.getRefreshableView().getHeaderViewsCount());
		int rows = list.getRefreshableView().getCount();
		float pull = screen.getResources().getDisplayMetrics().density * 200;

		drag(list, 20, 20, pull);
		assertNotEquals(0, list.getScrollY());
		waitFor(() -> list.getScrollY() == 0);
		assertEquals(rows, list.getRefreshableView().getCount());
	}
}

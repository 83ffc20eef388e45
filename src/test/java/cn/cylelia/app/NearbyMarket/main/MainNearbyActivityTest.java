/*
 * Drives the nearby-shops screen and the screens it leads to through Robolectric. It covers the
 * shop list and its self-pickup toggle, choosing the delivery location from nearby places, a name
 * search or a new device position, and the delivery addresses and own evaluations reached from the
 * more menu. Robolectric does not start a screen when another one asks for it, so each test reads
 * the intent the previous screen fired, starts the next screen from it, and hands back new intents
 * or results itself. Shop rows are read through the unwrapped list adapter, so the pull-to-refresh
 * header never shifts positions.
 */
package cn.cylelia.app.NearbyMarket.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.cylelia.app.NearbyMarket.NearbyTestBase;
import cn.cylelia.app.NearbyMarket.address.ui.AddressLocationActivity;
import cn.cylelia.app.NearbyMarket.address.ui.AddressManagerActivity;
import cn.cylelia.app.NearbyMarket.address.ui.AddressSearchActivity;
import cn.cylelia.app.NearbyMarket.address.ui.NearbyEditAddressActivity;
import cn.cylelia.app.NearbyMarket.address.ui.SelectLocationActivity;
import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketDetailActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MyEvaluateActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby shops around the delivery location, picking that location, the delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class MainNearbyActivityTest extends NearbyTestBase {

	/** As LifeFragment opens it. */
	private static ActivityController<MainNearbyActivity> openNearby() {
		// setup() runs the activity through create, start, resume and visible, so the shop list
		// starts loading before the test reads anything; the "go_back" extra of "1" matches the
		// way the screen is opened from outside.
		return Robolectric.buildActivity(MainNearbyActivity.class, intent(MainNearbyActivity.class).putExtra("go_back", "1")).setup();
	}

	/**
	 * Returns the adapter that holds the shops, without the header wrapper a ListView adds once it
	 * has header views.
	 */
	private static ListAdapter shops(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_nearby_main_store)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// Unwrapping matters because HeaderViewListAdapter counts header rows, which would shift
		// every position passed to getView and getItem.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/**
	 * Builds a fresh row for each shop and reads its title, so the names follow the adapter's data
	 * and not whatever rows happen to be on screen.
	 */
	private static List<String> shopNames(Activity activity) {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = shops(activity);
		// A list whose adapter is not set yet gives an empty list instead of failing, so a wait on
		// the size keeps polling until the shops arrive.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(text(adapter.getView(i, null, null), R.id.nearby_main_store_tv_title));
		}
		return names;
	}

	@Test
	public void listsTheShopsAroundTheDeviceNearestFirstAndOpensAnOpenOne() {
		MainNearbyActivity main = openNearby().get();
		// The shops load asynchronously; names read before four rows exist would give a partial
		// list.
		waitFor(() -> shopNames(main).size() == 4);
		// The order is the nearest-first order of the shops around the default device position.
		assertEquals(of("南池子小厨", "东华门便民超市", "王府井桶装水站", "灯市口百货商店"), shopNames(main));
		// The title bar is filled separately from the list, so it gets its own wait before the
		// assertions that follow.
		waitFor(() -> text(main, R.id.nearby_main_titlebar_tv_title).equals("北京市东城区王府井大街1号"));
		View first = shops(main).getView(0, null, null);
		// The distance is printed with two decimals and a km suffix, and the monthly sales line
		// reads 月售 followed by the count and 份.
		assertEquals("0.40km", text(first, R.id.nearby_main_store_tv_distance));
		assertEquals("月售812份", text(first, R.id.nearby_main_store_tv_sale));

		// stop "0": the shop is resting
		click(shops(main).getView(3, null, null).findViewById(R.id.rela_content));
		// A tap on a shop that is not open shows only a toast; the null next activity proves no
		// shop screen was started.
		assertEquals("店铺暂停营业！", lastToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		click(first.findViewById(R.id.rela_content));
		// The shop screen receives the shop's id, title and delivery start price as string extras
		// taken from the row's data.
		Intent shop = started(main, MarketDetailActivity.class);
		assertEquals("102", shop.getStringExtra("id"));
		assertEquals("南池子小厨", shop.getStringExtra("title"));
		assertEquals("15", shop.getStringExtra("price_delivery"));

		// a shop with no level yet still opens on a tap
		((ShopDetail) shops(main).getItem(0)).level = "";
		// The row is rebuilt after the level is blanked, so the tap goes through a view bound to
		// the changed item.
		click(shops(main).getView(0, null, null).findViewById(R.id.rela_content));
		assertEquals("102", started(main, MarketDetailActivity.class).getStringExtra("id"));
	}

	/**
	 * NATIVE graphics makes Robolectric really draw the view, which the pixel comparison of the
	 * toggle needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theDeliveryToggleListsOnlySelfPickupShopsAndBack() {
		MainNearbyActivity main = openNearby().get();
		waitFor(() -> shopNames(main).size() == 4);
		// The toggle shows its word, and its ticked word once on.
		View toggle = main.findViewById(R.id.main_nearby_iv_choose_store);
		// A snapshot taken before the click; sameAs after the click shows the toggle was redrawn
		// in its on state.
		Bitmap off = drawn(toggle);
		assertTrue(carriesAWord(toggle));
		click(main, R.id.main_nearby_iv_choose_store);
		assertFalse(off.sameAs(drawn(toggle)));
		// With the toggle on, only the self-pickup shop remains, so the list shrinks from four
		// rows to one.
		waitFor(() -> shopNames(main).size() == 1);
		assertEquals(of("王府井桶装水站"), shopNames(main));
		click(main, R.id.main_nearby_iv_choose_store);
		// A second click turns the filter off, and all four shops return.
		waitFor(() -> shopNames(main).size() == 4);
	}

	@Test
	public void switchingTheLocationReloadsTheShopsAroundThePickedPlace() throws Exception {
		// Signing in first gives the location picker one saved address of this user for its "mine"
		// list.
		signInXiaoming();
		ActivityController<MainNearbyActivity> controller = openNearby();
		MainNearbyActivity main = controller.get();
		waitFor(() -> shopNames(main).size() == 4);
		click(main, R.id.nearby_main_titlebar_ll_title);
		SelectLocationActivity select = start(SelectLocationActivity.class, started(main, SelectLocationActivity.class));
		ListView mine = select.findViewById(R.id.gv_content_address_mine);
		ListView near = select.findViewById(R.id.gv_content_address_near);
		// Five nearby places and one saved address must both be loaded before the rows are read.
		waitFor(() -> count(near) == 5 && count(mine) == 1);
		// 小区, then 大厦, then 学校 within 2 km, nearest first
		List<String> places = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			places.add(text(row(near, i), R.id.item_address_search_name));
		}
		assertEquals(of("南池子小区", "东华门小区", "王府井国际大厦", "长安街商务大厦", "灯市口实验学校"), places);

		// Picks 王府井国际大厦, the third nearby place.
		tapRow(near, 2);
		Intent back = started(select, MainNearbyActivity.class);
		// The picker returns to the existing main screen with FLAG_ACTIVITY_CLEAR_TOP and finishes
		// itself, instead of stacking a new main screen.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(select.isFinishing());
		// newIntent delivers the returned intent to the same activity instance, which is how the
		// main screen learns the picked place.
		controller.newIntent(back);
		assertEquals("王府井国际大厦", text(main, R.id.nearby_main_titlebar_tv_title));
		// Around the new place the same four shops reload in a different order, with the water
		// station now nearest.
		waitFor(() -> shopNames(main).size() == 4 && shopNames(main).get(0).equals("王府井桶装水站"));
	}

	@Test
	public void aPlaceFoundByItsNameBecomesTheDeliveryLocation() {
		ActivityController<MainNearbyActivity> controller = openNearby();
		MainNearbyActivity main = controller.get();
		click(main, R.id.nearby_main_titlebar_ll_title);
		SelectLocationActivity select = start(SelectLocationActivity.class, started(main, SelectLocationActivity.class));
		// The nearby places load first, so the search below runs on a fully built picker.
		waitFor(() -> count(select.findViewById(R.id.gv_content_address_near)) == 5);
		((EditText) select.findViewById(R.id.location_et_content)).setText("王府井");
		click(select, R.id.titlebar_location_tv_btnRight);
		// The search results open in a PopupWindow rather than a new screen, so they are found
		// through the application shadow's latest popup.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView found = ((PullToRefreshGridView) pop.findViewById(R.id.pop_gv_select_location)).getRefreshableView();
		waitFor(() -> count(found) == 1);
		tapRow(found, 0);
		// The place tapped in the popup goes back to the main screen in the same way as a tapped
		// nearby place.
		controller.newIntent(started(select, MainNearbyActivity.class));
		assertEquals("王府井国际大厦", text(main, R.id.nearby_main_titlebar_tv_title));
	}

	@Test
	public void aSearchForAPlaceLeavesTheNearbyPlacesToPickFrom() {
		ActivityController<MainNearbyActivity> controller = openNearby();
		MainNearbyActivity main = controller.get();
		click(main, R.id.nearby_main_titlebar_ll_title);
		SelectLocationActivity select = start(SelectLocationActivity.class, started(main, SelectLocationActivity.class));
		ListView near = select.findViewById(R.id.gv_content_address_near);
		waitFor(() -> count(near) == 5);
		((EditText) select.findViewById(R.id.location_et_content)).setText("王府井");
		click(select, R.id.titlebar_location_tv_btnRight);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView found = ((PullToRefreshGridView) pop.getContentView().findViewById(R.id.pop_gv_select_location)).getRefreshableView();
		waitFor(() -> count(found) == 1);
		// Dismissing the popup leaves the picker showing its nearby list again.
		pop.dismiss();
		// back on the nearby list: its first place is the one picked
		assertEquals(5, count(near));
		tapRow(near, 0);
		controller.newIntent(started(select, MainNearbyActivity.class));
		// The first nearby place, 南池子小区, becomes the title rather than the search's result.
		assertEquals("南池子小区", text(main, R.id.nearby_main_titlebar_tv_title));
	}

	@Test
	public void relocatingListsThePlacesAroundTheNewPosition() {
		MainNearbyActivity main = openNearby().get();
		click(main, R.id.nearby_main_titlebar_ll_title);
		SelectLocationActivity select = start(SelectLocationActivity.class, started(main, SelectLocationActivity.class));
		ListView near = select.findViewById(R.id.gv_content_address_near);
		// The nearby list loads once for the starting position before the device is moved.
		waitFor(() -> count(near) == 5);
		// the device is now at People's Square, Shanghai
		System.setProperty("location.latitude", "31.2400");
		System.setProperty("location.longitude", "121.4830");
		System.setProperty("location.city", "上海市");
		try {
			// Tapping relocate makes the picker search again around the new coordinates.
			click(select, R.id.ll_address_location);
			// Waiting on the first name as well as the count keeps the old Beijing list, which
			// also has five rows, from passing.
			waitFor(() -> count(near) == 5 && text(row(near, 0), R.id.item_address_search_name).equals("人民广场小区"));
			List<String> places = new ArrayList<>();
			for (int i = 0; i < 5; i++) {
				places.add(text(row(near, i), R.id.item_address_search_name));
			}
			assertEquals(of("人民广场小区", "新闸路小区", "南京东路大厦", "外滩金融大厦", "云南路第一小学"), places);
		} finally {
			System.setProperty("location.latitude", "39.9150");
			System.setProperty("location.longitude", "116.4040");
			System.setProperty("location.city", "北京市");
		}
	}

	@Test
	public void addsADeliveryAddressWhosePlaceIsFoundBySearch() throws Exception {
		signInXiaoming();
		MainNearbyActivity main = openNearby().get();
		click(main, R.id.nearby_main_titlebar_img_more);
		// The more button opens a popup menu; its address item leads to the address manager.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_nearby_main_address));
		AddressManagerActivity manager = start(AddressManagerActivity.class, started(main, AddressManagerActivity.class));
		ListView addresses = ((PullToRefreshListView) manager.findViewById(R.id.lv_nearby_address_manager)).getRefreshableView();
		// The signed-in user starts with one address.
		waitFor(() -> count(addresses) == 1);

		click(manager, R.id.ll_nearby_address_add);
		// peek keeps the intent and request code without consuming them, so the result can be
		// handed back to the manager later with the same request code.
		ShadowActivity.IntentForResult add = shadowOf(manager).peekNextStartedActivityForResult();
		// The edit screen is built with its own controller so it can later receive the place
		// picked by search as a new intent.
		ActivityController<NearbyEditAddressActivity> editing = Robolectric.buildActivity(NearbyEditAddressActivity.class, add.intent).setup();
		NearbyEditAddressActivity edit = editing.get();
		assertEquals("添加地址", text(edit, R.id.nearby_address_titlebar_tv_title));
		((EditText) edit.findViewById(R.id.nearby_address_edit_username)).setText("王女士");
		((EditText) edit.findViewById(R.id.nearby_address_edit_phone)).setText("13900001111");
		click(edit.findViewById(R.id.nearby_address_add_woman));
		((EditText) edit.findViewById(R.id.nearby_address_edit_details)).setText("8层801");

		// the map picker's search field, then a keyword search in the city
		click(edit, R.id.nearby_address_add_location);
		// The location field opens a map picker, whose search field in turn opens the keyword
		// search screen.
		AddressLocationActivity map = start(AddressLocationActivity.class, started(edit, AddressLocationActivity.class));
		click(map, R.id.location_tv_content);
		AddressSearchActivity search = start(AddressSearchActivity.class, started(map, AddressSearchActivity.class));
		((EditText) search.findViewById(R.id.location_et_content)).setText("商务");
		// The search button is pressed on every check of the wait, so the search is sent again
		// until the grid holds exactly one match.
		waitFor(() -> {
			click(search, R.id.titlebar_location_tv_btnRight);
			return count(((PullToRefreshGridView) search.findViewById(R.id.gv_content_address_search)).getRefreshableView()) == 1;
		});
		tapRow(((PullToRefreshGridView) search.findViewById(R.id.gv_content_address_search)).getRefreshableView(), 0);
		// The chosen place comes back to the same edit screen as a new intent, not as a result.
		editing.newIntent(started(search, NearbyEditAddressActivity.class));
		// The area label puts a fixed prefix before the chosen place's name.
		assertEquals("小区/大厦/学校：长安街商务大厦", text(edit, R.id.nearby_address_area));

		click(edit, R.id.nearby_address_titlebar_tv_manager);
		// Saving is asynchronous; the screen finishes with RESULT_OK only after the save
		// completes.
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Robolectric does not pass a finished screen's result back, so it is delivered to the
		// manager under the request code captured above.
		shadowOf(manager).callOnActivityResult(add.requestCode, Activity.RESULT_OK, null);
		// The manager reloads on the result, and the new address appears after the existing one.
		waitFor(() -> count(addresses) == 2);
		View added = row(addresses, 1);
		assertEquals("王女士", text(added, R.id.nearby_address_manager_tv_username));
		// The details line joins the place name and the typed details with a comma.
		assertEquals("长安街商务大厦,8层801", text(added, R.id.nearby_address_manager_tv_details));
	}

	@Test
	public void deletesTheCheckedAddresses() throws Exception {
		signInXiaoming();
		AddressManagerActivity manager = start(AddressManagerActivity.class, intent(AddressManagerActivity.class));
		ListView addresses = ((PullToRefreshListView) manager.findViewById(R.id.lv_nearby_address_manager)).getRefreshableView();
		waitFor(() -> count(addresses) == 1);
		// The delete button stays hidden until manage mode is switched on.
		assertEquals(View.GONE, manager.findViewById(R.id.nearby_address_manager_delete).getVisibility());
		click(manager, R.id.nearby_address_titlebar_tv_manager);
		assertEquals("完成", text(manager, R.id.nearby_address_titlebar_tv_manager));
		click(row(addresses, 0).findViewById(R.id.nearby_address_manager_checkbox));
		click(manager, R.id.nearby_address_manager_delete);
		// After a delete the list is empty, and the title button goes back from 完成 to 管理, ending
		// manage mode.
		waitFor(() -> count(addresses) == 0 && text(manager, R.id.nearby_address_titlebar_tv_manager).equals("管理"));
		// the server agrees: a new screen finds none
		AddressManagerActivity again = start(AddressManagerActivity.class, intent(AddressManagerActivity.class));
		ListView none = ((PullToRefreshListView) again.findViewById(R.id.lv_nearby_address_manager)).getRefreshableView();
		// Waiting for the adapter tells an empty loaded list apart from one not loaded yet, since
		// both would count zero rows.
		waitFor(() -> none.getAdapter() != null);
		assertEquals(0, count(none));
	}

	@Test
	public void myEvaluationsFromTheMoreMenuLeadToTheirShops() throws Exception {
		signInXiaoming();
		MainNearbyActivity main = openNearby().get();
		click(main, R.id.nearby_main_titlebar_img_more);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_nearby_main_evaluate));
		// The evaluations screen is reached from the same more-menu popup, through its evaluate
		// item.
		MyEvaluateActivity mine = start(MyEvaluateActivity.class, started(main, MyEvaluateActivity.class));
		ListView evaluations = list(mine, R.id.evaluate_lv_content);
		waitFor(() -> count(evaluations) == 1);
		View first = row(evaluations, 0);
		assertEquals("南池子小厨", text(first, R.id.repast_evaluate_store_name));
		click(first.findViewById(R.id.repast_evaluate_rela_top));
		// Tapping an evaluation's shop header opens that shop with its id and its pay code.
		Intent shop = started(mine, MarketDetailActivity.class);
		assertEquals("102", shop.getStringExtra("id"));
		assertEquals("PC102", shop.getStringExtra("pay_code"));
	}
}

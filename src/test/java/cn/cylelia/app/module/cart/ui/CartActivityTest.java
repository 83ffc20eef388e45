/*
 * Robolectric tests of the shopping cart: totals, settling, edit-mode delete and
 * move-to-favourites, quantity changes and their limits, the signed-out prompt, and adding a good
 * from its page. openCart builds a fresh CartActivity and waits for the server's stores, so
 * calling it again reloads what the server now holds. Most tests sign in first, and their
 * assertions rely on the data each user's cart is served with. Edit mode is switched on and off
 * with the title bar's right button, and the rows the adapter builds differ between the two modes.
 */
package cn.cylelia.app.module.cart.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.CartTestBase;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.home.ui.GoodDetailActivity;
import cn.cylelia.app.module.home.ui.GoodPropertyActivity;
import cn.cylelia.app.module.my.ui.MyCollectionActivity;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.fastjson.JSON;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest extends CartTestBase {

	/** The cart as GoodDetailActivity opens it, loaded with its stores; returns its fragment's root view. */
	static View openCart(CartActivity[] out, int stores) {
		// setup() takes the activity through create, start and resume, so the fragment's view
		// exists on the next lines.
		CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
		// The out array hands the activity back to the caller, because the method already returns
		// the fragment's root view.
		out[0] = activity;
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		View root = fragment.getView();
		PullToRefreshExpandableListView list = (PullToRefreshExpandableListView) root.findViewById(R.id.expand_lv_content);
		// The cart loads asynchronously, so the wait ends only when the adapter exists and shows
		// exactly the expected number of stores.
		waitFor(() -> {
			ExpandableListAdapter adapter = list.getRefreshableView().getExpandableListAdapter();
			return adapter != null && adapter.getGroupCount() == stores;
		});
		return root;
	}

	/** Selects every good and settles: the intent of the order screen that the cart starts. */
	static Intent settleAll() {
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 2);
		click(root.findViewById(R.id.toolbar_cb_all));
		click(root.findViewById(R.id.toolbar_tv_toSettle));
		return started(activity[0], CreateOrderActivity.class);
	}

	@Test
	public void cartShowsTotalsOfSelectedGoodsAndSettles() throws Exception {
		signIn("13800000001", "abc123");
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 2);
		// The title counts quantities, not rows: 1 + 2 + 1 = 4 across the three goods. Before
		// anything is selected, the total is ￥0.0.
		assertEquals("购物车(4)", ((TextView) root.findViewById(R.id.titlebarCommon_tv_title)).getText().toString());
		assertEquals("￥0.0", ((TextView) root.findViewById(R.id.toolbar_tv_totalGoods)).getText().toString());

		click(root.findViewById(R.id.toolbar_cb_all));
		// 59 x 1 + 12.5 x 2 + (80 - 2) x 1
		assertEquals("￥162.0", ((TextView) root.findViewById(R.id.toolbar_tv_totalGoods)).getText().toString());

		click(root.findViewById(R.id.toolbar_tv_toSettle));
		Intent order = started(activity[0], CreateOrderActivity.class);
		assertEquals("162.0", order.getStringExtra("real_price"));
		assertEquals("84.0", order.getStringExtra("zj_price"));
		// store_list arrives as a JSON string extra; parsing it back checks that both stores and
		// all three product rows were passed on.
		List<CartStoreItemVO> stores = JSON.parseArray(order.getStringExtra("store_list"), CartStoreItemVO.class);
		assertEquals(2, stores.size());
		assertEquals(3, stores.get(0).ProductList.size() + stores.get(1).ProductList.size());
	}

	@Test
	public void settlingWithNothingSelectedIsRefused() throws Exception {
		signIn("13800000001", "abc123");
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 2);
		click(root.findViewById(R.id.toolbar_tv_toSettle));
		// With nothing selected, the settle click starts no activity, so the next started intent
		// is null.
		assertEquals(null, org.robolectric.Shadows.shadowOf(activity[0]).getNextStartedActivity());
	}

	/** The cart's list, once the title bar's button has put it in edit mode. */
	private static ExpandableListView editing(View root) {
		// The click toggles edit mode; the list is then read from the refreshable view that the
		// pull-to-refresh wrapper holds.
		click(root.findViewById(R.id.titlebarCommon_tv_btnRight));
		return ((PullToRefreshExpandableListView) root.findViewById(R.id.expand_lv_content)).getRefreshableView();
	}

	/** User 1's cart in edit mode, all goods selected, emptied by the toolbar's action (confirmed); its root. */
	private static View emptyCartBy(int action) throws Exception {
		signIn("13800000001", "abc123");
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 2);
		// Edit mode is entered before selecting, so the action id passed in refers to an edit-mode
		// toolbar action.
		click(root.findViewById(R.id.titlebarCommon_tv_btnRight));
		click(root.findViewById(R.id.toolbar_cb_all));
		click(root.findViewById(action));
		// Both actions ask for confirmation first; nothing is sent until the dialog is confirmed.
		confirmDialog();
		TextView title = (TextView) root.findViewById(R.id.titlebarCommon_tv_title);
		// The cart reloads after the server's answer, so the wait ends only when the title shows a
		// quantity of 0.
		waitFor(() -> "购物车(0)".equals(title.getText().toString()));
		return root;
	}

	@Test
	public void deletingSelectedGoodsReloadsTheCart() throws Exception {
		View root = emptyCartBy(R.id.tv_toolbar_delete);
		// Once the cart is empty, the bottom toolbar is hidden.
		assertEquals(View.GONE, root.findViewById(R.id.cart_ll_toolbar).getVisibility());
	}

	@Test
	public void goodsMovedToTheFavouritesShowInTheCollections() throws Exception {
		emptyCartBy(R.id.tv_toolbar_add_collection);
		// the collections screen takes no extras (nothing in the program starts it)
		MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) collections.findViewById(R.id.commonList_lv_content)).getRefreshableView();
		// The adapter count includes header and footer views, so they are subtracted; 3 matches
		// the three goods the cart held.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		// The first data row sits just after the headers, at index getHeaderViewsCount().
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("帆布包", ((TextView) row.findViewById(R.id.myCollectionItem_tv_name)).getText().toString());
		assertEquals("75.00", ((TextView) row.findViewById(R.id.myCollectionItem_tv_price)).getText().toString());
	}

	@Test
	public void signedOutUserIsAskedToSignIn() {
		CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
		// Without sign-in the activity shows a dialog; confirming it starts LoginActivity and
		// finishes the cart.
		confirmDialog();
		started(activity, cn.cylelia.app.module.my.ui.LoginActivity.class);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aQuantityChangedInTheCartIsKeptForTheNextLoad() throws Exception {
		signIn("13800000001", "abc123");
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 2);
		ExpandableListView list = editing(root);
		// 保温杯, one in the cart; its row in edit mode
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("备注：", ((TextView) row.findViewById(R.id.cartGoodItem_edit_tv_mark)).getText().toString());
		// The plus button inside the amount view sends the new quantity of 2 to the server.
		click(row.findViewById(R.id.cartGoodItem_edit_av_amount).findViewById(R.id.amountViewTmall_iv_plus));
		// The edit's request shows the loading dialog once it has started (its thread posts that) and closes it
		// with its answer.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

		// A new CartActivity loads from the server, so the title now counts 1 + 1 + 2 + 1 = 5.
		View again = openCart(activity, 2);
		assertEquals("购物车(5)", ((TextView) again.findViewById(R.id.titlebarCommon_tv_title)).getText().toString());
	}

	@Test
	public void aTmallSupermarketGoodGetsNoReductionWhenItsQuantityChanges() throws Exception {
		signIn("13800000002", "abc456");
		// the member rate the main screen keeps from the server's MemberPercent
		SharePreHome.getHomeInstance(RuntimeEnvironment.getApplication()).setValue("store_rate", "0.5");
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 1);
		ExpandableListView list = editing(root);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// 帽子, 30, a chaoshi.detail.tmall.com good with a 20% rebate: one becomes two
		click(adapter.getChildView(0, 2, false, null, list)
				.findViewById(R.id.cartGoodItem_edit_av_amount).findViewById(R.id.amountViewTmall_iv_plus));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		// Leaving edit mode makes the adapter build the normal row, which shows the amount and the
		// price.
		click(root.findViewById(R.id.titlebarCommon_tv_btnRight));
		View row = adapter.getChildView(0, 2, false, null, list);
		assertEquals("x2", ((TextView) row.findViewById(R.id.cartGoodItem_tv_amount)).getText().toString());
		// 30 x 2 = 60, and the reduction row stays invisible even though the good carries a
		// rebate.
		assertEquals("￥60.0", ((TextView) row.findViewById(R.id.cartGoodItem_tv_sall_price)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.cartGoodItem_liear_dir_price).getVisibility());
	}

	@Test
	public void aQuantityBelowTheMinimumTypedInTheCartIsPutBack() throws Exception {
		signIn("13800000001", "abc123");
		CartActivity[] activity = new CartActivity[1];
		View root = openCart(activity, 2);
		ExpandableListView list = editing(root);
		// 毛巾, two in the cart, sold from two up; 2 becomes 1 on its keyboard
		View amount = list.getExpandableListAdapter().getChildView(0, 1, false, null, list)
				.findViewById(R.id.cartGoodItem_edit_av_amount);
		click(amount.findViewById(R.id.rela_amount));
		// The amount view opens its keypad in a popup window, which is reached through the
		// application's shadow.
		View keyboard = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// These three keypad clicks replace 2 with 1 and submit it, as the comment above
		// describes.
		click(keyboard.findViewById(R.id.zjdgpwd_ll_nox));
		click(keyboard.findViewById(R.id.zjdgpwd_tv_no1));
		click(keyboard.findViewById(R.id.zjdgpwd_tv_no));
		assertEquals("该商品2件起拍，购买数量不得小于2件", lastToast());
		// The amount view rejects the value below the minimum, shows the toast and puts the field
		// back to 2.
		assertEquals("2", ((EditText) amount.findViewById(R.id.amountViewTmall_et_amount)).getText().toString());
	}

	@Test
	public void aGoodAddedFromItsPageShowsInTheCart() throws Exception {
		signIn("13800000001", "abc123");
		// as a goods list opens the item page (nothing in the program starts GoodDetailActivity)
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent().putExtra("url", "https://item.taobao.example/item.htm?id=600001")).setup().get();
		// On the item page, the add-to-cart button opens GoodPropertyActivity; the started intent
		// is replayed to build that screen.
		click(detail.findViewById(R.id.toolbar_tv_addToCart));
		Intent toProperty = started(detail, GoodPropertyActivity.class);
		GoodPropertyActivity property = Robolectric.buildActivity(GoodPropertyActivity.class, toProperty).setup().get();
		View confirm = property.findViewById(R.id.goodProperty_tv_confirm);
		TextView price = (TextView) property.findViewById(R.id.goodProperty_tv_headerPrice);
		// the confirm button starts enabled: wait for the goods' answer, which sets the price
		waitFor(() -> price.length() > 0 && confirm.isEnabled());
		assertEquals("￥129.0", price.getText().toString());
		// The six discount plans are taller than the screen: the dialog scrolls to the last fields.
		click(property.findViewById(R.id.liear_good_property_couponcount));
		Dialog plans = ShadowDialog.getLatestDialog();
		// canScrollVertically(1) is true when the dialog's content can still scroll down, so not
		// all plan fields fit at once.
		assertTrue(((ViewGroup) plans.findViewById(android.R.id.content)).getChildAt(0).canScrollVertically(1));
		// A second point typed inside the discount is taken out again, not parsed.
		EditText discount = (EditText) plans.findViewById(R.id.et_dialog_good_couponcount_type_five_discount);
		discount.setText("3.5");
		// Inserting a point at index 1 turns "3.5" into "3..5"; the field's filter removes it
		// again and leaves "3.5".
		discount.getText().insert(1, ".");
		assertEquals("3.5", discount.getText().toString());
		plans.dismiss();
		((EditText) property.findViewById(R.id.goodProperty_et_mark)).setText("送人的");
		click(confirm);
		// The property screen finishes after the server accepts the add, and then shows the
		// success toast.
		waitFor(property::isFinishing);
		assertEquals("加入购物车成功", lastToast());

		CartActivity[] activity = new CartActivity[1];
		// The new good arrives as a third store, and the cart quantity goes from 4 to 5.
		View root = openCart(activity, 3);
		assertEquals("购物车(5)", ((TextView) root.findViewById(R.id.titlebarCommon_tv_title)).getText().toString());
		PullToRefreshExpandableListView list = (PullToRefreshExpandableListView) root.findViewById(R.id.expand_lv_content);
		ExpandableListAdapter adapter = list.getRefreshableView().getExpandableListAdapter();
		// Group 2 is that new store; its only child carries the remark typed on the property
		// screen.
		View row = adapter.getChildView(2, 0, false, null, list.getRefreshableView());
		assertEquals("春季新款碎花连衣裙", ((TextView) row.findViewById(R.id.cartGoodItem_tv_name)).getText().toString());
		assertEquals("备注：送人的", ((TextView) row.findViewById(R.id.cartGoodItem_tv_mark)).getText().toString());
	}
}

/*
 * Exercises a supermarket shop screen and the takeaway channel that opens a restaurant through the
 * same MarketDetailActivity, all under Robolectric. openShop starts the shop with the extras a
 * shop row supplies and waits for its seven goods; plus and fillCartAndSubmit add goods by row
 * position, so the other tests share one fixed cart layout. In that layout, position 0 is 矿泉水 at
 * 2.00, position 1 is 鲜橙汁 at 8.50 and position 2 is 纯牛奶 at 12.00. The cart JSON handed to the
 * order screen is parsed back into MarketProductS to check store, product lines and counts. Two
 * tests only open the repast screens and check that they list nothing.
 */
package cn.cylelia.app.NearbyMarket.supermarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.NearbyMarket.NearbyTestBase;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyCreateroderActivity;
import cn.cylelia.app.NearbyMarket.main.MainNearbyActivity;
import cn.cylelia.app.NearbyMarket.repast.ui.RepastDetailActivity;
import cn.cylelia.app.NearbyMarket.repast.ui.RepastMainActivity;
import cn.cylelia.app.NearbyMarket.supermarket.bean.MarketProductS;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketDetailActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketMainActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.SearchActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.SearchGoodsForStoreActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.ShowBigImageActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.module.home.ui.PayMoneyOnlineActivity;
import cn.cylelia.app.utils.SharePreHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A supermarket shop: goods by type, the cart and its start price, shop detail and reviews, search in
 * the shop. A repast shop, which the program opens through the same shop screen from its 外卖 channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDetailActivityTest extends NearbyTestBase {

	/** As MainNearbyActivity opens the shop row of 东华门便民超市. */
	public static MarketDetailActivity openShop() {
		// The delivery start price comes from price_delivery: 20 here, which is why the
		// remaining-amount button starts at 还差20.0元.
		Intent intent = intent(MarketDetailActivity.class).putExtra("id", "101").putExtra("title", "东华门便民超市")
				.putExtra("type", "1").putExtra("price_delivery", "20").putExtra("price_send", "3")
				.putExtra("pay_code", "PC101").putExtra("showno", "SN101").putExtra("mdname", "东华门便民超市")
				.putExtra("discountvalue", "5").putExtra("worktime", "08:00-22:00");
		MarketDetailActivity shop = start(MarketDetailActivity.class, intent);
		// Seven goods spread over three types must be loaded before a row position is used.
		waitFor(() -> count(goods(shop)) == 7);
		return shop;
	}

	static ListView goods(Activity shop) {
		return ((PullToRefreshListView) shop.findViewById(R.id.lv_food_content)).getRefreshableView();
	}

	/**
	 * Adds one of the goods at a list position by pressing its row's plus button; the position
	 * counts rows in the goods list.
	 */
	public static void plus(Activity shop, int position) {
		click(row(goods(shop), position).findViewById(R.id.amountView_repast_iv_plus));
	}

	/** 2 x 鲜橙汁 (8.50, box 0.50), 矿泉水 (2.00), 纯牛奶 (12.00): goods 31.00, then the order screen. */
	public static Intent fillCartAndSubmit(MarketDetailActivity shop) {
		// Two 鲜橙汁 make 17.00, then 矿泉水 2.00 and 纯牛奶 12.00, for a total of 31.00, which is past the
		// 20 start price, so the button submits.
		plus(shop, 1);
		plus(shop, 1);
		plus(shop, 0);
		plus(shop, 2);
		click(shop, R.id.add_food_tv_remain_price);
		return started(shop, NearbyCreateroderActivity.class);
	}

	@Test
	public void goodsGoIntoTheCartUntilTheStartPriceIsReachedThenTheOrderOpens() {
		MarketDetailActivity shop = openShop();
		ListView types = shop.findViewById(R.id.lv_food_type);
		// Three goods types, with 粮油 third.
		assertEquals(3, count(types));
		assertEquals("粮油", text(row(types, 2), R.id.tv_type_name));
		// The sale line joins the shop's online-payment discount tiers with a comma.
		assertEquals("在线支付满30减5,满50减10", text(shop, R.id.tv_sale));
		assertEquals("还差20.0元", text(shop, R.id.add_food_tv_remain_price));

		plus(shop, 1);
		plus(shop, 1);
		// 20 − 2 × 8.50 = 3, so the box fee shown for 鲜橙汁 is not counted toward the start price.
		assertEquals("还差3.0元", text(shop, R.id.add_food_tv_remain_price));
		// While the start price is not reached, the button is disabled as well as relabelled.
		assertFalse(shop.findViewById(R.id.add_food_tv_remain_price).isEnabled());
		plus(shop, 0);
		plus(shop, 2);
		assertEquals("提交订单", text(shop, R.id.add_food_tv_remain_price));
		assertEquals("共￥31.0元", text(shop, R.id.tv_foods_total_price));
		// The badge sums quantities: 2 + 1 + 1 = 4, not the three product lines.
		assertEquals("4", text(shop, R.id.tv_cart_foods_num));

		click(shop, R.id.add_food_tv_remain_price);
		// The cart travels to the order screen as JSON in the nearby_add_cart extra.
		MarketProductS cart = JSON.parseObject(started(shop, NearbyCreateroderActivity.class).getStringExtra("nearby_add_cart"), MarketProductS.class);
		assertEquals("101", cart.store_id);
		assertEquals(3, cart.productlist.size());
		// Product lines keep the order in which goods were first added, so 鲜橙汁 (1002) comes first
		// with its count of 2.
		assertEquals("1002", cart.productlist.get(0).product_id);
		assertEquals(2, cart.productlist.get(0).count);
	}

	@Test
	public void aTypeTappedPutsItsFirstGoodsOnTopAndStaysChecked() {
		MarketDetailActivity shop = openShop();
		ListView types = shop.findViewById(R.id.lv_food_type);
		// getChildAt needs the type list to be laid out; the second type is 零食.
		click(types.getChildAt(1).findViewById(R.id.rela_type_content));
		// Tapping a type scrolls the goods so that its first item, 薯片, is the top visible child,
		// and the menu title follows it.
		assertEquals("薯片", text(goods(shop).getChildAt(0), R.id.listitem_food_content_tv_title));
		assertEquals("零食", text(shop, R.id.tv_food_menu_title));
		// The left bar on the tapped type marks it as the checked one.
		assertEquals(View.VISIBLE, types.getChildAt(1).findViewById(R.id.view_type_left).getVisibility());
	}

	/** 优惠买单 sits in the shop's header, on screen above the goods. */
	@Test
	public void discountedPayOpensFromTheHeaderAboveTheGoods() {
		MarketDetailActivity shop = openShop();
		View pay = shop.findViewById(R.id.tv_nearby_shop_detail_yhmd);
		Rect onScreen = new Rect();
		int[] goodsAt = new int[2];
		goods(shop).getLocationInWindow(goodsAt);
		// getGlobalVisibleRect returns false for a view off screen, and the bottom check places
		// the button above the goods list's top edge.
		assertTrue(pay.getGlobalVisibleRect(onScreen) && onScreen.bottom <= goodsAt[1]);
		click(pay);
		Intent intent = started(shop, PayMoneyOnlineActivity.class);
		assertEquals("PC101", intent.getStringExtra("pay_code"));
		// The pay screen gets the shop's pay code and is_nearby of "1".
		assertEquals("1", intent.getStringExtra("is_nearby"));
	}

	@Test
	public void clearingTheCartAsksFirstThenEmptiesIt() {
		MarketDetailActivity shop = openShop();
		plus(shop, 3);
		click(shop, R.id.rela_cart);
		assertEquals(1, count(((PullToRefreshListView) shop.findViewById(R.id.lv_cart_content)).getRefreshableView()));
		click(shop, R.id.tv_cart_delete_all);
		// Clearing asks first; the dialog's right button confirms, and only then is the cart
		// emptied.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogCommon_tv_btnRight));
		assertEquals(0, count(((PullToRefreshListView) shop.findViewById(R.id.lv_cart_content)).getRefreshableView()));
		// An empty cart puts the remaining amount back to the full start price.
		assertEquals("还差20.0元", text(shop, R.id.add_food_tv_remain_price));
	}

	@Test
	public void theShopTabsShowItsDetailAndReviews() {
		MarketDetailActivity shop = openShop();
		click(shop, R.id.rela_menu_store_detail);
		// The detail tab loads its address asynchronously.
		waitFor(() -> "东城区东华门大街10号".equals(text(shop, R.id.tv_stroe_address)));
		assertEquals(2, count((ListView) shop.findViewById(R.id.lv_phone)));
		// the hotline's number is drawn beside its label
		assertTrue(((ListView) shop.findViewById(R.id.lv_phone)).getChildAt(0).findViewById(R.id.tv_phone).getWidth() > 0);
		click(shop, R.id.rela_aptitude);
		Intent licence = started(shop, ShowBigImageActivity.class);
		assertEquals("http://wap.example/img/licence101.png", licence.getStringExtra("url"));
		start(ShowBigImageActivity.class, licence);

		click(shop, R.id.rela_menu_evaluate);
		ListView reviews = ((PullToRefreshListView) shop.findViewById(R.id.evaluate_lv_content)).getRefreshableView();
		// Two reviews load; the second carries the shop's reply after the 商家回复： prefix.
		waitFor(() -> count(reviews) == 2);
		assertEquals("商家回复：谢谢惠顾", text(row(reviews, 1), R.id.repast_evaluate_reply));
		assertTrue(shop.findViewById(R.id.view_menu_evaluate).getVisibility() == android.view.View.VISIBLE);
	}

	@Test
	public void goodsFoundInTheShopJoinTheShopsCartAsOneLine() {
		MarketDetailActivity shop = openShop();
		plus(shop, 0);
		// The search screen is opened from the shop's title bar and shares the shop's cart.
		click(shop, R.id.titlebar_repast_iv_btnRight);
		SearchGoodsForStoreActivity search = start(SearchGoodsForStoreActivity.class, started(shop, SearchGoodsForStoreActivity.class));
		((EditText) search.findViewById(R.id.search_et_content)).setText("奶");
		click(search, R.id.titlebar_repast_tv_btnRight);
		ListView found = list(search, R.id.lv_food_content);
		assertEquals(1, count(found));
		assertEquals("纯牛奶", text(row(found, 0), R.id.listitem_food_content_tv_title));
		click(row(found, 0).findViewById(R.id.amountView_repast_iv_plus));
		// 20 − 2 (矿泉水) − 12 (纯牛奶) = 6, so the search screen already counts the goods added in the
		// shop.
		assertEquals("还差6.0元", text(search, R.id.add_food_tv_remain_price));
		click(search, R.id.titlebar_repast_iv_btnLeft);
		assertTrue(search.isFinishing());

		// the shop's cart has it too; one more from the shop's own row adds to that line
		assertEquals("还差6.0元", text(shop, R.id.add_food_tv_remain_price));
		// A second 纯牛奶 gives 20 − 2 − 24 < 0, so the button submits.
		plus(shop, 2);
		assertEquals("提交订单", text(shop, R.id.add_food_tv_remain_price));
		click(shop, R.id.rela_cart);
		// Two lines, not three: the 纯牛奶 added in the search and the one added from the shop's row
		// merged.
		assertEquals(2, count(list(shop, R.id.lv_cart_content)));
		click(shop, R.id.add_food_tv_remain_price);
		MarketProductS cart = JSON.parseObject(started(shop, NearbyCreateroderActivity.class).getStringExtra("nearby_add_cart"), MarketProductS.class);
		// The merged line is product 1003 with a count of 2.
		assertEquals("1003", cart.productlist.get(1).product_id);
		assertEquals(2, cart.productlist.get(1).count);
	}

	@Test
	public void theTakeawayChannelListsTheRestaurantsAndOpensOneWhoseFoodGoesIntoTheCart() {
		MainNearbyActivity main = Robolectric.buildActivity(MainNearbyActivity.class,
				intent(MainNearbyActivity.class).putExtra("go_back", "1")).setup().get();
		// The channel is entered only after the main screen has stored a latitude, so the takeaway
		// list has a position to search around.
		waitFor(() -> !SharePreHome.getHomeInstance(main).getValue("save_latitude", "").isEmpty());
		click(main, R.id.main_nearby_tv_Takeaway);
		MarketMainActivity channel = start(MarketMainActivity.class, started(main, MarketMainActivity.class));
		ListView shops = list(channel, R.id.lv_content);
		waitFor(() -> count(shops) == 1);
		assertEquals("南池子小厨", text(row(shops, 0), R.id.repast_tv_title));
		click(row(shops, 0));
		MarketDetailActivity shop = start(MarketDetailActivity.class, started(channel, MarketDetailActivity.class));
		waitFor(() -> count(goods(shop)) == 3);
		// The restaurant's start price of 15 comes from its row; one 18.00 dish passes it.
		assertEquals("还差15.0元", text(shop, R.id.add_food_tv_remain_price));
		plus(shop, 0);
		assertEquals("共￥18.0元", text(shop, R.id.tv_foods_total_price));
		assertEquals("提交订单", text(shop, R.id.add_food_tv_remain_price));

		click(shop, R.id.rela_menu_store_detail);
		waitFor(() -> "东城区南池子大街16号".equals(text(shop, R.id.tv_stroe_address)));
		click(shop, R.id.rela_menu_evaluate);
		ListView reviews = list(shop, R.id.evaluate_lv_content);
		waitFor(() -> count(reviews) == 1);
	}

	/** The repast prototype's shop list, which lists no shop. */
	@Test
	public void theRepastListOpens() {
		// The repast prototype list starts with no shops.
		RepastMainActivity repast = start(RepastMainActivity.class, intent(RepastMainActivity.class));
		assertEquals(0, count(list(repast, R.id.lv_content)));
	}

	/** The repast prototype's shop opens its search from the title bar; the search lists nothing. */
	@Test
	public void theRepastShopsSearchOpens() {
		RepastDetailActivity shop = start(RepastDetailActivity.class, intent(RepastDetailActivity.class));
		click(shop, R.id.titlebar_repast_iv_btnRight);
		SearchActivity search = start(SearchActivity.class, started(shop, SearchActivity.class));
		assertEquals(0, count(list(search, R.id.lv_content)));
	}
}

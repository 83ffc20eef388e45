package cn.cylelia.app.module.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.main.HomeTestBase;
import cn.cylelia.app.module.my.ui.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest extends HomeTestBase {

	private static final String DRESS = "https://item.taobao.example/item.htm?id=600001";

	private static GoodDetailTbActivity openDetail() {
		return openDetail(DRESS);
	}

	private static GoodDetailTbActivity openDetail(String url) {
		GoodDetailTbActivity detail = start(GoodDetailTbActivity.class, new Intent().putExtra("url", url));
		waitFor(() -> detail.findViewById(R.id.good_detail_bottom).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** The store row (position 2) as the list binds it. */
	private static View storeRow(GoodDetailTbActivity detail) {
		return row(detail, 2, 320);
	}

	/** The row at position as the list binds it, laid out at the given width. */
	private static View row(GoodDetailTbActivity detail, int position, int width) {
		RecyclerView list = detail.findViewById(R.id.rv_good_detail_tb_list);
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().bindViewHolder(holder, position);
		return laidOut(holder.itemView, width);
	}

	/** Taps the view and waits for the answers to the requests it sends: each loading dialog shown and gone. */
	private static void answered(View view, int requests) {
		int shown = ShadowDialog.getShownDialogs().size();
		click(view);
		waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + requests && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Detail loads with its profit and saving (coupon 30 and profit back); share to earn opens the share screen; buy asks for the rebate link. */
	@Test
	public void showsDetailSharesAndBuys() throws Exception {
		signIn("13800000001", "abc123");
		GoodDetailTbActivity detail = openDetail();
		assertEquals("赚¥9.90", ((TextView) detail.findViewById(R.id.tv_good_detail_tb_share_price)).getText().toString());
		TextView save = detail.findViewById(R.id.tv_good_detail_tb_buy_price);
		assertEquals("省¥39.90", save.getText().toString());
		View buy = detail.findViewById(R.id.ll_good_detail_tb_buy_price);
		assertTrue("购买省 cut off", buy.getRight() <= detail.getWindow().getDecorView().getWidth() && buy.getWidth() >= save.getPaint().measureText("省¥39.90"));
		click(detail.findViewById(R.id.ll_good_detail_tb_share_price));
		waitForStart(detail, CommonShareActivity.class);
		// the channel check, then the rebate link, each behind a loading dialog; neither is refused
		answered(detail.findViewById(R.id.ll_good_detail_tb_buy_price), 2);
		assertNull(toast());
	}

	/** The share screen asks how to share: 分享链接, not to be asked again, puts the member's link into the text; the next share does not ask. */
	@Test
	public void sharingModeIsAskedAndRemembered() throws Exception {
		signIn("13800000001", "abc123");
		GoodDetailTbActivity detail = openDetail();
		click(detail.findViewById(R.id.ll_good_detail_tb_share_price));
		CommonShareActivity share = start(CommonShareActivity.class, waitForStart(detail, CommonShareActivity.class));
		Dialog ask = ShadowDialog.getLatestDialog();
		click(ask.findViewById(R.id.cb_dialog_select_share_type_show));
		click(ask.findViewById(R.id.rela_dialog_select_share_type_menu_two));
		waitFor(() -> text(share, R.id.et_common_share_content).contains("下单链接：http://wap.example/letao/share?uid=1&ids=600001"));
		click(detail.findViewById(R.id.ll_good_detail_tb_share_price));
		assertEquals("1", JSON.parseObject(waitForStart(detail, CommonShareActivity.class).getStringExtra("content"), ShareInfo.class).IsRecorded);
	}

	/** The store row (position 2) shows the shop; 进入店铺 opens the shop's page. */
	@Test
	public void entersTheStore() throws Exception {
		GoodDetailTbActivity detail = openDetail();
		click(storeRow(detail).findViewById(R.id.tv_good_detail_tb_enter_store));
		assertEquals("http://wap.example/shop?source=tb", started(detail, WebsiteActivity.class).getStringExtra("url"));
	}

	/** Each shop shows its own scores with their levels: 淘宝好店 (the dress), then 京东自营. */
	@Test
	public void storeRowShowsTheShopsOwnScores() throws Exception {
		View dress = storeRow(openDetail());
		assertEquals("4.7 中", text(dress, R.id.tv_good_detail_tb_seller_service_score_value) + " " + text(dress, R.id.tv_good_detail_tb_seller_service_score));
		assertEquals("4.8 高", text(dress, R.id.tv_good_detail_tb_logistics_service_score_value) + " " + text(dress, R.id.tv_good_detail_tb_logistics_service_score));
		View headphones = storeRow(openDetail("https://item.jd.example/700001"));
		assertEquals("4.9 高", text(headphones, R.id.tv_good_detail_tb_seller_service_score_value) + " " + text(headphones, R.id.tv_good_detail_tb_seller_service_score));
		assertEquals("4.7 中", text(headphones, R.id.tv_good_detail_tb_logistics_service_score_value) + " " + text(headphones, R.id.tv_good_detail_tb_logistics_service_score));
	}

	/** The picture pager has a height; a recommended good's row starts with the good, its struck price whole on one line in a half-width cell. */
	@Test
	public void bannerAndRecommendedGoodsShow() {
		GoodDetailTbActivity detail = openDetail();
		RecyclerView list = detail.findViewById(R.id.rv_good_detail_tb_list);
		waitFor(() -> list.getAdapter().getItemCount() > 5 && row(detail, list.getAdapter().getItemCount() - 1, 140).findViewById(R.id.item_rebate_rl_content_left) != null);
		assertTrue(((ViewGroup) row(detail, 0, 320).findViewById(R.id.good_detail_tb_banner)).getChildAt(0).getHeight() > 100);
		ViewGroup good = (ViewGroup) row(detail, list.getAdapter().getItemCount() - 1, 140);
		assertEquals(R.id.item_rebate_rl_content_left, good.getChildAt(0).getId());
		TextView original = good.findViewById(R.id.tv_good_detail_tb_recommend_good_original_price);
		assertEquals(1, original.getLineCount());
		assertEquals(0, original.getLayout().getEllipsisCount(0));
	}

	/** The item page adds its item to my store once; a second time it is already there. */
	@Test
	public void addsTheItemToMyStore() throws Exception {
		signIn("13800000002", "abc456");
		GoodDetailTbActivity detail = openDetail();
		click(detail.findViewById(R.id.tv_good_detail_tb_add_small_store));
		waitFor(() -> "成功加入1件商品到店铺".equals(toast()));
		click(detail.findViewById(R.id.tv_good_detail_tb_add_small_store));
		waitFor(() -> "所选商品已在店铺中".equals(toast()));
	}

	/** Buying needs sign-in, and a Taobao good needs the channel authorised first. */
	@Test
	public void buyingNeedsSignInAndChannelAuthorisation() throws Exception {
		GoodDetailTbActivity signedOut = openDetail();
		click(signedOut.findViewById(R.id.ll_good_detail_tb_buy_price));
		started(signedOut, LoginActivity.class);

		signIn("13800000002", "abc456");
		GoodDetailTbActivity detail = openDetail();
		click(detail.findViewById(R.id.ll_good_detail_tb_buy_price));
		waitFor(() -> "淘宝授权失败 ".equals(toast()));
	}

	/** A partner-mall good (UserType 6, as the home feed opens it) asks for its rebate link on 购买省. */
	@Test
	public void buyingAMallGoodAsksForItsRebateLink() throws Exception {
		signIn("13800000001", "abc123");
		GoodDetailTbActivity detail = openDetail("http://wap.example/ssm/goods?id=910001");
		// no channel check for this kind: the rebate link only, behind a loading dialog
		answered(detail.findViewById(R.id.ll_good_detail_tb_buy_price), 1);
		assertNull(toast());
	}

	/** The old item page, as a goods list opens it: back from another screen it still shows the page the user had gone on to. */
	@Test
	public void oldItemPageKeepsThePageItShows() {
		ActivityController<GoodDetailActivity> controller = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent().putExtra("url", DRESS)).setup();
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) controller.get().findViewById(R.id.goodDetail_wv_content)).getChildAt(0);
		// the history the page's web view keeps: the item page, then a link on it
		shadowOf(web).pushEntryToHistory(DRESS);
		shadowOf(web).pushEntryToHistory("https://item.taobao.example/item.htm?id=600002");
		controller.pause().stop().restart().resume();
		assertEquals("https://item.taobao.example/item.htm?id=600002", web.getUrl());
	}

	/** A direct-reduction good shows its reduction and price to pay and gets its link; the gold-coin kind needs enough coins. */
	@Test
	public void directReductionGoodAndGoldCoins() throws Exception {
		signIn("13800000002", "abc456");
		GoodDetailNewActivity zj = start(GoodDetailNewActivity.class, new Intent().putExtra("item_id", "900001")
				.putExtra("original_url", "https://detail.tmall.example/item.htm?id=900001").putExtra("intent_from", "zj"));
		waitFor(() -> zj.findViewById(R.id.rl_good_detail_buy_content).getVisibility() == View.VISIBLE);
		assertEquals("¥10", ((TextView) zj.findViewById(R.id.tv_good_detail_bottom_menu_zj)).getText().toString());
		// after-coupon 119.00 less the reduction 10; with gold coins, less their 5
		assertEquals("¥109.00", ((TextView) zj.findViewById(R.id.tv_good_detail_pay_price)).getText().toString());
		answered(zj.findViewById(R.id.ll_good_detail_buy), 1);
		assertNull(toast());

		GoodDetailNewActivity gold = start(GoodDetailNewActivity.class, new Intent().putExtra("item_id", "900001")
				.putExtra("original_url", "https://detail.tmall.example/item.htm?id=900001").putExtra("intent_from", "dh"));
		waitFor(() -> gold.findViewById(R.id.rl_good_detail_buy_content).getVisibility() == View.VISIBLE);
		assertEquals("¥114.00", ((TextView) gold.findViewById(R.id.tv_good_detail_pay_price)).getText().toString());
		click(gold.findViewById(R.id.ll_good_detail_buy));
		waitFor(() -> "金币不足".equals(toast()));
		assertNull(shadowOf(gold).getNextStartedActivity());
	}
}

/*
 * Shows one shop's detail screen: a header with the shop's picture, prices and offers, plus three
 * tabs (goods, evaluations, store detail) that share one FrameLayout. The goods fragment is added
 * in init(), and each other tab's fragment is added the first time it is chosen, then only hidden
 * or shown by switchContent. A Handler is passed to AddGoodsFragment through a static setter, and
 * it receives messages that fill the header or toggle a cart overlay. Search clicks and overlay
 * taps go to an outside OnUpdataGoodsListListener if one has been set. The discount-pay button
 * opens PayMoneyOnlineActivity with the shop's pay fields.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.OnSale;
import cn.cylelia.app.NearbyMarket.supermarket.fragment.AddGoodsFragment;
import cn.cylelia.app.NearbyMarket.supermarket.fragment.MarketEvaluateFragment;
import cn.cylelia.app.NearbyMarket.supermarket.fragment.MarketStoreDetailFragment;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.ui.PayMoneyOnlineActivity;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 超市详情
 */
public class MarketDetailActivity extends BaseActivity implements View.OnClickListener {

	private FrameLayout fragment_content;
	private TextView titlebar_title;
	private TextView tv_delivery_price, tv_send_price;
	private ImageView btnRight, iv_head;

	/**
	 * mCcurrentContent is the fragment now visible; switchContent compares against it and hides it
	 * before showing the next one.
	 */
	private Fragment mAddGoodsFragment, mEvaluateFragment,
			mStoreDetailFragment, mCcurrentContent;
	private View view_menu_add_goods, view_menu_evaluate,
			view_menu_store_detail;
	private TextView tv_sale;
	private RelativeLayout rala_menu_add_goods, rela_menu_evaluate,
			rela_menu_store_detail;
	/** 刷新购物车遮罩 */
	private View view_cart_bg;
	private ImageView iv_send_method;
	/** 优惠买单 */
	private TextView tv_yhmd_zhe, tv_yhmd_time;
	/**
	 * Receives messages sent through the Handler that init() registers with AddGoodsFragment; the
	 * what codes are compared as plain constants.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// This code carries a Bundle with the sale JSON, head image URL, delivery and send
			// prices and the send method; any exception here skips the remaining header updates.
			case 20160622:
				try {
					Bundle bundle = msg.getData();
					String saleToJson = bundle.getString("saleToJson");
					String url = bundle.getString("url");
					String price_delivery = bundle.getString("price_delivery");
					String price_send = bundle.getString("price_send");
					String send_method = bundle.getString("send_method");

					List<OnSale> msgs = JSON.parseArray(saleToJson,
							OnSale.class);
					// Builds the offer text by appending each entry with commas between entries,
					// e.g. achieve 30/discount 5 and achieve 50/discount 10 give
					// "在线支付满30减5,满50减10"; an empty list leaves just "在线支付".
					String mSale = "在线支付";
					for (int i = 0; i < msgs.size(); i++) {
						if (i == msgs.size() - 1) {
							mSale = mSale + "满" + msgs.get(i).achieve + "减"
									+ msgs.get(i).discount;
						} else {
							mSale = mSale + "满" + msgs.get(i).achieve + "减"
									+ msgs.get(i).discount + ",";
						}

					}
					tv_sale.setText(mSale);
					ImageLoader.getInstance().displayImage(url, iv_head,
							Constants.options_round);
					tv_delivery_price.setText("￥" + price_delivery);
					tv_send_price.setText("￥" + price_send);
					// Only the exact string "1" shows the send-method icon; any other value,
					// including null, uses INVISIBLE so the icon's space stays in the layout.
					if ("1".equals(send_method)) {
						iv_send_method.setVisibility(View.VISIBLE);
					} else {
						iv_send_method.setVisibility(View.INVISIBLE);
					}
				} catch (Exception ex) {
				}

				break;
			// These two codes only show or hide the cart overlay; tapping the overlay also hides
			// it in onClick.
			case 20160628:
				view_cart_bg.setVisibility(View.VISIBLE);
				break;
			case 20160629:
				view_cart_bg.setVisibility(View.GONE);
				break;
			}
		}

	};
	private String mId, mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_detail);

		// 获取ID
		Intent mIntent = getIntent();
		// getStringExtra returns null for any extra the caller did not put, so the "" defaults
		// below are replaced by null in that case.
		mId = mIntent.getStringExtra("id");
		mTitle = mIntent.getStringExtra("title");
		mPayCode = mIntent.getStringExtra("pay_code");
		mShowNo = mIntent.getStringExtra("showno");
		mMdname = mIntent.getStringExtra("mdname");
		mDiscountRatio = mIntent.getStringExtra("discountratio");
		mDiscountValue = mIntent.getStringExtra("discountvalue");
		mWorkTime = mIntent.getStringExtra("worktime");

		// The shop id is required because it is passed to every tab fragment as its argument.
		if (TextUtils.isEmpty(mId)) {
			finish();
		}

		init();
	}

	/**
	 * Pay and discount fields are kept only to display them in the header and to forward them when
	 * the discount-pay button is pressed.
	 */
	private String mPayCode = "", mShowNo = "", mMdname = "";
	private String mDiscountRatio = "", mDiscountValue = "", mWorkTime = "";

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
		titlebar_title = (TextView) findViewById(R.id.titlebar_repast_tv_title);
		btnRight = (ImageView) findViewById(R.id.titlebar_repast_iv_btnRight);
		btnRight.setOnClickListener(this);

		iv_head = (ImageView) findViewById(R.id.repast_iv_head);
		tv_delivery_price = (TextView) findViewById(R.id.repast_tv_delivery_price);
		tv_send_price = (TextView) findViewById(R.id.repast_tv_send_price);
		iv_send_method = (ImageView) findViewById(R.id.repast_iv_send_method);
		tv_sale = (TextView) findViewById(R.id.tv_sale);

		// 优惠买单
		findViewById(R.id.tv_nearby_shop_detail_yhmd).setOnClickListener(this);
		tv_yhmd_zhe = (TextView)findViewById(R.id.tv_nearby_shop_detail_yhmd_zhe);
		tv_yhmd_time = (TextView)findViewById(R.id.tv_nearby_shop_detail_yhmd_time);
		try {
			tv_yhmd_time.setText(mWorkTime);
			tv_yhmd_zhe.setText(mDiscountValue);
		} catch (Exception ex) {}
		rala_menu_add_goods = (RelativeLayout) findViewById(R.id.rala_menu_add_goods);
		rala_menu_add_goods.setOnClickListener(this);
		rela_menu_evaluate = (RelativeLayout) findViewById(R.id.rela_menu_evaluate);
		rela_menu_evaluate.setOnClickListener(this);
		rela_menu_store_detail = (RelativeLayout) findViewById(R.id.rela_menu_store_detail);
		rela_menu_store_detail.setOnClickListener(this);

		// 内容Fragment
		fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
		view_menu_add_goods = findViewById(R.id.view_menu_add_goods);
		view_menu_evaluate = findViewById(R.id.view_menu_evaluate);
		view_menu_store_detail = findViewById(R.id.view_menu_store_detail);
		view_cart_bg = findViewById(R.id.view_cart_bg);
		view_cart_bg.setOnClickListener(this);

		// All three fragments are created up front, but only the goods fragment is added now; the
		// other two are added lazily by switchContent.
		mAddGoodsFragment = new AddGoodsFragment();
		mEvaluateFragment = new MarketEvaluateFragment();
		mStoreDetailFragment = new MarketStoreDetailFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_content, mAddGoodsFragment).commit();
		// This must match the fragment just added, because switchContent hides mCcurrentContent
		// before it shows another fragment.
		mCcurrentContent = mAddGoodsFragment;

		view_menu_add_goods.setVisibility(View.VISIBLE);
		rala_menu_add_goods.setSelected(true);
		titlebar_title.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.VISIBLE);

		// 标题
		try {
			titlebar_title.setText(mTitle);
		} catch (Exception ex) {

		}

		// One Bundle object is given to all three fragments, so each one reads the same id and
		// title.
		Bundle bundle = new Bundle();
		bundle.putString("id", mId);
		bundle.putString("title", mTitle);
		mAddGoodsFragment.setArguments(bundle);
		mEvaluateFragment.setArguments(bundle);
		mStoreDetailFragment.setArguments(bundle);

		// Registers mHandler statically with AddGoodsFragment, which is how the header and overlay
		// messages above reach this activity.
		AddGoodsFragment.setRefreshSaleData(mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_repast_iv_btnLeft:
			finish();
			break;
		// Search is delegated to the listener; without one, the button does nothing.
		case R.id.titlebar_repast_iv_btnRight:
			// 搜索商品
			if (onUpdataGoodsListListener != null) {
				onUpdataGoodsListListener.onClickSearch();
			}
			break;
		// Each tab case switches the fragment first, then marks exactly one tab selected and shows
		// only that tab's indicator view.
		case R.id.rala_menu_add_goods:
			switchContent(mCcurrentContent, mAddGoodsFragment);
			rala_menu_add_goods.setSelected(true);
			rela_menu_evaluate.setSelected(false);
			rela_menu_store_detail.setSelected(false);

			view_menu_add_goods.setVisibility(View.VISIBLE);
			view_menu_evaluate.setVisibility(View.GONE);
			view_menu_store_detail.setVisibility(View.GONE);
			break;
		case R.id.rela_menu_evaluate:
			switchContent(mCcurrentContent, mEvaluateFragment);
			rala_menu_add_goods.setSelected(false);
			rela_menu_evaluate.setSelected(true);
			rela_menu_store_detail.setSelected(false);

			view_menu_add_goods.setVisibility(View.GONE);
			view_menu_evaluate.setVisibility(View.VISIBLE);
			view_menu_store_detail.setVisibility(View.GONE);

			break;
		case R.id.rela_menu_store_detail:
			switchContent(mCcurrentContent, mStoreDetailFragment);
			rala_menu_add_goods.setSelected(false);
			rela_menu_evaluate.setSelected(false);
			rela_menu_store_detail.setSelected(true);

			view_menu_add_goods.setVisibility(View.GONE);
			view_menu_evaluate.setVisibility(View.GONE);
			view_menu_store_detail.setVisibility(View.VISIBLE);
			break;
		// Tapping the overlay hides it and asks the listener to reload the cart goods.
		case R.id.view_cart_bg:
			// 移除购物车背景
			view_cart_bg.setVisibility(View.GONE);
			// 刷新购物车
			if (onUpdataGoodsListListener != null) {
				onUpdataGoodsListListener.updataGoodsList();
			}
			break;
		// is_nearby is always sent as "1" from this screen, together with the shop's pay code,
		// showno and mdname taken from the launch intent.
		case R.id.tv_nearby_shop_detail_yhmd: 
			// 优惠买单
			Intent mIntent = new Intent(mContext, PayMoneyOnlineActivity.class);
			mIntent.putExtra("pay_code", mPayCode);
			mIntent.putExtra("showno", mShowNo);
			mIntent.putExtra("mdname", mMdname);
			mIntent.putExtra("is_nearby", "1");
			startActivity(mIntent);
			break;
		}
	}

	/**
	 * 添加删除购物车界面更新监听
	 */
	public interface OnUpdataGoodsListListener {
		public void updataGoodsList();

		public void onClickSearch();
	}

	/**
	 * Set from outside through the public setter; while it is null, search and cart-refresh taps
	 * are ignored.
	 */
	private OnUpdataGoodsListListener onUpdataGoodsListListener;

	public void setOnUpdataGoodsListListener(
			OnUpdataGoodsListListener onUpdataGoodsListListener) {
		this.onUpdataGoodsListListener = onUpdataGoodsListListener;
	}

	/**
	 * 切换页面
	 */
	private void switchContent(Fragment from, Fragment to) {
		// Choosing the tab already shown does nothing. Otherwise mCcurrentContent is updated
		// first, and then a fragment that was never added is added, while one added earlier is
		// shown again. Example: goods→evaluate hides goods and adds evaluate; evaluate→goods then
		// hides evaluate and shows goods. Hidden fragments stay added, so their views and state
		// are kept.
		if (mCcurrentContent != to) {
			mCcurrentContent = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fragment_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
}

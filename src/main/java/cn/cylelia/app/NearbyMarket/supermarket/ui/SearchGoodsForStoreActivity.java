/*
 * Searches a store's goods locally and manages a shopping cart on the same screen. The goods list
 * comes from shared preferences, and the cart contents and totals come from the launching intent.
 * Each quantity change updates the running count and price, the cart list and the goods entries.
 * It is also sent as JSON to the static handler so another screen can mirror it. The local handler
 * resets goods entries whose cart count reaches zero. Submitting packs the cart into JSON for the
 * order screen.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.ui.NearbyCreateroderActivity;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.CartAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.GoodContentAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.NearbyMarket.supermarket.bean.MarketProductS;
import cn.cylelia.app.NearbyMarket.supermarket.bean.OnSale;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.AnimUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：店内商品本地搜索
 */
public class SearchGoodsForStoreActivity extends BaseActivity implements View.OnClickListener, CartAdapter.OnCartAdapterItemListener, GoodContentAdapter.OnFoodContentAdapterItemListener {

	private TextView btnRight;
	private EditText search_et_content;

	/**
	 * Dim backdrop behind the open cart panel; tapping it closes the panel the same way as the
	 * open-cart header.
	 */
	private View view_cart_bg;
	/**
	 * Running cart total, kept in step with mCartGoodsNum by every plus or minus handler.
	 * setCartEmpty forces it back to 0 when the count drops to 0 or below.
	 */
	private Float mTotalPrice = 0.0f;
	private int mCartGoodsNum = 0;
	/**
	 * Shared by reference with mMarketProducts.productlist and CartAdapter, so adding or removing
	 * here changes what the cart list shows.
	 */
	private List<GoodsContent> mCartGoodsList = new ArrayList<GoodsContent>();
	private List<GoodsContent> mGoodsContentList = new ArrayList<GoodsContent>();
	/**
	 * Holds references to the same GoodsContent objects as mGoodsContentList, so resetting counts
	 * in the full list also changes the search results.
	 */
	private List<GoodsContent> mSearchGoodsList = new ArrayList<GoodsContent>();
	private List<OnSale> mOnSaleList = new ArrayList<OnSale>();
	private CartAdapter mCartAdapter;
	private RelativeLayout liear_cart_content;
	private RelativeLayout shopCart;
	private PullToRefreshListView lv_cart_content;
	private PullToRefreshListView lv_food_content;
	private GoodContentAdapter mFoodContentAdapter;
	private LoadingView mLoadingView;

	private TextView tv_foods_total_price, tv_cart_foods_num;
	private TextView tv_foods_remain_price, tv_cart_foods_num_open, tv_foods_total_price_opencart;
	private Float mStartSendPrice;
	private String mSendPay = "", mOfficeHours = "", mId = "", mStoreName = "";
	private TextView tv_cart_delete_all;
	private MarketProductS mMarketProducts;
	private RelativeLayout titlebar_rela;

	/**
	 * Receiver for cart-sync messages. It must be set through setSynCartDataHandler before this
	 * screen is used, because every quantity change and the back button post to it without a null
	 * check.
	 */
	public static Handler mHandler;

	public static void setSynCartDataHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 商品数量减到0时，重置商品列表中对应商品的数量
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10023) {
				Bundle b = msg.getData();
				String goodsid = b.getString("goodsid");
				for (int i = 0; i < mGoodsContentList.size(); i++) {
					// Matches by product_id rather than by object, so every entry with that id is
					// cleared, including ones that are separate copies.
					if (goodsid.equals(mGoodsContentList.get(i).product_id)) {
						mGoodsContentList.get(i).nuber = 0;
						mGoodsContentList.get(i).count = 0;
					}
				}
				mFoodContentAdapter.notifyDataSetChanged();
				// Only when the last cart line is gone are the count, total and cart panel reset
				// and the closed-cart layout restored.
				if (mCartGoodsList.size() == 0) {
					mCartGoodsNum = 0;
					mTotalPrice = 0f;
					updateCartNumber();
					shopCart.setVisibility(View.VISIBLE);
					liear_cart_content.setVisibility(View.INVISIBLE);
					tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
					tv_foods_total_price.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_goodsforstore);
		// init must run first because initData binds adapters to the list views and
		// updateCartNumber writes to the text views that init looks up.
		init();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		// If parsing this cached list throws, the catch leaves the empty list from the field
		// initializer, so searches simply find nothing.
		String goodsjson = SharePre.getInstance(mContext).getValue("goods_list", "");
		String markets_product_s = intent.getStringExtra("add_cart");
		Float start_send_price = intent.getFloatExtra("start_send_price", 0f);
		int cart_goods_number = intent.getIntExtra("cart_goods_num", 0);
		float total_price = intent.getFloatExtra("total_price", 0.0f);
		mSendPay = intent.getStringExtra("send_pay");
		mOfficeHours = intent.getStringExtra("office_hours");
		String onsale = intent.getStringExtra("onsale");
		mId = intent.getStringExtra("mid");
		mStoreName = intent.getStringExtra("store_name");
		mTotalPrice = total_price;
		mCartGoodsNum = cart_goods_number;
		mStartSendPrice = start_send_price;
		// The "add_cart" extra must hold MarketProductS JSON, because its productlist is used
		// directly as the cart list below.
		mMarketProducts = JSON.parseObject(markets_product_s, MarketProductS.class);
		try {
			mGoodsContentList = JSON.parseArray(goodsjson, GoodsContent.class);
		} catch (Exception e) {
		}

		mCartGoodsList = mMarketProducts.productlist;
		mOnSaleList = JSON.parseArray(onsale, OnSale.class);

		mCartAdapter = new CartAdapter(mContext, mCartGoodsList);
		lv_cart_content.setAdapter(mCartAdapter);
		mCartAdapter.setOnItemListener(this);
		// The goods adapter is bound to the search results, which stay empty until the first
		// search, so the list starts blank.
		mFoodContentAdapter = new GoodContentAdapter(mContext, mSearchGoodsList, 2);
		mFoodContentAdapter.setOnItemListener(this);
		lv_food_content.setAdapter(mFoodContentAdapter);

		updateCartNumber();
	}

	private void init() {
		findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
		btnRight = (TextView) findViewById(R.id.titlebar_repast_tv_btnRight);
		search_et_content = (EditText) findViewById(R.id.search_et_content);
		titlebar_rela = (RelativeLayout) findViewById(R.id.titlebar_search_rela);
		btnRight.setOnClickListener(this);
		search_et_content.setHint(getResources().getString(R.string.nearby_repast_search_goods_hint));
		btnRight.setVisibility(View.VISIBLE);
		titlebar_rela.setVisibility(View.VISIBLE);

		shopCart = (RelativeLayout) findViewById(R.id.rela_cart);
		findViewById(R.id.rela_cart_open).setOnClickListener(this);
		tv_foods_total_price = (TextView) findViewById(R.id.tv_foods_total_price);
		tv_foods_total_price_opencart = (TextView) findViewById(R.id.tv_foods_total_price_opencart);
		tv_foods_remain_price = (TextView) findViewById(R.id.add_food_tv_remain_price);
		tv_cart_foods_num = (TextView) findViewById(R.id.tv_cart_foods_num);
		tv_cart_foods_num_open = (TextView) findViewById(R.id.tv_cart_foods_num_open);
		tv_foods_remain_price.setOnClickListener(this);

		shopCart.setOnClickListener(this);
		liear_cart_content = (RelativeLayout) findViewById(R.id.liear_cart_content);
		view_cart_bg = findViewById(R.id.view_cart_bg);
		view_cart_bg.setOnClickListener(this);
		lv_food_content = (PullToRefreshListView) findViewById(R.id.lv_food_content);
		// 禁止上下拉刷新
		lv_food_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_cart_content = (PullToRefreshListView) findViewById(R.id.lv_cart_content);
		lv_cart_content.setMode(PullToRefreshBase.Mode.DISABLED);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);

		findViewById(R.id.tv_cart_delete_all).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_repast_iv_btnLeft:
			// Notifies the other screen before closing, so it can resync its cart view.
			mHandler.sendEmptyMessage(2016082610);
			finish();
			break;
		case R.id.titlebar_repast_tv_btnRight:
			hideSoftInputFromWindow();
			String content = search_et_content.getText().toString().trim();
			// Trimmed blank input is rejected with a toast and no search, so the current results
			// stay on screen.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showText(mContext, "请输入搜索内容！");
				return;
			} else {
				searchLocalGoods(content);
			}

			break;
		case R.id.rela_cart:

			// The cart panel opens only if the cart has lines; with an empty cart, tapping does
			// nothing.
			if (mCartGoodsList.size() != 0) {

				liear_cart_content.setVisibility(View.VISIBLE);
				mCartAdapter.notifyDataSetChanged();
				shopCart.setVisibility(View.INVISIBLE);
				tv_foods_total_price_opencart.setVisibility(View.VISIBLE);
				tv_foods_total_price.setVisibility(View.INVISIBLE);
			}
			break;

		case R.id.rela_cart_open:
			liear_cart_content.setVisibility(View.INVISIBLE);
			// 将购物车中的数量同步到商品列表
			for (int i = 0; i < mCartGoodsList.size(); i++) {
				judgGoodContentList(mCartGoodsList.get(i));
			}
			mFoodContentAdapter.notifyDataSetChanged();
			shopCart.setVisibility(View.VISIBLE);
			tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
			tv_foods_total_price.setVisibility(View.VISIBLE);
			break;

		case R.id.view_cart_bg:
			liear_cart_content.setVisibility(View.INVISIBLE);
			// 将购物车中的数量同步到商品列表
			for (int i = 0; i < mCartGoodsList.size(); i++) {
				judgGoodContentList(mCartGoodsList.get(i));
			}
			mFoodContentAdapter.notifyDataSetChanged();
			shopCart.setVisibility(View.VISIBLE);

			tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
			tv_foods_total_price.setVisibility(View.VISIBLE);
			break;

		case R.id.add_food_tv_remain_price:
			// Builds a fresh MarketProductS from the current cart, sale list and store fields. The
			// order screen gets the up-to-date cart, not the one received in the intent.
			MarketProductS marketProducts = new MarketProductS();
			marketProducts.productlist = mCartGoodsList;
			marketProducts.on_sale = mOnSaleList;
			marketProducts.store_id = mId;
			marketProducts.store_name = mStoreName;
			marketProducts.send_pay = mSendPay;
			String goodsString = JSON.toJSONString(marketProducts);
			Intent intent = new Intent(mContext, NearbyCreateroderActivity.class);
			intent.putExtra("nearby_add_cart", goodsString);
			startActivity(intent);
			break;
		case R.id.tv_cart_delete_all:
			showClearCartDialog();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCartAdapterItemAmountPlusClick(int amount, GoodsContent goodsContent) {
		mCartGoodsNum++;
		// Float.parseFloat throws NumberFormatException if format_price is not a plain number,
		// before the count change has been mirrored into the cart list.
		mTotalPrice = mTotalPrice + Float.parseFloat(goodsContent.format_price);
		addCartGood(goodsContent);
		updateCartNumber();
		mCartAdapter.notifyDataSetChanged();
		Bundle bundle = new Bundle();
		// Serialized after addCartGood, so the JSON sent carries the already incremented count.
		String goodString = JSON.toJSONString(goodsContent);
		bundle.putString("cart_add_item", goodString);
		Message msg = new Message();
		msg.what = 2016082601;
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onCartAdapterItemAmountMinusClick(int amount, GoodsContent goodsContent) {
		mCartGoodsNum--;
		mTotalPrice = mTotalPrice - Float.parseFloat(goodsContent.format_price);
		minusCartGood(goodsContent, true);
		updateCartNumber();
		mCartAdapter.notifyDataSetChanged();
		Bundle bundle = new Bundle();
		String goodString = JSON.toJSONString(goodsContent);
		bundle.putString("cart_minus_item", goodString);
		Message msg = new Message();
		msg.what = 2016082602;
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onFoodContentAdapterItemClick(GoodsContent goodsContent) {
		Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
		intent.putExtra("pics", goodsContent.bigpic);
		intent.putExtra("title", goodsContent.title);
		intent.putExtra("format_price", goodsContent.format_price);
		intent.putExtra("detail", goodsContent.detail);
		intent.putExtra("property_remark", goodsContent.property_remark);
		intent.putExtra("property_unit", goodsContent.property_unit);
		intent.putExtra("send_pay", mSendPay);
		intent.putExtra("send_begin_price", "" + mStartSendPrice);
		intent.putExtra("office_hours", mOfficeHours);
		startActivity(intent);
	}

	@Override
	public void onFoodContentAdapterItemAmountPlusClick(int amount, ImageView mAnimView, GoodsContent goodsContent) {
		// Serialized before addCartGood runs, so the JSON carries the count as it was before this
		// tap (0 for an item not yet in the cart).
		Bundle bundle = new Bundle();
		String goodString = JSON.toJSONString(goodsContent);
		bundle.putString("goods_add_item", goodString);
		Message msg = new Message();
		msg.what = 2016082603;
		msg.setData(bundle);
		mHandler.sendMessage(msg);

		// The goods row's window coordinates are the start point of the ball animation that flies
		// toward the cart icon.
		int[] location = new int[2];
		mAnimView.getLocationInWindow(location);
		AnimUtil.setBallAnim(this, location, shopCart);
		mCartGoodsNum++;
		mTotalPrice = mTotalPrice + Float.parseFloat(goodsContent.format_price);
		addCartGood(goodsContent);
		updateCartNumber();
		mFoodContentAdapter.notifyDataSetChanged();

	}

	@Override
	public void onFoodContentAdapterItemAmountMinusClick(int amount, GoodsContent goodsContent) {
		// As with plus, the JSON is taken before minusCartGood changes the count.
		Bundle bundle = new Bundle();
		String goodString = JSON.toJSONString(goodsContent);
		bundle.putString("goods_minus_item", goodString);
		Message msg = new Message();
		msg.what = 2016082604;
		msg.setData(bundle);
		mHandler.sendMessage(msg);

		mCartGoodsNum--;
		mTotalPrice = mTotalPrice - Float.parseFloat(goodsContent.format_price);
		minusCartGood(goodsContent, true);
		updateCartNumber();
		mFoodContentAdapter.notifyDataSetChanged();
	}

	/**
	 * For example, a cart line with product_id "p1" and count 3 sets nuber = 3 on every goods
	 * entry with id "p1". Goods with no cart line keep their old nuber.
	 */
	private void judgGoodContentList(GoodsContent goodsContent) {
		for (int i = 0; i < mGoodsContentList.size(); i++) {
			if (goodsContent.product_id.equals(mGoodsContentList.get(i).product_id)) {
				mGoodsContentList.get(i).nuber = goodsContent.count;
			}
		}
	}

	/**
	 * A count of 0 means the item is new: it gets count 1 and the same object is appended to the
	 * cart. Otherwise every cart line with the same product_id gets count + 1. Example: the first
	 * tap gives count 1 and adds a line; the second tap finds that line and gives count 2.
	 */
	public void addCartGood(GoodsContent goodsContent) {
		if (goodsContent.count == 0) {
			goodsContent.count = 1;
			mCartGoodsList.add(goodsContent);
		} else {
			for (int i = 0; i < mCartGoodsList.size(); i++) {
				if (goodsContent.product_id.equals(mCartGoodsList.get(i).product_id)) {
					mCartGoodsList.get(i).count++;
				}
			}
		}

	}

	/**
	 * Decrements every cart line with the same product_id. A line that reaches 0 is removed, and
	 * when isMinus is true message 10023 is first posted so the local handler can zero the
	 * matching goods entries.
	 */
	public void minusCartGood(GoodsContent goodsContent, boolean isMinus) {
		for (int i = 0; i < mCartGoodsList.size(); i++) {
			if (goodsContent.product_id.equals(mCartGoodsList.get(i).product_id)) {
				mCartGoodsList.get(i).count--;
				if (mCartGoodsList.get(i).count == 0) {
					if (isMinus) {
						Bundle bundle = new Bundle();
						bundle.putString("goodsid", mCartGoodsList.get(i).product_id);
						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 10023;
						handler.sendMessage(msg);
					}
					// Removing at index i shifts later lines down by one, and the loop then moves
					// on to i + 1.
					mCartGoodsList.remove(i);
				}
			}
		}
	}

	private void updateCartNumber() {
		// A count of zero or less shows the empty-cart state instead of the total and the
		// minimum-order check.
		if (mCartGoodsNum <= 0) {
			setCartEmpty();
		} else {
			tv_cart_foods_num.setVisibility(View.VISIBLE);
			tv_cart_foods_num.setText("" + mCartGoodsNum);
			tv_cart_foods_num_open.setText("" + mCartGoodsNum);
			try {
				StringBuilder money = new StringBuilder();
				money.append("共￥");
				money.append(MathUtil.getTwoFloat(mTotalPrice));
				money.append("元");
				// For a total of 12.5 the text reads "共￥" followed by the getTwoFloat value and
				// "元". Index 0 ("共") is gray, indices 1 to length-2 (the currency sign and amount)
				// are orange, and the last character ("元") is gray.
				SpannableString text = new SpannableString(money.toString());
				text.setSpan(new TextAppearanceSpan(this, R.style.add_goods_fragment_text_gray), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new TextAppearanceSpan(this, R.style.add_goods_fragment_text_orange), 1, text.length() - 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new TextAppearanceSpan(this, R.style.add_goods_fragment_text_gray), text.length() - 1, text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_foods_total_price.setText(text, TextView.BufferType.SPANNABLE);
				tv_foods_total_price_opencart.setText(text, TextView.BufferType.SPANNABLE);
			} catch (Exception e) {
			}
			// The minimum order amount minus the total decides the button. For example, a minimum
			// of 20 and a total of 20 gives 0, which enables "提交订单". A total of 15.5 gives 4.5,
			// which disables the button and shows "还差4.5元".
			if (MathUtil.getTwoFloat(mStartSendPrice - mTotalPrice) <= 0) {
				tv_foods_remain_price.setEnabled(true);
				tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_orange_text));
				tv_foods_remain_price.setText("提交订单");
			} else {
				float differ = MathUtil.getTwoFloat(mStartSendPrice - mTotalPrice);
				if (differ > 0) {
					tv_foods_remain_price.setEnabled(false);
					tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_remain_price_bg));
					tv_foods_remain_price.setText("还差" + differ + "元");
				}

			}
		}
	}

	private void setCartEmpty() {
		// Only the total is reset here; mCartGoodsNum is left as the caller set it.
		mTotalPrice = 0f;
		tv_foods_total_price.setTextColor(getResources().getColor(R.color.c_B4B4B4));
		tv_foods_total_price.setText(getString(R.string.nearby_repast_cart_empty));
		tv_cart_foods_num.setVisibility(View.GONE);
		tv_foods_remain_price.setEnabled(false);
		tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_remain_price_bg));
		// With an empty cart, the full minimum order amount is shown as the shortfall.
		tv_foods_remain_price.setText("还差" + mStartSendPrice + "元");
	}

	private void showClearCartDialog() {
		CommonDialog dialog = new CommonDialog(mContext, false);
		dialog.setTitleText(getString(R.string.hint)).setContent(getString(R.string.arlet_clear_cart)).setButtonText(R.string.cancel, R.string.clear)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						// The other screen is told to clear its cart before the local lists are
						// reset.
						mHandler.sendEmptyMessage(2016083001);
						liear_cart_content.setVisibility(View.INVISIBLE);
						// 清空商品列表中的数量
						for (int i = 0; i < mGoodsContentList.size(); i++) {
							mGoodsContentList.get(i).nuber = 0 ;
							mGoodsContentList.get(i).count = 0;
						}
						mFoodContentAdapter.notifyDataSetChanged();
						mCartGoodsList.clear();
						mCartGoodsNum = 0;
						mTotalPrice = 0.0f;
						updateCartNumber();
						shopCart.setVisibility(View.VISIBLE);
						tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
						tv_foods_total_price.setVisibility(View.VISIBLE);
					}

					@Override
					public void onClickButtonLeft() {
					}
				}).show();
	}

	/**
	 * 本地搜索商品
	 */
	private void searchLocalGoods(String inputword) {
		mLoadingView.loading();
		mSearchGoodsList.clear();
		for (int i = 0; i < mGoodsContentList.size(); i++) {
			// Case-sensitive substring match on the title; for example, input "ab" matches the
			// title "xaby". A null title would throw here.
			if (mGoodsContentList.get(i).title.contains(inputword)) {
				mSearchGoodsList.add(mGoodsContentList.get(i));
			}
		}
		if (mSearchGoodsList.size() > 0) {
			mLoadingView.loadSuccess();
		} else {
			mLoadingView.loadGoodsEmpty();
		}
		mFoodContentAdapter.notifyDataSetChanged();
	}

	/**
	 * 按商品名称获取店铺商品
	 */
	private void getMarketSecProduct(String shopId, String secid) {
		RequestParams params = new RequestParams();
		params.put("shopid", shopId);
		params.put("proname", secid);
		HttpClientUtils.getMarketSecProduct(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onStart() {
				super.onStart();
				mLoadingView.loading();
			}

			@Override
			public void onSuccess(Response response) {
				try {
					List<GoodsContent> list = JSON.parseArray(response.data, GoodsContent.class);
					handleData(list);
				} catch (Exception e) {
					mLoadingView.loadFailed();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, Throwable t) {
				mLoadingView.loadFailed();
			}

			@Override
			public void onFinish() {
				lv_food_content.onRefreshComplete();
			}
		});
	}

	private void handleData(List<GoodsContent> list) {
		mLoadingView.loadSuccess();
		mGoodsContentList.clear();
		mGoodsContentList.addAll(list);
		mFoodContentAdapter = new GoodContentAdapter(mContext, mGoodsContentList, 2);
		mFoodContentAdapter.setOnItemListener(this);
		lv_food_content.setAdapter(mFoodContentAdapter);
	}

}

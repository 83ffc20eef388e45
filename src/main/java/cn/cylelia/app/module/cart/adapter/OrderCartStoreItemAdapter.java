/*
 * Renders each store group of an order cart: store logo and names, goods count, summed amount to
 * pay, and the shipping fee, tax and shop coupon rows, with the store's products shown through a
 * nested OrderCartGoodItemAdapter in a HeightFixedListView. A fresh child adapter is created each
 * time a row is bound, and its insurance checkbox events are forwarded to this adapter's
 * OnActionListener with the store position added. Taps on the shipping, tax and coupon rows also
 * go to that listener, while taps on the store or mall name open WebsiteActivity with the matching
 * URL. Totals are recomputed from ProductList on every bind.
 */
package cn.cylelia.app.module.cart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.ShopIconUtil;

import java.util.List;

/**
 * 购物车的店铺单位
 */
public class OrderCartStoreItemAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build the child adapters and start WebsiteActivity.
	 */
	private Activity mContext;
	private List<CartStoreItemVO> mBeans;
	private OnActionListener mOnActionListener;
	/**
	 * Passed unchanged into each child adapter for its insurance label.
	 */
	private float mInsurance;

	public OrderCartStoreItemAdapter(Activity context,List<CartStoreItemVO> beans,float insurance) {
		this.mContext = context;
		this.mBeans = beans;
		this.mInsurance = insurance;
	}

	@Override
	public int getCount() {
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int groupPosition, View view, ViewGroup paren) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View convertView = view;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_order_cart_store_item, paren, false);
		}
		Viewholder holder = (Viewholder) convertView.getTag();
		if (holder == null) {
			holder = new Viewholder();
			convertView = View.inflate(mContext, R.layout.listitem_order_cart_store_item, null);
			holder.tv_website_name = (TextView) convertView.findViewById(R.id.cartStoreItem_tv_name);
			holder.tv_store_name = (TextView) convertView.findViewById(R.id.cartStoreItem_tv_storename);
			holder.hflv_goods = (HeightFixedListView) convertView
					.findViewById(R.id.cartStoreItem_hflv_goods);
			holder.iv_store_logo = (ImageView) convertView.findViewById(R.id.cartStoreItem_iv_logo);
			holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_order_cart_sotre_goodsnum);
			holder.tv_store_total_price = (TextView) convertView.findViewById(R.id.tv_store_total_price);//商品总价
			holder.tv_store_exprss = (TextView) convertView.findViewById(R.id.tv_order_cart_store_express);//运费
			holder.tv_store_taxrate = (TextView) convertView.findViewById(R.id.tv_order_cart_store_taxrate);
			holder.tv_store_shopcoupon = (TextView) convertView.findViewById(R.id.tv_order_cart_store_shopcoupon);//优惠券
			holder.rela_store_yunfei = (RelativeLayout) convertView.findViewById(R.id.rela_order_cart_store_yunfei);//运费
			holder.rela_store_shopcoupon = (RelativeLayout) convertView.findViewById(R.id.rela_order_cart_store_shopcoupon);//优惠券
			holder.rela_order_cart_store_taxrate = (RelativeLayout) convertView.findViewById(R.id.rela_order_cart_store_taxrate);//关税
		}

		final CartStoreItemVO bean = mBeans.get(groupPosition);
		// Count and total come from summing the store's products on each bind, so they follow
		// changes made to ProductList between redraws.
		holder.tv_goods_num.setText("共计"+getStoreGoodsCount(bean)+"件商品");
		holder.tv_store_total_price.setText("￥"+getStorePrice(bean));
		holder.tv_store_exprss.setText("￥"+MathUtil.getTwoFloatString(bean.Expense));
		holder.tv_store_taxrate.setText("￥"+MathUtil.getTwoDoubleString(bean.ExpenseRaxRate));
		holder.tv_store_shopcoupon.setText("￥"+bean.SellerCouponMoney);
		toSetName(holder, bean);
		// The tax row shows only when ExpenseRaxRateVisible equals 1, and the shop coupon row only
		// when ShopCode contains either listed substring, so ShopCode must be non-null here.
		holder.rela_order_cart_store_taxrate.setVisibility(bean.ExpenseRaxRateVisible == 1 ? View.VISIBLE : View.GONE);
		holder.rela_store_shopcoupon.setVisibility(bean.ShopCode.contains("tmall")  || bean.ShopCode.contains("taobao") ? View.VISIBLE : View.GONE);
		// 填充平台商品订单条目
		OrderCartGoodItemAdapter adapter = new OrderCartGoodItemAdapter(mContext, bean.ProductList,mInsurance);
		adapter.setOnActionListener(new OrderCartGoodItemAdapter.OnActionListener() {
			@Override
			public void onItemClick(int childPostion) {
			}
			@Override
			public void onCheckedChanged(int position, boolean bC) {
				if (mOnActionListener != null) {
					mOnActionListener.onCheckedChanged(groupPosition, position, bC);
				}
			}
		});
		holder.hflv_goods.setAdapter(adapter);
		//运费
		holder.rela_store_yunfei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnActionListener!=null) {
					try {
						// Shipping can be changed only when no product in the store has Source
						// "3"; any exception from the check or the listener is swallowed, so the
						// tap does nothing.
						if (isUpdateExpress(bean.ProductList)) {
							mOnActionListener.onUpdateExpress(bean.SellerShop);
						}
					} catch (Exception e) {}
				}
			}
		});
		//优惠券
		holder.rela_store_shopcoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the shipping row, these handlers call the listener without a null check,
				// so setOnActionListener must be called before the user can tap.
				mOnActionListener.onGetShopCoupon(bean);
			}
		});
		//关税
		holder.rela_order_cart_store_taxrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnActionListener.onUpdateRaxRate(bean.SellerShop);
			}
		});
		
		// Each name view and the goods list carry the store position as their tag.
		holder.tv_website_name.setTag(groupPosition);
		holder.tv_store_name.setTag(groupPosition);
		holder.hflv_goods.setTag(groupPosition);
		return convertView;
	}

	/**
	 * Returns false on the first product whose Source is "3" and true otherwise; a null list makes
	 * the loop throw, and the catch also returns true.
	 */
	private boolean isUpdateExpress(List<CartGoodItemVO> cartPruductVOList) {
		try {
			for (CartGoodItemVO gvo:cartPruductVOList) {
				if ("3".equals(gvo.Source)) {
					return false;
				}
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}

	/**
	 * Fills the logo and names, and makes each name open its URL in WebsiteActivity only when that
	 * URL is non-empty.
	 */
	private void toSetName(Viewholder holder, final CartStoreItemVO bean) {
		holder.iv_store_logo.setImageResource(ShopIconUtil.getShopIconResId(bean.ShopCode));
		holder.tv_store_name.setText(bean.SellerShop);
		holder.tv_website_name.setText(bean.SellerMall + mContext.getString(R.string.cart_right_parenthesis));
		holder.tv_store_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(bean.SellerShopUrl)) {
					gotoWebSite(bean.SellerShopUrl);
				}
			}
		});
		holder.tv_website_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(bean.SellerMallUrl)) {
					gotoWebSite(bean.SellerMallUrl);
				}
			}
		});

	}

	/**
	 * Passes the URL and a fixed title string as the "url" and "title" extras.
	 */
	private void gotoWebSite(String url) {
		Intent intent = new Intent(mContext, WebsiteActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", mContext.getString(R.string.website_title));
		mContext.startActivity(intent);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.mOnActionListener = listener;
	}

	
	public interface OnActionListener {
		void onUpdateExpress(String sellerShops);
		void onUpdateRaxRate(String sellerShop);
		void onCheckedChanged(int position, int position2, boolean bC);
		void onGetShopCoupon(CartStoreItemVO bean);
	}

	/**
	 * ViewHolder
	 */
	private static class Viewholder {
		private ImageView iv_store_logo;
		private TextView tv_website_name;
		private TextView tv_store_name;
		private HeightFixedListView hflv_goods;
		private TextView tv_rules;
		private TextView tv_goods_num;//商品件数
		private TextView tv_store_total_price;//商品总价
		private TextView tv_store_exprss;//运费
		private TextView tv_store_taxrate;//关税
		private TextView tv_store_shopcoupon;//优惠券
		private RelativeLayout rela_store_yunfei;//运费
		private RelativeLayout rela_store_shopcoupon;//优惠券
		private RelativeLayout rela_order_cart_store_taxrate;//关税
	}
	
	/**
	 * Sums ActualPaymentPriceMoney over the store's products as a float and formats the result to
	 * two decimals; for 12.5 and 7.5 it gives the text for 20. A null store gives the zero total.
	 */
	private String getStorePrice(CartStoreItemVO storeItem){
		float price = 0.0f;
		if (storeItem != null) {
			List<CartGoodItemVO> list = storeItem.ProductList;
			for (CartGoodItemVO goods : list) {
				price += goods.ActualPaymentPriceMoney;
			}
		}
		return MathUtil.getTwoFloatString(price);
	}
	
	/**
	 * Sums ProductCount over the products, so counts of 2 and 3 give 5 and the label reads 共计5件商品;
	 * a null store gives 0.
	 */
	private int getStoreGoodsCount(CartStoreItemVO storeItem) {
		int count = 0;
		if (storeItem != null) {
			List<CartGoodItemVO> list = storeItem.ProductList;
			for (CartGoodItemVO goods : list) {
				count += goods.ProductCount;
			}
		}
		return count;
	}
}

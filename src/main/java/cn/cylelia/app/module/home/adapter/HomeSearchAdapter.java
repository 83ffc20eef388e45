/*
 * Backs one search-results list that shows either rebate products (SuperRebate) or nearby shops
 * (ShopDetail), chosen by the isNearby flag. Each row inflates a single layout that holds both
 * designs, and getView shows one part and hides the other, so a recycled row can switch modes.
 * refreshData sets the flag, swaps in the matching list and redraws. Shop taps go to the
 * OnNearbyStoreItemListener, which must be set before a shop row is tapped; product rows get no
 * click handler here.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.superrebate.bean.SuperRebate;
import cn.cylelia.app.utils.MathUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeSearchAdapter extends BaseAdapter {
	private List<SuperRebate> mBeans;
	private List<ShopDetail> mShopBeans;
	private Activity mActivity;
	/**
	 * Selects which list getCount, getItem and getView read; the other list is ignored while the
	 * flag keeps its value.
	 */
	private boolean isNearby = false;
	private OnNearbyStoreItemListener mOnNearbyStoreItemListener;

	public HomeSearchAdapter(Activity activity, List<SuperRebate> beans, List<ShopDetail> shopBeans, boolean nearby) {
		this.mActivity = activity;
		this.mBeans = beans;
		this.mShopBeans = shopBeans;
		this.isNearby = nearby;
	}

	@Override
	public int getCount() {
		// A null list for the active mode counts as zero rows; for example, isNearby true with
		// mShopBeans null gives 0. getItem and getView have no null check, but with zero rows the
		// list does not call them.
		return isNearby ? (null != mShopBeans ? mShopBeans.size() : 0) : (null != mBeans ? mBeans.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return isNearby ? mShopBeans.get(position) : mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Both designs' views are looked up once per inflated row, because the shared layout
		// contains them all.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.listitem_home_super, null);

			// super_rebate
			holder.img_rebate = (ImageView) convertView.findViewById(R.id.item_rebate_iv);
			holder.tv_title = (TextView) convertView.findViewById(R.id.item_rebate_tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.item_rebate_tv_price);
			holder.tv_price_old = (TextView) convertView.findViewById(R.id.item_rebate_tv_price_old);
			holder.tv_price_explain = (TextView) convertView.findViewById(R.id.item_rebate_tv_price_explain);
			holder.tv_sell = (TextView) convertView.findViewById(R.id.item_rebate_tv_sell);
			holder.img_type = (ImageView) convertView.findViewById(R.id.item_rebate_iv_type);
			holder.rl_rebate = (RelativeLayout) convertView.findViewById(R.id.item_rebate_rela_content);

			// nearby_store
			holder.img_store = (ImageView) convertView.findViewById(R.id.nearby_main_store_img_icon);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.nearby_main_store_iv_type);
			holder.tv_title_nearby = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_title);
			holder.rank_star = (RatingBar) convertView.findViewById(R.id.nearby_main_store_star_rank);
			holder.tv_sale = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_sale);
			holder.tv_delivery = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_delivery);
			holder.tv_shipment = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_shipment);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.nearby_main_store_tv_distance);
			holder.rela_content = (RelativeLayout) convertView.findViewById(R.id.rela_content);
			holder.ll_full_reduce = (LinearLayout) convertView.findViewById(R.id.ll_nearby_main_full_reduce);
			holder.tv_first_reduce = (TextView) convertView.findViewById(R.id.tv_nearby_main_first_reduce);
			holder.tv_full_reduce = (TextView) convertView.findViewById(R.id.tv_nearby_main_full_reduce);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both visibilities are set on every bind, because a recycled view may last have shown the
		// other mode.
		if (!isNearby) {
			holder.rl_rebate.setVisibility(View.VISIBLE);
			holder.rela_content.setVisibility(View.GONE);
			SuperRebate bean = mBeans.get(position);

            /*super_rebate*/
			try {
				// A default picture is set before the load starts, so the recycled row's previous
				// product image is replaced right away.
				holder.img_rebate.setImageResource(R.drawable.ic_news_default_bg);
				ImageLoader.getInstance().displayImage(bean.GoodsPic, holder.img_rebate, Constants.options);
				String goodsPicIdle = bean.GoodsPicIdle;
				// Only the four listed source codes change img_type. An empty or unknown value
				// leaves the icon the recycled row already had.
				if (!TextUtils.isEmpty(goodsPicIdle)) {
					if ("jd".equals(goodsPicIdle)) {
						holder.img_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_jd);
					} else if ("tb".equals(goodsPicIdle)) {
						holder.img_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
					} else if ("zj".equals(goodsPicIdle)) {
						holder.img_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_zy);
					} else if ("tm".equals(goodsPicIdle)) {
						holder.img_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
					}
				}
				holder.tv_title.setText(bean.GoodsName);
				// Price and GoodsZGF must be parseable floats. A null or non-numeric value throws,
				// the catch prints it, and the explain tag and monthly sales below stay as they
				// were for this row.
				holder.tv_price.setText("" + MathUtil.getTwoFloat(Float.parseFloat(bean.Price)));
				holder.tv_price_old.setText("" + MathUtil.getTwoFloat(Float.parseFloat(bean.GoodsZGF)));

				// Only the exact string "red" selects the orange tag style; any other value,
				// including null, gets the gray style.
				if ("red".equals(bean.GoodsLitToolColor)) {
					holder.tv_price_explain.setBackgroundResource(R.drawable.super_rebate_listitem_orange_bg);
					holder.tv_price_explain.setTextColor(mActivity.getResources().getColor(R.color.base_orange));
				} else {
					holder.tv_price_explain.setBackgroundResource(R.drawable.super_rebate_listitem_gray_bg);
					holder.tv_price_explain.setTextColor(mActivity.getResources().getColor(R.color.super_rebate_listitem_content));
				}
				holder.tv_price_explain.setText(bean.GoodsLitTool);
				holder.tv_sell.setText("月销量：" + bean.MonthInSales);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.rl_rebate.setVisibility(View.GONE);
			holder.rela_content.setVisibility(View.VISIBLE);
			final ShopDetail nearbyItem = mShopBeans.get(position);

			try {
				ImageLoader.getInstance().displayImage(nearbyItem.picurl, holder.img_store, Constants.options);
				holder.tv_title_nearby.setText("" + nearbyItem.mdname);

				// An empty starting or dispatching price leaves its text view unchanged, so the
				// view may keep a recycled row's value. A non-empty one is parsed as a float and
				// formatted through the search_good_item_price string resource.
				if (!TextUtils.isEmpty(nearbyItem.startingprice)) {
					holder.tv_delivery.setText(mActivity.getString(R.string.search_good_item_price, Float.parseFloat(nearbyItem.startingprice)));
				}
				if (!TextUtils.isEmpty(nearbyItem.dispatchingprice)) {
					holder.tv_shipment.setText(mActivity.getString(R.string.search_good_item_price, Float.parseFloat(nearbyItem.dispatchingprice)));
				}

				holder.tv_distance.setText(nearbyItem.range + "km");
				holder.tv_sale.setText("月售" + nearbyItem.monthsale + "份");
				// level must be a whole-number string: "4" gives four stars, while "4.5" or null
				// throws and skips the lines below.
				holder.rank_star.setRating(Integer.parseInt(nearbyItem.level));
				holder.tv_first_reduce.setText(nearbyItem.sdljdes);
				// The full-reduce row appears only when its description is non-empty, and it is
				// hidden again on recycled rows when it is empty.
				if (!TextUtils.isEmpty(nearbyItem.achievedisdes)) {
					holder.ll_full_reduce.setVisibility(View.VISIBLE);
					holder.tv_full_reduce.setText(nearbyItem.achievedisdes);
				} else {
					holder.ll_full_reduce.setVisibility(View.GONE);
				}

				// Only sendmethod "1" shows the iv_type badge; any other value hides it but keeps
				// its space.
				if ("1".equals(nearbyItem.sendmethod)) {
					holder.iv_type.setVisibility(View.VISIBLE);
				} else {
					holder.iv_type.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Bound after the try block, so a row whose fields failed above still opens its shop.
			holder.rela_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnNearbyStoreItemListener.onNearbyStoreItemClick(nearbyItem);
				}
			});

			// Stores the row position as each shop child view's tag. The ViewHolder stays as the
			// tag of convertView, a different view, so recycling is unaffected.
			holder.img_store.setTag(position);
			holder.iv_type.setTag(position);
			holder.tv_title_nearby.setTag(position);
			holder.rank_star.setTag(position);
			holder.tv_sale.setTag(position);
			holder.tv_delivery.setTag(position);
			holder.tv_shipment.setTag(position);
			holder.tv_distance.setTag(position);
			holder.rela_content.setTag(position);
		}
		return convertView;
	}

	/**
	 * Only the list for the new mode is replaced, and the other mode's list is kept. The held list
	 * is cleared first, which empties that list object for its other holders too, so the new list
	 * passed in must be a different object or it arrives empty.
	 */
	public void refreshData(List<SuperRebate> beans, List<ShopDetail> shopBeans, boolean nearby) {
		this.isNearby = nearby;
		if (!isNearby) {
			this.mBeans.clear();
			this.mBeans = beans;
		} else {
			this.mShopBeans.clear();
			this.mShopBeans = shopBeans;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Receives the ShopDetail of the tapped shop row; rebate product rows never call it.
	 */
	public interface OnNearbyStoreItemListener {
		void onNearbyStoreItemClick(ShopDetail shopDetail);
	}

	public void setOnNearbyStoreItemListener(OnNearbyStoreItemListener listener) {
		mOnNearbyStoreItemListener = listener;
	}

	/**
	 * One holder caches the views of both designs, because every row contains both.
	 */
	private static class ViewHolder {
		// super_rebate
		private ImageView img_rebate;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_price_old;
		private TextView tv_price_explain;
		private TextView tv_sell;
		private ImageView img_type;
		private RelativeLayout rl_rebate;

		// nearby_store
		private ImageView img_store;
		private ImageView iv_type;
		private TextView tv_title_nearby;
		private RatingBar rank_star;
		private TextView tv_sale;
		private TextView tv_delivery;
		private TextView tv_shipment;
		private TextView tv_distance;
		private RelativeLayout rela_content;
		private TextView tv_first_reduce;
		private LinearLayout ll_full_reduce;
		private TextView tv_full_reduce;
	}
}

/*
 * Shows search-result products in one of four row layouts, picked from the search type and column
 * count given to the constructor. Search type "7" uses a compact list or grid layout with image,
 * title, price and the overlay controls. Other types also show a source logo, sales count, coupon
 * badge and partner cash-back text. getView inflates or recycles a row, binds one
 * ProductOptimizationVO, and sends content, long-press, overlay, find and collection taps to the
 * listener set through setOnSearchGoodAdapterListener. Each tap handler calls that listener
 * directly, so it is expected to be set before rows are tapped.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class SearchGoodAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<ProductOptimizationVO> mBeans;
	private OnSearchGoodAdapterListener mOnItemListener;
	/**
	 * Built once in the constructor. It caches in memory and on disk, rounds corners by the x12
	 * dimension, decodes RGB_565 bitmaps, and shows the default no-image drawable on failure or an
	 * empty URL.
	 */
	private DisplayImageOptions options_rectangle;
	/**
	 * A value of 1 selects the list layouts and any other value the grid layouts; 2 also toggles
	 * the per-column left and right views.
	 */
	private int mColumns;
	/**
	 * The code compares this as "7".equals(...), so a null value takes the non-"7" path.
	 */
	private String mSearchType;

	public SearchGoodAdapter(Activity activity, List<ProductOptimizationVO> list, int columns, String searchType) {
		this.mActivity = activity;
		this.mBeans = list;
		this.mColumns = columns;
		mSearchType = searchType;
		options_rectangle = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer((int) activity.getResources().getDimension(R.dimen.x12))).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_no_image_default).showImageForEmptyUri(R.drawable.ic_no_image_default).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new ViewHolder();
			// mSearchType and mColumns are only assigned in the constructor, so every recycled
			// convertView already has the layout this branch would pick, and its holder fields
			// match it.
			if ("7".equals(mSearchType)) {
				if (mColumns == 1) {
					view = View.inflate(mActivity, R.layout.listitem_letao_tao_qiang_go, null);
				} else {
					view = View.inflate(mActivity, R.layout.griditem_letao_tao_qiang_go, null);
				}
			} else {
				if (mColumns == 1) {
					view = View.inflate(mActivity, R.layout.listitem_search_good_new, null);
				} else {
					view = View.inflate(mActivity, R.layout.griditem_super_rebate, null);
					holder.view_left = view.findViewById(R.id.view_girditem_super_rebate_left);
					holder.view_right = view.findViewById(R.id.view_girditem_super_rebate_right);
				}
				// These fields are only looked up for non-"7" layouts. For "7" they stay null, and
				// the binding code below only uses them in its non-"7" branch.
				holder.iv_logo = (ImageView) view.findViewById(R.id.searchGoodItem_iv_logo);
				holder.tv_sale = (TextView) view.findViewById(R.id.searchGoodItem_tv_sale_num);
				holder.tv_coupon_money = (TextView) view.findViewById(R.id.searchGoodItem_tv_coupon_money);
				holder.tv_price_word = (TextView) view.findViewById(R.id.searchGoodItem_tv_price_word);
				holder.tv_partner_reduce = (TextView) view.findViewById(R.id.tv_listitem_home_dir_money);
				holder.ll_coupon = (RelativeLayout) view.findViewById(R.id.searchGoodItem_ll_coupon_zone);
			}
			holder.iv_image = (ImageView) view.findViewById(R.id.searchGoodItem_iv_image);
			holder.tv_title = (TextView) view.findViewById(R.id.searchGoodItem_tv_title);
			holder.tv_price = (TextView) view.findViewById(R.id.searchGoodItem_tv_price);

			// The overlay, find, collection and content views are looked up for all four layouts,
			// because state and listeners are bound to them for every type.
			holder.rela_floatlayer = (RelativeLayout) view.findViewById(R.id.item_common_rela_floatlayer);
			holder.iv_findxs = (ImageView) view.findViewById(R.id.item_common_iv_findxs);
			holder.iv_collection = (ImageView) view.findViewById(R.id.item_common_iv_collection);
			holder.rela_content = (LinearLayout) view.findViewById(R.id.item_rebate_rela_content);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		final ProductOptimizationVO item = mBeans.get(position);
		// An exception while binding is logged and the row's listeners are cleared, so a reused
		// row cannot act on the item it showed before.
		try {
			if (1 == item.isCollection) {
				holder.iv_collection.setImageResource(R.drawable.ic_listitem_home_collectioned);
			} else {
				holder.iv_collection.setImageResource(R.drawable.ic_listitem_home_collection);
			}
			if (1 == item.isCheck) {
				holder.rela_floatlayer.setVisibility(View.VISIBLE);
			} else {
				holder.rela_floatlayer.setVisibility(View.GONE);
			}
			// The URL is kept as the image view's tag, and the image is only reset and reloaded
			// when the URL differs. A row showing "a.jpg" that is rebound to "a.jpg" is left
			// alone. Rebinding it to "b.jpg" shows the placeholder, starts the load and stores
			// "b.jpg". A null URL matches only a null tag.
			if (!(item.PictUrl == null ? holder.iv_image.getTag() == null : item.PictUrl.equals(holder.iv_image.getTag()))) {
				holder.iv_image.setImageResource(R.drawable.ic_news_default_bg);
				ImageLoader.getInstance().displayImage(item.PictUrl,
						holder.iv_image, options_rectangle);
				holder.iv_image.setTag(item.PictUrl);
			}

			if ("7".equals(mSearchType)) {
				holder.tv_title.setText(item.ProductName);
			} else {
				if (2 == mColumns) {// 两列的布局
					// In a two-column grid, even positions fall in the first column and show the
					// left view; odd positions fall in the second column and show the right view.
					if (position % 2 == 0) {
						holder.view_left.setVisibility(View.VISIBLE);
						holder.view_right.setVisibility(View.GONE);
					} else {
						holder.view_left.setVisibility(View.GONE);
						holder.view_right.setVisibility(View.VISIBLE);
					}
				}

				// Types 2 and 6 get their own price label and hide the coupon zone. Other types
				// show the zone only when Coupon is not "0". INVISIBLE, unlike GONE, keeps the
				// zone's space in the layout.
				if (2 == item.UserType) {
					holder.tv_price_word.setText("中捷价：");
					holder.ll_coupon.setVisibility(View.INVISIBLE);
				} else if (6 == item.UserType) {
					holder.tv_price_word.setText("折后：");
					holder.ll_coupon.setVisibility(View.INVISIBLE);
				} else {
					// Coupon is compared as a string, so any value other than the exact text "0"
					// takes the coupon branch and shows the amount followed by "元".
					if ("0".equals(item.Coupon)) {
						//没有过红包的价格
						holder.tv_price_word.setText("商品价：");
						holder.ll_coupon.setVisibility(View.INVISIBLE);
					} else {
						holder.tv_price_word.setText("券后：");
						//有红包
						holder.ll_coupon.setVisibility(View.VISIBLE);
						holder.tv_coupon_money.setText(item.Coupon + "元");

					}
				}

				// When MsgTitle is non-empty, it replaces the default partner cash-back text built
				// from Profit.
				if (!TextUtils.isEmpty(item.MsgTitle)) {
					holder.tv_partner_reduce.setText(item.MsgTitle);
				} else {
					holder.tv_partner_reduce.setText("合伙人" + "  " + "返现￥" + item.Profit);
				}
				// 商品来源图标
				if (item.UserType == 0) {
					holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);

				} else if (2 == item.UserType) {
					holder.iv_logo.setImageResource(R.drawable.ic_cart_zjdg);

				} else if (1 == item.UserType) {
					holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);

				} else if (3 == item.UserType) {
					holder.iv_logo.setImageResource(R.drawable.ic_cart_jd);

				} else if (4 == item.UserType) {
					holder.iv_logo.setImageResource(R.drawable.ic_cart_pdd);

				} else if (6 == item.UserType) {
					holder.iv_logo.setImageResource(R.drawable.ic_logo_ssm);

				} 
				else if (18 == item.UserType) {
					holder.iv_logo.setImageResource(R.drawable.ic_good_type_jx);
				} 
				else
				{
					// Types not listed get a plain white drawable, so a recycled row does not keep
					// the previous item's logo.
					holder.iv_logo.setImageDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
				}
				holder.tv_sale.setText("销量：" + item.SaleCount);
				// In non-"7" layouts the title starts with two full-width spaces; the "7" layout
				// shows the name without them.
				holder.tv_title.setText("　　" + item.ProductName);
			}
			if (!(item.PictUrl == null ? holder.iv_image.getTag() == null : item.PictUrl.equals(holder.iv_image.getTag()))) {
				holder.iv_image.setImageResource(R.drawable.ic_news_default_bg);
				ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_image, Constants.options);
				holder.iv_image.setTag(item.PictUrl);
			}

			// The price text comes from StringUtil.toSpanStringSize, given AfterCouponPrice and
			// the x22 dimension truncated to int pixels.
			CharSequence couponcs = StringUtil.toSpanStringSize(mActivity, item.AfterCouponPrice, (int) mActivity.getResources().getDimension(R.dimen.x22));
			holder.tv_price.setText(couponcs);

			// New listeners are attached on every bind and capture this position's item as final,
			// so a recycled row always reports the item it currently shows.
			holder.rela_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onItemClick(item);
				}
			});

			holder.rela_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (item.UserType == 0 || 1 == item.UserType) {
						mOnItemListener.onLongClick(item);
					}
					// Returning true consumes the long press even for types other than 0 and 1, so
					// no click fires after it.
					return true;
				}
			});
			holder.rela_floatlayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onFloatLayerCancle(item);
				}
			});
			holder.iv_findxs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onFindXs(item);
				}
			});
			holder.iv_collection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only items not yet collected (isCollection other than 1) are passed on;
					// tapping an already collected item does nothing.
					if (1 != item.isCollection) {
						mOnItemListener.onCollection(item);
					}
				}
			});
		} catch (Exception e) {
			Log.e("SearchGoodAdapter", "bind failed at position " + position, e);
			holder.rela_content.setOnClickListener(null);
			holder.rela_content.setOnLongClickListener(null);
			holder.rela_floatlayer.setOnClickListener(null);
			holder.iv_findxs.setOnClickListener(null);
			holder.iv_collection.setOnClickListener(null);
		}

		return view;
	}
	private class ViewHolder {
		private ImageView iv_image;
		private ImageView iv_logo;
		private TextView tv_sale;
		private TextView tv_title;
		private View view_left;
		private View view_right;
		private TextView tv_price_word;
		private TextView tv_price;
		/**
		 * 合伙人返现
		 */
		private TextView tv_partner_reduce;
		private TextView tv_coupon_money;
		private ImageView iv_findxs;
		private ImageView iv_collection;
		/**
		 * The lookup for this field casts to LinearLayout outside the try block, so every layout
		 * must use that type for this id or inflation of the row fails.
		 */
		private LinearLayout rela_content;
		private RelativeLayout rela_floatlayer;
		private RelativeLayout ll_coupon;
	}
	public void setOnSearchGoodAdapterListener(OnSearchGoodAdapterListener l) {
		this.mOnItemListener = l;
	}
	/**
	 * Each callback receives the bound item. onLongClick only fires for UserType 0 or 1, and
	 * onCollection only for items not yet collected.
	 */
	public interface OnSearchGoodAdapterListener {
		public void onItemClick(ProductOptimizationVO item);
		public void onFloatLayerCancle(ProductOptimizationVO item);
		public void onFindXs(ProductOptimizationVO item);
		public void onCollection(ProductOptimizationVO item);
		public void onLongClick(ProductOptimizationVO item);
	}
}

/*
 * Fills a ListView with the seller coupons that can be applied while creating an order, and
 * reports which coupon the user taps. Each SellerCouponVO is drawn in one of two panels. An entry
 * with id 0 and money "0" is the "no coupon" choice and shows only its remark. Every other entry
 * shows threshold, amount, remark and end time. The isCheck field picks the checked or unchecked
 * background for whichever panel is shown. Views are reused through a ViewHolder stored as the
 * row's tag, and taps go to the listener set by setOnOrderSellerCouponAdapterListener.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.SellerCouponVO;

import java.util.List;

public class OrderSellerCouponAdapter extends BaseAdapter {

	/**
	 * Callback that receives the tapped coupon bean, including the "no coupon" entry.
	 */
	public static interface OnOrderSellerCouponAdapterListener{
		 void onSellerCouponClickListener(SellerCouponVO bean);
	 }
	private Context mContext;
	private List<SellerCouponVO> mBeans;
	private OnOrderSellerCouponAdapterListener mItemClickListener;

	public OrderSellerCouponAdapter(Context context,List<SellerCouponVO> beans) {
		this.mContext=context;
		this.mBeans = beans;
	}		

	@Override
	public int getCount() {
		// A null list is treated as empty, so the ListView shows no rows instead of failing.
		return mBeans==null? 0: mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 public void setOnOrderSellerCouponAdapterListener(OnOrderSellerCouponAdapterListener listener){
	    	mItemClickListener=listener;
	 }
	
	
	/**
	 * Caches the row's child views so a recycled row avoids repeated findViewById lookups.
	 */
	private static  class ViewHolder {
		private TextView tv_coupon_price;
		private TextView tv_coupon_limit;
		private TextView tv_coupon_type;
		private TextView tv_use_date;
		private TextView tv_coupon_not_need;
		private LinearLayout ll_coupon_item,ll_coupon_item_not_need;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// The holder is attached as the tag only when a row is first inflated, and recycled rows
		// read it back in the else branch, so both branches must stay in step.
		if(convertView==null){
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.listitem_order_zj_coupon, null);
			holder.tv_coupon_price = (TextView) view.findViewById(R.id.tv_coupon_price);
			holder.tv_coupon_limit = (TextView) view.findViewById(R.id.tv_coupon_limit);
			holder.tv_coupon_type = (TextView) view.findViewById(R.id.tv_coupon_type);
			holder.tv_use_date = (TextView) view.findViewById(R.id.tv_use_date);
			holder.tv_coupon_not_need=(TextView) view.findViewById(R.id.tv_coupon_not_need);
			holder.ll_coupon_item=(LinearLayout) view.findViewById(R.id.ll_coupon_item);
			holder.ll_coupon_item_not_need=(LinearLayout) view.findViewById(R.id.ll_coupon_item_not_need);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final SellerCouponVO item = mBeans.get(position);
		try {
			// Both conditions must hold: id 0 with money "0" shows the "no coupon" panel, while id
			// 0 with money "5" shows a normal coupon. Calling "0".equals also avoids an exception
			// when money is null.
			if (item.id == 0 && "0".equals(item.money)) {
				// Both panels' visibility is set every time because a recycled row may still show
				// the other panel.
				holder.ll_coupon_item.setVisibility(View.GONE);
				holder.ll_coupon_item_not_need.setVisibility(View.VISIBLE);
				holder.tv_coupon_not_need.setText(item.remark);
				//设置不使用优惠券背景
				if (item.isCheck == 0) {

					// An isCheck of 0 means unchecked, and any non-zero value gets the checked
					// background.
					holder.ll_coupon_item_not_need.setBackgroundResource(R.drawable.ic_coupon_bg_not_need);
				} else {
					holder.ll_coupon_item_not_need.setBackgroundResource(R.drawable.ic_coupon_bg_not_need_checked);
				}
			} else {
				holder.ll_coupon_item.setVisibility(View.VISIBLE);
				holder.ll_coupon_item_not_need.setVisibility(View.GONE);
				//设置优惠券背景
				//未选中
				if (item.isCheck == 0) {
					holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_create_order_seller_coupon_checknor);
				} else {
					holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_create_order_seller_coupon_checked);
				}
				// The condition is inserted into the threshold label, so a condition of 100
				// produces "满100使用".
				holder.tv_coupon_limit.setText("满" + item.condition + "使用");
				holder.tv_coupon_price.setText(item.money);
				holder.tv_coupon_type.setText(item.remark);
				holder.tv_use_date.setText(item.endtime);
			}
			// The whole row is clickable, and its listener is replaced on each call so a recycled
			// row reports the coupon it currently shows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A listener must be registered before rows are tapped, since it is not
					// null-checked.
					mItemClickListener.onSellerCouponClickListener(item);
				}
			
			});
		}catch (Exception ex){}
		return view;
	}

}

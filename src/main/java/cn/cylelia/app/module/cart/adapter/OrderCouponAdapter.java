/*
 * Lists the order coupons a user can pick, drawing each ZJCouponVO either as a "no coupon" entry
 * or as a coupon card with face value, threshold, name and remark. The card background follows
 * couponstatus and, for usable coupons, the bean's isChecked flag, so the caller changes the
 * selection by updating the beans and redrawing. A click on any row hands its bean to the
 * OnCouponClickListener.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.bean.ZJCouponVO;

import java.util.List;

/**
 * 优惠卷列表
 */
public class OrderCouponAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZJCouponVO> mBeans;
	private OnCouponClickListener mItemClickListener;
	
	public OrderCouponAdapter(Context context, List<ZJCouponVO> beans) {
		this.mContext = context;
		this.mBeans = beans;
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
	public View getView(int position,  View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_order_zj_coupon, null);
			holder.tv_coupon_price = (TextView) convertView.findViewById(R.id.tv_coupon_price);
			holder.tv_coupon_limit = (TextView) convertView.findViewById(R.id.tv_coupon_limit);
			holder.tv_coupon_type = (TextView) convertView.findViewById(R.id.tv_coupon_type);
			holder.tv_use_date = (TextView) convertView.findViewById(R.id.tv_use_date);
			holder.tv_coupon_not_need = (TextView) convertView.findViewById(R.id.tv_coupon_not_need);
			holder.ll_coupon_item = (LinearLayout) convertView.findViewById(R.id.ll_coupon_item);
			holder.ll_coupon_item_not_need = (LinearLayout) convertView.findViewById(R.id.ll_coupon_item_not_need);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final ZJCouponVO orderCouponVO = mBeans.get(position);
		final View itemView = convertView;
		// Any exception while binding is swallowed, and the row is returned in whatever state it
		// had reached.
		try {
			// couponstatus 4 marks the "no coupon" entry: only its name is shown and the coupon
			// card is hidden.
			if(4==orderCouponVO.couponstatus){
				//不使用优惠券
				holder.ll_coupon_item.setVisibility(View.GONE);
				holder.ll_coupon_item_not_need.setVisibility(View.VISIBLE);
				holder.tv_coupon_not_need.setText(orderCouponVO.name);
			}else{
				//优惠券
				if(2==orderCouponVO.couponstatus||3==orderCouponVO.couponstatus){
					holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_coupon_bg_over_date);//已失效
					itemView.setClickable(false);
				}
				// Status 1 is the usable case; its background shows whether the bean is the
				// checked one.
				if (1==orderCouponVO.couponstatus) {
					if (orderCouponVO.isChecked) {
						holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_coupon_bg_checked);//选中
					}else {
						holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_coupon_bg_nor);//未选中
					}
				}
				holder.ll_coupon_item.setVisibility(View.VISIBLE);
				holder.ll_coupon_item_not_need.setVisibility(View.GONE);
				holder.tv_coupon_price.setText(""+orderCouponVO.moneyvalue);//面值
				// The threshold text is built as 满 + condition + 使用, so condition 100 gives
				// 满100使用.
				holder.tv_coupon_limit.setText("满"+orderCouponVO.condition+"使用");
				holder.tv_coupon_type.setText(orderCouponVO.name);
				holder.tv_use_date.setText(orderCouponVO.remark);
			}
			// The listener is attached to every row, whatever its status, and receives the bean
			// for this position.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClickListener.onItemClickListener(orderCouponVO);
				}
			});
		} catch (Exception e) {
		}
		return itemView;
	}
	
	public void setOnCouponClickListener(OnCouponClickListener listener) {
		this.mItemClickListener = listener;
	}
	/**
	 * Implemented by the caller to react to a chosen coupon; it must be set before rows are
	 * tapped, since the click handler calls it directly.
	 */
	public interface OnCouponClickListener {
		void onItemClickListener(ZJCouponVO orderCouponVO);
	}
	
	/**
	 * ViewHolder
	 */
	private static class ViewHolder {
		private TextView tv_coupon_price;
		private TextView tv_coupon_limit;
		private TextView tv_coupon_type;
		private TextView tv_use_date;
		private TextView tv_coupon_not_need;
		private LinearLayout ll_coupon_item;
		private LinearLayout ll_coupon_item_not_need;
	}

}

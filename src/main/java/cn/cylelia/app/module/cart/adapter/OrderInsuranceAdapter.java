/*
 * Lists ZJCouponVO entries as insurance options and chooses each row's layout and background from
 * the entry's couponstatus and isChecked flag. getView reuses rows through a ViewHolder tag and
 * hides the limit text on every row. It then shows either the single-line alternate layout for
 * status 4, or the full coupon layout with amount, name and remark. Every row forwards its clicks,
 * with its entry, to the OnInsuranceClickListener. The adapter never changes isChecked itself, so
 * the host decides what a selection means and refreshes the list to show the new checked state.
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

public class OrderInsuranceAdapter extends BaseAdapter {
	private Context mContext;
	private List<ZJCouponVO> mBeans;
	/**
	 * Called from every row's click handler with that row's entry.
	 */
	private OnInsuranceClickListener mItemClickListener;

	public OrderInsuranceAdapter(Context context, List<ZJCouponVO> list) {
		this.mContext = context;
		this.mBeans = list;
	}

	@Override
	public int getCount() {
		return null == mBeans ? 0 : mBeans.size();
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
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_order_zj_coupon, null);
			holder.tv_coupon_price = (TextView)convertView.findViewById(R.id.tv_coupon_price);
			holder.tv_coupon_limit = (TextView)convertView.findViewById(R.id.tv_coupon_limit);
			holder.tv_coupon_type = (TextView)convertView.findViewById(R.id.tv_coupon_type);
			holder.tv_use_date =(TextView) convertView.findViewById(R.id.tv_use_date);
			holder.tv_coupon_not_need = (TextView) convertView.findViewById(R.id.tv_coupon_not_need);
			holder.ll_coupon_item = (LinearLayout) convertView.findViewById(R.id.ll_coupon_item);
			holder.ll_coupon_item_not_need = (LinearLayout) convertView.findViewById(R.id.ll_coupon_item_not_need);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ZJCouponVO orderCouponVO = mBeans.get(position);
		// Any exception raised while filling the row is caught below and ignored, and the row is
		// returned as far as it was filled.
		try {
			holder.tv_coupon_limit.setVisibility(View.GONE);
			// 不使用保险
			if (4 == orderCouponVO.couponstatus) {
				holder.ll_coupon_item.setVisibility(View.GONE);
				// The alternate layout shows only the entry's name on its own background; amount,
				// type and remark are left hidden.
				holder.ll_coupon_item_not_need.setVisibility(View.VISIBLE);
				holder.tv_coupon_not_need.setText(orderCouponVO.name);
				holder.ll_coupon_item_not_need.setBackgroundResource(R.drawable.ic_insurance_bg_not_need);
			}else {
				// Statuses 2 and 3 share one background, and the row is marked as not clickable.
				if (2 == orderCouponVO.couponstatus || 3 == orderCouponVO.couponstatus) {
					holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_coupon_bg_over_date);
					convertView.setClickable(false);
				}
				// Only rows with status 1 reflect isChecked, switching between the checked and the
				// normal insurance background.
				if (1 == orderCouponVO.couponstatus) {
					if (orderCouponVO.isChecked) {
						holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_insurance_bg_checked);
					} else {
						holder.ll_coupon_item.setBackgroundResource(R.drawable.ic_insurance_bg_nor);
					}
				}
				holder.ll_coupon_item.setVisibility(View.VISIBLE);
				holder.ll_coupon_item_not_need.setVisibility(View.GONE);
				// Appending an empty string turns moneyvalue into text for setText, so a value of
				// 50 shows as 50.
				holder.tv_coupon_price.setText(orderCouponVO.moneyvalue + "");
				holder.tv_coupon_type.setText(orderCouponVO.name);
				holder.tv_use_date.setText(orderCouponVO.remark);
			}
			// The handler captures this row's entry and replaces any handler left from the row's
			// previous position when the view is recycled.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClickListener.onInsuranceItemClickListener(orderCouponVO);
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	public void setOnInsuranceClickListener(OnInsuranceClickListener clickListener) {
		mItemClickListener = clickListener;
	}

	public interface OnInsuranceClickListener {
		public void onInsuranceItemClickListener(ZJCouponVO orderCouponVO);
	}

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

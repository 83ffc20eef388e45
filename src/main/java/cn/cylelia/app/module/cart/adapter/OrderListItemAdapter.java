/*
 * Renders the order-management list with one row per OrderListItem. Each row holds the order
 * number, time, goods count, amount, an optional reduction note, one status-dependent action
 * button and a nested list of the order's sub-items. getView builds a fresh
 * OrderListSubItemAdapter for every bind, passes it the sub-item action listener, and routes its
 * click and check-all callbacks back to this row. The row checkbox and the nested list share
 * selection through the sub-items' isChecked flags: ticking the row sets the eligible sub-items,
 * and the sub-adapter's check-all callback sets the row checkbox. Every use of
 * mOnItemActionListener checks it for null first.
 */
package cn.cylelia.app.module.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.cart.bean.OrderListItem;
import cn.cylelia.app.module.cart.bean.OrderListSubItem;

import java.util.List;

/**
 * 订单管理->普通类订单列表
 */
public class OrderListItemAdapter extends BaseAdapter {

	private static final String TAG = "OrderListItemAdapter";

	private Activity mActivity;
	private Context mContext;
	private List<OrderListItem> mBeans;
	private OrderListSubItemAdapter.OnSubItemActionListener mOnSubItemActionListener;
	private OnItemActionListener mOnItemActionListener;
	/**
	 * Names the list this adapter serves; it decides whether the row checkbox is shown and is
	 * handed on to each sub-item adapter.
	 */
	private String mOrderType;

	public OrderListItemAdapter(Activity activity, Context context, List<OrderListItem> beans, String orderType) {
		this.mActivity = activity;
		this.mContext = context;
		this.mBeans = beans;
		this.mOrderType = orderType;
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
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if(null == convertView){
			convertView = inflater.inflate(R.layout.listitem_order_list_item, parent, false);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		if(null == holder){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_order_list_item, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.orderListItem_tv_number);
			holder.tv_time = (TextView) convertView.findViewById(R.id.orderListItem_tv_time);
			holder.tv_goodsAmount = (TextView) convertView.findViewById(R.id.orderListItem_tv_goodsAmount);
			holder.tv_finalPaid = (TextView) convertView.findViewById(R.id.orderListItem_tv_finalPaid);
			holder.tv_btn1 = (TextView) convertView.findViewById(R.id.orderListItem_tv_btn1);
			holder.tv_btn2 = (TextView) convertView.findViewById(R.id.orderListItem_tv_btn2);
			holder.hflv_goods = (HeightFixedListView) convertView.findViewById(R.id.orderListItem_hflv_goods);
			holder.view_order_line = convertView.findViewById(R.id.view_order_line);
			holder.cb_check = (CheckBox) convertView.findViewById(R.id.orderListItem_cb_check);
			holder.tv_dir_money_key = (TextView) convertView.findViewById(R.id.orderListItem_tv_dir_money_key);
			holder.tv_dir_money = (TextView) convertView.findViewById(R.id.orderListItem_tv_dir_money);
			// The divider line is hidden for the first row.
			if (0 == position) {
				holder.view_order_line.setVisibility(View.GONE);
			}
		}
		final OrderListItem item = mBeans.get(position);
		holder.tv_number.setText(mContext.getString(R.string.order_list_order_number, item.order_number));
		holder.tv_time.setText(item.time + "");
		holder.tv_goodsAmount.setText(mContext.getString(R.string.order_list_goods_amount, item.getGoodsCount()));
		// Orders with status yiguanbi, the same status that gets the delete button, use the
		// order_list_final_cancel wording; every other status uses order_list_final_paid.
		if (item.status_code.equals("yiguanbi")) {
			holder.tv_finalPaid.setText(mContext.getString(R.string.order_list_final_cancel, item.money));
		} else {
			holder.tv_finalPaid.setText(mContext.getString(R.string.order_list_final_paid, item.money));
		}
		try {
			// The note appears only when total_reduceprice parses to a positive number. For
			// example, 12.5 with isChecked915() returning 1 shows （共节省: and ￥12.5）, while any
			// other isChecked915 result shows （已直减: instead. Zero or a negative value clears both
			// texts, an unparsable value clears them in the catch, and an empty value leaves them
			// unchanged.
			if (!TextUtils.isEmpty(item.total_reduceprice)) {
				if (Double.valueOf(item.total_reduceprice) > 0) {
					if (1 == item.isChecked915()) {
						holder.tv_dir_money_key.setText("（共节省:");
					} else {
						holder.tv_dir_money_key.setText("（已直减:");
					}
					holder.tv_dir_money.setText("￥" + item.total_reduceprice + "）");
				} else {
					holder.tv_dir_money_key.setText("");
					holder.tv_dir_money.setText("");
				}
			}
		} catch (Exception e) {
			holder.tv_dir_money_key.setText("");
			holder.tv_dir_money.setText("");
		}
		setUpButtons(holder, item, position);
		final ViewHolder mHolder = holder;
		// A new sub-item adapter is created on each bind with this row's sub-items and position,
		// so its callbacks refer to the item that is currently shown.
		final OrderListSubItemAdapter goodAdapter = new OrderListSubItemAdapter(mActivity, mContext, item.list, position, mOrderType);
		goodAdapter.setOnSubItemActionListener(mOnSubItemActionListener);
		// A tap on a sub-item is reported to the host as a tap on the whole order.
		goodAdapter.setOnSubItemClickListener(new OrderListSubItemAdapter.OnSubItemClickListener() {
			@Override
			public void onSubItemClick() {
				if (null == mOnItemActionListener) {
					return;
				}
				mOnItemActionListener.onSubItemClick(item);
			}
		});
		// When the sub-adapter reports a change in its check-all state, that state is mirrored
		// onto this row's checkbox.
		goodAdapter.setOnSubItemCheckAllClickListener(new OrderListSubItemAdapter.OnSubItemCheckAllClickListener() {
			@Override
			public void onCheckedAll(boolean isChecked) {
				mHolder.cb_check.setChecked(isChecked);
			}
		});
		holder.hflv_goods.setAdapter(goodAdapter);
		// The batch checkbox appears only on the daishouhuo list, and only for orders in status
		// yifahuo.
		if ("daishouhuo".equals(mOrderType) && "yifahuo".equals(item.status_code)) {
			holder.cb_check.setVisibility(View.VISIBLE);
		} else {
			holder.cb_check.setVisibility(View.GONE);
		}
		// The checkbox state comes from item.isCheckedAll() on every bind, so a recycled row does
		// not keep the previous order's state.
		holder.cb_check.setChecked(item.isCheckedAll());
		holder.cb_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only sub-items in status fahuo follow the checkbox, and all others are cleared.
				// Ticking an order with one fahuo sub-item and one other sub-item therefore
				// selects just the first.
				for (OrderListSubItem subItem : item.list) {
					if ("fahuo".equals(subItem.status_code)) {
						subItem.isChecked = mHolder.cb_check.isChecked();
					} else {
						subItem.isChecked = false;
					}
				}
				// The nested list is redrawn to show the new flags, and then the host is told that
				// the selection changed.
				if (null != goodAdapter) {
					goodAdapter.notifyDataSetChanged();
				}
				if (null != mOnItemActionListener) {
					mOnItemActionListener.onSelectBigOrder();
				}
			}
		});
		// Each child view is tagged with its row position.
		holder.hflv_goods.setTag(position);
		holder.tv_btn1.setTag(position);
		holder.tv_btn2.setTag(position);
		holder.tv_finalPaid.setTag(position);
		holder.tv_goodsAmount.setTag(position);
		holder.hflv_goods.setTag(position);
		holder.tv_number.setTag(position);
		holder.tv_time.setTag(position);
		holder.view_order_line.setTag(position);
		holder.cb_check.setTag(position);
		holder.tv_dir_money_key.setTag(position);
		holder.tv_dir_money.setTag(position);
		return convertView;
	}

	/**
	 * Every branch hides tv_btn1. tv_btn2 gets its text and a handler for backtoMember or
	 * wentijian (commit again), oncart (pay) and yiguanbi (delete), and it is hidden for an empty
	 * or any other status.
	 */
	private void setUpButtons(ViewHolder holder, final OrderListItem item, final int position) {
		if (TextUtils.isEmpty(item.status_code)) {
			holder.tv_btn1.setVisibility(View.GONE);
			holder.tv_btn2.setVisibility(View.GONE);
		} else if (item.status_code.equals("backtoMember") || item.status_code.equals("wentijian")) {
			holder.tv_btn1.setVisibility(View.GONE);
			holder.tv_btn2.setText(R.string.commit_again);
			holder.tv_btn2.setVisibility(View.VISIBLE);
			holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mOnItemActionListener) {
						mOnItemActionListener.onCommit(item);
					}
				}
			});
		} else if (item.status_code.equals("oncart")) {
			holder.tv_btn1.setVisibility(View.GONE);
			holder.tv_btn2.setText(R.string.to_pay);
			holder.tv_btn2.setVisibility(View.VISIBLE);
			holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mOnItemActionListener) {
						mOnItemActionListener.onPay(item);
					}
				}
			});
		} else if (item.status_code.equals("yiguanbi")) {
			holder.tv_btn1.setVisibility(View.GONE);
			holder.tv_btn2.setText(R.string.delete);
			holder.tv_btn2.setVisibility(View.VISIBLE);
			holder.tv_btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mOnItemActionListener) {
						// Delete also passes the row position captured at bind time, so the host
						// can locate the entry.
						mOnItemActionListener.onDelete(item, position);
					}
				}
			});
		} else {
			holder.tv_btn1.setVisibility(View.GONE);
			holder.tv_btn2.setVisibility(View.GONE);
		}
	}

	public void setOnSubItemActionListener(OrderListSubItemAdapter.OnSubItemActionListener listener) {
		mOnSubItemActionListener = listener;
	}

	public void setOnItemActionListener(OnItemActionListener listener) {
		this.mOnItemActionListener = listener;
	}

	/**
	 * These are the host's hooks for order actions, row taps and changes to the batch selection.
	 */
	public interface OnItemActionListener {
		void onPay(OrderListItem item);

		void onCommit(OrderListItem item);

		void onClose(OrderListItem item);

		void onDelete(OrderListItem item, int position);

		void onSubItemClick(OrderListItem item);

		void onSelectBigOrder();
	}

	private static class ViewHolder {
		private TextView tv_number, tv_time, tv_goodsAmount, tv_finalPaid, tv_btn1, tv_btn2;
		private CheckBox cb_check;
		private HeightFixedListView hflv_goods;
		private View view_order_line;
		private TextView tv_dir_money_key, tv_dir_money;
	}
}

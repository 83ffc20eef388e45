/*
 * Lists the stores of an order on the order screen. Each row shows the store name, its postage and
 * a subtotal formatted from the store's goods value together with its postage. The store's goods
 * appear in a nested HeightFixedListView driven by a new OrderGoodItemAdapter. Rows reuse their
 * child views through a holder stored as the view's tag, and the expense-modification text is
 * always hidden.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.cart.bean.CartStoreItem;

import java.util.List;

public class OrderStoreItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<CartStoreItem> mBeans;

	public OrderStoreItemAdapter(Context context,List<CartStoreItem> beans) {
		this.mContext=context;
		this.mBeans = beans;
	}		
	@Override
	public int getCount() {
		// A null list gives zero rows.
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
	
	/**
	 * Caches the row's views, including the nested goods list, so recycling avoids repeated
	 * lookups.
	 */
	private static  class Viewholder {
		private TextView  tv_name;
		private TextView  tv_postage;
		private TextView  tv_subtotal;
		private HeightFixedListView hflv_goods;
		private TextView  tv_modify_expense;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		View view;
		// The holder is only created and tagged when a row is first inflated, and recycled rows
		// rely on that tag being present.
		if(convertView==null){
			holder = new Viewholder();
			view = View.inflate(mContext, R.layout.listitem_order_store_item, null);
			holder.tv_name = (TextView) view.findViewById(R.id.cartStoreItem_tv_name);
			holder.tv_postage = (TextView) view.findViewById(R.id.cartStoreItem_tv_postage);
			holder.tv_subtotal = (TextView) view.findViewById(R.id.cartStoreItem_tv_subtotal);
			holder.hflv_goods = (HeightFixedListView) view.findViewById(R.id.cartStoreItem_hflv_goods);
			holder.tv_modify_expense = (TextView) view.findViewById(R.id.cartStoreItem_tv_modify_expense);
			view.setTag(holder);
		}else {
			holder = (Viewholder) convertView.getTag();
			view = convertView;
		}
		final CartStoreItem item = mBeans.get(position);
		// Concatenating with an empty string turns store_name into text for setText whatever its
		// declared type.
		holder.tv_name.setText(item.store_name+"");
		holder.tv_postage.setText(mContext.getString(R.string.cart_store_item_postage,item.store_expense));
		// The subtotal format argument combines getGoods() with store_expense, so it includes the
		// same postage shown on the line above.
		holder.tv_subtotal.setText(mContext.getString(R.string.cart_store_item_subtotal,(item.getGoods()+item.store_expense)));
		// A new goods adapter is built on every bind, so a recycled row always lists the current
		// store's goods rather than the previous store's.
		OrderGoodItemAdapter goodItemAdapter = new OrderGoodItemAdapter(mContext, item.store_list);
		holder.hflv_goods.setAdapter(goodItemAdapter);
		// Hidden on every bind, so no row shows the expense-modification control here.
		holder.tv_modify_expense.setVisibility(View.GONE);
		return view;
	}
}

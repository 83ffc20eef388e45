/*
 * Shows a fixed set of recharge amounts from an int array, one TextView cell each, labelled with
 * the amount followed by the currency-unit string. At most one position is highlighted:
 * mSelectedItem holds that position and starts at -1 for none. setSelectedItem stores the new
 * position and redraws the list, and getView compares each position with it to choose the selected
 * or normal background and text colour.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

public class RechargeAmountAdapter extends BaseAdapter {

	private Context mContext;
	private int[] mBeans;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedItem is called.
	 */
	private int mSelectedItem = -1;

	public RechargeAmountAdapter(Context context,int[] beans) {
		this.mContext=context;
		this.mBeans = beans;
	}		

	@Override
	public int getCount() {
		return mBeans==null? 0: mBeans.length;
	}

	@Override
	public Object getItem(int position) {
		return mBeans[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating against the parent without attaching keeps the cell's layout parameters
			// from its XML.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_recharge_amount, parent, false);
		}
		int item = mBeans[position];

		// The inflated layout's root must itself be a TextView, or this cast fails.
		TextView tv = (TextView) convertView;
		// An amount of 50 is shown as 50 followed immediately by the unit string.
		tv.setText(item + mContext.getString(R.string.price_unit_yuan));
		if (position == mSelectedItem) {
			tv.setBackgroundResource(R.drawable.bg_recharge_amount_item_selected);
			tv.setTextColor(mContext.getResources().getColor(R.color.c_FF5000));
		} else {
			tv.setBackgroundResource(R.drawable.bg_recharge_amount_item_normal);
			tv.setTextColor(mContext.getResources().getColor(R.color.c_585858));
		}
		return convertView;
	}

	public void setSelectedItem(int selectedItem) {
		mSelectedItem = selectedItem;
		// Redrawing every visible cell is what removes the highlight from the previously selected
		// amount.
		notifyDataSetChanged();
	}

	public int getSelectedItem() {
		return mSelectedItem;
	}

}

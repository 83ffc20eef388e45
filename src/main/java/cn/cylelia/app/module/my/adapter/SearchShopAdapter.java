/*
 * Binds a list of Shop entries to check boxes in a ListView, with each box showing the shop's
 * value text and its isCheck state. Each box is tagged with its row position, so the shared
 * OnCheckedChangeListener set through setChangeListener can tell which shop was toggled. The
 * adapter only displays isCheck, and writing a box's new state back into the Shop is not done
 * here.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.Shop;

import java.util.List;

public class SearchShopAdapter extends BaseAdapter {
	private List<Shop> shops;
	private LayoutInflater inflater;
	private CompoundButton.OnCheckedChangeListener changeListener;

	public SearchShopAdapter(Context context, List<Shop> shops) {
		this.shops = shops;
		if (context != null) {
			inflater = LayoutInflater.from(context);
		} else {
			// A null context is rejected at construction, because the inflater is created once
			// here and reused for every row.
			throw new IllegalArgumentException("context must not null");
		}
	}

	/**
	 * 设置 对勾的事件监听器
	 * 
	 * @param changeListener
	 */
	public void setChangeListener(
			CompoundButton.OnCheckedChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, and getItem then returns null.
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops != null ? shops.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_filter_search_shop, parent,
					false);
		} else {
			view = convertView;
		}
		viewHolder = (ViewHolder) view.getTag(position);
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.checkBox = (CheckBox) view
					.findViewById(R.id.checkBox_item_shop_state);

		}
		// Tagging the box with its position lets the shared listener map a toggled box back to
		// shops.get(position), and a recycled box is given its new row's position on every bind.
		viewHolder.checkBox.setTag(position);

		// One listener serves every row and reads the position from the checkbox tag. It is
		// detached while the row takes its shop's check mark, so a recycled box reports nothing.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		viewHolder.checkBox.setChecked(shops.get(position).isCheck);
		// When no listener is registered, the box stays without one after the reset above, so a
		// tap changes only the box itself.
		if (changeListener != null) {
			viewHolder.checkBox.setOnCheckedChangeListener(changeListener);
		}
		viewHolder.checkBox.setText(shops.get(position).value);

		return view;
	}

	private class ViewHolder {
		private CheckBox checkBox;
	}
}

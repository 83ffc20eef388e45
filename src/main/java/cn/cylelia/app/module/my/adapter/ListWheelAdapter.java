/*
 * Feeds a wheel widget the toString() text of each list element, returning null for an index
 * outside the list and reporting zero items for a null list.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
	private List<T> mItems;
	public ListWheelAdapter(Context context, List<T> list) {
		super(context);
		this.mItems = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < mItems.size()) {
			return mItems.get(index).toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return mItems==null?0:mItems.size();
	}
}

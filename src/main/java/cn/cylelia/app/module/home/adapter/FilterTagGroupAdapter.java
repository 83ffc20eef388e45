/*
 * Lists filter tag groups by name and highlights one chosen row. mSelectedItem starts at -1, so no
 * row is highlighted at first. setSelectedItem stores a new index and calls notifyDataSetChanged
 * so getView redraws the rows. The selected row gets fixed selected colors, and the others get the
 * selector background and a state-based text color.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.bean.FilterDataTagGroup;

import java.util.List;

/**
 * 筛选 tag group  Adapter
 */
public class FilterTagGroupAdapter extends BaseAdapter {
	private Context mContext;
	private List<FilterDataTagGroup> mBeans;
	private int mSelectedItem = -1;

	public FilterTagGroupAdapter(Context context, List<FilterDataTagGroup> beans) {
		mContext = context;
		mBeans = beans;
	}

	@Override
	public int getCount() {
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end of the list, or a null list, give null.
		if(mBeans!=null&&position<mBeans.size())
			return mBeans.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View item;
		if (convertView == null) {
			holder = new ViewHolder();
			item = View.inflate(mContext, R.layout.listitem_filter_group, null);
			holder.tv_name=(TextView)item.findViewById(R.id.filter_tv_name);
			item.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			item = convertView;
		}
		FilterDataTagGroup bean=mBeans.get(position);
		holder.tv_name.setText(bean.name);
		// Both branches reset background and text color because convertView may still carry the
		// look of another row.
		if(mSelectedItem==position){
			holder.tv_name.setBackgroundColor(mContext.getResources().getColor(R.color.filter_item_bg_selected));
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.filter_item_text_selected));
		}else{
			holder.tv_name.setBackgroundResource(R.drawable.sel_filter_item_bg);
			ColorStateList colorStateList= mContext.getResources().getColorStateList(R.color.filter_item_text);
			holder.tv_name.setTextColor(colorStateList);
		}
		return item;
	}
	
	/**
	 * Replaces the list without notifying, so the caller must call notifyDataSetChanged or
	 * setSelectedItem to redraw.
	 */
	public void updateBeans(List<FilterDataTagGroup> beans) {
		this.mBeans = beans;
	}

	public void setSelectedItem(int selectedItem) {
		mSelectedItem = selectedItem;
		notifyDataSetChanged();
	}
	
	public int getSelectedItem(){
		return mSelectedItem;
	}

	/**
	 * Stored on the row view through setTag.
	 */
	private static class ViewHolder { // 用来保存item中的组件
		private TextView tv_name;
	}
}

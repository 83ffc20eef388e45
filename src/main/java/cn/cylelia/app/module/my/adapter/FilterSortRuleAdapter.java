/*
 * Shows each FilterItemSortRule's name as a TextView row and puts the row at mSelectedItem in the
 * selected state. setSelectedItem moves that mark and refreshes the list.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.FilterItemSortRule;

import java.util.List;

/**
 * Sort rules of FilterFinance; the selected rule's row is drawn selected.
 */
public class FilterSortRuleAdapter extends BaseAdapter {

    private Context mContext;
    private List<FilterItemSortRule> mBeans;
    /**
     * -1 means no row is selected.
     */
    private int mSelectedItem = -1;

    public FilterSortRuleAdapter(Context context, List<FilterItemSortRule> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    /**
     * Swaps the list without notifying; rows redraw on the next notifyDataSetChanged, such as the
     * one in setSelectedItem.
     */
    public void updateBeans(List<FilterItemSortRule> beans) {
        this.mBeans = beans;
    }

    public void setSelectedItem(int selectedItem) {
        this.mSelectedItem = selectedItem;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_filter, null);
        }
        TextView tv_name = (TextView) convertView;
        tv_name.setText(mBeans.get(position).name);
        // Set on every bind, so a recycled row never keeps a previous row's selection.
        tv_name.setSelected(position == mSelectedItem);
        return convertView;
    }
}

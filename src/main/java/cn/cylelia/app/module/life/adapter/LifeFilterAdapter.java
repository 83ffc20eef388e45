/*
 * Lists filter options as text rows and reports a tapped option to a registered listener, together
 * with the sort type given at construction. Rows reuse recycled views through a ViewHolder stored
 * in the view's tag.
 */
package cn.cylelia.app.module.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.bean.LifeSearchShopVO.SearchItemBean.FilterVO;

import java.util.List;

public class LifeFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<FilterVO> mList;

    private OnAdapterListener mListener;

    /**
     * The constructor always overwrites this value, and each click passes it back unchanged.
     */
    private String mSortType = "1";

    public LifeFilterAdapter(Context context, List<FilterVO> list, String sort) {
        mContext = context;
        mList = list;
        mSortType = sort;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row returns its holder
        // through getTag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_life_filter, group, false);
            holder.rela_root = (RelativeLayout) view.findViewById(R.id.rela_listitem_life_filter_root);
            holder.tv_filter = (TextView) view.findViewById(R.id.tv_listitem_life_filter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any exception while binding is swallowed, and the row is returned as it is, possibly
        // still showing a recycled option's text.
        try {
            final FilterVO item = mList.get(position);
            holder.tv_filter.setText(item.ItemText);
            // The click listener is replaced on each bind, so it reports this position's option.
            holder.rela_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(item, mSortType);
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    private class ViewHolder {
        TextView tv_filter;
        RelativeLayout rela_root;
    }

    public interface OnAdapterListener {
        void onItemClick(FilterVO vo, String sort);
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        mListener = listener;
    }
}

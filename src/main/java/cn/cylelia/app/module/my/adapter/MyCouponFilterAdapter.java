/*
 * Lists filter labels as plain strings, one per row, and passes the tapped label to the
 * OnAdapterListener. A null list gives zero rows. Rows and their holder are recycled through the
 * view tag.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class MyCouponFilterAdapter extends BaseAdapter {
    private Context mContext;
    private OnAdapterListener mListener;
    /**
     * Held by reference; getItem and getView index it directly.
     */
    private List<String> mList;

    public MyCouponFilterAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Only a new row is inflated and given a holder; a recycled row brings its holder in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_coupon_filter, parent, false);

            holder.rela_root = (RelativeLayout) view.findViewById(R.id.rela_listitem_my_coupon_filter_root);
            holder.tv_filter = (TextView) view.findViewById(R.id.tv_listitem_my_coupon_filter);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Any exception while binding is swallowed, and the row is returned as it stands.
        try {
            final String item = this.mList.get(position);

            holder.tv_filter.setText(item);

            // The click is bound on the root layout, not the row view, and replaced on each bind,
            // so a recycled row reports its current label. The listener must be set through
            // setOnAdapterListener before any row can be tapped.
            holder.rela_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(item);
                }
            });
        } catch (Exception e) {
        }

        return view;
    }

    private class ViewHolder {
        RelativeLayout rela_root;
        TextView tv_filter;
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the label string that was shown in the tapped row.
     */
    public interface OnAdapterListener {
        public void onItemClick(String beans);
    }
}

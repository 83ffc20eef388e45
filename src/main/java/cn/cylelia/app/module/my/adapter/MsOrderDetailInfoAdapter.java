/*
 * Shows order-detail info entries as two-column rows, with Title on the left and Content on the
 * right, and passes a tapped row's OrderInfoBean to the listener. A null list gives zero rows.
 * Rows and their holder are recycled through the view tag.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.MsOrderDetailVO;

import java.util.List;

public class MsOrderDetailInfoAdapter extends BaseAdapter {
    private OnAdapterClickListener mListener;
    private Context mContext;
    /**
     * Held by reference; getItem and getView index it directly.
     */
    private List<MsOrderDetailVO.OrderInfoBean> mBean;

    public MsOrderDetailInfoAdapter(Context mContext, List<MsOrderDetailVO.OrderInfoBean> mBean) {
        this.mContext = mContext;
        this.mBean = mBean;
    }

    @Override
    public int getCount() {
        return this.mBean == null ? 0 : this.mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        // Only a new row is inflated and given a holder; a recycled row brings its holder in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_ms_order_detail_info, parent, false);

            holder.tv_left = (TextView) view.findViewById(R.id.tv_listitem_ms_order_detail_info_left);
            holder.tv_right = (TextView) view.findViewById(R.id.tv_listitem_ms_order_detail_info_right);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Any exception while binding is swallowed, and the row is returned as it stands.
        try {
            final MsOrderDetailVO.OrderInfoBean item = this.mBean.get(position);

            holder.tv_left.setText(item.Title);
            holder.tv_right.setText(item.Content);
            // The click listener is replaced on each bind, so a recycled row reports its current
            // entry; mListener is read at click time, and a tap does nothing while it is null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }

        return view;
    }

    private class ViewHolder {
        TextView tv_left;
        TextView tv_right;
    }

    /**
     * The callback receives the tapped entry itself, not its position.
     */
    public interface OnAdapterClickListener {
        public void onItemClick(MsOrderDetailVO.OrderInfoBean orderInfo);
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.mListener = listener;
    }
}

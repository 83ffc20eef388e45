/*
 * Shows a list of time strings, one per row, and passes the tapped string to an optional listener.
 * Rows are reused through a holder kept in the view tag, and a null list becomes an empty one.
 */
package cn.cylelia.app.NearbyMarket.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.ArrayList;
import java.util.List;

public class NearbySelectTimeAdapter extends BaseAdapter {

    private List<String> lists;
    private OnSelectTimeAdapterListener mListener;

    public NearbySelectTimeAdapter(List<String> lists)
    {
        this.lists = lists == null ? new ArrayList<String>() : lists;
    }

    @Override
    public int getCount()
    {
        return lists.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return lists.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup arg2)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(arg2.getContext()).inflate(
                    R.layout.listitem_nearby_selecttime, null);
            holder.tv_time = (TextView) view.findViewById(R.id.listitem_tv_time);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_time.setText(lists.get(pos));

        // The whole row is the click target. The listener is created again on each bind so it
        // captures the current pos, and it reads the string from lists at tap time.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // A tap is ignored when no listener is registered.
                if (mListener != null)
                    mListener.onSelectTimeItemClick(lists.get(pos));
            }
        });
        return view;
    }

    private class ViewHolder
    {
        private TextView tv_time;//时间
    }

    public interface OnSelectTimeAdapterListener
    {
        void onSelectTimeItemClick(String time);
    }

    public void setOnSelectTimeAdapterListener(OnSelectTimeAdapterListener mListener)
    {
        this.mListener = mListener;
    }
}

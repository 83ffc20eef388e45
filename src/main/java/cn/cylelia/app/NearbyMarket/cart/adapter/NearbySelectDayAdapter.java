/*
 * Lists selectable delivery days and keeps a single choice inside the DispDay items themselves,
 * using an empty or non-empty ischecked as the flag. A row tap calls setItemChecked, which
 * rewrites the flag on every item and calls notifyDataSetChanged, and then reports the day's title
 * and position to the registered listener. getView repaints each row from these flags. Without a
 * listener, taps change nothing.
 */
package cn.cylelia.app.NearbyMarket.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.DispDay;
import cn.cylelia.app.R;

import java.util.ArrayList;
import java.util.List;

public class NearbySelectDayAdapter extends BaseAdapter {

    private List<DispDay> lists;
    /**
     * This context is used to look up colour resources while rows are bound.
     */
    private Context mContext;
    private OnNearbySelectDayAdapterListener mListener;

    public NearbySelectDayAdapter(Context context, List<DispDay> lists)
    {
        this.lists = lists == null ? new ArrayList<DispDay>() : lists;
        mContext = context;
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
                    R.layout.listitem_nearby_selectday, null);
            holder.tv_time = (TextView) view.findViewById(R.id.listitem_tv_time);
            holder.rela_content = (RelativeLayout) view.findViewById(R.id.rela_content);
            holder.view_right = view.findViewById(R.id.view_right);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        final DispDay item = lists.get(pos);
        holder.tv_time.setText(item.title);

        // An empty or null ischecked gives the repast_main_listview_bg background with view_right
        // visible; any other value gives a white background with view_right hidden.
        if (TextUtils.isEmpty(item.ischecked))
        {
            holder.rela_content.setBackgroundColor(mContext.getResources().getColor(R.color.repast_main_listview_bg));
            holder.view_right.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.rela_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.view_right.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so a recycled row's tap uses the current pos
        // and item rather than those the row was first built for.
        holder.rela_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    // The flags are updated before the callback, so the listener already sees the
                    // new selection in the list.
                    setItemChecked(item.title);
                    mListener.onSelectDayItemClick(item.title, pos);
                }

            }
        });

        holder.tv_time.setTag(pos);
        holder.rela_content.setTag(pos);
        holder.view_right.setTag(pos);
        return view;
    }

    /**
     * Marks every item whose title equals text with "1" and clears the rest, then triggers a
     * redraw. With titles 02月01日 and 02月02日 and text 02月02日, the second item gets "1" and the
     * first gets "". Duplicate titles would all be marked.
     */
    private void setItemChecked(String text)
    {
        for (int i = 0; i < lists.size(); i++)
        {
            if (lists.get(i).title.equals(text))
            {
                lists.get(i).ischecked = "1";
            }
            else
            {
                lists.get(i).ischecked = "";
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder
    {
        private TextView tv_time;//时间
        private RelativeLayout rela_content;//整个bar的点击范围
        private View view_right;//选中之后右侧的图标
    }

    public interface OnNearbySelectDayAdapterListener
    {
        void onSelectDayItemClick(String time, int pos);
    }

    public void setOnNearbySelectDayAdapterListener(OnNearbySelectDayAdapterListener mListener)
    {
        this.mListener = mListener;
    }
}

/*
 * Turns the product lines of one order detail into rows showing product name, quantity and price,
 * reusing recycled rows through a holder stored in the view tag. A null list is replaced with an
 * empty one, so the row count is zero and nothing fails.
 */
package cn.cylelia.app.NearbyMarket.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.OrderMsg;
import cn.cylelia.app.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyOrdermsgAdapter extends BaseAdapter {

    private List<OrderMsg.ListtOrderDetail> lists;

    public NearbyOrdermsgAdapter(List<OrderMsg.ListtOrderDetail> lists)
    {
        this.lists = lists == null ? new ArrayList<OrderMsg.ListtOrderDetail>() : lists;
    }

    @Override
    public int getCount()
    {
        return lists.size();
    }

    @Override
    public Object getItem(int pos)
    {
        return null;
    }

    @Override
    public long getItemId(int pos)
    {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup arg2)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.listitem_nearby_ordermsg, null);
            holder.tv_name = (TextView) view.findViewById(R.id.listitem_tv_name);
            holder.tv_price = (TextView) view.findViewById(R.id.listitem_tv_price);
            holder.tv_num = (TextView) view.findViewById(R.id.listitem_tv_number);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // All three fields are rewritten on each bind so a recycled row keeps no leftover text; a
        // line with count 2 and price 9.5 shows X2 and ￥9.5, with the double printed by string
        // concatenation.
        OrderMsg.ListtOrderDetail order = lists.get(pos);
        holder.tv_name.setText(order._product_name);
        holder.tv_num.setText("X" + order._product_count);
        holder.tv_price.setText("￥" + order._product_price);
        return view;
    }

    private class ViewHolder
    {
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_num;
    }
}

/*
 * Binds a list of goods into order confirmation rows showing name, quantity and price. Recycled
 * row views are reused through a holder kept in the view tag. The constructor swaps a null list
 * for an empty one, so getCount and getView never see null.
 */
package cn.cylelia.app.NearbyMarket.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.R;
import cn.cylelia.app.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyCreateOrderAdapter extends BaseAdapter {

    private List<GoodsContent> lists;

    public NearbyCreateOrderAdapter(List<GoodsContent> lists)
    {
        this.lists = lists == null ? new ArrayList<GoodsContent>() : lists;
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
        // A null view means no recycled row is available, so the holder is built once here and
        // attached with setTag; later binds of the same row skip the findViewById lookups.
        if (view == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.listitem_nearby_createorder, null);
            holder.tv_name = (TextView) view.findViewById(R.id.listitem_tv_name);
            holder.tv_price = (TextView) view.findViewById(R.id.listitem_tv_price);
            holder.tv_num = (TextView) view.findViewById(R.id.listitem_tv_number);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is rewritten on each bind because a recycled row still shows the previous
        // item's text; a count of 3 reads X3.
        GoodsContent content = lists.get(pos);
        holder.tv_name.setText(content.title);
        holder.tv_num.setText("X" + content.count);
        // The price passes through MathUtil.getTwoFloat before the yuan sign is prefixed.
        holder.tv_price.setText("￥" + MathUtil.getTwoFloat(content.format_price));
        return view;
    }

    private class ViewHolder
    {
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_num;
    }
}

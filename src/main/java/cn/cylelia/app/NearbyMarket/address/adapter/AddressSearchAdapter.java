/*
 * Lists address search results, binding each AddressPoiInfo's name and address into a row. The
 * caller's list is held by reference and there is no refresh method. To update the view, the
 * caller changes that list and calls notifyDataSetChanged.
 */
package cn.cylelia.app.NearbyMarket.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.R;

import java.util.List;

public class AddressSearchAdapter extends BaseAdapter{

    private Context mContext;

    private List<AddressPoiInfo> mBeans;

    public AddressSearchAdapter(Context context,List<AddressPoiInfo> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view asks for no positions then.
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
        ViewHolder holder = null;
        // Each call inflates a new row rather than reusing convertView, so the holder is always
        // built fresh.
        convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_address_search,parent,false);
        holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.imgLocation = (ImageView) convertView.findViewById(R.id.item_address_search_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_address_search_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.item_address_search_address);
            convertView.setTag(holder);
        }
        // Unlike the location adapter, binding has no exception guard, so a null entry throws
        // here.
        AddressPoiInfo info = mBeans.get(position);
        holder.tvName.setText(info.name);
        holder.tvAddress.setText(info.address);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView imgLocation;
        private TextView tvName;
        private TextView tvAddress;
    }
}

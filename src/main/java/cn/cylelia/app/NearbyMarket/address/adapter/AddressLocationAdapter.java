/*
 * Supplies rows for a list of locations, each showing a location icon, a name and an address from
 * an AddressPoiInfo entry. The adapter keeps the caller's list by reference, so getCount, getItem
 * and getView read whatever that list holds at the time. refreshData swaps in a new list and asks
 * the attached view to redraw.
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

public class AddressLocationAdapter extends BaseAdapter{

    private Context mContext;

    private List<AddressPoiInfo> mBeans;

    public AddressLocationAdapter(Context context, List<AddressPoiInfo> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem and getView have no such guard.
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
        // A fresh row is inflated on every call and the recycled convertView is dropped, so the
        // tag read next is always null and a new holder is built each time.
        convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_address_location,parent,false);
        holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.imgLocation = (ImageView) convertView.findViewById(R.id.item_location_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_location_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.item_location_address);
            convertView.setTag(holder);
        }
        // Any exception while binding, such as a null entry, is printed and the row is returned
        // with its default texts.
        try {
            AddressPoiInfo info = mBeans.get(position);
            if (info.isCheck) {
                holder.imgLocation.setImageResource(R.drawable.ic_nearby_main_location);
            } else {
                holder.imgLocation.setImageResource(R.drawable.ic_nearby_main_location);
            }

            holder.tvName.setText(info.name);
            holder.tvAddress.setText(info.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView imgLocation;
        private TextView tvName;
        private TextView tvAddress;
    }

    /**
     * The old list is cleared before the swap. Because it is shared, the caller's previous list is
     * emptied too. Passing the same list instance keeps its contents.
     */
    public void refreshData(List<AddressPoiInfo> beans) {
        // mBeans must be non-null when a different list is passed, since clear is called on it
        // first.
        if (mBeans != beans) mBeans.clear();
        mBeans = beans;
        notifyDataSetChanged();
    }
}

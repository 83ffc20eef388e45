/*
 * Shows AddressPoiInfo entries in the search-result row layout and forwards taps on a row's
 * rl_address_mine container to an OnClickAddressMine callback. The list is held by reference from
 * the constructor. The callback is set separately through setOnClickAddressMine and is looked up
 * when a tap happens, so it may be set after rows are drawn.
 */
package cn.cylelia.app.NearbyMarket.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.R;

import java.util.List;

public class LocationAboveAdapter extends BaseAdapter{

    private Context mContext;

    private List<AddressPoiInfo> mBeans;

    private OnClickAddressMine onClickAddressMine;

    public LocationAboveAdapter(Context context,List<AddressPoiInfo> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView assume a non-null list.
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
        // This adapter uses the item_address_search layout, so that layout must contain
        // rl_address_mine; otherwise rlAll is null and setting its click listener throws.
        convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_address_search,parent,false);
        holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.rlAll = (RelativeLayout) convertView.findViewById(R.id.rl_address_mine);
            holder.imgLocation = (ImageView) convertView.findViewById(R.id.item_address_search_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_address_search_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.item_address_search_address);
            convertView.setTag(holder);
        }
        final AddressPoiInfo item = mBeans.get(position);
        holder.tvName.setText(item.name);
        holder.tvAddress.setText(item.address);
        // The listener captures this row's item, and because every call builds a new row, a
        // listener never outlives the item it was bound with.
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps are ignored.
                if (onClickAddressMine != null) {
                    onClickAddressMine.onClickMineAddress(item);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private RelativeLayout rlAll;
        private ImageView imgLocation;
        private TextView tvName;
        private TextView tvAddress;
    }

    public void setOnClickAddressMine(OnClickAddressMine addressMine) {
        this.onClickAddressMine = addressMine;
    }

    /**
     * Receives the AddressPoiInfo bound to the tapped row.
     */
    public interface OnClickAddressMine {
        void onClickMineAddress(AddressPoiInfo item);
    }
}

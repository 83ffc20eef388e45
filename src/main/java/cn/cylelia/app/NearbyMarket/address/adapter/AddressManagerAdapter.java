/*
 * Lists saved addresses with username, phone and address, in one of two modes. In normal mode each
 * row shows an edit icon whose tap hands the row's AddressManager to an OnChangeAddressListener.
 * In edit mode the icon is replaced by a checkbox that toggles the item's isChange flag.
 * setCheckboxMode switches modes and redraws. The listener is set separately and read at click
 * time.
 */
package cn.cylelia.app.NearbyMarket.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.bean.AddressManager;
import cn.cylelia.app.R;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter{

    private Context mContext;
    private List<AddressManager> mBeans;

    private OnChangeAddressListener addressListener;

    /**
     * False by default, so rows start with the edit icon visible and the checkbox hidden.
     */
    private boolean isEditMode;

    public AddressManagerAdapter(Context context,List<AddressManager> beans) {
        this.mBeans = beans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row inflated here has no tag, so the branch below always runs and replaces it with a
        // second inflation without a parent; the holder is never stored as a tag.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_nearby_address_manager,parent,false);

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_nearby_address_manager, null);
            holder.tv_username = (TextView) convertView.findViewById(R.id.nearby_address_manager_tv_username);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.nearby_address_manager_tv_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.nearby_address_manager_tv_details);
            holder.img_edit = (ImageView) convertView.findViewById(R.id.nearby_address_manager_img_edit);
            holder.img_checkbox = (ImageView) convertView.findViewById(R.id.nearby_address_manager_checkbox);
        }

        final AddressManager item = mBeans.get(position);
        // Tapping the checkbox flips isChange on this row's item and redraws every row, which
        // repaints the checkbox image chosen below.
        if (isEditMode) {
            holder.img_checkbox.setVisibility(View.VISIBLE);
            holder.img_edit.setVisibility(View.GONE);
            holder.img_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChange = !item.isChange;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.img_checkbox.setVisibility(View.GONE);
            holder.img_edit.setVisibility(View.VISIBLE);
        }

        // The checkbox image follows isChange even while the checkbox is hidden, and nothing here
        // resets the flag, so selections carry over when the mode is switched.
        if (item.isChange) {
            holder.img_checkbox.setImageResource(R.drawable.ic_nearby_address_passed);
        } else {
            holder.img_checkbox.setImageResource(R.drawable.ic_nearby_address_normal);
        }
        holder.tv_username.setText(item.username);
        holder.tv_phone.setText(item.mobile);
        holder.tv_address.setText(item.address);
        // The click captures this position's item; with no listener set the tap does nothing.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressListener != null) {
                    addressListener.changeAddress(item);
                }
            }
        });
        holder.tv_username.setTag(position);
        holder.tv_phone.setTag(position);
        holder.tv_address.setTag(position);
        holder.img_edit.setTag(position);
        holder.img_checkbox.setTag(position);
    return convertView;
    }

    private static class ViewHolder {
        private  ImageView img_checkbox;
        private TextView tv_username;
        private TextView tv_phone;
        private TextView tv_address;
        private ImageView img_edit;
    }

    public void setAddressListener(OnChangeAddressListener listener) {
        this.addressListener = listener;
    }

    /**
     * Redraws every row so each shows the checkbox or the edit icon for the new mode.
     */
    public void setCheckboxMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Receives the row's AddressManager when its edit icon is tapped, which is only visible
     * outside edit mode.
     */
    public interface OnChangeAddressListener {
        void changeAddress(AddressManager address);
    }
}

/*
 * Binds saved addresses to list rows that show consignee, phone, detail and a default-address
 * toggle, with edit and delete buttons. getView inflates the row once per recycled view and caches
 * its children in a ViewHolder tag. It then fills the text and attaches click handlers that pass
 * the row's Address to the registered OnManagerAddressAdapterListener. setEditMode stores a flag
 * and asks the list to redraw.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.Address;

import java.util.List;

public class ManageAddressAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<Address> mBeans;

	private boolean isEditMode;
	
	private OnManagerAddressAdapterListener mListener;
 
	public ManageAddressAdapter(Context context, List<Address> list) {
		this.mContext = context;
		this.mBeans = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.listitem_manage_address, null);
			viewHolder.rl_root = (RelativeLayout) convertView
					.findViewById(R.id.addressItem_rl_root);
			viewHolder.iv_check = (ImageView) convertView
					.findViewById(R.id.addressItem_iv_check);
			viewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.addressItem_iv_arrow);
			viewHolder.tv_consignee = (TextView) convertView
					.findViewById(R.id.addressItem_tv_consignee);
			viewHolder.tv_phone = (TextView) convertView
					.findViewById(R.id.addressItem_tv_phone);
			viewHolder.tv_detail = (TextView) convertView
					.findViewById(R.id.addressItem_tv_detail);
			viewHolder.ck_deafault = (TextView) convertView
					.findViewById(R.id.address_ck_deafault);
			viewHolder.liear_address_edit = (LinearLayout) convertView
					.findViewById(R.id.liear_address_edit);
			viewHolder.liear_address_delete = (LinearLayout) convertView
					.findViewById(R.id.liear_address_delete);
			viewHolder.address_rela_deafault = (RelativeLayout) convertView
					.findViewById(R.id.address_rela_deafault);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			// Each text is built by concatenation, so a null field appears as the word null rather
			// than blank.
			final Address bean = mBeans.get(position);
			viewHolder.tv_consignee
					.setText("" + bean.consignee);
			viewHolder.tv_phone
					.setText("" + bean.phone);
			viewHolder.tv_detail
					.setText("" + bean.detail);
			// The default address shows a selected toggle with the first caption; other addresses
			// show it unselected with the second caption.
			if (bean.isdefault) {
				viewHolder.ck_deafault.setSelected(true);
				viewHolder.ck_deafault.setText("默认地址");
			} else {
				viewHolder.ck_deafault.setSelected(false);
				viewHolder.ck_deafault.setText("设为默认");
			}
			// A listener must be registered before the user taps, since these handlers call it
			// without a null check; tapping the toggle on the address that is already default does
			// nothing.
			viewHolder.address_rela_deafault
					.setOnClickListener(new View.OnClickListener() {
 
						@Override
						public void onClick(View v) {
							if (!bean.isdefault) {
								mListener.onAddressDefault(bean);		
							}
						}
					});
			
			// Handlers are replaced on every bind so each captures the Address now in this row,
			// not one left over from recycling.
			viewHolder.liear_address_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mListener.onAddressEdit(bean);
				}
			});
			
			viewHolder.liear_address_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mListener.onAddressDelete(bean);
				}
			});
		} catch (Exception e) {
		}

		// Runs after the try block, so the toggle's tag is set to the row position even when
		// binding threw.
		viewHolder.ck_deafault.setTag(position);
		return convertView;
	}

	/**
	 * Holds every child view found for one row; the row's tag points here.
	 */
	private static class ViewHolder {
		private TextView ck_deafault;
		private ImageView iv_check, iv_arrow;
		private TextView tv_consignee, tv_phone, tv_detail;
		private RelativeLayout rl_root;
		private RelativeLayout address_rela_deafault;

		private LinearLayout liear_address_edit;
		private LinearLayout liear_address_delete;
	}

	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
		// notifyDataSetChanged makes the list call getView again for the visible rows.
		notifyDataSetChanged();
	}
	
	public void setOnManagerAddressAdapterListener(OnManagerAddressAdapterListener listener) {
		this.mListener = listener;
	}

	public interface OnManagerAddressAdapterListener {
		/* 编辑 */
		public void onAddressEdit(Address address);

		/* 删除 */
		public void onAddressDelete(Address address);

		/**
		 * Called only for an address that is not already the default.
		 */
		public void onAddressDefault(Address address);
	}
}

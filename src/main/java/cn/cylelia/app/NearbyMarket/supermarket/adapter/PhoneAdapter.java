/*
 * Shows a list of phone number strings, each labelled "热线" plus its 1-based position. A tap on a
 * row hands that number string to the listener set through setOnItemListener.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class PhoneAdapter extends BaseAdapter {
	private List<String> mPhonelist;
	private Context mContext;
	private PhoneAdapter.OnPhoneAdapterItemListener mOnItemListener;
	public PhoneAdapter(Context context, List<String> list){
		mContext = context;
		mPhonelist = list;
	}

	@Override
	public int getCount() {
		return mPhonelist == null ? 0 : mPhonelist.size();
	}

	@Override
	public Object getItem(int position) {
		return mPhonelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneAdapter.ViewHolder vH;
		// Rows are inflated once and their holder is kept in the tag for reuse.
		if (convertView == null) {
			vH = new PhoneAdapter.ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_repast_store_detail_phone, null);
			vH.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			vH.tv_phone_left = (TextView) convertView.findViewById(R.id.tv_phone_left);
			vH.rela_phone = (RelativeLayout) convertView.findViewById(R.id.rela_phone);
			convertView.setTag(vH);
		} else {
			vH = (PhoneAdapter.ViewHolder)convertView.getTag();
		}
		try {
			final String item = mPhonelist.get(position);
			vH.tv_phone.setText(item);
			// The label numbers rows from 1, so position 0 shows "热线1:" and position 2 shows
			// "热线3:".
			vH.tv_phone_left.setText("热线"+(position+1)+":");
			// The listener captures this row's number. mOnItemListener must be set before a tap
			// because it is not null-checked.
			vH.rela_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onPhoneAdapterItemClick(item);
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}
	
	private static class ViewHolder {
		private TextView tv_phone;
		private TextView tv_phone_left;
		private RelativeLayout rela_phone;
	}


	public void setOnItemListener(PhoneAdapter.OnPhoneAdapterItemListener l){
		mOnItemListener = l;
	}
	public interface OnPhoneAdapterItemListener{

		public void onPhoneAdapterItemClick(String item);

	}
}

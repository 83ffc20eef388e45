/*
 * Lists delivery addresses for selection, binding each Address's consignee, phone and detail text
 * into a recycled row. The default address is marked with a check icon and selected colors. Rows
 * are recycled through a ViewHolder kept in the view's tag. setEditMode stores a flag and asks the
 * ListView to rebind its rows, and setOnManagerAddressAdapterListener stores the callbacks for
 * edit, set-default and delete.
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

/**
 * 选择地址adapter
 */
public class SelectAddressAdapter extends BaseAdapter {


	private Context mContext;
	private List<Address> mBeans;

	private boolean isEditMode;
	private OnManagerAddressAdapterListener mListener;

	public SelectAddressAdapter(Context context, List<Address> beans) {
		mContext = context;
		mBeans = beans;
	}

	@Override
	public Object getItem(int position) {
		// 获取item,position从0开始
		return mBeans.get(position);
	}

	@Override
	public int getCount() {
		// 返回item的数量
		return mBeans==null?0:mBeans.size();
	}

	@Override
	public long getItemId(int position) {
		// 返回id
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// New rows get their views looked up once and cached in the holder, while recycled rows
		// take the holder from their tag, which every inflated row receives before it is returned.
		if (convertView == null) {
			holder = new ViewHolder();
			// 通过代码inflate布局
			view = View.inflate(mContext,
					R.layout.listitem_select_address, null);
			//root
			holder.rl_root = (RelativeLayout) view.findViewById(R.id.addressItem_rl_root);
			//〇√
			holder.iv_check = (ImageView) view
					.findViewById(R.id.addressItem_iv_check);
			//箭头
			holder.iv_arrow = (ImageView) view
					.findViewById(R.id.addressItem_iv_arrow);
			//收货人姓名
			holder.tv_consignee = (TextView) view
					.findViewById(R.id.addressItem_tv_consignee);
			//收货人手机号码
			holder.tv_phone = (TextView) view
					.findViewById(R.id.addressItem_tv_phone);
			//收货人详细地址
			holder.tv_detail = (TextView) view
					.findViewById(R.id.addressItem_tv_detail);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();

		}
		// Any exception during binding is caught and ignored, and the row is returned showing
		// whatever it showed before.
		try {
			// Each field is concatenated with an empty string, so a null consignee, phone or
			// detail is shown as the text null rather than being passed to setText as null.
			final Address address = mBeans.get(position);
			//收货人姓名
			holder.tv_consignee.setText(address.consignee+"");
			//收货人手机号
			holder.tv_phone.setText(address.phone+"");
			//收货人详细地址
			holder.tv_detail.setText(address.detail+"");

			// The default address gets fixed colors for its background and text plus a visible
			// check. Other rows use a selector background and a color state list, so their look
			// follows the view's state, and their check is hidden. Both branches set every
			// property because recycled rows otherwise keep the look of their previous address.
			if(address.isdefault){
				holder.rl_root.setBackgroundColor(mContext.getResources().getColor(R.color.address_item_bg_selected));
				holder.tv_consignee.setTextColor(mContext.getResources().getColor(R.color.address_item_text_selected));
				holder.tv_phone.setTextColor(mContext.getResources().getColor(R.color.address_item_text_selected));
				holder.tv_detail.setTextColor(mContext.getResources().getColor(R.color.address_item_text_selected));
				holder.iv_check.setVisibility(View.VISIBLE);
			}else{
				holder.rl_root.setBackgroundResource(R.drawable.sel_common_item_bg);
				holder.tv_consignee.setTextColor(mContext.getResources().getColorStateList(R.color.address_item_text));
				holder.tv_phone.setTextColor(mContext.getResources().getColorStateList(R.color.address_item_text));
				holder.tv_detail.setTextColor(mContext.getResources().getColorStateList(R.color.address_item_text));
				holder.iv_check.setVisibility(View.GONE);
			}


		} catch (Exception e) {
		}
		return view;
	}
	
	private static class ViewHolder {
		private RelativeLayout rl_root;
		private TextView tv_consignee;
		private TextView tv_phone;
		private TextView tv_detail;
		
		private ImageView iv_check;
		private ImageView iv_arrow;
		
		private RelativeLayout address_rela_deafault;
		private TextView ck_deafault;
		private LinearLayout liear_address_edit;
		private LinearLayout liear_address_delete;
	}
	
	/**
	 * 将ListView设置为编辑模式
	 * @param isEditMode
	 */
	public void setEditMode(boolean isEditMode){
		this.isEditMode  = isEditMode;
		// notifyDataSetChanged makes the ListView call getView again for the rows it shows.
		this.notifyDataSetChanged();
	}
	
	//点击监听
	public void setOnManagerAddressAdapterListener(OnManagerAddressAdapterListener listener){
		// Stores the callbacks; the adapter keeps a single listener, so a later call replaces an
		// earlier one.
		mListener = listener;
	}
	
	/**
	 * Callbacks for editing an address, making it the default and deleting it, each given the
	 * Address concerned.
	 */
	public interface OnManagerAddressAdapterListener{
		//编辑
		void onAddressEdit(Address address);
		//设置为默认
		void onAddressDefault(Address address);
		//删除
		void onAddressDelete(Address address);
	}

}

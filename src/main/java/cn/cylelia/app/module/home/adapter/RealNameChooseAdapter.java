/*
 * Lists the stored real-name identities, with each row showing a name and an ID number. The name
 * view is marked selected for the entry whose IsDefault is 1. A tap on the row's root layout hands
 * that RealNameAuthentVO to the listener set through setOnRealNameChooseAdapterListener. Rows are
 * reused through a ViewHolder kept in the view tag.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.RealNameAuthentVO;

import java.util.List;

/**
 * realname choose adapter
 */
public class RealNameChooseAdapter extends BaseAdapter {

	/**上下文*/
	private Context mContext;
	/**数据*/
	private List<RealNameAuthentVO> mList;
	
	/** 监听*/
	private OnRealNameChooseAdapterListener mListener;
	
	public RealNameChooseAdapter(Context context,List<RealNameAuthentVO> list){
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList == null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View home_item_realname;
		if(convertView == null){
			
			holder = new ViewHolder();
			// Inflating against parent with attachToRoot set to false gives the row the parent's
			// layout params without adding it to the parent. The list adds the returned view
			// itself.
			home_item_realname = LayoutInflater.from(mContext).inflate(R.layout.listitem_realname_choose, parent,false);
			holder.rela_root = (RelativeLayout) home_item_realname.findViewById(R.id.rela_listitem_realname_choose_root);
			holder.tv_name = (TextView) home_item_realname.findViewById(R.id.tv_listitem_realname_choose_name);
			holder.tv_card = (TextView) home_item_realname.findViewById(R.id.tv_listitem_realname_choose_card);
			home_item_realname.setTag(holder);
			
		}else{
			
			holder = (ViewHolder) convertView.getTag();
			home_item_realname = convertView;
		}
		
		try {
			
			final RealNameAuthentVO item = mList.get(position);
			
			//1：表示为默认实名信息
			if(1==item.IsDefault){
				holder.tv_name.setSelected(true);
			}else{
				holder.tv_name.setSelected(false);
			}
			
			//名称
			holder.tv_name.setText(item.RealName);
			//身份证号
			holder.tv_card.setText(item.IDNumber);
			
			// Only the root layout takes the tap. The listener must be set before the first tap,
			// since onClick calls mListener with no check.
			holder.rela_root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//传数据，返回
					mListener.onRealNameChooseAdapterClick(item);
				}
			});
			
		} catch (Exception e) {
		}
		return home_item_realname;
	}
	
	private class ViewHolder{
		RelativeLayout rela_root;
		TextView tv_name,tv_card;
	}
	
	/**
	 * 实名认证选择适配器监听
	 */
	public interface OnRealNameChooseAdapterListener{
		public void onRealNameChooseAdapterClick(RealNameAuthentVO item);
	}
	
	/**
	 * 设置监听
	 * @param l
	 */
	public void setOnRealNameChooseAdapterListener(OnRealNameChooseAdapterListener l){
		this.mListener = l;
	}

}

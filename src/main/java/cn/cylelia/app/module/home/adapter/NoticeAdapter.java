/*
 * Lists notices, with each row showing the time, title and text of one HomeNoticeVO. A tap on a
 * row is reported, with the tapped entry, to the listener set through setOnAdapterListener. Rows
 * are inflated once and then reused through a ViewHolder kept in the view tag.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HomeNoticeVO;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private Context  mContext;
	private List<HomeNoticeVO> list;
	private OnAdapterListener mOnAdapterListener;
	
	public NoticeAdapter(Context context, List<HomeNoticeVO> list){
		this.mContext = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly with no check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View home_item_realname;
		// Rows are inflated only when the list offers none to reuse. A reused row gets its three
		// TextViews back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			home_item_realname = View.inflate(mContext, R.layout.listitem_notice, null);
			holder.tv_title = (TextView) home_item_realname.findViewById(R.id.tv_listitem_notice_title);
			holder.tv_content = (TextView) home_item_realname.findViewById(R.id.tv_listitem_notice_content);
			holder.tv_time = (TextView) home_item_realname.findViewById(R.id.tv_listitem_notice_time);
			home_item_realname.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			home_item_realname = convertView;
		}
		
		final HomeNoticeVO item = list.get(position);
		try {
			// Appending "" turns each field into its string form, so a null field shows as the
			// text "null" rather than staying empty.
			holder.tv_time.setText(item.addtime+"");
			holder.tv_title.setText(item.title+"");
			holder.tv_content.setText(item.text+"");
			// The listener is set again on each bind so it carries the current item.
			// setOnAdapterListener must run before the first tap, because onClick calls the field
			// directly.
			home_item_realname.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//通知上层界面
					mOnAdapterListener.onItemClick(item);
				}
			});
		} catch (Exception e) {
		}
		return home_item_realname;
	}
	
	
	public void setOnAdapterListener(OnAdapterListener l){
		this.mOnAdapterListener = l;
	}
	
	private static class ViewHolder{
		TextView tv_title,tv_content,tv_time;
	}
	
	/**
	 * 消息公告适配器监听
	 */
	public interface OnAdapterListener{
		public void onItemClick(HomeNoticeVO item);
	}

}

/*
 * Lists return or exchange reasons, showing one ReasonDetail's reason_detail text per row. Rows
 * are inflated only when the ListView has none to recycle, and the single TextView is cached in a
 * ViewHolder on the row's tag.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.ReasonDetail;

import java.util.List;

public class ReturnExchangeAdapter extends BaseAdapter{

	private Context mContext;
	private List<ReasonDetail> mBeans;
	

	public ReturnExchangeAdapter(Context context, List<ReasonDetail> beans) {
		mContext = context;
		mBeans   = beans;
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows.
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

		// A holder is built on every call but kept only when a new row is inflated, and for
		// recycled rows it is replaced by the one already on the tag.
		ViewHolder viewHoder = new ViewHolder();
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_return_exchange,parent, false);
			viewHoder.tv_content = (TextView) convertView.findViewById(R.id.tv_returnExchange_content);
			
			convertView.setTag(viewHoder);
		}else {
			viewHoder = (ViewHolder) convertView.getTag();
		}
       
		// Binding failures are printed and skipped, and the row is still returned.
		try {
			final ReasonDetail mReasonDetail = mBeans.get(position);
			viewHoder.tv_content.setText(mReasonDetail.reason_detail);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder{
		private TextView tv_content;
	}

}

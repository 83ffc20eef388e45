/*
 * Shows saved search strings as a list of text rows and reports a tapped row's text to an optional
 * listener. Rows are recycled through a holder kept in the view tag. Each bind attaches a fresh
 * click listener that carries the current string.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	private onSearchHistoryListener mListener;

	public SearchHistoryAdapter(Context context, List<String> list){
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		// The list is used as given with no null guard, so it must be non-null before the adapter
		// is attached.
		return mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View view;
		if(convertView == null){
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.listitem_search_good_history, null);
			holder.tv_search_history = (TextView) view.findViewById(R.id.tv_search_history_content);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		final String item = mList.get(position);
		holder.tv_search_history.setText(item);
		// A new listener is attached on every bind and captures this position's string, so a
		// recycled row reports the text it shows now. Taps made before a listener is set are
		// ignored.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onSearchHistoryItemClick(item);
				}
			}
		});
		
		return view;
	}
	
	public void setOnSearchHistoryItemClickListener(onSearchHistoryListener l){
		this.mListener = l;
	}
	
	public interface onSearchHistoryListener{
		public void onSearchHistoryItemClick(String history);
	}
	
	private static class ViewHolder {
		private TextView tv_search_history;
	}
}

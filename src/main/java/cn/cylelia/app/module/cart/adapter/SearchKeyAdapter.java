/*
 * Shows search keywords as a list of text rows and reports the tapped keyword to the listener set
 * through setOnItemListener. getView first takes the recycled convertView or inflates a new row,
 * then reads a ViewHolder from its tag. When no holder is present, it builds one on a freshly
 * inflated row, and that row is the one returned. Each bind sets the keyword text and attaches a
 * click listener that captures that keyword.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class SearchKeyAdapter extends BaseAdapter {

	public static interface OnSearchKeyAdapterListener{
		 void onSearchKeyAdapterItemClick(String bean);
	 }
	private Context mContext;
	private List<String> mKeywords;
	private OnSearchKeyAdapterListener mOnItemListener;

	public SearchKeyAdapter(Context context,List<String> keywords) {
		this.mContext=context;
		this.mKeywords = keywords;
	}		

	@Override
	public int getCount() {
		// A null keyword list produces an empty list.
		return mKeywords==null? 0:mKeywords.size();
	}

	@Override
	public Object getItem(int position) {
		return mKeywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 public void setOnItemListener(OnSearchKeyAdapterListener listener){
	    	mOnItemListener=listener;
	 }
	 
	
	/**
	 * Holds the row's single keyword TextView.
	 */
	private static  class ViewHolder {
		private TextView tv_search_key;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.listitem_search_key,parent, false);
		} else {
			view = convertView;
		}
		// The holder comes from the view's tag, so only a view whose tag holds a ViewHolder skips
		// the lookup below.
		holder = (ViewHolder)view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			// The holder's TextView belongs to this newly inflated view, which replaces the one
			// obtained above as the returned row.
			view = View.inflate(mContext, R.layout.listitem_search_key, null);
			holder.tv_search_key = (TextView) view.findViewById(R.id.tv_content_listitem_search_key);
		}
		final String item = mKeywords.get(position);
		try {
			holder.tv_search_key.setText(item);
			// The listener is recreated per bind so it carries the keyword currently shown in the
			// row.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A listener must be registered before rows are tapped, since it is called
					// without a null check.
					mOnItemListener.onSearchKeyAdapterItemClick(item);
				}
			} );
		} catch (Exception e) {
		}
		return view;
	}

}

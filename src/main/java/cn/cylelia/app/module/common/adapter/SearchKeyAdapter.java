/*
 * Backs a ListView of search keyword rows, where each row is a list of strings and only its first
 * string is shown and reported. A tapped row passes that first string to the listener set through
 * setOnItemListener. Rows that are empty or null are caught by the try block, so they still
 * produce a view, but that view gets no text and no click handler.
 */
package cn.cylelia.app.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class SearchKeyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Each inner list is one row; only index 0 is used.
	 */
	private List<List<String>> mKeywordRows;
	private OnSearchKeyAdapterListener mOnItemListener;
	public interface OnSearchKeyAdapterListener{
		void onSearchKeyAdapterItemClick(String key);
	}
	public SearchKeyAdapter(Context context, List<List<String>> keywordRows) {
		this.mContext = context;
		this.mKeywordRows = keywordRows;
	}

	public int getCount() {
		// A null list gives an empty ListView.
		return mKeywordRows == null ? 0 : mKeywordRows.size();
	}

	/**
	 * Returns the whole row list, not just the displayed keyword.
	 */
	public Object getItem(int position) {
		return mKeywordRows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
    public void setOnItemListener(OnSearchKeyAdapterListener onSearchKeyAdapterListener){
    	this.mOnItemListener = onSearchKeyAdapterListener;
    }
	public View getView(int position, View view, ViewGroup parent) {

		// Inflating with the parent and false keeps the row's layout params without attaching the
		// view to the parent.
		view = (view == null) ? LayoutInflater.from(mContext).inflate(R.layout.listitem_search_key, parent, false) : view;

		ViewHolder holder = (ViewHolder) view.getTag();
		// No holder is stored with setTag anywhere, so this branch runs on every call. It inflates
		// a second, unattached view that replaces the one from the line above.
		if (holder == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.listitem_search_key, null);
			holder.tv_search_key = (TextView) view.findViewById(R.id.tv_content_listitem_search_key);
		}
        final List<String> item = mKeywordRows.get(position);
		try {
			// An empty row throws IndexOutOfBoundsException here, and a null row throws
			// NullPointerException a line earlier in the call. Either one skips the click handler
			// below.
			holder.tv_search_key.setText(item.get(0));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Runs outside the try block, so mOnItemListener must be set before any row is
					// tapped.
					mOnItemListener.onSearchKeyAdapterItemClick(item.get(0));
				}
			});
		} catch (Exception e) {

		}
		return view;
	}

	/**
	 * Static so it holds no reference to the adapter.
	 */
	private static class ViewHolder {
		private TextView tv_search_key;
	}

}

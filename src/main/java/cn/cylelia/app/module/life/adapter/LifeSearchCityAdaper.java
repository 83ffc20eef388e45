/*
 * Lists city names, one row per LifeCityVO, and reuses rows through a ViewHolder kept in the tag.
 * A tap on a row's content area passes that city to the registered listener. The results list must
 * be non-null because getCount reads its size directly. The listener must be set before any tap,
 * since onClick calls it without a check.
 */
package cn.cylelia.app.module.life.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.bean.LifeCityVO;

import java.util.ArrayList;
import java.util.List;

public class LifeSearchCityAdaper extends BaseAdapter {
	private List<LifeCityVO> results = new ArrayList<LifeCityVO>();
	private Activity mContext;
	private OnLifeSearchCityAdapterListener mListener;
	private LayoutInflater inflater;

	@Override
	public long getItemId(int position) {
		return position;
	}

	public LifeSearchCityAdaper(Activity context, List<LifeCityVO> results) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the city; getView reads the list directly instead of
		// using this.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_life_select_address, null);
			holder = new ViewHolder();
			holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_life_select_address_content);
			holder.name = (TextView) convertView.findViewById(R.id.tv_life_select_address_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the click listener below captures this row's city; it is replaced on every
		// bind.
		final LifeCityVO item = results.get(position);

		holder.name.setText(item.AreaText);
		// The listener is attached to the content layout, not the whole row, so only taps inside
		// that layout are forwarded.
		holder.rl_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onLifeSearchCityAdapterItemClick(item);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		RelativeLayout rl_content;
	}

	public interface OnLifeSearchCityAdapterListener {
		void onLifeSearchCityAdapterItemClick(LifeCityVO item);
	}

	public void setOnLifeSearchCityAdapterListener(OnLifeSearchCityAdapterListener listener) {
		mListener = listener;
	}
}

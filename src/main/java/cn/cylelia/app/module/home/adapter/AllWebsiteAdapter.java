/*
 * List adapter that shows each WebSite entry as a row with a name and an icon. Rows are recycled
 * through a ViewHolder stored in the view's tag. Icons load through the shared ImageLoader
 * instance with Constants.options.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.WebSite;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 全部网站
 */
public class AllWebsiteAdapter extends BaseAdapter {
	private Context mContext;
	private List<WebSite> mSites;

	public AllWebsiteAdapter(Context context, List<WebSite> sites) {
		mContext = context;
		mSites = sites;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks getView for an entry.
		return mSites == null ? 0 : mSites.size();
	}

	@Override
	public Object getItem(int position) {
		return mSites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the tag set below lets recycled rows skip findViewById.
			convertView = View.inflate(mContext, R.layout.listitem_all_website, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.allwebsite_item_iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.allwebsite_item_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text and image are reassigned on every call, so a recycled row never keeps its old
		// entry's content.
		WebSite site = mSites.get(position);
		holder.tv_name.setText(site.brankName);
		ImageLoader.getInstance().displayImage(site.brankPic, holder.iv_icon, Constants.options);
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}
}

/*
 * Lists the description images of a product detail page, one URL per row. getView inflates a row
 * once and caps its ImageView at the device screen size with adjustViewBounds, so the picture
 * keeps its aspect ratio. It keeps the ImageView in a ViewHolder through setTag, and on every bind
 * it shows a placeholder before loading the URL. A listener setter and an interface with
 * SearchCollectServerVO callbacks are also declared.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.collect.bean.SearchCollectServerVO;
import cn.cylelia.app.utils.DeviceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品详情描述Adapter
 */
public class GoodDetailDesAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<String> mBeans;

	public GoodDetailDesAdapter(Activity a, List<String> beans) {

		mActivity = a;
		mBeans = beans;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View item;
		if (convertView == null) {
			holder = new ViewHolder();

			item = View.inflate(mActivity, R.layout.listitem_good_detail_des,
					null);
			holder.iv_image = (ImageView) item
					.findViewById(R.id.iv_listitem_good_detail_des);
			// The screen-size lookups run inside try, so a failure there still leaves a usable
			// row.
			try {
				// 图片尺寸限制在屏幕范围内
				holder.iv_image.setMaxHeight(DeviceUtil.getHeight(mActivity));
				holder.iv_image.setMaxWidth(DeviceUtil.getWidth(mActivity));
				holder.iv_image.setAdjustViewBounds(true);
			} catch (Exception e) {
			}
			item.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			item = convertView;
		}

		String url = mBeans.get(position);
		try {

			// The placeholder is set first so a recycled row does not show the previous row's
			// picture while the new one loads.
			holder.iv_image.setImageResource(R.drawable.ic_news_default_bg);
			ImageLoader.getInstance().displayImage(url, holder.iv_image,
					Constants.options);
		} catch (Exception e) {

		}
		return item;
	}

	private OnCeilingAdapterListener mOnItemListener;

	public void setOnCeilingAdapterListener(OnCeilingAdapterListener l) {
		mOnItemListener = l;
	}

	public interface OnCeilingAdapterListener {
		public void onItemClick(SearchCollectServerVO bean);
		public void onLongClick(SearchCollectServerVO bean);
		public void onFloatLayerCancle(SearchCollectServerVO bean);
		public void onCollection(SearchCollectServerVO bean);
		public void onFindXs(SearchCollectServerVO bean);
	}

	private static class ViewHolder { // 标记item中的组件

		private ImageView iv_image;
	}
}

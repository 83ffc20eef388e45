/*
 * Shows study center articles as rows of picture, title and description, and hands the tapped
 * article to a registered OnAdapterClickListener. The constructor builds one set of image options
 * that every row reuses. getView inflates once per recycled row, caches views in a ViewHolder tag,
 * and reloads the picture only when its URL changed.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.LetaoStudyCenterVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LetaoStudyCenterAdapter extends BaseAdapter {

	private Context mContext;
	private List<LetaoStudyCenterVO> mBeans;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;
	private OnAdapterClickListener onAdapterClickListener;

	public LetaoStudyCenterAdapter(Context context,
			List<LetaoStudyCenterVO> mBeans) {
		this.mContext = context;
		this.mBeans = mBeans;
		mInflater = LayoutInflater.from(this.mContext);
		// Images are cached in memory and on disk, with corners rounded by the x12 dimension
		// converted to pixels. They are decoded as RGB_565, which uses half the memory per pixel
		// of ARGB_8888, and the no-image drawable replaces them on failure or an empty URL.
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(
						new RoundedBitmapDisplayer((int) context.getResources()
								.getDimension(R.dimen.x12)))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.ic_no_image_default)
				.showImageForEmptyUri(R.drawable.ic_no_image_default).build();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listitem_letao_study_center, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_listitem_study_center_title);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_listitem_study_center_content);
			viewHolder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_listitem_study_center_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			final LetaoStudyCenterVO item = mBeans.get(position);
			// The ImageView's tag holds the last URL loaded into it, so rebinding the same URL
			// skips the reset and reload and avoids a flash of the placeholder. A null URL always
			// goes through and is loaded as an empty URI.
			if (item.picUrl == null || !item.picUrl.equals(viewHolder.iv_pic.getTag())) {
				viewHolder.iv_pic
						.setImageResource(R.drawable.ic_news_default_bg);
				ImageLoader.getInstance().displayImage(item.picUrl,
						viewHolder.iv_pic, mOptions);
				viewHolder.iv_pic.setTag(item.picUrl);
			}
			viewHolder.tv_title.setText(item.title);
			viewHolder.tv_content.setText(item.titleDes);
			// The listener field is read at tap time, so registering it after rows are shown still
			// works; with none set, taps do nothing.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onAdapterClickListener != null) {
						onAdapterClickListener.itemClick(item);
					}
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv_title, tv_content;
		private ImageView iv_pic;
	}

	public void setOnAdapterClickListener(
			OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
	}

	public interface OnAdapterClickListener {
		public void itemClick(LetaoStudyCenterVO item);
	}
}

/*
 * Shows a list of similar goods as rows with an image, title, price and collect icon, and hands
 * taps to an optional OnActionListener. getView reuses recycled rows through a ViewHolder kept in
 * the view tag, then rebinds every field and both click listeners for the current item, and hides
 * the divider under the last row. The collect tap also passes that row's icon view, so the
 * listener can change it.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.my.bean.SimilarGoodVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SimilarAdapter extends BaseAdapter {
	private Context mContext;
	private List<SimilarGoodVO> mBean;
	private OnActionListener mOnActionListener;

	/**
	 * Child views of one inflated row, looked up once and reused when the row is recycled.
	 */
	private static class ViewHolder {
		private ImageView iv_head;
		private TextView tv_title;
		private TextView tv_price;
		private ImageView iv_collect;
		private View line_bottom;
		private RelativeLayout rela_similar_item;
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public SimilarAdapter(Context context, List<SimilarGoodVO> list) {
		mContext = context;
		mBean = list;
	}

	@Override
	public int getCount() {
		return mBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_collection_guess_like, parent, false);
			holder.rela_similar_item = (RelativeLayout) convertView.findViewById(R.id.rela_similar_item);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.listitem_collection_guess_like_iv);
			holder.tv_title = (TextView) convertView.findViewById(R.id.listitem_collection_guess_like_tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.listitem_collection_guess_like_tv_price);
			holder.iv_collect = (ImageView) convertView.findViewById(R.id.listitem_collection_guess_like_iv_collect);
			holder.line_bottom = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final SimilarGoodVO bean = mBean.get(position);
			// The anonymous listeners below need a final reference, and holder is assigned on two
			// paths, so it is copied here.
			final ViewHolder itemHolder = holder;
			// The placeholder is set before the image load so a recycled row does not show the
			// previous good's picture while the new one loads.
			holder.iv_head.setImageResource(R.drawable.ic_news_default_bg);
			ImageLoader.getInstance().displayImage(bean.image, holder.iv_head, Constants.options);
			holder.tv_title.setText(bean.name);
			// Concatenating with an empty string turns the price into a String whatever its
			// numeric type.
			holder.tv_price.setText("" + bean.price);
			// The icon only reflects isCollected at bind time; the adapter itself does not flip it
			// on tap.
			if (bean.isCollected) {
				holder.iv_collect.setImageResource(R.drawable.ic_my_collection_guess_like_collected);
			} else {
				holder.iv_collect.setImageResource(R.drawable.ic_my_collection_guess_like_collect);
			}
			// Listeners are replaced on every bind, so a tap always reports the good now shown in
			// this row.
			holder.iv_collect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnActionListener != null) {
						mOnActionListener.onSimilarCollectionClick(bean, itemHolder.iv_collect);
					}
				}
			});
			holder.rela_similar_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mOnActionListener != null) {
						mOnActionListener.onSimilarItemClick(bean);
					}
				}
			});
			// no bottom line under the last item
			if(mBean.size() - 1 >=0 && mBean.size() - 1 == position){
				// Reached only for the last row: with five goods, only position 4. For an empty
				// list the size minus one is negative, so no position matches.
				holder.line_bottom.setVisibility(View.GONE);
			}else{
				// Other rows turn the line back on, since a recycled view may have been the last
				// row before.
				holder.line_bottom.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Clicks read this field when they happen, so a listener set after rows are shown still takes
	 * effect.
	 */
	public void setOnActionListener(OnActionListener listener) {
		mOnActionListener = listener;
	}

	public interface OnActionListener {
		void onSimilarCollectionClick(SimilarGoodVO good, ImageView iv_collect);
		void onSimilarItemClick(SimilarGoodVO good);
	}
}

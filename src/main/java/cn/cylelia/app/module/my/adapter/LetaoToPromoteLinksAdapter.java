/*
 * Supplies a RecyclerView with promotion images, each paired with a state label whose selected
 * state follows the item's isCheck flag. Taps on either the image or the label report the same
 * item through OnItemClickListener. Each ViewHolder widens its content container to two thirds of
 * the device width when it is created.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.LetaoToPromoteLinkImageVO;
import cn.cylelia.app.utils.DeviceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LetaoToPromoteLinksAdapter extends
		RecyclerView.Adapter {
	private Context mContext;
	private List<LetaoToPromoteLinkImageVO> mList;
	private OnItemClickListener mListener;
	private DisplayImageOptions options_rectangle;// 默认图片

	public LetaoToPromoteLinksAdapter(Context mContext,
			List<LetaoToPromoteLinkImageVO> mList) {
		this.mContext = mContext;
		this.mList = mList;
		// Rounded corners of radius 10 pixels, memory and disk caching, RGB_565 decoding, and the
		// no-image drawable for failed or empty URLs.
		options_rectangle = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10))
				// 设置图片解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnFail(R.drawable.ic_no_image_default)
				.showImageForEmptyUri(R.drawable.ic_no_image_default)
				.build();
	}

	@Override
	public int getItemCount() {
		// Requires a non-null list, because the count is read directly from it.
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view = LayoutInflater.from(arg0.getContext()).inflate(
				R.layout.listitem_letao_to_promotelinks, null);

		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = ((ViewHolder) holder);
		final LetaoToPromoteLinkImageVO item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.imageUrl,
				viewHolder.iv_image, options_rectangle);
		// Only the value 1 selects the label; both branches set the state so a recycled holder
		// never keeps the previous item's selection.
		if (1 == item.isCheck) {
			viewHolder.tv_state.setSelected(true);
		} else {
			viewHolder.tv_state.setSelected(false);
		}

		// The image and the label share one callback; the listener is checked at tap time, so with
		// none set, taps are ignored.
		viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.OnImageItemClick(item);
				}
			}
		});

		viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.OnImageItemClick(item);
				}
			}
		});
	}

	/**
	 * Non-static so the constructor can read the adapter's mContext for the device width.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout rela_content;
		public ImageView iv_image;
		public TextView tv_state;

		public ViewHolder(View arg0) {
			super(arg0);
			rela_content = (RelativeLayout) arg0
					.findViewById(R.id.rela_listitem_to_promotelinks_content);
			iv_image = (ImageView) arg0
					.findViewById(R.id.iv_listitem_to_promotelinks);
			tv_state = (TextView) arg0
					.findViewById(R.id.tv_listitem_to_promotelinks_state);
			ViewGroup.LayoutParams layoutParams = rela_content
					.getLayoutParams();
			// Two thirds of the screen width, multiplied before the integer division: a width of
			// 1080 gives 720, and 1000 gives 666.
			layoutParams.width = DeviceUtil.getWidth(mContext) * 2 / 3;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			rela_content.setLayoutParams(layoutParams);
		}
	}

	// 点击事件
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public interface OnItemClickListener {
		public void OnImageItemClick(LetaoToPromoteLinkImageVO vo);
	}

}

/*
 * Holds the chosen image paths for a comment. While there are fewer than the maximum, it also
 * keeps a trailing empty entry that renders as an add button. setImages copies the input and
 * decides whether to append that entry, and getImages strips it again. Each bound cell reports
 * either its index or IMAGE_ITEM_ADD to a single click listener.
 */
package cn.cylelia.app.module.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 写评论时已选图片列表，未满数量时末尾显示添加按钮
 */
public class MyWriteCommentImageAdapter extends RecyclerView.Adapter<MyWriteCommentImageAdapter.SelectedPicViewHolder> {

	private List<String> mData;
	private Context mContext;
	/**
	 * Reported for the add cell; it is negative, so it cannot collide with a real index.
	 */
	public static final int IMAGE_ITEM_ADD = -1;
	private LayoutInflater mInflater;
	private int maxImgCount;// 最多选择图片的个数
	private boolean mIsAdded;

	public MyWriteCommentImageAdapter(Context mContext, List<String> data, int maxImgCount,
			DisplayImageOptions options) {
		this.mContext = mContext;
		this.maxImgCount = maxImgCount;
		mInflater = LayoutInflater.from(this.mContext);
		this.mOptions = options;
		setImages(data);
	}

	public void setImages(List<String> data) {
		mData = new ArrayList<String>(data);
		// Counts the copied paths before the placeholder is added. For example, with a maximum of
		// 9, three paths give four cells, while nine paths give no add cell.
		if (getItemCount() < maxImgCount) {
			// 添加"+"图片
			mData.add("");
			mIsAdded = true;
		} else {
			mIsAdded = false;
		}
		notifyDataSetChanged();
	}

	public List<String> getImages() {
		if (mIsAdded) {
			// Returns a new list without the placeholder. Without a placeholder, the internal list
			// itself is returned, so changes by the caller reach the adapter.
			return new ArrayList<String>(mData.subList(0, mData.size() - 1));
		} else {
			return mData;
		}
	}

	@Override
	public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.listitem_my_write_comment_image, parent, false);
		return new SelectedPicViewHolder(view);
	}

	/**
	 * Assigned in the constructor and passed to ImageLoader for every real image cell.
	 */
	public DisplayImageOptions mOptions;

	@Override
	public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int selectPostion);
	}

	private OnRecyclerViewItemClickListener listener;

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.listener = listener;
	}

	public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private ImageView iv_img;
		private int clickPosition;

		public SelectedPicViewHolder(View itemView) {
			super(itemView);
			iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
		}

		public void bind(int position) {
			// clickPosition is fixed at bind time, so a tap reports the index from the most recent
			// bind.
			iv_img.setOnClickListener(this);
			// 加载图片
			String path = mData.get(position);
			if (mIsAdded && position == getItemCount() - 1) {
				iv_img.setImageResource(R.drawable.ic_common_add_image);
				clickPosition = IMAGE_ITEM_ADD;
			} else {
				ImageLoader.getInstance().displayImage(path, iv_img, mOptions);
				clickPosition = position;
			}
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, clickPosition);
			}
		}
	}
}

/*
 * Supplies rows for a list widget from a list of StoreShareItem share templates. Each row shows
 * the template picture, its name, a badge when it is the default, and a button. getView reuses
 * recycled rows through the ViewHolder stored in the view tag and sizes the picture box once, when
 * a row is first inflated. On every call it rebinds the text, the badge and the click handlers to
 * the current item. Taps go to the listener set through the setter: the picture calls
 * onChooseDefaultClick and the button calls onShowBigImgClick.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoStoreShareVO.StoreShareItem;
import cn.cylelia.app.utils.DeviceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShareStoreChoosePicAdapter extends BaseAdapter{
	private Context mContext;
	private List<StoreShareItem> mBean;
	private DisplayImageOptions options;
	private OnShareStoreChoosePicAdapterListener mListener;
	public ShareStoreChoosePicAdapter(Context context,List<StoreShareItem> list){
		this.mContext=context;
		this.mBean=list;

		// One option set is shared by all rows; RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public int getCount() {
		return mBean==null ? 0 : mBean.size();
	}
	@Override
	public StoreShareItem getItem(int position) {
		return mBean.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.listitem_share_store_choose_pic, parent, false);
			holder.rl_pic=(RelativeLayout) convertView.findViewById(R.id.rl_listitem_share_store_choose_pic);
			holder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_listitem_share_store_choose_pic);
			holder.iv_pic_is_default=(ImageView) convertView.findViewById(R.id.iv_listitem_share_store_choose_pic_is_default);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_listitem_share_store_choose_name);
			holder.tv_btn=(TextView) convertView.findViewById(R.id.tv_listitem_share_store_choose_btn);
			holder.tv_btn.setSelected(true);

			//默认带的图片很大，弄成固定宽高
			int width=(int) (DeviceUtil.getWidth(mContext)-mContext.getResources().getDimension(R.dimen.x60))/2;
			// The width is half of the screen width minus the x60 dimension, and the height is
			// twice the width. With a 1080 px screen and an x60 of 60 px the box is 510 by 1020.
			// The cast truncates before the integer division. This runs only on inflation, so
			// recycled rows keep their size.
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) holder.rl_pic.getLayoutParams();
			params.width=width;
			params.height=width*2;
			holder.rl_pic.setLayoutParams(params);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		try {
			final StoreShareItem item = getItem(position);
			String tag=item.image_url;
			// The URL stored as the image tag lets a recycled row that already shows this URL skip
			// reloading. For a new URL the placeholder is shown first, so the previous item's
			// picture does not stay visible while loading.
			if(!tag.equals(holder.iv_pic.getTag())){

				holder.iv_pic.setImageResource(R.drawable.ic_news_default_bg);

				ImageLoader.getInstance().displayImage(item.image_url, holder.iv_pic, options);
				holder.iv_pic.setTag(item.image_url);
			}
			// String concatenation turns a null name into the text "null".
			holder.tv_name.setText(""+item.tmp_name);
			// Only is_default equal to 1 shows the badge. INVISIBLE keeps the badge's layout space
			// in both cases.
			if(1==item.is_default){
				holder.iv_pic_is_default.setVisibility(View.VISIBLE);
			}else{
				holder.iv_pic_is_default.setVisibility(View.INVISIBLE);
			}

			// Handlers are set on each call, so a recycled row reports its current item and
			// position.
			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener!=null){
						mListener.onChooseDefaultClick(item);
					}
				}
			});

			holder.tv_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener!=null){
						mListener.onShowBigImgClick(item,position);
					}
				}
			});

			
		} catch (Exception e) {
		}
		return convertView;
	}
	
	public class ViewHolder{
		private RelativeLayout rl_pic;
		private ImageView iv_pic;
		private ImageView iv_pic_is_default;
		private TextView tv_name;
		private TextView tv_btn;
	}
	
	public interface OnShareStoreChoosePicAdapterListener{
		void onShowBigImgClick(StoreShareItem item, int position);

		void onChooseDefaultClick(StoreShareItem item);
	}
	
	public void setOnShareStoreChoosePicAdapterListener(OnShareStoreChoosePicAdapterListener listener){
		this.mListener=listener;
	}
}

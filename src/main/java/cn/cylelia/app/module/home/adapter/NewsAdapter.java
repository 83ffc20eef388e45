/*
 * Shows a list of news images, one ImageView per row, loading each NewsDetail's img url through
 * the shared ImageLoader with Constants.options. Taps on the image, not on the whole row, go to
 * the listener set by setOnItemListener, along with the tapped NewsDetail. Rows are reused through
 * a ViewHolder stored in the view tag.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.NewsDetail;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * NewsAdapter
 */
public class NewsAdapter extends BaseAdapter {

	/**上下文*/
	private Context mContext;
	/**新闻列表*/
	private List<NewsDetail>  NewsDetailList;
	
	/**事件监听*/
	private OnNewsAdapterItemListener mOnItemListener;
	
	public NewsAdapter(Context context,List<NewsDetail> list){
		this.mContext = context;
		this.NewsDetailList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView assume positions that exist in a
		// non-null list.
		return NewsDetailList == null?0:this.NewsDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return NewsDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View home_item_goods;
		if(convertView == null){
			
			holder = new ViewHolder();
			home_item_goods = View.inflate(mContext, R.layout.listitem_news, null);
			holder.iv_image = (ImageView) home_item_goods.findViewById(R.id.item_news_iv);
			home_item_goods.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
			home_item_goods = convertView;
		}
		
		final NewsDetail item = NewsDetailList.get(position);
		
		ImageLoader.getInstance().displayImage(item.img, holder.iv_image, Constants.options);
		
		//图片点击，通知上层界面
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnItemListener.onNewsAdapterItemItemClick(item);
			}
		});
		
		return home_item_goods;
	}
	
	/**
	 * 设置监听
	 * @param l
	 */
	public void setOnItemListener(OnNewsAdapterItemListener l){
		this.mOnItemListener = l;
	}
	
	/** viewholder*/
	private static  class ViewHolder {
		private ImageView iv_image;
	}
	
	/**
	 * 监听接口
	 */
	public interface OnNewsAdapterItemListener{
		/**
		 * item事件监听
		 * @param good
		 */
		public void onNewsAdapterItemItemClick(NewsDetail good);
	}
	
}

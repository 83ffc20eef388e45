/*
 * Binds one-yuan purchase items into list rows, each showing a picture, a name and a
 * struck-through original price. Inflated rows are reused through a ViewHolder kept in each view's
 * tag. A tap on a row opens AliSdkGoodDetailActivity for the item's product url, together with two
 * fixed string flags. No current price is shown, and the original price is added to its label by
 * string concatenation, with no two-decimal formatting.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.NewbornZoneVO;
import cn.cylelia.app.module.home.bean.NewsDetail;
import cn.cylelia.app.module.home.ui.AliSdkGoodDetailActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 宝妈专区一元购适配器
 * */
public class NewbornZoneOypAdapter extends BaseAdapter {

	/**上下文*/
	private Context mContext;
	/**商品列表*/
	private List<NewbornZoneVO.ListYiYuanBuyBean> mList;
	
	/**事件监听*/
	private OnNewsAdapterItemListener mOnItemListener;
	
	/**
	 * The list is kept by reference, and a null list is treated as empty by getCount.
	 */
	public NewbornZoneOypAdapter(Context context,List<NewbornZoneVO.ListYiYuanBuyBean> list){
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null?0:this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View home_item_goods;
		// A new row is inflated only when convertView is null. A reused row returns its ViewHolder
		// from the tag, so each layout id is resolved once per row view.
		if(convertView == null){
			
			holder = new ViewHolder();
			home_item_goods = View.inflate(mContext, R.layout.listitem_newborn_zone_oneyuanshop, null);
			holder.iv_image = (ImageView) home_item_goods.findViewById(R.id.iv_listitem_newborn_zone_head);
			holder.iv_btn = (ImageView) home_item_goods.findViewById(R.id.iv_listitem_newborn_zone_btn);
			holder.tv_title = (TextView) home_item_goods.findViewById(R.id.tv_listitem_newborn_zone_title);
			holder.tv_price = (TextView) home_item_goods.findViewById(R.id.tv_listitem_newborn_zone_price);
			home_item_goods.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
			home_item_goods = convertView;
		}
		
		try {
			
			final NewbornZoneVO.ListYiYuanBuyBean item = mList.get(position);
			
			ImageLoader.getInstance().displayImage(item.ProductPictureUrl, holder.iv_image, Constants.options);
			
			// The price text is the field's plain string form, so no rounding or padding to two
			// decimals happens here.
			holder.tv_price.setText("原价￥"+item.ProductOriginalPrice);
			// 添加删除线
			holder.tv_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			//设置文本
			holder.tv_title.setText(item.ProductName);
			
			//设置item的监听
			home_item_goods.setOnClickListener(new View.OnClickListener() {
				
				// onClick reads item from the enclosing bind, so each rebind points the row at the
				// product it now displays.
				@Override
				public void onClick(View v) {
					
						// The two flags are put as the Strings "1" and "0", not as ints, so the
						// detail screen must read them with getStringExtra.
						Intent aliSdkGoodDetailActivity = new Intent(mContext, AliSdkGoodDetailActivity.class);
						aliSdkGoodDetailActivity.putExtra("url", item.ProductUrl);
						aliSdkGoodDetailActivity.putExtra("is_ms", "1");
						aliSdkGoodDetailActivity.putExtra("is_update_express", "0");
						mContext.startActivity(aliSdkGoodDetailActivity);
					
				}
			});
			
		} catch (Exception e) {
		}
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
		private ImageView iv_btn;
		private TextView tv_price,tv_title;
	}
	
	/**
	 * 监听接口
	 */
	public interface OnNewsAdapterItemListener{
		/**
		 * item事件监听
		 * @param item
		 */
		public void onNewsAdapterItemItemClick(NewsDetail item);
	}
	
}

/*
 * Binds newly listed goods to list rows that show picture, title, listing time and price, plus an
 * add-to-cart button. Rows are recycled through ViewHolder tags, and each bind sets both click
 * handlers again so they point at the current item. A row tap and an add-to-cart tap go to two
 * separate methods of the one listener set by setOnGoodsItemClickListener. With no listener set,
 * both taps do nothing.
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
import cn.cylelia.app.module.home.bean.LetaoHomeZiyingNewUpGoodsVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetaoHomeZiyingNewUpGoodsAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<LetaoHomeZiyingNewUpGoodsVO> mBean;
	private OnGoodsItemClickListener mListener;
	
	public LetaoHomeZiyingNewUpGoodsAdapter(Context context, List<LetaoHomeZiyingNewUpGoodsVO> bean){
		mContext = context;
		mBean = bean;
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows and never calls getItem.
		return mBean == null ? 0 : mBean.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) { 
			// Inflated without a parent, so the root layout params in the row layout are not
			// applied and the list gives the row its default params.
			convertView = View.inflate(mContext, R.layout.listitem_letao_home_ziying_new_up_content, null);
			viewHolder = new ViewHolder();  
			viewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.listitem_iv_goods_pic);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.listitem_tv_goods_title);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.listitem_tv_up_date);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.listitem_tv_price);
			viewHolder.tv_add_cart = (TextView) convertView.findViewById(R.id.listitem_tv_add_cart);
			convertView.setTag(viewHolder);                      
		} else {
			viewHolder = (ViewHolder) convertView.getTag();  
		}
		// Fetched before the try block so both click handlers below can capture it, even if
		// filling one of the views throws.
		final LetaoHomeZiyingNewUpGoodsVO item = (LetaoHomeZiyingNewUpGoodsVO) getItem(position);  
		try {
			ImageLoader.getInstance().displayImage(item.PicUrl, viewHolder.iv_goods, Constants.options);
			viewHolder.tv_title.setText(item.ProductName);
			viewHolder.tv_date.setText(item.AddNewTime);
			viewHolder.tv_price.setText(item.Price);
		} catch (Exception e) {

		}

		// Both listeners are set again on every bind, so a recycled row never reports the item it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(mListener != null){
					mListener.onItemClickListener(item);
				}
				
			}
		});
		// The add-to-cart text has its own listener, so a tap on it reaches
		// onItemAddCartClickListener and not the row's click handler.
		viewHolder.tv_add_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(mListener != null){
					mListener.onItemAddCartClickListener(item);
				}
				
			}
		});
		
		return convertView;
	}
	
	
    public class ViewHolder{
    	private ImageView iv_goods;
    	private TextView tv_title;
    	private TextView tv_date;
    	private TextView tv_add_cart;
    	private TextView tv_price;
    }
    
    
    // 点击监听事件接口
    public interface OnGoodsItemClickListener{
    	/**
    	 * Called with the bound item when the row itself is tapped; add-to-cart taps go to the
    	 * method below instead.
    	 */
    	void onItemClickListener(LetaoHomeZiyingNewUpGoodsVO bean);
    	void onItemAddCartClickListener(LetaoHomeZiyingNewUpGoodsVO bean);
    }
    
    public void setOnGoodsItemClickListener(OnGoodsItemClickListener listener){
    	this.mListener = listener;
    }
	

	
}

/*
 * Fills each list row with one low-price product: its picture, name, struck-through original
 * price, current price and reduction amount, each price formatted by MathUtil.getTwoDoubleString.
 * getView inflates the row layout only when no recycled view is offered, caches its children in a
 * ViewHolder kept in the view tag, and then rebinds those children from mList on every call. A tap
 * anywhere on the row opens AliSdkGoodDetailActivity, with the product's url, prices, rates and
 * flag type as intent extras. The list is held by reference, so edits to it appear once the owner
 * calls notifyDataSetChanged.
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
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 宝妈专区低价抢购适配器
 * */
public class NewbornZoneLowpriceAdapter extends BaseAdapter {

	/**上下文*/
	private Context mContext;
	/**商品列表*/
	private List<NewbornZoneVO.ListNewbornXxclusiveBean> mList;
	
	/**事件监听*/
	private OnNewsAdapterItemListener mOnItemListener;
	
	/**
	 * The caller keeps ownership of list. A null list is accepted here, and getCount then reports
	 * zero rows.
	 */
	public NewbornZoneLowpriceAdapter(Context context,List<NewbornZoneVO.ListNewbornXxclusiveBean> list){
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
		// The id is simply the position, so an item's id shifts whenever items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View home_item_goods;
		// A null convertView means the list has no row to reuse, so the layout is inflated and its
		// five children are looked up once. Otherwise the holder stored in the tag is reused and
		// findViewById is skipped.
		if(convertView == null){
			
			holder = new ViewHolder();
			home_item_goods = View.inflate(mContext, R.layout.listitem_newborn_zone_lowprice, null);
			holder.iv_image = (ImageView) home_item_goods.findViewById(R.id.iv_listitem_newborn_zone_lowprice_head);
			holder.tv_title = (TextView) home_item_goods.findViewById(R.id.tv_listitem_newborn_zone_lowprice_title);
			holder.tv_oldprice = (TextView) home_item_goods.findViewById(R.id.tv_listitem_newborn_zone_lowprice_oldprice);
			holder.tv_newprice = (TextView) home_item_goods.findViewById(R.id.tv_listitem_newborn_zone_lowprice_newprice);
			holder.tv_cut_money = (TextView) home_item_goods.findViewById(R.id.tv_listitem_newborn_zone_lowprice_cut_money);
			home_item_goods.setTag(holder);
			
		}else{
			
			holder = (ViewHolder) convertView.getTag();
			home_item_goods = convertView;
			
		}
		
		// Every field is written again on each call, because a recycled row still shows the values
		// of the item it held before.
		try {
			
			final NewbornZoneVO.ListNewbornXxclusiveBean item = mList.get(position);
			
			//给商品原价设置中划线
			holder.tv_oldprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			//加载图片
			ImageLoader.getInstance().displayImage(item.ProductPictureUrl, holder.iv_image, Constants.options);
					
			//给减多少钱框框加载数据
			holder.tv_cut_money.setText(StringUtil.toSpanStringSize(mContext, MathUtil.getTwoDoubleString(item.ReducePrice),
							(int)mContext.getResources().getDimension(R.dimen.x18)));
						
			//给商品标题赋值
			holder.tv_title.setText(item.ProductName);
			//给原价赋值
			holder.tv_oldprice.setText("原价￥"+MathUtil.getTwoDoubleString(item.ProductOriginalPrice));
			//给商品新价加载数据
			holder.tv_newprice.setText(MathUtil.getTwoDoubleString(item.ProductPrice));			
			
			// The listener is replaced on each bind so that it captures the final item for this
			// position. A recycled row therefore opens the product it now shows, not the one it
			// showed earlier.
			home_item_goods.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
						// The extras carry the bean's raw fields, not the formatted strings shown
						// in the row. The detail screen has to read each one with the same type as
						// its bean field.
						Intent aliSdkGoodDetailActivity = new Intent(mContext, AliSdkGoodDetailActivity.class);
						//url
						aliSdkGoodDetailActivity.putExtra("url", item.ProductUrl);
						//原价
						aliSdkGoodDetailActivity.putExtra("old_price", item.ProductOriginalPrice);
						//优惠金额
						aliSdkGoodDetailActivity.putExtra("reduce_money", item.ReducePrice);
						//商品价格
						aliSdkGoodDetailActivity.putExtra("reduce_price", item.ProductPrice);
						//活动佣金
						aliSdkGoodDetailActivity.putExtra("event_rate", item.eventRate);
						//TK佣金
						aliSdkGoodDetailActivity.putExtra("tk_rate", item.tkRate);
						//item来源：1 宝妈专区商品
						aliSdkGoodDetailActivity.putExtra("good_from", 1);
						//标签
						aliSdkGoodDetailActivity.putExtra("FlagType", item.rateType);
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
		private TextView tv_title,tv_oldprice,tv_newprice,tv_cut_money;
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

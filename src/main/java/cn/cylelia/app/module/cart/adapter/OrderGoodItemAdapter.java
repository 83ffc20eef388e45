/*
 * Binds a list of cart goods to the rows of the order-filling screen's goods list, one row per
 * CartGoodItem. getView inflates the row layout only when no recycled view is given, keeps its
 * five child views in a Viewholder stored as the view's tag, and then fills the image, name,
 * detail mark, price and quantity from the bean at that position. getCount reports 0 for a null
 * list, so the other methods are only reached when the list exists.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.CartGoodItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车->填写订单信息->商品列表
 */
public class OrderGoodItemAdapter extends BaseAdapter{
	private Context mContext;
	private List<CartGoodItem> mBeans;

	public OrderGoodItemAdapter(Context context, List<CartGoodItem> beans){
		mContext = context;
		mBeans = beans;
	}

	@Override
	public int getCount() {
		return null == mBeans ? 0 : mBeans.size();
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
		Viewholder holder = null;
		// A recycled row already carries its Viewholder in the tag, so the findViewById lookups
		// run only once for each inflated row.
		if(null == convertView){
			holder = new Viewholder();
			convertView = View.inflate(mContext, R.layout.listitem_order_good_item, null);
			holder.iv_image = (ImageView)convertView.findViewById(R.id.cartGoodItem_iv_image);
			holder.tv_name = (TextView)convertView.findViewById(R.id.cartGoodItem_tv_name);
			holder.tv_mark = (TextView)convertView.findViewById(R.id.cartGoodItem_tv_mark);
			holder.tv_price = (TextView)convertView.findViewById(R.id.cartGoodItem_tv_price);
			holder.tv_amount = (TextView)convertView.findViewById(R.id.cartGoodItem_tv_amount);
			convertView.setTag(holder);
		}else{
			holder = (Viewholder)convertView.getTag();
		}
		CartGoodItem bean = mBeans.get(position);
		ImageLoader.getInstance().displayImage(bean.image, holder.iv_image, Constants.options);
		holder.tv_name.setText(bean.name + "");
		holder.tv_mark.setText(mContext.getString(R.string.cart_good_item_mark, bean.detail));
		// The price text is the search_good_item_dollar string with the price appended directly,
		// without any decimal formatting.
		holder.tv_price.setText(mContext.getString(R.string.search_good_item_dollar) + bean.price);
		// The quantity shows as x followed by the count, so a count of 3 gives x3.
		holder.tv_amount.setText("x" + bean.count);
		return convertView;
	}

	private static class Viewholder{
		private ImageView iv_image;
		private TextView tv_name, tv_mark, tv_price, tv_amount;
	}
}

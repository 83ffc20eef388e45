/*
 * Adapts a list of orders into rows with shop image, shop name, order status, order time and total
 * price, reusing recycled rows through a holder stored in the view tag. A null list becomes an
 * empty one. getItem returns the order at the given position, and the position serves as the item
 * id.
 */
package cn.cylelia.app.NearbyMarket.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.OrderList;
import cn.cylelia.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 订单列表的adapter
 */
public class NearbyOrderlistAdapter extends BaseAdapter {

	private ArrayList<OrderList> mOrderList;

	public NearbyOrderlistAdapter(ArrayList<OrderList> mOrderList) {
		this.mOrderList = mOrderList ==null ?new ArrayList<OrderList>() : mOrderList;
	}

	@Override
	public int getCount() {
		return mOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// The view lookups run only when a fresh row is inflated; a recycled row gets its holder
		// back from its tag.
		if (view==null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.listitem_nearby_orderlist, null);
			holder.iv_img = (ImageView) view.findViewById(R.id.listitem_iv_img);
			holder.tv_storename = (TextView) view.findViewById(R.id.listitem_tv_storename);
			holder.tv_condition = (TextView) view.findViewById(R.id.listitem_tv_condition);
			holder.tv_time = (TextView) view.findViewById(R.id.listitem_tv_time);
			holder.tv_price = (TextView) view.findViewById(R.id.listitem_tv_price);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		OrderList list = mOrderList.get(position);
		// The placeholder is set first so a recycled row drops the image left from its previous
		// order before ImageLoader fills in the image from the pics address.
		holder.iv_img.setImageResource(R.drawable.ic_display_nothing);
		ImageLoader.getInstance().displayImage(list.pics, holder.iv_img);
		holder.tv_storename.setText(list.shopname);
		holder.tv_time.setText(list.createtime);
		// The total is shown as stored, with only the yuan sign prefixed; a stored value of 25.5
		// is shown as ￥25.5.
		holder.tv_price.setText("￥"+list.moneytotal);
		holder.tv_condition.setText(list.statename);
		return view;
	}

	private class ViewHolder {
		private ImageView iv_img;		//商店图片
		private TextView tv_storename;	//商店名字
		private TextView tv_condition;	//订单状态
		private TextView tv_time;		//下单时间
		private TextView tv_price;		//订单价格
	}
}

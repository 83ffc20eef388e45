/*
 * Binds a list of ShopDetail entries to store rows showing picture, name, minimum order price,
 * delivery price, distance, monthly sales, star level and a delivery-type icon. Rows reuse a
 * holder from the view tag. A tap anywhere on a row passes its ShopDetail to the listener set
 * through setOnItemListener.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RepastMainAdapter extends BaseAdapter {
	private List<ShopDetail> mBeans;
	private Context mContext;
	private OnRepastMainAdapterItemListener mOnItemListener;
	public RepastMainAdapter(Context context, List<ShopDetail> list){
		mContext = context;
		mBeans = list;
	}

	@Override
	public int getCount() {
		return mBeans == null ? 0 : mBeans.size();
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
		ViewHolder vH;
		// A new row is inflated and tagged with its holder, and recycled rows read it back.
		if (convertView == null) {
			vH = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_repast_main, null);
			
			vH.iv_image = (ImageView) convertView.findViewById(R.id.repast_iv_image);
			vH.tv_title = (TextView) convertView.findViewById(R.id.repast_tv_title);
			vH.tv_mouth_sell=(TextView) convertView.findViewById(R.id.repast_tv_mouth_sell);
			vH.tv_distance = (TextView) convertView.findViewById(R.id.repast_tv_distance);
			vH.tv_send_price = (TextView) convertView.findViewById(R.id.repast_tv_send_price);
			vH.tv_delivery_price = (TextView) convertView.findViewById(R.id.repast_tv_delivery_price);
			vH.ratingbar = (RatingBar) convertView.findViewById(R.id.repast_ratingbar);
			vH.iv_type = (ImageView) convertView.findViewById(R.id.nearby_main_store_iv_type);
			convertView.setTag(vH);
		} else {
			vH = (ViewHolder)convertView.getTag();
		}
		final ShopDetail item = mBeans.get(position);
		try {
			// Any exception during binding, such as a non-numeric price or level string, skips the
			// rest of the fields for that row. The row click listener below is still set.
			ImageLoader.getInstance().displayImage(item.picurl, vH.iv_image,Constants.options);
			vH.tv_title.setText(item.mdname + "");
			// A non-empty startingprice is parsed as a float and formatted with the
			// search_good_item_price string resource. An empty or null value clears the text.
			if (!TextUtils.isEmpty(item.startingprice))
				vH.tv_send_price.setText(mContext.getString(R.string.search_good_item_price,
						Float.parseFloat(item.startingprice)));
			else
				vH.tv_send_price.setText("");
			// dispatchingprice follows the same rule as startingprice: non-empty values are parsed
			// and formatted, and empty ones leave the field blank.
			if (!TextUtils.isEmpty(item.dispatchingprice))
				vH.tv_delivery_price.setText(mContext.getString(R.string.search_good_item_price,
						Float.parseFloat(item.dispatchingprice)));
			else
				vH.tv_delivery_price.setText("");
			// range and monthsale are joined to their fixed texts as they are, so range "1.2"
			// shows "1.2km" and monthsale 30 shows "月售30份".
			vH.tv_distance.setText(item.range + "km");
			vH.tv_mouth_sell.setText("月售" + item.monthsale + "份");
			// level is parsed as a decimal number, so "4" gives four stars and "4.5" four and a half.
			vH.ratingbar.setRating(Float.parseFloat(item.level));
			// Only a sendmethod of exactly "1" shows the type icon. Any other value, including
			// null, hides it with INVISIBLE and keeps its space.
			if("1".equals(item.sendmethod)){
				vH.iv_type.setVisibility(View.VISIBLE);
			}else{
				vH.iv_type.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		// The listener is set on the whole row outside the try. mOnItemListener must be registered
		// before a tap because it is used without a null check.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemListener.onRepastMainAdapterItemClick(item);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views found at inflation.
	 */
	private static class ViewHolder {
		private ImageView iv_image;
		private TextView tv_title;
		private TextView tv_mouth_sell;
		private TextView tv_distance;
		private TextView tv_send_price;
		private TextView tv_delivery_price;
		private ImageView iv_type;
		
		private RatingBar ratingbar;
	}


	public void setOnItemListener(OnRepastMainAdapterItemListener l){
		mOnItemListener = l;
	}
	public interface OnRepastMainAdapterItemListener{
		public void onRepastMainAdapterItemClick(ShopDetail item);
	}
}

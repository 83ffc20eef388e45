/*
 * Binds a list of ColumnList items to rows of a timed-purchase list. One flag covers every row:
 * while buying is open, each row's buy button gets the "now" background and is enabled; otherwise
 * it gets the "coming" background and is disabled. Callers pass the data and the flag through the
 * constructor, or through updateView, which also refreshes the list. getView reuses row views
 * through a ViewHolder kept as the view's tag.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.ScarebuyingProgressView;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.ColumnList;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScarebuyingAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Every row shares this flag, and getView reads it on each bind, so rows already on screen
	 * only change after updateView or another notifyDataSetChanged.
	 */
	private boolean isBuying = false;
	private List<ColumnList> mBeans;
	
	public ScarebuyingAdapter(Context context, boolean isbuying, List<ColumnList> beans){
		this.mContext = context;
		this.isBuying = isbuying;
		// A null list becomes an empty ArrayList, so getCount returns 0 instead of failing.
		this.mBeans = beans == null ? new ArrayList<ColumnList>() : beans;
	}

	public void updateView(List<ColumnList> beans, boolean isbuying){
		this.isBuying = isbuying;
		this.mBeans = beans;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with no parent and cached with its holder through setTag, so a
			// recycled row skips the lookups and takes the getTag branch.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_scare_buying, null);  
			holder.view = (ScarebuyingProgressView) convertView.findViewById(R.id.view);
			holder.tv_title = (TextView) convertView.findViewById(R.id.scarebuyingItem_tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.scarebuyingItem_tv_content);
			holder.tv_price_current = (TextView) convertView.findViewById(R.id.scarebuyingItem_tv_price_current);
			holder.tv_price = (TextView) convertView.findViewById(R.id.scarebuyingItem_tv_price);
			holder.tv_buy = (TextView) convertView.findViewById(R.id.scarebuyingItem_tv_buy);
			holder.iv_iamge = (ImageView) convertView.findViewById(R.id.scarebuyingItem_iv_image);
			holder.iv_sale_off = (ImageView) convertView.findViewById(R.id.scarebuyingItem_iv_sale_off);
		
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ColumnList item = mBeans.get(position);
		holder.tv_title.setText(item.title);
		holder.tv_price.setText("￥"+item.marketprice);
		holder.tv_price_current.setText("￥"+item.prices);
		ImageLoader.getInstance().displayImage(item.body, holder.iv_iamge, Constants.options);
		
		// This is set on every bind because the row may be new or recycled; it draws the market
		// price struck through beside the current price.
		holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// Both branches set the background and the enabled state, so a recycled row never keeps
		// the button state from an earlier flag value.
		if(isBuying){
			holder.tv_buy.setBackgroundResource(R.drawable.scarebuying_buy_now);
			holder.tv_buy.setEnabled(true);
			
		}else {
			holder.tv_buy.setBackgroundResource(R.drawable.scarebuying_buy_coming);
			holder.tv_buy.setEnabled(false);
		}
		
		
		return convertView;
	}
	
	private class ViewHolder{
		private ScarebuyingProgressView view;
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_price;
		private TextView tv_price_current;
		private TextView tv_buy;
		private ImageView iv_iamge;
		private ImageView iv_sale_off;
	}
}

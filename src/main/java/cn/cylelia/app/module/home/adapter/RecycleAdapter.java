/*
 * Feeds a RecyclerView with panic-buy goods taken from HeadNew items: an image from body, the
 * current price, a struck-through market price and an optional tip label. The click and long-click
 * listeners set on the adapter are handed to each ViewHolder when it is created. The holder then
 * reports the tapped view and its position back through them. Because holders copy the listeners
 * at creation, setItemListener and setItemLongListener must be called before the RecyclerView
 * creates holders, and later calls reach only holders made afterwards.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.HeadNew;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder>{

	private Context mContext;
	private List<HeadNew> mPanicList;
	

	private MyItemOnClick mItemListener;

	private MyItemLongClick mItemLongListener;
	/* 点击 */
	public interface MyItemOnClick {
		public void onItemClick(View view, int position);
	}
	/* 长按 */
	public interface MyItemLongClick {
		public void onLongClick(View view, int position);
	}
	
	public RecycleAdapter(Context context, List<HeadNew> list){
		this.mContext = context;
		this.mPanicList = list;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_panic, null);
		// This is the only place a holder receives listeners, so it captures whatever the adapter
		// fields hold at this moment.
		return new ViewHolder(itemView, mItemListener, mItemLongListener);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HeadNew hn = mPanicList.get(position);
		ImageLoader.getInstance().displayImage(hn.body, holder.img_good, Constants.options);
		// An empty or null prices string clears the text instead of reaching Float.parseFloat. A
		// non-empty value must be numeric, because parseFloat throws NumberFormatException on
		// anything else.
		if(!TextUtils.isEmpty(hn.prices)){
			holder.price_now.setText(mContext.getString(R.string.search_good_item_price,Float.parseFloat(hn.prices)));
		}else{
			holder.price_now.setText("");
		}
		
		// Visibility is set in both branches because holders are reused. A holder that showed a
		// market price is hidden again for an item that has none.
		if(!TextUtils.isEmpty(hn.marketprice)){
			holder.price_old.setVisibility(View.VISIBLE);
			holder.price_old.setText(mContext.getString(R.string.search_good_item_price,Float.parseFloat(hn.marketprice)));
			// setFlags replaces all of the paint's flags, so ANTI_ALIAS_FLAG is OR-ed back in next
			// to the strike-through. Passing STRIKE_THRU_TEXT_FLAG alone would draw the text
			// without smoothing.
			holder.price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		}else{
			holder.price_old.setVisibility(View.GONE);
		}
		// The tip label follows the same show-or-hide rule, so a reused holder never keeps an
		// earlier item's tip.
		if(!TextUtils.isEmpty(hn.tips)){
			holder.tv_flag.setVisibility(View.VISIBLE);
			holder.tv_flag.setText(hn.tips);
		}else{
			holder.tv_flag.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// The list must not be null, since its size is read with no check.
		return mPanicList.size();
	}
	
	/*************************添加点击方法**************************************************/

	public void setItemListener(MyItemOnClick listener) {
		this.mItemListener = listener;
	}

	public void setItemLongListener(MyItemLongClick listenr) {
		this.mItemLongListener = listenr;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		private MyItemOnClick itemListener;

		private MyItemLongClick itemLongListener;

		private ImageView img_good;
		private TextView tv_flag;
		private TextView price_now;
		private TextView price_old;
		public ViewHolder(View view, MyItemOnClick listener, MyItemLongClick longListener) {
			super(view);
			img_good = (ImageView)view.findViewById(R.id.img_item_panic_good);
			tv_flag = (TextView)view.findViewById(R.id.tv_item_panic_flag);
			price_now = (TextView)view.findViewById(R.id.tv_item_panic_price_now);
			price_old = (TextView)view.findViewById(R.id.tv_item_panic_price_old);
			this.itemListener = listener;
			this.itemLongListener = longListener;
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// With no listener set, a tap does nothing.
			if (itemListener != null) {
				itemListener.onItemClick(view, getPosition());
			}
		}

		@Override
		public boolean onLongClick(View view) {
			if (itemLongListener != null) {
				itemLongListener.onLongClick(view, getPosition());
			}
			// Returning true consumes the long press even when no listener is set, so no ordinary
			// click follows it.
			return true;
		}
	}
	
}

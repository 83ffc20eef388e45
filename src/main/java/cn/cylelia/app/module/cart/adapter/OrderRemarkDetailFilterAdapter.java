/*
 * Displays a horizontal row of filter titles for order remark details in a RecyclerView and
 * reports which title the user taps. Each bound OrderRemarkDetailFilterVO shows its trimmed name,
 * and its isCheck string decides the style: a visible bottom view with an orange title, or a
 * hidden bottom view with a grey title. Taps are handed to the OnOrderHandleDetailFilterListener
 * registered through the setter. The adapter never changes isCheck itself, so the receiver must
 * update the flags and refresh the adapter for the highlight to move.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.cart.bean.OrderRemarkDetailFilterVO;

import java.util.List;

public class OrderRemarkDetailFilterAdapter extends RecyclerView.Adapter{

	private Context context;
	private List<OrderRemarkDetailFilterVO> list;
	
	public OrderRemarkDetailFilterAdapter(Context context,List<OrderRemarkDetailFilterVO> list) {
		this.context=context;
		this.list = list;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(  ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listitem_order_handle_detail_filter,null);
		// Each new holder looks up the title and underline views once, so binding only has to set
		// text, colour and visibility.
		return new CandyViewHolder(view);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
		final CandyViewHolder holder = (CandyViewHolder)myHolder;
		holder.position = position;
		final OrderRemarkDetailFilterVO item = list.get(position);
		try {
			holder.tv_title.setText(item.name.trim());
			// Only the exact string "1" counts as selected; "0" or any other value gets the
			// unselected style.
			if(item.isCheck.equals("1")){
				// Visibility and colour are set in both branches because a recycled holder may
				// still carry the other state.
				holder.view_bottom.setVisibility(View.VISIBLE);
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.c_FF4200));
			}else{
				holder.view_bottom.setVisibility(View.INVISIBLE);
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.c_bbbbbb));
			}
			
			// A fresh listener is attached on every bind so it captures the item now shown; a
			// recycled holder never reports its earlier item.
			holder.tv_title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener must be registered before any title can be tapped, because this
					// call does not check it for null.
					mListener.onOrderHandleDetailFilterClick(item);
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public int getItemCount() {
		// The list passed to the constructor must not be null, since its size is read directly
		// here.
		return list.size();
	}
	
	class CandyViewHolder extends RecyclerView.ViewHolder {
	    public int position;
	    public View rootView;
	    public  TextView tv_title;
	    public  View view_bottom;
		public CandyViewHolder(View contentView) {
			super(contentView);
			tv_title = (TextView) contentView.findViewById(R.id.listitem_tv_couponshop_filter_title);
			view_bottom = contentView.findViewById(R.id.listitem_view_couponshop_filter_view);
		}
	}
	
	 /**
	  * Callback that receives the tapped filter item itself, so the receiver can tell which filter
	  * was chosen without knowing the position.
	  */
	 public interface OnOrderHandleDetailFilterListener{
		 void onOrderHandleDetailFilterClick(OrderRemarkDetailFilterVO bean);
	 }
	 private OnOrderHandleDetailFilterListener mListener;
	 
	 public void setOnOrderHandleDetailFilterListener(OnOrderHandleDetailFilterListener listener){
	    	mListener=listener;
	 }
}

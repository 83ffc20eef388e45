/*
 * Binds products to RecyclerView cards showing a picture, title, after-coupon price and coupon
 * amount, and reports card taps to a listener along with the product. onCreateViewHolder builds a
 * CandyViewHolder, whose constructor looks up all of its views once. onBindViewHolder fills those
 * views and replaces the tap handler for the current item. The listener is registered through the
 * method OnNewPersonZoneAdapterListener, which has the same name as the interface.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新人专享适配器
 *
 */
public class NewPersonZoneAdapter extends RecyclerView.Adapter{
	private OnNewPersonZoneAdapterListener mListener;
	private Context context ;
	private List<ProductOptimizationVO> list;
	
    public NewPersonZoneAdapter(Context context,List<ProductOptimizationVO> list) {
    	this.context =context;
    	this.list= list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the row layout are dropped
        // and the RecyclerView's layout manager supplies default params.
        RecyclerView.ViewHolder viewHolder = new CandyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_newperson_zone, null));
       return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CandyViewHolder dataHolder = (CandyViewHolder) holder;
        dataHolder.position = position;
        try {
        final ProductOptimizationVO item = list.get(position);
		ImageLoader.getInstance().displayImage(item.PictUrl,dataHolder.iv_head,Constants.options);
		dataHolder.tv_title.setText(item.ProductName);
		// Prefixing an empty string turns AfterCouponPrice into text whatever its type, so 9.9
		// shows as "9.9". It also avoids the setText(int) overload, which would read an int as a
		// resource id.
		dataHolder.tv_aftercoupon_price.setText(""+item.AfterCouponPrice);
		// Appends the unit 元 to the coupon amount, so a coupon of 5 shows as "5元".
		dataHolder.tv_coupon.setText(item.Coupon+"元");
		// The handler is set again on every bind, so a reused card reports the product it
		// currently shows.
		dataHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
    				mListener.onNewPersonZoneAdapterItemClick(item);
    			}
				
			}
		});

        } catch (Exception e) {

        }
        
    }
    @Override
    public int getItemCount() {
        // The list is read directly here, so a null list is not treated as empty.
        return list.size();
    }

      class CandyViewHolder extends RecyclerView.ViewHolder {
        public  View rootView;
        public LinearLayout ll_item ;
        public  ImageView iv_head;
        public  TextView tv_title;//商品名称        
        public  TextView tv_aftercoupon_price;//优惠券后价格       
        public  TextView tv_coupon;//优惠券价格        
        public int position;

		/**
		 * All child views are looked up once when the holder is created; binding only writes to
		 * them.
		 */
		public CandyViewHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_listitem_newperson_zone_content);
            iv_head = (ImageView) view.findViewById(R.id.iv_listitem_newperson_zone_head);
            tv_title = (TextView) view.findViewById(R.id.tv_listitem_newperson_zone_title);
            tv_aftercoupon_price = (TextView) view.findViewById(R.id.tv_listitem_newperson_zone_aftercoupon_price);
            tv_coupon = (TextView) view.findViewById(R.id.tv_listitem_newperson_zone_coupon);
        }
    }
    
    //点击接口监听事件
    public interface OnNewPersonZoneAdapterListener {
    	void onNewPersonZoneAdapterItemClick(ProductOptimizationVO product);
    }
    
    /**
     * Passing null removes the listener, after which card taps do nothing.
     */
    public void OnNewPersonZoneAdapterListener(OnNewPersonZoneAdapterListener listener){
    	this.mListener = listener;
    }
}

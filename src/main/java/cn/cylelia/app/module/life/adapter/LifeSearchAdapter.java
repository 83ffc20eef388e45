/*
 * Binds a list of shop entries to list rows and reuses row views through a ViewHolder kept in each
 * row's tag. getView fills the text fields and shows up to four product thumbnails through the
 * shared ImageLoader. The image options are built once in the constructor: rounded corners, memory
 * and disk caching, and one placeholder. Each bind also toggles the discount, member-text, VIP and
 * coupon sections for that item. Row, phone and more-coupon clicks go to the listener registered
 * through setOnLifeSearchAdapterListener, and the from-type given to the constructor decides
 * whether the phone field shows.
 */
package cn.cylelia.app.module.life.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.life.bean.LifeHomeShopListVO;
import cn.cylelia.app.module.life.view.CouponView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LifeSearchAdapter extends BaseAdapter{

	private Context mContext;
	private List<LifeHomeShopListVO> mBean;
	/**
	 * Defaults to 1; a value of 2 hides the phone field in every row, and any other value shows
	 * it.
	 */
	private int mFromType = 1;
	private OnLifeSearchAdapterListener mListener;
	private DisplayImageOptions options;
	
	public LifeSearchAdapter(Context context,List<LifeHomeShopListVO> bean,int from) {
		mContext = context;
		mBean = bean;
		this.mFromType = from;
		// The corner radius is the x12 dimension in pixels, truncated to int. The same drawable
		// stands in when a load fails or the URL is empty. RGB_565 stores each pixel in two bytes
		// with no alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(
				true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer((int)mContext.getResources().getDimension(R.dimen.x12)))
				.showImageOnFail(R.drawable.ic_news_default_bg)
				.showImageForEmptyUri(R.drawable.ic_news_default_bg).build();
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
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
		ViewHolder holder = null;
		// New rows do the findViewById lookups once and store them in the tag; recycled rows read
		// them back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.listitem_letao_life_shop_info,null);
			holder = new ViewHolder();
			holder.iv_vip = (ImageView)convertView.findViewById(R.id.iv_listitem_life_home_shop_vip);
			holder.iv_shop_one = (ImageView)convertView.findViewById(R.id.life_home_iv_shop_icon_one);
			holder.iv_shop_two = (ImageView)convertView.findViewById(R.id.life_home_iv_shop_icon_two);
			holder.iv_shop_three = (ImageView)convertView.findViewById(R.id.life_home_iv_shop_icon_three);
			holder.iv_shop_four = (ImageView)convertView.findViewById(R.id.life_home_iv_shop_icon_four);
			holder.tv_name = (TextView)convertView.findViewById(R.id.life_home_tv_shop_name);
			holder.tv_type = (TextView)convertView.findViewById(R.id.life_home_tv_shop_type);
			holder.tv_active = (TextView)convertView.findViewById(R.id.life_home_tv_shop_active);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.life_home_tv_shop_phone);
			holder.tv_address = (TextView)convertView.findViewById(R.id.life_home_tv_shop_address);
			holder.tv_distance = (TextView)convertView.findViewById(R.id.life_home_tv_shop_address_distance);
			holder.tv_jifen = (TextView)convertView.findViewById(R.id.life_home_tv_shop_jifen);
			holder.lv_content = (CouponView)convertView.findViewById(R.id.lv_life_coupon_content);
			holder.tv_more_coupon = (TextView)convertView.findViewById(R.id.tv_life_home_coupon_more);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
	     // Final so the click listeners created below capture this position's entry; they are
	     // reassigned on every bind, so a recycled row never keeps the previous item.
	     final LifeHomeShopListVO item = (LifeHomeShopListVO) getItem(position);
	     // If a field update throws, the remaining updates in this block are skipped, but the
	     // click listeners and the coupon section below still run.
	     try {
		     holder.tv_name.setText(item.ShopName);
		     holder.tv_type.setText(item.BusinessContent);
		     // GONE removes the phone field from the layout entirely, instead of leaving an empty
		     // gap.
		     if (2 == mFromType) {
				// 品牌馆 
		    	 holder.tv_phone.setVisibility(View.GONE);
			}else {
				holder.tv_phone.setVisibility(View.VISIBLE);
				holder.tv_phone.setText(item.ShopMobile);
			}
		     holder.tv_address.setText(item.ShopAddress);
		     holder.tv_distance.setText(item.Distance);
		     
		     // All four slots are reset first because a recycled row may still show images from an
		     // earlier item. INVISIBLE keeps their space, so thumbnails never shift position. For
		     // example, a list of two URLs makes slots one and two visible, and entries beyond
		     // index 3 are ignored.
		     holder.iv_shop_one.setVisibility(View.INVISIBLE);
		     holder.iv_shop_two.setVisibility(View.INVISIBLE);
		     holder.iv_shop_three.setVisibility(View.INVISIBLE);
		     holder.iv_shop_four.setVisibility(View.INVISIBLE);
		     List<String> list = item.ProductImgList;
		     if (null != list && list.size() >0) {
		    	 for (int i = 0; i < list.size(); i++) {
		    		 if(i == 0){
		    			 holder.iv_shop_one.setVisibility(View.VISIBLE);
		    			 ImageLoader.getInstance().displayImage(list.get(0), holder.iv_shop_one,options);
		    		 }else if(1 == i){
		    			 holder.iv_shop_two.setVisibility(View.VISIBLE);
		    			 ImageLoader.getInstance().displayImage(list.get(1), holder.iv_shop_two,options);
		    		 }else if(2 == i){
		    			 holder.iv_shop_three.setVisibility(View.VISIBLE);
		    			 ImageLoader.getInstance().displayImage(list.get(2), holder.iv_shop_three,options);
		    		 }else if(3 == i){
		    			 holder.iv_shop_four.setVisibility(View.VISIBLE);
		    			 ImageLoader.getInstance().displayImage(list.get(3), holder.iv_shop_four,options);
		    		 }  
				}
		     }
		     
		     // The discount text is shown only when the flag is exactly 1; otherwise it is
		     // INVISIBLE and keeps its space in the row.
		     if (1 == item.IsShowDiscount) {
				holder.tv_active.setVisibility(View.VISIBLE);
				holder.tv_active.setText(item.Discount);
		     }else {
				holder.tv_active.setVisibility(View.INVISIBLE);
			}
		     
		     // Null or empty member text removes the view with GONE.
		     if (TextUtils.isEmpty(item.ShopMemberContent)) {
		    	 holder.tv_jifen.setVisibility(View.GONE);
			}else {
				holder.tv_jifen.setVisibility(View.VISIBLE);
				holder.tv_jifen.setText(item.ShopMemberContent);
			}
		     // The VIP icon shows only when IsVip equals "1"; null, empty or any other value hides
		     // it.
		     if (!TextUtils.isEmpty(item.IsVip) && "1".equals(item.IsVip)) {
	    		 holder.iv_vip.setVisibility(View.VISIBLE);
	    	 }else{
	    		 holder.iv_vip.setVisibility(View.GONE);
	    	 }
	     } catch (Exception e) {
	     
	     }
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mListener) {
					mListener.onItemClickListener(item);
				}
			}
		});
		// Hands the shop's mobile string to the listener rather than the whole item.
		holder.tv_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mListener) {
					mListener.onItemPhoneClickListener(item.ShopMobile);
				}
			}
		});
		
		// A null or empty coupon list hides both the coupon view and its more-coupon toggle.
		List<String> couponList = item.CouponList;
		if (null != couponList && couponList.size() > 0) {
			holder.tv_more_coupon.setVisibility(View.VISIBLE);
			holder.lv_content.setVisibility(View.VISIBLE);
			// A fresh adapter is built on every bind, so the coupon views always come from this
			// item's list.
			holder.lv_content.setAdapter(new CouponFlowAdapter(couponList) {
				@Override
				public View getView(int position) {
					// Each coupon string gets its own inflated view, created with no parent.
					View inflate = LayoutInflater.from(mContext).inflate(R.layout.listitem_letao_life_coupon, null);
					TextView tv = (TextView) inflate.findViewById(R.id.tv_listitem_letao_life_coupon);
					tv.setText(couponList.get(position));
					return inflate;
				}
			});
			// Applies the collapsed or expanded state stored on the item, so a recycled row shows
			// this item's state rather than the previous one's.
			setShowCoupon(item.isShowMoreCoupon,holder.tv_more_coupon,holder.lv_content); 
			holder.tv_more_coupon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unlike the row and phone handlers, this one has no null check, so a listener
					// must be set before any row with coupons is tapped.
					mListener.onItemMoreCouponClick(item);
				}
			});
		}else {
			holder.lv_content.setVisibility(View.GONE);
			holder.tv_more_coupon.setVisibility(View.GONE);
		}
	     
		return convertView;
	}
	
	/**
	 * The host implements these callbacks to handle a row tap, a phone tap and a more-coupon tap.
	 */
	public interface OnLifeSearchAdapterListener{
		void onItemClickListener(LifeHomeShopListVO vo);
		void onItemPhoneClickListener(String phone);
		void onItemMoreCouponClick(LifeHomeShopListVO vo);
	}
	public void setOnLifeSearchAdapterListener(OnLifeSearchAdapterListener listener){
		mListener = listener;
	}
	
	public class ViewHolder{
		private ImageView iv_vip;
		private ImageView iv_shop_one;
		private ImageView iv_shop_two;
		private ImageView iv_shop_three;
		private ImageView iv_shop_four;
		private TextView tv_name;
		private TextView tv_type;
		private TextView tv_active;
		private TextView tv_phone;
		private TextView tv_address;
		private TextView tv_distance;
		private TextView tv_jifen;
		private TextView tv_more_coupon;
		private CouponView lv_content;
	}
	
	/**
	 * A value of 0 collapses the list: one line, and the toggle is not selected. Any other value
	 * expands it to up to five lines and selects the toggle. For example, 1 gives
	 * setSingleLine(false) and setMaxLines(5).
	 */
	private void setShowCoupon(int isShowMoreCoupon, TextView tv_more_coupon,
			CouponView lv_content) {
		if (isShowMoreCoupon == 0) {
			tv_more_coupon.setSelected(false);
			lv_content.setLineCenter(false);
			lv_content.setSingleLine(true);
			lv_content.setMaxLines(1);
		}else {
			tv_more_coupon.setSelected(true);
			lv_content.setLineCenter(false);
			lv_content.setSingleLine(false);
			lv_content.setMaxLines(5);
		}
	}
	
}

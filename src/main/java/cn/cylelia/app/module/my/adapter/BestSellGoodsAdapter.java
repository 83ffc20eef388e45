/*
 * Binds a list of products to rows showing the picture, name, price after coupon, profit and a
 * logo for the product's source. The row views are cached in a ViewHolder tag so recycled rows
 * skip findViewById. Each row's content area forwards taps to the registered
 * OnBestSellGoodsAdapterListener with that row's product. The list passed to the constructor is
 * stored, not copied.
 */
package cn.cylelia.app.module.my.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class BestSellGoodsAdapter extends BaseAdapter{

	private Activity mActivity;
	private OnBestSellGoodsAdapterListener mOnBestSellGoodsAdapterListener;
	private List<ProductOptimizationVO> mBeans;
	private DisplayImageOptions options_rectangle;

	/**
	 * The list reference is kept, so count and items always reflect its current contents.
	 */
	public BestSellGoodsAdapter(Activity activity,List<ProductOptimizationVO> mBeans){
		this.mActivity = activity;
		this.mBeans = mBeans;

		// Images are cached in memory and on disk, decoded as RGB_565 to halve memory per pixel
		// compared with ARGB_8888, and drawn with corners rounded by the x12 dimension. A failed
		// load or a blank URL shows the default no-image drawable.
		options_rectangle = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer((int)mActivity.getResources().getDimension(R.dimen.x12)))
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_no_image_default)
				.showImageForEmptyUri(R.drawable.ic_no_image_default).build();
	}

	public interface OnBestSellGoodsAdapterListener{
		void onItemClick(ProductOptimizationVO item);
	}

	public void setOnBestSellGoodsAdapterListener(OnBestSellGoodsAdapterListener listener){
		this.mOnBestSellGoodsAdapterListener = listener;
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
		// Positions double as IDs, so IDs are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder as the tag, so only new rows inflate the
		// layout and look up their children.
		if(convertView == null){
			holder  = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.listitem_best_sell_goods, null);
			holder.ll_content = (LinearLayout)convertView.findViewById(R.id.ll_listitem_best_sell_goods_content);
			holder.iv_head = (ImageView)convertView.findViewById(R.id.iv_listitem_best_sell_goods_head);
			holder.iv_logo = (ImageView)convertView.findViewById(R.id.iv_listitem_best_sell_goods_logo);
			holder.tv_title = (TextView)convertView.findViewById(R.id.tv_listitem_best_sell_goods_title);
			holder.tv_price = (TextView)convertView.findViewById(R.id.tv_listitem_best_sell_goods_price);
			holder.tv_rebate = (TextView)convertView.findViewById(R.id.tv_listitem_best_sell_goods_rebate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		// Any exception while binding is printed and the row is returned partly filled rather than
		// crashing the list.
		try {
			ProductOptimizationVO item = mBeans.get(position);
			ImageLoader.getInstance().displayImage(item.PictUrl, holder.iv_head, options_rectangle);
			holder.tv_title.setText(item.ProductName);
			// Both amounts are shown with a currency sign prefixed to the raw field value, without
			// any number formatting.
			holder.tv_price.setText("￥"+item.AfterCouponPrice);
			holder.tv_rebate.setText("￥"+item.Profit);
			// UserType values 0 to 4 each select a source logo. Any other value gets an opaque
			// white drawable, so a recycled row never keeps the previous row's logo.
			if(item.UserType == 0){
				holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
			}else if( 2 == item.UserType){
				holder.iv_logo.setImageResource(R.drawable.ic_cart_zjdg);
			}else if( 1 == item.UserType){
				holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
			}else if( 3 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_cart_jd);
			}else if( 4 == item.UserType) {
				holder.iv_logo.setImageResource(R.drawable.ic_cart_pdd);
			}else{
				holder.iv_logo.setImageDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
			}
			// The listener is set again on every bind because the row view may be recycled for
			// another product. The click therefore reports the product captured for this position.
			holder.ll_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnBestSellGoodsAdapterListener.onItemClick(item);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private static class ViewHolder{
		private LinearLayout ll_content;
		private ImageView iv_head;
		private ImageView iv_logo;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_rebate;
	}
}

/*
 * Backs a list or grid of daily quality products on the home page. The constructor reads the
 * open_zj_holiday preference once and takes a column count. getView inflates a one-per-row layout
 * when the count is 1 and a two-per-row layout otherwise, caches the child views in a ViewHolder,
 * then binds a ProductOptimizationVO to them. Taps, long taps, float-layer taps, find-similar taps
 * and collect taps are passed to the OnCeilingAdapterListener, which has to be set before the user
 * touches a row.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.utils.SharePreHome;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页天天优品Adapter
 */
public class CeilingAdapter extends BaseAdapter {

    private Activity mActivity;
	private List<ProductOptimizationVO> mBeans;
    /**
     * A value of 1 selects the single-column layout; any other value selects the grid layout.
     */
    private int mColumns;
	/**
	 * Preference value: "0" hides the holiday badge view, and any other value shows it.
	 */
	private String mOpenZjHoliday = "0";


    public CeilingAdapter(Activity a, List<ProductOptimizationVO> beans,int columns) {
		mOpenZjHoliday = SharePreHome.getHomeInstance(a).getValue(
				"open_zj_holiday", "0");
        mActivity = a;
		mBeans = beans;
		mColumns = columns;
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
		ViewHolder holder;
		View item;
		if (convertView == null) {
			holder = new ViewHolder();
            if(1 == mColumns){
            item = View.inflate(mActivity, R.layout.listitem_search_good_new, null);
            }else {                //一行两个商品样式
                item = View.inflate(mActivity, R.layout.griditem_super_rebate, null);
            }

			holder.rela_zjholiday = (RelativeLayout) item.findViewById(R.id.rela_zjholiday_goods);
            holder.iv_image = (ImageView) item.findViewById(R.id.searchGoodItem_iv_image);
			holder.iv_logo = (ImageView) item.findViewById(R.id.searchGoodItem_iv_logo);
            holder.tv_title = (TextView) item.findViewById(R.id.searchGoodItem_tv_title);
            holder.tv_price = (TextView) item.findViewById(R.id.searchGoodItem_tv_price);
			holder.tv_sale = (TextView) item.findViewById(R.id.searchGoodItem_tv_sale_num);
			holder.tv_coupon_money = (TextView) item.findViewById(R.id.searchGoodItem_tv_coupon_money);
			holder.rela_cut_money = (RelativeLayout) item.findViewById(R.id.searchGoodItem_rela_cut_money);

			holder.rela_floatlayer = (RelativeLayout) item.findViewById(R.id.item_common_rela_floatlayer);
			holder.iv_findxs = (ImageView) item.findViewById(R.id.item_common_iv_findxs);
			holder.iv_collection = (ImageView) item.findViewById(R.id.item_common_iv_collection);
			holder.rela_content = (LinearLayout)item.findViewById(R.id.item_rebate_rela_content);

			// The holiday flag is applied only when a view is first inflated, since the preference
			// is read once in the constructor and is the same for every row.
			if("0".equals(mOpenZjHoliday)){
                holder.rela_zjholiday.setVisibility(View.GONE);
            }else{
                holder.rela_zjholiday.setVisibility(View.VISIBLE);
            }

			item.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
            item = convertView;
        }

        // Binding below runs for both new and recycled views, so each state-dependent view is set
        // in both directions.
        final ProductOptimizationVO bean = mBeans.get(position);
		// Exceptions during binding are caught and ignored, so getView still returns the row.
		try {
			/** -------通用------ **/
			if (1 == bean.isCollection) {
				holder.iv_collection
						.setImageResource(R.drawable.ic_listitem_home_collectioned);
			} else {
				holder.iv_collection
						.setImageResource(R.drawable.ic_listitem_home_collection);
			}
            // An isCheck of 1 shows the float layer over the item; any other value hides it.
            if(1 == bean.isCheck){
                holder.rela_floatlayer.setVisibility(View.VISIBLE);
            }else{
                holder.rela_floatlayer.setVisibility(View.GONE);
            }

			/** -------超级返利/品质精选------ **/
            if(bean.PictUrl == null || !bean.PictUrl.equals(holder.iv_image.getTag())){
                holder.iv_image.setImageResource(R.drawable.ic_news_default_bg);
                ImageLoader.getInstance().displayImage(bean.PictUrl, holder.iv_image, Constants.options);
                holder.iv_image.setTag(bean.PictUrl);
            }
            // UserType picks the source logo drawable: 0 gives the tb icon, 1 the tm icon, 3 the
            // jd icon and 4 ic_cart_zjdg. Any other value, such as 2, gives a plain white fill.
            if (bean.UserType == 0) {
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
            } else if(3 == bean.UserType){
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_jd);
			} else if(4 == bean.UserType){
				holder.iv_logo.setImageResource(R.drawable.ic_cart_zjdg);
			} else if(1 == bean.UserType){
                holder.iv_logo.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
            } else {
                holder.iv_logo.setImageDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
            }

			holder.tv_title.setText("　　"+bean.ProductName);
            holder.tv_price.setText(bean.AfterCouponPrice);
            holder.tv_sale.setText("销量：" + bean.SaleCount);
			holder.tv_coupon_money.setText(bean.Coupon);

			// Listeners are set again on every bind so each one captures the bean of the current
			// position, not the bean the recycled view first showed.
			holder.rela_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onItemClick(bean);
				}
			});
			holder.rela_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mOnItemListener.onLongClick(bean);
					return true;
				}
			});
			holder.rela_floatlayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onFloatLayerCancle(bean);
				}
			});
			holder.iv_findxs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onFindXs(bean);
				}
			});
			holder.iv_collection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The collect callback fires only for items not yet collected, that is with
					// isCollection other than 1.
					if(1 != bean.isCollection){
						mOnItemListener.onCollection(bean);
					}
				}
			});
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * Receives all five item interactions; the listeners set in getView call it directly.
	 */
	private OnCeilingAdapterListener mOnItemListener;

	public void setOnCeilingAdapterListener(OnCeilingAdapterListener l) {
		mOnItemListener = l;
	}

	public interface OnCeilingAdapterListener {
		public void onItemClick(ProductOptimizationVO bean);
		public void onLongClick(ProductOptimizationVO bean);
		public void onFloatLayerCancle(ProductOptimizationVO bean);
		public void onCollection(ProductOptimizationVO bean);
		public void onFindXs(ProductOptimizationVO bean);
	}

    /**
     * Caches looked-up child views on the row through setTag, so recycled rows skip findViewById.
     */
    private static class ViewHolder { // 标记item中的组件

        private TextView tv_title;
        private TextView tv_price;
		private TextView tv_sale;
        private TextView tv_coupon_money;
        private ImageView iv_image;
        private ImageView iv_logo;
        private TextView tv_coupon_date;
        private RelativeLayout rela_zjholiday;
        private RelativeLayout rela_cut_money;

        private RelativeLayout rela_floatlayer;
        private ImageView iv_findxs, iv_collection;
        private LinearLayout rela_content;
    }
}

/*
 * Binds a list of SearchCollectServerVO goods to the rows of a list or a grid, choosing the row
 * layout by the column count given at construction. Each row's collect icon, overlay, picture,
 * source icon, prices, coupon block and cashback text are filled from its item. Taps on parts of a
 * row are forwarded with that row's item to a single OnSuperRebateAdapterItemListener. A holiday
 * mode string read once from SharePreHome decides whether a holiday block is shown and which
 * amount fills it. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package cn.cylelia.app.module.superrebate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import cn.cylelia.app.module.collect.bean.SearchCollectServerVO;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SuperRebateAdapter extends BaseAdapter {
	private	Context mContext;
	private List<SearchCollectServerVO> SuperRebateList;
	private OnSuperRebateAdapterItemListener mOnItemListener;

	/** 每行显示的列数，1为单列表，否则为网格 */
	private int mShowColumns = 1;

	// 节日活动开关，"0"为关闭
	private String mOpenZjHoliday = "0";

	/**
	 * The holiday flag is read only here, so a later change to the stored value has no effect on
	 * this adapter. The list reference is stored as given, not copied.
	 */
	public SuperRebateAdapter(Context context,List<SearchCollectServerVO> superRebateList,int showColumns) {
		mOpenZjHoliday = SharePreHome.getHomeInstance(context).getValue("open_zj_holiday", "0");
		mContext = context;
		SuperRebateList=superRebateList;
		mShowColumns = showColumns;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return SuperRebateList==null?0:SuperRebateList.size();
	}

	@Override
	public Object getItem(int position) {
		return SuperRebateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// Only the grid layout has the two divider views, so in list mode those holder fields stay
		// null, and the divider step below depends on that.
		if (convertView == null) {
			holder = new ViewHolder();
			if (1 == mShowColumns) {
				view = View.inflate(mContext, R.layout.listitem_super_rebate, null);
			} else {
				view = View.inflate(mContext, R.layout.gridview_super_rebate, null);
				holder.divider_left = view.findViewById(R.id.view_divider_left);
				holder.divider_right = view.findViewById(R.id.view_divider_right);
			}
			holder.rela_content = (LinearLayout) view.findViewById(R.id.item_rebate_ll_content);
			holder.rela_zjholiday = (RelativeLayout) view.findViewById(R.id.rela_zjholiday_goods);
			holder.iv_image = (ImageView) view.findViewById(R.id.item_rebate_iv);
			holder.iv_type = (ImageView) view.findViewById(R.id.item_rebate_iv_type);
			holder.tv_title = (TextView) view.findViewById(R.id.item_rebate_tv_title);
			holder.tv_zjholiday = (TextView) view.findViewById(R.id.tv_zjholiday_goods);
			holder.tv_price = (TextView) view.findViewById(R.id.item_rebate_tv_price);
			holder.tv_price_old = (TextView) view.findViewById(R.id.item_rebate_tv_price_old);
			holder.tv_price_old_symbol = (TextView) view.findViewById(R.id.item_rebate_tv_price_old_symbol);
			holder.tv_cut_money = (TextView) view.findViewById(R.id.item_rebate_tv_cut_money);
			holder.tv_fx_price = (TextView) view.findViewById(R.id.item_rebate_tv_fx_price);
			holder.rela_cut_money = (RelativeLayout) view.findViewById(R.id.item_rebate_rela_cut_money);
			holder.rela_floatlayer = (RelativeLayout) view.findViewById(R.id.item_common_rela_floatlayer);
			holder.iv_findxs = (ImageView) view.findViewById(R.id.item_common_iv_findxs);
			holder.iv_collection = (ImageView) view.findViewById(R.id.item_common_iv_collection);
			// Visibility is set only when a row is first inflated. This holds for recycled rows
			// because the flag never changes during the adapter's life. Any value other than "0"
			// shows the block.
			if ("0".equals(mOpenZjHoliday)) {
				holder.rela_zjholiday.setVisibility(View.GONE);
			} else {
				holder.rela_zjholiday.setVisibility(View.VISIBLE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchCollectServerVO item = SuperRebateList.get(position);
		// Any exception during binding is caught and ignored, and the view is still returned with
		// whatever was set before it.
		try {
			if (1 == item.isCollection) {
				holder.iv_collection.setImageResource(R.drawable.ic_listitem_home_collectioned);
			} else {
				holder.iv_collection.setImageResource(R.drawable.ic_listitem_home_collection);
			}
			//是否展开遮罩
			if (1 == item.isCheck) {
				holder.rela_floatlayer.setVisibility(View.VISIBLE);
			} else {
				holder.rela_floatlayer.setVisibility(View.GONE);
			}
			// The image tag holds the URL last requested for this ImageView, so a recycled row
			// that already shows the same URL skips the reload. A null URL always resets to the
			// placeholder and calls displayImage again.
			if(item.pictUrl == null || !item.pictUrl.equals(holder.iv_image.getTag())){
				holder.iv_image.setImageResource(R.drawable.ic_news_default_bg);
				ImageLoader.getInstance().displayImage(item.pictUrl, holder.iv_image, Constants.options);
				holder.iv_image.setTag(item.pictUrl);
			}
			// Only userType values 0, 1, 3 and 4 get an icon. Any other value gets an opaque white
			// drawable, so a recycled row does not keep the previous item's icon.
			if(item.userType==0){//0:淘宝;1:天猫;3:京东
				holder.iv_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tb);
			} else if (3 == item.userType) {
				holder.iv_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_jd);
			} else if (4 == item.userType) {
				holder.iv_type.setImageResource(R.drawable.ic_cart_zjdg);
			} else if (1 == item.userType) {
				holder.iv_type.setImageResource(R.drawable.ic_super_rebate_listitem_from_type_tm);
			} else {
				holder.iv_type.setImageDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
			}


			holder.tv_title.setText("　　" + item.title);
			holder.tv_price.setText(MathUtil.getTwoDoubleString(item.salePrice));

			// setPaintFlags replaces the whole flag set with strike-through only.
			holder.tv_price_old.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_price_old.setText(MathUtil.getTwoDoubleString(item.zkPrice));

			holder.tv_price_old_symbol.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// "1" shows directMoney915 and "2" shows directMoney. Other values leave this text as
			// it is.
			if ("1".equals(mOpenZjHoliday))	{
				holder.tv_zjholiday.setText(MathUtil.getTwoDoubleString(item.directMoney915));
			} else if ("2".equals(mOpenZjHoliday)) {
				holder.tv_zjholiday.setText(MathUtil.getTwoDoubleString(item.directMoney));
			}

			// A positive coupon shows the block with the amount sized by the x14 dimension; 0 or
			// less hides it.
			if(item.couponAmount>0){
				holder.rela_cut_money.setVisibility(View.VISIBLE);
				holder.tv_cut_money.setText(StringUtil.toSpanStringSize(mContext, MathUtil.getTwoDoubleString(item.couponAmount), (int)mContext.getResources().getDimension(R.dimen.x14)));
			}else{
				holder.rela_cut_money.setVisibility(View.GONE);
			}
			// Unlike the prices above, this amount is joined as is, without MathUtil formatting.
			holder.tv_fx_price.setText("返现" + (item.directMoney) + "元");
			
			// Dividers alternate by position parity, for example position 4 shows the left one and
			// position 5 the right one, which matches a two-column grid.
			if (holder.divider_left != null & holder.divider_right != null) {
				if (position % 2 == 0) {
					holder.divider_left.setVisibility(View.VISIBLE);
					holder.divider_right.setVisibility(View.GONE);
				} else {
					holder.divider_left.setVisibility(View.GONE);
					holder.divider_right.setVisibility(View.VISIBLE);
				}
			}
			
			// Handlers are rebound on every getView so they capture the current item rather than
			// one bound earlier to this recycled view.
			holder.rela_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onSuperRebateAdapterItemItemClick(item);
				}
			});
			
			holder.rela_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mOnItemListener.onLongClick(item);
					// Returning true consumes the long press, so the click handler does not also
					// run.
					return true;
				}
			});
			holder.rela_floatlayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onFloatLayerCancle(item);
				}
			});
			holder.iv_findxs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemListener.onFindXs(item);
				}
			});
			holder.iv_collection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping an already collected item does nothing; only items with isCollection
					// other than 1 reach onCollection.
					if (1 == item.isCollection) {
					} else {
						mOnItemListener.onCollection(item);
					}
				}
			});	
		} catch (Exception e) {
		}
		return view;
	}
	
	/**
	 * The row handlers call this listener without a null check, so it must be set before a row is
	 * tapped.
	 */
	public void setOnItemListener(OnSuperRebateAdapterItemListener listener) {
		this.mOnItemListener = listener;
	}
	
	/**
	 * Each callback receives the item bound to the row that was tapped.
	 */
	public interface OnSuperRebateAdapterItemListener {
		public void onSuperRebateAdapterItemItemClick(SearchCollectServerVO item);
		public void onFloatLayerCancle(SearchCollectServerVO item);
		public void onFindXs(SearchCollectServerVO item);
		public void onCollection(SearchCollectServerVO item);
		public void onLongClick(SearchCollectServerVO item);
	}

	/**
	 * Caches a row's view lookups; it is stored as the row's tag and read back when the row is
	 * recycled.
	 */
	private static class ViewHolder {
		private LinearLayout rela_content;
		private RelativeLayout rela_zjholiday;
		private ImageView iv_image;
		private ImageView iv_type;
		private TextView tv_title;
		private TextView tv_zjholiday;
		private TextView tv_price;
		private TextView tv_price_old;
		private TextView tv_price_old_symbol;
		private RelativeLayout rela_cut_money;
		private TextView tv_cut_money;
		private TextView tv_fx_price;
		private View divider_left;
		private View divider_right;
		private RelativeLayout rela_floatlayer;
		private ImageView iv_findxs;
		private ImageView iv_collection;
	}
	
}

/*
 * Binds the user's collected items to list rows, with an edit mode that shows a checkbox per row
 * and a switch that hides the "similar" button. Toggling either mode calls notifyDataSetChanged so
 * every visible row is bound again. Checkbox changes are written back to the item and, with the
 * "similar" click, reported through OnActionListener; the flag passed to the constructor chooses
 * whether the invalid-item icon is shown and is passed along with each "similar" click.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.my.bean.CollectionItem;
import cn.cylelia.app.utils.MathUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏列表项的adapter
 *
 */
public class CollectionItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<CollectionItem> mBeans;
	private boolean isEditMode;// 是否处于编辑模式

	private boolean isGone = false;// 是否隐藏相似

	private OnActionListener mOnActionListener;

	/**
	 * Zero hides the invalid-item icon on every row; any other value shows it.
	 */
	private final int mFlag;

	public CollectionItemAdapter(Context mContext, List<CollectionItem> beans, int flag) {
		this.mContext = mContext;
		this.mBeans = beans;
		mFlag = flag;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		// Views are found only when a row is inflated and cached in the tag; recycled rows take
		// the cached holder.
		if (convertView == null) {
			holder = new Viewholder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_collection, parent, false);
			holder.leftHolder = convertView.findViewById(R.id.myCollectionItem_leftHolder);
			holder.cb_check = (CheckBox) convertView.findViewById(R.id.myCollectionItem_cb_check);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.myCollectionItem_iv_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.myCollectionItem_tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.myCollectionItem_tv_price);
			holder.iv_unforce = (ImageView) convertView.findViewById(R.id.myCollectionItem_iv_lose_efficacy);
			holder.tv_old_price = (TextView) convertView.findViewById(R.id.myCollectionItem_tv_price_old);
			holder.tv_coupon_money = (TextView) convertView.findViewById(R.id.myCollectionItem_tv_coupon_money);
			holder.tv_coupon_flag = (TextView) convertView.findViewById(R.id.myCollectionItem_tv_coupon_flag);
			holder.tv_similar = (TextView) convertView.findViewById(R.id.myCollectionItem_tv_similar);
			holder.ll_coupon_zone = (LinearLayout) convertView.findViewById(R.id.myCollection_ll_coupon_zone);
			holder.tv_price_word = (TextView) convertView.findViewById(R.id.myCollection_tv_price_after);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		try {
			final CollectionItem item = mBeans.get(position);

			// The placeholder follows edit mode so the row shifts right only while checkboxes are
			// shown.
			holder.leftHolder.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

			if (isEditMode) {
				holder.cb_check.setVisibility(View.VISIBLE);
				// The listener is replaced before setChecked; otherwise setChecked on a recycled
				// box would call the previous item's listener and change that item. Here a state
				// change calls this item's listener, which writes the same value back and reports
				// this position.
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						item.isChecked = isChecked;
						if (mOnActionListener != null) {
							mOnActionListener.onCheckedChanged(position, isChecked);
						}
					}
				});
				holder.cb_check.setChecked(item.isChecked);
			} else {
				holder.cb_check.setVisibility(View.GONE);
			}

			if (!item.image.startsWith("http")) {
				item.image = "http:" + item.image;
			}
			ImageLoader.getInstance().displayImage(item.image, holder.iv_image, Constants.options);
			holder.tv_name.setText("" + item.name);
			holder.tv_price.setText("" + MathUtil.getTwoDoubleString(item.price));
			holder.tv_old_price.setText("￥" + MathUtil.getTwoDoubleString(item.MallPrice));
			// Draws the mall price struck through next to the current price.
			holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			if (isGone) {
				holder.tv_similar.setVisibility(View.GONE);
			} else {
				holder.tv_similar.setVisibility(View.VISIBLE);
			}

			// Set on every bind so a recycled button reports the item now shown.
			holder.tv_similar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnActionListener != null) {
						mOnActionListener.onSimilarClick(item, mFlag);
					}
				}
			});

			if (mFlag == 0) {
				holder.iv_unforce.setVisibility(View.GONE);
			} else {
				holder.iv_unforce.setVisibility(View.VISIBLE);
			}

			//iconType 1：原价 2：满减 其他：优惠券
			if (item.iconType == 1) {
				holder.ll_coupon_zone.setVisibility(View.GONE);
				holder.tv_price_word.setText("现价：");
			} else if (item.iconType == 2) {
				holder.tv_coupon_flag.setText("减");
				holder.tv_coupon_flag.setBackgroundResource(R.drawable.shape_collection_reduce_flag_bg);
				// The reduction amount fills the format string; the coupon branch uses CouponPrice
				// the same way.
				holder.tv_coupon_money.setText(mContext.getString(R.string.my_collection_cut_money, item.ReducePrice));
				holder.tv_coupon_money.setBackgroundResource(R.drawable.shape_collection_reduce_money_bg);
				holder.tv_coupon_money.setTextColor(Color.parseColor("#F43232"));
				holder.ll_coupon_zone.setVisibility(View.VISIBLE);
				holder.tv_price_word.setText("减后价：");
			} else {
				holder.tv_coupon_flag.setText("券");
				holder.tv_coupon_flag.setBackgroundResource(R.drawable.shape_collection_coupon_flag_bg);
				holder.tv_coupon_money.setText(mContext.getString(R.string.my_collection_cut_money, item.CouponPrice));
				holder.tv_coupon_money.setBackgroundResource(R.drawable.shape_collection_coupon_money_bg);
				holder.tv_coupon_money.setTextColor(Color.parseColor("#F5B300"));
				holder.ll_coupon_zone.setVisibility(View.VISIBLE);
				holder.tv_price_word.setText("券后价：");
			}
		} catch (Exception e) {

		}

		return convertView;
	}

	/**
	 * 设置<是否处于编辑模式>
	 * 
	 * @param isEditMode
	 */
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
		// Rebinding all rows updates the placeholders and checkboxes together.
		notifyDataSetChanged();
	}

	/**
	 * 隐藏 相似
	 * 
	 * @param isGone
	 */
	public void setSimilarGone(boolean isGone) {
		// Only the "similar" button's visibility changes; its click listener is still set on every
		// bind.
		this.isGone = isGone;
		notifyDataSetChanged();
	}

	private static class Viewholder {
		private View leftHolder;// 左侧CheckBox位置占位
		private CheckBox cb_check;// 勾选框
		private ImageView iv_image;// 图像
		private ImageView iv_unforce;// 图像 - 失效
		private TextView tv_similar;// 相似
		private TextView tv_name;// 名称
		private TextView tv_price;// 价格
		private TextView tv_price_word; // 价格前面的文案
		private TextView tv_old_price;// 商城价格
		private TextView tv_coupon_money;// 优惠金额
		private TextView tv_coupon_flag;// 优惠标识
		private LinearLayout ll_coupon_zone; // 优惠所属容器
	}

	/**
	 * Implemented by the host screen; both calls are skipped while no listener is set.
	 */
	public interface OnActionListener {
		void onCheckedChanged(int position, boolean isChecked);

		void onSimilarClick(CollectionItem item, int flag);
	}

	public void setOnActionListener(OnActionListener listener) {
		this.mOnActionListener = listener;
	}

}

/*
 * Binds one of two coupon lists into rows of a single list layout, with mTag, fixed at
 * construction, choosing which list getCount, getItem and getView read. getView inflates a row
 * only when no recycled one is offered and caches its child views in a ViewHolder kept as the view
 * tag. Seller coupons are styled by expiry flag and platform string, get a tap that opens
 * CheckUrlActivity on the shop URL, and get a share icon that passes the coupon id to the
 * listener. The other list only fills text and the amount marker. The listener is set after
 * construction and may be absent, so each call to it checks for null.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.my.bean.LetaoCouponVO;
import cn.cylelia.app.module.my.bean.SellerCouponVO;

import java.util.List;

public class SellerCouponAdapter extends BaseAdapter {

	private Context mContext;
	private List<SellerCouponVO> mBeans;
	private List<LetaoCouponVO> mLetaoBeans;
	private OnItemActionListener mOnItemActionListener;
	// 0: seller coupons (mBeans), otherwise Letao coupons (mLetaoBeans)
	private final int mTag;

	/**
	 * Child views of one inflated row, found once and reused whenever the list view recycles that
	 * row.
	 */
	private static class ViewHolder {
		private LinearLayout layout;
		private TextView tvMoney;
		private TextView tvUseCondition;
		private TextView tvType;
		private TextView tvBeVip;
		private TextView tvDeadline;
		private TextView tvFlag;
		private ImageView iv_coupon_type;
		private ImageView iv_coupon_goto;
		private ImageView iv_zjholiday_share;
	}

	/**
	 * Both lists are stored by reference, so later changes to them show after the adapter is told
	 * its data changed.
	 */
	public SellerCouponAdapter(Context context, List<SellerCouponVO> beans, List<LetaoCouponVO> letaoBeans, int tag) {
		mContext = context;
		mBeans = beans;
		mLetaoBeans = letaoBeans;
		mTag = tag;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		if (mTag == 0) {
			return mBeans != null ? mBeans.size() : 0;
		} else {
			return mLetaoBeans != null ? mLetaoBeans.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// The returned type follows mTag, so callers must cast to the bean type of the same tag.
		if (mTag == 0) {
			return mBeans.get(position);
		} else {
			return mLetaoBeans.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_seller_coupon, parent, false);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_coupon_back);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_coupon_money);
			holder.tvUseCondition = (TextView) convertView.findViewById(R.id.tv_coupon_use_condition);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_coupon_type);
			holder.tvBeVip = (TextView) convertView.findViewById(R.id.tv_coupon_vip_benefit);
			holder.tvDeadline = (TextView) convertView.findViewById(R.id.tv_coupon_deadline);
			holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_coupon_money_flag);
			holder.iv_coupon_type = (ImageView) convertView.findViewById(R.id.iv_coupon_type);
			holder.iv_coupon_goto = (ImageView) convertView.findViewById(R.id.iv_coupon_goto);
			holder.iv_zjholiday_share = (ImageView) convertView.findViewById(R.id.iv_listitem_seller_coupon_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is caught and dropped, so the row is still returned,
		// possibly still showing the values it was last bound with.
		try {
			if (mTag == 0) {
				final SellerCouponVO bean = mBeans.get(position);
				// An ispast value of 1 gives the expired style whatever the platform, and hides
				// both the goto and type icons.
				if (1 == bean.ispast) {// 过期
					holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_over_date);
					holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_666666));
					holder.iv_coupon_goto.setVisibility(View.GONE);
					holder.iv_coupon_type.setVisibility(View.GONE);
					holder.tvType.setVisibility(View.VISIBLE);
				} else {
					// Each platform literal picks its own background, remark color and icon
					// visibility. A platform matching none of them leaves these as the recycled
					// row last had them.
					if ("中捷".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_fb5a01));
						holder.iv_coupon_goto.setVisibility(View.GONE);
						holder.iv_coupon_type.setVisibility(View.GONE);
						holder.tvType.setVisibility(View.VISIBLE);
					} else if ("淘宝".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_tb);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_f4226a));
						holder.iv_coupon_goto.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setImageResource(R.drawable.ic_seller_coupon_type_tb);
						holder.tvType.setVisibility(View.VISIBLE);
					} else if ("天猫".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_tb);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_f4226a));
						holder.iv_coupon_goto.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setImageResource(R.drawable.ic_seller_coupon_type_tm);
						holder.tvType.setVisibility(View.VISIBLE);
					} else if ("京东".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_tb);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_f4226a));
						holder.iv_coupon_goto.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setImageResource(R.drawable.ic_seller_coupon_type_jd);
						holder.tvType.setVisibility(View.VISIBLE);
					} else if ("其他".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_tb);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_f4226a));
						holder.iv_coupon_goto.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setVisibility(View.VISIBLE);
						holder.iv_coupon_type.setImageResource(R.drawable.ic_seller_coupon_type_qt);
						holder.tvType.setVisibility(View.VISIBLE);
					} else if ("915".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_zjholiday);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_f4226a));
						holder.iv_coupon_goto.setVisibility(View.GONE);
						holder.iv_coupon_type.setVisibility(View.GONE);
						holder.tvType.setVisibility(View.INVISIBLE);
					}else if ("商城".equals(bean.platform)) {
						holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_mall);
						holder.tvBeVip.setTextColor(mContext.getResources().getColor(R.color.c_fb5a01));
						holder.iv_coupon_goto.setVisibility(View.GONE);
						holder.iv_coupon_type.setVisibility(View.GONE);
						holder.tvType.setVisibility(View.VISIBLE);
					}
				}
				// The share icon is set on both paths, apart from expiry, so a recycled row never
				// keeps a stale icon. It shows only for this platform when isShowShare equals 1.
				if ("915".equals(bean.platform) && 1 == bean.isShowShare) {
					holder.iv_zjholiday_share.setVisibility(View.VISIBLE);
				} else {
					holder.iv_zjholiday_share.setVisibility(View.GONE);
				}

				holder.tvFlag.setVisibility(View.VISIBLE);
				// The condition is wrapped between two fixed words; a condition of 100 gives those
				// words with 100 between them.
				holder.tvUseCondition.setText("满" + bean.condition + "使用");
				holder.tvMoney.setText(bean.money);
				holder.tvType.setText(bean.sellername);
				holder.tvBeVip.setText(bean.remark);
				holder.tvDeadline.setText(bean.endtime);
				// A new listener replaces the one from the row's earlier item on every bind, so a
				// tap acts on the bean now shown.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only coupons that are not expired and not on the first platform literal
						// checked above open the shop URL.
						if (!"中捷".equals(bean.platform) && 1 != bean.ispast) {
							mContext.startActivity(new Intent(mContext, CheckUrlActivity.class).putExtra(
									"url", bean.shopurl));
						}
					}
				});

				holder.iv_zjholiday_share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mOnItemActionListener != null) {
							// The numeric id reaches the listener as a String.
							mOnItemActionListener.onZjHolidayShare(String.valueOf(bean.id));
						}
					}
				});
			} else {
				final LetaoCouponVO bean = mLetaoBeans.get(position);
				// IsDiscount of 0 shows the amount marker; any other value hides it.
				if (bean.IsDiscount == 0) {
					holder.tvFlag.setVisibility(View.VISIBLE);
				} else {
					holder.tvFlag.setVisibility(View.GONE);
				}
				// This path sets one fixed background and does not touch the remark, the icons or
				// the type text visibility.
				holder.layout.setBackgroundResource(R.drawable.ic_my_coupon_unused_tb);

				holder.tvUseCondition.setText(bean.Condition);
				holder.tvMoney.setText(bean.MoneyValue);
				holder.tvType.setText(bean.StoreName);
				holder.tvDeadline.setText(bean.RemainingDays);
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Clicks read this field when they happen, so a listener set after rows are shown still takes
	 * effect.
	 */
	public void setOnItemActionListener(OnItemActionListener listener) {
		mOnItemActionListener = listener;
	}

	public interface OnItemActionListener {
		void onZjHolidayShare(String id);
	}

}

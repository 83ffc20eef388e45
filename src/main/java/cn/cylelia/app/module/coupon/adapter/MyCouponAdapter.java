/*
 * Binds a list of coupon records to recycled list rows and styles each row by two things: the
 * status string given once at construction and each item's numeric CouponType. Taps are forwarded
 * to a single listener together with the row's item. getView reuses inflated rows through a holder
 * kept in the view's tag, so each branch sets every view it changes; otherwise a recycled row
 * would keep the previous item's look. The description's collapse state lives on the item itself:
 * hasEllipsis is measured once after layout, and mIsExpandDescripe is only read here.
 */
package cn.cylelia.app.module.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.coupon.bean.MyCouponVO;

import java.util.List;

/**
 * @ClassName: MyCouponAdapter
 * @Description: 我的抵用券界面优惠券列表适配器
 */
public class MyCouponAdapter extends BaseAdapter {

	/**
	 * May be null: getCount treats null as an empty list, but getItem and getView index it
	 * directly.
	 */
	private List<MyCouponVO> couponLists;
	private Context mContext;
	/**
	 * "0" and "1" each select their own palette; any other value, null included, falls through to
	 * the grey style with the expired stamp.
	 */
	private String mCouponType;
	/**
	 * May stay null; every click handler checks it before calling out, so taps do nothing until a
	 * listener is set.
	 */
	private OnMyCouponAdapterListener mOnItemListener;

	public MyCouponAdapter(Context context, List<MyCouponVO> couponLists, String type) {
		this.mContext = context;
		this.couponLists = couponLists;
		this.mCouponType = type;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in that case.
		return couponLists == null ? 0 : couponLists.size();
	}

	@Override
	public Object getItem(int position) {
		// No range or null check; an out-of-range position throws IndexOutOfBoundsException.
		return couponLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCouponViewHolder holder = null;
		// Views are looked up only when a row is first inflated; later binds reuse the holder
		// stored as the tag.
		if (convertView == null) {
			holder = new MyCouponViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_coupon, parent, false);

			holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_my_coupon_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_my_coupon_price);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_my_coupon_type);
			holder.iv_code = (ImageView) convertView.findViewById(R.id.iv_my_coupon_qr_code);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_my_coupon_explain);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_my_coupon_time);
			holder.tv_limit = (TextView) convertView.findViewById(R.id.tv_my_coupon_limit);
			holder.tv_limit_left = (TextView) convertView.findViewById(R.id.tv_my_coupon_limit_left);
			holder.tv_limit_right = (TextView) convertView.findViewById(R.id.tv_my_coupon_limit_right);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_my_coupon_state);
			holder.iv_content_switch = (ImageView) convertView.findViewById(R.id.iv_my_coupon_explain_switch);
			holder.tv_write_comment = (TextView) convertView.findViewById(R.id.tv_my_coupon_limit_write_comment);
			holder.ll_content_switch = (LinearLayout) convertView.findViewById(R.id.ll_my_coupon_remark_content);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_my_coupon_icon);
			holder.tv_check = (TextView) convertView.findViewById(R.id.tv_my_coupon_check);

			convertView.setTag(holder);
		} else {
			holder = (MyCouponViewHolder) convertView.getTag();
		}
		// Any exception while binding is caught and ignored, and the row is still returned to the
		// list.
		try {
			final MyCouponVO item = couponLists.get(position);

			// Status "0": CouponType 0–2 share an orange style with no corner icon, 3–4 use
			// another colour with the turntable icon, and any other type uses a third colour with
			// the other icon. For example, type 5 gets the ff184e background.
			if ("0".equals(mCouponType)) {

				if (0 == item.CouponType || 1 == item.CouponType || 2 == item.CouponType) {
					holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_ff9600);
					holder.iv_icon.setVisibility(View.GONE);
					holder.tv_check.setTextColor(Color.parseColor("#ff9600"));

				} else if (3 == item.CouponType || 4 == item.CouponType) {
					holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_fd4b0f);
					holder.iv_icon.setVisibility(View.VISIBLE);
					holder.iv_icon.setBackgroundResource(R.drawable.ic_my_coupon_none_use_turntable);
					holder.tv_check.setTextColor(Color.parseColor("#fd4b0f"));
				} else {
					holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_ff184e);
					holder.iv_icon.setVisibility(View.VISIBLE);
					holder.iv_icon.setBackgroundResource(R.drawable.ic_my_coupon_none_use_bwc);
					holder.tv_check.setTextColor(Color.parseColor("#ff184e"));
				}

				// INVISIBLE rather than GONE keeps the stamp's space, so the layout does not shift
				// between statuses.
				holder.iv_type.setVisibility(View.INVISIBLE);
			} else if ("1".equals(mCouponType)) {
				if (0 == item.CouponType || 1 == item.CouponType || 2 == item.CouponType) {
					holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_ffc066);
					holder.iv_icon.setVisibility(View.GONE);
					holder.tv_check.setTextColor(Color.parseColor("#ffc066"));

				} else if (3 == item.CouponType || 4 == item.CouponType) {
					holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_fea587);
					holder.iv_icon.setVisibility(View.VISIBLE);
					holder.iv_icon.setBackgroundResource(R.drawable.ic_my_coupon_already_used_turntable);
					holder.tv_check.setTextColor(Color.parseColor("#fea587"));
				} else {
					holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_ff8ba6);
					holder.iv_icon.setVisibility(View.VISIBLE);
					holder.iv_icon.setBackgroundResource(R.drawable.ic_my_coupon_already_used_bwc);
					holder.tv_check.setTextColor(Color.parseColor("#ff8ba6"));
				}

				holder.iv_type.setVisibility(View.VISIBLE);
				holder.iv_type.setImageResource(R.drawable.ic_letao_my_coupon_used);
			} else {
				holder.rl_content.setBackgroundResource(R.drawable.bg_common_corners_top_bbb);
				holder.tv_check.setTextColor(Color.parseColor("#666666"));

				holder.iv_type.setVisibility(View.VISIBLE);
				holder.iv_type.setImageResource(R.drawable.ic_letao_my_coupon_expired);

				if (0 == item.CouponType || 1 == item.CouponType || 2 == item.CouponType) {
					holder.iv_icon.setVisibility(View.GONE);
				} else if (3 == item.CouponType || 4 == item.CouponType) {
					holder.iv_icon.setVisibility(View.VISIBLE);
					holder.iv_icon.setBackgroundResource(R.drawable.ic_my_coupon_already_invalid_turntable);
				} else {
					holder.iv_icon.setVisibility(View.VISIBLE);
					holder.iv_icon.setBackgroundResource(R.drawable.ic_my_coupon_already_invalid_bwc);
				}
			}

			// 查看优惠券详情
			holder.tv_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemListener != null) {
						mOnItemListener.onItemCheckCouponDetailClick(item);
					}
				}
			});

			holder.tv_content.setText(item.CouponRemark);
			// -1 means not yet measured. Ellipsis information needs a finished layout, so the
			// check is posted to run after the TextView has been laid out.
			if (-1 == item.hasEllipsis) {
				final MyCouponViewHolder vh = holder;
				holder.tv_content.post(new Runnable() {
					@Override
					public void run() {
						// Counts the characters cut off the last visible line of the current
						// layout.
						int count = vh.tv_content.getLayout().getEllipsisCount(vh.tv_content.getLineCount() - 1);
						// One line with nothing cut off gives 0 and hides the switch. Any
						// truncation or a second line gives 1. The result is cached on the item,
						// so later binds skip the posted measurement.
						item.hasEllipsis = (0 == count && vh.tv_content.getLineCount() <= 1) ? 0 : 1;
						vh.iv_content_switch.setVisibility(1 == item.hasEllipsis ? View.VISIBLE : View.INVISIBLE);
						expandItem(item.mIsExpandDescripe, vh.iv_content_switch, vh.tv_content);
					}
				});
			} else {
				// Already measured: the cached flag and expand state are applied right away,
				// without waiting for layout.
				holder.iv_content_switch.setVisibility(1 == item.hasEllipsis ? View.VISIBLE : View.INVISIBLE);
				expandItem(item.mIsExpandDescripe, holder.iv_content_switch, holder.tv_content);
			}

			holder.ll_content_switch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored until the text has been measured, so the expand state
					// cannot change before hasEllipsis is known.
					if (mOnItemListener != null && -1 != item.hasEllipsis) {
						mOnItemListener.onItemIsExpandDescripeClick(item);
					}
				}
			});

			// 写评论
			if ("1".equals(item.CmtBtnEnable)) {
				holder.tv_write_comment.setVisibility(View.VISIBLE);
				holder.tv_write_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemListener != null) {
							mOnItemListener.onItemWriteCommentClick(item);
						}
					}
				});
			} else {
				holder.tv_write_comment.setVisibility(View.GONE);
			}

			// 二维码
			if (!TextUtils.isEmpty(item.QrcodeUrl)) {
				holder.iv_code.setVisibility(View.VISIBLE);
				holder.iv_code.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemListener != null) {
							mOnItemListener.onItemCodeClick(item);
						}
					}
				});
			} else {
				holder.iv_code.setVisibility(View.GONE);
			}

			// 字段赋值
			if (!TextUtils.isEmpty(item.CouponName)) {
				holder.tv_price.setVisibility(View.VISIBLE);
				holder.tv_price.setText(item.CouponName);
			} else {
				holder.tv_price.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.Less_Price)) {
				holder.tv_type.setVisibility(View.VISIBLE);
				holder.tv_type.setText(item.Less_Price);
			} else {
				holder.tv_type.setVisibility(View.GONE);
			}
			holder.tv_time.setText(item.Expire);
			holder.tv_limit.setText(item.StoreName);

			// 类型为2时隐藏门店名称两侧的文字，并改变门店名称的颜色
			if (2 == item.CouponType) {
				holder.tv_limit_left.setVisibility(View.GONE);
				holder.tv_limit_right.setVisibility(View.GONE);
				holder.tv_limit.setTextColor(Color.parseColor("#888888"));
				holder.tv_limit.setOnClickListener(null);
			} else {
				holder.tv_limit_left.setVisibility(View.VISIBLE);
				holder.tv_limit_right.setVisibility(View.VISIBLE);
				holder.tv_limit.setTextColor(Color.parseColor("#0080ff"));
				// Captured so that the click passes the tapped store-name view along with the
				// item.
				final MyCouponViewHolder vh = holder;
				// 点击门店名称
				holder.tv_limit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemListener != null) {
							mOnItemListener.onItemAddressClick(item, vh.tv_limit);
						}
					}
				});
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Only "1" expands the text to unlimited lines and marks the switch selected; any other value,
	 * null included, collapses the text to one line.
	 */
	private void expandItem(String mIsExpand, ImageView iv_content_switch, TextView tv_content) {
		if ("1".equals(mIsExpand)) {
			iv_content_switch.setSelected(true);
			tv_content.setMaxLines(Integer.MAX_VALUE);
		} else {
			iv_content_switch.setSelected(false);
			tv_content.setMaxLines(1);
		}
	}

	// 优惠券viewholder
	private static class MyCouponViewHolder {
		private RelativeLayout rl_content;
		private TextView tv_price;
		private TextView tv_type;
		private ImageView iv_code;
		private TextView tv_content;
		private TextView tv_time;
		private TextView tv_limit;
		private TextView tv_limit_left;
		private TextView tv_limit_right;
		private ImageView iv_type;
		private ImageView iv_content_switch;
		private TextView tv_write_comment;
		private LinearLayout ll_content_switch;
		private ImageView iv_icon;
		private TextView tv_check;
	}

	/**
	 * 设置item点击事件监听
	 * 
	 * @param mOnItemListener
	 */
	public void setOnAdapterItemListener(OnMyCouponAdapterListener mOnItemListener) {
		// Replaces any earlier listener; passing null turns all row callbacks into no-ops.
		this.mOnItemListener = mOnItemListener;
	}

	/**
	 * Each callback receives the tapped row's item; the adapter itself changes no data in
	 * response.
	 */
	public interface OnMyCouponAdapterListener {

		// 展开/收回备注文字
		void onItemIsExpandDescripeClick(MyCouponVO vo);

		// 写评论
		void onItemWriteCommentClick(MyCouponVO vo);

		// 点击商家
		void onItemAddressClick(MyCouponVO vo, View view);

		// 点击查看二维码
		void onItemCodeClick(MyCouponVO vo);

		// 查看优惠券详情
		void onItemCheckCouponDetailClick(MyCouponVO vo);
	}
}

/*
 * Binds a list of CartGoodItemVO beans to cart rows. Each row holds a normal layout and an edit
 * layout, and exactly one is visible, chosen from the item's isEnableEdit. mOpenZjHoliday is read
 * once in the constructor and decides whether the holiday price block shows and which price it
 * holds. Checkbox, amount, delete, property, click and long-click actions go to OnActionListener;
 * the checkbox also flips the item's isChecked in place. setEnableEditCart sets the edit flag on
 * the items and calls notifyDataSetChanged, so the edit layouts appear on the next getView.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.AmountTmallView;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ShopIconUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CartGoodItemAdapter extends BaseAdapter {
	private List<CartGoodItemVO> mBeans;
	private Context mContext;
	private OnActionListener mOnActionListener;

	public CartGoodItemAdapter(Context context, List<CartGoodItemVO> beans) {
		// Passes "0" as the fallback value. This assignment wins over the field initializer below,
		// because initializers run before the constructor body.
		mOpenZjHoliday = SharePreHome.getHomeInstance(context).getValue("open_zj_holiday","0");
		mContext = context;
		mBeans = beans;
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
	/**
	 * Written by setEnableEditCart; getView reads the per-item isEnableEdit flag instead.
	 */
	private Boolean mIsEditGoods = false;
	private String mOpenZjHoliday="0";
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.listitem_cart_good_item, null);
			holder.rl_normal = (RelativeLayout) view.findViewById(R.id.cartGoodItem_rl_normal);
			holder.cb_check = (CheckBox) view.findViewById(R.id.cartGoodItem_cb_check);
			holder.iv_image = (ImageView) view.findViewById(R.id.cartGoodItem_iv_image);
			holder.tv_name = (TextView) view.findViewById(R.id.cartGoodItem_tv_name);
			holder.tv_mark = (TextView) view.findViewById(R.id.cartGoodItem_tv_mark);
			holder.tv_price = (TextView) view.findViewById(R.id.cartGoodItem_tv_price);
			holder.tv_format = (TextView) view.findViewById(R.id.cartGoodItem_tv_format);
			holder.tv_amount = (TextView) view.findViewById(R.id.cartGoodItem_tv_amount);
			holder.iv_sall_type = (ImageView) view.findViewById(R.id.cartGoodItem_iv_sall_type);
			holder.iv_sall_shixiao = (ImageView) view.findViewById(R.id.cartGoodItem_iv_sall_shixiao);
			holder.iv_drop_price = (ImageView) view.findViewById(R.id.iv_cart_good_drop_price);
			holder.tv_drop_start = (TextView) view.findViewById(R.id.tv_cart_good_drop_start);
			holder.tv_drop_price = (TextView) view.findViewById(R.id.tv_cart_good_drop_price);
			holder.tv_drop_end = (TextView) view.findViewById(R.id.tv_cart_good_drop_end);
			holder.tv_shixiao_warn = (TextView) view.findViewById(R.id.cartGoodItem_tv_shixiao_warn);
			holder.liear_price = (LinearLayout) view.findViewById(R.id.cartGoodItem_liear_price);
			holder.liear_dir_price = (LinearLayout) view.findViewById(R.id.cartGoodItem_liear_dir_price);

			holder.tv_sall_price = (TextView) view.findViewById(R.id.cartGoodItem_tv_sall_price);
			holder.tv_xiangou = (TextView) view.findViewById(R.id.cartGoodItem_tv_xiangou);
			holder.tv_coupon = (TextView) view.findViewById(R.id.cartGoodItem_tv_coupon);
			holder.tv_real_price = (TextView) view.findViewById(R.id.tv_normal_cart_good_price_real);
			holder.tv_price_expansion = (TextView) view.findViewById(R.id.cartGoodItem_tv_price_expansion);

			holder.rl_edit = (RelativeLayout) view.findViewById(R.id.cartGoodItem_rl_edit);
			holder.atv_amount = (AmountTmallView) view.findViewById(R.id.cartGoodItem_edit_av_amount);
			holder.tv_delete = (TextView) view.findViewById(R.id.cartGoodItem_edit_tv_delete);
			holder.tv_edit_format = (TextView) view.findViewById(R.id.cartGoodItem_edit_tv_format);
			holder.tv_edit_mark = (TextView) view.findViewById(R.id.cartGoodItem_edit_tv_mark);

			holder.tv_cartGoodItem_cutprice = (TextView) view.findViewById(R.id.tv_cartGoodItem_cutprice);//砍价专区固定价格
			holder.rela_zjholiday = (RelativeLayout) view.findViewById(R.id.rela_zjholiday_goods);//展示展鸡大牌 的布局
			holder.tv_zjholiday = (TextView) view.findViewById(R.id.tv_zjholiday_goods);//展鸡大牌 价格
			// The flag cannot change after construction, so deciding visibility once per inflated
			// row is enough.
			if("0".equals(mOpenZjHoliday)){
				holder.rela_zjholiday.setVisibility(View.GONE);
			}else {
				holder.rela_zjholiday.setVisibility(View.VISIBLE);
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final CartGoodItemVO item = mBeans.get(position);

		// 商品状态图标
		holder.iv_sall_type.setImageResource(ShopIconUtil.getSallIconResId(item.TipsCode));
		// Every view touched here is set in both branches, so recycled rows are fully reset.
		// INVISIBLE keeps each view's layout space, so "shixiao" rows keep the same height.
		if ("shixiao".equals(item.TipsCode)) {
			holder.iv_sall_shixiao.setVisibility(View.VISIBLE);
			holder.cb_check.setVisibility(View.INVISIBLE);
			holder.tv_format.setVisibility(View.INVISIBLE);
			holder.tv_mark.setVisibility(View.INVISIBLE);
			holder.tv_shixiao_warn.setVisibility(View.VISIBLE);
			holder.liear_price.setVisibility(View.INVISIBLE);
			holder.tv_amount.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_sall_shixiao.setVisibility(View.GONE);
			holder.cb_check.setVisibility(View.VISIBLE);
			holder.tv_format.setVisibility(View.VISIBLE);
			holder.tv_mark.setVisibility(View.VISIBLE);
			holder.tv_shixiao_warn.setVisibility(View.GONE);
			holder.liear_price.setVisibility(View.VISIBLE);
			holder.tv_amount.setVisibility(View.VISIBLE);
		}
		// The drop-price strip shows only for a positive DropPrice; zero or negative hides it but
		// keeps its space.
		if (0 < item.DropPrice) {
			holder.iv_drop_price.setImageResource(ShopIconUtil.getPriceIconResId(item.PriceCode));
			holder.tv_drop_start.setText(item.DropCodeStart);
			holder.tv_drop_price.setText(item.DropPrice + "");
			holder.tv_drop_end.setText(item.DropCodeEnd);
			holder.liear_dir_price.setVisibility(View.VISIBLE);
		} else {
			holder.liear_dir_price.setVisibility(View.INVISIBLE);
		}

		// 是否可编辑
		if (item.isEnableEdit) {
			holder.rl_edit.setVisibility(View.VISIBLE);
			holder.rl_normal.setVisibility(View.INVISIBLE);
		} else {
			holder.rl_edit.setVisibility(View.INVISIBLE);
			holder.rl_normal.setVisibility(View.VISIBLE);
		}

		if(item.cutPrice>0){
			holder.tv_cartGoodItem_cutprice.setVisibility(View.VISIBLE);
			holder.tv_cartGoodItem_cutprice.setText(item.cutPriceText);
		}else{
			holder.tv_cartGoodItem_cutprice.setVisibility(View.GONE);
		}
		// 是否选择
		holder.cb_check.setChecked(item.isChecked);
		// A click listener rather than a change listener, so the setChecked call above does not
		// fire it during binding. The item's flag is flipped first. The whole-list state goes out
		// through onCheckedAll, then the single change through onCheckedChanged.
		holder.cb_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.isChecked = !item.isChecked;
				if (mOnActionListener != null) {
					mOnActionListener.onCheckedAll(isCheckedAll());
				}
				if (mOnActionListener != null) {
					mOnActionListener.onCheckedChanged(position, item.isChecked);
				}
			}
		});

		// 相关图片设置加载
		ImageLoader.getInstance().displayImage(item.ProductPictureUrl, holder.iv_image, Constants.options);

		// 子项名称
		holder.tv_name.setText(item.ProductName + "");

		// 商品的规格
		holder.tv_format.setText("\u89c4\u683c\uff1a" + item.Property);

		// 商品的备注
		holder.tv_mark.setText("\u5907\u6ce8\uff1a" + item.ProductDetail);

		// 挂靠商品价格=（会员价+税额）*数量
		holder.tv_price.setText("\uffe5" + MathUtil.getTwoDouble((item.ProductPrice + item.TaxRateMoney) * item.ProductCount));
		// setPaintFlags replaces the paint's flags with strike-through alone rather than adding to
		// them.
		holder.tv_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// 购物商品展开购物数量和单价
		holder.tv_price_expansion.setText("\uff08" + MathUtil.getTwoDouble(item.ProductPrice + item.TaxRateMoney) + "X" + item.ProductCount + "\uff09");

		//展鸡大牌价格
		if("1".equals(mOpenZjHoliday)){
			holder.tv_zjholiday.setText(MathUtil.getTwoDoubleString(item.directMoney915));//展鸡双 915 价格
		}else if("2".equals(mOpenZjHoliday)){
			holder.tv_zjholiday.setText(MathUtil.getTwoDoubleString(item.DropPrice));//降价价格
		}


		// 商品编辑时减价后的价格（商品售价）
		holder.tv_sall_price.setText("\uffe5" + item.AfterReducePriceMoney);

		// 购物商品限购
		if (item.MaxPurchasing > 0) {
			holder.tv_xiangou.setText("\u9650\u8d2d" + item.MaxPurchasing + "\u4ef6");
		} else {
			holder.tv_xiangou.setText("");
		}

		// 购物商品优惠券
		if (item.MemberYouHuiMoney > 0) {
			holder.tv_coupon.setVisibility(View.VISIBLE);
			holder.tv_coupon.setText("\u4f18\u60e0\u5238\uffe5" + item.MemberYouHuiMoney);
		} else {
			holder.tv_coupon.setVisibility(View.GONE);
		}

		// 商品编辑时的购物时的实际支付（会员价）（实付款）
		holder.tv_real_price.setText("\uffe5" + item.ActualPaymentPriceMoney + "\u5143");

		// 商品的数量
		holder.tv_amount.setText("x" + item.ProductCount);

		// 商品编辑时的规格
		holder.tv_edit_format.setText("\u89c4\u683c\uff1a" + item.Property);
		// 商品编辑时的备注
		holder.tv_edit_mark.setText("\u5907\u6ce8\uff1a" + item.ProductDetail);
		holder.tv_edit_format.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnActionListener.gotoProperty(item);
			}
		});
		holder.tv_edit_mark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnActionListener.gotoProperty(item);
			}
		});
		// 默认数量
		holder.atv_amount.setAmount(item.ProductCount);
		// 最大值
		if (item.MaxPurchasing > 0) {
			// The maximum is set only when MaxPurchasing is positive.
			holder.atv_amount.setMaxValue(item.MaxPurchasing);
		}
		// 最小值(可以修改最小值,这里默认为1)
		if (item.CanBuyNum > 1) {
			holder.atv_amount.setMinValue(item.CanBuyNum, true);
		} else {
			holder.atv_amount.setMinValue(1, false);
		}

		// 购物车数量修改监听
		holder.atv_amount.setOnAmountChangeListener(new AmountTmallView.OnAmountChangeListener() {
			@Override
			public void onAmountChanged(int amount, boolean isMaxValue) {
				if (mOnActionListener != null) {
					mOnActionListener.onAmountEditChanged(position, amount);
					if (isMaxValue) {
						mOnActionListener.showToastMaxValue(item.MaxPurchasing);
					}
				}
			}
		});

		// 删除
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnActionListener != null) {
					mOnActionListener.deleteGood(position);
				}
			}
		});

		// 商品点击事件
		holder.rl_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on "shixiao" items are ignored; those items can still be deleted by long
				// press.
				if (mOnActionListener != null && !"shixiao".equals(item.TipsCode)) {
					mOnActionListener.onItemClick(position);
				}
			}
		});
		// 删除
		holder.rl_normal.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returns true to consume the long press only when a listener handles it;
				// otherwise the event is not consumed.
				if (mOnActionListener != null) {
					mOnActionListener.deleteGood(position);
					return true;
				}
				return false;
			}
		});
		return view;
	}


	/**
	 * Skips "shixiao" items and returns false at the first other unchecked item. An empty list, or
	 * one holding only "shixiao" items, yields true.
	 */
	private boolean isCheckedAll() {
		for (CartGoodItemVO vo : mBeans) {
			if ("shixiao".equals(vo.TipsCode)) {
				continue;
			}
			if (vo.isChecked == false) {
				return false;
			}
		}
		return true;
	}

	private static class ViewHolder {

		private CheckBox cb_check;
		private ImageView iv_image;
		private TextView tv_name;

		private TextView tv_price, tv_format;
		private TextView tv_amount, tv_mark;
		private TextView tv_sall_price;
		private TextView tv_xiangou;
		private TextView tv_coupon;
		private TextView tv_price_expansion;

		private AmountTmallView atv_amount;
		private RelativeLayout rl_edit, rl_normal;
		private TextView tv_delete;
		private TextView tv_edit_format;
		private TextView tv_edit_mark;
		private TextView tv_real_price;
		private TextView tv_day, tv_rebate;
		private LinearLayout ll_rebate;
		private ImageView iv_sall_type, iv_sall_shixiao;
		private LinearLayout liear_dir_price;
		private LinearLayout liear_price;
		private ImageView iv_drop_price;
		private TextView tv_drop_start;
		private TextView tv_drop_price;
		private TextView tv_drop_end;
		private TextView tv_shixiao_warn;
		private TextView tv_cartGoodItem_cutprice;//砍价专区固定价格
		//展鸡大牌
		private RelativeLayout rela_zjholiday;
		private TextView tv_zjholiday;//展鸡大牌价格

	}
	/*
	 * 是否 编辑商品
	 */
	public void setEnableEditCart(boolean enableEdit) {
		mIsEditGoods = enableEdit;
		for (CartGoodItemVO vo : mBeans) {
			if ("shixiao".equals(vo.TipsCode)) {
				continue;
			}
			vo.isEnableEdit = enableEdit;
		}
		notifyDataSetChanged();
	}
	/**
	 * Callbacks for row actions; position arguments are list indexes captured when the row was
	 * bound.
	 */
	public interface OnActionListener {
		void onCheckedAll(boolean isCheckedAll);

		void onCheckedChanged(int position, boolean isChecked);

		void onAmountEditChanged(int position, int amount);

		void showToastMaxValue(int maxValue);

		void deleteGood(int position);

		void gotoProperty(CartGoodItemVO item);

		void onItemClick(int position);
	}


	public void setOnActionListener(OnActionListener onModuleViewClick) {
		this.mOnActionListener = onModuleViewClick;
	}

}

/*
 * Binds each cart product of an order form to a recycled row view, showing its picture, name,
 * property, struck-through full price, per-unit breakdown, direct price drop, coupon, amount to
 * pay and purchase limit, and tints the price area when the bean carries a rate error. Row clicks
 * and insurance checkbox changes go to an OnActionListener set after construction, together with
 * the row position, while the original-package checkbox only writes back into the bean. Checkbox
 * state lives in the CartGoodItemVO objects of the shared list, so it survives view recycling and
 * is visible to whoever holds that list. setEnableEditCart rewrites an edit flag on the beans and
 * asks the list to redraw.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.ShopIconUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车单条商品
 */
public class OrderCartGoodItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<CartGoodItemVO> mBeans;
	private OnActionListener mOnActionListener;
	/**
	 * Insurance amount formatted into every row's insurance label; it is fixed at construction and
	 * shared by all rows.
	 */
	private float mInsurance;
	
	public OrderCartGoodItemAdapter(Context context, List<CartGoodItemVO> beans,float insurance) {
		this.mContext = context;
		this.mBeans = beans;
		this.mInsurance = insurance;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks getItem or getView for a
		// position.
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Children are looked up once per inflated row and cached in a ViewHolder stored as the
		// view's tag; recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listitem_order_cart_good_item, null);
			holder.rl_normal = (RelativeLayout) convertView.findViewById(R.id.cartGoodItem_rl_normal);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.cartGoodItem_iv_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.cartGoodItem_tv_name);
			holder.tv_mark = (TextView) convertView.findViewById(R.id.cartGoodItem_tv_mark);
			holder.tv_price = (TextView) convertView.findViewById(R.id.cartGoodItem_tv_price);
			holder.tv_format = (TextView) convertView.findViewById(R.id.cartGoodItem_tv_format);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.cartGoodItem_tv_amount);
			holder.iv_sall_type = (ImageView) convertView.findViewById(R.id.cartGoodItem_iv_sall_type);
			holder.iv_drop_price=(ImageView) convertView.findViewById(R.id.iv_cart_good_drop_price);
			holder.tv_drop_start=(TextView) convertView.findViewById(R.id.tv_cart_good_drop_start);
			holder.tv_drop_price=(TextView) convertView.findViewById(R.id.tv_cart_good_drop_price);
			holder.tv_drop_end=(TextView) convertView.findViewById(R.id.tv_cart_good_drop_end);
			holder.tv_insurance = (TextView) convertView.findViewById(R.id.createOrderItem_tv_insurance);
			holder.cb_insurance = (CheckBox) convertView.findViewById(R.id.createOrderItem_cb_insurance);
			holder.cb_original = (CheckBox) convertView.findViewById(R.id.createOrderItem_cb_original);
			holder.liear_price=(LinearLayout) convertView.findViewById(R.id.order_cartGoodItem_liear_price);
			holder.liear_dir_price=(LinearLayout) convertView.findViewById(R.id.order_cartGoodItem_liear_dir_price);
			holder.tv_sall_price=(TextView) convertView.findViewById(R.id.cartGoodItem_tv_sall_price);//实际支付
			holder.tv_xiangou=(TextView) convertView.findViewById(R.id.cartGoodItem_tv_xiangou);//限购
			holder.tv_price_expansion = (TextView) convertView.findViewById(R.id.cartGoodItem_tv_price_expansion);
			holder.cartGoodItem_tv_coupon=(TextView) convertView.findViewById(R.id.cartGoodItem_tv_coupon);//优惠券
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CartGoodItemVO bean = mBeans.get(position);
		//售类型
		holder.iv_sall_type.setImageResource(ShopIconUtil.getSallIconResId(bean.TipsCode));
		//直减降价
		if (0.0<bean.DropPrice) {
			holder.liear_dir_price.setVisibility(View.VISIBLE);
			holder.iv_drop_price.setImageResource(ShopIconUtil.getPriceIconResId(bean.PriceCode));//降价类型
			holder.tv_drop_start.setText(bean.DropCodeStart);
			holder.tv_drop_price.setText(""+bean.DropPrice);
			holder.tv_drop_end.setText(bean.DropCodeEnd);
		}else {
			holder.liear_dir_price.setVisibility(View.INVISIBLE);
		}
		ImageLoader.getInstance().displayImage(bean.ProductPictureUrl, holder.iv_image,
				Constants.options);
		holder.tv_name.setText("" + bean.ProductName);
		holder.tv_format.setText(mContext.getString(R.string.order_list_format,bean.Property));
		holder.tv_mark.setText(mContext.getString(R.string.cart_good_item_mark, "" + bean.ProductDetail));
		// The struck-through figure is the full line total with tax: for ProductPrice 10,
		// TaxRateMoney 1.5 and ProductCount 2 it formats (10 + 1.5) × 2 = 23 to two decimals,
		// while the expansion text below shows the 11.5 unit figure and the count.
		holder.tv_price.setText("￥"
				+ MathUtil.getTwoDouble(
						(bean.ProductPrice+bean.TaxRateMoney) * bean.ProductCount));
		holder.tv_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_price_expansion.setText("（"+ MathUtil.getTwoDouble(bean.ProductPrice+bean.TaxRateMoney) + "X"+ bean.ProductCount+"）");
		holder.tv_amount.setText("x" + bean.ProductCount);
		//优惠卷、实际支付、限购
		if (bean.MemberYouHuiMoney>0) {
			holder.cartGoodItem_tv_coupon.setVisibility(View.VISIBLE);
			holder.cartGoodItem_tv_coupon.setText("优惠券￥"+bean.MemberYouHuiMoney);
		}else {
			holder.cartGoodItem_tv_coupon.setVisibility(View.GONE);
		}
		holder.tv_sall_price.setText("￥"+bean.ActualPaymentPriceMoney);
		// When MaxPurchasing is zero or less, the limit text is cleared rather than hidden, so a
		// recycled row never keeps an old limit.
		if (bean.MaxPurchasing>0) {
			holder.tv_xiangou.setText("限购"+bean.MaxPurchasing+"件");
		}else {
			holder.tv_xiangou.setText("");
		}
		// A non-empty rateError tints the price area with the error colour; both branches set a
		// colour, so recycled rows are reset.
		if (TextUtils.isEmpty(bean.rateError)) {
			holder.liear_price.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.liear_price.setBackgroundColor(mContext.getResources().getColor(R.color.create_order_check_info_item_error));
		}
		holder.rl_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnActionListener != null ) {
					// Items whose TipsCode is "shixiao" swallow row clicks; any other code reaches
					// onItemClick with this row's position.
					if (!"shixiao".equals(bean.TipsCode)) {
						mOnActionListener.onItemClick(position);
					}
				}
			}
		});
		
		// Listeners are detached before setChecked, so restoring this bean's state on a recycled
		// row does not fire the previous bean's listener, which would write the value into that
		// other bean and notify with the wrong position.
		holder.cb_insurance.setOnCheckedChangeListener(null);
		holder.cb_original.setOnCheckedChangeListener(null);
		holder.tv_insurance.setText(mContext.getString(R.string.create_order_item_insurance, mInsurance));
		holder.cb_insurance.setChecked(bean.isInsuranceChecked);
		holder.cb_original.setChecked(bean.isOriginalChecked);
		holder.cb_insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The bean is updated before the listener is told, so a listener reading the list
				// sees the new insurance state.
				bean.isInsuranceChecked = isChecked;
				if (mOnActionListener != null) {
					mOnActionListener.onCheckedChanged(position, isChecked);
				}
			}
		});
		holder.cb_original.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bean.isOriginalChecked = isChecked;
			}
		});
		
		return convertView;
	}
	
	public void setOnActionListener(OnActionListener listener) {
		this.mOnActionListener = listener;
	}

	public interface OnActionListener {
		void onItemClick(int childPostion);
		void onCheckedChanged(int position, boolean bC);
	}
	
	/**
	 * Checks the isChecked flag of every item except those whose TipsCode is "shixiao"; an empty
	 * list yields true.
	 */
	private boolean isCheckedAll() {
		for (CartGoodItemVO vo : mBeans) {
			if (!"shixiao".equals(vo.TipsCode)) {
				if (!vo.isChecked) {
					return false;
				}
			}
		}
		return true;
	}
	private Boolean mIsEditGoods = false;
	/**
	 * Edit mode is written into each bean except "shixiao" ones, and notifyDataSetChanged then
	 * redraws all rows from the updated list.
	 */
	public void setEnableEditCart(boolean isEnableEdit) {
		mIsEditGoods = isEnableEdit;
		for (CartGoodItemVO vo : mBeans) {
			if (!"shixiao".equals(vo.TipsCode)) {
				vo.isEnableEdit = isEnableEdit;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * ViewHolder
	 */
	private static class ViewHolder {
		private RelativeLayout rl_normal;
		private ImageView iv_image;
		private TextView tv_name;
		private TextView tv_mark;
		private TextView tv_format;
		private TextView tv_price;
		private TextView tv_amount;
		private TextView tv_sall_price;//实际支付
		private ImageView iv_sall_type;
		private ImageView iv_drop_price;//直减降价
		private TextView tv_drop_start;//直减降价
		private TextView tv_drop_price;//直减降价
		private TextView tv_drop_end;//直减降价
		private TextView tv_xiangou;//限购
		private TextView tv_insurance;
		private CheckBox cb_insurance;
		private CheckBox cb_original;
		private LinearLayout liear_price;
		private LinearLayout liear_dir_price;
		private TextView tv_price_expansion;
		private TextView cartGoodItem_tv_coupon;//优惠券
	}

}

/*
 * Binds a list of stores, each holding a product list, to an expandable list: each store is a
 * group row and each product is a child row. Group rows show the store, a select-all checkbox and
 * an edit toggle. Child rows show either a normal panel or an edit panel, chosen per item by its
 * isEnableEdit flag. Click handlers change the shared bean objects directly (isChecked,
 * isEnableEdit, Expense, isEnableEditGoods) and then report to the OnActionListener given through
 * setOnActionListener. A holiday mode read once in the constructor decides whether each child row
 * shows a discount amount, and which one.
 */
package cn.cylelia.app.zjdgoptimize.cart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.AmountTmallView;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ShopIconUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CartNewAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept as the caller's list, not a copy, so the caller's changes appear after
	 * notifyDataSetChanged.
	 */
	private final List<CartStoreItemVO> mBeans;
	private final Context mContext;

	/**
	 * "0" hides the holiday row, "1" fills it from directMoney915 and "2" from DropPrice. Any
	 * other value shows the row but never sets its text, so it keeps whatever a recycled view last
	 * held.
	 */
	private String mOpenZjHoliday = "0"; // 0,关闭,1,直抵,2.立减
	
	public CartNewAdapter(Context context, List<CartStoreItemVO> beans) {
		// Read only here, with "0" as the default when the key is absent, so a later change to the
		// preference needs a new adapter.
		mOpenZjHoliday = SharePreHome.getHomeInstance(context).getValue("open_zj_holiday", "0");
		this.mContext = context;
		this.mBeans = beans;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the store first and then its ProductList, so both positions must be in range.
		return this.mBeans.get(groupPosition).ProductList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions; with hasStableIds false the list does not rely on them across
		// data changes.
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows never receive the list's own child click; clicks come from the row views'
		// listeners set in toSetGoodNorListener.
		return false;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		ChildViewHolder childHolder;
		// A holder is built and cached in the tag only for freshly inflated views; recycled views
		// reuse it.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_cart_good_new_item, parent, false);
			childHolder = new ChildViewHolder();
			childHolder.rl_normal = (RelativeLayout) view.findViewById(R.id.cartGoodItem_rl_normal);
			childHolder.cb_check = (CheckBox) view.findViewById(R.id.cartGoodItem_cb_check);
			childHolder.iv_image = (ImageView) view.findViewById(R.id.cartGoodItem_iv_image);
			childHolder.tv_name = (TextView) view.findViewById(R.id.cartGoodItem_tv_name);
			childHolder.tv_mark = (TextView) view.findViewById(R.id.cartGoodItem_tv_mark);
			childHolder.tv_price = (TextView) view.findViewById(R.id.cartGoodItem_tv_price);
			childHolder.tv_format = (TextView) view.findViewById(R.id.cartGoodItem_tv_format);
			childHolder.tv_amount = (TextView) view.findViewById(R.id.cartGoodItem_tv_amount);
			childHolder.iv_sall_type = (ImageView) view.findViewById(R.id.cartGoodItem_iv_sall_type);//促销标
			childHolder.iv_sall_shixiao = (ImageView) view.findViewById(R.id.cartGoodItem_iv_sall_shixiao);
			
			childHolder.iv_drop_price = (ImageView) view.findViewById(R.id.iv_cart_good_drop_price);
			childHolder.tv_drop_start = (TextView) view.findViewById(R.id.tv_cart_good_drop_start);
			childHolder.tv_drop_price = (TextView) view.findViewById(R.id.tv_cart_good_drop_price);
			childHolder.tv_drop_end = (TextView) view.findViewById(R.id.tv_cart_good_drop_end);
			childHolder.tv_shixiao_warn = (TextView) view.findViewById(R.id.cartGoodItem_tv_shixiao_warn);

			childHolder.liear_price = (LinearLayout) view.findViewById(R.id.cartGoodItem_liear_price);
			childHolder.liear_dir_price = (LinearLayout) view.findViewById(R.id.cartGoodItem_liear_dir_price);
			childHolder.tv_sall_price = (TextView) view.findViewById(R.id.cartGoodItem_tv_sall_price);
			childHolder.tv_xiangou = (TextView) view.findViewById(R.id.cartGoodItem_tv_xiangou);
			childHolder.tv_coupon = (ImageView) view.findViewById(R.id.cartGoodItem_tv_coupon);
			childHolder.tv_real_price = (TextView) view.findViewById(R.id.tv_normal_cart_good_price_real);
			childHolder.tv_price_expansion = (TextView) view.findViewById(R.id.cartGoodItem_tv_price_expansion);
			
			childHolder.rl_edit = (RelativeLayout) view.findViewById(R.id.cartGoodItem_rl_edit);
			childHolder.atv_amount = (AmountTmallView) view.findViewById(R.id.cartGoodItem_edit_av_amount);
			childHolder.tv_delete = (TextView) view.findViewById(R.id.cartGoodItem_edit_tv_delete);
			childHolder.tv_edit_format = (TextView) view.findViewById(R.id.cartGoodItem_edit_tv_format);
			childHolder.tv_edit_mark = (TextView) view.findViewById(R.id.cartGoodItem_edit_tv_mark);
			
			childHolder.tv_cartGoodItem_cutprice = (TextView) view.findViewById(R.id.tv_cartGoodItem_cutprice);
			
			childHolder.rela_zjholiday = (RelativeLayout) view.findViewById(R.id.rela_zjholiday_goods);
			childHolder.tv_zjholiday = (TextView) view.findViewById(R.id.tv_zjholiday_goods);
			
			// Set only at inflation, because the mode cannot change during the adapter's lifetime.
			if("0".equals(mOpenZjHoliday)){
				childHolder.rela_zjholiday.setVisibility(View.GONE);
			}else{
				childHolder.rela_zjholiday.setVisibility(View.VISIBLE);
			}
			
			view.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) view.getTag();
		}

		// Everything below runs on every bind, so any view one branch changes has to be reset by
		// the other branch, or a recycled row shows the previous item's state.
		final CartGoodItemVO goodsItem = (CartGoodItemVO) getChild(groupPosition, childPosition);
		ImageLoader.getInstance().displayImage(goodsItem.ProductPictureUrl, childHolder.iv_image, Constants.options);
		childHolder.cb_check.setChecked(goodsItem.isChecked);
		
		// Only modes "1" and "2" set a value here; in mode "0" the row is already hidden.
		if("1".equals(mOpenZjHoliday)){ // 直抵
			childHolder.tv_zjholiday.setText(MathUtil.getTwoDoubleString(goodsItem.directMoney915));
		}else if("2".equals(mOpenZjHoliday)){ //立减
			childHolder.tv_zjholiday.setText(MathUtil.getTwoDoubleString(goodsItem.DropPrice));
		}
		
		// The two panels swap with INVISIBLE rather than GONE, so the hidden panel keeps its
		// layout space.
		if (goodsItem.isEnableEdit) {
			childHolder.rl_edit.setVisibility(View.VISIBLE);
			childHolder.rl_normal.setVisibility(View.INVISIBLE);
			
			childHolder.tv_edit_format.setText("规格：" + goodsItem.Property);
			childHolder.tv_edit_mark.setText("备注：" + goodsItem.ProductDetail);
			childHolder.atv_amount.setAmount(goodsItem.ProductCount);
			// A value of 0 or less means no purchase limit, so no maximum is set.
			if(goodsItem.MaxPurchasing>0){
				childHolder.atv_amount.setMaxValue(goodsItem.MaxPurchasing);
			}
			// A CanBuyNum above 1 becomes the minimum with the flag true; anything else gives a
			// minimum of 1 with the flag false.
			if(goodsItem.CanBuyNum > 1){
				childHolder.atv_amount.setMinValue(goodsItem.CanBuyNum, true);
			} else {
				childHolder.atv_amount.setMinValue(1, false);
			}
			// Edit-panel listeners are attached only in edit mode and normal-panel listeners only
			// in normal mode.
			toSetGoodEditListener(childHolder, goodsItem, groupPosition, childPosition);
		} else {
			childHolder.rl_edit.setVisibility(View.INVISIBLE);
			childHolder.rl_normal.setVisibility(View.VISIBLE);

			childHolder.tv_name.setText(""+goodsItem.ProductName);
			childHolder.tv_format.setText("规格：" + goodsItem.Property);
			childHolder.tv_mark.setText("备注：" + goodsItem.ProductDetail);
			childHolder.tv_amount.setText("x" + goodsItem.ProductCount);
			// Line total is (price + tax) × count. For example, ProductPrice 10.5, TaxRateMoney
			// 0.5 and count 3 give 33 before getTwoDouble formats it. setPaintFlags replaces all
			// of the view's paint flags with strike-through.
			childHolder.tv_price.setText("￥"+ MathUtil.getTwoDouble((goodsItem.ProductPrice + goodsItem.TaxRateMoney) * goodsItem.ProductCount));
			childHolder.tv_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// Shows the taxed unit price and the count. With the numbers above that is a unit of
			// 11 and a count of 3.
			childHolder.tv_price_expansion.setText("（" + MathUtil.getTwoDouble(goodsItem.ProductPrice + goodsItem.TaxRateMoney ) + "X"+ goodsItem.ProductCount + "）");
			childHolder.tv_sall_price.setText("￥" + goodsItem.AfterReducePriceMoney);
			childHolder.tv_real_price.setText("￥" + goodsItem.ActualPaymentPriceMoney + "元");
			childHolder.iv_sall_type.setImageResource(ShopIconUtil.getSallIconResId(goodsItem.TipsCode));
			
			if(goodsItem.MaxPurchasing>0){
				childHolder.tv_xiangou.setText("限购"+goodsItem.MaxPurchasing+"件");
			} else {
				childHolder.tv_xiangou.setText("");
			}
			if(goodsItem.CouponPrice>0){
				childHolder.tv_coupon.setVisibility(View.VISIBLE);
			} else {
				childHolder.tv_coupon.setVisibility(View.GONE);
			}
			// A "shixiao" item hides its checkbox, spec, remark, price block and amount and shows
			// the warning. The same code also keeps it out of store select-all, out of edit mode
			// and out of item clicks.
			if ("shixiao".equals(goodsItem.TipsCode)) {
				childHolder.iv_sall_shixiao.setVisibility(View.VISIBLE);
				childHolder.cb_check.setVisibility(View.INVISIBLE);
				childHolder.tv_format.setVisibility(View.INVISIBLE);
				childHolder.tv_mark.setVisibility(View.INVISIBLE);
				childHolder.tv_shixiao_warn.setVisibility(View.VISIBLE);
				
				childHolder.liear_price.setVisibility(View.INVISIBLE);
				childHolder.tv_amount.setVisibility(View.INVISIBLE);
			} else {
				childHolder.iv_sall_shixiao.setVisibility(View.GONE);
				childHolder.cb_check.setVisibility(View.VISIBLE);
				childHolder.tv_format.setVisibility(View.VISIBLE);
				childHolder.tv_mark.setVisibility(View.VISIBLE);
				childHolder.tv_shixiao_warn.setVisibility(View.GONE);
				
				childHolder.liear_price.setVisibility(View.VISIBLE);
				childHolder.tv_amount.setVisibility(View.VISIBLE);
				
			}
			// The drop block appears only for a positive DropPrice; its icon comes from PriceCode
			// and the texts sit around the amount.
			if(0.00d<goodsItem.DropPrice){
				childHolder.iv_drop_price.setImageResource(ShopIconUtil.getPriceIconResId(goodsItem.PriceCode));
				childHolder.tv_drop_start.setText(goodsItem.DropCodeStart);
				childHolder.tv_drop_price.setText(""+goodsItem.DropPrice);
				childHolder.tv_drop_end.setText(goodsItem.DropCodeEnd);
				
				childHolder.liear_dir_price.setVisibility(View.VISIBLE);
			}else{
				childHolder.liear_dir_price.setVisibility(View.INVISIBLE);
			}
			
			// The cut-price label shows only for a positive cutPrice, and it shows cutPriceText
			// rather than the number.
			if(goodsItem.cutPrice > 0){
				childHolder.tv_cartGoodItem_cutprice.setVisibility(View.VISIBLE);
				childHolder.tv_cartGoodItem_cutprice.setText(goodsItem.cutPriceText);
			}else{
				childHolder.tv_cartGoodItem_cutprice.setVisibility(View.GONE);
			}
			
			toSetGoodNorListener(childHolder, goodsItem, groupPosition, childPosition);
		}
		// The checkbox listener is attached in both modes, although the normal panel hides the
		// checkbox for "shixiao" items.
		toSetGoodListener(childHolder, goodsItem, groupPosition, childPosition);

		return view;
	}

	/**
	 * The click flips the item's own flag instead of reading the checkbox; the two stay in step
	 * because every bind sets the checkbox from isChecked. It then recomputes the store's Expense.
	 * If expense is nonzero and below getGoods(), Expense becomes 0; for example, expense 50 and
	 * getGoods() 80 give 0. Otherwise Expense takes the ProductYunFei of the first checked item in
	 * list order. When no item is checked, Expense keeps its old value.
	 */
	private void toSetGoodListener(ChildViewHolder childHolder, final CartGoodItemVO goodsItem, final int groupPosition, final int childPosition) {
		childHolder.cb_check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goodsItem.isChecked = !goodsItem.isChecked;
				if(mBeans.get(groupPosition).expense != 0.00d && mBeans.get(groupPosition).expense < mBeans.get(groupPosition).getGoods()){
					mBeans.get(groupPosition).Expense = 0f;
				}else{
					for (CartGoodItemVO goods : mBeans.get(groupPosition).ProductList) {
						if (goods.isChecked) {
							mBeans.get(groupPosition).Expense = goods.ProductYunFei;
							break;
						}
					}			
				}
				
				// Runs after Expense is updated, so the callback sees the new value.
				if(mOnActionListener != null) {
					mOnActionListener.onCheckedChanged(groupPosition, childPosition, goodsItem.isChecked);
				}
			}
		});
	}

	/**
	 * The format and remark clicks call the listener without a null check, so it must be set
	 * before a row enters edit mode.
	 */
	private void toSetGoodEditListener(ChildViewHolder childHolder, final CartGoodItemVO goodsItem, final int groupPosition, final int childPosition) {
		childHolder.tv_edit_format.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mOnActionListener.gotoCartProperty(goodsItem);
			}
		});
		
		childHolder.tv_edit_mark.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mOnActionListener.gotoCartProperty(goodsItem);
			}
		});
		
		childHolder.atv_amount.setOnAmountChangeListener(new AmountTmallView.OnAmountChangeListener() {
			// Every change is forwarded. When the view reports that the maximum was hit, the limit
			// MaxPurchasing is passed on as well.
			public void onAmountChanged(int amount, boolean isMax) {
				if (mOnActionListener != null) {
					mOnActionListener.onAmountEditChanged(groupPosition, childPosition, amount);
					if (isMax)
						mOnActionListener.showToastMax(goodsItem.MaxPurchasing);
				}
			}
		});
		
		// Only the positions are sent; removing the item from mBeans and refreshing is left to the
		// listener.
		childHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mOnActionListener != null) {
					mOnActionListener.deleteGood(groupPosition, childPosition);
				}
			}
		});
	}

	private void toSetGoodNorListener(ChildViewHolder childHolder, final CartGoodItemVO goodsItem, final int groupPosition,final int childPosition) {
		childHolder.rl_normal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps on "shixiao" items are ignored.
				if (mOnActionListener != null && !"shixiao".equals(goodsItem.TipsCode))
					mOnActionListener.onItemClick(groupPosition, childPosition);
			}
		});

		childHolder.rl_normal.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Returns true only when a listener handles the long press; returning false leaves
				// the event unconsumed for default handling.
				if (mOnActionListener != null) {
					mOnActionListener.onItemLongClick(groupPosition, childPosition);
					return true;
				}
				return false;
			}
		});
		
	}

	public int getChildrenCount(int groupPosition) {
		return this.mBeans.get(groupPosition).ProductList.size();
	}

	public Object getGroup(int groupPosition) {
		return this.mBeans.get(groupPosition);
	}

	public int getGroupCount() {
		return this.mBeans.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Uses the same recycling pattern as child rows: views are inflated only when none is offered
	 * to reuse.
	 */
	public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		final GroupViewHolder groupHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_cart_store_new_item, parent, false);
			groupHolder = new GroupViewHolder();
			groupHolder.cb_store = (CheckBox) view.findViewById(R.id.cartStoreItem_cb_check);
			groupHolder.cb_edit = (CheckBox) view.findViewById(R.id.cartStoreItem_tv_edit_done);
			groupHolder.iv_store_logo = (ImageView) view.findViewById(R.id.cartStoreItem_iv_logo);
			groupHolder.tv_store_name = (TextView) view.findViewById(R.id.cartStoreItem_tv_storename);
			groupHolder.tv_website_name = (TextView) view.findViewById(R.id.cartStoreItem_tv_name);
			
			view.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) view.getTag();
		}

		final CartStoreItemVO groupItem = (CartStoreItemVO) getGroup(groupPosition);
		groupHolder.iv_store_logo.setImageResource(ShopIconUtil.getShopIconResId(groupItem.ShopCode));
		groupHolder.tv_store_name.setText(groupItem.SellerShop);
		groupHolder.tv_website_name.setText(groupItem.SellerMall+ mContext.getString(R.string.cart_right_parenthesis));
		// Reflects the store's isCheckedAll() on each bind, so a change to any child's flag shows
		// after a refresh.
		groupHolder.cb_store.setChecked(groupItem.isCheckedAll());
		// The label follows the store's isEnableEditGoods flag; the checkbox's checked state is
		// not set here.
		groupHolder.cb_edit.setText(groupItem.isEnableEditGoods ? "完成" : "编辑");
		
		// Listeners are rebound on every bind so their closures capture the store now shown in
		// this recycled view.
		toSetStoreListener(groupHolder, groupItem);

		return view;
	}

	private void toSetStoreListener(final GroupViewHolder groupHolder, final CartStoreItemVO groupItem) {
		groupHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only a non-empty URL opens the page.
				if (!TextUtils.isEmpty(groupItem.SellerShopUrl))
					gotoWebSite(groupItem.SellerShopUrl);
			}
		});
		groupHolder.tv_website_name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!TextUtils.isEmpty(groupItem.SellerMallUrl))
					gotoWebSite(groupItem.SellerMallUrl);
			}
		});
		// The CheckBox has already toggled itself when onClick runs, so isChecked() is the new
		// state. That state is copied to every non-"shixiao" item.
		groupHolder.cb_store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				for (CartGoodItemVO goodsItem : groupItem.ProductList) {
					if(!"shixiao".equals(goodsItem.TipsCode)){
						goodsItem.isChecked = groupHolder.cb_store.isChecked();
					}
				}
				
				// Applies the same Expense rule as a single item's checkbox, over the updated
				// flags.
				if(groupItem.expense != 0.00d && groupItem.expense < groupItem.getGoods()){
					groupItem.Expense = 0f;
				}else{
					for (CartGoodItemVO goods : groupItem.ProductList) {
						if (goods.isChecked) {
							groupItem.Expense = goods.ProductYunFei;
							break;
						}
					}			
				}
				
				// The refresh redraws the child checkboxes before the listener is told.
				notifyDataSetChanged();
				if(mOnActionListener != null) {
					mOnActionListener.onStoreCheckedChanged();
				}
			}
		});
		// An OnCheckedChangeListener fires on any change of checked state, including changes made
		// in code.
		groupHolder.cb_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Children leave or enter edit mode first; the store flag and label follow.
				setEnableEditCart(isChecked, groupItem.ProductList);
					if(isChecked){
						groupItem.isEnableEditGoods = true;
						groupHolder.cb_edit.setText("完成");
					}else{
						groupItem.isEnableEditGoods = false;
						groupHolder.cb_edit.setText("编辑");
						if (mOnActionListener != null) {
							// Sent only when editing ends, with the store's SellerShop as its
							// name.
							mOnActionListener.editDone(groupItem.SellerShop);
						}
					}
			}
		});
	}

	/**
	 * No FLAG_ACTIVITY_NEW_TASK is added, so mContext should be an Activity for this start to
	 * work.
	 */
	private void gotoWebSite(String url) {
		Intent intent = new Intent(mContext, WebsiteActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", mContext.getString(R.string.website_title));
		mContext.startActivity(intent);
	}

	/**
	 * Ids are positions, so they are not stable across data changes.
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Caches the group row's views in the row's tag so rebinding skips findViewById.
	 */
	static class GroupViewHolder {
		private CheckBox cb_store;
		private CheckBox cb_edit;
		private ImageView iv_store_logo;
		private TextView tv_store_name;
		private TextView tv_website_name;
	}

	/**
	 * Caches the views of both the normal and the edit panel, since one row holds both panels.
	 */
	static class ChildViewHolder {
		private CheckBox cb_check;
		private ImageView iv_image;
		private TextView tv_name;
		private TextView tv_mark;
		private TextView tv_price;
		private TextView tv_format;
		private TextView tv_amount;
		private AmountTmallView atv_amount;
		private RelativeLayout rl_normal;
		private RelativeLayout rl_edit;
		private TextView tv_delete;
		private TextView tv_edit_format;
		private TextView tv_edit_mark;
		private ImageView iv_sall_type;
		private ImageView iv_sall_shixiao;
		private LinearLayout liear_dir_price;
		private LinearLayout liear_price;
		
		private ImageView iv_drop_price;
		private TextView tv_drop_start;
		private TextView tv_drop_price;
		private TextView tv_drop_end;
		
		private TextView tv_sall_price;
		private TextView tv_shixiao_warn;
		private TextView tv_xiangou;
		private ImageView tv_coupon;
		private TextView tv_real_price;
		private TextView tv_price_expansion;
		
		private TextView tv_cartGoodItem_cutprice;
		
		private RelativeLayout rela_zjholiday;
		private TextView tv_zjholiday;
	}

	/**
	 * Stays null until setOnActionListener is called; most handlers check for null before use.
	 */
	private OnActionListener mOnActionListener;

	public void setOnActionListener(OnActionListener listener) {
		this.mOnActionListener = listener;
	}

	/**
	 * Skips "shixiao" items, so they stay in normal mode, then refreshes the whole list. Called
	 * both by the store edit toggle and from outside.
	 */
	public void setEnableEditCart(boolean isEnableEdit, List<CartGoodItemVO> goodsItems) {
		for (CartGoodItemVO item : goodsItems) {
			if(!"shixiao".equals(item.TipsCode)){
				item.isEnableEdit = isEnableEdit;				
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Callbacks through which the adapter reports row actions to its host.
	 */
	public static interface OnActionListener {
		/*点击商品*/
		public void onItemClick(int groupPosition, int childPosition);
		/*长按商品*/
		public void onItemLongClick(int groupPosition, int childPosition);
		/*选择商品*/
		public void onCheckedChanged(int groupPosition, int childPosition, boolean isChecked);
		/*选择商店*/
		public void onStoreCheckedChanged();
		/*点击编辑完成*/
		public void editDone(String storeName);

		public void onClickExpense(int groupPosition, View view);

		public void showForbidTbDialog();
		/*打开编辑窗口*/
		public void gotoCartProperty(CartGoodItemVO googItem);

		/**
		 * The amount is the new count reported by AmountTmallView in the edit panel.
		 */
		void onAmountEditChanged(int groupPosition, int childPosition, int amount);

		/**
		 * Receives the item's MaxPurchasing when an amount change reports that the maximum was
		 * hit.
		 */
		void showToastMax(int maxPurchasing);

		/**
		 * Sent by the edit panel's delete text with the item's positions.
		 */
		void deleteGood(int groupPosition, int childPosition);
	}

}

package cn.cylelia.app.module.cart.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.CommonUpdateExpressDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopRateCreateOrder;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.ZJCouponVO;
import cn.cylelia.app.module.my.ui.MyCouponsActivity;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;
import java.util.ArrayList;
import java.util.List;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener, CreateOrderItemAdapter.OnActionListener,
		ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener, OrderCouponAdapter.OnCouponClickListener, OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener

{
	private List<CartGoodItemVO> mSelectedGoodItems;
	private List<CartStoreItemVO> mSelectedStoreItems;
	private HeightFixedListView lv_goods_content;
	private OrderCartStoreItemAdapter mOrderCartStoredapter;

	private HeightFixedListView hflv_goodItems;
	
	private TextView tv_credit, tv_money, tv_zqb_pay,tv_totalPrice,tv_express_insurance;

	private LoadingView loadingView;

	private TextView tv_amountTo;
	
	private HeightFixedListView lv_zj_insurance;
	private HeightFixedListView lv_zj_coupon;
	/**
	 * Unrounded order total, rewritten by getTotalPrice and getTotalPriceNew and sent to
	 * MyCouponsActivity.
	 */
	private float order_total_price;
	private TextView  tv_express_insurance_coupon,tv_real_totalPrice,tv_pay_money;

	/**
	 * Amount of the applied freight insurance coupon. 0 means none applied, and it is subtracted
	 * from the payable total.
	 */
	private float mExpressInsuranceCoupon = 0f;
	/**
	 * Value of the candidate freight insurance coupon, taken from the first positive YfxDisCoupon
	 * entry. 0 means there is no candidate.
	 */
	private float mExpressInsuranceCouponTemp = 0f;
	private float mZJCoupon = 0f;
	private float mSellerCoupon = 0f;
	private float mDirMoney = 0f;

	
	private int mExpressInsuranceCouponIdTemp = 0;

	/**
	 * List heights in pixels, because getDimension returns pixels.
	 */
	private int mZJCouponHeigh = 0;
	private int mInsuranceCouponHeigh = 0;
	private float mRequestExpressInsturance = 0f;
	private String  mRequestRealPrice = "0.00";
	
	private OrderCouponAdapter	mOrderCouponAdapter;
	
	private OrderInsuranceAdapter orderInsuranceAdapter;
	private List<ZJCouponVO>				mExpressInstranceCouponList	= new ArrayList<>();
	
	private OrderNeedVO mOrderNeed;

	private String mIsUpdateExpress = "";


	private void handleResponse(OrderNeedVO orderNeed) {
		if (orderNeed == null) {
			loadingView.loadFailed();
			return;
		}

		CreateOrderItemAdapter adpater = new CreateOrderItemAdapter(mContext, mSelectedGoodItems, orderNeed.freight_insurance, this);
		hflv_goodItems.setAdapter(adpater);

		mOrderCartStoredapter = new OrderCartStoreItemAdapter((Activity) mContext, mSelectedStoreItems, orderNeed.freight_insurance);
		mOrderCartStoredapter.setOnActionListener(this);
		lv_goods_content.setAdapter(mOrderCartStoredapter);

		tv_amountTo.setText(getString(R.string.create_order_amount_to, getGoodAmount(mSelectedGoodItems)));

		// mOrderNeed is set only here on a non-null response. The check-change callbacks and the
		// price refresh read mOrderNeed.freight_insurance, so they require this to have run.
		mOrderNeed = orderNeed;
		
		initCheckDelivery(R.id.createOrder_rb_pickupFromStore);

		// Posted with a 500 ms delay instead of sent directly, so message 4444 is handled only
		// after this setup has returned.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(4444);
			}
		}, 500);

		((RadioButton) findViewById(R.id.selectPayment_rb_accountBalance)).setChecked(true);
		checkPayment(R.id.selectPayment_rb_accountBalance);

		tv_money.setText(getString(R.string.select_payment_account_balance, orderNeed.member_money));
		tv_credit.setText(getString(R.string.select_payment_cash_on_delivery, orderNeed.member_credit));
		if ("0".equals(orderNeed.zqb_status)) {
			String str_zqb = "\u8d5a\u94b1\u5b9d\u652f\u4ed8\uff08\u53bb\u5f00\u901a\uff0c\u8d5a3%\u7684\u6536\u76ca\uff09";
			tv_zqb_pay.setText("");
			
			// highlight the last 12 characters
			tv_zqb_pay.setText(MathUtil.modifyTextColor(str_zqb, str_zqb.length()-12, str_zqb.length(), getResources().getColor(R.color.base_orange)));
		} else {
			tv_zqb_pay.setText("\u8d5a\u94b1\u5b9d\u652f\u4ed8\uff1a" + MathUtil.getTwoFloat(orderNeed.zqb_money) + "\u5143");
		}

		updateToolbar(orderNeed.freight_insurance);
		
		
		// Coupon list heights in pixels are x95 per coupon plus x20 once. If x95 resolves to 95 px
		// and x20 to 20 px, 3 coupons give 305. A null list leaves that height unchanged, and any
		// exception resets both heights to 0.
		try {
			if(orderNeed.ZJDisCoupon != null){
				mZJCouponHeigh = (int) (getResources().getDimension(R.dimen.x95) * orderNeed.ZJDisCoupon.size() + getResources().getDimension(R.dimen.x20));
			}
			if(orderNeed.YfxDisCoupon != null)
				mInsuranceCouponHeigh =  (int) (getResources().getDimension(R.dimen.x95) * orderNeed.YfxDisCoupon.size() + getResources().getDimension(R.dimen.x20));
		} catch (Exception e) {
			mZJCouponHeigh = 0;
			mInsuranceCouponHeigh = 0;
		}
		mOrderCouponAdapter = new OrderCouponAdapter(mContext, orderNeed.ZJDisCoupon);
		lv_zj_coupon.setAdapter(mOrderCouponAdapter);
		mOrderCouponAdapter.setOnCouponClickListener(this);
		mExpressInstranceCouponList = orderNeed.YfxDisCoupon; 
		
		// A null YfxDisCoupon makes size() throw, which the empty catch absorbs, so the candidate
		// keeps its previous value. Only the first coupon is looked at, and only a positive value
		// replaces the candidate.
		try {
			// remember the first freight insurance coupon as the candidate
			if(mExpressInstranceCouponList.size() > 0){
				float couponCount = mExpressInstranceCouponList.get(0).moneyvalue;
				int couponId = mExpressInstranceCouponList.get(0).id;
				if(couponCount > 0){
					mExpressInsuranceCouponIdTemp = couponId;
					mExpressInsuranceCouponTemp = couponCount;
				}
			}
		} catch (Exception e) {
		}
		

		orderInsuranceAdapter = new  OrderInsuranceAdapter(mContext, mExpressInstranceCouponList);
		lv_zj_insurance.setAdapter(orderInsuranceAdapter);
		orderInsuranceAdapter.setOnInsuranceClickListener(this);
		
		// Passing 0 always takes the else branch: any applied insurance coupon is cleared and
		// refreshExpressCouponMenu(false) runs before loading is reported as done.
		refreshExpressIntraCoupon(0f);
		
		tv_credit.setEnabled(true);
		loadingView.loadSuccess();
	}

	/**
	 * This callback recomputes totals from the goods list. The three-argument overload below uses
	 * the store items and also refreshes insurance.
	 */
	@Override
	public void onCheckedChanged(int groupIndex, boolean isChecked) {
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance)));
		mRequestRealPrice = getTotalUnlessCoupon(mSelectedGoodItems, mOrderNeed.freight_insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
	}
	
	@Override
	public void onCheckedChanged(int groupIndex, int childIndex, boolean isChecked) {
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance)));
		mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
		// The insurance total is computed before refreshExpressIntraCoupon, so the coupon is
		// checked against the new total.
		mRequestExpressInsturance = getTotalInsuranceNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
		tv_express_insurance.setText("\uffe5"+mRequestExpressInsturance);
		refreshExpressIntraCoupon(mRequestExpressInsturance);
	}

	@Override
	public void onUpdateRaxRate(final String sellerShop) {

		new PopRateCreateOrder(mContext, new PopRateCreateOrder.OnPopRateCreateOrderListener() {

			@Override
			public void toPopRateRightBtn(String mContent) {
				if(MathUtil.isNum(mContent)){
					hideSoftInputFromWindow();
					if(!TextUtils.isEmpty( mContent)){
						for (CartStoreItemVO cartStoreItemVO : mSelectedStoreItems) {
							
							if( sellerShop.equals( cartStoreItemVO.SellerShop)){
								// The entered amount is rounded to two decimals and replaces the
								// freight tax of every store matching sellerShop.
								cartStoreItemVO.ExpenseRaxRate = MathUtil.getTwoDouble(Double.parseDouble(mContent));
							}
						}
						mOrderCartStoredapter.notifyDataSetChanged();
						
						tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance)));
						mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
						tv_real_totalPrice.setText(mRequestRealPrice);
						tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
						updateOrderInfo();
					}
				}else {
					ToastUtil.showText(mContext, "\u8bf7\u8f93\u5165\u6709\u6548\u6570\u5b57");
				}
				
			}
		});
	}

	/**
	 * Applies the freight insurance coupon only while the insurance total covers the candidate.
	 * For example, with a candidate of 1.5, a total of 2.0 opens the warning dialog if no coupon
	 * is applied yet, while a total of 1.0 drops any applied coupon to 0. The displayed totals are
	 * recomputed afterwards, so they already subtract the updated coupon.
	 */
	private void refreshExpressIntraCoupon(float couponCount) {
		// the insurance coupon only applies while the insurance total covers it
		if(couponCount != 0 && mExpressInsuranceCouponTemp != 0) {
			if(couponCount >= mExpressInsuranceCouponTemp) {
				if(mExpressInsuranceCoupon == 0 )
					 toWarnExpressDialog(mExpressInsuranceCouponTemp);
			} else {
				mExpressInsuranceCoupon = 0;
				refreshExpressCouponMenu(false);
			}
			
		} else {
			mExpressInsuranceCoupon = 0;
			refreshExpressCouponMenu(false);
		}
		tv_express_insurance_coupon.setText("-\uffe5"+mExpressInsuranceCoupon);
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance)));
		mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
	}
	

	@Override
	public void onUpdateExpress(final String sellerShop) {
		// Freight can be edited unless mIsUpdateExpress is exactly "0". The initial "" allows
		// editing.
		if("0".equals(mIsUpdateExpress))return;
		new CommonUpdateExpressDialog(mContext).
		setTitleText("\u8bf7\u60a8\u6839\u636e\u5356\u5bb6\u201c\u6ee1\u51cf\u653f\u7b56\u201d\n\u8ba4\u771f\u6838\u5b9e\u3001\u586b\u5199\u8fd0\u8d39").
		setButtonText(R.string.confirm, R.string.cancel)
		.setOnClickButtonListener(new CommonUpdateExpressDialog.OnClickButtonListener() {
			
			@Override
			public void onClickButtonLeft(String mInputExpress) {
				if(MathUtil.isNum(mInputExpress)){
					hideSoftInputFromWindow();
					if(!TextUtils.isEmpty( mInputExpress)){
						for (CartStoreItemVO cartStoreItemVO : mSelectedStoreItems) {
							
							if( sellerShop.equals( cartStoreItemVO.SellerShop)){
								// Only stores whose SellerShop matches sellerShop are changed.
								// Freight tax is rederived from the new freight, for example 20.00
								// becomes 2.38, but only when the store holds a taxed product.
								// Otherwise the previous ExpenseRaxRate stays.
								cartStoreItemVO.Expense = Float.parseFloat(mInputExpress);
								// stores with taxed goods also pay tax on the freight
								if(isStoreTaxRate(cartStoreItemVO.ProductList)){
									cartStoreItemVO.ExpenseRaxRate = cartStoreItemVO.Expense * 0.119; 
								}
							
							}
						}
						mOrderCartStoredapter.notifyDataSetChanged();
						
						tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance)));
						mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
						tv_real_totalPrice.setText(mRequestRealPrice);
						tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
						updateOrderInfo();
					}
				}else {
					ToastUtil.showText(mContext, "\u8bf7\u8f93\u5165\u6709\u6548\u6570\u5b57");
				}
			}
			
			@Override
			public void onClickButtonRight() {
				hideSoftInputFromWindow();
			}
		}).show();
	}
	
	private void updateToolbar(float postage) {
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPrice(mSelectedGoodItems, postage)));
		mRequestRealPrice = getTotalUnlessCoupon(mSelectedGoodItems, postage);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
	}

	private void gotoMyCoupon() {

		Intent mIntent = new Intent(mContext, MyCouponsActivity.class);
		mIntent.putExtra("is_pay", true);
		mIntent.putExtra("order_total_price", order_total_price);
		// Request code 1000 identifies the result coming back from MyCouponsActivity.
		startActivityForResult(mIntent, 1000);
	}

	private double getGoodsPrice() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			for (CartGoodItemVO good : mSelectedStoreItems.get(i).ProductList) {
				totalPrice += (good.ProductPrice * good.ProductCount);
			}
		}
		return MathUtil.getTwoDouble(totalPrice);
	}

	/**
	 * Sums ActualPaymentPriceMoney per line without multiplying by ProductCount, unlike
	 * getGoodsPrice.
	 */
	private float getZJCouponRule() {
		float totalPrice = 0;
		for (CartStoreItemVO cst : mSelectedStoreItems) {

			for (CartGoodItemVO good : cst.ProductList) {
				totalPrice += good.ActualPaymentPriceMoney;
			}
		}
		return MathUtil.getTwoFloat(totalPrice);
	}

	private double getGoodsDirMoney() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			for (CartGoodItemVO good : mSelectedStoreItems.get(i).ProductList) {
				totalPrice += good.ReducePriceMoney;
			}
		}
		return MathUtil.getTwoDouble(totalPrice);
	}

	/**
	 * Per-unit goods tax times count, plus each store's freight tax.
	 */
	private double getTotalTaxRate() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			for (CartGoodItemVO good : mSelectedStoreItems.get(i).ProductList) {
				totalPrice += (good.TaxRateMoney * good.ProductCount);
			}

			totalPrice += mSelectedStoreItems.get(i).ExpenseRaxRate;
		}
		return MathUtil.getTwoDouble(totalPrice);
	}


	/**
	 * True if any product carries positive tax. An empty list gives false.
	 */
	private boolean isStoreTaxRate(final List<CartGoodItemVO> ProductList) {
		for (int j = 0; j < ProductList.size(); j++) {
			if (ProductList.get(j).TaxRateMoney > 0) {
				return true;
			}
		}
		return false;
	}

	private double getSellerCoupon() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			for (CartGoodItemVO good : mSelectedStoreItems.get(i).ProductList) {
				totalPrice += good.MemberYouHuiMoney;
			}
		}
		return MathUtil.getTwoDouble(totalPrice);
	}

	private double getExpressMoney() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			totalPrice += mSelectedStoreItems.get(i).Expense;
		}
		return MathUtil.getTwoDouble(totalPrice);
	}

	/**
	 * Counts units, not lines. For example, lines of 3 and 1 give 4.
	 */
	private int getGoodAmount(List<CartGoodItemVO> good) {
		int totalAmount = 0;
		for (CartGoodItemVO goodItemVO : good) {
			totalAmount += goodItemVO.ProductCount;
		}
		return totalAmount;
	}

	/**
	 * Order total: goods with tax, checked insurance and freight with its tax.
	 */
	private float getTotalPrice(List<CartGoodItemVO> goods, float price) {

		float totalPrice = 0;
		for (CartGoodItemVO goodsItemVO : goods) {
			totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
			if (goodsItemVO.isInsuranceChecked) {
				totalPrice += price;
			}
		}

		for (CartStoreItemVO store : mSelectedStoreItems) {
			totalPrice += (store.Expense + store.ExpenseRaxRate);
		}
		order_total_price = totalPrice;
		return MathUtil.getTwoFloat(totalPrice);
	}
	/**
	 * Order total over store items, as a two-decimal string.
	 */
	private String getTotalPriceNew(List<CartStoreItemVO> freight, float price) {
		
		float totalPrice = 0;
		for(CartStoreItemVO cst:freight){
			
			for (CartGoodItemVO goodsItemVO :cst.ProductList) {
				totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
				if (goodsItemVO.isInsuranceChecked) {
					totalPrice += price;
				}
			}
		}
		
		for (CartStoreItemVO store : mSelectedStoreItems) {
			totalPrice += (store.Expense + store.ExpenseRaxRate);
		}
		order_total_price = totalPrice;
		return MathUtil.getTwoFloatString(totalPrice);
	}
	

	// total minus all applied coupons and direct discounts
	private String getTotalUnlessCoupon(List<CartGoodItemVO> goodList, float price) {
		float totalPrice = 0;

		for (CartGoodItemVO goodsItemVO : goodList) {
			totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
			if (goodsItemVO.isInsuranceChecked) {
				totalPrice += price;
			}
		}

		for (CartStoreItemVO store : mSelectedStoreItems) {
			totalPrice += (store.Expense + store.ExpenseRaxRate);
		}

		totalPrice -= mExpressInsuranceCoupon;
		totalPrice -= mZJCoupon;
		totalPrice -= mSellerCoupon;
		totalPrice -= mDirMoney;

		return MathUtil.getTwoFloatString(totalPrice);

	}
	
	/**
	 * Total over store items minus all applied coupons and direct discounts.
	 */
	private String getTotalUnlessCouponNew(List<CartStoreItemVO> freight, float price) {
		float totalPrice = 0;

		for(CartStoreItemVO cst:freight){
			
			for (CartGoodItemVO goodsItemVO :cst.ProductList) {
				totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
				if (goodsItemVO.isInsuranceChecked) {
					totalPrice += price;
				}
			}
		
			totalPrice += cst.ExpenseRaxRate;
		}
		
		for (CartStoreItemVO store : mSelectedStoreItems) {
			totalPrice += store.Expense;
		}

		

		totalPrice -= mExpressInsuranceCoupon;
		totalPrice -= mZJCoupon;
		totalPrice -= mSellerCoupon;
		totalPrice -= mDirMoney;

		return MathUtil.getTwoFloatString(totalPrice);

	}

	private float getGoodsPrice(List<CartGoodItemVO> goods) {

		float totalPrice = 0;

		for (CartGoodItemVO goodsItemVO : goods) {
			totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
		}

		return totalPrice;
	}

	private float getTotalPostage(List<CartStoreItemVO> stores) {

		float totalPros = 0;
		for (CartStoreItemVO store : stores) {
			totalPros += store.Expense;
		}

		return totalPros;
	}

	private float getTotalInsurance(List<CartGoodItemVO> goods, float price) {
		float totalIns = 0;
		for (CartGoodItemVO goodsItemVO : goods) {
			if (goodsItemVO.isInsuranceChecked) {
				totalIns += price;
			}
		}
		return totalIns;
	}

	
}

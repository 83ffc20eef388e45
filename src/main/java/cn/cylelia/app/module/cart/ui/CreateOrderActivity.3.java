package cn.cylelia.app.module.cart.ui;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.GifView;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.CreateOrderItem;
import cn.cylelia.app.module.cart.bean.CreateOrderShopItem;
import cn.cylelia.app.module.cart.bean.OrderAddress;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.cart.bean.ZJCouponVO;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.CommitOrderData;
import cn.cylelia.app.module.my.ui.ResetPayPasswordActivity;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;
import com.nineoldandroids.animation.ValueAnimator;
import java.util.List;

public class CreateOrderActivity extends BaseActivity
        implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener,
        CreateOrderItemAdapter.OnActionListener,
        ZjdgKeyboard.OnKeyBoardClickListener,
        OrderCartStoreItemAdapter.OnActionListener, OrderCouponAdapter.OnCouponClickListener,
        OrderInsuranceAdapter.OnInsuranceClickListener,
        OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {

    private OrderAddress mOrderAddress;
    private OrderNeedVO mOrderNeed;

    private Address address;
    /**
     * 下单方式：0 调用 addOrder，1 调用 subOrder
     */
    private int isBuyNow;

    private List<CartStoreItemVO> mSelectedStoreItems;
    private List<CartGoodItemVO> mSelectedGoodItems;
    private List<CreateOrderItem> mGoods;
    private List<CreateOrderShopItem> mShops;
    private CommitOrderData mCommitOrderData;

    //配送方式
    private int mRadioIdDelivery = R.id.createOrder_rb_pickupFromStore;

    //支付方式
    private int mPayment = 3;
    private PayPwd mPayPwd = new PayPwd();

    // 选中的配送区域：store-近我门店，home-家里
    private String isChooseMenuArea = "";
    //近我门店的区域id
    private String mStoreAreaId = "";
    //家附近的区域id
    private String mHomeAreaId = "";

    //快递保险/优惠券金额
    private float mExpressInsuranceCoupon = 0f;
    /**
     * Insurance amount and id that refreshExpressCouponMenu restores when pickup is chosen again.
     */
    private float mExpressInsuranceCouponTemp = 0f;
    private float mZJCoupon = 0f;
    //快递保险/优惠券的id
    private int mZJCouponId = 0;
    private int mExpressInsuranceCouponId = 0;
    private int mExpressInsuranceCouponIdTemp = 0;
    //要请求的真实价格
    private String mRequestRealPrice = "0.00";

    //订单编号
    private String mOrderNumber = "";

    private String mGoodsUrlJson = "";

    /**
     * True when the price check is skipped and message 1111 is posted directly.
     */
    private boolean mIsCheckAfterCommit = false;

    //是否到店自领收货地址（0/1） 0不是 1是
    private String mIsStoreReceiveAddress = "";

    private RelativeLayout rl_noAddressTip;

    private TextView tv_consignee;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_address_tips;

    private View redLineLeft;
    private View redLineRight;

    private GifView giv_gif;
    private RelativeLayout rela_gif;

    private TextView tv_coupon_limit;
    private TextView tv_coupon_money;
    private TextView tv_express_insurance_coupon;
    private TextView tv_zj_coupon;
    private TextView tv_insurance;
    private TextView tv_insurance_money;

    private OrderCouponAdapter mOrderCouponAdapter;
    private OrderInsuranceAdapter orderInsuranceAdapter;
    private TextView tv_totalPrice;
    private TextView tv_real_totalPrice;

    private ImageView iv_guide;

    private boolean isZqbpay;
    private TextView tv_pay_money;

    /**
     * Animates the height from the current layout height to newHeight over 150 ms, asking for a
     * layout on each frame so the parent resizes with it.
     */
    private void showOrHideView(final ViewGroup view, int newHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getLayoutParams().height, newHeight);
        view.setPivotX(0);
        view.setPivotY(0);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integer values.
                int height = ((Integer) animation.getAnimatedValue()).intValue();
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        });
        valueAnimator.start();
    }



    /**
     * Keeps at most one platform coupon checked. Status 1 toggles the tapped coupon, status 4
     * clears every choice, and any other status leaves the selection as it was but still refreshes
     * the totals.
     */
    @Override
    public void onItemClickListener(ZJCouponVO bean) {

        if (1 == bean.couponstatus) {
            //1未使用
            tv_coupon_limit.setText("满" + bean.condition);
            tv_coupon_money.setText("减" + bean.moneyvalue + "元");
            if (bean.isChecked) {
                //取消选中
                bean.isChecked = false;
                tv_coupon_limit.setText("");
                tv_coupon_money.setText("");
                mZJCoupon = 0;
                mZJCouponId = 0;
            } else {
                // Clears every item first so that checking this one leaves exactly one selected.
                for (int i = 0; i < mOrderCouponAdapter.getCount(); i++) {
                    ZJCouponVO itemVo = (ZJCouponVO) mOrderCouponAdapter.getItem(i);
                    itemVo.isChecked = false;
                }
                bean.isChecked = true;
                tv_coupon_limit.setText("满" + bean.condition);
                tv_coupon_money.setText("减" + bean.moneyvalue + "元");
                mZJCoupon = bean.moneyvalue;
                mZJCouponId = bean.id;
            }

        } else if (4 == bean.couponstatus) {
            //4不可使用
            for (int i = 0; i < mOrderCouponAdapter.getCount(); i++) {
                ZJCouponVO itemVo = (ZJCouponVO) mOrderCouponAdapter.getItem(i);
                itemVo.isChecked = false;
            }
            tv_coupon_limit.setText("");
            tv_coupon_money.setText(bean.name);
            mZJCoupon = 0;
            mZJCouponId = 0;
        }

        // The adapter items were changed in place, so the list must be redrawn to show the new
        // check marks.
        mOrderCouponAdapter.notifyDataSetChanged();
        tv_zj_coupon.setText("-￥" + mZJCoupon);
        // Totals are refreshed after the coupon fields change, so the shown price and
        // mRequestRealPrice follow the new choice.
        tv_totalPrice.setText("总额：￥" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
        tv_real_totalPrice.setText(mRequestRealPrice);
        tv_pay_money.setText("共支付" + mRequestRealPrice + "元");

    }

    /**
     * Same single-choice rules as the platform coupon, applied to the freight insurance list.
     */
    @Override
    public void onInsuranceItemClickListener(ZJCouponVO bean) {

        if (1 == bean.couponstatus) {
            //1未使用
            tv_insurance.setText("运费险");
            tv_insurance_money.setText("直减" + bean.moneyvalue + "元");
            if (bean.isChecked) {
                //取消选中
                bean.isChecked = false;
                tv_insurance.setText("");
                tv_insurance_money.setText("");
                mExpressInsuranceCoupon = 0f;
                mExpressInsuranceCouponId = 0;
            } else {
                for (int i = 0; i < orderInsuranceAdapter.getCount(); i++) {
                    ZJCouponVO itemVo = (ZJCouponVO) orderInsuranceAdapter.getItem(i);
                    itemVo.isChecked = false;
                }
                bean.isChecked = true;
                tv_insurance.setText("运费险");
                tv_insurance_money.setText("直减" + bean.moneyvalue + "元");
                mExpressInsuranceCoupon = bean.moneyvalue;
                mExpressInsuranceCouponId = bean.id;
            }

        } else if (4 == bean.couponstatus) {
            //4不可使用
            for (int i = 0; i < orderInsuranceAdapter.getCount(); i++) {
                ZJCouponVO itemVo = (ZJCouponVO) orderInsuranceAdapter.getItem(i);
                itemVo.isChecked = false;
            }
            tv_insurance.setText("");
            tv_insurance_money.setText(bean.name);
            mExpressInsuranceCoupon = 0f;
            mExpressInsuranceCouponId = 0;
        }

        orderInsuranceAdapter.notifyDataSetChanged();
        tv_express_insurance_coupon.setText("-￥" + mExpressInsuranceCoupon);
        tv_totalPrice.setText("总额：￥" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
        tv_real_totalPrice.setText(mRequestRealPrice);
        tv_pay_money.setText("共支付" + mRequestRealPrice + "元");
    }


    /**
     * 根据选中的自提或者自配刷新快递保险选中项
     */
    private void refreshExpressCouponMenu(boolean isStoreReceive) {

        // Pickup restores the insurance amount and id kept in the Temp fields; home delivery
        // zeroes them, so no insurance discount is sent.
        if (isStoreReceive) {
            tv_insurance.setText("运费险");
            tv_insurance_money.setText("直减" + mExpressInsuranceCouponTemp + "元");
            mExpressInsuranceCoupon = mExpressInsuranceCouponTemp;
            mExpressInsuranceCouponId = mExpressInsuranceCouponIdTemp;
        } else {
            tv_insurance.setText("");
            tv_insurance_money.setText("");
            mExpressInsuranceCoupon = 0f;
            mExpressInsuranceCouponId = 0;
        }

        tv_express_insurance_coupon.setText("-￥" + mExpressInsuranceCoupon);
        tv_totalPrice.setText("总额：￥" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
        tv_real_totalPrice.setText(mRequestRealPrice);
        tv_pay_money.setText("共支付" + mRequestRealPrice + "元");
    }


    /**
     * 真正提交订单
     */
    private void toCommitOrderFinaly() {


        mSelectedGoodItems = transferToGoodList(mSelectedStoreItems);
        mGoods = transferDataNew(mSelectedStoreItems);
        mShops = transferToShop(mSelectedStoreItems);

        // Nothing is submitted when the selection yields no goods; the call only logs.
        if (mGoods == null || mGoods.size() == 0) {
            LogUtil.e(TAG, "Something wrong! No goods in the cart!");
            return;
        }

        // Only 0 and 1 submit anything; any other isBuyNow value returns with the lists rebuilt
        // but nothing sent.
        if (isBuyNow == 0) {
            mGoodsUrlJson = transferToGoodUrlList(mSelectedStoreItems);
            // When the price check has already been done, message 1111 is posted at once instead
            // of checking again.
            if (!mIsCheckAfterCommit) {
                orderCheckCompareMoney("0");
            } else {
                mHandler.sendEmptyMessage(1111);
            }
        } else if (1 == isBuyNow) {
            rela_gif.setVisibility(View.VISIBLE);
            giv_gif.setMovieResource(R.drawable.loading_check);
            // The buy-now path shows the loading animation and posts 1111 after 1500 ms rather
            // than at once.
            mHandler.sendEmptyMessageDelayed(1111, 1500);
        }
    }


    /**
     * 真正提交订单
     */
    private void toCommitOrderNewFinaly() {
        judgeOrderWay();
    }


    /**
     * Validates the chosen payment code before paying: 10 online, 1 at store, 2 cash on delivery,
     * 3 balance, 4 赚钱宝. Uses mSelectedGoodItems, which toCommitOrderFinaly fills, so that must run
     * first.
     */
    private void toPayBeforeCheck() {
        if (mPayment == 4) {
            //选择的是赚钱宝支付
            if ("0".equals(mOrderNeed.zqb_status)) {
                ToastUtil.showToast(mContext, "请先绑定银行卡");
                return;
            }

            //赚钱宝余额
            float zqbMoney = MathUtil.getTwoFloat(mOrderNeed.zqb_money);
            //自提或者自配的总金额
            float totalMoney = getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance);

            // The balance must cover the whole total, e.g. a balance of 50.00 against 58.50 stops
            // here and nothing is paid.
            if (zqbMoney < totalMoney) {
                ToastUtil.showToast(mContext, "赚钱宝余额不足,请选择其他支付方式");
                return;
            }
        }

        if (mPayment == 3) {
            // Without a balance password, only the dialog is shown and this attempt ends; a new
            // password is requested with code 1500.
            if (TextUtils.isEmpty(mPayPwd.balancePassword)) {
                //未设置余额交易密码时提示去设置
                new CommonDialog(mContext, false).setTitleVisible(false)
                        .setButtonText(R.string.cancel, R.string.confirm)
                        .setContent("为保护您的账户资金安全，建议设置余额交易密码")
                        .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                            @Override
                            public void onClickButtonLeft() {

                            }

                            @Override
                            public void onClickButtonRight() {
                                Intent intent = new Intent(CreateOrderActivity.this, ResetPayPasswordActivity.class);
                                startActivityForResult(intent, 1500);
                            }
                        }).show();
            } else {
                // isZqbpay tells the shared keyboard flow which account to charge; it must be set
                // before showZqbPay.
                isZqbpay = false;
                showZqbPay();
            }
        } else if (mPayment == 10 && mCommitOrderData != null) {
            gotoPayOnline(mCommitOrderData, 0);
        } else if (mPayment == 4) {
            isZqbpay = true;
            showZqbPay();
        } else {
            // Reached by codes 1 and 2, and by 10 when there is no commit data.
            payByOrderNumber(mOrderNumber);
        }


    }


    /**
     * Only 0 and 1 place an order; any other value does nothing.
     */
    private void judgeOrderWay() {
        if (isBuyNow == 0) {
            addOrder();
        } else if (1 == isBuyNow) {
            subOrder();
        }
    }

    /*
     * 通过RadioGroup的id判断是配送方式还是付款方式的选中项
     */
    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        // Both groups share this listener, so the group id decides which setting changed.
        switch (group.getId()) {
            case R.id.createOrder_rg_delivery:
                // 修改配送地点
                checkDelivery(checkedId);
                break;
            case R.id.selectPayment_rg_payment:
                // 修改付款方式
                checkPayment(checkedId);
                break;
        }
    }

    /**
     * Updates only the address area. Unlike checkDelivery, it leaves the red lines, the pickup
     * flag, the saved choice and the freight request untouched.
     */
    private void initCheckDelivery(int checkedId) {
        switch (checkedId) {
            // 自提，近我门店
            case R.id.createOrder_rb_pickupFromStore:
                rl_noAddressTip.setVisibility(View.GONE);
                iv_guide.setVisibility(View.INVISIBLE);

                if (mOrderNeed != null && mOrderNeed.store_address != null) {
                    mOrderAddress = mOrderNeed.store_address;
                    Drawable orderAddressDrawable = this.getResources().getDrawable(R.drawable.ic_address_consignee_store);
                    tv_consignee.setCompoundDrawablesWithIntrinsicBounds(orderAddressDrawable, null, null, null);
                    tv_consignee.setText("" + mOrderAddress.name);
                    tv_phone.setText("" + mOrderAddress.phone);
                    tv_address.setText("" + mOrderAddress.address);
                }
                break;

            // 送货到家
            case R.id.createOrder_rb_postToHome:
                iv_guide.setVisibility(View.VISIBLE);
                if (address != null) {
                    // Copies the chosen address into mOrderNeed.member_address in place;
                    // mOrderNeed and member_address must not be null here.
                    mOrderNeed.member_address.address = address.detail;
                    mOrderNeed.member_address.phone = address.phone;
                    mOrderNeed.member_address.name = address.consignee;
                    mOrderNeed.member_address.AreaId = address.AreaId;
                    mOrderAddress = mOrderNeed.member_address;
                    Drawable orderAddressDrawable = this.getResources().getDrawable(R.drawable.ic_address_consignee_user);
                    tv_consignee.setCompoundDrawablesWithIntrinsicBounds(orderAddressDrawable, null, null, null);
                    tv_consignee.setText("" + mOrderAddress.name);
                    tv_phone.setText("" + mOrderAddress.phone);
                    tv_address.setText("" + mOrderAddress.address);
                    updatePostToHome();
                    // The break sits inside the if; without an address, control falls to the
                    // no-address lines below.
                    break;
                }
                // 没有收货地址时显示提示
                mOrderAddress = mOrderNeed.member_address;
                rl_noAddressTip.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * The parameter shadows the field and is stored first, so later reads see the new delivery
     * choice.
     */
    private void checkDelivery(int mRadioIdDelivery) {
        this.mRadioIdDelivery = mRadioIdDelivery;
        switch (mRadioIdDelivery) {
            // 自提，近我门店
            case R.id.createOrder_rb_pickupFromStore:
                tv_address_tips.setVisibility(View.VISIBLE);
                //选择自提
                mIsStoreReceiveAddress = "1";

                // Saves the choice under create_order_select_address: "1" for pickup, "2" for
                // home.
                SharePreHome.getHomeInstance(mContext).setValue("create_order_select_address", "1");

                //自提时只显示左边红线
                redLineLeft.setVisibility(View.VISIBLE);
                redLineRight.setVisibility(View.GONE);
                rl_noAddressTip.setVisibility(View.GONE);
                iv_guide.setVisibility(View.INVISIBLE);

                if (mOrderNeed != null && mOrderNeed.store_address != null) {

                    LogUtil.d("storemsg1=" + mOrderNeed.store_address.name + "--" + mOrderNeed.store_address.phone + "--" + mOrderNeed.store_address.address);
                    mOrderAddress = mOrderNeed.store_address;

                    LogUtil.d("storemsg2=" + mOrderAddress.name + "--" + mOrderAddress.phone + "--" + mOrderAddress.address);
                    Drawable orderAddressDrawable = this.getResources().getDrawable(R.drawable.ic_address_consignee_store);
                    tv_consignee.setCompoundDrawablesWithIntrinsicBounds(orderAddressDrawable, null, null, null);
                    tv_consignee.setText("" + mOrderAddress.name);
                    tv_phone.setText("" + mOrderAddress.phone);
                    tv_address.setText("" + mOrderAddress.address);
                    // Pickup enables cash on delivery again; home delivery disables it.
                    // checkPayment applies the reverse rule, so the two choices are never both
                    // active.
                    findViewById(R.id.selectPayment_rb_cashOnDelivery).setEnabled(true);
                    isChooseMenuArea = "store";
                    // isChooseMenuArea is set before the freight request so the reply can be
                    // matched to the store area.
                    getExpressMoneyByAeaid(mStoreAreaId, getSelectRequestExpress(), getSelectRequestZjdgExpress());
                }
                break;

            // 送货到家
            case R.id.createOrder_rb_postToHome:
                tv_address_tips.setVisibility(View.GONE);
                mIsStoreReceiveAddress = "0";

                SharePreHome.getHomeInstance(mContext).setValue("create_order_select_address", "2");

                //送货到家时只显示右边红线
                redLineLeft.setVisibility(View.GONE);
                redLineRight.setVisibility(View.VISIBLE);
                iv_guide.setVisibility(View.VISIBLE);
                // mOrderAddress must already be set, since it is read before the address check.
                LogUtil.d("homemsg=" + mOrderAddress.name + "--" + mOrderAddress.phone + "--" + mOrderAddress.address);
                if (address != null) {
                    mOrderNeed.member_address.address = address.detail;
                    mOrderNeed.member_address.phone = address.phone;
                    mOrderNeed.member_address.name = address.consignee;
                    mOrderNeed.member_address.AreaId = address.AreaId;
                    mOrderAddress = mOrderNeed.member_address;
                    Drawable orderAddressDrawable = this.getResources().getDrawable(R.drawable.ic_address_consignee_user);
                    tv_consignee.setCompoundDrawablesWithIntrinsicBounds(orderAddressDrawable, null, null, null);
                    tv_consignee.setText("" + mOrderAddress.name);
                    tv_phone.setText("" + mOrderAddress.phone);
                    tv_address.setText("" + mOrderAddress.address);
                    updatePostToHome();
                    //送货到家时不能货到付款
                    findViewById(R.id.selectPayment_rb_cashOnDelivery).setEnabled(false);
                    isChooseMenuArea = "home";
                    getExpressMoneyByAeaid(mHomeAreaId, getSelectRequestExpress(), getSelectRequestZjdgExpress());
                    break;
                }
                // 没有收货地址时显示提示
                mOrderAddress = mOrderNeed.member_address;
                rl_noAddressTip.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * The tip shows only when name, phone and address are all empty; address is then cleared, so
     * the next switch to home takes the no-address path.
     */
    private void updatePostToHome() {
        if (TextUtils.isEmpty(mOrderAddress.name) && TextUtils.isEmpty(mOrderAddress.phone) && TextUtils.isEmpty(mOrderAddress.address)) {
            rl_noAddressTip.setVisibility(View.VISIBLE);
            address = null;
        } else {
            rl_noAddressTip.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh the payment method, if it changed.
     */
    private void checkPayment(int checkedId) {
        // An unknown id keeps the previous mPayment.
        switch (checkedId) {
            // 在线支付
            case R.id.selectPayment_rb_payOnline:
                mPayment = 10;
                break;

            // 到店消费
            case R.id.selectPayment_rb_payByStore:
                mPayment = 1;
                break;

            // 货到付款
            case R.id.selectPayment_rb_cashOnDelivery:
                mPayment = 2;
                break;


            case R.id.selectPayment_rb_accountBalance:
                //当前余额支付
                mPayment = 3;
                break;

            case R.id.selectPayment_rb_payByZqb:
                mPayment = 4;
                break;


        }
        //货到付款时送货上门按钮不能选择
        findViewById(R.id.createOrder_rb_postToHome).setEnabled(!(mPayment == 2));
    }
}

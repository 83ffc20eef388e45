package cn.cylelia.app.module.cart.ui;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.GifView;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.OrderAddress;
import cn.cylelia.app.module.cart.bean.ZJCouponVO;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation screen. It shows the selected goods, the delivery and payment choices,
 * coupons, insurance and fees, submits the order, and then takes payment in the overlay panel.
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener,
        FlowRadioGroup.OnCheckedChangeListener, CreateOrderItemAdapter.OnActionListener,
        ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener,
        OrderCouponAdapter.OnCouponClickListener, OrderInsuranceAdapter.OnInsuranceClickListener,
        OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {

    private HeightFixedListView hflv_goodItems;
    private TextView tv_amountTo, tv_consignee, tv_phone, tv_address;
    private RelativeLayout rl_noAddressTip;
    private RelativeLayout rl_use_coupon;
    private TextView tv_use_coupon, tv_source_price, tv_zqb_pay, tv_couponPrice, tv_totalPrice, tv_includingPostage;
    private TextView tv_toolbar_dir_money;

    private View redLineLeft, redLineRight;
    private TextView tv_real_totalPrice, tv_includingInsurance;
    private ImageView iv_guide;
    private HeightFixedListView lv_goods_content;
    // 当前选中的收货方式
    private int mRadioIdDelivery = R.id.createOrder_rb_pickupFromStore;
    //订单支付界面
    private LinearLayout liear_payment_frame;
    private TextView tv_money;
    private TextView tv_credit;
    private TextView tv_pay_money;
    //订单留言
    private TextView edit_message;
    private ArrayList<String> pwds = new ArrayList<>();  //密码
    private PopConfirmPsw popConfirmPsw;
    private RelativeLayout rela_gif;
    private GifView giv_gif;
    //选中的商品信息
    private List<CartStoreItemVO> mSelectedStoreItems;
    private List<CartGoodItemVO> mSelectedGoodItems;
    //其他费用
    private TextView tv_good_price;
    private TextView tv_dir_money;
    private float mSellerCoupon = 0;
    private float mDirMoney = 0;
    private TextView tv_seller_coupon;
    private TextView tv_express_money;
    private TextView tv_express_insurance;
    private TextView tv_zj_coupon;
    private TextView tv_express_insurance_coupon;
    private TextView tv_total_taxrate;

    //ZJ优惠券布局
    private TextView tv_coupon_limit, tv_coupon_money;
    private HeightFixedListView lv_zj_coupon;
    private LinearLayout ll_zj_coupon;
    private OrderCouponAdapter mOrderCouponAdapter;
    /**
     * Fallback panel height used by getHeight when measuring the coupon list fails.
     */
    private int mZJCouponHeigh = 0;
    private ImageView iv_arrow_coupon, iv_arrow_insurance;

    //保险布局
    private LinearLayout ll_zj_insurance;
    private TextView tv_insurance;
    private TextView tv_insurance_money;
    private HeightFixedListView lv_zj_insurance;
    private int isBuyNow;
    /**
     * Fallback panel height used by getHeight when measuring the insurance list fails.
     */
    private int mInsuranceCouponHeigh = 0;
    //选择优惠券
    private RelativeLayout rl_floatlayer_coupon;
    private TextView tv_floatlayer_coupon_close;
    private TextView tv_floatlayer_coupon_ok;
    private ListView lv_floatlayer_coupon;
    private LinearLayout ll_floatlayer_coupon_nodata;
    private TextView tv_address_tips;

    // 请求参数：商品费用和运费
    private double mRequestGoodPrice = 0;
    private double mRequestExpress = 0;
    private String mRealPrice;
    private String mZjPrice;
    //接口数据
    private Address address;
    //返回的下单成功订单号
    private String mOrderNumber = "";
    //是否成功获取运费
    private String mIsGetExpressSuccess = "1";  //1为正常
    private OrderAddress mOrderAddress;
    private LoadingView loadingView;
    private String mCartIds = "";
    private String mSubCouponInfo = "";
    private String mSellerCouponId = ""; // 商家优惠券ID

    private int mIsSelectSellerCoupon = 0;
    private String mStoreName = "";
    private String mSellerCouponMoney = "";

    /**
     * Binds the views and listeners, starts loading the order data and the address, and finally
     * fills in the fee summary.
     */
    private void init() {
        setDialogLoadCancelable(false);

        findViewById(R.id.titlebar_creat_order).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);//返回
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.create_order_title);//标题

        hflv_goodItems = (HeightFixedListView) findViewById(R.id.createOrder_hflv_goodItems);
        tv_amountTo = (TextView) findViewById(R.id.createOrder_tv_amountTo);

        rl_noAddressTip = (RelativeLayout) findViewById(R.id.createOrder_rl_noAddressTip);
        rl_noAddressTip.setOnClickListener(this);
        tv_consignee = (TextView) findViewById(R.id.createOrder_tv_consignee);
        tv_phone = (TextView) findViewById(R.id.createOrder_tv_phone);
        tv_address = (TextView) findViewById(R.id.createOrder_tv_address);
        tv_use_coupon = (TextView) findViewById(R.id.selectPayment_tv_use_coupon);
        iv_guide = (ImageView) findViewById(R.id.createOrder_iv_addressArrow);
        redLineLeft = findViewById(R.id.createOrder_red_line_left);
        redLineRight = findViewById(R.id.createOrder_red_line_right);

        rl_use_coupon = (RelativeLayout) findViewById(R.id.selectPayment_rl_use_coupon);
        rl_use_coupon.setOnClickListener(this);//使用优惠券
        tv_source_price = (TextView) findViewById(R.id.selectPayment_tv_source_price);
        tv_zqb_pay = (TextView) findViewById(R.id.selectPayment_rb_payByZqb);
        tv_totalPrice = (TextView) findViewById(R.id.toolbar_tv_totalPrice);
        tv_real_totalPrice = (TextView) findViewById(R.id.toolbar_tv_real_totalPrice);
        tv_includingPostage = (TextView) findViewById(R.id.toolbar_tv_includingPostage);
        tv_includingInsurance = (TextView) findViewById(R.id.toolbar_tv_includingInsurance);
        tv_couponPrice = (TextView) findViewById(R.id.selectPayment_tv_coupon_price);
        tv_toolbar_dir_money = (TextView) findViewById(R.id.toolbar_tv_dir_money);
        ((FlowRadioGroup) findViewById(R.id.createOrder_rg_delivery)).setOnCheckedChangeListener(this);

        //货到付款
        findViewById(R.id.selectPayment_rb_cashOnDelivery).setOnTouchListener(new OnTouchCashOnDeliveryListener());
        findViewById(R.id.createOrder_rl_checkGoodList).setOnClickListener(this);//查看订单商品详情
        findViewById(R.id.createOrder_rl_address).setOnClickListener(this);//选择地址
        findViewById(R.id.toolbar_tv_commitOrder).setOnClickListener(this);//提交订单
        edit_message = (EditText) findViewById(R.id.edit_create_order_message);//留言内容
        lv_goods_content = (HeightFixedListView) findViewById(R.id.createOrder_lv_goodItems);
        liear_payment_frame = (LinearLayout) findViewById(R.id.liear_creat_order_payment_frame);
        findViewById(R.id.view_creat_order_payment_top).setOnClickListener(this);
        findViewById(R.id.iv_create_order_frame_close).setOnClickListener(this);
        tv_pay_money = (TextView) findViewById(R.id.tv_create_order_paymeny_commit);
        tv_pay_money.setOnClickListener(this);
        ((FlowRadioGroup) findViewById(R.id.selectPayment_rg_payment)).setOnCheckedChangeListener(this);//选择支付方式
        tv_money = (RadioButton) findViewById(R.id.selectPayment_rb_accountBalance);//余额支付
        tv_credit = (RadioButton) findViewById(R.id.selectPayment_rb_cashOnDelivery);//货到付款
        // Cash on delivery stays disabled; touches on it go to OnTouchCashOnDeliveryListener
        // instead.
        tv_credit.setEnabled(false);

        //ZJ优惠券
        findViewById(R.id.selectPayment_rl_use_zj_coupon).setOnClickListener(this);//zj优惠券
        iv_arrow_coupon = (ImageView) findViewById(R.id.iv_arrow_coupon);
        ll_zj_coupon = (LinearLayout) findViewById(R.id.ll_zj_coupon);
        tv_coupon_limit = (TextView) findViewById(R.id.selectPayment_tv_coupon_limit);
        tv_coupon_money = (TextView) findViewById(R.id.selectPayment_tv_coupon_money);

        //保险
        findViewById(R.id.selectPayment_rl_use_insurance).setOnClickListener(this);
        iv_arrow_insurance = (ImageView) findViewById(R.id.iv_arrow_insurance);
        ll_zj_insurance = (LinearLayout) findViewById(R.id.ll_zj_insurance);
        tv_insurance = (TextView) findViewById(R.id.tv_insurance);
        tv_insurance_money = (TextView) findViewById(R.id.selectPayment_tv_insurance_money);
        lv_zj_coupon = (HeightFixedListView) findViewById(R.id.lv_zj_coupon);
        lv_zj_insurance = (HeightFixedListView) findViewById(R.id.lv_zj_insurance);

        //其他费用
        tv_good_price = (TextView) findViewById(R.id.tv_create_order_good_price);
        tv_dir_money = (TextView) findViewById(R.id.tv_create_order_cut_money);
        tv_seller_coupon = (TextView) findViewById(R.id.tv_create_order_seller_coupon_money);
        tv_express_money = (TextView) findViewById(R.id.tv_create_order_express_money);
        tv_express_insurance = (TextView) findViewById(R.id.tv_create_order_express_insurance);
        tv_zj_coupon = (TextView) findViewById(R.id.tv_create_order_zj_coupon_money);
        tv_express_insurance_coupon = (TextView) findViewById(R.id.tv_create_order_express_insurance_money);
        tv_total_taxrate = (TextView) findViewById(R.id.tv_create_order_total_taxrate);

        //优惠券选择
        rl_floatlayer_coupon = (RelativeLayout) findViewById(R.id.rl_create_order_floatlayer_coupon_root);
        findViewById(R.id.ll_create_order_floatlayer_coupon).setOnClickListener(this);

        tv_floatlayer_coupon_close = (TextView) findViewById(R.id.tv_create_order_floatlayer_coupon_close);
        tv_floatlayer_coupon_ok = (TextView) findViewById(R.id.tv_create_order_floatlayer_coupon_ok);

        tv_floatlayer_coupon_close.setOnClickListener(this);
        tv_floatlayer_coupon_ok.setOnClickListener(this);


        lv_floatlayer_coupon = (ListView) findViewById(R.id.lv_create_order_floatlayer_coupon);
        ll_floatlayer_coupon_nodata = (LinearLayout) findViewById(R.id.ll_create_order_floatlayer_coupon_nodata);
        rl_floatlayer_coupon.setOnClickListener(this);

        tv_address_tips = (TextView) findViewById(R.id.createOrder_tv_address_tips);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                // Reload repeats the initial request with the same price arguments.
                getOrderNeed(true, mRealPrice, mZjPrice);
            }
        });

        // 所有接口数据
        getOrderNeed(true, mRealPrice, mZjPrice);
        toGetAddressMsg();
        // 密码
        popConfirmPsw = new PopConfirmPsw(mContext, this);
        // Clearing the entered digits on dismiss makes the next password prompt start empty.
        popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pwds != null) {
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                }
            }
        });

        getBalancePassword();

        rela_gif = (RelativeLayout) findViewById(R.id.rela_create_order_gif);
        giv_gif = (GifView) findViewById(R.id.giv_create_order_gif);
        rela_gif.setOnClickListener(this);

        // This must run after all fee TextViews are bound above, since it writes to them directly.
        updateOrderInfo();
    }

    /**
     * The discount fields are narrowed to float and every amount is shown by plain string
     * concatenation, so there is no fixed two-decimal format. For example, 10 shows as "￥10.0" and
     * 12.5 as "￥12.5".
     */
    private void updateOrderInfo() {
        mDirMoney = (float) getGoodsDirMoney();
        mSellerCoupon = (float) getSellerCoupon();

        mRequestGoodPrice = getGoodsPrice();
        mRequestExpress = getExpressMoney();

        tv_good_price.setText("￥" + mRequestGoodPrice);
        tv_dir_money.setText("-￥" + mDirMoney);
        //直减；
        tv_toolbar_dir_money.setText("直减：￥" + mDirMoney);
        tv_seller_coupon.setText("-￥" + mSellerCoupon);
        tv_express_money.setText("￥" + mRequestExpress);
        tv_total_taxrate.setText("￥" + getTotalTaxRate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_creat_order:
                // Tapping the title bar hides the soft keyboard opened by the message field.
                hideSoftInputFromWindow();
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_create_order_floatlayer_coupon_close:
                rl_floatlayer_coupon.setVisibility(View.GONE);
                break;
            case R.id.tv_create_order_floatlayer_coupon_ok:
                // The OK button is blocked until a seller coupon has been picked
                // (mIsSelectSellerCoupon is non-zero).
                if (mIsSelectSellerCoupon == 0) {
                    ToastUtil.showText(mContext, "请选择商家优惠券！");
                    return;
                }

                // Every selected store whose SellerShop equals mStoreName gets the chosen seller
                // coupon. mSelectedStoreItems must be set before this button can be pressed.
                for (int i = 0; i < mSelectedStoreItems.size(); i++) {
                    if (mStoreName.equals(mSelectedStoreItems.get(i).SellerShop)) {
                        mSelectedStoreItems.get(i).SellerCouponId = mSellerCouponId;
                        mSelectedStoreItems.get(i).SellerCouponMoney = mSellerCouponMoney;
                    }
                }
                // A seller coupon id of "0" sends isFlag "1" to the check; any other id sends "0".
                String isFlag = "0";
                if ("0".equals(mSellerCouponId)) {
                    isFlag = "1";
                }
                // Buy-now orders are checked by mSubCouponInfo with no cart ids; cart orders are
                // checked by mCartIds with empty coupon info.
                if (1 == isBuyNow) {
                    getValidSellerCoupon("", mSubCouponInfo, mSellerCouponId, isFlag, 2);
                } else {
                    getValidSellerCoupon(mCartIds, "", mSellerCouponId, isFlag, 2);
                }

                break;
            case R.id.rl_create_order_floatlayer_coupon_root:
                rl_floatlayer_coupon.setVisibility(View.GONE);
                break;
            case R.id.selectPayment_rl_use_coupon:
                gotoMyCoupon();
                break;
            case R.id.toolbar_tv_commitOrder:
                // The no-address tip is visible only while no address is set. isShown also
                // requires every ancestor to be visible.
                if (rl_noAddressTip.isShown()) {
                    new CommonDialog(mContext, true).setTitleVisible(false)
                            .setContent("您还没有设置地址，请添加地址")
                            .setButtonText(R.string.cancel, R.string.confirm)
                            .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                                @Override
                                public void onClickButtonRight() {
                                    gotoSelectAddress();
                                }

                                @Override
                                public void onClickButtonLeft() {
                                }


                            })
                            .show();

                    return;
                }

                // When the key was never stored, the default "2" is returned, so the empty check
                // only catches an explicitly stored empty value.
                String getWay = SharePreHome.getHomeInstance(mContext).getValue("create_order_select_address", "2");
                if (TextUtils.isEmpty(getWay)) {
                    ToastUtil.showText(mContext, "请选择收货方式");
                    return;
                }
                // 运费获取失败
                if ("0".equals(mIsGetExpressSuccess)) {
                    ToastUtil.showText(mContext, "网络异常,请重新刷新！");
                    return;
                }
                if (mOrderAddress != null) {
                    // Limits are inclusive: the address must have 2 to 60 characters and the
                    // consignee name 2 to 15. The checks run only when an order address exists.
                    int lenm = mOrderAddress.address.length();
                    if (lenm < 2 || lenm > 60) {
                        ToastUtil.showText(mContext, "收货地址不符合规则");
                        return;
                    }

                    lenm = mOrderAddress.name.length();
                    if (lenm < 2 || lenm > 15) {
                        ToastUtil.showText(mContext, "收货人不符合规则");
                        return;
                    }
                }

                // 商品金额加运费不足9.9元时提示确认
                double price = getGoodsPrice(mSelectedGoodItems) + getTotalPostage(mSelectedStoreItems);
                if (price < 9.9f) {
                    String text = getString(R.string.cart_not_enough_money);
                    SpannableString spannableString = new SpannableString(text);
                    ForegroundColorSpan mIForegroundColorSpan = new ForegroundColorSpan(Color.RED); //红色
                    // setSpan colours characters 16 to 32 of cart_not_enough_money, so that string
                    // must be at least 32 characters long in every locale, or setSpan throws.
                    spannableString.setSpan(mIForegroundColorSpan, 16, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    new CommonDialog(mContext, false).setTitleVisible(false)
                            .setContent(spannableString)
                            .setButtonText(getString(R.string.cart_buy_now), getString(R.string.cart_buy_cancel))
                            .setButtonTextColor(getResources().getColor(R.color.dialog_common_btn_text_left),
                                    getResources().getColor(R.color.dialog_common_btn_text_left))
                            .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                                @Override
                                public void onClickButtonRight() {
                                }

                                @Override
                                public void onClickButtonLeft() {
                                    toCommitOrderFinaly();
                                }


                            })
                            .show();

                    return;
                }
                toCommitOrderFinaly();
                break;

            case R.id.selectPayment_rl_use_zj_coupon: //zj优惠券
                // A layout height of 0 is what marks the coupon panel as collapsed, so
                // showOrHideView must set exactly 0 when hiding or the toggle sticks open.
                if (ll_zj_coupon.getLayoutParams().height == 0) {//展开
                    iv_arrow_coupon.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_top)); //图标箭头向上
                    showOrHideView(ll_zj_coupon, getHeight(lv_zj_coupon, 1));
                    //获取规则
                    float f = getZJCouponRule();
                    for (int i = 0; i < mOrderCouponAdapter.getCount(); i++) {
                        ZJCouponVO vo = (ZJCouponVO) mOrderCouponAdapter.getItem(i);
                        // Coupons with status 4 keep their state. Every other coupon becomes 1
                        // when the rule value reaches its condition, else 3. With a rule value of
                        // 50, a coupon with condition 49 gets 1 and one with condition 60 gets 3.
                        if (vo.couponstatus != 4) {
                            if (f >= vo.condition) {
                                vo.couponstatus = 1;
                            } else {
                                vo.couponstatus = 3;
                            }
                        }
                    }
                    mOrderCouponAdapter.notifyDataSetChanged();
                } else {
                    iv_arrow_coupon.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_down)); //图标箭头向下
                    showOrHideView(ll_zj_coupon, 0);
                }
                break;
            case R.id.selectPayment_rl_use_insurance://保险
                if (ll_zj_insurance.getLayoutParams().height == 0) {//展开
                    iv_arrow_insurance.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_top)); //图标箭头向上
                    // The insurance panel toggles on the same zero-height rule as the coupon panel
                    // and is sized from the insurance list.
                    showOrHideView(ll_zj_insurance, getHeight(lv_zj_insurance, 2));
                } else {
                    iv_arrow_insurance.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_down)); //图标箭头向下
                    showOrHideView(ll_zj_insurance, 0);
                }
                break;
            case R.id.createOrder_rl_checkGoodList:  //订单详情
                Intent intent = new Intent(CreateOrderActivity.this, OrderGoodsActivity.class);
                // The detail screen receives the selected stores as a JSON string under
                // "store_list".
                intent.putExtra("store_list", JSON.toJSONString(mSelectedStoreItems));
                startActivity(intent);
                break;
            case R.id.createOrder_rl_noAddressTip:
                gotoSelectAddress();
                break;
            case R.id.createOrder_rl_address:
                // The address row reacts only when home delivery is selected; with store pickup
                // the tap does nothing.
                switch (mRadioIdDelivery) {
                    case R.id.createOrder_rb_postToHome://送货上门
                        gotoSelectAddress();
                        break;
                }
                break;
            case R.id.tv_create_order_paymeny_commit://提交支付
                // Payment needs the order number returned by a successful submission; it stays
                // empty until then.
                if (TextUtils.isEmpty(mOrderNumber)) {
                    ToastUtil.showText(mContext, "无效的订单号");
                    return;
                }
                toPayBeforeCheck();
                break;
            case R.id.iv_create_order_frame_close:
                // Closing the payment panel also finishes the screen, so the user cannot return to
                // the unpaid order form from here.
                liear_payment_frame.setVisibility(View.GONE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the full pixel height of all rows plus vertical padding, so the panel can be
     * expanded to show every row. For example, three rows of 120px with 10px top and bottom
     * padding give 380. It returns 0 when there is no adapter, so the panel stays collapsed.
     */
    private int getHeight(HeightFixedListView listView, int type) {
        int height = 0;
        try {
            ListAdapter adapter = listView.getAdapter();
            if (null == adapter) {
                return 0;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView builds a fresh row for each position. measure(0, 0)
                // measures with an unspecified size on both axes, so each row reports its natural
                // height.
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                height += listItem.getMeasuredHeight();
            }
            height += listView.getPaddingTop() + listView.getPaddingBottom();
        } catch (Exception e) {
            // 测量失败时使用已记录的高度
            height = (type == 1 ? mZJCouponHeigh : mInsuranceCouponHeigh);
        }
        return height;
    }
}

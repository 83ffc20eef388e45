package cn.cylelia.app.module.cart.ui;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.GifView;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.GoodRateAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.CreateOrderItem;
import cn.cylelia.app.module.cart.bean.CreateOrderShopItem;
import cn.cylelia.app.module.cart.bean.OrderAddress;
import cn.cylelia.app.module.cart.bean.OrderCheckVO;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.cart.bean.SellerCouponRequestResultVO;
import cn.cylelia.app.module.cart.bean.ZJCouponVO;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.CommitOrderData;
import cn.cylelia.app.module.my.bean.Coupon;
import cn.cylelia.app.module.my.bean.SellerCouponVO;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener , CreateOrderItemAdapter.OnActionListener, ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener, OrderCouponAdapter.OnCouponClickListener, OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {
    private String mEnterUrl = ""; // 进入订单的页面
    private String mRealPrice;
    private String mZjPrice;// 进入时广大赚币抵减的钱

    private List<CartGoodItemVO> mSelectedGoodItems;
    private List<CartStoreItemVO> mSelectedStoreItems;

    private String storeList;

    private int isBuyNow;//1立即购买，0购物车进入

    private LoadingView loadingView;

    private HeightFixedListView lv_goods_content;
    private HeightFixedListView hflv_goodItems;
    private HeightFixedListView lv_zj_coupon;
    private HeightFixedListView lv_zj_insurance;
    private TextView edit_message;
    private ImageView iv_arrow_coupon;
    private ImageView iv_arrow_insurance;

    private LinearLayout ll_zj_coupon;//使用的广大赚币抵减金额
    private LinearLayout ll_zj_insurance;//使用的广大赚币抵减快递保险

    private TextView tv_consignee;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_amountTo;
    private TextView tv_dir_money;
    private TextView tv_express_insurance;
    private TextView tv_express_insurance_coupon;
    private TextView tv_toolbar_dir_money;
    private TextView tv_zj_coupon;
    private TextView tv_insurance_money;
    private HeightFixedListView lv_content;
    private ListView lv_floatlayer_coupon;
    private GoodRateAdapter mAdapter;

    private OrderCartStoreItemAdapter mOrderCartStoredapter;
    private OrderCouponAdapter mOrderCouponAdapter;
    private OrderInsuranceAdapter orderInsuranceAdapter;
    private OrderSellerCouponAdapter mOrderSellerCouponAdaper;

    private List<CreateOrderItem> mGoods;
    private List<CreateOrderShopItem> mShops;
    private List<OrderCheckVO> mLocalOrderCheckList;
    private OrderAddress mOrderAddress;
    private OrderNeedVO mOrderNeed;
    private Coupon coupon;

    private TextView tv_real_totalPrice; // 实际支付金额
    private TextView tv_totalPrice; // 商品总价
    private TextView tv_express_money; // 快递费
    private TextView tv_insurance; // 快递保险费
	private TextView tv_seller_coupon;// 商家优惠券

    private TextView tv_couponPrice;// 赚购币抵扣
    private TextView tv_coupon_money;// 商品优惠券金额
    private TextView tv_coupon_limit;// 优惠券使用金额限制

    private TextView tv_credit;//使用的积分
    private TextView tv_money;//使用的钱

    private RelativeLayout rl_use_coupon; // 使用优惠券
    private RelativeLayout rl_noAddressTip;
    private RelativeLayout rl_floatlayer_coupon;// 优惠券列表浮层

    private LinearLayout liear_payment_frame;

    private TextView tv_pay_money;

    private TextView tv_includingPostage;// 包含邮费
    private TextView tv_includingInsurance;// 包含保险费

    private TextView tv_zqb_pay; // 账户支付

	private TextView tv_use_coupon; // 使用优惠券
	private TextView tv_floatlayer_coupon_close; // 优惠券浮层关闭
	private TextView tv_floatlayer_coupon_ok; // 优惠券确定
	private LinearLayout ll_floatlayer_coupon_nodata; // 暂无优惠券布局
	private TextView tv_address_tips; // 门店自提协议提醒

    private TextView tv_source_price;// 商品原价

    private TextView tv_total_taxrate;  //      总税费

    private TextView tv_good_price;  //  商品金额
	private ImageView iv_guide;  // 指引布局
	// radioGroup
    private int mRadioIdDelivery = R.id.createOrder_rb_pickupFromStore; // 送货方式;组件ID
    private int mPayment = 3; //支付方式

	private boolean isZqbpay;//是否已经使用广大赚币支付了
    //密码框
    private GifView giv_gif;// gif
    private RelativeLayout rela_gif;
    private PopConfirmPsw popConfirmPsw;

    private ArrayList<String> pwds = new ArrayList<String>();
    private PayPwd mPayPwd = new PayPwd();
    private String password;

    private CommitOrderData mCommitOrderData;// 提交的订单数据
    /**
     * This guards against the same order being submitted twice in a row.
     */
    private boolean isFirstAddOrder = false; // 连续提交过滤

    private float order_total_price;

	private View redLineLeft;
	private View redLineRight;

    private String isChooseMenuArea = "";
    private String mStoreAreaId = "";
    private String mHomeAreaId = "";

    private Address address;

    private float mExpressInsuranceCoupon = 0.0f ;// 快递保险优惠费用
    private float mExpressInsuranceCouponTemp = 0.0f ;// 用于存储广大赚币抵减的快递保险费用
    private float mZJCoupon = 0.0f;// 广大赚币优惠券费用
    private float mSellerCoupon = 0.0f;// 商家优惠券费用
    private float mDirMoney = 0.0f;// 直减费用

    private int mZJCouponId = 0;// 广大赚币优惠券Id
    private int mExpressInsuranceCouponId = 0;// 快递保险优惠费用Id
    private int mExpressInsuranceCouponIdTemp = 0;// 用于存储广大赚币抵减的快递保险费用Id

    private int mZJCouponHeigh = 0;// 广大赚币优惠券高度
    private int mInsuranceCouponHeigh = 0;// 快递保险优惠券高度

    private double mRequestGoodPrice = 0;// 商品金额
    private double mRequestExpress = 0;// 所有商品快递金额
    private float mRequestExpressInsturance = 0;// 所有商品快递保险金额
    /**
     * This is kept as text because it is shown as-is in the total and pay labels.
     */
    private String mRequestRealPrice = "0.00";// 去掉广大赚币抵减之后的总金额
    private boolean mIsCollectCheck = false;// 结算验证
    private String mOrderNumber = "";// 项目方单号

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1111:
                    // The loading animation is hidden before the final commit starts.
                    rela_gif.setVisibility(View.GONE);
                    toCommitOrderNewFinaly();
                    break;
                case 2222:
                    // The JSON is taken after checkProductRate has updated the items, so the
                    // comparison sends the refreshed rates.
                    mGoodsUrlJson = JSON.toJSONString(mLocalOrderCheckList);
                    orderCheckCompareMoney("1");
                    break;
                case 3333:
                    // With taobao or tmall items, rates are refreshed, the totals are redrawn and
                    // the server comparison follows through 2222. With none, the order is
                    // committed straight away through 1111.
                    if(mLocalOrderCheckList.size() > 0){
                        for(OrderCheckVO item : mLocalOrderCheckList){
                            checkProductRate(item);
                        }
                        mOrderCartStoredapter.notifyDataSetChanged();
                        rela_gif.setVisibility(View.GONE);
                        mDirMoney = (float) getGoodsDirMoney();
                        tv_dir_money.setText("-\uFFE5" + mDirMoney);
                        tv_toolbar_dir_money.setText("直减：" + mDirMoney);
                        // mOrderNeed must already be set when this message arrives.
                        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
                        tv_real_totalPrice.setText(mRequestRealPrice);
                        tv_pay_money.setText("共支付" + mRequestRealPrice + "元");
                        ToastUtil.showText(mContext, "已核对成功");
                        mHandler.sendEmptyMessage(2222);
                    } else {
                        mHandler.sendEmptyMessage(1111);
                    }

                    break;
                case 4444:
                    // With no stored choice the default "2" selects home delivery. Any value other
                    // than "1" or "2" leaves the delivery choice as it is.
                    String selectAddressInfo = SharePreHome.getHomeInstance(mContext).getValue("create_order_select_address", "2");
                    if(!TextUtils.isEmpty(selectAddressInfo)){
                        if("1".equals(selectAddressInfo)){ // 自提
                            tv_address_tips.setVisibility(View.VISIBLE);
                            // This must agree with the radio button checked below: "1" for pickup
                            // at the store, "0" for home delivery.
                            mIsStoreReceiveAddress = "1";
                            RadioButton createOrder_rb_pickupFromStore = (RadioButton) findViewById(R.id.createOrder_rb_pickupFromStore);
                            createOrder_rb_pickupFromStore.setChecked(true);
                            checkDelivery(R.id.createOrder_rb_pickupFromStore);
                        } else if("2".equals(selectAddressInfo)){ // 送货上门
                            tv_address_tips.setVisibility(View.GONE);
                            mIsStoreReceiveAddress = "0";
                            RadioButton createOrder_rb_postToHome = (RadioButton) findViewById(R.id.createOrder_rb_postToHome);
                            createOrder_rb_postToHome.setChecked(true);
                            checkDelivery(R.id.createOrder_rb_postToHome);
                        }
                    }

                    break;
                case 5555:
                    // The coupon layer is hidden before the seller coupon results are checked.
                    rl_floatlayer_coupon.setVisibility(View.GONE);
                    checkSellerCouponRequestData(mRequestVOList);
                    break;
            }
        }
    };

    private List<ZJCouponVO> mExpressInstranceCouponList = new ArrayList<>();
    private String mGoodsUrlJson = "";
    private boolean mIsCheckAfterCommit = false;
    private String mIsStoreReceiveAddress = "";
    private String mIsUpdateExpress = "";
    /**
     * It starts as "1", so freight counts as fetched until something sets it otherwise.
     */
    private String mIsGetExpressSuccess = "1";
    private String mAuthId = "0";
    private String mSubGoodCouponJson = "";
    private String mCartIds = "";
    private String mSubCouponInfo = "";
    private String mSellerCouponId = "";
    private int mIsSelectSellerCoupon = 0;
    private String mStoreName = "";
    private String mSellerCouponMoney = "";
    private String mChooseCouponStoreName = "";
    private List<SellerCouponVO> mOrderSellerCouponList = new ArrayList<>();
    private List<SellerCouponRequestResultVO> mRequestVOList = new ArrayList<>();
    private Random random = new Random();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);

        mEnterUrl = getIntent().getStringExtra("enter_url");// 进入订单的页面

        mRealPrice = getIntent().getStringExtra("real_price");
        mZjPrice = getIntent().getStringExtra("zj_price");// 进入时广大赚币抵减的钱
		// Empty or missing prices become "0", so later code always sees a number string, never
		// null or empty.
		if(TextUtils.isEmpty(mRealPrice)){
			mRealPrice = "0";
		}
		if(TextUtils.isEmpty(mZjPrice)){
			mZjPrice = "0";
		}

		String authid = getIntent().getStringExtra("authid");
        if(!TextUtils.isEmpty(authid)){
			mAuthId = authid;
        }

        storeList = getIntent().getStringExtra("store_list");

        isBuyNow = getIntent().getIntExtra("is_to_buy_now",0);

		// Without store_list the method returns before init(), so the views and lists stay unset.
		// Nothing else here may run in that case.
		if(TextUtils.isEmpty(storeList)){
        	return ;
		}

        mSelectedStoreItems = JSON.parseArray(storeList, CartStoreItemVO.class);
        LogUtil.e("myapp","storeList=" + JSON.toJSONString(mSelectedStoreItems));

        mSelectedGoodItems = transferToGoodList(mSelectedStoreItems);

        mIsUpdateExpress = getIntent().getStringExtra("is_update_express");

		// A coupon passed from the goods page is read only for buy-now entry. The default of 0
		// counts as entry from the cart.
		if (1 == isBuyNow) {
			mSubGoodCouponJson = getIntent().getStringExtra("sub_good_coupon");
		}

        for(CartStoreItemVO item : mSelectedStoreItems){
            // For taobao and tmall shops, Expense is rebuilt from the shop's own items before the
            // tax step below reads it.
            if("taobao".equals(item.ShopCode) || "tmall".equals(item.ShopCode)){
                item.Expense = totalStoreExpress(item);
            }
            if(isStoreTaxRate(item.ProductList)){  // 含税商品的店铺显示运费税费
                // Freight tax is Expense times 0.119, so an Expense of 10 gives 1.19. It is stored
                // only for shops that carry taxed goods, and the visible flag tells the adapter
                // whether to show it.
                item.ExpenseRaxRate = item.Expense * 0.119;
                item.ExpenseRaxRateVisible = 1;
            } else {
                item.ExpenseRaxRateVisible = 0;
            }

            List<CartGoodItemVO> goodItems = item.ProductList;
            // 保留其中的直减和 满减
            if(item.ShopCode.contains("tmall") || item.ShopCode.contains("taobao")){
                // Only the item with the highest CouponPrice so far keeps its member discount and
                // the New* amounts. Ties go to the later item because the test is >=. For
                // CouponPrice 5 then 8, item 1 takes over and item 0 falls back to its Temp*
                // amounts with MemberYouHuiMoney 0. For 8 then 5, item 0 keeps its amounts.
                double dropPrice = 0.00;
                for(int i=0;i<goodItems.size();i++){
                    CartGoodItemVO goodItem = goodItems.get(i);
                    if(goodItem.CouponPrice >= dropPrice){
                        dropPrice = goodItem.CouponPrice;
                        goodItem.MemberYouHuiMoney = dropPrice;
                        goodItem.DropPrice = goodItem.NewReducePriceMoney;
                        goodItem.ReducePriceMoney = goodItem.NewReducePriceMoney;
                        goodItem.AfterReducePriceMoney = goodItem.NewAfterReducePriceMoney;
                        goodItem.ActualPaymentPriceMoney = goodItem.NewActualPaymentPriceMoney;
                        // 把较小值归零
                        if(goodItems.size() >1){
                            // The reset touches only the item just before the current one, never
                            // an earlier item.
                            if(i > 0){
                                goodItem = goodItems.get(i-1);
                                goodItem.MemberYouHuiMoney = 0;
                                goodItem.DropPrice = goodItem.TempReducePriceMoney;
                                goodItem.ReducePriceMoney = goodItem.TempReducePriceMoney;
                                goodItem.AfterReducePriceMoney = goodItem.TempAfterReducePriceMoney;
                                goodItem.ActualPaymentPriceMoney = goodItem.TempActualPaymentPriceMoney;
                            }
                        }
                    }
                }
            } else {
                // Shops that are neither taobao nor tmall keep every item's own coupon price and
                // New* amounts.
                for(int i=0;i<goodItems.size();i++){
                    CartGoodItemVO goodItem = goodItems.get(i);
                    goodItem.MemberYouHuiMoney = goodItem.CouponPrice;
                    goodItem.DropPrice = goodItem.NewReducePriceMoney;
                    goodItem.ReducePriceMoney = goodItem.NewReducePriceMoney;
                    goodItem.AfterReducePriceMoney = goodItem.NewAfterReducePriceMoney;
                    goodItem.ActualPaymentPriceMoney = goodItem.NewActualPaymentPriceMoney;
                }
            }
        }
        // init() runs after the discount adjustments, so the views start from the adjusted
        // amounts.
        init();


    }

	// 显示商品返利提醒
    private void toShowRateMsg() {
        lv_content = (HeightFixedListView) findViewById(R.id.selectPayment_lv_content);
        int goodSize = mSelectedGoodItems.size();
        CartGoodItemVO good;
        ArrayList<Float> list = new ArrayList<>();
        ArrayList<String> list2 = new ArrayList<>();
        for (int i = 0; i < goodSize; i++) {
            good = mSelectedGoodItems.get(i);
            if (good.SupperRebate > 0 && good.LeftDay > 0) {
                // The rebate shown is SupperRebate times ProductCount, so 1.5 times 3 gives 4.5.
                // Only goods with a positive rebate and days still left are listed.
                list.add(MathUtil.getTwoFloat((float) (good.SupperRebate * good.ProductCount)));
                // The amount list and the store name list are filled together and stay
                // index-aligned for the adapter.
                list2.add(good.store_name);
            }
        }
        mAdapter = new GoodRateAdapter(mContext, list, list2);
        lv_content.setAdapter(mAdapter);
    }

    // 购物车勾选的淘宝和天猫商品
    private String transferToGoodUrlList(List<CartStoreItemVO> selectedStoreItems) {
        // Only taobao and tmall goods are listed. With none selected the result is "[]".
        List<OrderCheckVO> list = new ArrayList<>();
        for(CartStoreItemVO storeItem : selectedStoreItems){
            if("taobao".equals(storeItem.ShopCode) || "tmall".equals(storeItem.ShopCode)){
                for(CartGoodItemVO goodItem : storeItem.ProductList){
                    OrderCheckVO contrastGoodUrl = new OrderCheckVO();
                    contrastGoodUrl.Id = goodItem.Id;
                    contrastGoodUrl.GeneralRebate = goodItem.GeneralRebate;
                    contrastGoodUrl.SupperRebate = goodItem.SupperRebate;
                    list.add(contrastGoodUrl);
                }
            }
        }
        return JSON.toJSONString(list);
    }

    private List<CartGoodItemVO> transferToGoodList(List<CartStoreItemVO> storeItems) {
        List<CartGoodItemVO> goodItems = new ArrayList<>();
        CartGoodItemVO goodItemSource;
        for (CartStoreItemVO storeItem : storeItems) {

            for (CartGoodItemVO item : storeItem.ProductList) {
                goodItemSource = item;
                // The flags are written back onto the source item before copying, so both the
                // source and the copy carry them.
                goodItemSource.use_insurance = goodItemSource.isInsuranceChecked?1:0;
                goodItemSource.original_shop = goodItemSource.isOriginalChecked?1:0;
                // The returned list holds what copy() returns, not the source items. Goods appear
                // in store order, then product order.
                CartGoodItemVO goodItem = goodItemSource.copy();
                goodItems.add(goodItem);
            }
        }
        return goodItems;
    }

    // 转换请求数据
    private List<CreateOrderItem> transferData(List<CartGoodItemVO> selectedGoodItems) {
        // This local list shadows the field of the same name. A null input gives an empty list.
        List<CreateOrderItem> mGoods = new ArrayList<>();
        if (selectedGoodItems != null) {
            CreateOrderItem createOrderItem;
            for (CartGoodItemVO item : selectedGoodItems) {
                createOrderItem = new CreateOrderItem();
                createOrderItem.cart_id = item.Id;
                createOrderItem.use_insurance = item.isInsuranceChecked?1:0;
                createOrderItem.original_shop = item.isOriginalChecked?1:0;
                mGoods.add(createOrderItem);
            }
        }
        return mGoods;
    }

    // 转换请求数据 新建订单时使用
    private List<CreateOrderItem> transferDataNew(List<CartStoreItemVO> storeItems) {
        // This reads the items from each store's ProductList, so it reflects the discount changes
        // made in onCreate.
        List<CreateOrderItem> mGoods = new ArrayList<>();
        if (storeItems != null) {
            for (CartStoreItemVO storeItem : storeItems) {
                List<CartGoodItemVO> selectedGoodItems = storeItem.ProductList;
                CreateOrderItem createOrderItem;
                for (CartGoodItemVO item : selectedGoodItems) {
                    createOrderItem = new CreateOrderItem();
                    createOrderItem.cart_id = item.Id;
                    createOrderItem.use_insurance = item.isInsuranceChecked ? 1 : 0;
                    createOrderItem.original_shop = item.isOriginalChecked ? 1 : 0;
                    mGoods.add(createOrderItem);
                }
            }
        }
        return mGoods;
    }

    /**
     * 转换店铺数据
     */
    private List<CreateOrderShopItem> transferToShop(List<CartStoreItemVO> selectedStoreItems) {
        // One entry per store, in the same order. It sends the Expense and the freight tax worked
        // out in onCreate.
        List<CreateOrderShopItem> mShops = new ArrayList<>();
        if(selectedStoreItems != null){
            CreateOrderShopItem createOrderShopItem;
            for(CartStoreItemVO item : selectedStoreItems){
                createOrderShopItem = new CreateOrderShopItem();
                createOrderShopItem.shop_name = item.SellerShop;
                createOrderShopItem.shop_yunfei = item.Expense;
                createOrderShopItem.SellerCouponId = item.SellerCouponId;
                createOrderShopItem.FreightTaxRate = item.ExpenseRaxRate;
                createOrderShopItem.shop_id = item.ShopId;
                createOrderShopItem.shop_source = item.Source;
                mShops.add(createOrderShopItem);
            }
        }
        return mShops;
    }

}

/*
 * Drives the order confirmation screen. The intent carries the chosen stores as JSON, which become
 * mSelectedStoreItems, the one mutable model that every total, coupon and freight step reads and
 * rewrites. Signed requests load balances, addresses and coupons, fetch freight by area and
 * validate seller coupons, and each change to delivery, coupons, insurance or freight re-sums the
 * toolbar totals. Committing a cart order first runs a server rebate check and, when asked,
 * per-item external checks, then creates the order through addOrder; buy-now orders reach subOrder
 * after a short delay. The returned order number opens the payment frame, where password checks
 * come before payByOrderNumber.
 */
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
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import cn.cylelia.app.common.view.CommonDialog;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import cn.cylelia.app.module.my.ui.ResetPayPasswordActivity;
import com.nineoldandroids.animation.ValueAnimator;
import android.app.Activity;
import cn.cylelia.app.common.view.CommonUpdateExpressDialog;
import cn.cylelia.app.common.view.PopRateCreateOrder;
import cn.cylelia.app.module.my.ui.MyCouponsActivity;
import android.util.Log;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.module.cart.bean.CartGoodItem;
import cn.cylelia.app.module.cart.bean.OrderNeed;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import org.apache.http.Header;
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.module.cart.bean.SubOrderCouponVO;
import cn.cylelia.app.module.my.ui.EditAddressActivity;
import cn.cylelia.app.module.my.ui.SelectAddressActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.SharePre;
import java.util.Iterator;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SortUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.security.SecureRandom;
import java.util.Date;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.module.cart.bean.OrderCheckSVO;
import cn.cylelia.app.module.cart.bean.UpdateExpressVO;
import com.lidroid.xutils.http.RequestParams;
import android.view.MotionEvent;
import cn.cylelia.app.module.collect.bean.SearchCollectTmallSVO;
import cn.cylelia.app.module.collect.bean.SearchCollectTmallVO;
import cn.cylelia.app.module.my.ui.UpgradeVipActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Acts as the listener for both radio groups, the keypad and four adapters, so taps in those
 * adapters land in the callbacks below, and all of them work on the same fields. Callbacks that
 * read mOrderNeed.freight_insurance assume handleResponse has already stored mOrderNeed.
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener , CreateOrderItemAdapter.OnActionListener, ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener, OrderCouponAdapter.OnCouponClickListener, OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {
    /**
     * Forwarded as the enter_url form field by toSubOrder.
     */
    private String mEnterUrl = ""; // 进入订单的页面
    /**
     * Defaults to "0" when the extra is missing and is sent unchanged as SettlePrice by
     * getOrderNeed, both on first load and on reload.
     */
    private String mRealPrice;
    private String mZjPrice;// 进入时广大赚币抵减的钱

    /**
     * Flat list of every good across the stores, built by transferToGoodList in onCreate and again
     * in toCommitOrderFinaly from the results of copy(), so changes written into
     * mSelectedStoreItems reach it only through such a rebuild. getTotalPrice,
     * getTotalUnlessCoupon, subOrder and the cash-on-delivery guard read it.
     */
    private List<CartGoodItemVO> mSelectedGoodItems;
    /**
     * Main model of the screen, parsed from the store_list extra; coupon, rebate and freight steps
     * write straight into its goods, and the *New total helpers sum it.
     */
    private List<CartStoreItemVO> mSelectedStoreItems;

    /**
     * Raw JSON from the intent; an empty value makes onCreate return before anything is set up.
     */
    private String storeList;

    /**
     * Any value other than 0 or 1 makes judgeOrderWay and the second half of toCommitOrderFinaly
     * do nothing, while the seller-coupon calls treat it as a cart order.
     */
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

    /**
     * Built from mSelectedStoreItems in toCommitOrderFinaly; addOrder sends it as product, while
     * subOrder reads only the flags of its first entry.
     */
    private List<CreateOrderItem> mGoods;
    /**
     * One entry per store with freight, freight tax and the chosen seller coupon id, rebuilt on
     * each commit and sent as shop by every submit path.
     */
    private List<CreateOrderShopItem> mShops;
    /**
     * Rebate mismatches found by the external checks; checkLocalCollect replaces it with an empty
     * list at the start of each round.
     */
    private List<OrderCheckVO> mLocalOrderCheckList;
    /**
     * Points at either mOrderNeed.store_address or mOrderNeed.member_address instead of holding
     * its own object, so address results written into it in onActivityResult land in that shared
     * object.
     */
    private OrderAddress mOrderAddress;
    private OrderNeedVO mOrderNeed;
    /**
     * Set from the CHOSE_COUPON result; toCommitOrder and toSubOrder send its id, while addOrder
     * and subOrder send mZJCouponId instead.
     */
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
    /**
     * Codes set in checkPayment: 1 for the pay-by-store radio, 2 cash on delivery, 3 account
     * balance, 4 the zqb wallet, 10 online; handleResponse selects 3 once data has loaded.
     */
    private int mPayment = 3; //支付方式

	/**
	 * Chooses which check runs when the sixth digit is typed: true calls toCheckZqbPwd, false
	 * calls toCheckBalancePwd.
	 */
	private boolean isZqbpay;//是否已经使用广大赚币支付了
    //密码框
    private GifView giv_gif;// gif
    private RelativeLayout rela_gif;
    private PopConfirmPsw popConfirmPsw;

    /**
     * Digits typed on the keypad, at most six; cleared whenever the password popup is dismissed.
     */
    private ArrayList<String> pwds = new ArrayList<String>();
    /**
     * Replaced by the getBalancePassword response; an empty balancePassword makes balance payment
     * prompt the user to set a password first.
     */
    private PayPwd mPayPwd = new PayPwd();
    /**
     * Joined keypad digits saved by the password checks so toPayByZqb can send them later;
     * toPayByZqb clears it in onFinish.
     */
    private String password;

    /**
     * Order data from the last submit or pay response; gotoPayOnline, gotoOrderSubmitSucceed and
     * toPayByZqb read this field, so it must be set before they run.
     */
    private CommitOrderData mCommitOrderData;// 提交的订单数据
    /**
     * Sent as isaddorder; it turns true only after the user confirms the balance-shortfall dialog
     * opened by a code 3 response, and the submit is then repeated.
     */
    private boolean isFirstAddOrder = false; // 连续提交过滤

    /**
     * Unrounded total left by the last getTotalPrice or getTotalPriceNew call; gotoMyCoupon passes
     * it to the coupon list.
     */
    private float order_total_price;

	private View redLineLeft;
	private View redLineRight;

    private String isChooseMenuArea = "";
    /**
     * Area ids for freight requests: the store id comes from the order-need response, the home id
     * from that response, from the default address, or from an address picked in onActivityResult.
     */
    private String mStoreAreaId = "";
    private String mHomeAreaId = "";

    /**
     * The user's home address; null means none is known, and updatePostToHome also clears it when
     * name, phone and detail are all empty.
     */
    private Address address;

    /**
     * Applied insurance coupon amount, subtracted in both *UnlessCoupon totals; zero means none is
     * applied.
     */
    private float mExpressInsuranceCoupon = 0.0f ;// 快递保险优惠费用
    /**
     * Candidate amount taken from the first insurance coupon in handleResponse;
     * refreshExpressCouponMenu(true) copies it into mExpressInsuranceCoupon.
     */
    private float mExpressInsuranceCouponTemp = 0.0f ;// 用于存储广大赚币抵减的快递保险费用
    /**
     * With mExpressInsuranceCoupon, these are the deductions the *UnlessCoupon totals subtract;
     * mSellerCoupon and mDirMoney are re-summed from the goods by updateOrderInfo.
     */
    private float mZJCoupon = 0.0f;// 广大赚币优惠券费用
    private float mSellerCoupon = 0.0f;// 商家优惠券费用
    private float mDirMoney = 0.0f;// 直减费用

    /**
     * Sent as coupon_id by addOrder and subOrder; 0 means no coupon.
     */
    private int mZJCouponId = 0;// 广大赚币优惠券Id
    private int mExpressInsuranceCouponId = 0;// 快递保险优惠费用Id
    private int mExpressInsuranceCouponIdTemp = 0;// 用于存储广大赚币抵减的快递保险费用Id

    /**
     * Height estimates computed in handleResponse, used by getHeight only when measuring the list
     * throws.
     */
    private int mZJCouponHeigh = 0;// 广大赚币优惠券高度
    private int mInsuranceCouponHeigh = 0;// 快递保险优惠券高度

    private double mRequestGoodPrice = 0;// 商品金额
    private double mRequestExpress = 0;// 所有商品快递金额
    private float mRequestExpressInsturance = 0;// 所有商品快递保险金额
    /**
     * Formatted payable total shown in the toolbar and on the pay button; every total refresh
     * overwrites it.
     */
    private String mRequestRealPrice = "0.00";// 去掉广大赚币抵减之后的总金额
    /**
     * checkLocalCollect passes it as the islast flag, so it reads true only for the final good of
     * its loop.
     */
    private boolean mIsCollectCheck = false;// 结算验证
    /**
     * Outstanding external checks: checkLocalCollect raises it once per good and
     * isCollectCheckDone lowers it once per finished check.
     */
    private int mCollectPendingCount = 0;
    /**
     * Set by addOrder or subOrder on success; the pay button refuses to continue while it is
     * empty.
     */
    private String mOrderNumber = "";// 项目方单号

    /**
     * Sequences the commit flow on the main thread: 1111 submits, 2222 re-checks with local
     * mismatches, 3333 closes a round of external checks, 4444 restores the saved delivery choice
     * and 5555 applies cart-path seller coupon results.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1111:
                    // Hides the checking animation before submitting through judgeOrderWay.
                    rela_gif.setVisibility(View.GONE);
                    toCommitOrderNewFinaly();
                    break;
                case 2222:
                    // Sends the locally found mismatches with checktime "1", the quiet re-check
                    // that shows no animation.
                    mGoodsUrlJson = JSON.toJSONString(mLocalOrderCheckList);
                    orderCheckCompareMoney("1");
                    break;
                case 3333:
                    // Reached once the last external check finishes; mismatches are applied and
                    // shown before the re-check, while an empty list goes straight to submission.
                    if(mLocalOrderCheckList.size() > 0){
                        for(OrderCheckVO item : mLocalOrderCheckList){
                            checkProductRate(item);
                        }
                        mOrderCartStoredapter.notifyDataSetChanged();
                        rela_gif.setVisibility(View.GONE);
                        mDirMoney = (float) getGoodsDirMoney();
                        tv_dir_money.setText("-\uFFE5" + mDirMoney);
                        tv_toolbar_dir_money.setText("直减：" + mDirMoney);
                        // Totals are refreshed with the new direct reductions so the user sees
                        // corrected prices before the re-check answers.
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
                    // Restores the choice saved by checkDelivery, "1" pickup or "2" home,
                    // defaulting to home; checking the radio and calling checkDelivery also fires
                    // a freight request for that area.
                    String selectAddressInfo = SharePreHome.getHomeInstance(mContext).getValue("create_order_select_address", "2");
                    if(!TextUtils.isEmpty(selectAddressInfo)){
                        if("1".equals(selectAddressInfo)){ // 自提
                            tv_address_tips.setVisibility(View.VISIBLE);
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
                    // The float layer closes before the validated prices are merged into the
                    // goods.
                    rl_floatlayer_coupon.setVisibility(View.GONE);
                    checkSellerCouponRequestData(mRequestVOList);
                    break;
            }
        }
    };

    /**
     * Insurance coupons from the order-need response, shown by orderInsuranceAdapter; only the
     * first entry can become the candidate.
     */
    private List<ZJCouponVO> mExpressInstranceCouponList = new ArrayList<>();
    /**
     * JSON sent as checkdatainfo; toCommitOrderFinaly fills it from the taobao/tmall goods,
     * message 2222 from the local mismatches.
     */
    private String mGoodsUrlJson = "";
    /**
     * When true, the next cart commit skips the rebate check and submits; orderCheckCompareMoney
     * sets it from the response CheckTime.
     */
    private boolean mIsCheckAfterCommit = false;
    /**
     * "1" for pickup and "0" for home delivery, sent as IsStoreReceiveAddress.
     */
    private String mIsStoreReceiveAddress = "";
    /**
     * Read from the intent; "0" stops onUpdateExpress from opening the freight editor.
     */
    private String mIsUpdateExpress = "";
    /**
     * "0" while a freight request is in flight and "1" after it succeeds; commit is refused while
     * it reads "0".
     */
    private String mIsGetExpressSuccess = "1";
    /**
     * From the authid extra when present, else "0"; sent as AuthId only by subOrder.
     */
    private String mAuthId = "0";
    /**
     * Buy-now coupon JSON from the intent, handed on to ChooseCouponActivity.
     */
    private String mSubGoodCouponJson = "";
    /**
     * Comma-joined cart ids of the store whose seller coupon is being chosen, e.g. "12,13,", used
     * by cart-path validation.
     */
    private String mCartIds = "";
    /**
     * JSON of one SubOrderCouponVO built for buy-now orders, sent as nowbuyinfo.
     */
    private String mSubCouponInfo = "";
    /**
     * Copied into the matching store's SellerCouponId before validation and compared with list ids
     * to pre-tick the current coupon.
     */
    private String mSellerCouponId = "";
    /**
     * Becomes 1 once any seller coupon is ticked; the ok button refuses to continue while it is 0.
     */
    private int mIsSelectSellerCoupon = 0;
    /**
     * SellerShop of the store whose coupon is being chosen; coupon results are written only into
     * stores with this name.
     */
    private String mStoreName = "";
    private String mSellerCouponMoney = "";
    /**
     * Also set by onGetShopCoupon; chooseGoodCouponRefreshData uses it to find the store a goods
     * coupon belongs to.
     */
    private String mChooseCouponStoreName = "";
    private List<SellerCouponVO> mOrderSellerCouponList = new ArrayList<>();
    private List<SellerCouponRequestResultVO> mRequestVOList = new ArrayList<>();
    /**
     * Source of the b_nonce values; some requests use a single digit from 0 to 9, others any
     * non-negative int below Integer.MAX_VALUE.
     */
    private Random random = new SecureRandom();
    /**
     * Formats b_timestamp as 14 digits, year through seconds, in the device's local time zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Reads the intent, parses the stores, normalises each good's discount fields per store type
     * and computes freight and freight tax before init wires the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);

        mEnterUrl = getIntent().getStringExtra("enter_url");// 进入订单的页面

        mRealPrice = getIntent().getStringExtra("real_price");
        mZjPrice = getIntent().getStringExtra("zj_price");// 进入时广大赚币抵减的钱
		// Both prices go to the server in getOrderNeed, so a missing extra becomes "0" rather than
		// null.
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

		// Without stores nothing else can work, so the method stops before init; the layout stays
		// up with no listeners and no requests.
		if(TextUtils.isEmpty(storeList)){
        	return ;
		}

        mSelectedStoreItems = JSON.parseArray(storeList, CartStoreItemVO.class);
        LogUtil.e("myapp","storeList=" + JSON.toJSONString(mSelectedStoreItems));

        // Built before the discount loop below runs; the loop edits mSelectedStoreItems, and
        // toCommitOrderFinaly rebuilds this list from it.
        mSelectedGoodItems = transferToGoodList(mSelectedStoreItems);

        mIsUpdateExpress = getIntent().getStringExtra("is_update_express");

		// Only buy-now orders carry a goods coupon payload; for cart orders it stays empty.
		if (1 == isBuyNow) {
			mSubGoodCouponJson = getIntent().getStringExtra("sub_good_coupon");
		}

        for(CartStoreItemVO item : mSelectedStoreItems){
            // For these two shop codes the store freight is the sum of per-good ProductYunFei,
            // e.g. 6 and 4 give 10.
            if("taobao".equals(item.ShopCode) || "tmall".equals(item.ShopCode)){
                item.Expense = totalStoreExpress(item);
            }
            if(isStoreTaxRate(item.ProductList)){  // 含税商品的店铺显示运费税费
                // e.g. freight 10 gives a freight tax of 1.19; stores without taxed goods keep the
                // tax value they arrived with and only hide it.
                item.ExpenseRaxRate = item.Expense * 0.119;
                item.ExpenseRaxRateVisible = 1;
            } else {
                item.ExpenseRaxRateVisible = 0;
            }

            List<CartGoodItemVO> goodItems = item.ProductList;
            // 保留其中的直减和 满减
            if(item.ShopCode.contains("tmall") || item.ShopCode.contains("taobao")){
                // The test uses contains, so any shop code holding either word takes this path.
                // Scanning in order, a good whose CouponPrice is at least the running maximum
                // takes its New* values and resets every earlier good to Temp* values with no
                // member discount; e.g. coupons 5, 8, 3: the first takes 5, the second takes 8 and
                // zeroes the first, and this loop does not touch the third.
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
                            for(int j=0;j<i;j++){
                                goodItem = goodItems.get(j);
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
                // Other stores keep every good's own coupon and New* values, so several goods in
                // one store can each carry a discount.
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
        init();


    }

	// 显示商品返利提醒
    private void toShowRateMsg() {
        // Lists super rebates for goods whose super rebate and remaining days are both positive,
        // paired with the good's store name; e.g. a rebate of 1.5 on 3 units shows 4.5.
        lv_content = (HeightFixedListView) findViewById(R.id.selectPayment_lv_content);
        int goodSize = mSelectedGoodItems.size();
        CartGoodItemVO good;
        ArrayList<Float> rebates = new ArrayList<>();
        ArrayList<String> storeNames = new ArrayList<>();
        for (int i = 0; i < goodSize; i++) {
            good = mSelectedGoodItems.get(i);
            if (good.SupperRebate > 0 && good.LeftDay > 0) {
                rebates.add(MathUtil.getTwoFloat((float) (good.SupperRebate * good.ProductCount)));
                storeNames.add(good.store_name);
            }
        }
        mAdapter = new GoodRateAdapter(mContext, rebates, storeNames);
        lv_content.setAdapter(mAdapter);
    }

    // 购物车勾选的淘宝和天猫商品
    private String transferToGoodUrlList(List<CartStoreItemVO> selectedStoreItems) {
        // Builds the checkdatainfo JSON for the first rebate check: one entry per taobao/tmall
        // good holding its id and both rebates; with no such goods the result is an empty JSON
        // array.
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

    /**
     * Writes the two 0/1 flags onto each source good before calling copy(), so the returned
     * entries carry them; goods stay in store order, then product order.
     */
    private List<CartGoodItemVO> transferToGoodList(List<CartStoreItemVO> storeItems) {
        List<CartGoodItemVO> goodItems = new ArrayList<>();
        CartGoodItemVO goodItemSource;
        for (CartStoreItemVO storeItem : storeItems) {

            for (CartGoodItemVO item : storeItem.ProductList) {
                goodItemSource = item;
                goodItemSource.use_insurance = goodItemSource.isInsuranceChecked?1:0;
                goodItemSource.original_shop = goodItemSource.isOriginalChecked?1:0;
                CartGoodItemVO goodItem = goodItemSource.copy();
                goodItems.add(goodItem);
            }
        }
        return goodItems;
    }

    // 转换请求数据
    private List<CreateOrderItem> transferData(List<CartGoodItemVO> selectedGoodItems) {
        // Null input gives an empty list; each entry carries only the cart id and the two 0/1
        // flags.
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
        // Same mapping as transferData but reading goods through the stores, which is the form
        // toCommitOrderFinaly sends.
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
        // One shop entry per store carrying freight, freight tax and the seller coupon id chosen
        // for it; null gives an empty list.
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


    /**
     * Wires every view and listener, then starts the order-need, address and password requests,
     * which run side by side; the no-address tip and area ids depend on which answer lands first,
     * and handleResponse finishes the setup.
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
        // Cast to EditText but held as TextView; its trimmed text is sent as remark by every
        // submit path.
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
        // Cash on delivery stays disabled until handleResponse enables it once balance and credit
        // are known.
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
        // Reload repeats the same order-need request with the intent prices.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                getOrderNeed(true, mRealPrice, mZjPrice);
            }
        });

        // 所有接口数据
        getOrderNeed(true, mRealPrice, mZjPrice);
        toGetAddressMsg();
        // 密码
        popConfirmPsw = new PopConfirmPsw(mContext, this);
        popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pwds != null) {
                    pwds.clear();
                    popConfirmPsw.setCheckPwd(pwds);
                }
            }
        });

        // Preloads mPayPwd so toPayBeforeCheck knows whether a balance password exists.
        getBalancePassword();

        rela_gif = (RelativeLayout) findViewById(R.id.rela_create_order_gif);
        giv_gif = (GifView) findViewById(R.id.giv_create_order_gif);
        rela_gif.setOnClickListener(this);

        // Fills the cost rows from the intent data before any server response arrives.
        updateOrderInfo();
    }


    /**
     * Re-sums direct reductions and member discounts from the goods into mDirMoney and
     * mSellerCoupon, so the next *UnlessCoupon total uses them, then prints goods price, freight
     * and tax rows; the payable total itself is left to the caller.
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


    /**
     * Handles every click registered in init; several branches return early to leave the screen
     * unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_creat_order:
                hideSoftInputFromWindow();
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_create_order_floatlayer_coupon_close:
                rl_floatlayer_coupon.setVisibility(View.GONE);
                break;
            case R.id.tv_create_order_floatlayer_coupon_ok:
                // The ok button needs a ticked coupon; the selection is written into every store
                // with the remembered name before a type 2 validation applies it.
                if (mIsSelectSellerCoupon == 0) {
                    ToastUtil.showText(mContext, "请选择商家优惠券！");
                    return;
                }

                for (int i = 0; i < mSelectedStoreItems.size(); i++) {
                    if (mStoreName.equals(mSelectedStoreItems.get(i).SellerShop)) {
                        mSelectedStoreItems.get(i).SellerCouponId = mSellerCouponId;
                        mSelectedStoreItems.get(i).SellerCouponMoney = mSellerCouponMoney;
                    }
                }
                // A seller coupon id of "0" sends noSellerCoupon "1" to the check; any other id
                // sends "0".
                String noSellerCoupon = "0";
                if ("0".equals(mSellerCouponId)) {
                    noSellerCoupon = "1";
                }
                // Buy-now validates with the SubOrderCouponVO JSON, cart orders with the store's
                // cart ids; only one of the two is filled.
                if (1 == isBuyNow) {
                    getValidSellerCoupon("", mSubCouponInfo, mSellerCouponId, noSellerCoupon, 2);
                } else {
                    getValidSellerCoupon(mCartIds, "", mSellerCouponId, noSellerCoupon, 2);
                }

                break;
            case R.id.rl_create_order_floatlayer_coupon_root:
                rl_floatlayer_coupon.setVisibility(View.GONE);
                break;
            case R.id.selectPayment_rl_use_coupon:
                gotoMyCoupon();
                break;
            case R.id.toolbar_tv_commitOrder:
                // Checks run in order and each returns early: missing address, no saved delivery
                // way, freight still loading, address length outside 2 to 60, consignee length
                // outside 2 to 15, then the low-amount prompt.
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

                // Reads the choice checkDelivery saved; an empty string stops the commit.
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
                // Lengths are checked only when an address object exists; e.g. a one-character
                // consignee is refused.
                if (mOrderAddress != null) {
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
                // The amount is goods with tax plus freight, before insurance and discounts; e.g.
                // 5.00 of goods and 3.00 freight make 8.00, under 9.9, so the prompt opens.
                if (price < 9.9f) {
                    String text = getString(R.string.cart_not_enough_money);
                    SpannableString spannableString = new SpannableString(text);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED); //红色
                    // Red covers characters 16 to 31 of the resource text, which must be at least
                    // 32 characters long or setSpan throws.
                    spannableString.setSpan(redSpan, 16, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                    // The left button, labelled with the buy-now text, still
                                    // commits; the right one only closes.
                                    toCommitOrderFinaly();
                                }


                            })
                            .show();

                    return;
                }
                toCommitOrderFinaly();
                break;

            case R.id.selectPayment_rl_use_zj_coupon: //zj优惠券
                // A height of zero marks the collapsed state, which showOrHideView leaves behind
                // at the end of a collapse.
                if (ll_zj_coupon.getLayoutParams().height == 0) {//展开
                    iv_arrow_coupon.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_top)); //图标箭头向上
                    showOrHideView(ll_zj_coupon, getHeight(lv_zj_coupon, 1));
                    //获取规则
                    float couponRuleTotal = getZJCouponRule();
                    // Coupon availability is re-rated on every expand against the sum of actual
                    // payments: status 4 stays unusable, others become 1 when the sum reaches the
                    // condition and 3 otherwise; e.g. sum 95 with condition 100 gives 3.
                    for (int i = 0; i < mOrderCouponAdapter.getCount(); i++) {
                        ZJCouponVO vo = (ZJCouponVO) mOrderCouponAdapter.getItem(i);
                        if (vo.couponstatus != 4) {
                            if (couponRuleTotal >= vo.condition) {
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
                // Same expand and collapse for the insurance list, without re-rating.
                if (ll_zj_insurance.getLayoutParams().height == 0) {//展开
                    iv_arrow_insurance.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_top)); //图标箭头向上
                    showOrHideView(ll_zj_insurance, getHeight(lv_zj_insurance, 2));
                } else {
                    iv_arrow_insurance.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_exchange_down)); //图标箭头向下
                    showOrHideView(ll_zj_insurance, 0);
                }
                break;
            case R.id.createOrder_rl_checkGoodList:  //订单详情
                Intent intent = new Intent(CreateOrderActivity.this, OrderGoodsActivity.class);
                // The detail screen gets the current stores, including coupon and freight edits
                // made here.
                intent.putExtra("store_list", JSON.toJSONString(mSelectedStoreItems));
                startActivity(intent);
                break;
            case R.id.createOrder_rl_noAddressTip:
                gotoSelectAddress();
                break;
            case R.id.createOrder_rl_address:
                // Only home delivery lets the address row open address selection; pickup shows the
                // store address.
                switch (mRadioIdDelivery) {
                    case R.id.createOrder_rb_postToHome://送货上门
                        gotoSelectAddress();
                        break;
                }
                break;
            case R.id.tv_create_order_paymeny_commit://提交支付
                // The pay button works only after addOrder or subOrder has stored an order number.
                if (TextUtils.isEmpty(mOrderNumber)) {
                    ToastUtil.showText(mContext, "无效的订单号");
                    return;
                }
                toPayBeforeCheck();
                break;
            case R.id.iv_create_order_frame_close:
                // Closing the payment frame leaves the screen entirely, with the order already
                // created.
                liear_payment_frame.setVisibility(View.GONE);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Measures each item view the adapter builds, with measure(0, 0) meaning unspecified size, and
     * adds the list padding; a null adapter gives 0, and an exception falls back to the estimate
     * from handleResponse, type 1 for coupons and any other type for insurance.
     */
    private int getHeight(HeightFixedListView listView, int type) {
        int height = 0;
        try {
            ListAdapter adapter = listView.getAdapter();
            if (null == adapter) {
                return 0;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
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


    /**
     * Animates LayoutParams.height from its current value to newHeight over 150 ms, calling
     * requestLayout on each frame; passing 0 collapses the section into the state onClick tests
     * for.
     */
    private void showOrHideView(final ViewGroup view, int newHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getLayoutParams().height, newHeight);
        view.setPivotX(0);
        view.setPivotY(0);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = ((Integer) animation.getAnimatedValue()).intValue();
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        });
        valueAnimator.start();
    }




    /**
     * Status 1 coupons toggle: ticking one unticks every other and stores its amount and id,
     * ticking it again clears both; status 4 clears every tick and shows the coupon's name; status
     * 3 only triggers the refresh. The payable total is then recomputed with the new mZJCoupon.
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

        mOrderCouponAdapter.notifyDataSetChanged();
        tv_zj_coupon.setText("-￥" + mZJCoupon);
        // e.g. a coupon of 10 on a payable total of 80 shows 70, since the total helpers subtract
        // mZJCoupon.
        tv_totalPrice.setText("总额：￥" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
        tv_real_totalPrice.setText(mRequestRealPrice);
        tv_pay_money.setText("共支付" + mRequestRealPrice + "元");

    }


    /**
     * Same toggle rules as the ZJ coupon list but for mExpressInsuranceCoupon and its id, which
     * addOrder and subOrder send as freightinsurancecoupon_id.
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

        // true applies the candidate amount and id kept in the Temp fields, false clears the
        // applied coupon; both end with a total refresh. The dialog accept path and
        // refreshExpressIntraCoupon call it.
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


        // Rebuilds the flat list and both request lists from the stores so edits made on this
        // screen are sent.
        mSelectedGoodItems = transferToGoodList(mSelectedStoreItems);
        mGoods = transferDataNew(mSelectedStoreItems);
        mShops = transferToShop(mSelectedStoreItems);

        // An empty goods list stops here with only a log entry.
        if (mGoods == null || mGoods.size() == 0) {
            LogUtil.e(TAG, "Something wrong! No goods in the cart!");
            return;
        }

        // Cart orders run the rebate check until the server marks it done, after which commits
        // submit at once. Buy-now orders only show the checking animation for 1.5 seconds before
        // message 1111 submits.
        if (isBuyNow == 0) {
            mGoodsUrlJson = transferToGoodUrlList(mSelectedStoreItems);
            if (!mIsCheckAfterCommit) {
                orderCheckCompareMoney("0");
            } else {
                mHandler.sendEmptyMessage(1111);
            }
        } else if (1 == isBuyNow) {
            rela_gif.setVisibility(View.VISIBLE);
            giv_gif.setMovieResource(R.drawable.loading_check);
            mHandler.sendEmptyMessageDelayed(1111, 1500);
        }
    }



    /**
     * 真正提交订单
     */
    private void toCommitOrderNewFinaly() {
        // Kept as the single entry the 1111 message uses to submit.
        judgeOrderWay();
    }



    /**
     * Routes the pay button by mPayment: 4 needs a bound card and enough wallet money, 3 needs a
     * balance password and then opens the keypad, 10 with stored order data goes online, and every
     * other case pays the order number directly.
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

            // e.g. a wallet balance of 50 against a total of 58.60 stops here.
            if (zqbMoney < totalMoney) {
                ToastUtil.showToast(mContext, "赚钱宝余额不足,请选择其他支付方式");
                return;
            }
        }

        if (mPayment == 3) {
            // With no password set the user can go and set one; PAY_PASSWORD in onActivityResult
            // stores it, and the next tap opens the keypad.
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
                                startActivityForResult(intent, RequestCode.PAY_PASSWORD);
                            }
                        }).show();
            } else {
                isZqbpay = false;
                showZqbPay();
            }
        } else if (mPayment == 10 && mCommitOrderData != null) {
            // mCommitOrderData is set only by responses that return order data, so without it code
            // 10 falls through to payByOrderNumber.
            gotoPayOnline(mCommitOrderData, 0);
        } else if (mPayment == 4) {
            isZqbpay = true;
            showZqbPay();
        } else {
            payByOrderNumber(mOrderNumber);
        }


    }



    /**
     * Cart orders submit through addOrder, buy-now orders through subOrder.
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
        // Both radio groups share this listener, so the group id picks the handler.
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
     * Fills the address header for a delivery choice without saving the choice or requesting
     * freight; handleResponse uses it for the first pickup view before message 4444 applies the
     * saved choice.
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
                // A known home address is copied into mOrderNeed.member_address, which
                // mOrderAddress then points at.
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
     * Applies a delivery choice: saves it to preferences for the next visit, sets
     * mIsStoreReceiveAddress, swaps the address header, toggles cash on delivery and asks for
     * freight for the chosen area. Home delivery without a known address only shows the
     * add-address tip.
     */
    private void checkDelivery(int mRadioIdDelivery) {
        this.mRadioIdDelivery = mRadioIdDelivery;
        switch (mRadioIdDelivery) {
            // 自提，近我门店
            case R.id.createOrder_rb_pickupFromStore:
                tv_address_tips.setVisibility(View.VISIBLE);
                //选择自提
                mIsStoreReceiveAddress = "1";

                // Saved so message 4444 can restore it and the commit check can read it.
                SharePreHome.getHomeInstance(mContext).setValue("create_order_select_address", "1");

                //自提时只显示左边红线
                redLineLeft.setVisibility(View.VISIBLE);
                redLineRight.setVisibility(View.GONE);
                rl_noAddressTip.setVisibility(View.GONE);
                iv_guide.setVisibility(View.INVISIBLE);

                // Pickup needs the order-need response; before it arrives only the header styling
                // changes.
                if (mOrderNeed != null && mOrderNeed.store_address != null) {

                    LogUtil.d("storemsg1=" + mOrderNeed.store_address.name + "--" + mOrderNeed.store_address.phone + "--" + mOrderNeed.store_address.address);
                    mOrderAddress = mOrderNeed.store_address;

                    LogUtil.d("storemsg2=" + mOrderAddress.name + "--" + mOrderAddress.phone + "--" + mOrderAddress.address);
                    Drawable orderAddressDrawable = this.getResources().getDrawable(R.drawable.ic_address_consignee_store);
                    tv_consignee.setCompoundDrawablesWithIntrinsicBounds(orderAddressDrawable, null, null, null);
                    tv_consignee.setText("" + mOrderAddress.name);
                    tv_phone.setText("" + mOrderAddress.phone);
                    tv_address.setText("" + mOrderAddress.address);
                    findViewById(R.id.selectPayment_rb_cashOnDelivery).setEnabled(true);
                    isChooseMenuArea = "store";
                    // Freight is fetched for the store area with both id lists;
                    // getExpressMoneyByAeaid skips the call when the area or both lists are empty.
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
                // mOrderAddress must already be set here, which handleResponse ensures through
                // initCheckDelivery.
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
                    // Home freight uses mHomeAreaId, set by the order-need response, the default
                    // address or an address picked later.
                    getExpressMoneyByAeaid(mHomeAreaId, getSelectRequestExpress(), getSelectRequestZjdgExpress());
                    break;
                }
                // 没有收货地址时显示提示
                mOrderAddress = mOrderNeed.member_address;
                // mOrderAddress now points at the member address, so an address added later is
                // written into it.
                rl_noAddressTip.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }


    /**
     * An address with name, phone and detail all empty counts as none: the tip shows and address
     * is cleared, which gotoSelectAddress then reads as a request to add a new one.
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
        // Unknown ids leave mPayment unchanged but still re-evaluate the home-delivery button
        // below.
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



	/**
	 * Null means the request or parsing failed and switches the loading view to its failed state.
	 * Otherwise builds both goods adapters, stores mOrderNeed, shows pickup first, restores the
	 * saved delivery choice 500 ms later, selects balance payment, prints balances, prepares the
	 * coupon lists and marks loading done.
	 */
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

		// Assigned before initCheckDelivery and the total helpers, which both read it.
		mOrderNeed = orderNeed;
		
		initCheckDelivery(R.id.createOrder_rb_pickupFromStore);

		// The delay lets the first pickup view settle before message 4444 switches to the saved
		// choice.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(4444);
			}
		}, 500);

		((RadioButton) findViewById(R.id.selectPayment_rb_accountBalance)).setChecked(true);
		// mPayment is set to 3 here directly, not only through the radio listener.
		checkPayment(R.id.selectPayment_rb_accountBalance);

		tv_money.setText(getString(R.string.select_payment_account_balance, orderNeed.member_money));
		tv_credit.setText(getString(R.string.select_payment_cash_on_delivery, orderNeed.member_credit));
		// A zqb_status of "0" shows an invitation text with its tail coloured; any other status
		// shows the wallet balance rounded to two decimals.
		if ("0".equals(orderNeed.zqb_status)) {
			String str_zqb = "\u8d5a\u94b1\u5b9d\u652f\u4ed8\uff08\u53bb\u5f00\u901a\uff0c\u8d5a3%\u7684\u6536\u76ca\uff09";
			tv_zqb_pay.setText("");
			
			// highlight the last 12 characters
			tv_zqb_pay.setText(MathUtil.modifyTextColor(str_zqb, str_zqb.length()-12, str_zqb.length(), getResources().getColor(R.color.base_orange)));
		} else {
			tv_zqb_pay.setText("\u8d5a\u94b1\u5b9d\u652f\u4ed8\uff1a" + MathUtil.getTwoFloat(orderNeed.zqb_money) + "\u5143");
		}

		// Uses the flat-list total helpers for the first toolbar values.
		updateToolbar(orderNeed.freight_insurance);
		
		
		try {
			if(orderNeed.ZJDisCoupon != null){
				// Estimated list heights: x95 per coupon plus x20, used only when measuring fails.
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
		
		try {
			// remember the first freight insurance coupon as the candidate
			if(mExpressInstranceCouponList.size() > 0){
				float couponMoney = mExpressInstranceCouponList.get(0).moneyvalue;
				int couponId = mExpressInstranceCouponList.get(0).id;
				// A first coupon worth zero or less leaves no candidate, so no insurance prompt
				// can appear.
				if(couponMoney > 0){
					mExpressInsuranceCouponIdTemp = couponId;
					mExpressInsuranceCouponTemp = couponMoney;
				}
			}
		} catch (Exception e) {
		}
		

		orderInsuranceAdapter = new  OrderInsuranceAdapter(mContext, mExpressInstranceCouponList);
		lv_zj_insurance.setAdapter(orderInsuranceAdapter);
		orderInsuranceAdapter.setOnInsuranceClickListener(this);
		
		// A charge of 0 clears any applied insurance coupon; the prompt can only come from later
		// insurance changes.
		refreshExpressIntraCoupon(0f);
		
		tv_credit.setEnabled(true);
		loadingView.loadSuccess();
	}


	/**
	 * Flat-list variant of the total refresh, recomputing from mSelectedGoodItems when a check in
	 * the flat goods list changes.
	 */
	@Override
	public void onCheckedChanged(int groupIndex, boolean isChecked) {
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance)));
		mRequestRealPrice = getTotalUnlessCoupon(mSelectedGoodItems, mOrderNeed.freight_insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
	}

	
	/**
	 * Store-list variant: re-sums totals and the insurance charge, e.g. three insured goods at a
	 * freight_insurance of 2 give 6, then re-rates the insurance coupon against that charge.
	 */
	@Override
	public void onCheckedChanged(int groupIndex, int childIndex, boolean isChecked) {
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
		mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
		mRequestExpressInsturance = getTotalInsuranceNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
		tv_express_insurance.setText("\uffe5"+mRequestExpressInsturance);
		refreshExpressIntraCoupon(mRequestExpressInsturance);
	}


	/**
	 * Opens the editor for one store's freight tax; a numeric entry, rounded to two decimals,
	 * replaces ExpenseRaxRate in every store with that SellerShop, then totals and cost rows
	 * refresh. Non-numeric input only shows a toast.
	 */
	@Override
	public void onUpdateRaxRate(final String sellerShop) {

		new PopRateCreateOrder(mContext, new PopRateCreateOrder.OnPopRateCreateOrderListener() {

			@Override
			public void toPopRateRightBtn(String rate) {
				if(MathUtil.isNum(rate)){
					hideSoftInputFromWindow();
					if(!TextUtils.isEmpty( rate)){
						for (CartStoreItemVO cartStoreItemVO : mSelectedStoreItems) {
							
							if( sellerShop.equals( cartStoreItemVO.SellerShop)){
								cartStoreItemVO.ExpenseRaxRate = MathUtil.getTwoDouble(Double.parseDouble(rate));
							}
						}
						mOrderCartStoredapter.notifyDataSetChanged();
						
						tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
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
	 * With no charge or no candidate the coupon is cleared; when the charge covers the candidate
	 * and nothing is applied the user is asked; when the charge falls below the candidate it is
	 * cleared. e.g. candidate 5: charge 6 prompts, charge 4 clears. An applied coupon stays while
	 * the charge still covers it.
	 */
	private void refreshExpressIntraCoupon(float insuranceTotal) {
		// the insurance coupon only applies while the insurance total covers it
		if(insuranceTotal != 0 && mExpressInsuranceCouponTemp != 0) {
			if(insuranceTotal >= mExpressInsuranceCouponTemp) {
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
		// This refresh runs before the user answers the prompt; accepting calls
		// refreshExpressCouponMenu, which refreshes again.
		tv_express_insurance_coupon.setText("-\uffe5"+mExpressInsuranceCoupon);
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
		mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
	}

	

	/**
	 * Lets the user type one store's freight unless mIsUpdateExpress is "0". The left button
	 * confirms: a numeric value becomes Expense for every store with that SellerShop, and taxed
	 * stores get a freight tax of Expense times 0.119, e.g. 12 gives 1.428; totals and cost rows
	 * then refresh.
	 */
	@Override
	public void onUpdateExpress(final String sellerShop) {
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
								// Float.parseFloat is reached only after MathUtil.isNum has
								// accepted the text.
								cartStoreItemVO.Expense = Float.parseFloat(mInputExpress);
								// stores with taxed goods also pay tax on the freight
								if(isStoreTaxRate(cartStoreItemVO.ProductList)){
									cartStoreItemVO.ExpenseRaxRate = cartStoreItemVO.Expense * 0.119; 
								}
							
							}
						}
						mOrderCartStoredapter.notifyDataSetChanged();
						
						tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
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

	
	/**
	 * Flat-list totals for the given insurance price; handleResponse uses it for the first
	 * display.
	 */
	private void updateToolbar(float insurance) {
		tv_totalPrice.setText("\u603b\u989d\uff1a\uffe5" + String.valueOf(getTotalPrice(mSelectedGoodItems, insurance)));
		mRequestRealPrice = getTotalUnlessCoupon(mSelectedGoodItems, insurance);
		tv_real_totalPrice.setText(mRequestRealPrice);
		tv_pay_money.setText("\u5171\u652f\u4ed8"+mRequestRealPrice+"\u5143");
	}


	/**
	 * Passes the last computed unrounded total so the coupon list can judge which coupons apply;
	 * the choice returns under CHOSE_COUPON.
	 */
	private void gotoMyCoupon() {

		Intent mIntent = new Intent(mContext, MyCouponsActivity.class);
		mIntent.putExtra("is_pay", true);
		mIntent.putExtra("order_total_price", order_total_price);
		startActivityForResult(mIntent, RequestCode.CHOSE_COUPON);
	}


	/**
	 * Price times count over all goods, without tax, e.g. 19.9 times 2 plus 5 times 1 gives 44.8.
	 */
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
	 * Sum of each good's ActualPaymentPriceMoney, the amount coupon conditions are compared with
	 * when the list expands.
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


	/**
	 * Sum of ReducePriceMoney, which checkProductRate and the coupon steps rewrite.
	 */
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
	 * Goods tax is TaxRateMoney times count, and each store's freight tax is added once, e.g. 1.5
	 * times 2 plus 1.19 gives 4.19.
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
	 * True as soon as one good carries positive tax money; an empty list gives false.
	 */
	private boolean isStoreTaxRate(final List<CartGoodItemVO> ProductList) {
		for (int j = 0; j < ProductList.size(); j++) {
			if (ProductList.get(j).TaxRateMoney > 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Sums MemberYouHuiMoney, the per-good coupon discount, for the seller coupon row.
	 */
	private double getSellerCoupon() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			for (CartGoodItemVO good : mSelectedStoreItems.get(i).ProductList) {
				totalPrice += good.MemberYouHuiMoney;
			}
		}
		return MathUtil.getTwoDouble(totalPrice);
	}


	/**
	 * Sum of store freight, rounded to two decimals.
	 */
	private double getExpressMoney() {
		double totalPrice = 0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++) {
			totalPrice += mSelectedStoreItems.get(i).Expense;
		}
		return MathUtil.getTwoDouble(totalPrice);
	}


	/**
	 * Unit count across the flat list, shown as the goods amount.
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
	private float getTotalPrice(List<CartGoodItemVO> goods, float insurance) {

		// Sums the flat goods with tax, the insurance price per insured good and every store's
		// freight and freight tax.
		float totalPrice = 0;
		for (CartGoodItemVO goodsItemVO : goods) {
			totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
			// Insurance is added once per insured good, not once per unit.
			if (goodsItemVO.isInsuranceChecked) {
				totalPrice += insurance;
			}
		}

		for (CartStoreItemVO store : mSelectedStoreItems) {
			totalPrice += (store.Expense + store.ExpenseRaxRate);
		}
		// e.g. a good at 10 with tax 1, count 2 and insured at 2, plus a store with freight 6 and
		// tax 0.71, gives 22 + 2 + 6.71 = 30.71; the unrounded value is kept for gotoMyCoupon.
		order_total_price = totalPrice;
		return MathUtil.getTwoFloat(totalPrice);
	}

	/**
	 * Order total over store items, as a two-decimal string.
	 */
	private String getTotalPriceNew(List<CartStoreItemVO> stores, float insurance) {
		
		// Goods come from the stores argument, freight always from mSelectedStoreItems; every
		// caller passes mSelectedStoreItems, so both loops cover the same stores.
		float totalPrice = 0;
		for(CartStoreItemVO cst:stores){
			
			for (CartGoodItemVO goodsItemVO :cst.ProductList) {
				totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
				if (goodsItemVO.isInsuranceChecked) {
					totalPrice += insurance;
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
	private String getTotalUnlessCoupon(List<CartGoodItemVO> goodList, float insurance) {
		// Same sum as getTotalPrice over the flat list, then the four deductions are taken off.
		float totalPrice = 0;

		for (CartGoodItemVO goodsItemVO : goodList) {
			totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
			if (goodsItemVO.isInsuranceChecked) {
				totalPrice += insurance;
			}
		}

		for (CartStoreItemVO store : mSelectedStoreItems) {
			totalPrice += (store.Expense + store.ExpenseRaxRate);
		}

		// e.g. 30.71 less an insurance coupon of 5, a coupon of 10, member discounts of 3 and
		// reductions of 2 gives 10.71.
		totalPrice -= mExpressInsuranceCoupon;
		totalPrice -= mZJCoupon;
		totalPrice -= mSellerCoupon;
		totalPrice -= mDirMoney;

		return MathUtil.getTwoFloatString(totalPrice);

	}

	
	/**
	 * Total over store items minus all applied coupons and direct discounts.
	 */
	private String getTotalUnlessCouponNew(List<CartStoreItemVO> stores, float insurance) {
		// Freight tax here is read from the stores argument and freight from mSelectedStoreItems;
		// with the same list passed, it sums the same charges as getTotalPriceNew before the
		// deductions.
		float totalPrice = 0;

		for(CartStoreItemVO cst:stores){
			
			for (CartGoodItemVO goodsItemVO :cst.ProductList) {
				totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
				if (goodsItemVO.isInsuranceChecked) {
					totalPrice += insurance;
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


	/**
	 * Unrounded goods price with tax, paired with getTotalPostage for the 9.9 threshold.
	 */
	private float getGoodsPrice(List<CartGoodItemVO> goods) {

		float totalPrice = 0;

		for (CartGoodItemVO goodsItemVO : goods) {
			totalPrice += (goodsItemVO.ProductPrice + goodsItemVO.TaxRateMoney) * goodsItemVO.ProductCount;
		}

		return totalPrice;
	}


	/**
	 * Unrounded freight sum over the given stores.
	 */
	private float getTotalPostage(List<CartStoreItemVO> stores) {

		float totalPostage = 0;
		for (CartStoreItemVO store : stores) {
			totalPostage += store.Expense;
		}

		return totalPostage;
	}


	/**
	 * Insurance price times the number of insured goods in the flat list.
	 */
	private float getTotalInsurance(List<CartGoodItemVO> goods, float insurance) {
		float totalIns = 0;
		for (CartGoodItemVO goodsItemVO : goods) {
			if (goodsItemVO.isInsuranceChecked) {
				totalIns += insurance;
			}
		}
		return totalIns;
	}


    /**
     * Same count over the store list; the store adapter callback feeds the result to
     * refreshExpressIntraCoupon.
     */
    private float getTotalInsuranceNew(List<CartStoreItemVO> data, float bxMoney) {
        float totalMoney = 0;
        for (CartStoreItemVO s : data) {
            for (CartGoodItemVO g : s.ProductList) {
                if (g.isInsuranceChecked) {
                    totalMoney += bxMoney;
                }
            }
        }
        return totalMoney;
    }


    /**
     * Submits through HttpClientUtils.commitOrder with mGoods and mShops. Error 0 opens online pay
     * for payment 10 and the success screen otherwise; 1 and unknown codes show the message; 3
     * means balance shortfall: after the user confirms, the submit repeats with isaddorder true,
     * and a repeat that gets 3 again opens online pay for the difference; 4 pays from the wallet
     * with the saved password.
     */
    private void toCommitOrder() {
        showLD();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        if (mGoods != null) {
            params.put("product", JSON.toJSONString(mGoods));
        }
        if (mOrderAddress != null) {
            params.put("consignee", mOrderAddress.name);
            params.put("phone", mOrderAddress.phone);
            params.put("address", mOrderAddress.address);
        }
        if (coupon != null) {
            params.put("coupon_id", coupon.id);
        }
        params.put("payment_method", mPayment);
        params.put("shop", JSON.toJSONString(mShops));
        params.put("isaddorder", isFirstAddOrder);
        params.put("remark", edit_message.getText().toString().trim());
        HttpClientUtils.commitOrder(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Response response = JSONObject.parseObject(responseString, Response.class);

                if (response.error == 0) {
                    // This local name shadows the field; the field is assigned below only when
                    // parsing gives data.
                    CommitOrderData mCommitOrderData = JSON.parseObject(response.data, CommitOrderData.class);
                    ToastUtil.showToast(mContext, R.string.alert_commit_order_success);
                    if (mCommitOrderData != null) {
                        CreateOrderActivity.this.mCommitOrderData = mCommitOrderData;
                        if (mPayment == 10) {
                            gotoPayOnline(mCommitOrderData, 0);
                        } else {
                            gotoOrderSubmitSucceed(mCommitOrderData.order_number);
                        }
                    }
                } else if (response.error == 1) {
                    showLonelyDialog(response.message);
                } else if (response.error == 3) {
                    CommitOrderData data = JSON.parseObject(response.data, CommitOrderData.class);
                    if (isFirstAddOrder) {
                        gotoPayOnline(data, 1);
                    } else {
                        new CommonDialog(mContext, R.style.common_dialog)
                                .setTitleVisible(false)
                                .setContent(R.string.create_order_not_enough_balance)
                                .setButtonText(R.string.cancel, R.string.confirm)
                                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                                    @Override
                                    public void onClickButtonRight() {
                                        isFirstAddOrder = true;
                                        toCommitOrder();
                                    }

                                    @Override
                                    public void onClickButtonLeft() {
                                    }
                                }).show();
                    }
                } else if (response.error == 4) {
                    CommitOrderData mCommitOrderData = JSON.parseObject(response.data, CommitOrderData.class);
                    CreateOrderActivity.this.mCommitOrderData = mCommitOrderData;
                    toPayByZqb(password);
                } else {
                    showLonelyDialog(response.message);
                }
            }

            @Override
            public void onFinish() {
                dismissLD();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


    /**
     * Buy-now variant of toCommitOrder: sends full good details instead of cart ids, plus
     * enter_url, with the same response handling except that a confirmed shortfall retries through
     * subOrder.
     */
    private void toSubOrder() {
        showLD();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        if (mSelectedGoodItems != null) {
            // The first good takes its flags from mGoods, so mGoods must hold at least one entry.
            mSelectedGoodItems.get(0).use_insurance = mGoods.get(0).use_insurance;
            mSelectedGoodItems.get(0).original_shop = mGoods.get(0).original_shop;
            List<CartGoodItem> goodItems = new ArrayList<>();
            for (int i = 0; i < mSelectedGoodItems.size(); i++) {
                CartGoodItem goodItem = new CartGoodItem();
                goodItem.id = mSelectedGoodItems.get(i).Id;
                goodItem.url = mSelectedGoodItems.get(i).ProductUrl;
                goodItem.image = mSelectedGoodItems.get(i).ProductPictureUrl;
                goodItem.name = mSelectedGoodItems.get(i).ProductName;
                goodItem.property = mSelectedGoodItems.get(i).Property;
                goodItem.detail = mSelectedGoodItems.get(i).ProductDetail;
                goodItem.price = mSelectedGoodItems.get(i).ProductPrice;
                goodItem.count = mSelectedGoodItems.get(i).ProductCount;
                goodItem.expense = mSelectedGoodItems.get(i).ProductYunFei;
                goodItem.store_name = mSelectedStoreItems.get(i).SellerShop;
                goodItem.isChecked = mSelectedGoodItems.get(i).isChecked;
                goodItem.isInsuranceChecked = mSelectedGoodItems.get(i).isInsuranceChecked;
                goodItem.isOriginalChecked = mSelectedGoodItems.get(i).isOriginalChecked;
                goodItem.use_insurance = mSelectedGoodItems.get(i).use_insurance;
                goodItem.original_shop = mSelectedGoodItems.get(i).original_shop;
                goodItem.VipRate = mSelectedGoodItems.get(i).SupperRebate;
                goodItem.LeftDays = mSelectedGoodItems.get(i).LeftDay;
                goodItem.FlagType = mSelectedGoodItems.get(i).Flags;
                goodItem.selfsupport = mSelectedGoodItems.get(i).selfsupport;
                if (mSelectedGoodItems.get(i).ProductSkuId != null) {
                    goodItem.sku_id = mSelectedGoodItems.get(i).ProductSkuId;
                }
                goodItem.store_id = mSelectedGoodItems.get(i).store_id;
                goodItem.store_type = mSelectedGoodItems.get(i).store_type;
                goodItem.product_id = mSelectedGoodItems.get(i).product_id;
                goodItems.add(goodItem);
            }
            params.put("product", JSON.toJSONString(goodItems));
        }
        if (mOrderAddress != null) {
            params.put("consignee", mOrderAddress.name);
            params.put("phone", mOrderAddress.phone);
            params.put("address", mOrderAddress.address);
        }
        if (coupon != null) {
            params.put("coupon_id", coupon.id);
        }
        params.put("payment_method", mPayment);
        params.put("shop", JSON.toJSONString(mShops));
        params.put("isaddorder", isFirstAddOrder);
        params.put("remark", edit_message.getText().toString().trim());
        params.put("enter_url", mEnterUrl);

        HttpClientUtils.toBuyNow(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Response response = JSONObject.parseObject(responseString, Response.class);

                if (response.error == 0) {
                    CommitOrderData mCommitOrderData = JSON.parseObject(response.data, CommitOrderData.class);
                    ToastUtil.showToast(mContext, R.string.alert_commit_order_success);
                    if (mCommitOrderData != null) {
                        CreateOrderActivity.this.mCommitOrderData = mCommitOrderData;
                        if (mPayment == 10) {
                            gotoPayOnline(mCommitOrderData, 0);
                        } else {
                            gotoOrderSubmitSucceed(mCommitOrderData.order_number);
                        }
                    }
                } else if (response.error == 1) {
                    showLonelyDialog(response.message);
                } else if (response.error == 3) {
                    CommitOrderData data = JSON.parseObject(response.data, CommitOrderData.class);
                    if (isFirstAddOrder) {
                        gotoPayOnline(data, 1);
                    } else {
                        new CommonDialog(mContext, R.style.common_dialog)
                                .setTitleVisible(false)
                                .setContent(R.string.create_order_not_enough_balance)
                                .setButtonText(R.string.cancel, R.string.confirm)
                                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                                    @Override
                                    public void onClickButtonRight() {
                                        isFirstAddOrder = true;
                                        subOrder();
                                    }

                                    @Override
                                    public void onClickButtonLeft() {
                                    }
                                }).show();
                    }
                } else if (response.error == 4) {
                    CommitOrderData mCommitOrderData = JSON.parseObject(response.data, CommitOrderData.class);
                    CreateOrderActivity.this.mCommitOrderData = mCommitOrderData;
                    toPayByZqb(password);
                } else {
                    showLonelyDialog(response.message);
                }
            }

            @Override
            public void onFinish() {
                dismissLD();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


    /**
     * Starts online payment and closes this screen. For balance payment the amount to top up is
     * order money minus balance, e.g. 120 less 80 gives 40, with the full money sent as
     * balance_makeup. dir_money comes from the mCommitOrderData field, not the argument.
     */
    private void gotoPayOnline(CommitOrderData commitOrderData, int isBalancePay) {
        Intent intent = new Intent(this, PayOnlineActivity.class);
        intent.putExtra("pay_action", 6);
        intent.putExtra("order_code", commitOrderData.order_number);
        if (mPayment == 3) {
            intent.putExtra("recharge_amount", String.valueOf(Float.parseFloat(commitOrderData.money) - mOrderNeed.member_money));
            intent.putExtra("balance_makeup", commitOrderData.money);
        } else {
            intent.putExtra("recharge_amount", commitOrderData.money);
        }
        intent.putExtra("consignee", mOrderAddress.name);
        intent.putExtra("address_info", mOrderAddress.address);
        intent.putExtra("dir_money", mCommitOrderData.ReducePriceMoney);
        intent.putExtra("pay_ment", mPayment);
        intent.putExtra("balance_pay", isBalancePay);//0 线上支付，1为余额补差价支付
        startActivity(intent);
        finish();
    }


    /**
     * Opens the order detail screen and returns RESULT_OK to the caller.
     */
    private void gotoOrderDetail(String order_code) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_code", order_code);
        intent.putExtra("good_detail_from", 1);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Shows the success screen and returns RESULT_OK; consignee, address and money come from
     * mOrderAddress and mCommitOrderData, so both must be set.
     */
    private void gotoOrderSubmitSucceed(String order_code) {
        Intent intent = new Intent(this, OrderSubmitSucceedActivity.class);
        intent.putExtra("where_into", 1);
        intent.putExtra("order_code", order_code);
        intent.putExtra("consignee", mOrderAddress.name);
        intent.putExtra("address_info", mOrderAddress.address);
        intent.putExtra("pay_ment", mPayment);
        intent.putExtra("recharge_amount", MathUtil.getTwoFloatString(mCommitOrderData.money));
        intent.putExtra("dir_money", mCommitOrderData.ReducePriceMoney);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }



    /**
     * Only RESULT_OK answers are handled, so cancelling any child screen leaves state unchanged.
     */
    @SuppressWarnings("static-access")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Fields are written into whatever object mOrderAddress points at and mirrored into
            // address, so later delivery switches reuse them.
            case RequestCode.SELECT_ADDRESS:
                //收货地址
                mOrderAddress.name = data.getStringExtra("consignee");
                mOrderAddress.phone = data.getStringExtra("phone");
                mOrderAddress.address = data.getStringExtra("detail");
                tv_consignee.setText("" + mOrderAddress.name);
                tv_phone.setText("" + mOrderAddress.phone);
                tv_address.setText("" + mOrderAddress.address);
                if (address == null) {
                    address = new Address();
                }
                address.detail = mOrderAddress.address;
                address.phone = mOrderAddress.phone;
                address.consignee = mOrderAddress.name;
                address.AreaId = data.getStringExtra("areaid");
                updatePostToHome();//更新运费
                //地址二级区域id
                String tempAreaId = data.getStringExtra("areaid");
                mOrderAddress.AreaId = tempAreaId;
                // An area id makes the address's area the home area and triggers a new freight
                // request; without one, freight stays as it was.
                if (!TextUtils.isEmpty(tempAreaId)) {
                    LogUtil.e("myapp", tempAreaId);
                    mHomeAreaId = tempAreaId;
                    //用户选择的地址有二级区域id
                    getExpressMoneyByAeaid(mHomeAreaId, getSelectRequestExpress(), getSelectRequestZjdgExpress());
                }
                break;
            // A newly added address brings no area id here, so freight is not re-requested.
            case RequestCode.ADD_ADDRESS:
                //订单添加地址
                mOrderAddress.name = data.getStringExtra("consignee");
                mOrderAddress.phone = data.getStringExtra("phone");
                mOrderAddress.address = data.getStringExtra("detail");
                tv_consignee.setText("" + mOrderAddress.name);
                tv_phone.setText("" + mOrderAddress.phone);
                tv_address.setText("" + mOrderAddress.address);
                if (address == null) {
                    address = new Address();
                }
                address.detail = mOrderAddress.address;
                address.phone = mOrderAddress.phone;
                address.consignee = mOrderAddress.name;
                updatePostToHome();
                break;
            case RequestCode.CHOSE_COUPON:
                String couponStr = data.getStringExtra("coupon");
                // A missing or empty coupon result keeps the previous coupon.
                if (couponStr == null || "".equals(couponStr)) {
                    return;
                }
                coupon = JSON.parseObject(couponStr, Coupon.class);
                if (coupon != null) {
                    // Only the coupon row and the total are redrawn; the payable total does not
                    // change with this coupon.
                    tv_couponPrice.setText(getString(R.string.coupon_price, coupon.money));
                    tv_totalPrice.setText("总额：￥" + String.valueOf(getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance)));
                }
                break;
            // Result of ChooseCouponActivity opened by onGetShopCoupon: type 1 applies a goods
            // coupon locally, type 2 sends the seller coupon for validation. Exceptions thrown
            // while applying are swallowed.
            case 1001:
                try {
                    int couponType = data.getIntExtra("coupon_type", 0);//1表示商品券， 2表示商家券
                    double couponPrice = data.getDoubleExtra("coupon_price", 0);
                    if (1 == couponType) {
                        String cartIds = data.getStringExtra("cart_id");
                        chooseGoodCouponRefreshData(cartIds, couponPrice);
                    } else if (2 == couponType) {
                        //当前点击的商家
                        mSellerCouponId = String.valueOf(data.getIntExtra("seller_coupon_id", 0));
                        mSellerCouponMoney = String.valueOf(couponPrice);
                        // The store matched is the one remembered by onGetShopCoupon; a returned
                        // id of 0 means no coupon.
                        for (int i = 0; i < mSelectedStoreItems.size(); i++) {
                            if (mStoreName.equals(mSelectedStoreItems.get(i).SellerShop)) {
                                mSelectedStoreItems.get(i).SellerCouponId = mSellerCouponId;
                                mSelectedStoreItems.get(i).SellerCouponMoney = mSellerCouponMoney;
                            }
                        }
                        String typeBack = "";
                        if ("0".equals(mSellerCouponId)) {//不选
                            typeBack = "1";
                        } else {
                            typeBack = "0";
                        }
                        if (1 == isBuyNow) {
                            getValidSellerCoupon("", mSubCouponInfo, mSellerCouponId, typeBack, 2);
                        } else {
                            getValidSellerCoupon(mCartIds, "", mSellerCouponId, typeBack, 2);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            // Request code 400 only refreshes the header text and the fields of mOrderAddress.
            case 400:
                mOrderAddress.name = data.getStringExtra("consignee");
                mOrderAddress.phone = data.getStringExtra("phone");
                mOrderAddress.address = data.getStringExtra("detail");
                tv_consignee.setText("" + mOrderAddress.name);
                tv_phone.setText("" + mOrderAddress.phone);
                tv_address.setText("" + mOrderAddress.address);
                break;
            // After a top-up the order is submitted again through addOrder and the balance is
            // reloaded.
            case RequestCode.RECHARGE:
                addOrder();
                toGetAccountInfo();
                break;
            // Request 900 comes from the upgrade screen opened by the cash-on-delivery guard; only
            // balance and credit are reloaded.
            case 900:
                toGetAccountInfo();
                break;
            case RequestCode.PAY_PASSWORD:
                // A returned password marks one as set, so the next balance payment opens the
                // keypad.
                String pwd = data.getStringExtra("pay_password");
                if (!TextUtils.isEmpty(pwd)) {
                    mPayPwd.balancePassword = pwd;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reloads order-need data through HttpClientUtils and keeps only balance and credit from it.
     */
    private void toGetAccountInfo() {
        showLD();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        HttpClientUtils.getOrderNeed(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                Log.e("myapp", response.data);
                OrderNeed data = JSON.parseObject(response.data, OrderNeed.class);
                handleAccountInfo(data);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                handleAccountInfo(null);
            }

            @Override
            protected void onResponse() {
                dismissLD();
            }

        });
    }


    /**
     * Failure or an unset mOrderNeed only logs; otherwise balance and credit are updated in both
     * mOrderNeed and the radio labels.
     */
    private void handleAccountInfo(OrderNeed orderNeed) {
        if (orderNeed == null) {
            LogUtil.e(TAG, "get account info failed!");
            return;
        }
        if (mOrderNeed != null) {
            mOrderNeed.member_money = orderNeed.member_money;
            mOrderNeed.member_credit = orderNeed.member_credit;
            tv_money.setText(getString(R.string.select_payment_account_balance, orderNeed.member_money));
            tv_credit.setText(getString(R.string.select_payment_cash_on_delivery, orderNeed.member_credit));
        } else {
            LogUtil.e(TAG, "mOrderNeed is null!");
        }
    }


    /**
     * Opens the password keypad anchored to the address text.
     */
    private void showZqbPay() {
        popConfirmPsw.showPopupWindow(tv_address);
    }


    /**
     * Keeps the typed digits in pwds and pushes the current list to the popup after every key.
     */
    @Override
    public void onClickNumButton(String num) {
        if (TextUtils.isEmpty(num)) {//当num为空时，表示点击的是删除按钮
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);//删除已输入密码的最后一位
            }
        } else {
            if (pwds.size() < 6) {
                pwds.add(num);//添加输入的密码
                // The sixth digit starts the check chosen by isZqbpay with loading shown; the
                // popup is shown again while the check runs, and its digits stay until it is
                // dismissed.
                if (pwds.size() == 6) {
                    if (isZqbpay) {
                        toCheckZqbPwd(true);
                    } else {
                        toCheckBalancePwd(true);
                    }
                    popConfirmPsw.showPopupWindow(tv_couponPrice);
                }
            }
        }
        popConfirmPsw.setCheckPwd(pwds); //保存当前输入密码
    }

 //商家优惠卷列表
    private void toPayByZqb(String payPassword){
        // Pays the stored order from the wallet with the MD5 of the given password; success opens
        // the success screen, failure shows the message and reopens the keypad, and onFinish
        // clears the saved password.
        showLD();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        SharePre sp = SharePre.getInstance(mContext);
        params.put("token_id", sp.getValue("token_id",""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
        // mCommitOrderData must hold the number and money from the submit or pay response that
        // returned code 4.
        params.put("orderNumber", mCommitOrderData.order_number);
        params.put("payMoney", mCommitOrderData.money);
        params.put("payPassword", MD5Util.MD5(payPassword));
        HttpClientUtils.payByZqb(mContext, params, new CommonHttpResponseHandler(mContext)
        {
            @Override
            public void onSuccess(Response response) {
                gotoOrderSubmitSucceed(mCommitOrderData.order_number);
            }

            @Override
            public void onFailure(int resultCode, String msg, Throwable throwable) {
                ToastUtil.showToast(mContext, msg);
                popConfirmPsw.showPopupWindow(tv_address);
            }

            @Override
            public void onFinish() {
                password = "";
            }

            @Override
            protected void onResponse() {
                dismissLD();
            }

        });
    }

    /**
     * Saves the joined digits into password, then verifies their MD5 for the member; error 0 pays
     * the order number. Loading appears only when ifPay is true.
     */
    private void toCheckZqbPwd(boolean ifPay){
        if(ifPay){
            showLD();
        }
        password = MathUtil.getStringByList(pwds);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        SharePre sp = SharePre.getInstance(mContext);
        params.put("memberId", sp.getValue("uid", 0));
        // The member id comes from the saved uid, defaulting to 0.
        params.put("pw", MD5Util.MD5(MathUtil.getStringByList(pwds)));
        HttpClientUtils.toVerifyPwd(mContext, params, new CommonHttpResponseHandler(mContext)
        {
            @Override
            public void onSuccess(Response response) {
                dismissLD();
                if(response.error==0){
                    payByOrderNumber(mOrderNumber);
                }
            }

            @Override
            public void onFailure(int resultCode, String msg, Throwable throwable) {
                dismissLD();
            }

            @Override
            public void onFinish() {
                dismissLD();
            }

        });
    }

    /**
     * 直接显示提示信息的弹出框
     */
    private void showLonelyDialog(String msg) {
        // Shows the message with one confirm button that only closes the dialog.
        CommonLonelyDialog lonelyDialog = new CommonLonelyDialog(mContext, false);
        lonelyDialog.setContent(msg).setButtonText(getString(R.string.confirm))
                .setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {
                    @Override
                    public void onClickButton() {
                    }
                }).show();
    }




    /**
     * With the no-address tip shown the user adds a new address under ADD_ADDRESS; otherwise picks
     * a saved one under SELECT_ADDRESS.
     */
    private void gotoSelectAddress() {
        if (rl_noAddressTip.isShown()) {
            Intent addAddressIntent = new Intent(this, EditAddressActivity.class);
            addAddressIntent.putExtra("is_add_new", true);
            startActivityForResult(addAddressIntent, RequestCode.ADD_ADDRESS);
        } else {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), RequestCode.SELECT_ADDRESS);
        }
    }


    /**
     * 获取淘宝、天猫商品的itemId，以逗号拼接
     */
    private String getSelectRequestExpress() {
        // Each id is followed by a comma, e.g. "101,102,"; with no taobao/tmall goods the string
        // is empty, which the freight request treats as absent.
        String value = "";
        for (CartStoreItemVO vo : mSelectedStoreItems) {
            if ("taobao".equals(vo.ShopCode) || "tmall".equals(vo.ShopCode)) {
                for (CartGoodItemVO childItem : vo.ProductList) {
                    value += childItem.ItemId +",";
                }
            }
        }
        return value;
    }


    /**
     * 拼接自建平台商品的 商品id###skuId###数量，以逗号分隔
     */
    private String getSelectRequestZjdgExpress() {
        // An empty sku id is written back into the good as "-1", so the freight response, matched
        // on sku id, can be paired with it; e.g. "55###-1###2,".
        String value = "";
        for (CartStoreItemVO vo : mSelectedStoreItems) {
            if ("zjdg".equals(vo.ShopCode) || "zjdg__".equals(vo.ShopCode)) {
                for (CartGoodItemVO childItem : vo.ProductList) {
                    if (TextUtils.isEmpty(childItem.ProductSkuId)) {
                        childItem.ProductSkuId = "-1";
                    }
                    value += childItem.product_id +"###"+childItem.ProductSkuId+"###"+childItem.ProductCount+",";
                }
            }
        }
        return value;
    }


    /**
     * 店铺商品运费总额
     */
    private float totalStoreExpress(CartStoreItemVO storeVO) {
        // Sum of per-good freight without rounding; an empty store gives 0.
        float totalExpress = 0;
        for (CartGoodItemVO childvo : storeVO.ProductList) {
            totalExpress += childvo.ProductYunFei;
        }

        return totalExpress;
    }



    /**
     * 提示选择可用的运费险
     */
    private void toWarnExpressDialog(final float couponMoney) {
        // Offers the candidate insurance coupon; the left button applies it and the right leaves
        // it off, so the next charge change that covers it asks again.
        CommonDialog mGetCouponDialog = new CommonDialog(mContext, false);
        mGetCouponDialog.setTitleVisible(false)
                .setContent("您还有运费险券，面值"+couponMoney+"元，"+"是否使用？")
                .setButtonText("使用", "不使用")
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                        refreshExpressCouponMenu(true);
                    }

                    @Override
                    public void onClickButtonRight() {
                    }
                })
                .show();
    }







    /**
     * Opens the coupon chooser for one store with its untaxed goods total, e.g. 30 times 2 gives
     * 60, and remembers the store's name for the result under request 1001.
     */
    @Override
    public void onGetShopCoupon(CartStoreItemVO mCartStoreItemVO) {
        double totalPriceDouble = 0;
        for (CartGoodItemVO vo : mCartStoreItemVO.ProductList) {
            totalPriceDouble += vo.ProductPrice * vo.ProductCount;
        }

        mChooseCouponStoreName = mCartStoreItemVO.SellerShop;

        Intent mIntent = new Intent(mContext,ChooseCouponActivity.class);
        mIntent.putExtra("store_info", JSON.toJSONString(mCartStoreItemVO));
        mIntent.putExtra("sub_good_coupon", mSubGoodCouponJson);
        mIntent.putExtra("is_buy_now",isBuyNow);
        mIntent.putExtra("totalprice",MathUtil.getTwoDouble(totalPriceDouble));

        startActivityForResult(mIntent, 1001);

        /** 对不同的类型进行赋值 **/
        mStoreName = mCartStoreItemVO.SellerShop;
        // Buy-now builds a SubOrderCouponVO from the first good, using the super rebate when
        // positive and the general one otherwise; cart orders keep the store's comma-joined cart
        // ids. Both feed the later validation call.
        if(1 == isBuyNow){

            SubOrderCouponVO mSubOrderCoupon = new SubOrderCouponVO();
            mSubOrderCoupon.ShopName = mCartStoreItemVO.SellerShop;
            mSubOrderCoupon.Price = mCartStoreItemVO.ProductList.get(0).ProductPrice;
            mSubOrderCoupon.Count = mCartStoreItemVO.ProductList.get(0).ProductCount;
            mSubOrderCoupon.ReducePrice = mCartStoreItemVO.ProductList.get(0).ReducePriceMoney;
            mSubOrderCoupon.FlagType = mCartStoreItemVO.ProductList.get(0).Flags;
            mSubOrderCoupon.TaxRateMoney = mCartStoreItemVO.ProductList.get(0).TaxRateMoney;

            if (mCartStoreItemVO.ProductList.get(0).SupperRebate > 0) {
                mSubOrderCoupon.RebatePercent = mCartStoreItemVO.ProductList.get(0).SupperRebate;
            } else {
                mSubOrderCoupon.RebatePercent = mCartStoreItemVO.ProductList.get(0).GeneralRebate;
            }

            mSubCouponInfo = JSON.toJSONString(mSubOrderCoupon);

        } else {
            String shoppingIds = "";
            for(CartGoodItemVO childItem : mCartStoreItemVO.ProductList){
                shoppingIds += childItem.Id+",";
            }

            mCartIds = shoppingIds;
        }

    }



    /**
     * Ticks only the coupon with the same id, so the float layer acts as a single choice, and
     * stores its id and money for the ok button.
     */
    @Override
    public void onSellerCouponClickListener(SellerCouponVO mSellerCouponVO) {

        for (int i = 0; i < mOrderSellerCouponList.size(); i++) {
            if (mSellerCouponVO.id == mOrderSellerCouponList.get(i).id)
                mOrderSellerCouponList.get(i).isCheck = 1;
            else {
                mOrderSellerCouponList.get(i).isCheck = 0;
            }
        }

        mIsSelectSellerCoupon = 1;
        mOrderSellerCouponAdaper.notifyDataSetChanged();
        mSellerCouponId = String.valueOf(mSellerCouponVO.id);
        mSellerCouponMoney =mSellerCouponVO.money;
    }



    /**
     * 获取商家优惠卷 完毕后界面处理
     */
    private void handleSellerCouponData( List<SellerCouponVO> list)
    {
        // Shows the float layer; a null or empty list shows the no-data view with only a close
        // button, otherwise the list with an ok button and the current coupon pre-ticked.
        dismissLD();

        rl_floatlayer_coupon.setVisibility(View.VISIBLE);
        mOrderSellerCouponList = list;

        if(null == mOrderSellerCouponList || 0 == mOrderSellerCouponList.size())
        {
            lv_floatlayer_coupon.setVisibility(View.GONE);
            tv_floatlayer_coupon_close.setVisibility(View.VISIBLE);
            tv_floatlayer_coupon_ok.setVisibility(View.GONE);
            ll_floatlayer_coupon_nodata.setVisibility(View.VISIBLE);

        }else {

            for (int i = 0; i < mOrderSellerCouponList.size(); i++) {
                if (!TextUtils.isEmpty(mSellerCouponId) && mSellerCouponId.equals(String.valueOf(mOrderSellerCouponList.get(i).id))) {
                    mOrderSellerCouponList.get(i).isCheck = 1; //目前使用的订单
                    mIsSelectSellerCoupon = 1;
                }
            }

            tv_floatlayer_coupon_close.setVisibility(View.GONE);
            tv_floatlayer_coupon_ok.setVisibility(View.VISIBLE);
            lv_floatlayer_coupon.setVisibility(View.VISIBLE);
            ll_floatlayer_coupon_nodata.setVisibility(View.GONE);
            mOrderSellerCouponAdaper = new OrderSellerCouponAdapter(mContext, mOrderSellerCouponList);
            mOrderSellerCouponAdaper.setOnOrderSellerCouponAdapterListener(this);

            lv_floatlayer_coupon.setAdapter(mOrderSellerCouponAdaper);
        }
    }


    /**
     * 使用商家优惠卷获取到的最终数据 需要进行处理 更新本地数据
     */
    private void checkSellerCouponRequestData( List<SellerCouponRequestResultVO> list)
    {
        // Copies the five validated price fields into every good whose Id equals a result's
        // Cartid, across all stores, then refreshes rows and totals.
        for(SellerCouponRequestResultVO resultItem : list)
        {
            for (CartStoreItemVO vo : mSelectedStoreItems) {
                for (CartGoodItemVO childItem : vo.ProductList) {
                    if(resultItem.Cartid.equals(childItem.Id))
                    {
                        childItem.ActualPaymentPriceMoney = resultItem.AfterCouponPrice;
                        childItem.AfterReducePriceMoney = resultItem.AfterReducePrice;
                        childItem.MemberYouHuiMoney = resultItem.CouponPrice;
                        childItem.ReducePriceMoney =resultItem.NewReducePriceMoney;
                        childItem.DropPrice = resultItem.NewReducePriceMoney;

                    }
                }
            }
        }
        LogUtil.e("myapp","使用商家优惠卷 更新本地=="+JSON.toJSONString(mSelectedStoreItems));
        mOrderCartStoredapter.notifyDataSetChanged();

        updateOrderInfo();
        tv_totalPrice.setText("总额：￥"+getTotalPriceNew(mSelectedStoreItems,mOrderNeed.freight_insurance));
        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems,mOrderNeed.freight_insurance);
        tv_real_totalPrice.setText(mRequestRealPrice);
        tv_pay_money.setText("共支付"+mRequestRealPrice+"元");

        dismissLD();
    }


    /**
     * 选择商品优惠卷后 自行更新本地 商品优惠卷数据 以及价格
     */
    private void chooseGoodCouponRefreshData(String mCartGoodId, double money)
    {
        // A goods coupon replaces the store's seller coupon: the store's coupon id is cleared and
        // its money set to "0.00"; the chosen good gets the amount and New* values, the others in
        // that store go back to Temp* values without discount. An empty id changes nothing.
        if(TextUtils.isEmpty(mCartGoodId))
        {
            return;
        }
        for (CartStoreItemVO vo : mSelectedStoreItems) {
            if(mChooseCouponStoreName.equals(vo.SellerShop))
            {
                vo.SellerCouponId = "";
                vo.SellerCouponMoney = "0.00";
                for (CartGoodItemVO childItem : vo.ProductList) {
                    if(mCartGoodId.equals(childItem.Id))
                    {
                        childItem.MemberYouHuiMoney =money;
                        childItem.DropPrice = childItem.NewReducePriceMoney;
                        childItem.ReducePriceMoney = childItem.NewReducePriceMoney;
                        childItem.AfterReducePriceMoney = childItem.NewAfterReducePriceMoney;
                        childItem.ActualPaymentPriceMoney = childItem.NewActualPaymentPriceMoney;
                    } else {
                        childItem.MemberYouHuiMoney =0.00;
                        childItem.DropPrice = childItem.TempReducePriceMoney;
                        childItem.ReducePriceMoney = childItem.TempReducePriceMoney;
                        childItem.AfterReducePriceMoney = childItem.TempAfterReducePriceMoney;
                        childItem.ActualPaymentPriceMoney = childItem.TempActualPaymentPriceMoney;
                    }
                }
            }
        }
        mOrderCartStoredapter.notifyDataSetChanged();
        updateOrderInfo();
        tv_totalPrice.setText("总额：￥"+getTotalPriceNew(mSelectedStoreItems,mOrderNeed.freight_insurance));
        mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems,mOrderNeed.freight_insurance);
        tv_real_totalPrice.setText(mRequestRealPrice);
        tv_pay_money.setText("共支付"+mRequestRealPrice+"元");

        dismissLD();
    }


	/**
	 * Type 1 fetches coupons for the float layer; any other type applies the chosen coupon and
	 * returns new prices. b_sign is the MD5 of every key written as key_value and joined by & in
	 * the order SortUtil.listSort returns, with pieces such as "b_nonce_7&" and
	 * "SellerCouponId_0&"; app id, version, device id and app key appear only in that string, not
	 * in the body.
	 */
	private void getValidSellerCoupon(String cartids, final String nowbuyinfo, String SellerCouponId, String NoSellerCoupon, final int type)
	{
		String b_version = AppConfig.APP_VERSION;
		String b_app_id = HttpNewXutilsClientUtils.getAppIdValue();
		String b_token_id = SharePre.getInstance(mContext).getValue("token_id", "");

		// A single digit, 0 to 9.
		String b_nonce = random.nextInt(10) + "";
		Date myDate = new Date();
		String b_timestamp = sdfYear.format(myDate);
		String b_device_id = DeviceUtil.DEVICE_ID;
		String b_app_key = HttpNewXutilsClientUtils.getAppKeyValue();

		List<String> data = new ArrayList<String>();
		data.add("b_app_id");
		data.add("b_token_id");
		data.add("b_timestamp");
		data.add("b_nonce");
		data.add("b_version");
		data.add("b_device_id");
		data.add("b_app_key");
		data.add("cartids");
		data.add("nowbuyinfo");
		data.add("SellerCouponId");
		data.add("NoSellerCoupon");
		List<String> result = SortUtil.listSort(data);

		StringBuilder sBuilder = new StringBuilder();
		for (String string : result)
		{
			if (string.equals("b_app_id"))
			{
				sBuilder.append("b_app_id_"
						+ b_app_id + "&");
			} else if (string.equals("b_token_id"))
			{
				sBuilder.append("b_token_id_"
						+ b_token_id + "&");
			} else if (string.equals("b_timestamp"))
			{
				sBuilder.append("b_timestamp_"
						+ b_timestamp + "&");
			} else if (string.equals("b_nonce"))
			{
				sBuilder.append("b_nonce_"
						+ b_nonce + "&");
			} else if (string.equals("b_version"))
			{
				sBuilder.append("b_version_"
						+ b_version + "&");
			} else if (string.equals("b_device_id"))
			{
				sBuilder.append("b_device_id_"
						+ b_device_id + "&");
			} else if (string.equals("b_app_key"))
			{
				sBuilder.append("b_app_key_"
						+ b_app_key + "&");
			} else if (string.equals("cartids"))
			{
				sBuilder.append("cartids_"
						+ cartids + "&");
			} else if (string.equals("nowbuyinfo"))
			{
				sBuilder.append("nowbuyinfo_"
						+ nowbuyinfo + "&");
			} else if (string.equals("SellerCouponId"))
			{
				sBuilder.append("SellerCouponId_"
						+ SellerCouponId + "&");
			} else if (string.equals("NoSellerCoupon"))
			{
				sBuilder.append("NoSellerCoupon_"
						+ NoSellerCoupon + "&");
			}
		}
		// Drops the trailing &; the key list is never empty, so the builder always ends with one.
		String signCode = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",b_timestamp);
		params.addBodyParameter("b_nonce",b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signCode));
		params.addBodyParameter("cartids",cartids);
		params.addBodyParameter("nowbuyinfo",nowbuyinfo);
		params.addBodyParameter("SellerCouponId",SellerCouponId);
		params.addBodyParameter("NoSellerCoupon",NoSellerCoupon);
		HttpNewXutilsClientUtils.validSellerCoupon(mContext, params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtil.e("myapp","validSellerCoupon=="+responseInfo.result);
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					if(1 == type){
						List<SellerCouponVO> mOrderSellerCouponList = JSON.parseArray(responseNew.data,SellerCouponVO.class);
						//设置优惠券数据
						handleSellerCouponData(mOrderSellerCouponList);
					}else{

						List<SellerCouponRequestResultVO>  mOrderSellerRequestCouponList = JSON.parseArray(responseNew.data, SellerCouponRequestResultVO.class);
						mRequestVOList = mOrderSellerRequestCouponList;
						// Buy-now has a single good, so the first result goes onto the first good
						// of the first store at once; cart results go through message 5555.
						if(!TextUtils.isEmpty(nowbuyinfo)){
							rl_floatlayer_coupon.setVisibility(View.GONE);
							CartGoodItemVO cartGoodItemVO =  mSelectedStoreItems.get(0).ProductList.get(0);
							SellerCouponRequestResultVO sellerCouponRequestResultVO = mOrderSellerRequestCouponList.get(0);
							cartGoodItemVO.ActualPaymentPriceMoney  = sellerCouponRequestResultVO.AfterCouponPrice;
							cartGoodItemVO.AfterReducePriceMoney    = sellerCouponRequestResultVO.AfterReducePrice;
							cartGoodItemVO.MemberYouHuiMoney        = sellerCouponRequestResultVO.CouponPrice;
							cartGoodItemVO.ReducePriceMoney         = sellerCouponRequestResultVO.NewReducePriceMoney;
							cartGoodItemVO.DropPrice                = sellerCouponRequestResultVO.NewReducePriceMoney;
							mOrderCartStoredapter.notifyDataSetChanged();
							updateOrderInfo();
							//设置总额数据
							tv_totalPrice.setText("总额：￥"+getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
							//最终显示要支付的金额
							mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
							//设置共支付
							tv_real_totalPrice.setText(mRequestRealPrice);
							//设置确认支付
							tv_pay_money.setText("共支付"+mRequestRealPrice+"元");
							dismissLD();
						}else{
							mHandler.sendEmptyMessage(5555);
						}
					}

					//如果服务器端有重新返回token则要记录到本地
					if(!TextUtils.isEmpty(responseNew.token_id)){
						// A token returned by the server replaces the stored one for later
						// requests.
						SharePre.getInstance(mContext).setValue("token_id",responseNew.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
			}
		});
	}


	/**
	 * Creates a buy-now order: builds detailed good entries, signs the base keys plus the same
	 * keys the body carries, and posts them. Code 0 stores the order number and opens the payment
	 * frame; any other code shows the message.
	 */
	private void subOrder()
	{
		String sku_id;
		List<CartGoodItem> goodsList = new ArrayList<CartGoodItem>();
		if(mSelectedGoodItems != null)
		{
			//体验商铺商品传递参数
			mSelectedGoodItems.get(0).use_insurance = mGoods.get(0).use_insurance;
			mSelectedGoodItems.get(0).original_shop = mGoods.get(0).original_shop;
			for (int i = 0; i < mSelectedGoodItems.size(); i++)
			{
				CartGoodItem goodItem = new CartGoodItem();
				//商品Id
				goodItem.id = mSelectedGoodItems.get(i).Id;
				//商品url
				goodItem.url = mSelectedGoodItems.get(i).ProductUrl;
				//商品picture
				goodItem.image = mSelectedGoodItems.get(i).ProductPictureUrl;
				//商品名称
				goodItem.name = mSelectedGoodItems.get(i).ProductName;
				//商品属性
				goodItem.property = mSelectedGoodItems.get(i).Property;
				//商品说明
				goodItem.detail = mSelectedGoodItems.get(i).ProductDetail;
				//商品价格
				goodItem.price = mSelectedGoodItems.get(i).ProductPrice;
				//商品数量
				goodItem.count = mSelectedGoodItems.get(i).ProductCount;
				//商品运费
				goodItem.expense = mSelectedGoodItems.get(i).ProductYunFei;
				//商铺名称
				goodItem.store_name = mSelectedStoreItems.get(i).SellerShop;

				//以下保持提交与购物车相同
				//选中
				goodItem.isChecked = mSelectedGoodItems.get(i).isChecked;
				//保险选中
				goodItem.isInsuranceChecked = mSelectedGoodItems.get(i).isInsuranceChecked;
				//原厂保修选中
				goodItem.isOriginalChecked = mSelectedGoodItems.get(i).isOriginalChecked;
				//保险商铺id
				goodItem.use_insurance = mSelectedGoodItems.get(i).use_insurance;
				//原厂保修商铺id
				goodItem.original_shop = mSelectedGoodItems.get(i).original_shop;
				//超级返利
				goodItem.VipRate = mSelectedGoodItems.get(i).SupperRebate;
				//限时抢
				goodItem.LeftDays = mSelectedGoodItems.get(i).LeftDay;
				//标签
				goodItem.FlagType = mSelectedGoodItems.get(i).Flags;
				//自营 非自营商铺需求
				goodItem.selfsupport = mSelectedGoodItems.get(i).selfsupport;

				//商品SkuId
				if (mSelectedGoodItems.get(i).ProductSkuId != null)
				{
					sku_id = mSelectedGoodItems.get(i).ProductSkuId;
					goodItem.sku_id = sku_id;
				}
				//体验商铺店铺Id和类型
				//店铺编号
				goodItem.store_id = mSelectedGoodItems.get(i).store_id;
				//店铺类型
				goodItem.store_type = mSelectedGoodItems.get(i).store_type;
				//商品id
				goodItem.product_id = mSelectedGoodItems.get(i).product_id;

				//区别普通返利和超级返利
				double commonRebatePercent = mSelectedGoodItems.get(i).GeneralRebate;
				double superRebatePercent = mSelectedGoodItems.get(i).SupperRebate;
				// A positive super rebate wins over the general one, e.g. super 0 and general 3.5
				// give 3.5.
				if(0.0 < superRebatePercent){
					goodItem.RebatePercent = superRebatePercent;
				}else{
					goodItem.RebatePercent = commonRebatePercent;
				}

				//会员优惠金额，商品优惠金额，税率
				goodItem.MemberYouHuiMoney  = mSelectedGoodItems.get(i).MemberYouHuiMoney;
				goodItem.ReducePriceMoney   = mSelectedGoodItems.get(i).ReducePriceMoney;
				goodItem.TaxRate            = mSelectedGoodItems.get(i).TaxRateMoney;

				goodItem.Source             = mSelectedGoodItems.get(i).Source;
				goodItem.ShopId             = mSelectedGoodItems.get(i).ShopId;

				goodItem.IsJDSelf             = mSelectedGoodItems.get(i).IsJDSelf;

				goodsList.add(goodItem);
			}
		}
		String b_version = AppConfig.APP_VERSION;
		String b_app_id = HttpNewXutilsClientUtils.getAppIdValue();
		String b_token_id = SharePre.getInstance(mContext).getValue("token_id", "");

		String b_nonce = random.nextInt(10) + "";
		Date myDate = new Date();
		String b_timestamp = sdfYear.format(myDate);
		String b_device_id = DeviceUtil.DEVICE_ID;
		String b_app_key = HttpNewXutilsClientUtils.getAppKeyValue();

		List<String> data = new ArrayList<String>();
		data.add("b_app_id");
		data.add("b_token_id");
		data.add("b_timestamp");
		data.add("b_nonce");
		data.add("b_version");
		data.add("b_device_id");
		data.add("b_app_key");
		// Keys join the sign list only when their body field is sent, so sign and body stay in
		// step; AuthId is signed and sent only here.
		if (mGoods != null)
		{
			data.add("product");
		}
		data.add("shop");
		if (mOrderAddress != null)
		{
			data.add("consignee");
			data.add("phone");
			data.add("address");
			data.add("areaid");
		}

		data.add("payment_method");
		data.add("coupon_id");
		data.add("freightinsurancecoupon_id");
		data.add("isaddorder");
		data.add("remark");
		data.add("IsStoreReceiveAddress");
		data.add("AuthId");
		List<String> result = SortUtil.listSort(data);

		StringBuilder sBuilder = new StringBuilder();
		for (String string : result)
		{
			if (string.equals("b_app_id"))
			{
				sBuilder.append("b_app_id_"
						+ b_app_id + "&");
			} else if (string.equals("b_token_id"))
			{
				sBuilder.append("b_token_id_"
						+ b_token_id + "&");
			} else if (string.equals("b_timestamp"))
			{
				sBuilder.append("b_timestamp_"
						+ b_timestamp + "&");
			} else if (string.equals("b_nonce"))
			{
				sBuilder.append("b_nonce_"
						+ b_nonce + "&");
			} else if (string.equals("b_version"))
			{
				sBuilder.append("b_version_"
						+ b_version + "&");
			} else if (string.equals("b_device_id"))
			{
				sBuilder.append("b_device_id_"
						+ b_device_id + "&");
			} else if (string.equals("b_app_key"))
			{
				sBuilder.append("b_app_key_"
						+ b_app_key + "&");
			} else if (string.equals("product"))
			{
				sBuilder.append("product_"
						+ JSON.toJSONString(goodsList) + "&");
			} else if (string.equals("shop"))
			{
				sBuilder.append("shop_"
						+ JSON.toJSONString(mShops) + "&");
			} else if (string.equals("consignee"))
			{
				sBuilder.append("consignee_"
						+ mOrderAddress.name + "&");
			} else if (string.equals("phone"))
			{
				sBuilder.append("phone_"
						+ mOrderAddress.phone + "&");
			} else if (string.equals("address"))
			{
				sBuilder.append("address_"
						+ mOrderAddress.address + "&");
			} else if (string.equals("payment_method"))
			{
				sBuilder.append("payment_method"
						+ "_" + String.valueOf(mPayment) + "&");
			} else if (string.equals("coupon_id"))
			{
				sBuilder.append("coupon_id_"
						+ String.valueOf(mZJCouponId) + "&");
			} else if (string.equals("freightinsurancecoupon_id"))
			{
				sBuilder.append("freightinsurancecoupon_id_"
						+ String.valueOf(mExpressInsuranceCouponId) + "&");
			} else if (string.equals("isaddorder"))
			{
				sBuilder.append("isaddorder_"
						+ String.valueOf(isFirstAddOrder) + "&");
			} else if (string.equals("remark"))
			{
				sBuilder.append("remark_"
						+ edit_message.getText().toString().trim() + "&");
			} else if (string.equals("areaid"))
			{
				sBuilder.append("areaid_"
						+ mOrderAddress.AreaId + "&");
			}else if (string.equals("IsStoreReceiveAddress"))
			{
				sBuilder.append("IsStoreReceiveAddress_"
						+ mIsStoreReceiveAddress + "&");
			}else if (string.equals("AuthId"))
			{
				sBuilder.append("AuthId_"
						+ mAuthId + "&");
			}
		}
		String signCode = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",b_timestamp);
		params.addBodyParameter("b_nonce",b_nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signCode));
		if (mGoods != null)
		{
			params.addBodyParameter("product",JSON.toJSONString(goodsList));
		}
		params.addBodyParameter("shop",JSON.toJSONString(mShops));

		if (mOrderAddress != null)
		{
			params.addBodyParameter("consignee",mOrderAddress.name);
			params.addBodyParameter("phone",mOrderAddress.phone);
			params.addBodyParameter("address",mOrderAddress.address);

			//增加一个传递AreaId参数
			params.addBodyParameter("areaid",mOrderAddress.AreaId);
		}
		params.addBodyParameter("payment_method",String.valueOf(mPayment));
		params.addBodyParameter("coupon_id",String.valueOf(mZJCouponId));
		params.addBodyParameter("freightinsurancecoupon_id",String.valueOf(mExpressInsuranceCouponId));
		params.addBodyParameter("isaddorder",String.valueOf(isFirstAddOrder));
		params.addBodyParameter("remark",edit_message.getText().toString().trim());
		params.addBodyParameter("IsStoreReceiveAddress",mIsStoreReceiveAddress);
		params.addBodyParameter("AuthId",mAuthId);
		HttpNewXutilsClientUtils.subOrder(mContext, params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Loading is dismissed before parsing, so a parse exception leaves no spinner and
				// shows nothing else.
				dismissLD();
				try {
					LogUtil.e("myapp","CreateOrderActivity==addOrder=="+responseInfo.result);
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					if(0 != responseNew.code){
						showLonelyDialog(responseNew.message);
						return;
					}
					CommitOrderData commitOrderData = JSON.parseObject(responseNew.data, CommitOrderData.class);
					ToastUtil.showToast(mContext,responseNew.message);
					// Needed by the pay button and by payByOrderNumber.
					mOrderNumber = commitOrderData.order_number;
					liear_payment_frame.setVisibility(View.VISIBLE);
					//如果服务器端有重新返回token则要记录到本地
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id",responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
			}
		});
	}


	/**
	 * Creates a cart order with the same signed fields as subOrder except AuthId, sending mGoods
	 * as product. Code 0 stores the order number and opens the payment frame; other codes show the
	 * message and skip the token update.
	 */
	private void addOrder() {
		// The nonce here is any non-negative int below Integer.MAX_VALUE.
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));

		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");

		if (mGoods != null)
			list.add("product");
		list.add("shop");

		if (mOrderAddress != null) {
			list.add("consignee");
			list.add("phone");
			list.add("address");
			list.add("areaid");
		}
		list.add("payment_method");
		list.add("coupon_id");
		list.add("freightinsurancecoupon_id");
		list.add("isaddorder");
		list.add("remark");
		list.add("IsStoreReceiveAddress");

		List<String> afterSortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String str : afterSortList) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id",
								"") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("product")) {
				sb.append("product_" + JSON.toJSONString(mGoods) + "&");
			} else if (str.equals("shop")) {
				sb.append("shop_" + JSON.toJSONString(mShops) + "&");
			} else if (str.equals("consignee")) {
				sb.append("consignee_" + mOrderAddress.name + "&");
			} else if (str.equals("phone")) {
				sb.append("phone_" + mOrderAddress.phone + "&");
			} else if (str.equals("address")) {
				sb.append("address_" + mOrderAddress.address + "&");
			} else if (str.equals("payment_method")) {
				sb.append("payment_method_" + String.valueOf(mPayment) + "&");
			} else if (str.equals("coupon_id")) {
				sb.append("coupon_id_" + String.valueOf(mZJCouponId) + "&");
			} else if (str.equals("freightinsurancecoupon_id")) {
				sb.append("freightinsurancecoupon_id_"
						+ String.valueOf(mExpressInsuranceCouponId) + "&");
			} else if (str.equals("isaddorder")) {
				sb.append("isaddorder_" + String.valueOf(isFirstAddOrder)
						+ "&");
			} else if (str.equals("remark")) {
				sb.append("remark_" + edit_message.getText().toString().trim()
						+ "&");
			} else if (str.equals("areaid")) {
				sb.append("areaid_" + mOrderAddress.AreaId + "&");
			} else if (str.equals("IsStoreReceiveAddress")) {
				sb.append("IsStoreReceiveAddress_" + mIsStoreReceiveAddress
						+ "&");
			}
		}

		String str_before_sign = sb.toString().substring(0,
				sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
				"UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext)
				.getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(str_before_sign));

		if (mGoods != null)
			params.addBodyParameter("product", JSON.toJSONString(mGoods));
		params.addBodyParameter("shop", JSON.toJSONString(mShops));
		if (mOrderAddress != null) {
			params.addBodyParameter("consignee", mOrderAddress.name);
			params.addBodyParameter("phone", mOrderAddress.phone);
			params.addBodyParameter("address", mOrderAddress.address);
			params.addBodyParameter("areaid", mOrderAddress.AreaId);
		}
		params.addBodyParameter("payment_method",
				String.valueOf(mPayment));
		params.addBodyParameter("coupon_id", String.valueOf(mZJCouponId));
		params.addBodyParameter("freightinsurancecoupon_id",
				String.valueOf(mExpressInsuranceCouponId));
		params.addBodyParameter("isaddorder", String.valueOf(isFirstAddOrder));
		params.addBodyParameter("remark", edit_message.getText().toString()
				.trim());
		params.addBodyParameter("IsStoreReceiveAddress",
				mIsStoreReceiveAddress);

		HttpNewXutilsClientUtils.addOrder(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {

							LogUtil.e("myapp", "CreateOrderActivity==addOrder=="
									+ responseInfo.result);

							ResponseNew rn = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							if (rn.code == 0) {
								CommitOrderData data = JSON.parseObject(rn.data,
										CommitOrderData.class);
								ToastUtil.showToast(mContext, rn.message);
								mOrderNumber = data.order_number;
								liear_payment_frame.setVisibility(View.VISIBLE);
							}else{
								showLonelyDialog(rn.message);
								return;
							}

							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
					}
				});
	}


	/**
	 * Pays an existing order with the current mPayment. Code 0 goes online for payment 10 and to
	 * the success screen otherwise; 1 and unknown codes show the message; 3 stores the data and,
	 * after confirmation, runs addOrder again with isaddorder true, or opens online pay for the
	 * difference if already confirmed; 4 pays from the wallet with the saved password. The token
	 * is saved only on codes 0, 3 and 4.
	 */
	private void payByOrderNumber(final String orderNumber) {
		String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));

		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");

		list.add("order_number");
		list.add("payment_method");


		List<String> afterSortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String str : afterSortList) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id",
								"") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}  else if (str.equals("order_number")) {
				sb.append("order_number_" + orderNumber + "&");
			} else if (str.equals("payment_method")) {
				sb.append("payment_method_" + String.valueOf(mPayment) + "&");
			}
		}

		String str_before_sign = sb.toString().substring(0,
				sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
				"UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext)
				.getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(str_before_sign));

		params.addBodyParameter("order_number", orderNumber);
		params.addBodyParameter("payment_method",
				String.valueOf(mPayment));

		HttpNewXutilsClientUtils.payByOrderNumber(mContext, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLD();
						try {
							LogUtil.e("myapp", "CreateOrderActivity==paybyordernumber=="
											+ responseInfo.result);

							ResponseNew rn = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							if (rn.code == 0) {

								CommitOrderData data = JSON.parseObject(rn.data,
										CommitOrderData.class);
								if (!TextUtils.isEmpty(rn.message)) {
									ToastUtil.showToast(mContext, rn.message);
								}
								if (data != null) {
									mCommitOrderData = data;
									if (mPayment == 10) {
										gotoPayOnline(data, 0);

									} else {
										gotoOrderSubmitSucceed(data.order_number);
									}
								}
							} else if (rn.code == 1) {
								showLonelyDialog(rn.message);
								return;
							} else if (rn.code == 3) {
								CommitOrderData data = JSON.parseObject(rn.data,
										CommitOrderData.class);
								mCommitOrderData = data;
								if (isFirstAddOrder) {
									gotoPayOnline(data, 1);
								} else {
									new CommonDialog(mContext,
											R.style.common_dialog)
											.setTitleVisible(false)
											.setContent(
													R.string.create_order_not_enough_balance)
											.setButtonText(R.string.cancel,
													R.string.confirm)
											.setOnClickButtonListener(
													new CommonDialog.OnClickButtonListener() {

														@Override
														public void onClickButtonRight() {
															isFirstAddOrder = true;
															addOrder();
														}

														@Override
														public void onClickButtonLeft() {

														}
													}).show();
								}
							} else if (rn.code == 4) {
								CommitOrderData data = JSON.parseObject(rn.data,
										CommitOrderData.class);
								mCommitOrderData = data;
								toPayByZqb(password);
							} else {
									showLonelyDialog(rn.message);
									return;
							}

							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissLD();
					}
				});
	}


    /**
     * 获取快递费用
     */
    public void getExpressMoneyByAeaid(String areaId, String taoBaoId, String selfId) {

        // Requests freight for one area and writes each returned ExpressMoney into matching goods,
        // taobao/tmall by ItemId and own-platform goods by product id plus sku id, then re-sums
        // store freight and tax and refreshes totals. No area, or neither id list, means no
        // request and mIsGetExpressSuccess keeps its value.
        if (TextUtils.isEmpty(areaId) || (TextUtils.isEmpty(taoBaoId) && TextUtils.isEmpty(selfId))) {
            return;
        }
        String randomStr = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String timeStr = sdfYear.format(curDate);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("AreaID");
        sortList.add("taoBaoId");
        sortList.add("selfId");

        List<String> tempList = SortUtil.listSort(sortList);

        StringBuilder stringBuilder = new StringBuilder();
        for (String str : tempList) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timeStr + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + randomStr + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("AreaID")) {
                stringBuilder.append("AreaID_" + areaId + "&");
            } else if (str.equals("taoBaoId")) {
                stringBuilder.append("taoBaoId_" + taoBaoId + "&");
            } else if (str.equals("selfId")) {
                stringBuilder.append("selfId_" + selfId + "&");
            }

        }


        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStr);
        params.addBodyParameter("b_nonce", randomStr);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1)));
        params.addBodyParameter("AreaID", areaId);
        params.addBodyParameter("taoBaoId", taoBaoId);
        params.addBodyParameter("selfId", selfId);

        HttpNewCollectXutilsClientUtils.getExpressMoneyByAeaid(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Blocks commit from the moment the request starts; only a successful response
                // lifts it.
                mIsGetExpressSuccess = "0";
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mIsGetExpressSuccess = "1";
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    List<UpdateExpressVO> data = JSON.parseArray(response.data, UpdateExpressVO.class);

                    for (CartStoreItemVO item : mSelectedStoreItems) {
                        if ("taobao".equals(item.ShopCode) || "tmall".equals(item.ShopCode)) {
                            for (CartGoodItemVO item_sub : item.ProductList) {
                                for (UpdateExpressVO item_new : data) {
                                    if (item_sub.ItemId.equals(item_new.ItemsId)) {
                                        item_sub.ProductYunFei = item_new.ExpressMoney;
                                    }
                                }
                            }
                        } else if ("zjdg".equals(item.ShopCode) || "zjdg__".equals(item.ShopCode)) {
                            for (CartGoodItemVO item_sub : item.ProductList) {
                                for (UpdateExpressVO item_new : data) {
                                    // Sku ids were set to "-1" when empty by
                                    // getSelectRequestZjdgExpress, so both sides compare strings.
                                    if (item_sub.product_id.equals(item_new.ItemsId) && item_sub.ProductSkuId.equals(item_new.ProductSkuId)) {
                                        item_sub.ProductYunFei = item_new.ExpressMoney;
                                    }
                                }
                            }
                        }
                    }
                    LogUtil.e("myapp", "mSelectedStoreItems=" + response.data);
                    LogUtil.e("myapp", "mSelectedStoreItems_check=" + JSON.toJSONString(mSelectedStoreItems));

                    for (CartStoreItemVO item : mSelectedStoreItems) {
                        // Only these four shop codes are re-summed from per-good freight, e.g. 6
                        // and 4 give 10 and, for a taxed store, a freight tax of 1.19; other
                        // stores keep their freight.
                        if ("taobao".equals(item.ShopCode) || "tmall".equals(item.ShopCode) || "zjdg".equals(item.ShopCode) || "zjdg__".equals(item.ShopCode)) {
                            item.Expense = totalStoreExpress(item);
                            //计算店铺税率
                            if (isStoreTaxRate(item.ProductList)) {
                                item.ExpenseRaxRate = item.Expense * 0.119;
                            }
                        }
                    }

                    mOrderCartStoredapter.notifyDataSetChanged();
                    tv_totalPrice.setText("总额：￥" + getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance));
                    mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
                    tv_real_totalPrice.setText(mRequestRealPrice);
                    tv_pay_money.setText("共支付" + mRequestRealPrice + "元");

                    updateOrderInfo();


                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }




    /**
     * 获取订单需要的信息
     */
    public void getOrderNeed(boolean isShowLoading, String settlePrice, String zjSettlePrice) {
        // Loads balances, addresses and coupons for the given prices. Success hands the data to
        // handleResponse, stores both area ids and fetches store freight; any exception in that
        // sequence, even after handleResponse has filled the screen, calls handleResponse(null)
        // and shows the failed state.
        String randomStr = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String timeStr = sdfYear.format(curDate);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("SettlePrice");
        sortList.add("zjSettlePrice");

        List<String> tempList = SortUtil.listSort(sortList);

        StringBuilder stringBuilder = new StringBuilder();
        for (String str : tempList) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timeStr + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + randomStr + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("SettlePrice")) {
                stringBuilder.append("SettlePrice_" + settlePrice + "&");
            } else if (str.equals("zjSettlePrice")) {
                stringBuilder.append("zjSettlePrice_" + zjSettlePrice + "&");
            }

        }
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStr);
        params.addBodyParameter("b_nonce", randomStr);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1)));
        params.addBodyParameter("SettlePrice", settlePrice);
        params.addBodyParameter("zjSettlePrice", zjSettlePrice);

        HttpNewXutilsClientUtils.toGetOrderNeed(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

                // Both callers pass true, so the loading view shows on every load.
                if (isShowLoading) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LogUtil.e("myapp", "CreateOrderActivity=OrderNeed=" + response.data);
                    OrderNeedVO content = JSON.parseObject(response.data, OrderNeedVO.class);
                    handleResponse(content);

                    mStoreAreaId = content.store_address.AreaId;
                    mHomeAreaId = content.member_address.AreaId;

                    //获取快递费用
                    getExpressMoneyByAeaid(mStoreAreaId, getSelectRequestExpress(), getSelectRequestZjdgExpress());

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handleResponse(null);
            }
        });
    }


    /**
     * 比较金额
     */
    public void orderCheckCompareMoney(final String checkTime) {
        // Compares rebates with the server. checkTime "0" is the first check on commit and shows
        // the animation; "1" is the quiet re-check after external checks. BackType "1" starts the
        // external checks on a first check and ends a re-check; otherwise an empty BackData
        // submits at once, while entries are applied and shown, leaving the user to commit again.
        // Failures submit anyway.
        String randomStr = String.valueOf(random.nextInt(10));
        Date curDate = new Date();
        String timeStr = sdfYear.format(curDate);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("checkdatainfo");
        sortList.add("checktime");

        List<String> tempList = SortUtil.listSort(sortList);

        StringBuilder stringBuilder = new StringBuilder();
        for (String str : tempList) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timeStr + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + randomStr + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("checkdatainfo")) {
                stringBuilder.append("checkdatainfo_" + mGoodsUrlJson + "&");
            } else if (str.equals("checktime")) {
                stringBuilder.append("checktime_" + checkTime + "&");
            }

        }
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStr);
        params.addBodyParameter("b_nonce", randomStr);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1)));
        params.addBodyParameter("checkdatainfo", mGoodsUrlJson);
        params.addBodyParameter("checktime", checkTime);

        HttpNewXutilsClientUtils.orderCheckCompareMoney(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (!"1".equals(checkTime)) {
                    rela_gif.setVisibility(View.VISIBLE);
                    giv_gif.setMovieResource(R.drawable.loading_check);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LogUtil.e("myapp", "orderCheckCompareMoney==" + response.data);
                    OrderCheckSVO content = JSON.parseObject(response.data, OrderCheckSVO.class);
                    if ("1".equals(content.BackType)) {
                        if (!"1".equals(checkTime)) {
                            checkLocalCollect();
                        }

                    } else {
                        List<OrderCheckVO> orderCheckVOList = content.BackData;
                        // Nothing to correct, so message 1111 submits the order.
                        if (orderCheckVOList.size() == 0) {
                            mHandler.sendEmptyMessage(1111);
                            mIsCheckAfterCommit = true;
                        } else {
                            for (OrderCheckVO item : orderCheckVOList) {
                                checkProductRate(item);
                            }
                            mOrderCartStoredapter.notifyDataSetChanged();

                            rela_gif.setVisibility(View.GONE);
                            mDirMoney = (float) getGoodsDirMoney();
                            tv_dir_money.setText("-￥" + mDirMoney);
                            tv_toolbar_dir_money.setText("直减：" + mDirMoney);
                            mRequestRealPrice = getTotalUnlessCouponNew(mSelectedStoreItems, mOrderNeed.freight_insurance);
                            tv_real_totalPrice.setText(mRequestRealPrice);
                            tv_pay_money.setText("共支付" + mRequestRealPrice + "元");

                            ToastUtil.showText(mContext, "已核对成功");
                        }

                    }
                    // Decides the final flag, overriding the value set just above; "1" lets the
                    // next commit skip checking.
                    if (content.CheckTime.equals("1")) {
                        mIsCheckAfterCommit = true;
                    } else {
                        mIsCheckAfterCommit = false;
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1111);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mHandler.sendEmptyMessage(1111);
            }
        });
    }


    /**
     * 填充返点信息
     */
    private void checkProductRate(OrderCheckVO checkVO) {

        // Applies a corrected rebate to the good with the same Id: base is price times count less
        // member discount, reduction is base times rate / 100 times 0.85 for super or 0.9 for
        // general, times the saved store_rate. e.g. price 100, count 1, discount 10, super 5,
        // store_rate 1: 90 times 0.05 times 0.85 = 3.825 before rounding. An unset store_rate
        // reads "0", giving no reduction.
        for (CartStoreItemVO store : mSelectedStoreItems) {

            for (CartGoodItemVO good : store.ProductList) {
                if (checkVO.Id.equals(good.Id)) {
                    good.SupperRebate = checkVO.SupperRebate;
                    good.GeneralRebate = checkVO.GeneralRebate;
                    good.rateError = "1";
                    //计算返点金额
                    double supperDir = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                    if (good.SupperRebate > 0) {
                        good.ReducePriceMoney = MathUtil.getTwoDouble(supperDir * good.SupperRebate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                    } else {
                        good.ReducePriceMoney = MathUtil.getTwoDouble(supperDir * good.GeneralRebate / 100 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                    }
                    good.DropPrice = good.ReducePriceMoney;

                    // The after-reduction price adds tax per unit back; actual payment then takes
                    // off the member discount.
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good.TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);

                    // Stops at the first match within a store; the remaining stores are still
                    // scanned.
                    break;
                }
            }
        }
    }


	/**
	 * Fetches the balance password state with only the base signed keys; the response data
	 * replaces mPayPwd, while failures and parse errors leave the previous value.
	 */
	public void getBalancePassword()
	{
		String b_nonce=String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String appIdKey = "b_app_id";
		String tokenIdKey = "b_token_id";
		String timestampKey = "b_timestamp";
		String nonceKey = "b_nonce";
		String versionKey = "b_version";
		String deviceIdKey = "b_device_id";
		String appKeyKey = "b_app_key";
		List<String> list = new ArrayList<String>();
		list.add(appIdKey);
		list.add(tokenIdKey);
		list.add(timestampKey);
		list.add(nonceKey);
		list.add(versionKey);
		list.add(deviceIdKey);
		list.add(appKeyKey);
		List<String> sortlist = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for (String str : sortlist)
		{
			if (str.equals(appIdKey))
			{
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			else if (str.equals(tokenIdKey))
			{
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			else if (str.equals(timestampKey))
			{
				builder.append("b_timestamp_" + b_timestamp + "&");
			}
			else if (str.equals(nonceKey))
			{
				builder.append("b_nonce_" + b_nonce + "&");
			}
			else if (str.equals(versionKey))
			{
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			else if (str.equals(deviceIdKey))
			{
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			else if (str.equals(appKeyKey))
			{
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String tempb_sign = builder.toString().substring(0, builder.toString().length() - 1);
		RequestParams newParams = new RequestParams("UTF-8");
		newParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		newParams.addBodyParameter("b_timestamp", b_timestamp);
		newParams.addBodyParameter("b_nonce", b_nonce);
		newParams.addBodyParameter("b_sign", MD5NewUtil.MD5(tempb_sign));
		HttpNewXutilsClientUtils.getBalancePassword(mContext, newParams, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					ResponseNew mResponseNew=JSON.parseObject(responseInfo.result, ResponseNew.class);
					mPayPwd=JSON.parseObject(mResponseNew.data, PayPwd.class);
										
					if(!TextUtils.isEmpty(mResponseNew.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				}
				catch(Exception e)
				{

				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg)
			{
				
			}
		});
	}

    
    /**
     * Checks the six digits as an MD5 under BalancePassword, which is both signed and sent; code 0
     * pays the stored order number, other codes show the message. Loading appears only when
     * showLoading is true.
     */
    public void toCheckBalancePwd(final boolean showLoading)
    {
		// Kept for toPayByZqb, which a pay response with code 4 calls.
		password = MathUtil.getStringByList(pwds);
		String b_nonce=String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String appIdKey = "b_app_id";
		String tokenIdKey = "b_token_id";
		String timestampKey = "b_timestamp";
		String nonceKey = "b_nonce";
		String versionKey = "b_version";
		String deviceIdKey = "b_device_id";
		String appKeyKey = "b_app_key";
		String balancePasswordKey = "BalancePassword";
		List<String> list = new ArrayList<String>();
		list.add(appIdKey);
		list.add(tokenIdKey);
		list.add(timestampKey);
		list.add(nonceKey);
		list.add(versionKey);
		list.add(deviceIdKey);
		list.add(appKeyKey);
		list.add(balancePasswordKey);
		List<String> sortlist = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for (String str : sortlist)
		{
			if (str.equals(appIdKey))
			{
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			else if (str.equals(tokenIdKey))
			{
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			else if (str.equals(timestampKey))
			{
				builder.append("b_timestamp_" + b_timestamp + "&");
			}
			else if (str.equals(nonceKey))
			{
				builder.append("b_nonce_" + b_nonce + "&");
			}
			else if (str.equals(versionKey))
			{
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			else if (str.equals(deviceIdKey))
			{
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			else if (str.equals(appKeyKey))
			{
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
			else if (str.equals(balancePasswordKey))
			{
				builder.append("BalancePassword_" + MD5Util.MD5(MathUtil.getStringByList(pwds)) + "&");
			}
		}
		String tempb_sign = builder.toString().substring(0, builder.toString().length() - 1);
		RequestParams newParams = new RequestParams("UTF-8");
		newParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		newParams.addBodyParameter("b_timestamp", b_timestamp);
		newParams.addBodyParameter("b_nonce", b_nonce);
		newParams.addBodyParameter("b_sign", MD5NewUtil.MD5(tempb_sign));
		newParams.addBodyParameter("BalancePassword", MD5Util.MD5(MathUtil.getStringByList(pwds)));
		HttpNewXutilsClientUtils.checkBalancePassword(mContext, newParams, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				dismissLD();
				try
				{
					ResponseNew mResponseNew=JSON.parseObject(responseInfo.result, ResponseNew.class);
					if(mResponseNew.code==0)
					{
						payByOrderNumber(mOrderNumber);
					}
					else
					{
						ToastUtil.showText(mContext,mResponseNew.message);
					}
					
					if(!TextUtils.isEmpty(mResponseNew.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				}
				catch(Exception e)
				{

				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg)
			{
				dismissLD();
			}

			@Override
			public void onStart()
			{
				if(showLoading)
				{
					showLD();
				}
			}
		});
    }

    
    
    
    /**
     * Starts one external rebate check per good with a fresh mismatch list, a counter raised once
     * per good and the last good flagged as last; Flags 1 goods use the channel search, others the
     * general search. Each finished check lowers the counter once, and the one reaching zero posts
     * 3333; e.g. three goods raise it to 3 and the third answer takes it to 0.
     */
    private void checkLocalCollect()
    {
    	mLocalOrderCheckList=null;
    	mLocalOrderCheckList=new ArrayList<OrderCheckVO>();
    	mIsCollectCheck=false;
    	mCollectPendingCount=0;
		for (int i = 0; i < mSelectedStoreItems.size(); i++)
		{
			CartStoreItemVO vo = mSelectedStoreItems.get(i);
			for (int j = 0; j < vo.ProductList.size(); j++)
			{
				CartGoodItemVO ivo = vo.ProductList.get(j);
				mCollectPendingCount++;
				if (1 == ivo.Flags)
				{
					LogUtil.e("myapp", "check=超返利=before");
					
					if(i+1==mSelectedStoreItems.size()&&j+1==vo.ProductList.size())
					{
						mIsCollectCheck=true;
					}
					getCheckSuperBackData(vo.ShopCode,mIsCollectCheck,ivo.ProductUrl,ivo.Id,ivo.SupperRebate);					
				}
				else
				{
					LogUtil.e("myapp", "check=普通利=before");
					if(i+1==mSelectedStoreItems.size()&&j+1==vo.ProductList.size())
					{
						mIsCollectCheck=true;
					}
					getCheckCommonBackData(vo.ShopCode,mIsCollectCheck,ivo.ProductUrl,ivo.Id,ivo.GeneralRebate);				
				}
			}
		}
    }

    
	/**
	 * For the last good outside taobao/tmall no request is made, but the counter still drops once.
	 * Otherwise queries a public item search with the good's URL and compares the first hit's
	 * eventRate with the stored super rebate; e.g. stored 5.0 against "6.5" records a mismatch
	 * with super 6.5 and the hit's tkRate. Every outcome lowers the counter exactly once.
	 */
	public void getCheckSuperBackData(final String shopCode, final boolean islast, String url,final String id,final double eventrate)
	{
		// message 3333 tells mHandler that every item has been checked
		if(!"taobao".equals(shopCode)&&!"tmall".equals(shopCode)&&islast)
		{
			if(isCollectCheckDone())
			{
				mHandler.sendEmptyMessage(3333);
			}
			return;
		}
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("q", url);
		params.addQueryStringParameter("channel", "qqhd");
		params.addQueryStringParameter("_t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("perPageSize", "40");
		params.addQueryStringParameter("toPage", "1");
		params.addQueryStringParameter("shopTag", "");
		params.addQueryStringParameter("_tb_token_", "test");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "http://pub.alimama.com/items/channel/qqhd.json", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					// Only the first page entry is used; an empty list throws into the catch,
					// which still counts the check as done.
					SearchCollectTmallVO svo = JSON.parseObject(responseInfo.result, SearchCollectTmallSVO.class).data.pageList.get(0);
					LogUtil.e("myapp", "check=after="+JSON.toJSONString(svo));
					if(!TextUtils.isEmpty(svo.eventRate))
					{
						double ratedb=Double.valueOf(svo.eventRate);
						// Exact double comparison of the stored and returned rates.
						if(ratedb!=eventrate)
						{
							LogUtil.e("myapp", "check=after=比率不同="+ratedb);
							OrderCheckVO checkVO=new OrderCheckVO();
							checkVO.Id=id;
							checkVO.SupperRebate=ratedb;
							checkVO.GeneralRebate=svo.tkRate;
							mLocalOrderCheckList.add(checkVO);	
						}
					}					
					if(isCollectCheckDone())
					{
						mHandler.sendEmptyMessage(3333);
					}		
				}
				catch (Exception e)
				{
					if(isCollectCheckDone())
					{
						mHandler.sendEmptyMessage(3333);
					}
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				if(isCollectCheckDone())
				{
					mHandler.sendEmptyMessage(3333);
				}

			}
		});
	}

	
	/**
	 * Same flow against the general search, comparing the first hit's tkRate with the stored
	 * general rebate; a mismatch records tkRate and, when present, eventRate as the super rebate,
	 * else 0.
	 */
	private void getCheckCommonBackData(final String shopCode, final boolean islast, String url,final String id,final double tkrate)
	{
		if(!"taobao".equals(shopCode)&&!"tmall".equals(shopCode)&&islast)
		{
			if(isCollectCheckDone())
			{
				mHandler.sendEmptyMessage(3333);
			}
			return ;
		}
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("q", url);
		params.addQueryStringParameter("_t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("perPageSize", "40");
		params.addQueryStringParameter("toPage", "1");
		params.addQueryStringParameter("shopTag", "");
		params.addQueryStringParameter("_tb_token_", "test");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "http://pub.alimama.com/items/search.json", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					SearchCollectTmallVO svo = JSON.parseObject(responseInfo.result, SearchCollectTmallSVO.class).data.pageList.get(0);
					double ratedb=0;
					if(!TextUtils.isEmpty(svo.eventRate))
					{
						ratedb=Double.valueOf(svo.eventRate);
					}
					if(svo.tkRate!=tkrate)
					{
						OrderCheckVO checkVO=new OrderCheckVO();
						checkVO.Id=id;
						checkVO.SupperRebate=ratedb;
						checkVO.GeneralRebate=svo.tkRate;
						mLocalOrderCheckList.add(checkVO);
					}
					
					if(isCollectCheckDone())
					{
						mHandler.sendEmptyMessage(3333);
					}	
				}
				catch (Exception e)
				{
					if(isCollectCheckDone())
					{
						mHandler.sendEmptyMessage(3333);
					}
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{

				if(isCollectCheckDone())
				{
					mHandler.sendEmptyMessage(3333);
				}

			}
		});
	}

    
    /**
     * Loads saved addresses and keeps the first one marked default, or the first one when none is,
     * also setting mHomeAreaId. An error code keeps the old address, while a network failure
     * clears it.
     */
    private void toGetAddressMsg()
    {
		String b_nonce=String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String appIdKey = "b_app_id";
		String tokenIdKey = "b_token_id";
		String timestampKey = "b_timestamp";
		String nonceKey = "b_nonce";
		String versionKey = "b_version";
		String deviceIdKey = "b_device_id";
		String appKeyKey = "b_app_key";
		List<String> list = new ArrayList<String>();
		list.add(appIdKey);
		list.add(tokenIdKey);
		list.add(timestampKey);
		list.add(nonceKey);
		list.add(versionKey);
		list.add(deviceIdKey);
		list.add(appKeyKey);
		List<String> sortlist = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for (String str : sortlist)
		{
			if (str.equals(appIdKey))
			{
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			else if (str.equals(tokenIdKey))
			{
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			else if (str.equals(timestampKey))
			{
				builder.append("b_timestamp_" + b_timestamp + "&");
			}
			else if (str.equals(nonceKey))
			{
				builder.append("b_nonce_" + b_nonce + "&");
			}
			else if (str.equals(versionKey))
			{
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			else if (str.equals(deviceIdKey))
			{
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			else if (str.equals(appKeyKey))
			{
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String tempb_sign = builder.toString().substring(0, builder.toString().length() - 1);
		RequestParams newParams = new RequestParams("UTF-8");
		newParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		newParams.addBodyParameter("b_timestamp", b_timestamp);
		newParams.addBodyParameter("b_nonce", b_nonce);
		newParams.addBodyParameter("b_sign", MD5NewUtil.MD5(tempb_sign));
		HttpNewXutilsClientUtils.getMyAddress(mContext, newParams, new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					ResponseNew mResponseNew=JSON.parseObject(responseInfo.result,ResponseNew.class);
					if(mResponseNew.code==0)
					{
						List<Address> newlist = JSON.parseArray(mResponseNew.data, Address.class);
						if(newlist!=null&&newlist.size()>0)
						{
							Address defaultAddress=newlist.get(0);
							for(Address vo:newlist)
							{
								if(vo.isdefault)
								{
									defaultAddress=vo;
									break;
								}
							}
							
							address=defaultAddress;
							mHomeAreaId=address.AreaId;
						}
					}
					
					if(!TextUtils.isEmpty(mResponseNew.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				}
				catch(Exception e)
				{
					
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg)
			{
				address=null;
			}
		});
    }

    
    /**
     * Called once per finished check; true only for the call that reaches zero, so 3333 is posted
     * once per round.
     */
    private boolean isCollectCheckDone()
    {
        mCollectPendingCount--;
        return mCollectPendingCount == 0;
    }

    private void updateCouponMsg()
    {
    }

    
	/**
	 * Guards the cash-on-delivery radio on finger down: members at vip_level 0 or below, or unset
	 * as -1, get an upgrade prompt, and members whose credit is below the order total get a toast,
	 * e.g. credit 100 against 120. Returning true swallows the touch so the radio stays unchecked;
	 * false lets it through.
	 */
	private class OnTouchCashOnDeliveryListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LogUtil.d(TAG, "OnTouchCashOnDeliveryListener onTouch: " + event.getAction());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				boolean isVip = SharePre.getInstance(mContext).getValue("vip_level", -1) > 0;
				if (!isVip) {
					new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false)
							.setContent(R.string.create_order_dialog_upgrade_vip_please)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
								@Override
								public void onClickButtonRight() {
									Intent i = new Intent(mContext, UpgradeVipActivity.class);
									i.putExtra("need_back_after_upgrade", true);
									// Request 900 reloads balance and credit once the upgrade
									// screen returns OK.
									startActivityForResult(i, 900);

								}

								@Override
								public void onClickButtonLeft() {
								}
							}).show();

					return true;
				} else {
					if (mOrderNeed.member_credit < getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance)) {
						ToastUtil.showToast(mContext, R.string.alert_no_enough_credit_and_please_contact_the_store);
						return true;
					}
				}
			}
			return false;
		}
	}
}

package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.SellerCouponRequestResultVO;
import cn.cylelia.app.module.cart.bean.SubOrderCouponVO;
import cn.cylelia.app.module.my.bean.CommitOrderData;
import cn.cylelia.app.module.my.bean.SellerCouponVO;
import cn.cylelia.app.module.my.ui.EditAddressActivity;
import cn.cylelia.app.module.my.ui.SelectAddressActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//这是订单提交前 的确认订单页面
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener,FlowRadioGroup.OnCheckedChangeListener,
        CreateOrderItemAdapter.OnActionListener,ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener,
        OrderCouponAdapter.OnCouponClickListener,
        OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {
    private PopConfirmPsw popConfirmPsw;
    private String password;
    private ArrayList<String> pwds = new ArrayList();
    private TextView tv_address;
    private RelativeLayout rl_noAddressTip;
    private TextView tv_real_totalPrice;
    private TextView tv_pay_money;
    private TextView tv_totalPrice;
    private OrderNeedVO mOrderNeed;
    private CommitOrderData mCommitOrderData;//订单提交成功后返回的数据
    private String mRequestRealPrice = "0.00"; // 真实支付金额
    private int isBuyNow;//1是立即下单
    private String mOrderNumber =""; //下单成功后的订单编号
    private String mSubGoodCouponJson ="";//可以使用的优惠卷 集合
    private String mCartIds = ""; //购物车id集合，通过逗号拼接。多购物车选择优惠卷的时候使用
    private String mSubCouponInfo = ""; //立即购买时选择优惠卷用的商品信息（JSON）
    private OrderCartStoreItemAdapter mOrderCartStoredapter;
    private List<CartStoreItemVO> mSelectedStoreItems; //确认下单的集合

    private RelativeLayout rl_floatlayer_coupon; //显示商家优惠卷的界面
    private ListView lv_floatlayer_coupon;
    private LinearLayout ll_floatlayer_coupon_nodata;
    private OrderSellerCouponAdapter mOrderSellerCouponAdaper; //商家优惠卷适配器
    private TextView tv_floatlayer_coupon_ok;
    private TextView tv_floatlayer_coupon_close;

    private String mSellerCouponId = ""; //商家优惠卷ID
    private int mIsSelectSellerCoupon = 0; //是否已选择商家优惠卷
    private String mStoreName = "";  //店铺名称
    private String mSellerCouponMoney = ""; //商家优惠卷金额

    private String mChooseCouponStoreName = ""; //需要切换优惠卷的店铺
    private List<SellerCouponVO> mOrderSellerCouponList = new ArrayList<>(); //商家优惠卷列表
    private void toPayByZqb(String payPassword){
        showLD();
        RequestParams params = new RequestParams();
        SharePre sp = SharePre.getInstance(mContext);
        params.put("token_id", sp.getValue("token_id",""));
        params.put("device_id", DeviceUtil.DEVICE_ID);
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
    private void toCheckZqbPwd(boolean ifPay){
        if(ifPay){
            showLD();
        }
        password = MathUtil.getStringByList(pwds);
        RequestParams params = new RequestParams();
        SharePre sp = SharePre.getInstance(mContext);
        params.put("memberId", sp.getValue("uid", 0));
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
        CommonLonelyDialog lonelyDialog = new CommonLonelyDialog(mContext, false);
        lonelyDialog.setContent(msg).setButtonText(getString(R.string.confirm))
                .setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {
                    @Override
                    public void onClickButton() {
                    }
                }).show();
    }



    private void gotoSelectAddress() {
        if (rl_noAddressTip.isShown()) {
            Intent addAddressIntent = new Intent(this, EditAddressActivity.class);
            addAddressIntent.putExtra("is_add_new", true);
            startActivityForResult(addAddressIntent, 200);
        } else {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), 203);
        }
    }

    /**
     * 获取淘宝、天猫商品的itemId，以逗号拼接
     */
    private String getSelectRequestExpress() {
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
        float totalExpress = 0;
        for (CartGoodItemVO childvo : storeVO.ProductList) {
            totalExpress += childvo.ProductYunFei;
        }

        return totalExpress;
    }


    /**
     * 提示选择可用的运费险
     */
    private void toWarnExpressDialog(final float totalExpress) {
        CommonDialog mGetCouponDialog = new CommonDialog(mContext, false);
        mGetCouponDialog.setTitleVisible(false)
                .setContent("您还有运费险券，面值"+totalExpress+"元，"+"是否使用？")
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
}

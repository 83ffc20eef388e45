package cn.cylelia.app.module.cart.ui;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItem;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.CreateOrderItem;
import cn.cylelia.app.module.cart.bean.CreateOrderShopItem;
import cn.cylelia.app.module.cart.bean.OrderAddress;
import cn.cylelia.app.module.cart.bean.OrderNeed;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.CommitOrderData;
import cn.cylelia.app.module.my.bean.Coupon;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 创建订单
 */
public class CreateOrderActivity extends BaseActivity implements
        View.OnClickListener,
        FlowRadioGroup.OnCheckedChangeListener, CreateOrderItemAdapter.OnActionListener,
        ZjdgKeyboard.OnKeyBoardClickListener,
        OrderCartStoreItemAdapter.OnActionListener, OrderCouponAdapter.OnCouponClickListener,
        OrderInsuranceAdapter.OnInsuranceClickListener,
        OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {

    private List<CreateOrderItem> mGoods;//请求参数
    private OrderAddress mOrderAddress;//请求参数
    private List<CreateOrderShopItem> mShops;//请求参数
    /**
     * Defaults to 3 (balance payment); 10 means online payment. gotoPayOnline computes amounts
     * differently for 3.
     */
    private int mPayment = 3;//请求参数：支付方式

    private OrderNeedVO mOrderNeed;

    private CommitOrderData mCommitOrderData;
    private Address address;//收货地址

    private TextView tv_consignee;//收货人
    private TextView tv_phone;//收货人电话
    private TextView tv_address;//详细地址

    private TextView tv_couponPrice;//优惠券金额
    private TextView tv_totalPrice;//商品总价

    private TextView tv_money;
    private TextView tv_credit;

    private TextView edit_message;

    private ArrayList<String> pwds = new ArrayList<>();
    private PayPwd mPayPwd = new PayPwd();
    private boolean isFirstAddOrder = false; //余额不足提示框确认后为true
    private PopConfirmPsw popConfirmPsw;
    private boolean isZqbpay;
    private String password;

    private Coupon coupon;//优惠券
    private List<CartStoreItemVO> mSelectedStoreItems;
    private List<CartGoodItemVO> mSelectedGoodItems; //多选列表

    private String mEnterUrl = "";
    private int isBuyNow;//1表示立即购买，0表示结算
    private String mHomeAreaId = "";//地址二级区域id
    private String mCartIds = "";//cartids
    private String mSubCouponInfo = "";//cartids或者productid
    private String mSellerCouponId = "";
    private String mStoreName = "";
    private String mSellerCouponMoney = "";

    /**
     * Adds bxMoney once per product with insurance checked, whatever its count. For example, three
     * checked products at 1.5 give 4.5. An empty list gives 0.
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

    private void toCommitOrder() {
        showLD();
        RequestParams params = new RequestParams();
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
        // false on the first attempt and true only after the user accepts the low-balance dialog.
        // The server reply code 3 is handled differently for each value.
        params.put("isaddorder", isFirstAddOrder);
        params.put("remark", edit_message.getText().toString().trim());
        HttpClientUtils.commitOrder(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Response response = JSONObject.parseObject(responseString, Response.class);

                // Reply codes: 0 means created; 1 and unknown codes show the server message; 3
                // means the balance is too low; 4 means the order must be paid by Zqb using the
                // password already entered.
                if (response.error == 0) {
                    CommitOrderData mCommitOrderData = JSON.parseObject(response.data, CommitOrderData.class);
                    ToastUtil.showToast(mContext, R.string.alert_commit_order_success);
                    if (mCommitOrderData != null) {
                        // The local variable shadows the field. Assigning the field here, before
                        // the page jump, is what lets gotoPayOnline and gotoOrderSubmitSucceed
                        // read ReducePriceMoney and money from it.
                        CreateOrderActivity.this.mCommitOrderData = mCommitOrderData;
                        // Payment method 10 goes to online payment with balance_pay 0. All other
                        // methods go to the submit-succeed page.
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
                                        // Set before resubmitting, so the retry sends
                                        // isaddorder=true. A second "not enough balance" reply
                                        // then goes straight to online payment instead of showing
                                        // this dialog again.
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
                    // Reuses the password captured from the keypad, so the keypad must have been
                    // filled before a code 4 reply can complete payment.
                    toPayByZqb(password);
                } else {
                    showLonelyDialog(response.message);
                }
            }

            @Override
            public void onFinish() {
                dismissLD();
            }

            // Network failures are silent. Only onFinish runs, which hides the loading dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Buy-now submission: builds the product list from the selected items, not from mGoods, and
     * also sends enter_url. Otherwise it behaves the same as toCommitOrder.
     */
    private void toSubOrder() {
        showLD();
        RequestParams params = new RequestParams();
        if (mSelectedGoodItems != null) {
            // The flags on mGoods' first entry are copied onto the first selected item before the
            // list is rebuilt, so the rebuilt product list carries them. This needs mGoods to be
            // non-null and non-empty whenever mSelectedGoodItems is set.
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
                // The store name is read by the same index i from mSelectedStoreItems, so the
                // store list must be at least as long as the goods list, and entry i of each must
                // belong together.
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
                // sku_id is only overwritten when present, otherwise the CartGoodItem default
                // stays.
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
                                        // The buy-now retry goes through subOrder() with
                                        // isaddorder now true.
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

    private void gotoPayOnline(CommitOrderData commitOrderData, int isBalancePay) {
        Intent intent = new Intent(this, PayOnlineActivity.class);
        intent.putExtra("pay_action", 6);
        intent.putExtra("order_code", commitOrderData.order_number);
        if (mPayment == 3) {
            // With balance payment (3), the amount still to pay is the order money minus the
            // account balance. For example, money "120.5" and member_money 100 give "20.5". money
            // must be a parseable number and mOrderNeed must already be loaded.
            intent.putExtra("recharge_amount", String.valueOf(Float.parseFloat(commitOrderData.money) - mOrderNeed.member_money));
            intent.putExtra("balance_makeup", commitOrderData.money);
        } else {
            intent.putExtra("recharge_amount", commitOrderData.money);
        }
        intent.putExtra("consignee", mOrderAddress.name);
        intent.putExtra("address_info", mOrderAddress.address);
        // This reads the field mCommitOrderData, not the parameter, so callers must store the
        // parsed order in the field before calling.
        intent.putExtra("dir_money", mCommitOrderData.ReducePriceMoney);
        intent.putExtra("pay_ment", mPayment);
        intent.putExtra("balance_pay", isBalancePay);//0 线上支付，1为余额补差价支付
        startActivity(intent);
        // finish() after starting the payment page keeps the user from returning to an order form
        // that was already submitted.
        finish();
    }

    private void gotoOrderDetail(String order_code) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_code", order_code);
        intent.putExtra("good_detail_from", 1);
        startActivity(intent);
        // RESULT_OK tells the caller an order now exists, before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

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


    @SuppressWarnings("static-access")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed child screen is ignored, leaving all order state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // After an address edit, freight is recalculated. Courier prices are requested by
            // second-level area only when the result carries an area id.
            case 203:
                //收货地址
                mOrderAddress.name = data.getStringExtra("consignee");
                mOrderAddress.phone = data.getStringExtra("phone");
                mOrderAddress.address = data.getStringExtra("detail");
                tv_consignee.setText("" + mOrderAddress.name);
                tv_phone.setText("" + mOrderAddress.phone);
                tv_address.setText("" + mOrderAddress.address);
                updatePostToHome();//更新运费
                //地址二级区域id
                String tempAreaId = data.getStringExtra("areaid");
                mOrderAddress.AreaId = tempAreaId;
                if (!TextUtils.isEmpty(tempAreaId)) {
                    LogUtil.e("myapp", tempAreaId);
                    mHomeAreaId = tempAreaId;
                    //用户选择的地址有二级区域id
                    getExpressMoneyByAeaid(mHomeAreaId, getSelectRequestExpress(), getSelectRequestZjdgExpress());
                }
                break;
            case 200:
                //订单添加地址
                mOrderAddress.name = data.getStringExtra("consignee");
                mOrderAddress.phone = data.getStringExtra("phone");
                mOrderAddress.address = data.getStringExtra("detail");
                tv_consignee.setText("" + mOrderAddress.name);
                tv_phone.setText("" + mOrderAddress.phone);
                tv_address.setText("" + mOrderAddress.address);
                // The selected address is mirrored into address, which is created on first use.
                if (address == null) {
                    address = new Address();
                }
                address.detail = mOrderAddress.address;
                address.phone = mOrderAddress.phone;
                address.consignee = mOrderAddress.name;
                updatePostToHome();
                break;
            case 1000:
                String couponStr = data.getStringExtra("coupon");
                // A missing or empty coupon returns early, so the previously chosen coupon stays
                // applied.
                if (couponStr == null || "".equals(couponStr)) {
                    return;
                }
                coupon = JSON.parseObject(couponStr, Coupon.class);
                if (coupon != null) {
                    tv_couponPrice.setText(getString(R.string.coupon_price, coupon.money));
                    // The total is recomputed after the coupon changes, using the selected items
                    // and the freight insurance from mOrderNeed.
                    tv_totalPrice.setText("总额：￥" + String.valueOf(getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance)));
                }
                break;
            case 1001:
                // Any exception in this block is swallowed, so store entries updated before the
                // failure keep their new coupon.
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
                        // Every store whose name matches mStoreName, the store last tapped, gets
                        // the same coupon id and amount.
                        for (int i = 0; i < mSelectedStoreItems.size(); i++) {
                            if (mStoreName.equals(mSelectedStoreItems.get(i).SellerShop)) {
                                mSelectedStoreItems.get(i).SellerCouponId = mSellerCouponId;
                                mSelectedStoreItems.get(i).SellerCouponMoney = mSellerCouponMoney;
                            }
                        }
                        String typeBack = "";
                        // typeBack is "1" when the seller coupon was cleared and "0" when one was
                        // chosen.
                        if ("0".equals(mSellerCouponId)) {//不选
                            typeBack = "1";
                        } else {
                            typeBack = "0";
                        }
                        // Buy-now passes the product info; cart checkout passes the cart ids. The
                        // other argument is left empty.
                        if (1 == isBuyNow) {
                            getValidSellerCoupon("", mSubCouponInfo, mSellerCouponId, typeBack, 2);
                        } else {
                            getValidSellerCoupon(mCartIds, "", mSellerCouponId, typeBack, 2);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            // Only the address fields and labels change here, and no freight update is made.
            case 400:
                mOrderAddress.name = data.getStringExtra("consignee");
                mOrderAddress.phone = data.getStringExtra("phone");
                mOrderAddress.address = data.getStringExtra("detail");
                tv_consignee.setText("" + mOrderAddress.name);
                tv_phone.setText("" + mOrderAddress.phone);
                tv_address.setText("" + mOrderAddress.address);
                break;
            case 500:
                // The order is added first, then balance and credit are refreshed.
                addOrder();
                toGetAccountInfo();
                break;
            case 900:
                toGetAccountInfo();
                break;
            case 1500:
                String pwd = data.getStringExtra("pay_password");
                // An empty returned password is ignored, keeping any earlier one.
                if (!TextUtils.isEmpty(pwd)) {
                    mPayPwd.balancePassword = pwd;
                }
                break;
            default:
                break;
        }
    }

    private void toGetAccountInfo() {
        showLD();
        RequestParams params = new RequestParams();
        HttpClientUtils.getOrderNeed(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                Log.e("myapp", response.data);
                OrderNeed data = JSON.parseObject(response.data, OrderNeed.class);
                handleAccountInfo(data);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A failed request passes null, which handleAccountInfo only logs, so the shown
                // balance stays as it was.
                handleAccountInfo(null);
            }

            @Override
            protected void onResponse() {
                dismissLD();
            }

        });
    }

    private void handleAccountInfo(OrderNeed orderNeed) {
        if (orderNeed == null) {
            LogUtil.e(TAG, "get account info failed!");
            return;
        }
        // Only updates balance and credit on an already loaded mOrderNeed. It never creates one.
        if (mOrderNeed != null) {
            mOrderNeed.member_money = orderNeed.member_money;
            mOrderNeed.member_credit = orderNeed.member_credit;
            tv_money.setText(getString(R.string.select_payment_account_balance, orderNeed.member_money));
            tv_credit.setText(getString(R.string.select_payment_cash_on_delivery, orderNeed.member_credit));
        } else {
            LogUtil.e(TAG, "mOrderNeed is null!");
        }
    }

    private void showZqbPay() {
        popConfirmPsw.showPopupWindow(tv_address);
    }

    @Override
    public void onClickNumButton(String num) {
        // The keypad sends an empty value for its delete key. Deleting with nothing entered does
        // nothing.
        if (TextUtils.isEmpty(num)) {//当num为空时，表示点击的是删除按钮
            if (pwds.size() > 0) {
                pwds.remove(pwds.size() - 1);//删除已输入密码的最后一位
            }
        } else {
            // Input is capped at six digits. Verification runs once, on the keypress that reaches
            // six, and later digits are ignored until one is deleted.
            if (pwds.size() < 6) {
                pwds.add(num);//添加输入的密码
                if (pwds.size() == 6) {
                    // isZqbpay decides whether the six digits are checked as the Zqb password or
                    // the balance password.
                    if (isZqbpay) {
                        toCheckZqbPwd(true);
                    } else {
                        toCheckBalancePwd(true);
                    }
                    // The popup is shown again, anchored to the coupon price label rather than the
                    // address label used by showZqbPay.
                    popConfirmPsw.showPopupWindow(tv_couponPrice);
                }
            }
        }
        // Runs after every key, including deletes, so the popup always reflects the current list.
        popConfirmPsw.setCheckPwd(pwds); //保存当前输入密码
    }
}

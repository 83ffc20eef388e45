package cn.cylelia.app.module.cart.ui;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.GifView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.OrderCheckSVO;
import cn.cylelia.app.module.cart.bean.OrderCheckVO;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.UpdateExpressVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener,
		CreateOrderItemAdapter.OnActionListener, ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener,
		OrderCouponAdapter.OnCouponClickListener, OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {


    private RelativeLayout rela_gif;
    private GifView giv_gif;
    private OrderNeedVO mOrderNeed;
    private String mStoreAreaId = "";
    private String mHomeAreaId = "";
    //直减金额
    private float mDirMoney = 0;
    //实付款
    private String mRequestRealPrice = "0.00";
    //价格相关数据
    private String mGoodsUrlJson = "";
    //提交数据 是否已核对
    private boolean mIsCheckAfterCommit = false;

    private OrderCartStoreItemAdapter mOrderCartStoredapter;
    //选购的商品
    private List<CartStoreItemVO> mSelectedStoreItems;

    private LoadingView loadingView;

    /**
     * 是否获取快递费用成功?(默认获取成功1)
     */
    private String mIsGetExpressSuccess = "1";

    private TextView tv_totalPrice;
    private TextView tv_real_totalPrice;
    private TextView tv_pay_money;
    private TextView tv_dir_money;
    private TextView tv_toolbar_dir_money;
    private Random random = new SecureRandom();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 获取快递费用
     */
    public void getExpressMoneyByAeaid(String areaId, String taoBaoId, String selfId) {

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
                        if ("taobao".equals(item.ShopCode) || "tmall".equals(item.ShopCode) || "zjdg".equals(item.ShopCode) || "zjdg__".equals(item.ShopCode)) {
                            item.Expense = totalStoreExpress(item);
                            //计算店铺税率
                            if (isStoreTaxRate(item.ProductList)) {
                                item.ExpenseRaxRate = item.Expense * 0.119;
                            }
                        }
                    }

                    mOrderCartStoredapter.notifyDataSetChanged();
                    tv_totalPrice.setText("总额：￥" + String.valueOf(getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance)));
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
    public void getOrderNeed(boolean isShowLoading, String sId, String sZTId) {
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
                stringBuilder.append("SettlePrice_" + sId + "&");
            } else if (str.equals("zjSettlePrice")) {
                stringBuilder.append("zjSettlePrice_" + sZTId + "&");
            }

        }
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStr);
        params.addBodyParameter("b_nonce", randomStr);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1)));
        params.addBodyParameter("SettlePrice", sId);
        params.addBodyParameter("zjSettlePrice", sZTId);

        HttpNewXutilsClientUtils.toGetOrderNeed(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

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

                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good.TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);

                    break;
                }
            }
        }
    }

}

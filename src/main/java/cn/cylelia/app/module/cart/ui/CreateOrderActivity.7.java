package cn.cylelia.app.module.cart.ui;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.config.AppConfig;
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
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.SellerCouponRequestResultVO;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.CommitOrderData;
import cn.cylelia.app.module.my.bean.SellerCouponVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener, CreateOrderItemAdapter.OnActionListener, ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener,
									  OrderCouponAdapter.OnCouponClickListener, OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener
{
	/** 收货地址 */
	private OrderAddress mOrderAddress;
	/** 所有商铺信息 */
	private List<CreateOrderShopItem> mShops;
	/** 所有商品 */
	private List<CreateOrderItem> mGoods;
	private TextView edit_message;
	/** 支付方式，默认 3 */
	private int mPayment = 3;
	/** 使用的优惠券Id */
	private int mZJCouponId = 0;
	/** 使用的快递保险优惠券Id */
	private int mExpressInsuranceCouponId = 0;
	/** 运费等需要从服务器获取的信息 */
	private OrderNeedVO mOrderNeed;
	/** 选中要购买的商品 */
	private List<CartGoodItemVO> mSelectedGoodItems;
	/** 选中要购买的分组 */
	private List<CartStoreItemVO> mSelectedStoreItems;
	/** 提交订单时的 isaddorder 参数 */
	private boolean isFirstAddOrder = false;
	/** 总额 */
	private TextView tv_totalPrice;
	/** 共支付 */
	private TextView tv_real_totalPrice;
	/** 立即支付 */
	private TextView tv_pay_money;
	/** 最终显示要支付的金额 */
	private String mRequestRealPrice = "0.00";
	/** 获取到的订单号码 */
	private String mOrderNumber = "";
	/** 支付方式父布局 */
	private LinearLayout liear_payment_frame;

	/** 是否门店收货地址 */
	private String mIsStoreReceiveAddress = "";
	/** 授权Id */
	private String mAuthId = "0";

	/** 购物车商铺和商品适配器 */
	private OrderCartStoreItemAdapter mOrderCartStoredapter;

	/** 当前收货地址信息 */
	private Address address;

	/** 优惠券浮层 */
	private RelativeLayout rl_floatlayer_coupon;

	/** 商家优惠券校验结果 */
	private List<SellerCouponRequestResultVO> mRequestVOList = new ArrayList<>();

	/** 生成签名随机数 */
	private Random random = new SecureRandom();

	/** 签名时间戳格式 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	private void getValidSellerCoupon(String cartids, final String nowbuyinfo, String SellerCouponId, String NoSellerCoupon, final int type)
	{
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
							tv_totalPrice.setText("总额：￥"+String.valueOf(getTotalPriceNew(mSelectedStoreItems, mOrderNeed.freight_insurance)));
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
}

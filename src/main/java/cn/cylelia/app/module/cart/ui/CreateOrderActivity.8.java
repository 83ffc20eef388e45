package cn.cylelia.app.module.cart.ui;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CreateOrderItem;
import cn.cylelia.app.module.cart.bean.CreateOrderShopItem;
import cn.cylelia.app.module.cart.bean.OrderAddress;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.CommitOrderData;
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

/**
 * 订单确认
 */
public class CreateOrderActivity extends BaseActivity implements
		View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener,
		CreateOrderItemAdapter.OnActionListener,
		ZjdgKeyboard.OnKeyBoardClickListener,
		OrderCartStoreItemAdapter.OnActionListener,
		OrderCouponAdapter.OnCouponClickListener,
		OrderInsuranceAdapter.OnInsuranceClickListener,
		OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener {

	/**
	 * State of the order being confirmed. It feeds the signed parameter string and the request
	 * body of both calls below.
	 */
	private List<CreateOrderItem> mGoods;
	private List<CreateOrderShopItem> mShops;
	private OrderAddress mOrderAddress;
	private Address address;
	/**
	 * Sent as payment_method in both requests. It starts at 3, and payByOrderNumber treats 10
	 * differently from every other value.
	 */
	private int mPayment = 3;

	private LinearLayout liear_payment_frame;
	private TextView edit_message;

	private String password;
	/**
	 * Stays false until the user confirms the not-enough-balance dialog. It is sent as the text
	 * "true" or "false".
	 */
	private boolean isFirstAddOrder = false;

	/**
	 * Both coupon ids stay 0 until one is chosen, and are then sent as "0".
	 */
	private int mZJCouponId = 0;
	private int mExpressInsuranceCouponId = 0;

	private String mOrderNumber = "";

	private String mIsStoreReceiveAddress = "";

	private CommitOrderData mCommitOrderData;
	private Random random = new SecureRandom();

	/**
	 * Gives a 14-digit yyyyMMddHHmmss string. The same value goes into the signed string and into
	 * the body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Creates the order. The server's order number is kept in mOrderNumber and the payment frame
	 * is shown.
	 */
	private void addOrder() {
		// Gives a value from 0 to 2147483646. The same string is signed and sent as b_nonce.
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

		// These conditions must match the ones on the body parameters below, or the signature will
		// cover keys that are not sent.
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

		// The signature follows the order SortUtil.listSort returns. A new key must be added to
		// this list, to the loop, and to the body.
		List<String> afterSortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		// Each key becomes "key_value&". A key with no branch here adds nothing to the signed
		// string.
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
				// Trimmed the same way as the remark body parameter, so the signed text and the
				// sent text are equal.
				sb.append("remark_" + edit_message.getText().toString().trim()
						+ "&");
			} else if (str.equals("areaid")) {
				sb.append("areaid_" + mOrderAddress.AreaId + "&");
			} else if (str.equals("IsStoreReceiveAddress")) {
				sb.append("IsStoreReceiveAddress_" + mIsStoreReceiveAddress
						+ "&");
			}
		}

		// Drops the final "&". For example, "b_nonce_42&payment_method_3&" becomes
		// "b_nonce_42&payment_method_3". The list is never empty, so the length is at least 1.
		String str_before_sign = sb.toString().substring(0,
				sb.toString().length() - 1);

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams(
				"UTF-8");
		// The token is read again here. It must equal the signed value, and a response may replace
		// it.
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
							// Only code 0 stores the order number and shows the payment frame. Any
							// other code shows the message and returns before the token update.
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
	 * Pays an existing order. The signed keys are the b_ keys plus order_number and
	 * payment_method.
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
									// Payment method 10 opens online payment with flag 0. Any
									// other method goes to the success page.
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
								// Code 3 opens online payment with flag 1 only after the user has
								// agreed to re-add the order. Otherwise it asks first.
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
															// Set before addOrder so the new order is sent with
															// isaddorder true, and so a later code 3 goes
															// straight to online payment.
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
								// Code 4 keeps the returned data before paying with the stored
								// password.
								toPayByZqb(password);
							} else {
									showLonelyDialog(rn.message);
									return;
							}

							// Reached only for codes 0, 3 and 4. Codes 1 and others return before
							// the token is stored.
							if (!TextUtils.isEmpty(rn.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", rn.token_id);
							}

						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the loader is hidden and nothing is shown to the user.
						dismissLD();
					}
				});
	}

}

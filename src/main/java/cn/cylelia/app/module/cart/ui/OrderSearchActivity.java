/*
 * Shows the orders matching a search keyword passed in the "searchContent" extra, loads them ten
 * at a time into a pull-to-refresh list, and carries out the per-order actions that the list
 * adapters report back. Pulling down resets the start offset to 0 and pulling up sets it to the
 * number of orders already loaded; handleResponse then either replaces or extends mBeans depending
 * on that offset. Most actions confirm through a CommonDialog and then send a signed request: the
 * keys are sorted, joined as "key_value&…", hashed with MD5NewUtil into b_sign, and sent with the
 * stored token_id, which each response may replace. For orders with pay_method_value "4", a
 * password popup collects six digits in pwds before commitAgainByZqb submits them.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.CommonDialog.OnClickButtonListener;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.adapter.OrderListItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderListSubItemAdapter;
import cn.cylelia.app.module.cart.bean.OrderListItem;
import cn.cylelia.app.module.cart.bean.OrderListSubItem;
import cn.cylelia.app.module.my.ui.ApplyForAfterSaleActivity;
import cn.cylelia.app.module.my.ui.ApplyForReturnExchangeActivity;
import cn.cylelia.app.module.my.ui.ExpressInfoActivity;
import cn.cylelia.app.module.my.ui.FillExpressActivity;
import cn.cylelia.app.module.my.ui.SelectPaymentActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class OrderSearchActivity extends BaseActivity implements View.OnClickListener, OrderListItemAdapter.OnItemActionListener,
		OrderListSubItemAdapter.OnSubItemActionListener, LoadingView.LoadingCallback, ZjdgKeyboard.OnKeyBoardClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv_content;
	private TextView et_search;
	private LoadingView mLoadingView;
	private OrderListItemAdapter mAdapter;
	private List<OrderListItem> mBeans = new ArrayList<OrderListItem>();
	private ArrayList<String> pwds = new ArrayList<String>();
	private PopConfirmPsw popConfirmPsw;
	/**
	 * Row offset sent as start_num and built into the signature; handleResponse reads 0 as a first
	 * page that replaces the list, and any other value as a page to append.
	 */
	private int mStartNum = 0;// 起始行数
	/**
	 * Sent unchanged as interfacetype in every list request and included in the signed string.
	 */
	private String mInterFaceType = "1";// 接口类型
	private String mTime = "0";
	/**
	 * Starts empty and is set once from the launching intent; every list request sends it as
	 * keywords.
	 */
	private String mKeyWord = "";// 搜索关键字
	/**
	 * Page size sent as page_count; together with mStartNum it selects the rows, e.g. offset 20
	 * with size 10 asks for rows 20 to 29.
	 */
	private int mPageCount = 10;// 每页条数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		// A missing or empty extra leaves mKeyWord as "", so the request is then sent with an
		// empty keywords value.
		String string = getIntent().getStringExtra("searchContent");
		if(!TextUtils.isEmpty(string)){
			mKeyWord = string;
		}
		init();
	}
	private void init() {
		et_search = (TextView) findViewById(R.id.search_et_content);
		et_search.setText(mKeyWord);
		et_search.setOnClickListener(this);
		findViewById(R.id.search_iv_back).setOnClickListener(this);
		findViewById(R.id.search_tv_btnRight).setOnClickListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		// The loading state is shown before any request goes out, and the callback is registered
		// so the view can report reload taps back to onClickReload.
		mLoadingView.loading();
		mLoadingView.setLoadCallback(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.searchorder_listview);
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through the listener set next.
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		// Passing this as the keyboard listener routes every key press on the popup into
		// onClickNumButton.
		popConfirmPsw = new PopConfirmPsw(mContext, this);
		// 监听popwindow消失事件
		popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (null != pwds) {
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
				}
			}
		});
		// true lets onStart show the loading view for the first load; refreshes pass false so the
		// pull-to-refresh header is the only indicator.
		getRecentOrder(true);
	}
	/**
	 * Called only from getRecentOrder's success path with the parsed data array; a null list or an
	 * empty first page is treated as a failed load.
	 */
	private void handleResponse(List<OrderListItem> beans) {
		// Completing the refresh first stops the header or footer spinner on every path, including
		// the early returns below.
		lv_content.onRefreshComplete();
		if (beans == null) {
			mLoadingView.loadOrderFailed();
			return;
		}
		if (mStartNum == 0) {
			if (beans.size() == 0) {
				mLoadingView.loadOrderFailed();
				return;
			}
		} else {
			// An empty later page only shows a toast and then falls through: addAll adds nothing
			// and the list stays as it was, e.g. offset 30 with 0 rows keeps all 30 orders.
			if (beans.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
		}

		if (mStartNum == 0) {
			// On a first page mBeans becomes the parsed list itself and a new adapter is built
			// around it, so later appends through mBeans are seen by that same adapter.
			mBeans = beans;
			mAdapter = new OrderListItemAdapter(this, mContext, mBeans, "");
			mAdapter.setOnItemActionListener(this);
			mAdapter.setOnSubItemActionListener(this);
			lv_content.getRefreshableView().setAdapter(mAdapter);
		} else {
			// Appending depends on mAdapter already existing from an earlier first page at offset
			// 0.
			mBeans.addAll(beans);
			mAdapter.notifyDataSetChanged();
		}
		mLoadingView.loadSuccess();
	}
	@Override
	public void onClick(View v) {
		// Tapping the search text finishes this screen just as the back arrow does, which returns
		// to the previous screen; search_tv_btnRight has a listener but no case here.
		switch (v.getId()) {
		case R.id.search_et_content://搜索
			finish();
			break;
		case R.id.search_iv_back://返回
			finish();
			break;
		}
	}
	@Override
	public void onSelectBigOrder() {
	}

	@Override
	public void onClickReload() {
	}

	@Override
	public void onCheckedChanged(int position, boolean isChecked) {
	}

	/**
	 * Anchors the password popup to the list; the digits typed there arrive through
	 * onClickNumButton.
	 */
	private void showZqbPay() {
		popConfirmPsw.showPopupWindow(lv_content);
	}
	/**
	 * Order picked for the password-confirmed resubmit; onCommit sets it before the popup opens,
	 * and commitAgainByZqb reads its order_number when the sixth digit arrives.
	 */
	private OrderListItem currentOrder;
	/**
	 * 进入订单详情页面
	 * 
	 * @param orderNumber
	 */
	private void gotoOrderDetail(String orderNumber) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("order_code", orderNumber);
		// good_detail_from is sent as 3 for every detail page opened from this screen.
		intent.putExtra("good_detail_from", 3);
		startActivity(intent);
	}

	@Override
	public void onCommit(OrderListItem item) {
		// Only this pay method value goes through the password popup and commitAgainByZqb; every
		// other value is resubmitted right away by commitAgain without a password.
		if ("4".equals(item.pay_method_value)) {//滋启宝支付
			currentOrder = item;
			showZqbPay();
		} else {
			commitAgain(item);
		}
	}

	@Override
	public void onPay(OrderListItem item) {
		Intent intent = new Intent(this, SelectPaymentActivity.class);
		intent.putExtra("order_code", item.order_number);
		// Opens payment selection for the order with RequestCode.PAY_ORDER as the request code.
		startActivityForResult(intent, RequestCode.PAY_ORDER);
	}

	@Override
	public void onClose(final OrderListItem item) {
		// The order is closed only when the right (confirm) button is pressed; the left button
		// just dismisses the dialog.
		CommonDialog commonDialog = new CommonDialog(mContext);
		commonDialog.setTitleVisible(false).
				setContent(R.string.dialog_confirm_close_order_tip).
				setButtonText(R.string.cancel, R.string.confirm).
				setOnClickButtonListener(new OnClickButtonListener() {
					
					@Override
					public void onClickButtonRight() {
						toCloseOrder(item.order_number);
					}
					
					@Override
					public void onClickButtonLeft() {}
				}).
				show();
	}

	@Override
	public void onDelete(final OrderListItem item, int position) {
		// The same confirm pattern as onClose; the position argument is not used, because after
		// deletion the list is requested again.
		CommonDialog commonDialog = new CommonDialog(mContext);
		commonDialog.setTitleVisible(false).
				setContent(R.string.dialog_confirm_delete_order_tip).
				setButtonText(R.string.cancel, R.string.confirm).
				setOnClickButtonListener(new OnClickButtonListener() {
					
					@Override
					public void onClickButtonRight() {
						toDeleteOrder(item.order_number);
					}
					
					@Override
					public void onClickButtonLeft() {}
				}).
				show();
	}

	@Override
	public void onSubItemClick(OrderListItem item) {
		// A tap on a product row opens the whole order's detail page by its order number.
		gotoOrderDetail(item.order_number);
	}

	@Override
	public void onSign(final OrderListSubItem item, int position, int subPosition) {
		CommonDialog commonDialog = new CommonDialog(mContext);
		commonDialog.setTitleVisible(false).
				setContent(R.string.dialog_confirm_to_sign_order).
				setButtonText(R.string.cancel, R.string.confirm).
				setOnClickButtonListener(new OnClickButtonListener() {
					
					@Override
					public void onClickButtonRight() {
						// A sub-item with no positive id is signed for by its order number;
						// otherwise its id is sent, e.g. id 57 becomes product_ids "57" and id 0
						// sends item.order_number.
						if (item.id <= 0) {
							toSignOrder(item.order_number);
						} else {
							toSignOrder(String.valueOf(item.id));
						}
					}
					
					@Override
					public void onClickButtonLeft() {}
				}).
				show();
	}

	@Override
	public void onCheckDelivery(OrderListSubItem item) {
		// taobao_num, the product id and the order number are all passed so the express screen can
		// look up the shipment.
		Intent intent = new Intent(this, ExpressInfoActivity.class);
		intent.putExtra("taobao_num", item.taobao_num);
		intent.putExtra("product_id", item.id);
		intent.putExtra("order_number", item.order_number);
		startActivity(intent);
	}

	@Override
	public void onFillInExpress(OrderListSubItem item) {
		Intent intent = new Intent(this, FillExpressActivity.class);
		intent.putExtra("product_id", item.id);
		intent.putExtra("order_number", item.order_number);
		// The result comes back under RequestCode.FILL_IN_EXPRESS.
		startActivityForResult(intent, RequestCode.FILL_IN_EXPRESS);
	}

	@Override
	public void onApplyForReturnOrExchange(OrderListSubItem item) {
		Intent intent = new Intent(this, ApplyForReturnExchangeActivity.class);
		intent.putExtra("product_id", item.id);
		intent.putExtra("order_number", item.order_number);
		// The result comes back under RequestCode.APPLY_FOR_RETURN_EXCHANGE.
		startActivityForResult(intent, RequestCode.APPLY_FOR_RETURN_EXCHANGE);
	}

	@Override
	public void onApplyForService(OrderListSubItem item) {
		Intent intent = new Intent(this, ApplyForAfterSaleActivity.class);
		intent.putExtra("product_id", item.id);
		// Only the product id is passed here; the after-sale screen gets no order number.
		startActivityForResult(intent, RequestCode.APPLY_FOR_AFTER_SALE);
	}

	@Override
	public void onCancelReturn(final OrderListSubItem item, int position, int subPosition) {
		CommonDialog commonDialog = new CommonDialog(mContext);
		commonDialog.setTitleVisible(false).
				setContent(R.string.dialog_confirm_cancel_return_tip).
				setButtonText(R.string.cancel, R.string.confirm).
				setOnClickButtonListener(new OnClickButtonListener() {
					
					@Override
					public void onClickButtonRight() {
						// Return cancellation uses the same request as exchange cancellation
						// below; only the dialog text differs.
						toCancelReturnExchange(item.id, item.order_number);
					}
					
					@Override
					public void onClickButtonLeft() {}
				}).
				show();
	}

	@Override
	public void onCancelExchange(final OrderListSubItem item, int position, int subPosition) {
		CommonDialog commonDialog = new CommonDialog(mContext);
		commonDialog.setTitleVisible(false).
				setContent(R.string.dialog_confirm_cancel_exchange_tip).
				setButtonText(R.string.cancel, R.string.confirm).
				setOnClickButtonListener(new OnClickButtonListener() {
					
					@Override
					public void onClickButtonRight() {
						// Shares toCancelReturnExchange with onCancelReturn, sending the product
						// id and order number.
						toCancelReturnExchange(item.id, item.order_number);
					}
					
					@Override
					public void onClickButtonLeft() {}
				}).
				show();
	}

	@Override
	public void onCancelService(final OrderListSubItem item, int position, int subPosition) {
		CommonDialog commonDialog = new CommonDialog(mContext);
		commonDialog.setTitleVisible(false).
				setContent(R.string.dialog_confirm_cancel_service_tip).
				setButtonText(R.string.cancel, R.string.confirm).
				setOnClickButtonListener(new OnClickButtonListener() {
					
					@Override
					public void onClickButtonRight() {
						// After-sale cancellation is keyed by the product id alone.
						toCancelService(item.id);
					}
					
					@Override
					public void onClickButtonLeft() {}
				}).
				show();
	}

	@Override
	public void onClickNumButton(String num) {
		// An empty key value is the keyboard's delete key, which drops the last digit and does
		// nothing when no digit has been entered.
		if (TextUtils.isEmpty(num)) {// 删除操作
			if (pwds != null && pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else {
			// Digits beyond six are ignored, so the list never grows past the password length.
			if (pwds.size() < 6) {
				pwds.add(num);
				// The sixth digit submits at once: the digits are joined by
				// MathUtil.getStringByList, the list is cleared and the popup is shown again
				// empty.
				if (pwds != null && pwds.size() == 6) {// 密码验证
					commitAgainByZqb(MathUtil.getStringByList(pwds));
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
					popConfirmPsw.showPopupWindow(lv_content);
				}
			}
		}
		// Runs after every key, including the ones ignored, so the popup's display always matches
		// pwds.
		popConfirmPsw.setCheckPwd(pwds);
	}
	/**
	 * 滋启宝再次提交订单
	 * @param password
	 */
	private void commitAgainByZqb(String password) {
		// Uses the older HttpClientUtils path with loopj RequestParams and no b_sign; the password
		// is hashed with MD5Util, not the MD5NewUtil used for signatures.
		showLD();
		final RequestParams params = new RequestParams();
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.put("device_id", DeviceUtil.DEVICE_ID);
		// Relies on currentOrder having been set by onCommit before the popup opened.
		params.put("order_number", currentOrder.order_number);
		params.put("zqb_pwd", MD5Util.MD5(password));
		HttpClientUtils.commitAgainBYZqb(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response response) {
				ToastUtil.showToast(mContext, response.message);
				// On success the list is requested again with the current offset so the order's
				// new state shows.
				getRecentOrder(false);
			}
			
			@Override
			public void onFailure(int statusCode, String responseString, Throwable error) {
				ToastUtil.showToast(mContext, responseString);
			}
			
			// onFinish hides the loading dialog whether the request succeeded or failed.
			public void onFinish() {
				dismissLD();
			}
		});
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 0 makes handleResponse replace the list instead of appending to it.
		mStartNum = 0;
		getRecentOrder(false);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page starts after the orders already held, e.g. 20 loaded gives start_num 20; a
		// null list falls back to 0.
		mStartNum = mBeans == null?0:mBeans.size();
		getRecentOrder(false);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// id is used as an index into mBeans, so an id of -1 or an empty list is skipped before
		// get() is called.
		if (mBeans == null || mBeans.size() == 0||id == -1) {
			return;
		}
		OrderListItem currentBean = mBeans.get((int)id);
		gotoOrderDetail(currentBean.order_number);
	}
	
	/**
	 * Supplies the one-digit nonce for each signed request.
	 */
	private Random random = new SecureRandom();
	/**
	 * Shared formatter that turns the current local time into the 14-digit b_timestamp string used
	 * both in the signature and in the body.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * 获取近期订单
	 */
	private void getRecentOrder(final boolean load) {
		// nextInt(10) gives a nonce from 0 to 9, sent as a single character.
		String nonce = String.valueOf(random.nextInt(10));
		// One timestamp value feeds both the signed string and the body parameter, so the two
		// always match.
		Date date = new Date();
		String timestamp = sdfYear.format(date);
		// Every key in the signature, including ones not sent in the body below, must be listed
		// here or it is left out of the signed string.
		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("interfacetype");
		list.add("start_num");
		list.add("page_count");
		list.add("keywords");
		// The signed string follows the order returned by SortUtil.listSort, not the order in
		// which keys were added above.
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		// Each key is written as key, underscore, value and an ampersand, e.g.
		// "page_count_10&start_num_0&", with the values taken at call time.
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			} else if (mapString.equals("interfacetype")) {
				builder.append("interfacetype_" + mInterFaceType + "&");
				continue;
			}  else if (mapString.equals("start_num")) {
				builder.append("start_num_" + mStartNum + "&");
				continue;
			} else if (mapString.equals("page_count")) {
				builder.append("page_count_" + mPageCount + "&");
				continue;
			} else if (mapString.equals("keywords")) {
				builder.append("keywords_" + mKeyWord + "&");
				continue;
			}
		}
		// Drops the trailing "&"; the builder is never empty here because every listed key appends
		// a part.
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		// Only the token, timestamp, nonce, signature and the request's own fields are added here;
		// app id, version, device id and app key are signed but not added to this body.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		// b_sign is the MD5NewUtil hash of the joined string, so any change to a value or key
		// spelling above changes the signature.
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("interfacetype", mInterFaceType);
		params.addBodyParameter("start_num", String.valueOf(mStartNum));
		params.addBodyParameter("page_count", String.valueOf(mPageCount));
		params.addBodyParameter("keywords", mKeyWord);
		HttpNewXutilsClientUtils.getRecentOrder(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The full-screen loading state is shown only for the first load.
				if(load){
					mLoadingView.loading();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure stops the refresh spinner and shows the failed state even when
				// orders are already listed.
				lv_content.onRefreshComplete();
				mLoadingView.loadOrderFailed();
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					// data holds the JSON array of orders; a parse error is caught below, and then
					// handleResponse is not called and the token is not updated.
					ResponseNew responseNew = JSON.parseObject(info.result,ResponseNew.class);
					List<OrderListItem> orderListItems = JSON.parseArray(responseNew.data, OrderListItem.class);
					handleResponse(orderListItems);
					// A new token_id in the response replaces the stored one, so the next signed
					// request uses it for both b_token_id and the signature.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
	/** 取消退换货 */
	private void toCancelReturnExchange(int productId, String orderNumber) {
		String nonce = String.valueOf(random.nextInt(10));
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
		list.add("product_id");
		list.add("order_number");
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}  else if (mapString.equals("product_id")) {
				builder.append("product_id_" + productId + "&");
				continue;
			} else if (mapString.equals("order_number")) {
				builder.append("order_number_" + orderNumber + "&");
				continue;
			}
		}
		// Same trailing-ampersand trim and MD5NewUtil signing as getRecentOrder, over this
		// method's nine keys.
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("product_id", String.valueOf(productId));
		params.addBodyParameter("order_number", orderNumber);
		HttpNewXutilsClientUtils.cancelReturnExchange(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// showLD covers the screen from request start; each failure and success branch
				// hides it again.
				showLD();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(info.result,ResponseNew.class);
					// The list is requested again after any parsed response, with no check of its
					// code, and with the offset left from the last refresh.
					getRecentOrder(false);
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
	/** 取消售后 */
	private void toCancelService(int productId) {
		String nonce = String.valueOf(random.nextInt(10));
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
		list.add("product_id");
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}  else if (mapString.equals("product_id")) {
				builder.append("product_id_" + productId + "&");
				continue;
			}
		}
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("product_id", String.valueOf(productId));
		HttpNewXutilsClientUtils.cancelAfterSale(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(info.result,ResponseNew.class);
					// After the response is parsed, the list is requested again so the item's
					// after-sale state updates.
					getRecentOrder(false);
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
	/** 再次提交订单 */
	private void commitAgain(OrderListItem item) {
		String nonce = String.valueOf(random.nextInt(10));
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
		list.add("orderNumber");
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}  else if (mapString.equals("orderNumber")) {
				builder.append("orderNumber_" + item.order_number + "&");
				continue;
			}
		}
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("orderNumber", item.order_number);
		HttpNewXutilsClientUtils.commitOrderAgain(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew response = JSON.parseObject(info.result,ResponseNew.class);
					// For code 3 the confirm button opens RechargeAmountActivity with
					// RequestCode.RECHARGE; the order is not resubmitted from here.
					if (response.code == 3) {// 余额不足
						CommonDialog commonDialog = new CommonDialog(mContext, R.style.common_dialog);
						commonDialog.setTitleVisible(false).setContent(R.string.create_order_dialog_recharge_balance_please).
								setButtonText(R.string.cancel, R.string.confirm).
								setOnClickButtonListener(new OnClickButtonListener() {

									@Override
									public void onClickButtonRight() {
										Intent recharge = new Intent(mContext, RechargeAmountActivity.class);
										startActivityForResult(recharge, RequestCode.RECHARGE);
									}

									@Override
									public void onClickButtonLeft() {
									}
								}).show();
					} else if (response.code == 0) {// 成功
						// Only code 0 shows the server message and requests the list again; any
						// other code shows nothing and goes on to the token update.
						ToastUtil.showToast(mContext, response.message);
						getRecentOrder(false);
					}
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
	/** 签收 */
	private void toSignOrder(String productIds) {
		String nonce = String.valueOf(random.nextInt(10));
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
		list.add("product_ids");
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}  else if (mapString.equals("product_ids")) {
				builder.append("product_ids_" + productIds + "&");
				continue;
			}
		}
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("product_ids", productIds);
		HttpNewXutilsClientUtils.signExpress(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(info.result,ResponseNew.class);
					// The list is requested again after the sign-for response is parsed.
					getRecentOrder(false);
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
	
	/** 关闭订单 */
	private void toCloseOrder(String orderNumber) {
		String nonce = String.valueOf(random.nextInt(10));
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
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}  else if (mapString.equals("order_number")) {
				builder.append("order_number_" + orderNumber + "&");
				continue;
			}
		}
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("order_number", orderNumber);
		HttpNewXutilsClientUtils.cancelOrder(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(info.result,ResponseNew.class);
					// The list is requested again so the closed order shows its new state.
					getRecentOrder(false);
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
	
	/** 删除订单 */
	private void toDeleteOrder(String orderNumber) {
		String nonce = String.valueOf(random.nextInt(10));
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
		List<String> sortStr = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for(String mapString : sortStr) {
			if (mapString.equals("b_app_id")) {
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			} else if (mapString.equals("b_token_id")) {
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			} else if (mapString.equals("b_timestamp")) {
				builder.append("b_timestamp_" + timestamp + "&");
				continue;
			} else if (mapString.equals("b_nonce")) {
				builder.append("b_nonce_" + nonce + "&");
				continue;
			}else if (mapString.equals("b_version")) {
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			} else if (mapString.equals("b_device_id")) {
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			} else if (mapString.equals("b_app_key")) {
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}  else if (mapString.equals("order_number")) {
				builder.append("order_number_" + orderNumber + "&");
				continue;
			}
		}
		String source = builder.toString().substring(0, builder.toString().length() - 1);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		String sign = MD5NewUtil.MD5(source);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("order_number", orderNumber);
		HttpNewXutilsClientUtils.deleteOrder(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(info.result,ResponseNew.class);
					// The list is requested again after the delete response is parsed.
					getRecentOrder(false);
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}
		});
		
	}
}

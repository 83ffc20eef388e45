/*
 * Shows the user's past orders in a pull-to-refresh list and carries out the order actions that
 * the list adapters report back. getRecentOrder builds a signed request from the paging offset
 * mStartNum, the time filter mTime and the stored token, then passes the parsed page to
 * handleResponse, which either replaces the list or appends to it. Each order action (close,
 * delete, sign, cancel a return or a service, resubmit) asks for confirmation where needed, sends
 * its own signed request, then calls getRecentOrder(false) again. Any reply can carry a new
 * token_id, which is saved to SharePre and read by the next request.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopOrderHistory;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 历史订单
 */
public class OrderHistoryActivity extends BaseActivity implements
		View.OnClickListener, PopOrderHistory.OnHistoryClickListener, OrderListItemAdapter.OnItemActionListener,
		OrderListSubItemAdapter.OnSubItemActionListener,ZjdgKeyboard.OnKeyBoardClickListener,
		AbsListView.OnScrollListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2,LoadingView.LoadingCallback{

	/**
	 * Both pull directions are enabled: pulling down reloads from offset 0, and pulling up
	 * requests the next page.
	 */
	private PullToRefreshListView lv_content;
	/**
	 * Recreated for every non-empty first page in handleResponse. Later pages only notify it.
	 */
	private OrderListItemAdapter mAdapter;
	/**
	 * Full-screen state view. It shows loading on explicit loads and failed when a page is null or
	 * a first page is empty. Its reload action calls onClickReload.
	 */
	private LoadingView mLoadingView;
	/**
	 * After a first page this is the list parsed from the response itself, and later pages are
	 * appended to it, so its size is the next paging offset.
	 */
	private List<OrderListItem> mBeans = new ArrayList<OrderListItem>();
	/**
	 * Sent unchanged as interfacetype and included in the signature. Nothing in this class changes
	 * it.
	 */
	private String mInterFaceType = "2";
	/**
	 * Offset of the first order to request: 0 for a fresh load, or the number of loaded orders for
	 * the next page. handleResponse reads it to decide between replacing and appending.
	 */
	private int mStartNum;
	/**
	 * Time filter sent as time. It is replaced by the second comma-separated part of the
	 * PopOrderHistory result.
	 */
	private String mTime = "0";
	/**
	 * Sent as keywords and signed. It stays empty in this class.
	 */
	private String mKeyWord = "";
	/**
	 * Page size sent as page_count, so each request asks for at most ten orders.
	 */
	private int mPageCount = 10;
	/**
	 * Password popup for orders whose pay method is "4". Its keyboard reports key presses to
	 * onClickNumButton.
	 */
	private PopConfirmPsw popConfirmPsw;
	/**
	 * Digits typed so far, never more than six. They are mirrored into the popup with setCheckPwd
	 * after every change.
	 */
	private ArrayList<String> pwds = new ArrayList<String>();
	/**zqb支付待确定的订单*/
	private OrderListItem currentOrder;

	/**
	 * Shows the label of the chosen time filter, taken from the first part of the popup result.
	 */
	private TextView tv_time;

	/**
	 * Produces the one-digit nonce, 0 to 9, that each signed request sends as b_nonce.
	 */
	private Random random = new Random();
	/**
	 * Formats the current time into a 14-digit local time string, used as b_timestamp in every
	 * signed request.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Adopts the new intent and reloads with the full loading view. mStartNum keeps its
		// current value, so the request uses the last paging offset.
		setIntent(intent);
		getRecentOrder(true);
	}

	/**
	 * Wires up the title bar, the time filter, the list and the loading view, prepares the
	 * password popup, and starts the first load. The loading view is shown before the request, so
	 * the list area stays covered until handleResponse runs.
	 */
	private void init() {
		((TextView) findViewById(R.id.titlebarCommon_tv_title))
				.setText(getString(R.string.history_order));
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

		findViewById(R.id.order_history_ll_time).setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.order_history_tv_time);
		lv_content = (PullToRefreshListView) findViewById(R.id.order_history_lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		lv_content.getRefreshableView().setOnScrollListener(this);
		lv_content.setOnItemClickListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.loading();
		mLoadingView.setLoadCallback(this);
		

		// Created once and reused for every password entry. This activity is its keyboard
		// listener.
		popConfirmPsw = new PopConfirmPsw(mContext, this);
		// Whenever the popup closes, the typed digits are dropped and the popup display is
		// cleared, so a half-typed password never carries into the next attempt.
		popConfirmPsw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pwds != null) {
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
				}
			}
		});
		getRecentOrder(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_history_ll_time:
			// A new filter popup is built on every click. Its choice comes back through
			// onPopOrderHistoryTypeClick.
			new PopOrderHistory(mContext, this).showPopupWindow(v);
			break;
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickReload() {
		// Called by the loading view's reload action. Resetting to offset 0 makes handleResponse
		// replace the list rather than append to it.
		mStartNum = 0;
		getRecentOrder(true);
	}

	/**
	 * Applies one page of orders. A null list means the request or parsing failed, and shows the
	 * failed state. On the first page (mStartNum 0) an empty list also shows failed. On later
	 * pages an empty list shows a no-more-data toast. A non-empty first page replaces mBeans and
	 * gets a new adapter wired to this activity's item and sub-item callbacks; later pages are
	 * appended. Example: with 10 orders loaded, pull up sends start_num 10, and 4 returned orders
	 * make the list 14.
	 */
	private void handleResponse(List<OrderListItem> mListBeans) {
		// Stops the pull indicator first, so it never keeps spinning, whatever the outcome.
		lv_content.onRefreshComplete();
		if (mListBeans == null) {
			mLoadingView.loadOrderFailed();
			return;
		}
		if (mStartNum == 0) {
			if (mListBeans.size() == 0) {
				mLoadingView.loadOrderFailed();
				return;
			}
		}else if (mListBeans.size()==0) {
			ToastUtil.showToast(mContext, R.string.alert_no_more_data);
		}
		if (mStartNum == 0) {
			mBeans = mListBeans;
			mAdapter = new OrderListItemAdapter(this,mContext, mBeans,"");
			mAdapter.setOnItemActionListener(this);
			mAdapter.setOnSubItemActionListener(this);
			lv_content.getRefreshableView().setAdapter(mAdapter);
		} else {
			mBeans.addAll(mListBeans);
			mAdapter.notifyDataSetChanged();
		}
		mLoadingView.loadSuccess();
	}

	private void showZqbPay() {
		popConfirmPsw.showPopupWindow(mLoadingView);
	}

	/**
	 * Opens the detail screen for one order number. Both the row click and the sub-item click use
	 * it.
	 */
	private void gotoOrderDetail(String orderCode) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("order_code",orderCode);
		intent.putExtra("good_detail_from", 2);
		startActivity(intent);
	}

	@Override
	public void onPopOrderHistoryTypeClick(String typeAndTime) {
		// Expects "label,time". For example, "X,3" shows X and sets mTime to "3". A string without
		// a comma has no split[1] and throws ArrayIndexOutOfBoundsException. The method then
		// resets to the first page and reloads with the full loading view.
		String[] split = typeAndTime.split(",");
		mTime = split[1];
		tv_time.setText(split[0]);
		mStartNum = 0;
		getRecentOrder(true);
	}

	@Override
	public void onCommit(OrderListItem orderListItem) {
		// 支付方式 "4" 需要输入支付密码
		if ("4".equals(orderListItem.pay_method_value)) {
			// Kept because the password arrives later through onClickNumButton, and
			// commitAgainByZqb reads the order number from here.
			currentOrder = orderListItem;
			showZqbPay();
		} else {
			// Any other pay method is resubmitted straight away, without a password.
			commitAgain(orderListItem);
		}
	}

	@Override
	public void onPay(OrderListItem item) {
		// Passes the order number to the payment chooser, started for a result under
		// RequestCode.PAY_ORDER.
		Intent intent=new Intent(this,SelectPaymentActivity.class);
		intent.putExtra("order_code", item.order_number);
		startActivityForResult(intent, RequestCode.PAY_ORDER);
	}

	@Override
	public void onClose(final OrderListItem item) {
		// The order is closed only after the user confirms with the right-hand button. The left
		// button only dismisses the dialog.
		new CommonDialog(mContext).setTitleVisible(false)
				.setContent(R.string.dialog_confirm_close_order_tip)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						toCloseOrder(item.order_number);
					}

					@Override
					public void onClickButtonLeft() {

					}
				}).show();
	}

	@Override
	public void onDelete(final OrderListItem item, int index) {
		// Same confirm-then-request flow as onClose, but the order number goes to toDeleteOrder.
		new CommonDialog(mContext).setTitleVisible(false)
				.setContent(R.string.dialog_confirm_delete_order_tip)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						toDeleteOrder(item.order_number);
					}

					@Override
					public void onClickButtonLeft() {

					}
				}).show();
	}
	/**外部点击事件 跳转到订单详情*/
	@Override
	public void onSubItemClick(OrderListItem item) {
		gotoOrderDetail(item.order_number);
	}

	@Override
	public void onSign(final OrderListSubItem item, int groupPosition,
			int childPosition) {
		new CommonDialog(mContext).setTitleVisible(false)
				.setContent(R.string.dialog_confirm_to_sign_order)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						// Signs by product id when the sub-item has a positive id, and by the
						// whole order number otherwise. For example, id 0 sends the order number
						// and id 57 sends "57". Both go out in the same product_ids field.
						if(item.id<=0){
							toSignOrder(item.order_number);
						}else{
							toSignOrder(item.id + "");
						}
					}

					@Override
					public void onClickButtonLeft() {

					}
				}).show();
	}

	@Override
	public void onCheckDelivery(OrderListSubItem item) {
		// Passes the tracking number, the product id and the order number to the express info
		// screen. No result is requested.
		Intent intent = new Intent(this,ExpressInfoActivity.class);
		intent.putExtra("taobao_num", item.taobao_num);
		intent.putExtra("product_id", item.id);
		intent.putExtra("order_number",item.order_number);
		startActivity(intent);
	}

	@Override
	public void onFillInExpress(OrderListSubItem item) {
		// Started for a result, keyed by RequestCode.FILL_IN_EXPRESS, with the product id and the
		// order number.
		Intent intent = new Intent(this,FillExpressActivity.class);
		intent.putExtra("product_id", item.id);
		intent.putExtra("order_number", item.order_number);
		startActivityForResult(intent, RequestCode.FILL_IN_EXPRESS);
	}

	@Override
	public void onApplyForReturnOrExchange(OrderListSubItem item) {
		// Started for a result, keyed by RequestCode.APPLY_FOR_RETURN_EXCHANGE, with the product
		// id and the order number.
		Intent intent = new Intent(this,ApplyForReturnExchangeActivity.class);
		intent.putExtra("product_id",item.id);
		intent.putExtra("order_number",item.order_number);
		startActivityForResult(intent, RequestCode.APPLY_FOR_RETURN_EXCHANGE);
	}

	@Override
	public void onApplyForService(OrderListSubItem item) {
		// Unlike the return and exchange screen, this screen gets only the product id.
		Intent intent = new Intent(this, ApplyForAfterSaleActivity.class);
		intent.putExtra("product_id",item.id);
		startActivityForResult(intent, RequestCode.APPLY_FOR_AFTER_SALE);
	}

	@Override
	public void onCancelReturn(final OrderListSubItem item, int groupPosition,
			int childPosition) {
		// Cancelling a return and cancelling an exchange both call toCancelReturnExchange. Only
		// the dialog text differs from onCancelExchange.
		new CommonDialog(mContext).setTitleVisible(false)
				.setContent(R.string.dialog_confirm_cancel_return_tip)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						toCancelReturnExchange(item.id, item.order_number);
					}

					@Override
					public void onClickButtonLeft() {

					}
				}).show();
	}

	@Override
	public void onCancelExchange(final OrderListSubItem item,
			int groupPosition, int childPosition) {
		new CommonDialog(mContext).setTitleVisible(false)
				.setContent(R.string.dialog_confirm_cancel_exchange_tip)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						toCancelReturnExchange(item.id, item.order_number);
					}

					@Override
					public void onClickButtonLeft() {

					}
				}).show();
	}

	@Override
	public void onCancelService(final OrderListSubItem item, int groupPosition,
			int childPosition) {
		// Cancelling an after-sale service needs only the product id.
		new CommonDialog(mContext).setTitleVisible(false)
				.setContent(R.string.dialog_confirm_cancel_service_tip)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						toCancelService(item.id);
					}

					@Override
					public void onClickButtonLeft() {

					}
				}).show();
	}

	/**
	 * Required by the adapter listener interface. Selecting does nothing on this screen.
	 */
	@Override
	public void onSelectBigOrder() {
	}

	@Override
	public void onClickNumButton(String value) {
		// An empty value acts as backspace and removes the last digit. On an empty list it does
		// nothing.
		if (TextUtils.isEmpty(value)) {
			if (pwds.size() > 0) {
				pwds.remove(pwds.size() - 1);
			}
		} else {
			// Digits past six are ignored. The sixth digit submits at once: after five digits, one
			// more press fills the list, the six digits are joined by MathUtil.getStringByList and
			// sent, then the list is cleared and the popup is shown again, empty.
			if (pwds.size() < 6) {
				pwds.add(value);
				if (pwds.size() == 6) {
					commitAgainByZqb(MathUtil.getStringByList(pwds));
					pwds.clear();
					popConfirmPsw.setCheckPwd(pwds);
					popConfirmPsw.showPopupWindow(mLoadingView);
				}
			}
		}
		// Refreshes the popup's digit display after every key, backspace included.
		popConfirmPsw.setCheckPwd(pwds);
	}

	/* 再次提交订单，前提是选择的是zqb支付 */
	private void commitAgainByZqb(final String pwd) {
		// Uses the HttpClientUtils path with token_id and device_id instead of a b_sign signature.
		// The password is hashed with MD5Util before it is sent. Requires currentOrder, which
		// onCommit sets.
		showLD();
		RequestParams params = new RequestParams();
		params.put("token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.put("device_id", DeviceUtil.DEVICE_ID);
		params.put("order_number", currentOrder.order_number);
		params.put("zqb_pwd", MD5Util.MD5(pwd));

		HttpClientUtils.commitAgainBYZqb(mContext, params,
				new CommonHttpResponseHandler(mContext) {
					
					@Override
					public void onSuccess(Response response) {
						// Shows the server message and reloads without the full loading view.
						// onFinish closes the progress dialog on both success and failure.
						ToastUtil.showToast(mContext, response.message);
						getRecentOrder(false);
					}

					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						ToastUtil.showToast(mContext, content);
					}

					@Override
					public void onFinish() {
						dismissLD();
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull down starts over at offset 0, so handleResponse replaces both the list and the
		// adapter.
		mStartNum = 0;
		getRecentOrder(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull up asks for the orders after those already shown. With 20 loaded, start_num is 20
		// and page_count is 10.
		mStartNum = mBeans == null ? 0 : mBeans.size();
		getRecentOrder(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position counts the pull-to-refresh header, so the row is looked up by id
		// instead. This relies on the adapter's ids being indexes into mBeans. An id of -1 belongs
		// to a header or footer row and is ignored.
		if (mBeans == null || mBeans.size() == 0) {
			return;
		}
		if (id == -1) {
			return;
		}
		gotoOrderDetail(mBeans.get((int) id).order_number);
	}

	/**
	 * Adapter callback that has no effect on this screen.
	 */
	@Override
	public void onCheckedChanged(int position,boolean isChecked) {
		
	}

	/**
	 * Scroll events arrive through the listener set in init, but they change nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	/** 请求最近订单 */
	private void getRecentOrder(final boolean load) {
		// Every signed request in this class takes the same steps. It makes a one-digit nonce and
		// a 14-digit timestamp, sorts the parameter names with SortUtil.listSort, joins
		// "name_value" pairs with '&', and hashes the result with MD5NewUtil into b_sign. The same
		// nonce and timestamp must appear in both the signature and the body, so each is computed
		// once here.
		String nonce = String.valueOf(random.nextInt(10));

		Date date = new Date();
		String timestamp = sdfYear.format(date);
		
		// b_app_id, b_version, b_device_id and b_app_key are part of the signature, but this
		// method does not add them to the body.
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
		list.add("time");
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		// Each key is matched to its value after sorting, so the pairs follow the sorted order,
		// not the order they were added above.
		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("interfacetype")){
				sb.append( "interfacetype_" + mInterFaceType + "&");
			}else if(key.equals("start_num")){
				sb.append("start_num_" + mStartNum + "&");
			}else if(key.equals("page_count")){
				sb.append("page_count_" + mPageCount + "&");
			}else if(key.equals("keywords")){
				sb.append("keywords_" + mKeyWord + "&");
			}else if(key.equals("time")){
				sb.append("time_" + mTime + "&");
			}
		}
		String str = sb.toString();
		// Drops the trailing '&' left by the last pair: "...&time_0&" becomes "...&time_0". The
		// key list is never empty here, so there is always a last character to remove.
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		// The signature covers the values as sent below. Changing a body value without changing
		// its pair above makes the two differ.
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("interfacetype", mInterFaceType);
		params.addBodyParameter("start_num", String.valueOf(mStartNum));
		params.addBodyParameter("page_count", String.valueOf(mPageCount));
		params.addBodyParameter("keywords", mKeyWord);
		params.addBodyParameter("time", mTime);

		HttpNewXutilsClientUtils.getRecentOrder(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Only explicit loads cover the screen: first open, a new intent, reload and a
				// filter change. Pull refreshes and reloads after actions leave the list visible.
				if(load){
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					// rn.data holds the order array as a JSON string and is parsed in a second
					// step. Any parse error, including a null body, is caught and treated like a
					// network failure.
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					List<OrderListItem> list = JSON.parseArray(rn.data, OrderListItem.class);
					// The page is applied before the new token is saved. If handleResponse throws,
					// the catch below calls handleResponse(null) and the token update is skipped.
					handleResponse(list);
					// A non-empty token_id in the reply replaces the stored one, which later
					// requests read from SharePre.
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
					handleResponse(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows the failed state even when earlier pages are already on screen, because
				// handleResponse(null) does not check mStartNum.
				handleResponse(null);
			}
		});
	}

	/** 撤销退换货 */
	private void toCancelReturnExchange(int product_id,String order_number) {
		// Signs product_id and order_number on top of the common fields. getRecentOrder shows how
		// the signature is built.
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
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("product_id")){
				sb.append( "product_id_" + product_id + "&");
			}else if(key.equals("order_number")){
				sb.append("order_number_" + order_number + "&");
			}
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("product_id", String.valueOf(product_id));
		params.addBodyParameter("order_number", order_number);

		HttpNewXutilsClientUtils.cancelReturnExchange(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// A progress dialog covers the screen while the action runs.
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					// Closed first inside the try, so the dialog goes away even if parsing fails.
					// A parse error is then ignored with no message and no reload.
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Reloads with the current mStartNum, whatever rn.code the server returned.
					getRecentOrder(false);
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}

	/** 取消售后 */
	private void toCancelService(int product_id) {
		// Signs only product_id besides the common fields.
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
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("product_id")){
				sb.append( "product_id_" + product_id + "&");
			}
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("product_id", String.valueOf(product_id));

		HttpNewXutilsClientUtils.cancelAfterSale(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// As in the other actions, the reload runs whatever result code came back.
					getRecentOrder(false);
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}

	/** 再次提交订单 */
	private void commitAgain(OrderListItem orderListItem) {
		// The order number is signed and sent under the name orderNumber, unlike the order_number
		// used by close and delete.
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
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("orderNumber")){
				sb.append( "orderNumber_" + orderListItem.order_number + "&");
			}
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("orderNumber", orderListItem.order_number);

		HttpNewXutilsClientUtils.commitOrderAgain(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Code 3 asks the user to top up their balance: confirming opens
					// RechargeAmountActivity for a result under RequestCode.RECHARGE, and the list
					// is not reloaded. Code 0 shows the message and reloads. Any other code does
					// nothing beyond the token update.
					if (rn.code == 3) {
						new CommonDialog(mContext,
								R.style.common_dialog).setTitleVisible(false)
								.setContent(
										R.string.create_order_dialog_recharge_balance_please)
								.setButtonText(R.string.cancel, R.string.confirm)
								.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
									@Override
									public void onClickButtonRight() {

										startActivityForResult(new Intent(mContext, RechargeAmountActivity.class),
								RequestCode.RECHARGE);
									}

									@Override
									public void onClickButtonLeft() {
									}
								}).show();
					}else if(rn.code==0){
						ToastUtil.showToast(mContext, rn.message);
						getRecentOrder(false);
					}
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}

	/** 确认收货 */
	private void toSignOrder(String product_ids) {
		// product_ids holds either one product id or a whole order number, as onSign chose.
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
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("product_ids")){
				sb.append( "product_ids_" + product_ids + "&");
			}
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("product_ids", product_ids);

		HttpNewXutilsClientUtils.signExpress(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					getRecentOrder(false);
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}

	/** 取消订单 */
	private void toCloseOrder(String order_number) {
		// Signed with order_number. On success the list is reloaded, so it reflects the server's
		// view of the closed order.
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
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("order_number")){
				sb.append( "order_number_" + order_number + "&");
			}
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("order_number", order_number);

		HttpNewXutilsClientUtils.cancelOrder(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					getRecentOrder(false);
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}

	/** 删除订单 */
	private void toDeleteOrder(String order_number) {
		// Same request shape as toCloseOrder, sent to the deleteOrder endpoint.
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
		List<String> sortList = SortUtil.listSort(list);

		StringBuilder sb = new StringBuilder();

		for (String key : sortList) {
			if(key.equals("b_app_id")){
				sb.append("b_app_id_" +  HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}else if(key.equals("b_token_id")){
				sb.append("b_token_id_" +  SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}else if(key.equals("b_timestamp")){
				sb.append("b_timestamp_" + timestamp + "&");
			}else if(key.equals("b_nonce")){
				sb.append("b_nonce_" + nonce + "&");
			}else if(key.equals("b_version")){
				sb.append( "b_version_" + AppConfig.APP_VERSION + "&");
			}else if(key.equals("b_device_id")){
				sb.append("b_device_id_" +  DeviceUtil.DEVICE_ID + "&");
			}else if(key.equals("b_app_key")){
				sb.append(  "b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}else if(key.equals("order_number")){
				sb.append( "order_number_" + order_number + "&");
			}
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce",nonce);
		params.addBodyParameter("b_sign",MD5NewUtil.MD5(str));
		params.addBodyParameter("order_number", order_number);

		HttpNewXutilsClientUtils.deleteOrder(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					dismissLD();
					ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Nothing is removed from mBeans locally. The list changes only through this
					// reload.
					getRecentOrder(false);
					if(!TextUtils.isEmpty(rn.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				}catch(Exception e){
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}
}

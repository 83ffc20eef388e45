/*
 * Shows the user's orders of one status in a paged pull-to-refresh list, and lets row buttons
 * cancel, pay, confirm receipt or otherwise act on an order. Each tab click sets mOrderStatu and
 * resets mStartNum. getMsOrderList then posts a signed request, and handleResponse either installs
 * the reply as page one or appends it to mBeans. Row actions go through OnItemBtnClick to
 * miaoShaOrderManage or communityPayGetPayNumber, which sign their requests the same way. A
 * successful payment flows from pay through mHandler to the success screen. All three requests
 * send the stored token_id and replace it whenever a reply carries a new one.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.pay.NewWXPay;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.my.adapter.MsOrderAdapter;
import cn.cylelia.app.module.my.bean.MsOrderGetPackageVO;
import cn.cylelia.app.module.my.bean.MsOrderVO;
import cn.cylelia.app.module.my.view.GetPackageDialog;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.payment.manager.NewPayInfo;
import com.payment.manager.NewPayment;
import com.payment.manager.NewPaymentManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own listener for clicks, loading-view reload, both refresh directions and adapter
 * row buttons, so all user input arrives in methods of this class.
 */
public class MsOrderActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2<ListView>, MsOrderAdapter.OnAdapterClickListener {
	private LoadingView mLoadingView;
	private PullToRefreshListView lv_content;
	private TextView tv_menu_one, tv_menu_two, tv_menu_three, tv_menu_four, tv_menu_five, tv_menu_six, tv_menu_seven;
	/**
	 * order_status value sent with every list request and used to pick the highlighted tab; starts
	 * at "0" to match the first tab selected in initView.
	 */
	private String mOrderStatu = "0";
	/**
	 * Page number starting at 1: reset to 1 on tab change, pull-down, reload, resume and after a
	 * successful order action, and incremented by pull-up; handleResponse treats 1 as replace and
	 * anything else as append.
	 */
	private int mStartNum = 1;
	/**
	 * Rebuilt whenever page 1 arrives; appending later pages relies on the adapter built for page
	 * 1.
	 */
	private MsOrderAdapter mAdpater;
	/**
	 * Stays 0 until the first successful list load, then 1; onResume checks it so the first resume
	 * after onCreate doesn't repeat the request initView already made.
	 */
	private int mFirstDataDown;
	/**
	 * Backing list shared with the adapter: replaced by the page-1 list and extended in place for
	 * later pages, so notifyDataSetChanged sees the new rows.
	 */
	private List<MsOrderVO> mBeans = new ArrayList<MsOrderVO>();
	/**
	 * Set before requesting pay info so the success screen opened from mHandler knows which order
	 * was paid.
	 */
	private String mOrderNum;// 创建并发起支付的订单编号
	/**
	 * Only used for the nonce; nextInt(10) yields a single digit from 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Produces the 14-digit timestamp that each request both sends as b_timestamp and signs.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Receives the payment-success signal from pay's listener as message 1001 and opens the
	 * success screen for mOrderNum.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				startActivity(new Intent(mContext, MsPaySuccessActivity.class).putExtra("order_code", mOrderNum));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 on return to this screen, for example from the detail or pay-success
		// screen, so changed order states show; skipped until a first load has succeeded.
		if (1 == mFirstDataDown) {
			mStartNum = 1;
			getMsOrderList(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ms_order);
		initView();
	}

	/**
	 * Wires the title bar, seven status tabs, list and loading view, then selects the first tab
	 * directly, not through setSelectMenu, so only one request goes out, and that one shows the
	 * loading view.
	 */
	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("秒杀订单");

		tv_menu_one = (TextView) findViewById(R.id.tv_good_manage_menu_one);
		tv_menu_two = (TextView) findViewById(R.id.tv_good_manage_menu_two);
		tv_menu_three = (TextView) findViewById(R.id.tv_good_manage_menu_three);
		tv_menu_four = (TextView) findViewById(R.id.tv_good_manage_menu_four);
		tv_menu_five = (TextView) findViewById(R.id.tv_good_manage_menu_five);
		tv_menu_six = (TextView) findViewById(R.id.tv_good_manage_menu_six);
		tv_menu_seven = (TextView) findViewById(R.id.tv_good_manage_menu_seven);
		tv_menu_one.setOnClickListener(this);
		tv_menu_two.setOnClickListener(this);
		tv_menu_three.setOnClickListener(this);
		tv_menu_four.setOnClickListener(this);
		tv_menu_five.setOnClickListener(this);
		tv_menu_six.setOnClickListener(this);
		tv_menu_seven.setOnClickListener(this);

		lv_content = (PullToRefreshListView) findViewById(R.id.lv_good_manage_content);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.setLoadCallback(this);

		tv_menu_one.setSelected(true);
		getMsOrderList(true);
	}

	@Override
	public void onClick(View v) {
		// Each tab maps to a fixed order_status value; tabs three and four send "6" and "2", so
		// tab order doesn't follow the numbers. setSelectMenu then highlights the tab and reloads
		// page 1.
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.tv_good_manage_menu_one:
			mOrderStatu = "0";
			setSelectMenu();
			break;
		case R.id.tv_good_manage_menu_two:
			mOrderStatu = "1";
			setSelectMenu();
			break;
		case R.id.tv_good_manage_menu_three:
			mOrderStatu = "6";
			setSelectMenu();
			break;
		case R.id.tv_good_manage_menu_four:
			mOrderStatu = "2";
			setSelectMenu();
			break;
		case R.id.tv_good_manage_menu_five:
			mOrderStatu = "3";
			setSelectMenu();
			break;
		case R.id.tv_good_manage_menu_six:
			mOrderStatu = "11";
			setSelectMenu();
			break;
		case R.id.tv_good_manage_menu_seven:
			mOrderStatu = "12";
			setSelectMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches a row button by its code: "0" and "11" ask for confirmation, then send the code
	 * as opt_code; "2" sends it at once; "1" starts payment; "100" opens the detail screen; "12"
	 * opens url in a web page. Any other code does nothing.
	 */
	@Override
	public void OnItemBtnClick(final String code, final String order_number,
			String url) {
		if ("0".equals(code)) {// 取消订单
			new CommonDialog(mContext).setContent("确定要取消这笔订单吗？").setTitleVisible(false).setButtonText("取消", "确定").setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
				@Override
				public void onClickButtonRight() {
					miaoShaOrderManage(order_number, code);
				}
				@Override
				public void onClickButtonLeft() {}
			}).show();
		} else if ("1".equals(code)) {// 立即支付
			// Kept in the field because the pay-success message, handled later, reads it.
			mOrderNum = order_number;
			communityPayGetPayNumber(mOrderNum);
		} else if ("2".equals(code)) {
			miaoShaOrderManage(order_number, code);
		} else if ("100".equals(code)) {
			startActivity(new Intent(mContext, MsOrderDetailActivity.class).putExtra("order_code", order_number));
		} else if ("11".equals(code)) {// 确认收货
			new CommonDialog(mContext).setContent("是否确认收货？").setTitleVisible(false).setContentHorizontalCenter().setButtonText("取消", "确定").setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
				@Override
				public void onClickButtonRight() {
					miaoShaOrderManage(order_number, code);
				}
				@Override
				public void onClickButtonLeft() {}
			}).show();
		} else if ("12".equals(code)) {
			startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starts over at page 1 without the full loading view; the pull header stays until
		// handleResponse calls onRefreshComplete.
		mStartNum = 1;
		getMsOrderList(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request is sent, and handleResponse appends the reply.
		mStartNum++;
		getMsOrderList(false);
	}

	/**
	 * Highlights the one tab whose value equals mOrderStatu, clears the rest and reloads page 1
	 * without the full loading view; a value outside the seven branches leaves the highlights
	 * unchanged.
	 */
	private void setSelectMenu() {
		mStartNum = 1;
		if ("0".equals(mOrderStatu)) {
			tv_menu_one.setSelected(true);
			tv_menu_two.setSelected(false);
			tv_menu_three.setSelected(false);
			tv_menu_four.setSelected(false);
			tv_menu_five.setSelected(false);
			tv_menu_six.setSelected(false);
			tv_menu_seven.setSelected(false);
		} else if ("1".equals(mOrderStatu)) {
			tv_menu_one.setSelected(false);
			tv_menu_two.setSelected(true);
			tv_menu_three.setSelected(false);
			tv_menu_four.setSelected(false);
			tv_menu_five.setSelected(false);
			tv_menu_six.setSelected(false);
			tv_menu_seven.setSelected(false);
		} else if ("6".equals(mOrderStatu)) {
			tv_menu_one.setSelected(false);
			tv_menu_two.setSelected(false);
			tv_menu_three.setSelected(true);
			tv_menu_four.setSelected(false);
			tv_menu_five.setSelected(false);
			tv_menu_six.setSelected(false);
			tv_menu_seven.setSelected(false);
		} else if ("2".equals(mOrderStatu)) {
			tv_menu_one.setSelected(false);
			tv_menu_two.setSelected(false);
			tv_menu_three.setSelected(false);
			tv_menu_four.setSelected(true);
			tv_menu_five.setSelected(false);
			tv_menu_six.setSelected(false);
			tv_menu_seven.setSelected(false);
		} else if ("3".equals(mOrderStatu)) {
			tv_menu_one.setSelected(false);
			tv_menu_two.setSelected(false);
			tv_menu_three.setSelected(false);
			tv_menu_four.setSelected(false);
			tv_menu_five.setSelected(true);
			tv_menu_six.setSelected(false);
			tv_menu_seven.setSelected(false);
		} else if ("11".equals(mOrderStatu)) {
			tv_menu_one.setSelected(false);
			tv_menu_two.setSelected(false);
			tv_menu_three.setSelected(false);
			tv_menu_four.setSelected(false);
			tv_menu_five.setSelected(false);
			tv_menu_six.setSelected(true);
			tv_menu_seven.setSelected(false);
		} else if ("12".equals(mOrderStatu)) {
			tv_menu_one.setSelected(false);
			tv_menu_two.setSelected(false);
			tv_menu_three.setSelected(false);
			tv_menu_four.setSelected(false);
			tv_menu_five.setSelected(false);
			tv_menu_six.setSelected(false);
			tv_menu_seven.setSelected(true);
		}
		getMsOrderList(false);
	}

	/**
	 * Null stands for any failure, network or parse. An empty page 1 shows the same failed state,
	 * while an empty later page only toasts and keeps the rows. Example: on page 3 an empty reply
	 * toasts, appends nothing and clears the refresh indicator; on page 1 a 10-row reply replaces
	 * mBeans and installs a fresh adapter.
	 */
	private void handleResponse(List<MsOrderVO> list) {
		if (list == null) {
			mLoadingView.loadOrderFailed();
			return;
		}
		if (mStartNum == 1) {
			if (list.size() == 0) {
				mLoadingView.loadOrderFailed();
				return;
			}
		} else {
			if (list.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
		}
		if (mStartNum == 1) {
			mBeans = list;
			mAdpater = new MsOrderAdapter(mContext, mBeans);
			mAdpater.setOnAdapterClickListener(this);
			lv_content.setAdapter(mAdpater);
		} else {
			mBeans.addAll(list);
			mAdpater.notifyDataSetChanged();
		}
		// Marks that data has loaded once, which enables the reload in onResume.
		mFirstDataDown = 1;
		mLoadingView.loadSuccess();
		lv_content.onRefreshComplete();
	}

	private void getMsOrderList(final boolean load) {
		// The nonce is one digit and the timestamp has one-second resolution; both are signed and
		// sent, so the body values must be the same strings used in the signature.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		// 签名串：按参数名排序后以“名_值”用&连接
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		params.add("order_status");
		params.add("page_no");
		// Names are ordered by SortUtil.listSort before concatenation, so the order they are added
		// above doesn't matter.
		List<String> listParams = SortUtil.listSort(params);
		StringBuilder sbSign = new StringBuilder();
		// Each name becomes name_value&; b_app_id, b_version, b_device_id and b_app_key are signed
		// here but not added to the body by this method.
		for (String param : listParams) {
			if (param.equals("b_app_id")) {
				sbSign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (param.equals("b_token_id")) {
				sbSign.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (param.equals("b_timestamp")) {
				sbSign.append("b_timestamp_" + timestamp + "&");
			} else if (param.equals("b_nonce")) {
				sbSign.append("b_nonce_" + nonce + "&");
			} else if (param.equals("b_version")) {
				sbSign.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (param.equals("b_device_id")) {
				sbSign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (param.equals("b_app_key")) {
				sbSign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (param.equals("order_status")) {
				sbSign.append("order_status_" + mOrderStatu + "&");
			} else if (param.equals("page_no")) {
				sbSign.append("page_no_" + String.valueOf(mStartNum) + "&");
			}
		}
		// Drops the trailing &, so "a_1&b_2&" becomes "a_1&b_2"; the list always has nine names,
		// so the string is never empty here. The result is MD5-hashed into b_sign.
		String sign = sbSign.toString().substring(0, sbSign.toString().length() - 1);

		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		requestParams.addBodyParameter("order_status", mOrderStatu);
		requestParams.addBodyParameter("page_no", String.valueOf(mStartNum));

		HttpNewXutilsClientUtils.getMsOrderList(mContext, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Only the initial load and reload show the full loading view; refreshes and tab
				// changes don't.
				if (load) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				try {
					// Any parse error, including a missing data field, goes to
					// handleResponse(null), the same failed state as a network error.
					ResponseNew respnse = JSON.parseObject(resultInfo.result, ResponseNew.class);
					List<MsOrderVO> list = JSON.parseArray(respnse.data, MsOrderVO.class);
					handleResponse(list);
					// A new token in the reply replaces the stored one, which the next request
					// then signs and sends.
					if (!TextUtils.isEmpty(respnse.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", respnse.token_id);
					}
				} catch (Exception e) {
					handleResponse(null);
				}
			}

			@Override
			public void onFailure(HttpException ex, String strMsg) {
				handleResponse(null);
			}
		});
	}
	
	/**
	 * Sends the action opt_code for orderNum, signed the same way as getMsOrderList; showLD is
	 * called at start and dismissLD on both success and failure.
	 */
	private void miaoShaOrderManage(String orderNum, final String opt_code){
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		// 签名串：按参数名排序后以“名_值”用&连接
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		params.add("order_number");
		params.add("opt_code");
		List<String> listParams = SortUtil.listSort(params);
		StringBuilder sbSign = new StringBuilder();
		for (String param : listParams) {
			if (param.equals("b_app_id")) {
				sbSign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (param.equals("b_token_id")) {
				sbSign.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (param.equals("b_timestamp")) {
				sbSign.append("b_timestamp_" + timestamp + "&");
			} else if (param.equals("b_nonce")) {
				sbSign.append("b_nonce_" + nonce + "&");
			} else if (param.equals("b_version")) {
				sbSign.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (param.equals("b_device_id")) {
				sbSign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (param.equals("b_app_key")) {
				sbSign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (param.equals("order_number")) {
				sbSign.append("order_number_" + orderNum + "&");
			} else if (param.equals("opt_code")) {
				sbSign.append("opt_code_" + opt_code + "&");
			}
		}
		String sign = sbSign.toString().substring(0, sbSign.toString().length() - 1);

		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		requestParams.addBodyParameter("order_number", orderNum);
		requestParams.addBodyParameter("opt_code", opt_code);

		HttpNewXutilsClientUtils.miaoShaOrderManage(mContext, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				dismissLD();
				try {
					ResponseNew response = JSON.parseObject(resultInfo.result, ResponseNew.class);
					// Code "2" shows the returned code, mobile and address in a GetPackageDialog
					// instead of refreshing the list; a nonzero response code only toasts the
					// message.
					if ("2".equals(opt_code)) {//立即提货
						if (response.code != 0) {
							ToastUtil.showText(mContext, response.message);
						} else {
							MsOrderGetPackageVO packageVO = JSON.parseObject(response.data, MsOrderGetPackageVO.class);
							new GetPackageDialog(mContext).setData(packageVO.code, packageVO.mobile, packageVO.address).show();
						}
					} else {
						// Other actions always toast the server message, and reload page 1 only
						// when code is 0 so the changed order shows in the list.
						ToastUtil.showText(mContext, response.message);
						if (response.code == 0) {// 操作成功后刷新列表
							mStartNum = 1;
							getMsOrderList(false);
						}
					}
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					// Parse failures get the same toast as network failures.
					ToastUtil.showText(mContext, "网络异常，请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException ex, String strMsg) {
				dismissLD();
				ToastUtil.showText(mContext, "网络异常，请稍后重试");
			}
		});
	}

	/**
	 * Requests payment parameters for orderNum with purpose fixed to "miaosha_good"; a code-0
	 * reply is parsed into NewPayInfo and passed to pay, and any other code only toasts the
	 * message.
	 */
	private void communityPayGetPayNumber(String orderNum) {
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		// 签名串：按参数名排序后以“名_值”用&连接
		List<String> params = new ArrayList<String>();
		params.add("b_app_id");
		params.add("b_token_id");
		params.add("b_timestamp");
		params.add("b_nonce");
		params.add("b_version");
		params.add("b_device_id");
		params.add("b_app_key");
		params.add("order_number");
		params.add("purpose");
		List<String> listParams = SortUtil.listSort(params);
		StringBuilder sbSign = new StringBuilder();
		for (String param : listParams) {
			if (param.equals("b_app_id")) {
				sbSign.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (param.equals("b_token_id")) {
				sbSign.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (param.equals("b_timestamp")) {
				sbSign.append("b_timestamp_" + timestamp + "&");
			} else if (param.equals("b_nonce")) {
				sbSign.append("b_nonce_" + nonce + "&");
			} else if (param.equals("b_version")) {
				sbSign.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (param.equals("b_device_id")) {
				sbSign.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (param.equals("b_app_key")) {
				sbSign.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (param.equals("order_number")) {
				sbSign.append("order_number_" + orderNum + "&");
			} else if (param.equals("purpose")) {
				// The signed literal mirrors the purpose body parameter below; changing one
				// requires changing the other.
				sbSign.append("purpose_miaosha_good&");
			}
		}
		String sign = sbSign.toString().substring(0, sbSign.toString().length() - 1);

		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		requestParams.addBodyParameter("order_number", orderNum);
		requestParams.addBodyParameter("purpose", "miaosha_good");

		HttpNewXutilsClientUtils.communityPayGetPayNumber(mContext, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				dismissLD();
				try {
					ResponseNew response = JSON.parseObject(resultInfo.result, ResponseNew.class);
					if (response.code == 0) {
						NewPayInfo payInfo = JSON.parseObject(response.data, NewPayInfo.class);
						pay(payInfo);
					} else {
						ToastUtil.showText(mContext, response.message);
					}
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
				} catch (Exception e) {
					ToastUtil.showText(mContext, "网络异常，请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException ex, String strMsg) {
				dismissLD();
				ToastUtil.showText(mContext, "网络异常，请稍后重试");
			}
		});
	}

	/**
	 * Always pays through NewWXPay with this activity attached. Success toasts and sends message
	 * 1001 to mHandler; failure toasts the manager's message and leaves the list as it is.
	 */
	private void pay(NewPayInfo payInfo) {
		// 微信支付方式
		NewPayment payment = new NewWXPay();
		if (payment != null) {
			payment.setActivity(this);
		}
		NewPaymentManager.getInstance().invokePay(payment, payInfo, new NewPaymentManager.PaymentResultListener() {
			@Override
			public void onPaySuccess(NewPayInfo info) {
				ToastUtil.showText(mContext, "支付成功");
				// Opens the success screen through mHandler, which was created on the thread that
				// built the activity, rather than starting it inside the payment callback.
				mHandler.sendEmptyMessage(1001);
			}

			@Override
			public void onPayFail(NewPayInfo info, int errCode, String msg) {
				ToastUtil.showText(mContext, msg);
			}
		});
	}

	@Override
	public void onClickReload() {
		mStartNum = 1;
		getMsOrderList(true);
	}
}

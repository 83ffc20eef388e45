/*
 * Shows a paged list of delivery records for the signed-in user in one of two modes, in progress
 * (expressType 1) or history (expressType 2), and opens a detail screen when a row reports its
 * code. Filter changes, pull-down and pull-up all go through filterExpressType, which picks the
 * request method for the current mode, using the shared page counter mStartNum. Each request signs
 * its parameters with the stored token, and its callback hands the body to toDecodeData and then
 * handleResponse. handleResponse either replaces the list on page 1 or appends on later pages. A
 * failed page gives its number back through rollBackPage, and any token_id the server returns
 * replaces the stored one for the next request.
 */
package cn.cylelia.app.module.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.FilterExpress;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.YunDaExpressAdapter;
import cn.cylelia.app.module.my.bean.ExpressDetail;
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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 云达快递查询
 * 
 */
@SuppressLint("SimpleDateFormat")
public class YunDaExpressActivity extends BaseActivity implements
		View.OnClickListener, YunDaExpressAdapter.OnFilterExpressListener, FilterExpress.OnExpressActionListener,
		AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshListView lv_content;
	private List<ExpressDetail> mBeans = new ArrayList<ExpressDetail>();
	/**
	 * 1-based page number sent as start_num; reset to 1 by filter changes and pull-down, raised by
	 * pull-up, and lowered again by rollBackPage when a later page fails.
	 */
	private int mStartNum = 1;
	private Random random = new SecureRandom();
	/**
	 * Timestamp pattern gives fourteen digits, year down to second; the same string goes into both
	 * the signature text and the b_timestamp body field.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Created anew for each page-1 result; later pages only notify it, so they depend on a page 1
	 * having loaded first.
	 */
	private YunDaExpressAdapter mAdapter;
	private LinearLayout express_nothing;
	private FilterExpress filterExpress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yunda_express);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(getString(R.string.express_yunda_title));
		express_nothing = (LinearLayout)findViewById(R.id.ll_yunda_express_nothing);
		filterExpress = (FilterExpress)findViewById(R.id.filter_express_type);
		filterExpress.setExpressListener(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.yunda_express_lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		lv_content.getRefreshableView().setOnScrollListener(this);
		// The first load is the in-progress list, so expressType starts at 1. onExpressRulesFilterBy
		// changes it, and filterExpressType acts only on 1 and 2.
		toGetProcessData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.ll_yunda_express_nothing :
			mStartNum = 1;
			filterExpressType(expressType);
			break;
		}
	}
	
	/**
	 * Turns a raw body into rows: code 0 parses data as an ExpressDetail array, any other code is
	 * handled as no data (null), and an empty body does nothing at all, leaving the current list
	 * as it is. A parse error is caught here and only rolls the page back.
	 */
	private void toDecodeData(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				ResponseNew responseNew = JSON.parseObject(result,ResponseNew.class);
				if (responseNew.code == 0) {
					List<ExpressDetail> beans = JSON.parseArray(responseNew.data,ExpressDetail.class);
					handleResponse(beans);
				}else {
					handleResponse(null);
				}
			}
		} catch (Exception e) {
			rollBackPage();
		}
	}

	/**
	 * A request for a later page that did not load gives its page number back.
	 */
	private void rollBackPage() {
		// Page 1 is never lowered, so a failed first load or refresh still asks for page 1 next
		// time; a failed page 3, by contrast, sets the counter back to 2 so the next pull-up asks
		// for 3 again.
		if (mStartNum > 1) {
			mStartNum--;
		}
	}

	/**
	 * beans is null for a non-zero response code; the empty-view is then shown but the existing
	 * rows stay in the list.
	 */
	private void handleResponse(List<ExpressDetail> beans) {
		if (null == beans) {
			express_nothing.setVisibility(View.VISIBLE);
			dismissLD();
		}else {
			// 如果是第一页
			if (mStartNum == 1) {
				if (beans.size() == 0) {
					// 没有任何记录
					express_nothing.setVisibility(View.VISIBLE);
					// An empty first page clears the rows from the previous load and returns here.
					mBeans.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					return;
				}
			} else {
				if (beans.size() == 0) {
					// 到底了
					ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				}
			}
			// On page 1 the parsed list itself becomes mBeans and is wrapped in a new adapter;
			// later pages append to that same list, so rows accumulate until the next page-1 load.
			if (mStartNum == 1) {
				mBeans = beans;
				mAdapter = new YunDaExpressAdapter(mContext, mBeans);
				lv_content.getRefreshableView().setAdapter(mAdapter);
				mAdapter.setFilterExpressListener(this);
			} else {
				mBeans.addAll(beans);
				mAdapter.notifyDataSetChanged();
			}
			express_nothing.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called back by the adapter with a row's code, which is passed on as the yundaCode extra.
	 */
	@Override
	public void onFilterExpress(String takeCode) {
		Intent intent = new Intent(mContext,ExpressYunActivity.class);
		intent.putExtra("yundaCode", takeCode);
		startActivity(intent);
	}
	
	/**
	 * Current mode, read again by pull-down, pull-up and the empty-view click so they reload the
	 * same mode.
	 */
	private int expressType = 1;
	@Override
	public void onExpressRulesFilterBy(int type) {
		mStartNum = 1;
		filterExpressType(type);
	}
	/**
	 * Only types 1 and 2 change the mode and send a request; any other value leaves expressType
	 * unchanged and sends nothing.
	 */
	private void filterExpressType(int type) {
		switch (type) {
		case 1 : //进行中
			this.expressType = type;
			// Called before each new request, so switching mode or page goes through the same step
			// every time.
			HttpClientUtils.toCancel();
			toGetProcessData();
			break;
		case 2 :
			this.expressType = type;
			HttpClientUtils.toCancel();
			toGetHistoryData();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Pull-down restarts from page 1 in the current mode, so the result replaces the list.
	 */
	@Override public void onPullDownToRefresh(PullToRefreshBase refreshView) { mStartNum = 1;filterExpressType(expressType); }

	/**
	 * Pull-up raises the page first, so the request carries the next page number; if that request
	 * fails, rollBackPage undoes the increment.
	 */
	@Override public void onPullUpToRefresh(PullToRefreshBase refreshView) { mStartNum++;filterExpressType(expressType); }

	/**
	 * Loads one page of history records. It builds the signature from eight keys in the order
	 * SortUtil.listSort returns them, posts the token, timestamp, nonce, signature and page, and
	 * finishes refresh and loading in both outcomes.
	 */
	private void toGetHistoryData() {
		// Nonce is a single digit from 0 to 9.
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		
		List<String> strs = new ArrayList<String>();
		strs.add("b_app_id");
		strs.add("b_token_id");
		strs.add("b_timestamp");
		strs.add("b_nonce");
		strs.add("b_version");
		strs.add("b_device_id");
		strs.add("b_app_key");
		strs.add("start_num");
		List<String> list = SortUtil.listSort(strs);
		StringBuilder sb = new StringBuilder();
		// Each key adds one "key_value&" piece, for example "start_num_2&" on page 2; the other
		// four keys and their values go into the signature text but not into the body below.
		for (String str : list) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id"+ "_"+ SharePre.getInstance(mContext).getValue("token_id","") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("start_num")) {
				sb.append("start_num" + "_" + mStartNum + "&");
			}
		}
		// Drops the trailing "&" from the last piece, for example "a_1&b_2&" becomes "a_1&b_2";
		// the builder is never empty here because the key list always has eight entries.
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		requestParams.addBodyParameter("start_num", String.valueOf(mStartNum));
		HttpNewXutilsClientUtils.expressHistory(mContext, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// If this top-level parse throws, toDecodeData is skipped and the page
							// is rolled back; toDecodeData catches its own parse errors.
							ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
							toDecodeData(responseInfo.result);
							// A new token from the server is stored after the body is handled, so
							// the next request signs with it.
							if (!TextUtils.isEmpty(responseNew.token_id)) {
								SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
							}
						} catch (Exception e) {
							rollBackPage();
						}
						// Both refresh completion and loading dismissal run whether or not parsing
						// succeeded.
						lv_content.onRefreshComplete();
						dismissLD();
					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						// A network failure gives back the page number that pull-up took.
						rollBackPage();
						lv_content.onRefreshComplete();
						dismissLD();
					}
				});
	}

	/**
	 * Same signing and callback steps as toGetHistoryData, but sent to the in-progress endpoint.
	 */
	private void toGetProcessData() {
		final String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		final String timestamp = sdfYear.format(date);
		
		List<String> strs = new ArrayList<String>();
		strs.add("b_app_id");
		strs.add("b_token_id");
		strs.add("b_timestamp");
		strs.add("b_nonce");
		strs.add("b_version");
		strs.add("b_device_id");
		strs.add("b_app_key");
		strs.add("start_num");
		List<String> list = SortUtil.listSort(strs);
		StringBuilder sb = new StringBuilder();
		for (String str : list) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id"+ "_"+ SharePre.getInstance(mContext).getValue("token_id","") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp" + "_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce" + "_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("start_num")) {
				sb.append("start_num" + "_" + mStartNum + "&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		requestParams.addBodyParameter("start_num", String.valueOf(mStartNum));
		HttpNewXutilsClientUtils.expressProcessing(mContext, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLD();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							ResponseNew responseNew = JSON.parseObject(
									responseInfo.result, ResponseNew.class);
							toDecodeData(responseInfo.result);
							if (!TextUtils.isEmpty(responseNew.token_id)) {
								SharePre.getInstance(mContext).setValue(
										"token_id", responseNew.token_id);
							}
						} catch (Exception e) {
							rollBackPage();
						}
						lv_content.onRefreshComplete();
						dismissLD();
					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						rollBackPage();
						lv_content.onRefreshComplete();
						dismissLD();
					}
				});
	}
}

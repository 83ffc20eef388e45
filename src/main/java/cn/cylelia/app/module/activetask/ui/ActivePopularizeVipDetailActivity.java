/*
 * Shows a paged, pull-to-refresh list of the members the current user has promoted. init wires the
 * views and loads page 1. Pulling down resets mStartNum to 1, pulling up increments it, and both
 * call getData, which signs the request, posts it, and passes the parsed page, or null on any
 * failure, to handleMemberData. That method replaces the list for page 1 and appends for later
 * pages. Each response may carry a new token, which is saved for the next request.
 */
package cn.cylelia.app.module.activetask.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.LoadingView.LoadingCallback;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.activetask.adapter.ActivePopularizeVipDetailAdapter;
import cn.cylelia.app.module.activetask.bean.ActivePopularListVO;
import cn.cylelia.app.module.activetask.bean.ActivePopularSVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * vip详情
 */
public class ActivePopularizeVipDetailActivity extends BaseActivity implements LoadingCallback, OnRefreshListener2<ListView>, OnClickListener{

	private PullToRefreshListView lv_content;
	private ActivePopularizeVipDetailAdapter mAdapter;
	private LoadingView mLoading;
	private TextView tv_title;
	/**
	 * The adapter is built on this list, so later pages are appended to it in place and then made
	 * visible with notifyDataSetChanged.
	 */
	private List<ActivePopularListVO> mBean;
	/**
	 * 开始页数
	 */
	private int mStartNum = 1;
	/**
	 * Kept as text so it goes unchanged into both the signature string and the request body.
	 */
	private String mPageSize = "20";

	/**
	 * Each request gets a single-digit nonce from 0 to 9.
	 */
	private Random random = new Random();
	//日期格式化
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_popularize_vip_detail);
		init();
	}

	private void init(){

		findViewById(R.id.iv_member_detail_titleBar_back).setOnClickListener(this);
		tv_title = (TextView)findViewById(R.id.tv_member_detail_titleBar_title);
		tv_title.setText("推广明细");

		mLoading = ((LoadingView)findViewById(R.id.common_loading));
		mLoading.setLoadCallback(this);
		lv_content = (PullToRefreshListView)findViewById(R.id.lv_member_detail_content);
		// Both gestures are on: pull down reloads page 1, pull up asks for the next page.
		lv_content.setMode(Mode.BOTH);
		lv_content.setOnRefreshListener(this);

		// Only the first load and a reload pass true and show the full-screen loading view; pull
		// gestures rely on the list's own indicator.
		getData(true);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
			case R.id.iv_member_detail_titleBar_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClickReload() {
		// Only reachable after a failed first page, so mStartNum is still 1 here.
		getData(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mStartNum = 1;
		getData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request so getData sends the next page number; handleMemberData
		// steps it back if that page fails.
		++mStartNum ;
		getData(false);
	}

	/**
	 * 处理一页会员数据，null表示加载失败
	 * @param mBeans
	 */
	private void handleMemberData(List<ActivePopularListVO> mBeans) {

		// Null covers a network failure, a non-zero response code and any exception thrown while
		// parsing.
		if (mBeans == null) {
			// Example: a pull-up from page 2 to 3 that fails puts mStartNum back to 2, so the next
			// pull asks for page 3 again. A failed page 1 shows the failed view instead.
			if (mStartNum > 1) {
				--mStartNum;
			} else {
				mLoading.loadFailed();
			}
			// Every path ends the refresh so the pull indicator never stays spinning.
			lv_content.onRefreshComplete();
			return;
		}

		// Page 1 replaces any earlier list with a new adapter. An empty first page shows the
		// empty-state message and leaves the old adapter in place.
		if (mStartNum == 1) {
			if (mBeans.size() == 0){
				mLoading.loadDGOrderEmptyData("暂无会员，赶快邀请大家注册吧！");
			}else {
				mBean = mBeans;
				mAdapter = new ActivePopularizeVipDetailAdapter(mContext,mBean);
				lv_content.setAdapter(mAdapter);
				mLoading.loadSuccess();
			}
			lv_content.onRefreshComplete();

		} else {
			// An empty later page only shows a toast and keeps mStartNum, so the next pull-up asks
			// for the page after it.
			if (mBeans.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
			lv_content.onRefreshComplete();
			// Relies on a non-empty page 1 having already created mBean and mAdapter.
			mBean.addAll(mBeans);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 分页会员数据
	 * @param showLoading
	 */
	private void getData(final boolean showLoading) {

		String nonceNum = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestampNum = sdfYear.format(date);

		// Every signed field. b_app_id, b_version, b_device_id and b_app_key go into the signature
		// but are not added to the body here.
		List<String> pNames = new ArrayList<String>();
		pNames.add("b_app_id");
		pNames.add("b_token_id");
		pNames.add("b_timestamp");
		pNames.add("b_nonce");
		pNames.add("b_version");
		pNames.add("b_device_id");
		pNames.add("b_app_key");
		pNames.add("PageIndex");
		pNames.add("pageSize");

		// Sorted first so the signature string is built in SortUtil's fixed order no matter how
		// the names were added.
		pNames = SortUtil.listSort(pNames);
		StringBuilder sb = new StringBuilder();

		// Each field is written as name_value followed by &, for example PageIndex_1&pageSize_20&.
		for (String key : pNames) {
			if (key.equals("b_app_id")) {
				sb.append("b_app_id_")
						.append(HttpNewXutilsClientUtils.getAppIdValue())
						.append("&");
			} else if (key.equals("b_token_id")) {
				sb.append("b_token_id_")
						.append(SharePre.getInstance(mContext).getValue("token_id", ""))
						.append("&");
			} else if (key.equals("b_timestamp")) {
				sb.append("b_timestamp_")
						.append(timestampNum)
						.append("&");
			} else if ("b_nonce".equals(key)) {
				sb.append("b_nonce_").append(nonceNum).append("&");
			} else if ("b_version".equals(key)) {
				sb.append("b_version_").append(AppConfig.APP_VERSION).append("&");
			} else if ("b_device_id".equals(key)) {
				sb.append("b_device_id_").append(DeviceUtil.DEVICE_ID).append("&");
			} else if ("b_app_key".equals(key)) {
				sb.append("b_app_key_")
				.append(HttpNewXutilsClientUtils.getAppKeyValue())
				.append("&");
			} else if (key.equals("PageIndex")) {
				sb.append("PageIndex_")
				.append(mStartNum).append("&");
			} else if (key.equals("pageSize")) {
				sb.append("pageSize_")
				.append(mPageSize)
				.append("&");
			}
		}

		// Drops the trailing &. All nine names match a branch, so the string is never empty here.
		String newSb = sb.toString().substring(0,sb.toString().length() - 1);
		RequestParams params = new RequestParams("UTF-8");

		// Body values reuse the same token, timestamp, nonce and page values that went into the
		// signature.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestampNum);
		params.addBodyParameter("b_nonce", nonceNum);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(newSb));

		params.addBodyParameter("PageIndex", String.valueOf(mStartNum));
		params.addBodyParameter("pageSize", mPageSize);

		HttpNewXutilsClientUtils.getPromotionMemberListDetail(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Pull refreshes pass false and skip this, so the list stays visible while they
				// load.
				if (showLoading) {
					mLoading.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					ResponseNew resultNew = JSON.parseObject(responseInfo.result,ResponseNew.class);
					// Any exception from here to the token save goes to the catch and counts as a
					// failed page.
					ActivePopularSVO mBeanS  = JSON.parseObject(resultNew.data,ActivePopularSVO.class);

					if (resultNew.code == 0) {
						// A zero total leaves the title without a count.
						if(mBeanS.total != 0){
							tv_title.setText("推广明细(" +mBeanS.total+")");
						}
						handleMemberData(mBeanS.list);
					} else {
						handleMemberData(null);
					}

					// A returned token is saved whether or not the code was 0, so the next request
					// signs and sends it.
					if (!TextUtils.isEmpty(resultNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", resultNew.token_id);
					}

				} catch (Exception e) {
					handleMemberData(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				handleMemberData(null);
			}
		});
	}
}

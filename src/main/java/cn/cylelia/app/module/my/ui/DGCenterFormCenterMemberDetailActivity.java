/*
 * Shows a paged, pull-to-refresh list of member records fetched from the server, filtered by the
 * is_free value passed in the launching intent. Pulling down resets the page counter to 1 and
 * pulling up advances it, then getMemberInfo builds a signed request for that page. The request
 * callback sends either the parsed list or null for any failure into handleMemberData.
 * handleMemberData replaces the list and adapter on page 1, appends on later pages, and steps the
 * page counter back when a later page fails or comes back empty.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.DGCenterFormCenterMemberDetailAdapter;
import cn.cylelia.app.module.my.bean.DGCenterMemberDetailSVO;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 会员信息界面
 */
public class DGCenterFormCenterMemberDetailActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2 {

	private LoadingView mLoading;
	private List<DGCenterMemberDetailSVO> mBean;
	private PullToRefreshListView lv_content;
	private DGCenterFormCenterMemberDetailAdapter mAdapter;
	/**
	 * One-based page index sent as page_index. Pull-up raises it before the request, and
	 * handleMemberData lowers it again if that page fails or is empty.
	 */
	private int mStartNum = 1;// 当前页
	/**
	 * Kept as a string because it goes straight into both the signing string and the request body.
	 */
	private String mPageSize = "10";// 单页条数
	/**
	 * Read from the is_free extra, defaulting to 0, and sent as IsFree in both the signature and
	 * the body.
	 */
	private int mIsFree = 0;
	private Random random = new Random();
	/**
	 * Formats b_timestamp. The same formatted string is used in the signing string and the body,
	 * so the two always agree.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dg_center_form_center_member_detail);
		mIsFree = getIntent().getIntExtra("is_free", 0);
		this.findViewById(R.id.iv_member_detail_titleBar_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.tv_member_detail_titleBar_title)).setText(R.string.benefit_form_member_detail_title);

		mLoading = (LoadingView) this.findViewById(R.id.common_loading);
		mLoading.setLoadCallback(this);
		lv_content = (PullToRefreshListView) this.findViewById(R.id.lv_member_detail_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);

		// The first load shows the full-screen loading view. Pull refreshes pass false, so only
		// the list's own refresh indicator appears.
		getMemberInfo(true);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_member_detail_titleBar_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 处理会员信息数据
	 */
	private void handleMemberData(List<DGCenterMemberDetailSVO> bean) {
		// Null means a network failure, a parse exception or a non-zero response code. A failed
		// later page is rolled back so the next pull-up asks for it again.
		if(bean == null) {
			if(mStartNum > 1) {
				mStartNum -= 1;
			}
			mLoading.loadFailed();
			lv_content.onRefreshComplete();
			return;
		}

		if(mStartNum == 1) {
			if(bean.size() == 0) {
				// An empty first page only switches to the empty-data state, and mBean and
				// mAdapter keep their earlier values.
				mLoading.loadEmptyData();
			} else {
				mBean = bean;
				mAdapter = new DGCenterFormCenterMemberDetailAdapter(mContext, mBean);
				lv_content.setAdapter(mAdapter);
				mLoading.loadSuccess();
			}
			lv_content.onRefreshComplete();
		} else {
			// For example, with pages 1 to 3 loaded, pull-up asks for page 4; an empty result
			// returns mStartNum to 3.
			if(bean.size() == 0) {//没有更多了
				mStartNum -= 1;
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
			lv_content.onRefreshComplete();
			// Relies on mBean and mAdapter having been set by an earlier non-empty page-1 load.
			// Adding an empty list changes nothing.
			mBean.addAll(bean);
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mStartNum = 1;
		getMemberInfo(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		mStartNum += 1;
		getMemberInfo(false);
	}

	@Override
	public void onClickReload() {
		getMemberInfo(true);
	}

	/**
	 * 获取会员信息
	 */
	private void getMemberInfo(final boolean showLoading) {

		/**         获取签名信息          **/
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String dateNowStr = sdfYear.format(date);

		// Names of the signed fields. They are ordered by SortUtil.listSort, and each one is
		// written as name, underscore and value, followed by &, for example page_size_10&.
		List<String> ids = new ArrayList<String>();
		ids.add("b_app_id");
		ids.add("b_token_id");
		ids.add("b_timestamp");
		ids.add("b_nonce");
		ids.add("b_version");
		ids.add("b_device_id");
		ids.add("b_app_key");
		ids.add("page_index");
		ids.add("page_size");
		ids.add("IsFree");
		List<String> signList = SortUtil.listSort(ids);
		String key;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < signList.size(); i++) {
			key = signList.get(i);
			if(key.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if(key.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if(key.equals("b_timestamp")) {
				sb.append("b_timestamp_" + dateNowStr + "&");
			} else if(key.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if(key.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if(key.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if(key.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if(key.equals("page_index")) {
				sb.append("page_index_" + mStartNum + "&");
			} else if(key.equals("page_size")) {
				sb.append("page_size_" + mPageSize + "&");
			} else if(key.equals("IsFree")) {
				sb.append("IsFree_" + mIsFree + "&");
			}
		}
		// Drops the final & left by the loop. The list is never empty, so the string always has
		// one to remove.
		String sign = sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", dateNowStr);
		params.addBodyParameter("b_nonce", nonce);
		// The signature is the MD5 of the joined string. b_app_id, b_version, b_device_id and
		// b_app_key are signed but are not added to params in this method.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		params.addBodyParameter("page_index", String.valueOf(mStartNum));
		params.addBodyParameter("page_size", mPageSize);
		params.addBodyParameter("IsFree", String.valueOf(mIsFree));

		HttpNewXutilsClientUtils.getDGCenterMemberInfo(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if(showLoading) {
					mLoading.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					// Any exception here, such as malformed JSON or a null data field, falls
					// through to the catch and is handled as a failed load.
					ResponseNew responseNew = JSON.parseObject(info.result, ResponseNew.class);
					List<DGCenterMemberDetailSVO> entityList = JSON.parseArray(responseNew.data, DGCenterMemberDetailSVO.class);
					// When code is non-zero, the load is treated as a failure.
					if (responseNew.code == 0) {
						handleMemberData(entityList);
					} else {
						handleMemberData(null);
					}
					// A non-empty token_id from the server replaces the stored one, which the next
					// request reads for both its signature and its body.
					if(!TextUtils.isEmpty(responseNew.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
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

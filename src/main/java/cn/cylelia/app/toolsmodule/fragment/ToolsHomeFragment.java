/*
 * Shows a paged goods list that is fetched from the server and can be refreshed from both ends. It
 * also lets the user re-sort the list, start a search, share or copy an item, and add an item to
 * the promotion list. Both network calls build a signature string from their field names, put its
 * MD5 in b_sign, and send it with the token, timestamp and nonce. Paging state lives in mStartNum
 * and mTag, and handleData turns each response into adapter updates. Share and refresh work is
 * posted through mHandler, which reads the share fields that the click handlers set just before
 * posting.
 */
package cn.cylelia.app.toolsmodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.toolsmodule.adapter.ToolsGoodsAdapter;
import cn.cylelia.app.toolsmodule.bean.ToolsGoodsVO;
import cn.cylelia.app.toolsmodule.bean.ToolsHomeVO;
import cn.cylelia.app.toolsmodule.ui.ToolsMainActivity;
import cn.cylelia.app.toolsmodule.ui.ToolsSearchActivity;
import cn.cylelia.app.toolsmodule.view.ToolsHomeFilter;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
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
 * 工具首页
 */
public class ToolsHomeFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, LoadingView.LoadingCallback, ToolsHomeFilter.OnActionListener,
		ToolsGoodsAdapter.OnAdapterListener {
	/**
	 * One-based page number. It is sent as page_no and also goes into the signature, so it must be
	 * set before getGoodsData builds its request.
	 */
	private int mStartNum = 1;
	private PullToRefreshListView lv_content;
	private LoadingView mLoadingView;
	private TextView tv_btnRight;
	private TextView tv_tips;
	private EditText et_search;
	private ToolsHomeFilter filter_type;
	private List<ToolsGoodsVO> mBeans = new ArrayList<ToolsGoodsVO>();
	private ToolsGoodsAdapter mAdapter;
	/**
	 * Set true only by init. Until then, onHiddenChanged leaves the activity's refresh flag set
	 * instead of loading.
	 */
	private boolean mFinishDown = false;
	/**
	 * Sort tag sent as the tag parameter. onSort replaces it and reloads from page 1.
	 */
	private String mTag = "zjhot";

	public OnFragmentListener mOnFragmentListener;
	/**
	 * Used only to draw the nonce, a single digit from 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Produces the 14-digit timestamp that is both sent and signed.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible and the activity has asked for it. The
		// flag is cleared only after a reload actually starts.
		if (!hidden) {
			ToolsMainActivity activity = ((ToolsMainActivity) getActivity());
			if (activity.isRefreshHome()) {
				if (mFinishDown) {
					mStartNum = 1;
					getGoodsData(true);
					activity.setRefreshHome(false);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated and wired once; when the view is recreated, the existing one
		// is reused without running init again.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_tools_home, null);
			init();
		}
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("精选");
		tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_btnRight.setTextColor(Color.parseColor("#f74e00"));
		tv_btnRight.setTextSize(13);
		tv_btnRight.setOnClickListener(this);
		tv_btnRight.setText("更改合伙人");
		tv_tips = (TextView) findViewById(R.id.tv_tools_home_tips);
		et_search = (EditText) findViewById(R.id.et_tools_home_search);
		findViewById(R.id.tv_tools_home_search).setOnClickListener(this);
		filter_type = (ToolsHomeFilter) findViewById(R.id.filter_tools_home_type);
		filter_type.setOnActionListener(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		mLoadingView.setLoadCallback(this);
		// Marked before the first load so later visibility changes may trigger reloads.
		mFinishDown = true;
		getGoodsData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_tv_btnRight:
			// With no listener set, the title-bar button does nothing.
			if (mOnFragmentListener != null) {
				mOnFragmentListener.onHometoMy();
			}
			break;
		case R.id.tv_tools_home_search:
			String content = et_search.getText().toString().trim();
			// Blank or whitespace-only input stops here with a toast, and no search is started.
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showText(mContext, "请输入搜索内容");
				return;
			}
			hideSoftInputFromWindow();
			// Request code 1001 is matched in onActivityResult, which then flags the activity for
			// a refresh.
			startActivityForResult(
					new Intent(mContext, ToolsSearchActivity.class).putExtra("search_content", content), 1001);
			break;
		}

	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the fragment. Code
	 * 123 shares an image plus text, 125 shares text, 126 shares a mini program from mShareInfo,
	 * and 128 sets the activity's refresh-center flag.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 123:
				ShareUtil.shareImageToWechat(getActivity(), mShareImage, mShareText);
				break;

			case 128:
				if (getActivity() != null) {
					((ToolsMainActivity) getActivity()).setRefreshCenter(true);
				}
				break;
			case 125:
				ShareUtil.shareTextToWechat(getActivity(), mShareText);
				break;
			case 126:
				ShareUtil.shareWxMiniProgram(mShareInfo);
				break;
			default:
				break;
			}
		};
	};

	private String mShareImage;
	private String mShareText;
	private ShareInfo mShareInfo;

	@Override
	public void onShareClick(ToolsGoodsVO goods) {
		// All three fields must be filled before the message is sent, because handleMessage reads
		// them later rather than receiving them.
		mShareImage = goods.ShareImage;
		mShareText = goods.ShareText;
		mShareInfo = goods.ShareInfo;
		// User types 0 and 1 share the image and text. Any other value shares mShareInfo as a mini
		// program.
		if (goods.UserType == 0 || 1 == goods.UserType) {
			mHandler.sendEmptyMessage(123);
		} else {
			mHandler.sendEmptyMessage(126);
		}
	}

	@Override
	public void onAddOrDeleteClick(ToolsGoodsVO goods, int position) {
		// The operation code is always "1", and the position is not used.
		promotionListManage("1", goods);
	}

	@Override
	public void onCopyTextClick(ToolsGoodsVO goods) {
		StringUtil.copyText(getActivity(), goods.ShareText, "文案已复制，请粘贴分享");
	}

	@Override
	public void onCopyPicClick(ToolsGoodsVO goods) {
		// Only the image and text are refreshed here, so mShareInfo keeps the value from the last
		// share click.
		mShareImage = goods.ShareImage;
		mShareText = goods.ShareText;
		mHandler.sendEmptyMessage(123);
	}

	@Override
	public void onSort(String tag) {
		mTag = tag;
		mStartNum = 1;
		getGoodsData(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads page 1 without the full loading view; the pull-to-refresh header shows
		// progress instead.
		mStartNum = 1;
		getGoodsData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number advances before the request; a failed load steps it back.
		mStartNum++;
		getGoodsData(false);
	}

	/**
	 * A null list means the request failed or could not be parsed. It shows the empty view on page
	 * 1; a later page keeps the rows shown.
	 */
	private void handleData(List<ToolsGoodsVO> data) {
		// Ends the pull-to-refresh animation on every outcome, including failures.
		lv_content.onRefreshComplete();
		if (data == null) {
			// Example: at page 3, pull-up moves to page 4; if that load fails, this restores page
			// 3 and the rows already shown stay.
			if (mStartNum > 1) {
				mStartNum--;
				ToastUtil.showText(mContext, "服务器异常，请稍后重试");
				return;
			}
			mLoadingView.loadEmptyData();
			return;
		}
		if (mStartNum == 1) {
			// An empty first page shows the empty view but leaves the previous adapter and rows as
			// they were.
			if (data.size() == 0) {
				mLoadingView.loadEmptyData();
				return;
			}
			// Page 1 replaces the list and builds a new adapter, so later pages append to this
			// same list object.
			mBeans = data;
			mAdapter = new ToolsGoodsAdapter(mContext, mBeans, 1);
			mAdapter.setOnAdapterListener(this);
			lv_content.setAdapter(mAdapter);
		} else {
			// An empty later page shows a "no more data" toast but still counts as success, and
			// mStartNum stays at the new page.
			if (data.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
			mBeans.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
		mLoadingView.loadSuccess();
	}

	/**
	 * 推广列表管理
	 * 
	 * @param opt
	 * @param goods
	 */
	private void promotionListManage(String opt, final ToolsGoodsVO goods) {
		// The nonce and timestamp are computed once, so the signed text and the body carry the
		// same values.
		String nonce = String.valueOf(random.nextInt(10));
		Date todayDate = new Date();
		String timestamp = sdfYear.format(todayDate);
		List<String> listStr = new ArrayList<>();
		listStr.add("b_app_id");
		listStr.add("b_token_id");
		listStr.add("b_timestamp");
		listStr.add("b_nonce");
		listStr.add("b_version");
		listStr.add("b_device_id");
		listStr.add("b_app_key");
		listStr.add("opt");
		listStr.add("ItemId");
		listStr.add("UserType");
		// The signature text follows the order returned by SortUtil.listSort, not the order in
		// which the names were added.
		List<String> list = SortUtil.listSort(listStr);
		StringBuilder sb = new StringBuilder();
		for (String str : list) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("opt")) {
				sb.append("opt_" + opt + "&");
			} else if (str.equals("ItemId")) {
				sb.append("ItemId_" + goods.ItemId + "&");
			} else if (str.equals("UserType")) {
				sb.append("UserType_" + goods.UserType + "&");
			}
		}
		// Drops the trailing "&": "opt_1&ItemId_5&" becomes "opt_1&ItemId_5".
		String signText = sb.toString().substring(0, sb.toString().length() - 1);

		// The body carries the token, timestamp, nonce, signature and the three request fields;
		// the other signed values are not added here.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		params.addBodyParameter("opt", opt);
		params.addBodyParameter("ItemId", goods.ItemId);
		params.addBodyParameter("UserType", String.valueOf(goods.UserType));

		HttpNewXutilsClientUtils.promotionListManage(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The loading indicator is dismissed before parsing, so a parse failure still
					// removes it before the error toast.
					dismissLD();
					ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// The server's message is shown whatever the code; only code 0 posts message
					// 128.
					ToastUtil.showText(mContext, response.message);
					if (response.code == 0) {
						mHandler.sendEmptyMessage(128);
					}
					// A token returned by the server replaces the stored one, which the next
					// request then signs and sends.
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}

				} catch (Exception e) {
					ToastUtil.showText(mContext, "服务器异常，请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException e, String arg1) {
				dismissLD();
				ToastUtil.showText(mContext, "服务器异常，请稍后重试");
			}
		});
	}

	/**
	 * 获取精选商品列表
	 * 
	 * @param showDialog
	 */
	private void getGoodsData(final boolean showDialog) {
		String nonce = String.valueOf(random.nextInt(10));
		Date todayDate = new Date();
		String timestamp = sdfYear.format(todayDate);
		List<String> listStr = new ArrayList<>();
		listStr.add("b_app_id");
		listStr.add("b_token_id");
		listStr.add("b_timestamp");
		listStr.add("b_nonce");
		listStr.add("b_version");
		listStr.add("b_device_id");
		listStr.add("b_app_key");
		listStr.add("page_no");
		listStr.add("category");
		listStr.add("tag");
		List<String> list = SortUtil.listSort(listStr);
		StringBuilder sb = new StringBuilder();
		for (String str : list) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("page_no")) {
				sb.append("page_no_" + mStartNum + "&");
			} else if (str.equals("category")) {
				// The category is fixed at 1, and the same value is signed here and sent below.
				sb.append("category_1&");
			} else if (str.equals("tag")) {
				sb.append("tag_" + mTag + "&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
		params.addBodyParameter("page_no", String.valueOf(mStartNum));
		params.addBodyParameter("category", "1");
		params.addBodyParameter("tag", mTag);

		HttpNewXutilsClientUtils.getGoodsList(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Only initial, sort and reload requests show the full loading view; pull
				// refreshes pass false.
				if (showDialog) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// A missing or unparsable data payload throws, and the catch sends it to
					// handleData(null), like a network failure.
					ToolsHomeVO data = JSON.parseObject(response.data, ToolsHomeVO.class);
					// The tips line is updated before the list, so it changes even when the list
					// comes back empty.
					tv_tips.setText("当前合伙人" + data.CurrentMember + "，所属" + data.BelongStoreUserName + "门店");
					List<ToolsGoodsVO> goodsList = data.GoodList;
					// The token is stored after handleData, so an exception thrown from handleData
					// skips the token update.
					handleData(goodsList);
					if (!TextUtils.isEmpty(response.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}

				} catch (Exception e) {
					handleData(null);
				}
			}

			@Override
			public void onFailure(HttpException e, String arg1) {
				handleData(null);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only a successful return from the search screen, request 1001, posts the refresh-center
		// message.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1001:
				mHandler.sendEmptyMessage(128);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClickReload() {
		// The retry keeps the current mStartNum instead of resetting to page 1.
		getGoodsData(true);
	}

	/**
	 * Implemented by the host to handle the title-bar right button.
	 */
	public interface OnFragmentListener {
		public void onHometoMy();

	}

	public void setOnFragmentListener(OnFragmentListener onFragmentListener) {
		mOnFragmentListener = onFragmentListener;
	}

}

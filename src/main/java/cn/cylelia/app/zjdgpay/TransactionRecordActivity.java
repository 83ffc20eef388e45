/*
 * Lists the member's transaction records in a pull-to-refresh list that loads one page at a time
 * and can be filtered by type. toGetData sends the stored uid, the status filter, the page size
 * and the page number. The reply is parsed into an OperationRecord and handed to handleResponse,
 * which builds a new adapter for page 1 and appends later pages. The filter pop-up calls
 * typeContent, which maps the chosen type to a status code, relabels the title, and reloads from
 * page 1 through clearListToRequest. status, mStartNum and mCountNum are shared state read by
 * every request.
 */
package cn.cylelia.app.zjdgpay;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.ViewUtil;
import cn.cylelia.app.zjdgpay.adapter.TransactionAdapter;
import cn.cylelia.app.zjdgpay.bean.OperationRecord;
import cn.cylelia.app.zjdgpay.bean.TransactionRecord;
import cn.cylelia.app.zjdgpay.view.TransactionRecordPop;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends BaseActivity implements
		View.OnClickListener, TransactionRecordPop.SearchTypeListener, AbsListView.OnScrollListener,
		PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshListView listView;
	private List<TransactionRecord> mBeans;
	private TextView tv_norecord;
	private TransactionAdapter mAdapter;

	/**
	 * "-1" asks for all types; typeContent sets "0" to "4" for pop-up types 1 to 5, always one
	 * less than the pop-up index.
	 */
	private String status = "-1";

	private static final int PAGE_COUNT = 10; // 每页多少

	/**
	 * One-based page sent as "start_num"; 1 makes handleResponse replace the list instead of
	 * appending.
	 */
	private int mStartNum = 1;
	/**
	 * Page from which the last pull-up started, or -1 after any reset; a pull-up is skipped when
	 * it equals mStartNum.
	 */
	private int mCountNum = -1;
	private TextView tv_record_type;
	private TextView tv_record_filter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);
		initView();
	}

	private void initView() {

		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);

		tv_norecord = (TextView) findViewById(R.id.transaction_record_tv_no_record);

		tv_record_type = ((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft));
		tv_record_type.setVisibility(View.VISIBLE);
		tv_record_type.setText("全部交易记录");

		tv_record_filter = ((TextView) findViewById(R.id.titlebar_zjpay_tv_btnRight));
		tv_record_filter.setVisibility(View.VISIBLE);
		tv_record_filter.setText("筛选");
		tv_record_filter.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.transaction_record_listview);

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		// Both scroll callbacks are empty, so this listener has no effect on loading.
		listView.getRefreshableView().setOnScrollListener(this);

		ViewUtil.addCommonFooter(mContext, listView);

		// Only the initial load and filter changes show the loading dialog; pull refreshes pass
		// false because the pull indicator is already visible.
		toGetData(true);

	}

	private void toGetData(boolean showLoading) {

		if (showLoading) {
			// handleResponse calls dismissLD on success and on failure, so the dialog always
			// closes once a reply or error arrives.
			showLD();
		}

		int uid = SharePre.getInstance(mContext).getValue("uid", 0);

		RequestParams params = new RequestParams();
		params.put("memberId", uid);
		params.put("status", status);
		params.put("page_count", PAGE_COUNT);
		params.put("start_num", String.valueOf(mStartNum));

		HttpClientUtils.getRecordData(mContext, params,
				new CommonHttpResponseHandler(mContext) {

					@Override
					public void onSuccess(Response response) {

						OperationRecord bean = JSON.parseObject(response.data,OperationRecord.class);
						handleResponse(bean);

					}

					@Override
					public void onFailure(int statusCode,
							String responseString, Throwable throwable) {
						handleResponse(null);
					}

					@Override
					public void onFinish() {
						// onRefreshComplete is also called in handleResponse; calling it twice
						// just ends the same refresh state.
						listView.onRefreshComplete();
					}
				});
	}

	private void handleResponse(OperationRecord bean) {

		listView.onRefreshComplete();

		dismissLD();

		// On failure the list is hidden and the empty text is shown, with no toast.
		if (bean == null) {
			tv_norecord.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {

			int listSize = bean.recordLists.size();

			if (mStartNum == 1) {
				if (listSize == 0) {
					tv_norecord.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					return;
				}
			} else {
				if (listSize == 0) {
					ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				}
			}
			tv_norecord.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// Later pages are added to mBeans, the list given to the adapter when page 1 loaded,
			// and notifyDataSetChanged then shows the new rows.
			if (mStartNum == 1) {
				mBeans = bean.recordLists;
				mAdapter = new TransactionAdapter(mContext, bean.recordLists);
				listView.getRefreshableView().setAdapter(mAdapter);
			} else {
				mBeans.addAll(bean.recordLists);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 交易筛选
		case R.id.titlebar_zjpay_tv_btnRight:
			// A new pop-up is created on each tap; its type listener is set after showing, before
			// the user can pick anything.
			TransactionRecordPop popPoint = new TransactionRecordPop(mContext);
			popPoint.showPopupWindow(tv_record_filter);
			popPoint.setTypeListener(this);
			break;

		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 交易类型筛选回调函数
	 */
	@Override
	public void typeContent(int type) {
		// Example: choosing type 3 sets the income label and status "2", then reloads; a type
		// outside 0 to 5 changes nothing.
		switch (type) {
		// 0：全部 1：转入，2：转出，3：收入，4：消费，5：退款',
		case 0:
			tv_record_type.setText(getString(R.string.zqb_all_record));
			status = "-1";
			clearListToRequest();
			break;
		case 1:
			tv_record_type.setText(getString(R.string.zqb_record_transfer_in));
			status = "0";
			clearListToRequest();
			break;
		case 2:
			tv_record_type.setText(getString(R.string.zqb_record_transfer_out));
			status = "1";
			clearListToRequest();
			break;
		case 3:
			tv_record_type.setText(getString(R.string.zqb_record_income));
			status = "2";
			clearListToRequest();
			break;
		case 4:
			tv_record_type.setText(getString(R.string.zqb_record_consumer));
			status = "3";
			clearListToRequest();
			break;
		case 5:
			tv_record_type.setText(getString(R.string.zqb_record_refund));
			status = "4";
			clearListToRequest();
			break;
		}
	}

	/**
	 * 清空listview，重新请求列表
	 */
	private void clearListToRequest() {

		// mBeans stays null until the first non-empty page, and mAdapter is set at the same
		// moment, so when mBeans is non-null the adapter is too. Clearing first empties the screen
		// while the new filter loads.
		if (mBeans != null) {

			mBeans.clear();
			mAdapter.notifyDataSetChanged();
		}

		// Returning to page 1 makes handleResponse build a fresh adapter for the filtered results.
		mStartNum = 1;
		mCountNum = -1;
		toGetData(true);
	}

	/********************************/
	/* 刷新操作OnscrollListener和PullToRefreshListListener **/
	/********************************/
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mStartNum = 1;
		mCountNum = -1;
		// No loading dialog here, because the pull-down indicator already shows progress.
		toGetData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// For example, starting from 1 and -1, a pull-up sets mCountNum to 1 and mStartNum to 2
		// and fetches page 2 without a loading dialog.
		if (mCountNum != mStartNum) {
			mCountNum = mStartNum;
			mStartNum += 1;
			toGetData(false);
		}
	}

}

/*
 * Shows the member's progress records in a pull-to-refresh list, fetched one page at a time; it
 * reuses the transaction record layout. toGetData sends the stored uid, the page size and the
 * current page number. The HTTP handler parses the reply into a Schedule, or passes null on
 * failure, and handleResponse then shows the empty-state text or fills the adapter. Pulling down
 * resets to page 1 and pulling up asks for the next page; both read and change the shared
 * mStartNum and mCountNum.
 */
package cn.cylelia.app.zjdgpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.adapter.ScheduleAdapter;
import cn.cylelia.app.zjdgpay.bean.Schedule;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 	 进度查询
 */
public class ScheduleActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	
	/**
	 * Number of records asked for per request, sent as "page_count".
	 */
	private static final int PAGE_COUNT = 10;

	/**
	 * One-based page number sent as "start_num"; the value 1 tells handleResponse to replace the
	 * list rather than append to it.
	 */
	private int mStartNum = 1;
	/**
	 * Page from which the last pull-up started, or -1 after a reset; onPullUpToRefresh skips the
	 * request when it equals mStartNum.
	 */
	private int mCountNum = -1;

	
	
	private PullToRefreshListView lv_content;
	private List<Schedule.ScheduleMsg> mBeans;
	private TextView tv_no_record;
	private ScheduleAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.schedule);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		lv_content = (PullToRefreshListView) findViewById(R.id.transaction_record_listview);
		tv_no_record = (TextView) findViewById(R.id.transaction_record_tv_no_record);
		lv_content = (PullToRefreshListView) findViewById(R.id.transaction_record_listview);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		toGetData();
	}

	private void toGetData() {
		RequestParams params = new RequestParams();
		// The member id comes from shared preferences and falls back to 0 when none is stored.
		int uid = SharePre.getInstance(mContext).getValue("uid", 0);
		params.put("memberId", uid);
		params.put("page_count", PAGE_COUNT);
		params.put("start_num", String.valueOf(mStartNum));
		HttpClientUtils.getSchedule(mContext, params, new CommonHttpResponseHandler(mContext) {
			
			// Left empty because handleResponse already stops the refresh indicator on both
			// success and failure.
			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(Response response) {
				// fastjson maps response.data onto Schedule; handleResponse reads recordLists
				// directly.
				Schedule bean = JSON.parseObject(
						response.data, Schedule.class);
				handleResponse(bean);
			}

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				handleResponse(null);
			}
		});
	}
	
	private void handleResponse(Schedule bean) {
		// The pull indicator is stopped first, so it clears on every outcome, including a failure
		// or an empty page.
		lv_content.onRefreshComplete();
		// A null bean means the request failed: a toast and the empty text appear, but the list is
		// not hidden and keeps any rows it already had.
		if (bean == null) {
			ToastUtil.showToast(mContext, R.string.alert_data_not_found);
			this.tv_no_record.setVisibility(View.VISIBLE);
		} else {
			int listSize = bean.recordLists.size();
			// An empty first page hides the list and returns before any adapter is made. An empty
			// later page only shows a toast and then appends nothing.
			if (mStartNum == 1) {
				if (listSize == 0) {
					tv_no_record.setVisibility(View.VISIBLE);
					lv_content.setVisibility(View.GONE);
					return;
				}
			} else {
				if (listSize == 0) {
					ToastUtil.showToast(mContext,R.string.alert_no_more_data);
				}
			}
			tv_no_record.setVisibility(View.GONE);
			lv_content.setVisibility(View.VISIBLE);

			// Page 1, or any page that arrives before an adapter exists, replaces the data with a new
			// adapter. Later pages append to mBeans, which was set from the same list as that adapter.
			if (mStartNum == 1 || adapter == null) {
				mBeans = bean.recordLists;
				adapter = new ScheduleAdapter(mContext, bean.recordLists);
				lv_content.getRefreshableView().setAdapter(adapter);
			} else {
				mBeans.addAll(bean.recordLists);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		default:
			break;
		}
	}

	/********************************/
	/***********PullToRefresh*********/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting both counters makes the next response rebuild the adapter and allows pull-ups
		// again from page 1.
		mStartNum = 1;
		mCountNum = -1;
		toGetData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// For example, starting from 1 and -1, a pull-up sets mCountNum to 1 and mStartNum to 2
		// and requests page 2; the next pull-up compares 1 with 2 and requests page 3.
		if (mCountNum != mStartNum) {
			mCountNum = mStartNum;
			mStartNum += 1;
			toGetData();
		}
	}

}

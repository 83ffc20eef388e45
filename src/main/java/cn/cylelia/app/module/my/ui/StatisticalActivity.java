/*
 * Shows the user's commission statistics in a pull-to-refresh list, in monthly, daily or
 * cumulative form. The title tabs, the filter buttons, the date popup, pull-down refresh and the
 * loading view's reload each set the shared query fields (mStatisticsType, mStatisticsTime,
 * mStartNum) and then call getMyStatisticsByToken. That method signs the query with an MD5 over
 * name_value pairs, posts it, and hands the parsed records to handleData, which fills the list or
 * shows the empty or success state. A non-empty token_id in a response replaces the stored token,
 * so the next request signs with the new one.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopSelectDateNew;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.StatisticalAdapter;
import cn.cylelia.app.module.my.bean.StatisticalVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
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
 * 收入统计
 * */
public class StatisticalActivity  extends BaseActivity implements View.OnClickListener,
						PopSelectDateNew.OnSelectDatePopListener,
						PullToRefreshBase.OnRefreshListener2,LoadingView.LoadingCallback{

	private TextView tv_titlebar_menu_left;
	private TextView tv_titlebar_menu_right;
	/**
	 * Holds the month/day filter row; it is visible on the left title tab and hidden on the
	 * cumulative tab.
	 */
	private LinearLayout ll_statistical_month_top_content;	
	
	private TextView tv_statistical_tips;
	private TextView tv_filter_menu_month;
	private TextView tv_filter_menu_day;
	private TextView tv_filter_menu_right;

	private PullToRefreshListView lv_content;
	private StatisticalAdapter mAdapter;
	private List<StatisticalVO> mBeans = new ArrayList<StatisticalVO>();

	/**
	 * Page marker read by handleData: 1 means replace the list, any other value means append; each
	 * request path in this class sets it to 1 first.
	 */
	private int mStartNum = 1;
	private LoadingView mLoadingView;

	/**
	 * Remembered month ("1") or day ("2") choice, so leaving the cumulative tab restores the
	 * filter type last picked.
	 */
	private String mFilterMenuType = "1";
	/**
	 * Value sent as statisticsType, "1" month, "2" day, "3" cumulative; the adapter is also built
	 * with it.
	 */
	private String mStatisticsType = "1";
	/**
	 * Empty until a date is picked in the popup; the month and day buttons clear it again.
	 */
	private String mStatisticsTime = "";
	
	/**
	 * Source of the per-request nonce.
	 */
	private Random random = new SecureRandom();
	/**
	 * Timestamp format yyyyMMddHHmmss, used for both the signed value and the b_timestamp body
	 * field.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_statistical);
		init();
	}
	
	private void init() {
		this.findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

		tv_titlebar_menu_left = (TextView)this.findViewById(R.id.tv_titlebar_menu_left);
		tv_titlebar_menu_right = (TextView)this.findViewById(R.id.tv_titlebar_menu_right);
		tv_titlebar_menu_left.setOnClickListener(this);
		tv_titlebar_menu_right.setOnClickListener(this);
		
		ll_statistical_month_top_content = (LinearLayout)this.findViewById(R.id.ll_statistical_month_top_content);
		
		tv_statistical_tips = (TextView)this.findViewById(R.id.tv_statistical_month_tips);
		tv_filter_menu_month = (TextView)this.findViewById(R.id.tv_statistical_filter_menu_month);
		tv_filter_menu_day = (TextView)this.findViewById(R.id.tv_statistical_filter_menu_day);
		tv_filter_menu_right = (TextView)this.findViewById(R.id.tv_statistical_filter_menu_right);
		tv_filter_menu_month.setOnClickListener(this);
		tv_filter_menu_day.setOnClickListener(this);
		tv_filter_menu_right.setOnClickListener(this);
		
		lv_content = (PullToRefreshListView)this.findViewById(R.id.common_lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		lv_content.setOnRefreshListener(this);

		mLoadingView = (LoadingView)this.findViewById(R.id.common_loadingView);
		mLoadingView.setLoadCallback(this);
		
		tv_titlebar_menu_left.setSelected(true);
		tv_filter_menu_month.setSelected(true);
		
		tv_statistical_tips.setText("每天凌晨统计一次，不包含今天的订单；每月25日结算上个月一整月的确认收货订单");

		// The first load passes true, so the loading view shows its spinner while the request
		// runs.
		getMyStatisticsByToken(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
			break;
			case R.id.tv_titlebar_menu_left:
				tv_titlebar_menu_left.setSelected(true);
				tv_titlebar_menu_right.setSelected(false);
				
				ll_statistical_month_top_content.setVisibility(View.VISIBLE);
				
				// Going back to the left tab restores the remembered month/day type and keeps
				// mStatisticsTime, so a date picked earlier still applies.
				mStatisticsType = mFilterMenuType;
				
				mStartNum = 1;
				getMyStatisticsByToken(false);
			break;
			case R.id.tv_titlebar_menu_right:
				tv_titlebar_menu_left.setSelected(false);
				tv_titlebar_menu_right.setSelected(true);

				ll_statistical_month_top_content.setVisibility(View.GONE);
				
				mStatisticsType = "3";
				
				mStartNum = 1;
				getMyStatisticsByToken(false);
			break;
			case R.id.tv_statistical_filter_menu_month://按月统计
				mFilterMenuType = "1";
				tv_filter_menu_month.setSelected(true);
				tv_filter_menu_day.setSelected(false);
				tv_filter_menu_right.setText("请选择统计时间");
				
				// The picked date is cleared because its format belongs to the previous filter
				// (yyyy-MM against yyyy-MM-dd), and the right button goes back to its prompt text.
				mStatisticsTime = "";
								
				mStartNum = 1;
				mStatisticsType = mFilterMenuType;
				getMyStatisticsByToken(false);

			break;
			case R.id.tv_statistical_filter_menu_day://按日统计
				mFilterMenuType = "2";
				tv_filter_menu_month.setSelected(false);
				tv_filter_menu_day.setSelected(true);
				tv_filter_menu_right.setText("请选择统计时间");
				
				mStatisticsTime = "";

				mStartNum = 1;
				mStatisticsType = mFilterMenuType;
				getMyStatisticsByToken(false);
			break;
			case R.id.tv_statistical_filter_menu_right://选择月份或者日期
				// The popup gets 2 for picking a month and 1 for picking a day;
				// onSelectDatePopClick receives the same popType and builds the time string from
				// it.
				int popType = 1;
				if ("1".equals(mFilterMenuType)) {//按月选择
					popType = 2;
				}
				PopSelectDateNew popSelectDate = new PopSelectDateNew(mContext, popType, 1);
				popSelectDate.setOnSelectDatePopListener(this);
				popSelectDate.showPopupWindow();
			break;
			default:
			break;
		}
	
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down always reloads from the first page without the spinner, since the list's
		// refresh header already shows progress.
		mStartNum = 1;
		getMyStatisticsByToken(false);
	}
	
	/**
	 * Not reached while the list mode is PULL_FROM_START.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

    @Override
	public void onSelectDatePopClick(String year, String month,
			String day, int popType,int type) {
    	
    	// A month pick gives year + "-" + month for statisticsType 1; the else branch adds "-" +
    	// day for type 2.
    	if (2 == popType) {//选择了月份
    		//设置查询的参数
    		mStatisticsTime = year + "-" + month;
    	} else {//选择了日期
    		mStatisticsTime = year + "-" + month + "-" + day;
    	}
    	tv_filter_menu_right.setText(mStatisticsTime);
		mStartNum = 1;
		// Passes true so the spinner covers the reload after a date change.
		getMyStatisticsByToken(true);
	}
	
  /**
   * Applies one response to the list. Null stands for a failed request or parse and shows the
   * empty view. On the first page an empty result also shows the empty view and leaves the
   * previous adapter in place; otherwise the records become mBeans. On later pages records are
   * appended, or a no-more-data toast is shown. Every path ends the pull-to-refresh animation.
   */
  private void handleData(List<StatisticalVO> records) {
  		
  		if (records == null) {
  			//加载数据异常 不一定是真的没数据 为了可以让用户重新加载，这里可以显示空数据
  			mLoadingView.loadEmptyData();
  			lv_content.onRefreshComplete();
  			return;
  		}
  		
  		if (mStartNum == 1) {//刷新或第一次请求
  			
  			if (records.size() == 0) {
  				lv_content.onRefreshComplete();
  				mLoadingView.loadEmptyData();
  				return;
  			}
  			
  			mBeans = records;
  			// A new adapter is built on each first page because it takes the statistics type,
  			// which may have changed since the last load.
  			mAdapter = new StatisticalAdapter(StatisticalActivity.this, mBeans,mStatisticsType);
  			lv_content.setAdapter(mAdapter);
  			
  		} else {//加载更多或者其他
  			if (records.size() == 0) {//加载已没有更多数据			
  				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
  				lv_content.onRefreshComplete();
  				mLoadingView.loadSuccess();
  				return;
  			}
  			mBeans.addAll(records);
  			mAdapter.notifyDataSetChanged();
  			
  		}
  		

  		lv_content.onRefreshComplete();
  		mLoadingView.loadSuccess();
  	}

  /**
   * 获取分销员订单提成统计
   * 
   * statisticsType =1, 按月统计，statisticsTime 格式 yyyy-MM
   * statisticsType =2，按日统计，statisticsTime 格式 yyyy-MM-dd
   * statisticsType =3, statisticsTime 为空，按累计统计计算
   * 
   **/
	private void getMyStatisticsByToken(final boolean load) {
		
		// Timestamp and nonce are computed once and reused in both the signed string and the body,
		// so the same values reach the server in both places.
		final String timestamp = sdfYear.format(new Date());
		final String nonce = String.valueOf((random.nextInt(Integer.MAX_VALUE)));

		// The nine parameter names that enter the signature; app id, version, device id and app
		// key are signed here but not added to the body by this method.
		List<String> array = new ArrayList<String>();
		array.add("b_app_id");
		array.add("b_token_id");
		array.add("b_timestamp");
		array.add("b_nonce");
		array.add("b_version");
		array.add("b_device_id");
		array.add("b_app_key");
		array.add("statisticsType");
		array.add("statisticsTime");

		// The signature covers the names in the order SortUtil returns them.
		List<String> sortList = SortUtil.listSort(array);

		// 按排序后的参数名拼接签名原文：name_value&name_value...
		StringBuilder source = new StringBuilder();

		// Each matched name appends name_value&; with type "1" and no date picked, the query
		// fields add statisticsType_1& and statisticsTime_&.
		for (String str : sortList) {
			if (str.equals("b_app_id")) {
				source.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
				continue;
			}
			if (str.equals("b_token_id")) {
				source.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
				continue;
			}
			if (str.equals("b_timestamp")) {
				source.append("b_timestamp_" + timestamp + "&");
				continue;
			}
			if (str.equals("b_nonce")) {
				source.append("b_nonce_" + nonce + "&");
				continue;
			}
			if (str.equals("b_version")) {
				source.append("b_version_" + AppConfig.APP_VERSION + "&");
				continue;
			}
			if (str.equals("b_device_id")) {
				source.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
				continue;
			}
			if (str.equals("b_app_key")) {
				source.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
				continue;
			}
			if (str.equals("statisticsType")) {
				source.append("statisticsType_" + mStatisticsType + "&");
				continue;
			}
			if (str.equals("statisticsTime")) {
				source.append("statisticsTime_" + mStatisticsTime + "&");
				continue;
			}
		}

		// Drops the final & left by the last appended pair.
		String sourceValue = source.toString().substring(0, source.toString().length() - 1);

		// The body carries the token, timestamp and nonce used above, the MD5 sign of the source
		// string and the two query fields.
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sourceValue));
		params.addBodyParameter("statisticsType", mStatisticsType);
		params.addBodyParameter("statisticsTime", mStatisticsTime);

		HttpNewXutilsClientUtils.getMyStatisticsByToken(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Only calls made with load true switch the loading view to its spinner.
				if (load) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtil.e("myapp", "getMyStatisticsByToken== response received");
					// A parse error or a null response object throws into the catch, which then
					// handles it the same way as a network failure.
					ResponseNew rn = JSON.parseObject(responseInfo.result,ResponseNew.class);
					List<StatisticalVO> records = JSON.parseArray(rn.data,StatisticalVO.class);
					handleData(records);
					// An empty token_id leaves the stored token as it is.
					if (!TextUtils.isEmpty(rn.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
					}
				} catch (Exception e) {
					handleData(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure shows the empty view through handleData(null).
				handleData(null);
			}
		});
	}

	@Override
	public void onClickReload() {
		// Reload from the loading view restarts at the first page with the spinner.
		mStartNum = 1;
		getMyStatisticsByToken(true);
	}

}

/*
 * Shows the user's balance, credit and directed funds above a paged list of finance records,
 * filtered by all, outgoing or incoming. Every trigger (first load, tab click, pull down, pull up,
 * reload button and a successful recharge) first sets the shared page number mStartNum and filter
 * mSortType, then calls toGetMyFinanceData. That method signs and posts the request, and its
 * callback funnels every outcome into handleResponse. handleResponse updates the three header
 * amounts and either replaces the list (page 1) or appends to it (later pages), all through the
 * list held by mMyFinance, which the adapter also reads.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.ui.RechargeAmountActivity;
import cn.cylelia.app.module.my.adapter.FinanceRecordAdapter;
import cn.cylelia.app.module.my.bean.MyFinance;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的财务
 *
 */
public class MyFinanceActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,
AbsListView.OnScrollListener ,LoadingView.LoadingCallback{
	private TextView tv_balance;//余额
	private TextView tv_credit;//信用积分
	private TextView tv_dir_money;//定向资金

	private RelativeLayout rela_menu_all,rela_menu_out_money,rela_menu_in_money;
	private View view_menu_all,view_menu_out_money,view_menu_in_money;

	/**
	 * Its log list is the adapter's backing list, so later pages are cleared or appended here
	 * rather than in a new object.
	 */
	private MyFinance mMyFinance;
	private PullToRefreshListView lv_content;
	private FinanceRecordAdapter mContentAdapter;
	private LoadingView loadingView;
	
	private ImageView iv_btnLeft,iv_btnRight;
	
	/**
	 * mStartNum is the 1-based page requested next and mPageCount is the records per page; both
	 * are sent as request fields and also go into the signature.
	 */
	private int mStartNum=1,mPageCount=10;
	/**
	 * Sent as financial_type; the tab handlers in onClick set it, and each such change also resets
	 * the page to 1.
	 */
	private int mSortType;//0 全部,1 支出，2 收入
	private int selectId=0;

	/**
	 * Created on the UI thread, so the message sent from the recharge Timer's background thread is
	 * handled here, where views may be touched.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message message) {
			if(message.what==2008){
				mStartNum=1;
				toGetMyFinanceData(false);
			}

		};
	};
	private Random random;
	private SimpleDateFormat sdfYear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_finance);
		random=new Random();
		// Yields a 14-digit timestamp; toGetMyFinanceData formats it once per request so the
		// signed value and the sent value match.
		sdfYear=new SimpleDateFormat("yyyyMMddHHmmss");
		Bundle bundle=this.getIntent().getExtras();
		// Without extras the activity closes before init, so no views are bound and no request is
		// made.
		if(bundle==null){finish();return;}
		selectId=bundle.getInt("select_id",0);
		init();
	}

	/**
	 * 设置标题，查询财务记录
	 */
	private void init() {
		iv_btnLeft=(ImageView) findViewById(R.id.titlebarCommon_iv_btnLeft);
		iv_btnLeft.setImageResource(R.drawable.ic_common_back_black);
		iv_btnLeft.setOnClickListener(this);
		
		TextView tv_title=(TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(R.string.my_finance_title);

		iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
		iv_btnRight.setImageResource(R.drawable.ic_my_finance_top_right);
		iv_btnRight.setOnClickListener(this);
		iv_btnRight.setVisibility(View.VISIBLE);

		tv_balance = (TextView) findViewById(R.id.myFinance_tv_balance);
		tv_credit = (TextView) findViewById(R.id.myFinance_tv_credit);
		tv_dir_money=(TextView) findViewById(R.id.tv_finance_dir_money);

		rela_menu_all=(RelativeLayout)findViewById(R.id.rela_my_finance_menu_all);
		rela_menu_out_money=(RelativeLayout)findViewById(R.id.rela_my_finance_menu_out_money);
		rela_menu_in_money=(RelativeLayout)findViewById(R.id.rela_my_finance_menu_in_money);

		view_menu_all=findViewById(R.id.view_my_finance_menu_all);
		view_menu_out_money=findViewById(R.id.view_my_finance_menu_out_money);
		view_menu_in_money=findViewById(R.id.view_my_finance_menu_in_money);

		rela_menu_all.setOnClickListener(this);
		rela_menu_in_money.setOnClickListener(this);
		rela_menu_out_money.setOnClickListener(this);

		// Marks the "all" tab at start, which matches the default mSortType of 0.
		rela_menu_all.setSelected(true);

		lv_content = (PullToRefreshListView) findViewById(R.id.myFinance_lv_content);
		// BOTH lets a pull down reload page 1 and a pull up fetch the next page, through the two
		// OnRefreshListener2 callbacks.
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		lv_content.getRefreshableView().setOnScrollListener(this);

		findViewById(R.id.myFinance_iv_backTop).setOnClickListener(this);

		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(this);

		// Only this first load and onClickReload pass true, so only they show the full loading
		// view; other refreshes rely on the list's own indicator.
		toGetMyFinanceData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:// 返回
			finish();
			break;
		case R.id.titlebarCommon_iv_btnRight:// 右面去充值。
			Intent intent=new Intent(this,RechargeAmountActivity.class);
			// The result comes back in onActivityResult under the same request code.
			startActivityForResult(intent,RequestCode.RECHARGE);
			break;

		case R.id.rela_my_finance_menu_all:
			rela_menu_all.setSelected(true);
			rela_menu_out_money.setSelected(false);
			rela_menu_in_money.setSelected(false);

			view_menu_all.setVisibility(View.VISIBLE);
			view_menu_out_money.setVisibility(View.INVISIBLE);
			view_menu_in_money.setVisibility(View.INVISIBLE);

			// Resetting to page 1 makes handleResponse replace the list instead of appending the
			// new filter's records.
			mStartNum=1;
			mSortType=0;
			toGetMyFinanceData(false);
			break;
		case R.id.rela_my_finance_menu_in_money:
			rela_menu_all.setSelected(false);
			rela_menu_out_money.setSelected(false);
			rela_menu_in_money.setSelected(true);

			view_menu_all.setVisibility(View.INVISIBLE);
			view_menu_out_money.setVisibility(View.INVISIBLE);
			view_menu_in_money.setVisibility(View.VISIBLE);

			mStartNum=1;
			mSortType=2;
			toGetMyFinanceData(false);
			break;
		case R.id.rela_my_finance_menu_out_money:
			rela_menu_all.setSelected(false);
			rela_menu_out_money.setSelected(true);
			rela_menu_in_money.setSelected(false);

			view_menu_all.setVisibility(View.INVISIBLE);
			view_menu_out_money.setVisibility(View.VISIBLE);
			view_menu_in_money.setVisibility(View.INVISIBLE);

			mStartNum=1;
			mSortType=1;
			toGetMyFinanceData(false);
			break;
		case R.id.myFinance_iv_backTop://回到顶部
			lv_content.getRefreshableView().setSelection(0);
			break;

		default:
			break;
		}
	}

	/**
	 * 数据显示
	 * @param finance
	 */
	private void handleResponse(MyFinance finance){
		// The recharge button was disabled when the request started, so it stays off while a
		// request is in flight.
		iv_btnRight.setEnabled(true);
		if(finance==null){
			// Rolls back the page that failed, e.g. a failed page 3 leaves mStartNum at 2, so the
			// next pull up asks for page 3 again.
			if(mStartNum>1){mStartNum--;}
			loadingView.loadFailed();
			lv_content.onRefreshComplete();
			return;
		}
		// The same format string is used for all three amounts.
		tv_balance.setText(getString(R.string.my_finance_balance, finance.amount));
		tv_credit.setText(getString(R.string.my_finance_balance, finance.credit));
		tv_dir_money.setText(getString(R.string.my_finance_balance, finance.savingamount));

		if(mStartNum==1){//第一页显示
			// An empty first page shows the empty-state view instead of the list.
			if(finance.log==null||finance.log.size()==0){//没有数据
				loadingView.loadEmptyData();
				lv_content.onRefreshComplete();
				return;
			}

			// The adapter is built once on finance.log; keeping that object in mMyFinance lets
			// later pages mutate the list the adapter already reads.
			if(mContentAdapter==null){//首次加载数据
				this.mMyFinance=finance;
				mContentAdapter=new FinanceRecordAdapter(mContext, finance.log);
				lv_content.getRefreshableView().setAdapter(mContentAdapter);
			}else{//重新加载数据
				this.mMyFinance.log.clear();
				this.mMyFinance.log.addAll(finance.log);
				mContentAdapter.notifyDataSetChanged();
			}

		}else {//下一页数据
			// An empty later page only shows a toast; the existing records stay on screen.
			if(finance.log==null||finance.log.size()==0){
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				lv_content.onRefreshComplete();
				return;
			}
			this.mMyFinance.log.addAll(finance.log);
			mContentAdapter.notifyDataSetChanged();
		}
		lv_content.onRefreshComplete();
		// Clears any earlier failed or empty state once records are shown.
		loadingView.loadSuccess();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mStartNum=1;
		toGetMyFinanceData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before any data has loaded there is no list to append to, so a pull up does not send a
		// request.
		if (mMyFinance == null|| mMyFinance.log==null) {
			return;
		}
		mStartNum++;
		toGetMyFinanceData(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The back-to-top button appears only once the first visible row index is 9 or more.
		if (firstVisibleItem > 8) {
			findViewById(R.id.myFinance_iv_backTop).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.myFinance_iv_backTop).setVisibility(
					View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens cause no refresh.
		if(resultCode!=RESULT_OK){
			return;
		}
		switch (requestCode) {
		// RequestCode.RECHARGE matches the startActivityForResult call for the recharge screen.
		case RequestCode.RECHARGE:
			// 充值成功后延迟刷新
			Timer timer=new Timer();
			// After 500 ms the timer thread posts what-value 2008, which mHandler turns into a
			// page-1 reload on the UI thread.
			timer.schedule(new TimerTask() {
				public void run() {
					mHandler.sendEmptyMessage(2008);
				}
			}, 500);
			break;
		default:
			break;
		}
	}
	/**
	 * 调出云端
	 */
	private void toGetMyFinanceData(final boolean showLoading) {
		iv_btnRight.setEnabled(false);
		// nextInt(10) gives a single digit from 0 to 9.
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
		list.add("financial_type");
		list.add("start_num");
		list.add("page_count");
		// Keys are appended to the signature string in the order SortUtil.listSort returns them.
		list = SortUtil.listSort(list);
		StringBuilder sb = new StringBuilder();
		// Each key becomes "key_value&", e.g. page 2 gives "start_num_2&".
		for (String str : list) {
			if (str.equals("b_app_id")) {
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				sb.append("b_token_id_"+ SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				sb.append("b_timestamp_" + timestamp + "&");
			} else if (str.equals("b_nonce")) {
				sb.append("b_nonce_" + nonce + "&");
			} else if (str.equals("b_version")) {
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()+ "&");
			}else if (str.equals("financial_type")) {
				sb.append("financial_type_" + mSortType + "&");
			}else if (str.equals("start_num")) {
				sb.append("start_num_" + mStartNum + "&");
			}else if (str.equals("page_count")) {
				sb.append("page_count_" + mPageCount + "&");
			}
		}
		String sign = sb.toString();
		// Drops the final ampersand; the key list always has ten entries, so the string is never
		// empty.
		sign = sign.substring(0, sign.length() - 1);
		RequestParams requestParams = new RequestParams("UTF-8");
		requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		requestParams.addBodyParameter("b_timestamp", timestamp);
		requestParams.addBodyParameter("b_nonce", nonce);
		// The body carries the MD5 of the joined string as b_sign, built from the same token,
		// timestamp and nonce sent alongside it.
		requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
		requestParams.addBodyParameter("financial_type", String.valueOf(mSortType));
		requestParams.addBodyParameter("start_num", String.valueOf(mStartNum));
		requestParams.addBodyParameter("page_count", String.valueOf(mPageCount));
		
		HttpNewXutilsClientUtils.getMyFinancial(mContext, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (showLoading) {
					loadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Any exception while parsing, such as a malformed body, is handled like a network
				// failure via handleResponse(null).
				try {
					ResponseNew res = JSON.parseObject(responseInfo.result,ResponseNew.class);
					MyFinance finance= JSON.parseObject(res.data, MyFinance.class);
					handleResponse(finance);
					// A non-empty token returned by the server replaces the stored one, so the
					// next request signs and sends the new token.
					if (!TextUtils.isEmpty(res.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", res.token_id);
					}
				} catch (Exception e) {
					handleResponse(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network errors take the same path as parse errors, which re-enables the button
				// and rolls back a later page.
				handleResponse(null);
			}
		});
	}

	@Override
	public void onClickReload() {
		// Reload from the failure or empty screen always restarts at page 1 and shows the loading
		// view.
		mStartNum=1;
		toGetMyFinanceData(true);
	}
}

/*
 * Shows a store owner's promotion earnings. Creation binds the views and sends a signed request,
 * and handleResultData stores the parsed response in mBean and fills in cash, monthly estimates,
 * today and yesterday order figures and other income. The platform tabs (tb, pdd, jd) only change
 * which mBean fields fill the monthly rows, so switching tabs sends no request. The withdraw
 * button either fetches withdrawal info and opens LetaoGetCashActivity for a result, or opens
 * LetaoMyStoreActivity, depending on mBean.ButtonList.buttoncode. Pull-down, onResume after the
 * first successful load, and a RESULT_OK return all re-request the data without the full loading
 * view.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.LetaoGetCashNeedVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStorePromotionResultVO;
import cn.cylelia.app.letaostore.view.LetaoStorePromotionDescDialog;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
 * 我的推广-推广效果
 */
public class LetaoMyStorePromotionResultActivity extends BaseActivity implements View.OnClickListener,
		LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2 {

	private PullToRefreshScrollView ptr_sv_content;
	private LoadingView mLoading;

	private TextView tv_able_money; // 可提现金额
	private TextView tv_take_detail; // 提现明细
	private TextView tv_last_month_benefit; // 上月收益
	private TextView tv_last_benefit_state; // 上月收益状态
	private TextView tv_this_month_benefit; // 本月收益
	private TextView tv_this_benefit_state; // 本月收益状态
	private TextView tv_result_tips;  // 汇总文字

	private TextView tv_order_deal_key;  // [成交收益]
	private TextView tv_order_benefit_key; // [收益]
	private TextView tv_order_num_today;  // 今日付款订单数量
	private TextView tv_order_account_today;  // 今日确认收货
	private TextView tv_order_deal_today;   // 今日成交收益
	private TextView tv_order_num_yesterday; // 昨日付款订单数据
	private TextView tv_order_account_yesterday;  // 昨日确认收货数据
	private TextView tv_order_deal_yesterday;  // 昨日成交收益

	private TextView tv_ester_benefit_tb;  // 淘宝
	private TextView tv_ester_benefit_pdd; // 拼多多
	private TextView tv_ester_benefit_jd; // 京东

	private TextView tv_other_money_left_key;  // 其它收益 月
	private TextView tv_other_money_left;
	private TextView tv_other_money_right_key;  // 其它收益 日
	private TextView tv_other_money_right;


	private TextView tv_btn_head;

	private RadioGroup rg_order_detail;
	/**
	 * Set to 1 only at the end of a successful handleResultData. While it is 0, onResume does not
	 * re-request, so the resume that follows onCreate does not repeat the request already started
	 * in initView.
	 */
	private int mIsFirstInitDataDown = 0;
	/**
	 * Sent as the source_type extra when the order-detail row opens
	 * LetaoMyStorePromotionResultGODActivity. In the code here it keeps its initial "tb".
	 */
	private String mChooseOrderDetailType = "tb"; // 店铺数据选择
	/**
	 * Platform whose monthly estimates are shown, one of "tb", "pdd" or "jd". The tab clicks set
	 * it, and every reload reads it again, so a refresh keeps the chosen tab.
	 */
	private String mChooseMyStorePromotionEffectType = "tb"; // 推广效果选择
	/**
	 * Last parsed response. It stays null until the first successful load and is read by the tab,
	 * withdraw and order-row rendering.
	 */
	private LetaoMyStorePromotionResultVO mBean;
	/**
	 * Copied from OtherIncome.Remark. The warning icon opens a dialog only when this is non-empty.
	 */
	private String mOhterMoneyWarning; // 其它收益弹窗文字

	/**
	 * Supplies the request nonce, a single digit from 0 to 9.
	 */
	private Random random = new Random();
	/**
	 * Formats the request timestamp as 14 digits, year through seconds. Each request formats it
	 * once and uses it both in the signature and in the body, so the two always agree.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from another screen refreshes quietly, but only after a first load has
		// succeeded.
		if (1 == mIsFirstInitDataDown) {
			getPromotionResultData(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letao_my_store_promotion_result);

		initView();

	}

	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft)
				.setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title))
				.setText("推广效果");
		ptr_sv_content = (PullToRefreshScrollView) findViewById(R.id.ptr_sv_content);
		// Pull-down runs onPullDownToRefresh; the pull-up handler is empty.
		ptr_sv_content.setOnRefreshListener(this);

		tv_able_money = (TextView) findViewById(R.id.tv_store_Promotion_result_money);
		tv_btn_head = (TextView) findViewById(R.id.tv_store_promotion_result_take_out);
		tv_btn_head.setOnClickListener(this);
		tv_take_detail = (TextView) findViewById(R.id.tv_store_promotion_result_take_detail);
		// Underlines the withdrawal-detail link so it reads as clickable.
		tv_take_detail.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_take_detail.setOnClickListener(this);
		tv_last_month_benefit = (TextView) findViewById(R.id.tv_store_promotion_result_last_month_benefit);
		tv_this_month_benefit = (TextView) findViewById(R.id.tv_store_promotion_result_this_month_benefit);
		tv_last_benefit_state = (TextView) findViewById(R.id.tv_last_month_benefit_state);
		tv_this_benefit_state = (TextView) findViewById(R.id.tv_this_month_benefit_state);
		tv_result_tips = (TextView) findViewById(R.id.tv_store_promotion_result_tips);

		findViewById(R.id.rela_store_promotion_result_order_detail)
				.setOnClickListener(this);
		tv_order_num_today = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_num_today);
		tv_order_account_today = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_benefit_today);
		tv_order_benefit_key = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_benefit_key);
		tv_order_deal_today = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_deal_benefit_today);
		tv_order_num_yesterday = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_num_yesterday);
		tv_order_account_yesterday = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_benefit_yesterday);
		tv_order_deal_yesterday = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_deal_benefit_yesterday);
		tv_order_deal_key = (TextView) findViewById(R.id.tv_store_promotion_result_order_detail_deal_benefit_key);

		findViewById(R.id.ll_store_promotion_effect_desc).setOnClickListener(this);

		mLoading = (LoadingView) findViewById(R.id.common_loading_store_promotion);
		// The failure view's reload action calls back into onClickReload.
		mLoading.setLoadCallback(this);

		tv_ester_benefit_tb = (TextView) findViewById(R.id.tv_store_promotion_ester_benefit_tb);
		tv_ester_benefit_pdd = (TextView) findViewById(R.id.tv_store_promotion_ester_benefit_pdd);
		tv_ester_benefit_jd = (TextView) findViewById(R.id.tv_store_promotion_ester_benefit_jd);

		tv_ester_benefit_tb.setOnClickListener(this);
		tv_ester_benefit_pdd.setOnClickListener(this);
		tv_ester_benefit_jd.setOnClickListener(this);
		// Matches the initial "tb" value of mChooseMyStorePromotionEffectType before any data
		// arrives.
		tv_ester_benefit_tb.setSelected(true);

		findViewById(R.id.rela_store_promotion_result_fund_detail).setOnClickListener(this);

		// 其它收益
		findViewById(R.id.rela_store_promotion_result_other_money).setOnClickListener(this);
		tv_other_money_left_key = (TextView) findViewById(R.id.tv_store_promotion_result_other_money_left_key);
		tv_other_money_left = (TextView) findViewById(R.id.tv_store_promotion_result_other_money_left);
		tv_other_money_right_key = (TextView) findViewById(R.id.tv_store_promotion_result_other_money_right_key);
		tv_other_money_right = (TextView) findViewById(R.id.tv_store_promotion_result_other_money_right);
		findViewById(R.id.ll_store_promotion_result_other_money_warning).setOnClickListener(this);

		// 请求推广效果
		getPromotionResultData(true);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;

			// 资金明细
			case R.id.rela_store_promotion_result_fund_detail:
				startActivity(new Intent(mContext, LetaoStorefundDetailActivity.class));
				break;
			// 关于收益
			case R.id.ll_store_promotion_effect_desc:
				new LetaoStorePromotionDescDialog(mContext).show();
				break;

			// 店铺数据选择
			case R.id.rela_store_promotion_result_order_detail:
				// Passes the current order-detail platform so the next screen knows which source
				// to show.
				startActivity(new Intent(mContext, LetaoMyStorePromotionResultGODActivity.class)
						.putExtra("source_type", mChooseOrderDetailType));
				break;

			// 淘宝、拼多多、京东
			case R.id.tv_store_promotion_ester_benefit_tb:
				// Each tab only records the platform and re-renders from the stored mBean; no
				// network call is made.
				mChooseMyStorePromotionEffectType = "tb";
				setEsterBenefitFilterData();
				break;
			case R.id.tv_store_promotion_ester_benefit_pdd:
				mChooseMyStorePromotionEffectType = "pdd";
				setEsterBenefitFilterData();
				break;
			case R.id.tv_store_promotion_ester_benefit_jd:
				mChooseMyStorePromotionEffectType = "jd";
				setEsterBenefitFilterData();
				break;

			// 提现
			case R.id.tv_store_promotion_result_take_out:

				// Button code "1" means withdrawal is offered, so the withdrawal info is fetched
				// first. Any other code, including a null one, opens LetaoMyStoreActivity instead.
				String status = mBean.ButtonList.buttoncode;
				if ("1".equals(status)) { // 提现
					getTixianInfo();
				} else {
					startActivity(new Intent(mContext, LetaoMyStoreActivity.class));
				}

				break;
			// 提现明细
			case R.id.tv_store_promotion_result_take_detail:
				startActivity(new Intent(mContext, LetaoPromotionTakeMoneyListActivity.class));
				break;

			// 其它收益
			case R.id.rela_store_promotion_result_other_money:
				startActivity(new Intent(mContext, LetaoMyStoreOtherIncomeActivity.class));
				break;
			case R.id.ll_store_promotion_result_other_money_warning:
				// Clicks do nothing until a load has supplied remark text.
				if (!TextUtils.isEmpty(mOhterMoneyWarning)) {
					LetaoStorePromotionDescDialog dialog = new LetaoStorePromotionDescDialog(mContext);
					dialog.setContentText(mOhterMoneyWarning);
					dialog.show();
				}
				break;

		}
	}

	/**
	 * 设置预估收益按钮的显示和隐藏，及数据显示
	 */
	private void setEsterBenefitFilterData() {
		// Fills the two monthly rows first, then moves the selected state to the matching tab, so
		// exactly one of the three tabs is selected.
		setMyStorePromotionEffect(mChooseMyStorePromotionEffectType);
		if ("tb".equals(mChooseMyStorePromotionEffectType)) {
			tv_ester_benefit_tb.setSelected(true);
			tv_ester_benefit_pdd.setSelected(false);
			tv_ester_benefit_jd.setSelected(false);
		} else if ("pdd".equals(mChooseMyStorePromotionEffectType)) {
			tv_ester_benefit_tb.setSelected(false);
			tv_ester_benefit_pdd.setSelected(true);
			tv_ester_benefit_jd.setSelected(false);
		} else if ("jd".equals(mChooseMyStorePromotionEffectType)) {
			tv_ester_benefit_tb.setSelected(false);
			tv_ester_benefit_pdd.setSelected(false);
			tv_ester_benefit_jd.setSelected(true);
		}
	}

	/**
	 * 设置预估收益数据
	 */
	private void setMyStorePromotionEffect(String promotionEffectType) {
		// Each branch reads its own set of mBean fields: tb uses the unprefixed ones, pdd the
		// Pdd-prefixed ones, and jd the Jd-prefixed ones. Any other value leaves the rows as they
		// were. Amounts go through StringUtil.toSpanStringSize with the x26 dimension cast to
		// whole pixels.
		if ("tb".equals(promotionEffectType)) {
			CharSequence lastMonth = StringUtil.toSpanStringSize(mContext,
					mBean.EstimatedIncomeLastMonth, (int) mContext.getResources().getDimension(R.dimen.x26));

			CharSequence thisMonth = StringUtil.toSpanStringSize(mContext,
					mBean.EstimatedIncomeThisMonth, (int) mContext.getResources().getDimension(R.dimen.x26));

			tv_last_month_benefit.setText(lastMonth);
			tv_last_benefit_state.setText(mBean.LastMonthText);
			tv_this_month_benefit.setText(thisMonth);
			tv_this_benefit_state.setText(mBean.ThisMonthText);

		} else if ("pdd".equals(promotionEffectType)) {
			CharSequence lastMonth = StringUtil.toSpanStringSize(mContext,
					mBean.PddEstimatedIncomeLastMonth, (int) mContext.getResources().getDimension(R.dimen.x26));
			CharSequence thisMonth = StringUtil.toSpanStringSize(mContext,
					mBean.PddEstimatedIncomeThisMonth, (int) mContext.getResources().getDimension(R.dimen.x26));

			tv_last_month_benefit.setText(lastMonth);
			tv_last_benefit_state.setText(mBean.PddLastMonthText);
			tv_this_month_benefit.setText(thisMonth);
			tv_this_benefit_state.setText(mBean.PddThisMonthText);

		} else if ("jd".equals(promotionEffectType)) {
			CharSequence lastMonth = StringUtil.toSpanStringSize(mContext,
					mBean.JdEstimatedIncomeLastMonth, (int) mContext.getResources().getDimension(R.dimen.x26));
			CharSequence thisMonth = StringUtil.toSpanStringSize(mContext,
					mBean.JdEstimatedIncomeThisMonth, (int) mContext.getResources().getDimension(R.dimen.x26));

			tv_last_month_benefit.setText(lastMonth);
			tv_last_benefit_state.setText(mBean.JdLastMonthText);
			tv_this_month_benefit.setText(thisMonth);
			tv_this_benefit_state.setText(mBean.JdThisMonthText);

		}
	}

	/**
	 * 设置今日昨日数据
	 */
	private void setGoodsOrderDetail() {
		// The today row takes MyDayDetail and the yesterday row takes MyMonthDetail.
		// handleResultData calls this after filling the same six views from top-level fields, so
		// these are the values left on screen.
		tv_order_num_today.setText(mBean.MyDayDetail.PaymentNum);
		tv_order_account_today.setText(mBean.MyDayDetail.ConfirmGoodsNum);
		tv_order_deal_today.setText(mBean.MyDayDetail.CommissionMoney);

		tv_order_num_yesterday.setText(mBean.MyMonthDetail.PaymentNum);
		tv_order_account_yesterday.setText(mBean.MyMonthDetail.ConfirmGoodsNum);
		tv_order_deal_yesterday.setText(mBean.MyMonthDetail.CommissionMoney);
	}

	@Override
	public void onClickReload() {
		// Reload from the failure view shows the full loading state again.
		getPromotionResultData(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reuses the same request without the full loading view; the response callbacks
		// close the pull indicator.
		getPromotionResultData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	/**
	 * A null bean, for example when the data field parses to nothing, is shown as a load failure.
	 */
	private void handleResultData(LetaoMyStorePromotionResultVO bean) {
		if (null == bean) {
			mLoading.loadFailed();
			return;
		}
		// Stored before rendering because setEsterBenefitFilterData and setGoodsOrderDetail read
		// mBean rather than the argument.
		mBean = bean;
		// Available cash uses the larger x36 size, while the monthly amounts use x26.
		CharSequence money = StringUtil.toSpanStringSize(mContext,
				bean.AvailableCash, (int) mContext.getResources().getDimension(R.dimen.x36));
		CharSequence lastMonth = StringUtil.toSpanStringSize(mContext,
				bean.EstimatedIncomeLastMonth, (int) mContext.getResources().getDimension(R.dimen.x26));
		CharSequence thisMonth = StringUtil.toSpanStringSize(mContext,
				bean.EstimatedIncomeThisMonth, (int) mContext.getResources().getDimension(R.dimen.x26));

		tv_able_money.setText(money);
		tv_btn_head.setText(bean.ButtonList.buttontxt);
		// Fills the monthly rows from the unprefixed fields first. setEsterBenefitFilterData below
		// redraws them for the chosen platform, so after a reload with pdd selected the Pdd fields
		// are what stay visible.
		tv_last_month_benefit.setText(lastMonth);
		tv_last_benefit_state.setText(bean.LastMonthText);
		tv_this_month_benefit.setText(thisMonth);
		tv_this_benefit_state.setText(bean.ThisMonthText);
		tv_result_tips.setText(bean.SmallPromoteText);
		// setGoodsOrderDetail below writes these same six views again with values from MyDayDetail
		// and MyMonthDetail.
		tv_order_num_today.setText(bean.PaymentTodayCount);
		tv_order_account_today.setText(bean.EstimatedIncomeToday);
		tv_order_deal_today.setText(bean.EstimatedEffectToday);
		tv_order_num_yesterday.setText(bean.PaymentYesterdayCount);
		tv_order_account_yesterday.setText(bean.EstimatedIncomeYesterday);
		tv_order_deal_yesterday.setText(bean.EstimatedEffectYesterday);

		// Must run after mBean is assigned, because it renders the selected platform from mBean.
		setEsterBenefitFilterData();
		setGoodsOrderDetail();

		// Keeps the remark for the warning-icon dialog; the four text views get plain text, with a
		// ￥ prefix on both money values.
		mOhterMoneyWarning = mBean.OtherIncome.Remark;
		tv_other_money_left_key.setText("" + mBean.OtherIncome.MonthText);
		tv_other_money_left.setText("￥" + mBean.OtherIncome.MonthMoney);
		tv_other_money_right_key.setText("" + mBean.OtherIncome.DayText);
		tv_other_money_right.setText("￥" + mBean.OtherIncome.DayMoney);

		// Hides the loading or failure overlay and closes any active pull-down indicator.
		mLoading.loadSuccess();
		ptr_sv_content.onRefreshComplete();

		// From here on, onResume triggers a quiet refresh.
		mIsFirstInitDataDown = 1; // 第一次加载完成的标志位，界面返回时只有第一次加载成功后返回才能刷新
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK return reloads quietly. The request code is not checked; the only one
		// started here is 1001, for LetaoGetCashActivity.
		if (resultCode == RESULT_OK) {
			getPromotionResultData(false);
		}
	}

	/**
	 * 接口 店铺数据
	 */
	private void getPromotionResultData(boolean isShowLoading) {
		/************** 参入初始化参数 ******************/
		String b_nonce = String.valueOf(random.nextInt(10));
		// Nonce and timestamp are created once and reused in both the signed string and the body,
		// so both sides see the same values.
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		// The seven names are visited in the order that SortUtil.listSort returns, and each adds a
		// "name_value&" piece. The signature therefore depends on that order and on every value
		// below.
		List<String> sortedList = SortUtil.listSort(list);
		StringBuilder originalString = new StringBuilder();
		for (String value : sortedList) {
			if (value.equals("b_app_id")) {
				originalString.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (value.equals("b_token_id")) {
				originalString.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (value.equals("b_timestamp")) {
				originalString.append("b_timestamp_" + b_timestamp + "&");
			} else if (value.equals("b_nonce")) {
				originalString.append("b_nonce_" + b_nonce + "&");
			} else if (value.equals("b_version")) {
				originalString.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (value.equals("b_device_id")) {
				originalString.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (value.equals("b_app_key")) {
				originalString.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// Drops the trailing & left by the loop; for example "a_1&b_2&" becomes "a_1&b_2".
		originalString = new StringBuilder(originalString.toString().substring(0, originalString.toString().length() - 1));

		// The MD5 of the joined string is sent as b_sign.
		String b_sign = MD5NewUtil.MD5(originalString.toString());


		/****** 参入请求参数 ******/
		RequestParams params = new RequestParams("UTF-8");
		// The body carries only token, timestamp, nonce and sign. App id, version, device id and
		// app key enter only the signature in this method.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);

		HttpNewXutilsClientUtils.getPromotionResult(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Only the first load and the reload action pass true; the refresh paths pass
				// false and keep the current content on screen.
				if (isShowLoading) {
					mLoading.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew respons = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Code 0 means success. Any other code shows the server message, the failure
					// view, and ends the pull refresh.
					if (respons.code == 0) { // 正确返回
						LetaoMyStorePromotionResultVO bean = JSON.parseObject(respons.data, LetaoMyStorePromotionResultVO.class);
						handleResultData(bean);
					} else { // code不等于0 返回错误
						mLoading.loadFailed();
						ptr_sv_content.onRefreshComplete();
						ToastUtil.showText(mContext, respons.message);
					}
					// A returned token is saved whether or not the code was 0, so later signed
					// requests use the newest token.
					if (!TextUtils.isEmpty(respons.token_id)) {
						SharePre shareNew = SharePre.getInstance(mContext);
						shareNew.setValue("token_id", respons.token_id);
					}
				} catch (Exception e) {
					// Any exception, whether from parsing or thrown while rendering inside
					// handleResultData, ends as a load failure.
					mLoading.loadFailed();
					ptr_sv_content.onRefreshComplete();
				}


			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure shows the failure view, whose reload action calls
				// onClickReload.
				mLoading.loadFailed();
				ptr_sv_content.onRefreshComplete();
			}
		});
	}

	/**
	 * 提现
	 */
	private void getTixianInfo() {
		//参与加密的参数
		String b_nonce = String.valueOf(random.nextInt(10));
		// Builds the signature exactly as getPromotionResultData does, with its own fresh nonce
		// and timestamp.
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);

		List<String> list = new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		List<String> sortedList = SortUtil.listSort(list);
		StringBuilder originalString = new StringBuilder();
		for (String value : sortedList) {
			if (value.equals("b_app_id")) {
				originalString.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (value.equals("b_token_id")) {
				originalString.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (value.equals("b_timestamp")) {
				originalString.append("b_timestamp_" + b_timestamp + "&");
			} else if (value.equals("b_nonce")) {
				originalString.append("b_nonce_" + b_nonce + "&");
			} else if (value.equals("b_version")) {
				originalString.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (value.equals("b_device_id")) {
				originalString.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (value.equals("b_app_key")) {
				originalString.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		// Removes the trailing & before hashing, as in the promotion request.
		originalString = new StringBuilder(originalString.toString().substring(0, originalString.toString().length() - 1));

		String b_sign = MD5NewUtil.MD5(originalString.toString());

		/****** 参入请求参数 ******/
		RequestParams params = new RequestParams();
		// The body carries the same four fields as the promotion request.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", b_timestamp);
		params.addBodyParameter("b_nonce", b_nonce);
		params.addBodyParameter("b_sign", b_sign);

		// 请求
		HttpNewXutilsClientUtils.getTixianInfo(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// A progress dialog covers the screen while the withdrawal info loads; both
				// outcomes dismiss it.
				showLD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Dismissed before parsing, so a parse error below still leaves no dialog
					// open.
					dismissLD();
					ResponseNew respons = JSON.parseObject(responseInfo.result, ResponseNew.class);
					if (respons.code == 0) { // 正确返回
						LetaoGetCashNeedVO vo = JSON.parseObject(respons.data, LetaoGetCashNeedVO.class);
						Intent intent = new Intent(mContext, LetaoGetCashActivity.class);
						// The parsed info is passed on as a JSON string under "item". The result
						// comes back through onActivityResult with request code 1001, and a
						// RESULT_OK result reloads this page.
						intent.putExtra("item", JSON.toJSONString(vo));
						startActivityForResult(intent, 1001);
					} else { // code不等于0 返回错误
						ToastUtil.showText(mContext, respons.message);
					}
					// Saves a returned token in the same way as the promotion request.
					if (!TextUtils.isEmpty(respons.token_id)) {
						SharePre shareNew = SharePre.getInstance(mContext);
						shareNew.setValue("token_id", respons.token_id);
					}
				} catch (Exception e) {
					// Parse errors show the same message as network failures.
					ToastUtil.showText(mContext, "获取信息失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissLD();
				ToastUtil.showText(mContext, "获取信息失败");
			}
		});
	}


}

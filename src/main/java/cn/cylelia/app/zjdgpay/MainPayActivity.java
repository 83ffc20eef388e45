/*
 * Home screen of the pay feature: it loads balances and earnings for the stored member id and
 * shows them as text, and reloads when an existing instance receives a new intent. handleResponse
 * records in the static isBundleCard whether a bank card is bound, and when one is, caches bank
 * and balance fields in SharePre. Each of the four action buttons checks that flag: with a card
 * they open transfer in, transfer out, self-service or the transaction record; without one they
 * all open NotBandActivity. Until a response arrives, the flag keeps its last value, false in a
 * fresh process.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.zjdgpay.bean.HomeInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

public class MainPayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so the flag outlives single instances of this activity and changes only when a
	 * response is handled.
	 */
	private static boolean isBundleCard = false;

	private TextView tv_profit, tv_total_money, tv_available_money;

	private TextView tv_money_xi, tv_money_yi, tv_money_gou;

	private TextView tv_profit_future;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_pay);

		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// An existing instance that is reused instead of recreated fetches fresh figures here.
		toGetData();
	}

	private void initView() {
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);

		findViewById(R.id.titlebar_zjpay_iv_btnRight).setOnClickListener(this);
		findViewById(R.id.titlebar_zjpay_iv_btnRight).setVisibility(View.VISIBLE);

		findViewById(R.id.common_titlebar_img_btn_second).setOnClickListener(this);
		findViewById(R.id.common_titlebar_img_btn_second).setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft))
				.setText(getString(R.string.home_channel_makemoney));// 标题

		tv_profit = (TextView) findViewById(R.id.tv_zjpay_main_profit);
		tv_total_money = (TextView) findViewById(R.id.tv_zjpay_main_total_money);
		tv_available_money = (TextView) findViewById(R.id.tv_zjpay_main_available_money);

		tv_money_xi = (TextView) findViewById(R.id.tv_zjpay_main_xi);
		tv_money_yi = (TextView) findViewById(R.id.tv_zjpay_main_yi);
		tv_money_gou = (TextView) findViewById(R.id.tv_zjpay_main_gou);

		tv_profit_future = (TextView) findViewById(R.id.tv_zjpay_main_profit_future);

		findViewById(R.id.ll_zjpay_main_income).setOnClickListener(this);
		findViewById(R.id.ll_zjpay_main_outcome).setOnClickListener(this);
		
		toGetData();
	}

	private void toGetData() {
		showLD();
		RequestParams params = new RequestParams();
		int uid = SharePre.getInstance(mContext).getValue("uid", 0);
		params.put("memberId", uid);
		HttpClientUtils.getZJPayMain(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				dismissLD();

				// The response data is parsed into HomeInfo; a null result leaves the screen and
				// the card flag unchanged.
				HomeInfo bean = JSON.parseObject(response.data, HomeInfo.class);
				handleResponse(bean);
			}

			@Override
			public void onFailure(int statusCode, String responseString,
					Throwable throwable) {
				dismissLD();
			}

			@Override
			public void onFinish() {
				dismissLD();
			}
		});

	}

	private void handleResponse(HomeInfo bean) {
		if (bean != null) {
			tv_profit.setText(bean.YesterdayIncom);
			tv_total_money.setText(bean.TotalAmount);
			tv_available_money.setText(bean.AvailableAmount);

			tv_money_xi.setText(bean.EarningsPerTenThousand);
			tv_money_yi.setText(bean.AllEarnings);
			tv_money_gou.setText(bean.AvailableShares);

			tv_profit_future.setText(bean.Expectedannualyield);
			
			// Whether a card is bound depends only on BankCardNumber being non-empty.
			if (TextUtils.isEmpty(bean.BankCardNumber)) {
				isBundleCard = false;
			}else {
				isBundleCard = true;
				// Values are cached only when a card is bound; if it is unbound, earlier cached
				// values are left in SharePre rather than cleared.
				SharePre.getInstance(mContext).setValue("BankName", bean.BankName);
				SharePre.getInstance(mContext).setValue("BankCardNumber", bean.BankCardNumber);
				SharePre.getInstance(mContext).setValue("BankID", bean.BankID);
				SharePre.getInstance(mContext).setValue("AvailableShares", bean.AvailableShares);
				SharePre.getInstance(mContext).setValue("AvailableAmount", bean.AvailableAmount);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_zjpay_main_income:// 转入
			// Any tap before the first response uses the flag from earlier or false, so an
			// unloaded screen sends the user to NotBandActivity.
			if (isBundleCard) {
				startActivity(new Intent(mContext, TransferInActivity.class));
			}else {
				startActivity(new Intent(mContext, NotBandActivity.class));
			}
			break;
		case R.id.ll_zjpay_main_outcome:// 转出
			if (isBundleCard) {
				startActivity(new Intent(mContext, TransferOutActivity.class));
			}else {
				startActivity(new Intent(mContext, NotBandActivity.class));
			}
			break;

		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		case R.id.titlebar_zjpay_iv_btnRight:
			// The self-service entry is gated on a bound card, like the transfer buttons.
			if (isBundleCard) {
				startActivity(new Intent(mContext, SelfServiceActivity.class));
			}else {
				startActivity(new Intent(mContext, NotBandActivity.class));
			}
			
			break;
		case R.id.common_titlebar_img_btn_second://交易记录
			if (isBundleCard) {
				startActivity(new Intent(mContext, TransactionRecordActivity.class));
			}else {
				startActivity(new Intent(mContext, NotBandActivity.class));
			}
			break;

		default:
			break;
		}

	}

}

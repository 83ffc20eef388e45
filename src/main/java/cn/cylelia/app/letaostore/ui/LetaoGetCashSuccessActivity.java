/*
 * Shows the outcome of a withdrawal request using only values passed in as intent extras; it loads
 * nothing itself. onCreate reads the title, remark, amounts and a type string, then init fills the
 * views. Type "1" shows the balance row, the withdrawn amount and "确定". Any other type hides the
 * balance, shows the amount actually received and "知道了". The back key is ignored and the title-bar
 * back button is hidden, so the submit button is the only way out.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LoadingView;

/**
 * 提现申请成功
 */
public class LetaoGetCashSuccessActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback {

	//申请成功标题
	private String mSuccessTitle = "";
	//申请成功提示
	private String mSuccessRemark = "";
	//申请成功提现金额
	private String mSuccessGetMoney = "";
	//申请成功账户余额
	private String mSuccessFcBalance = "";
	//申请成功实际到账金额
	private String mRealMoney = "";

	/**
	 * The value "1" selects the balance layout. Null or any other value selects the
	 * received-amount layout.
	 */
	private String mGetCashType;
	private LoadingView mLoadingView;
	private TextView tv_success_title;
	private TextView tv_success_get_money_key;
	private TextView tv_success_get_money;
	private TextView tv_success_fc_balance;
	private TextView tv_success_tip;
	private TextView tv_submist;
	private RelativeLayout rl_balance;//余额整体的布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letao_get_cash_success);
		Intent intent = getIntent();
		// getStringExtra returns null for an absent extra and overwrites the "" defaults. The ""+
		// prefixes below then show such a value as the text "null".
		mSuccessTitle = intent.getStringExtra("success_title");
		mSuccessRemark = intent.getStringExtra("success_remark");
		mSuccessGetMoney = intent.getStringExtra("success_get_money");
		mSuccessFcBalance = intent.getStringExtra("success_fc_balance");
		mRealMoney = intent.getStringExtra("success_real_money");
		mGetCashType = intent.getStringExtra("success_getcash_type");
		init();
	}



	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.GONE);
		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("提现申请成功");
		tv_success_title = (TextView) findViewById(R.id.tv_store_get_cash_success_title);
		tv_success_get_money_key = (TextView) findViewById(R.id.tv_store_get_cash_success_get_money_key);
		tv_success_get_money = (TextView) findViewById(R.id.tv_store_get_cash_success_get_money);
		tv_success_fc_balance = (TextView) findViewById(R.id.tv_store_get_cash_success_fc_balance);
		tv_success_tip = (TextView) findViewById(R.id.tv_letao_get_cash_success_tip);
		tv_submist = (TextView) findViewById(R.id.tv_letao_get_cash_success_submist);
		tv_submist.setOnClickListener(this);
		rl_balance = (RelativeLayout) findViewById(R.id.rl_store_get_cash_success_fc_balance);

		mLoadingView = (LoadingView) findViewById(R.id.loadingview_common);
		mLoadingView.setLoadCallback(this);
		// Any exception while filling the views is swallowed, which leaves the remaining views as
		// the layout defines them.
		try{
			tv_success_title.setText(mSuccessTitle);
			tv_success_tip.setText(mSuccessRemark);
			if("1".equals(mGetCashType)){
				rl_balance.setVisibility(View.VISIBLE);
				tv_success_fc_balance.setText(""+mSuccessFcBalance);
				tv_success_get_money_key.setText("提现金额");
				tv_success_get_money.setText(""+mSuccessGetMoney);
				tv_submist.setText("确定");
			}else{
				rl_balance.setVisibility(View.GONE);
				tv_success_get_money_key.setText("实际到账金额");
				tv_success_get_money.setText(""+mRealMoney);
				tv_submist.setText("知道了");
			}
		}catch(Exception e){}
	}

	/**
	 * This is intentionally empty because the page makes no request that could be reloaded.
	 */
	@Override
	public void onClickReload() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_letao_get_cash_success_submist:
				finish();
				break;
		}
	}

	/**
	 * Overrides the back key without calling super, so pressing back does nothing.
	 */
	public void onBackPressed() {
		return;
	}
}

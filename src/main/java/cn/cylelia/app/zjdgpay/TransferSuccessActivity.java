/*
 * Result page shown after a transfer. transFlag 1 selects the transfer-out layout and any other
 * value selects the transfer-in layout, which also shows the passed account_money amount. Both the
 * title back icon and the Back key return to MainPayActivity and finish this page.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

public class TransferSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int transFlag = getIntent().getIntExtra("transFlag", 0);
		if(1==transFlag) {
			setContentView(R.layout.activity_transout_success);
		}else{
			setContentView(R.layout.activity_transfer_success);			
		}
		init(transFlag);
	}

	private void init(int transFlag) {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.result_msg);
		if(1!=transFlag) {
			// Only the transfer-in path reads account_money, which TransferInActivity.gotoSuccess
			// sets.
			String amnout = getIntent().getExtras().getString("account_money");
			tv_money = (TextView) findViewById(R.id.transferin_success_tv_money);
			tv_money.setText(getString(R.string.transfer_in_success, amnout));
		}
		
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_zjpay_iv_btnLeft:
			Intent intent = new Intent(mContext, MainPayActivity.class);
			// CLEAR_TOP drops the activities above an existing MainPayActivity, so the transfer
			// screens are not left beneath it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key down and returns true, so the default back handling never runs.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(mContext, MainPayActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}

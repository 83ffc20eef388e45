/*
 * Result screen shown after a password reset: both the title-bar back icon and the confirm button
 * open MainPayActivity with NEW_TASK | CLEAR_TOP. If MainPayActivity is already in the task, that
 * brings it forward and finishes the screens stacked above it.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 * 找回密码成功
 */
public class ResetPwdSuccessActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd_success);
		init();
	}

	private void init() {

		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.reset_pwd_result);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.resetpwdsuccess_tv_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		Intent intent;
		
		switch (v.getId()) {
		// The back icon does not just finish this screen; it takes the same route as confirm, so
		// the user cannot step back into the reset flow.
		case R.id.titlebar_zjpay_iv_btnLeft:
			intent = new Intent(mContext,MainPayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
		case R.id.resetpwdsuccess_tv_confirm:
			intent = new Intent(mContext,MainPayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
}

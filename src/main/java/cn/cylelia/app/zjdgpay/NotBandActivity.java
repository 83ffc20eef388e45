/*
 * Shows the notice that a bank card must be bound first. onCreate sets the title and registers
 * this activity as click listener on the title bar's left icon, which closes the screen, and on
 * the bind button, which opens BandCardActivity.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 * 未绑定银行卡：转入、转出、记录和自助服务都要先绑卡
 */
public class NotBandActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_band);
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.band_card);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.notband_tv_band).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.notband_tv_band:// 去绑卡
			startActivity(new Intent(mContext, BandCardActivity.class));
			break;
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a static scan-code payment help screen whose content comes from its layout and whose only
 * action, the title bar back button, closes it.
 */
package cn.cylelia.app.module.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 * 扫码支付帮助
 */
public class ScanCodeHelpActivity extends BaseActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scan_code_help);

		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(R.string.scan_code_title_help);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		default:
			break;
		}

	}

}

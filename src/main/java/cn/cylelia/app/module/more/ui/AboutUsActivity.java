/*
 * Shows the about screen: it sets the title and a version label built from AppConfig.APP_VERSION
 * and closes on the back button. Tapping the service row passes the service phone string resource
 * to DialogUtil.callPhone.
 */
package cn.cylelia.app.module.more.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.utils.DialogUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		init();
	}

	private void init() {
		// Both clickable views share this activity's onClick, which switches on the view id.
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.about_us_title);
		((TextView) findViewById(R.id.aboutUs_tv_version)).setText("Ver" + AppConfig.APP_VERSION);
		findViewById(R.id.aboutUs_ll_callService).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.aboutUs_ll_callService:
			DialogUtil.callPhone(mContext, getString(R.string.about_us_service_phone));
			break;
		default:
			break;
		}
	}
}

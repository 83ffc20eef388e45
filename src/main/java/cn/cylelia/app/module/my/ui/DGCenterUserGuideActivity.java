/*
 * Shows a static user guide screen with a fixed title, and its only behavior is closing when the
 * title bar's back button is tapped.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

public class DGCenterUserGuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dg_center_user_guide);
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("使用手册");
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button is registered as a listener, so no other id reaches here.
		switch (view.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;
			default:
				break;
		}
	}
}

/*
 * Screen of nearby-service entries. init sets the title and routes every entry and the back button
 * to this activity, and onClick dispatches on the clicked view id. The wash entry opens
 * WebsiteActivity with a url and a title passed as extras, and the pay image opens
 * MainPayActivity. The back button finishes the screen, and the remaining entries only show the
 * alert_building_remind toast.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.MainPayActivity;

/******************
 * 类描述 :  NearbyActivity 附近服务入口
 * 类名称 : NearbyActivity.java
 ******************/
public class NearbyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.home_channel_nearby);
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.nearby_wash).setOnClickListener(this);
		findViewById(R.id.nearby_food).setOnClickListener(this);
		findViewById(R.id.nearby_water).setOnClickListener(this);
		findViewById(R.id.nearby_supermarkey).setOnClickListener(this);
		findViewById(R.id.nearby_medical).setOnClickListener(this);
        findViewById(R.id.rechargeAmount_img_to_zjpay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_wash:
			// The extras are keyed "url" and "title"; the receiving screen has to read these same
			// keys.
			Intent intent = new Intent(mContext, WebsiteActivity.class);
			intent.putExtra("url", "http://m.xiyibang.com/index#b/1");
			intent.putExtra("title", "洗衣服务");
			startActivity(intent);
			break;
		case R.id.nearby_supermarkey:
			ToastUtil.showToast(mContext, getString(R.string.alert_building_remind));
			break;
		case R.id.nearby_food:
			ToastUtil.showToast(mContext, getString(R.string.alert_building_remind));
			break;
		case R.id.nearby_water:
			ToastUtil.showToast(mContext, getString(R.string.alert_building_remind));
			break;
		case R.id.nearby_medical:
			ToastUtil.showToast(mContext, getString(R.string.alert_building_remind));
			break;
            case R.id.rechargeAmount_img_to_zjpay:
                startActivity(new Intent(mContext, MainPayActivity.class));
                break;
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns to MainActivity: CLEAR_TOP removes any activities above an existing MainActivity in
	 * the task. This screen also finishes, so it is not left behind.
	 */
	private void gotoMain() {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}

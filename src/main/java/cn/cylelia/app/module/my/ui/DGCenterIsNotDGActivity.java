/*
 * Screen for users who are not yet DG. Back closes it, the right title button opens the user
 * guide, and the become-DG button opens either the VIP upgrade screen or the recharge screen
 * depending on the stored vip_level.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.SharePre;

/**
 * DG中心：尚未成为DG时的界面
 */
public class DGCenterIsNotDGActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dg_center_is_not_dg);
		
		this.findViewById(R.id.dgCenter_not_dg_iv_btnLeft).setOnClickListener(this);
		this.findViewById(R.id.dgCenter_not_dg_tv_btnRight).setOnClickListener(this);
		((TextView) this.findViewById(R.id.dgCenter_not_dg_tv_title)).setText(getResources().getString(R.string.dg_center_title));
		this.findViewById(R.id.iv_dgCenter_btn_tobe_dg).setOnClickListener(this);
		
	
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.dgCenter_not_dg_iv_btnLeft:
			finish();
			break;
		case R.id.dgCenter_not_dg_tv_btnRight://使用指南
			intent = new Intent(this, DGCenterUserGuideActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_dgCenter_btn_tobe_dg://成为DG
			// A missing vip_level reads as 0, so users with no stored level are treated like
			// non-VIP users and sent to the upgrade screen. Any positive level goes to recharge.
			if(SharePre.getInstance(mContext).getValue("vip_level", 0) <= 0) {//非VIP会员
				startActivity(new Intent(DGCenterIsNotDGActivity.this, UpgradeVipActivity.class));
			} else {
				startActivity(new Intent(DGCenterIsNotDGActivity.this, RechargeVipActivity.class));
			}
			break;
		default:
			break;
		}

	}

}

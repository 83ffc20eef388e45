/*
 * Self-service menu with rows for resetting the payment password, checking progress, editing
 * real-name information and calling the customer hotline. A claim-page row is shown only when the
 * stored available amount is above zero. onClick opens the matching activity for each row. The
 * hotline row first shows a confirmation dialog and places the call only from its right button.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.utils.SharePre;

/**
 * 自助服务
 */
public class SelfServiceActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_public_show;
	/**
	 * Passed as the "url" extra to CheckUrlActivity when the claim row is tapped.
	 */
	public static final String SHOW_CLAIM_URL = "http://m.shop.example/zq.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_service);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.self_service);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		
		findViewById(R.id.selfservice_rl_reset_pwd).setOnClickListener(this);
		findViewById(R.id.selfservice_rl_schedule).setOnClickListener(this);
		findViewById(R.id.selfservice_rl_user_msg).setOnClickListener(this);
		findViewById(R.id.selfservice_rl_hot_line).setOnClickListener(this);
		rl_public_show = (RelativeLayout) findViewById(R.id.selfservice_rl_public_show);
		// The amount is stored as a string and defaults to "0", which hides the row; a stored
		// value that is not a number makes Float.parseFloat throw a NumberFormatException during
		// init.
		String money = SharePre.getInstance(mContext).getValue("AvailableAmount", "0");
		if( Float.parseFloat(money) > 0){
			rl_public_show.setVisibility(View.VISIBLE);
			// The click listener is attached only when the row is shown, so the
			// selfservice_rl_public_show case in onClick can fire only in that state.
			rl_public_show.setOnClickListener(this);
		}else {
			rl_public_show.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//重置支付密码
		case R.id.selfservice_rl_reset_pwd:
			startActivity(new Intent(mContext,ResetPwdActivity.class));
			break;
			
		//进度查询
		case R.id.selfservice_rl_schedule:
			startActivity(new Intent(mContext,ScheduleActivity.class));
			break;
			
		//修改实名信息
		case R.id.selfservice_rl_user_msg:
			startActivity(new Intent(mContext,IdentityInfoActivity.class));
			break;
		case R.id.selfservice_rl_public_show:
			startActivity(new Intent(mContext, CheckUrlActivity.class).putExtra("url",SHOW_CLAIM_URL));
			break;
		//拨打客服热线
		case R.id.selfservice_rl_hot_line:
			callPhoneDialog();
			break;
			
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		
		default:
			break;
		}
	}
	/**
	 * The dialog text joins the confirm prompt and the hotline number; the left button's handler
	 * is empty and the right one places the call.
	 */
	private void callPhoneDialog(){
		new CommonDialog(mContext, R.style.common_dialog).setTitleText(R.string.hint)
				.setContent(mContext.getString(R.string.about_us_call_service_confirm)+ mContext.getString(R.string.zjpay_server_phone))
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						// 拨打电话
						String phone = "tel:" + getString(R.string.zjpay_server_phone);
						// ACTION_CALL dials at once without opening the dialer, which on Android
						// requires the CALL_PHONE permission.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phone)));
					}

					@Override
					public void onClickButtonLeft() {
					}
				}).show();
	}
}

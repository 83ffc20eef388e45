/*
 * Lets the user choose how to reset the payment password. The remember row opens InputPwdActivity,
 * the forget row opens IdentityActivity, and the title bar's left icon finishes the screen.
 * onCreate sets the title text and registers this activity as listener on all three views, so
 * onClick is the one dispatch point.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 * 重置支付密码：记得原密码时输入原密码，忘记时先验证实名
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.reset_pay_pwd);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.resetpwd_rl_remember).setOnClickListener(this);
		findViewById(R.id.resetpwd_rl_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both rows only start the next screen, so this one stays on the back stack beneath it.
		switch (v.getId()) {
		case R.id.resetpwd_rl_remember:// 记得原密码
			startActivity(new Intent(mContext, InputPwdActivity.class));
			break;
		case R.id.resetpwd_rl_forget:// 忘记原密码
			startActivity(new Intent(mContext, IdentityActivity.class));
			break;
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		default:
			break;
		}
	}
}

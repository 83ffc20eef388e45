/*
 * Shows the password menu and sends each tap to its destination: one row opens the login password
 * screen in update mode, another opens the pay password screen, and the title bar back icon closes
 * this screen. All three views share the single onClick handler registered in onCreate.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(R.string.my_item_my_password);

        // Rows and the back icon all route to onClick below, which tells them apart by view id.
        findViewById(R.id.resetpwd_rl_reset_login_pwd).setOnClickListener(this);
        findViewById(R.id.resetpwd_rl_reset_pay_pwd).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetpwd_rl_reset_login_pwd:
                Intent intent_update = new Intent(mContext, ResetLoginPasswordActivity.class);
                // Only this route adds the is_update_password extra; the pay password route starts
                // its screen with no extras.
                intent_update.putExtra("is_update_password", true);
                startActivity(intent_update);
                break;
            case R.id.resetpwd_rl_reset_pay_pwd:
                startActivity(new Intent(mContext, ResetPayPasswordActivity.class));
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            default:
                break;
        }
    }
}

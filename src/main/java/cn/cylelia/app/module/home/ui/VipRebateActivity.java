/*
 * Shows the VIP rebate page. Its button leads members with a stored vip_level above zero to
 * recharge and everyone else to upgrade, and the title bar's left button closes the page.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.my.ui.RechargeVipActivity;
import cn.cylelia.app.module.my.ui.UpgradeVipActivity;
import cn.cylelia.app.utils.SharePre;

public class VipRebateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rebate);
        // Sets the same string as the activity title and the title bar text.
        setTitle(R.string.vip_rebate_title);
        ((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.vip_rebate_title);
        findViewById(R.id.viprebate_upgrade_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value defaults to -1 when absent, so users with no recorded level, or
                // level 0, go to the upgrade screen.
                if (SharePre.getInstance(mContext).getValue("vip_level", -1) > 0){
                    startActivity(new Intent(mContext,RechargeVipActivity.class));
                }else {
                    startActivity(new Intent(mContext,UpgradeVipActivity.class));
                }
            }
        });
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

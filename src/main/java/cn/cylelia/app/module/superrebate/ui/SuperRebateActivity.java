/*
 * Shows SuperRebateFragment as its own screen: onCreate sets the layout and then calls init, which
 * finds the frame container and adds a new fragment to it with the boolean argument "showback" set
 * to true.
 */
package cn.cylelia.app.module.superrebate.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.main.ui.fragment.SuperRebateFragment;

/**
 * The type Super rebate activity.
 */
public class SuperRebateActivity extends BaseActivity {

    //===========================================Variables==============================================

    /**
     * 碎片
     */
    private SuperRebateFragment superRebateFragment;

    /**
     * 包含Fragment的布局
     */
    private FrameLayout frmyt_super_rebate;

    //===========================================Overrides==============================================

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView, because the container id is looked up in this
        // layout.
        setContentView(R.layout.activity_super_rebate);

        init();
    }

    //===========================================Methods==============================================

    private void init() {
        frmyt_super_rebate = (FrameLayout) findViewById(R.id.frmyt_super_rebate);

        superRebateFragment = new SuperRebateFragment();
        Bundle args = new Bundle();
        args.putBoolean("showback", true);
        // The arguments are attached before the transaction is committed, because a fragment's
        // arguments can no longer be set once it is added and its state is saved.
        superRebateFragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frmyt_super_rebate, superRebateFragment)
                .commit();
    }

}

/*
 * Shows one of three fixed terms texts, chosen by the integer extra "terms_type" in the launching
 * intent. onCreate sets the layout, then init fills the title and body from string resources that
 * the two lookup methods map from the type, and wires the title-bar back button to close the
 * screen. Types with no mapping get resource 0, which leaves that view unchanged.
 */
package cn.cylelia.app.module.more.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 *
 * 此类作为通用展示第三方服务条款相当信息界面(模板类)
 *
 */
public class CommonTermsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Default for a missing extra. Any value other than 1, 2 or 3 maps to no title and no text.
     */
    public static final int TERMS_NONE = 0;
    public static final int TERMS_SERVICE = 1;
    public static final int TERMS_PRIVACY = 2;
    public static final int TERMS_ZQB_SERVER = 3;
    private int mTermsType;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_terms);
        // A missing extra or 0 returns before init, so the screen shows the bare layout with no
        // title, no text and no back-button listener.
        int termsType = getIntent().getIntExtra("terms_type", TERMS_NONE);
        if (termsType == TERMS_NONE) {
            return;
        }
        mTermsType = termsType;
        init();
    }

    /**
     * 获取展示标题
     * 
     * @param termsType 调用者传入的关于信息展示类别
     * @return 返回标题资源ID
     */
    private int getTitleResId(int termsType) {
        // The switch reads mTermsType, which onCreate sets before init calls this method. For
        // example, type 2 gives the privacy title and an unmapped value gives 0.
        int resId = 0;
        switch (mTermsType) {
            case TERMS_SERVICE:
                resId = R.string.common_terms_service_title;
                break;
            case TERMS_PRIVACY:
                resId = R.string.common_terms_privacy_title;
                break;
            case TERMS_ZQB_SERVER:
                resId = R.string.common_terms_zqb_server_title;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * 初始化控件信息
     *
     */
    protected void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        // 设置展示标题
        int resId = getTitleResId(mTermsType);
        // A 0 result means no mapping, so the title keeps whatever the layout defines.
        if (resId != 0) {
            ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(resId);
        }

        // 设置展示文本
        tv_content = (TextView) findViewById(R.id.commonTerms_tv_content);
        resId = getTermsResId(mTermsType);
        if (resId != 0) {
            tv_content.setText(resId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
        }
    }

    /**
     * 获取展示文本
     */
    private int getTermsResId(int termsType) {
        // Follows the same mapping as the title lookup. For example, 3 gives the third-party
        // server terms, and anything else gives 0, which init skips.
        int resId = 0;
        switch (termsType) {
            case TERMS_SERVICE:
                resId = R.string.common_terms_service;
                break;
            case TERMS_PRIVACY:
                resId = R.string.common_terms_privacy;
                break;
            case TERMS_ZQB_SERVER:
                resId = R.string.common_terms_zqb_server;
                break;
            default:
                break;
        }
        return resId;
    }
}

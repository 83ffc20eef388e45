/*
 * Displays the member code screen: portrait and nickname read from shared preferences, the member
 * code image loaded from the memberCode intent extra, and a fixed tip. Everything is set once in
 * init, and no network request is made here.
 */
package cn.cylelia.app.module.coupon.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.utils.SharePre;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的会员码
 */
public class MyMemberCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_tips;
    private ImageView iv_portrait;
    private ImageView iv_code;
    private TextView tv_nickname;
    private String mMemberCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_code);

        // The extra is used as an image URL; if it is null or empty, the code image is left as the
        // layout default.
        mMemberCode = getIntent().getStringExtra("memberCode");
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        iv_portrait = (ImageView) findViewById(R.id.iv_my_member_code_portrait);
        tv_nickname = (TextView) findViewById(R.id.tv_my_member_code_nickname);
        iv_code = (ImageView) findViewById(R.id.iv_my_member_code);
        tv_tips = (TextView) findViewById(R.id.tv_my_member_code_tips);
        handleMemberCodeData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    private void handleMemberCodeData() {
        //会员头像
        String portrait = SharePre.getInstance(mContext).getValue("portrait", "");
        // An empty stored portrait skips loading, leaving the layout's default image; round
        // display options are used.
        if (!TextUtils.isEmpty(portrait))
            ImageLoader.getInstance().displayImage(portrait, iv_portrait, Constants.options_round);

        //会员昵称
        String nickname = SharePre.getInstance(mContext).getValue("nickname", "");
        if (!TextUtils.isEmpty(nickname))
            tv_nickname.setText(nickname);

        //会员码图片
        if (!TextUtils.isEmpty(mMemberCode))
            ImageLoader.getInstance().displayImage(mMemberCode, iv_code, Constants.options);

        // The tip text is set every time, regardless of whether any data is present.
        tv_tips.setText("温馨提示\n请在结账前出示会员码，可用于小店积分时使用");
    }
}

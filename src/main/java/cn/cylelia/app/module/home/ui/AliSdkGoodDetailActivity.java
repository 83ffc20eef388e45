/*
 * Pass-through screen that takes a product URL from the launching intent, opens
 * GoodDetailTbActivity with it and finishes itself on every path. Launches marked "message_true"
 * read "message_url" and fall back to MainActivity when it is empty; other launches read "url" and
 * simply close when it is empty.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.main.ui.MainActivity;

/**
 * 商品详情页入口，转到GoodDetailTbActivity
 */
public class AliSdkGoodDetailActivity extends BaseActivity {

    private boolean mPushFlag = false; // 是否是推送过来的
    private String mUrl; // 商品的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mPushFlag = intent.getBooleanExtra("message_true", false);

        if (mPushFlag) {
            // 是推送
            String url = intent.getStringExtra("message_url");
            if (!TextUtils.isEmpty(url)) {
                mUrl = url;
            } else {
                Intent mIntent = new Intent(AliSdkGoodDetailActivity.this, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front
                // instead of stacking a new one.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
                finish();
                return;
            }
        } else {
            // 不是推送
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                mUrl = url;
            } else {
                finish();
                return;
            }
        }

        // 跳转到商品详情页
        startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", mUrl));
        // Finishing here means going back from the detail page skips this screen.
        finish();
    }


}

package cn.cylelia.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DialogLoad;

/**
 * 网页、工具等页面的基类：只有加载框和向底部滑出的关闭
 */
public class BaseOtherActivity extends FragmentActivity {
    protected Context mContext;
    protected String TAG;
    private DialogLoad mDialogLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        mDialogLoad = new DialogLoad(this);
    }

    protected void showLD() {
        if (!isFinishing() && !mDialogLoad.isShowing()) {
            mDialogLoad.show();
        }
    }

    protected void dismissLD() {
        if (mDialogLoad.isShowing()) {
            mDialogLoad.dismiss();
        }
    }

    /** 关闭页面，向底部滑出 */
    public void finishWithBottom() {
        finish();
        overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        dismissLD();
        super.onDestroy();
    }
}

/*
 * Base for the app's activities: onCreate sets mContext and TAG and builds the one DialogLoad that
 * showLD and dismissLD toggle, and the start and finish helpers pair each call with the bottom
 * slide animations. showLD, dismissLD and setDialogLoadCancelable need super.onCreate to have run,
 * since the dialog is null until then.
 */
package cn.cylelia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DialogLoad;

/**
 * 页面基类：加载框、软键盘和从底部进出的页面切换
 */
public class BaseActivity extends FragmentActivity {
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
        // The isFinishing check keeps the dialog off an activity that is going away; the isShowing
        // check makes repeated calls harmless.
        if (!isFinishing() && !mDialogLoad.isShowing()) {
            mDialogLoad.show();
        }
    }

    protected void dismissLD() {
        if (mDialogLoad.isShowing()) {
            mDialogLoad.dismiss();
        }
    }

    /** 加载框能否用返回键关闭 */
    protected void setDialogLoadCancelable(boolean cancelable) {
        mDialogLoad.setCancelable(cancelable);
    }

    public void hideSoftInputFromWindow() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 打开页面，新页面从底部滑入 */
    public void startActivityWithBottom(Intent intent) {
        startActivity(intent);
        // overridePendingTransition is called straight after startActivity so that it applies to
        // that transition.
        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
    }

    public void startActivityForResultWithBottom(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
    }

    /** 关闭页面，向底部滑出 */
    public void finishWithBottom() {
        finish();
        // Here the page underneath gets activity_standby while this one gets the slide-out
        // animation.
        overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so it is not left on a destroyed window.
        dismissLD();
        super.onDestroy();
    }
}

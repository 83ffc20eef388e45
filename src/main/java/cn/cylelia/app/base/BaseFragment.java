/*
 * Base for the app's fragments, like BaseActivity: onAttach records the context and TAG,
 * onCreateView hands back the subclass's kept root view, and the loading dialog is built lazily on
 * the first showLD and dismissed on destroy.
 */
package cn.cylelia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DialogLoad;

/**
 * Fragment 基类。子类在调用 super.onCreateView 之前给 mRootView 赋值，视图只创建一次
 */
public class BaseFragment extends Fragment {
    protected View mRootView;
    protected Context mContext;
    protected String TAG;
    private DialogLoad mDialogLoad;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        TAG = getClass().getSimpleName();
    }

    /**
     * 返回子类设置的 mRootView；重新创建视图时先从原父布局移除
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view can still sit in the container of the fragment's previous view; Android
        // throws when a view that already has a parent is added again, so it is detached first.
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // If the subclass left mRootView null, the fragment has no view.
        return mRootView;
    }

    public View findViewById(int id) {
        // Searches only mRootView, so it needs mRootView set first.
        return mRootView.findViewById(id);
    }

    protected void showLD() {
        if (mDialogLoad == null) {
            // Built on first use, as mContext is known only after onAttach.
            mDialogLoad = new DialogLoad(mContext);
        }
        if (!mDialogLoad.isShowing()) {
            mDialogLoad.show();
        }
    }

    protected void dismissLD() {
        // The dialog may never have been built if showLD was never called.
        if (mDialogLoad != null && mDialogLoad.isShowing()) {
            mDialogLoad.dismiss();
        }
    }

    public void hideSoftInputFromWindow() {
        // Without an activity or a focused view there is no window token to hide the keyboard
        // from.
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 打开页面，新页面从底部滑入 */
    public void startActivityForResultWithBottom(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // getActivity is null once the fragment is detached; the animation is then skipped.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_standby);
        }
    }

    @Override
    public void onDestroy() {
        dismissLD();
        super.onDestroy();
    }
}

/*
 * Shows the task-center web page, reading its address from the home preferences key "task_center"
 * and passing it through StringUtil.addPlatform, with refresh type 3. The root view is inflated
 * once and kept. Showing the fragment again reloads the page only if its view is ready and the
 * "refresh_centertask" preference flag is "1". That flag is reset to empty first, so each request
 * refreshes once.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseWebFragment;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.StringUtil;

/**
 * 任务中心
 */
public class TaskCenterFragment extends BaseWebFragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Guarding on mRootView keeps the first inflated view and URL when the fragment's view is
        // recreated.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_base_web, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化
     */
    private void init(){
        String url = SharePreHome.getHomeInstance(mContext).getValue("task_center","");
        this.mUrl = StringUtil.addPlatform(mContext,url);
        mRefreshType = 3;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        String refresh = SharePreHome.getHomeInstance(mContext).getValue("refresh_centertask", "");

        // All three conditions are needed: a hidden call, a view not yet set up, or any flag value
        // other than "1" leaves the page as it is.
        if (!hidden && mIsInitViewDown && !TextUtils.isEmpty(refresh) && "1".equals(refresh)) {
            // 页面刷新
            SharePreHome.getHomeInstance(mContext).setValue("refresh_centertask", "");
            onBaseRefreshUrl();
        }
    }
}

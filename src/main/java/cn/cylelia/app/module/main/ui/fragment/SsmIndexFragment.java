/*
 * Shows a web page whose address comes from the home preferences key "ssm_index_url" through
 * StringUtil.addPlatform, with refresh type 2. Unlike the sibling fragments, it has no
 * hidden-change refresh flag.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseWebFragment;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.StringUtil;

/**
 * SSM 首页面板
 */
public class SsmIndexFragment extends BaseWebFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates the layout and reads the URL, so a URL changed in
		// preferences later is not picked up here.
		if(mRootView == null){
			mRootView = inflater.inflate(R.layout.fragment_base_web, null);
			init();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 初始化
	 */
	private void init() {
		String url = SharePreHome.getHomeInstance(mContext).getValue("ssm_index_url","");
		this.mUrl = StringUtil.addPlatform(mContext,url);
		mRefreshType = 2;
	}
}

/*
 * Shows a web page for promotion earnings, taking its address from the home preferences key
 * "pro_earn_url" after passing it through StringUtil.addPlatform. The root view is inflated once
 * and reused. When the fragment is shown again after its view is ready and the "refresh_takemoney"
 * flag is "1", it clears the flag and reloads the page.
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
 * 推广赚钱
 */
public class PromotionMoneyFragment extends BaseWebFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_base_web, null);
			init();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 初始化相关
	 */
	private void init() {
		String url = SharePreHome.getHomeInstance(mContext).getValue("pro_earn_url", "");
		this.mUrl = StringUtil.addPlatform(mContext, url);
		mRefreshType = 1;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		String refresh = SharePreHome.getHomeInstance(mContext).getValue("refresh_takemoney", "");

		// The flag is cleared before the reload, so one "1" written elsewhere causes exactly one
		// refresh the next time the fragment is shown.
		if (!hidden && mIsInitViewDown && !TextUtils.isEmpty(refresh) && "1".equals(refresh)) {
			// 页面刷新
			SharePreHome.getHomeInstance(mContext).setValue("refresh_takemoney", "");
			onBaseRefreshUrl();
		}
	}
}

/*
 * Shows a single LifeFragment in the ll_content container. The fragment gets a "type" argument of
 * "1" and the tag "life". Tapping the title bar's left button closes the screen.
 */
package cn.cylelia.app.module.life.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.main.ui.fragment.LifeFragment;

public class LifeActivity extends BaseActivity implements View.OnClickListener {
	public LifeFragment mLifeFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life);
		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		// mLifeFragment is null on every new instance, so when init runs from onCreate this branch
		// always creates the fragment.
		if (mLifeFragment == null) {
			mLifeFragment = new LifeFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			mLifeFragment.setArguments(bundle);
		}
		handleFramentByTag(mLifeFragment, "life");
		
	}
	
	/**
	 * 用给定的Fragment替换内容区域
	 */
	public void handleFramentByTag(Fragment mFragment,String tag) {
		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction ftrans = fmanager.beginTransaction();
			ftrans.replace(R.id.ll_content, mFragment, tag);
		ftrans.commit();
		// Runs the committed replace at once, so the fragment is attached before this method
		// returns.
		fmanager.executePendingTransactions();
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
}

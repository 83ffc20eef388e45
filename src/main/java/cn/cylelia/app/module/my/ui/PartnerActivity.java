/*
 * Shows one of two partner panels, chosen by the "is_new" extra: a not-yet-open panel with a
 * button to the upgrade screen, or an open-partner panel with a swipeable pager and an entry
 * button. The entry button opens the "url" extra in DGCenterActivity. Both extras are read in
 * onCreate before initView, because initView's visibility choice depends on isNew. After that,
 * page changes from the pager toggle the entry button.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.my.adapter.PartnerViewPagerAdapter;

public class PartnerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private RelativeLayout rela_new, rela_old;
	private ViewPager sv_old_partner;
	private View view_btn_open, view_btn_in;
	
	/**
	 * Raw "is_new" extra; only the exact string "1" counts as new, so a missing extra (null) falls
	 * to the open-partner layout without throwing.
	 */
	private String isNew;
	private String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner);
		isNew = getIntent().getStringExtra("is_new");
		mUrl = getIntent().getStringExtra("url");
		initView();
		
	}
 
	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("成为合伙人");
		
		rela_new = (RelativeLayout) findViewById(R.id.partner_rela_no_open);
		rela_old = (RelativeLayout) findViewById(R.id.partner_rela_open);
		sv_old_partner = (ViewPager) findViewById(R.id.partner_vp_old_member);
		// The activity registers itself as page listener so onPageSelected can show or hide
		// view_btn_in as the user swipes.
		sv_old_partner.setAdapter(new PartnerViewPagerAdapter(this));
		sv_old_partner.addOnPageChangeListener(this);
		view_btn_open = findViewById(R.id.partner_view_be_partner);
		view_btn_in = findViewById(R.id.partner_view_in);
		view_btn_open.setOnClickListener(this);
		view_btn_in.setOnClickListener(this);
		
		if ("1".equals(isNew)) {
			rela_new.setVisibility(View.VISIBLE);
			view_btn_open.setVisibility(View.VISIBLE);
			rela_old.setVisibility(View.GONE);
			view_btn_in.setVisibility(View.GONE);
		} else {
			rela_new.setVisibility(View.GONE);
			view_btn_open.setVisibility(View.GONE);
			rela_old.setVisibility(View.VISIBLE);
			view_btn_in.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.partner_view_be_partner:
			startActivity(new Intent(this, MyPartnerUpgradeActivity.class));
			// Finishing right after the start drops this screen from the back stack, so backing
			// out of the upgrade screen skips it.
			finish();
			break;
		case R.id.partner_view_in:
			// With no url extra, or an empty one, the tap does nothing.
			if(mUrl != null && !TextUtils.isEmpty(mUrl)){
				startActivity(new Intent(this, DGCenterActivity.class).putExtra("url", mUrl));
			}
			break;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only index 2, the third page, shows the entry button; swiping to any other page hides it
		// even where initView had shown it.
		if (arg0 == 2) {
			view_btn_in.setVisibility(View.VISIBLE);
		} else {
			view_btn_in.setVisibility(View.GONE);
		}
	}
}

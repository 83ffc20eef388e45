/*
 * Shows four explanatory images as swipeable pages in a ViewPager, under a common title bar whose
 * left button closes the screen. onCreate turns each drawable in PAGES into an ImageView and hands
 * the list to VipRankInstruAdapter, so the pages appear in array order.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.my.adapter.VipRankInstruAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员等级说明：VIP升级、VIP权益、代购升级、代购权益四页
 */
public class MemberRankInstruActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The array order is the page order. Adding a drawable here adds a page with no other change.
     */
    private static final int[] PAGES = {R.drawable.ic_vip_rank_upgrade_content, R.drawable.ic_vip_rank_vip_benefit_content,
            R.drawable.ic_vip_rank_dg_upgrade_content, R.drawable.ic_vip_rank_dg_benefit_content};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_rank_instru);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.member_rank_instru_title);
        List<View> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView iv = new ImageView(mContext);
            // FIT_CENTER scales the whole image into the page and keeps its proportions, so no
            // part of the picture is cropped.
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(page);
            pages.add(iv);
        }
        ((ViewPager) findViewById(R.id.memberRankInstru_vp_content)).setAdapter(new VipRankInstruAdapter(mContext, pages));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebarCommon_iv_btnLeft) {
            finish();
        }
    }
}

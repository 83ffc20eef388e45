/*
 * Hosts a restaurant store detail screen with three tabs (add food, evaluations and store
 * details), each backed by a fragment placed in the fragment_content frame. init creates all three
 * fragments once but adds only the add food one, records it in mCcurrentContent and marks its tab
 * as selected. A tab tap in onClick calls switchContent, which hides the shown fragment and either
 * adds or shows the target. onClick then sets each tab's selected state and underline so only the
 * tapped tab is highlighted. The title bar's left button closes the screen, and its right button
 * opens SearchActivity.
 */
package cn.cylelia.app.NearbyMarket.repast.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.repast.fragment.AddFoodFragment;
import cn.cylelia.app.NearbyMarket.repast.fragment.RepastEvaluateFragment;
import cn.cylelia.app.NearbyMarket.repast.fragment.RepastStoreDetailFragment;
import cn.cylelia.app.NearbyMarket.supermarket.ui.SearchActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;

/**
 * 餐饮店铺详细信息界面
 */
public class RepastDetailActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout fragment_content;
    private TextView titlebar_title;
    private ImageView btnRight;
    private RelativeLayout rala_menu_add_goods;
    private RelativeLayout rela_menu_evaluate;
    private RelativeLayout rela_menu_store_detail;
    /**
     * Underline views, one per tab; onClick makes the tapped tab's underline visible and sets the
     * other two to GONE.
     */
    private View view_menu_add_goods;
    private View view_menu_evaluate;
    private View view_menu_store_detail;


    /**
     * Each fragment is created once in init and reused, so switching tabs hides and shows the same
     * instance rather than building a new one.
     */
    private Fragment mAddFoodFragment;
    private Fragment mEvaluateFragment;
    private Fragment mStoreDetailFragment;
    /**
     * Fragment currently visible in fragment_content; switchContent uses it as the one to hide and
     * replaces it with the target.
     */
    private Fragment mCcurrentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repast_detail);
        init();
    }

    private void init() {
        findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
        titlebar_title = (TextView) findViewById(R.id.titlebar_repast_tv_title);
        btnRight = (ImageView) findViewById(R.id.titlebar_repast_iv_btnRight);
        btnRight.setOnClickListener(this);
        rala_menu_add_goods = (RelativeLayout) findViewById(R.id.rala_menu_add_goods);
        rala_menu_add_goods.setOnClickListener(this);
        rela_menu_evaluate = (RelativeLayout) findViewById(R.id.rela_menu_evaluate);
        rela_menu_evaluate.setOnClickListener(this);
        rela_menu_store_detail = (RelativeLayout) findViewById(R.id.rela_menu_store_detail);
        rela_menu_store_detail.setOnClickListener(this);
        fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
        view_menu_add_goods = findViewById(R.id.view_menu_add_goods);
        view_menu_evaluate = findViewById(R.id.view_menu_evaluate);
        view_menu_store_detail = findViewById(R.id.view_menu_store_detail);

        mAddFoodFragment = new AddFoodFragment();
        mEvaluateFragment = new RepastEvaluateFragment();
        mStoreDetailFragment = new RepastStoreDetailFragment();
        // Only the first tab is added here; the other two fragments are added on their first
        // selection in switchContent. mCcurrentContent must be set right after, because
        // switchContent hides whatever it points to.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, mAddFoodFragment).commit();
        mCcurrentContent = mAddFoodFragment;
        view_menu_add_goods.setVisibility(View.VISIBLE);
        rala_menu_add_goods.setSelected(true);
        titlebar_title.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        titlebar_title.setText("生活超市");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every tab branch switches content first, then resets all three selected flags and
            // underlines. Tapping the tab already shown therefore leaves the fragments alone but
            // still re-applies the same highlighting.
            case R.id.rala_menu_add_goods:
                switchContent(mCcurrentContent, mAddFoodFragment);
                rala_menu_add_goods.setSelected(true);
                rela_menu_evaluate.setSelected(false);
                rela_menu_store_detail.setSelected(false);
                view_menu_add_goods.setVisibility(View.VISIBLE);
                view_menu_evaluate.setVisibility(View.GONE);
                view_menu_store_detail.setVisibility(View.GONE);
                break;
            case R.id.rela_menu_evaluate:
                switchContent(mCcurrentContent, mEvaluateFragment);
                rala_menu_add_goods.setSelected(false);
                rela_menu_evaluate.setSelected(true);
                rela_menu_store_detail.setSelected(false);
                view_menu_add_goods.setVisibility(View.GONE);
                view_menu_evaluate.setVisibility(View.VISIBLE);
                view_menu_store_detail.setVisibility(View.GONE);
                break;
            case R.id.rela_menu_store_detail:
                switchContent(mCcurrentContent, mStoreDetailFragment);
                rala_menu_add_goods.setSelected(false);
                rela_menu_evaluate.setSelected(false);
                rela_menu_store_detail.setSelected(true);
                view_menu_add_goods.setVisibility(View.GONE);
                view_menu_evaluate.setVisibility(View.GONE);
                view_menu_store_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.titlebar_repast_iv_btnLeft:
                finish();
                break;
            case R.id.titlebar_repast_iv_btnRight:
                startActivity(new Intent(RepastDetailActivity.this, SearchActivity.class));
                break;
        }
    }

    /**
     * @param from 　　需要要隐藏的Fragment
     * @param to   　　需要要显示的Fragment
     */
    private void switchContent(Fragment from, Fragment to) {
        // Does nothing when the target is already shown. Trace: with add food shown, the first
        // evaluate tap finds the evaluate fragment not yet added, so it hides add food and adds
        // evaluate. Tapping add food afterwards finds it already added, so it just hides evaluate
        // and shows add food.
        if (mCcurrentContent != to) {
            mCcurrentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    //先判断是否被add过
                transaction.hide(from).add(R.id.fragment_content, to).commit(); //隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();    //隐藏当前的fragment，显示下一个
            }
        }
    }

}

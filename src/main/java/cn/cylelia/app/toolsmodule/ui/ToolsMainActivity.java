/*
 * Hosts a three-tab tool screen. A bottom menu of three RelativeLayouts switches one shared
 * content container among the home, center and my fragments, and the title-bar button closes the
 * activity. Each tab change runs switchContent and then selectMenu, so the fragment on screen and
 * the highlighted menu item stay matched. mCcurrentContent tracks which fragment is showing. The
 * home and my fragments can switch tabs from inside through onHometoMy and onMytoHome; onMytoHome
 * also raises two refresh flags that are exposed through public getters and setters.
 */
package cn.cylelia.app.toolsmodule.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseOtherActivity;
import cn.cylelia.app.toolsmodule.fragment.ToolsCenterFragment;
import cn.cylelia.app.toolsmodule.fragment.ToolsHomeFragment;
import cn.cylelia.app.toolsmodule.fragment.ToolsMyFragment;

/**
  * 工具箱界面
  */
public class ToolsMainActivity extends BaseOtherActivity implements View.OnClickListener,ToolsMyFragment.OnFragmentListener,ToolsHomeFragment.OnFragmentListener{
    
    /**
     * Tells selectMenu which menu item to highlight; it has no link to the fragments, so every
     * caller must pass the value that matches the fragment it switched to.
     */
    public enum MENU {
        HOME,

        CENTER,

        MY
    }
    
    /**
     * fragment
     */
    private ToolsHomeFragment mHomeFragment;
    private ToolsCenterFragment mCenterFragment;
    private ToolsMyFragment mMyFragment;
    /**
     * Fragment now visible in fragment_content; switchContent hides it before showing the next one
     * and compares against it to skip a switch to the same tab.
     */
    private Fragment mCcurrentContent;
    
    private RelativeLayout rl_home,rl_center,rl_my;
    
    /**
     * 是否刷新首页
     */
    private boolean mRefreshHome = false;
    /**
     * 是否刷新个人中心推广列表页面
     */
    private boolean mRefreshCenter = false;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because init looks up the menu views and the
        // title button by id.
        setContentView(R.layout.activity_tools_main);
        init();
    }
    
    /**
     * 初始化
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        rl_home = (RelativeLayout) findViewById(R.id.main_rl_menu_home);
        rl_center = (RelativeLayout) findViewById(R.id.main_rl_menu_center);
        rl_my = (RelativeLayout) findViewById(R.id.main_rl_menu_my);
        rl_home.setOnClickListener(this);
        rl_center.setOnClickListener(this);
        rl_my.setOnClickListener(this);
        mHomeFragment = new ToolsHomeFragment();
        mCenterFragment = new ToolsCenterFragment();
        mMyFragment = new ToolsMyFragment();
        // Only the home and my fragments get a listener; the center fragment has no way to call
        // back into this activity.
        mHomeFragment.setOnFragmentListener(this);
        mMyFragment.setOnFragmentListener(this);
        // Only the home fragment is added at startup (fragments restored with a recreated activity
        // are removed). The others are added on their first switch, then hidden and shown, so each
        // keeps its state between tabs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.fragment_content) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.fragment_content, mHomeFragment).commit();
        // Must name the fragment just added, because every later switchContent hides whatever this
        // field holds.
        mCcurrentContent = mHomeFragment;
        selectMenu(MENU.HOME);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.main_rl_menu_home:
            //首页
            switchContent(mCcurrentContent, mHomeFragment);
            selectMenu(MENU.HOME);
            break;
        case R.id.main_rl_menu_center:
            //个人中心
            switchContent(mCcurrentContent, mCenterFragment);
            selectMenu(MENU.CENTER);
            break;
        case R.id.main_rl_menu_my:
            //我的
            switchContent(mCcurrentContent, mMyFragment);
            selectMenu(MENU.MY);
            break;
        case R.id.titlebarCommon_iv_btnLeft:
            //返回
            finish();
            break;
        }
    }

    /**
     * Called by the my fragment: switches to home and raises both refresh flags. Nothing in this
     * class clears them; they stay true until setRefreshHome or setRefreshCenter resets them.
     */
    @Override
    public void onMytoHome() {
        //我的跳转到首页
        mRefreshHome = true;//刷新首页
        mRefreshCenter = true;//刷新个人中心推广列表
        switchContent(mCcurrentContent, mHomeFragment);
        selectMenu(MENU.HOME);
    }

    @Override
    public void onHometoMy() {
        //首页跳转到我的
        switchContent(mCcurrentContent, mMyFragment);
        selectMenu(MENU.MY);
    }
    
    
    /**
     * 选中菜单
     * @param menu
     */
    private void selectMenu(MENU menu){
        // Each case selects exactly one of the three layouts and clears the other two, so only one
        // menu item is ever marked.
        switch (menu) {
        case HOME:
            rl_home.setSelected(true);
            rl_center.setSelected(false);
            rl_my.setSelected(false);
            break;
        case CENTER:
            rl_home.setSelected(false);
            rl_center.setSelected(true);
            rl_my.setSelected(false);
            break;
        case MY:
            rl_home.setSelected(false);
            rl_center.setSelected(false);
            rl_my.setSelected(true);
            break;
        }
    }
    
    /**
     * 切换fragment
     * @param from
     * @param to
     */
    private void switchContent(Fragment from, Fragment to) {
        // Tapping the tab already on screen does nothing: with home showing, tapping home makes to
        // equal mCcurrentContent, so no transaction runs. The field is updated before the
        // transaction, and from still holds the old fragment.
        if (mCcurrentContent != to) {
            mCcurrentContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added only on its first switch; after that it is shown again, so its
            // views and state survive between tabs.
            if (!to.isAdded()) {
                // 先判断是否被add过
                transaction.hide(from).add(R.id.fragment_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    public boolean isRefreshHome() {
        return mRefreshHome;
    }

    public void setRefreshHome(boolean mRefreshHome) {
        this.mRefreshHome = mRefreshHome;
    }

    public boolean isRefreshCenter() {
        return mRefreshCenter;
    }

    public void setRefreshCenter(boolean mRefreshCenter) {
        this.mRefreshCenter = mRefreshCenter;
    }

}

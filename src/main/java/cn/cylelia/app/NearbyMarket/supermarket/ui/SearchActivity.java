/*
 * Sets up a search screen with a title-bar search box, a sort filter and a pull-to-refresh shop
 * list. At start toGetData builds a fixed list of category names and hands it to handleData, which
 * installs a RepastMainAdapter over an empty ShopDetail list with this activity as its item
 * listener. Tapping a row opens MarketDetailActivity, the right title button hides the keyboard,
 * and a sort choice from RepastFilterSearch is shown as a toast.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.RepastMainAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.NearbyMarket.view.RepastFilterSearch;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        RepastMainAdapter.OnRepastMainAdapterItemListener, View.OnClickListener,
        RepastFilterSearch.OnRepastFilterSearchListener {

    private EditText search_et_content;
    private TextView btnRight;
    private RepastFilterSearch search_filter;
    private PullToRefreshListView lv_content;
    private RepastMainAdapter mRepastMainAdapter;
    private RelativeLayout titlebar_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repast_main);
        init();
        // Runs after init, since handleData needs lv_content to be found first.
        toGetData();
    }

    private void init() {
        findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
        btnRight = (TextView) findViewById(R.id.titlebar_repast_tv_btnRight);
        search_et_content = (EditText) findViewById(R.id.search_et_content);
        titlebar_rela = (RelativeLayout) findViewById(R.id.titlebar_search_rela);
        btnRight.setOnClickListener(this);
        search_filter = (RepastFilterSearch) findViewById(R.id.search_filter);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
        search_filter.setOnRepastFilterSearchListener(this);
        // Both pull directions are enabled; the callbacks below receive them.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        search_et_content.setHint("搜索店内商品");
        btnRight.setVisibility(View.VISIBLE);
        // Both the right button and the search bar are made visible here, so the shared layout
        // shows the search variant.
        titlebar_rela.setVisibility(View.VISIBLE);

    }

    /**
     * @Todo 模拟数据的获取
     */
    private void toGetData() {
        // A fixed list built in code; no request is made.
        List<String> lists = new ArrayList<String>();
        lists.add("精品素菜");
        lists.add("精品荤菜");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        lists.add("主食");
        handleData(lists);
    }

    private void handleData(List<String> lists) {
        // A new adapter is created on each call, starting from an empty ShopDetail list.
        mRepastMainAdapter = new RepastMainAdapter(mContext, new ArrayList<ShopDetail>());
        mRepastMainAdapter.setOnItemListener(this);
        lv_content.setAdapter(mRepastMainAdapter);
    }

    @Override
    public void onRepastMainAdapterItemClick(ShopDetail mShopDetail) {
        // Opens the detail screen without any extras, unlike the evaluation list, which passes
        // shop fields.
        startActivity(new Intent(SearchActivity.this, MarketDetailActivity.class));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_repast_iv_btnLeft:
                finish();
                break;
            case R.id.titlebar_repast_tv_btnRight:
                // The right title button only closes the keyboard; no search request is sent from
                // here.
                hideSoftInputFromWindow();
                break;
        }

    }

    @Override
    public void onSort(String sortType, String upOrDown) {
        // Only the sort type is shown; the direction argument is not used.
        ToastUtil.showText(mContext, sortType);
    }

    /**
     * @Todo 关闭输入法
     */
    @Override
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each of the input service, the focused view and its window token can be null, for
        // example when no view has focus, and any null skips hiding.
        if (imm != null && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}

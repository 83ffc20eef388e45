/*
 * Lists restaurant stores in a pull-to-refresh list below a search title bar and a
 * RepastFilterSearch filter bar. onCreate finds and wires the views in init, then toGetData calls
 * handleData, which binds a RepastMainAdapter to the list. The activity is the listener for the
 * list's refresh gestures, for adapter item taps (which open RepastDetailActivity), for title bar
 * clicks and for the filter bar's sort callback. It also overrides hideSoftInputFromWindow, which
 * the right title button calls to close the keyboard.
 */
package cn.cylelia.app.NearbyMarket.repast.ui;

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

/**
 * 餐饮店铺列表
 */
public class RepastMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, RepastMainAdapter.OnRepastMainAdapterItemListener, View.OnClickListener, RepastFilterSearch.OnRepastFilterSearchListener {
    private RepastFilterSearch search_filter;
    private PullToRefreshListView lv_content;
    private RepastMainAdapter mRepastMainAdapter;
    private EditText search_et_content;
    private TextView btnRight;
    private RelativeLayout titlebar_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repast_main);
        // init must come first: handleData sets the adapter on lv_content, which init looks up.
        init();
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
        // BOTH enables the pull-down and pull-up gestures, which report to onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        search_et_content.setHint(getResources().getString(R.string.nearby_repast_search_hint));

        btnRight.setVisibility(View.VISIBLE);
        titlebar_rela.setVisibility(View.VISIBLE);
    }

    /**
     * 获取商家信息
     */
    private void toGetData() {
        List<String> list = new ArrayList<String>();
        list.add("精品素菜");
        list.add("精品荤菜");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");
        list.add("主食");

        handleData(list);

    }

    /**
     * 处理商家列表
     *
     * @param list
     */
    private void handleData(List<String> list) {
        // Each call builds a new adapter over a new empty ShopDetail list and sets it on the list,
        // replacing any earlier adapter; this activity is registered to receive its item taps.
        mRepastMainAdapter = new RepastMainAdapter(mContext, new ArrayList<ShopDetail>());
        mRepastMainAdapter.setOnItemListener(this);

        lv_content.setAdapter(mRepastMainAdapter);


    }


    @Override
    public void onRepastMainAdapterItemClick(ShopDetail shopDetail) {
        startActivity(new Intent(this, RepastDetailActivity.class));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_repast_iv_btnLeft:
                finish();
                break;
            case R.id.titlebar_repast_tv_btnRight:
                hideSoftInputFromWindow();
                break;
        }
    }

    @Override
    public void onSort(String sortType, String upOrDown) {
        // Shows the chosen sort type as a toast.
        ToastUtil.showText(mContext, sortType);
    }

    @Override
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each check guards a null: the input service, the focused view (absent when nothing has
        // focus) and its window token; if any is missing, the call is skipped. HIDE_NOT_ALWAYS
        // leaves the keyboard showing if it was opened with SHOW_FORCED.
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(RepastMainActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

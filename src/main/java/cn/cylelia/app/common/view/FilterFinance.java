/*
 * A dropdown filter: tapping the sort tab toggles a panel holding a ListView of four locally built
 * rules with ids 0, 1, 3 and 4. The constructor loads those rules synchronously through
 * toGetData(false) and handleSortRules, which also applies the initial selection (id 0). Picking a
 * row updates the tab label and the adapter's highlight, shows the total panel only for id 4,
 * notifies OnItemClickListener and then closes the panel. selectedSortRuleIndex is the position in
 * mBeans and selectedSortRuleId is that rule's id; both are updated together whenever a selection
 * is made.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.adapter.FilterSortRuleAdapter;
import cn.cylelia.app.module.my.bean.FilterItemSortRule;

import java.util.ArrayList;
import java.util.List;

public class FilterFinance extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener {

    private Context mContext;

    private RelativeLayout rl_tabSort;
    private TextView tv_sortRuleName;

    private RelativeLayout rl_content;
    private ListView lv_sortRules;
    private LoadingView loadingView;

    private int selectedSortRuleId = 0;
    /**
     * -1 means no row has been chosen yet, so handleSortRules leaves the label alone.
     */
    private int selectedSortRuleIndex = -1;
    /**
     * Set by setSelectedItem. It stops a later reload from overwriting a selection the user
     * already made with the stored id.
     */
    private boolean isSelectedSortRuleInited;


    private OnItemClickListener mOnItemClickListener;
    private List<FilterItemSortRule> mBeans;
    private FilterSortRuleAdapter mAdapter;
    private LinearLayout ll_total_show;
    private TextView total_price;

    public FilterFinance(Context context){
        this(context,null);
    }

    public FilterFinance(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.layout_filter_finance, this);

        rl_tabSort = (RelativeLayout) findViewById(R.id.filterFinance_rl_tabSort);
        rl_tabSort.setOnClickListener(this);
        tv_sortRuleName = (TextView) findViewById(R.id.filterFinance_tv_sortRuleName);

        rl_content = (RelativeLayout) findViewById(R.id.filterFinance_rl_content);
        rl_content.setVisibility(GONE);
        findViewById(R.id.filterFinance_bottomMask).setOnClickListener(this);
        findViewById(R.id.filterFinance_bottomHandler).setOnClickListener(this);

        ll_total_show= (LinearLayout) findViewById(R.id.filterFinance_flag_show);
        total_price= (TextView) findViewById(R.id.filterFinance_total_price);

        lv_sortRules = (ListView) rl_content.findViewById(R.id.filterFinance_lv_sortRules);
        lv_sortRules.setOnItemClickListener(FilterFinance.this);

        loadingView = (LoadingView) rl_content.findViewById(R.id.filterFinance_loading);
        // The reload button runs the same local load, this time with the loading view shown.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                toGetData(true);
            }
        });

        toGetData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterFinance_rl_tabSort:
                // The tab's selected state doubles as the open flag: selected means the panel is
                // showing.
                if (rl_tabSort.isSelected()) {//[归类筛选]已被点击
                    hideFilterContent();
                } else {
                    rl_tabSort.setSelected(true);
                    showFilterContent();
                }
                break;
            case R.id.filterFinance_bottomMask:
            case R.id.filterFinance_bottomHandler:
                hideFilterContent();
                break;
        }
    }

    /**
     * Clears the tab's selected state first, so the next tap on the tab opens the panel again.
     */
    private void hideFilterContent() {
        rl_tabSort.setSelected(false);
        loadingView.setVisibility(View.GONE);
        rl_content.setVisibility(View.GONE);
    }


    private void showFilterContent() {
        // isShown also checks ancestors, so the panel is made visible whenever it or its parents
        // are hidden. Data is loaded only if no list exists yet.
        if (!rl_content.isShown()) {
            rl_content.setVisibility(View.VISIBLE);
            if (mBeans == null) {
                toGetData(true);
            }
        }
    }

    /**
     * Ids are not contiguous (0, 1, 3, 4), so a list index and a rule id differ after the second
     * row; for example, index 2 holds id 3.
     */
    private List<FilterItemSortRule> getFilterData(){
        List<FilterItemSortRule> list=new ArrayList<>();
        FilterItemSortRule item=new FilterItemSortRule();
        item.id=0;
        item.name = "全部";
        list.add(item);

        item=new FilterItemSortRule();
        item.id=1;
        item.name = "消费";
        list.add(item);

        item=new FilterItemSortRule();
        item.id=3;
        item.name = "收入";
        list.add(item);

        item=new FilterItemSortRule();
        item.id=4;
        item.name = "返利";
        list.add(item);

        return list;
    }

    /**
     * 加载本地筛选数据
     */
    private void toGetData(boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.setVisibility(VISIBLE);
        }
        handleSortRules(getFilterData());
    }


    /**
     * A null list reports failure through the loading view. Otherwise it reuses or creates the
     * adapter, refreshes the label from the stored index, and applies the stored id until a
     * selection has been made.
     */
    private void handleSortRules(List<FilterItemSortRule> beans) {
        if (beans == null) {
            loadingView.loadFailed();
        } else {
            this.mBeans = beans;
            if(mAdapter != null){
                mAdapter.updateBeans(this.mBeans);
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter = new FilterSortRuleAdapter(getContext(), this.mBeans);
                lv_sortRules.setAdapter(mAdapter);
            }
            if (selectedSortRuleIndex != -1 && selectedSortRuleIndex < mBeans.size()) {
                tv_sortRuleName.setText("" + mBeans.get(selectedSortRuleIndex).name);
            }
            if (!isSelectedSortRuleInited) {
                initSelectedItem(selectedSortRuleId);
            }
            loadingView.loadSuccess();
        }
    }

    /**
     * Stores categoryId even when no rule matches; in that case the label and highlight stay
     * unchanged. Example: initSelectedItem(3) matches index 2, sets the label to "收入" and
     * highlights that row. Only the first matching rule is used.
     */
    public void initSelectedItem(int categoryId) {
        selectedSortRuleId = categoryId;
        if (mBeans != null) {
            for (int i = 0; i < mBeans.size(); i++) {
                FilterItemSortRule bean = mBeans.get(i);
                if (bean != null && bean.id == categoryId) {
                    tv_sortRuleName.setText(bean.name);
                    setSelectedItem(i);
                    break;
                }
            }
        }
    }

    private void setSelectedItem(int i) {
        selectedSortRuleIndex = i;
        if (mAdapter != null) {
            mAdapter.updateBeans(mBeans);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FilterSortRuleAdapter(getContext(), mBeans);
            lv_sortRules.setAdapter(mAdapter);
        }
        // The highlight is applied after the adapter has the current list, so it refers to a valid
        // row.
        mAdapter.setSelectedItem(i);
        isSelectedSortRuleInited = true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The row id supplied by the adapter is used directly as the list index. Any exception
            // in this method is caught and discarded, so a bad click changes nothing further.
            selectedSortRuleIndex = (int)id;
            mAdapter.setSelectedItem(selectedSortRuleIndex);
            if (selectedSortRuleIndex < mBeans.size()) {
                selectedSortRuleId = mBeans.get(selectedSortRuleIndex).id;
                tv_sortRuleName.setText(""+mBeans.get(selectedSortRuleIndex).name);
                // Only the rule with id 4 shows the total panel. For example, tapping the row at
                // index 3 gives id 4, and the total is shown.
                if (selectedSortRuleId==4){
                    ll_total_show.setVisibility(View.VISIBLE);
                }else {
                    ll_total_show.setVisibility(GONE);
                }
                // The panel closes only when a listener is registered; without one, the selection
                // still updates but the panel stays open.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelected(selectedSortRuleId);
                    hideFilterContent();
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Formats price into the total string resource. The panel is shown when mInViewStyle is 4 but
     * never hidden here; hiding happens only in onItemClick.
     */
    public  void  setTotalRate(String price,int mInViewStyle){
        total_price.setText(mContext.getString(R.string.my_finance_total_price, price));
        if (mInViewStyle==4){
          ll_total_show.setVisibility(View.VISIBLE);
        }
    }
    public int getSelectedSortRuleId() {
        return selectedSortRuleId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(int id);
    }
}

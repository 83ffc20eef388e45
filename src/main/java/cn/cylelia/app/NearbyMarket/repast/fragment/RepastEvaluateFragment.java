/*
 * Shows a list of reviews in a pull-to-refresh list, filled once with 29 sample entries the first
 * time the view is created. Pulling is turned off, so the list keeps the data it was first given.
 */
package cn.cylelia.app.NearbyMarket.repast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.EvaluateAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.Evaluate;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RepastEvaluateFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, EvaluateAdapter.OnEvaluateAdapterItemListener {
    private PullToRefreshListView lv_content;
    private EvaluateAdapter mRepastEvaluateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and init runs only on the first call; later calls reuse the
        // same list and adapter.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_repast_evaluate, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        lv_content = (PullToRefreshListView) findViewById(R.id.evaluate_lv_content);

        // Pull gestures are disabled, so the refresh callbacks below are not reached by pulling.
        lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
        lv_content.setOnRefreshListener(this);
        toGetData();
    }

    private void toGetData() {
        List<Evaluate> contentList = new ArrayList<Evaluate>();
        // Creates 29 entries, 好评1 to 好评29, each with score 2.
        for (int i = 1; i < 30; i++) {
            Evaluate evaluate = new Evaluate();
            evaluate.score = 2;
            evaluate.remark = "好评" + i;
            contentList.add(evaluate);
        }
        handleData(contentList);
    }

    private void handleData(List<Evaluate> contentList) {
        mRepastEvaluateAdapter = new EvaluateAdapter(mContext, contentList);
        // Registers this fragment for item taps before the adapter is attached to the list.
        mRepastEvaluateAdapter.setOnItemListener(this);
        lv_content.setAdapter(mRepastEvaluateAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onEvaluateAdapterItemClick(Evaluate bean) {

    }

}

/*
 * A full-screen drop-down that lists address results in a one-column pull-to-refresh grid and lets
 * the user pick one. The owner supplies data through setData. Pulling up from the end calls
 * SelectLocationListener.refreshData so the owner can fetch more, and the owner's next setData
 * call replaces the adapter and ends the refresh animation. Tapping a row passes the matching
 * AddressPoiInfo back through selectAddress.
 */
package cn.cylelia.app.NearbyMarket.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.cylelia.app.NearbyMarket.address.adapter.AddressSearchAdapter;
import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 交易物品位置选择
 */

public class SelectLocationPop extends PopupWindow implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private Context mContext;

    private View contentView;

    private final PullToRefreshGridView gv_content;
    private AddressSearchAdapter mAdapter;
    private List<AddressPoiInfo> mBeans =new ArrayList<>();
    private SelectLocationListener locationListener;

    public SelectLocationPop(Context context) {
        this.mContext = context;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_select_location, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        gv_content = (PullToRefreshGridView) contentView.findViewById(R.id.pop_gv_select_location);
        // Only pulling from the end is enabled, so pulls serve only to ask for more data.
        gv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gv_content.setOnRefreshListener(this);
        // A single column makes the grid behave as a list.
        gv_content.getRefreshableView().setNumColumns(1);
        gv_content.setOnItemClickListener(this);
    }

    public void showPopupWindow(View view) {
        if (!isShowing()) {
            showAsDropDown(view, 0, 0);
        } else {
            dismiss();
        }

    }


    public void setLocationListener(SelectLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Builds a new adapter over the given list on every call, so the caller passes the full list
     * to show rather than only a new page. A null list is ignored and onRefreshComplete is not
     * called, so a running refresh indicator stays until data arrives.
     */
    public void setData(List<AddressPoiInfo> mBeans) {
        if (null != mBeans) {
            try {
                this.mBeans=mBeans;
                mAdapter = new AddressSearchAdapter(mContext, this.mBeans);
                gv_content.getRefreshableView().setAdapter(mAdapter);
                gv_content.onRefreshComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(null!=locationListener){
            locationListener.refreshData();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the bean by the row id cast to int, so the adapter's item ids must equal list
        // indices.
        if(null!=locationListener){
            locationListener.selectAddress(mBeans.get((int)id));
        }

    }
    public interface SelectLocationListener{
        void refreshData();
        void selectAddress(AddressPoiInfo addressPoiInfo);
    }
}

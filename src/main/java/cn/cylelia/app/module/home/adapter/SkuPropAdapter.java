/*
 * Lists the SKU properties of one Property, each row showing the property name and a FlowLayout of
 * its values. Every SkuProp gets one SkuPropValueAdapter, kept in a map so the chosen value index
 * survives row recycling and redraws. A tap on a value toggles its selection, reports the change
 * through OnActionListener and then redraws every row. On each redraw the cached value adapters
 * receive the selection list and map given to setSelectMsg, plus the property's sku list, so their
 * enabled states are worked out again.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.FlowLayout;
import cn.cylelia.app.module.home.bean.Property;
import cn.cylelia.app.module.home.bean.SkuProp;
import cn.cylelia.app.module.home.bean.SkuPropValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuPropAdapter extends BaseAdapter {

    private List<SkuProp> mBeans = null;
    private Context mActivity;
    private OnActionListener mOnActionListener;
    private Property mProperty;
    /**
     * Selected property ids, passed on to the value adapters; setSelectMsg replaces this list with
     * the caller's.
     */
    private ArrayList<String> mSelectPropId = new ArrayList<>();
    private Map<String, String> mSelectSkuProp = new HashMap<>();
    /**
     * One value adapter per property, created on the first bind of that property's row and reused
     * after that.
     */
    private Map<SkuProp, SkuPropValueAdapter> mSkuPropValueAdapterMap = new HashMap<>();

    public SkuPropAdapter(Context activity, Property property) {
        mActivity = activity;
        mProperty = property;
        mBeans = property.sku_prop;
    }

    /**
     * Stores the caller's objects themselves. If the caller updates them in place inside the
     * OnActionListener callbacks, the redraw that follows each tap sees the change.
     */
    public void setSelectMsg(ArrayList<String> selectPropId, Map<String, String> selectSkuProp) {
        this.mSelectPropId = selectPropId;
        this.mSelectSkuProp = selectSkuProp;
    }

    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Viewholder {
        private TextView tv_title;
        private FlowLayout fl_propValues;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Viewholder viewholder;
        View rootView;
        if (convertView == null) {
            viewholder = new Viewholder();
            rootView = View.inflate(mActivity, R.layout.listitem_good_property, null);
            viewholder.tv_title = (TextView) rootView.findViewById(R.id.goodPropertyItem_tv_title);
            viewholder.fl_propValues = (FlowLayout) rootView.findViewById(R.id.goodPropertyItem_fl_propValues);
            rootView.setTag(viewholder);
        } else {
            rootView = convertView;
            viewholder = (Viewholder) rootView.getTag();
        }

        final SkuProp skuProp = mBeans.get(position);
        // Appending an empty string turns a null name into the text "null" instead of failing.
        viewholder.tv_title.setText(skuProp.prop_name + "");

        //查找是否有对应的适配器实例
        SkuPropValueAdapter mSkuPropValueAdapter = mSkuPropValueAdapterMap.get(skuProp);
        if (mSkuPropValueAdapter == null) {
            // A newly created value adapter starts with its own empty selection state. It receives
            // the shared state from the next bind of this row onwards.
            mSkuPropValueAdapter = new SkuPropValueAdapter(mActivity, skuProp, mProperty);
            mSkuPropValueAdapterMap.put(skuProp, mSkuPropValueAdapter);
        } else {
            mSkuPropValueAdapter.setSelectMsg(mSelectPropId, mSelectSkuProp, mProperty.sku);
        }
        viewholder.fl_propValues.setAdapter(mSkuPropValueAdapter);
        // The click listener is set again on every bind, so it always refers to the SkuProp of the
        // row it now shows.
        viewholder.fl_propValues.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            public void onItemClick(ViewGroup parent, View view, int position, Object itemObj) {
                // Here position is the value's index inside the FlowLayout, not the row position.
                SkuPropValue skuPropValue = skuProp.values.get(position);
                // Tapping the value that is already selected clears the selection to -1. Tapping
                // another value moves the selection to it, so each property has at most one
                // selected value.
                if (mSkuPropValueAdapterMap.get(skuProp).getSelectedItem() == position) {
                    //取消选中
                    mSkuPropValueAdapterMap.get(skuProp).setSelectedItem(-1);
                    if (mOnActionListener != null) {
                        mOnActionListener.onValueUnselected(skuProp, skuPropValue);
                    }
                } else {
                    mSkuPropValueAdapterMap.get(skuProp).setSelectedItem(position);
                    if (mOnActionListener != null) {
                        mOnActionListener.onValueSelected(skuProp, skuPropValue);
                    }
                }
                // The listener callbacks run before this redraw, so any state they change is used
                // when every row rebinds.
                notifyDataSetChanged();
            }
        });
        return rootView;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    /**
     * Told when a value becomes selected or stops being selected, with the property and the value
     * involved.
     */
    public interface OnActionListener {
        public void onValueSelected(SkuProp skuProp, SkuPropValue skuPropValue);

        public void onValueUnselected(SkuProp skuProp, SkuPropValue skuPropValue);
    }
}

/*
 * Holds items for flow-style layouts, where a subclass builds one View per index in getView;
 * getCount reports zero when the list is null.
 */
package cn.cylelia.app.module.life.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 流式数据适配器
 *
 * 注：必须重写<code>getView(int position)</code>包含流式数据layout的布局
 */
public abstract class CouponFlowAdapter<T> {

    private List<T> mList;

    /**
     * The given list is stored as is, not copied.
     */
    public CouponFlowAdapter(List<T> list) {
        mList = list;
    }

    public CouponFlowAdapter(T[] objects) {
        // The array is copied into a new ArrayList, so later writes to the array are not seen.
        mList = new ArrayList<T>(Arrays.asList(objects));
    }

    public T getItem(int key) {
        return mList.get(key);
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int key);
}

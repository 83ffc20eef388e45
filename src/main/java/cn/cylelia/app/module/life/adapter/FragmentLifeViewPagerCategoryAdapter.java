/*
 * Pages through a fixed list of prebuilt views. Each page is the view at its position: it is added
 * to the container on instantiation, removed on destroy, and returned as the page key, which
 * isViewFromObject matches by identity.
 */
package cn.cylelia.app.module.life.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentLifeViewPagerCategoryAdapter extends PagerAdapter {
    private List<View> mViewList;

    public FragmentLifeViewPagerCategoryAdapter(List<View> list) {
        mViewList = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

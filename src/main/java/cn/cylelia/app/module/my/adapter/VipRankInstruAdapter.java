/*
 * Pages a ViewPager through a list of ready-made Views supplied by the caller. The view at a
 * position is added when the pager asks for that page and removed when the page is destroyed. Each
 * page's key is the View itself, which isViewFromObject compares by identity.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VipRankInstruAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mList;

    public VipRankInstruAdapter(Context context, List<View> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mList.get(position));
        return mList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

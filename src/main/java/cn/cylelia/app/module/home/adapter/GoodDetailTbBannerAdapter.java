/*
 * Pager adapter that shows one image page for each URL in the list and loads each picture with the
 * shared image loader and the common display options. instantiateItem builds a page view, adds it
 * to the container and returns that view as the page key. isViewFromObject and destroyItem both
 * depend on the key being the view itself.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodDetailTbBannerAdapter extends PagerAdapter {

    private List<String> mBeans;
    private Activity mActivity;

    public GoodDetailTbBannerAdapter(Activity activity, List<String> beans) {
        this.mBeans = beans;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return (mBeans == null) ? 0 : mBeans.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Without an activity, no page is built and null is returned as the key.
        if (mActivity == null) {
            return null;
        }
        ImageView iv = (ImageView) View.inflate(mActivity, R.layout.home_banner, null);
        final String url = mBeans.get(position);
        // The image loads only when the view's tag differs from the URL, and the tag then records
        // that URL.
        if (!url.equals(iv.getTag())) {
            ImageLoader.getInstance().displayImage(url, iv, Constants.options);
            iv.setTag(url);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        container.addView(iv);
        return iv;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view as its own key.
        return arg0 == arg1;
    }
}

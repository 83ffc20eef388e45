/*
 * Pages through product detail images in a ViewPager, one image URL per page. instantiateItem
 * inflates home_banner as an ImageView, starts loading the URL with the shared Constants.options,
 * adds the view to the container and returns it as the page key. isViewFromObject compares that
 * key by identity, and destroyItem removes it.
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

/**
 * 商品详情Banner
 */
public class GoodDetailBannerAdapter extends PagerAdapter {

	private List<String> mBeans;
	private Activity mActivity;
	public GoodDetailBannerAdapter(Activity activity, List<String> beans) {
		this.mBeans = beans;
		this.mActivity = activity;
	}
	@Override
	public int getCount() {
		return mBeans == null ? 0 : mBeans.size();
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		if (view != null)
			view.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Without an activity no view is created, and null becomes the page key.
		if(mActivity == null)
			return null;
		ImageView iv = (ImageView) View.inflate(mActivity, R.layout.home_banner, null);

		final String url = mBeans.get(position);
		ImageLoader.getInstance().displayImage(url, iv, Constants.options);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
			}
		});
		container.addView(iv);
		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

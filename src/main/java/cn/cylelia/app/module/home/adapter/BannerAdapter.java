/*
 * Feeds a ViewPager with home-page banner pages built from a list of HeadNewsBean entries.
 * instantiateItem inflates a page and loads the bean's body string as a rounded image. It wires a
 * click that first records the bean's url through ClickStatisticalUtil with the code "1", then
 * passes the bean to the listener if one is set. destroyItem removes the page again, and
 * isViewFromObject can compare by identity because the page view itself is returned as the key
 * object.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;
import cn.cylelia.app.utils.ClickStatisticalUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 首页Banner广告
 */
public class BannerAdapter extends PagerAdapter {

	private List<HomeHeadDataVO.HeadNewsBean> mBeans;
	private Activity mActivity;
	private DisplayImageOptions options;
	private ClickStatisticalUtil mClickStatisticalUtil;

	public BannerAdapter(Activity activity, List<HomeHeadDataVO.HeadNewsBean> beans,
                         ClickStatisticalUtil clickStatisticalUtil) {
		this.mBeans = beans;
		this.mActivity = activity;
		// Options are built once per adapter: images are cached on disk and in memory, decoded as
		// RGB_565, and drawn with a corner radius taken from the x12 dimension.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer((int) mActivity.getResources().getDimension(R.dimen.x12))).build();

		this.mClickStatisticalUtil = clickStatisticalUtil;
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
		// With no activity no page is created, and null is returned as the key.
		if (mActivity == null)
			return null;
		View item = View.inflate(mActivity, R.layout.listitem_home_banner,
				null);
		ImageView imageView = (ImageView) item
				.findViewById(R.id.iv_listitem_banner);
		final HomeHeadDataVO.HeadNewsBean banner = mBeans.get(position);
		ImageLoader.getInstance().displayImage(banner.body, imageView, options);
		// The url is copied into a final local so the anonymous listener can capture it.
		final String url=banner.url;
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// banner广告点击
				mClickStatisticalUtil.clickCount(url,"1");
				if (mOnAdapterListener != null) {
					mOnAdapterListener.onBannerClick(banner);
				}


			}
		});
		container.addView(item);
		return item;
	}

	public void setOnAdapterListener(OnAdapterListener l) {
		this.mOnAdapterListener = l;
	}

	private OnAdapterListener mOnAdapterListener;

	public static interface OnAdapterListener {

		public void onBannerClick(HomeHeadDataVO.HeadNewsBean bean);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

/*
 * Supplies a ViewPager with three full-size image pages, one per drawable in bgIds. Each page is a
 * new ImageView that is added to the container when the pager asks for it and removed when the
 * pager discards it, and the view itself serves as the page key.
 */
package cn.cylelia.app.module.my.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;

public class PartnerViewPagerAdapter extends PagerAdapter {
	private Activity mContext;
	private static final int[] bgIds = { R.drawable.ic_my_partner_vp_first,
			R.drawable.ic_my_partner_vp_second, R.drawable.ic_my_partner_vp_third };

	public PartnerViewPagerAdapter(Activity context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return bgIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key, so a page matches its key only
		// by identity.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (container != null) {
			container.removeView((View) object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// position runs from 0 to getCount() - 1, which is 0 to 2 here, so it always indexes
		// inside bgIds.
		imageView.setBackgroundResource(bgIds[position]);

		container.addView(imageView);
		
		return imageView;
	}
}

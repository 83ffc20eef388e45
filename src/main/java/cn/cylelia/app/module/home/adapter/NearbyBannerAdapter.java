/*
 * Pages through banner entries, each shown as an image from an app drawable resource. Tapping a
 * page opens WebsiteActivity with that entry's url. instantiateItem inflates a new ImageView, adds
 * it to the pager container and returns the view itself as the page key. isViewFromObject matches
 * that key by identity, and destroyItem removes the view again.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.NearbyHeadNew;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 微生活Banner
 */
public class NearbyBannerAdapter extends PagerAdapter{
	
	private List<NearbyHeadNew> headNewList;
	private Activity mActivity;
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
	 * pixel instead of the four of ARGB_8888.
	 */
	private  DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	public NearbyBannerAdapter(Activity activity, List<NearbyHeadNew> headNewList){
		this.headNewList = headNewList;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return headNewList == null ? 0 : headNewList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(mActivity == null)
			return null;
		ImageView view = (ImageView) View.inflate(mActivity, R.layout.home_banner, null);
		final NearbyHeadNew headNew = headNewList.get(position);
		  //加载图片
        String drawableUrl = "drawable://"+headNew.imageid;
        ImageLoader.getInstance().displayImage(drawableUrl, view, options);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(mActivity,WebsiteActivity.class);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				newIntent.putExtra("url",headNew.url);
				// Every banner opens with this same title string, whichever entry was tapped.
				newIntent.putExtra("title",mActivity.getResources().getString(R.string.nearby_channel_washclothesnurse));
				mActivity.startActivity(newIntent);
				
			}
		});
		container.addView(view);
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(container !=null){
			// Removes exactly the view that instantiateItem returned for this page, because that
			// view was also the page key.
			container.removeView((View) object);	
		}
	}
	

}

/*
 * Shows a list of image paths as full-screen zoomable pages in a ViewPager, using display options
 * supplied by the caller. Each page is a PhotoView built in code, with its picture loaded through
 * the shared ImageLoader. Taps are forwarded to an optional PhotoViewClickListener with the tap
 * coordinates. Because getItemPosition always reports POSITION_NONE, swapping the list with
 * setData and then notifying the pager rebuilds every page.
 */
package cn.cylelia.app.module.common.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageDelPageAdapter extends PagerAdapter {

    private Activity mActivity;
    /**
     * The initial empty list is replaced by the constructor argument, so a null argument leaves
     * the field null.
     */
    private ArrayList<String> images = new ArrayList<>();
    public DisplayImageOptions mOptions;

    public PhotoViewClickListener listener;

    public ShowImageDelPageAdapter(Activity mActivity, ArrayList<String> images, DisplayImageOptions mOptions) {
        this.mActivity = mActivity;
        this.images = images;
        this.mOptions = mOptions;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, both from the constructor and from setData.
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the PhotoView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Built directly from the activity rather than inflated, so the page has no layout
        // resource.
        PhotoView photoView = new PhotoView(mActivity);
        String path = images.get(position);
        ImageLoader.getInstance().displayImage(path, photoView, mOptions);

        // 点击图片时回调监听
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Checked at tap time, so a listener set after pages exist still receives taps.
                if (listener != null) {
                    // The x and y values are PhotoView's tap coordinates relative to the displayed
                    // image.
                    listener.OnPhotoTapListener(view, x, y);
                }
            }
        });

        // Now just add PhotoView to ViewPager and return it
        container.addView(photoView);
        return photoView;
    }

    public void setData(ArrayList<String> images) {
        // Only replaces the reference; the pager keeps showing the old pages until
        // notifyDataSetChanged is called.
        this.images = images;
    }

    //增加该方法，notifyDataChange时条目会自动更新！
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Valid because instantiateItem returns the PhotoView itself as the page key.
        return view == object;
    }


    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float x, float y);
    }
}

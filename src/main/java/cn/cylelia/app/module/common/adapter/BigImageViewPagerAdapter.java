/*
 * Pages through a list of Image entries in a ViewPager, each page a zoomable PhotoView. Each page
 * is inflated when the pager asks for it and removed in destroyItem. Its picture is fetched
 * through the shared ImageLoader while a spinner tracks the load. Relative image paths are turned
 * into absolute URLs by prefixing a fixed host. Tapping a picture dismisses the popup window held
 * by PopupUtil, so the pager is meant to live inside that popup.
 */
package cn.cylelia.app.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.bean.Image;
import cn.cylelia.app.utils.PopupUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImageViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Image> images;
    /**
     * The shared ImageLoader singleton, which must be configured before displayImage is called.
     */
    private ImageLoader loader = ImageLoader.getInstance();

    /**
     * EXACTLY scales the decoded bitmap to the view size. RGB_565 uses 2 bytes per pixel instead
     * of 4, which halves memory for large images. Memory and disk caching avoid refetching when a
     * page is recreated.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The list is held by reference, so changes to it show only after the pager is notified.
     */
    public BigImageViewPagerAdapter(List<Image> images, Context context) {
        super();
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of a NullPointerException.
        return null == images ? 0 : images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object removed is the view returned by instantiateItem for the same position.
        if (container != null)
            container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh layout is inflated for every page; nothing is recycled between positions.
        View view = View.inflate(context, R.layout.listitem_big_image, null);
        final PhotoView iv_contents = (PhotoView) view.findViewById(R.id.vpItem_iv_contents);
        final ProgressBar pb_loading = (ProgressBar) view.findViewById(R.id.vpItem_pb_progressbar);

        // Caps pinch zoom at four times the fitted size.
        iv_contents.setMaximumScale(4.0f);
        Image image = images.get(position);
        // A null entry is replaced by an empty Image, so the field reads below cannot throw. Its
        // null image URL then goes to the loader unchanged.
        if (image == null) {
            image = new Image();
        }
        String image_thumb = image.image_thumb;
        String imageUrl;
        if (image_thumb != null && -1 == image_thumb.indexOf("http")) {
            imageUrl = "http://apiv4.shop.example" + image.image_thumb;
        }

        // The URL that is loaded always comes from image.image, whatever the thumbnail branch
        // above computed.
        imageUrl = image.image;
        if (imageUrl != null && -1 == imageUrl.indexOf("http")) {
            imageUrl = "http://apiv4.shop.example" + image.image;
        }
        loader.displayImage(imageUrl, iv_contents, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                pb_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The spinner stays visible on failure, so a failed page shows a spinner over an
                // empty image.
                pb_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The spinner is hidden only when a bitmap has actually loaded.
                pb_loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // The page must be attached to the container here, because the pager only tracks the
        // returned object.
        container.addView(view);

        iv_contents.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Any tap on the photo closes the surrounding popup.
                PopupUtil.disMissPopupWindow();
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    /**
     * Nothing in this class creates a ViewHolder; pages look up their views directly.
     */
    class ViewHolder {

        ProgressBar pb_loading;
        ImageView iv_content;
    }

}

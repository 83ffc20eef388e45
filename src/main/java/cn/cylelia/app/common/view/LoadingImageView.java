/*
 * Shows an image loaded by URL through Universal Image Loader, with a loading background that is
 * visible only while a load is in progress. Each constructor stores the context and calls init.
 * init inflates the layout, builds the display options and adds the inflated tree as a child.
 * setImageUrl then shows or hides the background from the loader's callbacks.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class LoadingImageView  extends RelativeLayout {

    private DisplayImageOptions options;
    private ImageView mImageView;
    private Context mContext;
    private LinearLayout mLoadingBg;

    public LoadingImageView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }


    private void init() {
        View view = View.inflate(mContext, R.layout.layout_loading_imageview, null);
        // These options apply to every URL set on this view. Results are cached in memory and on
        // disk and fade in over 500 ms. They are decoded as RGB_565, which uses two bytes per
        // pixel and keeps no alpha.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mLoadingBg = (LinearLayout)view.findViewById(R.id.custom_loadingImg_ll);
        mImageView = (ImageView) view.findViewById(R.id.custom_loadingImg_img);
        // The view was inflated with a null parent, so it has to be attached here or nothing would
        // show.
        addView(view);

    }

    /**
     * 设置图片url
     */
    public void setImageUrl(String url) {

        // ImageLoader must be initialised with a configuration before this call. Each of the three
        // end states (failed, complete, cancelled) hides the background, so it does not stay on
        // once loading stops.
        ImageLoader.getInstance().displayImage(url, mImageView, options, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mLoadingBg.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                mLoadingBg.setVisibility(GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                mLoadingBg.setVisibility(GONE);

            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                mLoadingBg.setVisibility(GONE);
            }

        });
    }

    public void setImageScaleType(ImageView.ScaleType scaleType){
        mImageView.setScaleType(scaleType);
    }
}

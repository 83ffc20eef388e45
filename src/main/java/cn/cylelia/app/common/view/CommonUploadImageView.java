/*
 * A square tile that shows one image in an upload list, with a delete icon, a retry icon and a
 * progress bar laid over it from an inflated layout. The image comes either from a local path
 * through setFilePath or updateView, or from a remote URL through setImageUrl, and ImageLoader
 * draws both into iv_content. Taps on the tile, the delete icon and the retry icon all go through
 * one onClick and on to a single OnClickCallback, which gets the tile itself so the owner can tell
 * tiles apart. Upload state lives only in which overlay is visible, and the static helpers scan a
 * FlowLayout's children for any tile still loading or failed.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片上传的JView项
 *
 */
public class CommonUploadImageView extends RelativeLayout implements
        OnClickListener {

    /**
     * Receives tap, delete and retry events; stays null until setOnClickCallback is called, and
     * while null every tap is ignored.
     */
    private OnClickCallback onClickCallback;

    public interface OnClickCallback {
        void onClick(CommonUploadImageView commonUploadImageView);

        void onDelete(CommonUploadImageView commonUploadImageView);

        void onRetry(CommonUploadImageView commonUploadImageView);
    }
    public String filePath;
    private ImageView iv_delete;
    private ImageView iv_retry;
    private ProgressBar pb_loading;
    /**
     * Set by setImageUrl; imageThumbUrl and imageName are only stored here for the owner, and this
     * view never reads them itself.
     */
    public String imageUrl;
    public String imageThumbUrl;
    public ImageView iv_content;
    public String imageName;


    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Display starts on every call, so setting the same path again reloads the image.
        ImageLoader
                .getInstance()
                .displayImage("file://" + filePath, this.getImageView());
    }

    public void updateView(){
        ImageLoader
                .getInstance()
                .displayImage("file://" + filePath, this.getImageView());
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
        // Unlike the file path, the URL is passed as given, with the shared display options from
        // Constants.
        ImageLoader
                .getInstance()
                .displayImage(imageUrl, this.getImageView(), Constants.options);
    }

    public CommonUploadImageView(Context context) {
        super(context);
        initialize(context);
    }

    public CommonUploadImageView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public CommonUploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        // The tile is square, with both sides set to image_upload_size converted to whole pixels.
        int size = context.getResources().getDimensionPixelSize(
                R.dimen.image_upload_size);

        setClickable(true);
        setFocusable(true);
        // This fixed id lets onClick tell a tap on the tile from taps on its icons; every tile
        // carries the same id.
        setId(R.id.commonUploadImageViewId);

        setOnClickListener(this);
        setLayoutParams(new LayoutParams(size, size));

        // Inflated with no parent, so the layout's root params are not applied; the result is then
        // added as the only child.
        View contentView = View.inflate(context, R.layout.view_common_upload_image,
                null);
        iv_content = (ImageView) contentView
                .findViewById(R.id.commonUploadImage_iv_content);
        iv_delete = (ImageView) contentView
                .findViewById(R.id.commonUploadImage_iv_delete);
        iv_delete.setOnClickListener(this);
        iv_retry = (ImageView) contentView
                .findViewById(R.id.commonUploadImage_iv_retry);
        iv_retry.setOnClickListener(this);
        pb_loading = (ProgressBar) contentView
                .findViewById(R.id.commonUploadImage_pb_loading);

        addView(contentView);
    }

    public ImageView getImageView() {
        return iv_content;
    }

    public void setOnClickCallback(
            OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonUploadImageViewId:
                if (onClickCallback != null) {
                    onClickCallback.onClick(this);
                }
                break;
            case R.id.commonUploadImage_iv_delete:
                if (onClickCallback != null) {
                    onClickCallback.onDelete(this);
                }
                break;
            case R.id.commonUploadImage_iv_retry:
                if (onClickCallback != null) {
                    onClickCallback.onRetry(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used while an upload runs: the progress bar takes the delete icon's place, so isLoading
     * turns true once the tile is on screen.
     */
    public void showProgressBarAndHideDelete() {
        this.pb_loading.setVisibility(View.VISIBLE);
        this.iv_delete.setVisibility(View.GONE);
    }

    public void showDeleteAndHideProgressBar() {
        this.iv_delete.setVisibility(View.VISIBLE);
        this.pb_loading.setVisibility(View.GONE);
    }

    public void showRetry() {
        this.iv_retry.setVisibility(View.VISIBLE);
    }

    public void hideRetry() {
        this.iv_retry.setVisibility(View.GONE);
    }

    public void showDelete() {
        this.iv_delete.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        this.iv_delete.setVisibility(View.GONE);
    }

    /**
     * isShown is true only when the retry icon and all its ancestors are visible and attached to a
     * window, so a hidden or detached tile reports false even after showRetry.
     */
    public boolean isFailed() {
        return this.iv_retry.isShown();
    }

    public boolean isLoading() {
        return this.pb_loading.isShown();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    /**
     * Replaces the layout params outright, so any rules or margins set on the old ones are
     * dropped.
     */
    public void setSize(int size) {
        setLayoutParams(new LayoutParams(size, size));
    }

    /**
     * Returns true at the first tile whose progress bar is showing; children that are not tiles
     * are skipped, and an empty container gives false.
     */
    public static boolean isUploading(FlowLayout imageContainerLayout) {
        boolean isUploading = false;
        int childCount = imageContainerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = imageContainerLayout.getChildAt(i);
            if (childAt instanceof CommonUploadImageView
                    && ((CommonUploadImageView) childAt).isLoading()) {
                isUploading = true;
                break;
            }
        }
        return isUploading;
    }

    /**
     * Same scan as isUploading, but it checks for a visible retry icon.
     */
    public static boolean isUploadFailed(FlowLayout imageContainerLayout) {
        boolean isUploadFailed = false;
        int childCount = imageContainerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = imageContainerLayout.getChildAt(i);
            if (childAt instanceof CommonUploadImageView
                    && ((CommonUploadImageView) childAt).isFailed()) {
                isUploadFailed = true;
                break;
            }
        }
        return isUploadFailed;
    }

}

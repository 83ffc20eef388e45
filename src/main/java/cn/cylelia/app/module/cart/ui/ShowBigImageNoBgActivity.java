/*
 * Shows one image full screen, with zooming handled by PhotoView, from the URL given in the "url"
 * intent extra. A tap on the photo closes the screen with a slide-down animation.
 */
package cn.cylelia.app.module.cart.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图显示界面-无背景
 */
public class ShowBigImageNoBgActivity extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener, OnLongClickListener {
    private PhotoView imageView;
    private String img_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image_no_bg);
        img_url = getIntent().getStringExtra("url");

        // With no URL there is nothing to show, so the screen closes before any view is wired.
        if (TextUtils.isEmpty(img_url)) {
            finish();// 没有URL则关闭
            return;
        }
        imageView = (PhotoView) findViewById(R.id.iv_contents);
        imageView.setOnPhotoTapListener(this);
        imageView.setOnLongClickListener(this);
        // Surrounding whitespace is trimmed from the URL, and the shared display options in
        // Constants are used.
        ImageLoader.getInstance().displayImage(img_url.trim(), imageView, Constants.options);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
        // This call follows finish() so the given animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}

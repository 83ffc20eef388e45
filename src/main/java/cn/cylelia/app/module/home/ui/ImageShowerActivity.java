/*
 * Shows the image at the "url" intent extra full screen with the shared Constants.options and
 * closes on touch.
 */
package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageShowerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_shower_full);
        ImageView imageView = (ImageView) findViewById(R.id.image_shower_full);
        String url = getIntent().getStringExtra("url");
        ImageLoader.getInstance().displayImage(url, imageView, Constants.options);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}

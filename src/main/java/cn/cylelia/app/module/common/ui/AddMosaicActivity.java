/*
 * Lets the user paint a mosaic over a local image and saves the result over the same file. The
 * caller passes the file path in the "info" extra, and onCreate decodes it into MscView. The title
 * bar's right button writes MscView's current bitmap back to that path, then returns the path in
 * "info" with RESULT_OK; the left button just closes.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.MscView;
import cn.cylelia.app.utils.ImageUtil;

/**
 * 描述：添加马赛克
 */
public class AddMosaicActivity extends BaseActivity implements View.OnClickListener {
    private MscView mDrawView = null;
    private String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mosaic);
        mDrawView = (MscView) findViewById(R.id.addMosaic_drawView);

        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.add_mosaic_title);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_iv_btnRight).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_iv_btnRight).setVisibility(View.VISIBLE);

        try {
            // A missing or empty path, a file that does not decode, or any exception here closes
            // the screen before anything can be edited.
            picPath = getIntent().getStringExtra("info");
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            if (!TextUtils.isEmpty(picPath) && bitmap != null) {
                mDrawView.initMsc(bitmap);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft: {
                // Skips a second finish when the screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            }
            case R.id.titlebarCommon_iv_btnRight: {
                // Saving overwrites the original file at picPath, so the caller gets back the same
                // path rather than a new file.
                if (!TextUtils.isEmpty(picPath)) {
                    ImageUtil.bitmapToFile(mDrawView.getCurrentBitmap(), picPath);
                    if (!isFinishing()) {
                        setResult(RESULT_OK, new Intent().putExtra("info", picPath));
                        finish();
                    }
                }
                break;
            }
        }
    }

}

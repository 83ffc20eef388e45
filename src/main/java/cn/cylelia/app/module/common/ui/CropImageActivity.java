/*
 * Lets the user crop a local image, named by the "info" extra, to a square and writes the crop
 * back over the same file. init loads the file through ImageLoader into the CropImageView. Confirm
 * hands the cropped bitmap to saveImage, which writes and recycles it on a worker thread and then
 * posts IMAGE_SAVED to the main-thread handler; the handler reports RESULT_OK and finishes.
 * handleLoading shows the overlay and disables both buttons while work runs, and back press is
 * ignored whenever the overlay is shown. A failed load or an empty path finishes without a result.
 */
package cn.cylelia.app.module.common.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.ImageUtil;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    private final int IMAGE_COMPRESSED = 1024;
    private final int IMAGE_SAVED = 1025;

    private static final int OFF = 0;
    private static final int ON_TOUCH = 1;
    private static final int ON = 2;


    private String mPicPath;

    private Bitmap mOriginalBitmap;

    private RelativeLayout loadingView;
    private CropImageView cropImageView;

    private ImageView iv_cancel;
    private ImageView iv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // The same path is later the save target, so confirming overwrites the original file with
        // the crop.
        mPicPath = extras.getString("info");
        if (TextUtils.isEmpty(mPicPath)) {
            finish();
            return;
        }

        iv_cancel = (ImageView) this.findViewById(R.id.cropImage_iv_cancel);
        iv_confirm = (ImageView) this.findViewById(R.id.cropImage_iv_confirm);
        iv_cancel.setOnClickListener(this);
        iv_confirm.setOnClickListener(this);


        loadingView = (RelativeLayout) this.findViewById(R.id.cropImage_rl_loading);
        cropImageView = (CropImageView) this.findViewById(R.id.cropImage_civ_originalImage);
        // The fixed ratio, together with the 1:1 ratio applied after loading, keeps the crop
        // window square.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(ON);
        ImageLoader.getInstance().loadImage("file://" + mPicPath, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                finish();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                cropImageView.setImageBitmap(loadedImage);
                // Posted so the ratio is set on a later turn of the UI loop, after the view has
                // taken the new bitmap.
                cropImageView.post(() -> cropImageView.setAspectRatio(1, 1));
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * The bitmap is recycled right after writing, so it must not be drawn again. The handler
     * message is the only way back to the UI thread, because views cannot be touched from the
     * worker.
     */
    private void saveImage(final Bitmap bitmap) {
        handleLoading(true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                ImageUtil.bitmapToFile(bitmap, mPicPath);
                bitmap.recycle();
                handler.sendEmptyMessage(IMAGE_SAVED);
            }
        }).start();
    }

    /**
     * Created without a looper argument during activity construction, so it is bound to the main
     * thread and may update views.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_COMPRESSED:
                    handleLoading(false);
                    cropImageView.setImageBitmap(mOriginalBitmap);
                    break;
                // setResult runs before finish so the caller receives RESULT_OK.
                case IMAGE_SAVED:
                    handleLoading(false);
                    setResult(RESULT_OK);
                    finish();
                    clear();
                    break;
                default:
                    break;
            }

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cropImage_iv_cancel:
                finish();
                clear();
                break;
            case R.id.cropImage_iv_confirm:
                saveImage(cropImageView.getCroppedImage());
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed either way. It closes the screen only when no load or save is in
        // progress, which is judged by whether the overlay is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!loadingView.isShown()) {
                finish();
                clear();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Disabling both buttons stops a second save, or a cancel, while the worker thread is still
     * writing the file.
     */
    private void handleLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            iv_cancel.setEnabled(false);
            iv_confirm.setEnabled(false);
        } else {
            loadingView.setVisibility(View.GONE);
            iv_cancel.setEnabled(true);
            iv_confirm.setEnabled(true);
        }
    }


    /**
     * Recycles the held bitmap at most once; the null and isRecycled checks make repeated calls
     * harmless.
     */
    private void clear() {
        if (mOriginalBitmap != null && !mOriginalBitmap.isRecycled()) {
            mOriginalBitmap.recycle();
            mOriginalBitmap = null;
            System.gc();
        }
    }

}

/*
 * Hosts a web page in a WebView with JavaScript enabled and lets that page pick images from the
 * device for upload. The WebChromeClient handles both file-chooser entry points. The
 * openFileChooser variants store a single-URI callback, onShowFileChooser stores a URI-array
 * callback, and each opens the same image picker. onActivityResult then routes the picked result
 * to whichever callback is pending and clears it so the next request starts fresh. The screenshot
 * helpers capture the window's decor view and save a compressed copy into the picture cache.
 */
package cn.cylelia.app.module.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class KeFuActivity extends BaseActivity implements View.OnClickListener {
    private WebView wv_content;
    private String mLinkService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        mLinkService = "http://m.taobao.com/";
        if (TextUtils.isEmpty(mLinkService)) {
            finish();
        }
        init();
    }

    private void init() {
        wv_content = (WebView) findViewById(R.id.wv_content_kefu);
        WebSettings webSettings = wv_content.getSettings();
        // Wide viewport with overview mode lays the page out at its declared width and then zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        wv_content.setWebChromeClient(new WebChromeClient() {
            // Declared without @Override because older WebView versions call these methods by
            // name. All three variants store the single-URI callback and open the same chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true tells the WebView this callback will be answered later. It must be
            // completed once, even with null, which onActivityResultAboveL does.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                KeFuActivity.this.openImageChooserActivity();
                return true;
            }
        });
        wv_content.setWebViewClient(new CustomWebClient());
        wv_content.loadUrl(mLinkService);
    }

    private ValueCallback<Uri> uploadMessage;
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // When neither callback is pending, nothing is waiting for the pick, so the result is
            // dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled picker or a missing intent yields null, which still answers the callback
            // so the page's file input is released.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback is checked first, so when both are set only it is answered and
            // the single-URI callback stays pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null when the picker is cancelled or returns no intent, which the WebView reads as
        // no file chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any ClipData list, so three clip items plus a data URI
                // give an array of length one holding that URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_kefu:
                finish();
                break;
        }
    }

    /**
     * Names the file by hashing a random number below 1000, the fixed prefix and the current time,
     * then writes a screenshot compressed to MAX_IMAGE_KB. If createNewFile fails, it shows the
     * storage-unavailable toast and returns before capturing.
     */
    private void captureScreenAddSavePic() {
        File mImageFile = null;
        try {
            MyHashCodeFileNameGenerator hashCodeFileNameGenerator = new MyHashCodeFileNameGenerator();
            mImageFile = new File(StorageUtil.PIC_CACHE, hashCodeFileNameGenerator.generate(new Random().nextInt(1000) + PHOTO_FILE_NAME + System.currentTimeMillis()));
            mImageFile.createNewFile();
        } catch (IOException e) {
            ToastUtil.showText(mContext, R.string.sd_card_cannot_use);
            return;
        }
        Bitmap bmAllPt = ImageUtil.compressByQuality(captureScreen(this), MAX_IMAGE_KB);
        ImageUtil.bitmapToFile(bmAllPt, mImageFile.getAbsolutePath());
        Log.e("myapp", "mImageFile.getAbsolutePath()==" + mImageFile.getAbsolutePath());
    }

    private static final String PHOTO_FILE_NAME = "task_image_file";
    private static final int MAX_IMAGE_KB = 256;

    /**
     * Returns the decor view's drawing cache, which holds whatever the window currently shows; the
     * cache stays enabled after the call.
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }


    /**
     * Each override only calls the superclass, so page loading, URL handling and SSL errors keep
     * the default WebView behaviour.
     */
    public class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

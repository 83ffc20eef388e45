package cn.cylelia.app.module.common.ui;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.WebUtil;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * The title bar back button, the close button and the system back key all end with RESULT_OK,
 * except when a page alert reports a bind error.
 */
public class WebSiteAlibcActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is the page to open, read once in onCreate; it must be non-empty or the activity never
     * builds its WebView.
     */
    private String mUrl;

    private WebView wv_content;

    // 来自网页的shareinfo
    private String mMiniProgramInfo;
    // 要保存的图片url
    private String mDownLoadImageUrl;

    private ImageView iv_btnLeft;
    private TextView tv_title;

    /**
     * Sets the layout and reads the "url" extra before init(), because init() loads mUrl straight
     * away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_alibc);

        mUrl = getIntent().getStringExtra("url");

        // An empty or missing URL leaves nothing to show, so the activity closes before any
        // WebView or SDK call is made.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        init();
    }

    /**
     * Binds the title bar views, configures the WebView, installs the custom clients and hands
     * loading over to the trade SDK.
     */
    private void init() {
        iv_btnLeft = (ImageView) findViewById(R.id.titlebarCommon_iv_btnLeft);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);

        findViewById(R.id.titlebarCommon_iv_btnLeft_close).setOnClickListener(this);
        iv_btnLeft.setOnClickListener(this);

        wv_content = (WebView) findViewById(R.id.website_wv);
        // Passing true also clears the cache files on disk, so each opening fetches the page
        // fresh.
        wv_content.clearCache(true);
        WebSettings settings = wv_content.getSettings();

        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);// 开启本地dom storage API功能
        settings.setAllowFileAccess(true); //设置可以访问文件

        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Both clients are set on the WebView before openByUrl is called; openByUrl is also given
        // its own new instances of the same classes.
        wv_content.setWebChromeClient(new CustomWebChromeClient());
        wv_content.setWebViewClient(new CustomWebClient());
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The map is passed to the SDK empty.
        HashMap<String, String> map = new HashMap<>();

        AlibcTrade.openByUrl(this, "", mUrl, wv_content, new CustomWebClient(), new CustomWebChromeClient(), null, null, map, new GoodDetailTradeCallback(this));
    }

    /**
     * The left button steps back through WebView history first and closes only when there is no
     * earlier page; the close button always finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                //返回上一页常规返回，如果当前页面是第一个页面，则关闭；
                if (wv_content.canGoBack()) {
                    wv_content.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.titlebarCommon_iv_btnLeft_close:
                //关闭当前页面；
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Mirrors the left title-bar button so the hardware back key walks page history before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (wv_content.canGoBack()) {
            wv_content.goBack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * This request code links startActivityForResult in both chooser paths to the check in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * At most one of these is expected to be pending; each is cleared after it receives a value so
     * it is never answered twice.
     */
    private ValueCallback<Uri> mSingleFileCallback;
    private ValueCallback<Uri[]> mMultiFileCallback;

    /**
     * Hands the picker result to whichever callback the WebView left waiting; other request codes
     * are ignored.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            try {
                // With no pending callback there is no one to notify, so a stray result is
                // dropped.
                if (mSingleFileCallback == null && mMultiFileCallback == null) {
                    return;
                }
                if (null != mSingleFileCallback) {
                    Uri result = intent.getData();
                    mSingleFileCallback.onReceiveValue(result);
                    mSingleFileCallback = null;
                } else if (null != mMultiFileCallback) {
                    // parseResult turns the result code and intent into a Uri array, which is null
                    // when the pick was cancelled, so the page learns nothing was chosen.
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    mMultiFileCallback.onReceiveValue(results);
                    mMultiFileCallback = null;
                }
            } catch (Exception e) {
            }
        }
    }


    // ----------------------------------------> WebViewClient：子类化
    public class CustomWebClient extends WebViewClient {
        /**
         * Returning true stops the WebView from loading the URL. Prefixes it cannot render are
         * either sent to another app or ignored, and everything else gets the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A "weixin:" link is offered to any app that views it; if none is installed the
            // exception is ignored and the link is still consumed.
            if (url.startsWith("weixin:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            } else if (url.startsWith("tel:")) {
                try {
                    // Drops the four-character "tel:" prefix, so "tel:12345" dials "12345".
                    String number = url.substring(4);
                    DialogUtil.callPhone(mContext, number);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (url.startsWith("jdmobile")) {
                return true;
            } else if (url.startsWith("intent")) {//intent类型Scheme
                return true;
            } else if (url.startsWith("javacript")) {
                return true;
            } else if (url.startsWith("tbopen")) {
                return true;
            } else if (url.startsWith("pinduoduo")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Skips the base callback for the same app-scheme prefixes that shouldOverrideUrlLoading
         * consumes.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 网页开始加载
            if (url.startsWith("intent")) {//intent类型Scheme
                return;
            }
            if (url.startsWith("javacript")) {
                return;
            }
            if (url.startsWith("jdmobile")) {
                return;
            }
            if (url.startsWith("tbopen")) {
                return;
            }
            if (url.startsWith("pinduoduo")) {
                return;
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Uses the same prefix list as onPageStarted, so those URLs get neither a start nor a
         * finish callback from the base class.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            //网页加载完毕
            if (url.startsWith("intent")) {//intent类型Scheme
                return;
            }
            if (url.startsWith("javacript")) {
                return;
            }
            if (url.startsWith("jdmobile")) {
                return;
            }
            if (url.startsWith("tbopen")) {
                return;
            }
            if (url.startsWith("pinduoduo")) {
                return;
            }
            super.onPageFinished(view, url);
        }

        /**
         * Defers to the base class for SSL errors.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError err) {
            super.onReceivedSslError(view, handler, err);
        }
    }

    // ------------------------> WebChromeClient 辅助WebView处理www_websiteJavascript的对话框、网站图标、网站标题等
    public class CustomWebChromeClient extends WebChromeClient {

        /**
         * Copies each non-empty page title into the title bar; an empty title keeps the previous
         * one.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Uri uri;
            try {
                uri = Uri.parse(message);
                // A message with no scheme makes getScheme() return null and this call throw; the
                // catch below absorbs it, so ordinary alert text still shows.
                if (uri.getScheme().equals("Js")) {
                    String hostName = uri.getAuthority();
                    if (hostName.equals("miniprogram")) {
                        mMiniProgramInfo = uri.getQueryParameter("shareinfo");
                        // The share info is stored in a field first because the handler reads it
                        // later on the main looper, not here.
                        mHandler.sendEmptyMessage(1002);
                        result.cancel();
                        return true;
                    } else if (hostName.equals("saveimage")) {
                        mDownLoadImageUrl = uri.getQueryParameter("url");

                        mHandler.sendEmptyMessage(1111);
                        result.cancel();
                        return true;
                    } else if (hostName.equals("locactivity")) {
                        // Js链接跳转
                        String intentActivity = uri.getQueryParameter("intent");
                        // Only class names listed in WebUtil.LOC_ACTIVITIES are loaded and
                        // started; other names are silently ignored, though the alert is still
                        // consumed.
                        if (WebUtil.LOC_ACTIVITIES.contains(intentActivity)) {
                            Class targetActivity = Class.forName(intentActivity);
                            Intent prodectDetailIntent = new Intent(mContext, targetActivity);
                            startActivity(prodectDetailIntent);
                        }
                        result.cancel();
                        return true;
                    } else if (hostName.equals("taobao_channel_bind_success")) {
                        result.cancel();
                        // Success and error are reported 200 ms later through the handler rather
                        // than by finishing inside the alert callback.
                        mHandler.sendEmptyMessageDelayed(1001, 200);
                        return true;
                    } else if (hostName.equals("taobao_channel_bind_error")) {
                        result.cancel();
                        mHandler.sendEmptyMessageDelayed(1003, 200);
                        return true;
                    }
                }
            } catch (Exception e) {
            }
            // Reached for non-Js schemes, unknown commands and swallowed exceptions.
            return super.onJsAlert(view, url, message, result);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "image/*");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        /**
         * Stores the single-file callback for onActivityResult and opens a system chooser for
         * openable content.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            mSingleFileCallback = uploadFile;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The type is fixed to images whatever acceptType the page asked for.
            intent.setType("image/*");//选择图片
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * Entry point for multi-file picking from API 21; returning true promises the WebView that
         * the callback will be answered later.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A callback still waiting from an earlier request is answered with null first, so the
            // WebView is never left pending on it.
            if (mMultiFileCallback != null) {
                mMultiFileCallback.onReceiveValue(null);
                mMultiFileCallback = null;
            }
            mMultiFileCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");//选择图片
            try {
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                mMultiFileCallback = null;
                return false;
            }
            return true;
        }
    }

    /**
     * The WebView is destroyed and the SDK torn down before the base class finishes destruction.
     */
    @Override
    protected void onDestroy() {
        if (wv_content != null) {
            wv_content.destroy();
        }

        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    /**
     * Runs the actions requested by onJsAlert on the main looper. Codes: 1001 finish with
     * RESULT_OK, 1002 open a mini program from the stored share info, 1003 finish with no result
     * set, 1111 download the stored image URL. Any exception, for example unparsable share JSON,
     * is swallowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // 1001 arrives 200 ms after a bind-success alert.
                    case 1001: {
                        // 淘宝授权成功
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                    case 1002: {
                        // 打开微信小程序
                        ShareInfo shareInfo = JSON.parseObject(mMiniProgramInfo, ShareInfo.class);
                        ShareUtil.openWxMiniProgram(shareInfo);
                    }
                    break;
                    case 1003:
                        // 淘宝授权失败
                        finish();
                        break;
                    case 1111: {
                        // 下载图片
                        if (!TextUtils.isEmpty(mDownLoadImageUrl)) {
                            downloadImage(mDownLoadImageUrl);
                        }
                    }
                    break;
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * 下载图片到sd卡
     */
    private void downloadImage(final String downloadImageUrl) {
        // Fetches the image bytes asynchronously; a loading dialog shows on start and is dismissed
        // on every outcome handled below.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(mContext, downloadImageUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                // Only a non-empty body is decoded.
                if (arg2.length > 0) {
                    try {
                        // decodeByteArray returns null for bytes that are not a decodable image,
                        // which is reported as a failed save.
                        Bitmap resource = BitmapFactory.decodeByteArray(arg2, 0, arg2.length);
                        if (resource == null) {
                            // 返回的数据不是图片
                            dismissLD();
                            ToastUtil.showText(mContext, "保存失败，请稍后重试");
                            return;
                        }
                        saveBitmap(resource);
                    } catch (IOException e) {
                        dismissLD();
                        ToastUtil.showText(mContext, "保存失败，请稍后重试");
                    }
                }
            }

            // Network errors and non-success responses both end with the same failure toast.
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dismissLD();
                ToastUtil.showText(mContext, "保存失败，请稍后重试");
            }
        });
    }

    /**
     * Encodes the bitmap as PNG under a fixed external-storage folder and asks the media scanner
     * to index the file so galleries can show it.
     */
    private void saveBitmap(Bitmap bitmap) throws IOException {
        // mkdir creates only the last folder level, which relies on /sdcard already existing.
        File dir = new File("/sdcard/zjdgwebimage/");
        if (!dir.exists()) {
            //创建文件夹
            dir.mkdir();
        }
        //根据当前时间，设置一个图片的名称
        File file = new File("/sdcard/zjdgwebimage/" + System.currentTimeMillis() + "good_image.png");

        // The millisecond timestamp prefix makes clashes unlikely, but any existing file with that
        // name is removed before writing.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        // Dismissing the dialog and showing the success toast come only after the stream is
        // closed, so an IOException above skips them and the caller's catch reports failure.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));
        dismissLD();
        ToastUtil.showText(mContext, "保存成功");
    }
}

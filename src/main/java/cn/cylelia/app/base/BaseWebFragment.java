/*
 * Shows a web page inside a fragment with its own title bar, and passes page events on to native
 * screens. init sets cookies and loads mUrl, and reads URL-intercept rules from stored
 * preferences. CustomWebClient handles navigation: app-scheme links, product-detail rules, tel:
 * links, the loading state and the back button. CustomWebChromeClient turns specially formatted JS
 * alert messages into share dialogs, image saves, mini-program calls and native screen launches.
 * File uploads, camera capture and image saving go through a permission-check activity and come
 * back through onActivityResult, which answers the pending ValueCallback fields and then clears
 * them. Refresh signs a global-settings request and loads one of three URLs, chosen by
 * mRefreshType.
 */
package cn.cylelia.app.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.LoadingNoBgView;
import cn.cylelia.app.common.view.PopAddPic;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.bean.GlobalSettingsVO;
import cn.cylelia.app.module.home.bean.GoodDetailWebJsonVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.bean.WebsiteData;
import cn.cylelia.app.module.home.ui.GoodDetailNewActivity;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.JsLoginTaobao;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.PopAnimUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.WebUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

/**
 * web页面
 */
public class BaseWebFragment extends BaseFragment implements View.OnClickListener{
    /** 拦截URL规则列表 */
    private List<String> mUrlRules = new ArrayList<String>();

    /** 文件选择请求码 */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /** 页面地址 */
    protected String mUrl;
    /** 刷新类型 */
    protected int mRefreshType = 1;

    /** 内容视图 */
    protected WebView wv_content;
    /** 加载中 */
    private LoadingNoBgView mLoadingView;
    /** 标题 */
    private TextView tv_title;
    /** 返回 */
    private ImageView iv_btnLeft;
    /** 刷新或重试 */
    private ImageView iv_btnRight;

    /** 单文件回调 */
    private ValueCallback<Uri> mSingleFileCallback;

    /** 多文件回调 */
    private ValueCallback<Uri[]> mMultiFileCallback;
    /** 文件选择参数 */
    private WebChromeClient.FileChooserParams mFileChooserParams;
    /** 图片文件 */
    private File mImageFile;
    /** 小程序信息 */
    private String mMiniProgramInfo;

    /** 是否已经初始化完毕 */
    protected boolean mIsInitViewDown = false;

    /** 惠花惠赚回返比例 */
    private String mHHRRebatePercent;
    /** 要下载的图片链接 */
    private String mDownLoadImageUrl;

    /**
     * Lets the host return to the home screen when a page asks for it. Only the locactivity bridge
     * command with intent HomeFragment calls it.
     */
    public interface OnBaseWebFragmentListener {
        /** 返回主页面 */
        void onGoHomeFragment();
    }

    /**
     * Stays null until setOnBaseWebFragmentListener is called. onJsAlert checks for null before
     * using it.
     */
    private OnBaseWebFragmentListener mListener;

    /**
     * 设置fragment的监听
     */
    public void setOnBaseWebFragmentListener(OnBaseWebFragmentListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up the title bar and WebView and starts loading before the base class returns the
        // view. mUrl is read inside init, so it must be set before this runs.
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        // Script text that onPageFinished injects into matching pages. It is read again after each
        // finished page that does not trigger the detail redirect.
        mHHRRebatePercent = StringUtil.getSSMTipJs(mContext);

        iv_btnLeft = (ImageView)findViewById(R.id.titlebarCommon_iv_btnLeft);
        iv_btnLeft.setOnClickListener(this);
        // Hidden until the WebView has history. onPageFinished switches it on or off after every
        // load.
        iv_btnLeft.setVisibility(View.INVISIBLE);
        tv_title = (TextView)findViewById(R.id.titlebarCommon_tv_title);
        iv_btnRight = (ImageView)findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.ic_titlebar_refresh);
        iv_btnRight.setOnClickListener(this);
        iv_btnRight.setVisibility(View.VISIBLE);
        wv_content = (WebView)findViewById(R.id.wv_fragment_base_content);
        // Clears the WebView cache, including disk files, so each new fragment starts from fresh
        // resources.
        wv_content.clearCache(true);
        WebSettings settings = wv_content.getSettings();
        // 调整图片大小
        settings.setUseWideViewPort(true);
        // 开启DOM
        settings.setDomStorageEnabled(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 开启JS
        settings.setJavaScriptEnabled(true);
        // 设置编码
        settings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        wv_content.setWebChromeClient(new CustomWebChromeClient());
        wv_content.setWebViewClient(new CustomWebClient());
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL. If none exists,
        // the exception is caught and nothing happens.
        wv_content.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent , String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent =new Intent();
                    intent.setAction("android.intent.action.VIEW");

                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });

        mLoadingView = (LoadingNoBgView)findViewById(R.id.common_loading);

        // Cookies are set for mUrl before loadUrl, so the first request already carries them.
        WebUtil.setCookie(mContext, mUrl);

        wv_content.loadUrl(mUrl);

        try {
            // The intercept rules come from the good_detail_rules JSON in home preferences. If
            // parsing throws, mUrlRules keeps its initial empty list.
            WebsiteData mWebsiteData = JSON.parseObject(SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", ""), WebsiteData.class);
            mUrlRules = mWebsiteData.web_intercept;
        }
        catch (Exception e) {
        }

        // Set only after every step above has run without an exception escaping. Subclasses can
        // use it to check that wv_content and the title views exist.
        mIsInitViewDown = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.titlebarCommon_iv_btnLeft:
                // Back only moves through the WebView's history. With no history, the click does
                // nothing.
                if (wv_content.canGoBack()) {
                    wv_content.goBack();
                }

                break;
            // 刷新
            case R.id.titlebarCommon_iv_btnRight:
                // Refresh does not reload the current page. It fetches global settings and loads
                // the URL chosen by mRefreshType.
                onBaseRefreshUrl();
                break;

            default:
                break;
        }
    }

    /**
     * 添加图片
     */
    private void addPicture() {
        // Runs after the 1106 permission check succeeds. It offers camera or gallery for the
        // pending mMultiFileCallback.
        PopAddPic popAddPic = new PopAddPic(getActivity());
        popAddPic.setOnPopListener(new PopAddPic.OnPopListener() {

            @Override
            public void onAddPicOne() {
                // The camera choice first runs another permission check. Its result, request code
                // 1107, makes onActivityResult call getCamera.
                startActivityForResult(new Intent(mContext, PermissionsCheckActivity.class).putExtra("from_type", 3), 1107);
            }

            @Override
            public void onAddPicTwo() {
                // Uses the chooser params saved in onShowFileChooser, narrowed to openable images.
                // The result comes back under FILECHOOSER_RESULTCODE.
                Intent intent = mFileChooserParams.createIntent();
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE);

                }
                catch (ActivityNotFoundException e) {
                    // If no activity can pick images, the field holding the multi-file callback is
                    // cleared.
                    mMultiFileCallback = null;
                }
            }

            @Override
            public void removeFileCallback() {
                // Answers the pending callback with null and clears it, so the WebView is not left
                // waiting for a file.
                if (mMultiFileCallback != null) {
                    mMultiFileCallback.onReceiveValue(null);
                    mMultiFileCallback = null;
                }
            }
        });
        PopAnimUtil popAnimUtil = new PopAnimUtil(getActivity());
        popAnimUtil.alphaBGIn();
    }

    /**
     * 调用相机，拍照上传
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void getCamera() {
        // The cache file name is MyHashCodeFileNameGenerator applied to a random 0–999 number plus
        // "image" plus the current millis, for example 42 + image + millis. The file is created
        // empty so the camera has a fixed target.
        try {
            // 启动相机拍照
            mImageFile = new File(StorageUtil.PIC_CACHE, new MyHashCodeFileNameGenerator().generate(new Random().nextInt(1000) + "image" + System.currentTimeMillis()));
            mImageFile.createNewFile();
        }
        catch (Exception e) {
            // sd卡不可用，不做任何处理
            ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
            // Without a cache file there is no output target, so the camera is not started.
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile));
        }
        else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
        }

        // The photo is written into mImageFile. onActivityResult checks the file's size under
        // PHOTO_WITH_CAMERA.
        startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
    }

    /**
     * Three kinds of result arrive here: picker results (FILECHOOSER_RESULTCODE), camera results
     * (PHOTO_WITH_CAMERA) and permission-check results (1106–1108). Picker and camera results
     * answer the pending ValueCallback. Permission results start the next step of the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // One catch covers every branch, so any exception below ends the handling with no further
        // action.
        try {
            // A picker result serves whichever callback is pending. The single-file callback takes
            // priority if both are set.
            if (requestCode == FILECHOOSER_RESULTCODE) {
                // 文件回调都为空，则不执行任何命令
                if (mSingleFileCallback == null && mMultiFileCallback == null) {
                    return;
                }

                // 单文件回调
                if (mSingleFileCallback != null) {
                    // The single-file path resolves the picked image's file path, re-compresses
                    // the image with ImageUtil, inserts it into MediaStore and passes the new
                    // content URI to the page. If any step throws, uri stays null.
                    Uri uri = null;
                    try {
                        String path = getAbsoluteImagePath(intent.getData());
                        Bitmap bm = ImageUtil.compressByQuality(ImageUtil.decodeFile(new File(path)), 256);
                        ContentResolver resolver = getActivity().getContentResolver();
                        String url = MediaStore.Images.Media.insertImage(resolver, bm, null, null);
                        uri = Uri.parse(url);
                    }
                    catch (Exception e) {
                    }
                    // In this branch the callback is always answered, with null on failure, before
                    // it is cleared. This frees the WebView for the next chooser.
                    mSingleFileCallback.onReceiveValue(uri);
                    // 将文件名设置为空
                    mSingleFileCallback = null;
                }
                // 多文件回调
                else if (mMultiFileCallback != null) {
                    // parseResult turns the result code and the returned intent into the Uri array
                    // the page receives.
                    mMultiFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    // 将文件名设置为空
                    mMultiFileCallback = null;
                }
            }
            // 拍照回调
            else if (requestCode == Constants.PHOTO_WITH_CAMERA) {
                // 文件回调都为空，则不执行任何命令
                if (mSingleFileCallback == null && mMultiFileCallback == null) {
                    return;
                }

                // Success needs RESULT_OK and a non-empty file. getCamera created the file empty,
                // so length > 0 shows the camera wrote into it.
                if (Activity.RESULT_OK == resultCode && mImageFile != null && mImageFile.exists() && mImageFile.length() > 0) {
                    String path = mImageFile.getAbsolutePath();
                    Uri uri = Uri.fromFile(mImageFile);
                    if (mSingleFileCallback != null) {
                        mSingleFileCallback.onReceiveValue(Uri.parse(path));
                        // 将文件名设置为空
                        mSingleFileCallback = null;
                    }
                    if (mMultiFileCallback != null) {
                        mMultiFileCallback.onReceiveValue(new Uri[] {
                                uri
                        });
                        // 将文件名设置为空
                        mMultiFileCallback = null;
                    }
                }
                else {
                    // Any other outcome answers both pending callbacks with null, so neither is
                    // left open.
                    if (mSingleFileCallback != null) {
                        mSingleFileCallback.onReceiveValue(null);
                        mSingleFileCallback = null;
                    }
                    if (mMultiFileCallback != null) {
                        mMultiFileCallback.onReceiveValue(null);
                        mMultiFileCallback = null;
                    }
                }
            }

            getActivity();

            // 同意了权限
            if (Activity.RESULT_OK == resultCode) {
                // Each permission result is one step of a chain. 1106 comes from onShowFileChooser
                // and opens the picture popup. 1107 comes from the popup's camera choice and opens
                // the camera. 1108 comes from a save-image request and starts the download. Picker
                // and camera results also reach this switch but match no case.
                switch (requestCode) {
                    // 第一步：检测添加图片权限
                    case 1106:
                        addPicture();
                        break;
                    // 第二步：检测相机权限
                    case 1107:
                        getCamera();
                        break;
                    // 第三步：检测存储权限
                    case 1108:
                        // Skipped when the alert bridge has stored no image URL.
                        if (!TextUtils.isEmpty(mDownLoadImageUrl)) {
                            downloadImage(mDownLoadImageUrl);
                        }
                        break;

                    default:
                        break;
                }
            }
            // 未同意权限, 可能是取消操作, 或没有开启权限
            else {
                // If the check for either picture step is refused or cancelled, the multi-file
                // callback gets null so the page can choose again. A refused save check just
                // stops.
                switch (requestCode) {
                    case 1106:
                    case 1107:
                        if (mMultiFileCallback != null) {
                            mMultiFileCallback.onReceiveValue(null);
                            mMultiFileCallback = null;
                        }
                        break;
                    case 1108:
                        break;

                    default:
                        break;
                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * 初始化分享数据
     */
    private void initShareData(ShareInfo shareInfo) {
        // Builds one ShareItem, with the title from share_content and the body from share_tips.
        ShareItem shareItem = new ShareItem();
        shareItem.title = shareInfo.share_content;
        shareItem.content = shareInfo.share_tips;

        ShareBean shareInfoBean = new ShareBean();
        shareInfoBean.url = shareInfo.share_url;
        shareInfoBean.image = shareInfo.share_image;

        // The three channels here share one ShareItem instance, so a change to one shows in all
        // three. weibo gets a copy so the URL can be appended to its content without touching the
        // others: content "Hi" with url "u" gives "Hiu".
        shareInfoBean.wechat = shareItem;
        shareInfoBean.moments = shareItem;
        shareInfoBean.qq = shareItem;

        shareInfoBean.weibo = shareItem.copy();
        shareInfoBean.weibo.content = shareInfoBean.weibo.content + shareInfoBean.url;

        DialogForShare dialogShare = new DialogForShare(mContext);
        dialogShare.setShareParams(shareInfoBean).show();
    }

    /**
     * 下载商品图片
     */
    private void downloadImage(String imagUrl) {
        // Fetches the image bytes with android-async-http and shows the loading state on start.
        // The decoded bitmap goes to saveBitmap, which hides the loader when it is done.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(mContext, imagUrl, new RequestParams(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // An empty body counts as a failure. It is sent to onFailure, which hides the
                // loader and shows the error toast.
                if (binaryData.length > 0) {
                    try {
                        // saveBitmap shows the success toast itself. A write error is reported
                        // here instead.
                        saveBitmap(BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length));
                    }
                    catch (IOException e) {
                        dismissLD();
                        ToastUtil.showText(mContext, "保存失败，请稍后重试");
                    }
                }
                else {
                    onFailure(statusCode, headers, binaryData, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                dismissLD();
                ToastUtil.showText(mContext, "保存失败，请稍后重试");
            }
        });
    }

    /**
     * 保存图片至本地
     */
    private void saveBitmap(Bitmap bitmap) throws IOException {
        // Images go to a fixed folder on external storage. mkdir creates just that one directory
        // level if it is missing.
        File fileFolder = new File("/sdcard/zjdgwebimage/");
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }

        // The file name is the current millis plus good_image.png, so repeated saves create new
        // files. The delete only runs if a file with the same name already exists.
        File myCaptureFile = new File("/sdcard/zjdgwebimage/" + System.currentTimeMillis() + "good_image.png");
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }

        // Saved as a full-quality PNG. The stream is flushed and closed before the scan broadcast,
        // so the scanner sees the complete file.
        FileOutputStream bos = new FileOutputStream(myCaptureFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();

        // 保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(myCaptureFile);
        // The scan broadcast asks the media scanner to index the file so it appears in the
        // gallery.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        dismissLD();
        ToastUtil.showText(mContext, "保存成功");
    }

    /**
     * 通过Uri获取绝对路径
     */
    protected String getAbsoluteImagePath(Uri uri) {
        // Queries the DATA column for the given content URI and returns the path from the first
        // row. If there is no row, the read throws, and the single-file branch of onActivityResult
        // catches that and answers null.
        String[] proj = {
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = getActivity().managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Both fields are used by getGlobalSettings: random supplies the one-digit nonce and sdfYear
     * the 14-character timestamp.
     */
    private Random random = new Random();
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 获取全局设置
     */
    public void getGlobalSettings() {
        // The nonce is one digit from 0 to 9. The timestamp is yyyyMMddHHmmss in the device's
        // default time zone.
        String nonce = String.valueOf(random.nextInt(10));
        Date currentTime = new Date();

        String timestamp = sdfYear.format(currentTime);

        // The signature follows the order returned by SortUtil.listSort, not the order in which
        // keys are added here.
        List<String> signList = new ArrayList<>();

        signList.add("b_app_id");
        signList.add("b_token_id");
        signList.add("b_timestamp");
        signList.add("b_nonce");
        signList.add("b_version");
        signList.add("b_device_id");
        signList.add("b_app_key");

        List<String> data = SortUtil.listSort(signList);
        //Create a new StringBuilder.
        StringBuilder codeBuilder = new StringBuilder();
        // Each key becomes key_value&, so b_nonce with nonce 7 gives b_nonce_7&. A missing
        // token_id adds b_token_id_& with an empty value.
        for (String value : data) {
            if (value.equals("b_app_id")) {
                codeBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            }
            else if (value.equals("b_token_id")) {
                codeBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            }
            else if (value.equals("b_timestamp")) {
                codeBuilder.append("b_timestamp_" + timestamp + "&");
            }
            else if (value.equals("b_nonce")) {
                codeBuilder.append("b_nonce_" + nonce + "&");
            }
            else if (value.equals("b_version")) {
                codeBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            }
            else if (value.equals("b_device_id")) {
                codeBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            }
            else if (value.equals("b_app_key")) {
                codeBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        // Drops the trailing &: a_1&b_2& becomes a_1&b_2. The list always holds seven keys here,
        // so the builder is never empty.
        String signString = codeBuilder.toString().substring(0, codeBuilder.toString().length() - 1);
        // UTF-8编码,MD5签名
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        // Only token, timestamp, nonce and the MD5 sign go in the body. App id, version, device id
        // and app key are part of the signed string but are not sent.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signString));

        HttpNewCollectXutilsClientUtils.getGlobalSettings(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // Code 0 means success. Any other code shows the server's message as a toast.
                    ResponseNew mResponseNew = JSON.parseObject(arg0.result, ResponseNew.class);
                    if (mResponseNew.code == 0) {
                        GlobalSettingsVO mGlobalSettingsVO = JSON.parseObject(mResponseNew.data, GlobalSettingsVO.class);
                        // mRefreshType picks the page: 1 loads ProEarnUrl, 2 SSMIndexUrl and 3
                        // TaskCenterUrl. Any other value loads nothing. StringUtil.addPlatform
                        // adjusts each URL before it is loaded.
                        if (1 == mRefreshType) {
                            loadUrlAddCookie(wv_content, StringUtil.addPlatform(mContext, mGlobalSettingsVO.ProEarnUrl));
                        }
                        else if (2 == mRefreshType) {
                            loadUrlAddCookie(wv_content, StringUtil.addPlatform(mContext, mGlobalSettingsVO.SSMIndexUrl));
                        }
                        else if (3 == mRefreshType) {
                            loadUrlAddCookie(wv_content, StringUtil.addPlatform(mContext, mGlobalSettingsVO.TaskCenterUrl));
                        }
                    }
                    else {
                        ToastUtil.showText(mContext, mResponseNew.message);
                    }
                }
                catch (Exception e) {
                }
            }

            // A network failure leaves the current page as it is, with no message.
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * 添加Cookie后加载URL
     */
    private void loadUrlAddCookie(WebView mWebView, String url) {
        // Cookies for the target URL are set before loading, as init does for mUrl.
        WebUtil.setCookie(mContext, url);
        mWebView.loadUrl(url);
    }

    /**
     * 刷新Url
     */
    protected void onBaseRefreshUrl() {
        // Subclasses can override this to refresh differently. The default fetches global settings
        // again.
        getGlobalSettings();
    }

    /**
     * Subclass hook. It is called for alert messages that parse to a URI with a scheme but match
     * no bridge command, and the default alert handling still runs after it.
     */
    protected void onBaseJsAlert(WebView view, String url, String message, JsResult jsResult) {

    }

    /**
     * Subclass hook, called at the end of onPageFinished unless the URL hits the detail redirect
     * or starts with one of the filtered app prefixes.
     */
    protected void onBasePageFinished(WebView view, String url) {
    }

    /**
     * Subclass hook, called in onPageStarted for every URL that does not start with one of the
     * filtered app prefixes.
     */
    protected void onBasePageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Subclass hook that sees URLs the client did not take over. Default loading always follows
     * it.
     */
    protected void shouldBaseOverrideUrlLoading(WebView view, String url) {

    }

    /**
     * 基类WebChromeClient
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty titles are skipped, so the previous title stays.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }

        /**
         * Pages reach native features by passing a command string to alert(). A handled command
         * cancels the JsResult and returns true, so no dialog appears. Two forms are accepted:
         * dollar-separated strings containing ZJDGSHARE or ZJDGSAVEIMAGE, and URIs whose scheme is
         * exactly Js and whose authority names the action.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
            try {
                if (message.contains("ZJDGSHARE")) {
                    String[] shareInfo = message.replaceAll("<br>", "\n").split("\\$");
                    String title = shareInfo[1];
                    String content = shareInfo[2];
                    String image = shareInfo[3];
                    String shareURL = shareInfo[4];
                    ShareInfo mShareInfo = new ShareInfo();
                    mShareInfo.share_content = title;
                    mShareInfo.share_tips = content;
                    mShareInfo.share_image = image;
                    mShareInfo.share_url = shareURL;
                    mShareInfo.paste_content = mShareInfo.share_content + mShareInfo.share_tips;
                    initShareData(mShareInfo);

                    jsResult.cancel();
                    return true;
                }
                else if (message.contains("ZJDGSAVEIMAGE")) {
                    // The format is marker$imageUrl. Message 1111 starts the storage permission
                    // check, which leads to downloadImage through request code 1108.
                    String[] saveImage = message.split("\\$");
                    mDownLoadImageUrl = saveImage[1];
                    mHandler.sendEmptyMessage(1111);

                    jsResult.cancel();
                    return true;
                }

                // A message without a scheme gives a null scheme here. The equals call then throws
                // and the catch sends the message to the default alert, without calling the hook.
                Uri mUri = Uri.parse(message);
                // 如果是Js交互
                if (mUri.getScheme().equals("Js")) {
                    String mJsPage = mUri.getAuthority();
                    // 打开商品详情
                    if (mJsPage.equals("goodDetail")) {
                        // The url parameter is URL-decoded once more before it goes to the native
                        // detail screen.
                        String detailUrl = URLDecoder.decode(mUri.getQueryParameter("url"), "UTF-8");

                        Intent intent = new Intent(mContext, GoodDetailTbActivity.class);
                        intent.putExtra("url", detailUrl);
                        startActivity(intent);

                        jsResult.cancel();
                        return true;
                    }
                    // 启动微信小程序
                    else if (mJsPage.equals("miniprogram")) {
                        // The raw shareinfo JSON is stored here and parsed into ShareInfo later,
                        // when the handler receives message 1002.
                        mMiniProgramInfo = mUri.getQueryParameter("shareinfo");
                        mHandler.sendEmptyMessage(1002);

                        jsResult.cancel();
                        return true;
                    }
                    // 保存图片
                    else if (mJsPage.equals("saveimage")) {
                        mDownLoadImageUrl = URLDecoder.decode(mUri.getQueryParameter("url"), "UTF-8");
                        mHandler.sendEmptyMessage(1111);

                        jsResult.cancel();
                        return true;
                    }
                    // 分享
                    else if (mJsPage.equals("share")) {
                        String shareTitle = mUri.getQueryParameter("share_title");
                        String shareContent = mUri.getQueryParameter("share_content");
                        String shareImage = mUri.getQueryParameter("share_image");
                        String shareURL = URLDecoder.decode(mUri.getQueryParameter("share_url"), "UTF-8");
                        ShareInfo mShareInfo = new ShareInfo();
                        mShareInfo.share_content = shareTitle;
                        mShareInfo.share_tips = shareContent;
                        mShareInfo.share_image = shareImage;
                        mShareInfo.share_url = shareURL;
                        mShareInfo.paste_content = mShareInfo.share_content + mShareInfo.share_tips;
                        initShareData(mShareInfo);

                        jsResult.cancel();
                        return true;
                    }
                    // 打开本地界面
                    else if (mJsPage.equals("locactivity")) {
                        // intent holds a fully qualified class name. HomeFragment goes to the
                        // listener, and other names start only if WebUtil.LOC_ACTIVITIES lists
                        // them. Unlisted names do nothing, but the alert is still consumed.
                        String activityName = mUri.getQueryParameter("intent");
                        if ("HomeFragment".equals(activityName)) {
                            if (mListener != null) {
                                mListener.onGoHomeFragment();
                            }
                        }
                        else if (WebUtil.LOC_ACTIVITIES.contains(activityName)) {
                            @SuppressWarnings("unchecked")
                            Class<BaseActivity> cls = (Class<BaseActivity>)Class.forName(activityName);
                            startActivity(new Intent(mContext, cls));
                        }

                        jsResult.cancel();
                        return true;
                    }
                    else if (mJsPage.equals("tbzjdetail")) {
                        // params is URL-decoded JSON for GoodDetailWebJsonVO. The OriginalUrl
                        // inside it is decoded once more.
                        String goodInfo = URLDecoder.decode(mUri.getQueryParameter("params"), "UTF-8");
                        GoodDetailWebJsonVO mGoodDetailWebJsonVO = JSON.parseObject(goodInfo, GoodDetailWebJsonVO.class);

                        Intent intent = new Intent(mContext, GoodDetailNewActivity.class);
                        intent.putExtra("item_id", mGoodDetailWebJsonVO.ItemId);
                        intent.putExtra("original_url", URLDecoder.decode(mGoodDetailWebJsonVO.OriginalUrl, "UTF-8"));
                        intent.putExtra("show_dialog", mGoodDetailWebJsonVO.IsShowGoldDialog);
                        intent.putExtra("intent_from", mGoodDetailWebJsonVO.GoodType);
                        startActivity(intent);

                        jsResult.cancel();
                        return true;
                    }
                    // 分享微信小程序
                    else if (mJsPage.equals("shareminiprogram")) {
                        // Stored the same way as for miniprogram, but handler message 1006 shares
                        // the mini program instead of opening it.
                        mMiniProgramInfo = mUri.getQueryParameter("shareinfo");
                        mHandler.sendEmptyMessage(1006);

                        jsResult.cancel();
                        return true;
                    }
                }
                onBaseJsAlert(view, url, message, jsResult);
            }
            catch (Exception e) {
            }

            // Reached for unhandled or failing messages. The default handling shows the alert.
            return super.onJsAlert(view, url, message, jsResult);
        }

        /**
         * Single-callback entry points used by older WebView versions. Every overload ends in the
         * three-argument one, which ignores acceptType and capture and always asks for images.
         */
        public void openFileChooser(ValueCallback<Uri> callback) {
            this.openFileChooser(callback, "image/*");
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            this.openFileChooser(callback, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            // Held until onActivityResult answers it under FILECHOOSER_RESULTCODE.
            mSingleFileCallback = callback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, // 加载网页的WebView
                ValueCallback<Uri[]> filePathCallback, // 选择文件的回调，可以回传null
                final WebChromeClient.FileChooserParams fileChooserParams) { // 文件选择器的模式、选项等参数
            // A callback that is still pending is answered with null first, because the new
            // chooser replaces it.
            if (mMultiFileCallback != null) {
                mMultiFileCallback.onReceiveValue(null);
                mMultiFileCallback = null;
            }

            mMultiFileCallback = filePathCallback;
            mFileChooserParams = fileChooserParams;

            // No picker opens directly: a permission check runs first under 1106, then addPicture
            // offers camera or gallery. Returning true tells the WebView the callback will be
            // answered later.
            startActivityForResult(new Intent(mContext, PermissionsCheckActivity.class).putExtra("from_type", 4), 1106);
            return true;
        }
    }

    /**
     * Runs bridge work posted from onJsAlert on the looper of the thread that creates the
     * fragment. 1002 opens a mini program, 1006 shares one and 1111 starts the storage permission
     * check. Parse errors are caught.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // 启动微信小程序
                    case 1002: {
                        // Reads whatever mMiniProgramInfo holds when the message runs. An alert
                        // arriving before that would replace it.
                        ShareInfo mShareInfo = JSON.parseObject(mMiniProgramInfo, ShareInfo.class);
                        ShareUtil.openWxMiniProgram(mShareInfo);
                    }
                    break;
                    case 1006: {
                        ShareInfo mShareInfo = JSON.parseObject(mMiniProgramInfo, ShareInfo.class);
                        ShareUtil.shareWxMiniProgram(mShareInfo);
                    }
                    break;
                    case 1111:
                        startActivityForResult(new Intent(mContext, PermissionsCheckActivity.class).putExtra("from_type", 4), 1108);
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e) {
            }
        }
    };

    /**
     * Controls the loading state and back-button visibility, and decides which URLs leave the
     * WebView.
     */
    public class CustomWebClient extends WebViewClient {
        // 页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e("myapp", "onPageFinished==" + url);
            // Every finished page hides the loader. Back is shown only when history exists.
            mLoadingView.loadSuccess();
            if (wv_content.canGoBack()) {
                iv_btnLeft.setVisibility(View.VISIBLE);
            }
            else {
                iv_btnLeft.setVisibility(View.INVISIBLE);
            }

            // 判断URL是否为惠花惠赚的详情URL，是则跳转到详情页
            if (url.toLowerCase().contains("h5.shuaishuaimai.com/#/detail")) {
                startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
                view.goBack();
                return;
            }
            else {
                // The script is re-read for every other page before it is injected into pages on
                // the matching host.
                mHHRRebatePercent = StringUtil.getSSMTipJs(mContext);
            }

            // 惠花惠赚的页面
            if (url.contains("shuaishuaimai.com")) {
                // 执行Js命令
                JsLoginTaobao.X5WebViewTodoJS(view, mHHRRebatePercent);
            }

            // 放在最后执行
            if (url.startsWith("intent")) {
                // URLs starting with any of these prefixes skip the subclass hook and the super
                // call. The match uses startsWith, so any URL beginning with them counts.
                return;
            }
            else if (url.startsWith("javacript")) {
                return;
            }
            else if (url.startsWith("jdmobile")) {
                return;
            }
            else if (url.startsWith("tbopen")) {
                return;
            }
            else if (url.startsWith("pinduoduo")) {
                return;
            }
            onBasePageFinished(view, url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.e("myapp", "onPageStarted==" + url);
            // The loader shows for every start, including the prefixed URLs filtered below.
            mLoadingView.loading();

            // 放在最后执行
            if (url.startsWith("intent")) {
                // The same prefix filter as in onPageFinished keeps these URLs away from
                // onBasePageStarted.
                return;
            }
            else if (url.startsWith("javacript")) {
                return;
            }
            else if (url.startsWith("jdmobile")) {
                return;
            }
            else if (url.startsWith("tbopen")) {
                return;
            }
            else if (url.startsWith("pinduoduo")) {
                return;
            }

            onBasePageStarted(view, url, favicon);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Keeps the default SSL error handling.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("myapp", "shouldOverrideUrlLoading==" + url);

            // 如果链接为微信，则跳转至微信
            if (url.startsWith("weixin:")) {
                // weixin: links go to an external app. If none is installed, the exception is
                // caught and true is still returned, so the WebView never tries to load the link.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            else {
                try {
                    // 打开美团
                    if (url.startsWith("imeituan:")) {
                        // imeituan: links open in an external app. Any failure still returns true.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri url_mt = Uri.parse(url);
                        intent.setData(url_mt);
                        startActivity(intent);
                        return true;
                    }
                }
                catch (Exception e) {
                    return true;
                }

                // 如果页面是商品详情页则使用本地商品详情页
                if (StringUtil.checkUrl(url, mUrlRules)) {
                    startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", url));
                    return true;
                }
                else if (url.startsWith("tel:")) {
                    try {
                        // Drops the tel: prefix, so tel:12345 gives 12345, and DialogUtil places
                        // the call. A failure still consumes the URL.
                        String telphone = url.substring(4);
                        DialogUtil.callPhone(mContext, telphone);
                        return true;
                    }
                    catch (Exception e) {
                        return true;
                    }
                }
                // 放在最后执行
                else if (url.startsWith("jdmobile")) {
                    // These prefixes are consumed without opening anything, and the subclass hook
                    // does not see them.
                    return true;
                }
                else if (url.startsWith("intent")) {
                    return true;
                }
                else if (url.startsWith("javacript")) {
                    return true;
                }
                else if (url.startsWith("tbopen")) {
                    return true;
                }
                else if (url.startsWith("pinduoduo")) {
                    return true;
                }
                // The subclass sees the URL first, then the default WebViewClient decides how it
                // loads.
                shouldBaseOverrideUrlLoading(view, url);
                // 其他正常页面，正常访问
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}

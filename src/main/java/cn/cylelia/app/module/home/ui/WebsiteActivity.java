/*
 * Hosts a web page, given by the launching intent's "url" extra, in an X5 WebView and bridges that
 * page to native screens. onCreate and onNewIntent check the URL; onCreate also requires a login
 * flag for the partner mall host. init then configures the WebView, installs CustomWebClient and
 * CustomWebChromeClient, loads the page and fills mUrlRules, from cache or from toDetailRules. The
 * chrome client reads JavaScript alert messages as commands and either starts activities directly
 * or posts codes to mHandler. File and image requests go through PermissionsCheckActivity, and
 * onActivityResult routes their results to addPicture, getCamera or downloadImage, then answers
 * the pending chooser callbacks.
 */
package cn.cylelia.app.module.home.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseOtherActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.PopAddPic;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.bean.GoodDetailWebJsonVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.bean.WebsiteData;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.bean.LetaoUpgradeMoneyVO;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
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
 * website
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebsiteActivity extends BaseOtherActivity implements View.OnClickListener {

    /**
     * Updated by onProgressChanged and hidden once a load reports 100.
     */
    private ProgressBar progress_bar;
    private WebView wv_content;

    /**
     * URL currently loaded; assigned only after the launch checks in onCreate and onNewIntent
     * pass.
     */
    private String mUrl;

    private TextView tv_title;

    /**
     * Built by initShareData from a page command and handed to DialogForShare.
     */
    private ShareBean mShareBean;

    /**
     * When non-empty, onReceivedTitle shows this instead of the page's own title.
     */
    private String mtitle;//router 带来的title

    /**
     * Share button; shown only while the current URL contains the partner detail path, and it
     * calls sSMGetShareTips with mNowUrl.
     */
    private ImageView iv_right_btn;
    private String mMiniProgramInfo;
    /**
     * Last URL seen by init, onPageFinished or shouldOverrideUrlLoading; used as the share URL.
     */
    private String mNowUrl;

    /**
     * Intercept rules matched by StringUtil.checkUrl; a matching URL opens GoodDetailTbActivity.
     * The list is empty until handleResponse replaces it, so until then nothing is intercepted.
     */
    private List<String> mUrlRules = new ArrayList<String>();

    /**
     * When true and the history is exhausted, back opens MainActivity instead of just finishing.
     */
    private boolean mPushFlag = false;//是否是通过点击推送跳转进来的

    /**
     * Script parameter from StringUtil.getSSMTipJs, passed to JsLoginTaobao.X5WebViewTodoJS on
     * partner mall pages.
     */
    private String mHHRRebatePercent;

    private String mBackRefresh;

    /**
     * Time of the last detail launch from shouldOverrideUrlLoading, used to throttle launches to
     * one per second.
     */
    private long firstTime = 0;

    /**
     * Runs the page commands that onJsAlert posts by code: 1002 opens a mini program, 1003 returns
     * home, 1006 shares a mini program, 1007 finishes with RESULT_OK, 1008 asks for permission
     * before saving an image, and 1009 goes back. Any exception is swallowed, for example a null
     * or malformed mMiniProgramInfo.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what){
                    case 1002:
                        // Parsed when the message is handled, so if two commands are queued the
                        // latest mMiniProgramInfo is used for both.
                        ShareInfo shareInfo = com.alibaba.fastjson.JSON.parseObject(mMiniProgramInfo,ShareInfo.class);
                        ShareUtil.openWxMiniProgram(shareInfo);
                        break;
                    case 1003:
                        gotoMain();
                        break;
                    case 1006:
                        ShareInfo miniProgramShareInfo = com.alibaba.fastjson.JSON.parseObject(mMiniProgramInfo,ShareInfo.class);
                        ShareUtil.shareWxMiniProgram(miniProgramShareInfo);
                        break;
                    case 1007:
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    case	1008:
                        // Request 1108: on RESULT_OK, onActivityResult downloads
                        // mDownLoadImageUrl.
                        startActivityForResult(new Intent(mContext,PermissionsCheckActivity.class).putExtra("from_type", 4),1108);
                        break;
                    case 1009:
                        // Only the exact value "1" sets RESULT_OK so the caller can refresh; null
                        // or any other value just finishes.
                        if(!TextUtils.isEmpty(mBackRefresh)&&"1".equals(mBackRefresh)){
                            setResult(Activity.RESULT_OK);//返回刷新H5
                        }
                        finish();
                        break;
                }
            }catch (Exception e){}
        };
    };

    /**
     * Reads the launch extras, checks the URL and login state, and only then calls init, which
     * loads the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website);
        Intent intent = getIntent();
        // "message_true" marks a launch from a push notification.
        mPushFlag = intent.getBooleanExtra("message_true",false);
        //路由带来的url
        String mUrl = intent.getExtras().getString("url");
        mtitle = intent.getExtras().getString("title");
        // For an empty URL, a push launch first opens MainActivity and any other launch finishes;
        // either way the check below also finishes and returns, so init never runs.
        if(mPushFlag){
            //通过路由进来的 url 为空 直接走首页
            if(TextUtils.isEmpty(mUrl)){
                Intent it = new Intent(this,MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
            }
        }else{
            //通过路由进来的 url 为空 直接关闭
            if(TextUtils.isEmpty(mUrl)){
                finish();
            }
        }
        //url 为空时没有可加载的页面
        if(TextUtils.isEmpty(mUrl)){
            finish();
            return;
        }

        // The local variable above shadows this field, so the field is set only after the empty
        // check has passed.
        this.mUrl = mUrl;
        //这里要判断是否是合作商城的地址，如果是的话，要判断用户是否已登录
        if(this.mUrl.toLowerCase().contains("mall-partner.example")&&!SharePre.getInstance(mContext).getValue("is_letao_login", false)){
            Intent it = new Intent(mContext, LoginActivity.class);
            it.putExtra("need_back", true);
            startActivity(it);
            finish();
            return;
        }

        // Computed once here so that every later onPageFinished call can inject the same value.
        mHHRRebatePercent = StringUtil.getSSMTipJs(mContext);

        init();
    }

    /**
     * Reuses the existing WebView and its settings and rules. Only the flags, title and URL are
     * refreshed, and the new URL is loaded directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        //重置intent
        setIntent(intent);
        mPushFlag = intent.getBooleanExtra("message_true",false);
        //路由带来的url
        String mUrl = intent.getExtras().getString("url");
        mtitle = intent.getExtras().getString("title");
        if(mPushFlag){
            //通过路由进来的 url 为空 直接走首页
            if(TextUtils.isEmpty(mUrl)){
                Intent it = new Intent(this,MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
            }
        }else{
            //通过路由进来的 url 为空 直接关闭
            if(TextUtils.isEmpty(mUrl)){
                finish();
            }
        }
        this.mUrl = mUrl;
        // mtitle changes here, but tv_title is updated only when the new page reports its title.
        wv_content.loadUrl(this.mUrl);
    }

    /**
     * Binds the title bar, configures the WebView, loads mUrl and then loads the intercept rules;
     * it needs mUrl to be set first.
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.titlebarCommon_iv_btnLeft_close).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        iv_right_btn = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_right_btn.setImageResource(R.drawable.ic_titlebar_share_store);//店铺分享
        iv_right_btn.setOnClickListener(this);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar_website);

        wv_content = (WebView) findViewById(R.id.website_wv);
        // Clears cached resources so that each opening fetches the page afresh.
        wv_content.clearCache(true);
        WebSettings settings = wv_content.getSettings();
        settings.setUseWideViewPort(true);              //设置WebView是否使用预览模式加载界面
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        // JavaScript is needed because page commands arrive as alerts and JsLoginTaobao injects
        // script on partner pages.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        wv_content.setWebViewClient(new CustomWebClient());
        wv_content.setWebChromeClient(new CustomWebChromeClient());
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if no app can, the
        // exception is swallowed and nothing happens.
        wv_content.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try{
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }catch (Exception e){}
            }
        });
        // Cookies for mUrl are set before loadUrl so the first request carries them.
        WebUtil.setCookie(mContext,mUrl);
        // 加载需要显示的网页
        wv_content.loadUrl(mUrl);

        // Shows the share button for a partner detail URL opened directly; the web client toggles
        // it on later navigation.
        if(this.mUrl.toLowerCase().contains("h5.mall-partner.example/#/detail")){
            iv_right_btn.setVisibility(View.VISIBLE);
        }

        // Seeds mNowUrl so the share button works before the first page callback arrives.
        mNowUrl = this.mUrl;
        // May finish asynchronously through toDetailRules; until it does, URLs are not
        // intercepted.
        this.checkDetailRules();
    }

    /**
     * The left button steps back through the history via performBack, the close button leaves at
     * once, and the right button requests share tips for the current URL.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                performBack();
                break;
            case R.id.titlebarCommon_iv_btnLeft_close:
                finish();
                break;
            case R.id.titlebarCommon_iv_btnRight:
                sSMGetShareTips(this.mNowUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the picture popup for the page's file chooser. Option one goes through permission
     * request 1107 and then getCamera. Option two opens the gallery with FILECHOOSER_RESULTCODE.
     * Dismissing the popup answers the pending callback with null.
     */
    private void addPicture() {
        new PopAddPic(this).setOnPopListener(new PopAddPic.OnPopListener() {
            @Override
            public void onAddPicOne() {
                startActivityForResult(new Intent(mContext,PermissionsCheckActivity.class).putExtra("from_type", 3),1107);
            }

            @Override
            public void onAddPicTwo() {
                // mFileChooserParams was stored by onShowFileChooser, which always comes before
                // this popup through request 1106.
                Intent i = mFileChooserParams.createIntent();
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                try {
                    startActivityForResult(i, FILECHOOSER_RESULTCODE);
                } catch (ActivityNotFoundException e) {
                    mMultiFileCallback = null;
                }
            }

            @Override
            public void removeFileCallback() {
                if(mMultiFileCallback!=null){
                    // A null value reports a cancelled selection to the page, and the callback is
                    // cleared so a later chooser starts fresh.
                    mMultiFileCallback.onReceiveValue(null);
                    mMultiFileCallback = null;
                }
            }
        });
        // Dims the background behind the popup.
        new PopAnimUtil(this).alphaBGIn();
    }

    /**
     * File the camera writes into; onActivityResult checks its size and deletes it if the capture
     * was cancelled.
     */
    private File mImageFile;

    /**
     * 启动相机并写入文件
     */
    private void getCamera() {
        // Creates an empty file in StorageUtil.PIC_CACHE, named by hashing a random number plus a
        // timestamp; if that fails it shows a toast and never opens the camera.
        try {
            mImageFile = new File(StorageUtil.PIC_CACHE,new MyHashCodeFileNameGenerator().generate(new Random().nextInt(1000) + "image" + System.currentTimeMillis()));
            mImageFile.createNewFile();
        }catch (Exception e){
            ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile));
        }else{
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
        }
        // The capture result comes back under Constants.PHOTO_WITH_CAMERA.
        startActivityForResult(camera, Constants.PHOTO_WITH_CAMERA);
    }

    /**
     * Only ACTION_DOWN of the back key is handled, and it is consumed by returning true, so
     * onBackPressed never runs; key-up and other keys pass through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {	// 捕捉返回键
            // 同样的事件源触发了自定义的事件 所有返回键也拦住了
            performBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Goes back in the WebView history first. Once the history is empty, a push launch opens
     * MainActivity with CLEAR_TOP|SINGLE_TOP so the user lands on home instead of leaving the app,
     * and any other launch finishes.
     */
    private void performBack() {
        if (wv_content.canGoBack()) {
            wv_content.goBack();
        } else {
            if(mPushFlag){
                Intent it = new Intent(this,MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
            }else{
                finish();
            }
        }
    }

    /**
     * 回到首页
     */
    private void gotoMain() {
        // Without SINGLE_TOP, a standard-mode MainActivity already on the stack is recreated
        // rather than receiving onNewIntent.
        Intent it = new Intent(mContext, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    /**
     * JS调用android的方法
     */
    final class MyJavaScriptInterface {
        public MyJavaScriptInterface() {
        }
        @JavascriptInterface
        public void shareClick(String data) {
        }
    }

    /**
     * Turns alert messages into native actions, handles file choosing and prompts, and drives the
     * progress bar and title.
     */
    public class CustomWebChromeClient extends WebChromeClient{

        //自定义Jsalert
        @Override
        public boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
            // Any exception, such as too few '$' fields, a missing query parameter or a message
            // without a scheme, falls through to the normal alert at the end.
            try{
                // The share format is '$'-separated after "<br>" is turned into newlines. For
                // example, "ZJDGSHARE$Hi$tip$img$link" gives content "Hi", tips "tip", image "img"
                // and URL "link".
                if(message.contains("ZJDGSHARE")){
                    String[] cells = message.replaceAll("<br>", "\n").split("\\$");
                    String share_content = cells[1];
                    String share_tips = cells[2];
                    String share_image = cells[3];
                    String share_url = cells[4];

                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.share_content = share_content;
                    shareInfo.share_tips = share_tips;
                    shareInfo.share_image = share_image;
                    shareInfo.share_url = share_url;
                    shareInfo.paste_content = shareInfo.share_content+shareInfo.share_tips;
                    initShareData(shareInfo);

                    // cancel() completes the script's alert call so the page continues, and
                    // returning true stops the dialog from showing.
                    result.cancel();
                    return true;
                }else if(message.contains("ZJDGSAVEIMAGE")){
                    //保存图片
                    String[] cells = message.split("\\$");

                    // Stored in a field because the permission check is asynchronous; it is read
                    // back when request 1108 returns RESULT_OK.
                    mDownLoadImageUrl = cells[1];

                    mHandler.sendEmptyMessage(1008);
                    result.cancel();
                    return true;//返回true 表示不使用系统得到alert
                }
                Uri urlLink = Uri.parse(message);//拿到url
                //如果是js api
                if (urlLink.getScheme().equals("Js")) {
                    String host = urlLink.getAuthority();
                    if (host.equals("goodDetail")) {
                        // getQueryParameter already decodes once, and URLDecoder decodes a second
                        // time, so the page must encode twice: "%253A" becomes "%3A" and then ":".
                        String share_url = URLDecoder.decode(urlLink.getQueryParameter("url"),"UTF-8");
                        startActivity(new Intent(mContext,GoodDetailTbActivity.class).putExtra("url", share_url));
                        result.cancel();
                        return true;
                    }else if(host.equals("miniprogram")){
                        //自定义转跳wxmini
                        mMiniProgramInfo = urlLink.getQueryParameter("shareinfo");
                        mHandler.sendEmptyMessage(1002);
                        result.cancel();
                        return true;
                    }else if(host.equals("saveimage")){
                        mDownLoadImageUrl = URLDecoder.decode(urlLink.getQueryParameter("url"),"UTF-8");
                        mHandler.sendEmptyMessage(1008);
                        result.cancel();
                        return true;
                    }else if(host.equals("share")){
                        //分享提示
                        String share_title = urlLink.getQueryParameter("share_title");
                        String share_content = urlLink.getQueryParameter("share_content");
                        String share_image = urlLink.getQueryParameter("share_image");
                        String share_url = URLDecoder.decode(urlLink.getQueryParameter("share_url"),"UTF-8");

                        ShareInfo shareInfo = new ShareInfo();
                        // The title goes into share_content and the content into share_tips,
                        // because initShareData uses share_content as the share title.
                        shareInfo.share_content = share_title;
                        shareInfo.share_tips = share_content;
                        shareInfo.share_image = share_image;
                        shareInfo.share_url = share_url;
                        shareInfo.paste_content = shareInfo.share_content+shareInfo.share_tips;
                        initShareData(shareInfo);

                        result.cancel();
                        return true;
                    }else if(host.equals("locactivity")){
                        //转跳本地界面
                        String className = urlLink.getQueryParameter("intent");
                        // "HomeFragment" returns home after a 1000 ms delay. Any other name is
                        // started by reflection only if it is listed in WebUtil.LOC_ACTIVITIES,
                        // which needs a fully qualified class name; unknown names do nothing, but
                        // the alert is still consumed.
                        if("HomeFragment".equals(className)){
                            mHandler.sendEmptyMessageDelayed(1003,1000);
                        }else if(WebUtil.LOC_ACTIVITIES.contains(className)){
                            Class<?> forName = Class.forName(className);
                            startActivity(new Intent(mContext,forName));
                        }
                        result.cancel();
                        return true;
                    }else if(host.equals("tbzjdetail")){
                        String params = urlLink.getQueryParameter("params");
                        // The params are decoded twice, like other query values, then parsed into
                        // GoodDetailWebJsonVO; OriginalUrl inside it is decoded once more.
                        String urlParams = URLDecoder.decode(params,"UTF-8");
                        GoodDetailWebJsonVO jsonVO = JSON.parseObject(urlParams, GoodDetailWebJsonVO.class);

                        Intent intent = new Intent(mContext, GoodDetailNewActivity.class);
                        intent.putExtra("item_id",jsonVO.ItemId);
                        intent.putExtra("original_url", URLDecoder.decode(jsonVO.OriginalUrl,"UTF-8"));
                        intent.putExtra("show_dialog", jsonVO.IsShowGoldDialog);
                        intent.putExtra("intent_from", jsonVO.GoodType);
                        startActivity(intent);
                        result.cancel();
                        return true;
                    }else if(host.equals("shareminiprogram")){
                        //自定义转跳wxmini
                        mMiniProgramInfo = urlLink.getQueryParameter("shareinfo");
                        mHandler.sendEmptyMessage(1006);
                        result.cancel();
                        return true;
                    }else if(host.equals("updateVip")){
                        String params = urlLink.getQueryParameter("params");
                        // The numeric extras below are codes that PayOnlineActivity reads; the
                        // amounts come from the parsed LetaoUpgradeMoneyVO.
                        LetaoUpgradeMoneyVO vo = JSON.parseObject(params, LetaoUpgradeMoneyVO.class);

                        Intent it = new Intent(mContext, PayOnlineActivity.class);
                        it.putExtra("pay_action", 18);
                        it.putExtra("recharge_amount", vo.UpMoney); //充值金额
                        it.putExtra("pay_ment", 10); // 支付方式
                        it.putExtra("account_money", 0);
                        it.putExtra("balance_pay", 0);
                        it.putExtra("patner_des_one", vo.AlreadyUpMoney+"元");//已升金额
                        it.putExtra("patner_des_two", vo.DeductUpMoney+"元");//本次抵用
                        startActivity(it);
                        result.cancel();
                        // After launching payment, this page closes 200 ms later with RESULT_OK
                        // through message 1007.
                        mHandler.sendEmptyMessageDelayed(1007,200);
                        return true;
                    }else if(host.equals("back")){
                        //返回刷新
                        result.cancel();
                        mBackRefresh = urlLink.getQueryParameter("refresh");
                        // Finishing is delayed 200 ms through message 1009, which decides the
                        // result from mBackRefresh.
                        mHandler.sendEmptyMessageDelayed(1009,200);
                        return true;
                    }
                }
            }catch (Exception e){}


            // Unrecognised messages show the default alert.
            return super.onJsAlert(webview, url, message, result);
        }

        /**
         * Entry points for older WebViews; each overload forwards to the three-argument version,
         * which skips the permission check and opens the content picker directly.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, "image/*");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            openFileChooser(uploadFile, acceptType, null);
        }

        //onActiivtyResult回调上传
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            mSingleFileCallback = uploadFile;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebsiteActivity.this.startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // A callback that is still pending is answered with null first, so a page that asks
            // twice gets an answer to its earlier request.
            if(mMultiFileCallback!=null){
                mMultiFileCallback.onReceiveValue(null);
                mMultiFileCallback = null;
            }
            mMultiFileCallback = filePathCallback;
            mFileChooserParams = fileChooserParams;
            // Request 1106: RESULT_OK shows the picture popup, and any other result answers this
            // callback with null.
            startActivityForResult(new Intent(mContext,PermissionsCheckActivity.class).putExtra("from_type", 4),1106);
            // Returning true tells the WebView that this callback will be answered later.
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            // A prompt whose scheme is lowercase "js" is confirmed with a fixed reply and shows no
            // dialog; other prompts use the default handling. This is a separate channel from
            // alerts, which match a capital "Js".
            mResult = result;
            Uri urlLink = Uri.parse(message);
            // 如果url满足条件, 则不弹出prompt
            if ("js".equals(urlLink.getScheme())) {
                urlLink.getAuthority().equals("demo");
                mResult.confirm("测试");
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * 获得网页的加载进度并显示
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; below that its position is updated.
            if (newProgress == 100) {
                progress_bar.setVisibility(View.GONE);
            } else {
                progress_bar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 获取标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The router title wins when set. For example, an empty mtitle with page title "Shop"
            // shows "Shop"; if both are empty, the empty mtitle is shown.
            if(TextUtils.isEmpty(mtitle)&&!TextUtils.isEmpty(title)){
                tv_title.setText(title);
            }else{
                tv_title.setText(mtitle);
            }
        }

    }

    /**
     * Tracks the current URL for the share button, sends rule-matching URLs to the native detail
     * screen, and keeps app-scheme links out of the WebView.
     */
    public class CustomWebClient extends WebViewClient {

        /**
         * Runs on every finished load, so it also catches matching URLs reached by redirects that
         * shouldOverrideUrlLoading did not intercept.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d(TAG, "onPageFinished: url = " + url);
            if(url.toLowerCase().contains("h5.mall-partner.example/#/detail")){
                iv_right_btn.setVisibility(View.VISIBLE);
            }else{
                iv_right_btn.setVisibility(View.GONE);
            }
            mNowUrl = url;
            //命中拦截规则的链接转到商品详情
            if(StringUtil.checkUrl(url, mUrlRules)){
                startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", url));
                return;
            }
            //第三方App的跳转链接不做处理
            if(url.startsWith("intent")||url.startsWith("javacript")||url.startsWith("jdmobile")
                    ||url.startsWith("tbopen")||url.startsWith("pinduoduo")){
                return;
            }
            // Script injection happens only for partner mall pages.
            if(url.contains("mall-partner.example")){
                JsLoginTaobao.X5WebViewTodoJS(view, mHHRRebatePercent);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d(TAG, "onPageStarted: url = " + url);
            if(url.startsWith("intent")||url.startsWith("javacript")||url.startsWith("jdmobile")
                    ||url.startsWith("tbopen")||url.startsWith("pinduoduo")){
                return;
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Checks in order: weixin: and imeituan: links go to external apps, rule matches open the
         * detail screen, app-launch schemes are swallowed, and tel: opens a call dialog. Returning
         * true stops the WebView from navigating, and false lets it load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading: url = " + url);
            if(url.toLowerCase().contains("h5.mall-partner.example/#/detail")){
                iv_right_btn.setVisibility(View.VISIBLE);
            }else{
                iv_right_btn.setVisibility(View.GONE);
            }
            mNowUrl = url;
            // The result is true even when no app handles the link, so the WebView never tries to
            // load the unknown scheme.
            if(url.startsWith("weixin:")){
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            try {
                if(url.startsWith("imeituan:")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            if(StringUtil.checkUrl(url, mUrlRules)){
                long currentTime = System.currentTimeMillis();
                //1秒内只打开一次商品详情
                if(System.currentTimeMillis() - firstTime > 1000){
                    startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", url));
                    firstTime = currentTime;
                }
                return true;
            }
            // These schemes are blocked outright and neither opened nor loaded.
            if(url.startsWith("jdmobile")||url.startsWith("intent")||url.startsWith("javacript")
                    ||url.startsWith("tbopen")||url.startsWith("pinduoduo")){
                return true;
            }
            if(url.startsWith("tel:")){
                try {
                    // substring(4) strips "tel:", so "tel:12345" dials "12345"; any failure still
                    // returns true.
                    String phone = url.substring(4);
                    DialogUtil.callPhone(mContext, phone);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            // Everything else is loaded by the WebView as normal.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Shared by the single-callback picker and the gallery option of the popup; onActivityResult
     * serves whichever callback is set.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Each callback is answered at most once and then set to null; a non-null value means the page
     * is still waiting.
     */
    private ValueCallback<Uri[]> mMultiFileCallback;
    private ValueCallback<Uri> mSingleFileCallback;
    private JsPromptResult mResult;
    private WebChromeClient.FileChooserParams mFileChooserParams;

    /**初始化分享数据*/
    private void initShareData(ShareInfo info){
        ShareItem shareItem = new ShareItem();
        shareItem.title = info.share_content;
        shareItem.content = info.share_tips;

        mShareBean = new ShareBean();
        mShareBean.url = info.share_url;
        mShareBean.image = info.share_image;
        mShareBean.wechat = shareItem;
        mShareBean.moments = shareItem;
        mShareBean.qq = shareItem;
        mShareBean.weibo = shareItem.copy();
        mShareBean.weibo.content = mShareBean.weibo.content+mShareBean.url;
        new DialogForShare(mContext).setShareParams(mShareBean).show();
    }

    //读取缓存的商品详情拦截规则，没有则请求
    private void checkDetailRules(){
        // Uses the cached "good_detail_rules" JSON when there is any, without a network refresh. A
        // parse failure leaves the rules empty, and only an empty cache triggers toDetailRules.
        String temp = SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", "");
        if(!TextUtils.isEmpty(temp)){
            try {
                handleResponse(JSON.parseObject(temp, WebsiteData.class));
            } catch (Exception e) {
                handleResponse(null);
            }
        }else{
            toDetailRules();
        }
    }

    /**
     * Null data or a null web_intercept keeps the current list, so failures never clear rules that
     * are already loaded.
     */
    private void handleResponse(WebsiteData data){
        if(data==null||data.web_intercept==null){
            return;
        }
        mUrlRules =  data.web_intercept;
    }

    /*分享*/
    private void sSMGetShareTips(String shareUrl){
        //随机数
        Random random=new Random();
        // The nonce is a single digit from 0 to 9, and the timestamp uses yyyyMMddHHmmss.
        String mNonce=String.valueOf(random.nextInt(10));
        //b_timestamp的固定格式的函数是=yyyyMMddHHmmss
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String mTimeSmap=sdf.format(dt);


        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("shareUrl");
        list.add("role");
        // Keys are ordered by SortUtil.listSort. Each becomes "key_value&", so the signed string
        // depends on that order and on every value, including the app id, version, device id and
        // app key.
        List<String> sortedList = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String s : sortedList) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + mTimeSmap + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + mNonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("shareUrl")) {
                sb.append("shareUrl_" + shareUrl + "&");
            } else if (s.equals("role")) {
                // The role used in the signature must match the "role" body parameter below, or
                // the two would disagree.
                sb.append("role_hehuoren&");
            }
        }
        // Drops the final '&'; the builder is never empty because every listed key has a branch.
        String sign = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", mTimeSmap);
        params.addBodyParameter("b_nonce", mNonce);
        // The MD5 of the joined pairs is sent as b_sign next to the raw token, timestamp, nonce,
        // URL and role.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("shareUrl", shareUrl);
        params.addBodyParameter("role", "hehuoren");
        HttpNewCollectXutilsClientUtils.sSMGetShareTips(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading dialog shown here is closed in both onSuccess and onFailure.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew bean = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Code 0 means success: data is parsed into ShareInfo and passed to
                    // CommonShareActivity as a JSON string under "content". Other codes show the
                    // server message.
                    if(bean.code==0){
                        ShareInfo model = JSON.parseObject(bean.data, ShareInfo.class);

                        Intent it = new Intent(WebsiteActivity.this,CommonShareActivity.class);
                        it.putExtra("content", JSON.toJSONString(model));
                        startActivity(it);
                    }else {
                        ToastUtil.showText(mContext, bean.message);
                    }

                    // A token_id returned by the server replaces the stored one whatever the code.
                    if (!TextUtils.isEmpty(bean.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", bean.token_id);
                    }
                } catch (Exception e) {
                    // Any parse failure, including a null bean, ends in this generic toast.
                    ToastUtil.showText(mContext, "获取信息失败，请重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, "获取信息失败，请重试");
            }
        });
    }

    /**
     * Signs and posts a rules request in the same way as sSMGetShareTips, with the extra key
     * "type". On success the rules are cached and applied, and on failure the current list is
     * kept.
     */
    private void toDetailRules(){
        //随机数
        Random random=new Random();
        String mNonce=String.valueOf(random.nextInt(10));
        //b_timestamp的固定格式的函数是=yyyyMMddHHmmss
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String mTimeSmap=sdf.format(dt);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("type");
        List<String> sortedList = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String s : sortedList) {
            if (s.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                sb.append("b_timestamp_" + mTimeSmap + "&");
            } else if (s.equals("b_nonce")) {
                sb.append("b_nonce_" + mNonce + "&");
            } else if (s.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }else if (s.equals("type")) {
                // "type_"+2 gives "type_2", which matches the "type" body value "2" below.
                sb.append("type_"+2+"&");
            }
        }
        String sign = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", mTimeSmap);
        params.addBodyParameter("b_nonce", mNonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        params.addBodyParameter("type", "2");
        HttpNewXutilsClientUtils.getWebRules(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew res = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    //保存数据
                    SharePreHome.getHomeInstance(mContext).setValue("good_detail_rules",res.data);
                    WebsiteData model = JSON.parseObject(res.data,WebsiteData.class);
                    //处理返回数据
                    handleResponse(model);

                    if (!TextUtils.isEmpty(res.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", res.token_id);
                    }
                } catch (Exception e) {
                    //暂时无数据
                    handleResponse(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleResponse(null);
            }
        });
    }

    /**
     * Works in two phases. First it answers chooser callbacks for picker and camera results, then
     * it acts on the permission request codes 1106, 1107 and 1108. Exceptions anywhere are
     * swallowed.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                // Returns when no page is waiting for a file.
                if (null == mSingleFileCallback&&null == mMultiFileCallback) {
                    return;
                }
                if(mSingleFileCallback!=null){
                    // Single path: the picked content URI is resolved to a file path, decoded,
                    // compressed by ImageUtil.compressByQuality with 256, and saved to MediaStore,
                    // and that new URI is returned to the page.
                    String filename = getAbsoluteImagePath(intent.getData());
                    Bitmap bigImage = ImageUtil.decodeFile(new File(filename));
                    // 压缩后上传
                    Bitmap image = ImageUtil.compressByQuality(bigImage, 256);
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), image, null, null));
                    mSingleFileCallback.onReceiveValue(uri);
                    mSingleFileCallback = null;
                }else if(mMultiFileCallback!=null){
                    // parseResult turns the result intent into a Uri array, or null when the user
                    // cancelled.
                    mMultiFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mMultiFileCallback = null;
                }

            }else if(requestCode == Constants.PHOTO_WITH_CAMERA){
                if (null == mSingleFileCallback&&null == mMultiFileCallback) {
                    return;
                }
                // A capture counts as successful only if the file exists and is non-empty;
                // otherwise the empty file made by getCamera is deleted and the callbacks get
                // null.
                if(resultCode == RESULT_OK&&mImageFile!=null&&mImageFile.exists()&&mImageFile.length()>0){
                    String value = mImageFile.getAbsolutePath();
                    Uri uri = Uri.fromFile(mImageFile);

                    if(mSingleFileCallback!=null){
                        mSingleFileCallback.onReceiveValue(Uri.parse(value));
                        mSingleFileCallback = null;
                    }

                    if(mMultiFileCallback!=null){
                        mMultiFileCallback.onReceiveValue(new Uri[]{uri});
                        mMultiFileCallback = null;
                    }
                }else{
                    if(mImageFile!=null){
                        mImageFile.delete();
                    }
                    if(mSingleFileCallback!=null){
                        mSingleFileCallback.onReceiveValue(null);
                        mSingleFileCallback = null;
                    }
                    if(mMultiFileCallback!=null){
                        mMultiFileCallback.onReceiveValue(null);
                        mMultiFileCallback = null;
                    }
                }
            }
            // Second phase: permission results. On RESULT_OK each request code continues its flow.
            switch ( resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        case 1106:
                            //5.0的选择结果
                            addPicture();
                            break;
                        case 1107:
                            //拍照
                            getCamera();
                            break;
                        case 1108:
                            //保存图片
                            if(!TextUtils.isEmpty(mDownLoadImageUrl)){
                                downloadImage(mDownLoadImageUrl);
                            }
                            break;
                    }
                    break;
                default:
                    // A denied or cancelled 1106 or 1107 answers the array callback with null so
                    // the page can choose again; a cancelled 1108 does nothing.
                    switch (requestCode) {
                        case 1106:
                        case 1107:
                            if(mMultiFileCallback!=null){
                                mMultiFileCallback.onReceiveValue(null);
                                mMultiFileCallback = null;
                            }
                            break;
                    }
                    break;
            }
        }catch (Exception e){

        }
    }



    private String mDownLoadImageUrl;

    /**
     * Fetches the image with AsyncHttpClient while a loading dialog is shown. A non-empty body is
     * decoded and saved by saveBitmap, and a failed request closes the dialog and shows a toast.
     */
    private void downloadImage(String url){
        //下载图片
        AsyncHttpClient client =new AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        client.get(mContext, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody.length>0) {
                    try {
                        // An IOException from saving closes the dialog and shows the failure
                        // toast.
                        Bitmap bm=BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                        saveBitmap(bm);
                    } catch (IOException e) {
                        dismissLD();
                        ToastUtil.showText(mContext, "保存失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLD();
                ToastUtil.showText(mContext, "保存失败，请稍后重试");
            }
        });
    }

    /**
     * Writes the bitmap as PNG under the zjdgwebimage folder, names the file by timestamp, and
     * broadcasts a media-scanner request so the gallery lists it. On success it closes the dialog
     * and shows a toast.
     */
    private void saveBitmap(Bitmap bmp) throws IOException {
        File appDir = new File("/sdcard/zjdgwebimage/");
        if (!appDir.exists()) {
            // mkdir creates a single folder level, so the parent directory must already exist.
            appDir.mkdir();
        }
        File file = new File("/sdcard/zjdgwebimage/"+System.currentTimeMillis()+"good_image.png");
        // A file with the same millisecond name is replaced.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        // For PNG, Bitmap.compress ignores the quality value, because the format is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        //最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));

        dismissLD();
        ToastUtil.showText(mContext, "保存成功");
    }

    /**
     * Queries the MediaStore DATA column for the given content URI and returns its value from the
     * first row. managedQuery ties the cursor to this activity's lifecycle.
     */
    protected String getAbsoluteImagePath(Uri uri) {
        // can post image
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

}

/*
 * Shows a store's share screen and shares it to WeChat, WeChat Moments, QQ or QZone through
 * ShareSDK, or as a WeChat mini-program. The store-share JSON passed in the intent is parsed, and
 * the template flagged default fills a ShareBean and the paste text used by every share. Tapping
 * the avatar runs a chain of activity results: permission check, camera or gallery, compress,
 * crop, then a delayed upload and a portrait update. Every server call is signed the same way:
 * sorted key names joined as name_value with "&", MD5-hashed and sent as b_sign with token,
 * timestamp and nonce. A successful name or avatar change reloads the share data through
 * getStoreShareInfo.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.common.view.PortraitPopwindow;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.letaostore.adapter.ShareStoreChoosePicAdapter;
import cn.cylelia.app.letaostore.bean.LetaoStoreShareVO;
import cn.cylelia.app.module.common.ui.CommonShareDialog;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.common.ui.ShowImageActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.my.bean.UploadImageData;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener, ShareSDK callback receiver and template-grid listener, so every
 * callback lands on this one instance and changes the same fields.
 */
public class MyStoreShareActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener,
        ShareStoreChoosePicAdapter.OnShareStoreChoosePicAdapterListener{
    /**
     * Text put in the share box and copied to the clipboard; taken from the default template's
     * paste_content, or its share_content when that is empty, and left empty when no template is
     * default.
     */
    private String mPasteContent = "";
    private ImageView iv_head;
    private EditText et_share_name;
    private TextView tv_edit_save_store_name;
    private HeightFixedGridView gv_pic;
    private EditText et_share_content;
    /**
     * Templates shown in the grid; onCreate and getStoreShareInfo replace the whole list, and each
     * replacement is paired with a new adapter built from it.
     */
    private List<LetaoStoreShareVO.StoreShareItem> mChoosePicList = new ArrayList<>();
    private ShareStoreChoosePicAdapter mChoosePicAdapter;

    /**
     * Parsed share payload: avatar, store name, share_tips (the title of every share), the
     * mini-program switch and the template list.
     */
    private LetaoStoreShareVO info;
    /**
     * Mini-program share data; its ItemUrl is overwritten by the chosen template's ItemUrl, so
     * mini-program shares follow the current selection.
     */
    private ShareInfo mShareInfo;

    /**
     * Current share target read by every params builder; created here and only ever filled in, so
     * share's null check never fires.
     */
    private ShareBean mShareBean = new ShareBean();
    /**
     * Source of the nonce, which is a single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Formats request timestamps as a 14-digit string from year down to second, with no
     * separators; the same text goes into the signature and the body.
     */
    private SimpleDateFormat  sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Cache file created before each picture pick; the camera writes into it, compressed images
     * are written over it, the crop screen gets its path, and it is finally uploaded and its file
     * name reused to redisplay the avatar.
     */
    private File mImageFile;

    /**
     * Compressed image written into mImageFile; it is recycled only after a successful portrait
     * update.
     */
    private Bitmap bitmap;

    /**
     * Detail-page image of the default template; Moments shares use it instead of the thumbnail.
     */
    private String mShareBigImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_share);
        String storeContent = getIntent().getStringExtra("store_content");
        // A parse failure or missing field ends the activity before any view is bound, so init may
        // assume info, mShareInfo and the template list are all set.
        try {
            info = JSON.parseObject(storeContent,LetaoStoreShareVO.class);
            mShareInfo = info.ShareInfo;
            mChoosePicList = info.tmpArr;
            // Runs before init so mPasteContent is ready when init fills the share box.
            initShareDate();
        } catch (Exception e) {
            finish();
            return;
        }
        init();
    }

    /**
     * Binds the views and listeners and fills them from info; it relies on onCreate having parsed
     * info first.
     */
    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("创建分享");
        iv_head = (ImageView) findViewById(R.id.iv_share_store_head);
        et_share_name = (EditText) findViewById(R.id.et_share_store_name);
        tv_edit_save_store_name = (TextView) findViewById(R.id.tv_share_store_name_save);
        gv_pic = (HeightFixedGridView)findViewById(R.id.gv_my_store_share_pic);
        et_share_content = (EditText)findViewById(R.id.et_common_share_content);
        // Shows the default template's text found by initShareDate, or nothing when no template
        // has is_default 1.
        et_share_content.setText(mPasteContent);

        iv_head.setOnClickListener(this);
        tv_edit_save_store_name.setOnClickListener(this);
        findViewById(R.id.iv_common_share_only_content).setOnClickListener(this);
        findViewById(R.id.common_share_tv_wechat).setOnClickListener(this);
        findViewById(R.id.common_share_tv_qq).setOnClickListener(this);
        findViewById(R.id.common_share_tv_moments).setOnClickListener(this);
        findViewById(R.id.common_share_tv_qzone).setOnClickListener(this);

        ImageLoader.getInstance().displayImage(info.avatar,
                iv_head, Constants.options);
        // String concatenation turns a null store_name into the text "null" instead of throwing.
        et_share_name.setText(info.store_name + "");

        // The adapter reports taps back through onChooseDefaultClick and onShowBigImgClick.
        mChoosePicAdapter = new ShareStoreChoosePicAdapter(mContext,mChoosePicList);
        mChoosePicAdapter.setOnShareStoreChoosePicAdapterListener(this);
        gv_pic.setAdapter(mChoosePicAdapter);
    }

    /**
     * Copies the template whose is_default is 1 into mShareBean, mShareBigImageUrl,
     * mShareInfo.ItemUrl and mPasteContent. The loop never breaks, so with several defaults the
     * last one wins; with none, all of these keep their earlier values. No views are touched here,
     * so callers must refresh the share box themselves.
     */
    private void initShareDate(){
        for (LetaoStoreShareVO.StoreShareItem storeShareItem : mChoosePicList) {
            if(1 == storeShareItem.is_default){
                mShareBean.url = storeShareItem.share_url;
                mShareBean.image = storeShareItem.image_url;
                mShareBean.title = info.share_tips;
                mShareBean.content = storeShareItem.share_content;
                //详情页图片
                mShareBigImageUrl = storeShareItem.big_image_url;
                //跳转地址
                mShareInfo.ItemUrl = storeShareItem.ItemUrl;
                // Paste text prefers paste_content; a null or empty one falls back to
                // share_content.
                if(!TextUtils.isEmpty(storeShareItem.paste_content)){
                    mPasteContent = storeShareItem.paste_content;
                }else{
                    mPasteContent = storeShareItem.share_content;
                }
            }
        }
    }

    @Override
    public void onChooseDefaultClick(LetaoStoreShareVO.StoreShareItem item) {
        // Flags as default every template whose image_url equals the tapped one and clears all
        // others, then loads the same share fields as initShareDate and also updates the share box
        // at once. The tapped item needs a non-null image_url, because equals is called on it.
        for (LetaoStoreShareVO.StoreShareItem storeShareItem : mChoosePicList) {
            if(item.image_url.equals(storeShareItem.image_url)){
                storeShareItem.is_default = 1;
                mShareBean.url = item.share_url;
                mShareBean.image = item.image_url;
                mShareBean.title = info.share_tips;
                mShareBean.content = item.share_content;
                //详情页图片
                mShareBigImageUrl = item.big_image_url;
                //跳转地址
                mShareInfo.ItemUrl = item.ItemUrl;
                if(!TextUtils.isEmpty(item.paste_content)){
                    mPasteContent = item.paste_content;
                }else{
                    mPasteContent = item.share_content;
                }
                et_share_content.setText(mPasteContent);

            }else {
                storeShareItem.is_default = 0;
            }
        }
        // Redraws the grid so only the new default shows as selected.
        mChoosePicAdapter.notifyDataSetChanged();

        //设置微店默认模板
        if(!TextUtils.isEmpty(item.tmpType)){
            setWeiDianDefaultTmp(item.tmpType);
        }
    }

    @Override
    public void onShowBigImgClick(LetaoStoreShareVO.StoreShareItem item,int position) {
        // The full-size viewer opens only when the template has a big_image_url; otherwise the tap
        // is ignored.
        if(!TextUtils.isEmpty(item.big_image_url)){
            startActivityWithBottom(new Intent(mContext,ShowImageActivity.class)
                    .putExtra("images",item.big_image_url));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_share_store_name_save:
                // The button label doubles as the mode flag. "编辑" unlocks the name field and
                // switches the label to "保存". "保存" sends the trimmed name, and only
                // modifyStoreShareName's success path switches the label back and locks the field.
                if("编辑".equals(tv_edit_save_store_name.getText().toString().trim())){
                    et_share_name.setFocusable(true);
                    et_share_name.setFocusableInTouchMode(true);
                    tv_edit_save_store_name.setText("保存");
                }else if("保存".equals(tv_edit_save_store_name.getText().toString().trim())){
                    modifyStoreShareName(et_share_name.getText().toString().trim());
                }
                break;
            case R.id.iv_share_store_head://更换头像
                // Request 1006 comes back through onActivityResult, which then offers camera or
                // gallery in a popup.
                startActivityForResult(new Intent(mContext,
                        PermissionsCheckActivity.class).putExtra("from_type",4)
                        ,1006);
                break;
            case R.id.iv_common_share_only_content:
                // Copy-only path: the trimmed text goes to the clipboard with no toast, then a
                // dialog offers to open WeChat or QQ so the user can paste it there.
                copyText(et_share_content.getText().toString().trim(),false);
                showOnlyShareContentDialog();
                break;
            case R.id.common_share_tv_wechat:
                sharePlatform(Wechat.NAME);
                break;
            case R.id.common_share_tv_qq:
                sharePlatform(QQ.NAME);
                break;
            case R.id.common_share_tv_moments:
                sharePlatform(WechatMoments.NAME);
                break;
            case R.id.common_share_tv_qzone:
                sharePlatform(QZone.NAME);
                break;
        }
    }

    /**
     * Builds the platform-specific params, picks the image, and hands them to ShareSDK with this
     * activity as listener; the outcome returns through onComplete, onError or onCancel.
     */
    private void share(final String platformName) {
        if (null == mShareBean) {//分享数据
            return;
        }

        //自动复制文案
        copyText(et_share_content.getText().toString(),false);

        // sp stays null for any other platform name; sharePlatform only ever passes the four names
        // handled here.
        Platform.ShareParams sp = null;
        if (Wechat.NAME.equals(platformName)) {
            sp = getWechatParams();
        } else if (WechatMoments.NAME.equals(platformName)) {
            sp = getMomentsParams();
        } else if (QQ.NAME.equals(platformName)) {
            sp = getQQParams();
        } else if (QZone.NAME.equals(platformName)) {
            sp = getQZoneParams();
        }

        // Image choice: an empty template image falls back to a fixed logo; Moments with a big
        // image uses that image; everything else uses the thumbnail. For example, with image
        // "a.jpg" and big image "b.jpg", Moments shares "b.jpg" while WeChat, QQ and QZone share
        // "a.jpg".
        if (TextUtils.isEmpty(mShareBean.image)) {
            sp.setImageUrl("http://img.site.example/imgs/shareLogo.jpg");
        } else {//微信朋友圈分享详情页面图片
            if (WechatMoments.NAME.equals(platformName) && !TextUtils.isEmpty(mShareBigImageUrl)) {
                sp.setImageUrl(mShareBigImageUrl);
            } else {
                sp.setImageUrl(mShareBean.image);
            }
        }

        Platform platform = ShareSDK.getPlatform(platformName);
        //设置是否使用SSO进行授权，true为使用，false为不使用
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        //执行分享
        platform.share(sp);
    }

    /**
     * WeChat web-page card: title, text and link come from mShareBean, and share sets the image
     * afterwards.
     */
    private Platform.ShareParams getWechatParams(){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBean.title);
        sp.setText(mShareBean.content);
        sp.setUrl(mShareBean.url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        return sp;
    }

    /**
     * Moments sends an image share with no URL, so the picture alone carries the content;
     * sharePlatform has already put the text on the clipboard with a toast.
     */
    private Platform.ShareParams getMomentsParams(){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBean.title);
        sp.setText(mShareBean.content);
        sp.setShareType(Platform.SHARE_IMAGE);
        return sp;
    }

    /**
     * QQ links the title to the share URL rather than using a separate URL field.
     */
    private Platform.ShareParams getQQParams(){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBean.title);
        sp.setTitleUrl(mShareBean.url);
        sp.setText(mShareBean.content);
        return sp;
    }

    /**
     * QZone adds the app name as the site label and a fixed site URL.
     */
    private Platform.ShareParams getQZoneParams(){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mShareBean.title);
        sp.setTitleUrl(mShareBean.url);
        sp.setText(mShareBean.content);
        sp.setSite(this.mContext.getString(R.string.app_name));
        sp.setSiteUrl("http://www.site.example/");
        return sp;
    }


    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> hashMap) {
        // Toasts success for every platform except Wechat and WechatMoments, then closes the
        // activity in all cases, including after a mini-program share.
        if(!("Wechat".equals(platform.getName()) ||
                "WechatMoments".equals(platform.getName()))) {
            ToastUtil.showToast(mContext, R.string.share_success);
        }
        finish();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Errors and cancels only show a toast; the activity stays open so the user can try again.
        throwable.printStackTrace();
        ToastUtil.showToast(mContext, R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.showToast(mContext, R.string.share_cancel);
    }

    /**
     * 复制文本内容
     */
    private void copyText(String content,boolean isShowToast) {
        // Null or empty content is ignored and no toast is shown. On API 12 and up the framework
        // ClipboardManager stores a plain-text clip; older versions use the text-only
        // android.text.ClipboardManager.
        if (!TextUtils.isEmpty(content)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copy",
                        content));
            } else {
                ((android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
            }
            // Only the Moments path asks for this toast.
            if(isShowToast){
                ToastUtil.showBigText(mContext,"分享文案已自动复制，请粘贴分享");
            }
        }
    }

    private void showOnlyShareContentDialog() {
        // Either button launches the chosen app by its launcher activity and then closes this
        // screen, since the text is already on the clipboard.
        CommonShareDialog dialog = new CommonShareDialog(mContext);
        dialog.show();
        dialog.setOnClickButtonListener(new CommonShareDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonLeft() {
                //分享微信
                openApp("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                finish();
            }

            @Override
            public void onClickButtonRight() {
                //分享qq
                openApp("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.SplashActivity");
                finish();
            }
        });
    }

    //提示安装微信
    private void showDownLoadWxAppDialog() {
        // The cancel button does nothing; confirm opens the app market on the WeChat package.
        new CommonDialog(mContext,R.style.common_dialog)
                .setTitleVisible(false)
                .setContent(R.string.install_we_chat)
                .setButtonText(R.string.cancel,R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonLeft() {
                    }
                    @Override
                    public void onClickButtonRight() {
                        //去下载微信
                        AppVersionUtil.gotoMarket(mContext,"com.tencent.mm");
                    }
                }).show();
    }

    /**
     * 打开微信或qq
     */
    private void openApp(String packageName,String className) {
        // Starts the named activity directly by component; FLAG_ACTIVITY_NEW_TASK lets it open in
        // its own task.
        ComponentName componentName = new ComponentName(packageName, className);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void sharePlatform(String platformName){
        // WeChat and Moments need the WeChat app and show the install dialog when it is missing;
        // QQ and QZone go straight to share. WeChat switches to a mini-program share only when
        // IsShareToMiniPro is exactly "1".
        if(Wechat.NAME.equals(platformName)){
            if(AppVersionUtil.isAppInstalled(mContext,"com.tencent.mm")){
                //分享小程序
                if(!TextUtils.isEmpty(info.IsShareToMiniPro) && "1".equals(info.IsShareToMiniPro)){
                    shareWxMiniProgram(mShareInfo);
                }else{
                    share(Wechat.NAME);
                }
            }else {
                showDownLoadWxAppDialog();
            }
        }else if(QQ.NAME.equals(platformName)){
            share(QQ.NAME);
        }else if(WechatMoments.NAME.equals(platformName)){
            //自动复制文案
            copyText(et_share_content.getText().toString().trim(),true);
            if(AppVersionUtil.isAppInstalled(mContext,"com.tencent.mm")){
                share(WechatMoments.NAME);
            }else {
                showDownLoadWxAppDialog();
            }
        }else if(QZone.NAME.equals(platformName)){
            share(QZone.NAME);
        }
    }

    //分享微信小程序
    public void shareWxMiniProgram(ShareInfo shareInfo){
        // Builds a mini-program card from shareInfo: XCXID becomes the mini-program user name,
        // ItemUrl (set from the chosen template) serves as both the in-app path and the web-page
        // fallback, and Info is both title and text.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setWxUserName(shareInfo.XCXID);
        sp.setWxPath(shareInfo.ItemUrl);
        sp.setTitle(shareInfo.Info);
        sp.setText(shareInfo.Info);
        sp.setImageUrl(shareInfo.PictUrl);
        //兼容低版本的网页链接
        sp.setUrl(shareInfo.ItemUrl);
        //小程序类型
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        // Debug builds ask for a share ticket and set mini-program type 2; release builds keep
        // ShareSDK's defaults.
        if(AppConfig.isDebug){
            sp.setWxWithShareTicket(true);
            sp.setWxMiniProgramType(2);
        }
        // Results come back through the same onComplete, onError and onCancel as ordinary shares.
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(sp);
    }

    private void gotoCropImage(){
        // The crop screen receives mImageFile's path under "info" and answers as CROP_IMAGE in
        // onActivityResult.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("info", mImageFile.getAbsolutePath());
        startActivityForResult(intent, Constants.CROP_IMAGE);
    }

    /**
     * 便捷方法，提供了文件名字
     */
    public void getPicFromCamera(boolean fromCamera) {
        // A fresh cache file is created for every pick, named by hashing a random 0–999 prefix, a
        // fixed tag and the current milliseconds, so repeated picks do not collide. If creation
        // fails, the storage toast shows and no picker starts.
        try {
            mImageFile = new File(StorageUtil.PIC_CACHE, new MyHashCodeFileNameGenerator().generate(new Random().nextInt(1000)
                    + "upload_image_file" + System.currentTimeMillis()));
            mImageFile.createNewFile();
        } catch (IOException e) {
            alertSDCardWrong();
            return;
        }
        Intent intent;
        if (fromCamera) { //相机
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
            }
            startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
        } else { //文件
            // KitKat and later pick from the media store and return as SELECT_PIC_KITKAT; older
            // versions use GET_CONTENT and return as PHOTO_WITH_GALLERY. Each result is resolved
            // by its own path helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api>=19(4.4)
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constants.SELECT_PIC_KITKAT);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, Constants.PHOTO_WITH_GALLERY);
            }
        }
    }

    public void copyFile(String path) {
        // An empty path means the picker result could not be resolved to a file, which is reported
        // as a storage problem.
        if (TextUtils.isEmpty(path)) {
            alertSDCardWrong();
            return;
        }

        // Non-images are rejected before decoding; accepted files are compressed into mImageFile,
        // so the picked file itself is only read.
        if (!ImageUtil.isPicture(path)) {
            ToastUtil.showToast(mContext, R.string.file_type_error);
            return;
        }

        File srcFile = new File(path);
        compressBitmap(srcFile);
    }

    public void addPicToFlowContent() {
        // 添加新图片
        if (mImageFile == null) {
            return;
        }
        toUploadImageFile(mImageFile.getAbsolutePath());
    }

    private void compressBitmap(File srcFile){
        // Decodes the source, compresses it with ImageUtil.compressByQuality using 256, and writes
        // the result over mImageFile; cropping starts only if the write succeeds. For camera shots
        // the source and target are the same file. Any exception, such as a failed decode, shows a
        // retry toast instead.
        try {
            bitmap = ImageUtil.compressByQuality(ImageUtil
                    .decodeFile(srcFile), 256);
            if(ImageUtil.bitmapToFile(bitmap,mImageFile.getAbsolutePath())){
                gotoCropImage();
            }else{
                alertSDCardWrong();
            }
        }catch (Exception e){
            ToastUtil.showText(mContext,"图片异常，请重试");
        }
    }

    public void alertSDCardWrong() {
        ToastUtil.showToast(mContext,R.string.sd_card_cannot_use);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled picker or crop, ends the chain with no
        // message.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Camera branch: popup, permission check (1005), getPicFromCamera(true),
            // PHOTO_WITH_CAMERA, compress, crop. Gallery branch: popup, getPicFromCamera(false), a
            // gallery code, copyFile, compress, crop. Both end in CROP_IMAGE.
            case 1006://头像：选择拍照或相册
                new PortraitPopwindow(mContext, listener);
                break;
            case 1005://头像的拍照
                getPicFromCamera(true);
                break;
            case Constants.PHOTO_WITH_CAMERA: // 相机
                // The camera result carries no data because the photo was written into mImageFile,
                // so without that file there is nothing to compress.
                if (mImageFile == null) {
                    alertSDCardWrong();
                    return;
                }
                compressBitmap(mImageFile);
                break;
            case Constants.PHOTO_WITH_GALLERY:
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }
                copyFile(TakePictureUtil.getPicPathNormal(mContext,data.getData()));
                break;
            case Constants.SELECT_PIC_KITKAT:
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }
                final String picPath = TakePictureUtil.getPicPathForKITKAT(mContext, data.getData());
                if(TextUtils.isEmpty(picPath)){
                    ToastUtil.showText(mContext,"请选择图库图片");
                    return;
                }
                copyFile(picPath);
                break;
            case Constants.CROP_IMAGE:
                // 延时添加
                showLD();
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(100588);
                    }
                };
                timer.schedule(task, 1000);
                break;
        }
    }

    /**
     * The gallery choice opens the picker directly; the camera choice goes through the permission
     * check first (from_type 3) and returns as request 1005.
     */
    private PortraitPopwindow.OnPortraitSelectedListener listener = new PortraitPopwindow.OnPortraitSelectedListener() {

        @Override
        public void gotoPhoto() {
            getPicFromCamera(false);
        }

        @Override
        public void gotoCamera() {
            startActivityForResult(new Intent(mContext,
                    PermissionsCheckActivity.class).putExtra("from_type",3),1005);
        }
    };

    /**
     * Only message 100588 does anything; it must match the value the crop timer sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100588:
                    addPicToFlowContent();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Signs the upload: seven key names are sorted by SortUtil, each appended as name_value
     * followed by "&", the last "&" removed, and the MD5 of the result sent as b_sign. App id,
     * version, device id and app key enter only the signature; the body carries token, timestamp,
     * nonce, sign and the file. For example, "a_1&b_2&" is hashed as "a_1&b_2". The same sysTime
     * and nonce go into the signature and the body so they match.
     */
    private void toUploadImageFile(String path) {
        String res;
        String nonce ="";
        Date date = new Date();
        nonce = String.valueOf(random.nextInt(10));
        String sysTime = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        List<String> listSort = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + sysTime + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        // The key list is never empty, so the builder always ends in exactly one "&" to cut off.
        res = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sysTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(res));
        try {
            // If the file cannot be attached, the error is only printed and the request is still
            // sent.
            params.addBodyParameter("file", new File(path), "multipart/form-data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpNewXutilsClientUtils.uploadAvatar(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLD();
                try {
                    ResponseNew rn = JSON.parseObject(arg0.result, ResponseNew.class);
                    // On code 0 the returned Avatar URL goes to toUploadPortrait, which makes it
                    // the store avatar; an empty URL stops the chain with a toast.
                    if (rn.code == 0) {
                        UploadImageData data = JSON.parseObject(rn.data, UploadImageData.class);
                        if (TextUtils.isEmpty(data.Avatar)) {
                            ToastUtil.showToast(mContext, R.string.alert_wrong_image_url);
                        } else {
                            toUploadPortrait(data.Avatar);
                        }
                    } else {
                        ToastUtil.showToast(mContext, rn.message);
                    }
                    // A returned token_id replaces the stored one whatever the code is, so later
                    // signatures use the new token.
                    if (!TextUtils.isEmpty(rn.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext,
                        getString(R.string.basic_info_upload_portrait_failed));
            }
        });
    }

    private void toUploadPortrait(String imagePath) {
        // Same signing scheme with two extra keys, images (the uploaded URL) and weidianImage
        // fixed at 1; both also go in the body. No onStart is set, so no new loader is shown for
        // this call.
        String res;
        String nonce ="";
        Date date = new Date();
        nonce = String.valueOf(random.nextInt(10));
        String sysTime = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("images");
        //微店头像
        list.add("weidianImage");
        List<String> listSort = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + sysTime + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("images")) {
                sb.append("images_" + imagePath + "&");
            }else if(str.equals("weidianImage")){
                sb.append("weidianImage_" + 1 + "&");
            }
        }

        res = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sysTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(res));
        params.addBodyParameter("images", imagePath);
        //微店头像
        params.addBodyParameter("weidianImage", 1+"");

        HttpNewXutilsClientUtils.updatePortrait(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLD();
                try {
                    ResponseNew rt = JSON.parseObject(arg0.result, ResponseNew.class);
                    if (rt.code == 0) {
                        //更换大头像
                        String defPath = "file:///mnt/sdcard/zjdg/pic";
                        String headPath = defPath + mImageFile.getAbsolutePath().
                                substring(mImageFile.getAbsolutePath().lastIndexOf('/'));
                        ImageLoader.getInstance().displayImage(headPath,iv_head, Constants.options);

                        // Reloads the share data so the templates reflect the new avatar.
                        getStoreShareInfo();

                        //Bitmap数据回收
                        bitmap.recycle();

                    } else {
                        ToastUtil.showToast(mContext, rt.message);
                    }
                    // Saves a returned token_id whatever the code, as the other calls do.
                    if (!TextUtils.isEmpty(rt.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", rt.token_id);
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showToast(mContext,
                        getString(R.string.basic_info_upload_portrait_failed));
            }
        });
    }

    private void modifyStoreShareName(final String shareName){
        // Signs and sends store_name; the signature covers the same trimmed text sent in the body.
        String res;
        String nonce ="";
        Date date = new Date();
        nonce = String.valueOf(random.nextInt(10));
        String sysTime = sdfYear.format(date);


        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("store_name");
        List<String> listSort = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + sysTime + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }  else if (str.equals("store_name")) {
                sb.append("store_name_" + shareName + "&");
            }
        }

        res = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sysTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(res));
        params.addBodyParameter("store_name", shareName);

        HttpNewCollectXutilsClientUtils.weiDianUpdShareName(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Shows the loader only once the request actually starts; every outcome below
                // dismisses it.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew rt = JSON.parseObject(arg0.result, ResponseNew.class);
                    dismissLD();
                    // On code 0 the button goes back to "编辑", the field is locked and the share
                    // data reloads. Any other code keeps edit mode, so the user can fix the name
                    // and press "保存" again.
                    if (rt.code == 0) {
                        tv_edit_save_store_name.setText("编辑");
                        et_share_name.setFocusable(false);

                        getStoreShareInfo();

                        ToastUtil.showText(mContext,rt.message);
                    } else {
                        ToastUtil.showText(mContext,rt.message);
                    }
                    if (!TextUtils.isEmpty(rt.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", rt.token_id);
                } catch (Exception e) {
                    dismissLD();
                    ToastUtil.showText(mContext,"网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showText(mContext,"网络异常，请稍后重试");
            }
        });
    }

    private void setWeiDianDefaultTmp(final String tmpType){
        // Fire-and-forget: signs tmpType with role "hehuoren" and shows no loader or toast. The
        // local selection stays even if the server rejects it; a reply is used only to save a new
        // token_id.
        String res;
        String nonce ="";
        Date date = new Date();
        nonce = String.valueOf(random.nextInt(10));
        String sysTime = sdfYear.format(date);


        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("tmpType");
        list.add("role");
        List<String> listSort = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + sysTime + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }  else if (str.equals("tmpType")) {
                sb.append("tmpType_" + tmpType + "&");
            } else if(str.equals("role")){
                sb.append("role_" + "hehuoren" + "&");
            }
        }

        res = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sysTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(res));
        params.addBodyParameter("tmpType", tmpType);
        params.addBodyParameter("role", "hehuoren");

        HttpNewCollectXutilsClientUtils.setWeiDianDefaultTmp(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew rt = JSON.parseObject(arg0.result, ResponseNew.class);
                    if (!TextUtils.isEmpty(rt.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", rt.token_id);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    private void getStoreShareInfo(){
        // Fetches the share payload for role "hehuoren", signed the same way as the other calls.
        String res;
        String nonce ="";
        Date date = new Date();
        nonce = String.valueOf(random.nextInt(10));
        String sysTime = sdfYear.format(date);


        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("role");
        List<String> listSort = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + sysTime + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }  else if(str.equals("role")){
                sb.append("role_" + "hehuoren" + "&");
            }
        }

        res = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", sysTime);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(res));
        params.addBodyParameter("role", "hehuoren");

        HttpNewCollectXutilsClientUtils.getStoreShareInfo(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew rt = JSON.parseObject(arg0.result, ResponseNew.class);
                    // On code 0, info, the template list and mShareInfo are replaced,
                    // initShareDate re-reads the default, and a new adapter is installed. The
                    // share box is not refreshed here, so it keeps its current text.
                    if(rt.code == 0){
                        info = JSON.parseObject(rt.data, LetaoStoreShareVO.class);
                        mChoosePicList = info.tmpArr;
                        mShareInfo = info.ShareInfo;

                        initShareDate();

                        mChoosePicAdapter = new ShareStoreChoosePicAdapter(mContext,mChoosePicList);
                        mChoosePicAdapter.setOnShareStoreChoosePicAdapterListener(MyStoreShareActivity.this);
                        gv_pic.setAdapter(mChoosePicAdapter);
                    }else{
                        ToastUtil.showToast(mContext, rt.message);
                    }

                    // The loader closes after the grid is rebuilt or the error toast shows; a
                    // parse failure also closes it in the catch.
                    dismissLD();
                    if (!TextUtils.isEmpty(rt.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", rt.token_id);
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A network failure only closes the loader, and the screen keeps showing the
                // previous data.
                dismissLD();
            }
        });
    }
}

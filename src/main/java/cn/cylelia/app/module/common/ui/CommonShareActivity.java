/*
 * Builds a share screen from ShareInfo JSON passed in the intent's "content" extra. The user picks
 * images and which extra text to append, then shares through ShareSDK to WeChat, WeChat Moments,
 * QQ, Qzone or a WeChat mini program, or batch-saves the chosen images. mChooseImageList and the
 * isCheck/isShowCode flags on each CommonShareImgInfoVO are kept in step by image taps.
 * mShareImage holds the URL put into the share_temp template. Picking a share mode sends a signed
 * POST whose reply replaces mShareInfo and reruns initData. Batch saving first passes through
 * PermissionsCheckActivity (request 1006), then an AsyncTask downloads and stores each image.
 */
package cn.cylelia.app.module.common.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.SelectShareTypeDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.common.adapter.CommonShareAdapter;
import cn.cylelia.app.module.common.bean.CommonShareImgInfoVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.AppUtil;
import cn.cylelia.app.utils.AppVersionUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Serves as listener for view clicks, ShareSDK share results and image taps from
 * CommonShareAdapter, and every callback reads and writes the same fields below.
 */
public class CommonShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener,
        CommonShareAdapter.OnItemClickListener {
    private TextView tv_btnRight; //右上角分选分享方式按钮
    private EditText et_share_content; //分享文案展示框
    private LinearLayout ll_ck_content; //推广文案
    /**
     * Their checked states decide which extras getChoosePasteContent appends to paste_content.
     */
    private CheckBox ck_tkl, ck_download_url; //是否要替换推广文案里面的淘口令和下载地址
    private String mPasteContent; //需要复制到剪切板中的文字内容

    private ShareInfo mShareInfo; //分享实体类

    //多图转发
    private RecyclerView rv_select_pic;
    private TextView tv_choose_image_num; //生成二维码选择多图的数量
    /**
     * URLs of the selected images, used for the count label; initData seeds it with the first
     * image and taps never shrink it below one entry.
     */
    private List<String> mChooseImageList = new ArrayList<>();
    /**
     * Filled and emptied only by DownloadImagesTask; its size is compared with the saved count to
     * pick the result toast.
     */
    private List<String> mDownloadImageList = new ArrayList<>();
    /**
     * One VO per share_images entry, with Id equal to its index, which getShowImageTipsItem relies
     * on when matching Id against the loop index.
     */
    private List<CommonShareImgInfoVO> mShareImagesInfoList = new ArrayList<>();
    private CommonShareAdapter mShareImageAdapter;
    /**
     * Set to the first image by initData and moved by getShowImageTipsItem; share and the download
     * task substitute it into share_temp.
     */
    private String mShareImage; //最终选择吧分享的大图

    /**
     * Used only for the one-digit request nonce in letaoShareGoods.
     */
    private Random random = new SecureRandom();
    /**
     * Gives the 14-digit request timestamp, year down to second, in the device's default time
     * zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_share);
        // init reads mShareInfo fields right away, so the extra must hold ShareInfo JSON.
        mShareInfo = JSON.parseObject(getIntent().getStringExtra("content"), ShareInfo.class);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("创建分享");

        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setOnClickListener(this);
        // Starts hidden; its final visibility is set from IsShowSharing_mode at the end of init.
        tv_btnRight.setVisibility(View.GONE);
        tv_btnRight.setText("分享方式");

        View view = findViewById(R.id.rela_common_share_tips);
        view.setOnClickListener(this);

        //多图转发
        tv_choose_image_num = (TextView) findViewById(R.id.tv_common_share_choose_image_num);

        rv_select_pic = (RecyclerView) findViewById(R.id.rv_common_share_select_pic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_select_pic.setLayoutManager(linearLayoutManager);

        et_share_content = (EditText) findViewById(R.id.et_common_share_content);
        ll_ck_content = (LinearLayout) findViewById(R.id.ll_common_share_ck_content);
        ck_tkl = (CheckBox) findViewById(R.id.ck_common_share_tkl);
        ck_download_url = (CheckBox) findViewById(R.id.ck_common_share_download_url);

        view = findViewById(R.id.tv_common_share_copy_text);
        view.setOnClickListener(this);
        ck_tkl.setOnClickListener(this);
        ck_download_url.setOnClickListener(this);

        view = findViewById(R.id.common_share_tv_wechat);
        view.setOnClickListener(this);
        view = findViewById(R.id.common_share_tv_qq);
        view.setOnClickListener(this);
        view = findViewById(R.id.common_share_tv_moments);
        view.setOnClickListener(this);
        view = findViewById(R.id.common_share_tv_qzone);
        view.setOnClickListener(this);
        view = findViewById(R.id.common_share_download_imgs);
        view.setOnClickListener(this);

        // Must run before the flag checks below; if it calls finish() the method still returns
        // here, because finish() only schedules the close.
        initData();

        // The mode dialog opens by itself only when IsRecorded is non-empty and not "1"; an empty
        // value or "1" skips it.
        if (!TextUtils.isEmpty(mShareInfo.IsRecorded) && !"1".equals(mShareInfo.IsRecorded)) {
            showSelectShareTypeDialog();
        }

        // 1 显示、0或其它 不显示
        if (!TextUtils.isEmpty(mShareInfo.IsShowSharing_mode) && "1".equals(mShareInfo.IsShowSharing_mode)) {
            tv_btnRight.setVisibility(View.VISIBLE);
        } else {
            tv_btnRight.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Both lists are cleared so a reload after letaoShareGoods starts from fresh VOs;
        // selections reset to the first image only.
        mChooseImageList.clear();
        mShareImagesInfoList.clear();

        List<String> shareImages = mShareInfo.share_images;
        // A null or empty share_images list closes the screen, since nothing could be shown or
        // shared.
        if (shareImages != null && (shareImages != null && shareImages.size() != 0)) {
            //默认显示第一个
            mShareImage = shareImages.get(0);
            mChooseImageList.add(mShareImage);

            for (int i = 0;i < shareImages.size(); i++) {
                CommonShareImgInfoVO vo = new CommonShareImgInfoVO();
                vo.Id = i;
                vo.imageUrl = shareImages.get(i);
                // Only the first entry starts checked and carrying the code mark, matching the
                // single URL in mChooseImageList.
                if (i == 0) {
                    vo.isCheck = 1;
                    vo.isShowCode = 1;
                }
                mShareImagesInfoList.add(vo);
            }

            // With the seeded list this shows "1张".
            tv_choose_image_num.setText(mChooseImageList.size() + "张");

            // A new adapter is built on every call, so a server refresh swaps in the new VO list.
            mShareImageAdapter = new CommonShareAdapter(mContext, mShareImagesInfoList);
            mShareImageAdapter.setOnItemClickListener(this);
            rv_select_pic.setAdapter(mShareImageAdapter);

            // The checkbox row shows only when both the download URL and the tkl text are
            // non-empty; when hidden, ck_tkl is unchecked and ck_download_url keeps whatever state
            // it had.
            if (TextUtils.isEmpty(mShareInfo.share_XiaZaiurl) || TextUtils.isEmpty(mShareInfo.share_taoKouLinq)) {
                ll_ck_content.setVisibility(View.GONE);
                ck_tkl.setChecked(false);
            } else {
                ll_ck_content.setVisibility(View.VISIBLE);
                ck_tkl.setChecked(true);
            }

            getChoosePasteContent(ck_tkl.isChecked(), ck_download_url.isChecked());
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.rela_common_share_tips:
                // Opens the in-app web page at share_titlepaste.
                startActivity(new Intent(mContext, WebsiteActivity.class)
                        .putExtra("url", mShareInfo.share_titlepaste));
                break;
            case R.id.titlebarCommon_tv_btnRight: //右上角分享方式按钮
                showSelectShareTypeDialog();
                break;
            case R.id.tv_common_share_copy_text: //复制文案
                copyText(et_share_content.getText().toString(), "复制评论成功，请粘贴分享");
                break;
            case R.id.common_share_tv_wechat:
                // Only the WeChat button checks that the WeChat package is installed; the QQ,
                // Moments and Qzone buttons share directly.
                if (AppVersionUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                    if (!TextUtils.isEmpty(mShareInfo.IsShareToMiniPro)
                            && "1".equals(mShareInfo.IsShareToMiniPro)) { //微信小程序
                        shareWxMiniProgram();
                    } else {
                        share(Wechat.NAME, "");
                    }
                } else {
                    AppUtil.appInstalledWxDialog(this);
                }
                break;
            case R.id.common_share_tv_qq:
                share(QQ.NAME, "");
                break;
            case R.id.common_share_tv_moments:
                // Only Moments passes a toast text, so only it shows the copy hint; the other
                // platforms copy the text silently.
                share(WechatMoments.NAME, "分享文案已自动复制，请粘贴分享");
                break;
            case R.id.common_share_tv_qzone:
                share(QZone.NAME, "");
                break;
            case R.id.common_share_download_imgs:
                // The result returns to onActivityResult, which starts the download task only for
                // code 1006 with RESULT_OK.
                startActivityForResult(new Intent(mContext, PermissionsCheckActivity.class)
                        .putExtra("from_type", 4), 1006); //批量保存图片
                break;
            case R.id.ck_common_share_tkl:
                //至少保留一项勾选
                if (!ck_tkl.isChecked() && !ck_download_url.isChecked()) {
                    ck_tkl.setChecked(true);
                }
                getChoosePasteContent(ck_tkl.isChecked(), ck_download_url.isChecked());
                break;
            case R.id.ck_common_share_download_url:
                //至少保留一项勾选
                if (!ck_tkl.isChecked() && !ck_download_url.isChecked()) {
                    ck_download_url.setChecked(true);
                }
                getChoosePasteContent(ck_tkl.isChecked(), ck_download_url.isChecked());
                break;
        }
    }

    //勾选要保存的图片
    @Override
    public void OnImageItemClick(CommonShareImgInfoVO vo) {
        // An unchecked image is added at the end of mChooseImageList; after each change the code
        // mark moves to the first checked image in list order.
        if (vo.isCheck == 0) { //0没选中，1选中
            mChooseImageList.add(vo.imageUrl);
            vo.isCheck = 1;
            getShowImageTipsItem();
            mShareImageAdapter.notifyDataSetChanged();
        } else {
            // Tapping the only checked image does nothing, so at least one image stays selected.
            if (mChooseImageList.size() == 1) { //至少保留一张
            } else {
                mChooseImageList.remove(vo.imageUrl);
                vo.isCheck = 0;
                getShowImageTipsItem();
                mShareImageAdapter.notifyDataSetChanged();
            }
        }
        tv_choose_image_num.setText(mChooseImageList.size() + "张");
    }

    /**
     * 获取需要复制到剪切板的内容
     *
     * @param isTkl 是否是淘口令
     * @param isDownload 是否是下载地址
     */
    private void getChoosePasteContent(boolean isTkl, boolean isDownload) {
        // Rebuilt from paste_content each time, so repeated toggles never stack. The download URL
        // goes before the tkl text with no separator: paste "A", URL "U", tkl "T", both checked
        // gives "AUT".
        mPasteContent = mShareInfo.paste_content;
        if (isDownload) {
            mPasteContent += mShareInfo.share_XiaZaiurl;
        }
        if (isTkl) {
            mPasteContent += mShareInfo.share_taoKouLinq;
        }
        et_share_content.setText(mPasteContent);
    }

    //获取展示二维码对应的图片ID,防止出现无一张图展示二维码
    private int getShowImageTipsItemId() {
        // Returns the Id of the first checked VO in list order, or -1 when none is checked, in
        // which case no image gets the mark.
        for (CommonShareImgInfoVO vo : mShareImagesInfoList) {
            if (1 == vo.isCheck) {
                return vo.Id;
            }
        }
        return -1;
    }

    /**
     * 获取需要展示二维码的图片
     */
    private void getShowImageTipsItem() {
        // Id is compared with the loop index, which holds because initData sets Id = i. Example:
        // images 0, 1, 2 with 1 and 2 checked gives index 1, so image 1 gets isShowCode = 1 and
        // its URL becomes mShareImage.
        int index = getShowImageTipsItemId();
        for (int i = 0;i < mShareImagesInfoList.size(); i++) {
            CommonShareImgInfoVO vo = mShareImagesInfoList.get(i);
            if (index == i) {
                vo.isShowCode = 1;
                mShareImage = vo.imageUrl;
            } else {
                vo.isShowCode = 0;
            }
        }
    }

    //请选择转发方式弹框
    private void showSelectShareTypeDialog() {
        // Both values passed to onSelectShareMode are ignored; any choice just calls
        // letaoShareGoods.
        new SelectShareTypeDialog(mContext)
                .setOnClickButtonListener(new SelectShareTypeDialog.OnClickButtonListener() {
                    @Override
                    public void onSelectShareMode(String share_url, String share_fxs) {
                        letaoShareGoods();
                    }
                }).show();
    }

    //微信、微信朋友圈、qq、qq空间
    private void share(String platformName, String toastText) {
        String shareImage;
        // Without a template the first share image is used whatever the selection; with one, the
        // marked image's URL fills it.
        if (TextUtils.isEmpty(mShareInfo.share_temp)) {
            shareImage = mShareInfo.share_images.get(0);
        } else {
            // The template's "ZJDGPICCODE" token is replaced by the URL of the image that
            // currently shows the code.
            shareImage = mShareInfo.share_temp.replace("ZJDGPICCODE", mShareImage);
        }

        // Read from the edit box so any edits the user made are both copied and shared.
        String shareText = et_share_content.getText().toString();
        //复制文案
        copyText(shareText, toastText);

        Platform plat = ShareSDK.getPlatform(platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(shareImage);
        sp.setTitle(mShareInfo.share_tips);

        sp.setText(shareText);
        // Qzone and QQ take a title link, WeChat friends gets a webpage card and Moments an
        // image-only share; all four use the same image, title and text.
        if (QZone.NAME.equals(platformName)) {
            sp.setTitleUrl(mShareInfo.share_url);
            sp.setSite(mContext.getString(R.string.app_name));
            sp.setSiteUrl("http://www.shareapp.example/");
        } else if (QQ.NAME.equals(platformName)) {
            sp.setTitleUrl(mShareInfo.share_url);
        } else if (Wechat.NAME.equals(platformName)) { //微信好友，网页
            sp.setUrl(mShareInfo.share_url);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else if (WechatMoments.NAME.equals(platformName)) { //微信朋友圈，图片
            sp.setShareType(Platform.SHARE_IMAGE);
        }

        // The outcome comes back through onComplete, onError or onCancel on this activity.
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    /**
     * 微信小程序分享
     */
    public void shareWxMiniProgram() {
        // Uses its own fields (XCXID, ItemUrl, Info, PictUrl) and neither reads nor copies the
        // edited text.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setWxUserName(mShareInfo.XCXID);
        sp.setWxPath(mShareInfo.ItemUrl);
        sp.setTitle(mShareInfo.Info);
        sp.setText(mShareInfo.Info);
        sp.setImageUrl(mShareInfo.PictUrl);
        sp.setUrl(mShareInfo.ItemUrl);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM); //小程序
        // Only debug builds set the share ticket and the program type; release builds leave both
        // unset.
        if (AppConfig.isDebug) {
            sp.setWxWithShareTicket(true);
            //0正式版 1开发版 2体验版
            sp.setWxMiniProgramType(2);
        }

        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // The success toast is skipped for WeChat and Moments; any completed share closes the
        // screen.
        if (!Wechat.NAME.equals(arg0.getName())
                && !WechatMoments.NAME.equals(arg0.getName())) {
            //防重复提示
            ToastUtil.showToast(mContext, R.string.share_success);
        }
        finish();
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // An error leaves the screen open so the user can try again, while a cancel closes it.
        ToastUtil.showToast(mContext, R.string.share_failed);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        ToastUtil.showToast(mContext, R.string.share_cancel);
        finish();
    }

    /**
     * 弹出只有分享内容框，可唤起微信或QQ客户端
     */
    private void showOnlyShareContentDialog() {
        // The two buttons launch the WeChat or QQ launcher activity by package and class name.
        final CommonShareDialog dialog = new CommonShareDialog(mContext);
        dialog.show();
        dialog.setOnClickButtonListener(new CommonShareDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonLeft() {
                //唤起微信
                AppUtil.openApp(CommonShareActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            }

            @Override
            public void onClickButtonRight() {
                //唤起qq
                AppUtil.openApp(CommonShareActivity.this, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
            }
        });
    }

    //粘贴到剪切板
    private void copyText(String content, String toastText) {
        // Empty content copies nothing and shows no toast, even when toastText is set.
        if (!TextUtils.isEmpty(content)) {
            // Gets a handle to the clipboard service.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("copy", content);
                cm.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(content);
            }

            if (!TextUtils.isEmpty(toastText)) {
                ToastUtil.showBigText(mContext, toastText);
            }
        }
    }

    private Bitmap getUrlToBitmap(String url) throws IOException {
        // BitmapFactory.decodeStream returns null for data it cannot decode; saveBitmap then
        // throws, and the download task's catch skips counting that image.
        URL imgUrl = new URL(url);
        InputStream is = imgUrl.openConnection().getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        Bitmap bitmap = BitmapFactory.decodeStream(bis);
        is.close();
        bis.close();
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap) throws IOException {
        // mkdir creates only the last directory level.
        File dir = new File("/sdcard/zjdgwebimage/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The millisecond timestamp in the name keeps saves apart; an existing file of the same
        // name is deleted first.
        File file = new File("/sdcard/zjdgwebimage/" + System.currentTimeMillis() + "good_image.png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
        // Asks the media scanner to index the new file so it shows up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 1006) {
            new DownloadImagesTask().execute("");
        }
    }

    /**
     * 批量保存的异步任务类
     */
    private class DownloadImagesTask extends AsyncTask<String, Integer, Integer> {
        /**
         * A new task starts at zero, so counts never carry over between batches.
         */
        private int mDownloadImagePosition = 0; //表示已保存成功的张数

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the list is empty when the
            // background loop starts filling it.
            showLD();
            mDownloadImageList.clear();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Collects checked images in list order. The marked one is replaced by the filled
            // template when share_temp is set. Example: images 0 and 2 checked, 0 marked, template
            // set gives [filled template, URL of image 2].
            for (int i = 0;i < mShareImagesInfoList.size(); i++) {
                CommonShareImgInfoVO vo = mShareImagesInfoList.get(i);
                if (1 == vo.isCheck) { //0没选中，1选中
                    if (1 == vo.isShowCode && !TextUtils.isEmpty(mShareInfo.share_temp)) {
                        String imageUrlTemp = mShareInfo.share_temp.replace("ZJDGPICCODE", mShareImage);
                        mDownloadImageList.add(imageUrlTemp);
                    } else {
                        mDownloadImageList.add(vo.imageUrl);
                    }
                }
            }
            for (int i = 0; i < mDownloadImageList.size(); i++) {
                // The count rises only after the save, so it counts saved images; a failed
                // download or save adds nothing.
                String urlImage = mDownloadImageList.get(i);
                try {
                    Bitmap bitmap = getUrlToBitmap(urlImage);
                    saveBitmap(bitmap);
                    mDownloadImagePosition ++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mDownloadImagePosition;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Success is shown only when every image was saved.
            dismissLD();
            // Example: two URLs with one saved gives 1 != 2, so the failure toast shows.
            if (mDownloadImageList.size() == integer) {
                ToastUtil.showBigText(mContext, "批量存图成功");
            } else {
                ToastUtil.showBigText(mContext, "批量存图失败");
            }
        }
    }

    /**
     * 分享接口，成功后刷新分享内容
     */
    private void letaoShareGoods() {
        // nextInt(10) gives a one-digit nonce from 0 to 9.
        String _Nonce = String.valueOf(random.nextInt(10));
        Date d = new Date();
        String _Timestamp = sdfYear.format(d);

        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("pro_arr_json");
        list.add("role");
        list.add("share_url");

        // Keys are ordered by SortUtil and each appended as key_value&, so the signed string
        // follows that order, not the order of the list above.
        List<String> mergList = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String str : mergList) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()).append("&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")).append("&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + _Timestamp).append("&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + _Nonce).append("&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION).append("&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID).append("&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
            } else if (str.equals("pro_arr_json")) {
                sb.append("pro_arr_json_" + mShareInfo.in_pro_arr_json).append("&");
            } else if (str.equals("role")) {
                // The role is signed as "hehuoren", the same value sent in the body below.
                sb.append("role_hehuoren").append("&");
            } else if (str.equals("share_url")) {
                sb.append("share_url_" + mShareInfo.in_share_url).append("&");
            }
        }
        // Drops the trailing '&'; the key list is never empty, so the string has at least one
        // character.
        String temp = sb.toString().substring(0, sb.toString().length() - 1);
        //签名
        String _Sign = MD5NewUtil.MD5(temp);
        RequestParams params = new RequestParams("UTF-8");

        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", _Timestamp);
        params.addBodyParameter("b_nonce", _Nonce);
        params.addBodyParameter("b_sign", _Sign);
        params.addBodyParameter("pro_arr_json", mShareInfo.in_pro_arr_json);
        params.addBodyParameter("role", "hehuoren");
        params.addBodyParameter("share_url", mShareInfo.in_share_url);
        HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLD();
                try {
                    final ResponseNew rn = JSON.parseObject(arg0.result, ResponseNew.class);
                    // Only code 0 replaces mShareInfo and rebuilds the image list and text,
                    // resetting the selection to the first image.
                    if (rn.code == 0) {
                        mShareInfo = JSON.parseObject(rn.data, ShareInfo.class);
                        initData();
                    }
                    // A token in the reply is stored whenever present, whatever the code, so later
                    // requests sign and send the new one.
                    if (!TextUtils.isEmpty(rn.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
            }
        });
    }
}

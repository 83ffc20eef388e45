/*
 * Lets the user rate a coupon with whole stars, write a text review and attach photos, then submit
 * all of it in one request. Photos come from the camera or the gallery through a popup: each is
 * quality-compressed into a fresh cache file, cropped in a separate screen, and one second later
 * handed through a Handler to an upload request, whose returned URL is appended to mSelImageList,
 * the list the grid adapter shows. Sending joins those URLs with commas; leaving without a
 * successful send asks the server to delete them before finishing. Every request is signed the
 * same way: keys sorted, "key_value&" pairs joined, trailing ampersand dropped, MD5 of that sent
 * as b_sign, and any token_id in the response replaces the stored one.
 */
package cn.cylelia.app.module.coupon.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.PortraitPopwindow;
import cn.cylelia.app.common.view.RatingBarView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.common.ui.ShowImageDelActivity;
import cn.cylelia.app.module.coupon.adapter.MyWriteCommentImageAdapter;
import cn.cylelia.app.module.my.bean.UploadImageData;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, rating-change and image-grid listener, so every user action in this
 * screen lands in a method of this class.
 */
public class MyWriteCommentActivity extends BaseActivity implements View.OnClickListener, RatingBarView.OnRatingChangeListener, MyWriteCommentImageAdapter.OnRecyclerViewItemClickListener {

    private EditText et_comment;
    private RatingBarView rv_mark;
    private RecyclerView rv_content;
    private MyWriteCommentImageAdapter mImageAdapter;
    /**
     * Holds the server URLs of uploaded images, not local paths; entries are added only after an
     * upload succeeds, and the whole list is replaced when the preview screen returns, which is
     * why every change is pushed to the adapter with setImages.
     */
    private List<String> mSelImageList = new ArrayList<>();
    /**
     * onItemClick treats this position value as the "add photo" cell and opens the picker popup
     * instead of the preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Passed to the adapter constructor as its image limit; nothing else in this class reads it.
     */
    private int maxImgCount = 6;//允许选择图片最大数
    private DisplayImageOptions options_rectangle;
    private String mCouponId;
    /**
     * Stays empty until the rating bar reports a change, so a review sent without touching the
     * stars carries an empty score.
     */
    private String mShopScore = "";//评论等级
    private String mCommentContent = "";//评论内容
    /**
     * Rebuilt from mSelImageList by getAllPicUrl before each send or back press; it keeps a
     * trailing comma.
     */
    private String mImages = "";//图片链接
    /**
     * The same type value is sent with every upload and delete request and passed to the preview
     * screen.
     */
    private String mUpLoadImageType = "1";
    private Bitmap bitmap;
    /**
     * The single working file for the current pick: the camera writes into it, the compressed copy
     * overwrites it, the crop screen receives its path and the upload reads it, so a new pick
     * replaces the reference to the previous one.
     */
    private File mImageFile;
    /**
     * Source of the one-digit nonce, 0 to 9, used in each signed request.
     */
    private Random random = new Random();
    /**
     * Formats the request timestamp as 14 digits, year through seconds, with no separators.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_write_comment);
        // Display options handed to the adapter: rounded corners of radius 10, RGB_565 decoding,
        // and the default image for both failed loads and empty URIs.
        options_rectangle = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnFail(R.drawable.ic_no_image_default) // 加载图片失败显示
                .showImageForEmptyUri(R.drawable.ic_no_image_default) //空白图片显示
                .build();
        // The coupon id comes only from the launching intent and is reused unchanged in the send
        // request and its signature.
        mCouponId = getIntent().getStringExtra("coupon_id");
        // Runs after the display options are built because init passes them to the adapter.
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("填写霸王餐体验感受");
        rv_mark = (RatingBarView) findViewById(R.id.rv_write_comment_mark);
        // Full steps keep the rating whole, so the int cast in onRatingChange loses nothing.
        rv_mark.setStepSize(RatingBarView.StepSize.Full);
        rv_mark.setOnRatingChangeListener(this);
        et_comment = (EditText) findViewById(R.id.et_my_write_comment);
        rv_content = (RecyclerView) findViewById(R.id.upload_pic_list);
        // Images are laid out three per row.
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter receives the same list instance this activity appends to, plus the limit and
        // display options.
        mImageAdapter = new MyWriteCommentImageAdapter(this, mSelImageList, maxImgCount, options_rectangle);
        rv_content.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(this);
        findViewById(R.id.tv_my_write_comment_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft://返回
                onBackPressed();
                break;
            case R.id.tv_my_write_comment_send://发送
                // Order matters: the text is read and mImages rebuilt before sendComment, which
                // reads mCommentContent and takes mImages as its argument. No local check is made
                // on empty text or score; the server's reply message is shown instead.
                hideSoftInputFromWindow();
                mCommentContent = et_comment.getText().toString().trim();
                getAllPicUrl();
                sendComment(mImages);
                break;

        }
    }

    @Override
    public void onRatingChange(float ratingCount) {
        hideSoftInputFromWindow();
        // Truncates the float rating to an int string, e.g. 4.0 becomes "4".
        mShopScore = String.valueOf((int) ratingCount);
    }

    @Override
    public void onItemClick(View v, int position) {
        hideSoftInputFromWindow();
        // Any position other than -1 opens the preview with the whole URL list as JSON and the
        // tapped index; the preview's result returns under request code 1008.
        if (position != IMAGE_ITEM_ADD) {
            //打开预览
            Intent intentPreview = new Intent(mContext, ShowImageDelActivity.class);
            intentPreview.putExtra("image_json", JSONArray.toJSONString(mSelImageList));
            intentPreview.putExtra("position", position);
            intentPreview.putExtra("upload_type",mUpLoadImageType);
            startActivityForResultWithBottom(intentPreview, 1008);
        } else {
            // The popup reports the user's choice through listener, which calls getPicFromCamera
            // with true for camera or false for gallery.
            new PortraitPopwindow(mContext, listener);
        }

    }

    /**
     * Joins every URL with a trailing comma, e.g. ["a","b"] becomes "a,b,"; an empty list leaves
     * mImages as "".
     */
    private void getAllPicUrl() {
        mImages = "";
        if (mSelImageList.size() > 0) {
            for (int i = 0; i < mSelImageList.size(); i++) {
                mImages = mImages + mSelImageList.get(i) + ",";
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftInputFromWindow();
        getAllPicUrl();
        if (!TextUtils.isEmpty(mImages)) {
            deleteUploadPicture(mImages);
        } else {
            finish();
        }
    }


    /**
     * 发送评论
     */
    private void sendComment(String images) {
        // The nonce and timestamp are made once and used both in the signed string and in the
        // body, so the two must come from the same values.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        //加密传参
        List<String> list_key = new ArrayList<>();
        list_key.add("b_app_id");//渠道
        list_key.add("b_token_id");//标志ID
        list_key.add("b_timestamp");//时间戳
        list_key.add("b_nonce");//0-9随机数
        list_key.add("b_version");//版本号
        list_key.add("b_device_id");//安卓手机唯一标识码
        list_key.add("b_app_key");//加密key
        list_key.add("couponId");
        list_key.add("shopScore");
        list_key.add("content");
        list_key.add("imgs");
        // The signed string follows the order returned by SortUtil.listSort, and the server
        // presumably checks b_sign against that same order.
        List<String> list_sort = SortUtil.listSort(list_key);
        StringBuilder stringBuilder = new StringBuilder();
        // Each key becomes "key_value&", e.g. couponId 12 gives "couponId_12&"; every key in the
        // list has a branch, so none is skipped.
        for (String key : list_sort) {
            if (key.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            }
            if (key.equals("b_token_id")) {
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            }
            if (key.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
                continue;
            }
            if (key.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
                continue;
            }
            if (key.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
                continue;
            }
            if (key.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            }
            if (key.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
                continue;
            }
            if (key.equals("couponId")) {
                stringBuilder.append("couponId_" + mCouponId + "&");
                continue;
            }
            if (key.equals("shopScore")) {
                stringBuilder.append("shopScore_" + mShopScore + "&");
                continue;
            }
            if (key.equals("content")) {
                stringBuilder.append("content_" + mCommentContent + "&");
                continue;
            }
            if (key.equals("imgs")) {
                stringBuilder.append("imgs_" + images + "&");
                continue;
            }
        }
        // Drops the final "&"; the builder is never empty here because every listed key appends a
        // pair.
        String sign_stringA = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);//拼接的sign

        // b_app_id, b_version, b_device_id and b_app_key appear only in the signed string here;
        // the body carries the token, timestamp, nonce, b_sign and the review fields.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_stringA));
        params.addBodyParameter("couponId", mCouponId);
        params.addBodyParameter("shopScore", mShopScore);
        params.addBodyParameter("content", mCommentContent);
        params.addBodyParameter("imgs", images);
        HttpNewXutilsClientUtils.makeAppraise(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in both onSuccess and onFailure.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> ri) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(ri.result, ResponseNew.class);
                    ToastUtil.showText(mContext, responseNew.message);
                    // Only code 0 returns RESULT_OK and closes the screen, without deleting the
                    // uploaded images; any other code just shows the server's message and leaves
                    // the form open.
                    if (responseNew.code == 0) {
                        //操作成功
                        setResult(RESULT_OK);
                        finish();
                    }
                    // Runs even after finish, since finish does not stop this method, so a
                    // refreshed token is stored whatever the result code.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is reported like a network failure.
                    ToastUtil.showText(mContext, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Signs only the common keys plus uploadType; the image file goes in the body but not in the
     * signed string.
     */
    private void toUploadImageFile(String mImageUrl) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        //加密传参
        List<String> list_key = new ArrayList<>();
        list_key.add("b_app_id");//渠道
        list_key.add("b_token_id");//标志ID
        list_key.add("b_timestamp");//时间戳
        list_key.add("b_nonce");//0-9随机数
        list_key.add("b_version");//版本号
        list_key.add("b_device_id");//安卓手机唯一标识码
        list_key.add("b_app_key");//加密key
        list_key.add("uploadType");//上传类型
        List<String> list_sort = SortUtil.listSort(list_key);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : list_sort) {
            if (key.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            }
            if (key.equals("b_token_id")) {
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            }
            if (key.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
                continue;
            }
            if (key.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
                continue;
            }
            if (key.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
                continue;
            }
            if (key.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            }
            if (key.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
                continue;
            }
            if (key.equals("uploadType")) {
                stringBuilder.append("uploadType_" + mUpLoadImageType + "&");
                continue;
            }
        }
        String sign_stringA = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);//拼接的sign

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_stringA));
        params.addBodyParameter("uploadType", mUpLoadImageType);
        // Any exception while attaching the file is only printed, and the request is still sent.
        try {
            File file = new File(mImageUrl);
            params.addBodyParameter("file", file, "multipart/form-data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpNewCollectXutilsClientUtils.upLoadImage(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> ri) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(ri.result, ResponseNew.class);
                    // On code 0 the data field is parsed again as UploadImageData; an empty
                    // image_url counts as a failed upload and adds nothing to the list.
                    if (responseNew.code == 0) {
                        UploadImageData mUploadImageData = JSON.parseObject(responseNew.data, UploadImageData.class);
                        if (TextUtils.isEmpty(mUploadImageData.image_url)) {//上传失败
                            ToastUtil.showToast(mContext, "图片上传失败");
                        } else {
                            String imageUrl = mUploadImageData.image_url;
                            // Appending the returned URL is the only way an image enters
                            // mSelImageList, so the list holds what the server accepted.
                            mSelImageList.add(imageUrl);
                            mImageAdapter.setImages(mSelImageList);
                        }
                    } else {
                        ToastUtil.showToast(mContext, responseNew.message);
                    }
                    // The token is refreshed whatever the result code, as in the other requests.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed shows the server-error toast and leaves the
                    // list unchanged.
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            }
        });
    }

    /**
     * picurl is the comma-joined list from getAllPicUrl, trailing comma included, sent and signed
     * as one string.
     */
    private void deleteUploadPicture(String picurl) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        //加密传参
        List<String> list_key = new ArrayList<>();
        list_key.add("b_app_id");//渠道
        list_key.add("b_token_id");//标志ID
        list_key.add("b_timestamp");//时间戳
        list_key.add("b_nonce");//0-9随机数
        list_key.add("b_version");//版本号
        list_key.add("b_device_id");//安卓手机唯一标识码
        list_key.add("b_app_key");//加密key
        list_key.add("uploadType");//上传类型
        list_key.add("picUrl");
        List<String> list_sort = SortUtil.listSort(list_key);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : list_sort) {
            if (key.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            }
            if (key.equals("b_token_id")) {
                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            }
            if (key.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
                continue;
            }
            if (key.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
                continue;
            }
            if (key.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
                continue;
            }
            if (key.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            }
            if (key.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
                continue;
            }
            if (key.equals("uploadType")) {
                stringBuilder.append("uploadType_" + mUpLoadImageType + "&");
                continue;
            }
            if (key.equals("picUrl")) {
                stringBuilder.append("picUrl_" + picurl + "&");
            }
        }
        String sign_stringA = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);//拼接的sign

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_stringA));
        params.addBodyParameter("uploadType", mUpLoadImageType);
        params.addBodyParameter("picUrl", picurl);
        HttpNewCollectXutilsClientUtils.deleteUploadPicture(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> ri) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(ri.result, ResponseNew.class);
                    // Finishes whatever the result code, so leaving never depends on the delete
                    // succeeding; the token update still runs afterwards.
                    finish();
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // A parse failure also finishes the screen.
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                // A network failure finishes the screen too, so back always ends the activity once
                // the request completes.
                finish();
            }
        });
    }
    /**
     * Bridges the popup's two choices to getPicFromCamera.
     */
    private PortraitPopwindow.OnPortraitSelectedListener listener = new PortraitPopwindow.OnPortraitSelectedListener() {

        @Override
        public void gotoCamera() {
            getPicFromCamera(true);
        }

        @Override
        public void gotoPhoto() {
            getPicFromCamera(false);
        }
    };

    /**
     * 拍照或从相册选图
     */
    public void getPicFromCamera(boolean isCapture) {
        try {
            // A new empty cache file is created for both camera and gallery, because the
            // compressed image is always written to mImageFile; its name is generated from a
            // random 0 to 999 value, a fixed label and the current millis.
            mImageFile = new File(StorageUtil.PIC_CACHE,
                    new MyHashCodeFileNameGenerator().generate(new Random().nextInt(1000)
                            + "upload_image_file" + System.currentTimeMillis()));
            mImageFile.createNewFile();
        } catch (IOException e) {
            alertSDCardWrong();
            return;
        }
        if (isCapture) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(mContext
                        , "cn.cylelia.app.fileProvider", mImageFile);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
            }
            startActivityForResult(intentFromCapture, Constants.PHOTO_WITH_CAMERA);
        } else {
            // KITKAT and later use ACTION_PICK on the external image store; older versions use
            // GET_CONTENT. Each path has its own request code because onActivityResult resolves
            // the returned URI with a different helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentFromGallery, Constants.SELECT_PIC_KITKAT);
            } else {
                Intent intentFromGallery = new Intent();
                intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
                intentFromGallery.setType("image/*");
                startActivityForResult(intentFromGallery, Constants.PHOTO_WITH_GALLERY);
            }

        }
    }

    /**
     * 质量压缩图片
     */
    private void compressBitmap(File file) {
        try {
            // Compresses the decoded image and writes the result over mImageFile, then opens the
            // crop screen; a failed write shows the SD-card toast, and any exception shows an
            // image-error toast without cropping.
            bitmap = ImageUtil.compressByQuality(ImageUtil.decodeFile(file), 256);
            if (ImageUtil.bitmapToFile(bitmap, mImageFile.getAbsolutePath())) {
                gotoCropImage();
            } else {
                alertSDCardWrong();
            }
        } catch (Exception e) {
            ToastUtil.showText(mContext, "图片异常，请重试");
        }
    }

    /**
     * 选图库图片
     */
    public void copyFile(String photoUri) {
        // An unresolved gallery path is reported with the SD-card toast.
        if (TextUtils.isEmpty(photoUri)) {
            alertSDCardWrong();
            return;
        }
        // 检测是否为图片文件
        if (!ImageUtil.isPicture(photoUri)) {
            ToastUtil.showToast(mContext, R.string.file_type_error);
            return;
        }
        // The chosen gallery file is only read; the compressed copy goes to mImageFile's path.
        File file = new File(photoUri);
        compressBitmap(file);
    }

    /**
     * 上传图片
     */
    public void addPicToFlowContent() {
        // mImageFile is null only if no pick has started in this activity, so nothing is uploaded
        // then.
        if (mImageFile == null) {
            return;
        }
        toUploadImageFile(mImageFile.getAbsolutePath());
    }

    /**
     * 裁剪图片
     */
    private void gotoCropImage() {
        Intent intent = new Intent(this, CropImageActivity.class);
        // The crop screen receives the working file's path under "info"; its RESULT_OK schedules
        // the upload of that same path.
        intent.putExtra("info", mImageFile.getAbsolutePath());
        startActivityForResult(intent, Constants.CROP_IMAGE);
    }

    public void alertSDCardWrong() {
        ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
    }

    /**
     * Created on the main thread as a field, so its messages run on the UI thread; the crop timer
     * posts here instead of calling the upload from the timer's own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 100588 is sent only by the crop-result timer.
            if (100588 == msg.what) {
                addPicToFlowContent();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of every request code are ignored, leaving lists and files
        // as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera wrote its photo straight into mImageFile, so it is compressed in place.
            case Constants.PHOTO_WITH_CAMERA://获取拍照后的图片
                if (mImageFile == null) {
                    alertSDCardWrong();
                    return;
                }
                compressBitmap(mImageFile);
                break;
            case Constants.SELECT_PIC_KITKAT:
                //获取相册里的图片
                if (data == null) {
                    ToastUtil.showToast(mContext,
                            R.string.choose_picture_err);
                    return;
                } else {
                    // On KITKAT and later the returned URI is resolved to a file path; an empty
                    // result asks the user to pick a gallery image.
                    String photoUri = TakePictureUtil.getPicPathForKITKAT(mContext, data.getData());
                    if (TextUtils.isEmpty(photoUri)) {
                        ToastUtil.showText(mContext, "请选择图库图片");
                        return;
                    }
                    copyFile(photoUri);
                }
                break;
            case Constants.PHOTO_WITH_GALLERY:
                //获取相册里的图片
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                } else {
                    // No empty check here; copyFile reports an empty path itself.
                    String photoUri = TakePictureUtil.getPicPathNormal(mContext, data.getData());
                    copyFile(photoUri);
                }
                break;
            case Constants.CROP_IMAGE://裁剪完成
                // The loading dialog is shown now and the upload starts 1000 ms later through the
                // Handler; the upload callbacks close it.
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
            case 1008://预览 点击删除返回
                // The preview returns the remaining URLs as a JSON array; the field now points at
                // a new list, so setImages is needed for the adapter to see it.
                mSelImageList = JSON.parseArray(data.getStringExtra("image_json"), String.class);
                mImageAdapter.setImages(mSelImageList);
                break;
            default:
                break;
        }
    }
}

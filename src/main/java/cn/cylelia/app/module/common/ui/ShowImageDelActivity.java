/*
 * Shows a swipeable preview of image URLs with a delete button that removes the visible image on
 * the server and then from the local list. Images come either from the "only_image" extra, which
 * gives single-image mode with no page counter, or from the "image_json" array plus a starting
 * "position". mImageItems is shared by the adapter, the page listener, the delete callback and the
 * back handler. mCurrentPosition follows the visible page, so the delete dialog picks the image
 * the user is looking at. Every exit goes through onBackPressed, which hands the surviving list
 * back to the caller as JSON.
 */
package cn.cylelia.app.module.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.common.adapter.ShowImageDelPageAdapter;
import cn.cylelia.app.module.common.view.ViewPagerFixed;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 描述 : 带删除的图片预览
 */

public class ShowImageDelActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ShowImageDelPageAdapter.PhotoViewClickListener {
    private DisplayImageOptions mOptions_rectangle;
    /**
     * Defaults to "1" and is replaced only by a non-empty "upload_type" extra; it is sent as
     * uploadType and is also part of the signature.
     */
    private String mUpLoadType = "1"; // 图片上传时的参数

    private ViewPagerFixed mViewPager;
    private ShowImageDelPageAdapter mAdapter;

    /**
     * Set from the "position" extra, then updated by onPageSelected; the delete dialog and the
     * success callback both read it as an index into mImageItems.
     */
    private int mCurrentPosition = 0;
    /**
     * Starts as an empty list so single-image mode can add to it; in list mode it is replaced by
     * the parsed "image_json" array.
     */
    private ArrayList<String> mImageItems = new ArrayList<>();
    private String mOnlyImgUrl; // 仅预览一张图片的地址

    private TextView mTitleCount;
    private String mDeleteImgUrl = ""; // 要删除图片的url

    // 签名的随机数
    private Random random = new Random();
    /**
     * Fourteen digits, year through seconds in local time; used as b_timestamp in both the
     * signature and the request body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_del);

        // Both caches are on and RGB_565 stores 2 bytes per pixel instead of 4; failed loads and
        // empty URIs show the same placeholder.
        mOptions_rectangle = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default)
                .build();

        Intent intent = getIntent();

        String uploadType = intent.getStringExtra("upload_type");
        if (!TextUtils.isEmpty(uploadType)) {
            mUpLoadType = uploadType;
        }

        // 仅预览单张图片时的image地址
        mOnlyImgUrl = intent.getStringExtra("only_image");

        // A non-empty "only_image" selects single-image mode, and in that mode "position" and
        // "image_json" are ignored.
        if (TextUtils.isEmpty(mOnlyImgUrl)) {
            // 要显示的第几页的下标
            mCurrentPosition = intent.getIntExtra("position", 0);

            // 要显示的图片
            mImageItems = (ArrayList<String>) JSON.parseArray(intent.getStringExtra("image_json"), String.class);
        } else {
            // 仅预览单张图片时，添加到集合中
            mImageItems.add(mOnlyImgUrl);
        }

        // Called only after mImageItems is filled, because the adapter is built from that list.
        init();
    }

    private void init() {
        // 标题
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        mTitleCount = (TextView) findViewById(R.id.tv_title_bar_des);

        // 删除按钮
        findViewById(R.id.iv_title_bar_del).setOnClickListener(this);

        // 图片预览
        mViewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        // The adapter gets the same list instance that the delete callback later changes.
        mAdapter = new ShowImageDelPageAdapter(this, mImageItems, mOptions_rectangle);
        mAdapter.setPhotoViewClickListener(this);
        mViewPager.setAdapter(mAdapter);

        // Only list mode listens for page changes and shows the counter, so in single mode
        // mCurrentPosition stays 0, which is the only index.
        if (TextUtils.isEmpty(mOnlyImgUrl)) {
            mViewPager.addOnPageChangeListener(this);
            // false jumps straight to the page without a scroll animation. For example, position 2
            // in a list of 5 shows page 3 and the counter receives (3, 5).
            mViewPager.setCurrentItem(mCurrentPosition, false);

            // 页数
            mTitleCount.setText(getString(R.string.ip_preview_image_count, (mCurrentPosition + 1), mImageItems.size()));
        } else {
            mTitleCount.setText("");
        }
    }

    @Override
    public void OnPhotoTapListener(View view, float x, float y) {
        // Tapping a photo leaves through onBackPressed, so the caller still receives the current
        // list.
        onBackPressed();
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index in step with the page, so a later delete removes the right entry.
        mCurrentPosition = position;
        mTitleCount.setText(getString(R.string.ip_preview_image_count, (mCurrentPosition + 1), mImageItems.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                // 返回
                onBackPressed();
                break;
            case R.id.iv_title_bar_del:
                // 删除
                showDeleteDialog();
                break;
        }
    }

    // 删除的dialog
    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText("温馨提示");
        dialog.setContent("确定要删除这张照片吗？")
                .setContentHorizontalCenter()
                .setButtonText("确定", "取消");
        dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonLeft() {
                // 确定
                mDeleteImgUrl = mImageItems.get(mCurrentPosition);
                // The URL is read when the user confirms, so it is always the image that was
                // visible at that moment.
                deleteUploadPicture(mDeleteImgUrl);
            }

            @Override
            public void onClickButtonRight() {

            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is always RESULT_OK with the whole current list, even when nothing was
        // deleted; an emptied list becomes "[]".
        String currentImageUrl = JSON.toJSONString(mImageItems);
        intent.putExtra("image_json", currentImageUrl);
        setResult(RESULT_OK, intent);
        finishWithBottom();
    }

    /**
     * 删除图片
     *
     * @param deleteImgUrl 要删除图片的地址
     */
    private void deleteUploadPicture(final String deleteImgUrl) {
        // The nonce is a single digit from 0 to 9. It and the timestamp are computed once because
        // the same values must appear in both the signature and the body.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        // 签名用字符串
        List<String> list = new ArrayList<String>();

        // Nine keys are signed, but only token, timestamp, nonce, uploadType and picUrl go into
        // the body; app id, version, device id and app key appear only in the signature.
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // 特殊
        list.add("uploadType");
        list.add("picUrl");

        // 排序
        List<String> sortList = SortUtil.listSort(list);

        StringBuilder sb = new StringBuilder();
        // Each key becomes "key_value&", for example "b_nonce_7&". Every key in the list matches
        // one branch, so the builder is never empty.
        for (String string : sortList) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("uploadType")) {
                sb.append("uploadType_" + mUpLoadType + "&");
            } else if (string.equals("picUrl")) {
                sb.append("picUrl_" + deleteImgUrl + "&");
            }
        }

        // Removes the trailing '&', so "a_1&b_2&" becomes "a_1&b_2".
        String sign = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);

        // 加密后
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        // b_sign holds MD5NewUtil.MD5 of the joined pair string built above.
        params.addBodyParameter("uploadType", mUpLoadType);
        params.addBodyParameter("picUrl", deleteImgUrl);

        // 发起删除请求
        HttpNewCollectXutilsClientUtils.deleteUploadPicture(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading indicator is closed before parsing, so a parse error cannot leave it
                // showing.
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server message is toasted for every code, not only on success.
                    ToastUtil.showToast(mContext, response.message);

                    // Code 0 means the delete succeeded; any other code leaves the list unchanged.
                    if (response.code == 0) {
                        // 删除成功 ， 从集合中删除，刷新界面
                        mImageItems.remove(mCurrentPosition);

                        // The index is kept, so the next image moves into place. For example,
                        // deleting index 1 from [a, b, c] leaves [a, c] and the counter shows 2 of
                        // 2.
                        if (mImageItems.size() > 0) {
                            // 还有图片
                            mAdapter.setData(mImageItems);
                            mAdapter.notifyDataSetChanged();

                            // 页数
                            mTitleCount.setText(getString(R.string.ip_preview_image_count, (mCurrentPosition + 1), mImageItems.size()));
                        } else {
                            // 没有图片了
                            mAdapter.notifyDataSetChanged();
                            // With no images left the screen closes and returns an empty JSON
                            // array.
                            onBackPressed();
                        }
                    }

                    // A new token is saved whatever the code, so the next signed request uses it.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating the UI, including a null response
                    // body, ends in this generic message.
                    ToastUtil.showText(mContext, "服务器异常，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            }
        });
    }
}

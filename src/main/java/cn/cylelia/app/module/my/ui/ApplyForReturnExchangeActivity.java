/*
 * Screen for filing a return or exchange request for one product, identified by the product_id
 * extra, with an optional order_number extra. onCreate reads the extras, sizes the thumbnails,
 * wires the views and fetches the four reason lists. The two radio groups set mAction and mReason
 * and clear any chosen reason; the reason row then opens a popup fed by the list those two values
 * select. A photo goes from camera or gallery into mImageFile, is compressed and cropped, and then
 * a delayed handler message adds a thumbnail and uploads it, keeping the returned URL in
 * mImageInfos. Commit checks the form, signs the sorted parameters with MD5 and posts them,
 * opening the order list when the response code is 0.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.CommonUploadImageView;
import cn.cylelia.app.common.view.FlowLayout;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.common.view.PopReturnExchange;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.cart.ui.OrderListActivity;
import cn.cylelia.app.module.common.bean.CommonUploadImageInfo;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.my.bean.ReasonDetail;
import cn.cylelia.app.module.my.bean.ReturnReason;
import cn.cylelia.app.module.my.bean.UploadImageData;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForItems;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.ScreenUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance handles plain clicks, thumbnail callbacks from CommonUploadImageView, radio group
 * changes and the reason picked in PopReturnExchange, so all of them read and write the same form
 * fields below.
 */
public class ApplyForReturnExchangeActivity extends BaseActivity implements View.OnClickListener, CommonUploadImageView.OnClickCallback, FlowRadioGroup.OnCheckedChangeListener,PopReturnExchange.IPopReturnExchange {

    /**
     * Sent as action_type in the commit request and in its signature: 1 for a return, 2 for an
     * exchange.
     */
    private final static int ACTION_RETURN = 1;
    private final static int ACTION_EXCHANGE = ACTION_RETURN + 1;

    /**
     * Sent as reason: 1 when the product has a quality problem, 2 when it has none; this choice
     * also controls whether postage and a photo are required.
     */
    private final static int QUALITY_PROBLEM_YES = 1;
    private final static int QUALITY_PROBLEM_NO = QUALITY_PROBLEM_YES + 1;

    /**
     * One entry per thumbnail, in the order it was added; addPicToFlowContent appends, onDelete
     * removes, and the upload callback fills imageUrl on success.
     */
    private List<CommonUploadImageInfo> mImageInfos = new ArrayList<>();

    private RelativeLayout rl_postage;
    private EditText et_postage;
    private EditText et_reason;
    private TextView tv_color;
    private FlowLayout fl_images;
    private ImageButton ib_add;
    private PopReturnExchange popShow;
    /**
     * Holds the picture currently in progress; each new pick replaces it, and the camera,
     * compress, crop and thumbnail steps all read this same file.
     */
    private File mImageFile;
    /**
     * Last compressed bitmap, written by compressBitmap and recycled in the upload's onFinish.
     */
    private Bitmap bitmap;
    /**
     * Side length in pixels of the add button and of every thumbnail, set by initImageSize before
     * init uses it.
     */
    private int mImageSize;

    /**
     * All four lists are filled by toGetReasonData from reason_typeid 0 to 3; each stays null
     * until that response arrives, or if the response has no entry of its type.
     */
    private List<ReasonDetail> mReturnYesBeans;//有质量问题的退货原因
    private List<ReasonDetail> mExchangeYesBeans;//有质量问题的换货原因
    private List<ReasonDetail> mReturnNoBeans;//无质量问题的退货原因
    private List<ReasonDetail> mExchangeNoBeans;//无质量问题的换货原因
    private TextView tv_reason;
    private ImageView iv_reason;
    private LinearLayout rl_reason;
    private LinearLayout ll_images;
    private RelativeLayout rl_camera;

    private int mProductId;
    /**
     * The defaults match the radio buttons that init checks, exchange and no quality problem.
     */
    private int mAction=ACTION_EXCHANGE;
    private int mReason = QUALITY_PROBLEM_NO;
    /**
     * reason_id of the reason picked in the popup, kept as a string; empty means none is picked,
     * which makes commit refuse, and every radio change empties it again.
     */
    private String selectTypeId = "";
    /**
     * Stays empty when the extra is missing or empty; it is still signed and sent as order_number.
     */
    private String mOrderNumber = "";

    /**
     * Built on the thread that creates the activity, so the crop TimerTask, which runs on a timer
     * thread, can hand the thumbnail work back to that thread through message 102489.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (102489 == msg.what) {
                addPicToFlowContent();
            }
        };
    };

    /**
     * Source of the one-digit nonce used in both signed requests.
     */
    private Random random = new SecureRandom();
    /**
     * Fourteen digit timestamp, year down to second, in the device's default time zone; the same
     * string is signed and sent.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * product_id is checked before any view setup; when it is missing, initData finishes the
     * activity and returns false, so nothing else runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyfor_return_exchange);

        // Read before initData, so it is kept whether or not the product check passes.
        String order_number = getIntent().getStringExtra("order_number");
        if(!TextUtils.isEmpty(order_number)){
            mOrderNumber = order_number;
        }

        if (initData()) {
            initImageSize();
            init();
        }
    }

    private boolean initData() {
        // A missing extra and an explicit 0 both come back as 0 and are treated as no product.
        int productId = getIntent().getIntExtra("product_id", 0);
        if (productId == 0) {
            finish();
            return false;
        }
        mProductId = productId;

        return true;
    }

    /**
     * Fits four thumbnails in one row: the screen width minus both side paddings and three column
     * gaps, divided by four.
     */
    private void initImageSize() {
        // paddingLeft*2
        int layoutPadding = ScreenUtil.dip2px(mContext, 25f) * 2;
        // 3*gridColumnSpacing
        int columnsPadding = ScreenUtil.dip2px(mContext, 17f) * 3;

        // Example: a 1080 px wide screen where 25 dp gives 75 px and 17 dp gives 51 px yields
        // (1080 - 150 - 153) / 4 = 777 / 4 = 194 px with integer division.
        mImageSize = (DeviceUtil.getWidth(mContext) - layoutPadding - columnsPadding) / 4;
    }

    private void init() {

        // The title bar back icon routes through onClick, which finishes the activity.
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(R.string.apply_for_return_exchange_title);

        FlowRadioGroup fg_returnExchange = (FlowRadioGroup) findViewById(R.id.applyForReturnExchange_rg_returnExchange);
        fg_returnExchange.setOnCheckedChangeListener(this);
        FlowRadioGroup fg_qualityProblem = (FlowRadioGroup) findViewById(R.id.applyForReturnExchange_rg_qualityProblem);
        fg_qualityProblem.setOnCheckedChangeListener(this);

        rl_postage = (RelativeLayout) findViewById(R.id.applyForReturnExchange_rl_postage);
        et_postage = (EditText) findViewById(R.id.applyForReturnExchange_et_postage);
        et_reason = (EditText)findViewById(R.id.applyForReturnExchange_et_reason);
        // Label above the reason section; its styled text is built just below.
        tv_color   = (TextView)findViewById(R.id.applyForRetuanExchange_tv_reason);
        rl_reason  = (LinearLayout)findViewById(R.id.ll_return_exchange_reason);
        tv_reason  = (TextView)findViewById(R.id.tv_return_exchange_reason_check);
        iv_reason  = (ImageView)findViewById(R.id.iv_return_exchange_reason_expend);
        rl_reason.setOnClickListener(this);

        //使颜色产生区别
        String str=getString(R.string.apply_for_return_exchange_reason);
        SpannableString spannableString=new SpannableString(str);
        TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.pay_online_jd_light);
        // Styles only the character at index 3, from start 3 up to end 4 exclusive; the string
        // resource must hold at least four characters, or setSpan throws an
        // IndexOutOfBoundsException.
        spannableString.setSpan(span, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_color.setText(spannableString);

        rl_camera = (RelativeLayout) findViewById(R.id.imageUpload_rl_camera);
        ll_images = (LinearLayout) findViewById(R.id.imageUpload_ll_images);
        fl_images = (FlowLayout) findViewById(R.id.imageUpload_fl_images);
        // Looked up inside the flow layout because checkPicsSize later removes the button from
        // that same layout and puts it back.
        ib_add = (ImageButton) fl_images.findViewById(R.id.imageUpload_ib_add);
        // When the button is missing, the rest of init is skipped, so the commit button, the
        // default radio choices and the reason fetch are never set up.
        if (null == ib_add) {
            LogUtil.e(TAG, "ImageButton ib_add not found!");
            return;
        }
        // Makes the add button the same square size as the thumbnails inserted next to it.
        ViewGroup.LayoutParams params = ib_add.getLayoutParams();
        params.width = mImageSize;
        params.height = mImageSize;
        ib_add.setLayoutParams(params);
        ib_add.setOnClickListener(this);

        findViewById(R.id.applyForReturnExchange_tv_commit).setOnClickListener(this);

        ((RadioButton)findViewById(R.id.applyForReturnExchange_rb_exchange)).setChecked(true);
        ((RadioButton)findViewById(R.id.applyForReturnExchange_rb_no)).setChecked(true);

        // The reason lists are fetched once, here; the popup shows whatever had arrived when it is
        // opened.
        toGetReasonData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: back, add picture, commit, or open the reason popup.
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.imageUpload_ib_add:
                addPicture();
                break;
            case R.id.applyForReturnExchange_tv_commit://提交
                if(mAction==0){
                    ToastUtil.showToast(mContext, R.string.alert_select_return_exchange);
                    return;
                }
                if(mReason==0){
                    ToastUtil.showToast(mContext, R.string.alert_select_quality_problem);
                    return;
                }
                // Freight stays 0 when there is no quality problem, and toCommit then leaves
                // need_freight out of both the signature and the body.
                float need_transport=0F;
                if(mReason==QUALITY_PROBLEM_YES){
                    // With a quality problem, postage must be present and parse as a float; both
                    // an empty field and text such as "abc" show the same toast.
                    String postage = et_postage.getText().toString().trim();
                    if (TextUtils.isEmpty(postage)) {
                        ToastUtil.showToast(mContext, R.string.alert_input_postage);
                        return;
                    }
                    try {
                        need_transport=Float.parseFloat(postage);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(mContext, R.string.alert_input_postage);
                        return;
                    }
                }

                String images = null;
                // A photo is required only for a quality problem; without one, images stays null
                // and is left out of the request.
                if(mReason==QUALITY_PROBLEM_YES&&(mImageInfos==null||mImageInfos.size()==0)){
                    ToastUtil.showToast(mContext, R.string.alert_upload_image);
                    return;
                }
                if(mImageInfos.size()>0){
                    images = StringUtil.getImages(mImageInfos);
                }

                // A reason from the popup is required; without one, the toast matches the current
                // action.
                if(!TextUtils.isEmpty(selectTypeId)){

                    String note = et_reason.getText().toString().trim();
                    // For these four reason ids the written note is also required; any other id
                    // allows an empty note.
                    if(("12".equals(selectTypeId)||"13".equals(selectTypeId)||"16".equals(selectTypeId)||"17".equals(selectTypeId)) && TextUtils.isEmpty(note)){
                        ToastUtil.showText(mContext,R.string.apply_for_return_exchange_write);
                        return;
                    }
                    toCommit(need_transport,note,images);
                }else{
                    if(mAction==ACTION_RETURN){
                        ToastUtil.showToast(mContext,R.string.alert_input_return_reason);
                    }else{
                        ToastUtil.showToast(mContext,R.string.alert_input_exchange_reason);
                    }
                }
                break;
            case R.id.ll_return_exchange_reason:
                try {
                    // A new popup is built on each tap and given the list chosen by action and
                    // quality problem; any exception while building or showing it is printed and
                    // the tap is ignored.
                    popShow = new PopReturnExchange(mContext);
                    if (ACTION_RETURN == mAction && QUALITY_PROBLEM_YES == mReason) {//有问题的退货
                        popShow.setReasonData(mReturnYesBeans);
                    } else if (ACTION_EXCHANGE == mAction && QUALITY_PROBLEM_YES == mReason) {//有问题的换货
                        popShow.setReasonData(mExchangeYesBeans);
                    } else if (ACTION_RETURN == mAction && QUALITY_PROBLEM_NO == mReason) {//无问题的退货
                        popShow.setReasonData(mReturnNoBeans);
                    } else if (ACTION_EXCHANGE == mAction && QUALITY_PROBLEM_NO == mReason) {//无问题的换货
                        popShow.setReasonData(mExchangeNoBeans);
                    }
                    popShow.setmLinstener(this);
                    popShow.showPopupWindow(mContext, rl_reason);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Every change in either group clears the shown reason and selectTypeId, because the reason
     * list in use depends on both choices.
     */
    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        tv_reason.setText("");
        selectTypeId="";
        switch (group.getId()) {
            case R.id.applyForReturnExchange_rg_returnExchange:
                checkIntent(checkedId);
                break;
            case R.id.applyForReturnExchange_rg_qualityProblem:
                checkProblem(checkedId);
                break;
        }
    }

    // 选择退货或换货
    private void checkIntent(int checkedId) {
        // Sets the action and a hint that names it, so the reason row prompts for a return or for
        // an exchange reason.
        switch (checkedId) {
            case R.id.applyForReturnExchange_rb_return:
                mAction=ACTION_RETURN;
                tv_reason.setHint(R.string.alert_input_return_reason);
                break;
            case R.id.applyForReturnExchange_rb_exchange:
                mAction=ACTION_EXCHANGE;
                tv_reason.setHint(R.string.alert_input_exchange_reason);
                break;
        }
    }

    /**
     * 选择产品质量问题
     */
    public void checkProblem(int checkedId){
        // A quality problem shows the postage row; both choices keep the camera and image areas
        // visible.
        switch (checkedId) {
            case R.id.applyForReturnExchange_rb_yes:
                mReason=QUALITY_PROBLEM_YES;
                rl_postage.setVisibility(View.VISIBLE);
                rl_camera.setVisibility(View.VISIBLE);
                ll_images.setVisibility(View.VISIBLE);
                break;
            case R.id.applyForReturnExchange_rb_no:
                mReason=QUALITY_PROBLEM_NO;
                rl_postage.setVisibility(View.GONE);
                rl_camera.setVisibility(View.VISIBLE);
                ll_images.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void addPicture() {
        // Hides the keyboard first, then offers two items whose positions the click handler relies
        // on.
        hideSoftInputFromWindow();

        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.take_a_picture));
        items.add(getString(R.string.get_pic_from_gallery));

        final DialogForItems dialog = new DialogForItems(mContext);
        dialog.setItems(items).setHintVisible(View.VISIBLE).setHint(R.string.choose_picture_hint).setOnItemClickListener(new DialogForItems.ItemClickListener() {
            @Override
            public void click(int position) {
                // Position 0 is the first item added, take a picture, which opens the camera;
                // position 1 opens the gallery.
                if (1 == position) {
                    getPicFromCamera(false);
                } else {// position == 0
                    getPicFromCamera(true);
                }
            }
        }).show();
    }

    /**
     * Creates an empty cache file with a hashed name from a random number and the current time
     * before either path starts, so mImageFile exists when the result arrives; if creation fails,
     * a storage toast is shown and nothing is launched.
     */
    public void getPicFromCamera(boolean isCamera) {
        try {
            mImageFile = new File(StorageUtil.PIC_CACHE, new MyHashCodeFileNameGenerator().generate((new Random().nextInt(1000) + "upload_image_file" + System.currentTimeMillis())));
            mImageFile.createNewFile();
        } catch (IOException e) {
            alertSDCardWrong();
            return;
        }

        if (isCamera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        mContext, "cn.cylelia.app.fileProvider",
                        mImageFile));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
            }
            startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // KitKat and later use their own request code, so onActivityResult can resolve the
            // returned URI with getPicPathForKITKAT rather than getPicPathNormal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startActivityForResult(intent, Constants.SELECT_PIC_KITKAT);
            } else {
                startActivityForResult(intent, Constants.PHOTO_WITH_GALLERY);
            }
        }
    }

    /**
     * Each result moves the picture one step on: camera or gallery to compressBitmap, which opens
     * the crop screen, and the crop result to the delayed thumbnail step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is dropped here, before super.onActivityResult is reached.
        if (RESULT_OK != resultCode) {
            return;
        }

        String filePath;
        switch (requestCode) {
            // The camera wrote straight into mImageFile, so that file is compressed in place.
            case Constants.PHOTO_WITH_CAMERA:
                if (null == mImageFile) {
                    alertSDCardWrong();
                } else {
                    compressBitmap(mImageFile);
                }
                break;
            case Constants.PHOTO_WITH_GALLERY:
                if (null == data) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }

                // The gallery URI is resolved to a file path, which copyFile checks before
                // compressing it into mImageFile.
                filePath = TakePictureUtil.getPicPathNormal(mContext, data.getData());
                copyFile(filePath);
                break;
            //抽出的常量，如果有变改值也要改
            case Constants.SELECT_PIC_KITKAT:
                if (null == data) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }

                filePath = TakePictureUtil.getPicPathForKITKAT(mContext, data.getData());
                copyFile(filePath);
                break;
            //抽出的常量，如果有变改值也要改
            case Constants.CROP_IMAGE:
                // Shows the loading indicator and posts the thumbnail message after one second;
                // the upload's onFinish dismisses the indicator.
                showLD();
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(102489);
                    }
                };
                timer.schedule(task, 1000);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the source file, compresses it with ImageUtil using 256, and writes the result over
     * mImageFile; for gallery picks the gallery file is only read. Cropping starts only if the
     * write succeeds.
     */
    private void compressBitmap(File bitmapFile) {
        Bitmap source = ImageUtil.decodeFile(bitmapFile);
        bitmap = ImageUtil.compressByQuality(source, 256);

        if (ImageUtil.bitmapToFile(bitmap, mImageFile.getAbsolutePath())) {
            gotoCropImage();
        } else {
            alertSDCardWrong();
        }
    }

    /**
     * The crop screen gets the file path under "info" and reports back with CROP_IMAGE.
     */
    private void gotoCropImage() {
        Intent intent = new Intent(this,
                CropImageActivity.class);
        intent.putExtra("info", mImageFile.getAbsolutePath());
        startActivityForResult(intent, Constants.CROP_IMAGE);
    }

    /**
     * Copies nothing itself: it rejects an empty path or a non-picture file, then lets
     * compressBitmap write a compressed version into mImageFile.
     */
    public void copyFile(String picPath) {
        LogUtil.d(TAG, "FROM: picPath = " + picPath);
        if (TextUtils.isEmpty(picPath)) {
            alertSDCardWrong();
            return;
        }

        if (!ImageUtil.isPicture(picPath)) {
            ToastUtil.showToast(mContext, R.string.file_type_error);
            return;
        }

        compressBitmap(new File(picPath));
    }

    public void alertSDCardWrong() {
        ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
    }

    /**
     * Turns the cropped mImageFile into a thumbnail and a CommonUploadImageInfo entry, starts its
     * upload, and then updates the add button.
     */
    public void addPicToFlowContent() {
        if (null == mImageFile) {
            return;
        }

        CommonUploadImageView imageView = new CommonUploadImageView(mContext);
        imageView.setOnClickCallback(this);
        imageView.setFilePath(mImageFile.getAbsolutePath());
        imageView.setSize(mImageSize);

        CommonUploadImageInfo info = new CommonUploadImageInfo();
        info.filePath = mImageFile.getAbsolutePath();
        info.imageView = imageView;
        mImageInfos.add(info);

        // Inserting at childCount - 1 puts the thumbnail just before the last child, the add
        // button, which is always present here because checkPicsSize removes it only once four
        // images exist.
        fl_images.addView(imageView, fl_images.getChildCount() - 1);

        toUploadImageFile(info);
        checkPicsSize();
    }

    /**
     * Uploads one image as multipart with type "image"; success stores image_url in info, while
     * failure or an empty URL shows retry on that thumbnail. onFinish always restores the delete
     * icon.
     */
    private void toUploadImageFile(final CommonUploadImageInfo info) {
        LogUtil.d(TAG, "toUploadImageFile: filePath = " + info.filePath);
        info.imageView.showProgressBarAndHideDelete();
        RequestParams params = new RequestParams();
        params.put("type", "image");
        try {
            // If the file is missing, the error is printed and the request goes out without a file
            // part.
            params.put("file",new File(info.filePath),"multipart/form-data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpClientUtils.uploadFile(mContext, params, new CommonHttpResponseHandler(mContext) {
            public void onSuccess(Response response) {
                // The upload reply's data field is parsed into UploadImageData, and only its
                // image_url is used.
                UploadImageData data = JSON.parseObject(response.data, UploadImageData.class);
                if (TextUtils.isEmpty(data.image_url)) {
                    ToastUtil.showToast(mContext, R.string.alert_wrong_image_url);
                    info.imageView.showRetry();
                } else {
                    info.imageUrl = data.image_url;
                    info.imageView.hideRetry();
                }
            };

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                info.imageView.showRetry();
            };

            @Override
            public void onFinish() {
                dismissLD();

                // Frees the last compressed bitmap once the upload has ended, whether it succeeded
                // or failed.
                bitmap.recycle();
                info.imageView.showDeleteAndHideProgressBar();
            };
        });
    }

    /**
     * Example: adding a fourth image makes the size 4, so the add button is removed; deleting one
     * leaves 3, and the button, now without a parent, is put back as the last child.
     */
    public void checkPicsSize() {
        if (mImageInfos.size() > 3) {
            fl_images.removeView(ib_add);
        } else if (null == ((ViewGroup) ib_add.getParent())) {
            fl_images.addView(ib_add);
        }
    }

    @Override
    public void onDelete(CommonUploadImageView v) {
        fl_images.removeView(v);
        for (CommonUploadImageInfo info : mImageInfos) {
            if (v.getFilePath().equals(info.filePath)) {
                mImageInfos.remove(info);
                break;
            }
        }

        checkPicsSize();
    }

    @Override
    public void onRetry(CommonUploadImageView v) {
        v.hideRetry();

        for (CommonUploadImageInfo info : mImageInfos) {
            if (v.getFilePath().equals(info.filePath)) {
                toUploadImageFile(info);
                break;
            }
        }
    }

    /*
     * 请耐心等候
     */
    @Override
    public void onClick(CommonUploadImageView v) {
        // Tapping a thumbnail only shows a wait tip while its upload is in progress.
        if (v.isLoading()) {
            ToastUtil.showToast(mContext, R.string.image_loading_tip);
        }
    }

    /**
     * 点击选择退换货原因
     */
    @Override
    public void checkReturnExchangeReason(ReasonDetail r) {
        // Popup callback: keeps the reason id for commit and shows the reason text in the reason
        // row.
        try {
            LogUtil.d("myapp",r.reason_detail);
            selectTypeId=String.valueOf(r.reason_id);
            tv_reason.setText(r.reason_detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取退货原因数据
     */
    private void toGetReasonData(){
        /**
         * 参数
         */
        String nonce = String.valueOf(random.nextInt(10));//随机数
        // The signature is the sorted names, each written as name_value and joined with "&",
        // hashed by MD5 and sent as b_sign along with the token, timestamp and nonce; app id,
        // version, device id and app key go into the hash only.
        Date nowTime = new Date();
        String timestamp = sdfYear.format(nowTime);

        //生成respone sign
        List<String> keys = new ArrayList<>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");
        // 参数名排序
        List<String> sortedKeys = SortUtil.listSort(keys);
        String signSource="";
        for (String s : sortedKeys) {
            if(s.equals("b_app_id")){
                signSource+="b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&";
            }else if(s.equals("b_token_id")){
                signSource+="b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&";
            }else if (s.equals("b_timestamp")){
                signSource+="b_timestamp_"+ timestamp+"&";
            }else if(s.equals("b_nonce")){
                signSource+="b_nonce_"+nonce+"&";
            }else if(s.equals("b_version")){
                signSource+="b_version_"+ AppConfig.APP_VERSION+"&";
            }else if(s.equals("b_device_id")){
                signSource+="b_device_id_"+DeviceUtil.DEVICE_ID+"&";
            }else if (s.equals("b_app_key")){
                signSource+="b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&";
            }
        }

        // With seven names always written, the text ends in one "&", which is dropped before
        // hashing.
        String sign=signSource.substring(0, signSource.length()-1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        //sign 头部所需参数
        params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp",timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));

        HttpNewXutilsClientUtils.getReturnExchangeReason(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    // The reply's data field is a list of ReturnReason groups; reason_typeid 0 and
                    // 1 hold the quality problem return and exchange reasons, 2 and 3 those
                    // without a problem.
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    List<ReturnReason> list = JSON.parseArray(response.data, ReturnReason.class);
                    for (ReturnReason r : list) {
                        if (0 == r.reason_typeid) {
                            mReturnYesBeans = r.listtuihuancause;
                        } else if (1 == r.reason_typeid) {
                            mExchangeYesBeans = r.listtuihuancause;
                        } else if (2 == r.reason_typeid) {
                            mReturnNoBeans = r.listtuihuancause;
                        } else if (3 == r.reason_typeid) {
                            mExchangeNoBeans = r.listtuihuancause;
                        }
                    }

                    // A token_id in the reply replaces the stored one, so later signatures use the
                    // new value.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
            }
        });
    }

    /**
     * 提交退货单
     * @param needFreight 运费
     * @param note 原因
     * @param images 上传的照片
     */
    private void toCommit(float needFreight,String note,String images){
        /**
         * 参数
         */
        String nonce = String.valueOf(random.nextInt(10));//随机数
        // Signs like toGetReasonData but adds the form fields; need_freight and images are added
        // to the names only when they are also added to the body, so the signed names always match
        // the sent fields.
        Date nowTime = new Date();
        String timestamp = sdfYear.format(nowTime);

        //生成respone sign
        List<String> keys = new ArrayList<>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");
        keys.add("product_id");
        keys.add("action_type");
        keys.add("reason");
        keys.add("reason_detail");
        // Freight 0 means none, as set in onClick when there is no quality problem.
        if(needFreight!=0){
            keys.add("need_freight");
        }
        keys.add("detail");
        if(!TextUtils.isEmpty(images)){
            keys.add("images");
        }
        keys.add("order_number");
        // 参数名排序
        List<String> sortedKeys = SortUtil.listSort(keys);
        String signSource="";
        for (String s : sortedKeys) {
            if(s.equals("b_app_id")){
                signSource+="b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&";
            }else if(s.equals("b_token_id")){
                signSource+="b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&";
            }else if (s.equals("b_timestamp")){
                signSource+="b_timestamp_"+ timestamp+"&";
            }else if(s.equals("b_nonce")){
                signSource+="b_nonce_"+nonce+"&";
            }else if(s.equals("b_version")){
                signSource+="b_version_"+ AppConfig.APP_VERSION+"&";
            }else if(s.equals("b_device_id")){
                signSource+="b_device_id_"+DeviceUtil.DEVICE_ID+"&";
            }else if (s.equals("b_app_key")){
                signSource+="b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&";
            }else if (s.equals("product_id")){
                signSource+="product_id_"+mProductId+"&";
            }else if (s.equals("action_type")){
                signSource+="action_type_"+mAction+"&";
            }else if (s.equals("reason")){
                signSource+="reason_"+mReason+"&";
            }else if (s.equals("reason_detail")){
                signSource+="reason_detail_"+selectTypeId+"&";
            }else if (s.equals("need_freight")){
                // String concatenation of a float uses String.valueOf, the same text the body
                // sends, so 12.5 is signed as "need_freight_12.5" and sent as "12.5".
                signSource+="need_freight_"+needFreight+"&";
            }else if (s.equals("detail")){
                // The note is signed exactly as typed after trimming, even when empty.
                signSource+="detail_"+note+"&";
            }else if (s.equals("images")){
                signSource+="images_"+images+"&";
            }else if (s.equals("order_number")){
                signSource+="order_number_"+mOrderNumber+"&";
            }
        }

        // Drops the single trailing "&", so "a_1&b_2&" becomes "a_1&b_2". The list always holds at
        // least the seven b_ names, so signSource is never empty here.
        String sign=signSource.substring(0, signSource.length()-1);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        //sign 头部所需参数
        params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp",timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));

        params.addBodyParameter("product_id",String.valueOf(mProductId));
        params.addBodyParameter("action_type",String.valueOf(mAction));
        params.addBodyParameter("reason",String.valueOf(mReason));
        params.addBodyParameter("reason_detail",selectTypeId);
        if(needFreight!=0){
            params.addBodyParameter("need_freight",String.valueOf(needFreight));
        }
        params.addBodyParameter("detail",note);
        if(!TextUtils.isEmpty(images)){
            params.addBodyParameter("images", images);
        }
        params.addBodyParameter("order_number",mOrderNumber);

        HttpNewXutilsClientUtils.applyForReturnExchange(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();

                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);

                    // Code 0 is success: a toast, the order list opened with CLEAR_TOP so it sits
                    // on top, and this screen finished; any other code shows the server's message.
                    if(response.code==0){
                        ToastUtil.showToast(mContext,R.string.alert_commit_success);
                        Intent intent = new Intent(mContext,OrderListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtil.showToast(mContext, response.message);
                    }

                    // The token is updated from any parsed reply, successful or not.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
            }
        });
    }
}

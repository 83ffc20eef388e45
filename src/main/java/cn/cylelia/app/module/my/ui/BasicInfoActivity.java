/*
 * Shows and edits the signed-in user's profile: portrait, nickname, phone, region, identity
 * number, birthday, gender and body sizes. On start it fills the header from SharePre values, then
 * fetches the profile from the server; handleResponse stores the result in mBasicInfo, caches the
 * account fields and fills every view. Child screens for area, identity and sizes return through
 * onActivityResult and update the views and mBasicInfo, and the save button sends them with
 * toUpdateBasicInfo. A new portrait goes through mImageFile: pick or shoot, compress, crop, upload
 * the file, then post its URL. The three HttpNewXutilsClientUtils calls each sign their fields
 * with an MD5 over sorted name_value pairs.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PortraitPopwindow;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.common.bean.CommonUploadImageInfo;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.my.bean.BasicInfo;
import cn.cylelia.app.module.my.bean.UploadImageData;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.FileUtil;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.TimeUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.ViewUtil;

import com.alibaba.fastjson.JSON;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基本信息
 *
 */
public class BasicInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener, DatePickerDialog.OnCancleListener, CommonUploadImageView.OnClickCallback {
    private TextView tv_rightBtn;

    private LoadingView loadingView;
    private ImageView iv_portrait, iv_vipIcon;
    private EditText et_nickname, et_phone, et_vipNumber, et_vipExpiration;
    private TextView tv_beVip;
    private TextView tv_area;
    private RelativeLayout rl_area, rl_identity;
    private LinearLayout ll_otherInfo;
    private TextView tv_identity;
    private TextView tv_birthday;
    private RadioButton rb_secret, rb_male, rb_female;
    private TextView tv_height, tv_weight, tv_bust, tv_shoulder, tv_waist, tv_coat, tv_trousers;
    /**
     * mUsername is read from preferences in onCreate, and the fetch and update requests both sign
     * and send it.
     */
    private String mUsername, mRegion;
    /**
     * A region id of 0 means no region is chosen, and the save button refuses to send while it
     * stays 0.
     */
    private int mRegionID;
    /**
     * This is null until the first profile response is handled. Size and gender edits write into
     * this object, and toUpdateBasicInfo reads those fields back when it saves.
     */
    private BasicInfo mBasicInfo;

    /**
     * Both choices go through getPicFromCamera, which creates a fresh mImageFile before it
     * launches the camera or the gallery.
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
     * The handler is built with no Looper argument while the activity is constructed, so it runs
     * on the main thread. That lets the Timer thread in onActivityResult hand the upload back to
     * UI code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only the crop-result Timer sends this message code.
                case 102488:
                    addPicToFlowContent();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        // mUsername has to be set before init, because init ends by calling toGetBasicInfo, which
        // signs and sends the username.
        mUsername = SharePre.getInstance(mContext).getValue("username", "");

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The area, identity and other-info sections start hidden, and their edit buttons toggle
        // them. The order matters: initHeader shows cached values first, and toGetBasicInfo
        // replaces them when the server answers.
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.basic_info_title);
        tv_rightBtn = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_rightBtn.setText(R.string.save);
        tv_rightBtn.setOnClickListener(this);

        iv_portrait = (ImageView) findViewById(R.id.basicInfo_iv_portrait);
        iv_portrait.setOnClickListener(this);
        iv_vipIcon = (ImageView) findViewById(R.id.basicInfo_iv_vipIcon);
        iv_vipIcon.setVisibility(View.GONE);
        et_nickname = (EditText) findViewById(R.id.basicInfo_et_vipName);
        et_phone = (EditText) findViewById(R.id.basicInfo_et_phone);
        et_vipNumber = (EditText) findViewById(R.id.basicInfo_et_vipNumber);
        et_vipExpiration = (EditText) findViewById(R.id.basicInfo_et_vipExpiration);
        tv_beVip = (TextView) findViewById(R.id.basicInfo_tv_beVip);
        tv_beVip.setOnClickListener(this);

        rl_area = (RelativeLayout) findViewById(R.id.basicInfo_rl_area);
        rl_area.setOnClickListener(this);
        rl_area.setVisibility(View.GONE);
        findViewById(R.id.basicInfo_tv_myAreaBtn).setOnClickListener(this);
        tv_area = (TextView) findViewById(R.id.basicInfo_tv_area);

        rl_identity = (RelativeLayout) findViewById(R.id.basicInfo_rl_identity_no);
        rl_identity.setOnClickListener(this);
        rl_identity.setVisibility(View.GONE);
        findViewById(R.id.basicInfo_tv_identityBtn).setOnClickListener(this);
        tv_identity = (TextView) findViewById(R.id.basicInfo_tv_identity_no);

        ll_otherInfo = (LinearLayout) findViewById(R.id.basicInfo_ll_otherInfo);
        ll_otherInfo.setVisibility(View.GONE);
        findViewById(R.id.basicInfo_tv_addOtherInfoBtn).setOnClickListener(this);
        tv_birthday = (TextView) findViewById(R.id.basicInfo_tv_birthday_value);
        tv_birthday.setOnClickListener(this);

        RadioGroup rg_gender = (RadioGroup) findViewById(R.id.basicInfo_rg_gender);
        rg_gender.setOnCheckedChangeListener(this);
        rb_secret = (RadioButton) findViewById(R.id.basicInfo_rb_secret);
        rb_male = (RadioButton) findViewById(R.id.basicInfo_rb_male);
        rb_female = (RadioButton) findViewById(R.id.basicInfo_rb_female);

        tv_height = (TextView) findViewById(R.id.basicInfo_tv_heightValue);
        tv_weight = (TextView) findViewById(R.id.basicInfo_tv_weightValue);
        tv_bust = (TextView) findViewById(R.id.basicInfo_tv_bustValue);
        tv_shoulder = (TextView) findViewById(R.id.basicInfo_tv_shoulderValue);
        tv_waist = (TextView) findViewById(R.id.basicInfo_tv_waistValue);
        tv_coat = (TextView) findViewById(R.id.basicInfo_tv_coatValue);
        tv_trousers = (TextView) findViewById(R.id.basicInfo_tv_trousersValue);
        tv_height.setOnClickListener(this);
        tv_weight.setOnClickListener(this);
        tv_bust.setOnClickListener(this);
        tv_shoulder.setOnClickListener(this);
        tv_waist.setOnClickListener(this);
        tv_coat.setOnClickListener(this);
        tv_trousers.setOnClickListener(this);

        findViewById(R.id.basicInfo_rl_realname_authentication).setOnClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.basicInfo_loading);
        // Reload passes false, so the retry does not switch the loading view back into its loading
        // state from onStart.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                toGetBasicInfo(false);
            }
        });


        initHeader();
        toGetBasicInfo(true);
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        // These are the keys that cacheAccountInfo writes, so the header shows the last profile
        // the server returned. On a first run they are empty, and region_id is 0.
        ImageLoader.getInstance().displayImage(SharePre.getInstance(mContext).getValue("portrait", ""), iv_portrait,
                Constants.options_round);
        setUpVipIcon(SharePre.getInstance(mContext).getValue("vip_level", 0));
        et_nickname.setText(SharePre.getInstance(mContext).getValue("nickname", ""));
        et_phone.setText(SharePre.getInstance(mContext).getValue("phone", ""));
        et_vipNumber.setText(SharePre.getInstance(mContext).getValue("vip_number", ""));
        mRegion = SharePre.getInstance(mContext).getValue("region", "");
        mRegionID = SharePre.getInstance(mContext).getValue("region_id", 0);
        tv_area.setText("" + mRegion);
    }

    /**
     * 更新标题栏
     *
     * @param vipNumber
     * @param vipExpiration
     * @param portrait
     * @param vipLevel
     * @param nickname
     * @param phone
     * @param region
     * @param regionId
     */
    private void updateHeader(String portrait, int vipLevel, String nickname, String phone, String vipNumber, long vipExpiration, String region, int regionId) {
        // This works like initHeader but takes server values. It also replaces mRegion and
        // mRegionID, so a save sends the server's region unless the user picks another. The
        // vipExpiration argument is not used by this method.
        ImageLoader.getInstance().displayImage(portrait, iv_portrait, Constants.options_round);
        setUpVipIcon(vipLevel);
        et_nickname.setText("" + nickname);
        et_phone.setText("" + phone);
        et_vipNumber.setText("" + vipNumber);
        mRegion = region;
        mRegionID = regionId;
        tv_area.setText("" + mRegion);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view wired in init routes here by id. Each size row opens the same
        // picker screen with a different size_type.
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                hideSoftInputFromWindow();
                finish();
                break;
            case R.id.titlebarCommon_tv_btnRight:
                // The identity text is either the server's Idnumber or the EditIdentityActivity
                // result. It is empty when only the hint is showing.
                String identityNo = tv_identity.getText().toString().trim();
                // The region id is the only field checked before the update request is built.
                if (mRegionID == 0) {
                    ToastUtil.showToast(mContext, R.string.alert_select_region);
                    return;
                }
                toUpdateBasicInfo(identityNo);
                break;
            case R.id.basicInfo_iv_portrait:
                // The popup reports the user's choice through listener, either gotoCamera or
                // gotoPhoto.
                new PortraitPopwindow(mContext, listener);
                break;
            case R.id.basicInfo_rl_area:
                Intent intent01 = new Intent(this, SelectAreaActivity.class);
                intent01.putExtra("region", mRegion);
                intent01.putExtra("region_id", mRegionID);
                startActivityForResult(intent01, RequestCode.SELECT_AREA);
                break;
            case R.id.basicInfo_rl_identity_no:
                Intent intent02 = new Intent(this, EditIdentityActivity.class);
                intent02.putExtra("identity_no", tv_identity.getText().toString().trim());
                startActivityForResult(intent02, RequestCode.EDIT_IDENTITY);
                break;
            case R.id.basicInfo_rl_realname_authentication:
                startActivity(new Intent(mContext, RealNameAuthentActivity.class));
                break;
            case R.id.basicInfo_tv_addOtherInfoBtn:
                // Visibility is changed first, so the isShown calls that follow read the new
                // state, and the label and selected flag match it. isShown is true only when the
                // view and all its ancestors are visible.
                ll_otherInfo.setVisibility(ll_otherInfo.isShown() ? View.GONE : View.VISIBLE);
                ((TextView) v).setText(ll_otherInfo.isShown() ? R.string.basic_info_pack_up : R.string.basic_info_edit);
                v.setSelected(ll_otherInfo.isShown());
                break;
            case R.id.basicInfo_tv_beVip:
                // Upgrading needs a loaded profile. Below level 100 the upgrade screen opens with
                // request code 900, and a successful result reloads the profile in
                // onActivityResult.
                if (mBasicInfo == null) {
                    LogUtil.e(TAG, "mBasicInfo is null !");
                    return;
                }
                if (mBasicInfo.vip_level < 100) {
                    startActivityForResult(new Intent(this, MyPartnerUpgradeActivity.class), 900);
                }
                break;
            case R.id.basicInfo_tv_myAreaBtn:
                rl_area.setVisibility(rl_area.isShown() ? View.GONE : View.VISIBLE);
                ((TextView) v).setText(rl_area.isShown() ? R.string.basic_info_pack_up : R.string.basic_info_edit);
                v.setSelected(rl_area.isShown());
                break;
            case R.id.basicInfo_tv_identityBtn:
                rl_identity.setVisibility(rl_identity.isShown() ? View.GONE : View.VISIBLE);
                ((TextView) v).setText(rl_identity.isShown() ? R.string.basic_info_pack_up : R.string.basic_info_edit);
                v.setSelected(rl_identity.isShown());
                break;
            case R.id.basicInfo_tv_birthday_value:
                String birthday = tv_birthday.getText().toString().trim();
                // The date picker opens only when a birthday is already shown, so an empty
                // birthday field ignores the tap. If parseTime returns 0 or less, showDatePicker
                // starts at the current date.
                if (!TextUtils.isEmpty(birthday)) {
                    showDatePicker(TimeUtil.parseTime(birthday, BIRTHDAY_FORMAT));
                }
                break;
            case R.id.basicInfo_tv_heightValue:
                // All seven size rows share RequestCode.SELECT_SIZE. The picked size_type comes
                // back in the result, and that decides which field is updated.
                Intent intent03 = new Intent(this, SelectSizeActivity.class);
                intent03.putExtra("size_type", SelectSizeActivity.SIZE_HEIGHT);
                startActivityForResult(intent03, RequestCode.SELECT_SIZE);
                break;
            case R.id.basicInfo_tv_weightValue:
                Intent intent04 = new Intent(this, SelectSizeActivity.class);
                intent04.putExtra("size_type", SelectSizeActivity.SIZE_WEIGHT);
                startActivityForResult(intent04, RequestCode.SELECT_SIZE);
                break;
            case R.id.basicInfo_tv_bustValue:
                Intent intent05 = new Intent(this, SelectSizeActivity.class);
                intent05.putExtra("size_type", SelectSizeActivity.SIZE_BUST);
                startActivityForResult(intent05, RequestCode.SELECT_SIZE);
                break;
            case R.id.basicInfo_tv_shoulderValue:
                Intent intent06 = new Intent(this, SelectSizeActivity.class);
                intent06.putExtra("size_type", SelectSizeActivity.SIZE_SHOULDER);
                startActivityForResult(intent06, RequestCode.SELECT_SIZE);
                break;
            case R.id.basicInfo_tv_waistValue:
                Intent intent07 = new Intent(this, SelectSizeActivity.class);
                intent07.putExtra("size_type", SelectSizeActivity.SIZE_WAIST);
                startActivityForResult(intent07, RequestCode.SELECT_SIZE);
                break;
            case R.id.basicInfo_tv_coatValue:
                Intent intent08 = new Intent(this, SelectSizeActivity.class);
                intent08.putExtra("size_type", SelectSizeActivity.SIZE_COAT);
                startActivityForResult(intent08, RequestCode.SELECT_SIZE);
                break;
            case R.id.basicInfo_tv_trousersValue:
                Intent intent09 = new Intent(this, SelectSizeActivity.class);
                intent09.putExtra("size_type", SelectSizeActivity.SIZE_TROUSERS);
                startActivityForResult(intent09, RequestCode.SELECT_SIZE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored. A cancelled camera shot therefore leaves behind the empty
        // file that getPicFromCamera created.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 拍照时调用的回调函数
            case Constants.PHOTO_WITH_CAMERA:
                // The camera wrote into mImageFile through EXTRA_OUTPUT, so that file is
                // compressed in place and then sent to cropping.
                if (mImageFile == null) {
                    alertSDCardWrong();
                } else {
                    compressBitmap(mImageFile);
                }
                break;
            // 相册选择回调 Android 4.4
            case Constants.SELECT_PIC_KITKAT:
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }
                // The content Uri is resolved to a file path. copyFile checks it and compresses it
                // into mImageFile.
                String path = TakePictureUtil.getPicPathForKITKAT(mContext, data.getData());
                copyFile(path);
                break;
            // 相册选择回调 NORMAL
            case Constants.PHOTO_WITH_GALLERY:
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }
                String path1 = TakePictureUtil.getPicPathNormal(mContext, data.getData());
                copyFile(path1);
                break;
            // 剪裁图片回调
            case Constants.CROP_IMAGE:
                // A loading dialog appears, and after 1000 ms the Timer thread posts message
                // 102488. addPicToFlowContent then uploads whatever mImageFile holds at that time.
                showLD();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(102488);
                    }
                }, 1000);
                break;
            // Request 900 comes from the upgrade screen. Both codes reload the profile without the
            // loading view's loading state.
            case 1100:
            case 900:
                toGetBasicInfo(false);
                break;
            case RequestCode.SELECT_AREA:
                // The returned id replaces the one the save sends. If the result has no region_id,
                // it falls back to 0 and the save is blocked again.
                mRegion = data.getStringExtra("region");
                mRegionID = data.getIntExtra("region_id", 0);
                tv_area.setText("" + mRegion);
                break;
            case RequestCode.EDIT_IDENTITY:
                String identityNo = data.getStringExtra("identity_no");
                // On an empty result the text is cleared so the hint shows, and the next save
                // sends an empty Idnumber.
                if (TextUtils.isEmpty(identityNo)) {
                    tv_identity.setHint("暂未填写");
                    tv_identity.setText("");
                } else {
                    tv_identity.setText(identityNo);
                }
                break;
            case RequestCode.SELECT_SIZE:
                // The size string updates both the view and mBasicInfo. Height, weight and
                // shoulder are stored as int through Integer.parseInt, which throws
                // NumberFormatException on non-numeric text. Bust, waist, coat and trousers are
                // kept as strings.
                int sizeTyp = data.getIntExtra("size_type", SelectSizeActivity.SIZE_NONE);
                String size = data.getStringExtra("size");
                switch (sizeTyp) {
                    case SelectSizeActivity.SIZE_HEIGHT:
                        tv_height.setText(size);
                        mBasicInfo.height = Integer.parseInt(size);
                        break;
                    case SelectSizeActivity.SIZE_WEIGHT:
                        tv_weight.setText(size);
                        mBasicInfo.weight = Integer.parseInt(size);
                        break;
                    case SelectSizeActivity.SIZE_BUST:
                        tv_bust.setText(size);
                        mBasicInfo.bust = size;
                        break;
                    case SelectSizeActivity.SIZE_SHOULDER:
                        tv_shoulder.setText(size);
                        mBasicInfo.shoulder = Integer.parseInt(size);
                        break;
                    case SelectSizeActivity.SIZE_WAIST:
                        tv_waist.setText(size);
                        mBasicInfo.waist = size;
                        break;
                    case SelectSizeActivity.SIZE_COAT:
                        tv_coat.setText(size);
                        mBasicInfo.coat = size;
                        break;
                    case SelectSizeActivity.SIZE_TROUSERS:
                        tv_trousers.setText(size);
                        mBasicInfo.trousers = size;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The codes are 0 for secret, 1 for male and 2 for female, the same mapping setUpGender
        // reads. setChecked in setUpGender also fires this listener when the checked button
        // changes, so the value is written back into mBasicInfo.
        switch (checkedId) {
            case R.id.basicInfo_rb_male:
                mBasicInfo.gender = 1;
                break;
            case R.id.basicInfo_rb_female:
                mBasicInfo.gender = 2;
                break;
            case R.id.basicInfo_rb_secret:
            default:
                mBasicInfo.gender = 0;
                break;
        }
    }


    /**
     * The same pattern parses the shown birthday for the picker and formats the picked date, so a
     * value such as "1990-05-21" round-trips unchanged.
     */
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

    /**
     * 选择日期控件
     *
     * @param currentTimeLong
     */
    private void showDatePicker(long currentTimeLong) {
        // The calendar uses a fixed time zone, so year, month and day are taken in that zone.
        // Calendar.MONTH is zero-based and is passed to the picker as it is.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        if (currentTimeLong > 0) {
            calendar.setTime(new Date(currentTimeLong));
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.setCloseOnSingleTapDay(false);
        datePickerDialog.setStyle(R.style.common_dialog, 0);

        datePickerDialog.setTitle(getString(R.string.date_picker_dialog_title));
        datePickerDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Cancelling the picker leaves the shown birthday as it was.
     */
    @Override
    public void onCancle() {
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day, int week, long timeInLongest) {
        // The saved birthday is this text, which toUpdateBasicInfo reads from tv_birthday.
        tv_birthday.setText(TimeUtil.formatTime(timeInLongest, BIRTHDAY_FORMAT));
    }

    /**
     * 设置性别
     *
     * @param gender
     */
    private void setUpGender(int gender) {
        // Any code other than 1 or 2 selects the secret button.
        switch (gender) {
            case 1:
                rb_male.setChecked(true);
                break;
            case 2:
                rb_female.setChecked(true);
                break;
            case 0:
            default:
                rb_secret.setChecked(true);
                break;
        }
    }

    /**
     * 缓存账号信息
     *
     * @param vipNumber
     * @param vipExpiration
     * @param portrait
     * @param vipLevel
     * @param nickname
     * @param phone
     * @param region
     * @param regionId
     */
    private void cacheAccountInfo(String portrait, int vipLevel, String nickname, String phone, String vipNumber, long vipExpiration, String region,
                                  int regionId) {
        // These keys are read back by initHeader the next time the screen opens. The expiration
        // value is stored but not read in this class.
        SharePre.getInstance(mContext).setValue("nickname", nickname)//
                .setValue("portrait", portrait)//
                .setValue("phone", phone)//
                .setValue("region", region)//
                .setValue("region_id", regionId)//
                .setValue("vip_number", vipNumber)//
                .setValue("vip_level", vipLevel)//
                .setValue("expiration", vipExpiration);
    }

    /**
     * 处理服务器返回数据
     *
     * @param basicInfo
     */
    private void handleResponse(BasicInfo basicInfo) {
        // A null profile puts the loading view into its failed state and leaves mBasicInfo
        // unchanged.
        if (basicInfo == null) {
            loadingView.loadFailed();
            return;
        }
        // The profile is stored before the views are filled. setUpGender below fires
        // onCheckedChanged, which writes into this object.
        mBasicInfo = basicInfo;

        // 缓存
        cacheAccountInfo(basicInfo.portrait, basicInfo.vip_level, basicInfo.nickname,
                basicInfo.phone, basicInfo.vip_number, basicInfo.vip_expiration, basicInfo.region, basicInfo.region_id);

        // 更新标题栏
        updateHeader(basicInfo.portrait, basicInfo.vip_level, basicInfo.nickname,
                basicInfo.phone, basicInfo.vip_number, basicInfo.vip_expiration, basicInfo.region, basicInfo.region_id);

        tv_birthday.setText(basicInfo.birthday);
        setUpGender(basicInfo.gender);
        // The int fields go through string concatenation, so a value of 0 shows as "0" and counts
        // as filled text.
        tv_height.setText("" + basicInfo.height);
        tv_weight.setText("" + basicInfo.weight);
        tv_bust.setText("" + basicInfo.bust);
        tv_shoulder.setText("" + basicInfo.shoulder);
        tv_waist.setText("" + basicInfo.waist);
        tv_coat.setText("" + basicInfo.coat);
        tv_trousers.setText("" + basicInfo.trousers);
        // 身份证号
        if (TextUtils.isEmpty(basicInfo.Idnumber)) {
            tv_identity.setHint("暂未填写");
        } else {
            tv_identity.setText(basicInfo.Idnumber);
        }
        // The same level threshold of 100 gates the upgrade click in onClick.
        if (mBasicInfo.vip_level < 100) {
            tv_beVip.setVisibility(View.VISIBLE);
        } else {
            tv_beVip.setVisibility(View.INVISIBLE);
        }
        loadingView.loadSuccess();
    }

    private boolean checkContent() {
        // Counts how many of the eight detail fields have non-blank text, and at least 5 are
        // required. For example, with birthday, height, weight, bust and waist filled the count is
        // 5 and it returns true. With four filled it shows the toast and returns false.
        int fillItemCount = 0;
        if (!TextUtils.isEmpty(tv_birthday.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_height.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_weight.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_bust.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_shoulder.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_waist.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_coat.getText().toString().trim()))
            fillItemCount++;
        if (!TextUtils.isEmpty(tv_trousers.getText().toString().trim()))
            fillItemCount++;
        if (fillItemCount >= 5) {
            return true;
        } else {
            ToastUtil.showToast(mContext, "请填写至少5项基本信息");
            return false;
        }
    }

    /**
     * 设置VIP图标
     *
     * @param vipLevel
     */
    private void setUpVipIcon(int vipLevel) {
        // An id of -1 from ViewUtil means there is no icon for this level, so the icon is hidden.
        int vipIconResID = ViewUtil.getVipIconResId(vipLevel);
        if (vipIconResID != -1) {
            iv_vipIcon.setImageResource(vipIconResID);
            iv_vipIcon.setVisibility(View.VISIBLE);
        } else {
            iv_vipIcon.setVisibility(View.GONE);
        }
    }

    private void gotoCropImage() {
        // The path of the compressed file goes to the crop screen under the "info" key. Its result
        // comes back with Constants.CROP_IMAGE.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("info", mImageFile.getAbsolutePath());
        startActivityForResult(intent, Constants.CROP_IMAGE);
    }

    /**
     * One file serves the whole portrait flow: camera output, compression target, crop input and
     * upload source. Its file name also builds the portrait display path after a successful
     * update.
     */
    private File mImageFile;

    /**
     * 打开相机或相册
     */
    public void getPicFromCamera(boolean isCamera) {

        try {
            // The name comes from a random 0–999 value, fixed text and the current milliseconds,
            // so each pick gets a new file. An IOException from createNewFile shows the storage
            // toast and stops before any intent is launched.
            mImageFile = new File(StorageUtil.PIC_CACHE, new MyHashCodeFileNameGenerator().generate(new Random().nextInt(1000) + "upload_image_file"
                    + System.currentTimeMillis()));
            mImageFile.createNewFile();
        } catch (IOException e) {
            alertSDCardWrong();
            return;
        }

        if (isCamera) {
            // 激活相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile));
            else
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
            startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
        } else {
            // 打开相册
            Intent getImageByalbum = new Intent(Intent.ACTION_GET_CONTENT);
            getImageByalbum.addCategory(Intent.CATEGORY_OPENABLE);
            getImageByalbum.setType("image/*");

            // The request code decides which path resolver runs in onActivityResult:
            // SELECT_PIC_KITKAT for 4.4 and later, PHOTO_WITH_GALLERY otherwise.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                startActivityForResult(getImageByalbum, Constants.SELECT_PIC_KITKAT);
            else
                startActivityForResult(getImageByalbum, Constants.PHOTO_WITH_GALLERY);

        }
    }

    /**
     * The picked picture is only read here. compressBitmap writes its output to mImageFile, not to
     * picpath. An empty path shows the storage toast, and a non-picture file shows the file-type
     * toast.
     */
    public void copyFile(String picpath) {
        LogUtil.d(TAG, "FROM: picPath = " + picpath);

        if (TextUtils.isEmpty(picpath)) {
            alertSDCardWrong();
            return;
        }
        if (!ImageUtil.isPicture(picpath)) {
            ToastUtil.showToast(mContext, R.string.file_type_error);
            return;
        }
        compressBitmap(new File(picpath));

    }

    public void addPicToFlowContent() {
        // With no mImageFile there is nothing to upload, and the method returns without a toast.
        if (mImageFile == null)
            return;
        // The view is sized to the portrait's width. toUploadImageFile uses it to show progress,
        // retry and delete states.
        CommonUploadImageView uploadImageView = new CommonUploadImageView(mContext);
        uploadImageView.setOnClickCallback(this);
        uploadImageView.setFilePath(mImageFile.getAbsolutePath());
        uploadImageView.setSize(iv_portrait.getWidth());
        CommonUploadImageInfo info = new CommonUploadImageInfo();
        info.filePath = mImageFile.getAbsolutePath();
        info.imageView = uploadImageView;

        // 上传图片
        toUploadImageFile(info);
    }

    private void toUploadImageFile(final CommonUploadImageInfo info) {
        // The loading dialog shown here is dismissed by the callbacks in toUploadPortrait.
        showLD();

        printFileSize(info.filePath);

        LogUtil.d(TAG, "toUploadImageFile: filePath = " + info.filePath);

        info.imageView.showProgressBarAndHideDelete();

        RequestParams params = new RequestParams();

        params.put("type", "image");
        try {
            // If the file cannot be opened, the exception is only printed and the request is still
            // sent without the file part.
            params.put("file", new File(info.filePath), "multipart/form-data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpClientUtils.uploadFile(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                // The response data is parsed into UploadImageData. An empty image_url shows the
                // retry state, and a non-empty one is stored and passed to toUploadPortrait, which
                // links it to the account.
                UploadImageData entity = JSON.parseObject(response.data, UploadImageData.class);
                if (TextUtils.isEmpty(entity.image_url)) {
                    ToastUtil.showToast(BasicInfoActivity.this.mContext, R.string.alert_wrong_image_url);
                    info.imageView.showRetry();
                } else {
                    info.imageUrl = entity.image_url;
                    info.imageView.hideRetry();
                    toUploadPortrait(entity.image_url);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                info.imageView.showRetry();
            }

            @Override
            public void onFinish() {
                // onFinish runs after both outcomes, so the progress bar is always replaced by the
                // delete control.
                info.imageView.showDeleteAndHideProgressBar();
            }
        });
    }

    public void alertSDCardWrong() {
        ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
    }

    private Bitmap bitmap;


    /**
     * 质量压缩图片
     *
     * @param imageFile
     */
    private void compressBitmap(File imageFile) {
        // The bitmap is decoded, compressed through ImageUtil.compressByQuality with 256, and
        // written over mImageFile. Success moves on to cropping, and a failed write shows the
        // storage toast. The bitmap stays in the field until a successful portrait update recycles
        // it.
        bitmap = ImageUtil.decodeFile(imageFile);
        bitmap = ImageUtil.compressByQuality(bitmap, 256);
        LogUtil.d("myapp", "bitmap size =" + FileUtil.FormentFileSize(getBitmapSize(bitmap)));
        boolean result = ImageUtil.bitmapToFile(bitmap, mImageFile.getAbsolutePath());
        if (result) {
            gotoCropImage();
        } else {
            alertSDCardWrong();
        }
    }


    public long getBitmapSize(Bitmap bitmap) {
        // The size is read in the way each API level offers. From API 19, getAllocationByteCount
        // also counts reused memory. From API 12, getByteCount applies. Otherwise it is row bytes
        // times height; for example, a 1000×800 ARGB_8888 bitmap gives 4000 × 800 = 3,200,000
        // bytes. The result is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }


    /**
     * 显示文件大小
     *
     * @param filePath
     */
    private void printFileSize(String filePath) {
        File f = new File(filePath);
        long s = 0;
        // If reading the size fails, the stack trace is printed and 0 is logged.
        try {
            s = FileUtil.getFileSizes(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("myapp", filePath + "文件的大小为：" + FileUtil.FormentFileSize(s));
    }


    /**
     * This formats the request timestamp as 14 digits in the device's time zone. It is used only
     * from the main thread.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * The nonce is drawn from SecureRandom in the range 0 to Integer.MAX_VALUE − 1.
     */
    private Random random = new SecureRandom();

    private void toUploadPortrait(final String images) {
        // The timestamp and nonce are computed once, so the signed string and the body carry the
        // same values.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        // The signature covers every name in this list, in the order SortUtil.listSort returns.
        // App id, version, device id and app key are signed but are not added to params here.
        List<String> fullSignaList = new ArrayList<String>();
        fullSignaList.add("b_app_id");
        fullSignaList.add("b_token_id");
        fullSignaList.add("b_timestamp");
        fullSignaList.add("b_nonce");
        fullSignaList.add("b_version");
        fullSignaList.add("b_device_id");
        fullSignaList.add("b_app_key");
        fullSignaList.add("images");

        List<String> sortedSignaList = SortUtil.listSort(fullSignaList);

        StringBuilder sb = new StringBuilder();
        // Each name becomes "name_value&". With two names a and b whose values are 1 and 2, the
        // loop builds "a_1&b_2&".
        for (String element : sortedSignaList) {
            if (element.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (element.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (element.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (element.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (element.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (element.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (element.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (element.equals("images")) {
                sb.append("images_" + images + "&");
            }
        }
        // The trailing "&" is dropped, so the example becomes "a_1&b_2". The list is never empty,
        // so the string always has at least one character to drop.
        String signaString = sb.toString().substring(0, sb.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // The body carries the MD5 of the joined string as b_sign.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signaString));
        params.addBodyParameter("images", images);

        HttpNewXutilsClientUtils.updatePortrait(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showToast(mContext, responseNew.message);
                    // Code 0 means the server accepted the portrait. The view then shows the local
                    // file, using a fixed directory prefix plus mImageFile's name from its last
                    // '/'. Preferences store the server URL, and the bitmap is recycled and must
                    // not be used again.
                    if (responseNew.code == 0) {
                        // 保存用户头像
                        String portrait = "file:///mnt/sdcard/zjdg/pic" + mImageFile.getAbsolutePath().substring(mImageFile.getAbsolutePath().lastIndexOf('/'));
                        ImageLoader.getInstance().displayImage(portrait, iv_portrait, Constants.options_round);
                        SharePre.getInstance(mContext).setValue("portrait", images);
                        bitmap.recycle();
                    }
                    // Any token_id returned replaces the stored one, so the next signature and
                    // body use it. Parse errors are swallowed without a message.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showToast(mContext, getString(R.string.basic_info_upload_portrait_failed));
            }
        });

    }

    private void toGetBasicInfo(final boolean needShowLD) {
        // The signature is built as in toUploadPortrait, here over the username instead of images.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> fullSignaList = new ArrayList<String>();
        fullSignaList.add("b_app_id");
        fullSignaList.add("b_token_id");
        fullSignaList.add("b_timestamp");
        fullSignaList.add("b_nonce");
        fullSignaList.add("b_version");
        fullSignaList.add("b_device_id");
        fullSignaList.add("b_app_key");
        fullSignaList.add("username");

        List<String> sortedSignaList = SortUtil.listSort(fullSignaList);

        StringBuilder sb = new StringBuilder();
        for (String element : sortedSignaList) {
            if (element.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (element.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (element.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (element.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (element.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (element.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (element.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (element.equals("username")) {
                sb.append("username_" + mUsername + "&");
            }
        }
        String signaString = sb.toString().substring(0, sb.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signaString));
        params.addBodyParameter("username", mUsername);

        HttpNewXutilsClientUtils.getBasicInfo(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Save is disabled while the profile loads. onSuccess turns it back on.
                tv_rightBtn.setEnabled(false);
                if (needShowLD) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getBasicInfo response received");
                tv_rightBtn.setEnabled(true);
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    BasicInfo basicInfo = JSON.parseObject(responseNew.data, BasicInfo.class);
                    // The profile is handled before the returned token is stored. A parse
                    // exception on either step shows the failed state.
                    handleResponse(basicInfo);
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    loadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // After a failure, save stays enabled only if an earlier load set mBasicInfo,
                // because toUpdateBasicInfo reads its fields.
                tv_rightBtn.setEnabled(mBasicInfo != null);
                loadingView.loadFailed();
            }
        });
    }

    private void toUpdateBasicInfo(final String identityNo) {
        // Twenty names are signed here. Each body value is built from the same source as its
        // signed text, so the server's check can match. Int fields go through String.valueOf,
        // which gives the same digits as string concatenation.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> fullSignaList = new ArrayList<String>();
        fullSignaList.add("b_app_id");
        fullSignaList.add("b_token_id");
        fullSignaList.add("b_timestamp");
        fullSignaList.add("b_nonce");
        fullSignaList.add("b_version");
        fullSignaList.add("b_device_id");
        fullSignaList.add("b_app_key");
        fullSignaList.add("username");
        fullSignaList.add("region_id");
        fullSignaList.add("nickname");
        fullSignaList.add("birthday");
        fullSignaList.add("gender");
        fullSignaList.add("height");
        fullSignaList.add("weight");
        fullSignaList.add("bust");
        fullSignaList.add("shoulder");
        fullSignaList.add("waist");
        fullSignaList.add("coat");
        fullSignaList.add("trousers");
        fullSignaList.add("Idnumber");

        List<String> sortedSignaList = SortUtil.listSort(fullSignaList);

        StringBuilder sb = new StringBuilder();
        for (String element : sortedSignaList) {
            if (element.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (element.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (element.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (element.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (element.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (element.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (element.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (element.equals("username")) {
                sb.append("username_" + mUsername + "&");
            } else if (element.equals("region_id")) {
                sb.append("region_id_" + mRegionID + "&");
            } else if (element.equals("nickname")) {
                sb.append("nickname_" + et_nickname.getText().toString().trim() + "&");
            } else if (element.equals("birthday")) {
                sb.append("birthday_" + tv_birthday.getText().toString().trim() + "&");
            } else if (element.equals("gender")) {
                // Gender and sizes are read from mBasicInfo, while nickname and birthday are read
                // from their views.
                sb.append("gender_" + mBasicInfo.gender + "&");
            } else if (element.equals("height")) {
                sb.append("height_" + mBasicInfo.height + "&");
            } else if (element.equals("weight")) {
                sb.append("weight_" + mBasicInfo.weight + "&");
            } else if (element.equals("bust")) {
                sb.append("bust_" + mBasicInfo.bust + "&");
            } else if (element.equals("shoulder")) {
                sb.append("shoulder_" + mBasicInfo.shoulder + "&");
            } else if (element.equals("waist")) {
                sb.append("waist_" + mBasicInfo.waist + "&");
            } else if (element.equals("coat")) {
                sb.append("coat_" + mBasicInfo.coat + "&");
            } else if (element.equals("trousers")) {
                sb.append("trousers_" + mBasicInfo.trousers + "&");
            } else if (element.equals("Idnumber")) {
                sb.append("Idnumber_" + identityNo + "&");
            }
        }
        String signaString = sb.toString().substring(0, sb.toString().length() - 1);

        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signaString));
        params.addBodyParameter("username", mUsername);
        params.addBodyParameter("region_id", String.valueOf(mRegionID));
        params.addBodyParameter("nickname", et_nickname.getText().toString().trim());
        params.addBodyParameter("birthday", tv_birthday.getText().toString().trim());
        params.addBodyParameter("gender", String.valueOf(mBasicInfo.gender));
        params.addBodyParameter("height", String.valueOf(mBasicInfo.height));
        params.addBodyParameter("weight", String.valueOf(mBasicInfo.weight));
        params.addBodyParameter("bust", mBasicInfo.bust);
        params.addBodyParameter("shoulder", String.valueOf(mBasicInfo.shoulder));
        params.addBodyParameter("waist", mBasicInfo.waist);
        params.addBodyParameter("coat", mBasicInfo.coat);
        params.addBodyParameter("trousers", mBasicInfo.trousers);
        params.addBodyParameter("Idnumber", identityNo);

        HttpNewXutilsClientUtils.updateBasicInfo(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                tv_rightBtn.setEnabled(false);
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "updateBasicInfo response received");
                tv_rightBtn.setEnabled(true);
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showToast(mContext, responseNew.message);
                    // Code 0 caches the new nickname and closes the screen. finish does not end
                    // this method, so the token update below still runs.
                    if (responseNew.code == 0) {
                        SharePre.getInstance(mContext).setValue("nickname", et_nickname.getText().toString().trim());
                        finish();
                    }
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // After a failure the button is re-enabled and the dialog closed, so the user can
                // save again.
                tv_rightBtn.setEnabled(true);
                dismissLD();
            }
        });
    }

    /**
     * The upload view's click, delete and retry callbacks take no action in this activity.
     */
    @Override
    public void onClick(CommonUploadImageView view) {

    }

    @Override
    public void onDelete(CommonUploadImageView view) {

    }

    @Override
    public void onRetry(CommonUploadImageView view) {

    }

}

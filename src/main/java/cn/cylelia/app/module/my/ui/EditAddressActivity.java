/*
 * Lets the user create a new shipping address or edit an existing one: consignee, phone, postcode,
 * region, street and detail text. Region choice uses three cascaded wheels (province, city,
 * district). They are fed from a cached, stored or bundled province tree. Finishing that picker
 * sets mRegionID, then requests the streets for that region and a postcode for the region text.
 * The street comes either from a fourth wheel, filled by the street request, or from free text
 * typed in a dialog, and choosing one clears the other. Save checks the fields and posts an add or
 * update request; every request is signed the same way, with MD5 over sorted key_value pairs, and
 * any token_id in a reply replaces the stored one.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonEdittextDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.ListWheelAdapter;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.District;
import cn.cylelia.app.module.my.bean.Province;
import cn.cylelia.app.module.my.bean.Street;
import cn.cylelia.app.utils.AddressUtil;
import cn.cylelia.app.utils.CacheUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.RegionUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.apache.http.util.EncodingUtils;

/**
 * 编辑地址页面
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The province, city and district wheels are rebuilt by the selection handlers as the cascade
     * runs. The street wheel is filled by handleStreet and emptied when the district becomes
     * invalid.
     */
    private WheelView wv_province, wv_city, wv_district, wv_street;
    /**
     * Street picked on the street wheel or built from a loaded address. A null value or an id of 0
     * both mean no real street, and save then needs mInputStreet instead.
     */
    private Street mStreet;
    /**
     * Province and city follow the wheels as they turn. mDistrict is only cleared by the cascade;
     * it gets a real value only when the area picker's finish button reads the district wheel.
     */
    private Province mProvince;
    private City mCity;
    private District mDistrict;

    /**
     * Child lists taken from the selected parent's items. A null list means the parent has no
     * valid selection, and the handlers treat that like an out-of-range index.
     */
    private List<City> mCityList;
    private List<Province> mProvinceList;
    private List<District> mDistrictList;
    private List<Street> mStreetList;

    /**
     * mRegionID stays 0 until a region is confirmed in the picker or loaded with an address;
     * opening the street picker, loading streets and saving all stop while it is 0. mAddressID is
     * the address being edited and is 0 when adding.
     */
    private int mRegionID, mAddressID;

    /**
     * Only the first "-" segment of the region text is compared here, and it must match one of
     * these names exactly. A match drops the province from the postcode lookup address; see
     * buildPostCodeAddress.
     */
    private String[] directProvinces = {"北京", "天津", "上海", "重庆", "台湾",
            "香港特别行政区", "澳门特别行政区", "海外"}; // 直辖市&特别行政区
    /**
     * Filled by buildPostCodeAddress from the region text and read by toGetPostcode for both the
     * signature and the request body.
     */
    private String PostCodeAddress = ""; // 用于获取邮编地址
    /**
     * Street typed in the dialog. On save it is put in front of the detail text; it is cleared
     * whenever a street is picked on the wheel or a new area is confirmed.
     */
    private String mInputStreet = "";

    /**
     * Source of the nonce in every signed request; nextInt(Integer.MAX_VALUE) yields 0 to
     * 2147483646, sent as its decimal text.
     */
    private Random random = new SecureRandom();
    /**
     * Formats each request's timestamp as 14 digits, from year down to seconds; the same string
     * goes into the signature and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Read once from the intent; it picks the title, whether the existing address is loaded, and
     * whether save adds or updates.
     */
    private boolean isAddNew;

    private TextView tv_region, tv_street;
    private TextView tv_streetClose, tv_streetFinish, tv_areaClose, tv_areaFinish,tv_street_alert,tv_add_street;
    private LinearLayout ll_selectArea, ll_selectStreet,linear_add_street;
    private EditText et_consignee, et_phone, et_postcode, et_detail;
    private RelativeLayout rl_area, rl_street;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_address);

        isAddNew = getIntent().getBooleanExtra("is_add_new", false);
        int addressID = getIntent().getIntExtra("address_id", 0);
        // Editing needs a nonzero address_id, and 0 is also the extra's default, so a missing id
        // closes the screen before any view is wired.
        if (!isAddNew && addressID == 0) {
            finish();
            return;
        }
        this.mAddressID = addressID;

        init();
    }

    /**
     * Binds the views, hides both pickers and attaches the wheel listeners before loading region
     * data. User turns then drive the same cascade that initAllRegion starts by hand.
     */
    protected void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        TextView tv_save = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_save.setText(R.string.save);
        tv_save.setOnClickListener(this);

        if (isAddNew) {
            tv_title.setText(R.string.edit_address_title_add);
        } else {
            tv_title.setText(R.string.edit_address_title_modify);
        }

        rl_area = (RelativeLayout) findViewById(R.id.editAddress_rl_area);
        rl_street = (RelativeLayout) findViewById(R.id.editAddress_rl_street);
        et_consignee = (EditText) findViewById(R.id.editAddress_et_consignee);
        et_phone = (EditText) findViewById(R.id.editAddress_et_phone);
        et_postcode = (EditText) findViewById(R.id.editAddress_et_postcode);
        et_detail = (EditText) findViewById(R.id.editAddress_et_detail);
        tv_region = (TextView) findViewById(R.id.editAddress_tv_area);
        tv_street = (TextView) findViewById(R.id.editAddress_tv_street);
        tv_street_alert = (TextView) findViewById(R.id.editAddress_tv_street_alert);

        rl_area.setOnClickListener(this);
        rl_street.setOnClickListener(this);

        ll_selectArea = (LinearLayout) findViewById(R.id.wheelThree_ll_root);
        ll_selectArea.setVisibility(View.GONE);
        tv_areaClose = (TextView) findViewById(R.id.wheelThree_tv_close);
        tv_areaFinish = (TextView) findViewById(R.id.wheelThree_tv_finish);
        tv_areaClose.setOnClickListener(this);
        tv_areaFinish.setOnClickListener(this);
        wv_province = (WheelView) findViewById(R.id.wheelThree_wv_1);
        wv_province.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_province.setWheelBackground(R.color.white);

        wv_city = (WheelView) findViewById(R.id.wheelThree_wv_2);
        wv_city.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_city.setWheelBackground(R.color.white);

        wv_district = (WheelView) findViewById(R.id.wheelThree_wv_3);
        wv_district.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_district.setWheelBackground(R.color.white);

        ll_selectStreet = (LinearLayout) findViewById(R.id.wheelOne_ll_root);
        ll_selectStreet.setVisibility(View.GONE);
        tv_streetClose = (TextView) findViewById(R.id.wheelOne_tv_close);
        tv_streetFinish = (TextView) findViewById(R.id.wheelOne_tv_finish);
        tv_streetClose.setOnClickListener(this);
        tv_streetFinish.setOnClickListener(this);
        wv_street = (WheelView) findViewById(R.id.wheelOne_wv_1);
        wv_street.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_street.setWheelBackground(R.color.white);

        linear_add_street = (LinearLayout) findViewById(R.id.editAdress_linear_add_stress);
        tv_add_street = (TextView) findViewById(R.id.editAddress_tv_add_street);
        findViewById(R.id.iv_add_stress).setOnClickListener(this);

        // Each turn calls the matching handler with the new index, so moving a higher wheel resets
        // every level below it.
        wv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onProvinceSelected(newValue);
            }
        });
        wv_city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onCitySelected(newValue);
            }
        });
        wv_district.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onDistrictSelected(newValue);
            }
        });
        wv_street.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onStreetSelected(newValue);
            }
        });

        initAllRegion(isAddNew);
    }

    /**
     * Prefers the province list held by CacheUtil; otherwise readAllRegion parses it
     * synchronously. In both branches the wheels are filled before the detail request starts in
     * edit mode.
     */
    private void initAllRegion(boolean isAddNew) {
        List<Province> cacheProvinceList = CacheUtil.getCacheProvinceList();

        if (cacheProvinceList == null) {

            readAllRegion();
        } else {
            mProvinceList = cacheProvinceList;

            wv_province
                    .setViewAdapter(new ListWheelAdapter<Province>(mContext, mProvinceList));
            // Index 0 cascades to the first city and resets the district and street state.
            onProvinceSelected(0);
        }

        if (!isAddNew) {
            toGetAddressDetail();
        }
    }

    /**
     * Clears the city level and everything below when the index is -1 or past the end, or when no
     * list is loaded; otherwise it takes the province's items as the city list and selects the
     * first city. For example, with 3 provinces, value 3 is out of range, so mProvince becomes
     * null and city, district and street are all cleared. The city adapter is built only after the
     * cascade below has run.
     */
    private void onProvinceSelected(int value) {
        // 省份
        if (mProvinceList == null || value == -1 || value >= mProvinceList.size()) {
            wv_province.setCurrentItem(-1);
            mProvince = null;
            mCityList = null;
            onCitySelected(-1);
        } else {
            mProvince = mProvinceList.get(value);
            mCityList = mProvince.items;

            // 加载城市
            onCitySelected(0);
        }

        wv_city.setViewAdapter(new ListWheelAdapter<City>(mContext, mCityList));
        wv_city.setCurrentItem(0);
    }

    /**
     * The same pattern one level down: a valid index sets mCity and the district list and asks for
     * district 0, and an invalid one clears them. Only the district adapter is rebuilt here; the
     * district wheel's position is not reset.
     */
    private void onCitySelected(int value) {
        if (mCityList == null || value == -1 || value >= mCityList.size()) {
            wv_city.setCurrentItem(-1);
            mCity = null;
            mDistrictList = null;
            onDistrictSelected(-1);
        } else {
            mCity = mCityList.get(value);
            mDistrictList = mCity.items;

            onDistrictSelected(0);
        }

        wv_district
                .setViewAdapter(new ListWheelAdapter<District>(mContext, mDistrictList));
    }

    /**
     * Acts only on an invalid index: it clears the district, drops the street list and gives the
     * street wheel an adapter over that null list. A valid index changes nothing here, because the
     * chosen district is read from the wheel when the area picker is finished.
     */
    private void onDistrictSelected(int value) {
        if (mDistrictList == null || value == -1 || value >= mDistrictList.size()) {
            wv_district.setCurrentItem(-1);
            mDistrict = null;
            mStreetList = null;
            onStreetSelected(-1);
            wv_street.setViewAdapter(new ListWheelAdapter<Street>(mContext, mStreetList));
        }
    }

    /**
     * Likewise it only clears mStreet on an invalid index. A valid street is read from the wheel
     * position when the street picker's finish button is pressed.
     */
    private void onStreetSelected(int value) {
        if (mStreetList == null || value == -1 || value >= mStreetList.size()) {
            mStreet = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A single handler serves every clickable view, dispatched on the view id.
        switch (v.getId()) {
            case R.id.iv_add_stress:
                inputStreetDialog();
                break;
            case R.id.wheelThree_tv_close:
                ll_selectArea.setVisibility(View.GONE);
                break;
            case R.id.wheelOne_tv_close:
                ll_selectStreet.setVisibility(View.GONE);
                break;
            case R.id.wheelThree_tv_finish:
                // The district is taken straight from the wheel position, since onDistrictSelected
                // never assigns a valid one.
                int pos = wv_district.getCurrentItem();
                if (mDistrictList != null && pos != -1 && pos < mDistrictList.size()) {
                    mDistrict = mDistrictList.get(wv_district.getCurrentItem());
                }

                // An empty region text keeps the previous label, but the steps below still run
                // with the current selection.
                String region = RegionUtil.getRegionText(mProvince, mCity, mDistrict);
                if (!TextUtils.isEmpty(region)) {
                    tv_region.setText(region);
                }

                // A new area makes any earlier street void, whether it was picked or typed.
                mStreet = null;
                mInputStreet = "";
                ll_selectArea.setVisibility(View.GONE);

                // RegionUtil decides which id stands for the chosen levels. If it returns 0, the
                // street request below returns at once and the street row keeps showing the
                // select-region toast.
                mRegionID = RegionUtil.getRegionID(mProvince, mCity, mDistrict);

                // buildPostCodeAddress must run before toGetPostcode, because it fills
                // PostCodeAddress, which the postcode request signs and sends.
                toGetStreet();
                buildPostCodeAddress(region);
                toGetPostcode();
                break;
            case R.id.wheelOne_tv_finish:
                // The same bounds check as for districts; a position out of range keeps whatever
                // mStreet held before.
                int posStreet = wv_street.getCurrentItem();
                if (mStreetList != null && posStreet != -1 && posStreet < mStreetList.size()) {
                    mStreet = mStreetList.get(posStreet);
                }

                tv_street_alert.setVisibility(View.GONE);
                tv_street.setVisibility(View.VISIBLE);
                // With no street the label shows a placeholder string. Clearing mInputStreet
                // afterwards makes the picked street the one that is submitted.
                tv_street.setText(mStreet == null ? getString(R.string.select_store_nothing) : mStreet.name);
                ll_selectStreet.setVisibility(View.GONE);

                mInputStreet = "";

                break;
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.editAddress_rl_area:

                // Opening the area picker shows the street prompt in place of the current street.
                // Closing it without finishing leaves mStreet and mInputStreet as they were.
                ll_selectArea.setVisibility(View.VISIBLE);
                tv_street_alert.setVisibility(View.VISIBLE);
                tv_street.setVisibility(View.GONE);
                // 若有地址选择控件显示，则关闭。
                if (ll_selectStreet.isShown()) {
                    ll_selectStreet.setVisibility(View.GONE);
                }
                break;

            case R.id.editAddress_rl_street:
                // Streets depend on a confirmed region, so this picker cannot open before one is
                // set.
                if (mRegionID == 0) {
                    ToastUtil.showToast(mContext, R.string.alert_select_region);
                    return;
                }

                ll_selectStreet.setVisibility(View.VISIBLE);

                // 若有地址选择控件显示，则关闭。
                if (ll_selectArea.isShown()) {
                    ll_selectArea.setVisibility(View.GONE);
                }
                break;

            case R.id.titlebarCommon_tv_btnRight:

                // 取消加载基础地址数据
                HttpClientUtils.toCancel();

                // 检测
                String consignee = et_consignee.getText().toString().trim();
                if (TextUtils.isEmpty(consignee)) {
                    ToastUtil.showToast(mContext, R.string.alert_input_consignee);
                    return;
                }

                // Length is counted in chars after trimming, so 2 to 15 pass. For example, a
                // two-character name is accepted and a one-character name is rejected.
                int leninput = consignee.length();
                if (leninput < 2 || leninput > 15) {
                    ToastUtil.showToast(mContext, "收货人姓名应为2-15个字符");
                    return;
                }

                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext, R.string.alert_input_phone);
                    return;
                } else if (phone.length() != 11) {
                    ToastUtil.showToast(mContext, R.string.alert_phone_wrong);
                    return;
                }

                String postcode = et_postcode.getText().toString().trim();
                if (TextUtils.isEmpty(postcode)) {
                    ToastUtil.showToast(mContext, R.string.alert_input_postcode);
                    return;
                } else if (postcode.length() != 6) {
                    ToastUtil.showToast(mContext, R.string.alert_postcode_wrong);
                    return;
                }

                // This comes after the text fields, so the first failing field decides which
                // message appears.
                if (mRegionID == 0) {
                    ToastUtil.showToast(mContext, R.string.alert_select_region);
                    return;
                }

                // A street counts as missing when mStreet is null or its id is 0. Both sides of
                // the non-short-circuit & are evaluated, and save is blocked only when there is no
                // real street and no typed street.
                boolean isEmptyStreet = mStreet == null ? true : mStreet.id == 0;
                if (isEmptyStreet & TextUtils.isEmpty(mInputStreet)) {
                    ToastUtil.showToast(mContext, R.string.alert_select_street);
                    return;
                }
                // A typed street travels inside the detail text, not as an id. Example: a
                // 3-character typed street plus a 4-character detail gives 7 characters, inside
                // the 2 to 60 limit checked below.
                String detail = mInputStreet + et_detail.getText().toString().trim();
                if (TextUtils.isEmpty(detail)) {
                    ToastUtil.showToast(mContext, R.string.alert_input_detail);
                    return;
                } else {
                    int len = detail.length();
                    if (len < 2 || len > 60) {
                        ToastUtil.showText(mContext,
                                "收货人地址最少2个字，最多不能超过60个字");
                        return;
                    }
                }

                // The region_id sent is the street id when a real street is picked, and mRegionID
                // otherwise, so the server always receives exactly one region_id.
                if (isAddNew) {
                    if (mStreet == null || mStreet.id == 0) {
                        toAddAddress(consignee, phone, postcode, mRegionID, detail);
                    } else {
                        toAddAddress(consignee, phone, postcode, mStreet.id, detail);
                    }

                } else {
                    if (mStreet == null || mStreet.id == 0) {
                        toUpdateAddress(mAddressID, consignee, phone, postcode, mRegionID, detail);
                    } else {
                        toUpdateAddress(mAddressID, consignee, phone, postcode, mStreet.id, detail);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Shows a text dialog for a street that the wheel does not offer. Any exception while building
     * or showing the dialog is only printed, and the form stays as it was.
     */
    private void inputStreetDialog() {
        try {
            new CommonEdittextDialog(mContext,false)
                    .setTitleText(getString(R.string.select_sotre_add_input_stress_dialog_title))
                    .setButtonText(getString(R.string.select_sotre_add_input_stress_dialog_left_button), getString(R.string.cancel))
                    .setOnClickButtonListener(new CommonEdittextDialog.OnClickButtonListener() {
                        @Override
                        public void onClickButtonLeft(String inputText) {
                            // Empty input, and the right button, leave both mInputStreet and
                            // mStreet unchanged.
                            if (!TextUtils.isEmpty(inputText)){
                                mInputStreet = inputText;
                                tv_street_alert.setVisibility(View.GONE);
                                tv_street.setVisibility(View.VISIBLE);
                                tv_street.setText(inputText);
                                //输入了具体街道置空，使用mInputStreet作为提交街道参数
                                mStreet = null;
                            }
                        }

                        @Override
                        public void onClickButtonRight() {

                        }
                    })
            .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否为直辖市，并据此拼接用于获取邮编的地址
     *
     * @param region 以"-"分隔的地区文本
     */
    private void buildPostCodeAddress(String region) {
        // Reset first, so that the appends below start from an empty string.
        PostCodeAddress = "";
        // 区域信息
        String regionParts[] = region.split("-");
        int length = regionParts.length;
        String direct = regionParts[0];
        boolean isDirectCity = false;
        int len = directProvinces.length;
        for (int i = 0; i < len; i++) {
            if (direct.equals(directProvinces[i])) {
                isDirectCity = true;
                break;
            }
        }
        if (isDirectCity) {
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    PostCodeAddress = PostCodeAddress + regionParts[i];
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                PostCodeAddress = PostCodeAddress + regionParts[i];
            }
        }
    }

    /**
     * Fills the form from a loaded address. Both failure paths of the detail request pass null,
     * which leaves the form untouched.
     */
    private void handleAddressDetail(Address addressBean) {
        if (addressBean == null) {
            return;
        }

        // 判断地区
        if (!TextUtils.isEmpty(addressBean.region) && !"null".equals(addressBean.region)) {
            tv_region.setText((addressBean.region + "").trim());
        } else {
            // With no usable region name, the label is rebuilt from region_id: from the stored
            // city JSON when there is one, otherwise through the AddressUtil overload that takes
            // only the context.
            String cityJson = SharePreHome.getHomeInstance(mContext).getValue(
                    "city_json_data", "");
            // parseObject runs even when the stored text is empty, but its result is read only in
            // the non-empty branch.
            Response response = JSON.parseObject(cityJson, Response.class);
            String reg = "";
            if (!TextUtils.isEmpty(cityJson)) {
                reg = AddressUtil.readConcreteRegion(addressBean.region_id, response.data);
            } else {
                reg = AddressUtil.readConcreteRegion(mContext, addressBean.region_id);
            }
            tv_region.setText((reg + "").trim());
        }

        //判断街道
        tv_street_alert.setVisibility(View.GONE);
        tv_street.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(addressBean.town) && !"null".equals(addressBean.town)) {
            tv_street.setText((addressBean.town + "").trim());
        } else {
            tv_street.setText(getString(R.string.address_street_nothing));
        }

        // Concatenating with "" turns a null field into the text null rather than throwing.
        et_consignee.setText((addressBean.consignee + "").trim());
        et_phone.setText((addressBean.phone + "").trim());
        et_postcode.setText((addressBean.postcode + "").trim());
        et_detail.setText((addressBean.detail + "").trim());

        // Setting mRegionID lets the street picker open and lets save go ahead without reopening
        // the area picker.
        this.mRegionID = addressBean.region_id;

        // street
        Street street = new Street();
        street.id = addressBean.town_id;
        street.name = addressBean.town;
        mStreet = street;

        // Loads the street list for the region so the street wheel has entries; the wheel is not
        // moved to the loaded street.
        if (mRegionID != 0)
            // 加载街道信息
            toGetStreet();
    }

    private void toGetAllRegion(final boolean isAddNew) {
        showLD();
        HttpClientUtils.getAllRegion(mContext, new CommonHttpResponseHandler(
                mContext) {

            @Override
            public void onSuccess(Response responseBean) {
                List<Province> list = JSON.parseArray(responseBean.data,
                        Province.class);
                handleAllRegion(list);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable error) {

            }

            @Override
            public void onFinish() {
                dismissLD();

                if (!isAddNew) {
                    toGetAddressDetail();
                }
            }
        });
    }

    /**
     * Installs a province tree, resets the cascade to the first province and stores the list in
     * CacheUtil, so the next opening of this screen skips parsing. A null list leaves the wheels
     * untouched.
     */
    private void handleAllRegion(List<Province> list) {
        if (list == null) {
            return;
        }

        mProvinceList = list;

        wv_province.setViewAdapter(new ListWheelAdapter<Province>(mContext, mProvinceList));
        onProvinceSelected(0);

        // 缓存
        CacheUtil.setCacheProvinceList(list);
    }

    /**
     * Both failure paths pass null, which keeps the previous street list and adapter.
     */
    private void handleStreet(List<Street> list) {
        if (list == null) {
            return;
        }
        mStreetList = list;

        wv_street.setViewAdapter(new ListWheelAdapter<Street>(mContext, mStreetList));
    }

    /**
     * Parses a Response JSON whose data holds the province array. The stored city_json_data is
     * tried first, then the bundled address.json asset; both paths end in handleAllRegion, which
     * also caches the result.
     */
    private void readAllRegion() {
        String cityJson = SharePreHome.getHomeInstance(mContext).getValue(
                "city_json_data", "");
        if (!TextUtils.isEmpty(cityJson)) {
            handleAllRegion(JSON.parseArray(JSON.parseObject(cityJson, Response.class).data, Province.class));
        } else {
            try {
                InputStream in = getResources().getAssets().open("address.json");
                // The whole asset is read into one buffer sized by available(). Any exception is
                // printed and leaves the province wheel empty.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                String result = EncodingUtils.getString(buffer, "utf-8");
                handleAllRegion(JSON.parseArray(JSONObject.parseObject(result, Response.class).data, Province.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the address being edited. The signature works like this: the keys are ordered by
     * SortUtil.listSort, each one adds key_value& (id 42 adds id_42&), the final & is removed, and
     * MD5NewUtil hashes the string into b_sign. The timestamp and nonce are computed once, so the
     * signature and the body carry the same values.
     */
    private void toGetAddressDetail() {

        //使用新的签名网络请求地址
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        // This is the request's own key; the seven keys above appear in every signed request in
        // this class.
        keys.add("id");

        List<String> sortedKeys = SortUtil.listSort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : sortedKeys) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {

                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("id")) {
                stringBuilder.append("id_" + mAddressID + "&");
            }
        }
        //去掉最外面放的&字符
        String signData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");//编码格式
        // Besides id, only the token, timestamp, nonce and sign are added to the body here; the
        // app id, app key, version and device id enter only the signature.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signData));

        params.addBodyParameter("id", String.valueOf(mAddressID));

        HttpNewXutilsClientUtils.getAddressDetail(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    // A parse error goes to the catch, which ends the loader and passes null. A
                    // non-zero code only ends the loader.
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    dismissLD();
                    if (responseNew.code == 0) {
                        Address addressBean = JSON.parseObject(responseNew.data, Address.class);

                        handleAddressDetail(addressBean);
                    }

                    // When the server returns a new token_id, it is stored, and the next signed
                    // request uses it in both its b_token_id field and its signature.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }

                } catch (Exception e) {
                    dismissLD();
                    handleAddressDetail(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                handleAddressDetail(null);
            }
        });
    }

    /**
     * Same signing scheme, with the address fields added as keys. Values go into the signature as
     * raw text, while RequestParams sends them as UTF-8 body fields.
     */
    private void toUpdateAddress(int addressID, String consignee,
                                 String phone, String postcode, int regionID, String detail) {

        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("id");
        keys.add("consignee");
        keys.add("phone");
        keys.add("postcode");
        keys.add("region_id");
        keys.add("detail");

        List<String> sortedKeys = SortUtil.listSort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : sortedKeys) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {

                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("id")) {
                stringBuilder.append("id_" + addressID + "&");
            } else if (str.equals("consignee")) {
                stringBuilder.append("consignee_" + consignee + "&");
            } else if (str.equals("phone")) {
                stringBuilder.append("phone_" + phone + "&");
            } else if (str.equals("postcode")) {
                stringBuilder.append("postcode_" + postcode + "&");
            } else if (str.equals("region_id")) {
                stringBuilder.append("region_id_" + regionID + "&");
            } else if (str.equals("detail")) {
                stringBuilder.append("detail_" + detail + "&");
            }
        }
        //去掉最外面放的&字符
        String signData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");//编码格式
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signData));

        // The body sends mAddressID while the signature used addressID; the only caller passes
        // mAddressID, so the two match.
        params.addBodyParameter("id", String.valueOf(mAddressID));
        params.addBodyParameter("consignee", consignee);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("postcode", postcode);
        params.addBodyParameter("region_id", String.valueOf(regionID));
        params.addBodyParameter("detail", detail);

        HttpNewXutilsClientUtils.updateAddress(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    dismissLD();
                    // Success returns RESULT_OK with no data and closes the screen; any other code
                    // shows the server's message and keeps the form.
                    if (responseNew.code == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, responseNew.message);
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * Same signing and body layout as toUpdateAddress, but without an id key.
     */
    private void toAddAddress(String consignee, String phone,
                              String postcode, int regionID, String detail) {

        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("consignee");
        keys.add("phone");
        keys.add("postcode");
        keys.add("region_id");
        keys.add("detail");

        List<String> sortedKeys = SortUtil.listSort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : sortedKeys) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {

                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("consignee")) {
                stringBuilder.append("consignee_" + consignee + "&");
            } else if (str.equals("phone")) {
                stringBuilder.append("phone_" + phone + "&");
            } else if (str.equals("postcode")) {
                stringBuilder.append("postcode_" + postcode + "&");
            } else if (str.equals("region_id")) {
                stringBuilder.append("region_id_" + regionID + "&");
            } else if (str.equals("detail")) {
                stringBuilder.append("detail_" + detail + "&");
            }
        }
        //去掉最外面放的&字符
        String signData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");//编码格式
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signData));

        params.addBodyParameter("consignee", consignee);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("postcode", postcode);
        params.addBodyParameter("region_id", String.valueOf(regionID));
        params.addBodyParameter("detail", detail);

        HttpNewXutilsClientUtils.addAddress(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    dismissLD();
                    if (responseNew.code == 0) {
                        // On success the caller receives consignee, phone and one detail string.
                        // That string joins the region label, the street label and the detail
                        // field with no separators, so a typed street appears once, through the
                        // street label. Other codes keep the form open with no message.
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(tv_region.getText().toString());
                        stringBuffer.append(tv_street.getText().toString());
                        stringBuffer.append(et_detail.getText().toString());
                        String consignee = et_consignee.getText().toString();
                        LogUtil.d("返回数据phone="+et_phone.getText().toString()+"--region="+consignee+"--address="+stringBuffer.toString());
                        Intent intent = new Intent();
                        intent.putExtra("consignee",et_consignee.getText().toString());
                        intent.putExtra("phone",et_phone.getText().toString());
                        intent.putExtra("detail",stringBuffer.toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * Requests the street list for mRegionID and returns without any request when it is 0, logging
     * instead.
     */
    private void toGetStreet() {
        if (mRegionID == 0) {
            LogUtil.e(TAG, "no mRegionId data !!");
            return;
        }

        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("region_id");

        List<String> sortedKeys = SortUtil.listSort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : sortedKeys) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {

                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("region_id")) {
                stringBuilder.append("region_id_" + mRegionID + "&");
            }
        }
        //去掉最外面放的&字符
        String signData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);


        RequestParams params = new RequestParams("UTF-8");//编码格式
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signData));

        params.addBodyParameter("region_id", String.valueOf(mRegionID));

        HttpNewXutilsClientUtils.getRegion(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    dismissLD();
                    // Code 0 replaces the street list; any other code keeps the current list and
                    // wheel.
                    if (responseNew.code == 0) {
                        List<Street> list = JSON.parseArray(responseNew.data, Street.class);
                        handleStreet(list);
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }

                } catch (Exception e) {
                    dismissLD();
                    handleStreet(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                handleStreet(null);
            }
        });
    }

    /**
     * Empties the postcode field and shows a loading hint, then looks up a postcode for
     * PostCodeAddress. The field is filled from the postnumber value when one comes back;
     * otherwise the normal hint returns and the user types the code, since save only checks its
     * length.
     */
    private void toGetPostcode() {
        showLD();
        et_postcode.setText("");
        et_postcode.setHint(getString(R.string.address_postcode_reading));

        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("address");

        List<String> sortedKeys = SortUtil.listSort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : sortedKeys) {

            if (str.equals("b_app_id")) {
                stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {

                stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                stringBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                stringBuilder.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("address")) {
                stringBuilder.append("address_" + PostCodeAddress + "&");
            }
        }
        //去掉最外面放的&字符
        String signData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);


        RequestParams params = new RequestParams("UTF-8");//编码格式
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signData));

        // An empty PostCodeAddress is sent as it is.
        params.addBodyParameter("address", PostCodeAddress);


        HttpNewXutilsClientUtils.getPostcode(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    dismissLD();
                    if (responseNew.code == 0) {
                        String postcode = "";
                        // PostCodeAddress is cleared only after a successful lookup.
                        // buildPostCodeAddress fills it again before the next request.
                        PostCodeAddress = "";
                        // A missing postnumber makes getString return null, which
                        // TextUtils.isEmpty treats as empty, so the hint branch runs.
                        postcode = JSON.parseObject(responseNew.data).getString("postnumber");
                        if (!TextUtils.isEmpty(postcode)) {
                            et_postcode.setText(postcode);
                        } else {
                            et_postcode.setHint(getString(R.string.address_postcode_hint));
                        }
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                // On failure the field keeps the empty text set before the request and shows the
                // normal hint again.
                et_postcode.setHint(getString(R.string.address_postcode_hint));
            }
        });
    }
}

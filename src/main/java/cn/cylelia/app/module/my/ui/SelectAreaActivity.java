/*
 * Lets the user pick a province, city and district on three linked wheels and returns the chosen
 * region's text and ID. Region data comes from CacheUtil when cached; otherwise it is fetched from
 * the network and then cached. A selection cascades downward: onProvinceSelected loads that
 * province's cities and calls onCitySelected, which loads that city's districts, and each step
 * gives the next wheel a new adapter. Saving reads the district wheel, builds the text and ID
 * through RegionUtil, and returns them only when the ID is non-zero.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.my.adapter.ListWheelAdapter;
import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.District;
import cn.cylelia.app.module.my.bean.Province;
import cn.cylelia.app.utils.CacheUtil;
import cn.cylelia.app.utils.RegionUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 
 * 选择各级区域
 * 
 */
public class SelectAreaActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_btnRight;
    private TextView tv_key;
    private EditText et_value;
    private LoadingView loadingView;
    
    private WheelView wv_province;
    private WheelView wv_city;
    private WheelView wv_district;
    private List<Province> mProvinceList;
    private Province mProvince;
    private List<City> mCityList;
    private City mCity;
    private List<District> mDistrictList;
    private District mDistrict;
    /**
     * Starts from the region extra and is replaced on each save attempt.
     */
    private String mRegion;
    /**
     * Starts from the region_id extra, or 0 when it is absent, and is recomputed on save.
     */
    private int mRegionID;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        mRegion = getIntent().getStringExtra("region");
        mRegionID = getIntent().getIntExtra("region_id", 0);
        init();
    }

    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText(R.string.select_area_title);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setText(R.string.save);
        tv_btnRight.setOnClickListener(this);
        tv_key = (TextView) findViewById(R.id.selectArea_tv_key);
        et_value = (EditText) findViewById(R.id.selectArea_et_value);
        et_value.setText("" + mRegion);
        
        //省市区地址
        wv_province = (WheelView) findViewById(R.id.wheelThree_wv_1);
        wv_province.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_province.setWheelBackground(R.color.white);
        wv_city = (WheelView) findViewById(R.id.wheelThree_wv_2);
        wv_city.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_city.setWheelBackground(R.color.white);
        wv_district = (WheelView) findViewById(R.id.wheelThree_wv_3);
        wv_district.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_district.setWheelBackground(R.color.white);
        // A change on any wheel rebuilds every wheel below it through the listener chain.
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
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            @Override
            public void onClickReload() {
                // A reload passes false, so the loading view is not set back to its loading state
                // here.
                toGetAllRegion(false);
            }
        });
        // A cached list skips the network; null means nothing has been cached yet.
        List<Province> provinceList = CacheUtil.getCacheProvinceList();
        if (provinceList == null) {
            toGetAllRegion(true);
        } else {
            mProvinceList = provinceList;
            wv_province.setViewAdapter(new ListWheelAdapter<Province>(
                    mContext, mProvinceList));
            // Selects the first province so the city and district wheels get filled.
            onProvinceSelected(0);
        }
    }

    private void onProvinceSelected(int provinceIndex) {
        // An index of -1, an out-of-range index or missing data clears the province and the city
        // list. The call to onCitySelected(-1) then clears the city and district in turn.
        if (mProvinceList == null || provinceIndex == -1 || provinceIndex >= mProvinceList.size()) {
            wv_province.setCurrentItem(-1);
            mProvince = null;
            mCityList = null;
            onCitySelected(-1);
        } else {
            mProvince = mProvinceList.get(provinceIndex);
            mCityList = mProvince.items;
            // The city wheel goes back to its first row before its adapter is replaced at the end
            // of this method.
            wv_city.setCurrentItem(0);
            onCitySelected(0);
        }
        // The adapter is set after the lower wheels are handled; when mCityList is null, the
        // adapter is built from null.
        wv_city.setViewAdapter(new ListWheelAdapter<City>(mContext, mCityList));
    }

    private void onCitySelected(int cityIndex) {
        if (mCityList == null || cityIndex == -1 || cityIndex >= mCityList.size()) {
            wv_city.setCurrentItem(-1);
            mCity = null;
            mDistrictList = null;
            onDistrictSelected(-1);
        } else {
            mCity = mCityList.get(cityIndex);
            mDistrictList = mCity.items;
            // A valid index only loads the district list. The district itself is read from the
            // wheel at save time, so onDistrictSelected(0) changes nothing here.
            onDistrictSelected(0);
        }
        wv_district.setViewAdapter(new ListWheelAdapter<District>(mContext, mDistrictList));
    }

    private void onDistrictSelected(int districtIndex) {
        // Only an invalid index changes state, by clearing mDistrict. A valid index leaves
        // mDistrict alone, since save reads the district from the wheel.
        if (mDistrictList == null || districtIndex == -1 || districtIndex >= mDistrictList.size()) {
            wv_district.setCurrentItem(-1);
            mDistrict = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.titlebarCommon_iv_btnLeft:// 返回
            finish();
            break;
        case R.id.titlebarCommon_tv_btnRight:// 保存
            // Bounds-checked read. If the wheel's index is out of range, mDistrict keeps whatever
            // value it already had.
            int districtIndex = wv_district.getCurrentItem();
            if (mDistrictList != null && districtIndex != -1 && districtIndex < mDistrictList.size()) {
                mDistrict = mDistrictList.get(wv_district.getCurrentItem());
            }
            mRegion = RegionUtil.getRegionText(mProvince, mCity, mDistrict);
            mRegionID = RegionUtil.getRegionID(mProvince, mCity, mDistrict);
            et_value.setText("" + mRegion);
            // A zero ID is treated as no region chosen. The user gets a toast and the screen stays
            // open, though the field already shows the recomputed text.
            if (mRegionID == 0) {
                ToastUtil.showToast(mContext, R.string.alert_select_region);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("region", mRegion);
            intent.putExtra("region_id", mRegionID);
            setResult(RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }

    private void toGetAllRegion(boolean showLoading) {
        if (showLoading) {
            loadingView.loading();
        }
        HttpClientUtils.getAllRegion(mContext, new CommonHttpResponseHandler(mContext) {
            
            @Override
            public void onSuccess(Response response) {
                // The response data is parsed as a JSON array of provinces.
                List<Province> provinceList = JSON.parseArray(
                        response.data, Province.class);
                handleAllRegion(provinceList);
            }
            
            @Override
            public void onFailure(int statusCode, String errorDesc, Throwable error) {
                loadingView.loadFailed();
            }
        });
    }
    
    private void handleAllRegion(List<Province> provinceList) {
        // A null list shows the failure state and leaves the cache as it was.
        if (provinceList == null) {
            loadingView.loadFailed();
            return;
        }
        mProvinceList = provinceList;
        wv_province.setViewAdapter(new ListWheelAdapter<Province>(mContext, mProvinceList));
        onProvinceSelected(0);
        // The list is cached only after it is shown, so a later opening of this screen skips the
        // network.
        CacheUtil.setCacheProvinceList(provinceList);
        loadingView.loadSuccess();
    }
}

/*
 * Lets the user pick a store by choosing a province, city and district on three linked wheels,
 * then a store on a fourth wheel, and returns the chosen Store to the caller under the "store"
 * extra with RESULT_OK. Region data comes from a cache, else from a JSON string saved in home
 * preferences, else from a bundled asset. Turning a wheel resets every level below it. Confirming
 * the area derives mRegionID and sends a signed request for that region's stores; the reply fills
 * the store wheel and may replace the saved token_id.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.ListWheelAdapter;
import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.District;
import cn.cylelia.app.module.my.bean.Province;
import cn.cylelia.app.module.my.bean.Store;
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
 * Handles every click itself through onClick, which switches on the view ID, so any new clickable
 * view needs its own case there.
 */
public class SelectStoreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_area, rl_store;
    private TextView tv_area, tv_store, tv_finish;
    private LinearLayout ll_selectArea, ll_selectStore;
    private TextView tv_areaClose, tv_areaFinish, tv_storeClose, tv_storeFinish;
    private WheelView wv_province, wv_city, wv_district, wv_store;
    /**
     * Current pick at each level; null means nothing is picked at that level.
     */
    private Province mProvince;
    private City mCity;
    private District mDistrict;
    private Store mStore;
    /**
     * Zero means no region has been confirmed. It is set only when the area sheet is finished,
     * gates the store sheet and the finish button, and is sent as region_id.
     */
    private int mRegionID;
    /**
     * Lists behind the wheels; each lower list is the items field of the item picked above it, so
     * changing a higher level replaces every list below it.
     */
    private List<Province> mProvinceList;
    private List<City> mCityList;
    private List<District> mDistrictList;
    private List<Store> mStoreList;
    /**
     * Used only to draw the one-digit nonce.
     */
    private Random random=new SecureRandom();
    /**
     * Formats b_timestamp as a 14-digit string, year down to seconds.
     */
    private SimpleDateFormat sdfYear= new SimpleDateFormat("yyyyMMddHHmmss");
    
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);

        init();
    }

    protected void init() {
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.select_store_title);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        rl_area = (RelativeLayout) findViewById(R.id.selectStore_rl_address);
        rl_store = (RelativeLayout) findViewById(R.id.selectStore_rl_store);
        tv_area = (TextView) findViewById(R.id.selectStore_tv_address);
        tv_store = (TextView) findViewById(R.id.selectStore_tv_store);
        tv_finish = (TextView) findViewById(R.id.selectStore_tv_finish);
        rl_area.setOnClickListener(this);
        rl_store.setOnClickListener(this);
        tv_finish.setOnClickListener(this);

        ll_selectArea = (LinearLayout) findViewById(R.id.wheelThree_ll_root);
        // Both picker sheets start hidden and are shown only by tapping the area or store row.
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

        ll_selectStore = (LinearLayout) findViewById(R.id.wheelOne_ll_root);
        ll_selectStore.setVisibility(View.GONE);
        tv_storeClose = (TextView) findViewById(R.id.wheelOne_tv_close);
        tv_storeFinish = (TextView) findViewById(R.id.wheelOne_tv_finish);
        tv_storeClose.setOnClickListener(this);
        tv_storeFinish.setOnClickListener(this);
        wv_store = (WheelView) findViewById(R.id.wheelOne_wv_1);
        wv_store.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_store.setWheelBackground(R.color.white);

        // These listeners drive the cascade: a new province picks the first city, which picks the
        // first district.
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
        wv_store.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onStoreSelected(newValue);
            }

        });

        loadingView=(LoadingView) findViewById(R.id.common_loading);
        // Reload retries the local load with false, so loading() is not called again from the
        // failed state.
        loadingView.setLoadCallback(new LoadingView.LoadingCallback() {
            
            @Override
            public void onClickReload() {
                toGetAllRegion(false);
            }
        });
        initAllRegion();
    }

    /**
     * 初始全部省市区数据,第一次进入先加载省份列表item
     */
    private void initAllRegion() {
        // A non-null list here was stored by handleAllRegion on an earlier load, so parsing is
        // skipped.
        List<Province> list = CacheUtil.getCacheProvinceList();
        if (list == null) {
            toGetAllRegion(true);
        } else {
            mProvinceList = list;
            wv_province.setViewAdapter(new ListWheelAdapter<>(mContext, mProvinceList));
            // Index 0 cascades to the first city and district so no wheel opens empty.
            onProvinceSelected(0);
        }
    }

    /**
     * 当省份改变时触发
     *
     * @param provinceIndex 选择的省份
     */
    private void onProvinceSelected(int provinceIndex) {
        // An index of -1 or one past the end clears this level and passes -1 down, emptying every
        // lower selection. For example, an empty province list with index 0 fails 0 >= 0 and
        // clears all levels.
        if (mProvinceList == null || provinceIndex == -1 || provinceIndex >= mProvinceList.size()) {
            wv_province.setCurrentItem(-1);
            mProvince = null;
            mCityList = null;
            onCitySelected(-1);
        } else {
            mProvince = mProvinceList.get(provinceIndex);
            mCityList = mProvince.items;
            onCitySelected(0);
        }
        // The city adapter is replaced after the cascade; when the list was cleared it is built
        // over null.
        wv_city.setViewAdapter(new ListWheelAdapter<>(mContext, mCityList));
    }

    /**
     * Same pattern as the province level, one level down, feeding the district wheel.
     */
    private void onCitySelected(int cityIndex) {
        if (mCityList == null || cityIndex == -1 || cityIndex >= mCityList.size()) {
            wv_city.setCurrentItem(-1);
            mCity = null;
            mDistrictList = null;
            onDistrictSelected(-1);
        } else {
            mCity = mCityList.get(cityIndex);
            mDistrictList = mCity.items;
            onDistrictSelected(0);
        }
        wv_district.setViewAdapter(new ListWheelAdapter<>(mContext, mDistrictList));

    }

    /**
     * Only the invalid case acts, clearing the district, the store list and the store wheel. A
     * valid index leaves mDistrict as it was; the district is read from the wheel when the area
     * sheet is finished.
     */
    private void onDistrictSelected(int districtIndex) {
        if (mDistrictList == null || districtIndex == -1 || districtIndex >= mDistrictList.size()) {
            wv_district.setCurrentItem(-1);
            mDistrict = null;
            mStoreList = null;
            onStoreSelected(-1);
            wv_store.setViewAdapter(new ListWheelAdapter<>(mContext, mStoreList));
        }
    }

    /**
     * Only clears mStore on an invalid index; a valid store is taken from the wheel when the store
     * sheet is finished.
     */
    private void onStoreSelected(int storeIndex) {
        if (mStoreList == null || storeIndex == -1 || storeIndex >= mStoreList.size()) {
            mStore = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.selectStore_rl_address:
                ll_selectArea.setVisibility(View.VISIBLE);

                // Only one picker sheet is visible at a time.
                if (ll_selectStore.isShown()) {
                    ll_selectStore.setVisibility(View.GONE);
                }
                break;
            case R.id.selectStore_rl_store:
                //未选择区域
                if (mRegionID == 0) {
                    ToastUtil.showToast(mContext, R.string.alert_select_region);
                    return;
                }
                ll_selectStore.setVisibility(View.VISIBLE);

                if (ll_selectArea.isShown()) {
                    ll_selectArea.setVisibility(View.GONE);
                }
                break;
            case R.id.selectStore_tv_finish:
                //未选区域
                if (mRegionID == 0) {
                    ToastUtil.showToast(mContext, R.string.alert_select_region);
                    return;
                }
                //未选定点
                if (mStore == null) {
                    ToastUtil.showToast(mContext, R.string.alert_select_store);
                    return;
                }
                // The Store goes in as an Intent extra, so it must be Parcelable or Serializable
                // for this putExtra call to compile.
                setResult(RESULT_OK, new Intent().putExtra("store", mStore));
                finish();
                break;
            case R.id.wheelThree_tv_close:
                ll_selectArea.setVisibility(View.GONE);
                break;
            case R.id.wheelThree_tv_finish:
                // Reads the wheel position because onDistrictSelected does not set mDistrict for a
                // valid index.
                int posision = wv_district.getCurrentItem();
                if (mDistrictList!=null&&posision != -1&&posision < mDistrictList.size()) {
                    mDistrict = mDistrictList.get(wv_district.getCurrentItem());
                }
                // If the region text is empty, the area label keeps its previous text.
                String text = RegionUtil.getRegionText(mProvince, mCity, mDistrict);
                if (!TextUtils.isEmpty(text))
                    tv_area.setText(text);
                // A new area voids the earlier store, so the store, its list, its wheel and its
                // label are reset before the new fetch.
                mStore = null;
                mStoreList = null;
                wv_store.setViewAdapter(new ListWheelAdapter<>(mContext, mStoreList));
                tv_store.setText(R.string.select_store_store);
                ll_selectArea.setVisibility(View.GONE);
                // If RegionUtil yields 0, toGetRegionStore logs and returns without a request, and
                // the store sheet stays locked.
                mRegionID = RegionUtil.getRegionID(mProvince, mCity, mDistrict);
                //设置选中区域id并重置选中门店id
                toGetRegionStore();
                break;
            case R.id.wheelOne_tv_close:
                ll_selectStore.setVisibility(View.GONE);
                break;
            case R.id.wheelOne_tv_finish:
                int position=wv_store.getCurrentItem();
                
                // An empty or invalid position leaves mStore as it was, which is null after any
                // area change.
                if (mStoreList!=null&&position!=-1&&position<mStoreList.size()) {
                    
                    mStore = mStoreList.get(position);
                }
                tv_store.setText(mStore == null ? getString(R.string.select_store_store) : mStore.name);
                ll_selectStore.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 从本地获取所有省市(现在获取不连网)
     */
    private void toGetAllRegion(boolean showLoading) {
        // The spinner is shown only on the first load; reloads skip it.
        if(showLoading)
            loadingView.loading();
        // A JSON string saved in home preferences takes precedence over the bundled address.json
        // asset.
        String data = SharePreHome.getHomeInstance(mContext).getValue("city_json_data", "");
        if (!TextUtils.isEmpty(data)) {
            // The string is shaped like a Response whose data field holds the province array as
            // JSON text.
            Response response = JSON.parseObject(data, Response.class);
            List<Province> provinceList = JSON.parseArray(response.data, Province.class);
            handleAllRegion(provinceList);
        } else {
            try {
                InputStream inputStream = mContext.getResources().getAssets().open("address.json");
                // The buffer is sized by available(), filled by one read and decoded as UTF-8.
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                String resultStr = EncodingUtils.getString(buffer, "utf-8");
                Response response = JSONObject.parseObject(resultStr, Response.class);
                List<Province> provinceList = JSON.parseArray(response.data, Province.class);
                handleAllRegion(provinceList);
            } catch (Exception tr) {
                tr.printStackTrace();
            }
        }
    }

    /**
     *
     * @param provinceList 处理省份
     */
    private void handleAllRegion(List<Province> provinceList) {
        // A null parse result shows the failed state, whose reload button calls
        // toGetAllRegion(false).
        if (provinceList == null) {
        	loadingView.loadFailed();
            return;
        }
        this.mProvinceList = provinceList;
        wv_province.setViewAdapter(new ListWheelAdapter<>(mContext, mProvinceList));
        onProvinceSelected(0);
        // Caching lets the next visit take the fast path in initAllRegion.
        CacheUtil.setCacheProvinceList(provinceList);
        loadingView.loadSuccess();
    }

    /**
     * @param storeList 处理网点列表
     */

    private void handleRegionStore(List<Store> storeList) {
        // A null list leaves the store wheel as the area finish step cleared it.
        if (storeList == null) {
            return;
        }
        this.mStoreList = storeList;
        // onStoreSelected(0) only clears mStore when the list is empty; the user still has to
        // confirm on the store sheet.
        onStoreSelected(0);
        wv_store.setViewAdapter(new ListWheelAdapter<>(mContext, mStoreList));
    }

    /**
     * 获取当地网点
     */
    private void toGetRegionStore() {
        if (mRegionID == 0) {
            LogUtil.e(TAG, "no mRegionId data !!");
            return;
        }
        // 验证参数

        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        // 加密数据
        List<String> sign_params_list = new ArrayList<>();
        sign_params_list.add("b_app_id");
        sign_params_list.add("b_token_id");
        sign_params_list.add("b_timestamp");
        sign_params_list.add("b_nonce");
        sign_params_list.add("b_version");
        sign_params_list.add("b_device_id");
        sign_params_list.add("b_app_key");
        sign_params_list.add("region_id");
        // The signature string is built in the order SortUtil returns, so any change to that order
        // or to these names changes the signature.
        List<String> sortResult = SortUtil.listSort(sign_params_list);

        StringBuilder sb = new StringBuilder();
        // Each name becomes name_value followed by &, for example region 110101 gives
        // "region_id_110101&".
        for (String val : sortResult) {
            if (val.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            } else if (val.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            } else if (val.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
                continue;
            } else if (val.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
                continue;
            } else if (val.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
                continue;
            } else if (val.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            } else if (val.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
                continue;
            } else if (val.equals("region_id")) {
                sb.append("region_id_" + mRegionID + "&");
                continue;
            }
        }
        // Drops the trailing & left by the last entry.
        String signText = sb.toString().substring(0, sb.toString().length() - 1);

        // Only five fields are added here; the app id, version, device id and app key enter the
        // signature but are not added to params.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // b_sign is the MD5 of the joined text, so the timestamp and nonce sent must be the same
        // values used above.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("region_id", String.valueOf(mRegionID));

        HttpNewXutilsClientUtils.getRegionStore(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getRegionStore=" + responseInfo.result);
                dismissLD();
                try {
                    // The data field holds the store array as JSON text; any parse error is caught
                    // and the store wheel stays cleared.
                    ResponseNew result = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    List<Store> storeList = JSON.parseArray(result.data, Store.class);
                    handleRegionStore(storeList);
                    // 更换token;
                    if (!TextUtils.isEmpty(result.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", result.token_id);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only the loading indicator is hidden; the store wheel stays empty
                // until the area is confirmed again.
                dismissLD();
            }
        });
    }
}

/*
 * Shows stores near the user's location in a paged pull-to-refresh list, with header buttons and a
 * popup menu that open other screens, and a laundry entry that logs in to a partner service and
 * opens the returned web page. The flow runs like this: initView starts the location client; the
 * first usable fix saves the coordinates to SharePreHome and posts a handler message; the handler
 * reads them back and calls getSaleListData; handleData then replaces or extends mBeans for the
 * current page. Several fields are shared across these callbacks: mStartNum, mBeans,
 * mLatitude/mLongitude, isFirstLoc and orgAddress. toGetAddressMsg fills orgAddress, and
 * createData reads it, so the laundry request only carries a detail address after that fetch has
 * succeeded.
 */
package cn.cylelia.app.NearbyMarket.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.bean.AddressPoiInfo;
import cn.cylelia.app.NearbyMarket.address.ui.AddressManagerActivity;
import cn.cylelia.app.NearbyMarket.address.ui.SelectLocationActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyOrderlistActivity;
import cn.cylelia.app.NearbyMarket.main.adapter.NearbyStoreAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.ShopDetail;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketDetailActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketMainActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MyEvaluateActivity;
import cn.cylelia.app.NearbyMarket.view.NearbyHeaderView;
import cn.cylelia.app.NearbyMarket.view.NearbyMainSettingPop;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.HttpxUtilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.TextHttpResponseHandler;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * One activity receives every click and callback on this screen: title bar clicks, popup menu
 * choices, header channel and banner clicks, pull-to-refresh events and store item clicks.
 */
public class MainNearbyActivity extends BaseActivity implements View.OnClickListener,
        NearbyMainSettingPop.SelectTypeListener, NearbyHeaderView.OnClickChannelListener
        , PullToRefreshBase.OnRefreshListener2<ListView>, NearbyStoreAdapter.OnNearbyStoreAdapterItemListener {

    /**
     * Keys and fixed values for the laundry login request. createSign and xiyiLogin use the same
     * names and values, so the signed text matches the parameters that are sent.
     */
    private static final String METHOD_NAME_KEY = "methodName";
    private static final String METHOD_NAME_VALUE = "login";
    private static final String PARTNER_ID_KEY = "partnerId";
    private static final String PARTNER_ID_VALUE = "1";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String VERSION_KEY = "version";
    private static final String VERSION_VALUE = "1.0";
    private static final String SIGN_KEY = "sign";
    private static final String DATA_KEY = "data";
    private static final String MOBILE_KEY = "mobile";
    private static final String SHOP_ID_KEY = "shop_id";
    private static final String NAME_KEY = "name";
    private static final String ADDRESS_KEY = "address";
    private static final String SEX_KEY = "sex";
    private static final String CITY_KEY = "city";
    private static final String DETAILS_ADDRESS = "detail_address";
    private static final String SHOP_ADDRESS = "shop_address";

    /**
     * Appended at both the start and the end of the sign text in createSign.
     */
    private static final String SECRET_VALUE = "YOUR_PARTNER_SECRET";

    /**
     * Used as shop_id when no "storeNumber" is saved.
     */
    private static final String SHOP_ID_DEFAULT = "zy0001";
    /**
     * Fallback gender when none is saved. It is also the value createData maps to sex "2".
     */
    private static final String SEX_DEFAULT = "女";



    private ImageView img_more;
    private TextView tv_title;


    /**
     * Address text from the first fix that carries one; message 3800 puts it in the title. It is
     * set to null when the address fetch fails.
     */
    private String mAddress;
    private MyBDSearchListener myListener = new MyBDSearchListener();
    private LocationClient mLocClient;

    private PullToRefreshListView lv_content;

    /**
     * Backs the adapter. It is replaced when page 1 loads and appended to when later pages load.
     */
    private List<ShopDetail> mBeans = new ArrayList<ShopDetail>();
    private double mLatitude;
    private double mLongitude;
    /**
     * Delivery-method filter sent with every list request. It starts at "0" and the header menu
     * changes it through onClickChooseMenu.
     */
    private String mSendMethod = "0";
    private NearbyStoreAdapter mAdapter;
    private NearbyHeaderView mHeaderView;

    private LoadingView mLoadingView;

    /**
     * Stays true until a fix with a non-empty address arrives. While it is true, the location
     * listener keeps saving coordinates and reloading the list.
     */
    private boolean isFirstLoc = true;

    /**
     * Intent extra; "1" means back only closes this screen (see goBack).
     */
    private String go_back;
    /**
     * 1-based page index for the store list. Pull-up increases it; a refresh, a filter change or a
     * new address resets it to 1; handleData lowers it again when a later page fails.
     */
    private int mStartNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nearby);
        go_back = getIntent().getStringExtra("go_back");
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Reads the saved address as JSON and reloads page 1 at its coordinates. Any parse
            // error or missing object is caught, which leaves the title, the coordinates and the
            // list unchanged.
            String currentAddress = SharePreHome.getHomeInstance(mContext).getValue("save_address", "");
            AddressPoiInfo currentPoiInfo = JSON.parseObject(currentAddress, AddressPoiInfo.class);
            tv_title.setText(currentPoiInfo.name);
            mLongitude = currentPoiInfo.longitude;
            mLatitude = currentPoiInfo.latitude;
            // The coordinates changed, so paging restarts from the first page.
            mStartNum = 1;
            getSaleListData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // Requests GPS, bd09ll coordinates and a full address string. Fixes are delivered to
        // myListener until onDestroy stops the client.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();

        findViewById(R.id.nearby_main_titlebar_img_btnLeft).setOnClickListener(this);// 返回
        findViewById(R.id.nearby_main_titlebar_ll_title).setOnClickListener(this);// 定位
        findViewById(R.id.nearby_main_titlebar_img_search).setOnClickListener(this);// 搜索
        img_more = (ImageView) findViewById(R.id.nearby_main_titlebar_img_more);
        tv_title = (TextView) findViewById(R.id.nearby_main_titlebar_tv_title);
        findViewById(R.id.nearby_main_titlebar_img_more).setOnClickListener(this);
        findViewById(R.id.nearby_main_order_btn).setOnClickListener(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_nearby_main_store);
        // BOTH turns on pull-down (reload page 1) and pull-up (load the next page).
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        mHeaderView = new NearbyHeaderView(mContext);
        mHeaderView.setOnClickChannelListener(this);
        // The header with the channel buttons and the banner is added here. The adapter is only
        // set later, in handleData, once the first page arrives.
        lv_content.getRefreshableView().addHeaderView(mHeaderView);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        // The loading view stays up until handleData calls loadSuccess or loadFailed.
        mLoadingView.loading();

        // Called from onCreate, both coordinates are still 0.0 at this point, so the else branch
        // runs and the first list request waits for the location listener.
        if (mLatitude != 0 && mLongitude != 0) {
            getSaleListData();
        } else {
            isFirstLoc = true;
        }

        // Fetches the user's addresses alongside the location lookup so that orgAddress can be
        // ready before a laundry login.
        toGetAddressMsg();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mStartNum = 1;
        getSaleListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request is sent. If the request fails, handleData lowers
        // it again, so a failed page 3 leaves mStartNum at 2.
        mStartNum++;
        getSaleListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearby_main_titlebar_img_btnLeft:// 返回--
                goBack();
                break;
            case R.id.nearby_main_order_btn:
                startActivity(new Intent(this, NearbyOrderlistActivity.class));
                break;
            case R.id.nearby_main_titlebar_ll_title:// 定位--
                startActivity(new Intent(mContext, SelectLocationActivity.class));
                break;
            case R.id.nearby_main_titlebar_img_search:// 搜索
                Intent intent = new Intent(this, MarketMainActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.nearby_main_titlebar_img_more:// 更多
                displayPop();
                break;
            default:
                break;
        }
    }

    /**
     * A stop value of "0" shows a closed-store toast, and "1" opens the store detail. Any other
     * value does nothing, and any exception is swallowed.
     */
    @Override
    public void onNearbyStoreAdapterItemClick(ShopDetail mData) {
        try {

            if ("0".equals(mData.stop)) {// 停业
                ToastUtil.showText(mContext, "店铺暂停营业！");
                return;
            } else if ("1".equals(mData.stop)) {

                // The store's fields are handed to the detail screen as extras, so that screen can
                // show them without fetching the store again.
                Intent intent = new Intent(this, MarketDetailActivity.class);
                intent.putExtra("id", mData.id);// 商家id
                intent.putExtra("title", mData.mdname);// 商家名称
                intent.putExtra("type", mData.shoptype);// 商家类型
                intent.putExtra("url", mData.picurl);// 商家图片
                intent.putExtra("price_delivery", mData.startingprice);// 起送价格
                intent.putExtra("price_send", mData.dispatchingprice);// 配送费
                intent.putExtra("send_method", mData.sendmethod);// 配送方式
                intent.putExtra("pay_code", mData.pay_code);
                intent.putExtra("showno", mData.showno);
                intent.putExtra("mdname", mData.mdname);
                intent.putExtra("discountratio", mData.discountratio);
                intent.putExtra("discountvalue", mData.discountvalue);
                intent.putExtra("worktime", mData.worktime);
                startActivity(intent);

            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClickBanner(int position, View view) {
        // Banner position 1 starts the same laundry login as the laundry channel button; other
        // positions do nothing.
        if (1 == position) {
            xiyiLogin();
        }
    }

    @Override
    public void onClickChooseMenu(String sendmethod) {
        // A new filter changes the result set, so the list reloads from page 1.
        mSendMethod = sendmethod;
        mStartNum = 1;// 重置到第一页
        getSaleListData();
    }

    @Override
    public void onClickSupermarket() {
        Intent intent = new Intent(this, MarketMainActivity.class);
        intent.putExtra("type", "1");// 超市
        startActivity(intent);
    }

    @Override
    public void onClickTakeaway() {
        Intent intent = new Intent(this, MarketMainActivity.class);
        intent.putExtra("type", "2");// 外卖
        startActivity(intent);
    }

    @Override
    public void onClickLaundry() {
        // 登录
        xiyiLogin();
    }

    @Override
    public void onClickWaterStation() {
        Intent intent = new Intent(this, MarketMainActivity.class);
        intent.putExtra("type", "4");// 水站
        startActivity(intent);
    }

    @Override
    public void onClickShop() {
        Intent intent = new Intent(this, MarketMainActivity.class);
        intent.putExtra("type", "5");// 购物
        startActivity(intent);
    }

    @Override
    public void onClickRepair() {
        // This only shows a toast; no screen is opened.
        ToastUtil.showText(mContext, "家政维修");
    }

    @Override
    public void onClickMedicine() {
        Intent intent = new Intent(this, MarketMainActivity.class);
        intent.putExtra("type", "3");// 医药
        startActivity(intent);
    }

    @Override
    public void onClickExpress() {
        // This only shows a toast; no screen is opened.
        ToastUtil.showText(mContext, "邮寄快递");
    }

    /**
     * Requests 20 stores per page, sorted by "juli" in ascending order, with type "0", the current
     * coordinates and mSendMethod; for example, mStartNum 2 sends index=2. The response's data
     * field is parsed as a ShopDetail list. A parse error or an HTTP failure both end in
     * handleData(null).
     */
    private void getSaleListData() {
        // handleData dismisses this on both the success path and the failure path.
        showLD();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("index", String.valueOf(mStartNum));
        params.addQueryStringParameter("size", "20");
        params.addQueryStringParameter("searchkey", "");
        params.addQueryStringParameter("orderby", "juli");
        params.addQueryStringParameter("asc", "asc");
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("longitude", String.valueOf(mLongitude));
        params.addQueryStringParameter("latitude", String.valueOf(mLatitude));
        params.addQueryStringParameter("sendmethod", mSendMethod);
        HttpxUtilsClientUtils.getSaleList(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Response response = JSON.parseObject(responseInfo.result, Response.class);
                    List<ShopDetail> mData = JSON.parseArray(response.data, ShopDetail.class);
                    handleData(mData);
                } catch (Exception e) {
                    handleData(null);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleData(null);
            }
        });
    }

    /**
     * A null list means failure: the page is rolled back (only above 1), the refresh spinner stops
     * and the loading view shows failure. For example, page 1 failing stays at 1 and page 4
     * failing goes back to 3.
     */
    private void handleData(List<ShopDetail> mData) {
        dismissLD();
        if (mData == null) {
            if (mStartNum > 1) {
                mStartNum--;
            }
            lv_content.onRefreshComplete();
            mLoadingView.loadFailed();
            return;
        }
        if (mStartNum == 1) {
            int count = mData.size();

        } else if (mData.size() == 0) {
            ToastUtil.showToast(mContext, R.string.alert_no_more_data);
        }

        // Page 1 replaces the list. The adapter is created on the first successful page 1 and
        // reused through refreshData after that.
        if (mStartNum == 1) {
            mBeans = mData;
            if (mAdapter == null) {
                mAdapter = new NearbyStoreAdapter(mContext, mBeans);
                mAdapter.setOnItemListener(this);
                lv_content.setAdapter(mAdapter);
            } else {
                mAdapter.refreshData(mBeans);
            }
        } else {
            // mBeans is the same list the adapter holds, so appending here and calling notify
            // shows the new rows.
            mBeans.addAll(mData);
            mAdapter.notifyDataSetChanged();
        }
        lv_content.onRefreshComplete();
        mLoadingView.loadSuccess();
    }

    private void displayPop() {
        // The popup is anchored under the more button, and the choice comes back through
        // typeContent.
        NearbyMainSettingPop pop = new NearbyMainSettingPop(mContext);
        pop.showPopupWindow(img_more);
        pop.setTypeListener(this);
    }

    /**
     * Popup choices: 0 opens address management, 1 opens the customer-service call dialog and 2
     * opens my evaluations. Other values are ignored.
     */
    @Override
    public void typeContent(int type) {
        switch (type) {
            case 0:// 地址管理--
                startActivity(new Intent(mContext, AddressManagerActivity.class));
                break;
            case 1:// 联系客服--
                callPhoneDialog();
                break;
            case 2:// 我的评价--
                startActivity(new Intent(mContext, MyEvaluateActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while isFirstLoc is true. An empty address keeps the flag set, so the next fix
     * tries again. A non-empty address clears the flag and, after 500 ms on a Timer thread, posts
     * 3800 through the handler so the title is updated on the handler's thread.
     */
    public class MyBDSearchListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.d(TAG, "onReceiveLocation");
            if (isFirstLoc) {
                mAddress = location.getAddrStr();
                if (TextUtils.isEmpty(mAddress)) {
                    isFirstLoc = true;
                } else {
                    isFirstLoc = false;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(3800);
                        }

                    }, 500);
                }
                // Non-zero coordinates are stored as strings in SharePreHome, then message 3900
                // reloads the list from them. If the address stays empty, every later fix repeats
                // this step.
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                if (location != null & latitude != 0 & longitude != 0) {
                    SharePreHome.getHomeInstance(mContext).setValue("save_latitude", String.valueOf(latitude));
                    SharePreHome.getHomeInstance(mContext).setValue("save_longitude", String.valueOf(longitude));
                    handler.sendEmptyMessage(3900);
                }
            }
        }

    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * activity. 3800 shows mAddress in the title; 3900 loads the list from the saved coordinates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3800:
                    if (!TextUtils.isEmpty(mAddress)) {
                        tv_title.setText(mAddress);
                    } else {
                        isFirstLoc = true;
                    }
                    break;
                case 3900:
                    String latitude = SharePreHome.getHomeInstance(mContext).getValue("save_latitude", "");
                    String longitude = SharePreHome.getHomeInstance(mContext).getValue("save_longitude", "");
                    // isFirstLoc is only reset when both values are empty. A value that cannot be
                    // parsed throws in Double.valueOf; that exception is caught and no request is
                    // sent.
                    if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                        isFirstLoc = true;
                    } else {
                        try {
                            mLatitude = Double.valueOf(latitude);
                            mLongitude = Double.valueOf(longitude);
                            getSaleListData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The sign text is the secret, then each key directly followed by its value (for example
     * "methodNamelogin", "partnerId1", "version1.0") with the timestamp in seconds, then the
     * secret again. It is MD5-hashed and upper-cased, and this order has to stay as it is for the
     * signature to match.
     */
    private String createSign() {
        StringBuilder builder = new StringBuilder();
        builder.append(SECRET_VALUE);
        builder.append(METHOD_NAME_KEY).append(METHOD_NAME_VALUE);
        builder.append(PARTNER_ID_KEY).append(PARTNER_ID_VALUE);
        builder.append(TIMESTAMP_KEY).append(System.currentTimeMillis() / 1000);
        builder.append(VERSION_KEY).append(VERSION_VALUE);

        builder.append(SECRET_VALUE);

        return MD5Util.MD5(builder.toString()).toUpperCase();

    }

    /**
     * Builds the JSON data field for the laundry login from the saved profile values and from
     * orgAddress.
     */
    private String createData() {
        String mobile = "";
        String shop_id = "";
        String name = "";
        String address = "";
        String sex = "";
        String city = "";
        String detail_address = "";
        String shop_address = "";

        SharePre mSharePre = SharePre.getInstance(mContext);

        mobile = mSharePre.getValue("phone", "");
        shop_id = mSharePre.getValue("storeNumber", SHOP_ID_DEFAULT);
        name = mSharePre.getValue("nickname", "");
        address = mSharePre.getValue("region", "");
        // A missing gender falls back to SEX_DEFAULT, so it is sent as sex "2".
        String gender = mSharePre.getValue("gender", SEX_DEFAULT);
        shop_address = mSharePre.getValue("storeAddress", "");

        // 性别：女为2，其他为1

        if (SEX_DEFAULT.equals(gender)) {
            sex = "2";
        } else {
            sex = "1";
        }



        // The city is the second "-"-separated part of the region; for example, "A-B-C" gives "B"
        // and "A" gives "A". An empty region leaves city empty.
        if (!TextUtils.isEmpty(address)) {
            String [] cityStrs = address.split("-");
            if (cityStrs.length > 1){
                city = cityStrs[1];
            } else {
                city = address;
            }
        }

        // orgAddress stays null until toGetAddressMsg succeeds, and in that case detail_address is
        // sent empty. Empty parts are set to "" first because concatenating a null field would
        // insert the text "null"; these writes change the shared orgAddress object.
        if (orgAddress != null) {// 默认收货地址

            if (TextUtils.isEmpty(orgAddress.region)) {
                orgAddress.region = "";
            }
            if (TextUtils.isEmpty(orgAddress.town)) {
                orgAddress.town = "";
            }
            if (TextUtils.isEmpty(orgAddress.detail)) {
                orgAddress.detail = "";
            }

            detail_address = orgAddress.region + orgAddress.town + orgAddress.detail;
        }
        // If building the JSON throws, an empty string is returned as the data field.
        String data = "";
        try {
            JSONObject object = new JSONObject();
            object.put(MOBILE_KEY, mobile);
            object.put(SHOP_ID_KEY, shop_id);
            object.put(NAME_KEY, name);
            object.put(ADDRESS_KEY, address);
            object.put(SEX_KEY, sex);
            object.put(CITY_KEY, city);
            object.put(DETAILS_ADDRESS, detail_address);
            object.put(SHOP_ADDRESS, shop_address);
            data = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 洗衣护理
     */
    private void xiyiLogin() {
        // Sends the signed laundry login. Response code "20" opens WebsiteActivity with the
        // returned url and the laundry title. Any other code shows a retry toast, and an HTTP
        // failure shows nothing.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put(METHOD_NAME_KEY, METHOD_NAME_VALUE);
        params.put(PARTNER_ID_KEY, PARTNER_ID_VALUE);
        params.put(TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis() / 1000));
        params.put(VERSION_KEY, VERSION_VALUE);
        params.put(SIGN_KEY, createSign());
        params.put(DATA_KEY, createData());
        HttpClientUtils.xiyiLogin(mContext, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseString);
                String code = object.getString("code");
                String redirectURL = "";//地址跳转
                if ("20".equals(code)) {//登录成功
                    redirectURL = object.getString("url");
                    Intent intent = new Intent(MainNearbyActivity.this, WebsiteActivity.class);
                    intent.putExtra("url", redirectURL);
                    // 设置标题
                    intent.putExtra("title", getResources().getString(R.string.nearby_channel_washclothesnurse));
                    startActivity(intent);
                } else {//登录失败
                    ToastUtil.showText(mContext, "请稍后再试");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Opens the call dialog for the service phone number taken from resources.
     */
    private void callPhoneDialog() {
        DialogUtil.callPhone(mContext, mContext.getString(R.string.zjpay_server_phone));
    }

    /**
     * When go_back is "1", this only closes the screen. Otherwise it starts MainActivity with
     * CLEAR_TOP and NEW_TASK, which clears the screens above it, and then finishes.
     */
    private void goBack() {
        if ("1".equals(go_back)) {
            finish();
        } else {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and goBack still applies the go_back rule after
        // it, so a value other than "1" also starts MainActivity.
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onDestroy() {
        // Removing the listener and stopping the client ensures no more fixes reach this activity
        // once it is destroyed.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        super.onDestroy();
    }

    /**
     * The chosen shipping address: the entry flagged as default, otherwise the first one. Written
     * by toGetAddressMsg and read by createData.
     */
    private Address orgAddress;

    /**
     * Source of the b_nonce values, each between 0 and Integer.MAX_VALUE - 1.
     */
    private Random random = new SecureRandom();
    /**
     * Formats b_timestamp as 14 digits of local time, from year down to seconds.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Sorts the seven parameter names with SortUtil, then appends "name_value&" for each; for
     * example, nonce 42 adds "b_nonce_42&". The MD5 of that text becomes b_sign. Only the token,
     * the timestamp, the nonce and the sign are put in the body.
     */
    private void toGetAddressMsg() {
        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> params = new ArrayList<>();
        params.add("b_app_id");
        params.add("b_token_id");
        params.add("b_timestamp");
        params.add("b_nonce");
        params.add("b_version");
        params.add("b_device_id");
        params.add("b_app_key");
        List<String> sortParams = SortUtil.listSort(params);
        // 按排序后的参数名拼接签名原文
        StringBuilder signBuilder = new StringBuilder();
        for (String str : sortParams) {
            if (str.equals("b_app_id")) {
                signBuilder.append(
                        "b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()
                                + "&");
            } else if (str.equals("b_token_id")) {
                signBuilder.append("b_token_id_" + SharePre
                        .getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + b_timestamp + "&");
            } else if (str.equals("b_nonce")) {

                signBuilder.append("b_nonce_" + b_nonce + "&");
            } else if (str.equals("b_version")) {

                signBuilder.append(
                        "b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {

                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                signBuilder.append(
                        "b_app_key_" + HttpNewXutilsClientUtils
                                .getAppKeyValue() + "&");
            }
        }
        // Removes the trailing "&" that the last parameter in the loop leaves behind.
        String signText = signBuilder.toString().substring(0, signBuilder.toString().length() - 1);

        RequestParams body = new RequestParams("UTF-8");
        body.addBodyParameter("b_token_id",
                SharePre.getInstance(mContext).getValue("token_id", ""));
        body.addBodyParameter("b_timestamp", b_timestamp);
        body.addBodyParameter("b_nonce", b_nonce);
        body.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

        HttpNewXutilsClientUtils.getMyAddress(mContext, body, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew mResp = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 means success. The first address flagged as default is chosen,
                    // otherwise the first in the list; an empty or missing list leaves orgAddress
                    // unchanged.
                    switch (mResp.code) {
                        case 0:
                            dismissLD();
                            // 获取默认的信息
                            List<Address> list = JSON.parseArray(mResp.data, Address.class);
                            if (list != null && list.size() > 0) {
                                boolean isFind = false;
                                for (Address addressChild : list) {
                                    if (addressChild.isdefault) {
                                        orgAddress = addressChild;
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    orgAddress = list.get(0);
                                }
                            }


                            break;
                        default:// 未定义
                            dismissLD();
                            break;
                    }
                    // A returned token_id replaces the saved one whatever the code is, so the next
                    // signed request uses it.
                    if (!TextUtils.isEmpty(mResp.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", mResp.token_id);
                    }

                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                // Clearing mAddress only matters if message 3800 is handled after this, in which
                // case isFirstLoc is set again.
                mAddress = null;
            }
        });

    }

}

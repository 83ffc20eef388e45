/*
 * Shows a two-tab screen: a "my store" panel with the user's store details and best-selling goods,
 * and a "browse" panel with a searchable, paginated list of stores. On creation, init starts three
 * signed HTTP requests at once. Their callbacks parse the shared ResponseNew wrapper, pass the
 * payload to handleMyStore, handleBestSellGoodsData or handleData, and save any token_id the
 * server returns so the next request uses it. Each request builds an MD5 signature from sorted
 * "key_value" pairs, and the same timestamp and nonce go into both the signature and the body.
 * mSelectMenu decides what a reload re-requests, and mStartNum is the page index that the pull
 * handlers move and handleData rolls back on failure.
 */
package cn.cylelia.app.module.my.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.adapter.LifeSearchAdapter;
import cn.cylelia.app.module.life.bean.LifeHomeShopListVO;
import cn.cylelia.app.module.life.bean.LifeSearchShopVO;
import cn.cylelia.app.module.my.adapter.BestSellGoodsAdapter;
import cn.cylelia.app.module.my.bean.Store;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 描述:我的小店和逛一逛
 */
public class LetaoMyStoreAndShopActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, BestSellGoodsAdapter.OnBestSellGoodsAdapterListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, LifeSearchAdapter.OnLifeSearchAdapterListener, View.OnLongClickListener {

    /**
     * Loading overlay for the my-store panel: loading() when the store request starts, then
     * loadFailed or loadSuccess from handleMyStore; its reload button calls onClickReload.
     */
    private LoadingView loadingView;
    private PullToRefreshListView lv_content;
    /**
     * 1 means the my-store tab and 2 means the browse tab; only onClick changes it, and
     * onClickReload reads it to pick which requests to repeat.
     */
    private int mSelectMenu = 1; // 选择哪个按钮：我的小店、逛一逛
    private RelativeLayout rl_my_store;
    private RelativeLayout rl_my_shop;
    private ScrollView sv_my_store_content;// 我的小店的布局
    private LinearLayout ll_my_shop_content;// 逛一逛的布局
    private ImageView iv_image; // 店铺图片
    private TextView tv_number; // 小店编号
    private TextView tv_name; // 门店名
    private TextView tv_manager; // 店长
    private TextView tv_distance; // 距离
    private TextView tv_address; // 地址
    private TextView tv_wx; // 微信号
    /**
     * Set only when the server's store_wx_show is "1"; otherwise it stays null and a copy attempt
     * shows the failure toast.
     */
    private String mStrorWx;// 微信号
    private TextView tv_tel; // 电话
    private HeightFixedListView lv_bestSell_goods; // 爆款商品
    /**
     * Last store returned by the server; the phone tap and the location result read its tel, name,
     * lat and lng, and it stays null until a store response parses.
     */
    private Store mStore;

    private EditText et_content; // 搜索框
    private LoadingView mLifeLoadingView;
    private LifeSearchAdapter mAdapter;
    /**
     * Page index sent as Index and signed as "Index_n"; 1 replaces the list, higher values append,
     * pull-up increments it and handleData decrements it when a later page fails.
     */
    private int mStartNum = 1; // 当前请求页
    /**
     * Trimmed search text taken when the search button is pressed; empty means no name filter, and
     * it also chooses which empty-state message is shown.
     */
    private String mShopName = ""; // 小店名
    private String mFrom = "goandsee"; // 来源：逛一逛
    // 店铺排序方式
    private String mSearchOrderBy = "";
    private String mSearchCategory = ""; // 店铺类别id
    private String mSelectItem = ""; // 筛选项
    /**
     * Backing list of the browse adapter; page 1 replaces it with the response list, and later
     * pages addAll into it, so notifyDataSetChanged shows the appended rows.
     */
    private List<LifeHomeShopListVO> mBeans = new ArrayList<LifeHomeShopListVO>();
    /**
     * Source of the request nonce, a single digit from 0 to 9 (nextInt(10)).
     */
    private Random random = new Random();
    /**
     * Produces the 14-digit timestamp that each request puts both in its signature text and in the
     * b_timestamp body field.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_my_store_and_shop);
        init();
    }

    /**
     * Binds all views for both panels, marks the my-store tab as selected, then starts all three
     * requests without waiting for any of them.
     */
    protected void init() {
        this.findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        rl_my_store = (RelativeLayout) findViewById(R.id.rl_letao_my_store);
        rl_my_shop = (RelativeLayout) findViewById(R.id.rl_letao_my_shop);
        rl_my_store.setOnClickListener(this);
        rl_my_shop.setOnClickListener(this);
        sv_my_store_content = (ScrollView) findViewById(R.id.sv_my_store_content);
        iv_image = (ImageView) findViewById(R.id.myStore_iv_image);
        tv_number = (TextView) findViewById(R.id.myStore_tv_number);
        tv_name = (TextView) findViewById(R.id.myStore_tv_name);
        tv_manager = (TextView) findViewById(R.id.myStore_tv_manager);
        tv_distance = (TextView) findViewById(R.id.myStore_tv_distance);
        tv_address = (TextView) findViewById(R.id.myStore_tv_address);
        tv_tel = (TextView) findViewById(R.id.myStore_tv_tel);
        tv_wx = (TextView) findViewById(R.id.myStore_tv_wx);
        tv_address.setOnClickListener(this);
        tv_tel.setOnClickListener(this);
        lv_bestSell_goods = (HeightFixedListView) findViewById(R.id.lv_letao_my_store_best_sell_goods);
        ll_my_shop_content = (LinearLayout) findViewById(R.id.ll_my_shop_content);

        et_content = (EditText) findViewById(R.id.fragment_life_tv_search_content);
        findViewById(R.id.life_search_btn).setOnClickListener(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.life_lv_content);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        mLifeLoadingView = (LoadingView) findViewById(R.id.life_loading);
        // Both loading views share this activity as their callback, so onClickReload uses
        // mSelectMenu to tell which panel asked for a reload.
        mLifeLoadingView.setLoadCallback(this);
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(this);
        rl_my_store.setSelected(true);
        // The browse list is requested here as well, even though the my-store tab is shown first;
        // passing true shows mLifeLoadingView while it loads.
        toGetMyStore();
        getMyStoreHotGoods();
        lifeSearchShop(true);
    }

    @Override
    public void onClick(View v) {
        // Handles the back button, the two tabs, the address and phone rows of the store, and the
        // search button.
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.rl_letao_my_store:
                // Switching tabs only swaps panel visibility and selection state; nothing is
                // re-requested.
                mSelectMenu = 1;
                rl_my_store.setSelected(true);
                rl_my_shop.setSelected(false);
                sv_my_store_content.setVisibility(View.VISIBLE);
                ll_my_shop_content.setVisibility(View.GONE);
                break;
            case R.id.rl_letao_my_shop:
                mSelectMenu = 2;
                rl_my_store.setSelected(false);
                rl_my_shop.setSelected(true);
                sv_my_store_content.setVisibility(View.GONE);
                ll_my_shop_content.setVisibility(View.VISIBLE);
                break;
            case R.id.myStore_tv_address:
                // A tap on the address opens the permission screen with request code 1001; the map
                // screen opens later in onActivityResult, and only if that screen returns
                // RESULT_OK.
                Intent intent = new Intent(mContext, PermissionsCheckActivity.class);
                intent.putExtra("from_type", 2);
                intent.putExtra("from_need", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.myStore_tv_tel:// 店铺电话
                // Calls the store's phone number only when it is non-empty, so a store with no tel
                // does nothing on tap.
                if (!TextUtils.isEmpty(mStore.tel))
                    DialogUtil.callPhone(mContext, mStore.tel);
                break;
            case R.id.life_search_btn:
                // A new search hides the keyboard, resets to page 1 and shows the loading view, so
                // the result replaces the list instead of appending to it.
                hideSoftInputFromWindow();
                mShopName = et_content.getText().toString().trim();
                mStartNum = 1;
                lifeSearchShop(true);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only for the WeChat row, which consumes the long press; any other view
        // returns false so its default handling continues.
        boolean isSuccess = true;
        switch (v.getId()) {
            case R.id.myStore_tv_wx:
                copyText(mStrorWx);
                break;
            default:
                isSuccess = false;
                break;
        }
        return isSuccess;
    }

    /**
     * 爆款商品的点击事件
     */
    @Override
    public void onItemClick(ProductOptimizationVO bean) {
        // 跳转到商品详情页
        startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", bean.ItemUrl));
    }

    /**
     * 处理我的小店
     */
    private void handleMyStore(Store store) {
        // A null store comes from a network failure or from any exception in the response
        // callback; loadFailed shows the failure state, whose reload button calls onClickReload.
        if(null == store) {
            loadingView.loadFailed();
            return;
        }
        mStore = store;
        ImageLoader.getInstance().displayImage(store.store_image, iv_image,Constants.options_round);
        tv_number.setText(store.id + "");
        tv_name.setText(store.name + "");
        tv_manager.setText(getString(R.string.my_store_content_manager) + store.nickname);
        tv_manager.setText(store.nickname + "");
        tv_distance.setText(store.distance + "");
        tv_address.setText(store.address + "");
        tv_tel.setText(store.tel + "");
        // The WeChat row is shown and made long-pressable only when the flag is exactly "1"; any
        // other value leaves the row in its layout default.
        if(!TextUtils.isEmpty(store.store_wx_show)) {
            if("1".equals(store.store_wx_show)) {
                tv_wx.setVisibility(View.VISIBLE);
                mStrorWx = store.store_wx;
                tv_wx.setText(mStrorWx);
                tv_wx.setOnLongClickListener(this);
            }
        }
        // Hides the my-store loading overlay only after every field has been filled.
        loadingView.loadSuccess();
    }

    /**
     * 处理爆款数据
     */
    private void handleBestSellGoodsData(List<ProductOptimizationVO> beans) {
        // An empty list leaves any existing adapter in place; the caller never passes null.
        if (beans.size() > 0) {
            BestSellGoodsAdapter adapter = new BestSellGoodsAdapter(LetaoMyStoreAndShopActivity.this, beans);
            adapter.setOnBestSellGoodsAdapterListener(this);
            lv_bestSell_goods.setAdapter(adapter);
        }
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClickListener(LifeHomeShopListVO itemBean) {
        // Opens the WeChat mini program when XCXID is non-empty; otherwise it opens ShopUrl in
        // WebsiteActivity with the saved token and from=app appended.
        ShareInfo shareInfo = itemBean.ShareModel;
        if (!TextUtils.isEmpty(shareInfo.XCXID)) {
            // 跳转到小程序
            ShareUtil.openWxMiniProgram(shareInfo);
        } else {
            // 跳转到网页
            String url = itemBean.ShopUrl;
            // Picks the separator from whether a query string already exists: "p?id=5" becomes
            // "p?id=5&token=<token>&from=app", while "p" becomes "p?token=<token>&from=app".
            if (url.contains("?")) {
                url = url + "&token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
            } else {
                url = url + "?token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
            }
            Intent intent = new Intent(mContext, WebsiteActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * 拨打电话
     */
    @Override
    public void onItemPhoneClickListener(String phone) {
        DialogUtil.callPhone(mContext, phone);
    }

    /**
     * 更多优惠点击监听
     */
    @Override
    public void onItemMoreCouponClick(LifeHomeShopListVO itemBean) {
        // Toggles the row's expanded coupon state; 1 becomes 0, and any other value, including 0,
        // becomes 1, and then the whole list is redrawn.
        if (1 == itemBean.isShowMoreCoupon) {
            itemBean.isShowMoreCoupon = 0;
        } else {
            itemBean.isShowMoreCoupon = 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重新加载
     */
    @Override
    public void onClickReload() {
        // The my-store tab re-requests both the store and the hot goods; the browse tab restarts
        // the search from page 1 with the loading view shown.
        if (1 == mSelectMenu) {
            toGetMyStore();
            getMyStoreHotGoods();
        } else {
            mStartNum = 1;
            lifeSearchShop(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads page 1, which rebuilds the adapter in handleData; false keeps
        // the loading view hidden while the pull indicator shows.
        mStartNum = 1;
        lifeSearchShop(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Moves to the next page before the request; if the request fails, handleData rolls it
        // back.
        mStartNum++;
        lifeSearchShop(false);
    }

    /**
     * Shows the result of lifeSearchShop. A null list means failure, and empty or non-empty lists
     * are handled per page. onRefreshComplete runs first so the pull indicator stops in every
     * branch.
     */
    private void handleData(List<LifeHomeShopListVO> beans) {
        lv_content.onRefreshComplete();
        if (beans == null) {
            // A failed later page undoes the pull-up increment, so the next pull-up asks for the
            // same page again; for example, on page 2 a pull-up makes 3, the request fails, and
            // the index returns to 2 while the list stays as it was.
            if (mStartNum > 1) {
                mStartNum--;
                return;
            }
            // A failed first page shows an empty state whose text depends on whether a shop name
            // was searched.
            if (!TextUtils.isEmpty(mShopName)) {
                mLifeLoadingView.loadSearchCouponshopEmptyData("没有找到您想要搜索的小店，再换个名字试试吧", R.drawable.ic_letao_life_search_no_data);
            } else {
                mLifeLoadingView.loadSearchCouponshopEmptyData("您尚未成为小店会员", R.drawable.ic_letao_life_search_no_data);
            }
            return;
        }
        // On page 1 a non-empty list gets a fresh adapter over the new list, which drops any rows
        // from earlier pages.
        if (1 == mStartNum) {
            if (beans != null && beans.size() != 0) {
                mBeans = beans;
                mAdapter = new LifeSearchAdapter(mContext, mBeans, 1);
                mAdapter.setOnLifeSearchAdapterListener(this);
                lv_content.getRefreshableView().setAdapter(mAdapter);
            } else {
                if (!TextUtils.isEmpty(mShopName)) {
                    mLifeLoadingView.loadSearchCouponshopEmptyData("没有找到您想要搜索的小店，再换个名字试试吧", R.drawable.ic_letao_life_search_no_data);
                } else {
                    mLifeLoadingView.loadSearchCouponshopEmptyData("您尚未成为小店会员", R.drawable.ic_letao_life_search_no_data);
                }
                return;
            }
        } else {
            // An empty later page only shows a toast; mStartNum is not rolled back here, so the
            // next pull-up asks for the index after it.
            if (beans == null || beans.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                return;
            } else {
                mBeans.addAll(beans);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Reached only when rows were shown, for page 1 or for an appended page.
        mLifeLoadingView.loadSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the permission screen (request 1001) opens StoreLocationActivity
        // with the store's name and coordinates.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    Intent intent = new Intent(this, StoreLocationActivity.class);
                    intent.putExtra("store_name", mStore.name);
                    intent.putExtra("store_lat", mStore.lat);
                    intent.putExtra("store_lng", mStore.lng);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 查询小店
     */
    private void lifeSearchShop(final boolean load) {
        // The nonce and timestamp are made once and reused in both the signature and the body, so
        // the two stay identical for this request.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("Index");
        list.add("ShopName");
        list.add("From");
        list.add("SearchOrderBy");
        list.add("SearchCategory");
        list.add("SelectItem");
        // The signature text is the sorted keys, each written as "key_value" followed by "&". App
        // id, version, device id and app key are signed but not put in this body, while the search
        // fields appear in both.
        List<String> listSort = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("Index")) {
                sb.append("Index_" + mStartNum + "&");
            } else if (str.equals("ShopName")) {
                sb.append("ShopName_" + mShopName + "&");
            } else if (str.equals("From")) {
                sb.append("From_" + mFrom + "&");
            } else if (str.equals("SearchOrderBy")) {
                sb.append("SearchOrderBy_" + mSearchOrderBy + "&");
            } else if (str.equals("SearchCategory")) {
                sb.append("SearchCategory_" + mSearchCategory + "&");
            } else if (str.equals("SelectItem")) {
                sb.append("SelectItem_" + mSelectItem + "&");
            }
        }
        // Drops the trailing "&"; the key list is never empty, so there is always at least one
        // character to remove.
        String signText = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // MD5 of the joined text, for example "Index_1&ShopName_&..." in SortUtil's order, is sent
        // as b_sign.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("Index", String.valueOf(mStartNum));
        params.addBodyParameter("ShopName", mShopName);
        params.addBodyParameter("From", mFrom);
        params.addBodyParameter("SearchOrderBy", mSearchOrderBy);
        params.addBodyParameter("SearchCategory", mSearchCategory);
        params.addBodyParameter("SelectItem", mSelectItem);
        HttpNewXutilsClientUtils.lifeSearchShop(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Only a non-pull request (initial load, search or reload) switches the loading
                // view to its loading state.
                if (load) {
                    mLifeLoadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "lifeSearchShop=" + responseInfo.result);
                try {
                    // 成功
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result,ResponseNew.class);
                    // Any exception while parsing the wrapper, the data payload or reading
                    // ShopList is caught below and treated as a failed page through
                    // handleData(null).
                    LifeSearchShopVO listVO = JSON.parseObject(responseNew.data, LifeSearchShopVO.class);
                    handleData(listVO.ShopList);
                    // 更新token
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // Parse errors and network failures take the same path, so the same pagination
                    // rollback and empty-state rules apply to both.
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
     * 获取爆款商品
     */
    private void getMyStoreHotGoods() {
        // Same signing as the store search but with only the base keys; no loading view is
        // involved, and any failure just leaves the best-sellers list empty.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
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
                sb.append("b_timestamp_" + timestamp + "&");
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
        String signText = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        HttpNewXutilsClientUtils.getMyStoreHotGoods(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e("myapp", "getMyStoreHotGoods=" + responseInfo.result);
                try {
                    // 成功
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result,ResponseNew.class);
                    List<ProductOptimizationVO> listVO = JSON.parseArray(responseNew.data,ProductOptimizationVO.class);
                    // A null array from the parser is skipped; an empty array reaches
                    // handleBestSellGoodsData, which ignores it.
                    if(null != listVO) handleBestSellGoodsData(listVO);
                    // 更新token
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        // Token refresh runs only after the goods were handled without throwing.
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 我的小店
     */
    private void toGetMyStore() {
        // Signs and sends the current lng and lat from LocationServiceUtil so the server can fill
        // in the store's distance.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("lng");
        list.add("lat");
        List<String> listSort = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String str : listSort) {
            if (str.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (str.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (str.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (str.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (str.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (str.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (str.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (str.equals("lng")) {
                sb.append("lng_" + String.valueOf(LocationServiceUtil.getInstance().lng) + "&");
            } else if (str.equals("lat")) {
                sb.append("lat_" + String.valueOf(LocationServiceUtil.getInstance().lat) + "&");
            }
        }
        String signText = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        // Coordinates are read again for the body, in the same string form that was used in the
        // signature.
        params.addBodyParameter("lng", String.valueOf(LocationServiceUtil.getInstance().lng));
        params.addBodyParameter("lat", String.valueOf(LocationServiceUtil.getInstance().lat));
        HttpNewXutilsClientUtils.getMyStore(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Unlike the search request, this one always shows its loading overlay,
                        // including on reloads.
                        loadingView.loading();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtil.e("myapp", "getMyStore=" + responseInfo.result);
                        try {
                            // 成功
                            ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                            Store store = JSON.parseObject(responseNew.data, Store.class);
                            // The token is saved only after handleMyStore has returned normally;
                            // an exception skips the save and shows the failed state.
                            handleMyStore(store);
                            // 更新token
                            if (!TextUtils.isEmpty(responseNew.token_id)) {
                                SharePre.getInstance(mContext).setValue("token_id",responseNew.token_id);
                            }
                        } catch (Exception e) {
                            handleMyStore(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        handleMyStore(null);
                    }
                });
    }

    /**
     * Copies text to the system clipboard with a toast; null or empty text copies nothing and
     * shows the failure toast.
     */
    private void copyText(String text) {
        if(!TextUtils.isEmpty(text)) {
            // Above API 11 it uses ClipData with the content ClipboardManager; API 11 itself and
            // lower use the older android.text ClipboardManager.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                c.setPrimaryClip(ClipData.newPlainText("copy", text));
            } else {
                android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(text);
            }
            ToastUtil.showText(mContext, "复制成功");
        }else {
            ToastUtil.showText(mContext, "复制失败");
        }
    }
}

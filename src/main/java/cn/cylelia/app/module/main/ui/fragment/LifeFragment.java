/*
 * Shows the life home screen: a pull-to-refresh shop list topped by three header views (a banner,
 * a paged category grid and a promoted-shop card that also carries location hints). Every load
 * goes through getLifeHomeData, which signs a request built from the current page number mStartNum
 * and city id and passes the parsed result to handleLifeHomeData. Page 1 rebuilds the headers and
 * the list adapter, while later pages append to mBean. Lifecycle callbacks, handler messages, pull
 * gestures, reload and activity results only set mStartNum, mCity or mCityId and then trigger that
 * load. init must run before any load, because handleLifeHomeData writes into the views it finds.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.main.MainNearbyActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.location.LocationServiceUtil;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.adapter.FragmentLifeRecyclerViewAdapter;
import cn.cylelia.app.module.life.adapter.FragmentLifeViewPagerCategoryAdapter;
import cn.cylelia.app.module.life.adapter.LifeHomeBannerAdapter;
import cn.cylelia.app.module.life.adapter.LifeHomeShopAdapter;
import cn.cylelia.app.module.life.bean.LifeCategoryVO;
import cn.cylelia.app.module.life.bean.LifeCityVO;
import cn.cylelia.app.module.life.bean.LifeHomeDataVO;
import cn.cylelia.app.module.life.bean.LifeHomeShopListVO;
import cn.cylelia.app.module.life.bean.LifeHomeShowShopVO;
import cn.cylelia.app.module.life.ui.LifeHomeSearchActivity;
import cn.cylelia.app.module.life.ui.LifeMemberShopActivity;
import cn.cylelia.app.module.life.ui.LifeSearchHistoryActivity;
import cn.cylelia.app.module.life.ui.LifeSelectAddressActivity;
import cn.cylelia.app.module.life.view.LifeBannerView;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.AppSettingUtil;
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
 * 生活首页
 */
public class LifeFragment extends BaseFragment implements View.OnClickListener, LoadingView.LoadingCallback, PullToRefreshBase.OnRefreshListener2, FragmentLifeRecyclerViewAdapter.OnLifeCategoryClickListener, LifeHomeShopAdapter.OnShopItemClickListener {

    private LayoutInflater inflater;
    private LoadingView mLoadingView;
    private PullToRefreshListView lv_content;
    private LifeBannerView mBannerView;
    private LinearLayout ll_vp_indicator;
    private ViewPager vp_category;
    private LinearLayout rela_category;
    /**
     * Number of category pages built by initCategoryData; onPageSelected loops over this count to
     * update the indicator dots.
     */
    private int pageCount;
    /**
     * Categories per pager page; with the five-column grid set in initCategoryData this gives two
     * rows per page.
     */
    private final int LIFE_CATEGORY_PAGE_SIZE = 10;

    private ImageView iv_push_shop_icon;
    private TextView tv_push_shop_name;
    private TextView tv_push_shop_active;
    private TextView tv_push_shop_ahead;
    private LinearLayout ll_location_info;
    private TextView tv_location_desc;
    private TextView tv_location_btn;

    private Handler mHandler;

    private View headBanner;
    private View headCategory;
    private View headShopPush;
    private TextView tv_select_location;
    private LifeHomeShopAdapter mAdapter;
    private String mCity;
    /**
     * One-based page index sent as ShopIndex. The value 1 makes handleLifeHomeData rebuild
     * everything, pull-up raises it, and a failed load rolls it back.
     */
    private int mStartNum = 1;
    /**
     * Set from vo.ShopInfo on page 1, the same list handed to mAdapter; later pages addAll into it
     * before notifyDataSetChanged.
     */
    private List<LifeHomeShopListVO> mBean;
    private TextView tv_search_content;
    /**
     * Sent as CityId and signed; it stays empty until a city is picked in the address screen.
     */
    private String mCityId = "";

    /**
     * Set once any non-null response has been handled, so onStart does not start another first
     * load each time the fragment starts.
     */
    private boolean isLoad = false;
    private boolean isRequestAgainLocat = false; //标记是否是去开启定位页面
    /**
     * Supplies the request nonce in getLifeHomeData.
     */
    private Random random;
    /**
     * Formats the request timestamp as a 14-digit local time string.
     */
    private SimpleDateFormat sdfYear;
    private ImageView iv_titlebar_left;

    public LifeFragment() {
        // Message 2018 runs a load that shows the loading view; message 329 reads the location
        // result.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2018:
                        getLifeHomeData(true);
                        break;
                    case 329:
                        // With no located city, mCity is cleared and nothing loads. Otherwise the
                        // located city is used only when mCity is empty, so a city the user picked
                        // is kept, and the list restarts from page 1 without the full-screen
                        // loading view.
                        String city = LocationServiceUtil.getInstance().city;
                        double lat = LocationServiceUtil.getInstance().lat;
                        double lng = LocationServiceUtil.getInstance().lng;
                        if (TextUtils.isEmpty(city)) {
                            mCity = "";
                            return;
                        }
                        if (TextUtils.isEmpty(mCity)) {
                            mCity = city;
                        }
                        mStartNum = 1;
                        getLifeHomeData(false);
                        break;
                    default:
                        break;
                }
            }

        };
        random = new Random();
        sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only once; if the fragment's view is created again,
        // the cached mRootView is reused and init is not repeated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_life, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While logged in, the first load is posted as message 2018 after 300 ms and only until
        // something has loaded. When logged out, a login dialog appears instead, but the location
        // step below still runs.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false) == true) {
            if (!isLoad) {
                mHandler.sendEmptyMessageDelayed(2018, 300);
            }
        } else {
            //1 未登录
            alertNeedLogin();
        }
        // A latitude of exactly 0 is taken as no fix yet. The location service is started, and
        // message 329 is posted 200 ms later to read whatever city it has by then.
        if (LocationServiceUtil.getInstance().lat == 0) {
            LocationServiceUtil.getInstance().startBaiduLocationService(mContext);
            mHandler.sendEmptyMessageDelayed(329, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        iv_titlebar_left = (ImageView) findViewById(R.id.life_iv_title_bar_left);
        // Seeded from the last known location city, which may be empty; handleLifeHomeData shows
        // the enable-location prompt in that case.
        mCity = LocationServiceUtil.getInstance().city;
        inflater = LayoutInflater.from(mContext);
        findViewById(R.id.fragment_life_rela_search_zone).setOnClickListener(this);//顶部搜索
        tv_select_location = (TextView) findViewById(R.id.fragment_life_tv_select_location);
        tv_select_location.setOnClickListener(this);
        tv_search_content = (TextView) findViewById(R.id.fragment_life_tv_search_content);
        lv_content = (PullToRefreshListView) findViewById(R.id.fragment_life_lv_content);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.life_loading);
        mLoadingView.setLoadCallback(this);
        headBanner = inflater.inflate(R.layout.layout_life_fragment_banner, null, true);
        headCategory = inflater.inflate(R.layout.layout_life_fragment_grid_category, null, true);
        headShopPush = inflater.inflate(R.layout.layout_life_fragment_shop_push, null, true);
        // Added in this order, the headers sit above the shop rows as banner, category grid, then
        // promoted card.
        lv_content.getRefreshableView().addHeaderView(headBanner);
        lv_content.getRefreshableView().addHeaderView(headCategory);
        lv_content.getRefreshableView().addHeaderView(headShopPush);

        // 初始化头部广告位
        mBannerView = (LifeBannerView) headBanner.findViewById(R.id.fragment_life_banner);
        // 初始化头部分类区
        rela_category = (LinearLayout) headCategory.findViewById(R.id.rela_fragment_life_category);
        vp_category = (ViewPager) headCategory.findViewById(R.id.fragment_life_vp_category);

        vp_category.addOnPageChangeListener(new MyPageChangeListener());
        ll_vp_indicator = (LinearLayout) headCategory.findViewById(R.id.fragment_life_ll_indicator);
        // 初始化热门推广区
        iv_push_shop_icon = (ImageView) headShopPush.findViewById(R.id.life_shop_push_iv_shop_icon);
        tv_push_shop_name = (TextView) headShopPush.findViewById(R.id.life_shop_push_tv_shop_name);
        tv_push_shop_active = (TextView) headShopPush.findViewById(R.id.life_shop_push_tv_shop_active);
        tv_push_shop_ahead = (TextView) headShopPush.findViewById(R.id.life_shop_push_tv_go_ahead);
        tv_push_shop_ahead.setOnClickListener(this);
        //定位信息
        ll_location_info = (LinearLayout) headShopPush.findViewById(R.id.life_shop_push_ll_location);
        tv_location_desc = (TextView) headShopPush.findViewById(R.id.life_shop_push_tv_location_desc);
        tv_location_btn = (TextView) headShopPush.findViewById(R.id.life_shop_push_tv_location_btn);
        tv_location_btn.setOnClickListener(this);

        // An optional "type" argument of "1" shows the title bar's left icon. A missing arguments
        // bundle throws here and is swallowed, leaving the icon as the layout defines it.
        try {
            String type = getArguments().getString("type");
            if (!TextUtils.isEmpty(type)) {
                if ("1".equals(type)) {
                    iv_titlebar_left.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }

    // 初始化分类区
    private void initCategoryData(List<LifeCategoryVO> listCategory) {
        // The pager height is screen width divided by 2.5; for example, 1080 px wide gives 432 px.
        // The same params are applied to every page.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DeviceUtil.getWidth(mContext) / 2.5f));
        layoutParams.topMargin = 20;
        vp_category.setLayoutParams(layoutParams);

        // The page count is the ceiling of count / 10: 23 categories give 2.3, so 3 pages, and an
        // empty list gives 0 pages and an empty pager.
        pageCount = (int) Math.ceil((listCategory.size() * 1.0 / LIFE_CATEGORY_PAGE_SIZE));
        List<View> listViews = new ArrayList<>();
        for (int k = 0; k < pageCount; k++) {
            RecyclerView gv = (RecyclerView) inflater.inflate(R.layout.layout_fragment_life_recycler_view, vp_category, false);
            gv.setLayoutParams(layoutParams);
            gv.setLayoutManager(new GridLayoutManager(mContext, 5));
            // Each page's adapter receives the full category list together with its page index k
            // and the page size, rather than a sublist.
            FragmentLifeRecyclerViewAdapter fragmentLifeRecyclerViewAdapter = new FragmentLifeRecyclerViewAdapter(mContext, listCategory, k, LIFE_CATEGORY_PAGE_SIZE);
            gv.setAdapter(fragmentLifeRecyclerViewAdapter);
            fragmentLifeRecyclerViewAdapter.setOnLifeCategoryClickListener(this);
            listViews.add(gv);
        }
        FragmentLifeViewPagerCategoryAdapter mFragmentLifeViewPagerCategoryAdapter = new FragmentLifeViewPagerCategoryAdapter(listViews);
        vp_category.setAdapter(mFragmentLifeViewPagerCategoryAdapter);
    }

    @Override
    public void OnLifeCategoryClickListener(LifeCategoryVO vo) {
        // IsJumpApp 1 opens the in-app search filtered by this category id with from 1. Otherwise
        // BuissnessUrl decides: a URL containing the checked substring opens the nearby screen
        // with go_back "1", and any other URL opens the web view through mContext.
        if (1 == vo.IsJumpApp) {
            Intent intent = new Intent(mContext, LifeHomeSearchActivity.class);
            intent.putExtra("type", vo.CategoryId);
            intent.putExtra("type_name", vo.CategoryText);
            intent.putExtra("from", 1);
            startActivity(intent);
        } else {
            if (vo.BuissnessUrl.contains("fujingou")) {
                Intent intent = new Intent(mContext, MainNearbyActivity.class);
                intent.putExtra("go_back", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, WebsiteActivity.class);
                intent.putExtra("url", vo.BuissnessUrl);
                mContext.startActivity(intent);
            }
        }
    }

    // 初始化banner广告位
    private void initBannerData(List<LifeHomeDataVO.LifeHomeBannerVO> top) {
        LifeHomeBannerAdapter lifeHomeBannerAdapter = new LifeHomeBannerAdapter(getActivity(), mContext, top);
        mBannerView.setAdapter(lifeHomeBannerAdapter);
    }

    private void initPushData(LifeHomeShowShopVO showShopInfo) {
        // When IsShowButton is 0 the button is hidden. Otherwise its text and its buttoncode tag
        // are set, and onClick later reads that tag to choose the target screen.
        ImageLoader.getInstance().displayImage(showShopInfo.AttentionImg, iv_push_shop_icon, Constants.options);
        tv_push_shop_name.setText(showShopInfo.AttentionTtile);
        tv_push_shop_active.setText(showShopInfo.AttentionContent);
        if (showShopInfo.IsShowButton == 0) {
            tv_push_shop_ahead.setVisibility(View.GONE);
        } else {
            tv_push_shop_ahead.setText(showShopInfo.Button.buttontxt);
            tv_push_shop_ahead.setTag(showShopInfo.Button.buttoncode);
            tv_push_shop_ahead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null vo means the request or parsing failed. A page above 1 is rolled back, so a pull-up
     * that moved from 2 to 3 and failed returns to 2 and the next pull-up retries 3. The failed
     * state's reload button leads to onClickReload.
     */
    private void handleLifeHomeData(LifeHomeDataVO vo) {
        if (vo == null) {
            if (mStartNum > 1) {
                mStartNum -= 1;
            }
            lv_content.onRefreshComplete();
            mLoadingView.loadFailed();
            return;
        }
        isLoad = true;
        // Page 1 chooses the location card: no city prompts to enable location, a city with no
        // shops prompts to change city, and otherwise the card is hidden. The tag strings set here
        // must match the comparison in onClick.
        if (mStartNum == 1) {
            if (TextUtils.isEmpty(mCity)) {
                tv_location_desc.setText("快去开启定位，看看身边的精彩吧！");
                tv_location_btn.setText("开启定位");
                tv_location_btn.setTag("开启定位");
                ll_location_info.setVisibility(View.VISIBLE);
            } else {
                if (vo.ShopInfo.size() == 0) {
                    tv_select_location.setText(mCity);
                    tv_location_desc.setText("您所在的城市还没有乐淘小店，换个城市看看吧！");
                    tv_location_btn.setText("更换城市");
                    tv_location_btn.setTag("更换城市");
                    ll_location_info.setVisibility(View.VISIBLE);
                } else {
                    tv_select_location.setText(mCity);
                    ll_location_info.setVisibility(View.GONE);
                }
            }
            // 第一页
            mBean = vo.ShopInfo;
            // A fallback hint text is used when the server sends no default search text.
            if(vo.SearchDefultText == null){
                tv_search_content.setText("探索生活新方式");
            }else{
                tv_search_content.setText(vo.SearchDefultText);
            }

            // 初始化头部banner轮播图片
            initBannerData(vo.LifeHomeTop);
            // 初始化头部分类
            initCategoryData(vo.LifeCategory);
            initPushData(vo.MemberAttention);
            // A new adapter is created on every page-1 load, so a pull-down discards the pages
            // appended before it.
            mAdapter = new LifeHomeShopAdapter(mContext, vo.ShopInfo);
            mAdapter.setOnShopItemClickListener(this);
            lv_content.setAdapter(mAdapter);
        } else {
            // An empty or null later page keeps the current list and shows a toast. mStartNum is
            // not rolled back here, so the next pull-up asks for the following page number.
            if (vo.ShopInfo == null || vo.ShopInfo.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            } else {
                mBean.addAll(vo.ShopInfo);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Both branches end the pull animation and switch the loading view to its success state.
        lv_content.onRefreshComplete();
        mLoadingView.loadSuccess();
    }

    @Override
    public void onClickReload() {
        // Reloads the page currently held in mStartNum with the loading view shown.
        getLifeHomeData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Going back to page 1 makes handleLifeHomeData rebuild the headers and replace the
        // adapter.
        mStartNum = 1;
        getLifeHomeData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request; handleLifeHomeData lowers it again if the
        // load fails.
        mStartNum += 1;
        getLifeHomeData(false);
    }

    @Override
    public void onItemClickListener(LifeHomeShopListVO bean) {
        //1.判断是否需要跳转小程序
        //2.拼接URL 跳转webview
        ShareInfo shareInfo = bean.ShareModel;
        // When XCXID is set, the mini program described by the share info opens instead of a web
        // page. Otherwise the token and from=app are appended with "&" or "?" depending on whether
        // a query already exists: "shop?id=1" becomes "shop?id=1&token=T&from=app", and "shop"
        // becomes "shop?token=T&from=app".
        if (!TextUtils.isEmpty(shareInfo.XCXID)) {
            ShareUtil.openWxMiniProgram(shareInfo);
        } else {
            String ShopUrl = bean.ShopUrl;
            if (ShopUrl.contains("?")) {
                ShopUrl += "&token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
            } else {
                ShopUrl += "?token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
            }
            Intent intent = new Intent(mContext, WebsiteActivity.class);
            intent.putExtra("url", ShopUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onItemPhoneClickListener(String phone) {
        // The phone number comes straight from the tapped row and is passed to DialogUtil
        // unchanged.
        DialogUtil.callPhone(mContext, phone);
    }

    @Override
    public void onItemMoreCouponClick(LifeHomeShopListVO bean) {
        // Flips the flag on the bean itself: 1 becomes 0 and any other value becomes 1. The
        // adapter refresh then redraws the row with its coupon list expanded or collapsed.
        if (1 == bean.isShowMoreCoupon) {
            bean.isShowMoreCoupon = 0;
        } else {
            bean.isShowMoreCoupon = 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void alertNeedLogin() {
        // No dialog is shown without a context. The right button clears every SharePre value,
        // including the token and login flag, before opening login; the left button does nothing;
        // any error while showing the dialog is only printed.
        if (null == mContext) return;
        try {
            new CommonDialog(mContext, false).setTitleText(R.string.login_please).setContent(R.string.this_request_need_login).setButtonText(R.string.cancel, R.string.login).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                @Override
                public void onClickButtonRight() {
                    SharePre.getInstance(mContext).clear();
                    gotoLogin();
                }

                @Override
                public void onClickButtonLeft() {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The result comes back in onActivityResult under RequestCode.LOGIN, which posts message
        // 2018 to load again.
        intent.putExtra("need_back", true);
        startActivityForResult(intent, RequestCode.LOGIN);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fragment_life_rela_search_zone://顶部搜索框
                intent = new Intent(mContext, LifeSearchHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_life_tv_select_location://切换城市
                intent = new Intent(mContext, LifeSelectAddressActivity.class);
                startActivityForResult(intent, 1001);
                break;

            case R.id.life_shop_push_tv_go_ahead://前往
                // An empty tag means no button code was set, so the general search opens with an
                // empty type; otherwise the member shop screen opens with that code.
                String status = tv_push_shop_ahead.getTag() == null ? "" : tv_push_shop_ahead.getTag().toString();

                if (TextUtils.isEmpty(status)) {
                    intent = new Intent(mContext, LifeHomeSearchActivity.class);
                    intent.putExtra("type", "");
                    intent.putExtra("type_name", "");
                    intent.putExtra("from", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LifeMemberShopActivity.class).putExtra("code", status);
                    startActivity(intent);
                }
                break;
            case R.id.life_shop_push_tv_location_btn://按钮
                // The tag holds one of the two strings set in handleLifeHomeData. One opens the
                // system location settings; the other opens the city picker with request code
                // 1001.
                if (((String) tv_location_btn.getTag()).equals("开启定位")) {
                    isRequestAgainLocat = true;
                    AppSettingUtil.toGoLocationManage(mContext);
                } else {
                    intent = new Intent(mContext, LifeSelectAddressActivity.class);
                    startActivityForResult(intent, 1001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on. After login, message 2018 reloads the current page
        // with the loading view. For 1001, the picked city arrives as JSON, becomes the new city
        // name and id, and page 1 is reloaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCode.LOGIN:
                    mHandler.sendEmptyMessage(2018);
                    break;
                case 1001:
                    String item = data.getStringExtra("select_address_item");
                    if (!TextUtils.isEmpty(item)) {
                        LifeCityVO cityVO = JSON.parseObject(item, LifeCityVO.class);
                        if (cityVO != null) {
                            mCity = cityVO.AreaText;
                            mCityId = cityVO.AreaCode;
                            mStartNum = 1;
                            getLifeHomeData(true);
                        }
                    }
                    break;
            }
        }

    }

    //首页初始化
    private void getLifeHomeData(boolean isShowLoading) {
        // The nonce is a single digit from 0 to 9, and the same nonce and timestamp are both
        // signed and sent, so they are computed only once per request.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timestamp = sdfYear.format(date);
        //签名字符串拼接
        List<String> mParamList = new ArrayList<String>();
        mParamList.add("b_app_id");
        mParamList.add("b_token_id");
        mParamList.add("b_timestamp");
        mParamList.add("b_nonce");
        mParamList.add("b_version");
        mParamList.add("b_device_id");
        mParamList.add("b_app_key");
        mParamList.add("ShopIndex");
        mParamList.add("CityId");
        List<String> listSort = SortUtil.listSort(mParamList);
        StringBuilder mSb = new StringBuilder();
        for (String key : listSort) {
            if (key.equals("b_app_id")) {
                mSb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
                continue;
            }
            if (key.equals("b_token_id")) {
                mSb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
                continue;
            }
            if (key.equals("b_timestamp")) {
                mSb.append("b_timestamp_" + timestamp + "&");
                continue;
            }
            if (key.equals("b_nonce")) {
                mSb.append("b_nonce_" + nonce + "&");
                continue;
            }
            if (key.equals("b_version")) {
                mSb.append("b_version_" + AppConfig.APP_VERSION + "&");
                continue;
            }
            if (key.equals("b_device_id")) {
                mSb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
                continue;
            }
            if (key.equals("b_app_key")) {
                mSb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
                continue;
            }
            if (key.equals("ShopIndex")) {
                mSb.append("ShopIndex_" + mStartNum + "&");
                continue;
            }
            if (key.equals("CityId")) {
                // An empty mCityId still contributes the key, so the string ends with "CityId_"
                // before the final "&" is trimmed.
                mSb.append("CityId_" + mCityId + "&");
            }
        }
        // Every key appends a trailing "&", so removing the last character leaves the names and
        // values joined by single separators.
        String mMd5Source = mSb.toString().substring(0, mSb.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // The body values must be the ones signed above; the token is read again from SharePre,
        // which gives the same value unless it changed in between.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(mMd5Source));
        params.addBodyParameter("ShopIndex", String.valueOf(mStartNum));
        params.addBodyParameter("CityId", mCityId);
        HttpNewXutilsClientUtils.getLifeHomeData(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // isShowLoading only controls the full-screen loading view; pull refreshes pass
                // false so only the pull animation shows.
                if (isShowLoading)
                    mLoadingView.loading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // the response carries the session token, so its body is not logged
                LogUtil.e("myapp", "getLifeData received");
                try {
                    // The outer ResponseNew is parsed first, then its data string is parsed into
                    // LifeHomeDataVO. Any exception, including one thrown inside
                    // handleLifeHomeData, falls through to the null path. A returned token_id
                    // replaces the stored one only after handling succeeds, so later requests sign
                    // with it.
                    ResponseNew mResponseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LifeHomeDataVO data = JSON.parseObject(mResponseNew.data, LifeHomeDataVO.class);
                    handleLifeHomeData(data);
                    if (!TextUtils.isEmpty(mResponseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
                    }
                } catch (Exception e) {
                    handleLifeHomeData(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure takes the same null path as a parse failure, rolling back the
                // page and showing the failed state.
                handleLifeHomeData(null);
            }
        });
    }

    /**
     * Highlights the indicator child at the selected position and dims the others. ll_vp_indicator
     * needs at least pageCount children, because each index below pageCount is looked up.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < pageCount; i++) {
                if (position == i) {
                    ll_vp_indicator.getChildAt(i).setBackgroundResource(R.drawable.ic_fragment_life_category_current);
                } else {
                    ll_vp_indicator.getChildAt(i).setBackgroundResource(R.drawable.ic_fragment_life_category_not_current);
                }
            }
        }

    }

}

/*
 * Builds a home screen made of a pull-to-refresh list. The list header carries banners, channels,
 * coupons, ads and a dismissible notice bar, and the rows below it are a paged product list.
 * init() requests the header data and a rules blob; a header result, either from the network or
 * the cached copy, rebuilds the header and then requests the current page of products, which fills
 * mBeans behind the shared adapter. Every request is signed the same way, and any token_id in a
 * response replaces the stored one. Paging state in mStartNum and mCountNum is shared by the
 * scroll, pull-down and pull-up handlers. Clicks from the header, banner and adapter pass through
 * login checks before a screen is launched.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.HomeHeaderView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.letaostore.utils.UrlTransformUtil;
import cn.cylelia.app.module.cart.ui.OrderSubmitSucceedActivity;
import cn.cylelia.app.module.home.adapter.BannerAdapter;
import cn.cylelia.app.module.home.adapter.HomeSearchNewAdapter;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;
import cn.cylelia.app.module.home.bean.HomeNoticeVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.ui.CeilingActivity;
import cn.cylelia.app.module.home.ui.GoodDetailNewActivity;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.NoticeListActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.ui.LifeActivity;
import cn.cylelia.app.module.my.ui.LetaoStudyCenterActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.ClickStatisticalUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.FlexibleRoundedBitmapDisplayer;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 首页
 **/

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        LoadingView.LoadingCallback, AbsListView.OnScrollListener, HomeHeaderView.OnHeaderViewListener,
        PullToRefreshBase.OnRefreshListener2, HomeSearchNewAdapter.OnAdapterListener, BannerAdapter.OnAdapterListener {

    /**
     * Built once in init(): top-corner rounding, all-corner rounding, and a plain style with the
     * news placeholder. The header view and product adapter receive them on construction.
     */
    private DisplayImageOptions mOptionsRectangle, mOptionsTopCorners, mOptions;
    /**
     * Used only for links whose type is "2" in onClickUrlAction.
     */
    private UrlTransformUtil mJdPddUrlTransUtil;

    private LoadingView loadingView;
    private ImageView iv_backTop;
    private HomeHeaderView headerView;
    /**
     * The same list instance is handed to every HomeSearchNewAdapter created here, so the adapter
     * sees changes only after notifyDataSetChanged. When page 1 comes back empty and nothing is
     * shown, it holds one default-constructed item.
     */
    private List<ProductOptimizationVO> mBeans = new ArrayList<ProductOptimizationVO>();

    private PullToRefreshListView lv_content;
    private HomeSearchNewAdapter mHomeAdapter;
    /**
     * Sent as a string both inside the signature and as the page_size body value, so the two
     * always agree.
     */
    private String mPageSize = "20";
    /**
     * mStartNum is the 1-based page the next product request asks for. A next-page trigger runs
     * only while mCountNum differs from mStartNum; it copies mStartNum into mCountNum and then
     * increments mStartNum. Pull-down resets the pair to 1 and -1. Example: starting at (1,-1),
     * one trigger requests page 2 and leaves (2,1).
     */
    private int mStartNum = 1, mCountNum = -1;

    /**
     * Holds the notice URL from the last header result. Tapping the bar opens it, and closing the
     * bar sends it back to the server.
     */
    private String mPopNoticeUrl;
    private RelativeLayout rl_notice_content;
    private TextView tv_notice_title;

    /**
     * Supplies the per-request nonce, always a single digit 0–9.
     */
    private Random random = new Random();
    /**
     * Yields a 14-digit local timestamp such as 20240101093000 that goes into both the signature
     * and the body. It is shared by all request builders.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Records link clicks with a numeric-string id before navigation happens.
     */
    private ClickStatisticalUtil mClickStatisticalUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and init() run only the first time; a later call with mRootView already set
        // keeps the existing views, listeners and paging state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        // These helpers are created before any request is made, because header and adapter
        // callbacks can reach them as soon as data arrives.
        mClickStatisticalUtil = new ClickStatisticalUtil(getActivity());
        mJdPddUrlTransUtil = new UrlTransformUtil(getActivity(), mContext);

        //notice
        rl_notice_content = (RelativeLayout) findViewById(R.id.rl_home_notice_content);
        tv_notice_title = (TextView) findViewById(R.id.tv_home_notice_title);
        // The close icon and the bar itself share onClick, which tells them apart by view id.
        findViewById(R.id.iv_home_notice_close).setOnClickListener(this);
        rl_notice_content.setOnClickListener(this);

        iv_backTop = (ImageView) findViewById(R.id.commonList_iv_backTop);
        iv_backTop.setOnClickListener(this);

        lv_content = (PullToRefreshListView) findViewById(R.id.commonList_lv_content);
        // BOTH enables pull-down, which reloads the header and page 1, and pull-up, which loads
        // the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        // The scroll listener goes on the inner ListView. It drives the back-to-top button and
        // automatic paging in onScrollStateChanged.
        lv_content.getRefreshableView().setOnScrollListener(this);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        // The overlay stays visible until a header or product result calls loadSuccess or
        // loadFailed. Its reload callback is onClickReload.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadCallback(this);

        try {
            // Hands mHandler to the login and payment screens so they can post a refresh. Any
            // exception is swallowed so init() still finishes.
            LoginActivity.setLoginRefreshData(mHandler);
        } catch (Exception e) {}

        try {
            OrderSubmitSucceedActivity.setPaySuccessRefreshHome(mHandler);
        } catch (Exception e) {}

        //imageLoader
        mOptionsTopCorners = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new FlexibleRoundedBitmapDisplayer((int) getResources().getDimension(R.dimen.x12),
                        3)).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default).showImageForEmptyUri(R.drawable.ic_no_image_default).build();

        // This style rounds all corners at the same x12 radius that the top-corner style uses.
        mOptionsRectangle = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer((int) mContext.getResources().getDimension(R.dimen.x12)))
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default).build();

        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.ic_news_default_bg)
                .showImageForEmptyUri(R.drawable.ic_news_default_bg).build();

        // Only the header request shows the overlay here. The product list is not requested
        // directly; handleHomeHeaderData starts it once header data exists.
        toGetHomeHeadNewData(true);
        // Runs independently of the header request; its result is only stored.
        toGetRulesData();
    }

    public void backTop() {
        try {
            // Selecting position 0 jumps past any scroll offset. Failures, such as being called
            // before init() has run, are ignored.
            lv_content.getRefreshableView().setSelection(0);
            iv_backTop.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonList_iv_backTop:
                backTop();
                break;

            case R.id.iv_home_notice_close:
                // The bar is hidden locally first, and the close report that follows ignores its
                // response.
                rl_notice_content.setVisibility(View.GONE);
                closeHomeNoticeAlert(mPopNoticeUrl);
                break;

            case R.id.rl_home_notice_content:
                // The "is_letao_login" flag defaults to false, so a missing value is treated as
                // logged out and shows the login dialog.
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mPopNoticeUrl));
                } else {
                    toLoginDialog();
                }
                break;
        }
    }

    @Override
    public void onClickWebsite(String url) {
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
        } else {
            toLoginDialog();
        }
    }

    @Override
    public void onNoticeClick(String url) {
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            // The literal "NOTICE_LIST" opens the in-app notice list. Any other value is loaded as
            // a web page.
            if ("NOTICE_LIST".equals(url)) {//平台公告
                startActivity(new Intent(mContext, NoticeListActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
            }
        } else {
            toLoginDialog();
        }
    }

    @Override
    public void onAdvClick(String url, String id, String needLogin) {
        // The click is counted only when an id is present, and counting happens before the login
        // check, so a click that ends in the login dialog is still recorded.
        if (!TextUtils.isEmpty(id)) {
            mClickStatisticalUtil.clickCount(url, id);//点击量
        }

        // Login is enforced only when needLogin is exactly "1". Any other value, including null,
        // lets a logged-out user through.
        if (!SharePre.getInstance(mContext).getValue("is_letao_login", false) && "1".equals(needLogin)) {
            toLoginDialog();
            return;
        }

        // This literal opens CeilingActivity with a fixed title and search_type "11" instead of
        // loading a web page.
        if ("meiribaokuan".equals(url)) {
            Intent intent = new Intent(mContext, CeilingActivity.class);
            intent.putExtra("title", "每日爆款");
            intent.putExtra("search_type", "11");
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
        }
    }

    @Override
    public void onClickLife() {
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            startActivity(new Intent(mContext, LifeActivity.class));
        } else {
            toLoginDialog();
        }
    }

    @Override
    public void onClickPatner(String isLogin, String url, String type) {
        // Every partner click is counted with id "2" before branching. The "onClickPatner" type
        // asks the host to switch to the My page, and every other type goes through the shared URL
        // router.
        mClickStatisticalUtil.clickCount(url, "2");
        if ("onClickPatner".equals(type)) {
            if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                if (mOnHomeFragmentListener != null) {
                    mOnHomeFragmentListener.onGoToMy();
                }
            } else {
                toLoginDialog();
            }
        } else {
            onClickUrlAction(isLogin, url, type);
        }
    }

    @Override
    public void onClickStudyCenter() {
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            startActivity(new Intent(mContext, LetaoStudyCenterActivity.class));
        } else {
            toLoginDialog();
        }
    }

    @Override
    public void onProductItemClick(ProductOptimizationVO bean) {
        // Taps are ignored while mBeans is empty; the tapped bean itself is not checked.
        if (mBeans == null || mBeans.size() == 0) {
            return;
        }
        startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url",
                bean.ItemUrl));
    }

    @Override
    public void onClickProductItem(ProductOptimizationVO bean, int type) {
        // Type 1 counts the click with id "7" and opens the new detail screen with item id,
        // original URL and an origin tag, then returns. All other types choose by UserType: 6
        // opens a web page, and anything else opens the Tb detail screen with ItemUrl.
        if (1 == type) {
            mClickStatisticalUtil.clickCount(bean.OriginalUrl,
                    "7");
            Intent intent = new Intent(mContext, GoodDetailNewActivity.class);
            intent.putExtra("item_id", bean.ItemId);
            intent.putExtra("original_url", bean.OriginalUrl);
            intent.putExtra("intent_from", "zj");

            startActivity(intent);

            return;
        }
        if (6 == bean.UserType) {
            startActivity(new Intent(mContext,
                    WebsiteActivity.class).putExtra("url",
                    bean.ItemUrl));
        } else {
            startActivity(new Intent(mContext,
                    GoodDetailTbActivity.class).putExtra("url",
                    bean.ItemUrl));
        }
    }

    @Override
    public void onUrlClick(String needToken, String url, String type) {
        onClickUrlAction(needToken, url, type);
    }

    @Override
    public void onBannerClick(HomeHeadDataVO.HeadNewsBean bean) {
        // Banner beans carry the same three fields the shared router expects.
        onClickUrlAction(bean.needToken, bean.url, bean.type);
    }

    /**
     * Shared router for header, banner and adapter links. needToken "1" requires login first, and
     * an empty url does nothing. Type "1" opens through AliBcUtil, "2" through the URL
     * transformer, "3" as a web page with the token appended only when needToken is "1", and "4"
     * as the Tb detail screen. Unrecognised types are ignored.
     */
    private void onClickUrlAction(String needToken, String url, String type) {
        if ("1".equals(needToken) && !SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            toLoginDialog();
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if ("1".equals(type)) {
                AliBcUtil.openByUrl(getActivity(), url);
            } else if ("2".equals(type)) {
                mJdPddUrlTransUtil.openJdUrl(url);
            } else if ("3".equals(type)) {
                if ("1".equals(needToken)) {
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", StringUtil.addToken(mContext, url)));
                } else {
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
                }
            } else if ("4".equals(type)) {
                startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", url));
            }
        }
    }

    /**********
     * 处理数据
     ***********/

    private void handleHomeHeaderData(HomeHeadDataVO vo) {
        // The pull indicator is stopped before any validation, so it ends even when the data is
        // null or malformed.
        lv_content.onRefreshComplete();

        try {
            // A null result, from either the network or the cache parse, marks the load failed and
            // skips the product request.
            if (vo == null) {
                loadingView.loadFailed();
                return;
            }

            // The product request is asynchronous and uses mStartNum as it stands now: 1 after
            // init, pull-down or any reload from the handler.
            getProductOptimizationList();

            // With two or more header views already present, the previous HomeHeaderView is
            // emptied of its children. It stays attached, and the new header is added after it.
            if (lv_content.getRefreshableView().getHeaderViewsCount() >= 2) {
                headerView.removeAllViews();
            }

            // A fresh header is created on every refresh and wired to this fragment for its click
            // callbacks.
            headerView = new HomeHeaderView(mContext, mOptionsRectangle, mOptions, mOptionsTopCorners);
            headerView.setOnHeaderViewListener(this);
            lv_content.getRefreshableView().addHeaderView(headerView);

            // The banner is set only when headNews is non-null; the other sections below are
            // passed through without null checks.
            if (vo.headNews != null) {
                BannerAdapter adapter = new BannerAdapter(getActivity(), vo.headNews, mClickStatisticalUtil);
                adapter.setOnAdapterListener(this);
                headerView.setBannerAdapter(adapter);
            }

            List<HomeHeadDataVO.ChannelTypesBean> channelTypes = vo.channelTypes;
            if (channelTypes != null && channelTypes.size() > 0) {
                headerView.setTaobaoZoneChannelData(channelTypes);
            }

            headerView.setGetCouponData(vo.getCoupon);
            headerView.setSsmAdvData(vo.AdzoneModules);

            HomeHeadDataVO.SmallNewBean smallNews = vo.headSmallNews;
            // headSmallNews is dereferenced directly. If it is null, the exception lands in the
            // catch below and marks the load failed.
            headerView.setAdvData(getActivity(), smallNews.backColor, smallNews.list);

            List<HomeHeadDataVO.ZhiJianAndActivityBean> dayZhijian = vo.ZhiJianAndActivityList;
            headerView.setDayZhijianData(getActivity(), dayZhijian);

            headerView.setInstructionUrl(vo.headOptionInstructionUrl);

            HomeNoticeVO notice = vo.NoticeAlertModel;
            // A non-empty title shows the bar and remembers its URL. Otherwise the bar is made
            // INVISIBLE, which keeps its layout space.
            if (!TextUtils.isEmpty(notice.title)) {
                mPopNoticeUrl = notice.url;
                rl_notice_content.setVisibility(View.VISIBLE);
                tv_notice_title.setText(notice.title);
            } else {
                rl_notice_content.setVisibility(View.INVISIBLE);
            }

            if (mOnHomeFragmentListener != null) {
                // The first top-nav entry is marked checked before the tabs and search key go to
                // the host. This runs only when a host listener is set, and an empty headTopNav
                // throws into the catch.
                vo.headTopNav.get(0).IsCheck = 1;
                mOnHomeFragmentListener.onTopMenuData(vo.headTopNav, vo.SearchKey);
            }

            loadingView.loadSuccess();
        } catch (Exception e) {
            // Any exception while filling the header reports failure, but execution still
            // continues to the adapter setup below.
            loadingView.loadFailed();
        }

        // The adapter is recreated after every header refresh over the same mBeans, so products
        // already loaded stay visible under the new header.
        mHomeAdapter = new HomeSearchNewAdapter(getActivity(), mBeans, mOptionsTopCorners);
        mHomeAdapter.setOnAdapterListener(this);
        lv_content.getRefreshableView().setAdapter(mHomeAdapter);
    }

    //商品
    private void handleProductData(List<ProductOptimizationVO> beans) {
        // Like the header path, the indicator is stopped first whether or not any items arrived.
        lv_content.onRefreshComplete();

        if (beans == null || beans.size() == 0) {
            // Only on page 1 with nothing shown is one default item added, so the list gets a row.
            // For later pages an empty result just returns; mStartNum stays advanced, and
            // loadSuccess is not called.
            if (1 == mStartNum && mBeans.size() == 0) {
                mBeans.add(new ProductOptimizationVO());
                if (mHomeAdapter != null) {
                    mHomeAdapter.notifyDataSetChanged();
                } else {
                    mHomeAdapter = new HomeSearchNewAdapter(getActivity(), mBeans, mOptionsTopCorners);
                    mHomeAdapter.setOnAdapterListener(this);
                    lv_content.getRefreshableView().setAdapter(mHomeAdapter);
                }
            }
            return;
        }

        // Page 1 replaces the list contents, which also removes any blank placeholder. Later pages
        // append: a 20-item page 1 followed by a 20-item page 2 leaves 40 rows.
        if (mStartNum == 1) {
            mBeans.clear();
            if (mHomeAdapter == null) {
                mBeans.addAll(beans);
                mHomeAdapter = new HomeSearchNewAdapter(getActivity(), mBeans, mOptionsTopCorners);
                mHomeAdapter.setOnAdapterListener(this);
                lv_content.getRefreshableView().setAdapter(mHomeAdapter);
            } else {
                mBeans.addAll(beans);
                mHomeAdapter.notifyDataSetChanged();
            }
        } else {
            // Appending assumes the adapter was created by an earlier page-1 result or by header
            // handling.
            mBeans.addAll(beans);
            mHomeAdapter.notifyDataSetChanged();
        }

        loadingView.loadSuccess();
    }

    /**
     * Fallback when the header request fails or its body can't be parsed. It replays the last
     * successfully fetched header JSON, which also triggers the product request; with no cache, or
     * on a parse error, the load is marked failed.
     */
    private void toAdjustCache() {
        try {
            String datas = SharePreHome.getHomeInstance(mContext).getValue(
                    "homeNewDatas", "");
            if (!TextUtils.isEmpty(datas)) {
                HomeHeadDataVO bean = JSON.parseObject(datas, HomeHeadDataVO.class);
                handleHomeHeaderData(bean);
            } else {
                loadingView.loadFailed();
            }
        } catch (Exception e) {
            loadingView.loadFailed();
        }
    }

    private void toAdjustSuperCache() {
        try {
            // Only page 1 reads the product cache. Later pages, a missing cache or a parse error
            // all go to handleProductData(null), which for pages past 1 only stops the indicator.
            if (1 == mStartNum) {
                String datas = SharePreHome.getHomeInstance(mContext).getValue(
                        "homeSuperDatas_letao", "");
                if (!TextUtils.isEmpty(datas)) {
                    List<ProductOptimizationVO> beans = JSON.parseArray(datas, ProductOptimizationVO.class);
                    handleProductData(beans);
                } else {
                    handleProductData(null);
                }
            } else {
                handleProductData(null);
            }
        } catch (Exception e) {
            handleProductData(null);
        }
    }

    /**
     * Signing scheme shared by all four requests: the key names are sorted with SortUtil, each is
     * appended as name_value&, the trailing '&' is cut, and the MD5 of that string is sent as
     * b_sign. Of the signed values, only token, timestamp and nonce are added to the body here.
     */
    private void toGetHomeHeadNewData(final boolean showLoading) {
        // The same nonce and timestamp values must go into both the signature and the body, so
        // each is computed once per request.
        String nonce = String.valueOf(random.nextInt(10));
        Date nowDate = new Date();
        String timestamp = sdfYear.format(nowDate);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys = SortUtil.listSort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                // The stored token defaults to empty, so a logged-out user still signs with
                // "b_token_id_" followed by nothing.
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        // The key list is never empty, so there is always a trailing '&' to drop. Example:
        // "a_1&b_2&" becomes "a_1&b_2".
        String signStr = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams param = new RequestParams("UTF-8");
        param.addBodyParameter("b_token_id", SharePre
                .getInstance(mContext).getValue("token_id", ""));
        param.addBodyParameter("b_timestamp", timestamp);
        param.addBodyParameter("b_nonce", nonce);
        param.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));

        HttpNewXutilsClientUtils.toGetHomeHeadNewData(mContext, param,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The overlay is shown only for init() and manual reload; pull-down and
                        // the handler pass false so the list stays visible.
                        if (showLoading) {
                            loadingView.loading();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            ResponseNew response = JSON.parseObject(
                                    responseInfo.result, ResponseNew.class);
                            // The result is handled before it is cached, so an exception during
                            // handling skips both the cache write and the token update and replays
                            // the old cache instead.
                            HomeHeadDataVO bean = JSON.parseObject(
                                    response.data, HomeHeadDataVO.class);
                            handleHomeHeaderData(bean);

                            // The raw data string is stored as-is and read back by toAdjustCache.
                            SharePreHome
                                    .getHomeInstance(mContext)
                                    .setValue(
                                            "homeNewDatas",
                                            response.data);
                            // The stored token is replaced only when the response carries a
                            // non-empty one.
                            if (!TextUtils.isEmpty(response.token_id)) {
                                SharePre.getInstance(mContext).setValue(
                                        "token_id", response.token_id);
                            }
                        } catch (Exception e) {
                            toAdjustCache();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        toAdjustCache();
                    }
                });
    }

    /**
     * Uses the same signing scheme with page_no and page_size added. mStartNum is read when the
     * call is made: page 2 signs "page_no_2" and "page_size_20" and sends the same values in the
     * body.
     */
    private void getProductOptimizationList() {
        String nonce = String.valueOf(random.nextInt(10));
        Date nowDate = new Date();
        String timestamp = sdfYear.format(nowDate);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("page_no");
        keys.add("page_size");

        keys = SortUtil.listSort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("page_no")) {
                sb.append("page_no_" + mStartNum + "&");
            } else if (key.equals("page_size")) {
                sb.append("page_size_" + mPageSize + "&");
            }
        }

        String signStr = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre
                .getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
        requestParams.addBodyParameter("page_no", String.valueOf(mStartNum));
        requestParams.addBodyParameter("page_size", mPageSize);

        HttpNewCollectXutilsClientUtils.getProductOptimizationList(mContext,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            ResponseNew response = JSON.parseObject(
                                    responseInfo.result, ResponseNew.class);
                            List<ProductOptimizationVO> dataList =
                                    JSON.parseArray(response.data, ProductOptimizationVO.class);

                            // Every successful page is written under the same key, so after page 2
                            // arrives the cache holds page 2's items, while only page-1 fallbacks
                            // read it back.
                            SharePreHome
                                    .getHomeInstance(mContext)
                                    .setValue(
                                            "homeSuperDatas_letao",
                                            JSON.toJSONString(dataList));

                            // Items are shown before the token is updated; an exception from
                            // either falls back to the cache path.
                            handleProductData(dataList);

                            if (!TextUtils.isEmpty(response.token_id)) {
                                SharePre.getInstance(mContext).setValue(
                                        "token_id", response.token_id);
                            }
                        } catch (Exception e) {
                            // A body parse error takes the same fallback as a network failure.
                            toAdjustSuperCache();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        toAdjustSuperCache();
                    }
                });
    }

    /**
     * Signed request whose result is only stored under "good_detail_rules" in the home
     * preferences. Failures and parse errors are ignored, and nothing on screen changes.
     */
    private void toGetRulesData() {
        String nonce = String.valueOf(random.nextInt(10));
        Date nowDate = new Date();
        String timestamp = sdfYear.format(nowDate);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("type");

        keys = SortUtil.listSort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("type")) {
                // The value 2 is signed as "type_2" and sent below as the body value "2"; the two
                // must stay identical for the signature to match.
                sb.append("type_" + 2 + "&");
            }
        }

        String signStr = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre
                .getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));
        requestParams.addBodyParameter("type", "2");


        HttpNewXutilsClientUtils.getWebRules(mContext, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            ResponseNew response = JSON.parseObject(
                                    responseInfo.result, ResponseNew.class);
                            SharePreHome
                                    .getHomeInstance(mContext)
                                    .setValue(
                                            "good_detail_rules",
                                            response.data);
                            if (!TextUtils.isEmpty(response.token_id)) {
                                SharePre.getInstance(mContext).setValue(
                                        "token_id", response.token_id);
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {}
                });
    }

    /******
     * 平台公告关闭统计
     ******/
    private void closeHomeNoticeAlert(String url) {
        // Fire-and-forget report sent when the notice bar is closed. The URL is signed as
        // noticeurl_ plus its value, so a null URL is signed as "noticeurl_null" by string
        // concatenation.
        String nonce = String.valueOf(random.nextInt(10));
        Date nowDate = new Date();
        String timestamp = sdfYear.format(nowDate);

        List<String> keys = new ArrayList<String>();
        keys.add("b_app_id");
        keys.add("b_token_id");
        keys.add("b_timestamp");
        keys.add("b_nonce");
        keys.add("b_version");
        keys.add("b_device_id");
        keys.add("b_app_key");

        keys.add("noticeurl");

        keys = SortUtil.listSort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("noticeurl")) {
                sb.append("noticeurl_" + url + "&");
            }
        }

        String signStr = sb.toString().substring(0, sb.toString().length() - 1);
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre
                .getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr));

        requestParams.addBodyParameter("noticeurl", url);

        HttpNewXutilsClientUtils.closeHomeNoticeAlert(mContext, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {}

                    @Override
                    public void onFailure(HttpException error, String msg) {}
                });
    }

    /**
     * Callbacks to the hosting screen: tab data with the search keyword, and a request to switch
     * to the My page.
     */
    public interface OnHomeFragmentListener {

        void onTopMenuData(List<HomeHeadDataVO.TopNavBean> topNavs,
                           String searchKey);

        void onGoToMy();
    }

    /**
     * Null until the host sets it; every use in this fragment is null-checked first.
     */
    public OnHomeFragmentListener mOnHomeFragmentListener;

    public void setOnHomeFragmentListener(OnHomeFragmentListener mOnHomeFragmentListener) {
        this.mOnHomeFragmentListener = mOnHomeFragmentListener;
    }

    // Reloads the header data when login or payment signals a refresh
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only messages with what 1234 act; they reload the header without the overlay, which
            // also reloads the current product page.
            if (message.what == 1234) {
                toGetHomeHeadNewData(false);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Auto-paging runs only when scrolling stops, and only when fewer than ten rows remain
        // past the last visible one. Example: 25 rows counted, header views included, with
        // position 16 last visible gives 26 > 25, so the next page loads.
        if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lv_content.getRefreshableView().getLastVisiblePosition() + 10 > lv_content
                    .getRefreshableView().getCount() && mCountNum != mStartNum) {
                mCountNum = mStartNum;
                mStartNum++;
                getProductOptimizationList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2,
                         int arg3) {
        // onScroll can fire before init() has assigned the button, so it bails out in that case.
        if (iv_backTop == null) {
            return;
        }

        // The button shows once the first visible position passes FIRST_VISIBLE_COMMON_ITEM.
        // Otherwise it is INVISIBLE, keeping its space.
        if (firstVisibleItem > Constants.FIRST_VISIBLE_COMMON_ITEM) {
            iv_backTop.setVisibility(View.VISIBLE);
        } else {
            iv_backTop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting the paging pair makes the header reload, which then requests page 1 and
        // replaces the list.
        mStartNum = 1;
        mCountNum = -1;
        toGetHomeHeadNewData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When the pair is equal, nothing runs at all. With fewer than 10 items loaded, no request
        // is sent: mStartNum goes back to 1, the indicator stops, and a no-more-data toast
        // appears. Example: 20 items requests the next page, while a lone placeholder shows the
        // toast.
        if (mCountNum != mStartNum) {
            if (mBeans.size() < 10) {
                mStartNum = 1;
                lv_content.onRefreshComplete();
                ToastUtil.showText(mContext,
                        R.string.alert_no_more_data);
            } else {
                mCountNum = mStartNum;
                mStartNum++;

                getProductOptimizationList();
            }
        }
    }

    private void toLoginDialog() {
        // Cancel does nothing. Login starts LoginActivity for a result with need_back set and the
        // RequestCode.LOGIN code.
        new CommonDialog(mContext, false)
                .setTitleText(R.string.login_please)
                .setContent(R.string.this_request_need_login)
                .setButtonText(R.string.cancel, R.string.login)
                .setOnClickButtonListener(
                        new CommonDialog.OnClickButtonListener() {
                            @Override
                            public void onClickButtonRight() {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("need_back", true);
                                startActivityForResult(intent, RequestCode.LOGIN);
                            }

                            @Override
                            public void onClickButtonLeft() {
                            }
                        }).show();
    }

    @Override
    public void onClickReload() {
        // Manual reload from the failure view shows the overlay again and re-runs the
        // header-then-products chain.
        toGetHomeHeadNewData(true);
    }
}

/*
 * Shows the user's coupons in a pull-to-refresh list with two tabs. The first tab loads seller
 * coupons filtered by type and time order, and the second loads a separate coupon list that is
 * paged only. Tab changes, pull gestures, filter picks and the loading view's reload each set the
 * shared page counter mStartNum and then call one of two request builders. Each builder signs its
 * parameters, posts them, stores any returned token_id and passes the parsed list to its handler.
 * The handler uses mStartNum to choose between building a new adapter for page 1 and appending to
 * the list for later pages.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.HttpNewH5XutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.MyCouponFilterAdapter;
import cn.cylelia.app.module.my.adapter.SellerCouponAdapter;
import cn.cylelia.app.module.my.bean.LetaoCouponVO;
import cn.cylelia.app.module.my.bean.SellerCouponVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * @ClassName: MyShopCouponActivity
 * @PackageName: cn.cylelia.app.module.my.ui
 * @Description: 我的优惠卷
 */
public class MyShopCouponActivity extends BaseActivity
        implements View.OnClickListener, SellerCouponAdapter.OnItemActionListener,
        MyCouponFilterAdapter.OnAdapterListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, LoadingView.LoadingCallback, RadioGroup.OnCheckedChangeListener
{

    private RadioGroup rg_coupon;
    private View view_mall_divider;
    private View view_letao_divider;
    private TextView tv_coupon_filter_type;
    private TextView tv_coupon_filter_data;

    private ImageView iv_coupon_filter_type;
    private ImageView iv_coupon_filter_data;

    private LinearLayout ll_coupon_filter;

    private ListView lv_coupon_filter;
    private PullToRefreshListView lv_content;

    /**
     * Replaced by swtichFilterMenu each time the menu switches between the type options and the
     * time options.
     */
    private MyCouponFilterAdapter mFilterAdapter;
    private List<String> mFilterList = new ArrayList<>();

    /**
     * onItemClick matches these exact label strings, so any label changed here must also be
     * changed in its branches there.
     */
    private List<String> mFilterTypeList = new ArrayList<>();
    private List<String> mFilterDataList = new ArrayList<>();

    private SellerCouponAdapter mAdapter;
    /**
     * On page 1 this is replaced by the parsed list itself, and later pages are appended to it.
     * The same list is handed to the adapter, so appending is enough for the adapter to see the
     * new rows.
     */
    private List<SellerCouponVO> mBeans = new ArrayList<>();
    /**
     * Stays null until the first page of the second tab loads. Appending later pages to it relies
     * on page 1 having already set it.
     */
    private List<LetaoCouponVO> mletaoBeans;

    private LoadingView loadingView;

    /**
     * One-based page index shared by both tabs and sent and signed as "index". It is reset to 1 on
     * a tab change, pull-down, reload or filter pick, and increased by one on pull-up, for example
     * 2 becomes 3.
     */
    private int mStartNum = 1;
    /**
     * Kept as a string because it goes straight into the signed text and the body as "size".
     */
    private String mPageSize = "10";
    /**
     * Server type value sent as "type". onItemClick maps each type label to one of four values and
     * leaves this field unchanged for a time label.
     */
    private String mType = "全部";
    /**
     * "0" orders by claim time and "1" by expiry time, as set by onItemClick; it is sent as
     * "timesort".
     */
    private String mTimeSort = "0";

    /**
     * Source of the per-request nonce. nextInt(10) yields a single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as fourteen digits: year, month, day, hour, minute, second.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Which tab is active, 0 or 1. It is passed to every new SellerCouponAdapter, so it must be
     * set before the request whose handler builds that adapter.
     */
    private int mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop_coupon);
        init();
    }

    /**
     * Wires the title bar, tabs, list and loading view, then loads page 1 of the first tab. The
     * defaults mTag 0 and mStartNum 1 already match that first request.
     */
    private void init() {

        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("我的优惠券");

        rg_coupon = (RadioGroup) findViewById(R.id.rg_coupon);
        rg_coupon.setOnCheckedChangeListener(this);

        view_mall_divider = findViewById(R.id.view_shop_mall_coupon_bottom_divider);
        view_letao_divider = findViewById(R.id.view_letao_coupon_bottom_divider);

        lv_content = (PullToRefreshListView) findViewById(R.id.lv_coupon_content);
        // BOTH mode lets the list fire onPullDownToRefresh and onPullUpToRefresh, which drive
        // refresh and paging.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        // Registers this activity so the loading view's reload action reaches onClickReload.
        loadingView.setLoadCallback(this);

        // Passing true makes the request's onStart switch the loading view to its loading state.
        getMySellerCoupon(true);

    }

    /**
     * Fills the two menu label lists, which swtichFilterMenu later shows. Each call appends to the
     * lists rather than replacing them.
     */
    private void initFilterData() {

        mFilterDataList.add("领券时间");
        mFilterDataList.add("到期时间");

        mFilterTypeList.add("全部类型");
        mFilterTypeList.add("淘宝店铺优惠券");
        mFilterTypeList.add("天猫店铺优惠券");
        mFilterTypeList.add("中捷福利优惠券");

    }

    /**
     * A flag of 1 shows the type labels and turns the type arrow up; any other value shows the
     * time labels and turns the time arrow up. The arrow of the other menu is set back down.
     */
    private void swtichFilterMenu(int flag){

        ll_coupon_filter.setVisibility(View.VISIBLE);

        //判断切换筛选类型和筛选时间
        if (1 == flag) {
            iv_coupon_filter_type.setImageResource(R.drawable.ic_my_coupon_filter_up);
            iv_coupon_filter_data.setImageResource(R.drawable.ic_my_coupon_filter_down);
            mFilterAdapter = new MyCouponFilterAdapter(mContext, mFilterTypeList);
            mFilterAdapter.setOnAdapterListener(this);
            lv_coupon_filter.setAdapter(mFilterAdapter);
        } else {
            iv_coupon_filter_type.setImageResource(R.drawable.ic_my_coupon_filter_down);
            iv_coupon_filter_data.setImageResource(R.drawable.ic_my_coupon_filter_up);
            mFilterAdapter = new MyCouponFilterAdapter(mContext, mFilterDataList);
            mFilterAdapter.setOnAdapterListener(this);
            lv_coupon_filter.setAdapter(mFilterAdapter);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Reads the checked id from the group, which here is the same value as checkedId.
        int id = group.getCheckedRadioButtonId();

        switch (id) {
            case R.id.rb_shop_mall_coupon:// 商场优惠卷
                view_mall_divider.setVisibility(View.VISIBLE);
                view_letao_divider.setVisibility(View.INVISIBLE);

                // mTag is set before the request so that handleResponse builds the adapter for
                // this tab; mStartNum 1 makes the handler replace the list instead of appending.
                mTag = 0;
                mStartNum = 1;
                getMySellerCoupon(true);

                break;
            case R.id.rb_letao_coupon: // 乐淘优惠卷
                view_mall_divider.setVisibility(View.INVISIBLE);
                view_letao_divider.setVisibility(View.VISIBLE);

                // The second tab uses its own request and handler, and the type and time filters
                // are not part of that request.
                mTag = 1;
                mStartNum = 1;
                getLetaoCoupon(true);

                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
            break;
        }
    }

    /**
     * Time labels change only mTimeSort and type labels change only mType, so the other filter
     * keeps its earlier choice. A label that matches no branch changes neither value but still
     * hides the menu and reloads.
     */
    @Override
    public void onItemClick(String itemName) {

        //优惠卷筛选类型
        if ("领券时间".equals(itemName)) {
            mTimeSort = "0";
            tv_coupon_filter_data.setText(itemName);
            iv_coupon_filter_data.setImageResource(R.drawable.ic_my_coupon_filter_down);
        } else if ("到期时间".equals(itemName)) {
            mTimeSort = "1";
            tv_coupon_filter_data.setText(itemName);
            iv_coupon_filter_data.setImageResource(R.drawable.ic_my_coupon_filter_down);
        } else if ("全部类型".equals(itemName)) {
            mType = "全部";
            tv_coupon_filter_type.setText(itemName);
            iv_coupon_filter_type.setImageResource(R.drawable.ic_my_coupon_filter_down);
        } else if ("淘宝店铺优惠券".equals(itemName)) {
            mType = "淘宝";
            tv_coupon_filter_type.setText(itemName);
            iv_coupon_filter_type.setImageResource(R.drawable.ic_my_coupon_filter_down);
        } else if ("天猫店铺优惠券".equals(itemName)) {
            mType = "天猫";
            tv_coupon_filter_type.setText(itemName);
            iv_coupon_filter_type.setImageResource(R.drawable.ic_my_coupon_filter_down);
        } else if ("中捷福利优惠券".equals(itemName)) {
            mType = "中捷";
            tv_coupon_filter_type.setText(itemName);
            iv_coupon_filter_type.setImageResource(R.drawable.ic_my_coupon_filter_down);
        }

        ll_coupon_filter.setVisibility(View.GONE);
        mStartNum = 1;
        // Reloads page 1 of the seller coupons with load false, so the loading view is not
        // switched to its loading state; the result replaces the current rows.
        getMySellerCoupon(false);

    }

    /**
     * Restarts the checked tab from page 1. load is false because the pull header already shows
     * progress.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        int id = rg_coupon.getCheckedRadioButtonId();

        switch (id) {
            case R.id.rb_shop_mall_coupon:// 商场优惠卷

                mStartNum = 1;
                getMySellerCoupon(false);

                break;
            case R.id.rb_letao_coupon: // 乐淘优惠卷

                mStartNum = 1;
                getLetaoCoupon(false);

                break;

            default:
                break;
        }

    }

    /**
     * Asks for the next page of the checked tab, and the handler appends the result to the rows
     * already shown.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        int id = rg_coupon.getCheckedRadioButtonId();

        switch (id) {
            case R.id.rb_shop_mall_coupon:// 商场优惠卷

                mStartNum += 1;
                getMySellerCoupon(false);

                break;
            case R.id.rb_letao_coupon: // 乐淘优惠卷

                mStartNum += 1;
                getLetaoCoupon(false);

                break;

            default:
                break;
        }

    }

    /**
     * Does the same as pull-down, but with load true so the loading view shows its loading state
     * again after a failure.
     */
    @Override
    public void onClickReload() {

        int id = rg_coupon.getCheckedRadioButtonId();

        switch (id) {
            case R.id.rb_shop_mall_coupon:// 商场优惠卷

                mStartNum = 1;
                getMySellerCoupon(true);

                break;
            case R.id.rb_letao_coupon: // 乐淘优惠卷

                mStartNum = 1;
                getLetaoCoupon(true);

                break;

            default:
                break;
        }

    }

    private void handleResponse(List<SellerCouponVO> list){

        // Called first so the pull header stops on every path below, including failure and empty
        // results.
        lv_content.onRefreshComplete();

        // Null means the network call failed or parsing threw, and both show the failed state.
        if (list == null) {

            loadingView.loadFailed();
            return;

        }

        // An empty page 1 shows the empty state, while an empty later page shows a toast and
        // leaves the existing rows unchanged.
        if(mStartNum == 1){

            if (list.size() == 0) {

                loadingView.loadEmptyData();
                return;

            }

        }else{

            if(list.size() == 0){

                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                return;

            }

        }

        if(mStartNum == 1){

            mBeans = list;

            // A new adapter is built on page 1, so it also picks up the current mletaoBeans and
            // mTag.
            mAdapter = new SellerCouponAdapter(mContext, mBeans,mletaoBeans,mTag);
            mAdapter.setOnItemActionListener(this);
            lv_content.getRefreshableView().setAdapter(mAdapter);

        }else{

            mBeans.addAll(list);
            // Later pages change only the shared list, so the adapter just needs to be notified.
            mAdapter.notifyDataSetChanged();

        }

        loadingView.loadSuccess();

    }

    /**
     * Handles the second tab in the same way as handleResponse, but stores the result in
     * mletaoBeans.
     */
    private void handleLetaoResponse(List<LetaoCouponVO> list){

        lv_content.onRefreshComplete();

        if (list == null) {

            loadingView.loadFailed();
            return;

        }

        if(mStartNum == 1){

            if (list.size() == 0) {

                loadingView.loadEmptyData();
                return;

            }

        }else{

            if(list.size() == 0){

                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                return;

            }

        }

        if(mStartNum == 1){

            mletaoBeans = list;

            mAdapter = new SellerCouponAdapter(mContext, mBeans,mletaoBeans,mTag);
            mAdapter.setOnItemActionListener(this);
            lv_content.getRefreshableView().setAdapter(mAdapter);

        }else{

            mletaoBeans.addAll(list);
            mAdapter.notifyDataSetChanged();

        }

        loadingView.loadSuccess();

    }

    /**
     * Builds and sends a signed request for one page of seller coupons. load decides whether
     * onStart shows the full loading state, and the result always goes through handleResponse.
     */
    private void getMySellerCoupon(final boolean load){

        String nonce = String.valueOf(random.nextInt(10));

        Date date = new Date();
        final String timestamp = sdfYear.format(date);

        //参数排序
        List<String> sortParams = new ArrayList<>();
        sortParams.add("b_app_id");
        sortParams.add("b_token_id");
        sortParams.add("b_timestamp");
        sortParams.add("b_nonce");
        sortParams.add("b_version");
        sortParams.add("b_device_id");
        sortParams.add("b_app_key");

        sortParams.add("type");
        sortParams.add("timesort");
        sortParams.add("index");
        sortParams.add("size");

        // The signed text follows the order returned by SortUtil.listSort, so the server must sort
        // the names the same way for the MD5 to match.
        sortParams = SortUtil.listSort(sortParams);

        StringBuilder paramsBuilder = new StringBuilder();
        // Each name becomes "name_value&"; for example, mStartNum 2 gives "index_2&", and the
        // default type gives "type_" followed by its value.
        for (String params : sortParams) {
            if (params.equals("b_app_id")) {
                paramsBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (params.equals("b_token_id")) {
                paramsBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (params.equals("b_timestamp")) {
                paramsBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (params.equals("b_nonce")) {
                paramsBuilder.append("b_nonce_" + nonce + "&");
            } else if (params.equals("b_version")) {
                paramsBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (params.equals("b_device_id")) {
                paramsBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (params.equals("b_app_key")) {
                paramsBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (params.equals("type")) {
                paramsBuilder.append("type_" + mType + "&");
            } else if (params.equals("timesort")) {
                paramsBuilder.append("timesort_" + mTimeSort + "&");
            } else if (params.equals("index")) {
                paramsBuilder.append("index_" + mStartNum + "&");
            } else if (params.equals("size")) {
                paramsBuilder.append("size_" + mPageSize + "&");
            }
        }

        String signText = paramsBuilder.toString();

        // Removes the final "&" so the text ends with the last value.
        signText = signText.substring(0, signText.length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        // The token is read from SharePre again for the body; it matches the signed value unless
        // the stored token changes between the two reads.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // b_app_id, b_version, b_device_id and b_app_key are signed but not added to the body
        // here. Only the MD5 of signText carries them.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

        params.addBodyParameter("type", mType);
        params.addBodyParameter("timesort", mTimeSort);
        params.addBodyParameter("index", String.valueOf(mStartNum));
        params.addBodyParameter("size", mPageSize);

        HttpNewXutilsClientUtils.getMySellerCoupon(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Only the initial load and reload pass true. Refresh and paging rely on the pull
                // header instead.
                if (load) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                // the response body carries the session token, so only the status is logged
                LogUtil.e("myapp", "getMySellerCoupon==" + arg0.statusCode);
                try {
                    // Any exception while parsing, such as malformed JSON or a null data field,
                    // falls into the catch block and is shown as a failed load.
                    ResponseNew response = JSON.parseObject(arg0.result, ResponseNew.class);
                    List<SellerCouponVO> list = JSON.parseArray(response.data, SellerCouponVO.class);

                    handleResponse(list);

                    // The stored token is replaced only when the server returns a non-empty one,
                    // and the next request signs and sends the new value.
                    if(!TextUtils.isEmpty(response.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    handleResponse(null);
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                // A network failure is handled the same way as a parse failure.
                handleResponse(null);

            }
        });
    }

    /**
     * Uses the same signing scheme as getMySellerCoupon but with nine names and no type or time
     * filter, and sends the result to handleLetaoResponse.
     */
    private void getLetaoCoupon(final boolean load){

        String nonce = String.valueOf(random.nextInt(10));

        Date date = new Date();
        final String timestamp = sdfYear.format(date);

        //参数排序
        List<String> sortParams = new ArrayList<>();
        sortParams.add("b_app_id");
        sortParams.add("b_token_id");
        sortParams.add("b_timestamp");
        sortParams.add("b_nonce");
        sortParams.add("b_version");
        sortParams.add("b_device_id");
        sortParams.add("b_app_key");

        sortParams.add("index");
        sortParams.add("size");

        // The sorted order decides the signed text here as well, so only the index and size values
        // differ between pages.
        sortParams = SortUtil.listSort(sortParams);

        StringBuilder paramsBuilder = new StringBuilder();
        for (String params : sortParams) {
            if (params.equals("b_app_id")) {
                paramsBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (params.equals("b_token_id")) {
                paramsBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (params.equals("b_timestamp")) {
                paramsBuilder.append("b_timestamp_" + timestamp + "&");
            } else if (params.equals("b_nonce")) {
                paramsBuilder.append("b_nonce_" + nonce + "&");
            } else if (params.equals("b_version")) {
                paramsBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (params.equals("b_device_id")) {
                paramsBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (params.equals("b_app_key")) {
                paramsBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (params.equals("index")) {
                paramsBuilder.append("index_" + mStartNum + "&");
            } else if (params.equals("size")) {
                paramsBuilder.append("size_" + mPageSize + "&");
            }
        }

        String signText = paramsBuilder.toString();

        // Removes the final "&" before hashing.
        signText = signText.substring(0, signText.length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // As in getMySellerCoupon, the app id, version, device id and app key are included in the
        // signature only, not in the body.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

        params.addBodyParameter("index", String.valueOf(mStartNum));
        params.addBodyParameter("size", mPageSize);

        HttpNewXutilsClientUtils.getLetaoCoupon(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (load) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                // the response body carries the session token, so only the status is logged
                LogUtil.e("myapp", "getLetaoCoupon==" + arg0.statusCode);
                try {
                    ResponseNew response = JSON.parseObject(arg0.result, ResponseNew.class);
                    // Parses the data field into LetaoCouponVO rows; a parse error leads to
                    // handleLetaoResponse(null) in the catch block.
                    List<LetaoCouponVO> list = JSON.parseArray(response.data, LetaoCouponVO.class);

                    handleLetaoResponse(list);

                    // Keeps the newest non-empty token so the next request on either tab signs and
                    // sends it.
                    if(!TextUtils.isEmpty(response.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }

                } catch (Exception e) {
                    handleLetaoResponse(null);
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                handleLetaoResponse(null);

            }
        });
    }

    /**
     * Adapter callback that receives a coupon code and starts sharing it.
     */
    @Override
    public void onZjHolidayShare(String code) {

        toShareCoupon(code);
    }

    /**
     * 点击分享按钮分享优惠券
     */
    private ShareBean mShareBean;
    /**
     * Builds the share data from a fixed title and text, with a link made of the share base URL
     * followed by the coupon code. Three targets share one ShareItem instance, while weibo gets a
     * copy so that appending the link to its content leaves the others unchanged.
     */
    private void toShareCoupon(String code) {

        ShareItem shareItem = new ShareItem();

        shareItem.title = "HI送你一张优惠券,915狂购节火爆来袭";
        shareItem.content = "中捷狂购节，就要我所要,整点1分秒杀，下单送VIP，更多实惠等你来拿~";

        mShareBean = new ShareBean();

        mShareBean.url = HttpNewH5XutilsClientUtils.zjHolidayRandomCouponShare() + code;
        mShareBean.image = "http://store.example/img/share915.png";

        mShareBean.wechat = shareItem;
        mShareBean.moments = shareItem;
        mShareBean.qq = shareItem;

        mShareBean.weibo = shareItem.copy();
        // Appends the full share link to the weibo text only.
        mShareBean.weibo.content += mShareBean.url;

        shareDialog();

    }

    /**
     * 分享弹窗
     */
    private void shareDialog() {

        // Guards against opening the dialog before toShareCoupon has filled mShareBean.
        if (mShareBean == null) {
            LogUtil.d(TAG, "no share data exist");
            return;
        }

        // Opens a new share dialog with the current share data on every call.
        new DialogForShare(mContext).setShareParams(mShareBean).show();

    }

}

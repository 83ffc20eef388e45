/*
 * Shows a product detail screen for an item passed as JSON in the launching intent, loading its
 * details from the server into a two-column RecyclerView. onCreate parses the extra, init wires
 * the views and calls getProductDetailInfo, and its callback hands the parsed result to
 * handleData. handleData builds the adapter, picks the bottom bar from UserType and creates the
 * matching link helper, so the bottom-bar click handlers only work after it has run. Three
 * requests (detail, share image, share text) each sign a fixed set of fields plus their own with
 * an MD5 of a sorted key string, and each stores any refreshed token_id. Scrolling reads an offset
 * from a custom layout manager that sums remembered item heights, which drives the fading
 * navigation bar and the tab indicator, while share images are saved on a worker thread that
 * reports back through a Handler.
 */
package cn.cylelia.app.letaostore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.utils.UrlTransformUtil;
import cn.cylelia.app.letaostore.view.LetaoSharePicDialog;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.common.ui.PermissionsCheckActivity;
import cn.cylelia.app.module.home.adapter.GoodDetailTbAdapter;
import cn.cylelia.app.module.home.adapter.GoodDetailTbBannerAdapter;
import cn.cylelia.app.module.home.adapter.GoodDetailTbPreferGoodAdapter;
import cn.cylelia.app.module.home.bean.GoodDetailTbVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own click listener, as the loading view's reload callback and as the adapter's item
 * listener, so all those events return to methods of this class.
 */
public class LetaoGoodsDetailActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback,
        GoodDetailTbAdapter.GoodDetailTbItemListener{
    private RecyclerView rv_list;
    /**
     * The custom manager below; its computeVerticalScrollOffset is what
     * recyclerView.computeVerticalScrollOffset returns in onScrolled, and it also updates the tab
     * indicator.
     */
    private OffsetGridLayoutManager layoutManager;
    private GoodDetailTbAdapter mAdapter;
    private LinearLayoutManager manager;
    private GoodDetailTbBannerAdapter mBannerAdapter;
    private GoodDetailTbPreferGoodAdapter mPreferGoodAdapter;
    private ImageView iv_baby, iv_detail, iv_back, iv_bar_back, iv_nodata_back;
    private RelativeLayout ll_bottom_menu, rela_pdd_bottom_bar;
    private RelativeLayout rela_tb_bottom_bar;
    private LinearLayout ll_navigation_bar;
    private TextView tv_pdd_price;
    /**
     * mItemUrl comes from the detail response in handleData; mShareUrl is set when the share-image
     * dialog is submitted and is then read by savePic on the worker thread.
     */
    private String mItemUrl, mShareUrl;
    /**
     * Taken from the intent item's ItemUrl; it is sent as url in the detail request and as
     * share_url in the share-text request, and it is part of both signatures.
     */
    private String mUrl;
    private String mItemId;
    /**
     * Only one of the two link helpers is created, in handleData, chosen by UserType; the other
     * stays null.
     */
    private cn.cylelia.app.utils.UrlTransformUtil mTbUrlTransUtil;
    private UrlTransformUtil mJdPddUrlTransUtil;
    /**
     * UserType from the detail response: 0 or 1 selects the first bottom bar and helper, and 3, 4
     * or 18 selects the second bar with the price.
     */
    private int mGoodType;
    /**
     * Parsed from the intent in onCreate and serialized again as pro_json when the share image is
     * requested.
     */
    private LetaoMyStoreGoodsVO mGoodsVO;
    private LoadingView mLoadingView;
    /**
     * 存放每个ItemView的高度，因为RecyclerView在当itemView消失屏幕后会消失
     */
    private Map<Integer, Integer> heightMap = new HashMap<>();
    /**
     * Replaced by the response's detail picture list in handleData; setMenuClick case 3 uses its
     * size to find the position after the pictures.
     */
    private List<String> mDetailPics = new ArrayList<>();
    /**
     *产生随机数对象
     */
    private Random random = new SecureRandom();

    /**
     *日期格式化
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Directory for saved share images; savePic creates it if it is absent.
     */
    private static final String ALBUM_PATH = "/sdcard/letao/";
    /**
     * Used as a suffix after the current milliseconds, so each save writes a new file instead of
     * overwriting the previous one.
     */
    private String mfileName = "letao_good_detail_share.png";
    /**
     * Written by the save thread before it posts a message, then read by messageHandler on the UI
     * thread to show the result toast.
     */
    private String mSaveMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_goods_detail);
        Intent intent = getIntent();
        // Any exception while parsing the extra or reading its ItemUrl finishes the activity
        // before init runs, so the rest of the screen never starts without mGoodsVO and mUrl.
        try {
            String item = intent.getStringExtra("item");
            mGoodsVO = JSON.parseObject(item, LetaoMyStoreGoodsVO.class);
            mUrl = mGoodsVO.ItemUrl;
        } catch (Exception e) {
            finish();
            return;
        }
        init();
    }

    private void init() {
        ll_navigation_bar = (LinearLayout) findViewById(R.id.ll_good_detail_tb_navigation_bar);
        iv_back = (ImageView) findViewById(R.id.iv_good_detail_tb_back);
        iv_nodata_back = (ImageView) findViewById(R.id.iv_good_detail_tb_nodata_back);
        iv_back.setOnClickListener(this);
        iv_nodata_back.setOnClickListener(this);
        findViewById(R.id.iv_good_detail_tb_navigation_bar_back).setOnClickListener(this);
        iv_baby = (ImageView) findViewById(R.id.iv_good_detail_tb_baby_strip);
        iv_detail = (ImageView) findViewById(R.id.iv_good_detail_tb_detail_strip);
        iv_bar_back = (ImageView) findViewById(R.id.iv_good_detail_tb_navigation_bar_back);
        findViewById(R.id.ll_good_detail_tb_baby).setOnClickListener(this);
        findViewById(R.id.ll_good_detail_tb_detail).setOnClickListener(this);
        rv_list = (RecyclerView) findViewById(R.id.rv_good_detail_tb_list);
        // The custom manager must be set before addOnScrollListener, because the scroll listener
        // relies on its offset calculation.
        layoutManager = new OffsetGridLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        addOnScrollListener();
        ll_bottom_menu = (RelativeLayout) findViewById(R.id.good_detail_bottom);
        rela_tb_bottom_bar = (RelativeLayout) findViewById(R.id.letao_my_store_resource_tb_bottom_bar);
        findViewById(R.id.tv_letao_store_detail_copy_tkl).setOnClickListener(this);
        findViewById(R.id.tv_letao_store_detail_share_pic).setOnClickListener(this);
        findViewById(R.id.tv_letao_store_detail_new_share_content).setOnClickListener(this);
        rela_pdd_bottom_bar = (RelativeLayout) findViewById(R.id.letao_my_store_resource_pdd_bottom_bar);
        tv_pdd_price = (TextView) findViewById(R.id.tv_letao_store_pdd_detail_price);
        findViewById(R.id.tv_letao_store_pdd_detail_buy).setOnClickListener(this);
        findViewById(R.id.tv_letao_store_pdd_detail_share).setOnClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.letao_store_goods_detail_common_loading);
        mLoadingView.setLoadCallback(this);
        // The bottom menu, back button and navigation bar stay hidden until handleData receives
        // data.
        ll_bottom_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        ll_navigation_bar.setVisibility(View.GONE);
        // Passing true shows the loading view when the request starts.
        getProductDetailInfo(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_good_detail_tb_nodata_back:
            case R.id.iv_good_detail_tb_back:
            case R.id.iv_good_detail_tb_navigation_bar_back:
                finish();
                break;
            case R.id.ll_good_detail_tb_baby:
                // Jumps to the top, where the banner sits.
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.ll_good_detail_tb_detail:
                // Case 2 scrolls to adapter position 4, which is also the threshold setMenuSelect
                // uses to highlight the detail tab.
                setMenuClick(2);
                break;
            case R.id.tv_letao_store_detail_copy_tkl:
                // Uses the helper created in handleData for types 0 and 1, the only types for
                // which this bar is shown.
                mTbUrlTransUtil.getRebateUrlCommon(mItemUrl);
                break;
            case R.id.tv_letao_store_detail_new_share_content:
            case R.id.tv_letao_store_pdd_detail_share:
                getShareData();
                break;
            case R.id.tv_letao_store_detail_share_pic:
                // Opens the permission check first; only a RESULT_OK for request 1006 in
                // onActivityResult goes on to request the share image.
                startActivityForResult(new Intent(mContext,PermissionsCheckActivity.class)
                        .putExtra("from_type",4),1006);
                break;
            case R.id.tv_letao_store_pdd_detail_buy:
                // Uses the helper created for types other than 0 and 1, passing the id, the URL
                // and the type from the detail response.
                mJdPddUrlTransUtil.getRebateUrl(mItemId,mItemUrl,mGoodType);
                break;
        }
    }

    @Override
    public void goodItemOnClick(ProductOptimizationVO vo) {
        // Opens a recommended item in the general detail screen by its URL.
        startActivity(new Intent(mContext,GoodDetailTbActivity.class).putExtra("url", vo.ItemUrl));
    }

    @Override
    public void checkAllEvaluate(GoodDetailTbVO.GoodDetail GoodDetail) {
    }

    @Override
    public void enterStoreOnClick(GoodDetailTbVO.shopdetail GoodDetail) {
        // Opens the shop page in the web screen.
        startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", GoodDetail.ShopUrl));
    }

    private void addOnScrollListener(){
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset comes from OffsetGridLayoutManager.computeVerticalScrollOffset. Up to
                // 95 px the bar is hidden and transparent. From 96 to 300 its alpha is distance
                // minus 95, so 200 px gives alpha 105. Above 300 it is opaque and shows its own
                // back button.
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                if (scrollDistance <= 300) {
                    if (scrollDistance > 95) {
                        ll_navigation_bar.setVisibility(View.VISIBLE);
                        ll_navigation_bar.setBackgroundColor(Color.argb(scrollDistance-95, 255, 255, 255));
                        iv_baby.setVisibility(View.GONE);
                        iv_bar_back.setVisibility(View.INVISIBLE);
                    } else {
                        ll_navigation_bar.setVisibility(View.GONE);
                        ll_navigation_bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    }
                } else {
                    ll_navigation_bar.setVisibility(View.VISIBLE);
                    iv_bar_back.setVisibility(View.VISIBLE);
                    ll_navigation_bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
                // Keeps the bar hidden when the list is back at the very top.
                if (scrollDistance == 0) {
                    ll_navigation_bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each case scrolls to a fixed adapter position with a pixel offset. In case 3, for example,
     * 10 detail pictures give position 15 with offset 320.
     */
    private void setMenuClick(int type) {
        switch (type) {
            case 1:
                layoutManager.scrollToPositionWithOffset(2, -180);
                break;
            case 2:
                layoutManager.scrollToPositionWithOffset(4, 0);
                break;
            case 3:
                layoutManager.scrollToPositionWithOffset(mDetailPics.size() + 5, 320);
                break;
        }
    }

    /**
     * Called from computeVerticalScrollOffset on every scroll: from position 4 onward the detail
     * strip is marked, and below that the item strip.
     */
    private void setMenuSelect(int firstPosition) {
        if (firstPosition >= 4) {
            iv_baby.setVisibility(View.INVISIBLE);
            iv_detail.setVisibility(View.VISIBLE);
        } else {
            iv_baby.setVisibility(View.VISIBLE);
            iv_detail.setVisibility(View.INVISIBLE);
        }
    }

    private void handleData(GoodDetailTbVO vo) {
        // A null result (a failed request or a parse error) shows the failure state with its own
        // back button instead of the list.
        if (vo == null) {
            mLoadingView.loadGoodDetailFailed();
            iv_nodata_back.setVisibility(View.VISIBLE);
            return;
        }
        // vo.GoodDetail is used without a check; if it is null, the exception is thrown inside
        // onSuccess's try and ends in handleData(null).
        mAdapter = new GoodDetailTbAdapter(this, vo.GoodDetail);
        // The banner, recommended goods, detail pictures and guess-like sections are attached only
        // when their lists are non-empty, so the adapter gets no empty sections.
        List<String> pics = vo.GoodDetail.SmallImages;
        if (pics != null && !pics.isEmpty()){
            mBannerAdapter = new GoodDetailTbBannerAdapter(this,pics);
            mAdapter.setBannerData(pics,mBannerAdapter);
        }
        List<ProductOptimizationVO> priferGoods = vo.RecommendGoodsList;
        if (priferGoods != null && !priferGoods.isEmpty()){
            manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mPreferGoodAdapter = new GoodDetailTbPreferGoodAdapter(mContext,priferGoods);
            mAdapter.setPreferGoodData(manager,mPreferGoodAdapter, priferGoods);
        }
        List<String> detail = vo.GoodDetail.detailInfo;
        if (detail != null && !detail.isEmpty()){
            // Keeps the response's list itself so that setMenuClick case 3 counts the same
            // pictures the adapter shows.
            mDetailPics = detail;
            mAdapter.setGoodDetailPicData(mDetailPics);
        }
        GoodDetailTbVO.shopdetail shopdetail = vo.shopdetail;
        mAdapter.setStoreMessageData(shopdetail);
        List<ProductOptimizationVO> guesslike = vo.GuessLikeList;
        if (guesslike != null && !guesslike.isEmpty()){
            mAdapter.setGuessLikeData(guesslike);
            mAdapter.setOnGoodDetailTbItemListener(LetaoGoodsDetailActivity.this);
        }
        // Set regardless of the guess-like list, so store and item clicks always reach this
        // activity.
        mAdapter.setOnGoodDetailTbItemListener(LetaoGoodsDetailActivity.this);
        rv_list.setAdapter(mAdapter);
        GoodDetailTbVO.GoodDetail goodDetail = vo.GoodDetail;
        // The type, id and URL are saved for the bottom-bar clicks in onClick.
        mGoodType = goodDetail.UserType;
        mItemId = goodDetail.ItemId;
        mItemUrl = goodDetail.ItemUrl;
        if (mGoodType == 0||1== mGoodType) {
            mTbUrlTransUtil = new cn.cylelia.app.utils.UrlTransformUtil(this,mContext);
        } else {
            mJdPddUrlTransUtil = new UrlTransformUtil(this,mContext);
        }
        // For types other than 0, 1, 3, 4 and 18, neither bar's visibility is changed here.
        if (mGoodType == 0||1== mGoodType){
            rela_tb_bottom_bar.setVisibility(View.VISIBLE);
            rela_pdd_bottom_bar.setVisibility(View.GONE);
        }else if(3== mGoodType
                || 4== mGoodType ||18== mGoodType){
            rela_tb_bottom_bar.setVisibility(View.GONE);
            rela_pdd_bottom_bar.setVisibility(View.VISIBLE);
            // The coupon price text is styled through StringUtil with the x28 dimension as the
            // size.
            CharSequence charSequence = StringUtil.toSpanStringSize(mContext, goodDetail.AfterCouponPrice
                    , (int) mContext.getResources().getDimension(R.dimen.x28));
            tv_pdd_price.setText(charSequence);
        }
        // Reveals the screen and closes the loading view only after all sections and the adapter
        // are in place.
        ll_bottom_menu.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_nodata_back.setVisibility(View.GONE);
        mLoadingView.loadSuccess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so cancelling the permission screen
        // requests nothing.
        if(Activity.RESULT_OK == resultCode
                && requestCode == 1006){
            letaoGetShareImg(JSON.toJSONString(mGoodsVO));
        }
    }

    private void getProductDetailInfo(final boolean load) {
        // The same nonce and timestamp go into both the signature and the body; if they differed,
        // the signature would not match the values sent.
        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        // 获取当前日期
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        //将待排序的放入集合中
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("url");
        strs.add("entrance");
        //调用方法
        List<String> newStrs= SortUtil.listSort(strs);
        //遍历，拼接字符串
        StringBuilder bulider = new StringBuilder();
        // Each key becomes key_value followed by '&'; the app id, version, device id and app key
        // are only in the signature and are not added to the body here.
        for(String str : newStrs){
            if(str.equals("b_app_id")){
                bulider.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }
            else if(str.equals("b_token_id")){
                bulider.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
            }
            else if(str.equals("b_timestamp")){
                bulider.append("b_timestamp_"+b_timestamp+"&");
            }
            else if(str.equals("b_nonce")){
                bulider.append("b_nonce_"+b_nonce+"&");
            }
            else if(str.equals("b_version")){
                bulider.append("b_version_"+AppConfig.APP_VERSION + "&");
            }
            else if(str.equals("b_device_id")){
                bulider.append("b_device_id_"+ DeviceUtil.DEVICE_ID + "&");
            }
            else if(str.equals("b_app_key")){
                bulider.append("b_app_key_"+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
            else if(str.equals("url")){
                bulider.append("url_"+ mUrl + "&");
            }
            else if(str.equals("entrance")){
                // The entrance value here must stay equal to the one added to the body below, or
                // the signature no longer matches.
                bulider.append("entrance_huoyuanku&");
            }
        }
        // Drops the trailing '&', so "a_1&b_2&" becomes "a_1&b_2" before hashing.
        String str = bulider.toString().substring(0,bulider.toString().length()-1);

        RequestParams params = new RequestParams("UTF-8");
        // Reads the same stored token_id as the signature loop; the response may replace it
        // afterwards.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        String b_sign = MD5NewUtil.MD5(str);
        params.addBodyParameter("b_sign", b_sign);
        params.addBodyParameter("url", mUrl);
        params.addBodyParameter("entrance","huoyuanku");
        HttpNewCollectXutilsClientUtils.getTbTmProductDetailInfo(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The load flag only controls the loading view; init and onClickReload both pass
                // true.
                if (load) mLoadingView.loading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Any parse or handling error is caught and shown as the failure state through
                    // handleData(null).
                    GoodDetailTbVO vo = JSON.parseObject(rn.data, GoodDetailTbVO.class);
                    handleData(vo);
                    // A non-empty token_id in the response replaces the stored one used by the
                    // next signed request.
                    if (!TextUtils.isEmpty(rn.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", rn.token_id);
                    }
                } catch (Exception e) {
                    handleData(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleData(null);
            }
        });
    }
    /**
     * Signs and sends the item JSON with a fixed role value in the same way as
     * getProductDetailInfo, then shows the returned image in a dialog.
     */
    private void letaoGetShareImg(String json) {
        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        // 获取当前日期
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        //将待排序的放入集合中
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("pro_json");
        strs.add("role");
        //调用方法
        List<String> newStrs= SortUtil.listSort(strs);
        //遍历，拼接字符串
        StringBuilder bulider = new StringBuilder();
        for(String str : newStrs){
            if(str.equals("b_app_id")){
                bulider.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }
            else if(str.equals("b_token_id")){
                bulider.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
            }
            else if(str.equals("b_timestamp")){
                bulider.append("b_timestamp_"+b_timestamp+"&");
            }
            else if(str.equals("b_nonce")){
                bulider.append("b_nonce_"+b_nonce+"&");
            }
            else if(str.equals("b_version")){
                bulider.append("b_version_"+AppConfig.APP_VERSION + "&");
            }
            else if(str.equals("b_device_id")){
                bulider.append("b_device_id_"+ DeviceUtil.DEVICE_ID + "&");
            }
            else if(str.equals("b_app_key")){
                bulider.append("b_app_key_"+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
            else if(str.equals("pro_json")){
                bulider.append("pro_json_"+ json + "&");
            }
            else if(str.equals("role")){
                bulider.append("role_hehuoren&");
            }
        }
        // Same trailing '&' removal as in getProductDetailInfo; pro_json holds the whole
        // serialized item, so the JSON text is part of the hashed string.
        String str = bulider.toString().substring(0,bulider.toString().length()-1);
        RequestParams params = new RequestParams();
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        String b_sign = MD5NewUtil.MD5(str);
        params.addBodyParameter("b_sign", b_sign);
        params.addBodyParameter("pro_json", json);
        params.addBodyParameter("role", "hehuoren");
        HttpNewCollectXutilsClientUtils.letaoGetShareImg(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 means rn.data holds the dialog content; any other code shows the
                    // server message.
                    if (0 == rn.code){
                        new LetaoSharePicDialog(mContext,rn.data).setOnClickButtonListener(new LetaoSharePicDialog.OnClickButtonListener() {
                            @Override
                            public void onClickSubmit(String url) {
                                // The chosen URL is stored in a field because the Runnable takes
                                // no arguments; the progress shown here is dismissed by
                                // messageHandler once saving ends.
                                mShareUrl = url;
                                showLD();
                                new Thread(saveFileRunnable).start();
                            }
                        }).show();
                    }else{
                        ToastUtil.showText(mContext,rn.message);
                    }
                    if (!TextUtils.isEmpty(rn.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",rn.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试！");
            }
        });
    }
    /**
     *获取分享文案
     */
    private void getShareData() {
        String b_nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        // 获取当前日期
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        //将待排序的放入集合中
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("role");
        strs.add("share_url");
        //调用方法
        List<String> newStrs= SortUtil.listSort(strs);
        //遍历，拼接字符串
        StringBuilder bulider = new StringBuilder();
        for(String str : newStrs){
            if(str.equals("b_app_id")){
                bulider.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
            }
            else if(str.equals("b_token_id")){
                bulider.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
            }
            else if(str.equals("b_timestamp")){
                bulider.append("b_timestamp_"+b_timestamp+"&");
            }
            else if(str.equals("b_nonce")){
                bulider.append("b_nonce_"+b_nonce+"&");
            }
            else if(str.equals("b_version")){
                bulider.append("b_version_"+AppConfig.APP_VERSION + "&");
            }
            else if(str.equals("b_device_id")){
                bulider.append("b_device_id_"+ DeviceUtil.DEVICE_ID + "&");
            }
            else if(str.equals("b_app_key")){
                bulider.append("b_app_key_"+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
            else if(str.equals("role")){
                bulider.append("role_hehuoren&");
            }else if(str.equals("share_url")){
                bulider.append("share_url_"+ mUrl + "&");
            }
        }
        // Same signing scheme as the other two requests, with role and share_url as the extra
        // keys.
        String str = bulider.toString().substring(0,bulider.toString().length()-1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        String b_sign = MD5NewUtil.MD5(str);
        params.addBodyParameter("b_sign", b_sign);
        params.addBodyParameter("role", "hehuoren");
        params.addBodyParameter("share_url",mUrl);
        HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew rn = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 carries share info for the share screen, and code 100 carries a URL
                    // pair for the authorization dialog; any other code shows the server message.
                    if (0 == rn.code){
                        ShareInfo shareInfo = JSON.parseObject(rn.data, ShareInfo.class);
                        initShareData(shareInfo);
                    }else if (100 == rn.code){
                        final RebateUrlVO vo = JSON.parseObject(rn.data, RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(LetaoGoodsDetailActivity.this,rn.message,vo.url,vo.schemalurl);
                    } else {
                        ToastUtil.showText(mContext,rn.message);
                    }
                    if (!TextUtils.isEmpty(rn.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",rn.token_id);
                    }
                } catch (Exception e) {
                    // A parse failure and a network failure both go to initShareData(null), which
                    // shows the generic failure toast.
                    initShareData(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                initShareData(null);
            }
        });
    }
    /**
     * A null argument only shows a toast; otherwise the share info is passed as JSON under
     * "content" to the common share screen.
     */
    private void initShareData(final ShareInfo shareInfo) {
        if (null == shareInfo){
            ToastUtil.showText(mContext,"获取信息失败，请重试");
            return;
        }
        Intent intent = new Intent(this, CommonShareActivity.class);
        intent.putExtra("content",JSON.toJSONString(shareInfo));
        startActivity(intent);
    }
    /**
     * Runs on the worker thread started from the share dialog; any exception here becomes the
     * failure message in saveFileRunnable.
     */
    private void savePic() throws Exception{
        Bitmap bitmap = BitmapFactory.decodeStream(getImageStream(mShareUrl));
        File appDir = new File(ALBUM_PATH);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level of ALBUM_PATH.
            appDir.mkdir();
        }
        // The name is ALBUM_PATH + current milliseconds + mfileName, for example
        // "/sdcard/letao/<millis>letao_good_detail_share.png".
        File file = new File(ALBUM_PATH + System.currentTimeMillis() + mfileName);
        if (file.exists()){
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        // Compresses the downloaded image to PNG at quality 100; the quality value does not change
        // lossless PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
        // 保存图片后通知系统相册立即显示
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(file)));
    }

    /**
     * Created with the activity on the UI thread, so the dismiss and the toast run there rather
     * than on the save thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLD();
            Toast.makeText(mContext, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            // mSaveMessage is set before the message is sent, so the handler always reads the
            // result of this save.
            try {
                savePic();
                mSaveMessage = "保存成功！";
            } catch (Exception e) {
                mSaveMessage = "保存失败！";
            }
            // The message carries no data; the handler only reacts to its arrival.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * Opens a GET connection with a 5-second connect timeout and returns the body stream only for
     * HTTP 200, otherwise null.
     */
    public InputStream getImageStream(String path) throws Exception{
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        return null;
    }

    @Override
    public void onClickReload() {
        getProductDetailInfo(true);
    }

    /**
     * 自定义GridLayoutManager override onLayoutCompleted and computeVerticalScrollOffset
     * 可参考LinearLayoutManager的实现，反正在onLayoutCompleted中记录itemView的高度就不会有少layout的item了
     */
    public class OffsetGridLayoutManager extends GridLayoutManager {
        public OffsetGridLayoutManager(Context context) {
            super(context, 2);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            // Records the height of each attached child by its index after every layout pass,
            // overwriting earlier values for the same index.
            super.onLayoutCompleted(state);
            int num = getChildCount();
            //记录子ItemView的高度
            for (int i = 0; i < num; i++) {
                View view = getChildAt(i);
                heightMap.put(i, view.getHeight());
            }
        }

        @Override
        public int computeVerticalScrollOffset(RecyclerView.State state) {
            try {
                // With no list or no children the offset is 0, which the scroll listener treats as
                // the top.
                if (rv_list == null || this.getChildCount() <= 0) {
                    return 0;
                }
                int firstVisibPos = this.findFirstVisibleItemPosition();
                //判断菜单列表指示
                setMenuSelect(firstVisibPos);
                //得到可视范围的第一个ItemView
                /*
                注意：这里仅仅保证了第一个ItemView是可视范围内的，不能保证他的顶部是否是可视范围
                 */
                View firstVisibItemView = this.findViewByPosition(firstVisibPos);
                // The negated Y of the first visible view is the part already scrolled above the
                // top. For example, first position 2 at y -40 with stored heights 600 and 300
                // gives 40 + 900 = 940.
                int top = -(int) firstVisibItemView.getY();
                for (int i = 0; i < firstVisibPos; i++) {
                    Integer integer=heightMap.get(i);
                    int num = integer==null ? 0 : integer;
                    top += num;
                }
                return top;
            } catch (Exception e) {
                return 0;
            }
        }
    }

}

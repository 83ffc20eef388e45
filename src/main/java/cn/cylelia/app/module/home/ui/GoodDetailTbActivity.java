/*
 * Shows the detail page for a goods URL passed in the intent. It fetches the data with a signed
 * request and renders it in one two-column RecyclerView, or, for response code 6, offers a dialog
 * that opens the product elsewhere. Share and buy taps in the bottom menu first need app login.
 * For goods types 0 and 1 they then go through a channel authorization step whose outcome reaches
 * this activity through the TbAuthorizationCallbacks methods. A successful login or authorization
 * returns with request code 1001 and triggers a quiet refetch, which resets the item fields the
 * buy and share paths read.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.impl.TbAuthorizationCallbacks;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.TbAuthorizationChannelDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.utils.UrlTransformUtil;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.common.ui.WebSiteAlibcActivity;
import cn.cylelia.app.module.home.adapter.GoodDetailTbAdapter;
import cn.cylelia.app.module.home.adapter.GoodDetailTbBannerAdapter;
import cn.cylelia.app.module.home.adapter.GoodDetailTbPreferGoodAdapter;
import cn.cylelia.app.module.home.bean.GoodDetailTbVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.bean.TaobaoKoulingVO;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TbAuthorizationChannelUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*+++++++++++++++++++++++++++++++++++++++++++++++++++
 *  Description:淘宝商品详情界面
 *++++++++++++++++++++++++++++++++++++++++++++++++++*/
public class GoodDetailTbActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, GoodDetailTbAdapter.GoodDetailTbItemListener, TbAuthorizationCallbacks {
    private ImageView iv_back;
    private ImageView iv_nodata_back;
    private ImageView iv_bar_back;
    private LinearLayout ll_navigation_bar;
    private ImageView iv_baby;
    private ImageView iv_detail;
    private RecyclerView rv_list;
    private LoadingView mLoadingView;
    /**
     * Custom grid manager whose computed scroll offset drives both the navigation-bar fade and the
     * tab indicator; kept as a field so tab taps can jump to fixed adapter positions.
     */
    private OffsetGridLayoutManager layoutManager;
    private LinearLayoutManager manager;
    /**
     * Child heights recorded by OffsetGridLayoutManager after each layout pass, keyed by child
     * index; summed to estimate how far the list has scrolled.
     */
    private Map<Integer, Integer> heightMap = new HashMap<>();
    private GoodDetailTbAdapter mAdapter;
    private GoodDetailTbBannerAdapter mBannerAdapter;
    private GoodDetailTbPreferGoodAdapter mPreferGoodAdapter;

    /**
     * Starts as an empty list and is replaced only when a response carries detail pictures; its
     * size decides where the recommend jump in setMenuClick lands.
     */
    private List<String> mDetailPics = new ArrayList<>();

    private TextView tv_share_money;
    private TextView tv_buyer_money;
    private LinearLayout ll_bottom_menu;
    private String mUrl;
    private String mItemId;
    private String mItemUrl;
    /**
     * Goods type from the last loaded detail: 0 and 1 go through channel authorization and the
     * Taobao converter, while 3, 4 and 18 go through mJdPddUrlTransUtil with id and URL.
     */
    private int mGoodType;
    private cn.cylelia.app.utils.UrlTransformUtil mTbUrlTransUtil;
    private UrlTransformUtil mJdPddUrlTransUtil;
    private TbAuthorizationChannelUtil mTbAuthorizationChannelUtil;
    // 1:分享赚,2:购买省
    private int mClickBottomMenuShareOrBuy = 1;

    /**
     * Source of the one-digit nonce (0 to 9) generated for each signed request.
     */
    private Random random = new SecureRandom();
    /**
     * Turns request timestamps into 14 digits, year through second; each request formats once and
     * uses the same string in both the signature and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");  // 时间格式化的格式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail_tb);

        // Every request here (detail, add-to-store, share) signs and sends this URL, so without it
        // nothing can load; the return keeps init from running for an activity that is already
        // finishing.
        mUrl = getIntent().getStringExtra("url");
        if(TextUtils.isEmpty(mUrl)){
            finish();
            return;
        }
        init();
    }

    /**
     * Wires views and click listeners, hides the controls that depend on loaded data, then starts
     * the first fetch.
     */
    private void init() {
        //京东拼多多URL转链工具
        mJdPddUrlTransUtil = new UrlTransformUtil(this, mContext);

        ll_navigation_bar = (LinearLayout) findViewById(R.id.ll_good_detail_tb_navigation_bar);
        iv_back = (ImageView)findViewById(R.id.iv_good_detail_tb_back);
        iv_nodata_back = (ImageView)findViewById(R.id.iv_good_detail_tb_nodata_back);
        iv_back.setOnClickListener(this);
        iv_nodata_back.setOnClickListener(this);
        findViewById(R.id.iv_good_detail_tb_navigation_bar_back).setOnClickListener(this);

        iv_baby = (ImageView)findViewById(R.id.iv_good_detail_tb_baby_strip);
        iv_detail = (ImageView)findViewById(R.id.iv_good_detail_tb_detail_strip);
        iv_bar_back = (ImageView)findViewById(R.id.iv_good_detail_tb_navigation_bar_back);

        findViewById(R.id.ll_good_detail_tb_baby).setOnClickListener(this);
        findViewById(R.id.ll_good_detail_tb_detail).setOnClickListener(this);

        rv_list = (RecyclerView) findViewById(R.id.rv_good_detail_tb_list);

        // The scroll listener added next reads its offset through this manager, so it must be
        // attached first.
        layoutManager = new OffsetGridLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        addOnScrollListener();

        //底部菜单
        ll_bottom_menu = (LinearLayout) findViewById(R.id.good_detail_bottom);
        findViewById(R.id.tv_good_detail_tb_home).setOnClickListener(this);
        findViewById(R.id.tv_good_detail_tb_add_small_store).setOnClickListener(this);
        tv_share_money = (TextView) findViewById(R.id.tv_good_detail_tb_share_price);
        tv_buyer_money = (TextView) findViewById(R.id.tv_good_detail_tb_buy_price);
        findViewById(R.id.ll_good_detail_tb_share_price).setOnClickListener(this);
        findViewById(R.id.ll_good_detail_tb_buy_price).setOnClickListener(this);

        //数据请求加载
        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);

        // These stay hidden until the end of a successful handleData, which runs only after the
        // goods type, item fields and converters are set.
        ll_bottom_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        ll_navigation_bar.setVisibility(View.GONE);

        // 加载数据
        getProductDetailInfo(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_good_detail_tb_back:
            case R.id.iv_good_detail_tb_navigation_bar_back:
            case R.id.iv_good_detail_tb_nodata_back:
                finish();
                break;
            case R.id.ll_good_detail_tb_baby:
                // The baby tab jumps straight to the top; the other tabs go through setMenuClick
                // with their own positions and offsets.
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.ll_good_detail_tb_evaluate:
                setMenuClick(1);
                break;
            case R.id.ll_good_detail_tb_recommend:
                setMenuClick(3);
                break;
            case R.id.ll_good_detail_tb_detail:
                setMenuClick(2);
                break;
            case R.id.tv_good_detail_tb_home:
                gotoMain();
                break;
            case R.id.tv_good_detail_tb_add_small_store:
                // 添加到我的小店
                if(!SharePre.getInstance(mContext).getValue("is_letao_login",false)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("need_back", true);
                    startActivityForResult(intent, 1001);
                } else {
                    addToMyStore();
                }
                break;
            case R.id.ll_good_detail_tb_share_price:
                // 分享赚
                mClickBottomMenuShareOrBuy = 1;
                // 在点击分享赚之前先请求淘宝频道授权，获取淘宝频道授权URL
                clickBottomMenuBefore();
                break;
            case R.id.ll_good_detail_tb_buy_price:
                // 购买省
                mClickBottomMenuShareOrBuy = 2;
                clickBottomMenuBefore();
                break;
        }
    }

    @Override
    public void goodItemOnClick(ProductOptimizationVO item) {
        // Opens a new instance of this activity for the tapped item on top of the current one, so
        // back returns to this product.
        startActivity(new Intent(mContext,GoodDetailTbActivity.class).putExtra("url",item.ItemUrl));
    }

    @Override
    public void enterStoreOnClick(GoodDetailTbVO.shopdetail shopdetail) {
        // Shop pages open in the in-app web page with the shop URL from the response.
        startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", shopdetail.ShopUrl));
    }

    @Override
    public void onTbAuthorizationRequest(String url, String msg) {
        // The share path asks the user first through the authorization dialog; the buy path skips
        // the dialog and goes straight to the Alibc login check.
        if(1 == mClickBottomMenuShareOrBuy) {
            // 显示淘宝授权对话框
            showTbAuthorizationDialog(url,msg);
        } else {
            isAlibcLogin(url);
        }
    }

    /**
     * Refetches with load false so the page is not covered by the loading view; the pending share
     * or buy action is not resumed from here.
     */
    @Override
    public void onTbAuthorizationSuccessful() {
        // 淘宝频道授权成功后重新请求淘宝商品详情接口，获取新链接
        getProductDetailInfo(false);
    }

    /**
     * Nothing to authorize: proceeds at once with the action recorded in
     * mClickBottomMenuShareOrBuy.
     */
    @Override
    public void onTbAuthorizationAlready() {
        //已授权
        clickBottomMenu();
    }

    /**
     * 点击底部菜单之前 检测是否登录并请求淘宝商品授权
     */
    private void clickBottomMenuBefore() {
        // Logged-out users go to LoginActivity with code 1001; the chosen action is not resumed,
        // since an OK result only refetches the detail.
        if(!SharePre.getInstance(mContext).getValue("is_letao_login",false)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("need_back", true);
            startActivityForResult(intent, 1001);
        } else {
            // 0、1  淘宝系商品在点击分享赚或者购买省之前先请求淘宝频道授权，获取淘宝频道授权URL
            if(1 == mGoodType || 0 == mGoodType) {
                mTbAuthorizationChannelUtil.getChanelRecordAuthUrl();
            } else {
                clickBottomMenu();
            }
        }
    }

    /**
     * 点击底部菜单
     */
    private void clickBottomMenu() {
        // Dispatches on the flag set by the last bottom-menu tap: 1 shares, any other value buys.
        if(1 == mClickBottomMenuShareOrBuy) {
            shareGoods();
        } else {
            clickBottomBuy();
        }
    }

    /**
     * 显示淘宝频道授权对话框
     */
    private void showTbAuthorizationDialog(final String url, String msg) {
        // The authorization URL goes to isAlibcLogin only when the user confirms; dismissing the
        // dialog ends the flow.
        TbAuthorizationChannelDialog dialog = new TbAuthorizationChannelDialog(mContext);
        dialog.setContent(msg).setOnClickButtonListener(new TbAuthorizationChannelDialog.OnClickButtonListener() {
            @Override
            public void onClickAuthorizationCommit() {
                isAlibcLogin(url);
            }
        }).show();
    }

    /**
     * When an Alibc session exists the authorization URL opens at once in WebSiteAlibcActivity,
     * otherwise only after a successful Alibc login; either way it returns as code 1001, which
     * onActivityResult turns into a refetch.
     */
    private void isAlibcLogin(final String url) {
        AlibcLogin mAlibcLogin = AlibcLogin.getInstance();
        if (mAlibcLogin.isLogin()) {
            startActivityForResult(new Intent(mContext, WebSiteAlibcActivity.class).putExtra("url", url), 1001);
        } else {
            mAlibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i, String s, String s1) {
                    startActivityForResult(new Intent(mContext, WebSiteAlibcActivity.class).putExtra("url", url), 1001);
                }

                @Override
                public void onFailure(int i, String s) {
                    // A failed Alibc login only shows a toast and leaves the page unchanged.
                    Toast.makeText(mContext, "淘宝授权失败 ", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 点击购买省
     */
    private void clickBottomBuy() {
        // Types 3, 4 and 18 are converted from item id plus URL. Every other type uses the Taobao
        // converter, which handleData creates for types 0 and 1 and which is created here otherwise.
        if(4 == mGoodType || 3 == mGoodType || 18 == mGoodType) { // 京东或拼多多URL转链
            mJdPddUrlTransUtil.getRebateUrl(mItemId,mItemUrl,mGoodType);
        } else {    // 淘宝系商品URL转链
            if (mTbUrlTransUtil == null) mTbUrlTransUtil = new cn.cylelia.app.utils.UrlTransformUtil(this, mContext);
            mTbUrlTransUtil.getRebateUrlCommon(mItemUrl);
        }
    }

    private void gotoMain() {
        Intent intent = new Intent(mContext,MainActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and drops activities
        // stacked above it; finish() closes this page explicitly as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of login, leaves the page as it is.
        if(resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // Both the app login and the authorization web page use code 1001, so this one branch
            // handles either return.
            case 1001: // 登录或淘宝频道授权返回
                // 重新请求淘宝商品详情接口，获取新链接
                onTbAuthorizationSuccessful();
                break;
        }
    }

    private void addOnScrollListener() {
        // 监听滚动条
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Delegates to OffsetGridLayoutManager.computeVerticalScrollOffset, which also
                // switches the tab indicator, so every scroll event updates it.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                // Offsets 0 to 95 keep the bar hidden and transparent; 96 to 300 fade it in with
                // alpha scrollY − 95, so 200 gives 105 of 255; beyond 300 it is fully opaque with
                // its back arrow shown.
                if (scrollY <= 300) {
                    if (scrollY > 95) {
                        ll_navigation_bar.setVisibility(View.VISIBLE);
                        ll_navigation_bar.setBackgroundColor(Color.argb(scrollY - 95, 255, 255, 255));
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
                if (scrollY == 0){

                    ll_navigation_bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Two-span grid manager that computes its own vertical scroll offset from the heights recorded
     * after layout.
     */
    public class OffsetGridLayoutManager extends GridLayoutManager {

        public OffsetGridLayoutManager(Context context) {
            super(context, 2);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // Only attached children are recorded, each under its child index 0 to count−1,
            // overwriting whatever an earlier pass stored at that index.
            int itemCount = getChildCount();
            for(int i = 0; i < itemCount; i++) {
                View child = getChildAt(i);
                heightMap.put(i,child.getHeight());
            }
        }

        @Override
        public int computeVerticalScrollOffset(RecyclerView.State state) {
            try {
                // An empty list returns 0, and so does any exception in the lookup; the listener
                // treats 0 as the top and hides the bar.
                if(rv_list == null || getChildCount() <= 0) return 0;
                int firstChildPosition = findFirstVisibleItemPosition();
                // Side effect: each offset query also updates the baby/detail tab indicator.
                setMenuSelect(firstChildPosition);
                // Example: first visible position 2 with its view at y −40, and heights 600 and
                // 150 recorded at indices 0 and 1, gives 40 + 600 + 150 = 790; missing entries
                // count as 0.
                int offset = -(int) (findViewByPosition(firstChildPosition).getY());
                for(int i = 0; i < firstChildPosition; i++) {
                    offset += heightMap.get(i) == null ? 0:heightMap.get(i);
                }
                return offset;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Position 4, where the detail tab jumps to, and anything after it light the detail indicator;
     * earlier positions light the baby one.
     */
    private void setMenuSelect(int firstChildPosition) {
        if(firstChildPosition>=4){
            iv_baby.setVisibility(View.INVISIBLE);
            iv_detail.setVisibility(View.VISIBLE);
        } else {
            iv_baby.setVisibility(View.VISIBLE);
            iv_detail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Code 1 puts position 2 at offset −180 (180 px above the top edge), code 2 puts position 4 at
     * the top, and code 3 puts position detail-picture count + 5 at offset 320; with 10 pictures
     * that is position 15.
     */
    private void setMenuClick(int position) {
        switch (position) {
            case 1:// 评价
                layoutManager.scrollToPositionWithOffset(2, -180);
                break;
            case 2:// 详情
                layoutManager.scrollToPositionWithOffset(4, 0);
                break;
            case 3:// 推荐
                layoutManager.scrollToPositionWithOffset(mDetailPics.size() + 5, 320);
                break;
        }
    }

    /**
     * 数据处理
     */
    private void handleData(GoodDetailTbVO goodDetailVO) {
        // Null means the request or its parsing failed; shows the failure view with its own back
        // button.
        if (goodDetailVO == null) {
            mLoadingView.loadGoodDetailFailed();
            iv_nodata_back.setVisibility(View.VISIBLE);
            return;
        }
        // 商品信息
        mAdapter = new GoodDetailTbAdapter(GoodDetailTbActivity.this, goodDetailVO.GoodDetail);

        // 商品轮播图
        List<String> pics = goodDetailVO.GoodDetail.SmallImages;
        if (pics != null && !pics.isEmpty()) {
            mBannerAdapter = new GoodDetailTbBannerAdapter(GoodDetailTbActivity.this, pics);
            mAdapter.setBannerData(pics,mBannerAdapter);
        }

        // 为你推荐
        List<ProductOptimizationVO> preferGoodList = goodDetailVO.RecommendGoodsList;
        if (preferGoodList != null && !preferGoodList.isEmpty()) {
            manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mPreferGoodAdapter = new GoodDetailTbPreferGoodAdapter(mContext,preferGoodList);
            mAdapter.setPreferGoodData(manager,mPreferGoodAdapter,preferGoodList);
        }

        // An empty or missing list keeps the previous mDetailPics, which still drives the
        // recommend jump.
        List<String> detailList = goodDetailVO.GoodDetail.detailInfo;
        if (detailList != null && !detailList.isEmpty()) {
            mDetailPics = detailList;
            mAdapter.setGoodDetailPicData(mDetailPics);
        }

        // 店铺信息
        GoodDetailTbVO.shopdetail mshop = goodDetailVO.shopdetail;
        mAdapter.setStoreMessageData(mshop);

        // 猜你喜欢
        List<ProductOptimizationVO> recomList = goodDetailVO.GuessLikeList;
        if (recomList != null && !recomList.isEmpty()) {
            mAdapter.setGuessLikeData(recomList);
            mAdapter.setOnGoodDetailTbItemListener(this);
        }

        mAdapter.setOnGoodDetailTbItemListener(this);

        //RecyclerView设置Adapter
        rv_list.setAdapter(mAdapter);

        //底部菜单设置值
        tv_buyer_money.setText("省¥" + goodDetailVO.GoodDetail.ShortBuyMoney);
        tv_share_money.setText("赚¥" + goodDetailVO.GoodDetail.Profit);

        // 购买省 URL 转链所需
        mGoodType = goodDetailVO.GoodDetail.UserType;
        mItemId = goodDetailVO.GoodDetail.ItemId;
        mItemUrl = goodDetailVO.GoodDetail.ItemUrl;
        // Created only for types 0 and 1, matching the only branch in clickBottomMenuBefore that
        // calls the authorization utility.
        if(0 == mGoodType || 1 == mGoodType) {
            //淘宝频道授权
            mTbAuthorizationChannelUtil = new TbAuthorizationChannelUtil(GoodDetailTbActivity.this, this);
            // 淘宝商品分享（购买省）
            mTbUrlTransUtil = new cn.cylelia.app.utils.UrlTransformUtil(this, mContext);
        }

        ll_bottom_menu.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        iv_nodata_back.setVisibility(View.GONE);
        mLoadingView.loadSuccess();
    }

    /**
     * 无返利信息的处理
     */
    private void handleNoRebateInfo(final TaobaoKoulingVO item) {
        // Replaces the loader with the empty state; the dialog then offers only to leave or to
        // open the product outside this page.
        mLoadingView.loadEmptyData();

        final CommonDialog dialog = new CommonDialog(mContext, true);
        dialog.setTitleText(item.Title);
        dialog.setContent(item.MsgTitle);
        dialog.setContentVisible(true);
        dialog.setButtonText("返回", "查看商品");
        dialog.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonLeft() {
                // 关闭对话框
                dialog.dismiss();
                finish();
            }

            @Override
            public void onClickButtonRight() {
                // 查看商品
                if (item.UserType == 0 || 1 == item.UserType) {
                    AliBcUtil.openByUrl(GoodDetailTbActivity.this,item.Link);
                } else if (3 == item.UserType) {
                    // 京东url转链
                    if(mJdPddUrlTransUtil != null) {
                        mJdPddUrlTransUtil.openJdUrl(item.Link);
                    }
                } else if (4 == item.UserType) {
                    // 打开网页
                    startActivity(new Intent(mContext,WebsiteActivity.class).putExtra("url",item.Link));
                }
                finish();
            }
        });
        dialog.show();
    }

    private void getProductDetailInfo(final boolean load) {
        // Nonce and timestamp are created once per request and used in both the signature and the
        // body parameters.
        String nonce = String.valueOf(random.nextInt(10));  // 随机数
        Date date = new Date();
        String timestamp = sdfYear.format(date);    // 时间戳 yyyyMMddHHmmss 例如 20180301221234
        // 签名
        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("url");
        // 升序排列
        List<String> list = SortUtil.listSort(sortList);
        StringBuilder builder = new StringBuilder();
        for (String tmp : list) {
            if(tmp.equals("b_app_id")){
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");
            } else if(tmp.equals("b_token_id")){
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (tmp.equals("b_timestamp")) {
                builder.append("b_timestamp_"+timestamp + "&");
            } else if (tmp.equals("b_nonce")) {
                builder.append("b_nonce_"+nonce + "&");
            } else if (tmp.equals("b_version")) {
                builder.append("b_version_"+AppConfig.APP_VERSION + "&");
            } else if (tmp.equals("b_device_id")) {
                builder.append("b_device_id_"+DeviceUtil.DEVICE_ID + "&");
            } else if (tmp.equals("b_app_key")) {
                builder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (tmp.equals("url")) {
                builder.append("url_"+mUrl + "&");
            }
        }
        // Drops the trailing '&', so pairs built as a_1&b_2& become a_1&b_2; the fixed key list
        // means the builder is never empty here.
        String signString = builder.toString().substring(0,builder.toString().length() - 1);
        // MD5加密
        String bSign = MD5NewUtil.MD5(signString);


        //依次为TOKEN_ID,时间戳,随机数,签名,商品跳转URL地址
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp",timestamp);
        params.addBodyParameter("b_nonce",nonce);
        params.addBodyParameter("b_sign",bSign);
        params.addBodyParameter("url",mUrl);

        HttpNewCollectXutilsClientUtils.getTbTmProductDetailInfo(mContext, params, new RequestCallBack<String>() {
            /**
             * xUtils数据请求开始执行时执行此方法
             */
            @Override
            public void onStart() {
                // load is false for the refetch after authorization, so the current page stays
                // visible while it runs.
                if (load) {
                    // 显示数据加载 View
                    mLoadingView.loading();
                }
            }

            /**
             * 接口数据 返回 成功时执行此方法
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // 解析数据
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Any code other than 6 is parsed as detail data; a parse failure or missing
                    // field there falls to the catch and the failure view.
                    if(6 == response.code) {
                        // 无返利信息
                        TaobaoKoulingVO item = JSON.parseObject(response.data, TaobaoKoulingVO.class);
                        handleNoRebateInfo(item);
                    } else {
                        GoodDetailTbVO data = JSON.parseObject(response.data, GoodDetailTbVO.class);
                        handleData(data);
                    }
                    // A non-empty token_id in the response replaces the stored one, which the next
                    // signed request signs and sends.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",response.token_id);
                    }
                } catch (Exception e) {
                    handleData(null);
                }
            }

            /**
             * 接口获取数据失败时执行此方法
             */
            @Override
            public void onFailure(HttpException e, String s) {
                handleData(null);
            }
        });
    }

    /**
     * Same signing scheme as getProductDetailInfo, but the product URL goes under good_url; the
     * server message is shown as a toast on success.
     */
    private void addToMyStore() {
        String nonce = String.valueOf(random.nextInt(10));  // 随机数
        Date date = new Date();
        String timestamp = sdfYear.format(date);    // 时间戳 yyyyMMddHHmmss 例如 20180301221234
        // 签名
        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("good_url");
        // 升序排列
        List<String> list = SortUtil.listSort(sortList);
        StringBuilder builder = new StringBuilder();
        for (String tmp : list) {
            if(tmp.equals("b_app_id")){
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");
            } else if(tmp.equals("b_token_id")){
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (tmp.equals("b_timestamp")) {
                builder.append("b_timestamp_"+timestamp + "&");
            } else if (tmp.equals("b_nonce")) {
                builder.append("b_nonce_"+nonce + "&");
            } else if (tmp.equals("b_version")) {
                builder.append("b_version_"+AppConfig.APP_VERSION + "&");
            } else if (tmp.equals("b_device_id")) {
                builder.append("b_device_id_"+DeviceUtil.DEVICE_ID + "&");
            } else if (tmp.equals("b_app_key")) {
                builder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (tmp.equals("good_url")) {
                builder.append("good_url_"+mUrl + "&");
            }
        }
        String signString = builder.toString().substring(0,builder.toString().length() - 1);
        // MD5加密
        String bSign = MD5NewUtil.MD5(signString);

        //依次为TOKEN_ID,时间戳,随机数,签名,商品跳转URL地址
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", bSign);
        params.addBodyParameter("good_url", mUrl);
        HttpNewXutilsClientUtils.addToMyStore(mContext, params, new RequestCallBack<String>() {
            /**
             * xUtils数据请求开始执行时执行此方法
             */
            @Override
            public void onStart() {
                showLD();
            }

            /**
             * 接口数据 返回 成功时执行此方法
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Dismissed first so the loader closes even when parsing then fails into the
                    // catch.
                    dismissLD();
                    // 解析数据
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    ToastUtil.showToast(mContext, response.message);
                    if(!TextUtils.isEmpty(response.token_id)){
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(mContext,"操作失败，请稍后重试");
                }
            }

            /**
             * 接口获取数据失败时执行此方法
             */
            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext,"操作失败，请稍后重试");
            }
        });
    }

    /**
     * Signing adds three keys to the common set, an empty pro_arr_json, a fixed role and
     * share_url, and the body sends the same values so parameters and signature agree.
     */
    private void shareGoods() {
        String nonce = String.valueOf(random.nextInt(10));  // 随机数
        Date date = new Date();
        String timestamp = sdfYear.format(date);    // 时间戳 yyyyMMddHHmmss 例如 20180301221234
        // 签名
        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("pro_arr_json");
        sortList.add("role");
        sortList.add("share_url");
        List<String> list = SortUtil.listSort(sortList);  // 升序排列
        StringBuilder builder = new StringBuilder();
        for (String tmp : list) {
            if(tmp.equals("b_app_id")){
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue()+"&");
            } else if(tmp.equals("b_token_id")){
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (tmp.equals("b_timestamp")) {
                builder.append("b_timestamp_"+timestamp + "&");
            } else if (tmp.equals("b_nonce")) {
                builder.append("b_nonce_"+nonce + "&");
            } else if (tmp.equals("b_version")) {
                builder.append("b_version_"+AppConfig.APP_VERSION + "&");
            } else if (tmp.equals("b_device_id")) {
                builder.append("b_device_id_"+DeviceUtil.DEVICE_ID + "&");
            } else if (tmp.equals("b_app_key")) {
                builder.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (tmp.equals("pro_arr_json")) {
                builder.append("pro_arr_json_&");
            } else if (tmp.equals("role")) {
                builder.append("role_hehuoren&");
            } else if (tmp.equals("share_url")) {
                builder.append("share_url_"+mUrl + "&");
            }
        }
        String signString = builder.toString().substring(0,builder.toString().length() - 1);
        // MD5加密
        String bSign = MD5NewUtil.MD5(signString);

        //依次为TOKEN_ID,时间戳,随机数,签名,商品信息,角色,分享URL地址
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", bSign);
        params.addBodyParameter("pro_arr_json", "");
        params.addBodyParameter("role", "hehuoren");
        params.addBodyParameter("share_url", mUrl);

        HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {
            /**
             * xUtils数据请求开始执行时执行此方法
             */
            @Override
            public void onStart() {
                showLD();
            }

            /**
             * 接口数据 返回 成功时执行此方法
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before the try so the loader closes even when parsing fails.
                dismissLD();
                try {
                    // 解析数据
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 opens the share screen, code 100 passes url and schemalurl to
                    // DialogUtil's authorization dialog, and any other code shows the server
                    // message.
                    if (response.code == 0) {
                        ShareInfo data = JSON.parseObject(response.data, ShareInfo.class);
                        initShareData(data);
                    } else if (100 == response.code) {
                        // 拼多多授权
                        RebateUrlVO tmp = JSON.parseObject(response.data, RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(GoodDetailTbActivity.this,response.message,tmp.url,tmp.schemalurl);
                    } else {
                        // 分享赚失败
                        ToastUtil.showText(mContext,response.message);
                    }

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    initShareData(null);
                }
            }

            /**
             * 接口获取数据失败时执行此方法
             */
            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                initShareData(null);
            }
        });
    }

    /**
     * Null covers both network and parse failures; otherwise the whole ShareInfo travels as a JSON
     * string in the "content" extra to CommonShareActivity.
     */
    private void initShareData(ShareInfo data) {
        if(data == null) {
            ToastUtil.showText(mContext,"获取信息失败，请重试");
            return;
        }
        // 分享界面
        Intent intent = new Intent(this, CommonShareActivity.class);
        intent.putExtra("content",JSON.toJSONString(data));
        startActivity(intent);
    }

    @Override
    public void onClickReload() {
        // Retry from the loading view shows the loader again while refetching.
        getProductDetailInfo(true);
    }

    @Override
    public void checkAllEvaluate(GoodDetailTbVO.GoodDetail item) {
    }
}

/*
 * Shows one product page in a GoodDetailWebView and adds native controls around it: a toolbar for
 * collect, cart, add-to-cart, buy-now and customer service, a sliding price-cut panel, a help
 * panel and a score panel. onCreate or onNewIntent resolves the product URL, and init then binds
 * the views, loads the page and starts the network calls. Most requests are signed the same way,
 * and any token_id in a reply replaces the stored one. The price-cut fields are shared state:
 * intent extras seed them, the switch reply or a three-step fallback fetch chain may overwrite
 * them, and toPropertyActivity forwards them.
 */
package cn.cylelia.app.module.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.CommonLonelyDialog;
import cn.cylelia.app.common.view.GoodDetailWebView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopGoodDetail;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.ui.CartActivity;
import cn.cylelia.app.module.collect.bean.GoodDetailSwitchVO;
import cn.cylelia.app.module.collect.bean.SearchCollectTmallSVO;
import cn.cylelia.app.module.collect.bean.SearchCollectTmallVO;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.GoodRelatedInfo;
import cn.cylelia.app.module.home.bean.Help;
import cn.cylelia.app.module.home.bean.PropertyFromTaobao6;
import cn.cylelia.app.module.home.bean.PropertyRules;
import cn.cylelia.app.module.home.bean.ScoreVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.CacheUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 商品详情页
 */
public class GoodDetailActivity extends BaseActivity implements LoadingView.LoadingCallback, View.OnClickListener, PopGoodDetail.OnDetailClickListener, GoodDetailWebView.isWebToRiseListener {

    //公用的参数
    public static final int BACK_WEB_BOTTOM = 12124;
    /**
     * Together with BACK_WEB_BOTTOM, these are the message codes the shared handler below uses to
     * set the web view's bottom margin. isRise and the title bar back button send them, and so can
     * GoodDetailWebView through the handler passed to it.
     */
    public static final int RESET_WEB_BOTTOM = 12123;
    public static final String SERVER_WORK_GROUP = "weikefu";
    public static final String SERVER_TITLE = "中捷客服";

    /**
     * Taken from the "message_true" extra. When true, the URL comes from "message_url", and
     * leaving at the first page opens MainActivity instead of finishing.
     */
    private boolean mPushFlag;//推送标志位
    /**
     * Current product URL. It starts as the launch URL, and onClick replaces it with the web
     * view's real URL after in-page navigation. Every request, the help cache key and the property
     * page therefore use the page the user is actually on.
     */
    private String mUrl;// 商品详情url
    /**
     * Launch URL, kept as it was set in onCreate or onNewIntent. Only the customer-service rule
     * matching in init reads it.
     */
    private String mResUrl;
    /**
     * The price-cut state starts from the intent extras. goodsInfoAndSwitch or the fallback chain
     * may replace it, the price panel shows it, and toPropertyActivity forwards it.
     */
    private double mOldPrice = 0;// 原价格
    private double mReduceMoney = 0;// 补贴金额
    private double mReducePrice = 0;// 现价
    private double mEventRate = 0;// 搜索返利
    private double mTkRate = 0;// 淘客返利
    /**
     * String flag. When it is "1", init hides add-to-cart. The URL test in onCreate sets it, and a
     * non-empty "is_ms" extra overrides that.
     */
    private String mIsSuperMS = "0";// 是否是超实秒杀商品
    /**
     * Forwarded to GoodPropertyActivity as "is_update_express". The URL pattern that marks a
     * super-seckill item sets it to "0".
     */
    private String mIsUpdateExpress = "1";// 是否更新运费
    private ShareBean mShareBean;// 分享数据
    /**
     * Rebate type code. The switch reply's rateType values 0, 1, 4, 8 and 128 decide how
     * mEventRate and mTkRate are filled. The fallback chain sets 1, 128 or 0.
     */
    private int flag_type = 0; // 返利类型
    /**
     * Source code from the "good_from" extra, 2 when absent. A value of 1 means the caller already
     * supplied the cut, so goodsInfoAndSwitch leaves the price fields alone when its CrawType is
     * 1.
     */
    private int mGoodFrom;// 商品来源
    private int isSecKill = 0;//设为0 表示不是秒抢商品
    /**
     * Chosen by the tapped button just before toGoodProperty runs, and sent as "is_to_buy_now".
     */
    private int isBuyNow = 0;// 0代表非立即购买，1代表立即购买
    /**
     * Set in init when any stored rule substring is found in mResUrl. It decides whether btn_kefu
     * is visible.
     */
    private boolean isShowKefu = false;

    //--------------------初始化item----------------------------------
    private ImageView iv_btnRight;
    /**
     * ll_toolbar's measured height becomes the web view's bottom margin on RESET_WEB_BOTTOM, so
     * the page does not sit under the toolbar.
     */
    private LinearLayout ll_toolbar, goodDetail_ll_all;
    private TextView tv_collect, tv_cartBadge, tv_addCart, tv_toBuy, tv_kefu;
    private LinearLayout ll_helpContent;
    private TextView tv_help, tv_helpRating, tv_helpRebate;
    private GoodDetailWebView webView;
    private View btn_kefu;
    /**
     * Main-thread handler that is also handed to GoodDetailWebView.setDownGoodsHandler, so the web
     * view class can post to it. Each case only rebuilds layout params or changes visibility.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_WEB_BOTTOM:
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // getHeight returns 0 before the toolbar's first layout pass, and in that case
                    // the margin stays 0.
                    layoutParams.setMargins(0, 0, 0, ll_toolbar.getHeight());
                    webView.setLayoutParams(layoutParams);
                    break;
                case BACK_WEB_BOTTOM:
                    final RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A zero margin lets the web view reach the bottom of the parent again, under
                    // the toolbar.
                    layoutParams1.setMargins(0, 0, 0, 0);
                    webView.setLayoutParams(layoutParams1);
                    break;
                // This value hides the whole bottom area and the help button. No code in this
                // activity sends it; it arrives only through the handler given to
                // GoodDetailWebView.
                case 20160926:
                    goodDetail_ll_all.setVisibility(View.GONE);
                    tv_help.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private RelativeLayout titlebar;
    private RatingBar rb_star;
    private TextView tv_score, tv_pingfen_content, tv_pingfen_other_content;
    private ImageView iv_pingfen_type;
    private TextView tv_frame_old_price, tv_frame_reduce_money, tv_frame_reduce_price;
    private RelativeLayout rela_frame_bg, rela_frame;
    /**
     * Created when the price panel finishes sliding in. The close button and the end of the
     * slide-out cancel it, so the 2000 ms auto-close is dropped once the panel is already leaving.
     */
    private Timer mTimer;
    private LinearLayout liear_pingfen, liear_pingfen_tmall, liear_pingfen_other, liear_minus_price_menu;
    private TextView tv_minus_price;
    /**
     * Read from the extras, possibly null. toPropertyActivity forwards them with null or empty
     * turned into "".
     */
    private String rate_tips, rate_value;     //标致内容
    private String left_days; //剩余天数

    /**
     * Read once in onCreate from SharePreHome key "good_detail_cookie". Only toGetTmallData sends
     * it.
     */
    private String mGoodDetailCookies;

    /**
     * Source of each request's nonce: nextInt(10) gives one digit, 0 to 9.
     */
    private Random random = new Random();
    /**
     * Formats the request timestamp as 14 digits, year through second, with no separators. The
     * same string goes into both the signed text and the body.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Resolves the product URL and flags, reads the price extras, then calls init. The steps must
     * run in this order because init loads mUrl and tests the price fields. If no usable URL is
     * present, the activity finishes before any view is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        mGoodDetailCookies = SharePreHome.getHomeInstance(mContext).getValue("good_detail_cookie", "");
        Intent intent = getIntent();
        mPushFlag = intent.getBooleanExtra("message_true", false);
        // A push launch takes its URL from "message_url". If that is empty, there is nothing to
        // show, so the activity opens MainActivity with SINGLE_TOP|CLEAR_TOP, which reuses an
        // existing instance, and finishes before init.
        if (mPushFlag) {
            String resUrl = intent.getStringExtra("message_url");
            if (!TextUtils.isEmpty(resUrl)) {
                mResUrl = resUrl;
                mUrl = resUrl;
            } else {
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                return;
            }
        } else {
            String url = intent.getStringExtra("url");
            // An empty URL ends the page at once. The return stops init from running with a null
            // mUrl.
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            if (url.startsWith("taobao")) {
                url = url.replaceFirst("taobao", "http");
            }
            mResUrl = url;
            mUrl = url;
            // This lower-cased copy only serves the pattern test below; mUrl keeps its original
            // case.
            String good_detail = url.toLowerCase();
            // Two patterns mark a super-seckill item: a limit-time-buy detail path on the first
            // excluded domain, or a "?type=yiyuan" query. Such an item gets mIsSuperMS "1" and
            // mIsUpdateExpress "0".
            if ((good_detail.contains("cylelia.cn") && good_detail.contains("limittimebuy/detail")) || good_detail.contains("?type=yiyuan")) {//判断是否是超实秒杀商品
                mIsSuperMS = "1";
                mIsUpdateExpress = "0";
            }
            // When the explicit extras are non-empty, they win over the URL test above.
            String isMs = intent.getStringExtra("is_ms");
            if (!TextUtils.isEmpty(isMs)) {
                mIsSuperMS = isMs;
            }
            String isUpdateExpress = intent.getStringExtra("is_update_express");
            if (!TextUtils.isEmpty(isUpdateExpress)) {
                mIsUpdateExpress = isUpdateExpress;
            }
        }

        // Missing extras default to 0, and init reads a zero cut as no panel. good_from defaults
        // to 2, so the switch reply is allowed to fill the cut.
        mOldPrice = intent.getDoubleExtra("old_price", 0);
        mReduceMoney = intent.getDoubleExtra("reduce_money", 0);
        mReducePrice = intent.getDoubleExtra("reduce_price", 0);
        mEventRate = intent.getDoubleExtra("event_rate", 0);
        mTkRate = intent.getDoubleExtra("tk_rate", 0);
        mGoodFrom = intent.getIntExtra("good_from", 2);
        flag_type = intent.getIntExtra("FlagType", 0);
        rate_tips = getIntent().getExtras().getString("RateTips");
        rate_value = getIntent().getExtras().getString("RateValue");
        left_days = getIntent().getExtras().getString("LeftDays");

        // init relies on mUrl, mResUrl and the fields read above. If it ran earlier, it would load
        // a null URL and test unset prices.
        init();
        // Static hand-off: the web view class keeps this handler and can post the margin and hide
        // messages handled above.
        GoodDetailWebView.setDownGoodsHandler(handler);
    }

    /**
     * Handles a new launch delivered to the running instance. Only the push flag and the URL are
     * read again. The price extras, super-seckill flags and views keep the values set in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPushFlag = intent.getBooleanExtra("message_true", false);
        if (mPushFlag) {
            String resUrl = intent.getStringExtra("message_url");
            if (!TextUtils.isEmpty(resUrl)) {
                mResUrl = resUrl;
                mUrl = resUrl;
            } else {
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }
        } else {
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            if (url.startsWith("taobao")) {
                url = url.replaceFirst("taobao", "http");
            }
            mResUrl = url;
            mUrl = url;
        }
        // Related info (collect state and cart count) is fetched only for a logged-in user. The
        // page itself loads in both branches.
        String isLogin = SharePre.getInstance(mContext).getValue("is_letao_login", false) ? "true" : "false";
        if ("true".equals(isLogin)) {
            webView.loadUrl(mUrl);
            toGetData();
        } else {
            webView.loadUrl(mUrl);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Binds the title bar, the toolbar, the help, price and score panels, then loads the page
        // and starts the network calls. Some requests start before every view they touch is bound,
        // because their callbacks run only after the reply arrives.
        titlebar = (RelativeLayout) findViewById(R.id.titlebarNormal_rl_content);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.good_detail_title);

        // The text button on the right is hidden. The image button takes its place and opens the
        // PopGoodDetail menu.
        findViewById(R.id.titlebarCommon_tv_btnRight).setVisibility(View.GONE);
        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.good_detail_top_right);
        iv_btnRight.setOnClickListener(this);
        iv_btnRight.setVisibility(View.VISIBLE);

        // 主页面初始化
        ll_toolbar = (LinearLayout) findViewById(R.id.goodDetail_ll_toolbar);
        tv_collect = (TextView) findViewById(R.id.toolbar_tv_collect);
        tv_collect.setOnClickListener(this);
        findViewById(R.id.toolbar_rl_cart).setOnClickListener(this);

        tv_cartBadge = (TextView) findViewById(R.id.toolbar_tv_cartBadge);
        tv_cartBadge.setVisibility(View.GONE);

        tv_addCart = (TextView) findViewById(R.id.toolbar_tv_addToCart);
        tv_addCart.setOnClickListener(this);

        tv_toBuy = (TextView) findViewById(R.id.toolbar_tv_toBuy);
        tv_toBuy.setOnClickListener(this);

        tv_kefu = (TextView) findViewById(R.id.toolbar_tv_kefu);
        tv_kefu.setOnClickListener(this);
        
        btn_kefu = findViewById(R.id.view_kefu_show);

        tv_help = (TextView) findViewById(R.id.goodDetail_tv_help);//帮助
        tv_help.setOnClickListener(this);

        ll_helpContent = (LinearLayout) findViewById(R.id.goodDetail_ll_helpContent); //帮助内容
        // Hidden until the help button toggles it. handleHelp shows it when help data is
        // available.
        ll_helpContent.setVisibility(View.GONE);

        tv_helpRating = (TextView) findViewById(R.id.goodDetail_tv_helpRating); //评分
        tv_helpRebate = (TextView) findViewById(R.id.goodDetail_tv_helpRebate); //返利

        goodDetail_ll_all = (LinearLayout) findViewById(R.id.goodDetail_ll_all);
        webView = (GoodDetailWebView) findViewById(R.id.goodDetail_wv_content);
        // The web view receives the launch URL as its original URL. Later, getRealUrl reports
        // where in-page navigation has led, and onClick syncs mUrl to it.
        webView.setOriginalUrl(mUrl);
        webView.setToRiseListener(this);

        //初始化返利面板
        rela_frame_bg = (RelativeLayout) findViewById(R.id.rela_good_detail_frame_bg);
        rela_frame = (RelativeLayout) findViewById(R.id.rela_good_detail_frame);
        tv_frame_old_price = (TextView) findViewById(R.id.tv_good_detail_frame_old_price);
        tv_frame_reduce_money = (TextView) findViewById(R.id.tv_good_detail_frame_reduce_money);
        tv_frame_reduce_price = (TextView) findViewById(R.id.tv_good_detail_frame_reduce_price);
        findViewById(R.id.iv_good_detail_frame_close).setOnClickListener(this);
        rela_frame_bg.setOnClickListener(this);

        // Defaults to "2" until a switch reply stores a value. The panel below opens only when the
        // value is "1".
        String good_detail_switch = SharePre.getInstance(mContext).getValue("good_detail_switch", "2");
        // The panel slides in at open only if all of these hold: the caller supplied a positive
        // cut with mGoodFrom 1, the stored switch is "1", and mUrl contains neither excluded
        // domain. The text uses String.valueOf, so a cut of 5 shows "-￥5.0".
        if (0 < mReduceMoney && 1 == mGoodFrom && "1".equals(good_detail_switch) && !(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
            tv_frame_old_price.setText("￥" + MathUtil.getTwoDoubleString(mOldPrice));
            tv_frame_reduce_money.setText("-￥" + String.valueOf(mReduceMoney));
            tv_frame_reduce_price.setText("￥" + String.valueOf(mReducePrice));
            rela_frame_bg.setVisibility(View.VISIBLE);
            translaDownFirst(1200);
        }

        // Starts the switch request. Its callback writes to tv_minus_price and
        // liear_minus_price_menu, which are bound just below.
        goodsInfoAndSwitch(false);

        findViewById(R.id.iv_good_detail_pingfen).setOnClickListener(this); //评分
        liear_pingfen = (LinearLayout) findViewById(R.id.liear_good_detail_pingfen);
        liear_pingfen_tmall = (LinearLayout) findViewById(R.id.liear_good_detail_pingfen_tmall);
        rb_star = (RatingBar) findViewById(R.id.rb_good_detail_pingfen_star_rank);
        tv_score = (TextView) findViewById(R.id.tv_good_detail_pingfen_score);
        iv_pingfen_type = (ImageView) findViewById(R.id.iv_good_detail_pingfen_type);
        tv_pingfen_content = (TextView) findViewById(R.id.tv_good_detail_pingfen_content);
        liear_pingfen_other = (LinearLayout) findViewById(R.id.liear_good_detail_pingfen_other);
        tv_pingfen_other_content = (TextView) findViewById(R.id.tv_good_detail_pingfen_other_content);

        liear_minus_price_menu = (LinearLayout) findViewById(R.id.liear_good_detail_minus_price_menu);//返利信息
        tv_minus_price = (TextView) findViewById(R.id.tv_good_detail_minus_price);
        // A zero cut leaves the layout's own text. Otherwise the line reads, for example,
        // "直减5.0元，" for a cut of 5.
        if (0 != mReduceMoney) {
            tv_minus_price.setText("直减" + mReduceMoney + "元，");
        }
        // For a caller-supplied product outside the excluded domains, the menu shows even when the
        // cut is 0.
        if (1 == mGoodFrom && !(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
            liear_minus_price_menu.setVisibility(View.VISIBLE);
        }

        String isLogin = SharePre.getInstance(mContext).getValue("is_letao_login", false) ? "true" : "false";
        if ("true".equals(isLogin)) {
            webView.loadUrl(mUrl);
            toGetData();
        } else {
            webView.loadUrl(mUrl);
        }

        // The stored rules are JSON with a "url" array of substrings. The first one found in
        // mResUrl shows the service button, and break stops the search there. For example, a rule
        // "detail" matches any launch URL containing "detail". An empty setting leaves the button
        // as the layout defines it.
        String kefu_show_rules = SharePreHome.getHomeInstance(mContext).getValue("kefu_show_rules", "");
        if (!TextUtils.isEmpty(kefu_show_rules)) {
            JSONObject object = JSONObject.parseObject(kefu_show_rules);
            JSONArray rulesArray = object.getJSONArray("url");
            int size = rulesArray.size();
            for (int i = 0; i < size; i++) {
                String rule = rulesArray.getString(i);
                if (mResUrl.contains(rule)) {
                    isShowKefu = true;
                    break;
                }
            }
            if (isShowKefu) {
                btn_kefu.setVisibility(View.VISIBLE);
            } else {
                btn_kefu.setVisibility(View.GONE);
            }
        }

        // A super-seckill item cannot be added to the cart, so only the buy-now button stays.
        if (!TextUtils.isEmpty(mIsSuperMS) && "1".equals(mIsSuperMS)) {
            tv_addCart.setVisibility(View.GONE);//超实秒杀是没有加入购物车的
        }
    }

    private GoodRelatedInfo mGoodRelatedInfo;
    private String protrait;

    /**
     * Becomes true after the first related-info reply that parses. From then on, onClickReload
     * reloads the page instead of fetching again.
     */
    private boolean isGoodRelatedOK;

    /**
     * 处理相关信息
     */
    private void handleGoodRelatedInfo(GoodRelatedInfo info) {
        // Handles a null info as well: the toolbar and the service button keep the disabled state
        // that toGetData's onStart set. A parsed info restores them and updates the collect state
        // and cart badge.
        if (info != null) {
            tv_collect.setSelected(info.is_collect == 1);
            updateCollectStatus();
            // toGetCartCount also writes cart_count, so both paths keep the stored count and the
            // badge equal.
            SharePre.getInstance(mContext).setValue("cart_count", info.count);
            updateCartCountUI(info.count);

            isGoodRelatedOK = true;
            ll_toolbar.setEnabled(true);
            tv_kefu.setEnabled(true);
        }
        String nickname = SharePre.getInstance(mContext).getValue("nickname", "用户");
        String phone = SharePre.getInstance(mContext).getValue("storeTel", "");
        String gender = SharePre.getInstance(mContext).getValue("gender", "");
        protrait = SharePre.getInstance(mContext).getValue("portrait", "");
        String location = SharePre.getInstance(mContext).getValue("region", "");
        String userNum = SharePre.getInstance(mContext).getValue("storeNumber", "1000000040");
        String qq = SharePre.getInstance(mContext).getValue("qq", "");
    }

    /**
     * 打开原生的分享页面
     *
     * @param shareInfo
     */
    private void initShareData(ShareInfo shareInfo) {
        // Serialises the share data to JSON under "content" for CommonShareActivity. shareGoods
        // opens the share page this way on success, and also when it fails, passing null.
        Intent intent = new Intent(this, CommonShareActivity.class);
        intent.putExtra("content", JSON.toJSONString(shareInfo));
        startActivity(intent);
    }

    /**
     * 更新收藏UI状态
     */
    private void updateCollectStatus() {
        // The text follows the selected state, so callers call setSelected first and this method
        // afterwards.
        if (tv_collect.isSelected()) {
            tv_collect.setText(R.string.good_detail_collected);
        } else {
            tv_collect.setText(R.string.good_detail_collect);
        }
    }

    /**
     * 获取相关信息
     */
    private void toGetHelp(boolean isShowLodingDialog) {
        // The help button stays disabled until onFinish, so repeated taps cannot stack requests.
        // The sent URL is mUrl passed through AsyncHttpClient.getUrlWithQueryString with encoding
        // on and no extra params.
        tv_help.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("url", AsyncHttpClient.getUrlWithQueryString(true, mUrl, null));
        HttpClientUtils.getHelp(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                Help help = JSON.parseObject(response.data, Help.class);
                handleHelp(help);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure, handleHelp(null) hides the help content and re-enables the button.
                handleHelp(null);
            }

            @Override
            public void onFinish() {
                tv_help.setEnabled(true);
            }
        });
    }

    /**
     * 处理相关信息
     *
     * @param help
     */
    private void handleHelp(Help help) {
        // A non-null help is cached under the current mUrl, so the next toggle in onClick shows it
        // without a request. onDestroy clears this cache.
        tv_help.setEnabled(true);
        if (help == null) {
            ll_helpContent.setVisibility(View.GONE);
            return;
        }
        CacheUtil.setCacheHelp(mUrl, help);
        // The string resources fill in the score and the rebate. The panel shows only after both
        // texts are set.
        tv_helpRating.setText(mContext.getString(R.string.good_detail_help_rating, help.score));
        tv_helpRebate.setText(mContext.getString(R.string.good_detail_help_rebate, help.rebate));
        ll_helpContent.setVisibility(View.VISIBLE);
    }

    /**
     * 添加收藏
     */
    private void toAddCollect(boolean isShowLodingDialog) {
        RequestParams params = new RequestParams();
        params.put("url", AsyncHttpClient.getUrlWithQueryString(true, mUrl, null));
        HttpClientUtils.addCollect(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                LogUtil.e("url = " + mUrl);
                tv_collect.setSelected(true);
                updateCollectStatus();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                handleHelp(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 取消收藏
     */
    private void toDelCollect(boolean isShowLodingDialog) {
        RequestParams params = new RequestParams();
        params.put("url", AsyncHttpClient.getUrlWithQueryString(true, mUrl, null));
        HttpClientUtils.delCollectUrl(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                tv_collect.setSelected(false);
                updateCollectStatus();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                handleHelp(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 跟新购物车数量，以保持购物车脚标数一致
     *
     * @param count
     */
    private void updateCartCountUI(int count) {
        // Any count above 0 shows on the badge, for example 3 shows "3". A count of 0 or less
        // hides the badge.
        tv_cartBadge.setText("" + count);
        tv_cartBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // This check runs before every click, the back button included. When logged in and the
        // page has navigated, mUrl takes the web view's real URL and related data is fetched
        // again. Collect, cart, help and property actions then target the page actually shown.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false) && !TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(webView.getRealUrl())) {
            mUrl = webView.getRealUrl();//在页面做跳转时，给个实际的链接与web同步，
            toGetData();//在页面跳转时，获取收藏，购物车数量等公共数据
        }
        switch (v.getId()) {
            // TOP 标题栏
            case R.id.titlebarCommon_iv_btnLeft:
                // Back first steps through web history and resets the bottom margin. Only at the
                // first page does it leave: to MainActivity after a push launch, otherwise by
                // finishing.
                if (webView.canGoBack()) {
                    webView.goBack();
                    handler.sendEmptyMessage(BACK_WEB_BOTTOM);
                } else {
                    if (mPushFlag) {
                        Intent intent2 = new Intent(this, MainActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                    } else {
                        finish();
                    }
                }
                break;
            // Cancelling the pending auto-close first means translaDownSecond starts only once,
            // from this tap.
            case R.id.iv_good_detail_frame_close:
                if (mTimer != null) {
                    mTimer.cancel();
                }
                translaDownSecond(300);
                break;
            case R.id.goodDetail_tv_help:
                // Works as a toggle. A shown panel hides. Otherwise a cached help is shown and the
                // method returns at once, skipping the break; without a cached help, a request
                // fetches it.
                if (ll_helpContent.isShown()) {
                    ll_helpContent.setVisibility(View.GONE);
                } else {
                    Help help = CacheUtil.getCacheHelp(mUrl);
                    if (help != null) {
                        handleHelp(help);
                        return;
                    }
                    toGetHelp(true);
                }
                break;
            case R.id.iv_good_detail_pingfen:
                // Each open requests the score again; scores are never cached.
                if (liear_pingfen.isShown()) {
                    liear_pingfen.setVisibility(View.GONE);
                } else {
                    getAllScore();
                }
                break;
            // The popup calls back into onClickShare or onClickMain on this activity.
            case R.id.titlebarCommon_iv_btnRight:
                new PopGoodDetail(mContext, this).showPopupWindow(v);
                break;
            // 底部工具条
            case R.id.toolbar_tv_collect:
                // The current selected state chooses the request: a collected item is removed,
                // anything else is added.
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    if (tv_collect.isSelected()) {
                        deleteCollection();
                    } else {
                        addCollection();
                    }
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.toolbar_rl_cart:
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    // The cart screen's result comes back as CART_GOODS_COUNT, and an OK result
                    // refreshes the badge through toGetCartCount.
                    startActivityForResult(new Intent(this, CartActivity.class), RequestCode.CART_GOODS_COUNT);
                } else {
                    showLoginDialog();
                }
                break;
            // Add-to-cart disables itself and shows the loading view; toPropertyActivity closes
            // that view. Buy-now disables itself without the loading view. Both then set isBuyNow
            // and go through the same login check.
            case R.id.toolbar_tv_addToCart:
                tv_addCart.setEnabled(false);
                showLD();
                isBuyNow = 0;
                toGoodProperty();
                break;
            case R.id.toolbar_tv_toBuy:
                tv_toBuy.setEnabled(false);
                isBuyNow = 1;
                toGoodProperty();
                break;
            case R.id.toolbar_tv_kefu:
                // For a logged-in user with a non-empty mUrl, a stored error_code other than "0"
                // shows the stored kefu_message. With "0", the tap does nothing else in this
                // method.
                if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                    if (!TextUtils.isEmpty(mUrl)) {
                        // 获取错误码
                        String errorCode = SharePreHome.getHomeInstance(mContext).getValue("error_code", "0");
                        String kefuMessage = SharePreHome.getHomeInstance(mContext).getValue("kefu_message", "");
                        //error为0代表没问题
                        if (!"0".equals(errorCode)) {
                            showLonelyDialog(kefuMessage);
                        }
                    }
                } else {
                    showLoginDialog();
                }
                break;
        }
    }

    /**
     * 去属性页
     */
    private void toGoodProperty() {
        // Disables both buy buttons. If the user is logged in and mUrl is non-empty, the property
        // page opens, and onActivityResult re-enables the buttons for any result code. If the user
        // is not logged in, the buttons and loading view are restored at once and the login dialog
        // shows.
        tv_toBuy.setEnabled(false);
        tv_addCart.setEnabled(false);
        //判断是否登录
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            if (!TextUtils.isEmpty(mUrl)) {
                toPropertyActivity();
            }
        } else {
            dismissLD();
            tv_toBuy.setEnabled(true);
            tv_addCart.setEnabled(true);
            showLoginDialog();
        }
    }

    /**
     * 挑转到主页
     */
    private void gotoMain() {
        // NEW_TASK|CLEAR_TOP removes the activities above MainActivity, and this page then
        // finishes as well.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 分享
     */
    private void share() {
        if (!SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            showLoginDialog();
            return;
        }
        if (mShareBean == null) {
            LogUtil.d(TAG, "no share data exist");
            return;
        }
        new DialogForShare(mContext).setShareParams(mShareBean).show();
    }

    /**
     * 检查是否是超级返利商品
     */
    private void checkSuperRate() {
        // true代表已登录
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            if (!TextUtils.isEmpty(mUrl)) {
                toCheckSuper();
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * 返回接口判断是否是超级返利商品
     */
    private void toCheckSuper() {
        RequestParams params = new RequestParams();
        params.put("url", AsyncHttpClient.getUrlWithQueryString(true, mUrl, null));
        HttpClientUtils.toCheckSuperRate(mContext, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Response response = JSON.parseObject(responseString, Response.class);
                    if (2 == response.error) {
                        showCheckRateDialog();
                    } else {
                        toPropertyActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });
    }

    /**
     * 跳转商品属性页面
     */
    private void toPropertyActivity() {
        // Sends the price-cut state as it stands at the tap. Values that arrive later from the
        // fallback chain are not included. Null strings become "", and flag_type is sent as its
        // String form, for example 128 becomes "128".
        Intent intent = new Intent(mContext, GoodPropertyActivity.class);
        intent.putExtra("url", mUrl);

        intent.putExtra("RateTips", TextUtils.isEmpty(rate_tips) ? "" : rate_tips);
        intent.putExtra("RateValue", TextUtils.isEmpty(rate_value) ? "" : rate_value);
        intent.putExtra("LeftDays", TextUtils.isEmpty(left_days) ? "" : left_days);

        intent.putExtra("FlagType", flag_type == 0 ? "0" : String.valueOf(flag_type));
        intent.putExtra("is_to_buy_now", isBuyNow);

        intent.putExtra("reduce_money", mReduceMoney);
        intent.putExtra("reduce_price", mReducePrice);
        intent.putExtra("event_rate", mEventRate);
        intent.putExtra("tk_rate", mTkRate);
        intent.putExtra("is_update_express", mIsUpdateExpress);
        // The result comes back as SELECT_SKU. dismissLD then closes the loading view that
        // add-to-cart opened.
        startActivityForResultWithBottom(intent, RequestCode.SELECT_SKU);
        dismissLD();
    }

    /**
     * 加载
     */
    @Override
    public void onClickReload() {
        // LoadingView retry. A logged-in user whose related info has not yet succeeded gets it
        // fetched again; in every other case the page reloads.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false) && !isGoodRelatedOK) {
            toGetData();//获取收藏信息和购物车长度
        } else {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The buy buttons are re-enabled before the result check, so a cancelled property or login
     * screen still frees them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tv_toBuy.setEnabled(true);
        tv_addCart.setEnabled(true);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // After a successful login, related data is fetched again so the collect state and
            // badge match the new account.
            case RequestCode.LOGIN:
                // 登录页返回时更新数据
                toGetData();
                break;
            // SELECT_SKU and CART_GOODS_COUNT results both refresh only the cart count.
            case RequestCode.SELECT_SKU:
                toGetCartCount();
                break;
            case RequestCode.CART_GOODS_COUNT:
                toGetCartCount();
                break;
        }
    }


    /**
     * 自定义显示登录对话框内容
     */
    private void showLoginDialog() {
        // The login button calls SharePre.clear() before opening LoginActivity with "need_back".
        // The result arrives as RequestCode.LOGIN, and an OK result fetches related data again.
        new CommonDialog(mContext, false).setTitleText(R.string.login_please).setContent(R.string.this_request_need_login).setButtonText(R.string.cancel, R.string.login).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonRight() {
                SharePre.getInstance(mContext).clear();
                Intent intent = new Intent(GoodDetailActivity.this, LoginActivity.class);
                intent.putExtra("need_back", true);
                startActivityForResult(intent, RequestCode.LOGIN);
            }

            @Override
            public void onClickButtonLeft() {

            }
        }).show();
    }

    private void showCheckRateDialog() {
        new CommonDialog(mContext, false).setTitleText(R.string.hint).setContent(R.string.this_not_super_rate).setButtonText(R.string.cancel, R.string.confirm).setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
            @Override
            public void onClickButtonRight() {
                toPropertyActivity();
            }

            @Override
            public void onClickButtonLeft() {

            }
        }).show();
    }

    /**
     * 单选对话框封装
     */
    private void showLonelyDialog(String message) {
        // Single-button dialog for the stored customer-service message. The button's listener adds
        // nothing to what CommonLonelyDialog itself does.
        new CommonLonelyDialog(mContext, false)
                .setContent(message)
                .setButtonText("确定")
                .setOnClickButtonListener(new CommonLonelyDialog.OnClickButtonLonelyListener() {
                    @Override
                    public void onClickButton() {

                    }
                })
                .show();
    }

    /**
     * If mUrl contains "tmall" or "taobao", crawAppCollect first fetches SKU data, which ends in
     * shareGoods. Any other URL is shared at once with an empty skuData.
     */
    @Override
    public void onClickShare() {
        //分享按钮点击调用
        if (mUrl.contains("tmall") || mUrl.contains("taobao")) {
            crawAppCollect();
        } else {
            shareGoods("");
        }
    }

    @Override
    public void onClickMain() {
        gotoMain();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * true lifts the web view's bottom above the toolbar, and false lets it extend under the
     * toolbar again. Both changes go through the handler.
     */
    @Override
    public void isRise(boolean isride) {
        if (isride) {
            handler.sendEmptyMessage(RESET_WEB_BOTTOM);
        } else {
            handler.sendEmptyMessage(BACK_WEB_BOTTOM);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The help cache is keyed by URL and lives outside this activity, so it is cleared when the
     * page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheUtil.clearHelpCache();
    }

    /**
     * Sends the stored cookie and the rule URL from crawAppCollect. The raw reply body becomes
     * skuData for shareGoods. A failure ends the share flow here.
     */
    private void toGetTmallData(String skuData) {
        RequestParams params = new RequestParams();
        HttpClientUtils.toGetTmallData(mContext, mGoodDetailCookies, skuData, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                shareGoods(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches collect state and cart count for mUrl. The signed keys are ordered by
     * SortUtil.listSort, and each becomes key_value followed by '&'. The app id, app key, version
     * and device id go only into the signed text; the body carries the token, timestamp, nonce,
     * sign and url.
     */
    private void toGetData() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("url");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("url")) {
                sb.append("url_" + mUrl + "&");
            }
        }

        // Drops the trailing '&' that the loop leaves, for example "a_1&b_2&" becomes "a_1&b_2",
        // and MD5NewUtil then hashes the result as b_sign.
        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("url", mUrl);
        HttpNewXutilsClientUtils.getGoodRelatedInfo(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The toolbar and service button stay disabled until handleGoodRelatedInfo gets a
                // parsed reply.
                ll_toolbar.setEnabled(false);
                tv_kefu.setEnabled(false);
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                LogUtil.e("myapp", "getGoodRelatedInfo详情页=" + res.result);
                try {
                    // If either parse step throws, handleGoodRelatedInfo(null) runs, leaving the
                    // controls disabled and the token unchanged.
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    GoodRelatedInfo info = JSON.parseObject(response.data, GoodRelatedInfo.class);
                    handleGoodRelatedInfo(info);
                    // A new token_id in the reply replaces the stored one, and the next request
                    // signs with it.
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    handleGoodRelatedInfo(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleGoodRelatedInfo(null);
            }
        });

    }

    /**
     * Uses the same signing as toGetData without a URL key, and sends it through
     * HttpNewCollectXutilsClientUtils.shareGoods. The reply's data is read as an integer cart
     * count.
     */
    private void toGetCartCount() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));

        HttpNewCollectXutilsClientUtils.shareGoods(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                int countNum = 0;
                try {
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    String realData = response.data;
                    // Non-numeric data throws here, and the empty catch leaves the badge, the
                    // stored count and the token as they were.
                    countNum = Integer.parseInt(realData);
                    SharePre.getInstance(mContext).setValue("cart_count", countNum);
                    if (mGoodRelatedInfo != null) {
                        mGoodRelatedInfo.count = countNum;
                    }
                    updateCartCountUI(countNum);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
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
     * Signs shareUrl and skuData on top of the common keys. skuData is "" for pages that are not
     * tmall or taobao, and the raw crawl reply otherwise. The loading view and the disabled menu
     * button cover the request.
     */
    private void shareGoods(String skuData) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("shareUrl");
        strs.add("skuData");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("shareUrl")) {
                sb.append("shareUrl_" + mUrl + "&");
            } else if (string.equals("skuData")) {
                sb.append("skuData_" + skuData + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("shareUrl", mUrl);
        infoParams.addBodyParameter("skuData", skuData);

        HttpNewCollectXutilsClientUtils.shareGoods(mContext, infoParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
                iv_btnRight.setEnabled(false);
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                try {
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    String realData = response.data;
                    ShareInfo info = JSON.parseObject(realData, ShareInfo.class);
                    // A reply that cannot be parsed still opens the share page, with null data.
                    // Both outcomes then restore the loading view and the menu button.
                    initShareData(info);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                    initShareData(null);
                }
                dismissLD();
                iv_btnRight.setEnabled(true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                initShareData(null);
                dismissLD();
                iv_btnRight.setEnabled(true);
            }
        });

    }

    /**
     * Asks the server how to price this product. When CrawType is 1, the reply carries the cut
     * itself. Any other CrawType starts the client fallback chain: getSuperBackData, then
     * getCommonBackData, then getNorlBackData.
     */
    private void goodsInfoAndSwitch(final boolean isShowDialog) {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("goods_url");
        strs.add("goods_source");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("goods_url")) {
                sb.append("goods_url_" + mUrl + "&");
            } else if (string.equals("goods_source")) {
                sb.append("goods_source_" + mGoodFrom + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("goods_url", mUrl);
        infoParams.addBodyParameter("goods_source", mGoodFrom + "");
        
        HttpNewCollectXutilsClientUtils.goodsInfoAndSwitch(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showLD();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                Log.e("myapp", "goodsInfoAndSwitch==" + res.result);
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    String realData = response.data;
                    GoodDetailSwitchVO goodDetailswitch = JSON.parseObject(realData, GoodDetailSwitchVO.class);
                    // The stored switch also decides the panel the next time init runs.
                    SharePre.getInstance(mContext).setValue("good_detail_switch", goodDetailswitch.Switch);
                    if (1 == goodDetailswitch.CrawType) {//1：客户端 2：服务端
                        // A caller-supplied product (mGoodFrom 1) keeps its extras; only other
                        // sources take values from this reply.
                        if (1 != mGoodFrom) {
                            mReduceMoney = goodDetailswitch.directMoney;
                            // Reduce price is the listed price minus the direct cut, passed
                            // through MathUtil.getTwoDouble. For example, Price 100 and
                            // directMoney 5 give 95.
                            mReducePrice = MathUtil.getTwoDouble(goodDetailswitch.Price - goodDetailswitch.directMoney);
                            // Integer.valueOf throws on a non-numeric rateType. The outer catch
                            // then skips the rest of this handler, including the token update.
                            if (!TextUtils.isEmpty(goodDetailswitch.rateType)){
                                flag_type = Integer.valueOf(goodDetailswitch.rateType);
                            }
                            // rateType "1" fills the search rate, and "4", "8" or "128" fill the
                            // other rate. Any other value leaves both rates as they were.
                            if ("1".equals(goodDetailswitch.rateType)) {//1：搜索
                                mEventRate = goodDetailswitch.Rate;
                                mTkRate = 0;
                            } else if ("128".equals(goodDetailswitch.rateType) || "4".equals(goodDetailswitch.rateType) || "8".equals(goodDetailswitch.rateType)) {//4：天猫国际 8：天猫 128：淘宝超市
                                mEventRate = 0;
                                mTkRate = goodDetailswitch.Rate;
                            } else if ("0".equals(goodDetailswitch.rateType)) {//0：无返利
                                mEventRate = 0;
                                mTkRate = 0;
                            }
                            // Same panel rule as in init, but it reads the reply's Switch directly
                            // instead of the stored copy.
                            if (0 < mReduceMoney && "1".equals(goodDetailswitch.Switch) && !(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                                tv_frame_old_price.setText("￥" + goodDetailswitch.Price);
                                tv_frame_reduce_money.setText("-￥" + mReduceMoney);
                                tv_frame_reduce_price.setText("￥" + mReducePrice);
                                rela_frame_bg.setVisibility(View.VISIBLE);
                                translaDownFirst(1200);
                            }

                            // The menu line shows even for a zero cut, reading "直减0.0元，".
                            if (!(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                                tv_minus_price.setText("直减" + mReduceMoney + "元，");
                                liear_minus_price_menu.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The three URLs are the super-rebate source, the common-rebate source and
                        // the plain source, in the order the chain tries them.
                        getSuperBackData(goodDetailswitch.CrawChaoFanUrl, goodDetailswitch.CrawPuFanUrl, goodDetailswitch.CrawUrl, goodDetailswitch.Switch);
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }

    /**
     * First step of the fallback chain. A fresh HttpUtils GETs the super-rebate URL, and the code
     * reads the first pageList item. A parse error or a network failure passes on to
     * getCommonBackData with the two remaining URLs.
     */
    private void getSuperBackData(final String url, final String comUrl, final String norUrl, final String sws) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                boolean belongTmallShop;
                try {
                    LogUtil.e("myapp", "开关=超返=====" + res.result);
                    SearchCollectTmallSVO searchCollectTmallSVO = JSON.parseObject(res.result, SearchCollectTmallSVO.class);
                    // An empty pageList or missing data throws, and the chain falls through to the
                    // next step.
                    SearchCollectTmallVO tmallVO = searchCollectTmallSVO.data.pageList.get(0);
                    // A title containing the fixed shop marker means no cut and no rebate, so the
                    // reduce price equals zkPrice.
                    belongTmallShop = tmallVO.title.contains("天猫超市");
                    if (belongTmallShop) {// 属于天猫超市商品
                        mEventRate = 0;
                        mTkRate = 0;
                        flag_type = 0;
                        mReduceMoney = 0;
                        mReducePrice = MathUtil.getTwoDouble(tmallVO.zkPrice - mReduceMoney);
                    } else {
                        // Cut = zkPrice × eventRate × 0.01 × 0.85 × store_rate. For example,
                        // zkPrice 100, eventRate "20" and store_rate "1" give 17 and a reduce
                        // price of 83. With the default store_rate "0", the cut is 0 and the panel
                        // stays hidden.
                        mReduceMoney = MathUtil.getTwoDouble(tmallVO.zkPrice * Double.parseDouble(tmallVO.eventRate) * 0.01 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                        mReducePrice = MathUtil.getTwoDouble(tmallVO.zkPrice - mReduceMoney);
                        flag_type = 1;
                        mEventRate = Double.valueOf(tmallVO.eventRate);
                        mTkRate = 0;
                        if (0 < mReduceMoney && "1".equals(sws) && !(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                            tv_frame_old_price.setText("￥" + tmallVO.zkPrice);
                            tv_frame_reduce_money.setText("-￥" + mReduceMoney);
                            tv_frame_reduce_price.setText("￥" + mReducePrice);
                            rela_frame_bg.setVisibility(View.VISIBLE);
                            translaDownFirst(1200);
                        }
                        if (!(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                            tv_minus_price.setText("直减" + mReduceMoney + "元，");
                            liear_minus_price_menu.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    getCommonBackData(comUrl, norUrl, sws);
                    LogUtil.e("myapp", "开关=超返=====error");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getCommonBackData(comUrl, norUrl, sws);
                LogUtil.e("myapp", "开关=超返=====onFailure");
            }
        });
    }

    /**
     * Second step of the chain, with the same flow as getSuperBackData but using tkRate and a 0.9
     * factor. A parse error or a failure passes on to getNorlBackData.
     */
    private void getCommonBackData(final String url, final String norUrl, final String sws) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                boolean belongTmallShop;
                try {
                    LogUtil.e("myapp", "开关=普返=====" + res.result);
                    SearchCollectTmallSVO searchCollectTmallSVO = JSON.parseObject(res.result, SearchCollectTmallSVO.class);
                    SearchCollectTmallVO tmallVO = searchCollectTmallSVO.data.pageList.get(0);
                    belongTmallShop = tmallVO.title.contains("天猫超市");
                    if (belongTmallShop) {// 属于天猫超市商品
                        mEventRate = 0;
                        mTkRate = 0;
                        flag_type = 0;
                        mReduceMoney = 0;
                        mReducePrice = MathUtil.getTwoDouble(tmallVO.zkPrice - mReduceMoney);
                    } else {
                        // Cut = zkPrice × tkRate × 0.01 × 0.9 × store_rate. For example, zkPrice
                        // 100, tkRate 10 and store_rate "1" give 9 and a reduce price of 91.
                        // flag_type 128 marks this source.
                        mReduceMoney = MathUtil.getTwoDouble(tmallVO.zkPrice * tmallVO.tkRate * 0.01 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue("store_rate", "0")));
                        mReducePrice = MathUtil.getTwoDouble(tmallVO.zkPrice - mReduceMoney);
                        flag_type = 128;
                        mEventRate = 0;
                        mTkRate = tmallVO.tkRate;
                        if (0 < mReduceMoney && "1".equals(sws) && !(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                            tv_frame_old_price.setText("￥" + tmallVO.zkPrice);
                            tv_frame_reduce_money.setText("-￥" + mReduceMoney);
                            tv_frame_reduce_price.setText("￥" + mReducePrice);
                            rela_frame_bg.setVisibility(View.VISIBLE);
                            translaDownFirst(1200);
                        }
                        if (!(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                            tv_minus_price.setText("直减" + mReduceMoney + "元，");
                            liear_minus_price_menu.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("myapp", "开关=普返=====error");
                    getNorlBackData(norUrl, sws);
                    // The rates are zeroed right after the next request starts. Its callback runs
                    // later and sets them again.
                    mEventRate = 0;
                    mTkRate = 0;
                    flag_type = 0;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e("myapp", "开关=普返=====onFailure");
                getNorlBackData(norUrl, sws);
                mEventRate = 0;
                mTkRate = 0;
                flag_type = 0;
            }
        });
    }

    /**
     * Last step of the chain. It reads data.apiStack[0].value as a nested JSON string, takes
     * skuCore.sku2info."0".price.priceText, and applies a fixed cut by price band. A parse error
     * or failure only zeroes the rates and flag.
     */
    private void getNorlBackData(final String url, final String sws) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                double taoPrive = 0;
                boolean belongTmallShop;
                try {
                    LogUtil.e("myapp", "开关=无返利=====" + res.result);
                    JSONObject root = JSON.parseObject(res.result);//先解析出data
                    JSONObject apiStack = root.getJSONObject("data").getJSONArray("apiStack").getJSONObject(0);
                    JSONObject pirce = JSON.parseObject(apiStack.getString("value"));
                    String priceText = pirce.getJSONObject("skuCore").getJSONObject("sku2info").getJSONObject("0").getJSONObject("price").getString("priceText");
                    // Range text uses its lower bound, for example "12.50-30.00" gives 12.50.
                    if (priceText.contains("-")) {
                        taoPrive = Double.valueOf(priceText.split("-")[0]);
                    } else {
                        taoPrive = Double.valueOf(priceText);
                    }
                    // The inner try makes the shop-name check optional. A reply without the seller
                    // path falls through to the band rule, and only a matching shop ends the
                    // method early with no cut.
                    try {
                        PropertyFromTaobao6 propertyFromTaobao6 = JSON.parseObject(res.result, PropertyFromTaobao6.class);
                        belongTmallShop = propertyFromTaobao6.data.seller.shopName.contains("天猫超市");
                        if (belongTmallShop) {// 属于天猫超市商品
                            mEventRate = 0;
                            mTkRate = 0;
                            flag_type = 0;
                            mReduceMoney = 0;
                            mReducePrice = MathUtil.getTwoDouble(taoPrive - mReduceMoney);
                            return;
                        }
                    } catch (Exception e) {
                    }
                    // A price strictly between 20 and 200 gets 0.3, and a price above 200 gets
                    // 0.6. Everything else gets 0, including exactly 20 and exactly 200. For
                    // example, 150 gives a cut of 0.3 and a reduce price of 149.7.
                    if (20 < taoPrive && 200 > taoPrive) {
                        mReduceMoney = 0.3;
                    } else if (200 < taoPrive) {
                        mReduceMoney = 0.6;
                    } else {
                        mReduceMoney = 0;
                    }
                    mReducePrice = MathUtil.getTwoDouble(taoPrive - mReduceMoney);
                    flag_type = 0;
                    mEventRate = 0;
                    mTkRate = 0;

                    // Same panel and menu rules as the other steps, with the parsed price shown as
                    // the old price.
                    if (0 < mReduceMoney && "1".equals(sws) && !(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                        tv_frame_old_price.setText("￥" + taoPrive);
                        tv_frame_reduce_money.setText("-￥" + mReduceMoney);
                        tv_frame_reduce_price.setText("￥" + mReducePrice);
                        rela_frame_bg.setVisibility(View.VISIBLE);
                        translaDownFirst(1200);
                    }

                    if (!(mUrl.contains("cylelia.cn") || mUrl.contains("zhongjie51.com"))) {
                        tv_minus_price.setText("直减" + mReduceMoney + "元，");
                        liear_minus_price_menu.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    LogUtil.e("myapp", "开关=无返利=====error");
                    mEventRate = 0;
                    mTkRate = 0;
                    flag_type = 0;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e("myapp", "开关=无返利=====onFailure");
                mEventRate = 0;
                mTkRate = 0;
                flag_type = 0;
            }
        });
    }

    /**
     * Holds the rule reply from crawAppCollect. Its Url field feeds toGetTmallData.
     */
    private PropertyRules mPropertyRules;

    /**
     * First step of sharing a tmall or taobao page. The URL passed through getUrlWithQueryString
     * goes into both the signed text and the body, unlike toGetData, which uses mUrl as it is.
     * Only reply code 3 continues to toGetTmallData.
     */
    private void crawAppCollect() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("url");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("url")) {
                sb.append("url_" + AsyncHttpClient.getUrlWithQueryString(true, mUrl, null) + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("url", AsyncHttpClient.getUrlWithQueryString(true, mUrl, null));

        HttpNewCollectXutilsClientUtils.crawAppCollect(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                try {
                    Log.e("myapp", "crawAppCollect=" + res.result);
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    // Any other code ends the share flow. Only the token update below still runs.
                    if (response.code == 3) {
                        mPropertyRules = JSON.parseObject(response.data, PropertyRules.class);
                        toGetTmallData(mPropertyRules.Url);
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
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
     * Fetches the product score for mUrl with the common signing. The reply's shangjiatype chooses
     * which of the two score layouts shows inside liear_pingfen.
     */
    private void getAllScore() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("goods_url");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            }  else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("goods_url")) {
                sb.append("goods_url_" + mUrl + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("goods_url", mUrl);

        HttpNewCollectXutilsClientUtils.getAllScore(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> res) {
                dismissLD();
                ScoreVO scoreVO;
                try {
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    scoreVO = JSON.parseObject(response.data, ScoreVO.class);
                    liear_pingfen.setVisibility(View.VISIBLE);
                    // Type 1 shows the star rating, the score with "分", a high or low icon chosen
                    // by isiconup and the suggestion. Any other type shows only the suggestion
                    // text.
                    if (1 == scoreVO.shangjiatype) {
                        liear_pingfen_tmall.setVisibility(View.VISIBLE);
                        liear_pingfen_other.setVisibility(View.GONE);
                        rb_star.setRating(scoreVO.start);
                        tv_score.setText((scoreVO.score + "分"));
                        if (1 == scoreVO.isiconup) {
                            iv_pingfen_type.setImageResource(R.drawable.ic_good_detail_pingfen_high);
                        } else {
                            iv_pingfen_type.setImageResource(R.drawable.ic_good_detail_pingfen_low);
                        }
                        tv_pingfen_content.setText(scoreVO.suggest);
                    } else {
                        liear_pingfen_tmall.setVisibility(View.GONE);
                        liear_pingfen_other.setVisibility(View.VISIBLE);
                        tv_pingfen_other_content.setText(scoreVO.suggest);
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
            }
        });
    }


    /**
     * 界面缓冲第一部
     */
    private void translaDownFirst(int duration) {
        // Slides rela_frame into place from 1.8 of its own height above, with a bounce; fillAfter
        // keeps it at the end position. When the slide ends, a Timer waits 2000 ms and posts 1234
        // to mHandler. The post is needed because TimerTask runs on a timer thread, while views
        // must change on the main thread.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new BounceInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1.8f,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        rela_frame.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each slide-in creates a new Timer and stores it in mTimer. Closing cancels only
                // the Timer stored last.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1234);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 界面缓冲第二步
     */
    private void translaDownSecond(int duration) {
        // Slides the panel down by twice its own height with an accelerating curve. When the slide
        // ends, it hides the dimmed background and cancels the auto-close timer.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 2.0f);
        translateAnimation.setDuration(duration);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        rela_frame.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rela_frame_bg.setVisibility(View.GONE);
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Main-thread handler. Code 1234 starts the auto-close slide after the timer fires. Code 1111
     * copies the "sharecontent" string from the message's bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1234:
                    translaDownSecond(400);
                    break;
                case 1111:
                    String valueShare = msg.getData().getString("sharecontent");
                    copyText(valueShare);
                    break;
            }
        }
    };

    /**
     * 复制文字到粘贴板
     */
    @SuppressWarnings("deprecation")
    private void copyText(String copyText) {
        // Empty or null text is ignored, with no toast. Above HONEYCOMB the content
        // ClipboardManager receives a ClipData; on HONEYCOMB itself and below, the older text
        // ClipboardManager is used. A 5000 ms toast confirms the copy.
        if (!TextUtils.isEmpty(copyText)) {
//将内容放置在剪贴板中
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", copyText);
                cmb.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(copyText);
            }
//会有个toast提示一下，复制成功
            ToastUtil.showToastCustomTime(mContext, "已为您复制分享文案,\n您可直接黏贴到微信或QQ", 5000);
        }
    }


    /**
     * Removes the collection for mUrl with the common signing. Any reply that parses clears the
     * selected state, whatever its code.
     */
    private void deleteCollection() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("url");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("url")) {
                sb.append("url_" + mUrl + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("url", mUrl);
        LogUtil.e("url == " + mUrl);
        HttpNewXutilsClientUtils.deleteCollectionUrl(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                try {
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    tv_collect.setSelected(false);
                    updateCollectStatus();
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleHelp(null);
            }
        });
    }

    /**
     * Adds a collection for mUrl. store_type and product_id are empty: they are signed as
     * "store_type_" and "product_id_" and sent as "".
     */
    private void addCollection() {
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> strs = new ArrayList<String>();
        strs.add("b_app_id");
        strs.add("b_token_id");
        strs.add("b_timestamp");
        strs.add("b_nonce");
        strs.add("b_version");
        strs.add("b_device_id");
        strs.add("b_app_key");
        strs.add("url");
        strs.add("store_type");
        strs.add("product_id");

        List<String> listSort = SortUtil.listSort(strs);

        StringBuilder sb = new StringBuilder();
        for (String string : listSort) {
            if (string.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (string.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (string.equals("b_timestamp")) {
                sb.append("b_timestamp_" + b_timestamp + "&");
            } else if (string.equals("b_nonce")) {
                sb.append("b_nonce_" + b_nonce + "&");
            } else if (string.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (string.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (string.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (string.equals("url")) {
                sb.append("url_" + mUrl + "&");
            } else if (string.equals("store_type")) {
                sb.append("store_type_" + "&");
            } else if (string.equals("product_id")) {
                sb.append("product_id_" + "&");
            }
        }

        String b_sign = sb.toString().substring(0, sb.toString().length() - 1);
        com.lidroid.xutils.http.RequestParams infoParams = new com.lidroid.xutils.http.RequestParams("UTF-8");
        infoParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        infoParams.addBodyParameter("b_timestamp", b_timestamp);
        infoParams.addBodyParameter("b_nonce", b_nonce);
        infoParams.addBodyParameter("b_sign", MD5NewUtil.MD5(b_sign));
        infoParams.addBodyParameter("url", mUrl);
        infoParams.addBodyParameter("store_type", "");
        infoParams.addBodyParameter("product_id", "");
        HttpNewXutilsClientUtils.addCollection(mContext, infoParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> res) {
                try {
                    ResponseNew response = JSON.parseObject(res.result, ResponseNew.class);
                    // The server message is always shown, but only code 0 marks the item as
                    // collected.
                    ToastUtil.showText(mContext, response.message);
                    if (response.code == 0) {
                        tv_collect.setSelected(true);
                        updateCollectStatus();
                    }
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleHelp(null);
            }
        });
    }
}

/*
 * Shows a popup built from a HomeRecommendVO passed as JSON in the "recommend" extra: the product
 * panel, the promotion panel, or both, chosen by showType. onCreate sets the layout and init binds
 * every widget and click listener. handleData then parses the JSON, keeps the product and
 * promotion beans in fields and fills the panels. Clicks route through onClick either to
 * navigation methods that open detail, web or login screens, or to two signed POST requests (add
 * to store, fetch share data) that need a non-empty ShareString and the stored login flag. Most
 * paths end by finishing this activity, but the login redirects and unsuccessful request codes
 * leave it open.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseOtherActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.utils.UrlTransformUtil;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.HomeRecommendVO;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.AliBcUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Listens to its own clicks: init registers this activity on the buttons, the close icon and the
 * promotion areas, and onClick tells them apart by view id.
 */
@SuppressWarnings("deprecation")
public class HomeRecommendActivity extends BaseOtherActivity implements View.OnClickListener {
    
    /**
     * Built once in init and reused by every image load here: memory and disk caching, RGB_565
     * bitmaps, and the default news background for a failed load or an empty URL.
     */
    private DisplayImageOptions mImageOptions;
    /**
     * Created in init with this activity and mContext; only tklGoToDetail uses it, for links whose
     * UserType is 3.
     */
    private UrlTransformUtil mUrlTransformUtil;
    /**
     * Filled from vo.product in handleData; showTklContent and tklGoToDetail read it, so both rely
     * on handleData having parsed a product.
     */
    private HomeRecommendVO.ProductBean mTklItem;//淘口令商品
    /**
     * Filled from vo.promotion in handleData; showRecommendContent and recommendGoToDetail read
     * its type, reason, url and list.
     */
    private HomeRecommendVO.PromotionBean mRecommendItem;//每日推荐
    
    //全屏遮罩层
    private ImageView iv_recommend_bg;
    
    //mask_recommend_shadow_bg
    private ImageView iv_recommend_shadow_bg;
    //tao_kou_ling
    private RelativeLayout rela_tkl_content;
    private ImageView iv_sucess;//淘口令图片
    private TextView tv_title;//淘口令标题
    private TextView tv_coupon;//优惠券/淘口令利润
    private TextView tv_after_coupon;//在售价
    /**
     * Hidden together with tv_coupon when ProfitIsShow is not 1.
     */
    private LinearLayout ll_bottom_menu;
    //每日推荐根view
    private LinearLayout ll_recommend_content;
    //每日推荐理由remark
    private TextView tv_recommend_remark;
    //每日推荐商品单个商品relative_layout
    private RelativeLayout rl_recommend_good_content;
    private ImageView iv_recommend_good_pic;//单个商品图片
    private TextView tv_recommend_good_title;//单个商品名称
    private TextView tv_recommend_good_sell_price;//单个商品在售价
    private TextView tv_recommend_good_original_price;//单个商品去劵原价
    //每日推荐专场view
    private LinearLayout ll_recommend_zone_content;
    private ImageView iv_recommend_zone_pic;//专场图片
    private ImageView iv_recommend_zone_good_one_pic;//专场第一个商品图片
    private TextView tv_recommend_zone_good_one_sell_price;//专场第一个商品在售价
    private TextView tv_recommend_zone_good_one_original_price;//专场第一个商品去劵原价
    private ImageView iv_recommend_zone_good_two_pic;//专场第二个商品图片
    private TextView tv_recommend_zone_good_two_sell_price;//专场第二个商品在售价
    private TextView tv_recommend_zone_good_two_original_price;//专场第二个商品去劵原价
    
    /**
     * Copy of the product's ShareString, set in showTklContent and sent as pro_arr_json by both
     * requests; it stays null if the product panel is never filled, and tklAddStoreOrShare then
     * toasts and closes.
     */
    private String mTklGoodJsonInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init's findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_home_recommend);
        // The JSON goes unchanged to handleData; a missing extra or bad JSON ends in handleData's
        // catch, which finishes the screen.
        String tmpJson = getIntent().getStringExtra("recommend");
        init(tmpJson);
    }
    
    /**
     * Source of the one-digit nonce, 0 to 9, that getShareData and addToMyStore put into both the
     * sign input and the request body.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as a 14-digit yyyyMMddHHmmss string in the device's default
     * time zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    
    private void init(String json){
        mImageOptions = new DisplayImageOptions.Builder()//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .bitmapConfig(Bitmap.Config.RGB_565)//
                .showImageOnFail(R.drawable.ic_news_default_bg)//
                .showImageForEmptyUri(R.drawable.ic_news_default_bg)//
                .build();//                
        mUrlTransformUtil = new UrlTransformUtil(this, mContext);
        
        // Product panel widgets; their content is written later by showTklContent.
        rela_tkl_content = (RelativeLayout) findViewById(R.id.rela_tao_kou_ling_content);
        iv_sucess = (ImageView) findViewById(R.id.iv_tao_kou_ling_sucess);
        tv_title = (TextView) findViewById(R.id.tv_tao_kou_ling_title);
        tv_coupon = (TextView) findViewById(R.id.tv_taokouling_coupon_money);
        tv_after_coupon = (TextView) findViewById(R.id.tv_taokouling_aftercoupon);
        ll_bottom_menu = (LinearLayout) findViewById(R.id.ll_taokouling_bottom_menu);
        
        // The add, share and see-good buttons are looked up only to attach the listener, so they
        // need no fields.
        findViewById(R.id.tv_taokouling_add_store).setOnClickListener(this);
        findViewById(R.id.tv_taokouling_share).setOnClickListener(this);
        findViewById(R.id.tv_tao_kou_ling_btn_see_good).setOnClickListener(this);
        
        // The two background layers stay visible when both panels are shown; whichever show method
        // runs alone hides them.
        iv_recommend_bg = (ImageView) findViewById(R.id.iv_recommend_bg);
        
        iv_recommend_shadow_bg = (ImageView) findViewById(R.id.iv_recommend_shadow_bg);
        //每日推荐bottom
        ll_recommend_content = (LinearLayout) findViewById(R.id.ll_recommend_content);
        // Receives the styled reason text built in showRecommendContent.
        tv_recommend_remark = (TextView) findViewById(R.id.tv_recommend_remark);
        //每日推荐单个商品
        rl_recommend_good_content = (RelativeLayout) findViewById(R.id.rl_recommend_good_content);
        iv_recommend_good_pic = (ImageView) findViewById(R.id.iv_recommend_good_pic);
        tv_recommend_good_title = (TextView) findViewById(R.id.tv_recommend_good_title);
        tv_recommend_good_sell_price = (TextView) findViewById(R.id.tv_recommend_good_sell_price);
        tv_recommend_good_original_price = (TextView) findViewById(R.id.tv_recommend_good_original_price);
        rl_recommend_good_content.setOnClickListener(this);
        //每日推荐专场
        ll_recommend_zone_content = (LinearLayout) findViewById(R.id.ll_recommend_zone_content);
        iv_recommend_zone_pic = (ImageView) findViewById(R.id.iv_recommend_zone_pic);
        iv_recommend_zone_good_one_pic = (ImageView) findViewById(R.id.iv_recommend_zone_good_one_pic);
        tv_recommend_zone_good_one_sell_price = (TextView) findViewById(R.id.tv_recommend_zone_good_one_sell_price);
        tv_recommend_zone_good_one_original_price = (TextView) findViewById(R.id.tv_recommend_zone_good_one_original_price);
        iv_recommend_zone_good_two_pic = (ImageView) findViewById(R.id.iv_recommend_zone_good_two_pic);
        tv_recommend_zone_good_two_sell_price = (TextView) findViewById(R.id.tv_recommend_zone_good_two_sell_price);
        tv_recommend_zone_good_two_original_price = (TextView) findViewById(R.id.tv_recommend_zone_good_two_original_price);
        // Each clickable promotion area maps to a clickType in onClick: zone picture 1, first and
        // second zone good 2 and 3, single good 4.
        iv_recommend_zone_pic.setOnClickListener(this);
        findViewById(R.id.rl_recommend_zone_good_one_content).setOnClickListener(this);
        findViewById(R.id.rl_recommend_zone_good_two_content).setOnClickListener(this);
        
        findViewById(R.id.iv_tao_kou_ling_close).setOnClickListener(this);
        
        // Runs last, after every view field is assigned, because the show methods write into those
        // views.
        handleData(json);
    }
    
    private void handleData(String json){
        try {
            // A parse failure, a null result or a missing bean needed by the chosen panel throws,
            // and the catch below closes the screen.
            HomeRecommendVO vo = JSON.parseObject(json, HomeRecommendVO.class);
            mTklItem = vo.product;
            mRecommendItem = vo.promotion;
            // showType 1 or 2 shows one panel and hides the other along with both backgrounds; 3
            // fills both and hides nothing; any other value fills neither and leaves the layout's
            // default visibility.
            if(1 == vo.showType){
                //显示每日推荐
                showRecommendContent(true);
            }else if(2 == vo.showType){
                //显示淘口令
                showTklContent(true);
            }else if(3 == vo.showType){
                //显示每日推荐和淘口令
                showTklContent(false);
                showRecommendContent(false);
            }
        } catch (Exception e) {
            // Closes on any failure rather than leaving a partly filled popup on screen.
            HomeRecommendActivity.this.finish();
        }
    }

    /**
     * 显示淘口令
     */
    private void showTklContent(boolean needHideOther){
        // True when this panel is shown alone, so the promotion panel and both backgrounds are
        // hidden.
        if(needHideOther){
            iv_recommend_bg.setVisibility(View.GONE);
            iv_recommend_shadow_bg.setVisibility(View.GONE);
            ll_recommend_content.setVisibility(View.GONE);
        }
        //保存商品数据
        mTklGoodJsonInfo = mTklItem.ShareString;
        //商品图片
        ImageLoader.getInstance().displayImage(mTklItem.picUrl, iv_sucess,
                mImageOptions);
        // Title and AfterCouponPrice are shown as received, with no formatting.
        tv_title.setText(mTklItem.Title);
        // Only ProfitIsShow equal to 1 keeps the profit line; any other value, such as 0, hides it
        // together with the bottom menu.
        if(1 != mTklItem.ProfitIsShow){
            ll_bottom_menu.setVisibility(View.GONE);
            tv_coupon.setVisibility(View.GONE);
        }else{
            // Text is the literal prefix, then the money_unit string resource, then Profit as
            // received.
            tv_coupon.setText("利润"+this.getString(R.string.money_unit)+mTklItem.Profit);
        }
        tv_after_coupon.setText(mTklItem.AfterCouponPrice);
    }
    
    private void showRecommendContent(boolean needHideOther){
        // Mirror of showTklContent: when shown alone, the product panel and both backgrounds are
        // hidden.
        if(needHideOther){
            iv_recommend_bg.setVisibility(View.GONE);
            iv_recommend_shadow_bg.setVisibility(View.GONE);
            rela_tkl_content.setVisibility(View.GONE);
        }
        
        // The label prefix is five characters including the full-width colon, so the span 0 to 5
        // styles exactly the label and leaves the reason in the default style; a null reason is
        // appended as the text null.
        SpannableString style = new SpannableString("推荐理由："+mRecommendItem.reason);
        style.setSpan(new TextAppearanceSpan(mContext, R.style.home_recommend_reason_text), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_recommend_remark.setText(style);
        // Type 1 is a zone that uses list entries 0 and 1; every other type shows a single good
        // from entry 0.
        if(1 == mRecommendItem.type){
            //专场(专场的内容在list中只取前两个 index:0,1)
            ll_recommend_zone_content.setVisibility(View.VISIBLE);
            rl_recommend_good_content.setVisibility(View.GONE);
            //专场图片
            ImageLoader.getInstance().displayImage(mRecommendItem.img, iv_recommend_zone_pic,
                    mImageOptions);
            
            HomeRecommendVO.PromotionBean.ListBean firstGood = mRecommendItem.list.get(0);
            //专场第一个商品图片
            ImageLoader.getInstance().displayImage(firstGood.picurl, iv_recommend_zone_good_one_pic,
                    mImageOptions);
            //专场第一个商品在售价
            tv_recommend_zone_good_one_sell_price.setText(getString(R.string.money_unit)+firstGood.actualPrice);
            //专场第一个商品去劵原价
            tv_recommend_zone_good_one_original_price.setText(getString(R.string.money_unit)+firstGood.originalPrice);
            // Draws the original price struck through, next to the sell price above.
            tv_recommend_zone_good_one_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            
            // A list with fewer than two entries throws here, which reaches handleData's catch and
            // closes the screen.
            HomeRecommendVO.PromotionBean.ListBean secondGood = mRecommendItem.list.get(1);
            //专场第二个商品图片
            ImageLoader.getInstance().displayImage(secondGood.picurl, iv_recommend_zone_good_two_pic,
                    mImageOptions);
            //专场第二个商品在售价
            tv_recommend_zone_good_two_sell_price.setText(getString(R.string.money_unit)+secondGood.actualPrice);
            //专场第二个商品去劵原价
            tv_recommend_zone_good_two_original_price.setText(getString(R.string.money_unit)+secondGood.originalPrice);
            tv_recommend_zone_good_two_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            //单个商品(单个商品的内容在list中只取第一个index:0)
            ll_recommend_zone_content.setVisibility(View.GONE);
            rl_recommend_good_content.setVisibility(View.VISIBLE);
            // An empty list throws here and closes the screen the same way; unlike the other
            // prices, the sell price below gets no money_unit prefix, and appending an empty
            // string turns it into text for setText.
            HomeRecommendVO.PromotionBean.ListBean firstGood = mRecommendItem.list.get(0);
            //单个商品图片
            ImageLoader.getInstance().displayImage(firstGood.picurl, iv_recommend_good_pic,
                    mImageOptions);
            //单个商品名称
            tv_recommend_good_title.setText(firstGood.title);
            //单个商品在售价
            tv_recommend_good_sell_price.setText(firstGood.actualPrice+"");
            //单个商品去劵原价
            tv_recommend_good_original_price.setText(getString(R.string.money_unit)+firstGood.originalPrice);
            tv_recommend_good_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public void onClick(View v) {
        // Promotion areas pass their clickType to recommendGoToDetail; the add and share buttons
        // pass 1 or 2 to tklAddStoreOrShare.
        switch (v.getId()) {
        // Closes through finishWithBottom without sending any request.
        case R.id.iv_tao_kou_ling_close:
            //关闭
            finishWithBottom();
            break;
        case R.id.tv_tao_kou_ling_btn_see_good:
            //去看看
            tklGoToDetail();
            break;
        case R.id.tv_taokouling_add_store:
            //加入我的商品圈
            tklAddStoreOrShare(1);
            break;
        case R.id.tv_taokouling_share:
            //分享
            tklAddStoreOrShare(2);
            break;
        case R.id.iv_recommend_zone_pic:
            //专场图片
            recommendGoToDetail(1);
            break;
        case R.id.rl_recommend_zone_good_one_content:
            //专场第一个商品item
            recommendGoToDetail(2);
            break;
        case R.id.rl_recommend_zone_good_two_content:
            //专场第二个商品item
            recommendGoToDetail(3);
            break;
        case R.id.rl_recommend_good_content:
            //单个商品item
            recommendGoToDetail(4);
            break;
        default:
            break;
        }
    }
    
    /**
     * 推荐专场和商品跳转详情
     * @param clickType 1 专场图片点击 2 专场第一个商品点击 3 专场第二个商品点击 4 单个商品item点击
     * 
     */
    private void recommendGoToDetail(int clickType){
        // Any exception, such as a missing list entry, shows the retry toast; the screen is
        // finished afterwards either way.
        try {
            
            // Only the zone picture checks login; the goods open without it.
            if(1 == clickType){
                // The login flag defaults to false, so a device that never stored it counts as
                // logged out.
                if(!SharePre.getInstance(mContext).getValue("is_letao_login", false)){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("need_back", true);
                    startActivityForResult(intent, RequestCode.LOGIN);
                    // Returning here skips the finish at the end, so this popup stays under the
                    // login screen.
                    return;
                }
                //zhuanchang
                startActivity(new Intent(mContext, WebsiteActivity.class).
                        putExtra("url", mRecommendItem.url));
            }else if(2 == clickType){
                //专场第一个商品item
                startActivity(new Intent(mContext, GoodDetailTbActivity.class).
                        putExtra("url", mRecommendItem.list.get(0).url));
            }else if(3 == clickType){
                //专场第二个商品item
                startActivity(new Intent(mContext, GoodDetailTbActivity.class).
                        putExtra("url", mRecommendItem.list.get(1).url));
            }else if(4 == clickType){
                //单个商品item
                HomeRecommendVO.PromotionBean.ListBean beanItem = mRecommendItem.list.get(0);
                
                // Only reached for non-zone promotions, since the single-good area is shown only
                // when type is not 1; type 2 opens GoodDetailNewActivity with the item id and
                // original link, and any other type opens the url in GoodDetailTbActivity.
                if (2 == mRecommendItem.type) {
                    Intent intent = new Intent(mContext, GoodDetailNewActivity.class);
                    intent.putExtra("item_id", beanItem.ItemId);
                    intent.putExtra("original_url", beanItem.url);
                    intent.putExtra("intent_from", "zj");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", beanItem.url));
                }
            }
        } catch (Exception e) {
            ToastUtil.showText(mContext, "服务器异常，请稍后重试");
        }
        // Reached on every path except the login redirect, including after the exception toast.
        HomeRecommendActivity.this.finish();
    }
    
    /**
     * 点击淘口令商品跳转
     */
    private void tklGoToDetail() {
        // An empty Link shows the retry toast; otherwise IsJmpToDetail and then UserType pick how
        // it is opened.
        String url = mTklItem.Link;
        int type = mTklItem.UserType;
        if (!TextUtils.isEmpty(url)) {
            // IsJmpToDetail is compared as the string "1" and, when it matches, takes priority
            // over UserType.
            if ("1".equals(mTklItem.IsJmpToDetail)) {
                startActivity(new Intent(mContext, GoodDetailTbActivity.class).putExtra("url", url));
            } else {
                // UserType 0 or 1 goes to AliBcUtil.openByUrl, 3 to openJdUrl, and 4 to
                // WebsiteActivity; any other value opens nothing, but the screen still closes.
                if (type==0 || 1==type) {
                    // 淘宝
                    // 网页和客户端
                    AliBcUtil.openByUrl(this, url);
                } else if (3==type) {
                    // 京东
                    if (mUrlTransformUtil != null) {
                        mUrlTransformUtil.openJdUrl(url);
                    }
                } else if (4 == type) {
                    // 其他普通页面
                    startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", url));
                }

            }
        } else {
            ToastUtil.showText(mContext, "服务器异常，请稍后重试");
        }
        // Finishes on every path, after whatever screen was chosen has been started.
        HomeRecommendActivity.this.finish();
    }
    
    /**
     * 淘口令按钮点击
     * @param clickType 1 加入我的商品圈 2 分享
     */
    private void tklAddStoreOrShare(int clickType){
        // A null or empty ShareString leaves nothing to sign and send, so the popup closes after
        // the toast.
        if(TextUtils.isEmpty(mTklGoodJsonInfo)){
            ToastUtil.showText(mContext, "服务器异常，请稍后重试");
            HomeRecommendActivity.this.finish();
        }else{
            boolean isLogin = SharePre.getInstance(mContext).getValue("is_letao_login",
                    false);
            // clickType 1 adds to the store; any other value fetches share data.
            if(isLogin){
                if(1 == clickType){
                    //添加到收藏
                    addToMyStore(mTklGoodJsonInfo);
                }else {
                    //分享
                    getShareData(mTklGoodJsonInfo);
                }
            }else{
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("need_back", true);
                // Started for RequestCode.LOGIN with need_back set; this popup is not finished
                // here.
                startActivityForResult(intent, RequestCode.LOGIN);
            }
        }
    }
    
    /**
     * 获取分享数据
     * @param proJsonInfo 商品json信息
     */
    private void getShareData(String proJsonInfo) {
        // The nonce and the timestamp are computed once and reused in both the sign and the body,
        // so the two always carry the same values.
        String nonceStr = String.valueOf((random.nextInt(10)));
        Date date = new Date();
        String dateS = sdfYear.format(date);
        String appKey = HttpNewXutilsClientUtils.getAppKeyValue();
        String appId = HttpNewXutilsClientUtils.getAppIdValue();
        // Keys of the sign input; b_app_id, b_version, b_device_id and b_app_key are signed but
        // are not added to the body below.
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("pro_arr_json");
        list.add("role");
        // Keys are joined in the order SortUtil.listSort returns, so the sign depends on that
        // order.
        List<String> paramList = SortUtil.listSort(list);
        StringBuilder signBuilder = new StringBuilder();
        // Each key becomes key_value followed by an ampersand; for example nonce 7 gives
        // b_nonce_7&, and the token comes from SharePre with an empty default.
        for (String key : paramList) {
            if (key.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + appId + "&");
            } else if (key.equals("b_token_id")) {
                signBuilder.append("b_token_id_"
                        + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (key.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + dateS + "&");
            } else if (key.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonceStr + "&");
            } else if (key.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + appKey + "&");
            } else if (key.equals("pro_arr_json")) {
                signBuilder.append("pro_arr_json_" + proJsonInfo + "&");
            }else if (key.equals("role")) {
                // role is signed as the fixed value hehuoren, which matches the body parameter
                // below.
                signBuilder.append("role_hehuoren&");
            }
        }
        // Drops the trailing ampersand; the list always has nine keys here, so the string is never
        // empty.
        String signStr_ = signBuilder.toString().substring(0,
                signBuilder.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", dateS);
        params.addBodyParameter("b_nonce", nonceStr);
        // b_sign is the MD5 of the joined string, so any change to a signed value or to the key
        // order changes it.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr_));
        params.addBodyParameter("pro_arr_json", proJsonInfo);
        params.addBodyParameter("role", "hehuoren");
        HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading dialog shown here is dismissed in every callback path below.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew rs=JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 opens the share screen with the parsed ShareInfo serialized back to
                    // JSON, then closes this popup.
                    if(rs.code==0){
                        ShareInfo shareInfo = JSON.parseObject(rs.data,
                                ShareInfo.class);
                        startActivity(new Intent(mContext,CommonShareActivity.class).
                                putExtra("content", JSON.toJSONString(shareInfo)));
                        HomeRecommendActivity.this.finish();
                    }else if(100==rs.code) {
                        // Code 100 parses a RebateUrlVO and shows the authorization dialog with
                        // the message, url and schemalurl; the popup stays open.
                        RebateUrlVO rbvo = JSON.parseObject(rs.data, RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(HomeRecommendActivity.this, rs.message, rbvo.url, rbvo.schemalurl);
                    }else{
                        // Any other code only shows the server's message.
                        ToastUtil.showText(mContext,rs.message);
                    }
                    // A non-empty token_id in any parsed response replaces the stored token that
                    // the next signed request uses.
                    if (!TextUtils.isEmpty(rs.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", rs.token_id);
                    }
                } catch (Exception e) {
                    // A parse failure or a null response field lands here.
                    dismissLD();
                    ToastUtil.showToast(mContext,"操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showToast(mContext,"操作失败，请稍后重试");
            }
        });
    }
    
    /**
     * 加入我的商品圈
     * 
     * @param proJsonInfo 商品json信息
     */
    private void addToMyStore(String proJsonInfo) {
        // Signs exactly like getShareData but without the role key: eight sorted keys joined as
        // key_value&, trailing ampersand removed, MD5 sent as b_sign.
        String nonceStr = String.valueOf((random.nextInt(10)));
        Date date = new Date();
        String dateS = sdfYear.format(date);
        String appKey = HttpNewXutilsClientUtils.getAppKeyValue();
        String appId = HttpNewXutilsClientUtils.getAppIdValue();
        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("pro_arr_json");
        List<String> paramList = SortUtil.listSort(list);
        StringBuilder signBuilder = new StringBuilder();
        for (String key : paramList) {
            if (key.equals("b_app_id")) {
                signBuilder.append("b_app_id_" + appId + "&");
            } else if (key.equals("b_token_id")) {
                signBuilder.append("b_token_id_"
                        + SharePre.getInstance(mContext).getValue("token_id", "")
                        + "&");
            } else if (key.equals("b_timestamp")) {
                signBuilder.append("b_timestamp_" + dateS + "&");
            } else if (key.equals("b_nonce")) {
                signBuilder.append("b_nonce_" + nonceStr + "&");
            } else if (key.equals("b_version")) {
                signBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                signBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                signBuilder.append("b_app_key_" + appKey + "&");
            } else if (key.equals("pro_arr_json")) {
                signBuilder.append("pro_arr_json_" + proJsonInfo + "&");
            }
        }
        String signStr_ = signBuilder.toString().substring(0,
                signBuilder.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", dateS);
        params.addBodyParameter("b_nonce", nonceStr);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signStr_));
        params.addBodyParameter("pro_arr_json", proJsonInfo);
        HttpNewXutilsClientUtils.addToMyStore(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    ResponseNew rs = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server message is shown for every parsed response, whether it succeeded
                    // or not.
                    ToastUtil.showToast(mContext, rs.message);
                    if(rs.code == 0){
                        // Only code 0 closes the popup; any other code leaves it open for another
                        // try.
                        finishWithBottom();
                    }
                    // Same token refresh as in getShareData, applied whatever the code.
                    if (!TextUtils.isEmpty(rs.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                rs.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                    ToastUtil.showToast(mContext,"操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                // Network failure shows the generic toast and leaves the popup open.
                ToastUtil.showToast(mContext,"操作失败，请稍后重试");
            }
        });
    }
}

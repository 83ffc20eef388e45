/*
 * Builds the home-page header by inflating one layout and filling a banner, a channel grid, a
 * coupon image, a middle ad grid, four fixed ad slots and a product list from data passed to its
 * setters. Clicks from its own views and from the three adapters it creates come back through the
 * interfaces it implements. Each click becomes either an activity launch on the stored Context or
 * a call on OnHeaderViewListener. Use the four-argument constructor so the layout is inflated and
 * the image options are stored before any setter runs. Set the listener before the user can tap,
 * because several handlers call it without a null check.
 */
package cn.cylelia.app.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.adapter.HomeAdvAdapter;
import cn.cylelia.app.module.home.adapter.HomeDayZjAndActivityAdapter;
import cn.cylelia.app.module.home.adapter.LetaoHomeHeadTaobaoChannelGVAdapter;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;
import cn.cylelia.app.module.home.ui.CeilingActivity;
import cn.cylelia.app.module.home.ui.LetaoTaoQiangGouActivity;
import cn.cylelia.app.module.home.ui.WebsiteActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeHeaderView extends RelativeLayout implements View.OnClickListener,
        LetaoHomeHeadTaobaoChannelGVAdapter.OnTaobaoChannelItemClickListener,
        HomeDayZjAndActivityAdapter.OnAdapterListener, HomeAdvAdapter.OnAdapterListener {
    /**
     * Image options come in through the constructor and are handed on unchanged. mOptions is used
     * for the coupon and the four fixed slots, mOptionsRectangle for the middle ad grid, and all
     * three go to the day list adapter.
     */
    private DisplayImageOptions mOptionsTopCorners;
    private DisplayImageOptions mOptionsRectangle;
    private DisplayImageOptions mOptions;
    /**
     * Used to start activities directly and to build the channel adapter.
     */
    private Context mContext;

    /**
     * Read only when the guide is tapped, so a value set after the header is shown still takes
     * effect; null or empty makes that tap do nothing.
     */
    private String mInstructionUrl;// 购买指南的地址
    // 视图--------------------------------------------------
    private BannerView bannerView;
    private HeightFixedGridView gv_taobao_zone_channel;
    private ImageView iv_get_coupon;// 领优惠券
    private HeightFixedGridView gv_adv;// 中部广告

    private ImageView iv_ssm_adv_one;// 9块9广告1
    private ImageView iv_ssm_adv_two;// 9块9广告2
    private ImageView iv_ssm_adv_three;// 9块9广告3
    private ImageView iv_ssm_adv_four;// 9块9广告4

    /**
     * The list receives the adapter, but visibility is switched on its container below, so the
     * container's header hides along with it.
     */
    private HeightFixedListView lv_day_zhijian;
    private LinearLayout ll_day_zhijian_content;

    //========================================================
    private OnHeaderViewListener mOnHeaderViewListener;

    /**
     * This constructor does not call init, so the view fields stay unset and only the
     * four-argument constructor yields a usable header.
     */
    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderView(final Context context, DisplayImageOptions optionsRectangle, DisplayImageOptions options, DisplayImageOptions optionsTopCorners) {
        super(context);
        // init uses only its parameter, so it can run before mContext is assigned.
        init(context);
        mContext = context;
        mOptionsRectangle = optionsRectangle;
        mOptionsTopCorners = optionsTopCorners;
        mOptions = options;
    }

    private void init(Context context) {
        // The layout is attached as children of this RelativeLayout, which is why the findViewById
        // calls below search it.
        View.inflate(context, R.layout.layout_home_header, this);
        bannerView = (BannerView) findViewById(R.id.homeHeader_bv_banners);
        gv_taobao_zone_channel = (HeightFixedGridView) findViewById(R.id.letao_home_head_taobao_zone_gv_channel);
        // The guide image is not kept in a field; its click handler looks up mInstructionUrl at
        // tap time.
        findViewById(R.id.iv_home_header_buy_guide).setOnClickListener(this);

        iv_get_coupon = (ImageView) findViewById(R.id.iv_home_head_get_coupon);
        gv_adv = (HeightFixedGridView) findViewById(R.id.gv_home_head_adv);

        iv_ssm_adv_one = (ImageView) findViewById(R.id.iv_home_head_ssm_adv_one);
        iv_ssm_adv_two = (ImageView) findViewById(R.id.iv_home_head_ssm_adv_two);
        iv_ssm_adv_three = (ImageView) findViewById(R.id.iv_home_head_ssm_adv_three);
        iv_ssm_adv_four = (ImageView) findViewById(R.id.iv_home_head_ssm_adv_four);

        // The four slots share this listener and onClick tells them apart by view id.
        iv_ssm_adv_one.setOnClickListener(this);
        iv_ssm_adv_two.setOnClickListener(this);
        iv_ssm_adv_three.setOnClickListener(this);
        iv_ssm_adv_four.setOnClickListener(this);

        lv_day_zhijian = (HeightFixedListView) findViewById(R.id.lv_letao_home_head_day_zhijian);
        ll_day_zhijian_content = (LinearLayout) findViewById(R.id.ll_home_head_day_zhijian_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_header_buy_guide:
                // 购物指南
                if (!TextUtils.isEmpty(mInstructionUrl)) {
                    // The URL travels to WebsiteActivity as the "url" extra.
                    mContext.startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", mInstructionUrl));
                }
                break;
            case R.id.iv_home_head_ssm_adv_one:
            case R.id.iv_home_head_ssm_adv_two:
            case R.id.iv_home_head_ssm_adv_three:
            case R.id.iv_home_head_ssm_adv_four:
                // Only setSsmAdvData sets these tags, so a slot it has not tagged does nothing
                // when clicked.
                HomeHeadDataVO.MidSlidesVO data = (HomeHeadDataVO.MidSlidesVO) v.getTag();
                String adUrl = null != data ? data.jumpUrl : null;
                if (!TextUtils.isEmpty(adUrl)) {
                    // With no listener set, a tagged slot's click is dropped silently.
                    if (null != mOnHeaderViewListener) {
                        mOnHeaderViewListener.onAdvClick(adUrl, data.ClickStatisType, data.IsNeedToken);
                    }
                }
                break;
        }
    }

    @Override
    public void OnChannelItemClick(HomeHeadDataVO.ChannelTypesBean channelTypesBean) {
        if (!TextUtils.isEmpty(channelTypesBean.url)) {
            mOnHeaderViewListener.onClickWebsite(channelTypesBean.url);
        } else {
            switch (channelTypesBean.key) {
                case "t20":
                    //20元封顶”，返回key为“t20",
                    Intent t20Intent = new Intent(mContext, CeilingActivity.class);
                    t20Intent.putExtra("title", "20元封顶");
                    t20Intent.putExtra("search_type", "4");
                    mContext.startActivity(t20Intent);
                    break;
                case "tpp":
                    //";品牌好券”，返回key为“tpp",
                    Intent tppIntent = new Intent(mContext, CeilingActivity.class);
                    tppIntent.putExtra("title", "品牌好券");
                    tppIntent.putExtra("search_type", "6");
                    mContext.startActivity(tppIntent);
                    break;
                case "sh":
                    //“吃喝玩乐”，返回key为“sh",
                    mOnHeaderViewListener.onClickLife();
                    break;
                case "hhr":
                    mOnHeaderViewListener.onClickPatner("", "", "onClickPatner");
                    break;
                case "xxzx":
                    mOnHeaderViewListener.onClickStudyCenter();
                    break;
                case "jhs":
                    Intent jhsIntent = new Intent(mContext, CeilingActivity.class);
                    jhsIntent.putExtra("title", "聚划算");
                    jhsIntent.putExtra("search_type", "7");
                    mContext.startActivity(jhsIntent);
                    break;
                case "nineshop":
                    Intent nineShopIntent = new Intent(mContext, CeilingActivity.class);
                    nineShopIntent.putExtra("title", "9块9");
                    nineShopIntent.putExtra("search_type", "3");
                    mContext.startActivity(nineShopIntent);
                    break;
                case "jd":
                    //"京东特”，返回key为“jd",
                    Intent jdIntent = new Intent(mContext, CeilingActivity.class);
                    jdIntent.putExtra("search_type", "10");
                    mContext.startActivity(jdIntent);
                    break;
                case "pdd":
                    //"拼多多”，返回key为“pdd",
                    Intent pddIntent = new Intent(mContext, CeilingActivity.class);
                    pddIntent.putExtra("search_type", "9");
                    mContext.startActivity(pddIntent);
                    break;
                case "tqg":
                    // This is the only key that opens LetaoTaoQiangGouActivity rather than
                    // CeilingActivity.
                    mContext.startActivity(new Intent(mContext, LetaoTaoQiangGouActivity.class)
                            .putExtra("title", "淘抢购"));
                    break;
                case "gg":
                    // 跳转到公告界面
                    mOnHeaderViewListener.onNoticeClick("NOTICE_LIST");
                    break;
                case "tb":
                    //"天猫特价版”，返回key为“tb"
                    Intent tmIntent = new Intent(mContext, CeilingActivity.class);
                    tmIntent.putExtra("search_type", "8");
                    mContext.startActivity(tmIntent);
                    break;
                case "jx":
                    //jx  jx精选
                    Intent jxIntent = new Intent(mContext, CeilingActivity.class);
                    jxIntent.putExtra("search_type", "16");
                    mContext.startActivity(jxIntent);
                    break;
            }
        }
    }

    @Override
    public void onItemDayZjClick(ProductOptimizationVO productOptimizationVO, String url, String type) {
        if (mOnHeaderViewListener != null) {
            if (null == productOptimizationVO) {// 直接跳转
                mOnHeaderViewListener.onUrlClick("1", url, type);
            } else {// 商品详情
                if (TextUtils.isEmpty(url)) {
                    mOnHeaderViewListener.onClickProductItem(productOptimizationVO, 0);
                } else {
                    mOnHeaderViewListener.onClickProductItem(productOptimizationVO, 1);
                }
            }
        }

    }

    @Override
    public void onAdvItemClick(HomeHeadDataVO.HeadNewsBean headNewsBean) {// 中部广告点击
        // The bean's fields are forwarded unchanged in the order needToken, url, type.
        mOnHeaderViewListener.onUrlClick(headNewsBean.needToken, headNewsBean.url, headNewsBean.type);
    }

    // --------------------------------------------------------
    public void setBannerAdapter(PagerAdapter adapter) {
        // The caller builds the banner's adapter; this class only installs it.
        bannerView.setAdapter(adapter);
    }

    /**
     * 数据初始化：渠道专区
     */
    public void setTaobaoZoneChannelData(List<HomeHeadDataVO.ChannelTypesBean> channelTypes) {
        // A null list leaves any earlier adapter in place, while an empty list installs an adapter
        // with no items.
        if (channelTypes != null) {
            LetaoHomeHeadTaobaoChannelGVAdapter adapter = new LetaoHomeHeadTaobaoChannelGVAdapter(mContext, channelTypes);
            adapter.setOnTaobaoChannelClickListener(this);
            gv_taobao_zone_channel.setAdapter(adapter);
        }
    }

    /**
     * 购买指南的地址
     */
    public void setInstructionUrl(String url) {
        mInstructionUrl = url;
    }

    /**
     * 设置领优惠券
     */
    public void setGetCouponData(final HomeHeadDataVO.GetCouponBean data) {
        // Any exception, for example from null data, is swallowed, and the image and click handler
        // stay as they were.
        try {
            ImageLoader.getInstance().displayImage(data.imageurl, iv_get_coupon, mOptions);
            // Each call replaces the handler, so a tap always uses the latest data.
            iv_get_coupon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnHeaderViewListener.onClickPatner(data.needToken, data.url, data.type);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 设置中部广告数据
     */
    public void setAdvData(Activity activity, String backgroundColor, List<HomeHeadDataVO.HeadNewsBean> advList) {
        // A null list throws at isEmpty, and the catch hides the grid, so null and empty both end
        // GONE. A bad color string or a non-gradient background also ends in the catch and hides
        // the grid.
        try {
            // 没数据则隐藏当前view
            if (!advList.isEmpty()) {
                gv_adv.setVisibility(VISIBLE);
            } else {
                gv_adv.setVisibility(GONE);
                return;
            }
            // 颜色
            if (!TextUtils.isEmpty(backgroundColor)) {
                GradientDrawable drawable = (GradientDrawable) gv_adv.getBackground();
                // Color.parseColor accepts forms such as "#FF0000", which tints the existing
                // background red.
                drawable.setColor(Color.parseColor(backgroundColor));
            }
            // A fresh adapter is built on each call, so new data replaces the old list.
            HomeAdvAdapter adapter = new HomeAdvAdapter(activity, advList, mOptionsRectangle);
            adapter.setOnAdapterListener(this);
            gv_adv.setAdapter(adapter);
        } catch (Exception e) {
            gv_adv.setVisibility(GONE);
        }
    }

    /**
     * 9块9的广告块设置
     */
    public void setSsmAdvData(List<HomeHeadDataVO.MidSlidesVO> midSlides) {
        // Slots are filled in order. With fewer than four entries, get throws once the list runs
        // out and the catch ends the method, leaving the slots filled so far. A null or empty list
        // leaves every slot's image and tag unchanged.
        try {
            if (null != midSlides && midSlides.size() > 0) {
                HomeHeadDataVO.MidSlidesVO one = midSlides.get(0);
                ImageLoader.getInstance().displayImage(one.picUrl, iv_ssm_adv_one, mOptions);
                // The entry is stored as the tag because onClick reads the slot's jump data back
                // from it.
                iv_ssm_adv_one.setTag(one);

                HomeHeadDataVO.MidSlidesVO two = midSlides.get(1);
                ImageLoader.getInstance().displayImage(two.picUrl, iv_ssm_adv_two, mOptions);
                iv_ssm_adv_two.setTag(two);

                HomeHeadDataVO.MidSlidesVO three = midSlides.get(2);
                ImageLoader.getInstance().displayImage(three.picUrl, iv_ssm_adv_three, mOptions);
                iv_ssm_adv_three.setTag(three);

                HomeHeadDataVO.MidSlidesVO four = midSlides.get(3);
                ImageLoader.getInstance().displayImage(four.picUrl, iv_ssm_adv_four, mOptions);
                iv_ssm_adv_four.setTag(four);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置今日值得--列表数据
     */
    public void setDayZhijianData(Activity activity, List<HomeHeadDataVO.ZhiJianAndActivityBean> dayZhijians) {
        // The container is shown only for a non-empty list. Null, empty or any thrown exception
        // hides the whole section.
        try {
            if (dayZhijians != null && dayZhijians.size() > 0) {
                ll_day_zhijian_content.setVisibility(View.VISIBLE);
                HomeDayZjAndActivityAdapter adapter = new HomeDayZjAndActivityAdapter(activity, dayZhijians, mOptionsRectangle, mOptions, mOptionsTopCorners);
                adapter.setOnAdapterListener(this);
                lv_day_zhijian.setAdapter(adapter);
            } else {
                ll_day_zhijian_content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ll_day_zhijian_content.setVisibility(View.GONE);
        }
    }

    // ========================================
    public interface OnHeaderViewListener {
        void onUrlClick(String needToken, String url, String type);

        void onClickWebsite(String url);

        void onClickProductItem(ProductOptimizationVO item, int flag);

        void onClickPatner(String needToken, String url, String type);

        void onClickLife();

        void onClickStudyCenter();

        void onNoticeClick(String url);

        /**
         * Unlike onUrlClick, the arguments come as url, statistics type, then token.
         */
        void onAdvClick(String url, String clickStatistype, String needToken);
    }

    public void setOnHeaderViewListener(OnHeaderViewListener onHeaderViewListener) {
        // A later call replaces the earlier listener.
        mOnHeaderViewListener = onHeaderViewListener;
    }
}

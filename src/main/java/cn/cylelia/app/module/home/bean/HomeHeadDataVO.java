/*
 * Gathers every block of the home page header into one object. The blocks are news lists,
 * navigation tabs, channel icons, a coupon banner, ad modules, a coloured small-news strip,
 * product and activity groups, a notice and a search hint. Each nested class mirrors one block.
 * Token flags are strings, while IsCheck is an int.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 首页头部数据
 */
public class HomeHeadDataVO {
    public List<HeadNewsBean> headNews;
    public List<TopNavBean> headTopNav;
    public List<ChannelTypesBean> channelTypes;
    public GetCouponBean getCoupon;
    public List<MidSlidesVO> AdzoneModules;
    /**
     * headSmallNews reuses HeadNewsBean for its entries and adds only a background colour.
     */
    public SmallNewBean headSmallNews;
    public List<ZhiJianAndActivityBean> ZhiJianAndActivityList;
    public String headOptionInstructionUrl;
    public HomeNoticeVO NoticeAlertModel;
    public String SearchKey;

    public static class HeadNewsBean {
        public String body;
        public String url;
        public String type;
        public String needToken;
    }

    public static class TopNavBean {
        public String cid;
        public String cname;
        /**
         * Unlike the string needToken flags, IsCheck is an int.
         */
        public int IsCheck;
    }

    public static class ChannelTypesBean {
        public String key;
        public String name;
        public String pic_url;
        public String url;
    }

    public static class GetCouponBean {
        public String imageurl;
        public String url;
        public String type;
        public String needToken;
    }

    public static class MidSlidesVO {
        public String picUrl;
        public String jumpUrl;
        public String ClickStatisType;
        public String IsNeedToken;
    }

    public static class SmallNewBean {
        public String backColor;
        public List<HeadNewsBean> list;
    }

    /**
     * Each entry pairs a product list with one ActivityBean, which carries its own separate
     * GoodList.
     */
    public static class ZhiJianAndActivityBean {
        public List<ProductOptimizationVO> ZhiJianProductList;
        public ActivityBean Activity;
    }

    public static class ActivityBean {
        public String Name;
        public String BackGroundPicUrl;
        public String JmpUrl;
        public String type;
        public List<ProductOptimizationVO> GoodList;
    }
}

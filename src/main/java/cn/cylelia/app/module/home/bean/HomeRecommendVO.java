/*
 * Holds one recommendation: an int showType, plus a product block and a promotion block. Both
 * blocks are plain nested holders.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 首页推荐（淘口令商品 / 每日推荐）
 */
public class HomeRecommendVO {
    public int showType;
    public ProductBean product;
    public PromotionBean promotion;

    public static class ProductBean {
        public String Title;
        public String picUrl;
        public String Link;
        public String ShareString;
        /**
         * IsJmpToDetail is a string flag, while ProfitIsShow and UserType are ints.
         */
        public String IsJmpToDetail;
        public int ProfitIsShow;
        public String Profit;
        public String AfterCouponPrice;
        public int UserType;
    }

    public static class PromotionBean {
        public int type;
        public String img;
        public String url;
        public String reason;
        public List<ListBean> list;

        /**
         * Promotion entries carry their own prices as strings, separate from ProductBean's prices.
         */
        public static class ListBean {
            public String ItemId;
            public String title;
            public String picurl;
            public String url;
            public String actualPrice;
            public String originalPrice;
        }
    }
}

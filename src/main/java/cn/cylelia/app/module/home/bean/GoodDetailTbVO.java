/*
 * Nested holder for one product page. GoodDetail holds the product fields, shopdetail holds the
 * store and its ratings, and two lists of ProductOptimizationVO hold related products. Prices,
 * counts and scores are strings, so any arithmetic needs parsing first.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 淘宝/天猫/京东/拼多多商品详情
 */
public class GoodDetailTbVO {
    /**
     * The field and its type share the name GoodDetail; Java keeps field and type names in
     * separate namespaces, so both resolve.
     */
    public GoodDetail GoodDetail;
    public shopdetail shopdetail;
    public List<ProductOptimizationVO> RecommendGoodsList;
    public List<ProductOptimizationVO> GuessLikeList;

    public static class GoodDetail {
        public String ItemId;
        public String ItemUrl;
        public String ProductName;
        public String Coupon;
        public String CouponValidInfo;
        public String AfterCouponPrice;
        public String OriginalPrice;
        public String SaleCount;
        public String Profit;
        public String ProfitTopTxt;
        public String ProfitBottomTxt;
        public String ShortBuyMoney;
        /**
         * UserType is the only numeric field in GoodDetail.
         */
        public int UserType;
        public List<String> SmallImages;
        public List<String> detailInfo;
    }

    public static class shopdetail {
        public String ShopName;
        public String ShopPicUrl;
        public String ShopUrl;
        /**
         * Each of the three ratings comes as a score, a percent, a text colour and a background
         * colour, all as strings.
         */
        public String descScore;
        public String dsrPercen;
        public String dsrPercenColor;
        public String dsrPercenBackColor;
        public String shipScore;
        public String shipPercent;
        public String shipPercentColor;
        public String shipPercentBackColor;
        public String serviceScore;
        public String servicePercent;
        public String servicePercentColor;
        public String servicePercentBackColor;
    }
}

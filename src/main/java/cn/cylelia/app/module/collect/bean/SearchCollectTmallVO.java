/*
 * Raw item record as one external listing source supplies it, with field names kept as delivered.
 * Most numeric-looking values, such as reserve price, rates, fees, counts and coupon dates, are
 * Strings. Only biz30day, userType, zkPrice, tkCommFee and tkRate are real numbers. Several fields
 * are Object, so whatever structure arrives for them is kept untyped and callers must check its
 * runtime type before using it.
 */
package cn.cylelia.app.module.collect.bean;

public class SearchCollectTmallVO {
    public String auctionTag;


    public  String shopTitle;
    public  String auctionId;
    public  String auctionUrl;
    /**
     * A String here, unlike the double couponAmount on SearchCollectServerVO, so mapping between
     * the two needs a parse.
     */
    public  String couponAmount;
    public  String pictUrl;
    public  String reservePrice;
    public int  biz30day;
    public  String eventRate;
    public  String rlRate;
    public  String tk3rdRate;
    /**
     * Declared as Object, so any JSON value, whether boolean, number, string or nested object, can
     * land here without a type error.
     */
    public Object isBizActivity;
    public Object hasUmpBonus;
    public String includeDxjh;
    public String rootCatScore;
    public String sellerId;
    public String totalFee;
    public String totalNum;
    public Object debugInfo;
    public String couponTotalCount;
    public String couponLeftCount;
    public String couponStartFee;
    public String couponEffectiveStartTime;
    public String couponEffectiveEndTime;
    public String dayLeft;
    public Object couponOriLink;
    public String couponInfo;
    public Object couponShortLink;
    public Object couponActivityId;
    public Object umpBonus;
    public String couponLinkTaoToken;
    public String couponLink;
    /**
     * One of the few numeric fields in this record; neighbouring money fields such as reservePrice
     * and totalFee stay Strings.
     */
    public double zkPrice;
    public double tkCommFee;
    public double tkRate;
    public  String nick;
    public  int userType;
    public  String leafCatId;
    public  String eventCreatorId;
    public  String sameItemPid;
    public  Object  rootCategoryName;
    public  Object userTypeName;
    public  String title;
    public  String rootCatId;
}

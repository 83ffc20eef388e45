/*
 * Holds one product shown in lists. Prices, counts and dates stay strings.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 商品
 */
public class ProductOptimizationVO {
    public String ItemId;
    public String ItemUrl;
    public String OriginalUrl;
    public String PictUrl;
    public String ProductName;
    public String Coupon;
    public String AfterCouponPrice;
    public String OriginalPrice;
    public String SaleCount;
    public String Profit;
    public String MsgTitle;
    public String DisCountInfo;
    public String RatioRe;
    public String EndTime;
    /** 0:淘宝 1:天猫 3:京东 4:拼多多 6:闪闪免 */
    public int UserType;
    /**
     * The flash-sale screen sets isCheck to 1 on long press, and sets isCollection to 1 after a
     * successful collect.
     */
    public int isCheck;
    public int isCollection;
}

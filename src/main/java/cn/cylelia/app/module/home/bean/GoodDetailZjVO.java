/*
 * Flat holder for one product page, with images, prices and gold amounts. UserType is the only int
 * field.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 直减商品详情
 */
public class GoodDetailZjVO {
    public String ItemId;
    public String ItemUrl;
    public String PictUrl;
    public String ProductName;
    public String Coupon;
    public String CouponValidInfo;
    public String AfterCouponPrice;
    public String OriginalPrice;
    public String SaleCount;
    public String Profit;
    public String ProfitTopTxt;
    public String ProfitBottomTxt;
    public int UserType;
    public List<String> SmallImages;
    public List<String> DetailImgList;
    /**
     * RatioDetail and the four Need fields stay strings, so they are shown as received.
     */
    public String RatioDetail;
    public String NeedGoldAmount;
    public String NeedGoldMoney;
    public String NeedPayMoney;
    public String NeedRemark;
}

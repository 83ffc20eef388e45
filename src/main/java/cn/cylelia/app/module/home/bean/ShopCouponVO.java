package cn.cylelia.app.module.home.bean;

public class ShopCouponVO {
    public String CouponName;// 卡券名字
    public String CouponMoney;// 卡券金额
    public String UseCouponMoney;// 导购价格
    public String uuid;// 电影卡券UUID
    /**
     * Defaults to 0, so a coupon reads as not yet collected until it is set otherwise.
     */
    public int isGet = 0;// 0:未领取，1：已领取
    public String SellerId;// 商家ＩＤ
    public String SellerName;// 商家名字
    public String SellerMall;// 商家名字
    public String BeginTime;// 开始时间
    public String EndTime;// 结束时间
    public String ShopUrl;// 商家链接
}

/*
 * Seller coupon result for one cart entry: coupon amount and after-coupon prices.
 */
package cn.cylelia.app.module.cart.bean;

public class SellerCouponRequestResultVO{
    //卷后价格
    public double AfterCouponPrice;
    //商品总金额
    public double AfterReducePrice;
    public double CouponPrice;
    //购物车ID
    public String Cartid;
    public double NewReducePriceMoney;
}

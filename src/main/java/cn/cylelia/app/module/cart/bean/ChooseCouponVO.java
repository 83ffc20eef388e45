/*
 * One selectable coupon tied to a cart entry; isCheck starts at 0.
 */
package cn.cylelia.app.module.cart.bean;

public class ChooseCouponVO{
    public int ProductCouponId;
    public int SellerCouponId;
    public String CouponName;
    public String CartId;
    public double CouponPrice;
    public int CouponType;

    public int isCheck = 0;
}

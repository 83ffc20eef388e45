/*
 * Coupon selection response: coupons, UUID strings, a URL and the user type.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class ChooseCouponSVO{
    public List <ChooseCouponVO> ListCoupon;
    public List <String> ListGetCouponUuid;
    public String GetUrl;
    public String UserType;  // Cust(普向用户) sj(加盟商)
}

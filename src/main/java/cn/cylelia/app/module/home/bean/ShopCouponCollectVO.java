/*
 * Wraps a list of ShopCouponVO coupons with a user type, a get URL and a list of coupon uuids.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class ShopCouponCollectVO {
    public List<ShopCouponVO> ListCoupon;
    public String UserType;
    public String GetUrl;
    public List<String> ListGetCouponUuid;
}

/*
 * Holds the same order confirmation fields as OrderNeed, plus two lists of ZJCouponVO discount
 * coupons.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class OrderNeedVO {
	public float member_credit;
	public float member_money;
	public float member_coupon;
    public float freight_insurance;
	public float zqb_money;
	public String zqb_status;
	public OrderAddress store_address, member_address;
    public List<ZJCouponVO> ZJDisCoupon;
    public List<ZJCouponVO> YfxDisCoupon;
}

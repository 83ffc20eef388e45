/*
 * Plain holder of public fields for a sub-order coupon entry, with no logic.
 */
package cn.cylelia.app.module.cart.bean;

public class SubOrderCouponVO {

	public int FlagType;
	public int Count;
	public double RebatePercent;
	public double ReducePrice;
	public float Price;
	public String ShopName;
	public double TaxRateMoney;
}

/*
 * Order confirmation data: member credit, balance, coupon, insurance and two addresses.
 */
package cn.cylelia.app.module.cart.bean;

public class OrderNeed {
	public float member_credit;
	public float member_money;
	public float member_coupon;
    public float freight_insurance;
	public float zqb_money;
	public String zqb_status;
	public OrderAddress store_address, member_address;
}

/*
 * Payment screen data: recipient, address, amounts and a status string.
 */
package cn.cylelia.app.module.cart.bean;

public class PayNeed {
	public String people, address;
	public float zqb_money, money_total, member_money;
	public String zqb_status;
}

/*
 * Holds an order code and two money amounts as plain string fields.
 */
package cn.cylelia.app.NearbyMarket.cart.bean;

public class CommitOrderMsg {

	public String caseonorder_money;
	public String order_code;
	public String order_money;
	
}

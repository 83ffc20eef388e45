/*
 * Recipient record for an order: area id, name, address and phone.
 */
package cn.cylelia.app.module.cart.bean;

public class OrderAddress {
	public String AreaId;
	public String name;
	public String address;
	public String phone;
}

/*
 * Holds a balance password string for the payment flow.
 */
package cn.cylelia.app.module.cart.bean;

public class PayPwd {
	public String balancePassword;
}

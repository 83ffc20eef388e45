/*
 * Per-cart-entry order request line with insurance and original_shop flags.
 */
package cn.cylelia.app.module.cart.bean;

public class CreateOrderItem {
	public String cart_id;
	/**
	 * 是否购买保险：0,不选中   1 选中
	 */
	public int use_insurance;
	public int original_shop;
}

/*
 * Holds one promotion entry of the on_sale list, both values as text.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

public class OnSale {
	/**消费满减描述**/
	public String achieve;
	/**折扣**/
	public String discount;
}

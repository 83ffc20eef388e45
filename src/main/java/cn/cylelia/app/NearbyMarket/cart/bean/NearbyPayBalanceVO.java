/*
 * Pairs an order number with a money amount, both kept as strings.
 */
package cn.cylelia.app.NearbyMarket.cart.bean;

public class NearbyPayBalanceVO {

    public String order_number;
    public String money;

}

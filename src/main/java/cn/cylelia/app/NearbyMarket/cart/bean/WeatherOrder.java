/*
 * Holds an int flag and a float money amount.
 */
package cn.cylelia.app.NearbyMarket.cart.bean;

public class WeatherOrder {

    public int whetherF;
    public float whetherMoney;

}

package cn.cylelia.app.NearbyMarket.cart.bean;

/**
 * Has no fields or methods, so an instance carries no data.
 */
public class MyEvaluate {

}

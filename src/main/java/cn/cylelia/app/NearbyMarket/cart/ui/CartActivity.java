package cn.cylelia.app.NearbyMarket.cart.ui;

/**
 * 购物车界面
 * 
 */
public class CartActivity {

}

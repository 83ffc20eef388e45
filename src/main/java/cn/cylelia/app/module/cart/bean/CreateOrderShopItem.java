/*
 * Per-shop order request entry: shop identity, source, name, freight and freight tax.
 */
package cn.cylelia.app.module.cart.bean;

public class CreateOrderShopItem {
	public String shop_id;
    public String shop_source;
    public String shop_name;
    public float shop_yunfei;
    // 税费
    public double FreightTaxRate;
    // 商家卷ID-仅做展示
    public String SellerCouponId;
}

/*
 * Holds one SKU's id, stock and price, all as Strings.
 */
package cn.cylelia.app.module.home.bean;

public class Sku {
    public String sku_id;
    public String sku_stock;

    public String sku_price;
}

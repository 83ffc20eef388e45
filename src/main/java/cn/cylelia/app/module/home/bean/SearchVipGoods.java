/*
 * Unlike SearchGoodNew, price, rebate and highest_level_rebate are floats defaulting to 0, while
 * old_price stays a String.
 */
package cn.cylelia.app.module.home.bean;

public class SearchVipGoods {

    public float highest_level_rebate;
    public String id;
    public String images;
    public String old_price;
    public float price;
    public float rebate;
    public String sales_count;
    public String store_name;
    public String title;
    public String url;
}

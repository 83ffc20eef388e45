/*
 * Describes one search result item. Every field, prices, rebates, percentages and sales counts
 * included, is a String, so callers must parse numbers and handle null for unset values.
 */
package cn.cylelia.app.module.home.bean;

public class SearchGoodNew {

    public String highest_level_rebate;
    public String LeftDays;
    public String id;
    public String images;
    public String old_price;
    public String price;
    public String rebate;
    public String rebate_percent;
    public String sales_count;
    public String shop_code;
    public String store_name;
    public String title;
    public String url;
    public String zjdg_score;
    public String GoodsLitTool;
    public String GoodsLitToolColor;
    public String good_type;
    public String Score;
    public String zkRate;
}

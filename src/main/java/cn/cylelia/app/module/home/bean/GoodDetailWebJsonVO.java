/*
 * Holds an item id, a URL and two flags, all as strings.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 网页传来的直减商品
 */
public class GoodDetailWebJsonVO {
    public String ItemId;
    public String OriginalUrl;
    public String IsShowGoldDialog;
    public String GoodType;
}

/*
 * Holds one news item with prices, a tip and an int kucun.
 */
package cn.cylelia.app.module.home.bean;

public class HeadNew {
    public String title;
    public String body;
    public String url;
    public String prices;
    public String marketprice;
    public String tips;
    public int kucun;
}

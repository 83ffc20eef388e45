/*
 * Holds text, link and two price strings for one entry.
 */
package cn.cylelia.app.module.home.bean;

public class ColumnList {
    public String title;
    public String body;
    public String url;
    public String prices;
    public String marketprice;
}

/*
 * Coupon record with money and condition as ints, endtime as a long and the flag fields as
 * Strings; nothing converts between them.
 */
package cn.cylelia.app.module.my.bean;

public class Coupon {
    public int id;
    public String name;
    public int money;
    public String is_expires;
    public String isuse;
    public long endtime;
    public String is_show;
    public String share_url;
    public String share_image;
    public String share_content;
    public String remark;
    public int condition;
    public String usetype;
}

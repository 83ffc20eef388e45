/*
 * Holds consignee, phone, company and Express_Number, all as Strings.
 */
package cn.cylelia.app.module.home.bean;

public class TakePackageVO {
    public String consignee;
    public String phone;
    public String company;
    public String Express_Number;
}

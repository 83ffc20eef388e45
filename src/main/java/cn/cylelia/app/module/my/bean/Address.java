/*
 * Address record whose int ids default to 0, Strings to null and isdefault to false until set.
 */
package cn.cylelia.app.module.my.bean;

public class Address {
	public int id;
	public String consignee;
	public String region;
	public String detail;
	public String phone;
	public int region_id;
	public int town_id; // 3级地区id
	public String town;
	public String postcode; // 邮编号
    public boolean isdefault;
    /**
     * Held as a String, while region_id and town_id are ints.
     */
    public String AreaId;


}

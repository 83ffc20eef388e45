/*
 * Account record with public mutable fields and no behavior; each field keeps Java's default, null
 * for Strings and 0 for numbers, until assigned.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 用户账户信息对象
 */
public class AccountInfo {

	public String username;
	public String nickname;
	public String phone;
	public String portrait;
	public String gender;
	public String qq;
	public String region;
	public int uid;
	public int vip_level;
	public int is_caipiao;
	public int cart_count; // 购物车商品数
	public int region_id;
	public int rebate;
	public int is_zuanqianbao;
	public String storeName;
	public String storeNumber;
	public String storeTel;
	public String storeAddress;
	public long expiration;
	public String vip_string;
	public String vip_number;
	/**
	 * Held as a String, so the values in the note must be compared as text, not as ints.
	 */
	public String platform_type; // 1 手机号 2 微信号

}

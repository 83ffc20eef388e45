/*
 * Six String fields of basic user data, all null until assigned.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 用户的基本信息 
 */
public class UserBasicInfo {

	public String nick_name;
	public String city;
	public String address;
	public String name;
	public String phone;
	public String portrait;

}

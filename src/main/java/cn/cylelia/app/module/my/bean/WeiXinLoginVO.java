/*
 * Login result carrying token, openid, unionid, refresh_token and profile Strings, all null until
 * assigned, with no logic.
 */
package cn.cylelia.app.module.my.bean;

public class WeiXinLoginVO {

	public String userID; // 设备标识码
	public String token;
	public String nickname;
	public String icon;
	public String gender;
	public String openid;
	public String unionid;
	public String refresh_token;
	public String country;
	public String province;
	public String city;

}

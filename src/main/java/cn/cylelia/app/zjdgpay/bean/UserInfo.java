/*
 * Plain holder for a user's id, real name and identity number, all as strings.
 */
package cn.cylelia.app.zjdgpay.bean;

public class UserInfo {
	/**主键ID*/
	public String _id;
     /**用户姓名*/
	public String _realname;
	/**身份证号*/
	public String _idnumber;


}

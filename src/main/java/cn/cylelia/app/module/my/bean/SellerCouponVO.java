/*
 * Coupon entry with int ispast and isShowShare flags; isCheck is the only field with an explicit
 * default and starts at 0.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 淘宝优惠券实体类
 */
public class SellerCouponVO {

	public int id;
	public String couponname;
	public String sellername;
	public String money;
	public String endtime;
	public String remark;
	public String condition;
	public String platform;
	public int ispast;  //是否过期
	public String shopurl;
	public int isShowShare; //是否显示分享图标

    public int isCheck = 0; //0:未被选择，1：被选择

}

/*
 * Holds one row of the user's coupon list as public fields, plus two fields for list display
 * state. The list screen reads Id, MemberCouponId, ShareModel and mIsExpandDescripe.
 */
package cn.cylelia.app.module.coupon.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

public class MyCouponVO {

	/**
	 * The list screen passes Id to the write-comment screen.
	 */
	public String Id;
	/**
	 * The detail screen gets this id, not Id.
	 */
	public String MemberCouponId;
	public int CouponType;
	public String CmtBtnEnable;
	public String BeginDate;
	public String Expire;
	public String CouponName;
	public String CouponRemark;
	public ShareInfo ShareModel;
	public String StoreName;
	public String Address;
	public String QrcodeUrl;
	public String CpuponStatus;
	public String Distance;
	public String Less_Price;
	
	
	/**
	 * The list screen flips this between "0" and "1" when the description is tapped, then redraws
	 * the list.
	 */
	public String mIsExpandDescripe = "0";//是否展示优惠券描述
	public int hasEllipsis = -1;// 是否包含省略号
}

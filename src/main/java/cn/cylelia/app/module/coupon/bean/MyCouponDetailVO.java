/*
 * Holds one coupon's detail fields, including its share data, as public fields with no logic, so
 * each value is whatever its parser or caller sets.
 */
package cn.cylelia.app.module.coupon.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

public class MyCouponDetailVO {

	public ShareInfo ShareModel;
	public String Id;
	public String CmtBtnEnable;
	public int CouponType;
	public int CpuponStatus;
	public String BeginDate;
	public String Expire;
	public String UseRange;
	public String CouponFrom;
	public String CouponName;
	public String Title;
	public String SubTitle;
	public String QrcodeUrl;
	public String UseRegular;
	public String Address;
	
}

/*
 * Query sent with each coupon list request: the tab's search type plus the page number and size.
 */
package cn.cylelia.app.module.coupon.bean;

public class CouponParameterVO {

	public String searchType="";//0:未使用,1:已使用,2:已失效
	public int pageIndex=1;
	public int pageSize=20;
}

/*
 * Payment details kept as four Strings, money included, so the amount arrives as text.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 在线支付详情类
 * 
 */
public class PayOnlineInfo {

	public String pay_number;
	public String PayDesc;
	public String money;
	public String notify_url;

}

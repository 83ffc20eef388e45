package cn.cylelia.app.module.my.bean;

/**
 * 流水记录实体类
 */
public class FinanceRecord {

	public String time; // 记录时间
	public String order_msg; // 订单编号
	public String log_name; // 记录描述
	/**
	 * money is text, so its sign and format arrive exactly as sent.
	 */
	public String money; // 记录金额
	
}

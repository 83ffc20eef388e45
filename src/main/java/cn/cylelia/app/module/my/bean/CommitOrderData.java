package cn.cylelia.app.module.my.bean;

/**
 * 提交订单返回实体类
 */
public class CommitOrderData {
	public String order_number; // 订单编号
	/**
	 * money is a String while ReducePriceMoney is a float; convert before combining them.
	 */
	public String money; // 订单应付款
	public float ReducePriceMoney; // 返利金额
}

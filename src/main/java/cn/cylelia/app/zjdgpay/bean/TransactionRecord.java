/*
 * Serializable transaction row. Consumption holds the type code TransactionAdapter uses to pick
 * the amount's colour and sign.
 */
package cn.cylelia.app.zjdgpay.bean;

import java.io.Serializable;

/** 交易记录 */
public class TransactionRecord implements Serializable{

	private static final long serialVersionUID = 1L;
	public String Consumption;
	public String ConsumptionName;
	public String CreateTime;
	public String Id;
	public String Money;

}

/*
 * Serializable holder for the home screen's figures: amounts, available amount split into integer
 * and decimal parts, earnings and bound-card details. Every value is a string, so any arithmetic
 * needs parsing first.
 */
package cn.cylelia.app.zjdgpay.bean;

import java.io.Serializable;

/** 首页基本信息 */
public class HomeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 
	 * 可用金额
	 */
	public String AvailableAmount;
	/** 
	 * 在途资金
	 */
	public String UnAvailableAmount;
    /** 
     * 个人资金
     */
	public String TotalAmount;
    /** 
     * 预估年化利益
     */
	public String Expectedannualyield;

    /** 
     * 累计收益
     */
    public String AllEarnings;
    /**
     * 昨日收益
     */
    public String YesterdayIncom;
	/** 
	 * 可用金额(整数)
	 */
	public String AvailableAmountInt;
	/** 
	 * 可用金额(小数)
	 */
	public String AvailableAmountPoint;

	/**
	 * 可用份额(万分收益)
	 */
	public String AvailableShares;
	/**
	 * 每万分收益
	 */
	public String EarningsPerTenThousand;
	/** 
	 * 绑卡卡号
	 */
	public String BankCardNumber;
	/**
	 * 绑定银行的id
	 */
	public String BankID;
	/**
	 * 银行名称
	 */
	public String BankName;
    /** 会员id*/
    public String MemberId;
}

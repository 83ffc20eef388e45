/*
 * Float amounts plus a FinanceRecord list; amounts default to 0 and the list to null.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 我的财务实体类
 */
public class MyFinance {

	public float amount;
	public float savingamount; // 省钱金额
	public float credit;
	public List<FinanceRecord> log;
	
}

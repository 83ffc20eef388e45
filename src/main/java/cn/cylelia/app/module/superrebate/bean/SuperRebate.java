/*
 * Carries one goods entry as public String fields, including its name, price, rate, monthly sales,
 * link and pictures.
 */
package cn.cylelia.app.module.superrebate.bean;

public class SuperRebate {
	public String GoodsSyts;
	public String Rate;
	public String GoodsLitToolColor;
	public String GoodsLitTool;
	public String MonthInSales;
	public String Price;
	public String GoodsZGF;
	public String GoodsName;
	public String GoodsUrl;
	public String GoodsPicIdle;
	public String GoodsPic;
}

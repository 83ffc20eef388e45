/*
 * Holds one product of a store listing as public fields: the descriptive and price fields are
 * strings, while nuber and count are ints that start at zero.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

public class GoodsContent {
	public String bigpic;
	public String format_price_box;
	/**
	 * 商品信息
	 */
	public String detail;
	public String smallpic;
	public String typename;
	/**
	 * 单位
	 */
	public String property_unit;
	/**
	 * 月销售量
	 */
	public String salecount;
	public String format_price;
	/**
	 * 商品名
	 */
	public String title;
	/**
	 * 规格备注
	 */
	public String property_remark;
	/**
	 * 大于0表示有箱1表示不加箱
	 */
	public String format_count_box;
	/**
	 * 商品Id
	 */
	public String product_id;
	
	/**在购物车里的件数**/
	public int nuber=0;
	
	/**判断是否点击加减按钮的参照**/
	public int count=0;
}

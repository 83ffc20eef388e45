/*
 * Search hit with every field, price and rebate included, held as a String.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 搜索商品结果实体类
 */
public class SearchGood {
	public String id;
	public String title;
	public String url;
	public String image;
	public String price;
	public String rebate;
	public String  store_name;
}

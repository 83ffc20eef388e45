/*
 * Holds a store's product page: store fields as strings, plus three lists for promotions,
 * categories and products, built from the OnSale, GoodsType and GoodsContent beans.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

import java.util.List;

public class MarketProductS {
	/**
	 * 送货时间
	 */
	public String office_hours;
	/**
	 * 店名
	 */
	public String store_name;

	public String sendmethod;
	public String send_pay;
	/**
	 * 头像
	 */
	public String logopicurl;
	/**店铺ID**/
	public String store_id;
	/**
	 * 起送价格
	 */
	public String send_begin_price;
	/**
	 * 营销信息
	 */
	public List<OnSale> on_sale;
	/**
	 * 商品分类
	 */
	public List<GoodsType> typelist;
	/**
	 * 商品类
	 */
	public List<GoodsContent> productlist;
}

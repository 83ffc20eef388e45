/*
 * Describes one category entry of the MarketProductS category list.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

public class GoodsType {
	/**菜品分类对应的商品栏起始位置**/
	public int beginIndex;
	/** 菜品分类对应的商品栏结束位置 **/
	public int stopIndex;
	public String ischecked;

	public String typename;
}

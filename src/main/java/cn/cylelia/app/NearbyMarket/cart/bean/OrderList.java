package cn.cylelia.app.NearbyMarket.cart.bean;

/**
 * 订单列表
 */

public class OrderList {

	public String id;//订单bid
	public String sale_id;
	public String adress;		//收货地址
	public String createtime;	//下单时间
	public String caseonorder_money;
	public String mobile;
	public String moneytotal;	//总价
	public String shopname;		//商店名字
	/**
	 * The numeric state sits beside statename, and the order list row displays statename.
	 */
	public int state;			//订单状态
	public String statename;	//订单状态描述
	public String username;		//联系人姓名
	public String pics;			//图片地址
	
}

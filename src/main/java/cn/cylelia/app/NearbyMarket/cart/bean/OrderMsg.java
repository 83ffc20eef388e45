package cn.cylelia.app.NearbyMarket.cart.bean;

import java.util.List;

/**
 * 订单详情附带信息
 */

public class OrderMsg {

	public String user_phone;//联系人电话
	public String delivery_phone;//送货电话(店)
	public String order_no;
	public String order_date;//下单时间
	public String mobile;
	public String senddate;//送货时间
	public String payemethod;//支付方式
	public String store_id;
	public String user_address;//收货地址
	public String user_name;	//收货人
	public String state;
	public String shopname;
	/**
	 * The field names differ in case between the two pairs (shlat, shLng, sjLng, sjlat). Any code
	 * reading them must use these exact spellings.
	 */
	public double shlat;		//自己 纬度
	public double shLng;		//自己 经度
	public double sjLng;		//商家 经度
	public double sjlat;		//商家  纬度
	public String shoudanmoney;
	
	/**
	 * These totals are doubles, while shoudanmoney above stays a string.
	 */
	public double end_money_real;		//实付总价
	public double end_money_on_sale; 	//原价总计
	public double end_money_box;		//餐盒费
	public double end_money_send;		//配送费
	public double end_money_both;		//商品总计
	public boolean ispingjia;			//是否已经评价
	public boolean istousu;				//是否已经投诉
	
	public List<ListtOrderDetail> listt_order_detail;	//商品集合
	
	/**
	 * Non-static inner class, so each instance needs an enclosing OrderMsg and can't be created
	 * from outside with a plain new.
	 */
	public class ListtOrderDetail {
		public String _belong_order;	//订单ID	
		public String _belong_product;	//店商品ID
		public double _money_both;		//金额
		public String _order_detail_id;	//订单明细ID
		public int _product_count;		//数量
		public String _product_name;	//商品名
		public double _product_price;	//零售价
		
	}
}

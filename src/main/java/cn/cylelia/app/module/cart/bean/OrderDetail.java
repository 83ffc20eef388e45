/*
 * Holds one order's detail view as plain public fields. These cover status and order number,
 * countdown and system times, payment method, recipient contact, merchant remark, the latest
 * logistics entry with its package list, the money breakdown, and the product lines. The float
 * amounts are kept as received; nothing here derives one total from another.
 */
package cn.cylelia.app.module.cart.bean;

import cn.cylelia.app.module.my.bean.ExpressFilterVO;

import java.util.List;

public class OrderDetail {
	public int id;
	public float money;
	public String status;
	public String status_code;
	public String order_number;
	public String time;
	public String endtime;//倒计时时间
	public String systime;// 系统时间
	public String pay_method;
	public String pay_method_value;
	public String consignee;// 收货人
	public String address;// 收货地址
	public String phone;// 收货人联系电话
	public String md_phone;

    /** 商家订单备注 */
    public String remark;
    public boolean RemarkExist;

    /**物流信息*/
    public String last_logistic_time;
    public String last_logistic_content;
    public String last_logistic_orderid;
    public String remind_msg;
    public String logistic_switch;// 物流信息的开关：2 展示   1 不展示
    public List<ExpressFilterVO> package_info;

    /** 金额信息 */
    public float total_memberyouhuimoney;// 会员优惠
    public float total_reduceprice;// 福利优选返利
    public float total_taxratemoney;// 税费
    public float total_money;// 商品总价
    public float total_yunfeixianyouhuimoney;

	public float freight;// 运费
	public float service_charge;// 手续费
	public float freight_insurance;// 保费
	public float preferential_price;// 优惠券


	/**
	 * Each OrderDetailItem carries its own per-line price breakdown.
	 */
	public List<OrderDetailItem> list;//商品
}

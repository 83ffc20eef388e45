/*
 * One product line in an order list, with display data, prices, quantity, status and a selection
 * flag that OrderListItem.isCheckedAll reads.
 */
package cn.cylelia.app.module.cart.bean;

/**
 * 订单类表商品实体
 *
 */
public class OrderListSubItem {
	public int IsZiYing = 0;// 0默认不是自营

	public int id;
	/**
	 * 订单编号
	 */
	public  String order_number;
	public String image;
	public String url;
	public String name;
	public String detail;// 具体描述
	public float money;
    public String property;// 商品属性
	/** 商品原价 = 实际单价 + 税费 + 返利 + 会员优惠 + 下调价优惠 */
	public float present_price;
    /** 商品实际付款 */
    public double reduce_price;
	public int count;
	public String status;
	public String status_code;
	public String taobao_num;
	public boolean isChecked;
    public int isJdShow98;
	public int isShow915;
	public int ThirtySixSwitch; //1:表示为开 ，0：表示为关，显示变量

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }else if(o instanceof OrderListSubItem){
            OrderListSubItem oi = (OrderListSubItem)o;
            // Equality needs id, order_number, image, name, detail, property, money,
            // present_price, count, taobao_num, status, status_code and isChecked all to match;
            // url, reduce_price, IsZiYing and the display switches are not compared. Because
            // isChecked is included, toggling selection makes an otherwise identical line unequal.
            if(this.id == oi.id && this.order_number.equals(oi.order_number) && this.image.equals(oi.image)
                    && this.name.equals(oi.name) && this.detail.equals(oi.detail) && this.property.equals(oi.property)
                    && this.money == oi.money && this.present_price == oi.present_price && this.count == oi.count && this.taobao_num.equals(oi.taobao_num)
                    && this.status.equals(oi.status) && this.status_code.equals(oi.status_code) && this.isChecked == oi.isChecked){
                return true;
            }
        }
        return false;
    }
}

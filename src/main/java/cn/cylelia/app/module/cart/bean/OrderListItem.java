/*
 * One order in an order list, with its status, amount and product lines. Its helpers total line
 * quantities, check selection across "fahuo" lines, and test the first line's isShow915.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class OrderListItem {
	public int id;
	public float money;
	public String order_number;
	public String total_reduceprice;
	public String time;
	public String pay_method_value;
	/** 详细订单状态：支付订单，待收货等详细状态描述 */
	public String status;
	/** 指定订单的操作状态：支付订单，待收货 操作指令 buy,receive,cancel */
	public String status_code;
	public List<OrderListSubItem> list;

    /**
     * 获取全部商品的数量
     *
     * @return
     */
    public int getGoodsCount() {
        int count = 0;
        if (list != null) {
            for (OrderListSubItem item : list) {
                if (item != null) {
                    count += item.count;
                }
            }
        }
        return count;
    }


    /**
     * 判断当前待发货商品是否全部被选中
     *
     * @return
     */
    public boolean isCheckedAll() {
        // Null lines and lines with another status_code are skipped, so a null list, or an order
        // with no such lines, returns true.
        if (list != null) {
            for (OrderListSubItem item : list) {
                if (item == null || !"fahuo".equals(item.status_code)) continue;// 不是待发货，过滤
                if (!item.isChecked) return false;
            }
        }
        return true;
    }

	/**
	 * 订单有没有915商品
	 * @return 0-没有 1-存在
	 */
	public int isChecked915() {
		try {
			// Only list.get(0) is read. An empty list or a null first line throws inside the try,
			// and the catch turns that into 0.
			if(list != null && 1 == list.get(0).isShow915){
				return 1;
			}
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}
}

/*
 * Order data for PaymentManager: id, name, description, chosen payment method and a return
 * address. The same instance passed to invokePay is handed back to the listener on success or
 * failure.
 */
package com.payment.manager;

/**
 * 支付订单实体
 */
public class PaymentBean {
    /**
     * 订单ID
     */
    public String order_id;
    /**
     * 订单名称
     */
    public String order_name;
    /**
     * 商品的描述信息
     */
    public String short_description;
    /**
     * 选择支付方式
     */
    public String payment;
    /**
     * 返回地址
     */
    public String callback_url;

    /**
     * Builds a PaymentBean{...} text with every field as name='value', printing null for unset
     * fields.
     */
    @Override
    public String toString() {
        return "PaymentBean{" +
                "order_id='" + order_id + '\'' +
                ", order_name='" + order_name + '\'' +
                ", short_description='" + short_description + '\'' +
                ", payment='" + payment + '\'' +
                ", callback_url='" + callback_url + '\'' +
                '}';
    }
}

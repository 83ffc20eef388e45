package cn.cylelia.app.module.my.bean;

/**
 * 订单信息实体类
 */
public class DGCenterFormCenterOrderDetailSVO {

    public String s_order_pic_url; // 商品图片地址
    /**
     * Amounts are floats and the status is display text, not a code; is_jie_suan defaults to 0.
     */
    public float s_order_mall_price; // 商品金额
    public String mem_nick_name; // 用户昵称
    public String order_code; // 订单编号
    public String s_order_name; // 商品名称
    public float s_order_profit; // 实际收益
    public String s_order_statu_name; // 订单状态：未支付、已支付、已发货、已收货、已完成、退货
    public String s_order_create_time; // 下单时间
    public int is_jie_suan; // 是否结算 1：是 0：否
}

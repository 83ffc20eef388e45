package cn.cylelia.app.module.collect.bean;

/**
 * Every value here is a string, including the coupon and profit amounts.
 */
public class UrlTransformVO {

    public String Url; //（商品链接）
    public String ItemUrl ; //（商品详情页地址）
    public String ItemId; //（商品ID）
    public String CouponMoney; //（可用卷值）
    public String Profit; //（下单后金额）
}

/*
 * Payment result with every field, flags such as IsDeliveryCode included, held as a String with no
 * default.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 大会员商城，支付成功数据返回对象
 */
public class MsPaySuccessVO {

    public String OrderCode;
    public String DeliveryCode;
    public String DeliveryStoreMobile;
    public String DeliveryStoreAddress;
    public String Integral;
    public String AdvertImage;
    public String IsDeliveryCode;

}

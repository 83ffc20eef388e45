package cn.cylelia.app.module.common.bean;

/**
 * Every field starts as an empty string, so an unset value reads as "" rather than null.
 */
public class AliOrderDaiShouVO {
    public String TaoBaoOrderCode = "";//淘宝订单号
    public String Name = "";//姓名
    public String Mobile = "";//手机号
    public String TrackNum = "";//快递单号
    public String TrackCompanyName = "";//快递公司名称
    public String StoreMobile = "";//店长手机号
}

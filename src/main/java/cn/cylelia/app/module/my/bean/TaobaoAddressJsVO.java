package cn.cylelia.app.module.my.bean;

/**
 * 淘宝收货地址注入数据
 */
public class TaobaoAddressJsVO {

    /**
     * 代签收
     */
    public String DaiQuJs = "";
    /**
     * 代收款
     */
    public String DaiShouJs = "";
}

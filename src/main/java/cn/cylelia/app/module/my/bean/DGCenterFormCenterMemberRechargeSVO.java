package cn.cylelia.app.module.my.bean;

/**
 * 购票记录实体类
 */
public class DGCenterFormCenterMemberRechargeSVO {

    public String nick_name; // 用户昵称
    /**
     * pay_money and profit are floats and default to 0 when unset.
     */
    public float pay_money; // 购票金额
    public String create_time; // 购票时间
    public String type; // 方式：微信、支付宝、银行卡
    public float profit; // 收益
}

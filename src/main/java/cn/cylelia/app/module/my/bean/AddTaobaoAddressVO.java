/*
 * Holds three public String fields with no logic; all stay null until assigned.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 新增淘宝收货地址对象
 */
public class AddTaobaoAddressVO {

    public String GoUrl;
    public String FirstStepJs;
    public String TwoStepJs;

}

/*
 * Three Strings with no logic, null until assigned.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 大会员商城配送提货码，物流信息实体类
 */
public class MsOrderGetPackageVO {

    public String code;
    public String mobile;
    public String address;

}

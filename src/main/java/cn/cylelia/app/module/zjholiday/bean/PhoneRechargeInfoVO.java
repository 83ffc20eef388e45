/*
 * Holds recharge description, rechargeable amount and effective count as strings.
 */
package cn.cylelia.app.module.zjholiday.bean;

public class PhoneRechargeInfoVO {
    /**
     * 充值描述
     */
    public String RechargeDescribe;
    public String MayRechargeAmount;
    public String EffectiveNum;
}

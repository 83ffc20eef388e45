package cn.cylelia.app.module.my.bean;

/**
 * 乐桃立即升级立减金和已减金额提示对象
 */
public class LetaoUpgradeMoneyVO {

    /**
     * All amounts are Strings; parse them before comparing or adding.
     */
    public String UpMoney; //立即升级减多少钱
    public String AlreadyUpMoney; //已经减过多少钱
    public String DeductUpMoney; //共抵扣了多少立减金
    public String Tips; // 温馨提示

}

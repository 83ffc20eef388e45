/*
 * Holds one withdrawal detail: order number, apply time, remark, status, applied amount, tax,
 * upgrade amount, after-tax amount, fee and a list of check image URLs.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

public class LetaoPromotionTakeMoneyDetailVO {
    public String OrderNo;
    /**
     * 申请日期
     */
    public String ApplyTime;
    /**
     * 操作
     */
    public String Remark;
    /**
     * 是否合格，0：不合格，1：合格
     */
    public String DrawStatus;
    /**
     * 申请金额
     */
    public String ApplyMoney;
    /**
     * 本次扣税
     */
    public String TAX;
    /**
     * 使用升级额度
     */
    public String UpgradeMoney;
    /**
     * 实际提现
     */
    public String AfterTax;
    /**
     * 图片链接的列表
     */
    public List<String> CheckImg;
    public String feemoney;

}

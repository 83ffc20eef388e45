/*
 * Holds one other-income record: project, time, the amount as the Moeny string, and a remark.
 */
package cn.cylelia.app.letaostore.bean;

/**
 * 小店铺首页 其他收入
 */
public class LetaoMyStoreOtherIncomeVO {
    public String Project;
    /**
     * 补贴 对应的时间
     */
    public String ShowTime;
    /**
     * 补贴的金额
     */
    public String Moeny;
    public String Remark;
}

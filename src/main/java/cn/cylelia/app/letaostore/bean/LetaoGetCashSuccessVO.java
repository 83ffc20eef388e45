/*
 * Holds the withdrawal result shown after success: balance, amounts, remark and tips, all as
 * strings.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoGetCashSuccessVO {
    public String balance;
    /**
     * 提现金额
     */
    public String drawMoney;
    /**
     * 实际到账金额
     */
    public String realMoney;
    public String remark;
    public String tips;
}

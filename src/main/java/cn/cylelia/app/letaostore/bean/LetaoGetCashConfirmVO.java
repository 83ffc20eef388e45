/*
 * Holds the data for confirming a withdrawal: the applied, tax and after-tax amounts, the card id,
 * phone, help page URL and settlement account text. Only the last three fields default to empty
 * strings; the rest start as null.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoGetCashConfirmVO {
    public String AfterTaxMoney;
    public String Mobile;
    public String TaxMoney;
    /**
     * 提现金额
     */
    public String ApplyMoney;
    /**
     * 提现银行卡的id
     */
    public String BankCardId;
    public String remark;
    /**
     * 是否需要验证码的标记
     */
    public String IsVerifyCode;

    public String HelpH5Url;

    public String SettleAccountHidden = "";
    /**
     * 个人结算账户,这个字段是用来拼接账户的项目名字, 后台接口的数据
     */
    public String SettleAccount = "";
    /**
     * 默认选中的Tab的标记
     */
    public String TixianTab = "";

}

/*
 * Holds one fund detail record: name, amount, date, remark, order code, an int moneytype, an id,
 * the realMoeny, taxMoeny and applyMoeny amounts, an image, a money id and the unpaid upgrade
 * amount.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoStoreFundDetailVO{
    public String name;
    public String money;
    public String datetime;
    public String remark;
    public String ordercode;
    public int moneytype;
    public String id;
    public String realMoeny;
    public String taxMoeny;
    public String applyMoeny;
    public String ImageUrl;
    public String MoneyId;
    public String UnpaidUpradeMoney;
    /**
     * 去提现的操作描述
     */
    public String toCardMethText;
    /**
     * 资金明细的标题
     */
    public String title;
    /**
     * 详细信息中状态描述
     */
    public String StatusText;
}

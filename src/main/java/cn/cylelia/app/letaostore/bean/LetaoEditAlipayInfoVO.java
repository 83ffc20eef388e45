/*
 * Carries the card number, ID card, holder name and remark, each defaulting to an empty string.
 */
package cn.cylelia.app.letaostore.bean;

/**
 * 编辑的返回结果
 */
public class LetaoEditAlipayInfoVO {
    public String bank_card_number = "";
    public String bank_card_idcard = "";
    public String bank_card_name = "";

    public String remark = "";
}

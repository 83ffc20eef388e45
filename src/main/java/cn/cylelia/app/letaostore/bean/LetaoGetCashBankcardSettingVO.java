/*
 * Holds the bank card settings for withdrawal: holder, card number, phone, bank, and the branch,
 * province and city as name and code pairs. All fields start as empty strings rather than null.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoGetCashBankcardSettingVO{
    public String bank_card_name = "";
    public String bank_card_idcard = "";
    public String bank_card_number = "";
    public String bank_tel = "";
    public String bankInfoId = "";
    public String bank_code = "";
    public String bank_name = "";
    public String bank_card_branch_mode = "";
    public String bank_card_branch = "";
    public String bank_card_branch_code = "";
    public String bank_card_province_Name = "";
    public String bank_card_province_code = "";
    public String bank_card_city_Name = "";
    public String bank_card_city_code = "";
    public String Search_Bank_id = "";
}

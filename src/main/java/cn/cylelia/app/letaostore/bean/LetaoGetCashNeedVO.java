/*
 * Holds what the withdrawal page needs: the selectable accounts as CardBean entries, the MinMoney
 * and MaxMoney limits as strings, identity fields, the selected tab and the current balance.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

public class LetaoGetCashNeedVO {
    public List<CardBean> cards;
    public String Mobile;

    public String UserSignUrl;
    public String Attention;
    public String MinMoney;
    public String MaxMoney;
    public String realName;
    public String idCard;
    public String idCardPwd;
    public String TixianTab;

    /**
     * 账户现有余额
     */
    public String AccountBalance;

    public static class CardBean {
        public String Type;
        public String Account;
        public String IsCheck;
        /**
         * 显示的时候，以这个优先
         */
        public String simpleAccount;
    }
}

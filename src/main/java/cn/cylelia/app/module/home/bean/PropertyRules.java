/*
 * Holds rule URLs and version strings, a list of money-range expense rules, and an int
 * price-modification switch.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class PropertyRules {

    public List<String> RulesUrlBase;
    public String Url;
    public String EnterUrl;
    public String UrlVersion;
    public List<ExpenseRulesBean> ExpenseRules;

    /**
     * 购买价格修改价格开关 0不能修改价格 1可以修改价格
     */
    public int priceModifySwitch;

    /**
     * MaxMoney, MinMoney and ExpenseMoney are ints defaulting to 0, so fractional amounts cannot
     * be held.
     */
    public static class ExpenseRulesBean {
        public int MaxMoney;
        public int MinMoney;
        public int ExpenseMoney;
        public String ExpenseRemark;
    }
}

/*
 * Holds the total input and current money, plus key and value pairs that name the fund types.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

public class LetaoStoreFundTypeVO {
    public String allInputMoney;
    public String nowMoney;
    public List<MoneyTypesBean> moneyTypes;

    public static class MoneyTypesBean {
        public String key;
        public String value;
    }
}

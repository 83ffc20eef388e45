/*
 * Holds one bank entry; toString returns BankName, so anything that renders items by toString
 * shows the name.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoBankCardInfoVO {
    public String BankId;
    public String BankName;
    public String Search_Bank_id;
    public String Search_Bank_mode;

    @Override
    public String toString() {
        return BankName;
    }
}

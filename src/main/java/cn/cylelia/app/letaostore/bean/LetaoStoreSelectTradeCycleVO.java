/*
 * Pairs a weekday string with its checked state; the no-argument constructor leaves week null and
 * isChecked false.
 */
package cn.cylelia.app.letaostore.bean;

/**
 * 店铺中，选中的营业周期
 */
public class LetaoStoreSelectTradeCycleVO {

    public LetaoStoreSelectTradeCycleVO() {
    }

    public LetaoStoreSelectTradeCycleVO(String week, boolean isChecked) {
        this.week = week;
        this.isChecked = isChecked;
    }

    public String week;
    public boolean isChecked;
}

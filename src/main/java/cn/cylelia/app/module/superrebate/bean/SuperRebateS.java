/*
 * Pairs a list of SuperRebate entries with a boolean refresh flag.
 */
package cn.cylelia.app.module.superrebate.bean;

import java.util.List;

public class SuperRebateS {
    public boolean refreshFlag;
    public List<SuperRebate> columnSourceGoodList;
}

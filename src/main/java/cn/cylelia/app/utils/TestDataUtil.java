/*
 * Builds a fixed, in-memory list of three courier entries for test screens. Each call creates new
 * ExpressItem objects with ids 1, 2 and 3 and their names, in that order, inside a new ArrayList
 * that the caller may change.
 */
package cn.cylelia.app.utils;

import cn.cylelia.app.module.my.bean.ExpressItem;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtil {

    /**
     * 模拟数据：快递
     */
    public static List<ExpressItem> getExpressItems() {
        List<ExpressItem> list = new ArrayList<ExpressItem>();
        ExpressItem expressItem1 = new ExpressItem();
        expressItem1.id = 1;
        expressItem1.expressName = "顺丰";
        list.add(expressItem1);

        ExpressItem expressItem2 = new ExpressItem();
        expressItem2.id = 2;
        expressItem2.expressName = "申通";
        list.add(expressItem2);

        ExpressItem expressItem3 = new ExpressItem();
        expressItem3.id = 3;
        expressItem3.expressName = "圆通";
        list.add(expressItem3);

        return list;
    }

}

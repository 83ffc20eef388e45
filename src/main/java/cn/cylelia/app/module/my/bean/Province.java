/*
 * A BaseItem holding its City list, forming the top of the Province, City, District tree.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

public class Province extends BaseItem {

    /**
     * 下级区域列表。
     */
    public List<City> items;

	

}

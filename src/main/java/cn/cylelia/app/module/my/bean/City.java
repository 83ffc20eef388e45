/*
 * A BaseItem that also holds its child District list, which is null until assigned.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

public class City extends BaseItem   {

    /**
     * 下级区域列表。
     */
    public List<District> items;

	
}

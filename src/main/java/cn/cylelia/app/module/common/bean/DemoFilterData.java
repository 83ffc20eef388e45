/*
 * Groups filter choices: the user's province, the province and section lists, and the sort rules
 * used for ordering results.
 */
package cn.cylelia.app.module.common.bean;

import cn.cylelia.app.module.cart.bean.FilterDataProvince;
import cn.cylelia.app.module.cart.bean.FilterDataSection;
import cn.cylelia.app.module.my.bean.FilterItemSortRule;

import java.util.List;

public class DemoFilterData {
    public FilterDataProvince user_location;
    public List<FilterDataProvince> provinces;
    public List<FilterDataSection> sections;
    public List<FilterItemSortRule> orders;
}

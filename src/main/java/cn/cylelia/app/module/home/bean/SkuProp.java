/*
 * Names a SKU property by id and name and lists its SkuPropValue options.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class SkuProp {
    public String prop_id;
    public String prop_name;
    public List<SkuPropValue> values;
}

/*
 * Groups a list of SuperCategory pairs under an integer category type.
 */
package cn.cylelia.app.module.superrebate.bean;

import java.util.List;

public class SuperCategoryData {
    public int CategoryType;
    public List<SuperCategory> KeyValue;
}

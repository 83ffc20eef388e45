/*
 * Groups a named column's ColumnList entries with long start and end times.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class Purchase {

    public List<ColumnList> columnList;
    public String columnName;
    public long columnStarttime;
    public long columnEndtime;
}

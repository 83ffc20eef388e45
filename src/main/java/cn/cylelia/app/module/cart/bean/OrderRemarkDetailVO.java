/*
 * One order remark entry: time, names, remark text, index and image strings.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class OrderRemarkDetailVO{
    public String CreateTime;
    public String Name;
    public String NewRemark;
    public String NumberIndex;
    public String OperatedName;
    public List<String> Imgs;
}

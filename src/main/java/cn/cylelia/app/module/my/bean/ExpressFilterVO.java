/*
 * isCheck is text, not a boolean, so it is null, neither selected nor unselected, until assigned.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 售后物流包裹筛选对象
 */
public class ExpressFilterVO {

    public String package_name;
    public String package_orderid;
    public String isCheck;  //0:未选中,1：已选中


}

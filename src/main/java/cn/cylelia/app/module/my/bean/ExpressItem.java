/*
 * Carrier list entry; toString returns expressName, so anything that shows the object through
 * toString displays only that name.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 快递公司列表对象
 */
public class ExpressItem {

    public int jiekou;
    public int id;
    public String expressName;
    public int commonlyUsed;
    public String expressPinyin;


    @Override
    public String toString() {
        return expressName;
    }
}

/*
 * One filter label; isCheck holds the selection state as a string, not a boolean.
 */
package cn.cylelia.app.letaostore.bean;

/**
 * 小店铺资源 的选中标签
 */
public class LetaoMyStoreResourceFilterVO {
    public String title;
    public String isCheck;

}

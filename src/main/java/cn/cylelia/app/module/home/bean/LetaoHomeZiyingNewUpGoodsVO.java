/*
 * Holds the name, link, picture, price and add time of one product.
 */
package cn.cylelia.app.module.home.bean;

public class LetaoHomeZiyingNewUpGoodsVO {
    public String ProductName;
    public String ProductUrl;
    public String PicUrl;
    public String Price;
    public String AddNewTime;
}

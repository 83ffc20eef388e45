/*
 * Source filter option; isCheck starts false, and id is a String so it can hold both id forms in
 * the note.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 商品分类属性(适用来源等等属性)
 */
public class Shop {
	public String id; //淘宝为数字，天猫为字符串
	public String value;
	public boolean isCheck;
}

/*
 * Name and value pair with no logic; both Strings are null until set.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 商品分类筛选
 */
public class FilterItemCategory {
	public String name;
	public String value;
}

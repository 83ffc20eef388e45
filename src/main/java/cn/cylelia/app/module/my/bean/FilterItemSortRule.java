/*
 * An int id with a display name; the id defaults to 0.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 搜索商品排序
 */
public class FilterItemSortRule {
	public int id;
	public String name;
}

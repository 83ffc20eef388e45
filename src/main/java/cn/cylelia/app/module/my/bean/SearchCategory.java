/*
 * Category entry with id, parent_id and value all as Strings, so a parent link is matched by text.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 搜索分类商品
 */
public class SearchCategory {
	public String id;
	public String parent_id;
	public String value;
}

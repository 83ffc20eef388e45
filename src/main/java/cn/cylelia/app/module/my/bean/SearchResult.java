/*
 * Search result that bundles the keyword with lists of goods from the home module, Shop sources
 * and SearchCategory classes.
 */
package cn.cylelia.app.module.my.bean;

import cn.cylelia.app.module.home.bean.SearchGoodNew;

import java.util.List;

/**
 * 搜索的结果集 returnmsg.result
 */
public class SearchResult {
	
	public String  keyword;
	public List<SearchGoodNew> ls_good;
	public List<Shop> ls_source; // 商品来源（淘宝/天猫等)
	public List<SearchCategory> ls_class; // 商品分类列表
}

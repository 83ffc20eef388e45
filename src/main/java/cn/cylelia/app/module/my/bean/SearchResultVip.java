/*
 * Wraps one list of SearchVipGoods from the home module, null until assigned.
 */
package cn.cylelia.app.module.my.bean;

import cn.cylelia.app.module.home.bean.SearchVipGoods;

import java.util.List;

public class SearchResultVip {

	public List<SearchVipGoods> product_list;
	
}

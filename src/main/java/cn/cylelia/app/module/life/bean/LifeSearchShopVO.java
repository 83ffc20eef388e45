/*
 * Holds one search result: the shop entries that LifeSearchAdapter renders, and the filter options
 * as sort, category and titled selection lists. Each filter entry pairs display text with a code.
 */
package cn.cylelia.app.module.life.bean;

import java.util.List;

public class LifeSearchShopVO {
	public SearchItemBean SearchItem;
	
	public List<LifeHomeShopListVO> ShopList;

	public static class SearchItemBean {
		public List<FilterVO> OrderByItem; // 排序列表
		public List<FilterVO> CategoryItem; // 分类的数据
		public List<SelectItemBean> SelectItem; // 筛选的内容

		public static class SelectItemBean {
			public String SelectTitle; // 标题名字
			public List<FilterVO> SelectList; //筛选内容
		}

		public static class FilterVO {
			public String ItemText;
			public String ItemCode;
		}
	}
}

/*
 * Holds a home screen's data: default search text, banner entries with image and link URLs,
 * categories, shop entries and a LifeHomeShowShopVO.
 */
package cn.cylelia.app.module.life.bean;

import java.util.List;

public class LifeHomeDataVO {
	/**
	 * 搜索框默认文字
	 */
	public String SearchDefultText;
	
	/**
	 * banner
	 */
	public List<LifeHomeBannerVO> LifeHomeTop;
	/**
	 * 分类
	 */
	public List<LifeCategoryVO> LifeCategory;
	/**
	 * 品牌馆
	 */
	public List<LifeHomeShopListVO> ShopInfo;
	public LifeHomeShowShopVO MemberAttention;
	
	public class LifeHomeBannerVO{
		public String ImgUrl;
		public String LinkUrl;
	}
	
}

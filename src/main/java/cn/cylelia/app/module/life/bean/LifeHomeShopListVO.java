package cn.cylelia.app.module.life.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

import java.util.List;

/**
 * One shop row, as bound by LifeSearchAdapter.
 */
public class LifeHomeShopListVO {
	public String ShopName; // 名字
	public String Discount;// 多少折
	public String BusinessContent; // 附件文字介绍
	public String Distance; // 距离
	public String ShopId; // ID
	public ShareInfo ShareModel; // 分享内容
	/**
	 * The discount text shows only when this is 1.
	 */
	public int IsShowDiscount; // 是否显示打折
	public List<String> CouponList; // 优惠券
	public String ShopMobile; // 手机号
	public String ShopUrl; // 跳转地址
	public String ShopAddress; // 地址
	public String ShopImage; // 图片
	public List<String> ProductImgList; // 商品图片
	public String ShopMemberContent; // 会员显示文字
	public String IsVip;  // 是否是会员 0 否  1 是 
	/**
	 * 0 keeps coupons on one line; other values allow five lines.
	 */
	public int isShowMoreCoupon;
}

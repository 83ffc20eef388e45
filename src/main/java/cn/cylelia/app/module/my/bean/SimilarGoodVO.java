/*
 * Similar-item entry; isCollected starts false and buy_count 0, while the other fields stay null
 * until set.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 同款商品实体类
 */
public class SimilarGoodVO {

	public String name;
	public String image;
	public String url;
	public String price;
	public String NumIid; // 用来判断是否收藏
	public String ZkFinalPrice; // 优惠券金额
	public boolean isCollected;
	public int buy_count;
	
}

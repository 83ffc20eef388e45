/*
 * Collected-item record; isChecked starts false and, like every other field, is plain public state
 * any holder can change.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 收藏地址实体类
 */
public class CollectionItem {

    public int id;
    public String name;
    public String image;
    public String url;
    public double price;
    public boolean isChecked;

    public int iconType; // 1:淘宝，2：天猫，为大于2无图标
    public double CouponPrice; //优惠券金额


    // VIP中心收藏夹显示字段
    public double ReducePrice; // 返利金额
    public double MallPrice; // 原价
    public String CouponEndTime; // 到期时间

}

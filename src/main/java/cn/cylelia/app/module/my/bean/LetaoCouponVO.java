package cn.cylelia.app.module.my.bean;

/**
 * 乐桃购物券实体类
 */
public class LetaoCouponVO {

    public String DiscountName; // 购物券
    public String StoreName; // 店铺名字
    public String StoreFace; // 店铺头像
    public String Condition; // 使用条件
    /**
     * RemainingDays and MoneyValue are text; parse them before any arithmetic.
     */
    public String RemainingDays; // 剩余天数
    public String MoneyValue; // 金额
    public String StoreId; // 店铺id
    public int IsDiscount; // 是否可用

}

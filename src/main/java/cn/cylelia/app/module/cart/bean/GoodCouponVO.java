package cn.cylelia.app.module.cart.bean;

/**
 * 卷逻辑类
 */
public class GoodCouponVO {


    // 购买数量
    public int ProductNum = 0;
    // 商品单价
    public double ProductPrice = 0;
    // 满10元减卷 ： 30(减50元)
    public int EnoughNum = 0;
    // 满N件 送卷
    public int GiveNum = 0;
    // N数量打九折
    public double Discount = 0;
    // 商品自定义最优惠卷金额
    public double CustomCouponPrice = 0;
    // 卷的格式 1:即可购买或赠送 2:满X件送  3:上架前购买,上架后赠送 4:折扣卷
    public int CouponType = 0;
    // 卷的金额
    public double CouponPrice = 0;


    /**
     * Resets every coupon field to 0 but leaves ProductNum and ProductPrice as they are. The same
     * purchase can then be priced again under another coupon type.
     */
    public void clearCouponVO(){
        EnoughNum = 0;
        GiveNum = 0;
        Discount = 0;
        CustomCouponPrice = 0;
        CouponType = 0;
        CouponPrice = 0;
    }
}

/*
 * Plain holder for four cart amounts: member discount, reduction, actual payment and
 * post-reduction total.
 */
package cn.cylelia.app.zjdgoptimize.cart.bean;

public class UpdateCartGoodVO {
    // 会员优惠金额
    public double NewMemberYouHuiMoney;
    // 减免额
    public double NewReducePrice;
    // 实际支付金额
    public double NewActualPaymentPriceMoney;
    // 减免后的金额
    public double NewAfterReducePriceMoney;
}

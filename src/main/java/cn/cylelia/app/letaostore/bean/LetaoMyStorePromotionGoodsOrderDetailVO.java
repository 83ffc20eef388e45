/*
 * Holds one promoted goods order as strings. It covers status, creation time, product picture and
 * name, commission rate, payment, estimated and settled commission, settlement time and amount,
 * promoter, order code and store name. No field has a default, so any of them may be null until
 * set.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoMyStorePromotionGoodsOrderDetailVO {
    /**
     * 淘宝的状态(淘宝订单状态：已付款，已结算，已失效)OrderStatus和TaoBaoOrderStatus两个字段总会有一个值为空
     */
    public String TaoBaoOrderStatus;
    /**
     * 本平台的订单状态（付款，未付款）
     */
    public String OrderStatus;
    /**
     * 订单的创建时间
     */
    public String CreateTime;

    /**
     * 商品图片
     */
    public String ProPicture;
    /**
     * 商品名
     */
    public String ProName;
    /**
     * 总佣金比率
     */
    public String TotalCommissionRat;
    /**
     * 订单总额
     */
    public String PayMoney;
    /**
     * 预计佣金
     */
    public String PreFree;
    /**
     * 结算佣金额
     */
    public String SettlementPreFree;
    /**
     * 结算时间(上面说的淘宝订单状态未付款，值/")
     */
    public String SettlementTime;
    /**
     * 推广者名字
     */
    public String PromotersName;
    /**
     * 订单编号
     */
    public String OrderCode;
    /**
     * 店铺名
     */
    public String StoreName;
    /**
     * 结算金额(上面说的淘宝订单状态未付款，值/")
     */
    public String SettlementMoney;
}

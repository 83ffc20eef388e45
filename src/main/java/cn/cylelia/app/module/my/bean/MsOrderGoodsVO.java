package cn.cylelia.app.module.my.bean;

/**
 * 大会员商城，订单商品实体类
 */
public class MsOrderGoodsVO {

    public String ProductImgUrl; // 商品图片地址
    public String GoodType; // 商品类型,1:零售,2:礼包
    public String ProductName; // 商品名字
    public String SKUName; // 商品规格
    /**
     * BuyCount and BuyPrice are Strings; parse both before multiplying for a line total.
     */
    public String BuyCount; // 商品数量
    public String BuyPrice; // 商品价格
    public String StatusText; // 状态文字
    public String StatusColor;  //状态文字颜色（0：灰色，1：黄色，2：绿色）


}

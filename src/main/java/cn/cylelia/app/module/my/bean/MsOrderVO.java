/*
 * Order list entry that reuses MsOrderGoodsVO for its goods and declares its own ButtonListBean
 * for its action buttons.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 大会员商城，订单列表实体类
 */
public class MsOrderVO {

    public String OrderCode;
    public String OrderCreatedTime;
    public String SellerShopName;  //SV门店名字
    public String StatusText;
    public String StatusColor;  //状态文字颜色（0：灰色，1：黄色，2：绿色）
    /**
     * OrderCount is text, so any arithmetic on it needs parsing first.
     */
    public String OrderCount;
    public String RealPayMoney;
    public List<MsOrderGoodsVO> GoodList; //商品列表
    public List<ButtonListBean> ButtonList; //按钮列表

    public static class ButtonListBean {
        public String ButtonCode;
        public String ButtonText;
        public String ButtonValue;
    }
}

/*
 * Order detail response made of flat String fields, then GoodList of MsOrderGoodsVO, OrderInfoList
 * of title and content rows and ButtonList of actions, plus a ShareInfo from the home module.
 */
package cn.cylelia.app.module.my.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

import java.util.List;

/**
 * 大会员商城，订单详情实体类
 */
public class MsOrderDetailVO {

    public String OrderCode;
    public String OrderCreatedTime;
    public String StoreName;
    public String StatusText;
    public String CloseTime;
    public String LeftPayTime;
    public String PickUpAddress;
    public String DistributionType;  //1:到店自提,2:商家配送
    public String DeliveryTime; //送达时间,配送方式为到店自提时才有
    public String MemberAddress; //收货地址,配送方式为商家配送时才有
    public String BuyerName;
    public String BuyerMobile;
    public String BuyerRemark;
    public String PayTime;
    public String ContactMobile;
    public String IntegralAmount;
    public String DistributingAmount;
    public String RealPayMoney;
    /**
     * Each of the three lists is null until assigned.
     */
    public List<OrderInfoBean> OrderInfoList;
    public List<MsOrderGoodsVO> GoodList;
    public List<ButtonListBean> ButtonList;
    public String isShowShopInfo; //1:显示,0:不显示
    public ShareInfo MiniProInfo; //小程序信息！


    /**
     * Same three fields as MsOrderVO.ButtonListBean but a separate type, so the two cannot be
     * passed for each other.
     */
    public static class ButtonListBean {
        public String ButtonText;
        public String ButtonCode;
        public String ButtonValue;
    }

    public static class OrderInfoBean {
        public String Title;
        public String Content;
        /**
         * An int flag, unlike the String flags above such as isShowShopInfo.
         */
        public int CopyEnable;
    }
}

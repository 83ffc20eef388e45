/*
 * Recharge detail data: text and button-enable flags, coupon amount, rechargeable amount,
 * explanation and valid buy count as strings, plus a product list.
 */
package cn.cylelia.app.module.zjholiday.bean;

import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import java.util.List;

/**
 * 淘宝充值详情查询数据实体
 */
public class TaoBaoNewGuysDataVO {
    public String Txt_RechargeInfo;
    public String Btn_RechargeEnable;
    public String Btn_RechargeCouponEnable;
    public String Btn_RechargeCouponAmount;
    public String RechargeableAmount;
    public String Explain;
    public String ValidBuyCount;
    public List<ProductOptimizationVO> list;
}

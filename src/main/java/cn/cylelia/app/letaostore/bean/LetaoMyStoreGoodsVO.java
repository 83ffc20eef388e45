/*
 * Describes one goods item in the store resource list. Prices, coupon data and images come as
 * strings, while RebateRate and Weight are floats.
 */
package cn.cylelia.app.letaostore.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

import java.util.List;

/**
 * 小店铺资源的商品
 */
public class LetaoMyStoreGoodsVO {
    public String DisCountInfo;
    public String EndTime;
    public String H5ItemUrl;
    public String ItemId;
    public String ItemUrl;
    public float RebateRate;
    /**
     * 商品的活动价
     */
    public String AfterCouponPrice;
    public String OriginalPrice;
    /**
     * 商品的图片
     */
    public List<String> SmallImages;
    public String PictUrl;
    /**
     * 商品的名字
     */
    public String ProductName;
    public String SaleCount;
    /**
     * 券 额度
     */
    public String Counpon;
    /**
     * 券 预计收益
     */
    public String Profit;
    /**
     * 领券地址
     */
    public String CouponClickUrl;
    public String CouponEndTime;
    public String CouponStartTime;
    public float Weight;
    /**
     * 是否是新品 0不是，1是
     */
    public int IsShowNew = 0;
    public String StoreId;
    /**
     * 用于UI的checkBox是否被选中
     */
    public boolean isChecked;
    /**
     * ShareInfo is both the name and the type of this field, so inside this class the bare name
     * used as a value refers to the field.
     */
    public ShareInfo ShareInfo;
    /**
     * An int flag, unlike the string IsShareToMiniPro in LetaoStoreShareVO.
     */
    public int IsShareToMiniPro;
    /*商品Type*/
    public int UserType;
}

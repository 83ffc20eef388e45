/*
 * Flat record for one collected or searched item: title, links, sales count, prices, coupon amount
 * and commission figures. It also carries two local UI flags that default to 0.
 */
package cn.cylelia.app.module.collect.bean;

public class SearchCollectServerVO {

    public String title;
    public int userType;
    public String auctionUrl;     //淘宝地址
    public String auctionId;      //淘宝id
    public String pictUrl;        //图名
    public int biz30day;          //销量
    /**
     * Holds a price separate from salePrice; nothing here links the two values.
     */
    public double zkPrice;
    public double salePrice;        //卷后价

    public double couponAmount;     //优惠卷

    public int    ChosenType;
    public int rateType;
    public double tkCommFee;          //佣金
    public double tkRate;             //直接佣金比例
    public double directMoney;        //直接佣金
    public double eventRate;        //淘金币
    public double directMoney915;     //淘金币到手
    /**
     * Stored as given; this class applies no ordering itself.
     */
    public double sortWeight;

    /**
     * Stays 0 unless the caller or deserializer sets it, so items without the field count as not
     * collected.
     */
    public int isCollection = 0;        //收藏
    /**
     * Local selection flag, initialised to 0 so newly built items start unselected.
     */
    public int isCheck = 0;             //是否选中
}

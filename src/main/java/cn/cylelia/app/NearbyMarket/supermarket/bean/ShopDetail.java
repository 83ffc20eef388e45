/*
 * Holds a shop's summary as String fields only; number-like values such as level, range and the
 * prices stay text, so whoever reads them must parse them.
 */
package cn.cylelia.app.NearbyMarket.supermarket.bean;

public class ShopDetail {
    public String worktime;
    public String shoptype;
    public String level;
    public String monthsale;
    public String range;
    public String discountvalue;
    public String discountratio;
    public String dispatchingprice;
    public String startingprice;
    public String showno;
    /**
     * 是否营业标志 0 正常营业，1 正常休息
     */
    public String stop;
    public String pay_code;
    public String sendmethod;

    public String mdname;
    public String achievedisdes;
    public String sdljdes;
    public String picurl;
    public String id;
}

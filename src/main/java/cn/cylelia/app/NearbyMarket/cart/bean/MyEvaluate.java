package cn.cylelia.app.NearbyMarket.cart.bean;

/**
 * One review of a shop as the review list answers it.
 */
public class MyEvaluate {
    public String username;
    public String createdate;
    public String remark;
    public int score;
    public String sale_remark;
}

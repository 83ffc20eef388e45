/*
 * Holds the store home data: bottom banner ads with picture, jump URL and title, the profit and
 * order count strings, and an IsShowLaXin flag that defaults to empty.
 */
package cn.cylelia.app.letaostore.bean;

import java.util.List;

public class LetaoStoreHomeVO {
    public List<BottomAdsBean> bottom_ads;
    /**
     * 佣金
     */
    public String profit;
    /**
     * 订单
     */
    public String order_count;
    public String IsShowLaXin = "";

    public static class BottomAdsBean {
        public String PicUrl;
        public String JumpUrl;
        public String Title;
    }
}

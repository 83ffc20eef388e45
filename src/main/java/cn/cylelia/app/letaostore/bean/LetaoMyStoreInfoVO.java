/*
 * Holds the store's home page profile: avatar, name, phone, address, and opening hours split into
 * cycle, open, close and midday rest times, plus activity content.
 */
package cn.cylelia.app.letaostore.bean;

/**
 * 小店铺首页
 */
public class LetaoMyStoreInfoVO {
    /**
     * An int flag that starts at 0; shop_activity_content also starts empty rather than null.
     */
    public int isShow_activity_content = 0;
    public String avatar;
    public String store_name;
    public String mobile;
    public String active;
    /** 营业时间 */
    public String open_time;
    /**
     * 营业周期
     */
    public String old_open_cycle_txt;
    /**
     * 开业时间
     */
    public String old_open_time;
    /**
     * 下班时间
     */
    public String old_close_time;
    /**
     * 中间休息开始时间
     */
    public String old_mrest_star_time;
    /**
     * 中间休息结束时间
     */
    public String old_mrest_end_time;
    public String address;
    /**
     * 商家活动内容
     */
    public String shop_activity_content = "";
}

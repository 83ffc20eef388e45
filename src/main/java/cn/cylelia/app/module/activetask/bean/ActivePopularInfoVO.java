/*
 * Holds one member-promotion summary as public fields: image and jump links, a start, end and
 * current time, and an estimated amount, all as strings, with only the promotion count numeric.
 */
package cn.cylelia.app.module.activetask.bean;

/**
 * 推广会员返回JSON
 *
 */
public class ActivePopularInfoVO {
    /**
     * 返现图片地址
     */
    public String ImgCode;
    /**
     * 跳转页面
     */
    public String JumpUrl;

    /**
     * 结束时间
     */
    public String EndTime;
    /**
     * 开始时间
     */
    public String StartTime;

    public String NowTime;
    /**
     * 预估金额
     */
    public String EstimateMoney;

    /**
     * 推广数
     */
    public int PromotionCount;

}

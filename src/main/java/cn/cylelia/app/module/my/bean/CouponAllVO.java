/*
 * Response holding three per-state int counts plus a list of nested CouponList entries, which
 * stays null until assigned.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 我的优惠券全部信息实体类
 */
public class CouponAllVO {

    public int IsUsed; // 已使用
    public int NotUsed; // 未使用
    public int Expired; // 已过期
    public List<CouponList> ListMyDisCoupon;


    /**
     * 单条优惠券信息列表实体类
     */
    public static class CouponList {
        public int id;
        public String name;
        /**
         * money, condition and endtime are Strings here, while Coupon holds money and condition as
         * int and endtime as long.
         */
        public String money;
        public String condition;
        public int isused;
        public String endtime;
        public String remark;
    }
}

/*
 * Holds the promotion summary for the store home: order counts, subsidies and estimated income for
 * today, yesterday, this month and last month. These are repeated in an unprefixed group, a
 * Pdd-prefixed group and a Jd-prefixed group. Amounts and counts arrive as strings such as "0" or
 * "0.00", and IsStore is the only int at the top level. Nested types carry the monthly and daily
 * detail, a button description and other income, and the text for each month comes as a ready-made
 * string.
 */
package cn.cylelia.app.letaostore.bean;

public class LetaoMyStorePromotionResultVO {

    /**
     * MyMonthDetail : {"PaymentNum":0,"ConfirmGoodsNum":0,"CommissionMoney":"0.00"}
     * MyDayDetail : {"PaymentNum":0,"ConfirmGoodsNum":0,"CommissionMoney":"0.00"}
     * TodaySubsidyTotal : 0.00
     * TodaySubsidyCount : 0
     * YesterdaySubsidyTotal : 0.00
     * YesterdaySubsidyCount : 0
     * PaymentTodayCount : 0
     * PaymentYesterdayCount : 0
     * EstimatedIncomeToday : 0
     * EstimatedEffectToday : 0
     * EstimatedIncomeYesterday : 0
     * EstimatedEffectYesterday : 0
     * EstimatedIncomeThisMonth : 0
     * EstimatedIncomeLastMonth : 0
     * PddPaymentTodayCount : 0
     * PddPaymentYesterdayCount : 0
     * PddEstimatedIncomeToday : 0
     * PddEstimatedEffectToday : 0
     * PddEstimatedIncomeYesterday : 0
     * PddEstimatedEffectYesterday : 0
     * PddEstimatedIncomeThisMonth : 0
     * PddEstimatedIncomeLastMonth : 0
     * PddRegimentTodayCount : 0
     * PddRegimentYesterdayCount : 0
     * JdPaymentTodayCount : 0
     * JdPaymentYesterdayCount : 0
     * JdEstimatedIncomeToday : 0
     * JdEstimatedEffectToday : 0
     * JdEstimatedIncomeYesterday : 0
     * JdEstimatedEffectYesterday : 0
     * JdEstimatedIncomeThisMonth : 0
     * JdEstimatedIncomeLastMonth : 0
     * AvailableCash : 0.00
     * IsStore : 0
     * CouponSubsidy : 0.00
     * Remark : 预计昨日收益尚未确认中，会受到实际订单流水和店铺等级的影响，与实际支付可能存在一定的误差。
     * ButtonList : {"buttontxt":"我的成长","buttonmsg":"欢迎访问我的成长","buttoncode":"1"}
     */

    public MyMonthDetailBean MyMonthDetail;
    /**
     * This has the same shape as MyMonthDetail, but the two are separate classes, so a value of
     * one cannot be assigned to the other.
     */
    public MyDayDetailBean MyDayDetail;
    /**
     * Subsidy totals are money strings, and the matching counts are whole-number strings.
     */
    public String TodaySubsidyTotal;
    public String TodaySubsidyCount;
    public String YesterdaySubsidyTotal;
    public String YesterdaySubsidyCount;
    /**
     * The unprefixed group has payment counts, estimated income and estimated effect for today and
     * yesterday, then estimated income for this month and last month.
     */
    public String PaymentTodayCount;
    public String PaymentYesterdayCount;
    public String EstimatedIncomeToday;
    public String EstimatedEffectToday;
    public String EstimatedIncomeYesterday;
    public String EstimatedEffectYesterday;
    public String EstimatedIncomeThisMonth;
    public String EstimatedIncomeLastMonth;
    /**
     * The Pdd group repeats the unprefixed fields one for one.
     */
    public String PddPaymentTodayCount;
    public String PddPaymentYesterdayCount;
    public String PddEstimatedIncomeToday;
    public String PddEstimatedEffectToday;
    public String PddEstimatedIncomeYesterday;
    public String PddEstimatedEffectYesterday;
    public String PddEstimatedIncomeThisMonth;
    public String PddEstimatedIncomeLastMonth;
    /**
     * Regiment counts exist only in the Pdd group.
     */
    public String PddRegimentTodayCount;
    public String PddRegimentYesterdayCount;
    /**
     * The Jd group repeats the same fields, without regiment counts.
     */
    public String JdPaymentTodayCount;
    public String JdPaymentYesterdayCount;
    public String JdEstimatedIncomeToday;
    public String JdEstimatedEffectToday;
    public String JdEstimatedIncomeYesterday;
    public String JdEstimatedEffectYesterday;
    public String JdEstimatedIncomeThisMonth;
    public String JdEstimatedIncomeLastMonth;
    public String AvailableCash;
    public int IsStore;
    public String CouponSubsidy;
    public String Remark;
    /**
     * Despite its name, this holds a single ButtonListBean object, not a list.
     */
    public ButtonListBean ButtonList;

    /** 上月效果预估文字*/
    public String PddLastMonthText;
    /** 本月效果预估文字*/
    public String PddThisMonthText;
    /** 累计成交文字*/
    public String LastMonthText;
    /** 本月效果预估文字*/
    public String ThisMonthText;
    /** 上月效果预估的红人数字*/
    public String SmallPromoteText;
    /** 上月效果预估文字红人文字*/
    public String LastMonthSmallPromoteText;
    /** 上月效果预估的 红人*/
    public String SmallPromoteCommissionLastMonth;

    /** 本月效果预估的 红人*/
    public String ThisMonthSmallPromoteText;
    /** 本月效果预估的 红人*/
    public String SmallPromoteCommissionThisMonth;

    /** 上月效果预估文字*/
    public String JdLastMonthText;
    /** 本月效果预估文字*/
    public String JdThisMonthText;

    /** 佣金备注和手机监控是否在最前面文字的备注   */
    public OtherIncomeVO OtherIncome;
    /**
     * Pairs a day text with a day amount and a month text with a month amount, plus a remark.
     */
    public static class OtherIncomeVO {

        public String DayText;
        public String DayMoney;
        public String MonthText;
        public String MonthMoney;
        public String Remark;
    }

    /**
     * PaymentNum and ConfirmGoodsNum are counts and CommissionMoney is an amount, all kept as
     * strings.
     */
    public static class MyMonthDetailBean {
        /**
         * PaymentNum : 0
         * ConfirmGoodsNum : 0
         * CommissionMoney : 0.00
         */

        public String PaymentNum;
        public String ConfirmGoodsNum;
        public String CommissionMoney;
    }

    public static class MyDayDetailBean {
        /**
         * PaymentNum : 0
         * ConfirmGoodsNum : 0
         * CommissionMoney : 0.00
         */

        public String PaymentNum;
        public String ConfirmGoodsNum;
        public String CommissionMoney;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing
     * LetaoMyStorePromotionResultVO instance, unlike the static nested beans.
     */
    public class ButtonListBean {
        /**
         * buttontxt : 我的成长
         * buttonmsg : 欢迎访问我的成长
         * buttoncode : 1
         */

        public String buttontxt;
        public String buttonmsg;
        public String buttoncode;
    }
}

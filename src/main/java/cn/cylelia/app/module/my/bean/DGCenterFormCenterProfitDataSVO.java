package cn.cylelia.app.module.my.bean;

/**
 * 收益信息实体类
 */
public class DGCenterFormCenterProfitDataSVO {

    /**
     * prev_month is an int; the counts and profits default to 0 when unset.
     */
    public int prev_month; // 上个月份
    public int prev_month_count; // 上个月订单量
    public float prev_month_profit; // 上个月收益
    public int total_count; // 累计发展会员量
    public float total_profit; // 累计总收益
}

/*
 * Holds a rebate percentage and three URLs, all as strings.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 全局设置
 */
public class GlobalSettingsVO {
    public String HHRRebatePercent;
    public String ProEarnUrl;
    public String SSMIndexUrl;
    public String TaskCenterUrl;
}

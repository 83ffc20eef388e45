package cn.cylelia.app.module.common.bean;

/**
 * Carries a page cookie, the page and script to run for an order lookup, the page to open
 * afterwards, and the JSON string the script returned.
 */
public class AliOrderDaiShouJsVO {
    public String Cookie;//Cookie, string
    public String CrawUrl;//爬虫跳转地址
    public String CrawJs;//爬虫注入的js
    public String GoUrl;//运行跳转地址
    public String OrderData;//js返回的数据 json字符串
}

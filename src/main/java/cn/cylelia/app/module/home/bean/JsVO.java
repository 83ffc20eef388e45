/*
 * Holds configuration values, all as strings, including percentages, flags and keys. The two names
 * that begin with an underscore carry it because Java identifiers cannot start with a digit.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 启动时缓存的配置
 */
public class JsVO {
    public String MemberPercent;
    public String CategoryUrl;
    public String OpenZhiZhu;
    public String _20_200BuTie;
    public String _200BuTie;
    public String JdMoneyPercent;
    public String Jd500Reduce;
    public String AndroidWebJdReturn;
    public String DetailReturnRebateType;
    public String Taobao_adzoneId;
    public String Taobao_AppKey;
    public String Taobao_pid;
}

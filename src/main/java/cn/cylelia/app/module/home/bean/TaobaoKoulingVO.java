package cn.cylelia.app.module.home.bean;

public class TaobaoKoulingVO {
    /**
     * IsPartner : 不为0时表示网站域名是 taobao.com ，需要用忽略大小写的标题去搜索；否则：属于口令搜索，需要根据返回结果 判断是同款 还是非会员款
     * MsgTitle : 分享的标题
     * picUrl : 分享的图片
     * ShareString : 分享的内容
     * IsJmpToDetail : 如果为yes 可以转到详情页面
     * ProfitIsShow : 如果为1的时候 提示赚取 将 Profit 显示出来
     */

    public int IsPartner;
    public String Title;
    public int UserType;
    public String Link;
    public String MsgTitle;
    public String picUrl;
    public String ShareString;
    /**
     * This is compared as text, not as a boolean, and a null value never equals "yes".
     */
    public String IsJmpToDetail;
    /**
     * Defaults to 0, which by the rule above keeps Profit hidden.
     */
    public int ProfitIsShow;
    public String Profit;
    public String AfterCouponPrice;
}

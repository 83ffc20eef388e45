package cn.cylelia.app.module.home.bean;

public class TaobaoKoulingSearchVO {

    public String title; // 淘口令跳转过来后的商品名
    public String keyword; //如果是taobao的时候 需要使用keyword来搜索 如果是淘口令的时候 需要使用title来搜索
    /**
     * This is an int, so an unset value reads 0, which by the rule above means not taobao.
     */
    public int IsPartner; // 判断口令地址是否属于taobao的 如果是143啊 144啊 等时值为1


}

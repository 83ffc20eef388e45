/*
 * Pairs a title String with a tip String; both default to null.
 */
package cn.cylelia.app.module.home.bean;

public class TaobaoKoulingErrorVO {
    public String title;// 标题
    public String tip;// 顶部的提示信息
}

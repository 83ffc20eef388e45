/*
 * Holds the title, link, text and add time of one notice.
 */
package cn.cylelia.app.module.home.bean;

/**
 * 平台公告
 */
public class HomeNoticeVO {
    public String title;
    public String url;
    public String text;
    public String addtime;
}

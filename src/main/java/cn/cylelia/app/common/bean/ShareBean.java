/*
 * Only fields, no logic: each platform has its own ShareItem object alongside the shared title and
 * content.
 */
package cn.cylelia.app.common.bean;

import android.os.Bundle;

/**
 * 分享参数：公共链接和图片，加上各平台的标题和内容
 */
public class ShareBean {
    public String url;
    public String image;
    public String title;
    public String content;
    public ShareItem wechat;
    public ShareItem moments;
    public ShareItem qq;
    public ShareItem weibo;
    /** 分享成功后回传的附加数据，如 coupon_id */
    public Bundle extra;
}

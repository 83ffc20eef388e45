/*
 * Carries share text, URLs, images and related fields for a share. IsShowSharing_mode is the only
 * initialised field, so it is non-null unless reassigned, while all the others start as null.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 分享接口返回数据
 */
public class ShareInfo {
    public String IsRecorded;
    public String ItemUrl;
    public String PictUrl;
    public String Info;
    public String paste_content;
    public String share_image;
    public String share_content;
    public String share_url;
    /**
     * 这个参数是为了防止代理软件切屏提示   以及显示小象分享还是分享全网分享
     * 字符串 是shop 就是官方商品  IsShowSharing_mode
     */
    public String IsShowSharing_mode = "";

    /**
     * share_images is a list kept alongside the single share_image, and nothing here keeps the two
     * consistent. Flag-named fields such as IsRecorded and IsShareToMiniPro are Strings, so
     * callers compare text rather than booleans.
     */
    public List<String> share_images;
    public String share_titlepaste;
    public String share_temp;
    public String in_pro_arr_json;
    public String share_taoKouLinq;

    public String share_tips;
    public String share_tao;
    public String XCXID;
    public String IsShareToMiniPro;
    public String share_XiaZaiurl;

    public String in_share_url;
}

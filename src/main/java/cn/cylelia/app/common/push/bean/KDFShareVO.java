/*
 * Plain public-field holder for share text, image, link, tip and clipboard content.
 */
package cn.cylelia.app.common.push.bean;

public class KDFShareVO {
    public String share_content;//"分享内容"
    public String share_image;//"分享图片",
    public String share_url;//分享链接
    public String share_tips;//"分享提示",
    public String paste_content;//"剪贴板内容",
}

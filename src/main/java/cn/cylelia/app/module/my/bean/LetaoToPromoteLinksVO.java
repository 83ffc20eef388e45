/*
 * Share data whose first six Strings start as empty text rather than null, so they can be read
 * without null checks until something overwrites them.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 乐桃我要推广页的链接地址数对象
 */
public class LetaoToPromoteLinksVO {

    public String PosterPicUrl = ""; // 海报图片地址
    public String ShareTitle = ""; // 分享标题
    public String ShareContent = ""; // 分享内容
    public String ShareUrl = ""; // 分享链接
    public String ShareLogoPicUrl = ""; // 分享图标地址
    public String QRCodeImgUrl = ""; // 二维码图片地址
    /**
     * inviteCode, Tips and PosterPicUrlList have no initializer and stay null until assigned.
     */
    public String inviteCode; // 邀请码
    public String Tips; // 分享图片文字提示
    public List<String> PosterPicUrlList;

}

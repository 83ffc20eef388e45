/*
 * Carries a member's task progress and award state as string flags, plus a message, a mobile
 * number and a QR code link, all in public fields.
 */
package cn.cylelia.app.module.activetask.bean;

/**
 * 提交数值实体类
 *
 */
public class ActiveStatusVO {

    /**
     * 记录是否已安装
     */
    public String IsInstall;
    /**
     * 记录是否已下载
     */
    public String IsDownload;
    /**
     * 记录是否已登录
     */
    public String IsLogin;
    /**
     * 信息
     */
    public String MemberAwardMessage;
    /**
     * 记录是否已加入活动店铺
     */
    public String IsStoreJoinActive;
    /**
     * 记录会员是否发展成功
     */
    public String IsRegistered;
    /**
     * 记录奖励状态
     */
    public String MemberAwardStatus;

    /**
     * Starts as an empty string rather than null; every other field here starts as null.
     */
    public String Mobile = "";

    /**
     * 二维码链接
     */
    public String QRCode;

}

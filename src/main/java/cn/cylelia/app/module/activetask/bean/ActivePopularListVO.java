package cn.cylelia.app.module.activetask.bean;

/**
 * 推广会员列表
 */
public class ActivePopularListVO {

    /**
     * 昵称
     */
    public String NickName;
    /**
     *头像
     */
    public String Avatar;
    /**
     * 手机
     */
    public String Mobile;
    /**
     * 时间
     */
    public String RegisterTime;
    /**
     * 性别
     */
    public String Sex;

}

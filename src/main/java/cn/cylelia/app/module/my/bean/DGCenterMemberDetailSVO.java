package cn.cylelia.app.module.my.bean;

/**
 * 会员详细信息实体类
 */
public class DGCenterMemberDetailSVO {

    public String nick_name; // 用户昵称
    /**
     * gender is a String here, unlike the int gender in BasicInfo.
     */
    public String gender; // 用户性别
    public int vip_level; // 会员等级：1：vip ，2：vip+，3：svip，4：svip+
    public String register_time; // 注册时间
    public String avatar; // 用户头像
    
    public String IsFree = ""; // 返回0代表不显示图标，返回1代表显示图标
	
}

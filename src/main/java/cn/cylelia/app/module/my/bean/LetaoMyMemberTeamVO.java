package cn.cylelia.app.module.my.bean;

/**
 * 乐桃我的团队单条信息
 */
public class LetaoMyMemberTeamVO {

    /**
     * Num is a String, so sorting by it compares text: "10" sorts before "9".
     */
    public String Num; //序号
    public String NickName; //昵称
    public String Sex; //性别
    public String DevelopingPerson; //推广的人的昵称
    public String RegisterTime; //注册时间
    public String TeamCommissionMoney; //团队佣金（总团队佣金）
    public String SingularNum; //单数
    public String CommunityCommissionMoney; //社群贡献（社群总佣金）
    public String HeadImgUrl; //头像
    public String Phone; //手机号
    public String PromotingAlliesNum; // 推广盟友数（该会员推广了多少个盟友）

}

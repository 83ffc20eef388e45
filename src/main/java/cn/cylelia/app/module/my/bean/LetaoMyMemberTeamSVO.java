package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 乐桃我的团队列表数据
 */
public class LetaoMyMemberTeamSVO {

    public String IsShow; //是否显示榜上有名数据   0：否，1：是
    public String NickName; //昵称
    public String HeadImgUrl; //头像
    public String Sex; //性别
    public String AllyNum; //盟友数
    public String FriendsNum; //好友数
    public String CommunityNum; //社群数
    public String TeamNum; //团队总人数
    /**
     * MyTeamList starts null; the counts above are Strings, not numbers.
     */
    public List<LetaoMyMemberTeamVO> MyTeamList;


}

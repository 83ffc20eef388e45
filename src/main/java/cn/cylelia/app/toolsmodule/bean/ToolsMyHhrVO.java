/*
 * Public-field holder for a CurrentMember string plus a list of member entries, each with store
 * user name, real name, mobile and avatar.
 */
package cn.cylelia.app.toolsmodule.bean;

import java.util.List;

public class ToolsMyHhrVO {
    public String CurrentMember;
    public List<MemberListBean> MemberList;

    public static class MemberListBean {
        public String StoreUserName;
        public String StoreRealName;
        public String MemberMobile;
        public String Avatar;
    }
}

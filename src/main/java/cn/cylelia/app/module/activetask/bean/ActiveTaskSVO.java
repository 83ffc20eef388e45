/*
 * Wraps the task blocks shown on an activity detail page. Each ActiveTaskBean is a flat record of
 * public fields: display text, time window and quota, the URLs and JavaScript snippets a web page
 * flow uses, and the member's award and store status. Nearly all values are strings; UserType is
 * the only int.
 */
package cn.cylelia.app.module.activetask.bean;

import java.util.List;

public class ActiveTaskSVO {

    /**
     * Has no initial value, so it is null until something assigns it.
     */
    public List<ActiveTaskBean> ActiveTask;

    /**
     * 活动详情页块
     */
    public static class ActiveTaskBean{

        /**
         * 任务id
         */
        public String Id;
        /**
         * 任务名称
         */
        public String TaskName;
        /**
         * 任务图片Url
         */
        public String TaskImgUrl;
        /**
         * 任务描述
         */
        public String TaskDescription;
        /**
         * 剩余名额
         */
        public String RemainingQuota;

        /**
         * 开始页面地址:用于判断是不是进入指定任务
         */
        public String TaskUrl;

        /**
         * Kept as a string like RemainingQuota; nothing here parses or checks it.
         */
        public String LimitNumber;

        /**
         * 任务开始时间
         */
        public String TaskBeginTime;
        /**
         * 任务结束时间
         */
        public String TaskEndTime;
        /**
         * 任务详细信息
         */
        public String TaskDetailDescription;
        /**
         * 值会为：loginsuccess、registsuccess、order,代表不同的成功标记。
         */
        public String RegisteredSuccessUrl = "";

        /**
         * 执行登录js的任务id
         */
        public String loginJs = "";
        /**
         * 用来判断当前操作是登录还是已经登录成功需要注册
         */
        public String CheckJs = "";
        /**
         * 获取手机号Js
         */
        public String GetMobileJs = "";

        //注册类型
        public String Type = "";

        /**
         * Starts empty like the script and type fields above, so an unset value reads as "" rather
         * than null.
         */
        public String ActiveLink = "";

        /**
         * 记录会员是否所属要见到任务
         */
        public String IsStoreJoinActive;
        /**
         * 记录奖励状态
         */
        public String MemberAwardStatus;
        /**
         * 信息
         */
        public String MemberAwardMessage;
        /**
         * 信息
         */
        public String StoreStatusMessage;

        //APP 下载地址
        public String AndroidDownUrl;

        /**
         * Unlike Mobile below, it has no default and is null until set.
         */
        public String QRCode;

        /**
         * UserType:0 游客，1已关联，2关联分享会员
         */
        public int UserType;
        /**
         * 绑定的手机号
         */
        public String Mobile = "";

    }

}

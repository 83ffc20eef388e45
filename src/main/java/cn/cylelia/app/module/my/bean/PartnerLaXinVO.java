/*
 * Response with counts held as Strings, an image and tips, and a Guide list of GuideBean step and
 * content pairs.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 乐桃合伙拉新的返回数据
 */
public class PartnerLaXinVO {

    public String LeftLaXinCount;
    public String SucceedLaXinCount;
    public String LaXinPicUrl;
    public String Tips;
    public List<GuideBean> Guide;

    /**
     * 拉新指南实体类
     */
    public static class GuideBean {
        public String Step;
        public String Content;
    }
}

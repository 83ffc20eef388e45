package cn.cylelia.app.module.my.bean;

/**
 * 乐桃点我获取按钮信息对象
 */
public class PartnerGetVO {

    public String Title; // 标题
    /**
     * Mobile is plain text; no formatting or validation happens here.
     */
    public String Mobile; // 电话
    public String Tips; // 提示
    public String Content; // 内容
    public String BtnTxt; // 按钮文字

}

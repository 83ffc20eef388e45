package cn.cylelia.app.module.my.bean;

/**
 * 乐桃学习中心实体类
 */
public class LetaoStudyCenterVO {

    /**
     * id is an int; all link and image fields start null.
     */
    public int id; //Id
    public String title; //标题
    public String titleDes; //标题描述
    public String picUrl; //图片地址url
    public String url; //WebView链接Url

}

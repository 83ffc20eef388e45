/*
 * Identity record whose ids and timestamps are Strings while IsDelete and IsDefault are int flags
 * defaulting to 0.
 */
package cn.cylelia.app.module.my.bean;

/**
 * 乐桃实名认证对象
 */
public class RealNameAuthentVO {

    public String Id;
    public String MemberId;
    public String RealName;
    public String IDNumber;
    public String CreateTime;
    public String UpdateTime;
    public int IsDelete;
    public int IsDefault;



}

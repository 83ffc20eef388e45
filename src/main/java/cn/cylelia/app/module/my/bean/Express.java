package cn.cylelia.app.module.my.bean;

/**
 * 物流信息状态实体类
 */
public class Express {

    /**
     * time is kept as text; it is not parsed into a date here.
     */
    public String time; // 时间
    public String action; // 具体状态内容

}

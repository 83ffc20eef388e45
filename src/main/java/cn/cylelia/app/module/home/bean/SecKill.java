package cn.cylelia.app.module.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing fields changes the computed stream
 * identifier.
 */
public class SecKill implements Serializable {
    public String body;
    public long countDownTime;// 距离秒杀开始时间
    public String endtime;// 结束时间
    public String noewtime;// 当前时间
    public String prices;// 秒杀价格
    public String starttime;// 开始时间
    public String title;// 标题
    public String url;// 图片

}

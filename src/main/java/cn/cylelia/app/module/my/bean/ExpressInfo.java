/*
 * Tracking record pairing two Strings with a list of Express entries, which stays null until
 * assigned.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 物流信息类
 */
public class ExpressInfo {

    public String expressNum; // 快递单号
    public String expressName; // 快递名称（类型）

    public List<Express> expressInfo; // 物流状态

}

/*
 * Tracking response with carrier details and a ListExpress of nested ListExpressBean entries, each
 * holding a time and a context String.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

/**
 * 快递信息实体类
 */
public class ExpressInfoVO {

    public String PicUrl; //快递图片地址
    public String ExpressBillNumber; //快递单号
    public String ExpressCompanyName; //快递公司名字
    public String Website; //快递公司官网
    public String Telephone; //快递公司电话
    public String TransportStatus; //物流状态：已揽件、运输中、派送中、已签收
    /**
     * Null until assigned, so a missing list and an empty list are different states.
     */
    public List<ListExpressBean> ListExpress;




    /**
     * 单条物流详细信息实体类
     */
    public static class ListExpressBean {

        public String time; // 时间
        public String context; // 具体状态内容

    }
}

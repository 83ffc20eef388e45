/*
 * Holds an error code and message returned to an activity page.
 */
package cn.cylelia.app.module.activetask.bean;

/**
 * 活动页返回code
 *
 */
public class ActiveWebResultVO {
    public int error_code;
    public String error_msg;
}

/*
 * Reason id and text; ReturnReason holds a list of these.
 */
package cn.cylelia.app.module.my.bean;

public class ReasonDetail {
    public int reason_id;
    public String reason_detail;
}

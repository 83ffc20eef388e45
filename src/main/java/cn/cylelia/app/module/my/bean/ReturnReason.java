/*
 * Groups ReasonDetail entries under an int reason type; the list is null until assigned.
 */
package cn.cylelia.app.module.my.bean;

import java.util.List;

public class ReturnReason {
    public int reason_typeid;
    public List<ReasonDetail> listtuihuancause;
}

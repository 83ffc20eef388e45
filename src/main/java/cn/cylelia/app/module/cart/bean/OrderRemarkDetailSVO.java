/*
 * Remark history response: remark entries and their filter titles.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class OrderRemarkDetailSVO{
    public List<OrderRemarkDetailVO> remarks;
    public List<OrderRemarkDetailFilterVO> titles;
}

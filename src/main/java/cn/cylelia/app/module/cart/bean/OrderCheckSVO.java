/*
 * Order check result: per-item rebate rows plus a type and check time.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class OrderCheckSVO{
    public List<OrderCheckVO> BackData;
    public String BackType;
    public  String CheckTime;
}

/*
 * One checked item's id with its SupperRebate and GeneralRebate amounts.
 */
package cn.cylelia.app.module.cart.bean;

public class OrderCheckVO{
    public String Id;
    public double SupperRebate;
    public double GeneralRebate;
}

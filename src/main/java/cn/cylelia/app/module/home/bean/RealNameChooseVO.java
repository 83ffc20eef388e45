/*
 * Pairs an int id with isDeault, which is explicitly initialised to 0.
 */
package cn.cylelia.app.module.home.bean;

public class RealNameChooseVO {
    public int isDeault = 0;
    public int id;
}

/*
 * Holds a single int count field and has no logic.
 */
package cn.cylelia.app.module.home.bean;

public class CartCount {
    public int count;
}

/*
 * Holds a count and an is_collect flag, both ints.
 */
package cn.cylelia.app.module.home.bean;

public class GoodRelatedInfo {
    public int count;
    public int is_collect;
}

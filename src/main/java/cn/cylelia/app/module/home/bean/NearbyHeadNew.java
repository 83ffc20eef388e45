/*
 * Pairs an int image id with a URL.
 */
package cn.cylelia.app.module.home.bean;

public class NearbyHeadNew {
    public int imageid;
    public String url;
}

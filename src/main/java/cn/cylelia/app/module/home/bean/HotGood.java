/*
 * Holds a name, an image, a price and a URL as strings.
 */
package cn.cylelia.app.module.home.bean;

public class HotGood {
    public String name;
    public String image;
    public String price;
    public String url;
}

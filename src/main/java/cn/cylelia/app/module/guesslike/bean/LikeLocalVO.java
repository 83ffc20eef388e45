/*
 * Plain data holder for one product entry: price, link, name, image, purchase count and collected
 * flag.
 */
package cn.cylelia.app.module.guesslike.bean;

public class LikeLocalVO {

    public double price;
    public String url;
    public String name;
    public String image;
    public int buy_count;
    public boolean isCollect;
}

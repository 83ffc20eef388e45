/*
 * Plain data holder for one advert: image address, name and target address.
 */
package cn.cylelia.app.module.guesslike.bean;

public class LikeAdverVO {

    public String image_url;
    public String name;
    public String url;
}

/*
 * Holds a single image string in img.
 */
package cn.cylelia.app.module.home.bean;

public class NewsDetail {
    public String img;
}

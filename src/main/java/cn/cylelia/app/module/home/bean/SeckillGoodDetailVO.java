/*
 * Holds one product's name, image, String prices and origin URL, plus lists of images and
 * description lines.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class SeckillGoodDetailVO {
    public String productName;
    public String productImage;
    public String productPrice;
    public String productOldPrice;
    public String originUrl;
    public List<String> productImages;
    public List<String> productDesc;
}

/*
 * Image record with thumbnail, full image and id; serializable under a fixed version id.
 */
package cn.cylelia.app.module.common.bean;

import java.io.Serializable;

public class Image implements Serializable {
    private static final long serialVersionUID = -6559288359105067980L;
    public String image_thumb;
    public String image;
    public int id;
}

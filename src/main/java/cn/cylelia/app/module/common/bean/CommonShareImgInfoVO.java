/*
 * Holds one share image's id, URL and two int flags that start at 0.
 */
package cn.cylelia.app.module.common.bean;

public class CommonShareImgInfoVO {
    public int Id;
    public String imageUrl;
    public int isCheck = 0;
    public int isShowCode = 0;
}

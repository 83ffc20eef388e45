/*
 * Store entry extending BaseItem, so its id, name and toString come from there; lng and lat are
 * doubles defaulting to 0.
 */
package cn.cylelia.app.module.my.bean;

import java.io.Serializable;

/**
 * 线下店铺实体类
 */
public class Store extends BaseItem implements Serializable {

	private static final long serialVersionUID = 4309591403978867228L;
	public String nickname; // 店长昵称
	public String tel;
	public String address;
	public String distance;
	public String store_image; // 店铺图片地址
    public String store_wx;//微信二维码,默认返回空字符串
	public double lng;
	public double lat;
    /**
     * Starts as "0", unlike the other Strings here, which start null.
     */
    public String store_wx_show = "0"; //是否有以大于400金额领过券的：1是，0否

}

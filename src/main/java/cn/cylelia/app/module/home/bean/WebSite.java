package cn.cylelia.app.module.home.bean;

/**
 * 网站的对象
 */

public class WebSite {
	/**
	 * 网站ID
	 */
	public String id;

	/**
	 * 网站名
	 */
	public String brankName;

	/**
	 * 网站图标
	 */
	public String brankPic;

	/**
	 * 网站链接
	 */
	public String toURL;
}

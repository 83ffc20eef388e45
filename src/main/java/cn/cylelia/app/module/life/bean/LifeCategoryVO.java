/*
 * Holds one category entry: an id, text, image, a URL and an int flag.
 */
package cn.cylelia.app.module.life.bean;

public class LifeCategoryVO{
	public int IsJumpApp;// 是否是原生
	public String BuissnessUrl;
	public String CategoryId;
	public String CategoryImg;
	public String CategoryText;
}

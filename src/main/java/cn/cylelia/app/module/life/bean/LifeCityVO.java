/*
 * Holds one area's text, code and pinyin; the city search list displays only AreaText.
 */
package cn.cylelia.app.module.life.bean;

public class LifeCityVO {
	public String AreaText;
	public String AreaCode;
	public String AreaPinYin;
}

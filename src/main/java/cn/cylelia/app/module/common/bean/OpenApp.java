/*
 * One shared static URL string, empty at start and writable from anywhere.
 */
package cn.cylelia.app.module.common.bean;

public class OpenApp {

	public static String url = "";

}

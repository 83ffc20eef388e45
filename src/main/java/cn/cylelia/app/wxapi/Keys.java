/*
 * Holds one static string, the app id used for WeChat sharing.
 */
package cn.cylelia.app.wxapi;

/**
 * 微信分享参数key
 */
public class Keys {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信分配给应用的APP_ID
}

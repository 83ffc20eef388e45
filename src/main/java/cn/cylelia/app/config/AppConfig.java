/*
 * Holds mutable static build settings (flags, app name, channel, version strings), with the dev
 * and debug version strings built from APP_VERSION when the class initializes.
 */
package cn.cylelia.app.config;

public class AppConfig {
    public static boolean isTheDayOpenApp;
    //是否是内测版
    public static boolean isForTestIn = false;
    public static String APP_NAME = "zjdg_app";
    /**
     * 渠道号
     **/
    public static String APP_CHANNEL = "benzhan";

    public static String APP_VERSION = "5.4.1";
    /**
     * Computed once at class initialization, so later reassigning APP_VERSION leaves this
     * unchanged; "5.4.1" gives "5.4.1_dev".
     */
    public static String APP_DEV_VERSION = APP_VERSION + "_dev";
    public static String APP_DEBUG_VERSION = APP_VERSION + "_debug_12141150";
    public static String APP_VERSIONCODE = "541";
    public static boolean isDebug = false;
    //密码是否加密
    public static boolean isEncryptPassword = true;
    //是否是开发版
    public static boolean isDev = true;
}

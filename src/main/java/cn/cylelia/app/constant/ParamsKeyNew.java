/*
 * Holds sixteen "b_"-prefixed parameter keys. Eleven of them prefix values from ParamsKey:
 * app_name, platform, os_version, token_id, lat, lng, channel, version, device_id, model and
 * screen. APP_ID, APP_KEY, TIME_STAMP, NONCE and SIGN have no ParamsKey counterpart.
 */
package cn.cylelia.app.constant;

public class ParamsKeyNew {

    public static final String APP_NAME = "b_app_name";
    public static final String PLATFORM = "b_platform";
    public static final String OS_VERSION = "b_os_version";
    public static final String APP_ID = "b_app_id";
    public static final String APP_KEY = "b_app_key";
    public static final String TIME_STAMP = "b_timestamp";
    public static final String NONCE = "b_nonce";
    public static final String TOKEN_ID = "b_token_id";
    public static final String SIGN = "b_sign";
    public static final String LAT = "b_lat";
    public static final String LNG = "b_lng";
    public static final String CHANNEL = "b_channel";
    public static final String VERSION = "b_version";
    public static final String DEVICE_ID = "b_device_id";
    public static final String MODEL = "b_model";
    public static final String SCREEN = "b_screen";

}

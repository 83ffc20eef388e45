/*
 * Builds the addresses of the app's web pages. Most getters append a fixed page path to the host
 * from getAPPHOST, which follows the build flags and, in debug builds, a non-empty APP_HOST
 * override. getZiYing and getTaobaoHehuorenIndexUrl return fixed debug or release addresses and
 * ignore the override.
 */
package cn.cylelia.app.common.http;

import android.text.TextUtils;

import cn.cylelia.app.config.AppConfig;

public class HttpNewH5XutilsClientUtils {

    /***********************************
     * H5地址
     *******************************************************/

    public static String APP_HOST = "";

    /**
     * Release builds always return the production host; debug builds return APP_HOST when set,
     * otherwise the development host.
     */
    public static String getAPPHOST() {
        String result = "";
        if (AppConfig.isDebug) {
            if (TextUtils.isEmpty(APP_HOST)) {
                if (AppConfig.isDev) {
                    result = "http://dev.h5.example/";
                } else {
                    result = "http://dev.h5.example/";
                }
            } else {
                result = APP_HOST;
            }
        } else {
            result = "http://wap.example/";
        }
        return result;
    }

    public static String activityOnroad() {
        return getAPPHOST() + "activity/OnRoad?from=app";
    }

    public static String activityIndex() {
        return getAPPHOST() + "activity/index?tabbar=app";
    }

    public static String zjHolidayRandomCouponShare() {
        // Ends with an empty couponid value, so the caller must append the coupon id.
        return getAPPHOST() + "account/ReceiveCoupon?couponid=";
    }

    public static String activityProduct11() {
        return getAPPHOST() + "activity/product11";
    }

    /**
     * Does not use getAPPHOST, so APP_HOST has no effect on this address.
     */
    public static String getZiYing() {
        String result = "";
        if (AppConfig.isDebug) {
            result = "http://shopdemo.example/m-Wap";
        } else {
            result = "http://www.shop.example/m-Wap";
        }
        return result;
    }


    public static String newPersonZoneShuoMing() {
        return getAPPHOST() + "shuoming0427.html";
    }

    /**
     * 获取淘宝合伙人url
     * @return
     */
    public static String getTaobaoHehuorenIndexUrl() {
        String result = "";
        if (AppConfig.isDebug) {
            result = "http://dev.p.example/TaoBao/HeHuoRen/index.aspx";
        } else {
            result = "http://p.example/TaoBao/HeHuoRen/index.aspx";
        }
        return result;
    }
}

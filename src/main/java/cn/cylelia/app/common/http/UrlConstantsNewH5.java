/*
 * Holds the H5 web host for each environment and relative page paths to append to it. Test and dev
 * share one host, and release differs. Some paths already carry a query string, so anything
 * appended to them must respect it.
 */
package cn.cylelia.app.common.http;

/**
 *
 * @Description: H5页面域名及地址
 */
public class UrlConstantsNewH5 {

    /*
     *环境配置:
     *  dev:开发
     *  test:测试
     *  release:线上
     */
    public static final String APP_HOST_TEST="http://dev.h5.shop.example/";
    public static final String APP_HOST_RELEASE="http://wap.shop.example/";
    public static final String APP_HOST_DEV="http://dev.h5.shop.example/";


    public static final String ACTIVITY_PRODUCT11 = "activity/product11"; // 双11
    /**
     * Already carries "?from=app", so any further parameter must be joined with '&', not '?'.
     */
    public static final String ACTIVITY_ONROAD = "activity/OnRoad?from=app"; // 上下班高返
    public static final String ACTIVITY_INDEX = "activity/index?tabbar=app"; // 弹框活动优惠券活动
    /**
     * Ends with "couponid=", so the coupon ID is concatenated directly with no extra separator.
     */
    public static final String ZJ_HOLIDAY_RANDOM_COUPON_SHARE = "account/ReceiveCoupon?couponid="; // 领取优惠券，后接优惠券ID
    public static final String NEWPERSON_ZONE_SHUOMING = "shuoming0427.html";//说明页

    public static final String ZI_YING = "m-Wap"; // 中间页（自营首页商品）

    public static final String TAOBAO_HEHUOREN_INDEX = "TaoBao/HeHuoRen/index.aspx";

}

/*
 * Holds the store-API host for each environment plus one relative login path. Test and dev hosts
 * are identical, and the path is appended after the trailing slash.
 */
package cn.cylelia.app.common.http;

/**
 * 微店接口地址
 */
public class UrlConstantsNewStore {

    /*
     *环境配置:
     *  dev:开发
     *  test:测试
     *  release:线上
     */
    public static final String APP_HOST_TEST = "http://dev.storeapi.shop.example/";
    public static final String APP_HOST_RELEASE = "http://storeapi.shop.example/";
    public static final String APP_HOST_DEV = "http://dev.storeapi.shop.example/";

    public static final String VCODE = "Login/SendCode";// 注册发送验证码
}
